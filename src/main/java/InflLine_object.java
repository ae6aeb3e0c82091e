import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * Marks one point on an element for the influence line; Rdistance is its position along the
 * element, 0 at the first node and 1 at the second.
 */
public class InflLine_object implements Cloneable, Serializable 
     {

	static final long serialVersionUID = 1522998539311479132L;

	static transient Ellipse2D circle = new Ellipse2D.Double();
	static transient Stroke circle_stroke = new BasicStroke(Init.hingethickness, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);
	static transient Rectangle2D.Double SquareIcon = new Rectangle2D.Double();
	public transient int numberIcon = 0;
	public transient double Rdistance =0; 
	Point pickable_Point=null;
	Element element=null;
	double elementfNlastx = 0;
	double elementfNlasty = 0;
	double elementsNlastx = 0;
	double elementsNlasty = 0;

/**
 * @param pickable_Point Point
 * @param element Element
 */
public InflLine_object (Point pickable_Point, Element element)
{
	super ();
	this.pickable_Point=pickable_Point;
	this.element=element;
	// Snapshot of the node positions, so update_shape_around_pickable_point moves the point only
	// after a node has actually moved.
	elementfNlastx = element.getfN().GetpX();
	elementfNlasty = element.getfN().GetpY();
	elementsNlastx = element.getsN().GetpX();
	elementsNlasty = element.getsN().GetpY();
	
	compute_Rdistance_fromP1();
}
/**
 * Returns a clone.
 * @return java.lang.Object
 * @param ele Element
 */
public Object clone (Element ele) {
   try {
	  // The shallow copy keeps Rdistance and the node snapshot. The point is copied so that moving
	  // the clone leaves this one in place.
	  InflLine_object cloned = (InflLine_object) super.clone();
	cloned.element=ele;
	cloned.pickable_Point=(Point) pickable_Point.clone();
	return cloned;
   } catch (CloneNotSupportedException e) {
     throw new InternalError(e.toString());
   }
 }
/**
 * Gets the pickable_Point property (Point) value.
 * @return The pickable_Point property value.
 */
public Point get_pickable_Point() 
{
	return pickable_Point;
}
/**
 * Gets the element property (Element) value.
 * @return The element property value.
 * @see #set_element 
 */
public Element get_element() {return element;}

/**
 * Sets the element property (Element) value.
 * @param element The new value for the property.
 * @see #get_element 
 */
public void set_element(Element element) 
{
	this.element = element;
}


/**
 * Computes the relative distance of the pickable point from the first node.
 */
public void compute_Rdistance_fromP1()
{
	Node fN = element.getfN();
	Node sN = element.getsN();
	
	// A point on a node snaps to exactly 0 or 1. The first node is checked first.
	if (fN.SearchNode(pickable_Point.getX(), pickable_Point.getY()))
	Rdistance= 0;
	else if   (sN.SearchNode(pickable_Point.getX(), pickable_Point.getY()))
	Rdistance= 1;
	else
	Rdistance=
		Math.sqrt(
		(pickable_Point.getX()-fN.GetpX())*(pickable_Point.getX()-fN.GetpX())
		+
		(pickable_Point.getY()-fN.GetpY())*(pickable_Point.getY()-fN.GetpY())
		)
		/(element.L*Control.States[Control.numberOfModel].ScaleG);
	

}
/**
 * @return double
 */
public  double distance()
{
return Rdistance;
}
/**
 * Rdistance is not stored: it is taken again from the point and the node positions stored with it.
 */
private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
{
	in.defaultReadObject();
	double dx = elementsNlastx-elementfNlastx, dy = elementsNlasty-elementfNlasty;
	if (pickable_Point != null && dx*dx+dy*dy > 0)
		Rdistance = ((pickable_Point.getX()-elementfNlastx)*dx + (pickable_Point.getY()-elementfNlasty)*dy)/(dx*dx+dy*dy);
}
/**
 * @return boolean
 * @param X double
 * @param Y double
 */
public boolean  SearchPickablePoint(double X, double Y)
{
	// The hit area is a square of plus or minus 10 px, inclusive, not a circle.
	final double tol=10.0;

	if (		(Math.abs(X-pickable_Point.getX())>tol) ||
			(Math.abs(Y-pickable_Point.getY())>tol)
			)
			return false;
	else
			return true;

}
/**
 * @param g Graphics2D
 */
public void  represent(Graphics2D g)
{
	if (pickable_Point!=null)
	{
		// Done first so the circle follows nodes that moved since the last draw.
		update_shape_around_pickable_point();
		
		//circle
		g.setPaint(Init.InflLineColor);
		g.setStroke(circle_stroke);
			
		// The radius as a fraction of element length, the same unit as Rdistance. Example:
		// diameter 10, L*ScaleG 100 gives r = 0.05.
		double r = (Init.HingeCircle_D/2.0) / (element.L*Control.States[Control.numberOfModel].ScaleG);
		double x = pickable_Point.getX();
		double y = pickable_Point.getY();
		
		// keep the circle inside the element near its ends
		if (Rdistance < r)
		{
			x += r * element.pXd;
			y += r * element.pYd;
		}
		// On an element shorter than one diameter both shifts apply and cancel.
		if (Rdistance > 1 - r)
		{
			x -= r * element.pXd;
			y -= r * element.pYd;
		}
		circle.setFrame( x - ( Init.HingeCircle_D/2 ), y - ( Init.HingeCircle_D/2 ), Init.HingeCircle_D, Init.HingeCircle_D);
		
		g.fill(circle);
		//icon
		if (numberIcon!=0) {
			g.setPaint(Init.selection_point_color);
			g.setStroke(Init.zerotickness_stroke);
			SquareIcon.setFrame(x-Init.sideSquareSelectionPoint/2.,y-Init.sideSquareSelectionPoint/2.,Init.sideSquareSelectionPoint,Init.sideSquareSelectionPoint);
				g.setStroke(Init.zerotickness_stroke);
				g.draw(SquareIcon);
		}
	}
}
/**
 * Moves the pickable point along with the element when its nodes have moved.
 */
public void update_shape_around_pickable_point()
{
	// Exact comparison: any change of a node coordinate re-places the point at the same Rdistance.
	// The int cast truncates.
	if (element!=null &&
	(elementfNlastx!= element.getfN().GetpX() ||
	 elementfNlasty!= element.getfN().GetpY() ||
	 elementsNlastx!= element.getsN().GetpX() ||
	 elementsNlasty!= element.getsN().GetpY()) 
		) {
			int x= (int) (element.getfN().GetpX()+ Rdistance*element.pXd);
			int y= (int) (element.getfN().GetpY()+ Rdistance*element.pYd);
			elementfNlastx = element.getfN().GetpX();
			elementfNlasty = element.getfN().GetpY();
			elementsNlastx = element.getsN().GetpX();
			elementsNlasty = element.getsN().GetpY();
			pickable_Point.move(x,y);
	}
}
}
