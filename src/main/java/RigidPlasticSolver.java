import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/** This class manages the rigid-plastic ultimate load solver.
<ul compact>
<li> interfaces Solver, ActionListener
<li> solver_button - : toggle button starting the rigid-plastic solution (AnalysisType 6)
<li> relatedFrame - : shows the collapse load factor and offers it as elastic load factor
</ul>
The linear program of NumericSolver.PlasticSolution maximizes the load factor under equilibrium
and the M-N interaction of the sections at the bar ends. It gives the collapse load factor, the
mechanism with its plastic hinges, the section forces and the reactions at collapse.
*/
public class RigidPlasticSolver implements Solver, ActionListener {

	EasyStatics parent;
	Control  control ;
	SolverOutputJButton solver_button;
	DisplayResults disR;

	RelatedFrame relatedFrame = null;

/** Constructor of the rigid-plastic solver. */
	public RigidPlasticSolver (Control control, EasyStatics parent, DisplayResults disR){
		this.control = control ;
		this.parent = parent;
		this.disR = disR;
		this.solver_button = new SolverOutputJButton (3, Control.SolverOutputflags[3], 10, 85);
		this.solver_button.addActionListener (this);
	}

	/**
	 * Manage actions implied by pressing solver_button. Other solvers switch this one off with
	 * doClick(), which takes the deselect branch.
	 */
	public void actionPerformed (ActionEvent e){
		if (Control.prefMode)  return;

		State state = Control.States[Control.numberOfModel];
		int oldAt = state.AnalysisType;
		// if busy with infl. lines turn off that option
		if (state.I_Line != 0)   ((InflLinesSolver) parent.getSolver()[5]).turnOffSolve();
		if (e.getSource() == solver_button) {
			// remove related frames
			for (int i=0; i< parent.getSolver().length; i++)  parent.getSolver()[i].removeRelatedFrame();
			if (solver_button.isSelected()) {
				for (int i=0; i< parent.getSolver().length; i++)
					if (i != 3 && parent.getSolver()[i].getSolverButton() != null)  parent.getSolver()[i].getSolverButton().setSelected(false);
				state.AnalysisType = 6; // rigid-plastic
				state.AnalysisTypeChange = oldAt != state.AnalysisType ;

				this.solve();
				// only the first results button is checked: the collapse mechanism
				if (disR.resultsButs().length > 0 && !disR.resultsButs()[0].isSelected())  disR.resultsButs()[0].doClick();
				showMessage();
				showRelatedFrame();
			}
			else {  // solver deselected; the collapse factor is kept for the elastic load factor
				if (Control.fixValue)  { Control.StoredValues[Control.numberOfModel].removeAllElements(); }
				state.AnalysisType = 0;
				state.AnalysisTypeChange = false ;
				Control.message = Control.default_message ;
				parent.repaintMessagePanel();
			}
			parent.desk().repaint();
		}
	}

	/** Re-solves the current model by the linear program; AnalysisType stays 6. */
	public boolean solve(){
		State state = Control.States[Control.numberOfModel];
		// Stored values are cleared when any change flag is set while fixValue is on.
		if ((state.SystemChange || state.StiffnessChange || state.LoadChange) && Control.fixValue) {
			Control.StoredValues[Control.numberOfModel].removeAllElements(); }
		DrawingArea d = (DrawingArea) parent.drawingareas().elementAt(Control.numberOfModel) ;

		NumericSolver.PlasticSolution();

		if ( state.Instability) {state.displacements = true; }
		if (parent.sectionPanel != null)  parent.sectionPanel.update();
		if (relatedFrame != null)  relatedFrame.update();
		d.repaint();
		return state.Instability ;
	}

	/** true if the collapse load factor is a finite positive number */
	boolean validFactor(){
		State state = Control.States[Control.numberOfModel];
		return state.AnalysisType == 6 && !state.Error && !state.Instability
			&& state.ColapseFactor > 0 && state.ColapseFactor < 9.99E99;
	}

