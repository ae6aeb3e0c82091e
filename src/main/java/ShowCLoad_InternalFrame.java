import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

/** Pannello per modificare valore e angolo di un CLoad gia' posto
 *
 */
class ShowCLoad_InternalFrame extends CLoad_InternalFrame {

	/** main window, for the drawing area and its solver */
	EasyStatics easyStatics;

	/** costruttore
	 *
	 * @param cm CLoadManager
	 * @param cl the load shown
	 * @param parent EasyStatics
	 */
	public ShowCLoad_InternalFrame(CLoadManager cm, CLoad_object cl, EasyStatics parent) {
		// The load keeps its angle with the sign reversed, as the manager's CLangle is shown.
		super(cm, cl.value(), -cl.angle() / Math.PI * 180, cl.code(), true);
		this.cl = cl;
		easyStatics = parent;
	}

	/** actionPerformed
	 *
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok) {
			try {
				double force = Double.parseDouble(force_text.getText().trim());
				// a moment keeps its angle
				double angle = cl.angle();
				if (code != 4) {
					angle = -Double.parseDouble(angle_text.getText().trim()) / 180 * Math.PI;
				}
				cl.change_value(force, angle, cLoadManager);
				Control.States[Control.numberOfModel].LoadChange = true;
				easyStatics.drawingarea(Control.numberOfModel).activeRightSolver();
				easyStatics.drawingarea(Control.numberOfModel).repaint();
			} catch (NumberFormatException n) {
				Toolkit.getDefaultToolkit().beep();
			}

			try {
				this.setClosed(true);
				this.setVisible(false);
			} catch (PropertyVetoException ee) {
			}
		}
	}
}
