/*
 * Builds a fixed, horizontal toolbar split into four BoxLayout panels with spacers between them.
 * Callers register components per panel with addToContainer, which only stores them. dispose or
 * disposeForStress later adds them to the panels, filtering SolverOutputJButton and StateJButton
 * by their flag bits against the shared masks Control.SolverOutputBits and Control.StatesBits. On
 * each Preferences notification, update copies the new masks into Control and calls dispose2,
 * which resets visibility and selection according to Control.prefMode. removeAllElements detaches
 * and forgets every registered component.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

class TopToolBar extends JToolBar implements Observer
{
  /**
   * One panel per group, index i pairing with Container[i]; the constructor adds them in index
   * order, so group 0 comes first.
   */
  JPanel[]  panel= new JPanel[4];
  /**
   * Components registered per group; they reach a panel only when dispose or disposeForStress adds
   * them, and entries are cast back to JComponent on use.
   */
  Vector[] Container= new Vector[4];
  public TopToolBar(){
    Preferences.getInstance().addObserver(this);
    setBackground(Init.SolverToolBarColor);
    setFloatable(false);
    setOrientation(JToolBar.HORIZONTAL);
    for(int i=0;i<Container.length;i++)
    {
      Container[i]=new Vector();
      panel[i]= new JPanel();
      panel[i].setLayout( new BoxLayout( panel[i], BoxLayout.X_AXIS ) ); 
      panel[i].setBackground(Init.SolverToolBarColor);
      
      add(panel[i]);
      // Separators go only between panels, so four panels get three; the size scales with
      // Init.factor, e.g. factor 1.5 gives 9 by 45 pixels.
      if(i<Container.length-1) addSeparator(new Dimension((int)(6*Init.factor), (int)(30*Init.factor)));
    }
  }
  
  /**
   * Only records o, keeping duplicates; an index outside 0..3 throws
   * ArrayIndexOutOfBoundsException.
   */
  public void addToContainer(int panel,JComponent o )
  { Container[panel].add(o);
  }
  
  /**
   * A SolverOutputJButton joins its panel only if its flag shares a bit with
   * Control.SolverOutputBits, and a StateJButton only if it shares one with Control.StatesBits;
   * any other component always joins. For example, flag 4 with mask 6 gives 4 and joins, while
   * mask 3 gives 0 and it is skipped.
   */
  public void dispose()
  {
    
    setPreferredSize(new Dimension(Init.drawingArea_width, (int)(30*Init.factor)));
    
    for(int i=0;i<Container.length;i++)
    { for(int j=0;j<Container[i].size();j++)
      { JComponent o=(JComponent)Container[i].elementAt(j);
        // The class name must match exactly, so a subclass of either button falls to the last
        // branch and is always added.
        String oo=Container[i].elementAt(j).getClass().getName();
        if(oo.equals("SolverOutputJButton"))
        { if((((SolverOutputJButton) o).flag()&Control.SolverOutputBits)>0)
          { o.setVisible(true);
            panel[i].add(o);
            panel[i].validate();
          }
        }
        else if(oo.equals("StateJButton"))
        {if((((StateJButton) o).flag()&Control.StatesBits)>0)
          { o.setVisible(true);
            panel[i].add(o);
            panel[i].validate();
          }
        }
        else
        { o.setVisible(true);
          panel[i].add(o);
          panel[i].validate();
        }
      }
    }
  }
  
  
  /**
   * Works only on components already registered and adds nothing to the panels. The first pass
   * hides everything, so the second pass shows only what the rules below allow.
   */
  public void dispose2()
  {
    setPreferredSize(new Dimension(Init.drawingArea_width, (int)(30*Init.factor)));
    
    for(int i=0;i<panel.length;i++)
    {
      for(int j=0;j<Container[i].size();j++)
      { JComponent o=(JComponent)Container[i].elementAt(j);
        o.setVisible(false);
        o.validate();
      }
      panel[i].validate();
    }
    
    for(int i=0;i<Container.length;i++)
    {
      for(int j=0;j<Container[i].size();j++)
      { JComponent o=(JComponent)Container[i].elementAt(j);
        String oo=Container[i].elementAt(j).getClass().getName();
        if(oo.equals("SolverOutputJButton"))
        {
          // Outside prefMode, a button is shown only when its flag matches the mask, and it is
          // always deselected. In prefMode every button is shown and is selected exactly when its
          // flag matches, so the toggles mirror the current mask.
          if(!Control.prefMode)
          { if(( ((SolverOutputJButton) o).flag()&Control.SolverOutputBits)>0) o.setVisible(true);
            ((JToggleButton) o).setSelected(false);
          }
          else
          { if((((SolverOutputJButton) o).flag()&Control.SolverOutputBits)>0) ((SolverOutputJButton) o).setSelected(true);
            else ((SolverOutputJButton) o).setSelected(false);
            o.setVisible(true);
          }
          
        }
        else if(oo.equals("StateJButton"))
        {
          // A flag of -1 keeps a StateJButton visible outside prefMode even when StatesBits is 0,
          // because -1&0 is 0; in prefMode such a button is always selected.
          if(!Control.prefMode)
          { if((((StateJButton) o).flag()&Control.StatesBits)>0||(((StateJButton) o).flag()==-1)) o.setVisible(true);
            ((JToggleButton) o).setSelected(false);
          }
          else
          { if((((StateJButton) o).flag())!=-1)
            { if((((StateJButton) o).flag()&Control.StatesBits)>0) ((StateJButton) o).setSelected(true);
              else ((StateJButton) o).setSelected(false);
            }
            else ((StateJButton) o).setSelected(true);
            
            o.setVisible(true);
          }
          
        }
        else
        {
          o.setVisible(true);
        }
      }
    }
    // The toolbar is revalidated once, after all visibility changes.
    validate();
  }
  
  /**
   * Only the two button kinds, matched by exact class name, are deselected; visibility and panel
   * membership stay as they are.
   */
  public void deselectAllButtons()
  { for(int i=0;i<Container.length;i++)
    { for(int j=0;j<Container[i].size();j++)
      { JComponent o=(JComponent)Container[i].elementAt(j);
        String oo=Container[i].elementAt(j).getClass().getName();
        if(oo.equals("SolverOutputJButton"))
        { ((SolverOutputJButton) o).setSelected(false);
        }
        else if(oo.equals("StateJButton"))
        { ((StateJButton) o).setSelected(false);
        }
      }
    }
  }
  
  /**
   * Unlike dispose, this does not filter SolverOutputJButton: it is added unconditionally, like
   * every other component that is not a StateJButton.
   */
  public void disposeForStress()
  { for(int i=0;i<Container.length;i++)
    { for(int j=0;j<Container[i].size();j++)
      { JComponent o=(JComponent)Container[i].elementAt(j);
        String oo=Container[i].elementAt(j).getClass().getName();
        if(oo.equals("StateJButton"))
        {if((((StateJButton) o).flag()&Control.StatesBits)>0)
          { o.setVisible(true);
            panel[i].add(o);
            panel[i].validate();
          }
        }
        else
        { o.setVisible(true);
          panel[i].add(o);
        }
      }
    }
  }
  
  /**
   * After this clears each Vector, a later addToContainer starts from empty groups.
   */
  public void removeAllElements()
  {
    for(int i=0;i<Container.length;i++)
    { for(int j=0;j<Container[i].size();j++)
      { JComponent o=(JComponent)Container[i].elementAt(j);
        o.setVisible(false);
        panel[i].remove(o);
      }
      Container[i].removeAllElements();
      panel[i].validate();
    }
  }
  
  void addVersionAndLogo()
  { JPanel p=new JPanel(new FlowLayout(FlowLayout.TRAILING));
    String version="";
    switch(Init.Language)
    { case 'E':version=Init.Version[0]; break;
      case 'D':version=Init.Version[1]; break;
      case 'I':version=Init.Version[2]; break;
      case 'F':version=Init.Version[3]; break;
    }
    JLabel v=new JLabel(version);
    p.add(v);
    add(p);
  }
  /**
   * The masks are copied into Control before dispose2 runs, because dispose2 reads them.
   */
  @Override
  public void update(Observable arg0, Object arg1)
  { if(arg0 instanceof Preferences)
    { Control.SolverOutputBits=Preferences.getInstance().solverOutputBits();
      Control.StatesBits=Preferences.getInstance().statesBits();
      dispose2();
    }

  }
}
