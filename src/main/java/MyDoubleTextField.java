import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Text field for a number typed by the user. Typed characters that cannot belong to a double
 * (digits, sign, decimal point, exponent) are refused with a beep. Text set by the program is
 * taken as it is, so the field can also show texts like "State 1 of 1". The callers parse the
 * value themselves.
 */
class MyDoubleTextField extends JTextField
{
  public MyDoubleTextField(int columns)
  { super(columns);
    addKeyListener(new KeyAdapter()
    { public void keyTyped(KeyEvent e)
      { char c = e.getKeyChar();
        if(!isEditable() || Character.isISOControl(c) || e.isControlDown() || e.isAltDown()) return;
        if(!(Character.isDigit(c) || c=='.' || c=='-' || c=='+' || c=='e' || c=='E'))
        { e.consume();
          Toolkit.getDefaultToolkit().beep();
        }
      }
    });
  }
}
