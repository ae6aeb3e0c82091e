import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JToggleButton;

/**
 * Manager of the material button: material and cross-section of the bars. A double click on a bar
 * opens the SectionPanel for that bar's section, a double click on the button opens it for the
 * default section of new bars. While the panel's "Stäbe" toggle is on (select), clicks on bars
 * select or deselect them for the assignment. The examined cross-section (ElementFound at
 * markPoint) is marked on its bar, and SectionPanel.update checks its section forces against the
 * M-N interaction of the section.
 */
public class MaterialManager extends RepresentableAdapter implements ActionListener, MouseListener {

	String description = "materials";
	int chosencase = 0;

	EasyStatics parent;
	Control control;
	LeftToolBar leftToolBar;

	String[] icons = new String[] {ProgramStrings.image[36]};
	String[] state_value = new String[] {"material"};

	int[] flags = new int[] {Control.Designflags[12]};

	MyJToggleButton[] buttons = new MyJToggleButton[icons.length];

	/** True while the SectionPanel's "Stäbe" toggle is on: clicks on bars select them. */
	public boolean select = false;
	/** The bar whose cross-section is examined in the SectionPanel, null if none. */
	public Element ElementFound = null;
	/** Screen point of the examined cross-section on ElementFound. */
	public Point markPoint = new Point();
	/** Position of markPoint along ElementFound, 0 at the first node and 1 at the second. */
	double markRatio = 0.5;

	public MaterialManager(Control c, LeftToolBar ltb, EasyStatics e) {
		super(ltb);
		this.control = c;
		this.parent = e;
		this.leftToolBar = ltb;
		for (int i = 0; i < buttons.length; i++) {
			// action listener for the toggling, mouse listener for the double click
			buttons[i] = new MyJToggleButton(new ImageIcon(getClass().getResource(icons[i])), flags[i], 33);
			buttons[i].addActionListener(this);
			buttons[i].addMouseListener(this);
		}
		ltb.addButtons(buttons, 1);
	}

	public void set_case(int c) {
		if (c >= 0 && c <= Control.numberOfModels) {
			this.chosencase = c;
		}
	}

	public String getName() {
		return "MaterialManager";
	}

	public MyJToggleButton[] getButtons() {
		return buttons;
	}

	/**
	 * Selecting the button turns the model off, leaves the other tools (except index 7, the self
	 * weight) and goes to the material state; deselecting restores the default state.
	 */
	public void actionPerformed(ActionEvent e) {
		if (Control.prefMode) return;
		if (e.getSource() == buttons[0]) {
			if (buttons[0].isSelected()) {
				((Model) parent.getRepresentables()[0]).modellOff();
				for (int j = 0; j < leftToolBar.ButtonsContainer(1).size(); j++) {
					JToggleButton b = (JToggleButton) leftToolBar.ButtonsContainer(1).elementAt(j);
					if ((b != buttons[0]) && !(j == 7) && (b.isSelected())) {
						b.doClick();
					}
				}
				control.which_manager = description;
				control.state = state_value[0];
				Control.message = ProgramStrings.getMessage(46);
				parent.repaintMessagePanel();
			}
			else { // leaving the material state
				control.state = control.default_state;
				control.which_manager = control.default_manager;
				Control.message = Control.default_message;
				parent.repaintMessagePanel();
			}
		}
	}

	/** A double click on the button opens the SectionPanel for the default section. */
	public void mouseClicked(MouseEvent e) {
		if (Control.prefMode) return;
		if (e.getSource() == buttons[0] && e.getClickCount() > 1) {
			// the second click of the double click has switched the tool off again
			if (!buttons[0].isSelected()) buttons[0].doClick();
			display_InternalFrame(new Integer(1), true, 0.0, 0.0, 0.0, 0.0);
		}
	}

	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	/**
	 * In the material state: with select on, a click toggles the selection of the bar under the
	 * mouse. Otherwise a double click on a bar opens (or switches) the SectionPanel to that bar and
	 * marks the clicked cross-section; a single click on the examined bar moves the mark.
	 */
	public void mouseClickedListener(MouseEvent e) {
		if (!control.state.equals(state_value[0])) return;
		Element el = searchElement(e.getX(), e.getY());
		if (el == null) return;
		if (select) {
			if (e.getClickCount() == 1) {
				el.selected = !el.selected;
				el.sameGroup = false;
				repaintDrawingArea();
			}
			return;
		}
		if (e.getClickCount() == 2) {
			setMark(el, e.getX(), e.getY());
			if (!panelOpen()) {
				display_InternalFrame(el, true, 0.0, 0.0, 0.0, 0.0);
			}
			else {
				if (parent.sectionPanel.el != el) parent.sectionPanel.CheckSection(el);
				parent.sectionPanel.update();
			}
			repaintDrawingArea();
		}
		else if (e.getClickCount() == 1 && el == ElementFound && panelOpen()) {
			setMark(el, e.getX(), e.getY());
			parent.sectionPanel.update();
			repaintDrawingArea();
		}
	}

