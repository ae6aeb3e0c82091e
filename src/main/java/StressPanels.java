import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.io.Serializable;

class StressPanels extends ElementResults implements Serializable
{
 static final long serialVersionUID = 7462344314521012447L;
 private static transient Stroke stroke2=new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
 private static transient Stroke zeroStroke=new BasicStroke(0.0f,BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
 private static transient Polygon polygon=new Polygon();
 private static transient Line2D.Double line=new Line2D.Double();
 public static transient double Smax, Smin, Tmax, Cmin, Fmax, //max and min stress and forces
                   Xmax, Xmin, Ymax, Ymin,        //max and min coordinates of the structure under stress 
                   SmaxLimit=1.0e+101, SminLimit=-1.0e+101;
 private static transient int iS;      // index of number of stress points
 protected static transient double r[]=new double[1000],       //path of stress points
                         Ms[]=new double[1000],Ns[]=new double[1000], //moment and normal forces diagram
                         St[]=new double[1000],Sb[]=new double[1000], //stresses at the top and bottom
                                    T[]=new double[1000],eT[]=new double[1000], //tension and eccentricity of tension
                                    C[]=new double[1000],eC[]=new double[1000], //compression and eccentricity of compression
                                    F[]=new double[1000],eF[]=new double[1000]; //resultant force and its eccentricity
 private static transient int[] hx=new int[4],hy=new int[4]; // temporary arrays for panels for stress diagram
 /**
  * These are transient, so after deserialization nS is 0 and the paint loops draw nothing until
  * BuildStressPanel runs again.
  */
 private transient int nS,   // number of stress points in the element
                       iS0;  // starting index of stress tables in r,Ms,Ns,St,Sb
 private static transient double pX0,  //starting x-coordinate for drawing the panels
                        pY0,       //starting y-coordinate for drawing the panels
                        Scale,     // drawing scale for panels along the element
                        ScaleT;    // drawing scale for perpendicular panels
 /**
  * This must run before the first element of a new structure is built. It rewinds the shared index
  * and resets the extremes so that the first real value replaces them.
  */
 public static void Initialize()//starting the stress diagram algorithm for new structure
 {
  iS=0;
  Ymax=Xmax=Smax=-1.0e100;
  Ymin=Xmin=Smin=1.0e100;
  Fmax=Cmin=Tmax=0;
 }
 public boolean BuildStressPanel(double panelWidth, double panelHeight, double originX, double originY) //constructing stress panels for the element
 {
  double PI=3.1415926536;
  double hu=section.hu,
         hl=section.hl,
         hWeb=hu+hl,
         b=section.w,
         bWeb=section.d,
         thick=section.t,
         E=section.E,Zs=section.Z; //section properties
  // Panels are built only when both force tables have entries. An element with pL under 10 gets no
  // panels and returns false.
  if(Control.States[Control.numberOfModel].AnalysisType<=3 && nN!=0 && nM!=0)
  {
   if(pL<10) return false;
//defining the number of stress points
   nS=(int)(pL/(4*Init.factor)+2.5);
   if(nS<10) nS=10;
   // The inner stress points are the midpoints of nS-2 equal segments, and both ends are included.
   // For example, nS=10 and L=8 give X = 0, 0.5, 1.5, ..., 7.5, 8.
   double step=L/(2*(nS-2)); //distance to the next stress point, doubled after the first one
   // iS0 records where this element's points start in the shared tables. The painting and lookup
   // methods read only indices iS0 to iS0+nS-1.
   iS0=iS;
   // Station k has x at Buffer[iN+k], y at Buffer[iN+nN+k] and its value at Buffer[iN+2*nN+k].
   // Interpolation treats station 0 as lying at distance 0 from XS,YS.
   double nPrev=Buffer[iN+2*nN],   //axial force at the beginning of the current interval
          nNext=Buffer[iN+2*nN+1], //axial force at the end of the current interval
          mPrev=Buffer[iM+2*nM],   //moment at the beginning of the current interval
          mNext=Buffer[iM+2*nM+1]; //moment at the end of the current interval
// distances of the tabular points from the starting point of the element
   double xn=Buffer[iN+1]-XS,
          yn=Buffer[iN+nN+1]-YS,
          lN=0,                          //start of the axial-force interval
          endN=Math.sqrt(xn*xn+yn*yn),   //end of the axial-force interval
          axialForceDelta=endN-lN;       //length of the axial-force interval
   double xm=Buffer[iM+1]-XS,
          ym=Buffer[iM+nM+1]-YS,
          lM=0,                          //start of the moment interval
          endM=Math.sqrt(xm*xm+ym*ym),   //end of the moment interval
          momentDelta=endM-lM;           //length of the moment interval
   double X=0; // current stress point
   int iNt0=1,iMt0=1;                  // indexes inside the tabular values of normal forces and moments for the element

   for(int i=0;i<nS;i++, iS++)         //start building of panels
   {
    r[iS]=X;
    //update values of axial forces from the tabular data
    while(X>endN+0.0001*L)
    {
     iNt0++;
     xn=Buffer[iN+iNt0]-XS;
     yn=Buffer[iN+nN+iNt0]-YS;
     lN=endN;
     endN=Math.sqrt(xn*xn+yn*yn);
     axialForceDelta=endN-lN;
     nPrev=nNext;
     nNext=Buffer[iN+2*nN+iNt0];
    }
    double Nt;
    if(i==0) Nt=nPrev; else
    Nt=(axialForceDelta<0.0001*L)? nNext :
          nPrev*(endN-X)/axialForceDelta+
          nNext*(X-lN)/axialForceDelta;
    //update values of moments from the tabular data
    while(X>endM+0.0001*L)
    {
     iMt0++;
     xm=Buffer[iM+iMt0]-XS;
     ym=Buffer[iM+nM+iMt0]-YS;
     lM=endM;
     endM=Math.sqrt(xm*xm+ym*ym);
     momentDelta=endM-lM;
     mPrev=mNext;
     mNext=Buffer[iM+2*nM+iMt0];
    }
    double Mt;
    if(i==0) Mt=mPrev; else
    Mt=(momentDelta<0.0001*L)? mNext :
          mPrev*(endM-X)/momentDelta+
          mNext*(X-lM)/momentDelta;
    // stress panels of moments
    Ms[iS]=Mt;
    // stress panels of normal forces
    Ns[iS]=Nt;
    //bending stresses:
    Mt=Mt*ElSign();            //determined from the definitions of element sign
    // Stresses are in kN/m^2 with + for tension. For example, N=100, A=10, M=50, I=100 and hu=hl=2
    // give St=10-1=9 and Sb=10+1=11.
    St[iS]=Nt/section.A-hu*Mt/section.I;     //stress at the top, + is for tension
    Sb[iS]=Nt/section.A+hl*Mt/section.I;     //stress at the bottom
    if(Smax<St[iS]) Smax=St[iS];
    if(Smin>St[iS]) Smin=St[iS];
    if(Smax<Sb[iS]) Smax=Sb[iS];
    if(Smin>Sb[iS]) Smin=Sb[iS];
    // When both faces are exactly zero, this branch wins and the section counts as fully in
    // tension. With Nt=0 the eccentricity is set to 0 instead of dividing.
    if(St[iS]>=0 && Sb[iS]>=0) //the whole section is in tension
    {
     T[iS]=Nt;
     eT[iS]=(Nt!=0)?-Mt/Nt:0;
     eC[iS]=C[iS]=0;
    }
    else
    if(St[iS]<=0 && Sb[iS]<=0)  //the whole section is in compression
    {
     C[iS]=Nt;
     eC[iS]=(Nt!=0)?-Mt/Nt:0;
     eT[iS]=T[iS]=0;
    }
    else
    {
     //coordinate hu0 of the neutral axis from the top
     double hu0=hu-hWeb*St[iS]/(St[iS]-Sb[iS]);
//Ae - the area of the tension zone, Se, Ie - static moment and inertia relative to the neutral axis
     double Ae=b*(hWeb/2-hu0),Se=b*(hWeb*hWeb/8-0.5*hu0*hu0),Ie=b*(hWeb*hWeb*hWeb/24-hu0*hu0*hu0/3);
//sections with a web between two flanges
     if(section.SectionType<5 || section.SectionType==21)
     {
      double hw=hWeb-2.0*thick; // the height of the web
// if the neutral line crosses the web then deduct the area of the notch
// and its static moment and inertia
      if(hu0<section.hu-thick && hu0>-hw/2)
      {
       Ae=Ae-(b-bWeb)*(0.5*hw-hu0);
       Se=Se-(b-bWeb)*(hw*hw/8-hu0*hu0/2);
       Ie=Ie-(b-bWeb)*(hw*hw*hw/24-hu0*hu0*hu0/3);
      }
// if the entire web is in tension then deduct the area of the notch
// and its inertia
      if(hu0<-hw/2)
      {
       Ae=Ae-(b-bWeb)*hw;
       Ie=Ie-(b-bWeb)*hw*hw*hw/12;
      }
     }
//sections with a single flange at the top
     if((section.SectionType>4 && section.SectionType<8)||section.SectionType==22)
     {
      Ae=b*(hu-hu0);
      Se=b*(hu*hu-hu0*hu0)/2;
      Ie=b*(hu*hu*hu-hu0*hu0*hu0)/3;
      if(hu0<hu-thick)
      {
       double hu1=hu-thick;
       Ae=Ae-(b-bWeb)*(hu1-hu0);
       Se=Se-(b-bWeb)*(hu1*hu1-hu0*hu0)/2;
       Ie=Ie-(b-bWeb)*(hu1*hu1*hu1-hu0*hu0*hu0)/3;
      }
     }
//circular tube: outer diameter hWeb, inner diameter b
     if(section.SectionType==19)
     {
      double b2=hWeb*hWeb,b3=hWeb*b2,b4=b2*b2,
             h2=hu0*hu0,h3=h2*hu0;
      // thick is reused here as a scratch value. This matters only for this section type, which
      // enters neither flange branch.
      thick=Math.sqrt(1-4.0*h2/b2);
      double asinc=Math.asin(2.0*hu0/hWeb);
      Ae=-hWeb*thick*hu0/2+b2*PI/8-b2*asinc/4;
      Se=-hWeb*h2*thick/3+b3*thick/12;
      Ie=-hWeb*h3*thick/4+b3*thick*hu0/32+b4*PI/128-b4*asinc/64;
// deduct the hole if the neutral line crosses it
      if(Math.abs(hu0)<b/2)
      {
       b2=b*b;b3=b*b2;b4=b2*b2;
       thick=Math.sqrt(1-4.0*h2/b2);
       asinc=Math.asin(2.0*hu0/b);
       Ae=Ae-(-b*thick*hu0/2+b2*PI/8-b2*asinc/4);
       Se=Se-(-b*h2*thick/3+b3*thick/12);
       Ie=Ie-(-b*h3*thick/4+b3*thick*hu0/32+b4*PI/128-b4*asinc/64);
      }
// deduct the whole hole if it lies in the tension zone
      if(hu0<=-b/2)
      {
       Ae=Ae-b*b*PI/4;
       Ie=Ie-b*b*b*b*PI/64;
      }
     }
//the top of the section is in tension
     if(St[iS]>0)
     {
      // T integrates N/A-y*M/I over the zone above hu0, and C takes the rest, so T+C always equals
      // Nt. The eccentricities are those moments about the centroid divided by each force,
      // positive toward the top.
      T[iS]=Nt*Ae/section.A-Mt*Se/section.I;
      C[iS]=Nt-T[iS];
      eT[iS]=(Nt*Se/section.A-Mt*Ie/section.I)/T[iS];
      eC[iS]=(-Nt*Se/section.A-Mt*(section.I-Ie)/section.I)/C[iS];
     }
     else
// the bottom of the section is in tension
     {
      // The bottom zone is the complement, so its first moment is -Se and its second moment is
      // I-Ie.
      T[iS]=Nt*(section.A-Ae)/section.A+Mt*Se/section.I;
      C[iS]=Nt-T[iS];
      eT[iS]=(-Nt*Se/section.A-Mt*(section.I-Ie)/section.I)/T[iS];
      eC[iS]=(Nt*Se/section.A-Mt*Ie/section.I)/C[iS];
     }
    }
    if(Tmax<T[iS]) Tmax=T[iS];
    if(Cmin>C[iS]) Cmin=C[iS];
    F[iS]=Nt;                       //the resultant is the axial force
    // The tiny addend keeps the division finite when Nt is exactly zero.
    eF[iS]=(Mt!=0)?-Mt/(Nt+1.2345e-124):0;    //eccentricity=-moment/normal force
    if(Fmax<Math.abs(Nt)) Fmax=Math.abs(Nt);              //max absolute value of the resultant force
// move to the next stress point
    X=X+step;
    if(i==0) step=step*2.0;
    // This pins the last point exactly on the element end, so accumulated rounding in X cannot
    // leave it short of L.
    if(i==nS-2) X=L;
   }
//building the stress panel boundaries
   double xk=XS+L*cos,hh=.5*Math.abs(hWeb*sin);
   if(Xmax<XS+hh) Xmax=XS+hh;
   if(Xmax<xk+hh) Xmax=xk+hh;
   if(Xmin>XS-hh) Xmin=XS-hh;
   if(Xmin>xk-hh) Xmin=xk-hh;
   double yk=YS+L*sin;
   hh=.5*Math.abs(hWeb*cos);
   if(Ymax<YS+hh) Ymax=YS+hh;
   if(Ymax<yk+hh) Ymax=yk+hh;
   if(Ymin>YS-hh) Ymin=YS-hh;
   if(Ymin>yk-hh) Ymin=yk-hh;
//scale for panels along the element and for perpendicular panels
   if(panelWidth/(Xmax-Xmin)<panelHeight/(Ymax-Ymin))
       {
        Scale=ScaleT=0.8*panelWidth/(Xmax-Xmin);
        pX0=originX+0.1*panelWidth-Scale*Xmin;
        pY0=originY+panelHeight/2.0+Scale*(Ymax+Ymin)/2.0;
       }
       else
       {
        Scale=ScaleT=0.8*panelHeight/(Ymax-Ymin);
        pY0=originY+0.1*panelHeight+Scale*Ymax;
        pX0=originX+panelWidth/2.0-Scale*(Xmax+Xmin)/2.0;
       }
    // The range is passed in N/mm^2, the same units used for the stress labels.
    MyFormat.TypeFormat(Smax/1000.0,Smin/1000.0,3); // calculation of the significant digits
    return true;
   }
   else
       return false;
 }
/**
 * static method of painting labels and axes of the stress diagram
 */
 public static void PaintAxisAndTitle(Graphics2D g)
 {
    MyFormat.Write(g,ProgramStrings.getLabelStress(0),"",0,-1,pX0+.5*(Xmax+Xmin)*Scale,pY0-Ymax*Scale-40.0*Init.factor,'L','C');
    // Dimension lines are drawn only when a span exceeds 100 px on screen.
    if(Xmax>Xmin+100.0/Scale)
        MyFormat.WriteLength(g,pX0+Xmin*Scale,pY0-Ymin*Scale+20*Init.factor,pX0+Xmax*Scale,pY0-Ymin*Scale+20*Init.factor,Xmax-Xmin);
    if(Ymax>Ymin+100.0/Scale)
        MyFormat.WriteLength(g,pX0+Xmin*Scale-20*Init.factor,pY0-Ymax*Scale,pX0+Xmin*Scale-20*Init.factor,pY0-Ymin*Scale,Ymax-Ymin);
 }
 /**PaintStressPanel
* @param g drawing context
* @param spectrum to paint the diagram: calculation of the color for the scalar amount between minimal and maximal values
*/
 public void PaintStressPanel(Graphics2D g, Spectrum spectrum) // painting stress diagram of the element
 {
  double hsection=section.hl+section.hu;
  for(int i=0;i<nS-1;i++)
  {
// corners of the panel
   x[0]=pX0+(XS+r[iS0+i]*cos)*Scale+.5*hsection*sin*ScaleT;   y[0]=pY0-(YS+r[iS0+i]*sin)*Scale+.5*hsection*cos*ScaleT;
   x[1]=pX0+(XS+r[iS0+i]*cos)*Scale-.5*hsection*sin*ScaleT;   y[1]=pY0-(YS+r[iS0+i]*sin)*Scale-.5*hsection*cos*ScaleT;
   x[2]=pX0+(XS+r[iS0+i+1]*cos)*Scale-.5*hsection*sin*ScaleT; y[2]=pY0-(YS+r[iS0+i+1]*sin)*Scale-.5*hsection*cos*ScaleT;
   x[3]=pX0+(XS+r[iS0+i+1]*cos)*Scale+.5*hsection*sin*ScaleT; y[3]=pY0-(YS+r[iS0+i+1]*sin)*Scale+.5*hsection*cos*ScaleT;
// average stresses at the top and bottom of the panel
   double lsigt,lsigb,S1;
   // The end panels take the end-point values, and the inner panels average their two points.
   if(i==0){lsigt=St[iS0]; lsigb=Sb[iS0];}else
   if(i==nS-2){lsigt=St[iS0+nS-1];    lsigb=Sb[iS0+nS-1];}else
   {lsigt=(St[iS0+i]+St[iS0+i+1])*.5; lsigb=(Sb[iS0+i]+Sb[iS0+i+1])*.5;}
   // One colour strip is used per 2 px of section depth, up to 20. When the section is under 2 px
   // deep, number is 0 and no strip is filled.
   int number=(Scale*hsection>20.0)?20:(int)(Scale*hsection/2.0);
   double dx=(x[1]-x[0])/number,            //step along the height
          x1=x[0],
          x2=x[3],
          dy=(y[1]-y[0])/number,
          y1=y[0],
          y2=y[3],          
          co=(lsigt-Smin)/(Smax-Smin),
          cu=(lsigb-Smin)/(Smax-Smin);
   //preventing zero denominator
   if(Math.abs(Smax-Smin)<0.000000000001) co=cu=0;
   if(Math.abs(cu)<0.000000000001) cu=0;//correct little round-off errors
   if(Math.abs(co)<0.000000000001) co=0;
   for(int jj=0;jj<number;jj++,x1+=dx,x2+=dx,y1+=dy,y2+=dy)
   {
    hx[0]=(int)x1;
    hx[1]=(int)(x1+dx);
    hx[2]=(int)(x2+dx);
    hx[3]=(int)x2;
    hy[0]=(int)y1;
    hy[1]=(int)(y1+dy);
    hy[2]=(int)(y2+dy);
    hy[3]=(int)y2;
    // Corner 0 lies on the bottom face, so the strips shade from the bottom-face colour cu toward
    // the top-face colour co.
    g.setColor(spectrum.getColor(cu+(jj/(1.0*number))*(co-cu)));
    g.fillPolygon(hx,hy,4);
   }
// line of zero stresses
   if(lsigt*lsigb<0)
   {
    double sig1=St[iS0+i],
           sig2=Sb[iS0+i];
    // The zero line is drawn only when neither face stress is near zero and both crossing
    // fractions fall within 0 to 1.
    if(Math.abs(sig1)<0.01 || Math.abs(sig2)<0.01) continue;
    g.setPaint(Color.black);
    lsigt=x[1]-x[0]; lsigb=y[1]-y[0]; S1=sig1-sig2;     //vector along the height
    S1=sig1/(S1+1.234567e-24);  // relative position of the zero at the first point
    if(S1<0 || S1>1) continue;
    x1=x[1]-lsigt*S1; y1=y[1]-lsigb*S1;
    sig1=St[iS0+i+1]; sig2=Sb[iS0+i+1];
    if(Math.abs(sig1)<0.01 || Math.abs(sig2)<0.01) continue;
    S1=sig1/(sig1-sig2+1.234567e-24);  // relative position of the zero at the second point
    if(S1<0 || S1>1) continue;
    x2=x[2]-lsigt*S1; y2=y[2]-lsigb*S1;
    line.setLine((int)x1,(int)y1,(int)x2,(int)y2);
    g.draw(line);
   }
  }
 }
 public void RectangularFrame(Graphics2D g) //painting the outline of the element
 {
  double hsection=section.hl+section.hu;
  x[0]=pX0+(XS)*Scale+.5*hsection*sin*ScaleT; y[0]=pY0-(YS)*Scale+.5*hsection*cos*ScaleT;
  x[1]=pX0+(XS)*Scale-.5*hsection*sin*ScaleT; y[1]=pY0-(YS)*Scale-.5*hsection*cos*ScaleT;
  x[2]=pX0+(XS+L*cos)*Scale-.5*hsection*sin*ScaleT; y[2]=pY0-(YS+L*sin)*Scale-.5*hsection*cos*ScaleT;
  x[3]=pX0+(XS+L*cos)*Scale+.5*hsection*sin*ScaleT; y[3]=pY0-(YS+L*sin)*Scale+.5*hsection*cos*ScaleT;
  polygon.reset();
  for(int j=0;j<4;j++) polygon.addPoint((int)x[j],(int)y[j]);
  g.setPaint(Init.ElementFrameColor);
  g.setStroke(stroke2);
  g.draw(polygon);
  // Width 0 is the thinnest line, so restoring it keeps later drawing on this context thin.
  g.setStroke(zeroStroke);
 }
 public void PaintTractionCompression(Graphics2D g)       // painting the diagrams of tension and compression for the element
 {
  // The 5% cut-off is taken from the larger of the two maxima, so the weaker of tension and
  // compression may draw nothing.
  double lenT=Tmax>-Cmin?Tmax:-Cmin; // the larger of the tension and compression maxima
  double hsection=section.hl+section.hu;
  int k=iS0;       // index of the current stress point
  int jT=-1;       // positive (tension) diagram points
  if(Tmax>0)
  {
   for(int n=0;n<nS;n++)
   {
    if(T[k]>0.05*lenT)            // should exceed 5 percent of the maximal value
    {
     if(jT<0) jT=0;                    //start of positive part of the diagram
     // The width runs from 1 to 10 times Init.factor pixels, and reaches 10*factor at T=Tmax.
     int h=(int)((1.0+9.0*T[k]/Tmax)*Init.factor); // width of the diagram
     double eps1=eT[k]*ScaleT+.5*h,eps2=eT[k]*ScaleT-.5*h;
     // Each point adds a pair of vertices, one on each side of the line offset by the
     // eccentricity. The added 0.5 rounds on the int cast.
     x[jT]=0.5+pX0+(XS+r[k]*cos)*Scale-eps1*sin;
     y[jT++]=0.5+pY0-(YS+r[k]*sin)*Scale-eps1*cos;
     x[jT]=0.5+pX0+(XS+r[k]*cos)*Scale-eps2*sin;
     y[jT++]=0.5+pY0-(YS+r[k]*sin)*Scale-eps2*cos;
    }
    if(jT>0)
    {
     if(T[k]<=0.05*lenT || n==(nS-1))
     {
      polygon.reset();
      // The outline runs forward along the even vertices and back along the odd ones. For example,
      // jT=6 gives 0, 2, 4, then 5, 3, 1.
      for(int j=0;j<jT;j+=2) polygon.addPoint((int)x[j],(int)y[j]);
      for(int j=jT-1;j>0;j-=2) polygon.addPoint((int)x[j],(int)y[j]);
      g.setPaint(Color.red);      // tension
      g.fill(polygon);
      // Resetting to -1 lets a later stretch above the cut-off start a separate polygon.
      jT=-1;
     }
    }
    k++;
   }
  }
//negative values
  k=iS0;
  int jC=-1;       // negative (compression) diagram points
  if(Cmin<0)
  {
   for(int n=0;n<nS;n++)
   {
    if(C[k]<-0.05*lenT)            // should exceed 5 percent of the maximal value
    {
     if(jC<0) jC=0;                    //start of negative part of the diagram
     int h=(int)((1.0+9.0*C[k]/Cmin)*Init.factor); // width of the diagram
     double eps1=eC[k]*ScaleT+.5*h,
            eps2=eC[k]*ScaleT-.5*h;
     x[jC]=0.5+pX0+(XS+r[k]*cos)*Scale-eps1*sin;
     y[jC++]=0.5+pY0-(YS+r[k]*sin)*Scale-eps1*cos;
     x[jC]=0.5+pX0+(XS+r[k]*cos)*Scale-eps2*sin;
     y[jC++]=0.5+pY0-(YS+r[k]*sin)*Scale-eps2*cos;
    }
    if(jC>0)
    {
     if(C[k]>=-0.05*lenT || n==(nS-1))
     {
      polygon.reset();
      for(int j=0;j<jC;j+=2) polygon.addPoint((int)x[j],(int)y[j]);
      for(int j=jC-1;j>0;j-=2) polygon.addPoint((int)x[j],(int)y[j]);
      g.setPaint(Color.blue);      // compression
      g.fill(polygon);
      jC=-1;
     }
    }
    k++;
   }
  }
//  painting section of the element
  x[0]=pX0+(XS)*Scale+.5*hsection*sin*ScaleT; y[0]=pY0-(YS)*Scale+.5*hsection*cos*ScaleT;
  x[1]=pX0+(XS)*Scale-.5*hsection*sin*ScaleT; y[1]=pY0-(YS)*Scale-.5*hsection*cos*ScaleT;
  x[2]=pX0+(XS+L*cos)*Scale-.5*hsection*sin*ScaleT; y[2]=pY0-(YS+L*sin)*Scale-.5*hsection*cos*ScaleT;
  x[3]=pX0+(XS+L*cos)*Scale+.5*hsection*sin*ScaleT; y[3]=pY0-(YS+L*sin)*Scale+.5*hsection*cos*ScaleT;
  polygon.reset();
  for(int j=0;j<4;j++) polygon.addPoint((int)x[j],(int)y[j]);
  g.setPaint(Init.ElementFrameColor);
  g.setStroke(stroke2);
  g.draw(polygon);
  g.setStroke(zeroStroke);
 }
 public void PaintForceResultant(Graphics2D g)       // painting the diagram of the resultant force for the element
 {
  double hsection=section.hl+section.hu,xx=0,yy=0;
  int k=iS0;       // index of the current stress point
  int jT=-1,       // positive (tension) diagram points
      jC=-1;       // negative (compression) diagram points
  for(int n=0;n<nS;n++)
  {
   if(F[k]>0.02*Fmax)            // should exceed 2 percent of the maximal value
   {
    if(jT<0) jT=0;                    //start of positive part of the diagram
    int h=(int)((1.0+9.0*F[k]/Fmax)*Init.factor); // width of the diagram
    double eps1=eF[k]*ScaleT+.5*h,
           eps2=eF[k]*ScaleT-.5*h;
    // Points whose offset reaches 600 are skipped, which can leave a gap in the band. Such offsets
    // come from large eccentricities where Nt is near zero.
    if(Math.abs(eps1)<600)             // avoid very large values
    {
     x[jT]=0.5+pX0+(XS+r[k]*cos)*Scale-eps1*sin;
     y[jT++]=0.5+pY0-(YS+r[k]*sin)*Scale-eps1*cos;
     x[jT]=0.5+pX0+(XS+r[k]*cos)*Scale-eps2*sin;
     y[jT++]=0.5+pY0-(YS+r[k]*sin)*Scale-eps2*cos;
    }
   }  
   if(jT>0) 
   {
    if(F[k]<=0.02*Fmax || n==(nS-1))
    {
     polygon.reset();
     for(int j=0;j<jT;j+=2) polygon.addPoint((int)x[j],(int)y[j]);
     for(int j=jT-1;j>0;j-=2) polygon.addPoint((int)x[j],(int)y[j]);
     g.setPaint(Color.red);      // positive values (tension)
     g.fill(polygon);
     jT=-1;
    }  
   }
   k++;
  }
//negative values
  k=iS0;
  for(int n=0;n<nS;n++)
  {
   if(-F[k]>0.02*Fmax)            // should exceed 2 percent of the maximal value
   {
    if(jC<0) jC=0;                    //start of negative part of the diagram
    int h=(int)((1.0-9.0*F[k]/Fmax)*Init.factor); // width of the diagram
    double eps1=eF[k]*ScaleT+.5*h,
           eps2=eF[k]*ScaleT-.5*h;
    if(Math.abs(eps1)<600)
    {
     x[jC]=0.5+pX0+(XS+r[k]*cos)*Scale-eps1*sin;
     y[jC++]=0.5+pY0-(YS+r[k]*sin)*Scale-eps1*cos;
     x[jC]=0.5+pX0+(XS+r[k]*cos)*Scale-eps2*sin;
     y[jC++]=0.5+pY0-(YS+r[k]*sin)*Scale-eps2*cos;
    }
   }
   if(jC>0)
   {
   if(-F[k]<=0.02*Fmax || n==(nS-1))
    {
     polygon.reset();
     for(int j=0;j<jC;j+=2) polygon.addPoint((int)x[j],(int)y[j]);
     for(int j=jC-1;j>0;j-=2) polygon.addPoint((int)x[j],(int)y[j]);
     g.setPaint(Color.blue);      // negative values (compression)
     g.fill(polygon);
     jC=-1;
    }
   }
   k++;
  }
//  painting section of the element      
  x[0]=pX0+(XS)*Scale+.5*hsection*sin*ScaleT; y[0]=pY0-(YS)*Scale+.5*hsection*cos*ScaleT;
  x[1]=pX0+(XS)*Scale-.5*hsection*sin*ScaleT; y[1]=pY0-(YS)*Scale-.5*hsection*cos*ScaleT;  
  x[2]=pX0+(XS+L*cos)*Scale-.5*hsection*sin*ScaleT; y[2]=pY0-(YS+L*sin)*Scale-.5*hsection*cos*ScaleT;
  x[3]=pX0+(XS+L*cos)*Scale+.5*hsection*sin*ScaleT; y[3]=pY0-(YS+L*sin)*Scale+.5*hsection*cos*ScaleT;
  polygon.reset();
  for(int j=0;j<4;j++) polygon.addPoint((int)x[j],(int)y[j]);  
  g.setPaint(Init.ElementFrameColor);
  g.setStroke(stroke2);
  g.draw(polygon);
  g.setStroke(zeroStroke);
 }
 /**
  * This finds the stress point nearest to the cursor and writes the label for the first selected
  * mode, checked in the order stresses, tension/compression, resultant. Modes 0 and 1 return true
  * whenever the cursor lies on the element.
  */
 boolean SearchFor(Graphics2D g, double x, double y, boolean[] schetlist)
 {
  double dx,dy,x1,y1,hsection=section.hl+section.hu;
   dx=x-(pX0+(XS)*Scale);  //x distance from the element starting point
   dy=y-(pY0-(YS)*Scale); // y distance from the element starting point
   // This rotates the cursor offset into element axes. The first value is the distance along the
   // element, and dx*sin+dy*cos is the distance across it.
   x1= dx*cos-dy*sin;          // projection on the element axis
   if(x1<-.04*L*Scale || x1>1.04*L*Scale) return false;   // does not lie in the element
   // The cross-distance limit is just over half the depth. It is skipped when only the resultant
   // is selected, because the resultant may lie outside the section. That case instead requires
   // the label point to be within 20 px.
   if(Math.abs(dx*sin+dy*cos)>0.58*hsection*ScaleT && (schetlist[0] || schetlist[1] || !schetlist[2])) return false; // does not lie in the element
   double Sy=1e100,TT=0.0,FF=0.0,CC=0.0; //Sy - distance to the nearest stress point, TT and CC - position of the force labels
   int spareIndex=' ';
   int j1=iS0;
// the nearest stress point
   for(int i=0;i<nS;i++) if(Math.abs(r[iS0+i]*Scale-x1)<Sy) {Sy=Math.abs(r[iS0+i]*Scale-x1); j1=iS0+i;}
   if(schetlist[0])      // stresses at the top and bottom
   {
    // The /1000 converts kN/m^2 to N/mm^2, so 25000 is shown as 25.
    double hu0=St[j1]/1000.0;
    int qFat=0;
    x1=pX0+(XS+r[j1]*cos)*Scale-.5*(hsection)*sin*ScaleT;
    y1=pY0-(YS+r[j1]*sin)*Scale-.5*(hsection)*cos*ScaleT;
    qFat=(Math.abs(sin)<Math.abs(cos))?(cos>0)?85:68:(sin>0)?76:82;
    MyFormat.Write(g,"\u03C3 = ",  " N/mm^2 ",hu0,3,x1,y1,'s',(char)qFat);
    if(qFat==85){TT=x1-Init.factor*35; CC=y1-15*Init.factor;}
    if(qFat==82){TT=x1+5*Init.factor; CC=y1-5*Init.factor;}
    hu0=Sb[j1]/1000.0;
    x1=pX0+(XS+r[j1]*cos)*Scale+.5*(hsection)*sin*ScaleT;
    y1=pY0-(YS+r[j1]*sin)*Scale+.5*(hsection)*cos*ScaleT;
    qFat=(Math.abs(sin)<Math.abs(cos))?(cos>0)?68:85:(sin>0)?82:76;
    MyFormat.Write(g,"\u03C3 = ",  " N/mm^2 ",hu0,3,x1,y1,'s',(char)qFat);
    if(qFat==68){TT=x1-45*Init.factor; CC=y1+60*Init.factor;}
    if(qFat==85){TT=x1-45*Init.factor; CC=y1-22*Init.factor;}
    if(qFat==82){TT=x1+10*Init.factor; CC=y1-5*Init.factor;}
    if(qFat==76){TT=x1+25*Init.factor; CC=y1-15*Init.factor;}
//    Moment
    MyFormat.Write(g,"M = ",  " kN m",Ms[j1],0,TT,CC-Init.factor*32.0,'s','A');        // displaying moment
// Normal forces
    MyFormat.Write(g,"N = ",  " kN",Ns[j1],1,TT,CC-Init.factor*18.0,'s','A');        // displaying normal forces
    State.fixValue=false;
   }
   else
   if(schetlist[1])
   {
//    tension            
    if(T[j1]>0.02*Tmax)   // draw tension
    {
     x1=pX0+(XS+r[j1]*cos)*Scale-eT[j1]*sin*ScaleT;
     y1=pY0-(YS+r[j1]*sin)*Scale-eT[j1]*cos*ScaleT;
     int qFat=(Math.abs(sin)<Math.abs(cos))?(eT[j1]*cos>0)?85:68:(eT[j1]*sin>0)?76:82;
     MyFormat.Write(g," ",  " kN  ",T[j1],1,x1,y1,'s',(char)qFat);
    }
//    compression        
    if(C[j1]<0.02*Cmin)  // draw compression     
    {
     x1=pX0+(XS+r[j1]*cos)*Scale-eC[j1]*sin*ScaleT;
     y1=pY0-(YS+r[j1]*sin)*Scale-eC[j1]*cos*ScaleT;
     int qFat=(Math.abs(sin)<Math.abs(cos))?(-eC[j1]*cos>0)?68:85:(-eC[j1]*sin>0)?82:76;
     MyFormat.Write(g," ",  " kN  ",C[j1],1,x1,y1,'s',(char)qFat);
    }
    State.fixValue=false;
   }
   else
   if(schetlist[2]) //  printing the resultant
   {
    double dd=F[j1];
    if(Math.abs(dd)>0.02*Math.abs(Fmax))
        {
        x1=pX0+(XS+r[j1]*cos)*Scale-eF[j1]*sin*ScaleT;
        y1=pY0-(YS+r[j1]*sin)*Scale-eF[j1]*cos*ScaleT;
        if(!(Math.abs(x1-x)>20|| Math.abs(y1-y)>20)) //the resultant must be within 20 units of the point
         {
          int qFat=(Math.abs(sin)<Math.abs(cos))?cos>0?85:68:(sin>0)?76:82;
          MyFormat.Write(g," ",  " kN  ",dd,1,x1,y1,'s',(char)qFat);
          State.fixValue=false;
          return true;
         }
         else return false;
        }
        else return false;       
    }
       else return false;

  return true;
 }  
 /**
  * This mirrors SearchFor, but records the labels through MyFormat.SaveValue instead of drawing
  * them, and leaves State.fixValue untouched.
  */
 boolean SaveStress(double x, double y, boolean[] schetlist)// saving the stress values into the general list
 {
  double dx,dy,x1,y1,hsection=section.hl+section.hu;
   dx=x-(pX0+(XS)*Scale);  //x distance from the element starting point
   dy=y-(pY0-(YS)*Scale); // y distance from the element starting point
   x1= dx*cos-dy*sin;          // projection on the element axis
   if(x1<-.04*L*Scale || x1>1.04*L*Scale) return false;   // does not lie in the element
   if(Math.abs(dx*sin+dy*cos)>0.58*hsection*ScaleT && (schetlist[0] || schetlist[1] || !schetlist[2])) return false; // does not lie in the element
   double Sy=1e100,TT=0,FF=0,CC=0; //Sy - distance to the nearest stress point, TT and CC - position of the force labels
   int spareIndex=' ';
   int j1=iS0;
// the nearest stress point
   for(int i=0;i<nS;i++) if(Math.abs(r[iS0+i]*Scale-x1)<Sy) {Sy=Math.abs(r[iS0+i]*Scale-x1); j1=iS0+i;}
   if(schetlist[0])      // stresses at the top and bottom
   {
    double hu0=St[j1]/1000.0;
    int qFat=0;
    x1=pX0+(XS+r[j1]*cos)*Scale-.5*(hsection)*sin*ScaleT;
    y1=pY0-(YS+r[j1]*sin)*Scale-.5*(hsection)*cos*ScaleT;
    qFat=(Math.abs(sin)<Math.abs(cos))?(cos>0)?85:68:(sin>0)?76:82;
    MyFormat.SaveValue("\u03C3 = ",  " N/mm^2 ",hu0,3,x1,y1,'s',(char)qFat);
    if(qFat==85){TT=x1-Init.factor*35; CC=y1-15*Init.factor;}
    if(qFat==82){TT=x1+5*Init.factor; CC=y1-5*Init.factor;}
    hu0=Sb[j1]/1000.0;
    x1=pX0+(XS+r[j1]*cos)*Scale+.5*(hsection)*sin*ScaleT;
    y1=pY0-(YS+r[j1]*sin)*Scale+.5*(hsection)*cos*ScaleT;
    qFat=(Math.abs(sin)<Math.abs(cos))?(cos>0)?68:85:(sin>0)?82:76;
    MyFormat.SaveValue("\u03C3 = ",  " N/mm^2 ",hu0,3,x1,y1,'s',(char)qFat);
    if(qFat==68){TT=x1-45*Init.factor; CC=y1+60*Init.factor;}
    if(qFat==85){TT=x1-45*Init.factor; CC=y1-22*Init.factor;}
    if(qFat==82){TT=x1+10*Init.factor; CC=y1-5*Init.factor;}
    if(qFat==76){TT=x1+25*Init.factor; CC=y1-15*Init.factor;}
//    Moment
    MyFormat.SaveValue("M = ",  " kN m",Ms[j1],0,TT,CC-Init.factor*32.0,'s','A');        // saving moment
// Normal forces
    MyFormat.SaveValue("N = ",  " kN",Ns[j1],1,TT,CC-Init.factor*18.0,'s','A');        // saving normal forces
   }
   else
   if(schetlist[1])
   {
//    tension
    if(T[j1]>0.02*Tmax)   // save tension
    {
     x1=pX0+(XS+r[j1]*cos)*Scale-eT[j1]*sin*ScaleT;
     y1=pY0-(YS+r[j1]*sin)*Scale-eT[j1]*cos*ScaleT;
     int qFat=(Math.abs(sin)<Math.abs(cos))?(eT[j1]*cos>0)?85:68:(eT[j1]*sin>0)?76:82;
     MyFormat.SaveValue(" ",  " kN  ",T[j1],1,x1,y1,'s',(char)qFat);
    }
//    compression
    if(C[j1]<0.02*Cmin)  // save compression
    {
     x1=pX0+(XS+r[j1]*cos)*Scale-eC[j1]*sin*ScaleT;
     y1=pY0-(YS+r[j1]*sin)*Scale-eC[j1]*cos*ScaleT;
     int qFat=(Math.abs(sin)<Math.abs(cos))?(-eC[j1]*cos>0)?68:85:(-eC[j1]*sin>0)?82:76;
     MyFormat.SaveValue(" ",  " kN  ",C[j1],1,x1,y1,'s',(char)qFat);
    }
   }
   else
   if(schetlist[2]) //  saving the resultant
   {
    double dd=F[j1];
    if(Math.abs(dd)>0.02*Math.abs(Fmax))
        {
        x1=pX0+(XS+r[j1]*cos)*Scale-eF[j1]*sin*ScaleT;
        y1=pY0-(YS+r[j1]*sin)*Scale-eF[j1]*cos*ScaleT;
        if(!(Math.abs(x1-x)>20|| Math.abs(y1-y)>20)) //the resultant must be within 20 units of the point
         {
          int qFat=(Math.abs(sin)<Math.abs(cos))?cos>0?85:68:(sin>0)?76:82;
          MyFormat.SaveValue(" ",  " kN  ",dd,1,x1,y1,'s',(char)qFat);
          return true;
         }
         else return false;
        }
        else return false;
    }
       else return false;
  return true;
 }
}
