/*
 * Holds one straight structural element between two Nodes: its world and pixel geometry, up to two
 * hinges, a section, and two independent sets of distributed and concentrated loads. Setting nodes
 * fills the geometry fields, which the screen hit tests, hinge placement and export all read.
 * Editing calls set the current model State's SystemChange or LoadChange flag. Export runs in a
 * fixed order: ExportElementIncidences first decides how many sub-elements interior hinges split
 * the element into, and the hinge and stiffness exports then number those sub-elements from that
 * count.
 */
import java.awt.Point;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class ElementData implements Cloneable , Serializable {

	static final long serialVersionUID = 5851078346246576400L;
	protected Node node1,node2; // the Nodes
	protected int index1,index2; // their incidences

	/**
	 * XS, YS are the world start point; sin and cos are the unit direction after
	 * SetElementGeometry; the p-fields are the same data in pixels, and peps is the squared pick
	 * tolerance.
	 */
	protected double XS,YS,L,L2,sin,cos,pX1,pY1,pXd,pYd,pL2,pL,peps;		   
		 // peps: Vergleich der Quadrate unabhängig vom Vorzeichen

	protected int N_hinges;	   // number of hinges	 0..2 
		 /**
		  * Hinge positions are fractions of the length measured from node1, so 0.5 is midway.
		  */
		 protected double H_dist1,H_dist2;  // Position of hinges from first node
   protected boolean I_Line = false;
   public int RP_Hinge_Bitmap;         //Bit used to identify Hinges at Real points, Exported as Hinge
		 protected Section section = Section.defaultSection; // section data
         /**
          * Built from the section held at construction, which is Section.defaultSection, so
          * resetSection returns to a fresh copy of that default.
          */
         protected Section oldsection = (Section) this.section.clone();

     void SetSection( Section section ) 
		  {this.section = section;}
	  
     Section GetSection() {return this.section;}

	 // index of inequalities for load imperfections
   public int i_Ineqs;
		 /**
		  * Stores indexUser + 1 and returns the number of inequalities: two per section inequality
		  * plus one for a single hinge in a non-truss model, e.g. N_Ineqs 3 with one hinge gives
		  * 7.
		  */
		 int IndexOfInequalities( int indexUser ){
              this.i_Ineqs = indexUser + 1;
               int N_INEQS = ( N_hinges==1  &&  ( !Control.States[Control.numberOfModel].Truss ) ) ? 1 : 0;
			return 2*this.section.N_Ineqs + N_INEQS;};
   public String SectionEXPORT = new String("");
     protected double Ninit = 0; // initial load for imperfections
     protected boolean DistributedLoad = false,DistributedLoad_2 = false; // : True if User set loads on the element
			protected double px,py,px2,py2,ap,bp,ap2,bp2;
			protected boolean ConcentratedLoad = false;
			protected Vector CLoads = new Vector(5,5),CLoads2 = new Vector(5,5);
			protected boolean Loaded = false;
     public boolean selected = false,sameGroup = false;
			protected double rdistanceShearingPoint = -1;  // pivot for shear deformation
 
 // auxiliary variables for exporting
    private static Element FirstIntElement = null;
    private static Element SecondIntElement = null;

    /**
     * Set only by ExportElementIncidences (0, 1 or 2) and read by the hinge and stiffness exports,
     * so those must run after it.
     */
    protected int NrNewElements; // new elements added for exporting

	 
	 public void resetSection() {
             this.section = (Section) this.oldsection.clone();
	}
	 
     // @ENSURES this.node1 == node1
	 public void SetNodesAndIncidences(Node node1, Node node2) 
   {     this.node1 = node1;
		this.node2 = node2;
		index1 = node1.GetIndex();// Nodes
		index2 = node2.GetIndex();
		node1.AddElement((Element) this);
		node2.AddElement((Element) this);
       // Geometry is derived only after both nodes are set, because it reads coordinates from
       // both.
       SetElementGeometry();// Geometric data from Nodes
     Control.States[Control.numberOfModel].SystemChange = true;
		  }

     public void SetIncidences( State ContState ) {
   index1 = node1.GetIndex(); 
	index2 = node2.GetIndex();
	Control.States[Control.numberOfModel].SystemChange = true;
	}

      // determine element properties from Node properties
	public void SetElementGeometry() {
		XS = node1.GetX();
		// cos and sin first hold the coordinate differences and are divided by the length below to
		// give the unit direction.
		cos = node2.GetX()-XS;
		YS = node1.GetY();
		sin = node2.GetY()-YS;
		L2 = sin*sin + cos*cos;
		L = Math.sqrt(L2);
		sin /= L
		;	    cos /= L;
		setNodesPixelCoordinates();
		Control.States[Control.numberOfModel].SystemChange = true;
		   }

	 public void setNodesPixelCoordinates(){
		pX1 = node1.GetpX();		pY1 = node1.GetpY();
		pXd = node2.GetpX()-pX1;	pYd = node2.GetpY()-pY1;
		pL2 = pXd*pXd + pYd*pYd;	 
		pL = Math.sqrt(pL2);
		// pL2 * 100 is the square of 10 pixels times the pixel length, matching the squared cross
		// product in SearchElement.
		peps = pL2 * 10*10; // eps2: Vergleich der Quadrate unabhängig vom Vorzeichen
	}
	
      public double ElSign() { // weighted sum of the screen coordinate differences
        // Mostly the x direction decides, y only breaks near-vertical cases: pXd -1, pYd 30 gives
        // -0.95 + 1.5 = 0.55, so the sign is 1.
        return ( pXd*.95 + pYd*.05 > 0) ? 1 : -1;  // > 0...From first to second node
	}

	public boolean SearchElement( double screen_pX, double screen_pY )
	       // determines if the given screen point is on the element
	 { double dX,dY,DK,D;
	   dX=screen_pX-pX1; // screen coordinate - Node 1
	   dY=screen_pY-pY1;
	   // The dot product lies between 0 and pL2 exactly when the point projects between the two
	   // nodes.
	   D=dX*pXd+dY*pYd; // Projection in the direction of the element axis
	   if (D < 0) return false; // outside of the two nodes
	   if (D > pL2) return false; // out of scope on Node 2
	   // The cross product equals the perpendicular distance times pL, e.g. pL 100 and a point 5
	   // px off gives 500, whose square 250000 is below peps 1000000, so the element is hit.
	   DK=dX*pYd-dY*pXd; // vector product: crossing direction
	   if (DK*DK > peps) return false; // too far in the crossing direction
	   return true;
	 }

	 //   Hinges ---------------------------------------------

	public boolean SetHinge( double distance ) 
	        // 0<= rel_dist <= 1  relative distance from Nr. 1 => OK
	 	{double rel_dist = distance; // relative distance of the hinge
         // A tolerance of 0.001 beyond either end is accepted so clicks exactly on a node still
         // count.
         if ( rel_dist < -.001  ||  rel_dist > +1.001 ) return false;
     Control.States[Control.numberOfModel].SystemChange = true;
			// On the first hinge N_hinges becomes 1 and control falls into the next block, where
			// the distance to H_dist1 is zero, so it returns true without adding a second hinge.
			if (N_hinges == 0) {
				N_hinges = 1;   // rel_dist of the first hinge to the 1st node
		H_dist1 = rel_dist;
	}
			// A second hinge is added only at a distinct position; once two exist the method
			// returns false.
			if (N_hinges == 1)
			{if (Math.abs(rel_dist - H_dist1) < 0.001 ) // too small distance to first hinge
                          return true;// hinge not inserted, OK for editing
	N_hinges = 2;
	H_dist2 = rel_dist; // second hinge
	return true;
			}
			return false;
	}

	/**
	 * The caller's array needs at least two slots; with no hinges it is left untouched and 0 is
	 * returned.
	 */
	public int GetHingeData( double hingePos[] ) {// distances 1. and 2. hinge
		if (N_hinges == 0)
		{return 0;
		}
		hingePos[0] = H_dist1;
		hingePos[1] = H_dist2;
	return N_hinges;
	}

	public int SearchHinge( double screen_pX, double screen_pY )
	// check only for the presence of a hinge near the clicked position
	{  State CurrentState = Control.States[Control.numberOfModel];
	// Each hinge is tested by a 10 pixel box around its point on the screen line, and the first
	// hinge wins if both boxes contain the click.
	if ((N_hinges != 1)  &&  (N_hinges != 2)) return 0;
	if ( Math.abs(screen_pX - (pX1+pXd*H_dist1)) < 10 )
		if ( Math.abs(screen_pY - (pY1+pYd*H_dist1)) < 10 ) {return 1;}
	if ( N_hinges != 2) return 0;
	else
		{
	    if (   Math.abs(screen_pX - (pX1 + pXd*H_dist2)) < 10 )
					if ( Math.abs(screen_pY- (pY1 + pYd*H_dist2)) < 10 )
	   					 return 2;
		}
	return 0;

}

	/**
	 * Deleting hinge 1 when two exist copies the second position into the first slot, so the
	 * remaining hinge is always hinge 1.
	 */
	public void DeleteHinge(int nr) // 0..no 1,2..first, second hinge to be deleted
	{  if (nr == 1)
		{if (N_hinges == 2) H_dist1 = H_dist2; // shift second to the first
}
if (nr != 0) N_hinges--; // is also true for 2
Control.States[Control.numberOfModel].SystemChange = true;
}


public void DeleteHinges() // delete all hinges
{  N_hinges = 0;
Control.States[Control.numberOfModel].SystemChange = true;
}


/**
 * Only the position changes; the hinge count is not checked, and the method returns false in every
 * case.
 */
public boolean MoveHinge( double distance, int hingeNr ) // None = hingeNr := 0
       {double rel_dist = distance; // relative distance of the hinge
                State CurrentState = Control.States[Control.numberOfModel];
               if ( rel_dist < -.001  ||  rel_dist > +1.001 ) return false;
if ( hingeNr == 1 )
	{
	H_dist1 = rel_dist;
	CurrentState.SystemChange = true;
	}
if ( hingeNr == 2 )
	{
	H_dist2 = rel_dist;
	CurrentState.SystemChange = true;
	}
CurrentState.SystemChange = true;
	return false;
	}
	     // end Hinges ------------------------
     public void SetInfluenceLine() {
  	I_Line = true;
}

	public void ClearInfluenceLine()
	{ I_Line = false;	}

	public Node getfN() { return node1;}
	public Node getsN() { return node2;}

	//----- Element Edit Loads ------------------------------------------

	public void SetDistributedLoad( double M, double Q, double p1, double p2 )
	      {
	       // A zero M and Q pair clears this load set while ap and bp keep their last values.
	       px = M;   py = Q;
		ap = p1;  bp = p2;
		if (px == 0  &&  py == 0) DistributedLoad = false;
		else DistributedLoad = true;
		// Loaded is recomputed from all three load kinds so clearing one set leaves Loaded true if
		// another remains.
		if (DistributedLoad ||  DistributedLoad_2  ||  ConcentratedLoad)
			Loaded = true;
		else Loaded = false;
		Control.States[Control.numberOfModel].LoadChange = true;
       }

	/**
	 * Keeps the stored start and end positions, so only the magnitudes are cleared.
	 */
	public void DeleteDistributedLoad()
	{SetDistributedLoad(0,0, this.ap, this.bp);
	}
   
/**
 * Second, independent distributed load set with its own magnitudes and positions; it shares the
 * Loaded summary flag with the first.
 */
public void SetDistributedLoad2( double M, double Q, double p1, double p2 )
		{
		px2 = M;        py2 = Q;
		ap2 = p1;      bp2 = p2;
		if (px2 == 0  &&  py2 == 0) DistributedLoad_2 = false;
		 else DistributedLoad_2 = true;
		if (DistributedLoad || DistributedLoad_2 || ConcentratedLoad)
		Loaded = true;
			else Loaded = false;
		Control.States[Control.numberOfModel].LoadChange = true;
	}

	public void DeleteDistributedLoad2()
	{
		SetDistributedLoad2(0,0,this.ap2,this.bp2);
			}

	public Vector CLoads() {
                               return this.CLoads;
	}
	public Vector CLoads2() {
		return this.CLoads2;
	}

	public void AddConcentratedLoad( CLoad_object force )
		{CLoads.addElement(force);
         State CurrentState = Control.States[Control.numberOfModel];
			// ConcentratedLoad covers both lists, so adding to either sets it.
			ConcentratedLoad = true;
                        this.Loaded = true;
			CurrentState.LoadChange = true;
			}

	public void DeleteConcentratedLoad(State ContState,  CLoad_object force )
		{   CLoads.removeElement(force);
			// The shared flag is cleared only when both concentrated lists are empty.
			if ( (this.CLoads.size() == 0) && (this.CLoads2.size() == 0) ) ConcentratedLoad = false;
			// do not delete one if other exists ....
			Loaded = (DistributedLoad) || (DistributedLoad_2) || (ConcentratedLoad);
			ContState.LoadChange = true;
			}

	public void AddConcentratedLoad2( CLoad_object force )
		{CLoads2.addElement(force);
              State CurrentState = Control.States[Control.numberOfModel];
			ConcentratedLoad = true;
		        this.Loaded = true;
                        CurrentState.LoadChange = true;
			}

	/**
	 * Mirrors DeleteConcentratedLoad for the second list, with the same shared-flag rule.
	 */
	public void DeleteConcentratedLoad2(State ContState,  CLoad_object force )
		{   CLoads2.removeElement(force);
			if ( (this.CLoads.size() == 0) && (this.CLoads2.size() == 0) ) ConcentratedLoad = false;
			// do not delete one if other exists ....
			Loaded = (DistributedLoad) || (DistributedLoad_2) || (ConcentratedLoad);
			ContState.LoadChange = true;
	}
	// ------------------------------------- End Edit Loads ------

    public void ShearingPoint( double screen_pX, double screen_pY ) // pivot for shearing point
    {  State State = Control.States[Control.numberOfModel];
       double dx, dy, px, py, relPosition;
      dx = node2.GetpX() - (node1.GetpX());
      dy = node2.GetpY() - (node1.GetpY());
      // Projects the click onto the node line in pixels, taking L * ScaleG as the pixel length, so
      // relPosition is the fraction along the element.
      relPosition = ( dx*(screen_pX - node1.GetpX())  + dy*(screen_pY - node1.GetpY()) ) 
          / ( L*L * State.ScaleG*State.ScaleG );
      // get point of foot projection
      px = node1.GetpX() + (relPosition)*dx; // calculate distance from the first node from it
      py = node1.GetpY() + (relPosition)*(dy);
       // The fraction is recovered from whichever pixel difference is used; if both are zero the
       // previous value stays.
       if ( ( pXd >= pYd ) && (pXd != 0 )) 
          rdistanceShearingPoint = (px - (node1.GetpX()))/pXd;
 	   else 
           if (pYd != 0 )
           rdistanceShearingPoint = (py - (node1.GetpY()))/pYd;
    }
    public void AddFirstIntElement( Element el ) {
	this.FirstIntElement = el;
    }
    public void AddSecondIntElement( Element el ) {
	this.SecondIntElement = el;
    }
    public Element FirstIntElement() {
	return this.FirstIntElement;
    }
    public Element SecondIntElement() {
	return this.SecondIntElement;
    }
    public double rdistanceShearingPoint() {
	return this.rdistanceShearingPoint;
    }
 /**
  * Moves p to its foot point on el's axis using the same projection as ShearingPoint.
  */
 private void move_on_ElementAxis( Point p, Element el ) {
       double dx, dy, r, x, y;
	  State State = Control.States[Control.numberOfModel];
     x = p.getX(); y = p.getY(); 
      dx = el.getsN().GetpX() - (el.getfN().GetpX());
      dy = el.getsN().GetpY() - (el.getfN().GetpY());
      r = ( dx*(x - el.getfN().GetpX())  + dy*(y - el.getfN().GetpY()) ) 
          / (el.L * el.L * State.ScaleG * State.ScaleG);
       p.move((int) (el.getfN().GetpX() + (r)* dx), 
       (int) (el.getfN().GetpY() + (r)* dy));
       State.SystemChange = true;
	}

	public void ExportElementIncidences( StringBuffer buffer ) {
		double sN_x = node2.GetX(); double sN_y = node2.GetY();
		// Hinges closer than 3% to an end count as sitting at a node, so the element is written as
		// one piece; e.g. a single hinge at 0.98 causes no split.
		if (  (N_hinges == 0)  ||  ( ((N_hinges == 1  &&  ((H_dist1 < .03) || (H_dist1 > .97)))  ||
				   ((N_hinges == 2)  &&  ((H_dist1 < .03) && (H_dist2 > .97)) )) ) ) 
		    {NrNewElements = 0; // no interior hinges 
		     buffer.append("\r\nINCIDENCEN  ").append(Double.toString(XS)).append("  0.0    ")
												.append(Double.toString(YS)).append("  ");
			 buffer.append(Double.toString(sN_x)).append("  0.0    ")
												.append(Double.toString(sN_y)).append("  ZENTRISCH ");
		     }
		 else if ( (N_hinges == 1) || ((N_hinges == 2) && ((H_dist1 < .03) || (H_dist2 > .97))) ) 
		         { NrNewElements = 1; 
				   // With two hinges one is at an end: if the first is near node1 the split uses
				   // the second, otherwise the first.
				   double H_split = ((N_hinges == 2) && (H_dist1 < .03)) ? H_dist2 : H_dist1;
				   // World point of the split, e.g. XS 0, YS 0, L 4, cos 1, sin 0 and H_split 0.5
				   // give (2, 0); each point is written as x, 0.0, y.
				   double M_x = XS + (cos*L*H_split);  double M_y = YS + (sin*L*H_split);
				   buffer.append("\r\nINCIDENCEN  ").append(Double.toString(XS)).append("  0.0    ")
												.append(Double.toString(YS)).append("  ");
				   buffer.append(Double.toString(M_x)).append("  0.0    ")
												.append(Double.toString(M_y)).append("  ZENTRISCH ");
				   buffer.append("\r\nINCIDENCEN  ").append(Double.toString(M_x)).append("  0.0    ")
												.append(Double.toString(M_y)).append("  ");
				   buffer.append(Double.toString(sN_x)).append("  0.0    ")
												.append(Double.toString(sN_y)).append("  ZENTRISCH ");
		           }
		        else // two interior hinges
		             {  NrNewElements = 2; 
					    double M_x = XS + (cos*L*H_dist1);  double M_y = YS + (sin*L*H_dist1);
						double N_x = XS + (cos*L*H_dist2);  double N_y = YS + (sin*L*H_dist2);
				        buffer.append("\r\nINCIDENCEN  ").append(Double.toString(XS)).append("  0.0    ")
												.append(Double.toString(YS)).append("  ");
				        buffer.append(Double.toString(M_x)).append("  0.0    ")
												.append(Double.toString(M_y)).append("  ZENTRISCH ");
						buffer.append("\r\nINCIDENCEN  ").append(Double.toString(M_x)).append("  0.0    ")
												.append(Double.toString(M_y)).append("  ");
				        buffer.append(Double.toString(N_x)).append("  0.0    ")
												.append(Double.toString(N_y)).append("  ZENTRISCH ");
						buffer.append("\r\nINCIDENCEN  ").append(Double.toString(N_x)).append("  0.0    ")
												.append(Double.toString(N_y)).append("  ");
				        buffer.append(Double.toString(sN_x)).append("  0.0    ")
												.append(Double.toString(sN_y)).append("  ZENTRISCH ");
		            }
   	}
    public int ExportElementHinges( StringBuffer buffer , int iel) {
		// A truss writes one hinged line for the element regardless of its own hinges and advances
		// the number by one.
		if ( Control.States[Control.numberOfModel].Truss  ) {
			// for trusses, this is the only thing to do (All hinges to be deleted)
			buffer.append( "\r\nGELENKE   FACHWERKSTAB  LINEAR    STAB ").append( Integer.toString(iel));
			return ( iel + 1 );
		}
		if (  N_hinges == 0 )
			return ( iel + 1 ); 
		if (N_hinges == 1) {
			// A single hinge past 0.97 is written at the end of the numbered piece, otherwise at
			// its start, so after a split it sits at the start of the second piece.
			if  (H_dist1 > .97) buffer.append("\r\nGELENK  ENDE ROT Y GELENK  STAB  ");
			else buffer.append("\r\nGELENK  ANF ROT Y GELENK  STAB ");
			// iel numbers the first piece; adding NrNewElements selects the piece that begins or
			// ends at the hinge.
			buffer.append( Integer.toString( iel + NrNewElements));
		}
		if (N_hinges == 2) {
			buffer.append("\r\nGELENKE  ANF ROT Y GELENK  ENDE ROT Y GELENK  STAB  ");
			// Both ends of one piece are hinged: the first piece if hinge 1 is at node1, otherwise
			// the second piece.
			if  (H_dist1 < .03) buffer.append( Integer.toString( iel ));
			else                buffer.append( Integer.toString( iel + 1 ));
		}
		System.out.println( "Hinges e NrNewElements  " +  iel +  "  " + NrNewElements );
		// Returns the number for the next element, past every piece this element produced.
		return ( iel + NrNewElements + 1 );
	}

    public int ExportElementStiffness( StringBuffer buffer, int iel ) {
		// Writes one stiffness line per piece, numbered iel through iel + NrNewElements, with the
		// section name held in SectionEXPORT.
		for (int i = 1; i < NrNewElements + 2; i++)
			buffer.append("\r\nSTEIFIGKEITEN  O_SCHUBV. STAND. ANF   '").append( SectionEXPORT).append( "' UNVERAENDERT KONSTANT  STAB ")
                        .append(Integer.toString(iel+i-1) );
		return (iel + NrNewElements + 1); 
	}

    public void ExportSelfWeightLoads(StringBuffer buffer) {
		// Self weight is written as a uniform global Z load of -M/100 over the whole element from
		// start to node2.
		buffer.append("\r\nSTAB KRAFT GLOBAL Z UNIFORM  ").append(Double.toString(-this.section.M/100.0)).append("   K  ").append(Double.toString(XS))
        .append("  0.0  ").append(Double.toString(YS)).append("   ").append(Double.toString(node2.GetX()) ).append("  0.0  ")
		.append(Double.toString(node2.GetY()) );
    }

    public void ExportElementLoads1( StringBuffer buffer ) {
		Enumeration enum2;
		if (DistributedLoad) {
			double x1, y1, x2, y2;
			// The load's start and end fractions ap and bp are turned into world points along the
			// axis.
			x1 = ( XS + ap*L*cos);  y1 = ( YS + ap*L*sin);
			x2 = ( XS + bp*L*cos);  y2 = ( YS + bp*L*sin);
		    // A component is written only if nonzero and larger than 1e-7 times the other one, so
		    // rounding leftovers are dropped.
		    if (this.px != 0.0 && Math.abs(this.px) > 0.0000001*Math.abs(this.py)) //Cannot be too small
		       buffer.append("\r\nSTAB KRAFT GLOBAL X UNIFORM  ").append( Double.toString(this.px) )
		         .append( "   K   ").append( Double.toString(x1) ).append(  "  0.0  " ).append( Double.toString(y1) )
		         .append( "   ").append( Double.toString(x2) ).append(  "  0.0  " ).append( Double.toString(y2) );
			if (this.py != 0.0 && Math.abs(this.py) > 0.0000001*Math.abs(this.px)) //Cannot be too small
			   buffer.append("\r\nSTAB KRAFT GLOBAL Z UNIFORM  ").append( Double.toString( this.py ) )
			     .append( "   K   ").append( Double.toString( x1 ) ).append(  "  0.0  " ).append( Double.toString( y1 ) )
			     .append( "   ").append( Double.toString( x2 ) ).append(  "  0.0  " ).append( Double.toString( y2 ) );
		}
		enum2 =  this.CLoads.elements();
		double yy0, xx;
		CLoad_object load;
		while ( enum2.hasMoreElements() )  {
			load = (CLoad_object) enum2.nextElement();
			// Concentrated loads within 3% of an end are skipped, where they would fall on a node.
			if ( !( load.distance_fromP1() >= 0.03 && load.distance_fromP1() <= 0.97 ) ) continue;
		    xx=   XS + ( load.distance_fromP1() )*L*cos;
	            yy0 = YS + ( load.distance_fromP1() )*L*sin;
			// Code 0 is a force at an angle: value 10 at angle 0 gives X 10 and Y -0.0, which
			// equals zero, so only the X line is written; any other code writes a moment.
			if ( load.code == 0 ) {
				double valueX = load.value*Math.cos(load.angle);
				if ( valueX != 0 && Math.abs(valueX) > 0.0000001*Math.abs(-load.value*Math.sin(load.angle))) // Cannot be too small
				   buffer.append("\r\nSTAB KRAFT GLOBAL X KONZENTRIERT  ")
				   .append( Double.toString( valueX) ).append( "   K   ").append( Double.toString( xx) )
				   .append(  "  0.0  " ).append( Double.toString( yy0) );
				double valueY = -load.value*Math.sin(load.angle);
				if ( valueY != 0 && Math.abs(valueY) > 0.0000001*Math.abs(load.value*Math.cos(load.angle))) // Cannot be too small
				   buffer.append("\r\nSTAB KRAFT GLOBAL Z KONZENTRIERT  ")
                           .append( Double.toString( valueY ) ).append( "   K   ")
                           .append( Double.toString( xx ) ).append(  "  0.0  " )
                           .append( Double.toString( yy0) );
			}
			else 
			  buffer.append( "\r\nSTAB MOMENT GLOBAL Y KONZENTRIERT  ")
			           .append( Double.toString( load.value) )
                                   .append( "   K   ")
                                   .append( Double.toString( xx ) ).append(  "  0.0  " )
                                   .append( Double.toString( yy0) );
		}
    }
    /**
     * Same export as ExportElementLoads1 but for the second distributed load and the CLoads2 list.
     */
    public void ExportElementLoads2( StringBuffer buffer ) {
		Enumeration enum2;
		if (DistributedLoad_2) {
			double x1, y1, x2, y2;
			x1 = ( XS + ap2*L*cos);  y1 = ( YS + ap2*L*sin);
			x2 = ( XS + bp2*L*cos);  y2 = ( YS + bp2*L*sin);
		    if (this.px2 != 0.0 && Math.abs(this.px2) > 0.0000001*Math.abs(this.py2)) //Cannot be too small
		       buffer.append("\r\nSTAB KRAFT GLOBAL X UNIFORM  ").append( Double.toString(this.px2) )
		         .append( "   K   ").append( Double.toString(x1) ).append(  "  0.0  " ).append( Double.toString(y1) )
		         .append( "   ").append( Double.toString(x2) ).append(  "  0.0  " ).append( Double.toString(y2) );
			if (this.py2 != 0.0 && Math.abs(this.py2) > 0.0000001*Math.abs(this.px2)) //Cannot be too small
			   buffer.append("\r\nSTAB KRAFT GLOBAL Z UNIFORM  ").append( Double.toString( this.py2 ) )
			     .append( "   K   ").append( Double.toString( x1 ) ).append(  "  0.0  " ).append( Double.toString( y1 ) )
			     .append( "   ").append( Double.toString( x2 ) ).append(  "  0.0  " ).append( Double.toString( y2 ) );
		}
		enum2 =  this.CLoads2.elements();
		double yy0, xx;
		CLoad_object load;
		while ( enum2.hasMoreElements() )  {
			load = (CLoad_object) enum2.nextElement();
			// Uses the same 3% end rule as the first load set.
			if ( !( load.distance_fromP1() >= 0.03 && load.distance_fromP1() <= 0.97 ) ) continue;
		    xx=   XS + ( load.distance_fromP1() )*L*cos;
	        yy0 = YS + ( load.distance_fromP1() )*L*sin;
			// Same split into X and Z components, with the same 1e-7 ratio test, as in the first
			// load set.
			if ( load.code == 0 ) {
				double valueX = load.value*Math.cos(load.angle);
				if ( valueX != 0 && Math.abs(valueX) > 0.0000001*Math.abs(-load.value*Math.sin(load.angle))) // Cannot be too small
				   buffer.append("\r\nSTAB KRAFT GLOBAL X KONZENTRIERT  ")
				   .append( Double.toString( valueX) ).append( "   K   ").append( Double.toString( xx) )
				   .append(  "  0.0  " ).append( Double.toString( yy0) );
				double valueY = -load.value*Math.sin(load.angle);
				if ( valueY != 0 && Math.abs(valueY) > 0.0000001*Math.abs(load.value*Math.cos(load.angle))) // Cannot be too small
				   buffer.append("\r\nSTAB KRAFT GLOBAL Z KONZENTRIERT  ")
                           .append( Double.toString( valueY ) ).append( "   K   ")
                           .append( Double.toString( xx ) ).append(  "  0.0  " )
                           .append( Double.toString( yy0) );
			}
			else 
			  buffer.append( "\r\nSTAB MOMENT GLOBAL Y KONZENTRIERT  ")
			           .append( Double.toString( load.value) )
                                   .append( "   K   ")
                                   .append( Double.toString( xx ) ).append(  "  0.0  " )
                                   .append( Double.toString( yy0) );
		}
    }
 
}
