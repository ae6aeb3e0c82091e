/*
 * Models one distributed load drawn along a structural element on screen. The constructor orders
 * two screen points along the element's first-to-second node direction and records each as a
 * fraction of the element length. represent runs on every paint: it re-projects those base points
 * if a node has moved, then rebuilds the arrow tips and the midpoint handle from scaled_value and
 * angle. Mouse and dialog edits change scaled_value and angle, then push the real intensity
 * (scaled_value divided by scale) to the element and to a DLoadManager. The hit tests and the text
 * output read the points that the last represent call left.
 */
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * Copies are made through clone(Element), which attaches the copy to another element; the static
 * scratch shapes below are shared by all instances and are not part of the serialized state.
 */
public class DLoad_object implements Cloneable, java.io.Serializable
{
	static final long serialVersionUID = 7974119138520523612L;
	/**
	 * Scratch shapes that every instance reuses for drawing and hit testing; each use resets or
	 * overwrites them first.
	 */
	static transient  java.awt.geom.Line2D.Double  line = new java.awt.geom.Line2D.Double();
	static transient  Polygon     searchPolygon = new Polygon();
	static transient  Polygon     arrow = new Polygon();
	/**
	 * Built once, when the class loads, from Init.cLoadlinethickness.
	 */
	static transient  Stroke      line_stroke = new BasicStroke(Init.cLoadlinethickness,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND);
	static transient  java.awt.geom.Rectangle2D.Double SquareIcon = new java.awt.geom.Rectangle2D.Double();
  int           loadCase = 1;
    /**
     * represent draws a square on handle 1, 2 or 3, or the outline of the whole load for 4; any
     * other value draws nothing.
     */
    public transient int  numberIcon=0; //Appears during Selection 0=no 1=P1,2=P2,3=P3 4=All
	/**
	 * Positions of pickable_Point1 and pickable_Point2 as fractions of the element, where 0 is the
	 * first node and 1 is the second.
	 */
	double Rdistance1 = 0,Rdistance2 = 0;
	/**
	 * scaled_value is the arrow length in pixels and scaled_valueFix is that length at factor 1,
	 * so scaleScales can rescale repeatedly without drift.
	 */
	public double scaled_value = 0,scaled_valueFix=0;
  double factor = 1.0;
	/**
	 * Far ends of the outer load line, set in createLoad_from_P1_P2 by offsetting the base points
	 * by scaled_value against angle.
	 */
	Point point1= new Point();
	Point point2= new Point();
	Point point3= new Point();
	/**
	 * Points 1 and 2 sit on the element; point 3 is the drag handle at the tails of the arrows,
	 * halfway between the two base points.
	 */
	Point pickable_Point1 = null;
	Point pickable_Point2 = null;
	Point pickable_Point3 = null;
	double angle = 0;      //with AXE X
    double scale = 1.0,scaleFix=1.0;
	Element element = null;
  /**
   * Node coordinates from the last projection; update_pickable_point1_2 compares against them to
   * detect node moves.
   */
  double elementfNlastx,elementfNlasty;
  double elementsNlastx,elementsNlasty;
  

	public DLoad_object(Point point1, Point point2, Element element, double scaled_value, double scale, double angle)	{

		this.element = element;
        this.scale=scale;
        this.scaleFix=scale;
		double dX1  = element.getsN().GetpX() - element.getfN().GetpX();
		double dY1  = element.getsN().GetpY() - element.getfN().GetpY();
		// Dot product of the element direction with point1→point2. Example: element (0,0)→(100,0),
		// points (80,0) and (20,0): 100·(−60) < 0, so (20,0) becomes pickable_Point1. The caller's
		// Point objects are stored themselves and later moved in place.
		double cos  = dX1*(point2.getX() - point1.getX()) + dY1*(point2.getY() - point1.getY());   
	
		if (cos >= 0)  {
			this.pickable_Point1= point1;
			this.pickable_Point2= point2;
		} else  {
			this.pickable_Point1= point2;
			this.pickable_Point2= point1;
		}		
	  
		// Example: midpoint (50,0), scaled_value 40, angle π/2 gives the handle (50,−40), at the
		// arrow tails.
		pickable_Point3 = new Point((int)((point1.getX() + point2.getX())/2 - scaled_value*cos(angle)),
				(int)((point1.getY() + point2.getY())/2 - scaled_value*sin(angle)));
  
    // The snapshot matches the current nodes, so the first represent does not re-project points
    // that were just placed.
    elementfNlastx=element.getfN().GetpX();
    elementfNlasty=element.getfN().GetpY();
    elementsNlastx=element.getsN().GetpX();
    elementsNlasty=element.getsN().GetpY();

		this.scaled_value = scaled_value;
		this.angle=angle; 
        this.scaled_valueFix=this.scaled_value;
		// Both fractions need the element and the ordered pickable points, so they are computed
		// last.
		computeRdistance_of_P1();
		computeRdistance_of_P2();

	} 
   
