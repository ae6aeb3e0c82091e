/*
 * Lets the user place, inspect, reshape and delete x, y and rotational supports on structure
 * nodes, and keeps each node's fixed-support data in step with the drawn supports. Three toggle
 * buttons pick a support kind: actionPerformed sets control.which_manager and control.state and
 * resets the pending Scode, Sangle, Sstiffness and Sprescribed values. The canvas listener methods
 * then act only while one of these states is active. A single click on a node builds a
 * Support_object, rejects a duplicate and aligns it with translational supports already on that
 * node. Hover highlights handles, press plus drag reshapes the picked support and re-applies its
 * angle to the node, and Delete removes the support under the last hover point; zoom notifications
 * rescale every support glyph.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 * Extends RepresentableAdapter so represent draws the current model's supports; it listens both to
 * its own toolbar buttons and, through the *Listener methods, to canvas mouse and key events.
 */
public class SupportManager extends RepresentableAdapter implements ActionListener, MouseListener, Observer{	
	String description="supports";
	EasyStatics parent;
	
	SupportManager root;
	Control control;
	/**
	 * Index of the model whose support list the field supports points at; only set_case changes
	 * it.
	 */
	int chosencase=0;
	
	/**
	 * icons, state_value and flags are parallel by button index: 0 is the x support (code 1), 1
	 * the y support (code 2), 2 the rotational support (code 4).
	 */
	String icons[]={ProgramStrings.image[11], ProgramStrings.image[12],ProgramStrings.image[13]};
	String state_value[] = {"x_support", "y_support", "r_support"};
	int flags[]={Control.Designflags[4],Control.Designflags[5],Control.Designflags[6]};
	int buttons_width  = Init.buttons_width;
	int buttons_height = Init.buttons_height;
	
	int rgb_colr_systemscale[]={192,192,192};
	Color buttons_color = new Color(rgb_colr_systemscale[0],rgb_colr_systemscale[1],rgb_colr_systemscale[2]);

	MyJToggleButton buttons[] = new MyJToggleButton[icons.length];
	boolean firstClick=true;
	
	Node NodeFound=null;
	/**
	 * Starts as an empty private list; set_case replaces it with the shared
	 * Control.models_supports entry, so adds and removes made here change that model's list
	 * directly.
	 */
	Vector supports =new Vector();
	
	Support_object  SelectedSupport=null;
	boolean         pickablePoint2pressed=false;
	/**
	 * Scratch buffer filled by GetPrescribedNodeDisplacements; entries 0, 1 and 2 are read for
	 * codes 1, 2 and 4.
	 */
	double          d[] = new double[3];
	LeftToolBar leftToolBar;
	
	public SupportManager(Control c, LeftToolBar ltb, EasyStatics e) {
		super(ltb);
		root=this;
		control = c;
		parent = e;
		leftToolBar = ltb;
		for(int i=0;i<buttons.length;i++){
			buttons[i]=new MyJToggleButton(new ImageIcon(getClass().getResource(icons[i])),flags[i],i);
			buttons[i].addMouseListener(this);
			buttons[i].addActionListener(this);
		}
		// Registers the buttons in toolbar group 1, the same container actionPerformed walks to
		// deselect the other buttons.
		ltb.addButtons(buttons,1);
		parent.zooming.addObserver(this);

	}
	
	public void set_case(final int csCode){
		// The upper bound is inclusive; an out-of-range code is ignored and the previous list
		// stays in use.
		if(csCode>=0 && csCode<=Control.numberOfModels) {
			chosencase=csCode;
			supports=Control.models_supports[chosencase];
		}
	}
	
	public String getName() {
		return "SupportManager";
	}
	
