/*
 * Models a concentrated load drawn on a structure: a force (any code other than 4) is a shaft with
 * an arrowhead, and a moment (code 4) is an arc of six chords with an arrowhead. pickable_Point1
 * is the point of application, and pickable_Point2 is a handle that createLoad_from_P1 derives
 * from scaled_value and angle; change_value_by_mouse works the other way, from a dragged handle
 * back to value and angle. A load bound to an element keeps its fraction Rdistance along it, and
 * one bound to a node follows the node. represent refreshes both points through
 * update_shape_around_pickable_point before drawing, because the line, arrow and arc shapes are
 * static and shared by every instance.
 */
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class CLoad_object implements Cloneable, Serializable {

    String description = "cloads";
    String[] state_value = {"cload", "rload"};
    static final long serialVersionUID = -593018397801063352L;
    /**
     * Shared by all loads; each new instance replaces all six entries, and every draw resets their
     * coordinates before use.
     */
    static transient Line2D.Double[] arch_lines = new Line2D.Double[6]; // instanced at constructor
    static transient Ellipse2D circle = new Ellipse2D.Double();
    static transient Line2D.Double line = new Line2D.Double();
    static transient Polygon arrow = new Polygon();
    /**
     * Built once when the class loads, so it uses the thickness Init holds at that moment.
     */
    static transient Stroke line_stroke = new BasicStroke(Init.cLoadlinethickness,
            BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    static transient Rectangle2D.Double SquareIcon = new Rectangle2D.Double();
    /**
     * Fraction of the element length measured from its first node: 0 at the first node and 1 at
     * the second.
     */
    public double Rdistance = 0;
    /**
     * Chooses the selection marker in represent: 1 outlines P1, 2 outlines P2, 3 outlines the
     * whole load, and any other value draws no marker.
     */
    protected transient int numberIcon = 0;
    static transient Node elementfN = null, elementsN = null;
    static transient Node node1 = new Node(), node2 = new Node();
    /**
     * scaled_value is the drawn length in pixels (scale * value); the Fix copies hold the baseline
     * that scaleScales multiplies, so repeated zooms do not compound.
     */
    public double scaled_value = 0, scaled_valueFix = 0;
    /**
     * factor also sizes the arrowhead in createLoad_from_P1.
     */
    double factor = 1, value = 0;
    /**
     * Code 4 takes the moment branch everywhere in this class; any other code is handled as a
     * force.
     */
    protected int code = 0;
    Point pickable_Point1 = null, pickable_Point2 = null;
    /**
     * angle is in radians; createLoad_from_P1 places P2 at P1 minus scaled_value times (cos, sin),
     * so the arrow points toward P1.
     */
    double scale = 1, scaleFix = 1, angle = 0;
    Element associated_element = null;
    Node associated_node = null;
    /**
     * Node coordinates recorded at the last update; a mismatch with the current coordinates means
     * the element or node has moved.
     */
    double elementfNlastx, elementfNlasty, elementsNlastx, elementsNlasty, nodex, nodey;
    /**
     * Load case 2 is drawn in its own colour, and that colour takes precedence over the reaction
     * colour.
     */
    int loadCase = 1;
    boolean reaction = false;

    // ---------------------------------------------------
    public CLoad_object(Point p1, double v, double s, double ang, int c) {
        pickable_Point1 = p1;
        value = v;
        scale = s;
        pickable_Point2 = new Point();
        // Example: scale 2 and value 30 give a 60 pixel shaft or arc radius.
        scaled_value = scale * value;
        code = c;
        scaled_valueFix = scaled_value;
        scaleFix = scale;
        angle = ang;

        // These objects are shared, so creating a load also replaces the shapes that existing
        // loads draw with.
        for (int i = 0; i < 6; i++) {
            arch_lines[i] = new Line2D.Double();
        }
        // Must come after scaled_value, code and angle are set, because the shape is built from
        // them.
        createLoad_from_P1();    // defines point 2
    }

    // ---------------------------------------------------
    public void setLoadCase(int loadCaseIn) {
        loadCase = loadCaseIn;
    }

    public void setReaction() {
        reaction = true;
    }

    // ***************************************************
    public Object clone(Element e, Node n) {
        try {
            // super.clone copies fields shallowly; the two points are then cloned so that moving
            // the copy does not move the original.
            CLoad_object c = (CLoad_object) super.clone();
            c.associated_element = e;
            c.associated_node = n;
            c.pickable_Point1 = (Point) pickable_Point1.clone();
            c.pickable_Point2 = (Point) pickable_Point2.clone();
            return c;
        } catch (CloneNotSupportedException e2) {
            throw new InternalError(e2.toString());
        }
    }

    /**
     * The no-argument form gives null, so copies must be made through clone(Element, Node).
     */
    public Object clone() {
        return null;
    }
    // ***************************************************

    // ---------------------------------------------------
    public double angle() {
        return angle;
    }

    // ---------------------------------------------------
    public void setscale(double s) {
        scale = s;
        scaled_value = scale * value;
        scaleFix = scale;
        scaled_valueFix = scaled_value;
        // factor is read from the current model state, which must already exist in Control.States.
        factor = Control.States[Control.numberOfModel].factor;
    }

    // ---------------------------------------------------
    public void scaleScales(double f) {
        factor = f;

        // Scales from the Fix baseline: scaleFix 2 and f 1.5 give scale 3, however many times this
        // is called.
        scale = f * scaleFix;
        scaled_value = f * scaled_valueFix;
    }

    // ---------------------------------------------------
    public double scale() {
        return scale;
    }

    // ---------------------------------------------------
    public Point get_pickable_Point1() {
        return pickable_Point1;
    }

    // ---------------------------------------------------
    public Point get_pickable_Point2() {
        return pickable_Point2;
    }

    // ---------------------------------------------------
    public void add_Structure_Element(Element e) {
        // Clearing the node makes update_shape_around_pickable_point take the element branch.
        associated_node = null;
        associated_element = e;
        elementfN = associated_element.getfN();
        elementsN = associated_element.getsN();
        // Records the end node positions so a later move of either node can be detected.
        elementfNlastx = elementfN.GetpX();
        elementfNlasty = elementfN.GetpY();
        elementsNlastx = elementsN.GetpX();
        elementsNlasty = elementsN.GetpY();
        // P1 must already lie on the element, because its fraction along the element is taken from
        // P1's current position.
        compute_Rdistance_fromP1();
    }

    // ---------------------------------------------------
    public void add_Structure_Node(Node n) {
        associated_element = null;
        associated_node = n;
        // Records the node position so update_shape_around_pickable_point can detect a move.
        nodex = associated_node.GetpX();
        nodey = associated_node.GetpY();
    }

    // ---------------------------------------------------
    public Element get_associated_element() {
        return associated_element;
    }

    // ---------------------------------------------------
    public Node get_associated_node() {
        return associated_node;
    }

    // ---------------------------------------------------
    public void compute_Rdistance_fromP1()
    {
        Node fN = associated_element.getfN();
        Node sN = associated_element.getsN();
        // A P1 that hits an end node snaps to exactly 0 or 1 instead of using the measured
        // distance.
        if (fN.SearchNode(pickable_Point1.getX(), pickable_Point1.getY())) {
            Rdistance = 0.0;
        } else if (sN.SearchNode(pickable_Point1.getX(), pickable_Point1.getY())) {
            Rdistance = 1.0;
        } else {
            // The pixel distance from the first node is divided by the element length in pixels (L
            // * ScaleG). Example: 50 px on an element with L 5 and ScaleG 20 gives 50 / 100 = 0.5.
            Rdistance =
                    Math.sqrt((pickable_Point1.getX() - fN.GetpX()) * (pickable_Point1.getX() - fN.GetpX())
                    + (pickable_Point1.getY() - fN.GetpY()) * (pickable_Point1.getY() - fN.GetpY()))
                    / (associated_element.L * Control.States[Control.numberOfModel].ScaleG); // in local coordinates
        }
    }

    // ---------------------------------------------------
    public double distance_fromP1() {
        return Rdistance;
    }

    // ---------------------------------------------------
    public void remove_associated_element() {
        associated_element = null;
    }

    // ---------------------------------------------------
    public void remove_associated_node() {
        associated_node = null;
    }

    // ---------------------------------------------------
    public int code() {
        return code;
    }

    // ---------------------------------------------------
    public boolean SearchShape(double x, double y) {
        // Vector from P1 to P2, which is the shaft for a force and the radius handle for a moment.
        double x2 = pickable_Point2.getX() - pickable_Point1.getX();
        double y2 = pickable_Point2.getY() - pickable_Point1.getY();
        if (code != 4) {
            double x1 = x - pickable_Point1.getX();
            double y1 = y - pickable_Point1.getY();

            double l2 = x2 * x2 + y2 * y2;                         //avoid -sqrt
            // Tolerance for the cross product: |z| equals the perpendicular distance times the
            // shaft length. Example: a horizontal shaft of 60 px gives t = 600 and z = -60 * y1,
            // so the test passes only when |y1| <= 10 px.
            double t = (java.lang.Math.abs(x2) + java.lang.Math.abs(y2)) * 10.0;
            // dot product
            double dot = x1 * x2 + y1 * y2;
            // The projection of the click onto the shaft has to fall between P1 and P2.
            if ((dot < 0) || (dot > l2)) {
                return false;
            }
            // z component of cross product
            double z;
            z = x1 * y2 - y1 * x2;

            if (((t - z) < 0) || ((t + z) < 0)) {
                return false;
            }

        } else {
            // For a moment, the box spans |x2| on both sides of P1 and rises |x2| above it, which
            // covers the arc drawn above P1.
            if (x2 < 0) {
                x2 *= -1.0;
            }
            if ((x > pickable_Point1.getX() + x2) || (x < pickable_Point1.getX() - x2)
                    || (y > pickable_Point1.getY()) || (y < pickable_Point1.getY() - x2)) {
                return false;
            }
        }
        return true;
    }
    // ---------------------------------------------------

    public boolean SearchPickablePoint1(double x, double y) {
        // Hit when the click is within 10 px of P1 on both axes; the edge counts as a hit.
        if ((java.lang.Math.abs(x - pickable_Point1.getX()) > 10.0) || (java.lang.Math.abs(y - pickable_Point1.getY()) > 10.0)) {
            return false;
        }
        return true;
    }
    // ---------------------------------------------------

    public boolean SearchPickablePoint2(double x, double y) {
        if ((java.lang.Math.abs(x - pickable_Point2.getX()) > 10.0) || (java.lang.Math.abs(y - pickable_Point2.getY()) > 10.0)) {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------
    public void change_value(double newon_value, double ang, CLoadManager manager) {
        value = newon_value;
        // Recomputes the drawn length and resets the zoom baseline to the new value.
        scaled_value = value * scale;
        angle = ang;
        value = scaled_value / scale;
        scaleFix = scale;
        scaled_valueFix = scaled_value;
        // The manager is given the negated angle, and force and moment values go to separate
        // setters.
        manager.setangle(-ang);
        if (code != 4) {
            manager.setforce_valueF(value);
        } else {
            manager.setforce_valueM(value);
        }
    }
    // ---------------------------------------------------

    public void change_value_by_mouse(int X2, int Y2, CLoadManager manager) {
        // P2 takes the mouse position, and the distance from P1 becomes the new drawn length.
        pickable_Point2.move(X2, Y2);

        // value
        double operand1 = pickable_Point1.getX() - pickable_Point2.getX();
        double operand2 = pickable_Point1.getY() - pickable_Point2.getY();
        double pythagoras = Math.sqrt(operand1 * operand1 + operand2 * operand2);
        if (code != 4) {         //force
            scaled_value = pythagoras;
            scaled_valueFix = pythagoras;
            // A zero length keeps the previous value and angle, so there is no division by zero.
            if (pythagoras != 0) {
                value = scaled_value / scale;
                double operand = operand2 / pythagoras;
                // acos only returns 0..π, so the sign of the y difference restores the lower half.
                // Example: P1 (100,100) and P2 (100,40) give length 60 and angle π/2, and
                // createLoad_from_P1 puts P2 back at (100,40).
                angle = java.lang.Math.acos((pickable_Point1.getX() - pickable_Point2.getX()) / pythagoras);
                if (operand < 0) {
                    angle *= -1.0;
                }
            }
            manager.setangle(-angle);
            manager.setforce_valueF(value);
        } else {                 //moment
            // A moment uses the drag distance only as its radius; the next redraw moves P2 back
            // onto the horizontal through P1.
            scaled_value = pythagoras;
            scaled_valueFix = pythagoras;
            if (pythagoras != 0) {
                value = scaled_value / scale;
            }
            manager.setforce_valueM(value);
        }
    }
    // ---------------------------------------------------

    public double scaled_value() {
        return scaled_value;
    }
    // ---------------------------------------------------

    public double value() {
        return value;
    }

    // ---------------------------------------------------
    public void represent(Graphics2D g2d) {
        if (pickable_Point1 != null) {
            // Rebuilds the shared shapes for this load before drawing, since another load may have
            // overwritten them.
            update_shape_around_pickable_point();
            g2d.setPaint(Init.LOADLANCE_COLOR);
            if (loadCase == 2) {
                g2d.setPaint(Init.LOADLANCE_COLOR_2);
            } else if (reaction) {
                g2d.setPaint(Init.REACTIONRESULT_COLOR);
            }
            g2d.setStroke(line_stroke);

            if (code != 4) {
                g2d.draw(line);
                AffineTransform transform;
                // The arrowhead is built pointing along +x with its tip at P1, so it is rotated by
                // angle about P1 here. The inverse transform is applied afterwards so later
                // drawing is not rotated.
                transform = AffineTransform.getRotateInstance(angle, pickable_Point1.getX(), pickable_Point1.getY());
                g2d.transform(transform);
                g2d.draw(arrow);
                g2d.fill(arrow);
                try {
                    g2d.transform(transform.createInverse());
                } catch (NoninvertibleTransformException e) {
                }
                if (reaction) {
                }
            } else {
                // Moment shapes are already in screen position and are drawn without a transform.
                for (int i = 0; i < 6; i++) {
                    g2d.draw(arch_lines[i]);
                }
                g2d.draw(arrow);
                g2d.fill(arrow);
            }

            if (numberIcon == 1 || numberIcon == 2 || numberIcon == 3) {

                g2d.setPaint(Init.selection_point_color);

                g2d.setStroke(Init.zerotickness_stroke);
                if ((numberIcon == 1) || (numberIcon == 2)) {
                    double x;
                    double y;
                    if (numberIcon == 1) {
                        x = pickable_Point1.getX();
                        y = pickable_Point1.getY();
                    } else {
                        x = pickable_Point2.getX();
                        y = pickable_Point2.getY();
                    }
                    SquareIcon.setFrame(x - Init.sideSquareSelectionPoint / 2.0,
                            y - Init.sideSquareSelectionPoint / 2.0,
                            Init.sideSquareSelectionPoint,
                            Init.sideSquareSelectionPoint);
                    g2d.setStroke(Init.zerotickness_stroke);
                    g2d.draw(SquareIcon);
                } else {
                    if (code != 4) {

                        // The outline starts at P2 and runs scaled_value along +x, half a
                        // selection side on each side of the axis. Rotating it by angle about P2
                        // lays it over the shaft up to P1.
                        double m = Init.sideSquareSelectionPoint / 2.0;
                        SquareIcon.setRect(pickable_Point2.getX(), pickable_Point2.getY() - m, scaled_value, 2 * m);
                        AffineTransform transform = AffineTransform.getRotateInstance(angle, pickable_Point2.getX(), pickable_Point2.getY());
                        g2d.transform(transform);
                        g2d.setStroke(Init.zerotickness_stroke);
                        g2d.draw(SquareIcon);
                        try {
                            g2d.transform(transform.createInverse());
                        } catch (NoninvertibleTransformException e) {
                        }
                    } else {         //moment
                        // The chord equals the arc radius, so the rectangle from P2 (2r wide, r
                        // tall, above the centre) bounds the arc.
                        double chord = java.lang.Math.abs(pickable_Point2.getX() - pickable_Point1.getX());
                        SquareIcon.setRect(pickable_Point2.getX(), pickable_Point2.getY() - chord, 2 * chord, chord);
                        g2d.setStroke(Init.zerotickness_stroke);
                        g2d.draw(SquareIcon);
                    }
                }
            }
        }
    }
    // ---------------------------------------------------

    public boolean searchValue(Graphics2D g2d, double x, double y, int ndec) {
        boolean searchOk = false;
        if (SearchShape(x, y)) {
            searchOk = true;
            // The label shows the value times ColapseFactor when the model's AnalysisType is 6 or
            // UseAsElasticFactor is set.
            double value1 = value;
            //----------------------------------
            State state = Control.States[Control.numberOfModel];
            if (Control.States[Control.numberOfModel].AnalysisType == 6 || Control.States[Control.numberOfModel].UseAsElasticFactor) {
                value1 *= state.ColapseFactor;
            }
            //----------------------------------
            double xv = (pickable_Point1.getX() + pickable_Point2.getX()) / 2;
            double yv = (pickable_Point1.getY() + pickable_Point2.getY()) / 2;
            double x2 = pickable_Point2.getX() - pickable_Point1.getX();
            double y2 = pickable_Point2.getY() - pickable_Point1.getY();

            // Only force code 0 with ndec 0, or a moment with ndec 4, writes a label; any other
            // hit still returns true without writing one.
            if (code == 0 && ndec == 0) {
                // The last argument is chosen by the shaft's slope. Example: x2 30 and y2 20 give
                // 30 <= 40, so 'R' is used.
                if (java.lang.Math.abs(x2) <= 2.0 * java.lang.Math.abs(y2)) {
                    MyFormat.Write(g2d, "", " kN ", value1, 5, xv, yv, 's', 'R');
                } else {
                    MyFormat.Write(g2d, "", " kN ", value1, 5, xv, yv, 's', 'U');
                }
            } else if (code == 4 && ndec == 4) {
                // A moment label sits at the top of the arc, one radius above P1.
                MyFormat.Write(g2d, "", " kNm ", value1, 5, pickable_Point1.getX(), pickable_Point1.getY() - scaled_value, 's', 'U');
            }
        }
        return searchOk;
    }

    // ---------------------------------------------------
    public boolean saveCLoad(double x, double y, int ndec) {
        boolean searchOk = false;
        // Uses the same hit test and value scaling as searchValue, but passes the label to
        // MyFormat.SaveValue instead of drawing it.
        if (SearchShape(x, y)) {
            searchOk = true;
            double value1 = value;
            //----------------------------------
            State state = Control.States[Control.numberOfModel];
            if (Control.States[Control.numberOfModel].AnalysisType == 6 || Control.States[Control.numberOfModel].UseAsElasticFactor) {
                value1 *= state.ColapseFactor;
            }
            //----------------------------------
            double xv = (pickable_Point1.getX() + pickable_Point2.getX()) / 2;
            double yv = (pickable_Point1.getY() + pickable_Point2.getY()) / 2;
            double x2 = pickable_Point2.getX() - pickable_Point1.getX();
            double y2 = pickable_Point2.getY() - pickable_Point1.getY();

            if (code == 0 && ndec == 0) {
                if (java.lang.Math.abs(x2) <= 2.0 * java.lang.Math.abs(y2)) {
                    MyFormat.SaveValue("", " kN ", value1, 5, xv, yv, 's', 'R');
                } else {
                    MyFormat.SaveValue("", " kN ", value1, 5, xv, yv, 's', 'U');
                }
            } else if (code == 4 && ndec == 4) {
                MyFormat.SaveValue("", " kNm ", value1, 5, pickable_Point1.getX(), pickable_Point1.getY() - scaled_value, 's', 'U');
            }
        }
        return searchOk;
    }

    // ---------------------------------------------------
    public void update_shape_around_pickable_point()
    {
        if (associated_element != null) {
            // P1 is only recomputed when an end node has moved; otherwise the integer P1 is left
            // as it is, so no rounding drift builds up.
            if ((elementfNlastx != associated_element.getfN().GetpX())
                    || (elementfNlasty != associated_element.getfN().GetpY())
                    || (elementsNlastx != associated_element.getsN().GetpX())
                    || (elementsNlasty != associated_element.getsN().GetpY())) {

                // P1 is placed at the first node plus Rdistance times the element's pXd and pYd,
                // then truncated to int. Example: node (100,200), Rdistance 0.5 and pXd 80, pYd 0
                // give (140,200).
                int x = (int) (associated_element.getfN().GetpX() + Rdistance * associated_element.pXd);
                int y = (int) (associated_element.getfN().GetpY() + Rdistance * associated_element.pYd);
                elementfNlastx = associated_element.getfN().GetpX();
                elementfNlasty = associated_element.getfN().GetpY();
                elementsNlastx = associated_element.getsN().GetpX();
                elementsNlasty = associated_element.getsN().GetpY();
                pickable_Point1.move(x, y);
            }
        } else {
            if (associated_node != null) {
                // A node-bound load follows its node: P1 moves when the node has moved.
                if (nodex != associated_node.GetpX() || nodey != associated_node.GetpY()) {
                    nodex = associated_node.GetpX();
                    nodey = associated_node.GetpY();
                    pickable_Point1.move((int) nodex, (int) nodey);
                }
            }
        }
        //- update Point2 and the shape      ------------------------------
        createLoad_from_P1();
    }
    // ---------------------------------------------------

    private void createLoad_from_P1() {
        int x_position1 = (int) pickable_Point1.getX();
        int y_position1 = (int) pickable_Point1.getY();


        //======================================================================
        if (code != 4) {                 //force

            // Example: scaled_value 60 and angle 0 put P2 60 px left of P1, so the arrow points
            // right into P1.
            int x_position2 = (int) (x_position1 - scaled_value * java.lang.Math.cos(angle));
            int y_position2 = (int) (y_position1 - scaled_value * java.lang.Math.sin(angle));
            pickable_Point2.move(x_position2, y_position2);

            /*
             * the arrow is defined along the x axis at pickable_Point1
             * and rotated when drawn
             */
            line.setLine(x_position1, y_position1, pickable_Point2.getX(), pickable_Point2.getY());

            arrow.reset();
            // The arrowhead is a triangle with its tip at P1 and its base factor * LoadArrowSide
            // behind it, extending half a side above and below the axis.
            arrow.addPoint(x_position1 - (int) (factor * Init.LoadArrowSide), y_position1 - (int) (factor * Init.LoadArrowSide / 2.0));
            arrow.addPoint(x_position1 - (int) (factor * Init.LoadArrowSide), y_position1 + (int) (factor * Init.LoadArrowSide / 2.0));
            arrow.addPoint(x_position1, y_position1);
            //======================================================================
        } else {                         //moment

            // The moment handle sits one radius to the left of P1, level with it.
            pickable_Point2.move((int) (pickable_Point1.getX() - scaled_value), (int) pickable_Point1.getY());


            //----------- Dibuja los arcos con el eje horizontal hacia la derecha
            for (int i = 0; i < 6; i++) {
                // Creates any entry that is still missing, since the array is shared and static.
                if (arch_lines[i] == null) {
                    arch_lines[i] = new Line2D.Double();
                }
                arch_lines[i].setLine(x_position1 - scaled_value * Math.cos(0.5236092475738109 * i),
                        y_position1 - scaled_value * Math.sin(0.5236092475738109 * i),
                        x_position1 - scaled_value * Math.cos(0.5236092475738109 * (i + 1)),
                        y_position1 - scaled_value * Math.sin(0.5236092475738109 * (i + 1)));
            }


            arrow.reset();
            // The arrowhead sits at the right end of the arc, one radius right of P1, and points
            // downward by factor * LoadArrowSide.
            arrow.addPoint((int) (x_position1 + scaled_value) - (int) (factor * Init.LoadArrowSide / 2.0), y_position1);
            arrow.addPoint((int) (x_position1 + scaled_value), y_position1 + (int) (factor * Init.LoadArrowSide));
            arrow.addPoint((int) (x_position1 + scaled_value) + (int) (factor * Init.LoadArrowSide / 2.0), y_position1);

        }
    }
}
