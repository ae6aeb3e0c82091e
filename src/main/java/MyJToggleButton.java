/*
 * Toggle button whose tooltip or label comes from ProgramStrings and is refreshed whenever
 * Preferences notifies its observers; in preference mode each click flips its flag in
 * Control.DesignBits.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JToggleButton;

class MyJToggleButton extends JToggleButton implements 
        ActionListener, Observer {
    public int flag = -1;
    /**
     * -1 marks an index as unused: the icon constructor sets text for the tooltip, and the text
     * constructor sets str for the label.
     */
    int text = -1, str = -1;
    public MyJToggleButton(Icon icon, int flag1, int text1) {
        super(icon);
        Preferences.getInstance().addObserver(this);
        text = text1;
        setToolTipText(ProgramStrings.getExplain(text));
        setBackground(Init.BUTTON_BACKGROUND);
    	setSize(new Dimension(Init.buttons_width, Init.buttons_height));
    	setPreferredSize(new Dimension(Init.buttons_width, Init.buttons_height));
        flag = flag1;
        addActionListener(this);
    }
    public MyJToggleButton(int text1) {
        super(ProgramStrings.getLabelG(text1));
        Preferences.getInstance().addObserver(this);
        str = text1;
        setBackground(Init.BUTTON_BACKGROUND);
        addActionListener(this);
    }
    public void setFlag(int flag1) {
    	flag = flag1;
    }
	public int flag() {
    	return flag;
    }
	public void actionPerformed(ActionEvent e) {
        if(Control.prefMode) {
        	// With a one-bit flag this toggles that bit: flag 4 turns DesignBits 5 into 1, and the
        	// next click turns it back into 5.
        	if((Control.DesignBits & flag) > 0)
        		Control.DesignBits -= flag;
        	else
                Control.DesignBits += flag;
        }
    }
	public void update(Observable arg0, Object arg1) {
		if (arg0 instanceof Preferences) {
			if (text != -1)
				setToolTipText(ProgramStrings.getExplain(text));
			validate();
			if (str != -1)
				setText(ProgramStrings.getLabelG(str));
		}

	}
}