    /**
     * super.clone copies the fields shallowly; the six Points are then cloned so that moving the
     * copy's points leaves this object's points where they are.
     */
    public  Object clone(Element element) {
      try { 
        DLoad_object new_load = (DLoad_object)super.clone();
        new_load.element=element;
        new_load.point1 = (Point) point1.clone();
        new_load.point2 = (Point) point2.clone();
        new_load.point3 = (Point) point3.clone(); 
        new_load.pickable_Point1 = (Point) pickable_Point1.clone();
        new_load.pickable_Point2 = (Point) pickable_Point2.clone();
        new_load.pickable_Point3 = (Point) pickable_Point3.clone(); 
        return new_load;
      } 
      catch (CloneNotSupportedException e) {
        throw new InternalError(e.toString());
      }
    } 

    public void setLoadCase(int loadCase) {this.loadCase=loadCase;}
    public double get_scale(){return this.scale;} 
    /**
     * Scale and length are multiplied by the same factor, so value() is unchanged. Example:
     * scaleFix 2, scaled_valueFix 40, factor 0.5 give scale 1, scaled_value 20, value 20.
     */
    public void scaleScales(double factor){
       this.factor=factor;
       scale=factor*scaleFix;
       scaled_value=factor*scaled_valueFix;
     }    
	/**
	 * value() is read before scale changes, so the load keeps its value and only its length in
	 * pixels changes. Example: 40 px at scale 2 is value 20; setScale(4) makes it 80 px. This also
	 * resets the fixed baseline and takes factor from the current model State.
	 */
	public void setScale(double scale){
        double value=value();  
        this.scale=scale;
        this.scaled_value=value*this.scale;
        this.scaled_valueFix=scaled_value;
        scaleFix=this.scale;
        factor=Control.States[Control.numberOfModel].factor;
    }
	Element get_element()	{ return element; }
	void set_element(Element element)	{this.element=element; }	
	public double angle()	{  return angle;	}
	public Point  get_pickable_Point1() { return pickable_Point1; }
	public Point  get_pickable_Point2() { return pickable_Point2; }
	public Point  get_pickable_Point3() { return pickable_Point3; }
  
	/**
	 * A point that Node.SearchNode finds on a node snaps to exactly 0 or 1. Otherwise the
	 * straight-line distance from the first node is divided by element.L times ScaleG; for
	 * example, L 5 and ScaleG 20 give 100, so a point 30 px away gives 0.3.
	 */
	public void  computeRdistance_of_P1()	{

		Node fN = element.getfN();
		Node sN = element.getsN();
		    
		if (fN.SearchNode(pickable_Point1.getX(),pickable_Point1.getY())) { Rdistance1 = 0.0; }
		else if (sN.SearchNode(pickable_Point1.getX(),pickable_Point1.getY())) { Rdistance1 = 1.0; }
		else 
		{
			Rdistance1 = sqrt((pickable_Point1.getX()-fN.GetpX())*(pickable_Point1.getX()-fN.GetpX())+
			                      (pickable_Point1.getY()-fN.GetpY())*(pickable_Point1.getY()-fN.GetpY())) 
							                         / (element.L * Control.States[Control.numberOfModel].ScaleG); 
		} 
	} 

