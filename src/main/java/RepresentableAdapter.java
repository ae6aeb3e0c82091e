import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;

/**
 * The basic structure used in all the modules.
 */
public class RepresentableAdapter implements Representable {

	/** The array of solvers to be used */
	Solver[] solvers;

	/** The toolbar active during the actual declarations */
	LeftToolBar leftToolBar;

	/** Constructor */
	public RepresentableAdapter(final LeftToolBar leftToolBar) {
		this.leftToolBar = leftToolBar;
	}

	/**
	 * Show a case result
	 */
	public void set_case(final int case_nr) {
	}

	/** Return the identifier name for this representable */
	public String getName() {
		return null;
	}

	/** Add a new solver */
	public void addSolver(final Solver[] solvers) {
		this.solvers = solvers;
	}

	/** Start a solver */
	public void startSolver() {
		// the state we are working on
		final State state = Control.States[Control.numberOfModel];

		if (state.AnalysisType != 0) {
			switch (state.AnalysisType) {
				case 1:
					if ((solvers != null) && (solvers[0] != null)) {
						solvers[0].solve();
					}
					break;
				case 3:
					if ((solvers != null) && (solvers[2] != null)) {
						solvers[2].solve();
					}
					break;
				case 4:
					if ((solvers != null) && (solvers[1] != null)) {
						solvers[1].solve();
					}
					break;
				case 5:
					if ((solvers != null) && (solvers[4] != null)) {
						solvers[4].solve();
					}
					break;
				case 6:
					if ((solvers != null) && (solvers[3] != null)) {
						solvers[3].solve();
					}
			}
		}
	}

	/** Called when pressed the keyboard */
	public void addKeyPressed(final KeyEvent e) {
	}

	/** Called when we release an pressed key of the keyboard */
	public void addKeyReleased(final KeyEvent e) {
	}

	/** Called when we send a character combine */
	public void addKeyTyped(final KeyEvent e) {
	}

	/** Returns the Menu items. */
	public TopBarJMenuItem[] getMenuOptionsItems() {
		return null;
	}

	/** Returns the Menu. */
	public TopBarJMenu getMenu() {
		return null;
	}

	/** Returns the Menu items. */
	public TopBarJMenuItem[] getMenuViewItems() {
		return null;
	}

	/** Sets up the toolbar listener; does nothing by default */
	public void TopToolbarListener(final DrawingArea drawingArea) {
	}

	/**
	 * represent the 2D visualisation of data in the Graphics2D g
	 */
	public void represent(final Graphics2D g, final int wr) {
	}

	/** Show the data on the screen */
	public boolean showValue(final Graphics2D g2D, final int wr) {
		return false;
	}

	/** Returns the <code>InternalFrame</code> */
	public JInternalFrame getInternalFrame() {
		return null;
	}

	/** Listener for mouse move events */
	public void mouseMovedListener(final MouseEvent e) {
	}

	/** Listener for mouse dragged events */
	public void mouseDraggedListener(final MouseEvent e) {
	}

	/** Called when the user presses the mouse button and releases it */
	public void mouseClickedListener(final MouseEvent e) {
	}

	/** Listener for release of one of the mouse buttons */
	public void mouseReleasedListener(final MouseEvent e) {
	}

	/** Listener for a press of a mouse button */
	public void mousePressedListener(final MouseEvent e) {
	}

	/** Generate new java objects (read/open/copy/paste). */
	public boolean generate(final MyStreamTokenizer stk) {
		return true;
	}

	/** Generate new java objects (new). */
	public boolean generate() {
		return true;
	}

	/** Destroy all the window and its content/data */
	public void destroyAll() {
	}

	/**
	 * Displays the internal frame for the given object; does nothing by default.
	 */
	public void display_InternalFrame(final Object o_to_search, final boolean open,
			final double pX0x, final double pX0y, final double pX0xfix,
			final double pX0yfix) {
	}

	/** The drawingArea have to be updated with the new zooming factor */
	public void updateForZooming(final int double_click_or_shrink) {
	}

	/**
	 * Returns the buttons for the left toolbar; none by default.
	 */
	public MyJToggleButton[] getButtons() {
		return null;
	}
}
