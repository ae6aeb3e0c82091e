import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/** This class manages the elastic 2nd order solver.
<ul compact>
<li> interfaces Solver, ActionListener
<li> solver_button - : toggle button starting the 2nd order solution (AnalysisType 3)
<li> relatedFrame - : shows the stability load factor and takes the initial force factor
</ul>
The normal forces of a hidden 1st order solution, multiplied by the initial force factor
(State.NinitFactor), give the geometric stiffness. A stability pass of the same loads gives the
stability load factor shown in the related frame.
*/
public class SecondOrderSolver implements Solver, ActionListener {

	EasyStatics parent;
	Control  control ;
	SolverOutputJButton solver_button;
	DisplayResults disR;

	RelatedFrame relatedFrame = null;

/** Constructor of the 2nd order solver. */
	public SecondOrderSolver (Control control, EasyStatics parent, DisplayResults disR){
		this.control = control ;
		this.parent = parent;
		this.disR = disR;
		this.solver_button = new SolverOutputJButton (2, Control.SolverOutputflags[2], 11, 85);
		this.solver_button.addActionListener (this);
	}

	/** Manage actions implied by pressing solver_button. */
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
					if (i != 2 && parent.getSolver()[i].getSolverButton() != null)  parent.getSolver()[i].getSolverButton().setSelected(false);
				state.AnalysisType = 3; // 2nd order
				state.AnalysisTypeChange = oldAt != state.AnalysisType ;

				this.solve();
				// only the first results button is checked
				if (disR.resultsButs().length > 0 && !disR.resultsButs()[0].isSelected())  disR.resultsButs()[0].doClick();
				showMessage();
				showRelatedFrame();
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

	/**
	 * Re-solves the current model as 2nd order analysis; AnalysisType stays 3. A stability pass
	 * (type 4) first gives the stability load factor, then the 2nd order solution is computed with
	 * the initial force factor of the model.
	 */
	public boolean solve(){
		State state = Control.States[Control.numberOfModel];
		if (state.AnalysisType != 3)  return state.Instability;
		// Stored values are cleared when any change flag is set while fixValue is on.
		if ((state.SystemChange || state.StiffnessChange || state.LoadChange) && Control.fixValue) {
			Control.StoredValues[Control.numberOfModel].removeAllElements(); }
		DrawingArea d = (DrawingArea) parent.drawingareas().elementAt(Control.numberOfModel) ;

		// the stability pass resets NinitFactor to 1
		double beta = state.NinitFactor;
		state.AnalysisType = 4;
		state.AnalysisTypeChange = true;
		NumericSolver.ElasticSolution();
		if (state.Error || state.Instability)  state.StabilityFactor = 0;
		state.NinitFactor = beta;

		state.AnalysisType = 3;
		state.AnalysisTypeChange = true;
		state.SystemChange = true;
		NumericSolver.ElasticSolution();

		if ( state.Instability) {state.displacements = true; }
		if (parent.sectionPanel != null)  parent.sectionPanel.update();
		if (relatedFrame != null)  relatedFrame.update();
		d.repaint();
		return state.Instability ;
	}

	/** true if some bar has a compressive initial force */
	boolean compression(){
		State state = Control.States[Control.numberOfModel];
		double Nmin = 0;
		Enumeration en = Control.models_elements[Control.numberOfModel].elements();
		while (en.hasMoreElements()) {
			double N = ((Element) en.nextElement()).Ninit * state.NinitFactor;
			if (N < Nmin)  Nmin = N;
		}
		return Nmin < -1.0e-6 * state.MaxF;
	}

	/**
	 * message 12 (frame) or 17 (truss); 38 without compression; if not solved the instability
	 * above the buckling load or the error text.
	 */
	void showMessage(){
		State state = Control.States[Control.numberOfModel];
		// K + beta*KG is no longer positive definite from beta = lambda(krit) on
		if (state.Error && state.StabilityFactor > 0 && state.NinitFactor >= state.StabilityFactor)
			Control.message = ProgramStrings.getWrite(11);
		else if (state.Error)  Control.message = state.ErrorString;
		else if (!state.Instability && !compression())  Control.message = ProgramStrings.getMessage(38);
		else if (!state.Truss)  Control.message = ProgramStrings.getMessage(12);
		else  Control.message = ProgramStrings.getMessage(17);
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
	 * Frame beside the 2nd order solution: the stability load factor λ(krit) of the loads and the
	 * initial force factor β, which is applied with Enter.
	 */
	class RelatedFrame extends MyJInternalFrame implements ActionListener {
		JLabel lambda = new JLabel();
		JLabel betaLabel = new JLabel(ProgramStrings.getLabel2(6));
		JLabel betaLabel2 = new JLabel(ProgramStrings.getLabel2(7));
		MyDoubleTextField beta = new MyDoubleTextField(6);

		RelatedFrame(){
			super(ProgramStrings.getLabel2(2), false, false, false, false);
			putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
			JPanel panel = new JPanel(new GridLayout(3, 1));
			panel.setBackground(Init.InternalFrameBackground);
			JPanel row = new JPanel();
			row.setBackground(Init.InternalFrameBackground);
			row.add(betaLabel);
			row.add(beta);
			panel.add(lambda);
			panel.add(row);
			panel.add(betaLabel2);
			beta.setPreferredSize(new Dimension((int)(60 * Init.factor), (int)(20 * Init.factor)));
			beta.addActionListener(this);
			getContentPane().add(panel);
		}

		void update(){
			State state = Control.States[Control.numberOfModel];
			if (state.StabilityFactor > 0)
				lambda.setText(" " + ProgramStrings.getLabel2(5) + MyFormat.DoubleToString(state.StabilityFactor, 16));
			else
				lambda.setText(" " + ProgramStrings.getLabel2(5) + " -");
			beta.setText(MyFormat.DoubleToString(state.NinitFactor, 16));
		}

		/** Enter in the β field: the new initial force factor, then a new solution */
		public void actionPerformed(ActionEvent e){
			State state = Control.States[Control.numberOfModel];
			double value;
			try {
				value = Double.parseDouble(beta.getText().trim());
			} catch (NumberFormatException ex) {
				value = -1;
			}
			if (value <= 0) {
				Toolkit.getDefaultToolkit().beep();
				Control.message = ProgramStrings.getMessage(30);
				SecondOrderSolver.this.parent.repaintMessagePanel();
				update();
				return;
			}
			state.NinitFactor = value;
			state.NinitDefined = true;
			state.StiffnessChange = true;
			solve();
			showMessage();
			SecondOrderSolver.this.parent.desk().repaint();
		}
	}
}
