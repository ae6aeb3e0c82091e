import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Status bar below the drawing area. It shows the message of the last action (Control.message)
 * on the left and the model coordinates under the mouse pointer (Control.coordinates) on the
 * right. It is repainted through EasyStatics.repaintMessagePanel().
 */
class MessagePanel extends JPanel
{
  Font font = new Font(null, Font.BOLD, (int)(12*Init.factor));

  public MessagePanel()
  { setBackground(Init.StateBarBackground);
    setSize(Init.messagePanel_width, Init.messagePanel_height);
    setPreferredSize(new Dimension(Init.messagePanel_width, Init.messagePanel_height));
  }

  public void paintComponent(Graphics g)
  { super.paintComponent(g);
    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2d.setFont(font);
    FontMetrics fm = g2d.getFontMetrics();
    // The text is centred vertically in the bar.
    int y = (getHeight() + fm.getAscent() - fm.getDescent())/2;
    int x = (int)(10*Init.factor);

    int coordWidth = 0;
    if(Control.coordinates != null)
    { coordWidth = fm.stringWidth(Control.coordinates);
      g2d.setColor(Init.StateBarCoordColor);
      g2d.drawString(Control.coordinates, getWidth() - coordWidth - x, y);
    }
    if(Control.message != null)
    { g2d.setColor(Init.StateBarMessageColor);
      // The message is clipped before the coordinates.
      g2d.clipRect(0, 0, Math.max(0, getWidth() - coordWidth - 2*x), getHeight());
      g2d.drawString(Control.message, x, y);
    }
  }
}