	/**
	 * Integer: the SectionPanel for the default section; Element: the SectionPanel for the section
	 * of that bar. An open panel is closed first.
	 */
	public void display_InternalFrame(Object o, boolean placed, double posX, double posY,
			double width, double height) {
		closeSectionPanel();
		if (o instanceof Element) {
			parent.sectionPanel = new SectionPanel((Element) o, this, parent);
		}
		else {
			ElementFound = null;
			parent.sectionPanel = new SectionPanel(this, parent);
		}
		if (!placed) {
			parent.sectionPanel.setLocation((int) posX, (int) posY);
		}
		parent.desk().add(parent.sectionPanel, JLayeredPane.PALETTE_LAYER);
		parent.sectionPanel.moveToFront();
		parent.desk().validate();
		parent.sectionPanel.update();
	}

	/** Marks the examined cross-section on its bar while the SectionPanel is open. */
	public void represent(Graphics2D g, int chosencase) {
		if (ElementFound == null || chosencase != Control.numberOfModel || !panelOpen()) return;
		if (!Control.models_elements[chosencase].contains(ElementFound)) return;
		updateMarkPoint();
		Paint paint = g.getPaint();
		Stroke stroke = g.getStroke();
		ElementFound.MarkSection(g, markPoint.getX(), markPoint.getY());
		g.setPaint(paint);
		g.setStroke(stroke);
	}

	/** Closes the SectionPanel and forgets the examined bar. */
	public void destroyAll() {
		closeSectionPanel();
		ElementFound = null;
		select = false;
	}

	/** The first bar of the current model under the screen point, or null. */
	Element searchElement(double x, double y) {
		Enumeration en = Control.models_elements[Control.numberOfModel].elements();
		while (en.hasMoreElements()) {
			Element el = (Element) en.nextElement();
			if (el.SearchElement(x, y)) return el;
		}
		return null;
	}

	/**
	 * ElementFound becomes el, with the mark at the foot of the screen point on its axis. The
	 * section forces of the former mark are dropped, so that a section without results is checked
	 * at M = N = 0.
	 */
	void setMark(Element el, double x, double y) {
		ElementFound = el;
		markRatio = ((x - el.pX1) * el.pXd + (y - el.pY1) * el.pYd) / el.pL2;
		if (markRatio < 0) markRatio = 0;
		if (markRatio > 1) markRatio = 1;
		updateMarkPoint();
		Section.M1 = Section.M2 = Section.N1 = Section.N2 = 0;
	}

	/** markPoint follows its bar when the view is zoomed or the nodes are moved. */
	void updateMarkPoint() {
		if (ElementFound == null) return;
		markPoint.setLocation(ElementFound.pX1 + markRatio * ElementFound.pXd,
				ElementFound.pY1 + markRatio * ElementFound.pYd);
	}

	/** True if the SectionPanel exists and is shown on the desk. */
	boolean panelOpen() {
		return parent.sectionPanel != null && parent.sectionPanel.getParent() != null
				&& parent.sectionPanel.isVisible();
	}

	void closeSectionPanel() {
		if (parent.sectionPanel != null) {
			if (parent.sectionPanel.getParent() != null) parent.sectionPanel.deselectAllElements();
			parent.sectionPanel.setVisible(false);
			parent.desk().remove(parent.sectionPanel);
			parent.desk().repaint();
			parent.sectionPanel = null;
		}
	}

	void repaintDrawingArea() {
		if (parent.drawingareas() != null && parent.drawingareas().size() > Control.numberOfModel)
			((DrawingArea) parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
	}
}
