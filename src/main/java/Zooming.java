/*
 * Maps model coordinates to screen pixels by changing the ScaleG, pX0 and pY0 fields of a State in
 * control.States, then having each Node recompute its pixels through SetPixelCoordinates. The
 * translate, zoom, fit and reset methods each change these fields, refresh the nodes and notify
 * observers, either directly or through notifyState. notifyState keeps a running zoom factor and
 * scales the NPixel output limits while that factor is at most 1. The scale or origin must be set
 * before the nodes are refreshed, since later pixel bounds are read from the refreshed nodes.
 * Methods that read element 0 of the Vector need at least one node; the three measuring methods at
 * the end also accept an empty Vector.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

public class Zooming extends Observable
{  Control control;
   double scale;
   /**
    * Running product of every zoomer passed to notifyState; recreateOriginalState resets it to 1.
    */
   double factor = 1.0F;
   double pCx=(double)Init.drawingArea_width/2.0;
   double pCy=(double)Init.drawingArea_height/2.0;
   /**
    * Pixel margin kept free on each side when fitting; with W=800 the structure gets 600 pixels.
    */
   int border= 100;
   /**
    * findCenterOfStructure reuses and returns this one Point, so a later call overwrites a result
    * that a caller still holds.
    */
   Point centerofS=new Point(0,0);   
   public   Point zoomP= new Point(0,0);
   /**
    * zoom sets this to true and translate sets it to false; zoomP holds the last point passed to
    * zoom.
    */
   public   boolean zoom= false;
   Dimension dimension= new Dimension(0,0);
   /**
    * Last origin shift applied by translate or zoom.
    */
   public   double Dx=0;
   double Dy=0;
   

