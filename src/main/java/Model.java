/*
 * Lets the user edit a structural model on a drawing panel with the mouse and keyboard. Clicks
 * create nodes and join them into line elements, dragging moves a node and snaps it to another
 * node, a line or the grid, and Delete removes what lies under the cursor. A toolbar toggle hands
 * Control's state and manager to this editor, and the click, press, drag and release listeners
 * return early unless control.which_manager equals description. Nodes and elements live in
 * Control's shared vectors, which set_case rebinds to one case's stored vectors. Clicks run in two
 * phases: a first click fixes LastNode, and each later click joins LastNode to a new point;
 * represent paints the result.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Listeners share interaction state through these fields: click phase, drag flag, selected node,
 * last node and cursor point.
 */
public class Model extends RepresentableAdapter implements ActionListener {

	protected String description = "model";
	/**
	 * Case index set by set_case; modellOff also uses it to pick the drawing area to repaint.
	 */
	int chosencase = 0;
	protected EasyStatics parent;

	/**
	 * icons, flags and state_value are parallel to buttons, which is sized from icons.length, so
	 * all must keep the same length.
	 */
	String[] icons = { ProgramStrings.image[5] };
	int buttons_width = Init.buttons_width;
	int buttons_height = Init.buttons_height;
	int[] flags = { Control.Designflags[3] };

	MyJToggleButton[] buttons = new MyJToggleButton[icons.length];
	String[] state_value = { "create_line" };

	protected Control control;
	Grid grid;
	Scale scale;
	Zooming zooming;
	/**
	 * True means the next left click goes to fire_first_click; false means it ends a segment
	 * starting at LastNode.
	 */
	boolean firstClick = true;
	boolean firstLine = true;
	/**
	 * MouseMoved and PointfromMove together drive the rubber-band line painted in represent.
	 */
	boolean MouseMoved = false;
	Point PointfromMove = null;
	Point TLPoint = new Point(0, 0);
	Point BRPoint = new Point(0, 0);
	boolean MouseDragged = false;
	/**
	 * Start node of the next segment; it advances to the end node after every second click.
	 */
	Node LastNode = new Node();
	/**
	 * Node found under the cursor at mouse press, moved while dragging; null when the press hit no
	 * node.
	 */
	Node SelectedNode = null;
	/**
	 * Result slot of point_in_Structure_points, meaningful only right after it returns true.
	 */
	Node NodeFound = null;
	/**
	 * Last cursor position; it is the target of the Delete key and of hover highlighting.
	 */
	Point findPoint = new Point();
	LeftToolBar leftToolBar;