	public MyJToggleButton[] getButtons() { 
		return buttons;
	}
	/**
	 * Deletes the first support of the active kind whose shape contains findPoint, i.e. the last
	 * position recorded by mouseMovedListener, not a position carried by the key event.
	 */
	public void addKeyPressed(KeyEvent evt){
		int kc=evt.getKeyCode();
		if((kc==KeyEvent.VK_DELETE||kc==KeyEvent.VK_BACK_SPACE)
				&& control.which_manager.equals(description)) {
			Enumeration el = supports.elements();
			Support_object sObj = null;
			while(el.hasMoreElements()) {
				Support_object so = (Support_object)el.nextElement();
				if((so.code()==1&& control.state.equals(state_value[0])
					|| so.code()==2&& control.state.equals(state_value[1])
					|| so.code()==4&& control.state.equals(state_value[2])) 
					&& so.SearchShape(findPoint.getX(),findPoint.getY())) {
					sObj = so;
					Node tnd = sObj.get_associated_node();
					// Clears the node's constraint for this code before the support leaves the
					// list, so the node and the list stay consistent.
					if(tnd!=null) { tnd.RemoveFixedSupport(Control.States[Control.numberOfModel],sObj.code()); }
					break;
				} 
			}
			if (sObj!=null) {
				// Flags the current model so its stiffness is rebuilt after the constraint was
				// removed.
				Control.States[Control.numberOfModel].StiffnessChange = true;
				supports.removeElement(sObj);
			}
			
		}
	}
	public void actionPerformed(ActionEvent e) {
		if (!Control.prefMode) {
		
			State st = Control.States[Control.numberOfModel];
			boolean found = false;
			if(e.getSource() == buttons[0]) {
				if(buttons[0].isSelected()) {
					((Model)parent.getRepresentables()[0]).modellOff();
					// Deselects every other button in group 1 except the one at index 7, which
					// keeps its state.
					for(int i=0;i<leftToolBar.ButtonsContainer(1).size();i++) {
						JToggleButton jb = (JToggleButton)leftToolBar.ButtonsContainer(1).elementAt(i);
						if(jb!= buttons[0] && i!=7) {
							jb.setSelected(false);
						}
					}
							
					control.which_manager=description;
					control.state=state_value[0];
					Scode=1;
					Sangle = 0.0;
					Sstiffness = Support_object.RIGID;
					Sprescribed = 0.0;
					found = true;
					control.message = ProgramStrings.getMessage(1);
					parent.repaintMessagePanel();
				} 
			} else if(e.getSource() == buttons[1]) {
				if(buttons[1].isSelected()) {
					((Model)parent.getRepresentables()[0]).modellOff();
					for(int i=0;i<leftToolBar.ButtonsContainer(1).size();i++) {
						JToggleButton jb = (JToggleButton)leftToolBar.ButtonsContainer(1).elementAt(i);
						if(jb!= buttons[1] && i!=7) { jb.setSelected(false); }
					}
					
							
					control.which_manager=description;
					control.state=state_value[1];
					Scode=2;
					Sangle = 0.0;
					Sstiffness = Support_object.RIGID;
					Sprescribed = 0.0;
					found = true;
					control.message = ProgramStrings.getMessage(2);
					parent.repaintMessagePanel();
				} 
			} else if (e.getSource() == buttons[2]){
				if(buttons[2].isSelected()) {
					((Model)parent.getRepresentables()[0]).modellOff();
					for(int i=0;i<leftToolBar.ButtonsContainer(1).size();i++) {
						JToggleButton jb = (JToggleButton)leftToolBar.ButtonsContainer(1).elementAt(i);
						if(jb!= buttons[2] && i!=7) { 
							// Unlike buttons 0 and 1, this uses doClick on selected buttons so
							// their own action handlers run. Those handlers may reset
							// control.state to the default, which is why this loop must come
							// before the state is set below.
							if(jb.isSelected()) { jb.doClick(); }
						}
					}								
					control.which_manager = description;
					control.state = state_value[2];
					Scode = 4;
					Sangle = 0.0;
					Sstiffness = Support_object.RIGID;
					Sprescribed = 0.0;
					found = true;
					control.message = ProgramStrings.getMessage(3);
					parent.repaintMessagePanel();
				} 
			}
			
			// found stays false when the event deselected a button, so the controller returns to
			// its default state, message and manager.
			if(!found){
				control.state=control.default_state;
				control.message = control.default_message;
				control.which_manager=control.default_manager;
				parent.repaintMessagePanel();
			} 
		}
	}
	public void mousePressed(MouseEvent e) {
	}
	/**
	 * A double click on a toolbar button opens the settings frame for that kind; the Integer 3 is
	 * turned into code 4 inside display_InternalFrame.
	 */
	public void mouseClicked(MouseEvent e) {
		if (!Control.prefMode) {
			State st = Control.States[Control.numberOfModel];
			
			if(e.getSource() == buttons[0]) {	
				if(e.getClickCount() > 1) {
					display_InternalFrame(new Integer(1),true,0.0,0.0,0.0,0.0);
				} 
			}
			if(e.getSource() == buttons[1]) {	
				if(e.getClickCount() > 1) {
					display_InternalFrame(new Integer(2),true,0.0,0.0,0.0,0.0);
				} 
			}
			if(e.getSource() == buttons[2]) {	
				if(e.getClickCount() > 1) {
					display_InternalFrame(new Integer(3),true,0.0,0.0,0.0,0.0);
				} 
			}
		}
	}
	public void mouseExited(MouseEvent e) {}	
	public void mouseEntered(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseClickedListener(MouseEvent ev) {
		
		State      st = Control.States[Control.numberOfModel];
		if ((control.state.equals(state_value[0])
			||control.state.equals(state_value[1])
			||control.state.equals(state_value[2]))){
				
			// Every matching support under the cursor gets its own frame, since the loop does not
			// stop at the first hit.
			if(ev.getClickCount() == 2){
				Enumeration el = supports.elements();
				while(el.hasMoreElements()) {
					Support_object so = (Support_object)el.nextElement();
					if((so.code()==1&& control.state.equals(state_value[0])
						||so.code()==2&& control.state.equals(state_value[1])
						||so.code()==4&& control.state.equals(state_value[2])) 
						&& so.SearchShape(ev.getX(),ev.getY())) {
						display_InternalFrame(so,true,0.0,0.0,0.0,0.0);
					}
				}
			
			} else if (ev.getClickCount() == 1) {
				
				// Stores any support reaction at findPoint before a new support is placed.
				saveValue(Control.numberOfModel);
				Node newnd = new Node();
				newnd.SetCoordinates(ev.getX(),ev.getY(),false);
				
			   	if (point_in_Structure_nodes(newnd)){
					
					Point p= new Point((int)NodeFound.GetpX(),(int)NodeFound.GetpY());
					// The support is built with the negated pending angle, so Sangle and
					// Support_object angles carry opposite signs; check_before_adding keeps this
					// by storing -so.angle().
					Support_object newSuport= new Support_object(p, Init.SupportL, -Sangle, Scode, Sstiffness);
					// The node must be attached before check_before_adding, which compares
					// associated nodes.
					newSuport.add_Structure_Node(NodeFound);
					
					if (check_before_adding(newSuport,NodeFound)){
						// Math.cos is even, so cos(angle) equals cos(-angle): with Sangle 0.5 the
						// support angle is -0.5 and the node receives sin(0.5) and cos(0.5).
						NodeFound.SetFixedSupport(Scode, Math.sin(-newSuport.angle()), Math.cos(newSuport.angle()));
						NodeFound.SetPrescribedNodeDisplacements(Sprescribed, newSuport.code());
						supports.add(newSuport);
						// Spring data is recomputed against the whole list once the new support is
						// in it.
						newSuport.update_node_springs(supports);
					} 
					// Applies the current zoom factor to all supports, including the new glyph.
					updateForZooming(Control.numberOfModel);
				}
			}
		}
	}
	/**
	 * Returns false if a support with the same code already sits on the node, otherwise true. As a
	 * side effect, an existing translational support of another code on that node lends its angle:
	 * an x support at 0.3 makes a new y support take 0.3 and sets Sangle to -0.3, which also
	 * carries over to later placements.
	 */
	private boolean check_before_adding(Support_object newSuport,Node nodeFound){
		State st = Control.States[Control.numberOfModel];
		Enumeration  el = supports.elements();
		while(el.hasMoreElements()) {
			Support_object so = (Support_object)el.nextElement();
			if (newSuport.code()==so.code()
				&& newSuport.get_associated_node()==so.get_associated_node()){
				return false;
			} else if (   newSuport.code()!=so.code()
					   && so.code()!=4
					   && newSuport.get_associated_node()==so.get_associated_node()){
				// a translational support already sits on this node: take over its angle, so that
				// SetFixedSupport keeps the node's skew
				Sangle=-so.angle();
				newSuport.set_angle(so.angle());
			}
		}
		return true;
	}
	Point findPoint= new Point();
	/**
	 * findPoint is updated on every move, even while another manager is active, so Delete,
	 * showValue and saveValue always use the latest hover position.
	 */
	public void mouseMovedListener(MouseEvent evt){
		findPoint.move(evt.getX(),evt.getY());
		
		if (control.which_manager.equals(description)) {
			boolean founded=false;
			Enumeration el=supports.elements();
			while(el.hasMoreElements()){
				Support_object so=(Support_object)el.nextElement();
				if((so.code()==1&& control.state.equals(state_value[0])
					||so.code()==2&& control.state.equals(state_value[1]))
					){
					// Translational supports highlight handle 2 and rotational supports handle 3;
					// numberIcon returns to 0 once the cursor leaves the handle.
					if(so.SearchPickablePoint2(evt.getX(),evt.getY())){
						so.numberIcon=2;
						founded=true;
					} else if(so.numberIcon!=0){
						so.numberIcon=0;
					}
				} else if (control.state.equals(state_value[2]) && 
						   	so.code()==4){
					if(so.SearchPickablePoint3(evt.getX(),evt.getY())){
						so.numberIcon=3;
						founded=true;
					} else if(so.numberIcon!=0){
						so.numberIcon=0;
					}
				}
			}
			
		}
	}
	
	/**
	 * Selects the last support in the list whose handle 2 is under the cursor, whatever its kind;
	 * mouseDraggedListener then checks the kind.
	 */
	public void mousePressedListener(MouseEvent evt){
		if (control.which_manager.equals(description)) {
			SelectedSupport=null;
			Enumeration el=supports.elements();
			pickablePoint2pressed=false;
			while(el.hasMoreElements()){
				Support_object so=(Support_object)el.nextElement();
				if(so.SearchPickablePoint2(evt.getX(),evt.getY())){
					SelectedSupport=so;
					pickablePoint2pressed=true;
				}
			}
		}
	}
	
	/**
	 * A drag only acts when the press hit a handle and the selected support's code matches the
	 * active button.
	 */
	public void mouseDraggedListener(MouseEvent evt){

		if (control.which_manager.equals(description)){
			if (SelectedSupport!=null) {
				if((SelectedSupport.code()==1&& control.state.equals(state_value[0])
			   		||SelectedSupport.code()==2&& control.state.equals(state_value[1])
			   		||SelectedSupport.code()==4&& control.state.equals(state_value[2]))
			   		&& pickablePoint2pressed) {
					load_dragged_on_endSupport(evt.getX(),evt.getY());
				}
			}	
		}
	}
	/**
	 * Order matters: the support's value changes first, then the node constraint is rebuilt from
	 * the new angle, companions on the node are aligned, springs are recomputed and the stiffness
	 * is flagged for rebuild.
	 */
	void load_dragged_on_endSupport(double mouseX,double mouseY){
		SelectedSupport.change_value_by_mouse((int)mouseX,(int)mouseY,this);
		SelectedSupport.get_associated_node().RemoveFixedSupport(Control.States[Control.numberOfModel],SelectedSupport.code());
		SelectedSupport.get_associated_node().SetFixedSupport(SelectedSupport.code(), Math.sin(-SelectedSupport.angle()), Math.cos(-SelectedSupport.angle()));
		check_supports_condition (SelectedSupport, SelectedSupport.get_associated_node());
		SelectedSupport.update_node_springs(supports);
		Control.States[Control.numberOfModel].StiffnessChange=true;
	}
	/**
	 * Copies newSuport's angle to every non-rotational support of a different code on the same
	 * node and rewrites their node constraints, so the x and y supports of one node share one skew
	 * direction.
	 */
	private void  check_supports_condition (Support_object newSuport, Node nodeFound){
		Enumeration  el = supports.elements();
		while(el.hasMoreElements()) {
			Support_object so = (Support_object)el.nextElement();
			if (   newSuport.code()!=so.code()
				&& so.code()!=4
				&& newSuport.get_associated_node()==so.get_associated_node()){
				so.set_angle(newSuport.angle());
				so.get_associated_node().RemoveFixedSupport(Control.States[Control.numberOfModel],so.code());
				so.get_associated_node().SetFixedSupport(so.code(), Math.sin(-newSuport.angle()), Math.cos(-newSuport.angle()));
			}
		}
	}


	/**
	 * Returns true on the first node whose SearchNode hits the given point and stores that node in
	 * NodeFound; callers read NodeFound only after a true result.
	 */
	boolean point_in_Structure_nodes(Node node){
		
		Enumeration nodes=control.nodes.elements();
		boolean find = false;
		while(nodes.hasMoreElements()){
			Node PosNode=(Node)nodes.nextElement();
			if (PosNode.SearchNode(node.GetpX(),node.GetpY())) {
				find=true;
				NodeFound=PosNode;
				break;
			}
		}
		return  find;
	}
	
	/**
	 * Pending parameters for the next placed support; each button resets them, the public setters
	 * change them, and check_before_adding may overwrite Sangle.
	 */
	int Scode=1;
	double Sprescribed = 0.0;
	double Sangle = 0.0;
	double Sstiffness = Support_object.RIGID;

	public void setangle(double ag){
		Sangle = ag;
	}
	public void setstiffness(double st){
		Sstiffness = st;
	}
	public void setprescribed(double psc){
		Sprescribed = psc;
	}
	void set_default_value(){
		Sstiffness = Support_object.RIGID;
		// This is π/4 radians, i.e. 45 degrees.
		Sangle = 0.7853981633974483;
	}
	
	/**
	 * Only the list of model 0 is cleared, whatever model is current, and the pending stiffness
	 * and angle return to their defaults.
	 */
	public void destroyAll() {
		if (!Control.models_supports[0].isEmpty()) {
			Control.models_supports[0].removeAllElements();
		}
		set_default_value();
	}
	
	public void display_InternalFrame(Object arg,
												boolean placed,
												double   posX,
												double   posY,
												double   widXh,
												double   heiXw) {
		Support_InternalFrame sup_internalFrame=null;
		// Dispatches on the runtime class name: a Support_object opens a frame showing that
		// support, an Integer opens a frame for setting up a new support of that kind.
		if(arg.getClass().getName().equals("Support_object")) {
			double loadValue = 0.0;
			// If the node reports prescribed displacements, the component matching the code is
			// shown (1 uses d[0], 2 uses d[1], 4 uses d[2]); otherwise 0.0 is passed.
			if (((Support_object)arg).get_associated_node()
					.GetPrescribedNodeDisplacements(d)) {
				if(((Support_object)arg).code()==1){
					loadValue = d[0];
				}
				if(((Support_object)arg).code()==2){
					loadValue = d[1];
				}
				if(((Support_object)arg).code()==4){
					loadValue = d[2];
				}
			}
			sup_internalFrame = new ShowSupport_InternalFrame(this,(Support_object)arg,loadValue,parent);
		} else if(arg.getClass().getName().equals("java.lang.Integer")) {
			State      st = Control.States[Control.numberOfModel];
			if(((Integer)arg).intValue()==1) {
				sup_internalFrame=new Support_InternalFrame(this,1,Sstiffness,0.0,0.0);
			} 
			if(((Integer)arg).intValue()==2) {
				sup_internalFrame=new  Support_InternalFrame(this,2,Sstiffness,0.0,0.0);
			}
			if(((Integer)arg).intValue()==3) {
				sup_internalFrame=new  Support_InternalFrame(this,4,Sstiffness,0.0,0.0);
			}
		
		}
		// The mouse handlers pass placed as true, which keeps the frame's own size and position.
		if (!placed) {
			sup_internalFrame.setSize((int)widXh,(int)heiXw);//הגדרת גודל לחלון
			sup_internalFrame.setLocation((int)posX,(int)posY);
		}
		// The frame is added at layer 2 of the desktop pane.
		parent.desk().add(sup_internalFrame,new Integer(2));

		parent.desk().validate();
	}
	
	/**
	 * Works only while I_Line is 0; asks each node of the model to draw its support reaction at
	 * findPoint and stops at the first node that does.
	 */
	public boolean showValue(Graphics2D g2,int model_case){
		State      st = Control.States[model_case];
		double pX = findPoint != null ? findPoint.getX():0.0;
		double pY = findPoint != null ? findPoint.getY():0.0;
		if(st.I_Line == 0) {
			Enumeration e = Control.models_nodes[model_case].elements();
			while(e.hasMoreElements()) {
				if(((Node)e.nextElement()).SearchForSupportReaction(g2,pX,pY)) {
					return true;
				} 
			}
		} 
		return false;
	}
	
	/**
	 * Same search as showValue, but each node is asked to save its reaction instead of drawing it.
	 */
	public boolean saveValue(int model_case) {
		State      st = Control.States[model_case];
		double pX = findPoint != null ? findPoint.getX():0.0;
		double pY = findPoint != null ? findPoint.getY():0.0;
		if(st.I_Line == 0) {
			Enumeration e = Control.models_nodes[model_case].elements();
			while(e.hasMoreElements()) {
				if(((Node)e.nextElement()).SaveSupportReaction(pX,pY)){
					return true;
				}
			}
		}
		return false;
	}
	
	public void represent(Graphics2D g2, int model_case) {
		// Iterating a clone lets stale supports be removed from the shared list inside the loop.
		// Supports whose node is no longer in the model are dropped instead of drawn, while
		// supports with no node are kept but not drawn.
		Enumeration el = ((Vector)Control.models_supports[model_case].clone()).elements();	
		while(el.hasMoreElements()){
			Support_object so=(Support_object)el.nextElement();
			if (so.get_associated_node()!=null) {
				if(Control.models_nodes[model_case].contains(so.get_associated_node())){
					so.represent(g2,model_case);
				} else {
					Control.models_supports[model_case].remove(so);
				}
			}
		}
	}
	public void updateForZooming(int num) {
		State st = Control.States[num];
		// Rescales only for factors up to 1.0; a larger factor leaves every glyph at its last
		// scale.
		if (st.factor <= 1.0) {
			Enumeration el = Control.models_supports[num].elements();	
			while(el.hasMoreElements()){
				Support_object so=(Support_object)el.nextElement();
				so.scaleScales(st.factor);
			}
		}
	}
	/**
	 * Called for notifications from the zooming object registered in the constructor; other
	 * observables are ignored.
	 */
	public void update(Observable o, Object obj) {
		if (o instanceof Zooming) {
			updateForZooming(Control.numberOfModel);
		}
	}
	
		
}