	public void  computeRdistance_of_P2()	{
  
		Node fN = element.getfN();
		Node sN = element.getsN();
		    
		if (fN.SearchNode(pickable_Point2.getX(),pickable_Point2.getY())) { Rdistance2 = 0.0; }
		else if (sN.SearchNode(pickable_Point2.getX(),pickable_Point2.getY())) { Rdistance2 = 1.0; }
		else {
			Rdistance2 = sqrt((pickable_Point2.getX()-fN.GetpX())*(pickable_Point2.getX()-fN.GetpX())+
			                      (pickable_Point2.getY()-fN.GetpY())*(pickable_Point2.getY()-fN.GetpY())) 
							                         / (element.L * Control.States[Control.numberOfModel].ScaleG) ;
		}
	}  
  
	public double Rdistance_of_P1()
	{
		return Rdistance1; 
	}

	public double Rdistance_of_P2()
	{
		return Rdistance2; 
    }

   
	//Does X,Y reside inside the shape
	public boolean SearchShape(double X, double Y) {
        boolean  searchline_Flag=false;
        searchline_Flag=SearchLine(X,Y);
      
        if (!searchline_Flag) {
          if (searchPolygon != null) { 
		    searchPolygon.reset();
    	    searchPolygon.addPoint((int)pickable_Point1.getX(),(int)pickable_Point1.getY());
            searchPolygon.addPoint((int)point1.getX(),(int)point1.getY());
            searchPolygon.addPoint((int)point2.getX(),(int)point2.getY());
            searchPolygon.addPoint((int)pickable_Point2.getX(),(int)pickable_Point2.getY());
            if (searchPolygon.contains(X,Y))
                searchline_Flag = true;    
          } 
        }
        return searchline_Flag;
	}

  
	/**
	 * The hit box is a square reaching 10 pixels either side and includes its edge: an offset of
	 * 10 hits, 10.5 misses.
	 */
	public boolean SearchPickablePoint1(double X, double Y) {
        if ( Math.abs(X-pickable_Point1.getX()) > 10 || Math.abs(Y-pickable_Point1.getY()) > 10) return false;
        return true;
	}

	public boolean SearchPickablePoint2(double X, double Y) {
        if ( Math.abs(X-pickable_Point2.getX()) > 10 || Math.abs(Y-pickable_Point2.getY()) > 10) return false;
        return true;
	}
    
	public boolean SearchPickablePoint3(double X, double Y) {
        if ( Math.abs(X-pickable_Point3.getX()) > 10 || Math.abs(Y-pickable_Point3.getY()) > 10) return false;
        return true; 
	}

	/**
	 * l is the projection of (X,Y) onto the segment, scaled by its length; 0..length² keeps the
	 * hit within the segment ends. The squared cross product must stay within length²·100, which
	 * means at most 10 px from the line. Example: segment (0,0)-(100,0), point (50,8): l=5000 and
	 * 640000 ≤ 1000000, so it hits; at y=12 it misses. When point1 equals point2, every X,Y passes
	 * both tests.
	 */
	public boolean SearchLine(double X, double Y)	{  //if it returns true is searched

		double  dx = point2.getX()-point1.getX(); 
		double  dy = point2.getY()-point1.getY();
		double  SqureofLenthS= dx*dx + dy*dy ;
		double  sigma = SqureofLenthS*10*10;
		double  l = (X-point1.getX())*dx + (Y-point1.getY())*dy ;
		
		if ((l < 0) || (l > SqureofLenthS))  return false;
		dx = (X-point1.getX())* dy  - (Y-point1.getY())* dx;
		if ( dx*dx > sigma) return false; else  return true ;
	}


  /**
   * The value given is stored as scaled_value directly. With scale 0, nothing is sent on. Dividing
   * by scale gives the intensity, and the angle is negated for the components. Example: intensity
   * 20 at angle π/2 gives (0,−20). Bit 1 of LoadBits takes precedence over bit 2; with neither bit
   * set, the element is left alone but the manager is still updated.
   */
  public void change_value( double value, double angle,DLoadManager M) {
  
      this.scaled_value = value;
      this.angle=angle; 
      this.scaled_valueFix=this.scaled_value;
      State s=Control.States[Control.numberOfModel];

      if (scale != 0) {
        if  ( (s.LoadBits & 1) > 0 ) element.SetDistributedLoad(this.scaled_value/scale*cos(-angle), 
                    this.scaled_value/scale*sin(-angle), Rdistance_of_P1(), Rdistance_of_P2());
        else if ( (s.LoadBits & 2) > 0 )  element.SetDistributedLoad2(this.scaled_value/scale*cos(-angle), 
                    this.scaled_value/scale*sin(-angle), Rdistance_of_P1(), Rdistance_of_P2());
        M.setangle(-this.angle);
        M.setforce_value(value());
      }  
  }

