import java.util.Observable;
import java.util.Observer;

import javax.swing.JRadioButton;

/**
 * Radio button of the pop-up menus of the solvers (eigenmodes, influence lines M, V, N). The
 * label is getLabel2(labelIndex) and follows the language setting. The owners keep the choice
 * exclusive themselves.
 */
class SolverJRadioButton extends JRadioButton implements Observer
{
  int labelIndex = 0;

  public SolverJRadioButton(int i)
  { super(ProgramStrings.getLabel2(i));
    labelIndex = i;
    Preferences.getInstance().addObserver(this);
    setBackground(Init.MENU_BACKGROUND);
  }

  public void update(Observable obs, Object obj)
  { if(obs instanceof Preferences)
    { setText(ProgramStrings.getLabel2(labelIndex));
      validate();
    }
  }
}