public Zooming(Control control)
  {this.control=control;}
  
   /**
    * The origin moves by (Dx,Dy) pixels and observers are notified directly, without notifyState,
    * so factor is unchanged.
    */
   public void translate(double Dx,double Dy,Vector points)
   {    control.States[control.numberOfModel].pX0+=Dx;
        control.States[control.numberOfModel].pY0+=Dy;

        Enumeration p=points.elements();

        while(p.hasMoreElements())
          ((Node) p.nextElement()).SetPixelCoordinates();
   
        this.Dx=Dx;
        this.Dy=Dy;
        zoom=false;
        control.States[control.numberOfModel].LoadChange=true;
    	setChanged();
		notifyObservers();
   }
   
   
   /**
    * Refits only when the current pixel box crosses the border margin; otherwise it returns false
    * and changes nothing.
    */
   public boolean center_new_structure(Vector points,int W,int H)
   { double pXmin=((Node) points.elementAt(0)).GetpX(),pXmax=pXmin;
     double pYmin=((Node) points.elementAt(0)).GetpY(),pYmax=pYmin;
     
     Enumeration p=points.elements();
     while(p.hasMoreElements())
     { Node o=(Node) p.nextElement();
       if(pXmin>o.GetpX()) pXmin=o.GetpX();
       if(pXmax< o.GetpX()) pXmax=o.GetpX();
       if(pYmin>o.GetpY()) pYmin=o.GetpY();
       if(pYmax<o.GetpY()) pYmax=o.GetpY();
     }
    
     // With W=800 and border 100, any node outside x 100..700 triggers a refit.
     if(pXmin<border||pXmax>W-border||pYmin<border||pYmax>H-border )
     { double xmin=((Node) points.elementAt(0)).GetX();
       double xmax=xmin;
       double ymin=((Node) points.elementAt(0)).GetY();
       double ymax=ymin;
       double scale=1.0;


       p=points.elements();
       while(p.hasMoreElements()) 
       { Node o=(Node) p.nextElement();
         if(xmin>o.GetX()) xmin=o.GetX();
         if(xmax<o.GetX()) xmax=o.GetX();
         if(ymin>o.GetY()) ymin=o.GetY();
         if(ymax<o.GetY()) ymax=o.GetY();
       }

       double xscale=1.0,yscale=1.0;
       if(xmax-xmin!=0) xscale=(double)(W-2*border)/(xmax-xmin);
       if(ymax-ymin!=0) yscale=(double)(H-2*border)/(ymax-ymin);
    
       if(xscale>yscale) scale=yscale;
       else scale=xscale;

       // The new scale is written to the states of all control.numberOfModels models, not only the
       // current one.
       for(int i=0;i<control.numberOfModels;i++)
         control.States[i].ScaleG=scale;

       // Pixels are recomputed with the new scale before the box is measured again, because the
       // centring shift comes from the new bounds.
       p=points.elements();
       while(p.hasMoreElements()) 
       { Node o=(Node) p.nextElement();
         o.SetPixelCoordinates();
       }
      
       
       p=points.elements();
       pXmin=((Node) points.elementAt(0)).GetpX();
       pXmax=pXmin;
       pYmin=((Node) points.elementAt(0)).GetpY();
       pYmax=pYmin;
      

       while(p.hasMoreElements())
       { Node o=(Node) p.nextElement();
         if(pXmin>o.GetpX()) pXmin=o.GetpX();
         if(pXmax< o.GetpX()) pXmax=o.GetpX();
         if(pYmin>o.GetpY()) pYmin=o.GetpY();
         if(pYmax<o.GetpY()) pYmax=o.GetpY();
       }
    
       // Moves the box centre to (W/2,H/2); translate sends the notification.
       translate(W/2.0-(pXmin+pXmax)/2 ,H/2.0-(pYmin+pYmax)/2,points);
       return true;
     }
     return false;
   }
  
   
   
   /**
    * Shifts so the pixel box centre lands on (xc,yc); for example, a box spanning x 100..300 with
    * xc=400 shifts by 200.
    */
   public void center(Vector points,double xc,double yc)
   { 
     double pXmin=((Node) points.elementAt(0)).GetpX();
     double pXmax=pXmin;
     double pYmin=((Node) points.elementAt(0)).GetpY();
     double pYmax=pYmin;
     Enumeration p=points.elements();

     while(p.hasMoreElements())
     { Node o=(Node) p.nextElement();
       if(pXmin>o.GetpX()) pXmin=o.GetpX();
       if(pXmax< o.GetpX()) pXmax=o.GetpX();
       if(pYmin>o.GetpY()) pYmin=o.GetpY();
       if(pYmax<o.GetpY()) pYmax=o.GetpY();
     }
    
     translate(xc-(pXmin+pXmax)/2 ,yc-(pYmin+pYmax)/2,points);
   } 

   public boolean fitStructure(Vector points,double xcen,double ycen, int W,int H)
   {
     double Xmin=((Node) points.elementAt(0)).GetX(),Ymin=((Node) points.elementAt(0)).GetY();
     double Xmax=Xmin,Ymax=Ymin;
     double scale;


     
     for(int i=0;i<points.size();i++)
     {
       Node o=(Node) points.elementAt(i);
       if(Xmin>o.GetX()) Xmin=o.GetX();
       if(Xmax<o.GetX()) Xmax=o.GetX();
       if(Ymin>o.GetY()) Ymin=o.GetY();
       if(Ymax<o.GetY()) Ymax=o.GetY();
     }

     double xscale=1.0,yscale=1.0;
     if(Xmax-Xmin!=0) xscale=(double)(W-2*border)/(Xmax-Xmin);
     if(Ymax-Ymin!=0) yscale=(double)(H-2*border)/(Ymax-Ymin);
    
     // With 600 by 400 free pixels and extents of 10 by 10, xscale is 60 and yscale is 40. yscale
     // is smaller, and 10*60=600 exceeds 400, so the scale is 40.
     if(yscale>=xscale)
     { if((Xmax-Xmin)*yscale>W-2*border) scale=xscale;
       else scale=yscale;
     }
     else
     { if((Ymax-Ymin)*xscale>H-2*border) scale=yscale;
       else scale=xscale;
     }
     
     
     // Only model 0 is rescaled here, while notifyState below updates the state at
     // control.numberOfModel.
     control.States[0].ScaleG=scale;


     for(int i=0;i<points.size();i++)
     {
       Node o=(Node) points.elementAt(i);
         o.SetPixelCoordinates();
     }
      

     center(points,xcen,ycen);

     // With model 0's factor set to 1, notifyState gets 1, so the field factor keeps its value and
     // observers are still notified.
     control.States[0].factor = 1; 
     
     notifyState(control.States[0].factor);

     return true;
   }
   
  /**
   * Restores model 0 from its ScaleGfix, pX0fix and pY0fix values. Both factors are reset to 1
   * before notifyState(1), so the NPixel limits are recomputed at full size.
   */
  public boolean recreateOriginalState()
   {
   
     control.States[0].ScaleG = control.States[0].ScaleGfix;
     control.States[0].pX0 = control.States[0].pX0fix;
     control.States[0].pY0 = control.States[0].pY0fix;
     for(int i = 0;i<control.models_nodes[0].size();i++){
       ((Node) control.models_nodes[0].elementAt(i)).SetPixelCoordinates();
     }
      
     control.States[0].factor = 1; 
     factor = 1;
     notifyState(factor);
     return true;
   }
   
   public void zoom(double zoomer, Vector points,double x, double y)
   {  zoomP.move((int)x,(int)y);
      control.States[control.numberOfModel].ScaleG=control.States[control.numberOfModel].ScaleG*zoomer;
      // shift the origin so that the point (x,y) stays fixed on screen
      Dx=-(control.States[control.numberOfModel].pX0-x)+(control.States[control.numberOfModel].pX0-x)*zoomer;
      Dy=-(control.States[control.numberOfModel].pY0-y)+(control.States[control.numberOfModel].pY0-y)*zoomer;
      // For example, with pX0=200, x=500 and zoomer 2, Dx is 300-600=-300 and pX0 becomes -100. A
      // node drawn at pixel 500, where X*ScaleG is 300, is then drawn at 600-100=500.
      control.States[control.numberOfModel].pX0+=Dx;
      control.States[control.numberOfModel].pY0+=Dy;
      Enumeration p=points.elements();
      while(p.hasMoreElements())
      ((Node) p.nextElement()).SetPixelCoordinates();
      // Marks this change as a zoom; translate clears the mark.
      zoom=true;
      control.States[control.numberOfModel].LoadChange=true;
      notifyState(zoomer);
    }
    
    /**
     * Uses the same fixed-point zoom but leaves Dx, Dy, zoomP and the zoom flag untouched.
     */
    public void zoomForSubdivision(double mousex, double mousey, double zoomer, Vector points)
    { control.States[control.numberOfModel].ScaleG=control.States[control.numberOfModel].ScaleG*zoomer;
      control.States[control.numberOfModel].pX0+=-(control.States[control.numberOfModel].pX0-mousex)+(control.States[control.numberOfModel].pX0-mousex)*zoomer; 
      control.States[control.numberOfModel].pY0+=-(control.States[control.numberOfModel].pY0-mousey)+(control.States[control.numberOfModel].pY0-mousey)*zoomer;
      Enumeration p=points.elements();
      while(p.hasMoreElements())
      ((Node) p.nextElement()).SetPixelCoordinates();
      control.States[control.numberOfModel].LoadChange=true;
      notifyState(zoomer);
    }

    /**
     * Multiplies both the field factor and the current model's factor by zoomer. The NPixel limits
     * follow factor only while it is at most 1, so zooming above 1 leaves them at their last
     * values; for example, factor 0.5 gives half of Init.MaxDisplOut.
     */
    public void notifyState(double zoomer) 
    { factor*=zoomer;
      control.States[control.numberOfModel].factor*=zoomer;
      if(factor<=1.0)
      {
         control.States[control.numberOfModel].NPixelD =Init.MaxDisplOut*factor;
         control.States[control.numberOfModel].NPixelM=Init.MaxMomentOut*factor;
         control.States[control.numberOfModel].NPixelF =Init.MaxForceOut*factor;
      }
        
      setChanged();
      notifyObservers();
    }
    
    
    /**
     * Returns the shared centerofS at the pixel box midpoint, truncated to int, or (0,0) when the
     * Vector is empty.
     */
    public Point findCenterOfStructure(Vector points)
    { double Xmax,Xmin,Ymax,Ymin;
      if(points.size()>0)
      { Xmin=((Node) points.elementAt(0)).GetpX();
        Ymin=((Node) points.elementAt(0)).GetpY();
        Xmax=Xmin;
        Ymax=Ymin;
        Enumeration p=points.elements();
        while(p.hasMoreElements())
		{ Node o=(Node) p.nextElement();
          if(Xmin>o.GetpX()) Xmin=o.GetpX();
          if(Xmax<o.GetpX()) Xmax=o.GetpX();
          if(Ymin>o.GetpY()) Ymin=o.GetpY();
          if(Ymax<o.GetpY()) Ymax=o.GetpY();
		}
		centerofS.move((int)((Xmin+Xmax)/2.0),(int)((Ymin+Ymax)/2.0));
      }
      else
      {
      	centerofS.move(0,0);
      }
      return(centerofS);
    }   
    
    
   /**
    * Returns a new Point at the pixel box's top-left corner, truncated to int; an empty Vector
    * gives (-500,-500).
    */
   public Point OriginStructure(Vector points)
   { double Xmin,Ymin;
     Point p= new Point(-500,-500);
     if(points.size()>0)
     { Xmin=((Node) points.elementAt(0)).GetpX();
       Ymin=((Node) points.elementAt(0)).GetpY();
       Enumeration pp=points.elements();
       while(pp.hasMoreElements())
         { Node o=(Node) pp.nextElement();
           if(Xmin>o.GetpX()) Xmin=o.GetpX();
           if(Ymin>o.GetpY()) Ymin=o.GetpY();
         }
         p.move((int)Xmin,(int)Ymin);
     }
     return p;
    }
   
   
   /**
    * Extents come from model coordinates with the current state's ScaleG and origin, with Y
    * negated, instead of from stored pixels. The shared dimension is returned, set to 0 by 0 when
    * the Vector is empty.
    */
   public Dimension DimensionOfStructure(Vector points)
   {
   
   double Xmax,Xmin,Ymax,Ymin;
     if(points.size()>0)
     { State state = control.States[control.numberOfModel];
       Xmin=((Node) points.elementAt(0)).GetX()*state.ScaleG+state.pX0;
       Ymin=-((Node) points.elementAt(0)).GetY()*state.ScaleG+state.pY0;
       Xmax=Xmin;
       Ymax=Ymin;
        Enumeration p=points.elements();
        while(p.hasMoreElements())
        { Node o=(Node) p.nextElement();
          if(Xmin>o.GetX()*state.ScaleG+state.pX0) Xmin=o.GetX()*state.ScaleG+state.pX0;
          if(Ymin>-o.GetY()*state.ScaleG+state.pY0) Ymin=-o.GetY()*state.ScaleG+state.pY0;
          if(Xmax<o.GetX()*state.ScaleG+state.pX0) Xmax=o.GetX()*state.ScaleG+state.pX0;
          if(Ymax<-o.GetY()*state.ScaleG+state.pY0) Ymax=-o.GetY()*state.ScaleG+state.pY0;
        }
    
         dimension.setSize(Xmax-Xmin,Ymax-Ymin);
     }
     else
     {
         dimension.setSize(0,0);
     }
     return dimension;
     
   }
   

   /**
    * Sets model i's origin and scale, then passes 1/state.factor to notifyState. When i is the
    * current model, its factor returns to 1; for example, factor 4 gives zoomer 0.25, which also
    * scales the field factor.
    */
   public void initialize(int i, int pX0, int pY0, double scale)
   {
   	State state = control.States[i];
   	state.pX0 = pX0;
   	state.pY0 = pY0;
   	state.ScaleG = scale;
   	state.LoadChange = true;
   	for(int j = 0; j < control.models_nodes[i].size(); j++)
   		((Node) control.models_nodes[i].elementAt(j)).SetPixelCoordinates();
   	notifyState(1.0/state.factor);
   }
   
   public double factor()
   {
   	return factor;
   }
}
