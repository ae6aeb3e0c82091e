import java.util.Enumeration;

/**
 * The support dialog for one placed support (double click on it). OK applies angle, prescribed
 * displacement and stiffness to the support and its node, then solves again.
 */
class ShowSupport_InternalFrame extends Support_InternalFrame {

	/** the support shown */
	Support_object so;

	/** main window, for the drawing area and its solver */
	EasyStatics easyStatics;

	/**
	 * @param sm the manager
	 * @param so the support
	 * @param loadValue the node's prescribed displacement in the support's direction
	 * @param parent main window
	 */
	public ShowSupport_InternalFrame(SupportManager sm, Support_object so,
			double loadValue, EasyStatics parent) {
		// The dialog shows the angle counter-clockwise, the support keeps it in screen orientation.
		super(sm, so.code(), so.stiffness(), -so.angle() * 180 / Math.PI, loadValue);
		this.so = so;
		easyStatics = parent;
	}

	/**
	 * As SupportManager does when a support is dragged: the node's support is set again with the
	 * new angle, and the other translational support of the node turns with it. A rotational
	 * support keeps the node's skew.
	 */
	void apply(double stiffness, double angle, double prescribed) {
		Node node = so.get_associated_node();
		if (node == null) return;
		State st = Control.States[Control.numberOfModel];

		if (code != 4) {
			so.set_angle(-angle);
			node.RemoveFixedSupport(st, code);
			node.SetFixedSupport(code, Math.sin(-so.angle()), Math.cos(-so.angle()));
			Enumeration el = supportManager.supports.elements();
			while (el.hasMoreElements()) {
				Support_object other = (Support_object) el.nextElement();
				if (other != so && other.code() != 4 && other.get_associated_node() == node) {
					other.set_angle(so.angle());
					node.RemoveFixedSupport(st, other.code());
					node.SetFixedSupport(other.code(), Math.sin(-so.angle()), Math.cos(-so.angle()));
				}
			}
			supportManager.setangle(angle);
		}

		// Prescribed displacements need a fixed node; an elastic one becomes fixed again first.
		double[] data = new double[5];
		int[] codes = new int[2];
		if (node.GetSupportData(data, codes)) {
			node.SetFixedSupport(codes[0], data[3], data[4]);
		}
		// as when the support was placed (the manager shows this value too)
		node.SetPrescribedNodeDisplacements(prescribed, code);

		so.set_stiffness(stiffness);
		so.update_node_springs(supportManager.supports);

		st.StiffnessChange = true;
		st.LoadChange = true;
		easyStatics.drawingarea(Control.numberOfModel).activeRightSolver();
		easyStatics.drawingarea(Control.numberOfModel).repaint();
	}
}
