import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Toggle button of the top toolbar for the solvers and the result outputs. In preference mode a
 * click toggles its flag in Control.SolverOutputBits, the same way StateJButton toggles
 * StatesBits and MyJToggleButton DesignBits. TopToolBar picks these buttons out by the exact class
 * name "SolverOutputJButton".
 */
class SolverOutputJButton extends JToggleButton implements ActionListener, Observer {

	/** Bit toggled in Control.SolverOutputBits. */
	public int flag = 0;
	int labelIndex = -1;
	int explainIndex = -1;

	/**
	 * Text button: label getLabel2(labelIndex), tooltip getExplain(explainIndex), w by 30 pixels scaled by
	 * Init.factor.
	 */
	public SolverOutputJButton(int labelIndex, int flag, int explainIndex, int w) {
		super(ProgramStrings.getLabel2(labelIndex));
		this.labelIndex = labelIndex;
		this.explainIndex = explainIndex;
		this.setToolTipText(ProgramStrings.getExplain(explainIndex));
		Preferences.getInstance().addObserver(this);
		this.addActionListener(this);
		this.setBackground(Init.BUTTON_BACKGROUND);
		this.setSize(new Dimension((int) (w * Init.factor), (int) (30 * Init.factor)));
		this.setPreferredSize(new Dimension((int) (w * Init.factor), (int) (30 * Init.factor)));
		this.setMinimumSize(new Dimension((int) (w * Init.factor), (int) (30 * Init.factor)));
		this.setMaximumSize(new Dimension((int) (w * Init.factor), (int) (30 * Init.factor)));
		this.flag = flag;
	}

	/** Icon button of the size of the left toolbar buttons, tooltip getExplain(explainIndex). */
	public SolverOutputJButton(Icon icon, int flag, int explainIndex) {
		super(icon);
		this.explainIndex = explainIndex;
		this.setToolTipText(ProgramStrings.getExplain(explainIndex));
		Preferences.getInstance().addObserver(this);
		this.addActionListener(this);
		this.setBackground(Init.BUTTON_BACKGROUND);
		this.setSize(new Dimension(Init.buttons_width, Init.buttons_height));
		this.setPreferredSize(new Dimension(Init.buttons_width, Init.buttons_height));
		this.setMaximumSize(new Dimension(Init.buttons_width, Init.buttons_height));
		this.flag = flag;
	}

	public int flag() {
		return flag;
	}

	/**
	 * Acts only in preference mode: the flag bit is switched in SolverOutputBits.
	 */
	public void actionPerformed(ActionEvent e) {
		if (Control.prefMode) {
			if ((Control.SolverOutputBits & flag) > 0)
				Control.SolverOutputBits -= flag;
			else
				Control.SolverOutputBits += flag;
		}
	}

	/** Reloads label and tooltip after a language change. */
	public void update(Observable x, Object y) {
		if (x instanceof Preferences) {
			if (labelIndex != -1)
				this.setText(ProgramStrings.getLabel2(labelIndex));
			this.setToolTipText(ProgramStrings.getExplain(explainIndex));
			this.validate();
		}
	}
}
