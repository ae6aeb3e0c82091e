/*
 * Manages distributed loads drawn on the structural elements of the current model. It owns two
 * toolbar toggles, handles canvas mouse and key events to place, pick, drag, resize and delete
 * loads, and paints them. Loads live in two vectors per model, one for load case 1 and one for
 * load case 2, and each DLoad_object points to an Element. Every geometric change is written back
 * into that element with SetDistributedLoad or SetDistributedLoad2, and State.LoadChange is
 * raised. In the current State's LoadBits, bit 1 selects case 1 and bit 2 selects case 2; bit 4
 * blocks editing and makes painting show both cases.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class DLoadManager extends RepresentableAdapter implements ActionListener, MouseListener,Observer{

	/**
	 * Compared with control.which_manager to tell whether this manager is the active one;
	 * actionPerformed stores it there when the placing toggle is switched on.
	 */
	String description = "dloads";
	/**
	 * Index last accepted by set_case.
	 */
	int chosencase=0;
	
	EasyStatics parent;
	/**
	 * icons and flags pair with buttons by index, so the button count follows icons.length (two):
	 * buttons[0] toggles load placing and buttons[1] toggles self-weight.
	 */
	String icons[] = {ProgramStrings.image[21],ProgramStrings.image[37]};
	/**
	 * state_value[0] is the control.state value that means "placing distributed loads";
	 * mouseClickedListener only places or opens loads in this state.
	 */
	String state_value[]={"dload"};
	int[] flags = {Control.Designflags[9],Control.Designflags[10]};
		
	int buttons_width = Init.buttons_width;
	int buttons_height = Init.buttons_height;
	MyJToggleButton[] buttons  = new MyJToggleButton[icons.length];
	
	Control control;
	
	/**
	 * Alternates in add_load_on_element: true means the next click gives the start point, false
	 * means it gives the end point.
	 */
	boolean firstclick = true;
	/**
	 * Set by a double-click on buttons[0]. While set, the next placed load keeps the current
	 * DLangle instead of choosing one from the element's orientation; it is then cleared.
	 */
	boolean twoclicks = false;
	/**
	 * Raw click points; point1 survives from the first click to the second, and both are snapped
	 * onto the element before the load is built.
	 */
	Point point1 = null;
	Point point2 = null;
	Element ElementFound = null;
	Point point = new Point();
	/**
	 * Start as empty vectors until set_case swaps in the model's own vectors, after which they
	 * alias control.models_dloads / models_dloads_two.
	 */
	Vector dloads = new Vector();
	Vector dloads_two = new Vector();
	double p[]=new double[3];
	
	/**
	 * Load grabbed by the last mouse press; the drag methods act on it while one of the move flags
	 * below is set. Release clears the flags but not this reference.
	 */
	DLoad_object SelectedDLoad = null;
	
	boolean pickablePoint1pressed = false;
	boolean pickablePoint2pressed = false;
	/**
	 * Grab modes set by mousePressedListener. At most one is set per press, since its search loop
	 * breaks at the first hit; all are cleared on release.
	 */
	boolean mousepressedonLoad = false;
	boolean movepoint1 = false;
	boolean movepoint2 = false;
	boolean movepoint3 = false;
	
	/**
	 * pressedPoint holds the previous mouse position during a whole-load drag, so each drag event
	 * moves the load only by the delta since the last event.
	 */
	Point draggedPoint = new Point();
	Point pressedPoint = new Point();
	
	/**
	 * Positions of the cross markers drawn by representIcon; assignmentIcon1/2 are 1 while the
	 * matching marker is shown and 0 otherwise.
	 */
	Point assignmentPoint1 = new Point();
	Point assignmentPoint2 = new Point();
	
	public int assignmentIcon1 = 0;
	public int assignmentIcon2 = 0;
	/**
	 * Static, so one line object is shared by every instance and reused for each stroke of a
	 * marker.
	 */
	public static  Line2D.Double assignmentLine = new Line2D.Double();
	
	/**
	 * Last mouse position from a move or drag; key deletion, showValue and saveValue use it
	 * because their events carry no canvas position.
	 */
	double xmouse=0;
	double ymouse=0;
	
	/**
	 * While true, setforce_value also stores the value as the default force and rescales every
	 * load. It is set by the defaults dialog and by set_default_value, and cleared after a placing
	 * click.
	 */
	boolean DLdefault_value = false;
	/**
	 * Default load direction; DLangle is the direction used for the next load and is overwritten
	 * by add_load_on_element unless twoclicks is set.
	 */
	double DLdefault_angle = -Math.PI/2;
	double DLangle = DLdefault_angle;
	
	LeftToolBar leftToolBar;
	
	/**
	 * Builds the buttons, registers this object as their mouse and action listener, adds them to
	 * toolbar group 1, and observes parent.zooming so that update() runs on zoom changes.
	 */
	public DLoadManager(Control control,LeftToolBar leftToolBar,EasyStatics parent){

		super(leftToolBar);
		this.control = control;
		this.parent = parent;
		this.leftToolBar = leftToolBar;
		
		for (int i=0;i<3;i++){
			p[i] = 0;
		}
		
		for (int i=0; i<buttons.length; i++){
			// Each button gets its icon resource, its design flag and the id 5+i.
			buttons[i] = new MyJToggleButton(new ImageIcon(this.getClass().getResource(icons[i])),flags[i],5+i);
			buttons[i].addMouseListener(this);
			buttons[i].addActionListener(this);
		}
		leftToolBar.addButtons(buttons,1);
		parent.zooming.addObserver(this);
	}

	public void set_case(int ccase){
		// Indices from 0 up to numberOfModels inclusive are accepted; anything else leaves the
		// current vectors and chosencase untouched.
		if (ccase >= 0 && ccase <= control.numberOfModels)
		{
			chosencase = ccase;
			dloads = (Vector) control.models_dloads[ccase];
			dloads_two =  (Vector) control.models_dloads_two[ccase];
		}
	}

	public String getName(){
		return "DLoadManager";
	}
	
	public MyJToggleButton[] getButtons(){
		return buttons;
	}
	
	//key handling
	public void addKeyPressed(KeyEvent ev){
		
		//an eixa diathesimo kapoio load den exei na perasei h leitourgia ekei
		if((control.States[control.numberOfModel].LoadBits & 4) <= 0)
		{
			// Delete or Backspace removes the first load of the edited case whose shape contains
			// the last mouse position, not the key event's position. It clears the load from the
			// element first and then from the vector.
			int ktype = ev.getKeyCode();
			if(ktype == KeyEvent.VK_DELETE || ktype == KeyEvent.VK_BACK_SPACE)
			{
				if(control.which_manager.equals(description))
				{
					//LoadCase 1
					if((control.States[control.numberOfModel].LoadBits & 1) > 0)
					{
						// Case 2 is only considered when the case-1 bit is clear, because of the
						// else-if below.
						Enumeration dl = dloads.elements(); 
						DLoad_object DLoad_found = null;
						while(dl.hasMoreElements()){
							DLoad_object temp = (DLoad_object)dl.nextElement();
							if(temp.SearchShape(xmouse,ymouse)){
								DLoad_found = temp;
								Element obj = DLoad_found.get_element();
								if(obj!=null){
									obj.DeleteDistributedLoad();
								}
								break;
							}
						}
						// Removal happens after the loop has stopped at the match, so the
						// enumeration is not advanced over a changed vector.
						if(DLoad_found!=null){
							dloads.removeElement(DLoad_found);
						}
						
					}
					//LoadCase 2
					else if((control.States[control.numberOfModel].LoadBits & 2) > 0)
					{
						Enumeration dl = dloads_two.elements(); 
						DLoad_object DLoad_found = null;
						while(dl.hasMoreElements()){
							DLoad_object temp = (DLoad_object)dl.nextElement();
							if(temp.SearchShape(xmouse,ymouse)){
								DLoad_found = temp;
								Element obj = DLoad_found.get_element();
								if(obj!=null){
									obj.DeleteDistributedLoad2();
								}
								break;
							}
						}
						if(DLoad_found!=null){
							dloads_two.removeElement(DLoad_found);
						}
						
					}
				}			
			}
		}
		else
		{
			// With LoadBits bit 4 set, the key only shows a message and nothing is deleted.
			control.message = ProgramStrings.getMessage(53);
	  			parent.repaintMessagePanel();
		}
	}
	
	//action listener
		public void actionPerformed(ActionEvent ev){
			// In preference mode both buttons are ignored.
			if(!Control.prefMode){
				if(ev.getSource() == buttons[0]){
					if(buttons[0].isSelected()){
						((Model)parent.getRepresentables()[0]).modellOff();//turn  line toggle button off
						// Turns off every other selected toggle of group 1 with doClick, so their
						// own listeners run, except this button and the one at index 7.
						for (int i = 0; i < leftToolBar.ButtonsContainer(1).size(); i++){
							JToggleButton b =(JToggleButton)leftToolBar.ButtonsContainer(1).elementAt(i);
							if ((b != buttons[0]) && (i != 7)){
								if (b.isSelected()){
									b.doClick();
								}
							}
						}
						// Makes this manager active and switches control.state to placing mode.
						control.which_manager = description;
				  		control.state = state_value[0];
				  		control.message = ProgramStrings.getMessage(6);
				  		parent.repaintMessagePanel();
					}
					else{
						// Switching the toggle off restores the default message, manager and
						// state.
						control.message = control.default_message;
				  		control.which_manager = control.default_manager;
				  		parent.repaintMessagePanel();
				  		control.state = control.default_state;
					}
				}
				else if(ev.getSource() == buttons[1])
				{
					 
					// buttons[1] toggles self-weight on the current State and re-runs the solver
					// of the current analysis type.
					State state = control.States[control.numberOfModel];
					if(buttons[1].isSelected()){
						if((control.States[control.numberOfModel].LoadBits & 4) <= 0)
						{
							((Model)parent.getRepresentables()[0]).modellOff();//turn  line toggle button off
							state.SelfWeight = true;
							state.LoadChange=true;//an allazei to gewmetro ana8ewroume oti kati allaje sto statiko wste na ypologistei estw kai ginetai adeio frame
							//re-run the solver that belongs to the current analysis type
							if (state.AnalysisType!=0) {
								// Solver index by AnalysisType: 1→0, 3→2, 4→1, 5→4, 6→3; type 0 is
								// skipped by the if and any other value runs nothing.
								switch (state.AnalysisType) {
								case 1: {
									parent.getSolver()[0].solve();
									break;
								}
								case 3: {
									parent.getSolver()[2].solve();
									break;
								}
								case 4: {
									parent.getSolver()[1].solve();
									break;
								}
								case 5: {
									parent.getSolver()[4].solve();
									break;
								}
								case 6: {
									parent.getSolver()[3].solve();
									break;
								}
								}
							}
							parent.desk().repaint();
							control.message = ProgramStrings.getMessage(7);
							parent.repaintMessagePanel();
						}
						else
						{
							// Editing is locked, so the selection is undone. setSelected does not
							// fire an ActionEvent, so this does not re-enter the handler.
							control.message = ProgramStrings.getMessage(51);
				  			parent.repaintMessagePanel();
				  			buttons[1].setSelected(false);
						}

					}
					else if((control.States[control.numberOfModel].LoadBits & 4) <= 0)
					{
						// Self-weight off also sends control back to the default manager and
						// state.
						state.SelfWeight = false;
						state.LoadChange=true;//an allazei to gewmetro ana8ewroume oti kati allaje sto statiko wste na ypologistei estw kai ginetai adeio frame
						//re-run the solver that belongs to the current analysis type
						if (state.AnalysisType!=0) {
							switch (state.AnalysisType) {
							case 1: {
								parent.getSolver()[0].solve();
								break;
							}
							case 3: {
								parent.getSolver()[2].solve();
								break;
							}
							case 4: {
								parent.getSolver()[1].solve();
								break;
							}
							case 5: {
								parent.getSolver()[4].solve();
								break;
							}
							case 6: {
								parent.getSolver()[3].solve();
								break;
							}
							}
						}
						control.message = ProgramStrings.getMessage(8);
			  			parent.repaintMessagePanel();
			  			control.which_manager = control.default_manager;
				  		control.state = control.default_state;
						parent.desk().repaint();
					}
					else{
						// Locked: the toggle is put back on, so self-weight stays as it was.
						control.message = ProgramStrings.getMessage(51);
			  			parent.repaintMessagePanel();
			  			buttons[1].setSelected(true);
					}
				}

			}
		}

		public void mousePressed(MouseEvent ev){
			
		}
		
		public void mouseClicked(MouseEvent ev){
			if(!Control.prefMode){
				State state = (State)control.States[control.numberOfModel];
				if(ev.getSource() == buttons[0]){
					// A double-click on the placing button opens the defaults dialog and puts
					// setforce_value into defaults mode.
					if(ev.getClickCount() > 1){
						twoclicks = true;
						////allagi times gia epanafora synarthsewn default values
						DLdefault_value = true;
			  			// Integer 1 selects the defaults frame in display_InternalFrame;
			  			// small=true keeps the frame's own size and position.
			  			display_InternalFrame(new Integer(1),true,0,0,0,0);
					}					
				}
			}
		}
		
   		public void mouseExited(MouseEvent ev){
   		}
   		
   		public void mouseEntered(MouseEvent ev){
   		}
   		
   		public void mouseReleased(MouseEvent ev){
   		}
	
	
	
	/**
	 * Canvas click handler. While lines are being created it carries existing loads over to split
	 * elements; in placing mode it opens or places loads.
	 */
	public void mouseClickedListener(MouseEvent ev){
		
		State state = control.States[control.numberOfModel];
		if(control.state.equals("create_line")){
			transferDLoads(ev);//transfer the diluted Load objects to the element children
		}
		// Only acts in placing mode with I_Line==0.
		if(control.state.equals(state_value[0])&& state.I_Line==0){
			if(ev.getClickCount() == 2){
				// Starts with case 1; when the case-2 bit is set it overrides, so case 2 wins if
				// both bits are set.
				Enumeration dl = dloads.elements(); 
				if((control.States[control.numberOfModel].LoadBits & 1) > 0)//LoadCase1
					dl = dloads.elements(); 
				if((control.States[control.numberOfModel].LoadBits & 2) > 0)//LoadCase2
					dl = dloads_two.elements(); 
				while(dl.hasMoreElements()){
					DLoad_object temp = (DLoad_object)dl.nextElement();
					if(temp.SearchShape(ev.getX(),ev.getY())){
						// No break, so a dialog opens for every load whose shape contains the
						// click.
						display_InternalFrame(temp,true,0,0,0,0);
					}
				}				
			}
			else if(ev.getClickCount() == 1)
			{
				if((control.States[control.numberOfModel].LoadBits & 4) <= 0)
				{			
					// saveValue runs on loads under the last mouse position before the click is
					// passed to add_load_on_element as a placing point.
					saveValue(control.numberOfModel);
					add_load_on_element(ev.getX(),ev.getY());
					// Ends defaults mode, so a later setforce_value only changes the current
					// force.
					DLdefault_value = false;
				}
				else
				{
					control.message = ProgramStrings.getMessage(51);
		  			parent.repaintMessagePanel();
				}
			}
		}
		
	}
	
	/**
	 * Hover handling: each load of the edited case gets numberIcon 1, 2 or 3 when the mouse is on
	 * its start, end or middle handle, 4 when it is on its shape, and 0 otherwise, checked in that
	 * order.
	 */
	public void mouseMovedListener(MouseEvent ev){
		State state = control.States[control.numberOfModel];
		if((control.States[control.numberOfModel].LoadBits & 4) <= 0)
		{
			if(state.I_Line==0){
				xmouse = ev.getX();
				ymouse = ev.getY();
				
				if(control.state.equals(state_value[0]))
					if(assignmentIcon1 == 1 &&  assignmentIcon2 == 1){
						assignmentIcon1 = 0;
						assignmentIcon2 = 0;
					}
				if(control.which_manager.equals(description)){
					boolean found = false;
					Enumeration dl = dloads.elements(); 
					if((control.States[control.numberOfModel].LoadBits & 1) > 0)//LoadCase1
						dl = dloads.elements(); 
					if((control.States[control.numberOfModel].LoadBits & 2) > 0)//LoadCase2
						dl = dloads_two.elements(); 
					while(dl.hasMoreElements()){
						DLoad_object temp = (DLoad_object)dl.nextElement();

						if(control.which_manager.equals(description)){
							{
								if(temp.SearchPickablePoint1(ev.getX(),ev.getY())){
									temp.numberIcon = 1;//point1
									found = true;
								}
								else if(temp.SearchPickablePoint2(ev.getX(),ev.getY())){
									temp.numberIcon = 2;//point2
									found = true;
								}
								else if(temp.SearchPickablePoint3(ev.getX(),ev.getY())){
									temp.numberIcon = 3;//point3
									found = true;
								}
								else if(temp.SearchShape(ev.getX(),ev.getY())){
									temp.numberIcon = 4;//shape
									found = true;
								}
								else{
									if(temp.numberIcon!=0)
										temp.numberIcon = 0;
								}
							}
						}

					}
				}

			}
		}
	}
	
	/**
	 * Starts a grab only when none is in progress. The first load in vector order that is hit
	 * wins, and on that load a handle beats the shape.
	 */
	public void mousePressedListener(MouseEvent ev){
		
		State state = control.States[control.numberOfModel];
		if((control.States[control.numberOfModel].LoadBits & 4) <= 0)
		{
			if(state.I_Line==0){
				if(control.which_manager.equals(description))
				{//if selected
					if(!movepoint1&&!movepoint2&&!mousepressedonLoad&&!movepoint3){
						Enumeration dl = dloads.elements(); 
						if((control.States[control.numberOfModel].LoadBits & 1) > 0)//LoadCase1
							dl = dloads.elements(); 
						if((control.States[control.numberOfModel].LoadBits & 2) > 0)//LoadCase2
							dl = dloads_two.elements(); 
						while(dl.hasMoreElements()){
							DLoad_object temp = (DLoad_object)dl.nextElement();
							if(temp.SearchPickablePoint1(ev.getX(),ev.getY())){
								movepoint1=true;
								pressedPoint.move(ev.getX(),ev.getY());
								SelectedDLoad = temp;
								break;
							}
							else if(temp.SearchPickablePoint2(ev.getX(),ev.getY())){
								movepoint2=true;
								pressedPoint.move(ev.getX(),ev.getY());
								SelectedDLoad = temp;
								break;
							}
							else if(temp.SearchPickablePoint3(ev.getX(),ev.getY())){
								movepoint3=true;
								pressedPoint.move(ev.getX(),ev.getY());
								SelectedDLoad = temp;
								break;
							}
							else if(temp.SearchShape(ev.getX(),ev.getY())){
								mousepressedonLoad = true;
								pressedPoint.move(ev.getX(),ev.getY());
								SelectedDLoad = temp;
								break;
							}
							
						}						
					}
					
				}
			}
		}
		else{
			// Editing is locked (bit 4): the press only shows a message.
			control.message = ProgramStrings.getMessage(52);
   			parent.repaintMessagePanel();
		}
	}
	
	/**
	 * Updates xmouse/ymouse and applies the grab mode chosen at press time.
	 */
	public void mouseDraggedListener(MouseEvent ev){
		State state = control.States[control.numberOfModel];
		if((control.States[control.numberOfModel].LoadBits & 4) <= 0)
		{
			if(state.I_Line==0){
				xmouse = ev.getX();
				ymouse = ev.getY();
				
				if(control.which_manager.equals(description))//if selected
				{
					if(movepoint1){
						load_dragged_on_startDLoad(ev.getX(),ev.getY());
					}
					if(movepoint2){
						load_dragged_on_endDLoad(ev.getX(),ev.getY());
					}
					// The middle-handle and whole-load drags are exclusive through else-if; since
					// a press sets only one flag, one action runs per event.
					if(movepoint3){
						load_dragged_on_midDLoad(ev.getX(),ev.getY());
					}
					else if(mousepressedonLoad){
						load_dragged_on_element(ev.getX(),ev.getY());
					}
				}
			}
			
		}
		else{
			control.message = ProgramStrings.getMessage(52);
   			parent.repaintMessagePanel();
		}
		
	}
	
	/**
	 * Ends any grab and hides the markers if the end marker is showing; it only does so while this
	 * manager is active.
	 */
	public void mouseReleasedListener(MouseEvent ev){
		State state = control.States[control.numberOfModel];
		if(state.I_Line==0){
			if(control.which_manager.equals(description))
			{
				mousepressedonLoad = false;
				movepoint1 = false;
				movepoint2 = false;
				movepoint3 = false;
				if(assignmentIcon2 == 1){
					assignmentIcon1 = 0;
					assignmentIcon2 = 0;
				}
			}
		}
	}
	
	//moves the diluted loads of the divided elements onto their two sub-elements
	boolean transferDLoads(MouseEvent ev){
		// For each element that was split, moves its case-1 and case-2 loads onto its two
		// sub-elements. This only happens when the event's modifiers are neither exactly
		// BUTTON2_MASK nor exactly BUTTON3_MASK.
		State state = control.States[control.numberOfModel];
		if(ev.getModifiers()!=InputEvent.BUTTON2_MASK && ev.getModifiers()!=InputEvent.BUTTON3_MASK){
			Enumeration e =control.dividedElements.elements();
			while(e.hasMoreElements()){
				Element el = (Element)e.nextElement();
				
				if(el.DistributedLoad){
					// ap, bp and rdistanceShearingPoint() are fractions of el.L, as the rescaling
					// by el.L over a sub-element length shows. A load lying wholly before the
					// split goes to the first sub-element. Example: L=10, split 0.4, first length
					// 4, load 0.1–0.3 becomes 0.25–0.75.
					if(el.ap<el.rdistanceShearingPoint()&&el.bp<=el.rdistanceShearingPoint()){
						el.FirstIntElement().SetDistributedLoad(el.px,el.py,el.ap*el.L/el.FirstIntElement().L, el.bp*el.L/el.FirstIntElement().L);
						Enumeration dl=dloads.elements();
						while(dl.hasMoreElements()){
							DLoad_object obj=(DLoad_object)dl.nextElement();
							if(obj.get_element()==el){
								obj.set_element(el.FirstIntElement());
								obj.computeRdistance_of_P1();
								obj.computeRdistance_of_P2();
								control.States[control.numberOfModel].LoadChange=true;
								break;
							}
						}
						
					}
					else if(el.ap>=el.rdistanceShearingPoint()&&el.bp>el.rdistanceShearingPoint()){
						// A load wholly after the split is shifted by the split fraction and
						// rescaled. Example: L=10, split 0.4, second length 6, load 0.5–0.7
						// becomes about 0.167–0.5.
						el.SecondIntElement().SetDistributedLoad(el.px,el.py,(el.ap-el.rdistanceShearingPoint())*el.L/el.SecondIntElement().L, (el.bp-el.rdistanceShearingPoint())*el.L/el.SecondIntElement().L);
						Enumeration dl=dloads.elements();
						while(dl.hasMoreElements()){
							DLoad_object obj=(DLoad_object)dl.nextElement();
							if(obj.get_element()==el){
								obj.set_element(el.SecondIntElement());
								obj.computeRdistance_of_P1();
								obj.computeRdistance_of_P2();
								control.States[control.numberOfModel].LoadChange=true;
								break;
							}
						}
						
					}
					else if(el.ap<el.rdistanceShearingPoint()&&el.bp>el.rdistanceShearingPoint()){
						// A load straddling the split is cut in two. The first part runs from its
						// start to 1 and the second part from 0 onward. Example: L=10, split 0.4,
						// lengths 4 and 6, load 0.2–0.7 becomes 0.5–1 on the first and 0–0.5 on
						// the second.
						el.FirstIntElement().SetDistributedLoad(el.px,el.py,el.ap*el.L/el.FirstIntElement().L, 1);
						el.SecondIntElement().SetDistributedLoad(el.px,el.py,0, (el.bp-el.rdistanceShearingPoint())*el.L/el.SecondIntElement().L);
						Enumeration dl=dloads.elements();
						while(dl.hasMoreElements()){
							DLoad_object obj=(DLoad_object)dl.nextElement();
							if(obj.get_element()==el){
								// Screen end points are found by walking from the sub-element's
								// first node along its direction vector (pXd, pYd) by the
								// fractions ap and bp.
								int xert = (int)(el.FirstIntElement().pX1 + el.FirstIntElement().pXd * el.FirstIntElement().ap);//point1 of diluted load
								int yert =(int)(el.FirstIntElement().pY1 + el.FirstIntElement().pYd * el.FirstIntElement().ap);	
								int xertB = (int)(el.FirstIntElement().pX1 + el.FirstIntElement().pXd * el.FirstIntElement().bp);//point2 of diluted load
								int yertB =(int)(el.FirstIntElement().pY1 + el.FirstIntElement().pYd * el.FirstIntElement().bp);
								// Both new drawn loads copy the old one's scaled value, scale and
								// angle; the old drawn load is then removed from the vector.
								DLoad_object dloadAP = new DLoad_object(new Point(xert,yert),new Point(xertB,yertB),el.FirstIntElement(),obj.scaled_value(),obj.get_scale(),obj.angle());
								dloadAP.setLoadCase(1);
								dloads.add(dloadAP);
								int x1 = (int)(el.SecondIntElement().pX1 + el.SecondIntElement().pXd * el.SecondIntElement().ap);//point1 of diluted load
								int y1 =(int)(el.SecondIntElement().pY1 + el.SecondIntElement().pYd * el.SecondIntElement().ap);	
								int x1B = (int)(el.SecondIntElement().pX1 + el.SecondIntElement().pXd * el.SecondIntElement().bp);//point2 of diluted load
								int y1B =(int)(el.SecondIntElement().pY1 + el.SecondIntElement().pYd * el.SecondIntElement().bp);
								DLoad_object dloadBP = new DLoad_object(new Point(x1,y1),new Point(x1B,y1B),el.SecondIntElement(),obj.scaled_value(),obj.get_scale(),obj.angle());
								dloadBP.setLoadCase(1);
								dloads.add(dloadBP);
								dloads.remove(obj);
							}
						}
					}
				}
				if(el.DistributedLoad_2){
					//LoadCase2
					if(el.ap2<el.rdistanceShearingPoint()&&el.bp2<=el.rdistanceShearingPoint()){
						// Same three cases for load case 2, using ap2/bp2 and dloads_two.
						el.FirstIntElement().SetDistributedLoad2(el.px2,el.py2,el.ap2*el.L/el.FirstIntElement().L, el.bp2*el.L/el.FirstIntElement().L);
						Enumeration dl=dloads_two.elements();
						while(dl.hasMoreElements()){
							DLoad_object obj=(DLoad_object)dl.nextElement();
							if(obj.get_element()==el){
								obj.set_element(el.FirstIntElement());
								obj.computeRdistance_of_P1();
								obj.computeRdistance_of_P2();
								control.States[control.numberOfModel].LoadChange=true;
								break;
							}
						}
						
					}
					else if(el.ap2>=el.rdistanceShearingPoint()&&el.bp2>el.rdistanceShearingPoint()){
						el.SecondIntElement().SetDistributedLoad2(el.px2,el.py2,(el.ap2-el.rdistanceShearingPoint())*el.L/el.SecondIntElement().L, (el.bp2-el.rdistanceShearingPoint())*el.L/el.SecondIntElement().L);
						Enumeration dl=dloads_two.elements();
						while(dl.hasMoreElements()){
							DLoad_object obj=(DLoad_object)dl.nextElement();
							if(obj.get_element()==el){
								obj.set_element(el.SecondIntElement());
								obj.computeRdistance_of_P1();
								obj.computeRdistance_of_P2();
								control.States[control.numberOfModel].LoadChange=true;
								break;
							}
						}
					}
					else if(el.ap2<el.rdistanceShearingPoint()&&el.bp2>el.rdistanceShearingPoint()){
						el.FirstIntElement().SetDistributedLoad2(el.px2,el.py2,el.ap2*el.L/el.FirstIntElement().L, 1);
						el.SecondIntElement().SetDistributedLoad2(el.px2,el.py2,0, (el.bp2-el.rdistanceShearingPoint())*el.L/el.SecondIntElement().L);
						Enumeration dl=dloads_two.elements();
						while(dl.hasMoreElements()){
							DLoad_object obj=(DLoad_object)dl.nextElement();
							if(obj.get_element()==el){
								int xert = (int)(el.FirstIntElement().pX1 + el.FirstIntElement().pXd * el.FirstIntElement().ap2);//point1 of diluted load
								int yert =(int)(el.FirstIntElement().pY1 + el.FirstIntElement().pYd * el.FirstIntElement().ap2);	
								int xertB = (int)(el.FirstIntElement().pX1 + el.FirstIntElement().pXd * el.FirstIntElement().bp2);//point2 of diluted load
								int yertB =(int)(el.FirstIntElement().pY1 + el.FirstIntElement().pYd * el.FirstIntElement().bp2);
								DLoad_object dloadAP = new DLoad_object(new Point(xert,yert),new Point(xertB,yertB),el.FirstIntElement(),obj.scaled_value(),obj.get_scale(),obj.angle());
								dloadAP.setLoadCase(2);
								dloads_two.add(dloadAP);
								int x1 = (int)(el.SecondIntElement().pX1 + el.SecondIntElement().pXd * el.SecondIntElement().ap2);//point1 of diluted load
								int y1 =(int)(el.SecondIntElement().pY1 + el.SecondIntElement().pYd * el.SecondIntElement().ap2);	
								int x1B = (int)(el.SecondIntElement().pX1 + el.SecondIntElement().pXd * el.SecondIntElement().bp2);//point2 of diluted load
								int y1B =(int)(el.SecondIntElement().pY1 + el.SecondIntElement().pYd * el.SecondIntElement().bp2);
								DLoad_object dloadBP = new DLoad_object(new Point(x1,y1),new Point(x1B,y1B),el.SecondIntElement(),obj.scaled_value(),obj.get_scale(),obj.angle());
								dloadBP.setLoadCase(2);
								dloads_two.add(dloadBP);
								dloads_two.remove(obj);
							}
						}
					}
				}
				
			}
		}
		// Always returns false.
		return false;
	}
	
	/**
	 * Returns the first element, in control.elements order, whose body or either end node contains
	 * the point, or null if there is none.
	 */
	Element point_in_Structure_elements(double x,double y){
		
		Enumeration e = control.elements.elements();
		Element result =null;
		
		while(e.hasMoreElements()){
			Element el = (Element)e.nextElement();
			if(el.SearchElement(x,y)||(el.getfN().SearchNode(x,y)) || el.getsN().SearchNode(x,y)){
				result =el;
				break;
			}
		}
		return result;
		
	}
	
	/**
	 * Like the one-point version, but the element must contain both points, so a load cannot span
	 * two elements.
	 */
	Element point_in_Structure_elements(double x,double y,double x2,double y2){
		
		Enumeration e = control.elements.elements();
		Element result =null;
		
		while(e.hasMoreElements()){
			Element el = (Element)e.nextElement();
			if((el.SearchElement(x,y)||(el.getfN().SearchNode(x,y)) || el.getsN().SearchNode(x,y))
			   &&(el.SearchElement(x2,y2)||(el.getfN().SearchNode(x2,y2)) || el.getsN().SearchNode(x2,y2))){
				result =el;
				break;
			}
		}
		return result;
		
	}
	
	/**
	 * Projects p perpendicularly onto the line through the element's nodes and assumes the screen
	 * length is L*ScaleG. rd is the dot product of (p - node1) with (node2 - node1) over that
	 * length squared. Example: nodes (0,0),(100,0), L*ScaleG=100, p=(30,12) gives rd=0.3 and p
	 * becomes (30,0). rd is not clamped to 0..1 and the result is truncated to int.
	 */
	private void move_on_ElementAxis(Point p,Element el){
		
		double x = p.getX();
		double y = p.getY();
		double x1 = el.getfN().GetpX();
		double y1 = el.getfN().GetpY();
		double x2 = el.getsN().GetpX();
		double y2 = el.getsN().GetpY();
		
		double rd =(x1-x)*(x1-x2)+(y1-y)*(y1-y2);
		
		rd=rd/(el.L * el.L * control.States[control.numberOfModel].ScaleG * control.States[control.numberOfModel].ScaleG);
		
		x = x1 + rd * (x2-x1);
		y = y1 + rd * (y2-y1);
		
		p.move((int)x,(int)y);
	}
	
	/**
	 * Snaps p onto the first node if the node's hit test accepts it, otherwise onto the second; it
	 * returns whether either snap happened.
	 */
	private boolean pointOnNode(Element el,Point p){
		if(el.getfN().SearchNode(p.getX(),p.getY())){
			p.move((int)el.getfN().GetpX(),(int)el.getfN().GetpY());
			return true;
		}
		else if(el.getsN().SearchNode(p.getX(),p.getY())){
			p.move((int)el.getsN().GetpX(),(int)el.getsN().GetpY());
			return true;
		}
		return false;
	}
	
	/**
	 * Two-click placement. The first click always uses up firstclick, even off any element; a
	 * marker is shown only when it lands on one.
	 */
	public void add_load_on_element(double x,double y){
		if(firstclick){
			firstclick=false;
			point1 = new Point((int)x,(int)y);
			Element el = point_in_Structure_elements(point1.getX(),point1.getY());
			if(el!=null){
				assignmentIcon1 = 1;
				assignmentPoint1.move((int)x,(int)y);
				if(!pointOnNode(el,assignmentPoint1))
					move_on_ElementAxis(assignmentPoint1,el);
			}
		}
		else{
			// The second click needs an element containing both points; otherwise no load is made
			// and the first marker is hidden.
			State state = (State)control.States[control.numberOfModel];
			firstclick=true;
			point2 = new Point((int)x,(int)y);
			Element el = point_in_Structure_elements(point2.getX(),point2.getY(),point1.getX(),point1.getY());
			if(el!=null){
				if(!twoclicks){
					// Automatic direction: an element running more horizontally than vertically
					// (|pXd| >= |pYd|) gets -PI/2, otherwise 0.
					if(Math.abs(el.pXd)>=Math.abs(el.pYd))
						DLangle = -Math.PI/2;
					else
					{
						DLangle = 0;
					}
				}
				else
					twoclicks = false;
				// Each end snaps to a node when it is on one, else onto the element axis.
				if(!pointOnNode(el,point1))		
					move_on_ElementAxis(point1,el);
				if(!pointOnNode(el,point2))		
					move_on_ElementAxis(point2,el);
		
				assignmentIcon2 = 1;
				assignmentPoint2.move((int)point2.getX(),(int)point2.getY());
				
				// The drawn load gets force*DLscale as its size and -DLangle as its angle. The
				// element gets the force components: for DLangle=-PI/2 and force 10, px=0 and
				// py=-10.
				DLoad_object dlExample = new DLoad_object(point1,point2,el,state.DLforce_value*state.DLscale,state.DLscale,-DLangle);
				if((control.States[control.numberOfModel].LoadBits & 1) > 0)//LoadCase1
				{
					// Only one load per element per case: if the element already carries one,
					// dlExample is dropped and nothing changes.
					if( !el.DistributedLoad){
						dloads.add(dlExample);
						el.SetDistributedLoad(state.DLforce_value*Math.cos(DLangle),state.DLforce_value*Math.sin(DLangle),dlExample.Rdistance_of_P1(),dlExample.Rdistance_of_P2());
						dlExample.setLoadCase(1);
					}
				}
				else if((control.States[control.numberOfModel].LoadBits & 2) > 0)//LoadCase2
				{
					if( !el.DistributedLoad_2){
						dloads_two.add(dlExample);
						el.SetDistributedLoad2(state.DLforce_value*Math.cos(DLangle),state.DLforce_value*Math.sin(DLangle),dlExample.Rdistance_of_P1(),dlExample.Rdistance_of_P2());
						dlExample.setLoadCase(2);
					}
				}

			}
			else{
				assignmentIcon1 = 0;
			}
		}
	}
	
	/**
	 * Drags a whole load along its element by the mouse movement since pressedPoint; it returns
	 * true only when the load moved.
	 */
	boolean load_dragged_on_element(double x,double y){
		
		State state = (State)control.States[control.numberOfModel];
		boolean result = false;
		
		draggedPoint.move((int)x,(int)y);
		
		double xd = draggedPoint.getX() - pressedPoint.getX();
		double yd = draggedPoint.getY() - pressedPoint.getY();
		
		Element el = SelectedDLoad.get_element();
		
		// Projects the mouse delta onto the element's unit direction (pXd, pYd)/(L*ScaleG).
		// Example: pXd=100, pYd=0, L*ScaleG=100 and a delta of (5,3) gives rd=5; the shift is then
		// (rd*cos, -rd*sin).
		double rd = xd * el.pXd + yd * el.pYd;
		rd = rd / (el.L * control.States[control.numberOfModel].ScaleG);
		
		double p1x = SelectedDLoad.get_pickable_Point1().getX() + rd * el.cos;
		double p1y = SelectedDLoad.get_pickable_Point1().getY() - rd * el.sin;
		double p2x = SelectedDLoad.get_pickable_Point2().getX() + rd * el.cos;
		double p2y = SelectedDLoad.get_pickable_Point2().getY() - rd * el.sin;
		
		// The move is applied only if both new ends are still on the element; otherwise the load
		// stays put.
		if((el!=null) && el.SearchElement(p1x,p1y) && el.SearchElement(p2x,p2y)){
			
			SelectedDLoad.get_pickable_Point1().move((int)p1x,(int)p1y);
			SelectedDLoad.get_pickable_Point2().move((int)p2x,(int)p2y);
			
			move_on_ElementAxis(SelectedDLoad.get_pickable_Point1(),el);
			move_on_ElementAxis(SelectedDLoad.get_pickable_Point2(),el);
		
			SelectedDLoad.computeRdistance_of_P1();
			SelectedDLoad.computeRdistance_of_P2();
			
			setElementLoad(el, state);
            control.States[control.numberOfModel].LoadChange=true;//an allazei to gewmetro ana8ewroume oti kati allaje sto statiko wste na ypologistei estw kai ginetai adeio frame
			result = true;
		}
		
		// Advanced in every case, so a refused step is discarded rather than building up.
		pressedPoint.move((int)draggedPoint.getX(),(int)draggedPoint.getY());
		
		return result;
	}
	
	/**
	 * Gives el the selected load in the load case being edited. The force is recovered as
	 * scaled_value()/DLscale, so the element stays in sync with the drawn size.
	 */
	void setElementLoad(Element el, State state){
		// Case 2 is written only when the case-1 bit is clear. If angle() returns the angle given
		// at construction (-DLangle from add_load_on_element), cos(angle) and sin(-angle) give the
		// same components that were set there.
		if((control.States[control.numberOfModel].LoadBits & 1) > 0)//LoadCase1
			el.SetDistributedLoad(SelectedDLoad.scaled_value()/state.DLscale*Math.cos(SelectedDLoad.angle()),SelectedDLoad.scaled_value()/state.DLscale*Math.sin(-SelectedDLoad.angle()),SelectedDLoad.Rdistance_of_P1(),SelectedDLoad.Rdistance_of_P2());
		else if((control.States[control.numberOfModel].LoadBits & 2) > 0)//LoadCase2
			el.SetDistributedLoad2(SelectedDLoad.scaled_value()/state.DLscale*Math.cos(SelectedDLoad.angle()),SelectedDLoad.scaled_value()/state.DLscale*Math.sin(-SelectedDLoad.angle()),SelectedDLoad.Rdistance_of_P1(),SelectedDLoad.Rdistance_of_P2());
	}

	/**
	 * The middle handle changes the load's value through DLoad_object.change_value_by_mouse; this
	 * method only raises LoadChange.
	 */
	void load_dragged_on_midDLoad(double x, double y){
		if(SelectedDLoad!=null){
			SelectedDLoad.change_value_by_mouse((int)x ,(int)y,this);
	  		control.States[control.numberOfModel].LoadChange=true;//an allazei to gewmetro ana8ewroume oti kati allaje sto statiko wste na ypologistei estw kai ginetai adeio frame
		}

	}
	
	/**
	 * Moves the start handle only while the mouse is on the element. setLocation rounds the
	 * doubles, and the point is then snapped to a node or the axis before the element is updated.
	 */
	void load_dragged_on_startDLoad(double x, double y){
		if(SelectedDLoad!=null){
			State state = control.States[control.numberOfModel]; 
			if(SelectedDLoad.get_element().SearchElement(x,y)){
				SelectedDLoad.get_pickable_Point1().setLocation(x,y);
				if(!pointOnNode(SelectedDLoad.get_element(),SelectedDLoad.get_pickable_Point1()))
					move_on_ElementAxis(SelectedDLoad.get_pickable_Point1(),SelectedDLoad.get_element());
				SelectedDLoad.computeRdistance_of_P1();
				setElementLoad(SelectedDLoad.get_element(), state);
			  	control.States[control.numberOfModel].LoadChange=true;//an allazei to gewmetro ana8ewroume oti kati allaje sto statiko wste na ypologistei estw kai ginetai adeio frame
			}
		}
	}
	
	/**
	 * Same as the start handle, for the end point.
	 */
	void load_dragged_on_endDLoad(double x, double y){
		if(SelectedDLoad!=null){
			State state = control.States[control.numberOfModel]; 
			if(SelectedDLoad.get_element().SearchElement(x,y)){
				SelectedDLoad.get_pickable_Point2().setLocation(x,y);
				if(!pointOnNode(SelectedDLoad.get_element(),SelectedDLoad.get_pickable_Point2()))
					move_on_ElementAxis(SelectedDLoad.get_pickable_Point2(),SelectedDLoad.get_element());
				SelectedDLoad.computeRdistance_of_P2();
				setElementLoad(SelectedDLoad.get_element(), state);
	  			control.States[control.numberOfModel].LoadChange=true;//an allazei to gewmetro ana8ewroume oti kati allaje sto statiko wste na ypologistei estw kai ginetai adeio frame
			}
		}
	}
	
	public void setscale(double s){
		State state = control.States[control.numberOfModel]; 
		// A zero scale is ignored; setElementLoad divides by DLscale.
		if(s!=0){
			state.DLscale=s;
		}
	}
	
	/**
	 * Always sets the current force. In defaults mode it also stores the default and sets the
	 * scale so that force is drawn at Init.DLoadHeight: a height of 40 and force 20 give scale 2.
	 * A zero force skips the scale, but the loads are still rescaled.
	 */
	public void setforce_value(double el){
		State state = control.States[control.numberOfModel]; 
		state.DLforce_value = el;
		if(DLdefault_value){
			state.DLdefault_force_value = el;
			if(el!=0){
				state.DLscale=Init.DLoadHeight/state.DLforce_value;
			}
			updateScale();
			parent.drawingarea(control.numberOfModel).repaint();
			DLdefault_value=false;
		}
	}
	
	public void setangle(double a){
		DLangle = a;
	}
	
	/**
	 * Only acts outside defaults mode. It restores the default force and angle and the matching
	 * scale, and leaves defaults mode on.
	 */
	void set_default_value(){
		State state = control.States[control.numberOfModel]; 
		if(!DLdefault_value){
			DLdefault_value=true;
			state.DLforce_value = state.DLdefault_force_value;
			DLangle = DLdefault_angle;
			state.DLscale = Init.DLoadHeight/state.DLforce_value;
		}
	}
	
	/**
	 * Empties the current model's vectors in place rather than replacing them, so dloads and
	 * dloads_two, which alias them after set_case, empty too.
	 */
	public void destroyAll(){
		if(!control.models_dloads[control.numberOfModel].isEmpty())
		{
			control.models_dloads[control.numberOfModel].removeAllElements();
		}
		if(!control.models_dloads_two[control.numberOfModel].isEmpty())
		{
			control.models_dloads_two[control.numberOfModel].removeAllElements();
		}
		set_default_value();
	}
	
	/**
	 * Picks the frame by runtime class name. A DLoad_object opens its edit frame; Integer 1 opens
	 * the defaults frame with DLangle in degrees (-PI/2 gives -90). Size and position are applied
	 * only when small is false, and the frame is added at desktop layer 2.
	 */
	public void display_InternalFrame(Object object,boolean small,double xPos,double yPos,double w,double h){
		DLoad_InternalFrame iframe=null;
		if(object.getClass().getName().equals("DLoad_object")){
			iframe =new ShowDLoad_InternalFrame(this,(DLoad_object)object,parent);
		}
		else{
			if(object.getClass().getName().equals("java.lang.Integer")){
				if(((Integer)object).intValue()==1){
					State state = control.States[control.numberOfModel]; 
					iframe =new DLoad_InternalFrame(this,state.DLdefault_force_value,DLangle/Math.PI*180);
				}
			}	  	
		}
		if(!small){
			iframe.setSize((int)w,(int)h);
			iframe.setLocation((int)xPos,(int)yPos);
		}
		parent.desk().add(iframe, new Integer(2));
		parent.desk().validate();
		iframe.setVisible(true);
	}
	
	/**
	 * Draws nothing while I_Line!=0 or AnalysisType is 5. Bit 4 shows both cases; otherwise only
	 * the selected case is shown.
	 */
	public void represent(Graphics2D canvas, int numberOfModel) {
		State state = control.States[numberOfModel];
		if(state.I_Line==0&&state.AnalysisType!=5){
			boolean present;
			if(((control.States[numberOfModel].LoadBits & 4) > 0) || ((control.States[numberOfModel].LoadBits & 1) > 0)){//Loadcase1
				// Iterates a clone so that loads can be removed from the real vector during the
				// loop.
				Enumeration e = ((Vector)control.models_dloads[numberOfModel].clone()).elements(); 
				while(e.hasMoreElements()){
					DLoad_object dl = (DLoad_object)e.nextElement();
					present = false;
					// A load whose element is no longer in the model is not drawn. It is removed
					// only when LoadBits is exactly 1 (or 2 for case 2), that is, while that case
					// alone is being edited.
					if(control.models_elements[numberOfModel].contains(dl.get_element())){
						present=true;
					}
					if(present){
						dl.represent(canvas);
					}
					else{
						if(state.LoadBits ==1)
							control.models_dloads[numberOfModel].remove(dl);
					}
				}
			}
			if(((control.States[numberOfModel].LoadBits & 4) > 0) || ((control.States[numberOfModel].LoadBits & 2) > 0)){//Loadcase2
				Enumeration e = ((Vector)control.models_dloads_two[numberOfModel].clone()).elements(); 
				while(e.hasMoreElements()){
					DLoad_object dl = (DLoad_object)e.nextElement();
					present = false;
					if(control.models_elements[numberOfModel].contains(dl.get_element())){
						present=true;
					}
					if(present){
						dl.represent(canvas);
					}
					else{
						if(state.LoadBits ==2)
							control.models_dloads_two[numberOfModel].remove(dl);
					}
				}
			}

			representIcon(canvas);
		}
	}
	
	/**
	 * Asks loads of the edited case to show their value at the last mouse position and stops at
	 * the first that reports a hit; it returns whether one did.
	 */
	public boolean showValue(Graphics2D canvas, int numberOfModel){
		boolean found=false;
		State state = control.States[numberOfModel];
		if(state.I_Line==0){
			Enumeration dl = control.models_dloads[numberOfModel].elements();
			if((control.States[numberOfModel].LoadBits & 1) > 0)//LoadCase1
				dl = control.models_dloads[numberOfModel].elements(); 
			if((control.States[numberOfModel].LoadBits & 2) > 0)//LoadCase2
				dl = control.models_dloads_two[numberOfModel].elements(); 
			while(dl.hasMoreElements()){
				DLoad_object temp=(DLoad_object)dl.nextElement();
				found =temp.searchValue(canvas,xmouse,ymouse);
				if(found){
					break;
				}
			}
		}
		return found;
	}
	
	/**
	 * Same search as showValue, using saveDLoad at the last mouse position; it returns whether a
	 * load reported a hit.
	 */
	public boolean saveValue( int numberOfModel){
		boolean found=false;
		State state = control.States[numberOfModel];
		if(state.I_Line==0){
			Enumeration dl = control.models_dloads[numberOfModel].elements();
			if((control.States[numberOfModel].LoadBits & 1) > 0)//LoadCase1
				dl = control.models_dloads[numberOfModel].elements(); 
			if((control.States[numberOfModel].LoadBits & 2) > 0)//LoadCase2
				dl = control.models_dloads_two[numberOfModel].elements(); 
			while(dl.hasMoreElements()){
				DLoad_object temp=(DLoad_object)dl.nextElement();
				found =temp.saveDLoad(xmouse,ymouse);
				if(found){
					break;
				}
			}
		}
		return found;
	}
	
	/**
	 * Draws a cross with half-width assignment_icon_side at each shown marker and sets the
	 * zero-thickness stroke after each one.
	 */
	void representIcon(Graphics2D canvas){
		if(assignmentIcon1 == 1 || assignmentIcon2 == 1){
			
			canvas.setPaint(Init.assignment_icon_color);
			canvas.setStroke(Init.assignment_icon_stroke);		
		
			double x = 0;
			double y = 0;
		
			if(assignmentIcon1 == 1){
				x = assignmentPoint1.getX();
				y = assignmentPoint1.getY();
				assignmentLine.setLine(x,y - Init.assignment_icon_side,x,y + Init.assignment_icon_side);
				canvas.draw(assignmentLine);
				assignmentLine.setLine(x - Init.assignment_icon_side, y, x + Init.assignment_icon_side, y);
				canvas.draw(assignmentLine);

				canvas.setStroke(Init.zerotickness_stroke);	
			}
			if(assignmentIcon2 == 1){
				x = assignmentPoint2.getX();
				y = assignmentPoint2.getY();
				assignmentLine.setLine(x,y - Init.assignment_icon_side,x,y + Init.assignment_icon_side);
				canvas.draw(assignmentLine);
				assignmentLine.setLine(x - Init.assignment_icon_side, y, x + Init.assignment_icon_side, y);
				canvas.draw(assignmentLine);
				
				canvas.setStroke(Init.zerotickness_stroke);	
			}
		}
	}
	
	/**
	 * Pushes the current DLscale to every load of both cases of the current model.
	 */
	public void updateScale(){
		State state = control.States[control.numberOfModel];
		Enumeration dl = control.models_dloads[control.numberOfModel].elements();
		while(dl.hasMoreElements()){
			DLoad_object temp=(DLoad_object)dl.nextElement();
			temp.setScale(state.DLscale);
		}
		dl = control.models_dloads_two[control.numberOfModel].elements();
		while(dl.hasMoreElements()){
			DLoad_object temp=(DLoad_object)dl.nextElement();
			temp.setScale(state.DLscale);
		}
	}
	
	/**
	 * Rescales from the zoom factor and the default force rather than the current one: factor 2,
	 * height 40 and default 20 give scale 4. The new scale is applied to both cases before the
	 * drawing area is repainted.
	 */
	public void updateForZooming(int numberIfModel){
		State state = control.States[numberIfModel]; 
		state.DLscale = (control.States[numberIfModel].factor*Init.DLoadHeight)/state.DLdefault_force_value;
		Enumeration dl = control.models_dloads[numberIfModel].elements();
		while(dl.hasMoreElements()){
			DLoad_object temp=(DLoad_object)dl.nextElement();
			temp.setScale(state.DLscale);
		}
		dl = control.models_dloads_two[numberIfModel].elements();
		while(dl.hasMoreElements()){
			DLoad_object temp=(DLoad_object)dl.nextElement();
			temp.setScale(state.DLscale);
		}
		parent.drawingarea(numberIfModel).repaint();
	}
	
    //called from the Zooming class
    public void update(Observable o, Object arg) {
        // Only Zooming notifications are handled, and they always apply to the current model.
        if(o instanceof Zooming) {
        	updateForZooming(control.numberOfModel);
    	}
    }
}
