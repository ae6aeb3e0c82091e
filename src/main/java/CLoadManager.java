/*
 * Lets the user place, select, move, resize and delete concentrated forces and moments on a
 * structural model, and draws them with the node reactions. The two toggle buttons set the shared
 * control state and CLcode. Later clicks in the drawing area add a load on a node or on the axis
 * of an element. A press selects a load and a drag either moves it or changes its value through
 * its end point. Loads are kept in two per-model vectors, one per load case, chosen by bits 1 and
 * 2 of State.LoadBits, and each load is also registered with its element. Bit 4 blocks editing and
 * draws both cases. Scales are derived from the force and moment values and are recomputed
 * whenever the zooming observable notifies.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Listens to its own two buttons for actions and clicks, and observes parent.zooming so that zoom
 * changes rescale every load.
 */
public class CLoadManager extends RepresentableAdapter implements ActionListener , MouseListener, Observer{
    ///// variables
    String description = "cloads";
    /**
     * Index of the model whose shared load vectors cloads and cloads_two currently refer to; only
     * set_case changes it.
     */
    int chosencase = 0;
    EasyStatics parent;// Father 
    Control control;

    //the buttons_panel
    String[] icons = {ProgramStrings.image[0], ProgramStrings.image[1] };
    /**
     * Strings written into control.state. Index 0 is the force mode, with CLcode 0, and index 1 is
     * the moment mode, with CLcode 4; the mouse handlers compare control.state against these
     * entries, so the order must match the buttons.
     */
    String[] state_value = {"cload", "rload"};
    int buttons_width = Init.buttons_width;
    int buttons_height = Init.buttons_height;
    /**
     * One flag per button, passed to the MyJToggleButton constructor in the same order as icons;
     * both arrays must keep the same length because buttons is sized from icons.
     */
    int[] flags={ 
            /*3*/	Control.Designflags[7],
            /*4*/	Control.Designflags[8]};
    //vector of MyJToggleButtons
    MyJToggleButton[] buttons = new MyJToggleButton[icons.length];	
    LeftToolBar    leftToolBar;

    boolean firstClick = true;
    /**
     * Set as a side effect by point_in_Structure_elements, and read by callers right after a true
     * return. A false return leaves the element from an earlier call in place.
     */
    Element  ElementFound =  null;
    /**
     * Set as a side effect by point_in_Structure_points; like ElementFound, it is only meaningful
     * right after that method returns true.
     */
    Node     NodeFound =  null;
    Point    point = new Point();
    
    //the vector of CLoads
    Vector cloads      = new Vector();
    /**
     * cloads holds the first load case and cloads_two the second. Both start as private empty
     * vectors until set_case points them at control.models_cloads and control.models_cloads_two
     * for a model. Adding and deleting go through these references, while drawing, showValue,
     * saveValue and updateScale read control's vectors by control.numberOfModel, so set_case must
     * have been called for the model being edited.
     */
    Vector cloads_two  = new Vector();

    //support variables
    double[] p = new double[3];
    /**
     * Load chosen by mousePressedListener and cleared by mouseReleasedListener. The drag helpers
     * dereference it, so mouseDraggedListener only calls them while it is non-null.
     */
    CLoad_object SelectedCLoad =  null;

    //flags
    boolean pickablePoint1pressed = false;
    /**
     * Together with mouseOnLoad, these record what the press hit. Pickable point 2 (the end point)
     * means the drag changes the value. Point 1 or the shape sets mouseOnLoad, and the drag then
     * moves the load along the structure.
     */
    boolean pickablePoint2pressed = false;
    boolean mouseOnLoad = false;

    /**
     * pressedPoint is set when the shape is pressed and is moved to draggedPoint after each drag
     * step in load_dragged_on_element.
     */
    Point pressedPoint  = new Point();
    Point draggedPoint  = new Point();
    Point  findPoint    = new Point();

    /**
     * Last mouse position recorded by the move and drag listeners. The delete key, showValue,
     * saveValue and the reaction value lookup in represent use this instead of an event position.
     */
    double xmouse =0;
    double ymouse = 0;
    /**
     * When true, the next setforce_valueF or setforce_valueM also stores the entered value as the
     * model's default and rescales from it. A double click on a button sets these, and adding a
     * load or set_default_value changes them.
     */
    public boolean CLdefault_valueF = false, CLdefault_valueM = false;
    /**
     * Angle in radians. New loads receive -CLangle, so the default -π/2 gives π/2, and the
     * default-value frame shows it in degrees as (-π/2/π)*180 = -90.
     */
    public double CLdefaultA = -Math.PI/2, CLangle = CLdefaultA;
    public double CLscalef = 1, CLscalem = 1;
    /**
     * Code of the load type being placed: 0 for forces and 4 for moments. Only loads whose code()
     * matches are hit-tested by the mouse handlers.
     */
    public int CLcode = 0;
    
    /**
     * Pixels per unit of load. A value of 0 means "not yet computed": the add methods then call
     * setscaleF or setscaleM with the current value before building a load.
     */
    double ScaleForce;
    double ScaleMoment;
    
    ///// end of variables
    
    //constructor
    /////
    public CLoadManager(Control control, LeftToolBar leftToolBar, EasyStatics parent) {
        // Builds both buttons, registers this manager for their events, hands them to the left
        // toolbar's container 1 and subscribes to the zooming observable.
        super(leftToolBar);
        
        // initialize the variables	
        this.control = control;
        this.parent = parent;
        this.leftToolBar = leftToolBar;

        // initialize p to 0.0
        for(int i = 0; i < 3; i++)
                this.p[i] = 0.0;

        // initialize the buttons 
        for(int i = 0; i < buttons.length; i++){
                // Each button gets its icon resource, its flag and the id 3 + i, so the force
                // button is 3 and the moment button is 4. The same manager receives both mouse
                // events, used for double clicks, and action events, used for selection.
                this.buttons[i] = new MyJToggleButton(new ImageIcon( getClass().getResource( this.icons[i] ) ), 
                                                          				      this.flags[i], (3 + i));
                //addmouselistener
                this.buttons[i].addMouseListener( this );
                
                //add actionlistener
                this.buttons[i].addActionListener( this );
        }
        // This list of buttons will be added in another container by the LeftToolBar
        leftToolBar.addButtons(this.buttons , 1);
        // Without this registration, update would never run and load arrows would keep their old
        // pixel scale after zooming.
        parent.zooming.addObserver(this);
    }
    
    /**
     * Ignores negative indices and indices above control.numberOfModels. The value numberOfModels
     * itself is accepted, so the arrays indexed below must have that many plus one entries.
     */
    public void set_case(int nc){
        if(nc<0 || nc>control.numberOfModels)
                return;
        chosencase = nc;
        // Rebinds to control's own vectors rather than copies, so later add and remove calls here
        // change the model's lists directly.
        cloads =control.models_cloads[chosencase];
        cloads_two =control.models_cloads_two[chosencase];
    }

