import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBoxMenuItem;

/**
 * Check item of the top menu bar. Its label is getLabel1(labelIndex) and is re-read on every
 * Preferences notification, like TopBarJMenuItem.
 */
class TopBarJCheckBox extends JCheckBoxMenuItem implements Observer
{
  int labelIndex = 0;

  public TopBarJCheckBox(int i)
  { super(ProgramStrings.getLabel1(i));
    labelIndex = i;
    Preferences.getInstance().addObserver(this);
    setBackground(Init.MENU_BACKGROUND);
  }

  public void update(Observable obs, Object obj)
  { if(obs instanceof Preferences)
    { setText(ProgramStrings.getLabel1(labelIndex));
      validate();
    }
  }
}