	/**
	 * The length becomes the distance from the base midpoint to the moved handle. acos gives the
	 * angle in 0..π and the sign of a chooses its half. Example: midpoint (50,0), handle (50,−40):
	 * length 40, a=1, angle π/2. If the handle lands on the midpoint, the length is 0 and the
	 * angle keeps its old value.
	 */
	public void change_value_by_mouse(int displacementX, int displacementY,DLoadManager M) 	{ 

		pickable_Point3.move(displacementX,displacementY);
		double  x2 ,x3; 
        double a=0;
        State s=Control.States[Control.numberOfModel];

		x2 = (pickable_Point1.getX()+pickable_Point2.getX())/2.0 ;
		x3 =  (pickable_Point1.getY()+pickable_Point2.getY())/2.0 ;
 
		scaled_value = sqrt( (pickable_Point3.getX()-x2) * (pickable_Point3.getX()-x2)
			                     + (pickable_Point3.getY()-x3) * (pickable_Point3.getY()-x3)) ; 
		if (scaled_value != 0)   
		{
			a = (x3-pickable_Point3.getY())/scaled_value; 
			angle = Math.acos((x2-pickable_Point3.getX())/scaled_value);                      
			if (a < 0) angle = -angle;
		}

      if (scale != 0) {
        if  ( (s.LoadBits & 1) > 0 ) element.SetDistributedLoad(scaled_value/scale*cos(-angle),
                    scaled_value/scale*sin(-angle), Rdistance_of_P1(), Rdistance_of_P2());
        else if ( (s.LoadBits & 2) > 0 )  element.SetDistributedLoad2(scaled_value/scale*cos(-angle), 
                    scaled_value/scale*sin(-angle), Rdistance_of_P1(), Rdistance_of_P2());
        M.setangle(-angle);
        M.setforce_value(value());
      } 
         
	}


	public double scaled_value() { return this.scaled_value;	}

    public double value()   {  return (this.scaled_value/this.scale);	}

    /**
     * The order matters: base points must follow the nodes before the tips are rebuilt from them,
     * and the selection marks use the fresh points.
     */
    public void represent(Graphics2D g)	{
    	
		update_pickable_point1_2();

		createLoad_from_P1_P2(g);
        
        if ( numberIcon ==1 || numberIcon==2 || numberIcon ==3 ) {
          g.setPaint(Init.selection_point_color); 
          g.setStroke(Init.zerotickness_stroke);
          double px=0,py=0;
          if (numberIcon==1) { px=pickable_Point1.getX();py=pickable_Point1.getY();}
          if (numberIcon==2) { px=pickable_Point2.getX();py=pickable_Point2.getY();}
          if (numberIcon==3) { px=pickable_Point3.getX();py=pickable_Point3.getY();}
          SquareIcon.setFrame(px-Init.sideSquareSelectionPoint/2.0,py-Init.sideSquareSelectionPoint/2.0,
                            Init.sideSquareSelectionPoint,Init.sideSquareSelectionPoint); 
          g.setStroke(Init.zerotickness_stroke); 
          g.draw(SquareIcon);
        }
		if ( numberIcon ==4) {
          g.setPaint(Init.selection_AllLoad_color); 
          g.setStroke(Init.zerotickness_stroke);
          searchPolygon.reset();
    	  searchPolygon.addPoint((int)pickable_Point1.getX(),(int)pickable_Point1.getY());
          searchPolygon.addPoint((int)point1.getX(),(int)point1.getY());
          searchPolygon.addPoint((int)point2.getX(),(int)point2.getY());
          searchPolygon.addPoint((int)pickable_Point2.getX(),(int)pickable_Point2.getY()); 
          g.setStroke(Init.zerotickness_stroke); 
          g.draw(searchPolygon);
		}
	}


