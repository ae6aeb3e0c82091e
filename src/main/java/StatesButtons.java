/*
 * Moves through the list of saved model states held in readWrite.states, using four buttons
 * (backward, forward, new and delete) and a read-only text field for the state number.
 * selectedState is the index of the state being shown. Before leaving it, the current state's
 * editor and non-reference variables are updated from control, and then readWrite.readState loads
 * the target. initialize creates the first state. A Preferences observer rebuilds the state text
 * whenever preferences change.
 */
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;

/** This class manages the model states buttons inside the DesignPanel
<ul compact>
<li>interfaces MouseListener, Observer
<li> statebutton[]  - : toggle buttons stateBackward, stateForward, stateNew, stateDelete
<li> icon[]    -  : their icons
<li> StateText - : to output information about current state
<li> selectedState - protected : index of current state in Vector readWrite.states
</ul>
*/
public class StatesButtons implements MouseListener, Observer {

	EasyStatics parent;
	Control control ;
	ReadWrite readWrite;
	/** index of current state in Vector readWrite.states */
	protected int selectedState = -1;
	String [] icon = { ProgramStrings.image[54],	ProgramStrings.image[55],
					   ProgramStrings.image[56], ProgramStrings.image[57]};

	StateJButton [] statebutton = new StateJButton [4] ;
	int statesNo = 0 ;
	MyDoubleTextField StateText= new MyDoubleTextField ( 10 );  //for state number info

	public StatesButtons (EasyStatics parent, Control control, ReadWrite readWrite){
		Preferences.getInstance().addObserver (this) ;
		this.parent = parent ;
		this.control = control;
		this.readWrite = readWrite;

    for (int i = 0; i < statebutton.length; i++) {
    	if (i <= 1) {
    		// Only backward and forward take a flag from Control.Statesflags; new and delete use
    		// -1. Tooltips use explanation texts 25 to 28.
    		statebutton[i] = new StateJButton (new ImageIcon ( this.getClass().getResource( icon[i])),
		 	             Control.Statesflags[i], 25 + i, 30);
    	}
    	else statebutton[i] = new StateJButton (new ImageIcon (this.getClass().getResource ( icon[i])), -1, 25 + i, 30);
		    statebutton[i].addMouseListener (this);
	  }

	  StateText.setSize ((int)(95 * Init.factor), (int) (30  * Init.factor));
	  StateText.setPreferredSize (new Dimension ((int)(95 * Init.factor), (int) (30 * Init.factor)));
	  StateText.setMaximumSize (new Dimension ((int)(95 * Init.factor), (int) (30 * Init.factor)));
	  StateText.setMinimumSize (new Dimension ((int)(95 * Init.factor), (int) (30 * Init.factor)));
    StateText.setEditable(false);
	  // The initial text reads state 1 of 1, which matches the single state that initialize
	  // creates.
	  Control.stateNr = new StringBuffer().
      append (ProgramStrings.getLabel1 (5)).append(" ").append(1).
      append (ProgramStrings.getLabelG (7)).append(" ").append(1 ). toString() ;
		StateText.setText (Control.stateNr)  ; // "State 000 : 000"
		StateText.setToolTipText (ProgramStrings.getExplain (30));
	}

	/** returns statebutton  */
	public StateJButton [] getButtons () { return statebutton ; }

	MyDoubleTextField StateText(){ return StateText; }

