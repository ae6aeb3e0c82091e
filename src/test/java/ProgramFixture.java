import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a user does: it creates the EasyStatics window and sends clicks, drags and
 * keys to the drawing area at model coordinates (metres), clicks toolbar buttons and menu items,
 * and finds the dialogs that open. Everything runs on the Swing thread.
 */
public class ProgramFixture {

	// MouseEvent is set up before any window shows: set up on the Swing thread while the X toolkit
	// handles the pointer entering the new window, the two threads wait for each other for ever.
	// (A call of its static getMaskForButton sets up only InputEvent, which declares it.)
	static {
		try { Class.forName(MouseEvent.class.getName()); } catch (ClassNotFoundException e) { throw new ExceptionInInitializerError(e); }
	}

	public EasyStatics es;

	public ProgramFixture() throws Exception { this(null); }

	/** Starts the program, with one document when file is not null (as `EasyStatics file`). */
	public ProgramFixture(String file) throws Exception {
		onEdt(() -> es = file == null ? new EasyStatics() : new EasyStatics(file));
	}

	public void close() throws Exception {
		onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	public static void onEdt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) r.run(); else SwingUtilities.invokeAndWait(r);
	}

	public static <T> T onEdt(Callable<T> c) throws Exception {
		Object[] out = new Object[1];
		onEdt(() -> { try { out[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); } });
		@SuppressWarnings("unchecked") T t = (T) out[0];
		return t;
	}

	public DrawingArea area() { return es.drawingarea(Control.numberOfModel); }

	public static int px(double x) { State s = Control.States[Control.numberOfModel]; return (int) Math.round(x * s.ScaleG + s.pX0); }

	public static int py(double z) { State s = Control.States[Control.numberOfModel]; return (int) Math.round(-z * s.ScaleG + s.pY0); }

	/** The model x and z (metres) of a pixel, e.g. of a handle; px and py give the pixel back. */
	public static double mx(double px) { State s = Control.States[Control.numberOfModel]; return (px - s.pX0) / s.ScaleG; }

	public static double mz(double py) { State s = Control.States[Control.numberOfModel]; return (s.pY0 - py) / s.ScaleG; }

	void mouse(Component c, int id, int x, int y, int clicks, int mods) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, clicks, false,
			(mods & InputEvent.BUTTON3_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	/** Moves the mouse to the point (x, z) of the current model. */
	public void move(double x, double z) throws Exception {
		onEdt(() -> mouse(area(), MouseEvent.MOUSE_MOVED, px(x), py(z), 0, 0));
	}

	public void click(double x, double z) throws Exception { click(x, z, 1); }

	public void doubleClick(double x, double z) throws Exception { click(x, z, 2); }

	void click(double x, double z, int clicks) throws Exception {
		onEdt(() -> clickPixel(area(), px(x), py(z), clicks, InputEvent.BUTTON1_MASK));
	}

	public void rightClick(double x, double z) throws Exception {
		onEdt(() -> clickPixel(area(), px(x), py(z), 1, InputEvent.BUTTON3_MASK));
	}

	/** Clicks at pixel (x, y) of a component, after moving the mouse there. */
	public void clickPixel(Component c, int x, int y, int clicks, int mods) {
		mouse(c, MouseEvent.MOUSE_MOVED, x, y, 0, 0);
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, clicks, mods);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, clicks, mods);
		mouse(c, MouseEvent.MOUSE_CLICKED, x, y, clicks, mods);
	}

	/** Presses at (x1, z1), drags in steps to (x2, z2) and releases there. */
	public void drag(double x1, double z1, double x2, double z2) throws Exception {
		onEdt(() -> {
			DrawingArea d = area();
			mouse(d, MouseEvent.MOUSE_MOVED, px(x1), py(z1), 0, 0);
			mouse(d, MouseEvent.MOUSE_PRESSED, px(x1), py(z1), 1, InputEvent.BUTTON1_MASK);
			for (int i = 1; i <= 10; i++)
				mouse(d, MouseEvent.MOUSE_DRAGGED, px(x1 + (x2 - x1) * i / 10), py(z1 + (z2 - z1) * i / 10), 0, InputEvent.BUTTON1_MASK);
			mouse(d, MouseEvent.MOUSE_RELEASED, px(x2), py(z2), 1, InputEvent.BUTTON1_MASK);
		});
	}

	/** Types a key (e.g. KeyEvent.VK_DELETE) into the drawing area. */
	public void key(int keyCode) throws Exception {
		onEdt(() -> {
			DrawingArea d = area();
			d.dispatchEvent(new KeyEvent(d, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
			d.dispatchEvent(new KeyEvent(d, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** Button i of the left toolbar: 0 draw, 1-3 supports, 4-5 point loads, 6 distributed load, 7 self weight, 8 hinge, 9 material. */
	public JToggleButton leftButton(int i) {
		return (JToggleButton) es.leftToolBar.ButtonsContainer(1).elementAt(i);
	}

	/** Selects left button i (a click when it is not yet selected). */
	public void tool(int i) throws Exception {
		onEdt(() -> { if (!leftButton(i).isSelected()) leftButton(i).doClick(); });
	}

	/** Double click on left button i, which opens its default-values dialog. */
	public void doubleClickTool(int i) throws Exception {
		onEdt(() -> clickPixel(leftButton(i), 5, 5, 2, InputEvent.BUTTON1_MASK));
	}

	/** Draws one polyline through the given points (x, z pairs) with the draw tool. */
	public void polyline(double... xz) throws Exception {
		tool(0);
		for (int i = 0; i < xz.length; i += 2) click(xz[i], xz[i + 1]);
		rightClick(xz[xz.length - 2], xz[xz.length - 1]);
	}

	/** Clicks on a node (x, z) with left tool i, e.g. to place a support or a load there. */
	public void place(int tool, double x, double z) throws Exception {
		tool(tool);
		click(x, z);
	}

	/** A cantilever of length l along x, clamped at (0,0), with a point force at its tip (default 10 kN down). */
	public void cantilever(double l) throws Exception {
		polyline(0, 0, l, 0);
		for (int i = 1; i <= 3; i++) place(i, 0, 0);
		place(4, l, 0);
	}

	public void clickSolver(int i) throws Exception { onEdt(() -> es.getSolver()[i].getSolverButton().doClick()); }

	public void clickResult(int i) throws Exception { onEdt(() -> es.res.resultsButs()[i].doClick()); }

	/** Clicks the menu item labelled text (in the current language), searching the whole menu bar. */
	public void menu(String text) throws Exception {
		onEdt(() -> {
			AbstractButton b = find(es.getJMenuBar(), text);
			if (b == null) throw new AssertionError("no menu item " + text);
			b.doClick();
		});
	}

	AbstractButton find(MenuElement m, String text) {
		for (MenuElement e : m.getSubElements()) {
			if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText())) return (AbstractButton) e;
			AbstractButton b = find(e instanceof JMenu ? ((JMenu) e).getPopupMenu() : e, text);
			if (b != null) return b;
		}
		return null;
	}

	/** Starts an action that opens a modal dialog later on the Swing thread. */
	public static void later(Runnable r) { SwingUtilities.invokeLater(r); }

	/** Clicks the menu item labelled text later, for an item that opens a modal dialog (a file dialog, ...). */
	public void menuLater(String text) {
		later(() -> { try { menu(text); } catch (Exception e) { throw new RuntimeException(e); } });
	}

	/** Waits for the open file dialog and chooses the file f in it, as typing its name and pressing Open/Save. */
	public static void chooseFile(java.io.File f) throws Exception {
		javax.swing.JDialog d = window(javax.swing.JDialog.class, w -> component(w, javax.swing.JFileChooser.class, null) != null);
		javax.swing.JFileChooser c = component(d, javax.swing.JFileChooser.class, null);
		onEdt(() -> { c.setSelectedFile(f); c.approveSelection(); });
	}

	/** Waits up to 10 s for a showing window that matches. */
	public static <T extends Window> T window(Class<T> type, Predicate<T> p) throws Exception {
		for (int i = 0; i < 100; i++) {
			T found = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (type.isInstance(w) && w.isShowing() && p.test(type.cast(w))) return type.cast(w);
				return null;
			});
			if (found != null) return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " opened");
	}

	/** The internal frame of this type on the desk, or null. */
	public <T extends JInternalFrame> T frame(Class<T> type) throws Exception {
		return onEdt(() -> {
			for (JInternalFrame f : ((JDesktopPane) es.desk()).getAllFrames())
				if (type.isInstance(f)) return type.cast(f);
			return null;
		});
	}

	/** The first component of this type inside c whose text (for buttons and labels) matches, or null. */
	public static <T extends Component> T component(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(k instanceof AbstractButton ? ((AbstractButton) k).getText()
				: k instanceof javax.swing.JLabel ? ((javax.swing.JLabel) k).getText() : null))) return type.cast(k);
			if (k instanceof Container) {
				T t = component((Container) k, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}
}