    //get the name of the class
    public String getName(){
        return "CLoadManager";
    }

    //get the buttons_panel
    public MyJToggleButton[] getButtons()
    {
        return(this.buttons);
    }
    
    //actionPerformed
    //////
    public void actionPerformed(ActionEvent ae)
    {
         // users couldn't push the buttons_panel when a result window was
         if (control.prefMode)
                return;

         State[]   new_state = control.States;
         State new_state_C = new_state[control.numberOfModel];

         // Stays false when the event came from a button that was deselected. The defaults for
         // state, manager and message are then restored at the end, which ends load placement.
         boolean bill_is_ok = false;
         JToggleButton button = null;

         // Force load
         if (ae.getSource() == this.buttons[0] && this.buttons[0].isSelected()) {
                 //modellOff
                 ((Model)parent.getRepresentables()[0]).modellOff();

                 //set state and the other buttons_panel unselected
                 for(int i = 0; i < leftToolBar.ButtonsContainer(1).size(); i++)
                 {
                         // Container 1 holds the toolbar buttons, including the two added in the
                         // constructor. The button at index 7 is never touched by either branch.
                         button = (JToggleButton)leftToolBar.ButtonsContainer(1).elementAt(i);

                         // The force branch clears the other buttons with setSelected, which fires
                         // no action events. The moment branch below uses doClick instead, so each
                         // selected button there also runs its own action handler.
                         if (button != this.buttons[0] && i != 7) {
                                         button.setSelected(false);
                         }
                 }

                 // Setting which_manager to description ("cloads") is what lets the mouse and key
                 // listeners of this class act; most of them check it before editing.
                 control.which_manager = description;
                 control.state = state_value[0];
                 // Code 0 makes new loads forces and limits hit-testing to forces; the moment
                 // branch uses 4.
                 CLcode = 0;
                 bill_is_ok = true;


                 //set message
                 control.message = ProgramStrings.getMessage( 4 );
                 parent.repaintMessagePanel();
         }


         // Moment Load
         if (ae.getSource() == this.buttons[1] && this.buttons[1].isSelected()) {
                 //modellOff
                 ((Model)parent.getRepresentables()[0]).modellOff();

                 //set state and the other buttons_panel unselected 
                 for(int i = 0; i < leftToolBar.ButtonsContainer(1).size(); i++){
                         // Every other selected button in container 1 except index 7 is toggled
                         // off through doClick, before this manager's state is written below.
                         button = (JToggleButton)leftToolBar.ButtonsContainer(1).elementAt(i);

                         if (button != this.buttons[1] && i != 7)
                                         if (button.isSelected()) button.doClick();
                 }
                 bill_is_ok = true;

                 //set message
                 control.message = ProgramStrings.getMessage( 5 );

                 //set state
                 control.which_manager = description;

                 control.state = state_value[1];
                 CLcode = 4;
                 parent.repaintMessagePanel();
         }
         // not ok
         if (!bill_is_ok) {
                 // Falls back to the shared defaults, so the mouse listeners here stop reacting
                 // until a button is pressed again.
                 control.state = control.default_state;
                 control.which_manager = control.default_manager;
                 control.message = control.default_message;
                 parent.repaintMessagePanel();
         }
    }
    ///// end of actionPerformed
    
    // Canc CLoad node (for keyPress)
    public void addKeyPressed(KeyEvent ke)
    {
        //State
        State State=control.States[control.numberOfModel];

        // Deletion is only allowed while bit 4 of LoadBits is clear; otherwise message 53 is
        // shown.
        if ((State.LoadBits&4)<=0){
            int codeK = ke.getKeyCode();

            // Key codes 127 and 8 are Delete and Backspace. Only the load under the last recorded
            // mouse position (xmouse, ymouse) is deleted, and only while this manager is active.
            if ((codeK == 127 || codeK == 8) && control.which_manager.equals(description)){

                // If both load-case bits are set, the first case is handled and the second branch
                // is skipped.
                if ((control.States[control.numberOfModel].LoadBits & 1)>0){

                    Enumeration cloads_elem= cloads.elements();
                    CLoad_object cor =null;
                    CLoad_object cl  = null;
                    Element element;
                    // Stops at the first load whose shape contains the mouse. That load is
                    // detached from its element, if it has one, before it leaves the vector.
                    while (cloads_elem.hasMoreElements()){
                            cl = (CLoad_object)cloads_elem.nextElement();
                            if(cl.SearchShape(xmouse, ymouse)){
                                cor=cl;
                                element = cor.get_associated_element();
                                // remove the load from its element
                                if(element!=null)
                                    element.DeleteConcentratedLoad(control.States[control.numberOfModel], cl);
                                break;
                            }
                    }

                    // Removal happens after the loop so the vector is not changed while its
                    // Enumeration is in use.
                    if(cor!=null) // remove load
                            cloads.removeElement(cor);

                    // Once neither load case of the current model holds a load, the force and
                    // moment values, the angle and the scales go back to their defaults.
                    if (control.models_cloads[control.numberOfModel].size() == 0 && control.models_cloads_two[control.numberOfModel].size() == 0)
                            set_default_value();

                    return;
                }
                else
                if ((control.States[control.numberOfModel].LoadBits & 2)>0){

                    // Same lookup as above for the second load case, using DeleteConcentratedLoad2
                    // to detach the load from its element.
                    Enumeration cloads_elem_two= cloads_two.elements();
                    CLoad_object cor_two = null;
                    CLoad_object cl_two = null;
                    Element element;
                    while (cloads_elem_two.hasMoreElements()){
                        cl_two = (CLoad_object)cloads_elem_two.nextElement();
                        if(cl_two.SearchShape(xmouse, ymouse)){
                            cor_two=cl_two;
                            element = cor_two.get_associated_element();
                            // remove the load from its element
                            if(element!=null)
                                element.DeleteConcentratedLoad2(control.States[control.numberOfModel], cl_two);
                            break;
                        }
                    }

                    if(cor_two!=null) // remove load
                        cloads_two.removeElement(cor_two);

                    if (control.models_cloads_two[control.numberOfModel].size() == 0 && control.models_cloads[control.numberOfModel].size() == 0)
                        set_default_value();

                    return;
                }
            }
        }
        else{
            control.message = ProgramStrings.getMessage( 53 );
            parent.repaintMessagePanel();
        }
    }

    public void mousePressed(MouseEvent e){}