	/** message 14 (frame) or 19 (truss), 35 if hinges are ignored, 50 if the factor is infinite. */
	void showMessage(){
		State state = Control.States[Control.numberOfModel];
		if (state.Error && state.ColapseFactor >= 9.99E99)  Control.message = ProgramStrings.getMessage(50);
		else if (state.Error)  Control.message = state.ErrorString;
		else if (state.HingesIgnored)  Control.message = ProgramStrings.getMessage(35);
		else if (!state.Truss)  Control.message = ProgramStrings.getMessage(14);
		else  Control.message = ProgramStrings.getMessage(19);
		parent.repaintMessagePanel();
	}

	void showRelatedFrame(){
		relatedFrame = new RelatedFrame();
		relatedFrame.update();
		relatedFrame.pack();
		int x = parent.desk().getWidth() - relatedFrame.getWidth() - (int)(10 * Init.factor);
		relatedFrame.setLocation(x > 0 ? x : 0, (int)(10 * Init.factor));
		parent.desk().add(relatedFrame, JLayeredPane.PALETTE_LAYER);
		relatedFrame.setVisible(true);
		parent.desk().validate();
	}

	/** returns solver_button reflecting statics solution type*/
	public SolverOutputJButton getSolverButton() {  return solver_button ; }

	public void activeShadowedButton (int i){}

	public void removeRelatedFrame(){
		if (relatedFrame != null) {
			relatedFrame.setVisible(false);
			parent.desk().remove(relatedFrame);
			parent.desk().repaint();
			relatedFrame = null;
		}
	}

	/**
	 * YES: the elastic 1st order analysis follows with the loads multiplied by the collapse load
	 * factor. The elastic load factor is shown in the message line.
	 */
	void useAsElasticFactor(){
		State state = Control.States[Control.numberOfModel];
		if (!validFactor())  return;
		state.UseAsElasticFactor = true;
		parent.getSolver()[0].getSolverButton().doClick();
		if (state.UseAsElasticFactor && state.AnalysisType == 1) {
			Control.message = ProgramStrings.getLabel2(12) + MyFormat.DoubleToString(state.ColapseFactor, 16);
			parent.repaintMessagePanel();
		}
	}

	/**
	 * Frame beside the rigid-plastic solution: the collapse load factor λ(krit), and the choice to
	 * use it as elastic load factor.
	 */
	class RelatedFrame extends MyJInternalFrame implements ActionListener {
		JLabel lambda = new JLabel();
		JLabel useLabel = new JLabel(ProgramStrings.getLabel2(9));
		JLabel useLabel2 = new JLabel(ProgramStrings.getLabel2(10));
		JButton yes = new JButton(ProgramStrings.getLabel2(11));

		RelatedFrame(){
			super(ProgramStrings.getLabel2(3), false, false, false, false);
			putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
			JPanel panel = new JPanel(new GridLayout(3, 1));
			panel.setBackground(Init.InternalFrameBackground);
			JPanel row = new JPanel();
			row.setBackground(Init.InternalFrameBackground);
			row.add(useLabel2);
			row.add(yes);
			yes.setBackground(Init.BUTTON_BACKGROUND);
			yes.addActionListener(this);
			panel.add(lambda);
			panel.add(useLabel);
			panel.add(row);
			getContentPane().add(panel);
		}

		void update(){
			State state = Control.States[Control.numberOfModel];
			if (state.Error && state.ColapseFactor >= 9.99E99)
				lambda.setText(" " + ProgramStrings.getWrite(14));
			else if (state.Instability)
				lambda.setText(" " + ProgramStrings.getWrite(state.Truss ? 1 : 0));
			else
				lambda.setText(" " + ProgramStrings.getLabel2(8) + MyFormat.DoubleToString(state.ColapseFactor, 16));
			yes.setEnabled(validFactor());
		}

		public void actionPerformed(ActionEvent e){
			useAsElasticFactor();
		}
	}
}