	public void mouseClicked (MouseEvent ev){
    // In preferences mode no state is changed; only the text field below is refreshed.
    if (!Control.prefMode) {

		if (ev.getSource() == statebutton[0] && ! statebutton[0].isSelected())  {
			deselectOtherButtons (0);
			readWrite.saveInternalFrameStatus();
			// Backward stops at index 0; the current state is written back before the previous one
			// is read.
			if (selectedState > 0){
				((OneState) readWrite.states.elementAt(selectedState)).updateEditor(control);
        ((OneState) readWrite.states.elementAt(selectedState)).updateNoReferenceVars(control);
        readWrite.setStressPanelVar();
				selectedState--;
				readWrite.readState (selectedState, true);
			}
		}

		if (ev.getSource() == statebutton[1] && ! statebutton[1].isSelected()) {
			deselectOtherButtons (1);
			readWrite.saveInternalFrameStatus();
			// Forward stops at the last index; for example, with 3 states it moves only from index
			// 0 or 1.
			if (selectedState < (readWrite.states.size() - 1)){
        ((OneState) readWrite.states.elementAt(selectedState)).updateEditor(control);
        ((OneState) readWrite.states.elementAt(selectedState)).updateNoReferenceVars(control);
        readWrite.setStressPanelVar();
				selectedState++;
				readWrite.readState (selectedState, true);
			}
		}

		if (ev.getSource() == statebutton[2] && ! statebutton[2].isSelected()){
			deselectOtherButtons (2);
			Control.states = true;
			if (selectedState >= 0) {
        ((OneState) readWrite.states.elementAt(selectedState)).updateNoReferenceVars(control);
			}
			readWrite.saveInternalFrameStatus();
  		((OneState) readWrite.states.elementAt (selectedState)).updateEditor(control);
  		// Frame status is saved for the current state before it is cleared for the new one.
  		readWrite.clearInternalFrameStatus();
  		// The new state is added at the incremented index and is read at once.
  		selectedState++;
      readWrite.setStressPanelVar();
  		readWrite.addState (selectedState);
			readWrite.readState (selectedState, true);
		}

		if (ev.getSource() == statebutton[3] && ! statebutton[3].isSelected()){  // State delete
			deselectOtherButtons (3);
			// The first state cannot be deleted; after a removal the preceding state is shown.
			if (selectedState > 0){
				readWrite.states.removeElementAt (selectedState);
				selectedState--;
				readWrite.readState (selectedState, true);
			}
		}
    }
				// This runs for every click, including in preferences mode, so the field always
				// shows the latest Control.stateNr.
				StateText.setText (Control.stateNr)  ; // "State 000 : 000"
				StateText.validate();
	}

	public void mouseEntered (MouseEvent ev){ ; }

	public void mouseExited (MouseEvent ev){ ; }

	public void mousePressed (MouseEvent ev){  }

	/**
	 * Clearing the selection on release makes the four buttons behave as push buttons rather than
	 * toggles.
	 */
	public void mouseReleased (MouseEvent ev){
		for (int i=0; i < statebutton.length; i ++) {
			if (ev.getSource() == statebutton[i])	statebutton[i].setSelected(false);
		}
      }

	void deselectOtherButtons (int d){
		for (int i = 0; i < statebutton.length; i ++) {
		  if (i != d && statebutton[i].isSelected()) statebutton[i].setSelected(false);
		}
	}

	/**
	 * Discards all states, then creates and shows a single state at index 0.
	 */
	public void initialize () {
		selectedState = 0 ;
		if (readWrite.states.size() == 0) ; else { readWrite.states.removeAllElements(); }
      Control.states = true ;
      readWrite.clearInternalFrameStatus();
  		readWrite.addState (selectedState);
			readWrite.readState (selectedState, true);
			StateText.setText (Control.stateNr)  ; // "State 000 : 000"
		}

	public void update (Observable x, Object y) {
		if (x instanceof Preferences) {
			      // With states enabled, the text shows the 1-based current index and the total
			      // (for example, index 1 of 3 states gives 2 and 3); otherwise it shows 0.
			      if (Control.states)
				           Control.stateNr = new StringBuffer().append (ProgramStrings.getLabel1 (5)).append(" ").
      append(selectedState + 1).append (ProgramStrings.getLabelG (7)).append(" ").
      append(readWrite.states.size()). toString() ;
				    else Control.stateNr = new StringBuffer().append (ProgramStrings.getLabel1 (5)).append(" ").
      append(0). toString() ;
			StateText.setText (Control.stateNr)  ; // "State 000 : 000"
			StateText.setToolTipText (ProgramStrings.getExplain (30));
  		StateText.validate() ;
  		Preferences.getInstance().updatePrefMenuAndExitButton();
  	}
  }
}
