/*
 * Shows the influence line kinds as a popup menu on a solver output button. The three radio
 * buttons belong to InflLinesManager, so selecting or deselecting one here runs that manager's
 * itemStateChanged. Pressing the button shows the menu, closes the related frames of every solver
 * and clicks off selected solver buttons. activeShadowedButton and turnOffSolve keep the buttons
 * in line with a model's I_Line. solve does no work.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

public class InflLinesSolver implements Solver, ActionListener, MouseListener 
{
	EasyStatics parent;
	Control control;
	JPopupMenu jMenu = new JPopupMenu();
	SolverOutputJButton solver_button;
	JRadioButton[] radio_buttons = null;
	int selectedButton = 0;
	DisplayResults disR;
	InflLinesManager ifm = null;

public InflLinesSolver(Control control, EasyStatics parent, DisplayResults disr) 
{
	this.control=control;	
	this.parent=parent;
	this.disR = disr;
	
	solver_button = new SolverOutputJButton(22, Control.SolverOutputflags[5], 13, 85);
	solver_button.addMouseListener(this);
	jMenu.setBackground(Init.MENU_BACKGROUND);
	// Representable 6 must be the InflLinesManager, or this cast throws.
	ifm = (InflLinesManager) parent.getRepresentables()[6];
	radio_buttons = ifm.getTopToolbarRadioButtons();

for (int i = 0; i < radio_buttons.length; i++) {
	jMenu.add(radio_buttons[i]);
}
}
/**
 * @param ae ActionEvent
 */
public void actionPerformed(ActionEvent ae) 
{
}
/**
 * @return boolean
 */
boolean radioIsSelected()
{
	for (int i = 0; i < radio_buttons.length; i++)
	{
		if (radio_buttons[i].isSelected())
			return true;
	}	
	return false;
}
/**
 * @return int
 */
int selectedRadio()
{
	for (int i = 0; i < radio_buttons.length; i++)
	{
		if (radio_buttons[i].isSelected())
			return i;
	}
	// Also returns 0 when nothing is selected; radioIsSelected tells that case apart from the
	// first button.
	return 0;
}
public void mouseClicked(MouseEvent me) {	
}
public void mouseEntered(MouseEvent me)
{
}
public void mouseExited(MouseEvent me)
{
}
/**
 * @param me MouseEvent
 */
public void mousePressed(MouseEvent me)
{
	if (!Control.prefMode) 	{
		jMenu.show(solver_button, me.getX(), me.getY());
		for (int i = 0; i < parent.getSolver().length; i++) {
			parent.getSolver()[i].removeRelatedFrame();		
		}
		for (int i = 0; i < parent.getSolver().length; i++) {
			// Solver 0 stays on while an influence line is active; every other selected solver
			// button is clicked off.
			if ((!(i == 0 && Control.States[Control.numberOfModel].I_Line != 0))
				&& parent.getSolver()[i].getSolverButton() != null)			
				if (parent.getSolver()[i].getSolverButton().isSelected()) {
					parent.getSolver()[i].getSolverButton().doClick();
				}
		}
	}
}
public void mouseReleased(MouseEvent me) { 
}
public boolean solve() 
{
return true;
}
/**
 * Deselects the radio buttons, remembering the last selected one.
 */
public void turnOffSolve()
{
	if (radio_buttons != null)
	{
		for (int i = 0; i < radio_buttons.length; i++)
		{
			if (radio_buttons[i].isSelected())
			{
			selectedButton = i;
			// Deselecting runs the manager's handler, which lowers its bit count and clears the
			// influence line once all three are off.
			radio_buttons[i].setSelected(false);
			}
		}
	}
	Control.message = ProgramStrings.getMessage(27);
	parent.repaintMessagePanel();
	State state = Control.States[Control.numberOfModel];	
}
/**
 * Gets the solver button.
 * @return SolverOutputJButton
 */
public SolverOutputJButton getSolverButton() 
{
	return solver_button;
}
/**
 * @param currentCase int
 */
public void activeShadowedButton(int currentCase)
{
	if (Control.States[currentCase].I_Line != 0)
	{
		// Maps I_Line to buttons as the manager sets it: 1 to N (index 2), 2 to M (index 0), 3 to
		// V (index 1).
		switch (Control.States[currentCase].I_Line)
		{
			case 1: {radio_buttons[2].setSelected(true);}break;
			case 2: {radio_buttons[0].setSelected(true);}break;
			case 3: {radio_buttons[1].setSelected(true);}break;
		}
	}
	else
	{
		for (int i = 0; i < radio_buttons.length; i++)
		{
			if (radio_buttons[i].isSelected())
				radio_buttons[i].setSelected(false);
		}		
	}

}
public void removeRelatedFrame() {
}
}
