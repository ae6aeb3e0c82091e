/*
 * Toggles a linear elastic analysis of the current model with one solver button. Selecting it
 * closes related frames, unselects the other solver buttons except its own and solver 5, sets the
 * shared State to analysis type 1, solves and ensures a result button is active. Unselecting it
 * resets the analysis to type 0 and restores the default message. solve clears stored values after
 * system, stiffness or load changes, calls NumericSolver.ElasticSolution and refreshes the section
 * panel when one exists.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The solver for solving elastic-structures.
 * @see Solver
 */
public class ElasticSolver implements Solver,ActionListener{

    EasyStatics parent;
    Control control;
    SolverOutputJButton solver_button;
    DisplayResults disR;

    /**
     * Creates a new <code>ElasticSolver</code> instance.
     * Initialization of the <code>Solver</code> related components.
     * @param control the <code>Control</code> instance
     * @param parent the <code>EasyStatics</code> instance
     * @param disR the <code>DisplayResults</code> instance
     */
    public ElasticSolver(Control control,EasyStatics parent,DisplayResults disR) {
        this.control = control;
        this.parent =  parent;
        this.disR=disR;
        this.solver_button=new SolverOutputJButton(0,Control.SolverOutputflags[0],8,85);
        this.solver_button.addActionListener(this);
    }
    public void actionPerformed(ActionEvent ae) {
        if (!control.prefMode){
            State st = Control.States[control.numberOfModel];
            // The type before this event is kept, because AnalysisTypeChange is computed after it
            // is overwritten with 1.
            int savedAnalysisType=st.AnalysisType;
            // An active influence-line solver is turned off only when this button is being
            // unselected.
            if ((st.I_Line !=0) && (!solver_button.isSelected()))
                ((InflLinesSolver)parent.getSolver()[5]).turnOffSolve();
            if (ae.getSource() == solver_button) {
                DrawingArea c=(DrawingArea)parent.drawingareas().elementAt(control.numberOfModel);
                if (solver_button.isSelected()) {
                    for(int i=0;i<parent.getSolver().length;i++)
                        parent.getSolver()[i].removeRelatedFrame();
                    for(int i=0;i<parent.getSolver().length;i++) {
                        if(parent.getSolver()[i].getSolverButton()!=null) {
                            // Index 0 is this solver itself and index 5 is left unchanged here.
                            if (i!=0 && i!=5)
                                parent.getSolver()[i].getSolverButton().setSelected(false);
                        }
                    }
                    if (st.AnalysisType !=1) {
                        st.AnalysisTypeChange=true;
                    }
                    st.AnalysisType = 1;
                    // The flag ends true only when the previous type was not 1, for example when
                    // switching from type 5.
                    st.AnalysisTypeChange=(savedAnalysisType!=st.AnalysisType)?true:false;
                    solve();
                    // every result button is checked
                    boolean noButtonActive = true;
                    for (int i=0;i<disR.resultsButs().length;i++)
                        if (disR.resultsButs()[i].isSelected())
                            noButtonActive = false;
                    // The first result button is clicked when no result button is selected, or
                    // when an instability set displacements but that button is off.
                    if (noButtonActive || (st.displacements && !disR.resultsButs()[0].isSelected()))
                        disR.resultsButs()[0].doClick();

                    c.repaint();
                    if (!st.Truss)
                        Control.message = ProgramStrings.getMessage(10);
                    else
                        Control.message = ProgramStrings.getMessage(15);
                    parent.repaintMessagePanel();
                }
                else {
                    // Turning off also zeroes ColapseFactor and, when fixValue is set, drops the
                    // stored values, so a later solve starts fresh.
                    disR.resultsButs()[0].setSelected(false);
                    st.ColapseFactor=0;
                    if (Control.fixValue)
                        Control.StoredValues[control.numberOfModel].removeAllElements();
                    Control.States[control.numberOfModel].AnalysisType = 0;
                    st.AnalysisTypeChange = false;
                    Control.message = Control.default_message;
                    parent.repaintMessagePanel();
                    c.repaint();
                }
            }
        }
    }
    /**
     * Solves the structure.
     */
    public boolean solve() {
        State st = Control.States[control.numberOfModel];
        // Stored values are discarded only when fixValue is set and the system, stiffness or loads
        // have changed.
        if ((st.SystemChange||st.StiffnessChange||st.LoadChange) && Control.fixValue) 
            Control.StoredValues[control.numberOfModel].removeAllElements();
        DrawingArea c=(DrawingArea)parent.drawingareas().elementAt(control.numberOfModel);        
        NumericSolver.ElasticSolution();
        if (st.Instability) {
            st.displacements=true;
            c.repaint();
        }
        // sectionPanel may be null, so it is refreshed only when present.
        if (parent.sectionPanel != null)
            parent.sectionPanel.update();
        return st.Instability;
    }
    /**
     * Resets the result type of the current model.
     */
    public void reset_resultTyp(){
        Control.States[control.numberOfModel].resultTyp=0;
    }

    public void removeRelatedFrame(){}
    public SolverOutputJButton getSolverButton(){
        return solver_button;
    }
    /**
     * There is no menu to sync here, so this does nothing.
     */
    public void activeShadowedButton(int i){
    }    
}
