import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.border.Border;

/**
 * A menu of the top menu bar. Its label is getLabel1(labelIndex) and follows the language
 * setting, like TopBarJMenuItem. flag is the menu's bit in Control.MenuBits: the menu bar shows
 * only the menus whose bit is set. In preference mode a click on a selectable menu switches its
 * bit, and the menu looks pressed while the bit is set. Menus that are not selectable (File,
 * Preferences, ...) always stay on.
 */
class TopBarJMenu extends JMenu implements Observer
{
  int labelIndex = 0;
  int flag = 0;
  boolean selectable = true;
  Border defaultBorder;
  Color defaultForeground;

  public TopBarJMenu(int i, int flag)
  { super(ProgramStrings.getLabel1(i));
    labelIndex = i;
    this.flag = flag;
    defaultBorder = getBorder();
    defaultForeground = getForeground();
    Preferences.getInstance().addObserver(this);
    setBackground(Init.MENU_BACKGROUND);
    addMouseListener(new MouseAdapter()
    { public void mousePressed(MouseEvent e)
      { if(Control.prefMode)
        { if(selectable)
          { if((Control.MenuBits & TopBarJMenu.this.flag) > 0) Control.MenuBits -= TopBarJMenu.this.flag;
            else Control.MenuBits += TopBarJMenu.this.flag;
          }
          // The menus carry no items in preference mode, so no popup is left open.
          MenuSelectionManager.defaultManager().clearSelectedPath();
          showFlag();
        }
      }
    });
  }

  public void setSelectable(boolean selectable)
  { this.selectable = selectable;
  }

  public int flag()
  { return flag;
  }

  /**
   * In preference mode the menu looks pressed while it is on and raised and grey while it is off;
   * a menu that is not selectable is always on.
   */
  void showFlag()
  { if(Control.prefMode)
    { if(!selectable || (Control.MenuBits & flag) > 0)
      { setBorder(BorderFactory.createLoweredBevelBorder());
        setForeground(defaultForeground);
      }
      else
      { setBorder(BorderFactory.createRaisedBevelBorder());
        setForeground(Color.gray);
      }
    }
    else
    { setBorder(defaultBorder);
      setForeground(defaultForeground);
    }
    repaint();
  }

  public void update(Observable obs, Object obj)
  { if(obs instanceof Preferences)
    { setText(ProgramStrings.getLabel1(labelIndex));
      showFlag();
      validate();
    }
  }
}
