import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One support symbol on a node: code 1 restrains x, code 2 restrains y and code 4 restrains the
 * rotation, the same bits as Node.Support. The analysis reads only the node; this object draws the
 * symbol, answers the hit tests of SupportManager and keeps the angle and the stiffness that the
 * manager and the dialogs hand on to the node.
 * <p>
 * The angle is in screen orientation (y down); the node gets sin(-angle) and cos(angle). The handle
 * P2 sits where Node's reaction labels are: code 1 at P1 - L*(cos, sin), so on the left of the
 * node at angle 0, code 2 at P1 + L*(-sin, cos), so below the node. Code 4 is a half ring of
 * radius L above the node and has no handle.
 */
public class Support_object implements Cloneable, Serializable {

    static final long serialVersionUID = 3418277925631440521L;

    /**
     * A stiffness of this size or more is a rigid support (the manager's default).
     */
    static final double RIGID = 1E102;

    /**
     * Scratch shapes shared by every support; each use sets them first.
     */
    static transient Line2D.Double line = new Line2D.Double();
    static transient Arc2D.Double arc = new Arc2D.Double();
    static transient GeneralPath spring = new GeneralPath();
    static transient Rectangle2D.Double SquareIcon = new Rectangle2D.Double();
    static transient Stroke line_stroke = new BasicStroke(Init.cLoadlinethickness,
            BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    /**
     * 0 none, 2 handle of a translational support under the mouse, 3 rotational support under the
     * mouse.
     */
    public transient int numberIcon = 0;

    /**
     * Drawn in the reaction colour when set.
     */
    public boolean paintresults = false;

    int code = 1;
    double angle = 0;
    /**
     * Symbol length in pixels; L follows the zoom from the base value Lfix.
     */
    double L = 0, Lfix = 0;
    double stiffness = RIGID;
    Point pickable_Point1 = null, pickable_Point2 = null;
    Node associated_node = null;

    // ---------------------------------------------------
    public Support_object(Point p, int l, double ang, int c, double st) {
        pickable_Point1 = p;
        pickable_Point2 = new Point();
        L = l;
        Lfix = l;
        angle = ang;
        code = c;
        stiffness = st;
        createSupport_from_P1();
    }

    // ***************************************************
    public Object clone(Node n) {
        try {
            Support_object s = (Support_object) super.clone();
            s.associated_node = n;
            s.pickable_Point1 = (Point) pickable_Point1.clone();
            s.pickable_Point2 = (Point) pickable_Point2.clone();
            return s;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
    // ***************************************************

    public int code() {
        return code;
    }

    public double angle() {
        return angle;
    }

    public void set_angle(double ang) {
        angle = ang;
        createSupport_from_P1();
    }

    public double stiffness() {
        return stiffness;
    }

    public void set_stiffness(double st) {
        stiffness = st;
    }

    public boolean rigid() {
        return stiffness >= RIGID;
    }

    public double length() {
        return L;
    }

    public Point get_pickable_Point1() {
        return pickable_Point1;
    }

    public Point get_pickable_Point2() {
        return pickable_Point2;
    }

    // ---------------------------------------------------
    public void add_Structure_Node(Node n) {
        associated_node = n;
        createSupport_from_P1();
    }

    public Node get_associated_node() {
        return associated_node;
    }

    // ---------------------------------------------------
    public void scaleScales(double f) {
        L = f * Lfix;
        createSupport_from_P1();
    }

    // ---------------------------------------------------
    /**
     * Hands the stiffness of all supports of this node (taken from the list) on to the node. When
     * all are rigid the node keeps a fixed support; otherwise it becomes an elastic support with
     * one spring per support bit, rigid ones with RIGID. The node's bits and skew stay as they are.
     */
    public void update_node_springs(Vector supports) {
        if (associated_node == null) return;
        double[] data = new double[5];
        int[] codes = new int[2];
        if (!associated_node.GetSupportData(data, codes)) return;
        double[] k = new double[3];
        boolean elastic = false;
        Enumeration el = supports.elements();
        while (el.hasMoreElements()) {
            Support_object so = (Support_object) el.nextElement();
            if (so.get_associated_node() == associated_node) {
                int i = so.code() == 1 ? 0 : (so.code() == 2 ? 1 : 2);
                k[i] = so.rigid() ? RIGID : so.stiffness();
                if (!so.rigid()) elastic = true;
            }
        }
        if (elastic) {
            associated_node.SetElasticSupport(codes[0], data[3], data[4], k);
        } else {
            // bits already set are kept; only Fixed comes back
            associated_node.SetFixedSupport(codes[0], data[3], data[4]);
        }
    }

    // ---------------------------------------------------
    public boolean SearchShape(double x, double y) {
        updateP1();
        if (code == 4) {
            return SearchPickablePoint3(x, y);
        }
        if (L == 0) return false;
        // the link (without the part at the node) and the ground line with its hatching
        double ex = (pickable_Point2.getX() - pickable_Point1.getX()) / L;
        double ey = (pickable_Point2.getY() - pickable_Point1.getY()) / L;
        double dx = x - pickable_Point1.getX();
        double dy = y - pickable_Point1.getY();
        double u = dx * ex + dy * ey;       // along the link
        double v = -dx * ey + dy * ex;      // across it
        if (u < L / 3.0 || u > 1.25 * L + 3.0) return false;
        if (u <= L - 4.0) return Math.abs(v) <= 6.0;
        return Math.abs(v) <= 0.5 * L + 3.0;
    }

    /**
     * The 20 x 20 px square around the handle, edges included. A rotational support has none.
     */
    public boolean SearchPickablePoint2(double x, double y) {
        if (code == 4) return false;
        updateP1();
        if ((Math.abs(x - pickable_Point2.getX()) > 10.0) || (Math.abs(y - pickable_Point2.getY()) > 10.0)) {
            return false;
        }
        return true;
    }

    /**
     * The half ring of a rotational support: above the node, from 6 px inside radius L out to the
     * hatching. At L = Init.SupportL this covers Node's reaction ring.
     */
    public boolean SearchPickablePoint3(double x, double y) {
        if (code != 4) return false;
        updateP1();
        double dx = x - pickable_Point1.getX();
        double dy = pickable_Point1.getY() - y;
        if (dy < 0) return false;
        double r = Math.sqrt(dx * dx + dy * dy);
        return r >= L - 6.0 && r <= 1.25 * L + 4.0;
    }

    // ---------------------------------------------------
    /**
     * Rotates the support so that its handle follows the mouse, around the node.
     */
    public void change_value_by_mouse(int X2, int Y2, SupportManager manager) {
        updateP1();
        double px = pickable_Point1.getX();
        double py = pickable_Point1.getY();
        if (code == 1) {
            if (X2 != px || Y2 != py) angle = Math.atan2(py - Y2, px - X2);
        } else if (code == 2) {
            if (X2 != px || Y2 != py) angle = Math.atan2(-(X2 - px), Y2 - py);
        }
        createSupport_from_P1();
        // The manager keeps the angle with its sign reversed.
        manager.setangle(-angle);
    }

    // ---------------------------------------------------
    public void represent(Graphics2D g2d, int modelCase) {
        if (pickable_Point1 == null) return;
        updateP1();
        double px = pickable_Point1.getX();
        double py = pickable_Point1.getY();

        if (paintresults) {
            g2d.setPaint(Init.REACTION_COLOR);
        } else {
            g2d.setPaint(Init.SUPPORT_COLOR);
        }
        g2d.setStroke(line_stroke);

        if (code != 4) {
            double ex = Math.cos(angle), ey = Math.sin(angle);      // from P2 to the node (code 1)
            if (code == 2) {
                ex = Math.sin(angle);
                ey = -Math.cos(angle);
            }
            double x2 = pickable_Point2.getX();
            double y2 = pickable_Point2.getY();
            double nx = -ey, ny = ex;                               // across the link
            double w = 0.5 * L;
            // link, or a spring for an elastic support
            if (rigid()) {
                line.setLine(px, py, x2, y2);
                g2d.draw(line);
            } else {
                spring.reset();
                spring.moveTo((float) px, (float) py);
                double a = 0.2 * L, b = 0.8 * L;
                spring.lineTo((float) (px - a * ex), (float) (py - a * ey));
                int n = 6;
                for (int i = 1; i < n; i++) {
                    double s = a + (b - a) * (i - 0.5) / (n - 1);
                    double side = (i % 2 == 0) ? -0.2 * L : 0.2 * L;
                    spring.lineTo((float) (px - s * ex + side * nx), (float) (py - s * ey + side * ny));
                }
                spring.lineTo((float) (px - b * ex), (float) (py - b * ey));
                spring.lineTo((float) x2, (float) y2);
                g2d.draw(spring);
            }
            // ground line across the end of the link, hatched on the far side
            line.setLine(x2 - w * nx, y2 - w * ny, x2 + w * nx, y2 + w * ny);
            g2d.draw(line);
            g2d.setStroke(Init.zerotickness_stroke);
            double h = 0.25 * L;
            for (int i = 0; i <= 4; i++) {
                double s = -w + 2.0 * w * i / 4.0;
                double xs = x2 + s * nx, ys = y2 + s * ny;
                line.setLine(xs, ys, xs - h * ex - h * nx, ys - h * ey - h * ny);
                g2d.draw(line);
            }
        } else {
            // half ring above the node, hatched outside; a wavy ring for a rotational spring
            if (rigid()) {
                arc.setArc(px - L, py - L, 2 * L, 2 * L, 0, 180, Arc2D.OPEN);
                g2d.draw(arc);
            } else {
                spring.reset();
                int n = 36;
                for (int i = 0; i <= n; i++) {
                    double t = Math.PI * i / n;
                    double r = L + 0.12 * L * Math.sin(8 * t);
                    float xs = (float) (px + r * Math.cos(t));
                    float ys = (float) (py - r * Math.sin(t));
                    if (i == 0) spring.moveTo(xs, ys); else spring.lineTo(xs, ys);
                }
                g2d.draw(spring);
            }
            g2d.setStroke(Init.zerotickness_stroke);
            double h = 0.25 * L;
            for (int i = 0; i <= 6; i++) {
                double t = Math.PI * i / 6.0;
                double c = Math.cos(t), s = Math.sin(t);
                line.setLine(px + L * c, py - L * s, px + (L + h) * c, py - (L + h) * s);
                g2d.draw(line);
            }
        }

        if (numberIcon == 2 || numberIcon == 3) {
            g2d.setPaint(Init.selection_point_color);
            g2d.setStroke(Init.zerotickness_stroke);
            if (numberIcon == 2) {
                SquareIcon.setFrame(pickable_Point2.getX() - Init.sideSquareSelectionPoint / 2.0,
                        pickable_Point2.getY() - Init.sideSquareSelectionPoint / 2.0,
                        Init.sideSquareSelectionPoint,
                        Init.sideSquareSelectionPoint);
            } else {
                // the box around the half ring
                SquareIcon.setRect(px - L, py - L, 2 * L, L);
            }
            g2d.draw(SquareIcon);
        }
    }

    // ---------------------------------------------------
    /**
     * P1 is the node's position at every call, so the symbol follows moved, zoomed and reloaded
     * nodes; without a node the constructor point stays.
     */
    private void updateP1() {
        if (associated_node != null) {
            if (pickable_Point1.getX() != (int) associated_node.GetpX()
                    || pickable_Point1.getY() != (int) associated_node.GetpY()) {
                pickable_Point1.move((int) associated_node.GetpX(), (int) associated_node.GetpY());
            }
        }
        createSupport_from_P1();
    }

    private void createSupport_from_P1() {
        double px = pickable_Point1.getX();
        double py = pickable_Point1.getY();
        if (associated_node != null) {
            px = associated_node.GetpX();
            py = associated_node.GetpY();
        }
        if (code == 1) {
            pickable_Point2.setLocation(px - L * Math.cos(angle), py - L * Math.sin(angle));
        } else if (code == 2) {
            pickable_Point2.setLocation(px - L * Math.sin(angle), py + L * Math.cos(angle));
        } else {
            // top of the half ring
            pickable_Point2.setLocation(px, py - L);
        }
    }
}
