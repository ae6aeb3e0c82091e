import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenuItem;

/**
 * Keeps its label in step with ProgramStrings. Every Preferences notification re-reads label
 * labelIndex, and getText returns that cached Text. An item built with its own text keeps it.
 */
class TopBarJMenuItem extends JMenuItem implements Observer
{
  int labelIndex=0;
  TopBarJMenuItem thisItem;
  String Text="";
  public TopBarJMenuItem(int i)
  { super(ProgramStrings.getLabel1(i));
    Text=ProgramStrings.getLabel1(i);
    Preferences.getInstance().addObserver(this);
    labelIndex=i;
    setBackground(Init.MENU_BACKGROUND);
    thisItem=this;
  }
  
  public TopBarJMenuItem(String i)
  { super(i);
    Text=i;
    labelIndex=-1;
    Preferences.getInstance().addObserver(this);
    setBackground(Init.MENU_BACKGROUND);
  }
  
  @Override
  public String getText()
  {
    return Text;
  }
  
  @Override
  public void update(Observable obs, Object obj)
  { if(obs instanceof Preferences && labelIndex>=0) 
    { Text=ProgramStrings.getLabel1(labelIndex);
      setText(ProgramStrings.getLabel1(labelIndex));
      validate();
    }
  }
}