    /**
     * Reacts only to double clicks on the two buttons. Setting the default flag first means the
     * value confirmed in the frame becomes the new default (Integer 1 is force, 2 is moment).
     */
    public void mouseClicked(MouseEvent e)
    {
        // users couldn't push the buttons_panel when a result window was
        if (!control.prefMode){
            State[]   new_state = control.States;
            State new_state_C = new_state[control.numberOfModel];

            if (e.getSource() == this.buttons[0]) {
                if (e.getClickCount() > 1) {	
                    CLdefault_valueF = true;
                    display_InternalFrame(new Integer(1), true, 0.0, 0.0, 0.0, 0.0);
                } 
            }
            if (e.getSource() == this.buttons[1]) {
                if (e.getClickCount() > 1) {
                    CLdefault_valueM= true;
                    display_InternalFrame(new Integer(2), true, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }
    }
    public void mouseExited(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseReleased(MouseEvent new_click){}
    
    //mouseClickedListener
    /////
    public void mouseClickedListener(MouseEvent e)
    {
        // In "create_line" state, loads of elements that were just divided are moved to the new
        // parts, and one node-only load is attached to an element. Otherwise, when I_Line is 0,
        // the click edits loads if the force state is active, or the moment state with this
        // manager.
        State new_state = control.States[control.numberOfModel];
        if (control.state.equals("create_line")){
            transferCLoads(e);
            transfer_from_node_to_element();
        }
        else if(new_state.I_Line == 0 && (control.state.equals(state_value[0])||
                (control.state.equals(state_value[1])&& control.which_manager.equals(description)) )){
            // double mouse click opens the load's data window
            if (e.getClickCount() == 2){
                // A double click opens a data window for every load of the active case whose shape
                // contains the click, so overlapping loads each get a window.
                if ((new_state.LoadBits & 1)>0){

                    Enumeration cloads_elem= cloads.elements();

                    while (cloads_elem.hasMoreElements()){
                            CLoad_object cl_on = (CLoad_object)cloads_elem.nextElement();
                            if(cl_on.SearchShape(e.getX(), e.getY())){
                                display_InternalFrame(cl_on, true,0.0,0.0,0.0,0.0);
                            }
                    }
                }
                else
                    if ((new_state.LoadBits & 2)>0){

                        Enumeration cloads_elem_two= cloads_two.elements();
                        while (cloads_elem_two.hasMoreElements()){
                            CLoad_object cl_on_two = (CLoad_object)cloads_elem_two.nextElement();

                            if(cl_on_two.SearchShape(e.getX(), e.getY())){
                                display_InternalFrame(cl_on_two, true,0.0,0.0,0.0,0.0);
                            }
                        }
                    }
            }	
            else     
                // One mouse click
                if (e.getClickCount() == 1){

                    // SEARCH FOR CLOADS
                    if ((new_state.LoadBits&4)<=0){
                            // Runs saveValue on the current model before anything is added; it
                            // passes xmouse and ymouse to each load's saveCLoad until one returns
                            // true.
                            saveValue(control.numberOfModel);

                            // add a new load if the mouse is not on an existing one
                            if(!inCLoad(e.getX(), e.getY())){
                                    // A new load is placed only off existing loads of the same
                                    // code. A node under the mouse takes precedence, and only when
                                    // no node is hit is the load placed on an element. After a
                                    // force or moment is added, its default flag is cleared so
                                    // later value entries do not overwrite the default.
                                    if(!add_load_on_point(e.getX(), e.getY()))
                                            add_load_on_element(e.getX(), e.getY());

                                    // reset the default value flags
                                    if (control.state.equals(state_value[0]))
                                            CLdefault_valueF = false;
                                    else // state_value[1]
                                        if (control.state.equals(state_value[1]))
                                            CLdefault_valueM = false;
                            }	
                    }
                    else{
                            control.message = ProgramStrings.getMessage( 51 );
                            parent.repaintMessagePanel();
                    }
                }
        }	
    }

    /**
     * Hit-tests only loads whose code equals CLcode. Forces use the whole shape and moments only
     * their application point, pickable point 1.
     */
    boolean inCLoad(double x, double y){
        boolean in=false;
        State new_state = control.States[control.numberOfModel];
        Enumeration cloads_elem= cloads.elements();
        if ((new_state.LoadBits & 1)>0)
                cloads_elem= cloads.elements();
        // This test is separate from the one above, so when both bits 1 and 2 are set the second
        // load case is searched. The other lookups in this class use the first.
        if ((new_state.LoadBits & 2)>0)
                cloads_elem= cloads_two.elements();
        while (cloads_elem.hasMoreElements()){
                CLoad_object cl_1 = (CLoad_object)cloads_elem.nextElement();
        		// for moments (code 4) only the application point is checked
                if(CLcode == cl_1.code() && cl_1.code() != 4){
                        if(cl_1.SearchShape(x, y))
                        {
                                in = true;
                                break;
                        }
                }
                else
                    if(CLcode == cl_1.code() && cl_1.code() == 4){
                        if(cl_1.SearchPickablePoint1(x, y))
                        {
                                in = true;
                                break;
                        }
                    }
        }
        return in;	
    }

    //mouseMovedListener
    /////
    public void mouseMovedListener(MouseEvent e){
        // Records the mouse position even when this manager is inactive, as long as editing is
        // allowed. It then updates hover icons of the active case: 2 over an end point, 3 over a
        // shape and 0 otherwise.
        State State = control.States[control.numberOfModel];

        // REFRESH PICKABLE POINTS IF MOVED INSIDE THE SHAPE OF THE CLOADS
        if ((State.LoadBits&4)<=0){
            xmouse= e.getX(); ymouse =e.getY();

            if(State.I_Line == 0 && control.which_manager.equals(description))
                {
                int ncl = 0;
                Enumeration cloads_elem= cloads.elements();
                if ((State.LoadBits & 1)>0)
                        cloads_elem= cloads.elements();
                else
                    if ((State.LoadBits & 2)>0)
                        cloads_elem= cloads_two.elements();

                while (cloads_elem.hasMoreElements()){
                    CLoad_object cl_1 = (CLoad_object)cloads_elem.nextElement();

                    // The loop breaks at the first hit, so loads after it in the vector keep
                    // whatever icon they had. Loads before it that were not hit are reset to 0.
                    if(cl_1.SearchPickablePoint2(e.getX(), e.getY()) && CLcode == cl_1.code()){
                        cl_1.numberIcon = 2;
                        ncl = 1;
                        break;
                    }
                    if(cl_1.SearchShape(e.getX(), e.getY()) && CLcode == cl_1.code()){
                        cl_1.numberIcon = 3;
                        ncl = 1;
                        break;
                    }
                    else
                        if (cl_1.numberIcon != 0)
                            cl_1.numberIcon = 0;
                }
            }
        }
    }


     //mousePressedListener
    public void mousePressedListener(MouseEvent e)
    {
         // Selection runs only while editing is allowed, I_Line is 0 and this manager is active;
         // otherwise SelectedCLoad keeps its value.
         State State = control.States[control.numberOfModel];

         if ((State.LoadBits&4)<=0){

             if(State.I_Line == 0 && control.which_manager.equals(description))
             {
                 // Cleared first so that a press away from every load leaves nothing selected and
                 // later drags do nothing.
                 SelectedCLoad = null;      
                 Enumeration cloads_elem= cloads.elements();

                 //select first cload
                 if ((State.LoadBits & 1)>0)
                     cloads_elem= cloads.elements();
                 else
                     if ((State.LoadBits & 2)>0)
                         cloads_elem= cloads_two.elements();

                 pickablePoint1pressed  = false;
                 pickablePoint2pressed = false;

                 // The loop does not break, so when several loads match, the last one in the
                 // vector becomes SelectedCLoad. Within one load, the end point wins over the
                 // application point, which wins over the shape.
                 while (cloads_elem.hasMoreElements())
                 {
                     CLoad_object cl_pick =   (CLoad_object)cloads_elem   .nextElement();
                     boolean	 found  = false;

                     //pickable point 2
                     if(cl_pick.SearchPickablePoint2(e.getX(), e.getY()) && CLcode == cl_pick.code()){
                         // A hit on the end point selects value-change mode, so mouseOnLoad is
                         // false.
                         found  = true;
                         SelectedCLoad = cl_pick;
                         pickablePoint2pressed = true;
                         pickablePoint1pressed = false;
                         mouseOnLoad = false;
                     }

                     //pickable point 1
                     if(!found && cl_pick.SearchPickablePoint1(e.getX(), e.getY()) && CLcode == cl_pick.code()){
                         // A hit on the application point selects move mode without recording
                         // pressedPoint.
                         found = true;
                         SelectedCLoad = cl_pick;
                         pickablePoint1pressed = true;
                         pickablePoint2pressed = false;
                         mouseOnLoad = true;
                     }

                     // drag CLoad by mouse over shape
                     if(!found && cl_pick.SearchShape(e.getX(), e.getY()) && CLcode == cl_pick.code()){
                         // A hit on the body also selects move mode, and records the press
                         // position.
                         found = true;
                         SelectedCLoad = cl_pick;
                         mouseOnLoad = true;
                         pickablePoint2pressed = false;
                         pickablePoint1pressed = false;
                         pressedPoint.move(e.getX(), e.getY());// pressed point
                     }
                 }

            }
        }
    }


    //mouseDraggedListener
    public void mouseDraggedListener(MouseEvent e)
    {
        // Dragging is refused with message 52 while bit 4 is set. Otherwise the mouse position is
        // recorded and, when this manager is active with a selected load, the drag moves the load
        // or changes its value.
        State State = control.States[control.numberOfModel];
        if ((State.LoadBits&4)<=0){
            if(State.I_Line == 0)
                {
                xmouse= e.getX(); ymouse =e.getY();

                //case of selected CLoad
                if(control.which_manager.equals(description) && SelectedCLoad!=null)
                {
                    //case dragged on element
                    if (mouseOnLoad)
                        load_dragged_on_element(e.getX(), e.getY());
                    else
                        if (pickablePoint2pressed)
                            load_dragged_on_endCLoad(e.getX(), e.getY());
                }
            }
        }
        else{
                control.message = ProgramStrings.getMessage( 52 );
                parent.repaintMessagePanel();
        }
    }

    //mouseReleasedListener
    public void mouseReleasedListener(MouseEvent new_click)
    {
        State new_state = control.States[control.numberOfModel];
        if (new_state.I_Line == 0 && control.which_manager.equals(description)){
            // Ending the selection here makes each drag act only on the load chosen at the last
            // press.
            mouseOnLoad = false;
            SelectedCLoad=null;
        }
    }
	
    // transferCLoads: moves the loads of divided elements to their two parts
    boolean transferCLoads(MouseEvent new_click)
    {
	    // ignore middle and right button clicks
	    if (new_click.getModifiers() != InputEvent.BUTTON3_MASK && new_click.getModifiers() != InputEvent.BUTTON2_MASK)
	    {
	    		// Skips clicks whose modifiers equal exactly the right-button or middle-button
	    		// mask; other clicks, including left clicks with modifier keys, are processed and
	    		// return true.
	    		State new_state = control.States[control.numberOfModel];
	            Enumeration elements_new = control.dividedElements.elements();

	    		// For each divided element, every load of case 1 goes to the first part when its
	    		// distance from P1 is at most |rdistanceShearingPoint()|, otherwise to the second.
	    		// For example, with the split at 3, a load at 2 goes to the first part and one at
	    		// 4 to the second. Its relative distance is then recomputed for the new element.
	    		while(elements_new.hasMoreElements()){
	    			Element Element =(Element)elements_new.nextElement();
	    			Enumeration cloads_elem= Element.CLoads().elements();

	    			if(cloads_elem.hasMoreElements())
	    				while(cloads_elem.hasMoreElements()){
	    					CLoad_object cl_new = (CLoad_object)cloads_elem.nextElement();
				    		if (cl_new.distance_fromP1() <=  Math.abs(Element.rdistanceShearingPoint()))
				    		{
			    				cl_new.add_Structure_Element(Element.FirstIntElement());
			    				cl_new.compute_Rdistance_fromP1();
                               	Element.FirstIntElement().AddConcentratedLoad(cl_new);
                               	control.States[control.numberOfModel].LoadChange = true;
				    		}
			    			else
			    			{
			    				cl_new.add_Structure_Element(Element.SecondIntElement());
			    				cl_new.compute_Rdistance_fromP1();
                               	Element.SecondIntElement().AddConcentratedLoad(cl_new);
                               	control.States[control.numberOfModel].LoadChange = true;
		   			    	}
	    				}
			}
	    		
	        // Same split for the second load case, registering loads with AddConcentratedLoad2.
	        Enumeration elements_two = control.dividedElements.elements();

	        while(elements_two.hasMoreElements()){
			    Element Element_two =(Element)elements_two.nextElement();
			    Enumeration cloads_elem_two = Element_two.CLoads2().elements();

			    if(cloads_elem_two.hasMoreElements())
				    while(cloads_elem_two.hasMoreElements()){
					    CLoad_object cl_two_new = (CLoad_object)cloads_elem_two.nextElement();
                        if (cl_two_new.distance_fromP1()<=  Math.abs(Element_two.rdistanceShearingPoint()))
                        {
                       	 	   cl_two_new.add_Structure_Element(Element_two.FirstIntElement());
                       	 	   cl_two_new.compute_Rdistance_fromP1();
                       	 	   Element_two.FirstIntElement().AddConcentratedLoad2(cl_two_new);
                       	 	   control.States[control.numberOfModel].LoadChange = true;
                        }
                        else
                        {
                       	 	   cl_two_new.add_Structure_Element(Element_two.SecondIntElement());
                       	 	   cl_two_new.compute_Rdistance_fromP1();
                       	 	   Element_two.SecondIntElement().AddConcentratedLoad2(cl_two_new);
                       	 	   control.States[control.numberOfModel].LoadChange = true;

                        }
                }

			}
			return true;
		}
		return false;
    }

    //point_in_Structure_elements
    boolean point_in_Structure_elements(double px, double py){
	    // Returns the first element in control.elements whose body or either end node contains the
	    // point, and stores it in ElementFound.
	    Enumeration elements_el = control.elements.elements();
	    boolean found=false;
	    while(elements_el.hasMoreElements()){
		    Element Element =(Element)elements_el.nextElement();
		    if(Element.SearchElement(px, py)||
                    Element.getfN().SearchNode(px,py) ||
                    Element.getsN().SearchNode(px,py) )
		    {
			    found=true;
			    ElementFound=Element;
			    break;
		    }
	    }
	    return found;
    }
	
    //point_in_Structure_points
    boolean point_in_Structure_points(double px, double py){
	    // Returns the first node in control.nodes that contains the point, and stores it in
	    // NodeFound.
	    Enumeration   nodes_elements = control.nodes.elements();
	    boolean found = false;
	    while(nodes_elements.hasMoreElements()){
		    Node    Node   =(Node)nodes_elements.nextElement();
		    if(Node.SearchNode(px, py))
			{
				found=true;
				NodeFound=Node;
				break;
		    }
	    }
	    return found;
    }
	
    // projects the point on the element axis, if it falls within the element length
    private void move_on_ElementAxis(Point pick, Element element){
        double px = pick.getX();
        double py = pick.getY(); 
		
        // DdL is the dot product of the element direction (second node minus first) with the
        // vector from the first node to the pick.
        double DdL = (element.getsN().GetpX()-element.getfN().GetpX())*
        (px-element.getfN().GetpX())+ (element.getsN().GetpY()-element.getfN().GetpY())*(py-element.getfN().GetpY());
		
        // Dividing by the squared screen length L*ScaleG turns the dot product into the fraction t
        // of the element at the projected point. For example, with nodes (0,0) and (100,0) and
        // L*ScaleG = 100, the pick (40,7) gives 4000/10000 = 0.4.
        DdL =DdL /(element.L*element.L*control.States[control.numberOfModel].ScaleG*control.States[control.numberOfModel].ScaleG);
		
        // dL is the screen distance from the first node to the projected point, here 0.4*100 = 40.
        // It is a square root, so it is never negative.
        double dL =Math.sqrt(DdL*(element.getsN().GetpX()-element.getfN().GetpX())*DdL*(element.getsN().GetpX()-element.getfN().GetpX())+
        DdL*(element.getsN().GetpY()-element.getfN().GetpY())*DdL*(element.getsN().GetpY()-element.getfN().GetpY()));
        // The pick only moves when dL is within element.pL; otherwise it stays where it is. In the
        // example it moves to (40,0).
        if(dL>=0&&dL<=element.pL){
            //move
            pick.move((int)(element.getfN().GetpX()+(DdL*(element.getsN().GetpX()-element.getfN().GetpX()))),
            (int)(element.getfN().GetpY()+(DdL*(element.getsN().GetpY()-element.getfN().GetpY()))));
        }	
    }
    // end of  move_on_ElementAxis	
    
    
     // projects (px, py) on the element axis and moves pick there
     private void move_on_ElementAxis(Point pick, double px, double py, Element element){
        
        // Uses the element's stored direction pXd and pYd as the axis vector, divided by
        // (L*ScaleG)^2 as in the other overload.
        double DdL = element.pXd*(px-element.getfN().GetpX())+ element.pYd*(py-element.getfN().GetpY());
		
        // Unlike the other overload, there is no range check: pick is always placed on the line
        // through the element, so a drag past an end moves the load beyond that node.
        DdL =DdL /(element.L*element.L*control.States[control.numberOfModel].ScaleG*control.States[control.numberOfModel].ScaleG);
		
        //pick
        pick.move((int)(element.getfN().GetpX()+(DdL*element.pXd)), (int)(element.getfN().GetpY()+(DdL*element.pYd)));	
		
    }

    // adds a concentrated load on the node under the mouse
    boolean add_load_on_point(double x, double y)
    {
        // Succeeds only when a node contains the point. The load is then placed exactly at the
        // node centre, so it does not depend on where inside the node the click landed.
        if(point_in_Structure_points(x, y))
        {
            State State = control.States[control.numberOfModel];
            if(NodeFound.SearchNode(x, y))
            {
                x = NodeFound.GetpX();
                y = NodeFound.GetpY();
            }
            Point pp = new Point((int)x, (int)y);
            double ax = 0;
            double ascale = 1;
            double aforce;
            double ascalef;
            // Forces take the model's current force value and scale, and moments (code 4) take the
            // moment value and scale. Each scale is computed from that value if it is still 0.
            if (CLcode != 4)
            {
                aforce = State.CLforce_valueF;
                if (ScaleForce == 0) setscaleF(aforce);
                ascalef = CLscalef;
            }
            else
            {
                aforce = State.CLforce_valueM;
                double oldScaleMoment = ScaleMoment;
                if (ScaleMoment == 0) setscaleM(aforce);
                ascalef = CLscalem;
            }
            // The angle is negated, so a CLangle of -π/2 builds a load at +π/2.
            CLoad_object cl_on = new CLoad_object(pp, aforce, ascalef, -CLangle, CLcode);

            // Case 1 takes precedence when both bits are set. With neither bit set, the load is
            // built but added to no list and no element.
            if ((State.LoadBits & 1)>0)
                cl_on.setLoadCase(1);
            else
            if ((State.LoadBits & 2)>0)
                cl_on.setLoadCase(2);

            // attach the load to the first connected element, otherwise to the node
            if (!NodeFound.GetConnectedElements().isEmpty())
            {
                // A node with elements attaches the load to the first connected element. A free
                // node keeps the load on the node, until transfer_from_node_to_element moves it
                // onto a later element.
                Element element = (Element)NodeFound.GetConnectedElements().elementAt(0);
                cl_on.add_Structure_Element(element);
                if ((State.LoadBits & 1)>0)
                    element.AddConcentratedLoad(cl_on);
                else
                if ((State.LoadBits & 2)>0)
                    element.AddConcentratedLoad2(cl_on);
            }
            else
                cl_on.add_Structure_Node(NodeFound);

            if ((State.LoadBits & 1)>0)
                cloads.add(cl_on);
            else
            if ((State.LoadBits & 2)>0)
                cloads_two.add(cl_on);

            return true;
        }
        return false;
    }

    // adds a concentrated load on the element under the mouse
    boolean add_load_on_element(double x, double y)
    {
        // Used when no node was hit. A click inside an end node snaps to that node; otherwise the
        // point is projected onto the element axis by move_on_ElementAxis.
        if(point_in_Structure_elements(x, y))
        {
            State State = control.States[control.numberOfModel];
            if(ElementFound.getfN().SearchNode(x, y))
            {
                x = ElementFound.getfN().GetpX();
                y = ElementFound.getfN().GetpY();
            }
            else
            if(ElementFound.getsN().SearchNode(x, y))
            {
                x = ElementFound.getsN().GetpX();
                y = ElementFound.getsN().GetpY();
            }
            Point pp = new Point((int)x, (int)y);
            move_on_ElementAxis(pp, ElementFound);
            double ax = 0;
            double ascale = 1;
            double aforce;
            double ascalef;
            if (CLcode != 4)
            {
                aforce = State.CLforce_valueF;
                if (ScaleForce == 0) setscaleF(aforce);
                ascalef = CLscalef;
            }
            else
            {
                aforce = State.CLforce_valueM;
                if (ScaleMoment == 0) setscaleM(aforce);
                ascalef = CLscalem;
            }
            // Built with the same value, scale, angle and code rules as add_load_on_point.
            CLoad_object cl_on = new CLoad_object(pp, aforce, ascalef, -CLangle, CLcode);

            if ((State.LoadBits & 1)>0)
                cl_on.setLoadCase(1);
            else
            if ((State.LoadBits & 2)>0)
                cl_on.setLoadCase(2);

            // The element is set on the load before the load is registered with the element and
            // added to the vector of the active case.
            cl_on.add_Structure_Element(ElementFound);
            if ((State.LoadBits & 1)>0)
            {
                ElementFound.AddConcentratedLoad(cl_on);
                cloads.add(cl_on);
            }
            else
            if ((State.LoadBits & 2)>0)
            {
                ElementFound.AddConcentratedLoad2(cl_on);
                cloads_two.add(cl_on);
            }
            return true;
        }
        return false;
    }

    // attaches a load placed on a free node to the first element connected to that node
    public boolean transfer_from_node_to_element()
    {
        // Attaches a node-only load to the first element now connected to its node. At most one
        // load is handled per call, because the method returns at the first attachment.
        State State = control.States[control.numberOfModel];
        if ((State.LoadBits & 1)>0)
        {
            Enumeration cloads_elem = cloads.elements();
            while (cloads_elem.hasMoreElements())
            {
                CLoad_object cl = (CLoad_object)cloads_elem.nextElement();
                // Loads that already have an element are skipped, and so are node-only loads whose
                // node still has no element.
                if (cl.get_associated_element() == null)
                {
                    Node node = cl.get_associated_node();
                    if (node != null && !node.GetConnectedElements().isEmpty())
                    {
                        Element element = (Element)node.GetConnectedElements().elementAt(0);
                        cl.add_Structure_Element(element);
                        element.AddConcentratedLoad(cl);
                        return true;
                    }
                }
            }
        }
        // Reached only when no case-1 load was moved, or when bit 1 is clear.
        if ((State.LoadBits & 2)>0)
        {
            Enumeration cloads_elem_two = cloads_two.elements();
            while (cloads_elem_two.hasMoreElements())
            {
                CLoad_object cl_two = (CLoad_object)cloads_elem_two.nextElement();
                if (cl_two.get_associated_element() == null)
                {
                    Node node = cl_two.get_associated_node();
                    if (node != null && !node.GetConnectedElements().isEmpty())
                    {
                        Element element = (Element)node.GetConnectedElements().elementAt(0);
                        cl_two.add_Structure_Element(element);
                        element.AddConcentratedLoad2(cl_two);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // moves the selected load to a node or along an element
    boolean load_dragged_on_element(double x, double y)
    {
        // Returns true when the selected load was repositioned.
        boolean moved = false;
        draggedPoint.move((int)x, (int)y);
        State State = control.States[control.numberOfModel];
        // Over a node, a load that has an element jumps to that node's centre. Its element
        // registration stays unchanged, even if the node belongs to another element.
        if (SelectedCLoad.get_associated_element() != null && point_in_Structure_points(x, y))
        {
            double nx = NodeFound.GetpX();
            double ny = NodeFound.GetpY();
            // Moving pickable point 1 is what repositions the load, and compute_Rdistance_fromP1
            // keeps its distance along the element in step.
            SelectedCLoad.get_pickable_Point1().move((int)nx, (int)ny);
            SelectedCLoad.compute_Rdistance_fromP1();
            control.States[control.numberOfModel].LoadChange = true;
            moved = true;
        }
        else
        {
            Element element = SelectedCLoad.get_associated_element();
            boolean onElement = false;
            // Over its own element the load keeps its registration. Over another element it is
            // detached from the old one and registered with ElementFound under the active load
            // case.
            if (element != null && element.SearchElement(x, y))
            {
                onElement = true;
                for (int i = 0; i < control.elements.size(); i++)
                {
                    Element el = (Element)control.elements.elementAt(i);
                    control.elements.indexOf(el);
                }
            }
            else
            if (point_in_Structure_elements(x, y))
            {
                // move the load to the element found under the mouse
                if ((State.LoadBits & 1)>0)
                {
                    if (element != null)
                        element.DeleteConcentratedLoad(control.States[control.numberOfModel], SelectedCLoad);
                    element = ElementFound;
                    element.AddConcentratedLoad(SelectedCLoad);
                    SelectedCLoad.add_Structure_Element(element);
                    onElement = true;
                }
                else
                if ((State.LoadBits & 2)>0)
                {
                    if (element != null)
                        element.DeleteConcentratedLoad2(control.States[control.numberOfModel], SelectedCLoad);
                    element = ElementFound;
                    element.AddConcentratedLoad2(SelectedCLoad);
                    SelectedCLoad.add_Structure_Element(element);
                    onElement = true;
                }
            }
            // Every on-element case ends by projecting the mouse onto the element axis with the
            // unbounded overload.
            if (onElement)
            {
                move_on_ElementAxis(SelectedCLoad.get_pickable_Point1(), x, y, element);
                SelectedCLoad.compute_Rdistance_fromP1();
                control.States[control.numberOfModel].LoadChange = true;
                moved = true;
            }
        }
        // pressedPoint follows the drag, so it always holds the last handled position.
        pressedPoint.move((int)draggedPoint.getX(), (int)draggedPoint.getY());
        return moved;
    }

    // changes the value of the selected load by dragging its end point
    void load_dragged_on_endCLoad(double x, double y)
    {
        // The load computes its new value from the mouse position and is given this manager.
        // LoadChange marks the model's loads as modified.
        SelectedCLoad.change_value_by_mouse((int)x, (int)y, this);
        control.States[control.numberOfModel].LoadChange = true;
    }
	
    /**
     * ScaleForce = Init.factor*Init.NPixelForce/value, so a force equal to the value is drawn
     * about NPixelForce*factor pixels long; for example, factor 1, NPixelForce 50 and value 10
     * give 5 pixels per unit. A value of 0 yields scale 0, which the add methods treat as "compute
     * on next load".
     */
    public void  setscaleF (double ascaleF)
    {
        State  State   =   control.States[control.numberOfModel];
        if (ascaleF != 0)
            ScaleForce = Init.factor *Init.NPixelForce/ascaleF;
        else
            ScaleForce = 0;
        // The new scale is copied to CLscalef for new loads, applied to every existing load by
        // updateScale, and the drawing is repainted.
        CLscalef = ScaleForce;
        updateScale();
        parent.drawingarea(control.numberOfModel).repaint();
    }
    
    /**
     * Same rule for moments, based on Init.NPixelMoment.
     */
    public void  setscaleM (double ascaleM)
    {
        State   State   =   control.States[control.numberOfModel];
        if (ascaleM != 0)
            ScaleMoment = Init.factor * Init.NPixelMoment/ascaleM;
        else
            ScaleMoment = 0;
        CLscalem = ScaleMoment;
        updateScale();
        parent.drawingarea(control.numberOfModel).repaint();
    }
    
    public double  getscaleF (){  return ScaleForce;}
    public double  getscaleM (){  return ScaleMoment;}
    /**
     * Always stores the current force value. Only after a double click on the force button does it
     * also become the default and set the scale.
     */
    public void    setforce_valueF (double  forceF)
    {
        State State = control.States[control.numberOfModel];
        State.CLforce_valueF = forceF;
        
        if(CLdefault_valueF){
            State.CLdefaultF = forceF;
            setscaleF (State.CLforce_valueF);
            CLdefault_valueF = false;
        }
    }
    /**
     * Moment counterpart of setforce_valueF.
     */
    public void    setforce_valueM (double forceM)
    {
        State  State = control.States[control.numberOfModel];
        State.CLforce_valueM = forceM;

        if(CLdefault_valueM){
            State.CLdefaultM = forceM;
            setscaleM( State.CLforce_valueM);
            CLdefault_valueM = false;
        }
    }
    public void    setangle (double angle) {  CLangle = angle;}
    /**
     * Each part runs only if its flag is clear. It restores the current value from the default,
     * resets the angle and zeroes the scale so the next load recomputes it. Setting the flag to
     * true means the next value entered also becomes the default.
     */
    void   set_default_value (){
            State State = control.States[control.numberOfModel];
            if(!CLdefault_valueF){
                CLdefault_valueF = true;
                State.CLforce_valueF = State.CLdefaultF;
                CLangle  =CLdefaultA;
                ScaleForce=0;
            }

            if(!CLdefault_valueM){
                CLdefault_valueM =true;
                State.CLforce_valueM = State.CLdefaultM;
                CLangle  =CLdefaultA;
                ScaleMoment=0;
            }
    }

    //destroyAll
    /////
    public void destroyAll()
    {
        // Only model 0's two load vectors are emptied; other models' vectors are left as they are.
        if (!control.models_cloads[0].isEmpty()) control.models_cloads[0].removeAllElements();
        if (!control.models_cloads_two[0].isEmpty()) control.models_cloads_two[0].removeAllElements();
        set_default_value();

    }
    ///// end of destroyAll

    /////
    // Display the load's parameters inner frame.
    //
    // The point and the size are used for the placing of the parameters
    // inner frame
    //
    public void display_InternalFrame(Object cln, boolean undo,  double x, double y, double dx, double dy)
    {
        // Chooses the frame from the exact runtime class name of cln. A CLoad_object opens its
        // data window; Integer 1 or 2 opens the force or moment default window. Any other object
        // opens nothing.
        State State = control.States[control.numberOfModel];

        //
        //the inner frame
        CLoad_InternalFrame ifr = null;

        if (cln.getClass().getName().equals("CLoad_object"))
        {
            ifr = new ShowCLoad_InternalFrame(this, (CLoad_object)cln, parent);

        }
        else
        if (cln.getClass().getName().equals("java.lang.Integer"))
        {
            // The force window receives the default force, the angle in degrees and code 0. The
            // moment window receives the default moment, angle 0 and code 4.
            Integer lc = (Integer)(cln);
            if (lc.intValue() == 1)
            {
                    ifr = new CLoad_InternalFrame(this, State.CLdefaultF, (CLangle/Math.PI)*180, 0);
            }
            else
            if (lc.intValue() == 2)
            ifr = new CLoad_InternalFrame(this, State.CLdefaultM, 0, 4);
        }

        // When undo is true, the frame keeps its own size and location and x, y, dx and dy are
        // ignored.
        if (ifr != null)
        {
            //set location and size of the inner frame window in the screen
            if (!undo)
            {
                ifr.setSize((int)dx,(int)dy);
                ifr.setLocation((int)x,(int)y);
            }
            //show it
            ifr.setVisible(true);

            //draw it
            parent.desk().add(ifr, new Integer(2));
            // The frame is added to the parent's desktop at layer 2 and the desktop is validated
            // so it appears.
            parent.desk().validate();

        }
    }

    /**
     * Draws loads only when I_Line is 0 and AnalysisType is not 5. A case's list is drawn when its
     * bit or bit 4 is set.
     */
    public void represent(Graphics2D g, int numberOfModel)
    {	
        State		       State      =control.States[numberOfModel];	

        if(State.I_Line == 0  && State.AnalysisType!=5)
                {
                // Iterates over a clone because loads may be removed from the real vector inside
                // the loop, which would otherwise disturb the Enumeration.
                Enumeration cloads_elem= ((Vector)control.models_cloads[numberOfModel].clone()).elements();

                if ((State.LoadBits & 1)>0|| 
                            (State.LoadBits & 4)>0){

                    while (cloads_elem.hasMoreElements())
                        {
                        CLoad_object cl_new = (CLoad_object)cloads_elem.nextElement();

                         // A load is drawn if its element is in the model's element list, or, when
                         // it has no element, if its node is in the node list. A load with neither
                         // is neither drawn nor removed.
                         if (cl_new.get_associated_element() != null)
                        {     
                            // A load whose element or node is no longer in this model is removed
                            // from this model's list instead of being drawn. The second list is treated the
                            // same way below.
                            if (control.models_elements[numberOfModel].contains(cl_new.get_associated_element()))
                            {
                                cl_new.represent(g);
                            }
                            else
                            {
                                control.models_cloads[numberOfModel].remove(cl_new);
                            }
                        }

                         
                        else if (cl_new.get_associated_node() != null)
                                 {
                                     if (control.models_nodes[numberOfModel].contains(cl_new.get_associated_node()))
                                     {
                                         cl_new.represent(g);
                                     }
                                     else
                                     {
                                         control.models_cloads[numberOfModel].remove(cl_new);
                                     }

                                 }   
                    }
                }




                if ((State.LoadBits & 2)>0|| 
                            (State.LoadBits & 4)>0){

                    // Same check for the second load case, removing stale loads from
                    // models_cloads_two.
                    Enumeration cloads_elem_two= ((Vector)control.models_cloads_two[numberOfModel].clone()).elements();

                    while (cloads_elem_two.hasMoreElements())
                        {
                        CLoad_object cl_new_two = (CLoad_object)cloads_elem_two.nextElement();

                        if (cl_new_two.get_associated_element() != null)
                           {     
                               if (control.models_elements[numberOfModel].contains(cl_new_two.get_associated_element()))
                               {
                                   cl_new_two.represent(g);
                               }
                               else
                               {
                                   control.models_cloads_two[numberOfModel].remove(cl_new_two);
                               }
                           }
                         
                        else if (cl_new_two.get_associated_node() != null)
                                 {
                                     if (control.models_nodes[numberOfModel].contains(cl_new_two.get_associated_node()))
                                     {
                                         cl_new_two.represent(g);
                                     }
                                     else
                                     {
                                         control.models_cloads_two[numberOfModel].remove(cl_new_two);

                                     }

                                 }   
                    }
                }


                // reactions
                if (State.reactions == 7)
                {
                        // When State.reactions is 7, each node that has a reaction load has it
                        // drawn. searchValue is then called with the last mouse position and code
                        // 0.
                        Enumeration nodes = control.models_nodes[numberOfModel].elements();
                        while (nodes.hasMoreElements())
                        {
                                CLoad_object reaction = ((Node)nodes        .nextElement()).reaction();
                                if (reaction != null)
                                {
                                        reaction.represent(g);
                                        reaction.searchValue(g, xmouse, ymouse, 0);
                                }
                        }
                }

        }
    }

    // Shows the numeric value of force load, where the mouse it's placed.
    public boolean showValue(Graphics2D g,int numberOfModel){
        // decid is 4 in moment mode and 0 otherwise. The active case is chosen the same way as in
        // the mouse handlers, and the scan stops at the first load whose searchValue returns true.
        State State      =   control.States[numberOfModel];

        if  (State.I_Line==0){
            int decid=0;
            if (control.state.equals(state_value[1]))
                decid=4;
            Enumeration    cloads_elem = control.models_cloads[numberOfModel].elements();

            if ((State.LoadBits & 1)>0)
                cloads_elem   =   control.models_cloads[numberOfModel].elements();
            else
            if ((State.LoadBits & 2)>0)
                cloads_elem   =   control.models_cloads_two[numberOfModel].elements();
            while(cloads_elem.hasMoreElements()){
                CLoad_object  cl  = (CLoad_object)cloads_elem.nextElement();
                if(cl.searchValue(g, xmouse, ymouse, decid))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same scan as showValue, but each load's saveCLoad is called; returns true as soon as one
     * reports a save.
     */
    public boolean saveValue(int numberOfModel){
        State   State   =  control.States[numberOfModel];
        
        if  (State.I_Line==0){
            int decid=0;
            if (control.state.equals(state_value[1])) decid=4;
            Enumeration cloads_elem   =   control.models_cloads[numberOfModel].elements();

            if ((State.LoadBits & 1)>0)
                cloads_elem   =   control.models_cloads[numberOfModel].elements();
            else
            if ((State.LoadBits & 2)>0)
                cloads_elem   =   control.models_cloads_two[numberOfModel].elements();


            while(cloads_elem.hasMoreElements()){
                CLoad_object  cl = (CLoad_object)cloads_elem.nextElement();
                if(cl.saveCLoad(xmouse, ymouse, decid))
                    return true;
            }
    }
        return false;
    }

/**
 * Applies ScaleMoment to moments (code 4) and ScaleForce to every other load in both cases of the
 * current model, then repaints it.
 */
public void updateScale(){

    Enumeration cloads_elem = control.models_cloads[control.numberOfModel].elements();
    while(cloads_elem.hasMoreElements()){
        CLoad_object  cl = (CLoad_object)cloads_elem.nextElement();

        if (cl.code() != 4)
                cl.setscale(ScaleForce);
        else
                cl.setscale(ScaleMoment);
    }

    cloads_elem = control.models_cloads_two[control.numberOfModel].elements();
    while(cloads_elem.hasMoreElements()){
        CLoad_object  cl = (CLoad_object)cloads_elem.nextElement();
        if (cl.code() != 4)
                cl.setscale(ScaleForce);
        else
                cl.setscale(ScaleMoment);
        }
    parent.drawingarea(control.numberOfModel).repaint();
}

    // change the scale of all concentrated loads when zooming
    public void updateForZooming(int modelPosition)
    {
        // get the current state
        State State     = control.States[modelPosition];
        
        // recalculate the scales
        ScaleForce      = control.States[modelPosition].factor*Init.factor*Init.NPixelForce/State.CLdefaultF;
        // The force scale also includes the model's zoom factor and uses the default force rather
        // than the current one. For example, zoom 2, Init.factor 1, NPixelForce 50 and default 10
        // give 10 pixels per unit.
        CLscalef        = ScaleForce;
        // The moment scale omits the model's zoom factor, so moments keep their drawn size while
        // forces grow and shrink with the zoom.
        ScaleMoment     = Init.factor*Init.NPixelMoment/State.CLdefaultM;
        CLscalem        = ScaleMoment;
        
        // apply the new scale to the loads
        Enumeration cloads_elem = control.models_cloads[modelPosition].elements();
        // Here moments (code 4) in both lists receive ScaleMoment and all other loads ScaleForce.
        while(cloads_elem.hasMoreElements())
        {
            CLoad_object  
            cl = (CLoad_object)cloads_elem.nextElement();
            cl.setscale(cl.code() != 4 ? ScaleForce : ScaleMoment);
        }

        cloads_elem = control.models_cloads_two[modelPosition].elements();
        while(cloads_elem.hasMoreElements())
        {
            CLoad_object  
            cl = (CLoad_object)cloads_elem.nextElement();
            cl.setscale(cl.code() != 4 ? ScaleForce : ScaleMoment);
        }
        // repaint the model
        parent.drawingarea(modelPosition).repaint();
    }
    
    /**
     * Any notification from a Zooming observable rescales the loads of control.numberOfModel,
     * whatever model the notification concerned.
     */
    public void update(Observable obs, Object obj)
    {
        // see if an observer sent the zooming message
        if(obs instanceof Zooming)
        {
            // update all the elements zoom values
            updateForZooming(control.numberOfModel);
        }
    }
}