	/**
	 * With AnalysisType 6 or UseAsElasticFactor, the displayed value is multiplied by
	 * ColapseFactor. The label side comes from angle: [π/4,3π/4] gives 'U', [−π/4,π/4] 'L',
	 * [3π/4,π] and [−π,−3π/4] 'R', and any other angle 'D'. On a boundary the first matching
	 * branch wins, so exactly π/4 gives 'U'.
	 */
	public boolean searchValue(Graphics2D g, double x,double y) 	{
      if  (SearchShape(x,y)) {
        double Value=this.value();
        State s=Control.States[Control.numberOfModel];
        if ( Control.States[Control.numberOfModel].AnalysisType == 6 || Control.States[Control.numberOfModel].UseAsElasticFactor ) Value *= s.ColapseFactor;
        double x_c=pickable_Point3.getX();
        double y_c=pickable_Point3.getY();
        
        if ( (angle >= 0.7853981633974483) && (angle <= 2.356194490192345)) // Above
          MyFormat.Write(g,""," kN/m ",Value, 5,x_c,y_c,'s','U');
        else if ( (angle >= -0.7853981633974483) && (angle <= 0.7853981633974483)) //LEFT
          MyFormat.Write(g,""," kN/m ",Value, 5,x_c,y_c,'s','L');
        else if ( (angle >= 2.356194490192345) && (angle <= 3.141592653589793)) //RIGHT
          MyFormat.Write(g,""," kN/m ",Value, 5,x_c,y_c,'s','R');
        else if ( (angle >= -3.141592653589793) && (angle <= -2.356194490192345)) //RIGHT
          MyFormat.Write(g,""," kN/m ",Value, 5,x_c,y_c,'s','R');
        else                                                   //UPSIDE DOWN
          MyFormat.Write(g,""," kN/m ",Value, 5,x_c,y_c,'s','D');				
        return true;
      } else
        return false;
	}
/*------------------------------------------------------*/ 
/* Save a double DLoad component                        */
/* Entry  object sw point to X,Y                        */
/* Return True if a value Saved                         */
/*------------------------------------------------------*/
  public boolean saveDLoad(double x,double y) {
   
    // Same test, scaling and side choice as searchValue, but the text goes to MyFormat.SaveValue
    // instead of being drawn.
    if  (SearchShape(x,y)) {
        double Value=this.value();
        State s=Control.States[Control.numberOfModel];
        if ( Control.States[Control.numberOfModel].AnalysisType == 6 || Control.States[Control.numberOfModel].UseAsElasticFactor ) Value *= s.ColapseFactor;
        double x_c=pickable_Point3.getX();
        double y_c=pickable_Point3.getY();

        if ( (angle >= 0.7853981633974483) && (angle <= 2.356194490192345)) // Above
          MyFormat.SaveValue(""," kN/m ",Value, 5,x_c,y_c,'s','U');
        else if ( (angle >= -0.7853981633974483) && (angle <= 0.7853981633974483)) //LEFT
          MyFormat.SaveValue(""," kN/m ",Value, 5,x_c,y_c,'s','L');
        else if ( (angle >= 2.356194490192345) && (angle <= 3.141592653589793)) //RIGHT
          MyFormat.SaveValue(""," kN/m ",Value, 5,x_c,y_c,'s','R');
        else if ( (angle >= -3.141592653589793) && (angle <= -2.356194490192345)) //RIGHT
          MyFormat.SaveValue(""," kN/m ",Value, 5,x_c,y_c,'s','R');
        else                                                   //UPSIDE DOWN
          MyFormat.SaveValue(""," kN/m ",Value, 5,x_c,y_c,'s','D');	   
        return true;
    } else
        return false;
  }

