/*
 * Lets the user pick a kind of influence line and place or drag its point on an element of the
 * current model. The three radio buttons M, V and N set State.I_Line to 2, 3 and 1.
 * itemStateChanged updates the model state and runs the solver. The mouse handlers, active only
 * while which_manager, control.state and a nonzero I_Line point to this tool, create an
 * InflLine_object on a clicked element, store it in Control.models_inflLines at chosencase, and
 * move it while dragged, keeping state.I_Elem and state.I_Dist in step.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JToggleButton;

public class InflLinesManager extends RepresentableAdapter implements ItemListener {
	/**
	 * Sum of the weights 1, 2 and 4 of the buttons now selected; it is 0 only when every button is
	 * off. Switching from M to V fires the deselect event for M inside the select event for V: 1 +
	 * 2 - 1 = 2, so nothing is cleared.
	 */
	int bit=0;
	String description="InflLines";	
	int chosencase=0;
	EasyStatics parent;
	Control control;
	String[] icons = new String[]{" M "," V "," N "};
	String state_value = "InflLine";
	int buttons_width = Init.buttons_width;
	int buttons_height = Init.buttons_height;
	SolverJRadioButton[] buttons = new SolverJRadioButton[icons.length];
	Element ElementFound = null;
	InflLine_object SelectedInflLine = null;
	boolean pickablePointpressed = false;
	InflLine_object InflLine = null;
	LeftToolBar leftToolBar;

	public void itemStateChanged(ItemEvent changedItem) {
	if (!Control.prefMode) {
		control.which_manager = description;
		State state = Control.States[Control.numberOfModel];

		if (changedItem.getStateChange() == ItemEvent.SELECTED) {
			// Read before I_Line is overwritten below: true when a kind was already active, so
			// only the kind changes and the line on I_Elem is recomputed; false on first
			// activation.
			boolean drawInfluenceLine = state.I_Line != 0;
			((Model)parent.getRepresentables()[0]).modellOff();	
			
			if (changedItem.getSource() == buttons[0]) { 
				bit++;				
				if (buttons[1].isSelected())  buttons[1].setSelected(false);
				if (buttons[2].isSelected())  buttons[2].setSelected(false);
				control.state = state_value;
				state.I_Line = 2; 
				Control.message = ProgramStrings.getMessage(24);
				parent.repaintMessagePanel();
			}
			if (changedItem.getSource() == buttons[1]) { 
				bit=bit+2;
				if (buttons[0].isSelected())  buttons[0].setSelected(false);
				if (buttons[2].isSelected())  buttons[2].setSelected(false);			
				control.state = state_value;
				state.I_Line = 3;
				Control.message = ProgramStrings.getMessage(25);
				parent.repaintMessagePanel();
			}
			if (changedItem.getSource() == buttons[2]) {
				bit=bit+4; 
				if (buttons[1].isSelected())  buttons[1].setSelected(false);
				if (buttons[0].isSelected())  buttons[0].setSelected(false);			
				control.state = state_value;
				state.I_Line = 1;
				Control.message = ProgramStrings.getMessage(26);
				parent.repaintMessagePanel();
			}
		
			// Kind switched: the line is set again on the element at I_Elem, and the solver runs
			// directly when AnalysisType is 1, otherwise its button is clicked.
			if (drawInfluenceLine) {				
				((Element) control.elements.elementAt(state.I_Elem)).SetInfluenceLine();
				state.AnalysisTypeChange = true;
				if (solvers != null) {
					if (state.AnalysisType == 1) 
						((ElasticSolver)solvers[0]).solve();
					else ((ElasticSolver)solvers[0]).getSolverButton().doClick();
				}
				((DrawingArea) parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
			}
			else {
				// I_Line is saved before and written back after the solver click and the results
				// deselection, so the kind just chosen is what stays in the state.
				int i_line = state.I_Line;
				if (solvers != null) {
					if (((state.AnalysisType != 1)))
						((ElasticSolver)solvers[0]).getSolverButton().doClick();
				}
				parent.displayResults ().deselect_All_results_buttons();
				state.I_Line = i_line;
				((DrawingArea) parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
			}
	
			// Deselects every toggle button in the left toolbar's group 1.
			for (int i = 0; i < leftToolBar.ButtonsContainer(1).size(); i++) {
				((JToggleButton) leftToolBar.ButtonsContainer(1).elementAt(i)).setSelected(false);
			}

			// Assigned again after the calls above so this manager and its state are what remain
			// in control.
			control.which_manager = description;
			control.state = state_value;
		}
		else {
			if (changedItem.getSource() == buttons[0]) bit--;
			else if (changedItem.getSource() == buttons[1]) bit=bit-2; 
			else if (changedItem.getSource() == buttons[2]) bit=bit-4;
			// Last button turned off: the influence line is removed and control returns to its
			// defaults.
			if (bit == 0) {
				clearInfluenceLines();
				control.state = control.default_state;
				control.which_manager = control.default_manager;
				Control.message = Control.default_message;
				parent.repaintMessagePanel();
			}
			// With fixValue on, the stored values of the current model are dropped on every
			// deselection.
			if (Control.fixValue) {
				Control.StoredValues[Control.numberOfModel].removeAllElements();
				((DrawingArea) parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
			}
		}
	}	
}
/**
 * Removes the influence line from all elements of the current model.
 */
void clearInfluenceLines() {
	// The elements and the stored object are cleared and LoadChange is set before solve is called.
	State state = Control.States[Control.numberOfModel];

	control.state = control.default_state;
	state.I_Line =0;
	state.I_Elem = 0;
	for(int i=0; i<Control.models_elements[Control.numberOfModel].size();i++)
		((Element) Control.models_elements[Control.numberOfModel].elementAt(i)).ClearInfluenceLine();	
	Control.models_inflLines[Control.numberOfModel]=null;
	state.LoadChange = true;
	if (solvers != null) {
		((ElasticSolver)solvers[0]).solve();
	}
	((DrawingArea) parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
	Control.message = ProgramStrings.getMessage(27);
	parent.repaintMessagePanel();
}
/**
 * @param caseNum int
 */
public void set_case(int caseNum) {
	// The range includes numberOfModels itself; an out-of-range value leaves chosencase and
	// InflLine unchanged.
	if ( (caseNum>=0) && (caseNum<=Control.numberOfModels) )
	{
	chosencase=caseNum;
	InflLine=Control.models_inflLines[chosencase];
	}
}
public InflLinesManager(Control c, LeftToolBar ltb, EasyStatics es)	{
	super(ltb);
	control = c;
	parent = es;
	leftToolBar = ltb;
	for (int i=0;i<buttons.length; i++) {
		// Buttons get ids 27 to 29; this manager listens to them, so any setSelected call on them,
		// here or in InflLinesSolver, runs itemStateChanged.
		buttons[i] = new SolverJRadioButton(27+i);
		buttons[i].addItemListener(this);
	}
	
}
public JToggleButton[] getTopToolbarButtons() {
	return null;
}
public SolverJRadioButton[] getTopToolbarRadioButtons() {
	return buttons;
}
boolean transferInflLines(MouseEvent evt) {
	return false;
}
public void represent(Graphics2D g, int viewNum) {
	// Draws the object of the view being painted, while the mouse handlers use chosencase.
	InflLine_object inflLine = Control.models_inflLines[viewNum];
	if ( inflLine != null)
		inflLine.represent(g);
}
public void updateForZooming(int viewNumber) {
}
public void mouseClickedListener(MouseEvent evt) {
	if (control.state.equals("create_line")) {
		transferInflLines(evt);
	}
	else if (control.which_manager.equals(description) && control.state == state_value && Control.States[Control.numberOfModel].I_Line != 0) {
		add_InflLine_on_element(evt.getX(), evt.getY());
	}
}
public void mouseMovedListener(MouseEvent evt) {
if (control.which_manager.equals(description) && control.state == state_value && Control.States[Control.numberOfModel].I_Line != 0) {
	InflLine_object inflLine = Control.models_inflLines[chosencase];
	if ( inflLine != null) {
		// A hit is within 10 pixels in both x and y; numberIcon 1 makes represent draw the square
		// selection icon.
		if (inflLine.SearchPickablePoint(evt.getX(), evt.getY()) ) {
			inflLine.numberIcon = 1;
		}		
		else if (inflLine.numberIcon != 0) inflLine.numberIcon = 0;		
		}
	}
}
public void mousePressedListener(MouseEvent evt) {
if (control.which_manager.equals(description) && control.state == state_value && Control.States[Control.numberOfModel].I_Line != 0) {
	InflLine_object inflLine = Control.models_inflLines[chosencase];
	// Reset on every press so a press away from the point drags nothing.
	SelectedInflLine = null;
	pickablePointpressed = false;
	if ( inflLine != null) {
		if (inflLine.SearchPickablePoint(evt.getX(), evt.getY()) ) {
			SelectedInflLine = inflLine;
			pickablePointpressed = true;
		}
	}
}
}
public void mouseDraggedListener(MouseEvent evt) {
	if (control.which_manager.equals(description) && control.state == state_value && Control.States[Control.numberOfModel].I_Line != 0 && SelectedInflLine != null && pickablePointpressed ) {
		InflLine_dragged_on_element(evt.getX(), evt.getY());
		}
}
public void mouseReleasedListener(MouseEvent evt) {
	if (Control.States[Control.numberOfModel].I_Line != 0)		pickablePointpressed = true;
}
/**
 * @return java.lang.String
 */
public String getName() {
	return "InflLinesManager";
}
/**
 * Finds the element under the given point and stores it in ElementFound.
 * @return boolean
 * @param x double
 * @param y double
 */
boolean point_in_Structure_elements(double x, double y) {
	// The first element in control.elements order that SearchElement accepts wins. ElementFound
	// keeps its old value when nothing matches, so callers must check the return value.
	Enumeration e = control.elements.elements();
    boolean val=false;
    while(e.hasMoreElements()) {
		Element ele = (Element) e.nextElement();
	if (ele.SearchElement(x, y)==true)
		{
		val=true;
		ElementFound=ele;
		break;
		}    
    }
    return val;
}
/**
 * Projects the point onto the axis of the element.
 * @param pick Point
 * @param ele Element
 */
void move_on_ElementAxis(Point pick, Element ele) {
	double x = pick.getX();
	double y = pick.getY();
	double perex = ele.getsN().GetpX() - ele.getfN().GetpX();
	double perey = ele.getsN().GetpY() - ele.getfN().GetpY();
	// Projection factor of the point onto the node-to-node vector, divided by (L*ScaleG)^2 as the
	// squared node distance. Example: fN (0,0), sN (100,0), L*ScaleG 100, point (30,40): alpha =
	// 100*30/10000 = 0.3.
	double alpha = (perex * (x - ele.getfN().GetpX()) + perey *
	(y - ele.getfN().GetpY())) / (ele.L * ele.L * Control.States[Control.numberOfModel].ScaleG * Control.States[Control.numberOfModel].ScaleG);
	// The example gives (30,0). Coordinates are truncated to int, and alpha is not limited to
	// 0..1.
	int xx = (int) (ele.getfN().GetpX() + alpha * perex);
	int yy = (int) (ele.getfN().GetpY() + alpha * perey);	
	pick.move(xx,yy);
}
boolean add_InflLine_on_element(double x, double y) {
	State state = Control.States[Control.numberOfModel];
	// Set even when the click hits no element.
	state.AnalysisTypeChange = true;
	if (point_in_Structure_elements(x, y))	{
		int elementNum = control.elements.indexOf(ElementFound);		
		// A new element is needed, except when both are 0: I_Elem is 0 after clearing, so a first
		// click on element 0 must still create the line. A repeat click on the same nonzero
		// element returns false.
		if(state.I_Elem != elementNum || (state.I_Elem == 0 && elementNum == 0) )	{
			((Element) control.elements.elementAt(state.I_Elem)).ClearInfluenceLine();
			((Element) control.elements.elementAt(elementNum)).SetInfluenceLine();
			state.I_Elem = elementNum;
			Point pick = new Point((int) x,(int) y);
			// The click point is snapped onto the axis before the object computes its relative
			// distance from the first node.
			move_on_ElementAxis(pick, ElementFound);
			InflLine_object inflLine_object = new InflLine_object(pick,ElementFound);
			state.I_Dist = inflLine_object.distance();
			state.LoadChange = true;
			// Replaces any earlier object of this case; only one influence line exists per model.
			Control.models_inflLines[chosencase]= inflLine_object;
			if (!parent.displayResults().resultsButs()[0].isSelected())
				parent.displayResults().resultsButs()[0].doClick();
			return true;		
		}
	}
	return false;
}
/**
 * Moves the selected influence line point, possibly onto another element.
 * @return boolean
 * @param x double
 * @param y double
 */
boolean InflLine_dragged_on_element(double x, double y)
{
	State state = Control.States[Control.numberOfModel];
	state.LoadChange = true;
	// Still on the same element: the point follows the mouse along its axis, and I_Elem stays as
	// it is.
	if (SelectedInflLine.get_element().SearchElement(x, y)==true) {
			SelectedInflLine.get_pickable_Point().setLocation(x, y);
			move_on_ElementAxis(SelectedInflLine.get_pickable_Point(),SelectedInflLine.get_element());
			SelectedInflLine.compute_Rdistance_fromP1();
			state.I_Dist = SelectedInflLine.distance();
			return true;
	}
	else if (point_in_Structure_elements(x, y)) {
		// The element is switched before projecting, so move_on_ElementAxis and
		// compute_Rdistance_fromP1 use the new element.
		SelectedInflLine.get_element().ClearInfluenceLine();
		SelectedInflLine.set_element(ElementFound);
		SelectedInflLine.get_pickable_Point().setLocation(x, y);
		move_on_ElementAxis(SelectedInflLine.get_pickable_Point(),SelectedInflLine.get_element());
		SelectedInflLine.compute_Rdistance_fromP1();
		state.I_Dist = SelectedInflLine.distance();
		ElementFound.SetInfluenceLine();
		// Like I_Dist, I_Elem follows the point onto the new element; if the mouse is over no
		// element, nothing changes and false is returned.
		state.I_Elem = control.elements.indexOf(ElementFound);		
		return true;
	}
	else
	return false;	
}
}
