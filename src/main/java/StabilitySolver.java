/*
 * Runs the linear buckling (stability) analysis for the current model when its toolbar button is
 * toggled. Selecting the button removes related frames, clears the other solvers' buttons and
 * makes sure the first results button is on. It then sets analysis type 4 on the model state and
 * calls solve, which delegates to NumericSolver.ElasticSolution and returns whether an instability
 * was found. Deselecting resets the analysis type to 0 and restores the default message. All of
 * this reads and writes the shared Control.States entry of the current model.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/** This class manages the linear buckling solver.
<ul compact>
<li> interfaces Solver, ActionListener
<li> solver_button - : toggle button starting the stability solution
</ul>
*/
public class StabilitySolver implements Solver, ActionListener {

	EasyStatics parent;
	Control  control ;
	SolverOutputJButton solver_button;
	DisplayResults disR;

/** Constructor of Linear buckling. */
	public StabilitySolver (Control control, EasyStatics parent, DisplayResults disR){
		this.control = control ;
		this.parent = parent;
		this.disR = disR;
		this.solver_button = new SolverOutputJButton (1, Control.SolverOutputflags[1], 9, 85);
		this.solver_button.addActionListener (this);
	}

	/** Manage actions implied by pressing solver_button. */
  public void actionPerformed (ActionEvent e){
	  // Clicks are ignored while preferences mode is active.
	  if (Control.prefMode)  return;

		State state = Control.States[Control.numberOfModel];
		int oldAt = state.AnalysisType;
		// if busy with infl. lines turn off that option
		if (state.I_Line != 0)   ((InflLinesSolver) parent.getSolver()[5]).turnOffSolve(); // inflLines off
		if (e.getSource() == solver_button) {
			Vector vD = parent.drawingareas();
			DrawingArea d = (DrawingArea) vD.elementAt(Control.numberOfModel) ;
			// remove related frames
			for (int i=0; i< parent.getSolver().length; i++)  parent.getSolver()[i].removeRelatedFrame();
			if (solver_button.isSelected()) {
				for (int i=0; i< parent.getSolver().length; i++)
					if (i != 1 && parent.getSolver()[i].getSolverButton() != null)  parent.getSolver()[i].getSolverButton().setSelected(false);
				// only the first results button is checked
				boolean none = true;
				if (disR.resultsButs().length > 0 && disR.resultsButs()[0].isSelected())  none = false;
				if (none)  disR.resultsButs()[0].doClick();
				if (state.AnalysisType != 4) state.AnalysisTypeChange = true;
                state.AnalysisType = 4; // stability
                // This line overrides the previous one: the change flag ends up true only if the
                // type before this click was not 4.
                state.AnalysisTypeChange = oldAt != state.AnalysisType ;

				boolean solved = this.solve();
				if (!solved){
					// When no instability is found, a nonzero stability factor gives a
					// truss-specific or beam-specific message, and otherwise message 32 is shown.
					if ( state.StabilityFactor != 0) {
						if (!state.Truss)  Control.message = ProgramStrings.getMessage(11) ; else
						                   Control.message = ProgramStrings.getMessage(16) ;
						parent.repaintMessagePanel();
					}
					else  { Control.message = ProgramStrings.getMessage(32) ; parent.repaintMessagePanel(); }
				}
			}

    	else {  // solver deselected
  	    if (Control.fixValue)  { Control.StoredValues[Control.numberOfModel].removeAllElements(); }
	    	state.AnalysisType = 0;
        state.AnalysisTypeChange = false ;
    	  Control.message = Control.default_message ;
       	parent.repaintMessagePanel();
      }
			parent.desk().repaint();
		}
	}

	public boolean solve(){
		State state = Control.States[Control.numberOfModel];
    // Stored values are cleared only when fix-value mode is on and the system, stiffness or loads
    // have changed.
    if ((state.SystemChange || state.StiffnessChange || state.LoadChange) && Control.fixValue) {
    	Control.StoredValues[Control.numberOfModel].removeAllElements(); }
		Vector vD = parent.drawingareas();
		DrawingArea d = (DrawingArea) vD.elementAt(Control.numberOfModel) ;

		NumericSolver.ElasticSolution();
		// An unstable result turns on the displacement plot and repaints the current drawing area.
		if ( state.Instability) {state.displacements = true; d.repaint();}
		return state.Instability ;
	}

  /** returns solver_button reflecting statics solution type*/
  public SolverOutputJButton getSolverButton() {  return solver_button ; }
	public void activeShadowedButton (int i){};
	public void removeRelatedFrame(){};
}
