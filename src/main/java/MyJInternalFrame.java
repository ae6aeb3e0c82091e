/*
 * Abstract internal frame whose content background comes from Init. Through its nested component
 * listener it records its last position in x, y and its size in W, H.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JInternalFrame;

public abstract class MyJInternalFrame extends JInternalFrame {

	protected boolean active = true;
	ComponentListenerClass action = new ComponentListenerClass();

	class ComponentListenerClass implements ComponentListener {
		public void componentHidden(ComponentEvent e) {
		}

		public void componentMoved(ComponentEvent e) {
			// Only events whose source is this frame update the fields, and only while active is
			// true; clearing it keeps the last recorded bounds.
			if ((e.getSource() == parent) && parent.active) {
				Point p = e.getComponent().getLocation();
				x = (int) p.getX();
				y = (int) p.getY();
			}
		}

		public void componentResized(ComponentEvent e) {
			if ((e.getSource() == parent) && parent.active) {
				Dimension d = e.getComponent().getSize();
				W = (int) d.getWidth();
				H = (int) d.getHeight();
			}
		}

		public void componentShown(ComponentEvent e) {

		}
	}

	public MyJInternalFrame(String title, boolean resizable, boolean closable,
			boolean maximizable, boolean iconifiable) {
		super(title,  resizable,  closable,    maximizable,  iconifiable );
		this.getContentPane().setBackground(Init.InternalFrameBackground);
	}

	public void addInfoInternalFrame() {

	}

	/**
	 * Initialised after action, but the listener reads it only when an event arrives.
	 */
	final MyJInternalFrame parent = this;
	protected int x = 0;
	protected int y = 0;
	protected int W = 0;
	protected int H = 0;
}
