import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for the default values of one support kind (double click on a support button):
 * stiffness, angle (x and y supports only) and prescribed displacement. OK hands them to the
 * SupportManager, which builds the next supports of that kind with them.
 */
class Support_InternalFrame extends MyJInternalFrame implements ActionListener {

	/** desk */
	JDesktopPane desk = new JDesktopPane();

	/** labels */
	JLabel stiffness_label = new JLabel(" " + ProgramStrings.getLabelSup(1) + " ");
	JLabel angle_label = new JLabel(" " + ProgramStrings.getLabelSup(2) + " ");
	JLabel displacement_label = new JLabel(" " + ProgramStrings.getLabelSup(4) + " ");

	/**
	 * Units: a translational support in kN/m and m, a rotational one in kNm/rad and rad.
	 */
	JLabel measuresK_label = new JLabel(" kN/m");
	JLabel measuresA_label = new JLabel(" " + ProgramStrings.getLabelSup(3));
	JLabel measuresD_label = new JLabel(" m");

	/** text */
	MyDoubleTextField stiffness_text = new MyDoubleTextField(7);
	MyDoubleTextField angle_text = new MyDoubleTextField(7);
	MyDoubleTextField displacement_text = new MyDoubleTextField(7);

	/** button */
	JButton ok = new JButton(ProgramStrings.getLabelG(2));

	/** supportManager */
	SupportManager supportManager;

	/** code 1, 2 or 4 */
	int code = 1;

	int h_indent = Init.InternalFrame_hindent;
	int v_indent = Init.InternalFrame_vindent;

	/** three columns (label lx, text and unit dx each) and five rows */
	int dx = (Init.Support_InternalFrame_width - 2 * h_indent) * 4 / 15;
	int lx = Init.Support_InternalFrame_width - 2 * h_indent - 2 * dx;
	int dy = (Init.Support_InternalFrame_height - v_indent) / 5;

	/** the support drawn in the dialog */
	SupportPanel sP;

	/**
	 * @param sm the manager
	 * @param code 1, 2 or 4
	 * @param stiffness kN/m or kNm/rad, 1E102 = rigid
	 * @param angle degrees, counter-clockwise
	 * @param prescribed m or rad
	 */
	public Support_InternalFrame(SupportManager sm, int code, double stiffness,
			double angle, double prescribed) {
		super(ProgramStrings.getLabelSup(0), false, true, false, false);
		this.addComponentListener(action);
		supportManager = sm;
		this.code = code;
		if (code == 1) setTitle(ProgramStrings.getLabelSup(0) + " (x)");
		else if (code == 2) setTitle(ProgramStrings.getLabelSup(0) + " (z)");
		else setTitle(ProgramStrings.getLabelSup(0) + " (\u03c6)");
		this.setContentPane(desk);
		this.getContentPane().setBackground(Init.InternalFrameBackground);

		if (code == 4) {
			measuresK_label.setText(" kNm/rad");
			measuresD_label.setText(" rad");
		}

		int row = 0;
		//STIFFNESS
		stiffness_label.setBounds(h_indent, v_indent + row * dy, lx, dy - 4);
		desk.add(stiffness_label);
		stiffness_text.setBounds(h_indent + lx, v_indent + row * dy, dx, dy - 4);
		stiffness_text.setText(MyFormat.DoubleToString(stiffness, 5).trim());
		desk.add(stiffness_text);
		measuresK_label.setBounds(h_indent + lx + dx, v_indent + row * dy, dx + h_indent, dy - 4);
		desk.add(measuresK_label);
		row++;

		//ANGLE, not for a rotational support
		if (code != 4) {
			angle_label.setBounds(h_indent, v_indent + row * dy, lx, dy - 4);
			desk.add(angle_label);
			angle_text.setBounds(h_indent + lx, v_indent + row * dy, dx, dy - 4);
			angle_text.setText(MyFormat.DoubleToString(angle, 5).trim());
			desk.add(angle_text);
			measuresA_label.setBounds(h_indent + lx + dx, v_indent + row * dy, dx + h_indent, dy - 4);
			desk.add(measuresA_label);
			row++;
		}

		//DISPLACEMENT
		displacement_label.setBounds(h_indent, v_indent + row * dy, lx, dy - 4);
		desk.add(displacement_label);
		displacement_text.setBounds(h_indent + lx, v_indent + row * dy, dx, dy - 4);
		displacement_text.setText(MyFormat.DoubleToString(prescribed, 5).trim());
		desk.add(displacement_text);
		measuresD_label.setBounds(h_indent + lx + dx, v_indent + row * dy, dx + h_indent, dy - 4);
		desk.add(measuresD_label);
		row++;

		//REPRESENTS THE SUPPORT, two rows high, with OK beside it
		sP = new SupportPanel(lx, 2 * dy - 4, code, -angle / 180 * Math.PI, stiffness);
		sP.setBounds(h_indent, v_indent + row * dy, lx, 2 * dy - 4);
		desk.add(sP);

		//BUTTON OK
		ok.setBounds(h_indent + lx, v_indent + row * dy + dy / 2, dx, dy - 4);
		ok.setBackground(Init.InternalFrameBackground);
		desk.add(ok);
		ok.addActionListener(this);

		//set di posizione e dimensione
		setLocation(Init.xSupport_InternalFrame, Init.ySupport_InternalFrame);
		// 40 more for the title bar; without the angle row the frame is one row shorter
		if (code != 4) setSize(Init.Support_InternalFrame_width, Init.Support_InternalFrame_height + 40);
		else setSize(Init.Support_InternalFrame_width, Init.Support_InternalFrame_height - dy + 40);

		setPreferredSize(new Dimension(getWidth(), getHeight()));
		setVisible(true);
	}

