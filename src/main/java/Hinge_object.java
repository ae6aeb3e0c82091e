/*
 * Holds one hinge placed on a structural Element: its screen pick point, its relative position
 * Rdistance from the first node, and the node coordinates seen when the point was last placed.
 * compute_Rdistance_fromP1 derives Rdistance from the point. update_shape_around_pickable_point
 * goes the other way, rebuilding the point from Rdistance after the nodes move, and represent
 * calls it before each drawing.
 */
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class Hinge_object implements Cloneable, Serializable {

    static final long serialVersionUID = -4684390361121345360L;
	
  // 2D SHAPES
  static transient Ellipse2D circle = new Ellipse2D.Double();

  static transient Stroke circle_stroke = new BasicStroke(Init.hingethickness,
      BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

  static transient Rectangle2D.Double SquareIcon = new Rectangle2D.Double();


  /**
   * Set by the manager while the cursor hovers, and a nonzero value draws the selection square.
   * Being transient, it is not written when the object is serialized.
   */
  public transient int numberIcon = 0;

  // distance from beginning
  public double Rdistance = 0;
  Point pickable_Point = null;

  Element element = null;

  /**
   * Node coordinates cached at construction and after each reposition; a difference from the
   * current nodes shows the element has moved.
   */
  double elementfNlastx = 0, elementfNlasty = 0;
  double elementsNlastx = 0, elementsNlasty = 0;

  public Hinge_object(Point spt, Element e) {
    pickable_Point = spt;
    element = e;
    elementfNlastx = element.getfN().GetpX();
    elementfNlasty = element.getfN().GetpY();
    elementsNlastx = element.getsN().GetpX();
    elementsNlasty = element.getsN().GetpY();

    compute_Rdistance_fromP1();
  }

  /**
   * Shallow copy bound to another element, with its own copy of the point. The cached node
   * coordinates are kept, so if the new element's nodes lie elsewhere the first represent call
   * moves the point.
   */
  public Object clone(Element element) {
    try {
      Hinge_object cloned = (Hinge_object) super.clone();
      cloned.element = element;
      cloned.pickable_Point = (Point)pickable_Point.clone();
      return cloned;
    }
    catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  public Point get_pickable_Point() {
    return pickable_Point;
  }

  public Element get_element() {
    return element;
  }

  public void set_element(Element e) {
    element = e;
  }

  /**
   * Rdistance is 0 or 1 when the point falls in the first or second node's search area. Otherwise
   * it is the screen distance from the first node divided by L*ScaleG. Example: first node (0,0),
   * point (30,0), L*ScaleG = 100 gives 0.3.
   */
  public void compute_Rdistance_fromP1() {
    Node fN = element.getfN();
    Node sN = element.getsN();
    if (fN.SearchNode(pickable_Point.getX(), pickable_Point.getY())) {
      Rdistance = 0;
    }
    else if (sN.SearchNode(pickable_Point.getX(), pickable_Point.getY())) {
      Rdistance = 1;
    }
    else {
      Rdistance = (Math.sqrt( (pickable_Point.getX() - fN.GetpX())
          * (pickable_Point.getX() - fN.GetpX())
          + (pickable_Point.getY() - fN.GetpY())
          * (pickable_Point.getY() - fN.GetpY())) /
          (element.L * Control.States[Control.numberOfModel].ScaleG));
    }
  }

  public double distance() {
    return Rdistance;
  }

  /**
   * The box is inclusive, 10 pixels each way, so it covers a 21-by-21 pixel square.
   */
  public boolean SearchPickablePoint(double x, double y) {
    if ( (Math.abs(x - pickable_Point.getX()) <= 10
        && Math.abs(y - pickable_Point.getY()) <= 10)) {
      return true;
    }
    else {
      return false;
    }
  }

  /** handles screen shapes representation
   */
  public void represent(Graphics2D pic) {
    if (pickable_Point != null) { // dot
      update_shape_around_pickable_point();

      pic.setPaint(Init.HINGE_COLOR);
      pic.setStroke(circle_stroke);

      // minimum is the circle radius as a fraction of the element's screen length. A hinge closer
      // than that to either end is drawn shifted inward by that fraction of (pXd, pYd), keeping
      // the circle off the node while pickable_Point stays put. Example: diameter 10, L*ScaleG =
      // 100 gives 0.05.
      double minimum = Init.HingeCircle_D / 2.0;
      minimum = minimum / (element.L * Control.States[Control.numberOfModel].ScaleG );
      double pickableX = pickable_Point.getX();
      double pickableY = pickable_Point.getY();
      if (Rdistance < minimum) {
        pickableX += element.pXd * minimum;
        pickableY += element.pYd * minimum;
      }
      if (Rdistance > 1 - minimum) {
        pickableX -= element.pXd * minimum;
        pickableY -= element.pYd * minimum;
      }
      circle.setFrame( pickableX - Init.HingeCircle_D / 2,
    		  pickableY - Init.HingeCircle_D / 2,
                          Init.HingeCircle_D, Init.HingeCircle_D);
      pic.fill(circle);
      if (numberIcon != 0) {
        pic.setPaint(Init.selection_point_color);
        pic.setStroke(Init.zerotickness_stroke);
        SquareIcon.setFrame(pickableX - Init.sideSquareSelectionPoint / 2.0,
    		  pickableY - Init.sideSquareSelectionPoint / 2.0,
                                      Init.sideSquareSelectionPoint,
                                      Init.sideSquareSelectionPoint);
          pic.setStroke(Init.zerotickness_stroke);
          pic.draw(SquareIcon);

      }
    }
  }

  /** when Element position changed, then change the position of the point
   */

  public void update_shape_around_pickable_point() {
    if (element != null) {
      if (elementfNlastx != element.getfN().GetpX() || elementfNlasty != element.getfN().GetpY()
          || elementsNlastx != element.getsN().GetpX() || elementsNlasty != element.getsN().GetpY()){
         // The point is rebuilt as the first node plus Rdistance times (pXd, pYd), truncated to
         // int, keeping its relative place on the moved element.
         int currentX = (int) (element.getfN().GetpX() + Rdistance * element.pXd);
         int currentY = (int) (element.getfN().GetpY() + Rdistance * element.pYd);

         elementfNlastx = element.getfN().GetpX();
         elementfNlasty = element.getfN().GetpY();
         elementsNlastx = element.getsN().GetpX();
         elementsNlasty = element.getsN().GetpY();
         pickable_Point.move(currentX, currentY);
     }
    }
  }



}
