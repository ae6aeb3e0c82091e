/*
 * Runs a dynamic analysis of the current model, picked from a popup menu of four radio items
 * attached to a solver output button, where item i requests N_Eigenmode i+1. Pressing the button
 * shows the menu, closes related frames, turns off competing solvers and re-solves with the
 * checked item. Checking an item sets the shared State to analysis type 5 and calls solve.
 * Unchecking the last one resets the analysis through turnOffSolve. All methods read and write the
 * model's entry in Control.States, call NumericSolver.ElasticSolution and repaint the model's
 * DrawingArea.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;

/**
 * The solver for solving dynamic-structures.
 * @see Solver
 */
public class DynamicSolver implements Solver,ItemListener,MouseListener{
    EasyStatics parent;
    Control control;
    JPopupMenu jMenu = new JPopupMenu();
   
    SolverOutputJButton solver_button;
    /**
     * Identifiers handed to each SolverJRadioButton; their order fixes the mapping of menu index
     * 0..3 to mode count 1..4.
     */
    int[] items={23,24,25,26};
    SolverJRadioButton[] menuItems = new SolverJRadioButton[items.length];
    DisplayResults disR;

    /**
     * Creates a new <code>DynamicSolver</code> instance.
     * Initialization of the <code>Solver</code> related components.
     * @param control the <code>Control</code> instance
     * @param parent the <code>EasyStatics</code> instance
     * @param disR the <code>DisplayResults</code> instance
     */
    public DynamicSolver(Control control,EasyStatics parent,DisplayResults disR) {
        this.control = control;
        this.parent =  parent;
        this.disR = disR;
        this.solver_button=new SolverOutputJButton(4,Control.SolverOutputflags[4],12,90);
        // A mouse listener rather than an action listener is used, so the press coordinates can
        // position the popup over the button.
        this.solver_button.addMouseListener(this);
        jMenu.setBackground(Init.MENU_BACKGROUND);
        for (int i=0;i<items.length;i++) {
            menuItems[i] = new SolverJRadioButton(items[i]);
            menuItems[i].addItemListener(this);
            jMenu.add(menuItems[i]);
        }
    }
    public void mouseClicked(MouseEvent evt) {}
    /**
     * Even without a new choice, each press re-runs the analysis for whichever item is already
     * checked, after clearing frames and other solvers' selections.
     */
    public void mousePressed(MouseEvent evt) {
        if (!control.prefMode) {
            jMenu.show(solver_button,evt.getX(),evt.getY());
            State st = Control.States[control.numberOfModel];
            for(int i=0;i<parent.getSolver().length;i++)
                parent.getSolver()[i].removeRelatedFrame();
            
            for(int i=0;i<parent.getSolver().length;i++) {
                if(parent.getSolver()[i].getSolverButton()!=null) {
                    // Solvers 1 and 3 are switched off with doClick so that their own handlers
                    // run, while solvers 0 and 4 below are only unselected.
                    if (i==1 || i==3)
                        if (parent.getSolver()[i].getSolverButton().isSelected())
                            parent.getSolver()[i].getSolverButton().doClick();
                }
            }
            // A nonzero I_Line means solver 5 is active; it is cast to InflLinesSolver to be
            // turned off.
            if (st.I_Line !=0)
                ((InflLinesSolver)parent.getSolver()[5]).turnOffSolve();
            if (st.AnalysisType !=0){
                for(int i=0;i<parent.getSolver().length;i++){
                    if (i==4||i==0) {
                        if (parent.getSolver()[i].getSolverButton()!=null)
                            parent.getSolver()[i].getSolverButton().setSelected(false);
                    }
                }
            }
            // If several items were checked, fireSolve for the first one unchecks the rest when it
            // proceeds, so the later ones are not fired again.
            for (int i=0;i<items.length;i++) {
                if (menuItems[i].isSelected()){
                    switch (i) {
                      case 0 : fireSolve(st.AnalysisType,1);
                        break;
                      case 1 : fireSolve(st.AnalysisType,2);
                        break;
                      case 2 : fireSolve(st.AnalysisType,3);
                        break;
                      case 3 : fireSolve(st.AnalysisType,4);
                        break;
                    }
                }
            }
        }
    }
    public void mouseEntered(MouseEvent evt) {}
    public void mouseExited(MouseEvent evt) {}
    public void mouseReleased(MouseEvent evt) {}