	/**
	 * All fields are read before anything is handed on; a bad number or a stiffness not above 0
	 * beeps and changes nothing. The dialog closes in every case.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok) {
			try {
				double stiffness = Double.parseDouble(stiffness_text.getText().trim());
				double angle = 0;
				if (code != 4) {
					// degrees to radians, 90 becomes PI/2
					angle = Double.parseDouble(angle_text.getText().trim()) / 180 * Math.PI;
				}
				double prescribed = Double.parseDouble(displacement_text.getText().trim());
				if (!(stiffness > 0)) throw new NumberFormatException("stiffness");
				apply(stiffness, angle, prescribed);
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

	/**
	 * The values become the manager's defaults for the next supports of this kind. The support
	 * button is selected first if it is not, because selecting it resets the defaults.
	 */
	void apply(double stiffness, double angle, double prescribed) {
		int i = (code == 1) ? 0 : ((code == 2) ? 1 : 2);
		MyJToggleButton[] b = supportManager.getButtons();
		if (!b[i].isSelected()) b[i].doClick();
		supportManager.setstiffness(stiffness);
		if (code != 4) supportManager.setangle(angle);
		supportManager.setprescribed(prescribed);
	}

	/**
	 * Draws one support on a node in the middle of the panel.
	 */
	static class SupportPanel extends JPanel {
		Support_object so;
		Rectangle2D.Double nodeIcon = new Rectangle2D.Double();

		public SupportPanel(int w, int h, int code, double angle, double stiffness) {
			this.setPreferredSize(new Dimension(w, h));
			this.setBackground(Init.InternalFrameBackground);
			int l;
			Point p;
			if (code == 4) {
				// the half ring stands on the node
				l = (int) (Math.min(w / 2, h - 4) / 1.3);
				p = new Point(w / 2, h - 4);
			} else {
				// room for any angle around the node
				l = (int) (Math.min(w, h) / 2 / 1.3);
				p = new Point(w / 2, h / 2);
			}
			so = new Support_object(p, l, angle, code, stiffness);
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			so.represent(g2, 0);
			Point p = so.get_pickable_Point1();
			nodeIcon.setFrame(p.getX() - Init.NodeSide / 2.0, p.getY() - Init.NodeSide / 2.0,
					Init.NodeSide, Init.NodeSide);
			g2.setPaint(Init.NODE_COLOR);
			g2.fill(nodeIcon);
		}
	}
}