	/**
	 * Node coordinates are compared exactly, so any change re-projects both base points. Each
	 * becomes the first node plus its fraction times element.pXd and pYd, truncated to int; then
	 * the snapshot is refreshed.
	 */
	public void update_pickable_point1_2()
	{
     
    if (elementfNlastx != element.getfN().GetpX() || elementfNlasty != element.getfN().GetpY() ||
        elementsNlastx != element.getsN().GetpX() || elementsNlasty != element.getsN().GetpY()) {  
        
        double a = element.getfN().GetpX() + Rdistance1*element.pXd;
        double b = element.getfN().GetpY() + Rdistance1*element.pYd;
      
        pickable_Point1.move((int)a,(int)b);
      
        a = element.getfN().GetpX() + Rdistance2*element.pXd;
        b = element.getfN().GetpY() + Rdistance2*element.pYd;
      
        pickable_Point2.move((int)a,(int)b);

        elementfNlastx=element.getfN().GetpX();
        elementfNlasty=element.getfN().GetpY();
        elementsNlastx=element.getsN().GetpX();
        elementsNlasty=element.getsN().GetpY();
      }
	}

	/**
	 * j counts the whole DLoad_distance steps that fit in the base length, and k centres the j+1
	 * arrows. Example: length 105 and spacing 20 give j=5 and k=2.5, so arrows sit at 2.5, 22.5 …
	 * 102.5 along element.cos and −element.sin from pickable_Point1. loadCase 1 uses
	 * LOADLANCE_COLOR; any other case uses LOADLANCE_COLOR_2.
	 */
	private void createLoad_from_P1_P2(Graphics2D g) {  
        double x1 = pickable_Point1.getX();
        double y1 = pickable_Point1.getY();
        double x2 = pickable_Point2.getX();
        double y2 = pickable_Point2.getY();			
        point1.move((int)(x1 - scaled_value*cos(angle)),(int)(y1 - scaled_value*sin(angle)));
        point2.move((int)(x2 - scaled_value*cos(angle)),(int)(y2 - scaled_value*sin(angle)));  
        pickable_Point3.move((int)((x1+x2)/2.0 - scaled_value*cos(angle)),(int)((y1+y2)/2.0 - scaled_value*sin(angle))); 
        double a = sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
        int j = (int)a/Init.DLoad_distance;
        double k = (a - j * Init.DLoad_distance)/2;  
        if (loadCase==1 ) g.setPaint(Init.LOADLANCE_COLOR); else g.setPaint(Init.LOADLANCE_COLOR_2);
        g.setStroke(line_stroke);
        for (int i = 0; i <= j; i++)
        {
          line.setLine(x1 + (k+Init.DLoad_distance*i) * element.cos,
	                         y1 + (k+Init.DLoad_distance*i) * -element.sin,
	                         x1 + (k+Init.DLoad_distance*i) * element.cos  - scaled_value*cos(angle),
	                         y1 + (k+Init.DLoad_distance*i)  * -element.sin - scaled_value*sin(angle));
	                g.draw(line);
        }
        for (int i = 0; i <= j; i++) 
        {
          arrow.reset();
          // A triangle with its tip at the base point, sized by factor times LoadArrowSide, is
          // rotated by angle about that tip.
          arrow.addPoint((int)(x1 + (k + Init.DLoad_distance*i) * element.cos)-(int)(factor*Init.LoadArrowSide),(int)(y1 + (k + Init.DLoad_distance*i) * -element.sin)-(int)(factor*Init.LoadArrowSide)/2);
          arrow.addPoint((int)(x1 + (k + Init.DLoad_distance*i) * element.cos)-(int)(factor*Init.LoadArrowSide),(int)(y1 + (k + Init.DLoad_distance*i) * -element.sin)+(int)(factor*Init.LoadArrowSide)/2);
          arrow.addPoint((int)(x1 + (k + Init.DLoad_distance*i) * element.cos),(int)(y1 + (k + Init.DLoad_distance*i) * -element.sin));
          AffineTransform M=AffineTransform.getRotateInstance(angle,x1 + (k + Init.DLoad_distance*i) * element.cos,y1 + (k + Init.DLoad_distance*i) * -element.sin);
          g.transform(M);
          g.fill(arrow);
          // Applying the inverse restores g for the next arrow and the final line; a pure rotation
          // always has an inverse, so the empty catch is not reached.
          try {g.transform(M.createInverse());} catch(NoninvertibleTransformException exc) {}
        }	 
        // The closing line joins the arrow tails, point1 and point2.
        line.setLine(point1.getX(),point1.getY(),point2.getX(),point2.getY());
        g.draw(line);
	}
}