    public void itemStateChanged(ItemEvent ev) {
        if (!control.prefMode) {
            DrawingArea c;
            State st = Control.States[control.numberOfModel];
            // Any item change discards the stored values of the current model when fixValue is
            // set.
            if (Control.fixValue)
                Control.StoredValues[control.numberOfModel].removeAllElements();
            // Deselection events only matter when they leave no item checked; then the whole
            // analysis is reset.
            if (ev.getStateChange() != ItemEvent.SELECTED) {
                boolean anySelected=false;
                for(int j=0; j<items.length;j++) {
                    if (menuItems[j].isSelected()) {
                        anySelected=true;
                        break;
                    }
                }
                if (anySelected==false)
                    turnOffSolve();
                return;
            }
            for (int i=0;i<items.length;i++) {
                if (ev.getSource() == menuItems[i]){
                    switch (i) {
                      case 0 : fireSolve(st.AnalysisType,1);
                        break;
                      case 1 : fireSolve(st.AnalysisType,2);
                        break;
                      case 2 : fireSolve(st.AnalysisType,3);
                        break;
                      case 3 : fireSolve(st.AnalysisType,4);
                        break;
                    }
                    // only the first result button is checked
                    boolean noButtonActive = true;
                    // The first result button is clicked only when it is not already selected, so
                    // a second click cannot toggle it off.
                    if (disR.resultsButs().length > 0 && disR.resultsButs()[0].isSelected())
                        noButtonActive = false;
                    if (noButtonActive)
                        disR.resultsButs()[0].doClick();
                    c=(DrawingArea)parent.drawingareas().elementAt(control.numberOfModel);
                    c.repaint();
                }
            }
        }
    }
    /**
     * aT is the model's analysis type before this request, and N_Eigen is the 1-based menu choice.
     * When aT is 3 and StabilityFactor is 0, message 32 is shown and nothing is solved.
     */
    void fireSolve(int aT,int N_Eigen) {
        State st = Control.States[control.numberOfModel];
        boolean goodToGo = true;
        if(aT!=0) {
            for(int i=0;i<parent.getSolver().length;i++){
                if (i==4||i==0) {
                    if (parent.getSolver()[i].getSolverButton()!=null)
                        parent.getSolver()[i].getSolverButton().setSelected(false);
                }
            }
        }
        if (aT==3 && st.StabilityFactor==0) {
            Control.message=ProgramStrings.getMessage(32);
            parent.repaintMessagePanel();
            goodToGo=false;
        }
        if (goodToGo) {
            if (st.AnalysisType != 5) {
                st.AnalysisTypeChange=true;
            }
            st.AnalysisType = 5;
            deselectOtherItems(N_Eigen-1);
            st.N_Eigenmode=N_Eigen;
            DrawingArea c = (DrawingArea)parent.drawingareas().elementAt(control.numberOfModel);
            // This assignment decides the flag: with aT 1 it becomes true; with aT 5, switching
            // from mode 2 to mode 3, it stays false.
            st.AnalysisTypeChange=(aT!=st.AnalysisType)?true:false;
            solve();
        }
    }
    /**
     * Returns true as soon as any menu item is checked.
     */
    boolean itemIsSelected() {
        for(int j=0;j<items.length;j++) {
            if (menuItems[j].isSelected())
                return true;
        }
        return false;
    }
    void deselectOtherItems(int eigenP) {
        for(int j=0;j<items.length;j++) {
            if (j != eigenP)
                menuItems[j].setSelected(false);
        }        
    }
    /**
     * Gives the 1-based index of the first checked item, for example 3 for the third, and falls
     * back to 1 when none is checked.
     */
    int selectedItem() {
        for(int j=0;j<items.length;j++) {
            if (menuItems[j].isSelected())
                return j + 1;
        }
        return 1;
    }
    /**
     * Unselects every solver button, sets analysis type 0 and recomputes the elastic solution so
     * results match the reset state.
     */
    void turnOffSolve(){
        for(int i=0;i<parent.getSolver().length;i++){
            if ((parent.getSolver()[i].getSolverButton()!=null) && parent.getSolver()[i].getSolverButton().isSelected())
                parent.getSolver()[i].getSolverButton().setSelected(false);
        }
        State st = Control.States[control.numberOfModel];
        st.AnalysisType = 0;
        st.AnalysisTypeChange = false;
        DrawingArea c = (DrawingArea)parent.drawingareas().elementAt(control.numberOfModel);
        NumericSolver.ElasticSolution();
    }
    /**
     * Solves the structure.
     */
    public boolean solve() {
        State st = Control.States[control.numberOfModel];
        // A truss needs at least twice as many nodes as requested modes: N_Eigenmode 3 requires 6
        // nodes, other models only 3. Otherwise message 33 is shown, the analysis is reset and the
        // current Instability flag is returned.
        if (st.Truss){
            if (Control.models_nodes[control.numberOfModel].size()<(st.N_Eigenmode * 2)){
                Control.message = ProgramStrings.getMessage(33);
                parent.repaintMessagePanel();
                turnOffSolve();
                return st.Instability;
            }
        }
        else if (Control.models_nodes[control.numberOfModel].size()<st.N_Eigenmode) {
              Control.message = ProgramStrings.getMessage(33);
              parent.repaintMessagePanel();
              turnOffSolve();
              return st.Instability;
          }        
        DrawingArea c = (DrawingArea)parent.drawingareas().elementAt(control.numberOfModel);        
        NumericSolver.ElasticSolution();
        if (!(st.Instability)) {
            // Message 41 or 40 is chosen by Eigenmodes_2nd and appended to message 13 for
            // non-truss models or 18 for trusses.
            int pos=((st.Eigenmodes_2nd))?41:40;
            c.repaint();
            if (!st.Truss)
                Control.message = ProgramStrings.getMessage(13)+ProgramStrings.getMessage(pos);
            else
                Control.message = ProgramStrings.getMessage(18)+ProgramStrings.getMessage(pos);
            parent.repaintMessagePanel();
        }
        else {
            // On instability the displacements flag is set before repainting, and no success
            // message is shown.
            st.displacements=true;
            c.repaint();
        }
        return st.Instability;
    }
    public SolverOutputJButton getSolverButton(){
        return solver_button;
    }
    /**
     * i is a model index. The menu is synced only when that model's analysis type is 5:
     * N_Eigenmode 1 to 4 checks the matching item, and 0 clears all items.
     */
    public void activeShadowedButton(int i){
        State st = Control.States[i];
        if ( st.AnalysisType == 5) {
            if (st.N_Eigenmode!=0) {
                switch(st.N_Eigenmode) {
                  case 1 : menuItems[0].setSelected(true);
                    break;
                  case 2 : menuItems[1].setSelected(true);
                    break;
                  case 3 : menuItems[2].setSelected(true);
                    break;
                  case 4 : menuItems[3].setSelected(true);
                    break;                    
                }
            }
            else {
                for(int j=0;j<items.length;j++) 
                    menuItems[j].setSelected(false);
            }
        }
    }
    public void removeRelatedFrame(){}
}