	public Model(Grid grid, Scale scale, Zooming zooming, Control control,
			LeftToolBar leftToolBar, EasyStatics parent) {
		super(leftToolBar);
		this.control = control;
		this.parent = parent;

		this.grid = grid;
		this.scale = scale;
		this.zooming = zooming;
		this.leftToolBar = leftToolBar;
		// Each icon is loaded as a classpath resource and this editor listens to its button.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new MyJToggleButton(new ImageIcon(getClass()
					.getResource(icons[i])), flags[i], 34);
			buttons[i].addActionListener(this);
		}
		// The buttons join toolbar group 1, the same group actionPerformed walks to deselect the
		// others.
		leftToolBar.addButtons(buttons, 1);

	}

	public void actionPerformed(ActionEvent event) {
		// Button clicks are ignored while preference mode is on.
		if (Control.prefMode)
			return;

		State s = Control.States[Control.numberOfModel];
		if (event.getSource() == buttons[0]) {

			if (buttons[0].isSelected()) {
				// If an influence line is active, the solver at index 5 of the parent's solvers is
				// switched off before editing starts.
				if (s.I_Line != 0) {
					InflLinesSolver inli = (InflLinesSolver) parent.getSolver()[5];
					inli.turnOffSolve();
				}

				// unselect the other buttons:
				for (int i = 0; i < leftToolBar.ButtonsContainer(1).size(); i++) {
					JToggleButton btn = (JToggleButton) leftToolBar
							.ButtonsContainer(1).elementAt(i);
					// Every other toggle in group 1 is cleared, except the one at index 7, which
					// is left as it is.
					if (btn != buttons[0] && i != 7) {
						btn.setSelected(false);
					}
				}

				// After this, which_manager and the "create_line" state satisfy the checks in
				// mouseClickedListener.
				control.which_manager = description;
				control.state = state_value[0];
				Control.message = ProgramStrings.getMessage(0);
				parent.repaintMessagePanel();
			} else {
				// Deselecting restores Control's defaults, so this editor's guarded listeners stop
				// acting.
				control.state = control.default_state;
				control.which_manager = control.default_manager;

				Control.message = Control.default_message;
				parent.repaintMessagePanel();
			}

		}

	} // end actionPerformed

	public void set_case(int _case) {

		// Accepts values from 0 up to and including Control.numberOfModels; any other value leaves
		// the current case unchanged.
		if (!(_case < 0 || _case > Control.numberOfModels)) {
			chosencase = _case;
			// Only references are reassigned, so later edits go straight into the chosen case's
			// stored vectors.
			control.nodes = Control.models_nodes[chosencase];
			control.elements = Control.models_elements[chosencase];
			control.dividedElements = Control.models_dividedElements[chosencase];
		}

	}

	public String getName() {
		return "Model";
	}

	public MyJToggleButton[] getButtons() {
		return buttons;
	}

	public Zooming zooming() {
		return zooming;
	}

	public void addKeyPressed(KeyEvent e) {

		int code = e.getKeyCode();

		// Delete and Backspace act only while this editor is active, but any of the four keys ends
		// the pending chain.
		if (code == KeyEvent.VK_DELETE || code == KeyEvent.VK_BACK_SPACE) {

			if (control.which_manager.equals(description)) {
				// The first element under the cursor goes first, then the first node there
				// together with all its elements.
				destroyelement(findPoint.getX(), findPoint.getY());
				destroynode(findPoint.getX(), findPoint.getY());
			}

			firstClick = true;
			MouseMoved = false;

		} else if (code == KeyEvent.VK_ALT || code == KeyEvent.VK_ENTER) {
			firstClick = true;
			MouseMoved = false;
		}

	} // end addkeyPressed

	public void mouseMovedListener(MouseEvent e) {
		// Updated before the boundary check and without a manager check, so hover highlighting
		// tracks the cursor everywhere.
		findPoint.move(e.getX(), e.getY());

		if (!outside_boundarys(e)) {
			// The rubber band is enabled only between a first click and the next one.
			if (!firstClick) {
				MouseMoved = true;
				PointfromMove = e.getPoint();
			}

			moveMouseonGridPoint(e.getX(), e.getY());
		}

	}

	void moveMouseonGridPoint(int x, int y) {
		// Rounds to the nearest grid line by adding half a unit before integer division. Example:
		// unit 20, xoffset 5, x 37 gives (37+10-5)/20 = 2, and 2*20+5 = 45. The shown coordinate
		// is snapped whether or not grid.active is set.
		int xp = (x + grid.getunit() / 2 - grid.xoffset) / grid.getunit()
				* grid.getunit() + grid.xoffset;
		int yp = (y + grid.getunit() / 2 - grid.yoffset) / grid.getunit()
				* grid.getunit() + grid.yoffset;
		updateMassagePanel(xp, yp);
	}

	public void updateMassagePanel(int x, int y) {

		double x0 = Control.States[Control.numberOfModel].pX0;
		double y0 = Control.States[Control.numberOfModel].pY0;
		double scaleg = Control.States[Control.numberOfModel].ScaleG;

		// Pixels become model units: the origin is at (pX0, pY0), ScaleG is pixels per unit, and y
		// is flipped so up is positive. Example: origin (100, 300), scale 50, pixel (200, 200)
		// gives x = 2, z = 2.
		double xm = (x - x0) / scaleg;
		double ym = (y0 - y) / scaleg;
		String scx = "  ";
		String scy = "  ";

		String sx = MyFormat.DoubleToString(xm, 5);
		String sy = MyFormat.DoubleToString(ym, 5);
		Control.coordinates = (new StringBuffer()).append("x = ").append(sx)
				.append("    z = ").append(sy).toString();

		parent.repaintMessagePanel();
	}

	// ---------------------------- Dragged Listener -------------------

	public void mouseDraggedListener(MouseEvent e) {

		if (!control.which_manager.equals(description))
			return;

		// Any drag cancels the pending segment, and MouseDragged tells the release listener to
		// process the move.
		firstClick = true;
		MouseMoved = false;
		// Snapping priority is another node, then a line, then the grid position; the first that
		// matches wins and the rest are not tried.
		MouseDragged = true;

		// make sure the node is not dragged onto any other object

		if (dragged_on_existing_point(SelectedNode, e))
			;
		else if (dragged_on_existing_line(SelectedNode, e))
			;
		else
			dragged_on_grid_point(SelectedNode, e);

	}

	// ---------------------------- mouse click listener -----------------------

	public void mouseClickedListener(MouseEvent e) {

		// Clicks count only in the "create_line" state and only while this editor is the manager.
		if (!(control.state.equals(state_value[0]))
				|| !(control.which_manager.equals(description)))
			return;

		// A double click opens the coordinate frame for the first node under the cursor and never
		// creates geometry.
		if (e.getClickCount() == 2) {

			firstClick = true;
			MouseMoved = false;
			for (Enumeration enu = control.nodes.elements(); enu
					.hasMoreElements();) {
				Node n = (Node) enu.nextElement();

				if (n.SearchNode(e.getX(), e.getY())) {
					display_InternalFrame(n, true, 0, 0, 0, 0);
					return;

				}
			}
			return;

		}

		// Clicks outside the current drawing area are ignored.
		if (outside_boundarys(e))
			return;
		if (!control.elements.elements().hasMoreElements())
			firstLine = true;

		// right or middle click? - then reset to first click:
		if (e.getModifiers() == MouseEvent.BUTTON3_MASK
				|| e.getModifiers() == MouseEvent.BUTTON2_MASK) {
			// Reset line, nodes, ...
			firstClick = true;
			// Reached only when the modifiers exactly equal the right or middle button mask; the
			// chain ends without creating anything.
			MouseMoved = false;

		} else {

			MouseMoved = false;
			// The first left click anchors LastNode, and each later click adds a segment and moves
			// LastNode on, so clicks build a polyline until reset.
			if (firstClick) {
				firstClick = false;
				fire_first_click(e.getX(), e.getY());

			} else
				fire_second_click(e.getX(), e.getY());

		}

	} // -------------- end of mouseClicked Listener -----------

	// ----------------------------
	// mouse release event
	// ----------------------------
	public void mouseReleasedListener(MouseEvent e) {

		// Only a drag started by this editor is finished here. A node dropped on another node
		// merges into it; otherwise any line under it is split.
		if (!control.which_manager.equals(description) || !MouseDragged)
			return;

		// explanation: First the point is added to an inserted element.
		// After that the point will be released and if a element exists in this
		// point the element is devided - by pointinside Line!!!

		if (SelectedNode != null)
			if (!released_on_existing_point(SelectedNode))
				pointinsideLine(SelectedNode);
		// Cleared even when no node was selected, so a later release without a drag does nothing.
		MouseDragged = false;
	}

	// ---------------------------------- mouse pressed event

	public void mousePressedListener(MouseEvent e) {
		MouseMoved = false;

		SelectedNode = null;
		if (!control.which_manager.equals(description))
			return;

		Node n = null;
		// There is no break, so when several nodes match, the last one in vector order is
		// selected.
		for (int i = 0; i < control.nodes.size(); i++) {
			n = (Node) control.nodes.elementAt(i);
			if (n.SearchNode(e.getX(), e.getY()))
				SelectedNode = n;
		}
	}

	// ------------------------------

	boolean pointinsideLine(Node node_) {

		// Cleared first, so afterwards dividedElements holds exactly the elements this call split.
		// Returns true if at least one element was split.
		control.dividedElements.removeAllElements();
		Element e;
		for (Enumeration enu = control.elements.elements(); enu
				.hasMoreElements();) {

			e = (Element) enu.nextElement();

			// The end-node tests stop a node that sits on an element's own end from splitting it.
			if (e.SearchElement(node_.GetpX(), node_.GetpY())
					&& !(e.getfN().SearchNode(node_.GetpX(), node_.GetpY()))
					&& !(e.getsN().SearchNode(node_.GetpX(), node_.GetpY())))
			{ // the second condition you want to test only if the selected
				// point is not one of the nodes of the actual line

				move_on_ElementAxis(node_, e);

				// The node is projected onto the axis before ShearingPoint gets its coordinates,
				// so both halves built below stay collinear with the old element.
				e.ShearingPoint(node_.GetpX(), node_.GetpY());// add new node
				// The actual split is deferred to a second pass, so control.elements is not
				// changed while it is being enumerated.
				control.dividedElements.add(e);

			}

		}

		Element e_new_1 = null;
		Element e_new_2 = null;

		boolean retval = false;

		Element e_old = null;// for create connect matrix for deviding element
		for (Enumeration enu_ = control.dividedElements.elements(); enu_
				.hasMoreElements();) {
			e_old = (Element) enu_.nextElement();
			retval = true;
			// The node is added to control.nodes at most once, and only when something was split;
			// SetIndex then sees the updated vector.
			if (!control.nodes.contains((Node) node_)) {
				control.nodes.add((Node) node_);
				node_.SetIndex(control.nodes);
			}
		}
		// Each split element is detached from its end nodes and removed, then replaced by halves
		// node1–node_ and node_–node2; createLine can veto either half as coincident or duplicate.
		for (Enumeration enu_ = control.dividedElements.elements(); enu_
				.hasMoreElements();) {
			e_old = (Element) enu_.nextElement();

			Node node1 = e_old.getfN();
			Node node2 = e_old.getsN();

			node1.RemoveElement(e_old);
			node2.RemoveElement(e_old);

			control.elements.remove(e_old);

			e_new_1 = new Element();
			e_new_2 = new Element();
			e_new_1.SetNodesAndIncidences(node1, node_);
			e_new_2.SetNodesAndIncidences(node_, node2);

			// ------------- final check ------------------------

			if (createLine(node1, node_, control.elements)) {
				e_new_1.SetNodesAndIncidences(node1, node_);
				control.elements.add(e_new_1);
				// The old element keeps links to its halves through AddFirstIntElement and
				// AddSecondIntElement.
				e_old.AddFirstIntElement(e_new_1);
			}

			if (createLine(node_, node2, control.elements)) {
				e_new_2.SetNodesAndIncidences(node_, node2);
				control.elements.add(e_new_2);
				e_old.AddSecondIntElement(e_new_2);
			}

			// Any split ends the pending chain, which resets the click phase even during
			// fire_first_click.
			if (retval) {
				this.firstClick = true;
				MouseMoved = false;
			}
		} // end for
		return retval;

	}

	// returns false if both nodes coincide or the line already exists
	boolean createLine(Node fn, Node sn, Vector ve) {
		boolean retval = true;
		// Ends are matched by position through SearchNode, not by identity, and in both
		// orientations. Example: an existing A–B blocks a new A–B and a new B–A.
		if (fn.SearchNode(sn.GetpX(), sn.GetpY()))
			return false;// return directly
		Element el = null;
		for (Enumeration enu_e = ve.elements(); enu_e.hasMoreElements();) {
			el = (Element) enu_e.nextElement();
			final Node f = el.getfN();
			final Node s = el.getsN();
			if (f.SearchNode(fn.GetpX(), fn.GetpY())
					&& s.SearchNode(sn.GetpX(), sn.GetpY())
					|| f.SearchNode(sn.GetpX(), sn.GetpY())
					&& s.SearchNode(fn.GetpX(), fn.GetpY())) {
				retval = false;
				break;
			}

		}
		return retval;
	}

	// return true if the point is already in the model; the node found is kept in NodeFound
	boolean point_in_Structure_points(Node nod){
		Node aNode;
		boolean retval=false;
		for (Enumeration enu = control.nodes.elements(); enu.hasMoreElements();)
		{
			aNode = (Node)enu.nextElement();
			// The first match in vector order wins; when nothing matches, NodeFound keeps whatever
			// it held before.
			if(aNode.SearchNode(nod.GetpX(),nod.GetpY())) 
				{retval=true;
				NodeFound=aNode;
				break;}//endif
		}
		
		return retval;
	}

	void move_on_ElementAxis(Node n, Element e) {
		// get the info
		final double nx0 = n.GetpX(), ny0 = n.GetpY();
		double fn_x0p = e.getfN().GetpX(), fn_y0p = e.getfN().GetpY();
		double sn_x0p = e.getsN().GetpX(), sn_y0p = e.getsN().GetpY();

		// the vector between two points.
		final double dx = (sn_x0p - fn_x0p);
		final double dy = (sn_y0p - fn_y0p);
		// Alpha is the projection factor of the node onto fn→sn; it equals 0 at fn and 1 at sn
		// when e.L*ScaleG is the axis pixel length. Example: fn (0,0), sn (100,0), L*ScaleG 100,
		// node (30,5) gives alpha 0.3 and projected point (30,0).
		final double alpha = (dx * (nx0 - fn_x0p) + dy * (ny0 - fn_y0p))
				/ (e.L
						* e.L
						* Control.States[Control.numberOfModel].ScaleG
						* Control.States[Control.numberOfModel].ScaleG);

		double coord = Math.sqrt(alpha * dx * alpha * dx + alpha * dy * alpha
				* dy);// lenght from fn
		// coord is the distance of the projected point from fn, and the node moves only when it
		// does not exceed e.pL.
		if (coord >= 0 && coord <= e.pL) {
			n.SetCoordinates(fn_x0p + (alpha * dx), fn_y0p + (alpha * dy));
		}
	}

	void move_point_on_a_grid_point(Node n) {
		// Same nearest-line rounding as moveMouseonGridPoint, applied after truncating the node's
		// coordinates to int, and written back into the node.
		int xp = ((int) n.GetpX() + grid.getunit() / 2 - grid.xoffset)
				/ grid.getunit() * grid.getunit() + grid.xoffset;
		int yp = ((int) n.GetpY() + grid.getunit() / 2 - grid.yoffset)
				/ grid.getunit() * grid.getunit() + grid.yoffset;
		n.SetCoordinates(xp, yp);
	}

	boolean released_on_existing_point(Node tested_node) {
		// Merges the dragged node into another node found at the same spot. Each element of that
		// node is rebuilt with tested_node in its place, keeping its orientation. An element
		// joining the two nodes themselves becomes coincident, so createLine drops it.
		boolean retval = false;
		Node nn, n = null;
		Element e = null, e_new;

		for (Enumeration enu = control.nodes.elements(); enu.hasMoreElements();) {
			nn = (Node) enu.nextElement();

			if (nn.SearchNode(tested_node.GetpX(), tested_node.GetpY())
					&& nn != tested_node) {
				// Cleared per matching node, then filled with the replaced elements, each linked
				// to its replacement through the end that changed.
				control.dividedElements.removeAllElements();
				n = nn;
				retval = true;
				// the second condition you want to test only if the released
				// node is not the actual node

				for (Enumeration enuel = n.GetConnectedElements().elements(); enuel
						.hasMoreElements();) {
					e = (Element) enuel.nextElement();

					if (e.getfN() == n) {
						e_new = new Element();
						e.getsN().RemoveElement(e);
						control.elements.removeElement(e);
						// ------------- final check ------------------------
						if (createLine(tested_node, e.getsN(), control.elements)) {
							e_new.SetNodesAndIncidences(tested_node, e.getsN());
							control.elements.add(e_new);
							// adding to dividedelements
							control.dividedElements.add(e);
							e.AddFirstIntElement(e_new);

						}

					} // endif

					if (e.getsN() == n) {
						e_new = new Element();
						e.getfN().RemoveElement(e);

						control.elements.removeElement(e);
						// ------------- final check ------------------------
						if (createLine(e.getfN(), tested_node, control.elements)) {
							e_new.SetNodesAndIncidences(e.getfN(), tested_node);
							control.elements.add(e_new);
							// adding to dividedelements
							control.dividedElements.add(e);
							e.AddSecondIntElement(e_new);
						}
					} // endif

				} // endfor enuel

			}// endif nn.Search

		} // endfor enu
			// remove the node n
		if (n != null)
			control.nodes.removeElement(n);

		// Re-indexing runs after the absorbed node has been removed, so node indices and element
		// incidences match the new vectors.
		resetNodesIncidences();

		return retval;

	}

	void dragged_on_grid_point(Node sn, MouseEvent e) {
		// With the grid off, the node follows the cursor exactly; otherwise it snaps to the
		// nearest grid point. The panel shows the landing position even when no node is selected.
		int xp, yp;
		int x = e.getX(), y = e.getY();
		// do we grid
		if (!grid.active) {
			xp = x;
			yp = y;
			if (sn != null)
				sn.SetCoordinates(e.getX(), e.getY());
		} else {

			xp = (x + grid.getunit() / 2 - grid.xoffset) / grid.getunit()
					* grid.getunit() + grid.xoffset;
			yp = (y + grid.getunit() / 2 - grid.yoffset) / grid.getunit()
					* grid.getunit() + grid.yoffset;

			if (sn != null)
				sn.SetCoordinates(xp, yp);

		}
		updateMassagePanel(xp, yp);
	}

	/**
	 * Model-unit variant: it inverts updateMassagePanel's conversion (example: x_ 2, scale 50,
	 * origin x 100 gives pixel 200) and applies no grid snapping.
	 */
	protected void dragged_on_grid_point(Node sn, double x_, double y_) {
		double x0 = Control.States[Control.numberOfModel].pX0;
		double y0 = Control.States[Control.numberOfModel].pY0;
		double scaleg = Control.States[Control.numberOfModel].ScaleG;

		double x = x_ * scaleg + x0;
		double y = -y_ * scaleg + y0;

		if (sn != null)
			sn.SetCoordinates(x, y);

		updateMassagePanel((int) x, (int) y);
	}

	/**
	 * Skips the dragged node itself; on a hit it copies the other node's exact coordinates, so
	 * released_on_existing_point finds that node on release.
	 */
	boolean dragged_on_existing_point(Node sn, MouseEvent e) {
		boolean retval = false;
		Node nn, n = null;

		for (Enumeration enu = control.nodes.elements(); enu.hasMoreElements();) {
			nn = (Node) enu.nextElement();
			if (nn == sn)
				continue;
			if (nn.SearchNode(e.getX(), e.getY())) {

				retval = true;
				n = nn;
				break;// only the first
			}

		}
		if (retval && n != null) {
			if (sn != null)
				sn.SetCoordinates(n.GetpX(), n.GetpY());
			updateMassagePanel((int) n.GetpX(), (int) n.GetpY());
		}

		return retval;

	}

	/**
	 * Same as the MouseEvent version, with model coordinates converted to pixels first.
	 */
	protected boolean dragged_on_existing_point(Node sn, double x_, double y_) {
		double x0 = Control.States[Control.numberOfModel].pX0;
		double y0 = Control.States[Control.numberOfModel].pY0;
		double scaleg = Control.States[Control.numberOfModel].ScaleG;

		double x = x_ * scaleg + x0;
		double y = -y_ * scaleg + y0;

		Node nn, n = null;
		boolean retval = false;
		for (Enumeration enu = control.nodes.elements(); enu.hasMoreElements();) {
			nn = (Node) enu.nextElement();
			if (nn == sn)
				continue;
			if (nn.SearchNode(x, y)) {
				retval = true;
				n = nn;
				break;// only the first
			}
		}

		if (retval && n != null) {
			if (sn != null)
				sn.SetCoordinates(n.GetpX(), n.GetpY());
			updateMassagePanel((int) n.GetpX(), (int) n.GetpY());
		}
		return retval;
	}

	/**
	 * Ignores elements attached to the dragged node and places the node at the raw cursor
	 * position, so that on release pointinsideLine can project it onto the line and split it.
	 */
	boolean dragged_on_existing_line(Node sn, MouseEvent e) {
		boolean retval = false;
		Element el = null;
		for (Enumeration enu = control.elements.elements(); enu
				.hasMoreElements();) {
			el = (Element) enu.nextElement();
			if (!(el.getfN() == sn) && !(el.getsN() == sn)
					&& el.SearchElement(e.getX(), e.getY())) {

				retval = true;
				break;// only the first
			}
		}
		if (retval) {
			if (sn != null)
				sn.SetCoordinates(e.getX(), e.getY());
			updateMassagePanel(e.getX(), e.getY());
		}
		return retval;
	}

	protected boolean dragged_on_existing_line(Node sn, double x_, double y_) {

		double x0 = Control.States[Control.numberOfModel].pX0;
		double y0 = Control.States[Control.numberOfModel].pY0;
		double scaleg = Control.States[Control.numberOfModel].ScaleG;

		double x = x_ * scaleg + x0;
		double y = -y_ * scaleg + y0;

		boolean retval = false;
		Element el = null;
		for (Enumeration enu = control.elements.elements(); enu
				.hasMoreElements();) {
			el = (Element) enu.nextElement();
			if (!(el.getfN() == sn) && !(el.getsN() == sn)
					&& el.SearchElement(x, y)) {

				retval = true;
				break;// only the first
			}
		}
		if (retval) {
			if (sn != null)
				sn.SetCoordinates(x, y);
			updateMassagePanel((int) x, (int) y);
		}
		return retval;
	}

	void fire_first_click(double x, double y) {

		// Resolves the click in this order: reuse an existing node, split a line at the point, or
		// add a new node. With the grid on, the point is snapped and reuse and split are checked
		// again at the snapped position. A split resets firstClick inside pointinsideLine, so the
		// next click is again a first click.
		Node nodeAtX = new Node();
		nodeAtX.SetCoordinates(x, y);
		LastNode = nodeAtX;
		if (point_in_Structure_points(LastNode)) {
			// Guarded because NodeFound may still be null if no search has succeeded yet.
			if (NodeFound != null)
				LastNode = NodeFound;
			return;
		}

		if (pointinsideLine(LastNode))
			// the node has been inserted in actual element as midpoint
			return;

		// do we grid
		if (!grid.active) {

			control.nodes.add(LastNode);
			LastNode.SetIndex(control.nodes);
		} else {
			move_point_on_a_grid_point(LastNode);
			if (point_in_Structure_points(LastNode)) {
				LastNode = NodeFound;
				return;
			}

			// lets see at position
			if (pointinsideLine(LastNode))
				return;

			control.nodes.add(LastNode);
			LastNode.SetIndex(control.nodes);
		}
	}

	// if keypressed is false, the firstClick is true. this is done because we
	// want initialize an actual element if alt-key is pressed
	// ruft methode createline aus
	void fire_second_click(final double x0, final double y0) {
		// Resolves the end point exactly as fire_first_click does. If that point splits a line,
		// the new segment still ends at the split node.
		Node nodeAtX = new Node(); // actual node from click above
		// now check if this point has been inserted. If yes. Let lastnode be
		// this node
		nodeAtX.SetCoordinates(x0, y0);
		if (point_in_Structure_points(nodeAtX))
			nodeAtX = NodeFound;
		else if (pointinsideLine(nodeAtX))
			;
		else if (!grid.active) {

			control.nodes.add(nodeAtX);
			nodeAtX.SetIndex(control.nodes);
		} else {
			move_point_on_a_grid_point(nodeAtX);

			// Now check is this point has been inserted. If yes. Let lastnode
			// be this node

			if (point_in_Structure_points(nodeAtX))
				nodeAtX = NodeFound;
			else if (pointinsideLine(nodeAtX))
				;
			else {
				control.nodes.add(nodeAtX);

				nodeAtX.SetIndex(control.nodes);
			}

		}

		// LastNode advances even when createLine rejects the segment, so the chain continues from
		// the clicked point.
		Element el = new Element();
		// ruft methode createline aus
		if (createLine(LastNode, nodeAtX, control.elements)) {
			el.SetNodesAndIncidences(LastNode, nodeAtX);

			control.elements.add(el);
		}
		LastNode = nodeAtX;

	}

	void destroyelement(double x, double y) {
		// Removes only the first element under the point, detaching it from both end nodes, and
		// marks the system as changed.
		Element e;
		for (Enumeration enu = control.elements.elements(); enu
				.hasMoreElements();) {
			e = (Element) enu.nextElement();
			if (e.SearchElement(x, y)) {
				Node fN = e.getfN();
				Node sN = e.getsN();

				// remove the element from the node
				fN.RemoveElement(e);
				sN.RemoveElement(e);
				control.elements.removeElement(e);

				Control.States[Control.numberOfModel].SystemChange = true;// System
																			// change
				break;
			}

		}

		updateILine();
	}

	void destroynode(double x, double y) {
		// Removes the first node under the point with all its elements. Each element is detached
		// only from its other end, so the node's own list is not changed while it is enumerated.
		Node n;
		Element e;
		for (Enumeration enu = control.nodes.elements(); enu.hasMoreElements();) {
			n = (Node) enu.nextElement();
			if (n.SearchNode(x, y)) {

				for (Enumeration enuel = n.GetConnectedElements().elements(); enuel
						.hasMoreElements();) {
					e = (Element) enuel.nextElement();
					if (e.getfN() == n)
						e.getsN().RemoveElement(e);
					else if (e.getsN() == n)
						e.getfN().RemoveElement(e);

					control.elements.removeElement(e);
				} // end for enuel

				control.nodes.removeElement(n);
				// now reset ALL Incident! Unavoidable!!!
				resetNodesIncidences();
				break;

			} // endif e.Search

		} // endfor enu

		updateILine();
	}

	// ------------------- other Methods -------------------------

	public void destroyAll() {

		// Walks the nodes of case 0, removes each connected element from its other end and from
		// control.elements, then empties control.nodes.
		Node n;
		Element e;
		for (Enumeration enu = control.models_nodes[0].elements(); enu
				.hasMoreElements();) {
			n = (Node) enu.nextElement();

			for (Enumeration enuel = n.GetConnectedElements().elements(); enuel
					.hasMoreElements();) {
				e = (Element) enuel.nextElement();

				if (e.getfN() == n)
					e.getsN().RemoveElement(e);
				else if (e.getsN() == n)
					e.getfN().RemoveElement(e);

				control.elements.removeElement(e);
			} // endfor

		} // end for

		control.nodes.removeAllElements();
	}

	void resetNodesIncidences() {

		// Every node is re-indexed against control.nodes, and then every element's incidences are
		// rebuilt from the current State.
		Node nn;
		Element el;
		for (Enumeration enu = control.nodes.elements(); enu.hasMoreElements();) {
			nn = (Node) enu.nextElement();
			nn.SetIndex(control.nodes);
		} // end for enu

		for (Enumeration e = control.elements.elements(); e.hasMoreElements();) {
			el = (Element) e.nextElement();
			el.SetIncidences(Control.States[Control.numberOfModel]);
		} // end for e

	}

	public void updateILine() {

		// While an influence line is active, I_Elem is pointed at the first element. indexOf of
		// element 0 gives 0, so I_Elem becomes 0 whenever it held another value, and LoadChange is
		// flagged. An empty model leaves it untouched.
		final State s = Control.States[Control.numberOfModel];
		Element e;

		// only the first element is checked
		int i = 0;
		if (i < control.elements.size()) {
			e = (Element) control.elements.elementAt(i);
			int el_index = control.elements.indexOf(e);

			if (s.I_Line != 0 && el_index != s.I_Elem) {
				s.I_Elem = el_index;
				s.LoadChange = true;
			}
		}

	}

	protected boolean outside_boundarys(MouseEvent e) {
		// Tests against the drawing area of the current model; a point exactly on the width or
		// height edge still counts as inside.
		boolean retval = false;
		Vector drawingareas = parent.drawingareas();
		// find the one drawing Area under the point mouse
		DrawingArea da = (DrawingArea) drawingareas
				.elementAt(Control.numberOfModel);
		// if the position of the mouse is not in the actual DrawingArea
		// we don't accept any operation in this panel.
		if (e.getX() < 0 || e.getX() > da.getWidth() || e.getY() < 0
				|| e.getY() > da.getHeight())
			retval = true;
		return retval;
	}

	public void display_InternalFrame(Object o, boolean init, double x1,
			double y1, double x2, double y2) {

		// Only objects whose runtime class name is exactly "Node" get a frame, which is placed on
		// desktop layer 2.
		if (o.getClass().getName().equals("Node") == true) {

			Coord_InternalFrame internalFrame = new Coord_InternalFrame(this,
					(Node) o);
			internalFrame.setVisible(true);
			parent.desk().add(internalFrame, new Integer(2));

			parent.desk().validate();
		}

	}

	/**
	 * The parameter shadows the field chosencase. Painting runs in order: elements, hover
	 * highlight of the element under the cursor away from its ends, nodes with a hover ring, then
	 * the red rubber band.
	 */
	public void represent(Graphics2D g2d, int chosencase) {
		Element e;
		Node aNode;

		g2d.setStroke(Init.structure_lines_stroke);
		for (Enumeration enu = control.models_elements[chosencase].elements(); enu
				.hasMoreElements();) {

			e = (Element) enu.nextElement();

			if (e.selected && !e.sameGroup)
				g2d.setPaint(Init.ElementSelectedColor);
			else if (e.selected && e.sameGroup)
				g2d.setPaint(Color.yellow);
			else
				g2d.setPaint(Init.ELEMENT_COLOR);

			e.DrawAxis(g2d);
		}

		g2d.setPaint(Init.selection_point_color);
		g2d.setStroke(Init.zerotickness_stroke);
		for (Enumeration enu = control.models_elements[chosencase].elements(); enu
				.hasMoreElements();) {
			e = (Element) enu.nextElement();

			if (e.SearchElement(findPoint.getX(), findPoint.getY())
					&& control.which_manager.equals(description)
					&& !(e.getfN().SearchNode(findPoint.getX(),
							findPoint.getY()))
					&& !(e.getsN().SearchNode(findPoint.getX(),
							findPoint.getY()))) {

				e.paintShapeElement(g2d);
				// Restores the highlight paint before the next element is checked.
				g2d.setPaint(Init.selection_point_color);

			}// endif

		}// end for

		for (Enumeration enu = control.models_nodes[chosencase].elements(); enu
				.hasMoreElements();) {
			aNode = (Node) enu.nextElement();
			g2d.setPaint(Init.NODE_COLOR);
			aNode.PaintNode(g2d);

			if (aNode.SearchNode(findPoint.getX(), findPoint.getY())){
				if(control.which_manager.equals(description)) {
					g2d.setPaint(Init.selection_point_color);
					aNode.PaintAroundNode(g2d);
					g2d.setPaint(Init.selection_point_color);
				}
			}
		}
		
		// Drawn only between a first click and the next click, after the mouse has moved.
		if (MouseMoved && LastNode != null && PointfromMove != null) {

			final Color circle_color = Color.red;

			g2d.setPaint(circle_color);
			g2d
					.drawLine((int) LastNode.GetpX(), (int) LastNode.GetpY(),
							(int) PointfromMove.getX(), (int) PointfromMove
									.getY());

		}// end if

	}

	@Override
	public void updateForZooming(int i) {
		// nothing to do!

	}

	/**
	 * Ends any pending chain and repaints the area of the chosen case so the rubber band
	 * disappears.
	 */
	public void modellOff() {
		// first click!!!
		firstClick = true;
		MouseMoved = false;
		DrawingArea da = (DrawingArea) parent.drawingareas().elementAt(
				chosencase);
		da.repaint();
	}

} // end class
