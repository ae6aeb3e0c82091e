import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;

/**
 * Generic interface for the datastructure that have to be represented in the
 * main drawing area. Examples for Representables
 *  Hinges, Load cases, Elements,
 * Node coordinates, Supports etc.
 */
interface Representable {

	/** Show a case result. */
	void set_case(int case_nr);

	/** The name of the <code>Manager</code>. */
	String getName();

	/**
	 * Add a Solver from the list of solvers
	 * 
	 * @param solvers the Array of Solvers
	 */
	void addSolver(final Solver[] solvers);

	/** Method triggered by mouse click on the solver button (Triggered) */
	void startSolver();

	/** Returns the <code>Item</code>s for the icons options Menu. */
	TopBarJMenuItem[] getMenuOptionsItems();

	/** Returns the Menu. */
	TopBarJMenu getMenu();

	/** Returns the <code>Item</code>s for the icons view Menu. */
	TopBarJMenuItem[] getMenuViewItems();

	/**
	 * Sets up the toolbar listener for the given drawing area.
	 */
	void TopToolbarListener(DrawingArea drawingArea);

	/**
	 * Draws all the representation for a case. The graphical representation is
	 * the same as the one draw from the mouse interaction.
	 * 
	 * @param g2D is a <code>Graphics2D </code> into which to draw
	 * @param case_nr loadcase number
	 */
	void represent(Graphics2D g2D, int case_nr);

	/**
	 * Draws the result for the objects selected in a 2D manner for the renderer
	 * (text, nodes, quadrilaterals (polygons).
	 * 
	 * @param g2D the <code>Graphics</code> into which to draw
	 * @param case_nr loadcase number
	 * @return whether painting was successfull
	 */
	boolean showValue(Graphics2D g2D, int case_nr);

	/** Returns the working <code>InternalFrame</code> for this manager. */
	JInternalFrame getInternalFrame();

	/** Called when pressed the keyboard. */
	void addKeyPressed(KeyEvent e);

	/** Called when we release an pressed key of the keyboard. */
	void addKeyReleased(KeyEvent e);

	/** Called when we send a character combine. */
	void addKeyTyped(KeyEvent e);

	/** Listener for mouse move events. */
	void mouseMovedListener(final MouseEvent e);

	/** Listener for mouse dragged events. */
	void mouseDraggedListener(final MouseEvent e);

	/** Called when the user presses the mouse button and releases it. */
	void mouseClickedListener(final MouseEvent e);

	/**
	 * Listener for a release of one of the mouse buttons (this is a notification
	 * that the mouse is released).
	 */
	void mouseReleasedListener(final MouseEvent e);

	/** Listener for a press of a mouse button. */
	void mousePressedListener(final MouseEvent e);

	/** Destroy all the <code>JInternalFrame</code> s and their data content. */
	void destroyAll();

	/**
	 * Generate new java objects, read the data from a file or stream (for read /
	 * open / copyComponent from copy).
	 */
	boolean generate(final MyStreamTokenizer inputStream);

	/**
	 * Generate new java objects (new modell).
	 */
	boolean generate();

	/**
	 * Displays the internal frame for the given object at the given position.
	 */
	void display_InternalFrame(final Object o_to_search, final boolean open,
			final double pX0x, final double pX0y, final double pX0xfix,
			final double pX0yfix);

	/**
	 * The drawingArea have to be updated with the new zooming factor.
	 * 
	 * @param initiator the menu entry that started the zooming.
	 */
	void updateForZooming(final int initiator);

	/**
	 * Returns the buttons for the left toolbar.
	 */
	MyJToggleButton[] getButtons();
}
