/*
 * A fixed-size toggle button that shows either a localized label or an icon, and whose tooltip and
 * label follow preference changes through a Preferences observer. Width w and height 30 are scaled
 * by Init.factor and used as the size, preferred, minimum and maximum size. In preferences mode a
 * click toggles this button's flag in Control.StatesBits; outside that mode its own listener does
 * nothing.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JToggleButton;

class StateJButton extends JToggleButton implements ActionListener, Observer {
	
  public int flag = 0;
  /**
   * Label index; the icon constructor leaves it at -1, so update never overwrites the icon
   * button's text.
   */
  int str = -1 ;
  int text = -1 ;
  boolean selectable = true;

	public StateJButton (int str, int flag, int text, int w) {
		super (ProgramStrings.getLabel2 (str));
		this.text = text ;
		this.setToolTipText(ProgramStrings.getExplain (text)) ;
		this.str = str ;
		Preferences.getInstance().addObserver (this) ;
		this.addActionListener(this);
		this.setBackground (Init.BUTTON_BACKGROUND);
		this.setSize (new Dimension ((int) ( w * Init.factor), (int)(30 * Init.factor)));
		this.setPreferredSize (new Dimension ((int) ( w * Init.factor), (int)(30 * Init.factor)));
		this.setMinimumSize (new Dimension ((int) ( w * Init.factor), (int)(30 * Init.factor)));
		this.setMaximumSize (new Dimension ((int) ( w * Init.factor), (int)(30 * Init.factor)));
		this.flag = flag;
		// A flag of -1 marks a button that has no bit in Control.StatesBits.
		if (flag == -1) selectable = false;
	}

	public StateJButton (Icon icon, int flag, int text, int w) {
		super (icon) ;
		this.text = text ;
		this.setToolTipText(ProgramStrings.getExplain (text)) ;
		Preferences.getInstance().addObserver (this) ;
		this.addActionListener(this);
		this.setBackground (Init.BUTTON_BACKGROUND) ;
		this.setSize (new Dimension ((int) ( w * Init.factor), (int)(30 * Init.factor)));
		this.setPreferredSize (new Dimension ((int) ( w * Init.factor), (int)(30 * Init.factor)));
		this.setMinimumSize (new Dimension ((int) ( w * Init.factor), (int)(30 * Init.factor)));
		this.setMaximumSize (new Dimension ((int) ( w * Init.factor), (int)(30 * Init.factor)));
		this.flag = flag;
		if (flag == -1) selectable = false;
	};

	public void setFlag (int flag){ this.flag = flag; };

	public int flag()  { return flag; }

	public void actionPerformed (ActionEvent e) {
    	if (Control.prefMode) {
			if (flag != -1) {
    			// Toggles the bit: with StatesBits 5, flag 4 gives 1 and flag 2 gives 7.
    			if ((Control.StatesBits & flag) > 0) Control.StatesBits -= flag;
    			else  Control.StatesBits += flag;
			}
			else  this.setSelected(true);
    	}
    }


  public void update (Observable x, Object y) {
  	if (x instanceof Preferences) {
  		if (str != -1 ) this.setText(ProgramStrings.getLabel2(str)) ;
  		this.setToolTipText(ProgramStrings.getExplain (text)) ;
  		this.validate() ;
  	}
  }

}
