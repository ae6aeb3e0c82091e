import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Structural node of a plane frame. It holds model and pixel coordinates, the support bit-code
 * with spring values, and loads, prescribed displacements and results for two load cases. Its
 * equations are 3*index .. 3*index+2.
 */
public class Node implements Cloneable, Serializable {
   
//==========================================================================================
//  CONSTANTS
//==========================================================================================
   static final long serialVersionUID = -2278886057694688361L;

//==========================================================================================
//  VARIABLES
//==========================================================================================
   private static Rectangle2D.Double NodeIcon= new Rectangle2D.Double();

// NODE GEOMETRY  
   private int       index;
   private double    X,Y;                     //marked origin co-ordinates
   /**
    * pX,pY are derived from X,Y through State.pX0, pY0 and ScaleG. SetX/SetY do not refresh them,
    * so call SetPixelCoordinates afterwards.
    */
   private double    pX,pY;                   //stored lastpixel co-ordinates
   /**
    * Elements using this node. AddElement compares by identity, so an element appears only once.
    */
   private Vector    connEls=new Vector(10,5);
   public  int       Support=0;               //bit-code :: 1=Ux 2=Uz 4=phiY
   /**
    * Sine and cosine of the support skew angle. Assembly and reactions treat SinS==0 with CosS==1
    * as an unrotated support. Both are 0 until a support is set.
    */
   private double    SinS,CosS;               //for skewed support
   private boolean   Fixed;
   /**
    * Spring constant per direction (x, y, rotation). For Fixed supports AssembleSupport overwrites
    * these values on every assembly.
    */
   private double[]  Spring=new double[3];
   //prescribed node loads ...
   private double[]             P=new double[3];
   /**
    * P2, D2 and U2 belong to the second load case (f2). They share the flags Loaded and Prescribed
    * with the first case.
    */
   private double[]            P2=new double[3];
   private boolean  Loaded=false;
   //prescribed node displacements ...
   private double[]             D=new double[3];
   private double[]            D2=new double[3];
   private boolean Prescribed=false;
   //node results ...
   private double[]              U=new double[3];
   private double[]             U2=new double[3];
   //temporarily LP values in GlobalCCS
   private double          LP_Ru=0.0, LP_Rw=0.0, LP_Rm=0.0;
   //scratch arrays
   private static int[]     iscr=new int[2]; //for Assemble-Procedure
   /**
    * Scratch arrays shared by all nodes. The contents are valid only until the next call on any
    * node that uses them. dscr serves both as the 3x3 support matrix and as the reaction buffer.
    */
   private static double[]  dscr=new double[9];
   /**
    * Not serialized, so it is null after reading until ComputeReactionObject runs again.
    */
   private transient CLoad_object   reaction=null; 
   
   //hilfsvariable for export ...
   public static int LagerNummer=1;

//==========================================================================================
//  CONSTRUCTORS
//==========================================================================================
   public Object clone() {
      try {
         // super.clone copies fields shallowly. The arrays are copied so the clone does not share
         // loads or results with this node.
         Node node=(Node)super.clone();
         node.Spring            =(double[])Spring.clone();
         node.P                 =(double[])P.clone();
         node.P2                =(double[])P2.clone();
         node.D                 =(double[])D.clone();
         node.D2                =(double[])D2.clone();
         node.U                 =(double[])U.clone();
         node.U2                =(double[])U2.clone();
         // Vector.clone is shallow: the copy refers to the same Element objects.
         node.connEls           =(Vector)connEls.clone();
         return      node;
      } catch(CloneNotSupportedException e) {
         throw new InternalError(e.toString());  // can never happen
      } 
   }//clone
   
//==========================================================================================
//  METHODS
//==========================================================================================
   public void SetCoordinates(double X_, double Y_){
      State state=(State)Control.States[Control.numberOfModel];
      //---------------------------------------------------
      //pixel coordinates
      pX = X_; pY = Y_;
      //marked coordinates
      X = (pX-state.pX0)/state.ScaleG;
	  // Screen y grows downward, so the model Y is flipped. Example: pY0=400, pY=300, ScaleG=20
	  // gives Y=5.
	  Y = (state.pY0-pY)/state.ScaleG;
	  //all connected elements ...
      for (Enumeration ls=connEls.elements(); ls.hasMoreElements(); ) {
         Element el=(Element)ls.nextElement();
	     // Connected elements depend on this node's position, so their geometry is rebuilt before
	     // the stiffness is flagged as changed.
	     el.SetElementGeometry();
      }
      state.StiffnessChange=true;
   }// SetCoordinates

   public void SetCoordinates(double X_, double Y_, boolean doRecalculation){
      // Without recalculation only the coordinates move. Elements are not updated and
      // StiffnessChange is not set.
      if (! doRecalculation) {
         State state=(State)Control.States[Control.numberOfModel];
         //pixel coordinates
         pX = X_; pY = Y_;
         //marked coordinates
         X = (pX-state.pX0)/state.ScaleG;
	     Y = (state.pY0-pY)/state.ScaleG;
      }else{
        SetCoordinates(X_, Y_);
      }//if
   }// SetCoordinates

   public void SetPixelCoordinates(){
      State state=(State)Control.States[Control.numberOfModel];
      // Inverse of the mapping in SetCoordinates. Example: X=5, ScaleG=20, pX0=50 gives pX=150.
      pX=X*state.ScaleG+state.pX0;
      pY=-Y*state.ScaleG+state.pY0;
      for (Enumeration ls=connEls.elements(); ls.hasMoreElements(); ) {
         Element el=(Element)ls.nextElement();
         el.setNodesPixelCoordinates();
      }
   }//SetPixelCoordinates

   public void SetX(double X_){X=X_;};
   public void SetY(double Y_){Y=Y_;};
   
   public double GetX(){return X;};
   public double GetY(){return Y;};
   public double GetpX(){return pX;};
   public double GetpY(){return pY;};

   public boolean SearchNode(double pX_,double pY_){   
      double  ps=13; // suchabstand vom knoten in pixel
      // The hit test is a square of +/-13 pixels around the node, edges included.
      if (Math.abs(pX-pX_)<=ps && Math.abs(pY-pY_)<=ps) {return true;} else return false;
   }//SearchNode

   /**
    * indexOf returns -1 if this node is not in the vector. The index fixes the equation numbers,
    * so set it before assembly.
    */
   public void SetIndex(Vector vector){index=vector.indexOf(this);}
   public int GetIndex(){return index;}   
   
// void AddElement(Element element)
// ----------------------------------
// assigns the pointer to this node to an element
// in addition it checks if already assigned,
// e.g. if the element is a point-element
   public void AddElement(Element element){
      // check if added already:
	  for (Enumeration elements=connEls.elements(); elements.hasMoreElements(); ) {
	 	 Element el=(Element)elements.nextElement();
	   	 if (el==element) return;
	  }
	  connEls.addElement(element);
   }//AddElement
   
// void RemoveElement(Element element)
// ----------------------------------
// removes the element from the list of connected elements
   public void RemoveElement(Element element){
      connEls.removeElement(element);
      Control.States[Control.numberOfModel].SystemChange=true;
   }

// void DeleteConnectedElements()
// --------------------------------
// remove all connected elements
   public void DeleteConnectedElements(){
      connEls.removeAllElements();
      Control.States[Control.numberOfModel].SystemChange=true;
   }//DeleteConnectedElements
   
   /**
    * Returns the live list, not a copy.
    */
   public Vector GetConnectedElements(){return connEls;}
   
// void SetFixedSupport(int support,double sinS, double cosS)
// --------------------------------------------------------
// methode for entering nodal supports, earlier support codes
// are kept and the new support bits are added.
// skewed support directions will be stored in sinS & CosS

   public void SetFixedSupport(int support, double sinS, double cosS){
      // New bits are merged only when none of them is already set. Example: Support=1 and
      // support=3 leaves Support at 1. The skew and Fixed are overwritten in every case.
      if ((Support & support)==0) Support|= support;
      SinS=sinS;
      CosS=cosS;
      Fixed=true;
      Control.States[Control.numberOfModel].StiffnessChange=true;
   }//SetFixedSupport

// void SetElasticSupport(double[] elasticSupport)
// -----------------------------------------------------------------------
// Generates an elastic support in all directions with given k and skewed support angle
// does not add elastic to an existing support but replaces values

   public void SetElasticSupport(int support, double sinS, double cosS, double[] ei){
       Support  =support; //erase previous ...
       SinS=sinS;
       CosS=cosS;
       Fixed=false;
       //SPRINGS ....
       Support=0;
       if ((Spring[0]= ei[0])!=0.0) {Support+=1;}
       if ((Spring[1]= ei[1])!=0.0) {Support+=2;}
       if ((Spring[2]= ei[2])!=0.0) {Support+=4;}
       
       Control.States[Control.numberOfModel].StiffnessChange=true;
   }//SetElasticSupport

// void GetSupportData(double[] elasticSupport)
// --------------------------------------------
// for some cases, the support data must be copied
// to some element loads ...
   public boolean GetSupportData(double[] elasticSupport, int[] supportCode){
      // With no support the output arrays are left untouched. elasticSupport needs 5 entries and
      // supportCode needs 2.
      if (Support==0) return false;
      elasticSupport[0]= Spring[0];
      elasticSupport[1]= Spring[1];
      elasticSupport[2]= Spring[2];
      elasticSupport[3]= SinS;
      elasticSupport[4]= CosS;
      supportCode[0]=Support;
      supportCode[1]=Fixed ? 1 : 0;
      return true;
   }//GetSupportData

// void RemoveFixedSupport(State state, int bitCode)
// --------------------------------
// removes a single support bit from the node

   public void RemoveFixedSupport(State state,int bitCode){
      // Subtraction clears the bit only when bitCode is a single bit that is currently set.
      Support-=bitCode;
      Control.States[Control.numberOfModel].StiffnessChange=true;
   }//RemoveFixedSupport

// void LP_SetSupport()
// ----------------------
// set the support as free_x in order to read out the reaction force !!!!

   public void LP_SetSupport(){
      // LP variables are 1-based. Node index 2 uses variables 7, 8 and 9.
      int i=3*index;       //for the NEqs-1 (variables from 0 on ...)

      // Supported directions become free variables so the reaction can take either sign.
      // Unsupported directions are forced to zero.
      if ((Support & 1)>0) {LP_Maximize.X_Free(i+1);}
      else LP_Maximize.X_Zero(i+1);
      if ((Support & 2)>0) {LP_Maximize.X_Free(i+2);}
      else LP_Maximize.X_Zero(i+2);
      // For truss models rotation is always free.
      if ((Support & 4)>0 || ((State)Control.States[Control.numberOfModel]).Truss)
         LP_Maximize.X_Free(i+3);
      else LP_Maximize.X_Zero(i+3);
   }//LP_SetSupport

// void LP_RotateSupport()
// ----------------------
// rotate the support in case of skewed supports ...

   public void LP_RotateSupport(){
      
      if (Support==0 || SinS==0.0) return;
      
      // Same 1-based numbering as LP_SetSupport.
      int i=3*index+1;    // (0,1,2),(3,4,5)...(6,7,8)...
      LP_Maximize.RotateSupport(i,SinS,CosS);
   }//LP_RotateSupport

// boolean SearchForSupportReaction(g, pX, pY)
// -----------------------------------------
// show reaction to the user if the pixel co-ordinates match
// the support icon ...

   public boolean SearchForSupportReaction(Graphics2D g, double pX_, double pY_){
      State state=Control.States[Control.numberOfModel];
      if (Support==0 || state.Instability) return false;
      double supportL=Init.SupportL;
      //at first global check ...
      double dx=pX_-pX;
      double dy=pY_-pY;
      // Coarse reject: the click must lie within L*sqrt(2) of the node, where L is SupportL.
      if (dx*dx+dy*dy>2*supportL*supportL) return false;
      //open the icon ...
      double searchTol=13.0;
      // Fills the shared dscr with the reactions.
      GetSupportReactions(dscr); //global system !!!!
 
      // Centre of the x-support icon, L pixels from the node opposite the skew direction. The
      // first matching icon wins, in the order x, y, moment.
      double pXs=pX-supportL*CosS;
      double pYs=pY+supportL*SinS;
      dx=pXs-pX_;
      dy=pYs-pY_;
      if ((Support & 1)>0 && dx*dx+dy*dy<searchTol*searchTol) {
         MyFormat.Write(g,"", " kN ", dscr[0],1,pXs,pYs,'s','U');
         State.fixValue=false;
         return true;
      }

      // Centre of the y-support icon, L pixels from the node, turned by the skew.
      pXs=pX+supportL*SinS;
      pYs=pY+supportL*CosS;
      dx=pXs-pX_;
      dy=pYs-pY_;
      if ((Support & 2)>0 && dx*dx+dy*dy<searchTol*searchTol) {
         MyFormat.Write(g,"", " kN ", dscr[1],1,pXs,pYs,'s','L');
         State.fixValue=false;
         return true;
      }

      pXs=pX-pX_;
      pYs=pY-pY_;
      // The moment icon is a ring of radius L above the node, since pYs>0 means the click is
      // above. The test compares squared distances. With L=30 it accepts distances of about 27.0
      // to 32.7 pixels.
      if ((Support & 4)>0 && pYs>0 &&
         Math.abs(pXs*pXs+pYs*pYs-supportL*supportL)<searchTol*searchTol) {
         MyFormat.Write(g,"", " kN m ", dscr[2],5,pX_,pY_,'s','U');
         State.fixValue=false;
         return true;
      }
      
      return false;
   }//SearchForSupportReaction
   
// boolean SaveSupportReaction(pX, pY)
// -----------------------------------------
// save reaction to the user if the pixel co-ordinates match
// the support icon ...
// return = true if value is saved ...

   public boolean SaveSupportReaction(double pX_, double pY_){
      // Same hit geometry as SearchForSupportReaction. Both must change together.
      State state=Control.States[Control.numberOfModel];
      if (Support==0 || state.Instability) return false;
      double supportL=Init.SupportL; 
      //at first global check ...
      double dx=pX_-pX;
      double dy=pY_-pY;
      if (dx*dx+dy*dy>2*supportL*supportL) return false;
      //open the icon ...
      double searchTol=13.0;
      GetSupportReactions(dscr); //global system !!!!
 
      double pXs=pX-supportL*CosS;
      double pYs=pY+supportL*SinS;
      dx=pXs-pX_;
      dy=pYs-pY_;
      if ((Support & 1)>0 && dx*dx+dy*dy<searchTol*searchTol) {
         MyFormat.SaveValue("", " kN ", dscr[0],1,pXs,pYs,'s','U');
         return true;
      }

      pXs=pX+supportL*SinS;
      pYs=pY+supportL*CosS;
      dx=pXs-pX_;
      dy=pYs-pY_;
      if ((Support & 2)>0 && dx*dx+dy*dy<searchTol*searchTol) {
         MyFormat.SaveValue("", " kN ", dscr[1],1,pXs,pYs,'s','L');
         return true;
      }

      pXs=pX-pX_;
      pYs=pY-pY_;
      if ((Support & 4)>0 && pYs>0 &&
         Math.abs(pXs*pXs+pYs*pYs-supportL*supportL)<searchTol*searchTol) {
         MyFormat.SaveValue("", " kN m ", dscr[2],5,pX_,pY_,'s','U');
         return true;
      }
      
      return false;
   }//SaveSupportReaction
   
// void SetSupportToZero()
// -----------------------------
// removes all supports of the node ...

   public void SetSupportToZero(){
      Support=0;
      Control.States[Control.numberOfModel].StiffnessChange=true;
   }//SetSupportToZero

// void AssembleSupport()
// ----------------------
// elastic supports, rotated supports ... will be assembled ...

   public void AssembleSupport(){
      int i;
      State state=(State)Control.States[Control.numberOfModel];
      // Free nodes add nothing to the system matrix.
      if (Support==0) return;

      //create spring values ...
      if (Fixed){
         //minimum stiffness of the clamped support ...
         if ((Support & 1)>0){
            // A fixed support is modelled as a stiff spring, 1e5 times the largest EA/L (EI/L for
            // rotation). Example: EAL_Max=2e5 gives 2e10. Directions without a bit get 0.
            Spring[0]=100000.0*state.EAL_Max;
         }else{
            Spring[0]=0.0;
         }
         if ((Support & 2)>0){
            Spring[1]=100000.0*state.EAL_Max;
         }else{
            Spring[1]=0.0;
         }
         if ((Support & 4)>0){
            Spring[2]=100000.0*state.EIL_Max;
         }else{
            Spring[2]=0.0;
         }
      }
      
      //generate matrix FE_Solver.AddScalar or FE_Solver.Assemble
      if (SinS==0.0 && CosS==1.0){
         i=3*index;
         if ((Support & 1)>0) FE_Solver.AddScalar(i,    Spring[0]);
         if ((Support & 2)>0) FE_Solver.AddScalar(i + 1,Spring[1]);
         if ((Support & 4)>0) FE_Solver.AddScalar(i + 2,Spring[2]);

         if (FE_Solver.Error) {
            state.Error       = FE_Solver.Error;
            state.ErrorString = FE_Solver.ErrorString;
            return;
         }//if
      }else{
         //with rotated supports ...
         double SinS2=SinS*SinS;
         double CosS2=CosS*CosS;
 
         // The spring tensor is turned into global axes. At 90 degrees (s=1, c=0) k1 and k2 swap.
         // At 45 degrees K11=K22=(k1+k2)/2 and K12=(k1-k2)/2.
         double K11=Spring[0]*CosS2+Spring[1]*SinS2;
         double K22=Spring[0]*SinS2+Spring[1]*CosS2;
         double K12=(Spring[0]-Spring[1])*CosS*SinS;
         
         //upper triangle of the 3x3 support matrix
         dscr[0]=K11;dscr[1]=K12;dscr[2]=0.0;
         dscr[4]=K22;dscr[5]=0.0;
         dscr[8]=Spring[2];
         iscr[0]=index;
         if (! FE_Solver.Assemble(1,iscr,dscr)) {
            state.Error       = FE_Solver.Error;
            state.ErrorString = FE_Solver.ErrorString;
            return;
         }//if           
      }//if
   }//AssembleSupport

// void SetNodeLoads(double[] load1)
// --------------------------------
// input of load case 1
   public void SetNodeLoads(double[] load1){
      // Loads accumulate, so a second call with the same values doubles them. ClearNodeResults
      // resets them.
      P[0]+=load1[0];
      P[1]+=load1[1];
      P[2]+=load1[2];
      State state=(State)Control.States[Control.numberOfModel];
      Loaded=true;
      state.LoadChange=true;
   }//SetNodeLoads

// void SetNodeLoads2(double[] load2)
// --------------------------------
// 2nd load case
   public void SetNodeLoads2(double[] load2){
      // Accumulates like SetNodeLoads, into the second load case.
      P2[0]+=load2[0];
      P2[1]+=load2[1];
      P2[2]+=load2[2];
      State state=(State)Control.States[Control.numberOfModel];
      Loaded=true;
      state.LoadChange=true;
   }//SetNodeLoads2

// void SetPrescribedNodeDisplacements(double d, int direction)
// --------------------------------------------------
// sets the prescribed node displacements ...

   public void SetPrescribedNodeDisplacements(double d, int direction){
      State state=(State)Control.States[Control.numberOfModel];
      // The flags are set before validation, so they stay set even when an error is reported.
      Prescribed=true;
      state.LoadChange=true;
      if (! Fixed) {
         state.Error       = true;
         state.ErrorString = "No prescribed displacements for non-fixed node";
         return;
      }//if
      // Direction codes 1, 2 and 4 match the support bits. Any other code stores nothing. The
      // value is stored before the check, and d=0 is accepted for any direction.
      if (direction == 1) { //global x
         D[0]=d;
         if (d != 0 && (Support & 1)==0) {
            state.Error = true;
            state.ErrorString = "Wrong prescribed node displacements";
            return;
         }//if
      }//if
      if (direction==2){    //global y
         D[1]=d;
         if (d != 0 && (Support & 2)==0) {
            state.Error = true;
            state.ErrorString = "Wrong prescribed node displacements";
            return;
         }//if
      }//if
      if (direction==4){    //rot-phy
         D[2]=d;
         if (d != 0 && (Support & 4)==0) {
            state.Error = true;
            state.ErrorString = "Wrong prescribed node displacements";
            return;
         }//if
      }//if
   }//SetPrescribedNodeDisplacements

// void SetPrescribedNodeDisplacements2(double d, int direction)
// --------------------------------------------------
// sets the prescribed node displacements CS2

   public void SetPrescribedNodeDisplacements2(double d, int direction){
      State state=(State)Control.States[Control.numberOfModel];
      // Same rules as SetPrescribedNodeDisplacements, for the second load case.
      Prescribed=true;
      state.LoadChange=true;
      if (! Fixed) {
         state.Error       = true;
         state.ErrorString = "No prescribed displacements for non-fixed node";
         return;
      }//if
      if (direction == 1) { //global x
         D2[0]=d;
         if (d != 0 && (Support & 1)==0) {
            state.Error = true;
            state.ErrorString = "Wrong prescribed node displacements";
            return;
         }//if
      }//if
      if (direction==2){    //global y
         D2[1]=d;
         if (d != 0 && (Support & 2)==0) {
            state.Error = true;
            state.ErrorString = "Wrong prescribed node displacements";
            return;
         }//if
      }//if
      if (direction==4){    //rot-phy
         D2[2]=d;
         if (d != 0 && (Support & 4)==0) {
            state.Error = true;
            state.ErrorString = "Wrong prescribed node displacements";
            return;
         }//if
      }//if
   }//SetPrescribedNodeDisplacements2

// boolean GetPrescribedNodeDisplacements(double[] d)
// ---------------------------------------------------
// get the prescribed node displacements of load case1 ...
// return value indicates if the node is prescribed or not

   public boolean GetPrescribedNodeDisplacements(double[] d){
      if (! Prescribed) return false;
      d[0]=D[0];                       //u
      d[1]=D[1];                       //v
      d[2]=D[2];
      return true;
   }//GetPrescribedNodeDisplacements

// boolean GetPrescribedNodeDisplacements2(double[] d)
// ---------------------------------------------------
// get the prescribed node displacements of load case2 ...
// return value indicates if the node is prescribed or not

   public boolean GetPrescribedNodeDisplacements2(double[] d){
      if (! Prescribed) return false;
      d[0]=D2[0];                       //u
      d[1]=D2[1];                       //v
      d[2]=D2[2];
      return true;
   }//GetPrescribedNodeDisplacements2

// void AssembleNodeLoadsAndDisplacements(double[] systemLoads)
// --------------------------------------------------------------
// fills the system load vector ...
   
   public void AssembleNodeLoadsAndDisplacements(double[] SL){
      State state=(State)Control.States[Control.numberOfModel];
      if (! (Loaded || Prescribed)) return;
      // SL holds two stacked vectors: f1 at [0,NEqs) and f2 at [NEqs,2*NEqs). Example: NEqs=30 and
      // index 4 give i=12 and j=42.
      int i=3*index;                   //for the NEqs-1 (variables from 0 on ...)

      int neqs=state.NEqs;
      int j=i+neqs;        //this index is for f2, offset by neqs

      if (Loaded){
         if (state.AnalysisType<4){
            SL[i]    += P[0];        //for f1
            SL[j]    += P2[0];       //for f2
            SL[i + 1]+= P[1];
            SL[j + 1]+= P2[1];
            SL[i + 2]+= P[2];
            SL[j + 2]+= P2[2];
         }else{
            // From AnalysisType 4 on, a single vector holds F1*P + F2*P2.
            SL[i]=SL[i]+P[0]*Section.F1+P2[0]*Section.F2;
            SL[i + 1] += P[1]*Section.F1+P2[1]*Section.F2;
            SL[i + 2] += P[2]*Section.F1+P2[2]*Section.F2;           
         }//if
      }//if

      //prescribed node displacements ...
      if (Prescribed && state.AnalysisType!=6) {
         if (SinS==0.0 && CosS==1.0){
            //non-skewed support: simple displacements in global directions ...
            if ((Support & 1)>0) {
               SL[i]+=Spring[0]*D[0];
               SL[j]+=Spring[0]*D2[0]; }
            if ((Support & 2)>0) {
               SL[i + 1]+=Spring[1]*D[1];
               SL[j + 1]+=Spring[1]*D2[1]; }
         }else{
            //for skewed support directions we use transformed displacements; each support
            //direction acts in both global directions (Spring is 0 where there is no support)
               SL[i]+=Spring[0]*D[0]*CosS-Spring[1]*D[1]*SinS;
               SL[j]+=Spring[0]*D2[0]*CosS-Spring[1]*D2[1]*SinS;
               SL[i + 1]+=Spring[1]*D[1]*CosS+Spring[0]*D[0]*SinS;
               SL[j + 1]+=Spring[1]*D2[1]*CosS+Spring[0]*D2[0]*SinS;
         }//if

         if ((Support & 4)>0) {
            SL[i + 2]+=Spring[2]*D[2];
            SL[j + 2]+=Spring[2]*D2[2];
         }
      }//if
   }//AssembleNodeLoadsAndDisplacements

// void StoreDisplacements()
// --------------------------
// read out node displacements out of the solver solution ...
// fill both displacements f1 and f2 ...
   
   public void StoreDisplacements(){
      // The solver solution uses the same stacked layout as the load vector.
      int i=3*index;                   //for the NEqs-1 (variables from 0 on ...)
      State state=(State)Control.States[Control.numberOfModel];
      int neqs=state.NEqs;
      int j=i+neqs;        //this index is for f2, offset by neqs

      U[0]=FE_Solver.X[i];        U2[0]=FE_Solver.X[j];
      U[1]=FE_Solver.X[++i];      U2[1]=FE_Solver.X[++j];
      U[2]=FE_Solver.X[++i];      U2[2]=FE_Solver.X[++j];
   }//StoreDisplacements
   
// void ClearNodeResults()
// -------------------
// the node results must be deleted ...
         
   public void ClearNodeResults(){
      // Loads are cleared too. Prescribed displacements, supports and Prescribed are kept.
      U[0]=U[1]=U[2]=0.0;
      U2[0]=U2[1]=U2[2]=0.0;
      P[0]=P[1]=P[2]=0.0;
      P2[0]=P2[1]=P2[2]=0.0;
      Loaded=false;
   }//ClearNodeResults
   
//double GetU(), GetU2, GetV, GetV2, GetR, GetR2
//------------------------------------------------------------------------------
   public double GetU() { return U[0]; }
   public double GetU2() { return U2[0]; }
   public double GetV() { return U[1]; }
   public double GetV2() { return U2[1]; }
   public double GetR() { return U[2]; }
   public double GetR2() { return U2[2]; }
   
//void ComputeReactionObject()
//-----------------------------------------------------------------------------
   public void ComputeReactionObject(){
      // Only AnalysisType 1 builds an arrow. Otherwise the previous reaction is kept.
      if (Control.States[Control.numberOfModel].AnalysisType!=1) return;
      
      double[] react=new double[3];      // in GlobalCCS 
      GetSupportReactions(react);
      double rx=react[0]*CosS-react[1]*SinS; react[1]=react[0]*SinS+react[1]*CosS; react[0]=rx; // skewed: support axes to global
      //resulting force
      double P=Math.sqrt(react[0]*react[0]+react[1]*react[1]);
      double  pAngle=0.0;
      
      // Below 1e-5 of CLdefaultF the reaction counts as zero and no arrow is drawn.
      if (P < 1e-5*Control.States[Control.numberOfModel].CLdefaultF )  { reaction = null; return; }

      if ( Math.abs(react[0]) < 1e-5*Math.abs(Control.States[Control.numberOfModel].CLdefaultF) )
         if ( (-react[1])<0 ) pAngle=-Math.PI/2; else pAngle=Math.PI/2;
      else if ( Math.abs(react[1]) < 1e-5*Math.abs(Control.States[Control.numberOfModel].CLdefaultF) )
         if ( react[0]<0 ) pAngle=Math.PI;
         else  pAngle=0.0;
      else  {
         // Quadrant correction, then negation because screen y points down. Example: (-1,1) gives
         // atan=-pi/4, then 3pi/4, then -3pi/4.
         pAngle=Math.atan(react[1]/react[0]);
         if ( react[0]<0 && react[1]>0 ) pAngle= Math.PI + Math.atan(react[1]/react[0]);
         else  if ( react[0]<0  && react[1]<0 ) pAngle= -Math.PI + Math.atan(react[1]/react[0]);
         pAngle=-pAngle;
      }//if
      // Arrow scale: NPixelForce*factor pixels for a force of CLdefaultF.
      double  pMagnitude = Init.factor*Init.NPixelForce / Control.States[Control.numberOfModel].CLdefaultF;
      reaction = new CLoad_object( new Point( (int)pX,(int)pY), P , pMagnitude, pAngle, 0);
      reaction.setReaction();
   }//ComputeReactionObject
   
   /**
    * Null when there is no reaction arrow.
    */
   CLoad_object reaction(){return reaction;}
   
//void StoreLP_Reactions()
//-----------------------------------------------------------------------------
   public void StoreLP_Reactions(double REACu, double REACw, double REACm){
      LP_Ru=REACu; LP_Rw=REACw; LP_Rm=REACm;
   }//StoreLP_Reactions
   
// void GetSupportReactions()
// -----------------------------------
// reactions are computed and returned ...
// return = true if support nodes are defined at all
   
   public boolean GetSupportReactions(double[] reactions) {
      // Returns false with the array untouched when there is no support. It also returns false for
      // AnalysisTypes 4, 5 and above 6.
      if (Support==0) return false;
      State state=(State)Control.States[Control.numberOfModel];

      //single functions for Linear Programming
       if (state.AnalysisType==6){
          if ( (Support & 1)>0) reactions[0]=LP_Ru; else reactions[0]=0.0;
          if ( (Support & 2)>0) reactions[1]=LP_Rw; else reactions[1]=0.0;
          if ( (Support & 4)>0 && !state.Truss) reactions[2]=LP_Rm; 
          else reactions[2]=0.0;
          // As below, only the force signs are reversed, not the moment.
          reactions[0]=-reactions[0];
          reactions[1]=-reactions[1];
          return true;
       }//if

       //finally reactions may be computed incl. prescribed displacements
       //only possible for load cases
       if (state.AnalysisType>3){
          return false;
       }

      //use f1 & f2 if the load vectors are formulated with f1 and f2 ...
      double nodeDispX=U[0],nodeDispY=U[1],nodeRot=U[2];
      // LoadBits==2 uses only case 2. LoadBits>2 or the elastic-factor mode uses F1*U + F2*U2.
      if (state.LoadBits==2) {
         nodeDispX=U2[0];  nodeDispY=U2[1];  nodeRot=U2[2];
      }
      if (state.LoadBits>2 || state.UseAsElasticFactor) {
         nodeDispX=Section.F1*U[0]+Section.F2*U2[0]; 
         nodeDispY=Section.F1*U[1]+Section.F2*U2[1]; 
         nodeRot=Section.F1*U[2]+Section.F2*U2[2];
      }

      if (SinS==0.0 && CosS==1.0){
         // Reaction = spring * displacement. For fixed supports the spring is the stiff value from
         // AssembleSupport.
         reactions[0]=Spring[0]*nodeDispX;
         reactions[1]=Spring[1]*nodeDispY;
      }else{
         reactions[0] = Spring[0]*(CosS*nodeDispX + SinS*nodeDispY);
         reactions[1] = Spring[1]*(CosS*nodeDispY - SinS*nodeDispX);
      }//if
      reactions[2]=Spring[2]*nodeRot;

      //if existing the prescribed displacements must be subtracted...
      //the same load case (or f1 & f2 combination) as the displacements above.
      if (Prescribed){
         // The load vector held spring*d, so the reaction is k*(u-d).
         double pDispX=D[0];
         double pDispY=D[1];
         double pNodeRot=D[2];
         if (state.LoadBits==2) {
            pDispX=D2[0]; pDispY=D2[1]; pNodeRot=D2[2];
         }//if
         if (state.LoadBits>2 || state.UseAsElasticFactor) {
            pDispX=Section.F1*D[0]+Section.F2*D2[0]; pDispY=Section.F1*D[1]+Section.F2*D2[1]; pNodeRot=Section.F1*D[2]+Section.F2*D2[2];
         }//if
         if ((Support & 1)>0) reactions[0] -= Spring[0]*pDispX;
         if ((Support & 2)>0) reactions[1] -= Spring[1]*pDispY;
         if ((Support & 4)>0) reactions[2] -= Spring[2]*pNodeRot;
      }//if

      //after the reaction computations the factor 1/mu* has to be applied ...
      if (state.UseAsElasticFactor && state.AnalysisType<4){
         // Scales all three reactions by ColapseFactor.
         for (int i=0;i<3;i++) reactions[i]*=state.ColapseFactor;
      }
      
      //reverse the sign of the force reactions
      reactions[0]=-reactions[0];  
      reactions[1]=-reactions[1];  
      return true;
   }//GetSupportReactions

// void GetDisplacedNode(double[] u) 
// ---------------------------------------
// gives the xy-pixel position of the displaced node ...
   
   public void GetDisplacedNode(double[] u){
      State state = Control.States[Control.numberOfModel];
      // Screen y is flipped. Example: ScaleD=100 and U[1]=0.02 move the point 2 pixels up.
      u[0]= pX + state.ScaleD * U[0];
      u[1]= pY - state.ScaleD * U[1];
   }//GetDisplacedNode
   
// void PaintNode(Graphics2D g)
// --------------------
// icon for node is created ...

   public void PaintNode(Graphics2D g) {
      // draw a rectangle with center (x,y) and size side
      NodeIcon.setFrame(pX - Init.NodeSide/2.0, pY - Init.NodeSide/2.0, Init.NodeSide, Init.NodeSide);
      // NodeIcon is one static rectangle reused by every node.
      g.fill(NodeIcon);
   }//PaintNode

// void PaintAroundNode(Graphics2D g)
// -----------------------------------
// draw a frame around the node ...

   public void PaintAroundNode(Graphics2D g){
      // The frame is 3*factor pixels wider on each side. Example: NodeSide 8 and factor 1 give a
      // 14-pixel square.
      NodeIcon.setFrame(pX-Init.NodeSide/2.0-3.0*Init.factor, pY-Init.NodeSide/2.0-3.0*Init.factor,
                        Init.NodeSide+6.0*Init.factor,Init.NodeSide+6.0*Init.factor);
      g.draw(NodeIcon);
   }//PaintAroundNode
   
// void ExportNodeCoordinates(StringBuffer sb)
// ---------------------------------------------
// export of node coordinates

   public void ExportNodeCoordinates(StringBuffer sb){
      if (Support==0) return;
      // Y is written as the third coordinate with 0.0 in between, matching the Uz of the support
      // bits.
      sb.append("\r\nKOORDINATEN  ")
      .append(Double.toString(X))
      .append("  0.0  ")
      .append(Double.toString(Y));
   }//void ExportNodeCoordinates

// void ExportNodeBoundaryConditions(StringBuffer sb)
// ---------------------------------------------
// export the nodal boundary conditions

   public void ExportNodeBoundaryConditions(StringBuffer sb){
      if (Support==0) return;
      
      // Each Support value 1..7 has its own row. Any other value writes nothing, but LagerNummer
      // still advances.
      switch (Support) {
         case 1:
            sb.append("\r\nLAGER   B   B   F   B   F   B    KNOTEN  ")
            .append(Integer.toString(LagerNummer));
            break;
         case 2:
            sb.append("\r\nLAGER   F   B   B   B   F   B    KNOTEN  ")
            .append(Integer.toString(LagerNummer));
            break;
         case 3:
            sb.append("\r\nLAGER   B   B   B   B   F   B    KNOTEN  ")
            .append(Integer.toString(LagerNummer));
            break;
         case 4:
            sb.append("\r\nLAGER   F   B   F   B   B   B    KNOTEN  ")
            .append(Integer.toString(LagerNummer));
            break;
         case 5:
            sb.append("\r\nLAGER   B   B   F   B   B   B    KNOTEN  ")
            .append(Integer.toString(LagerNummer));
            break;
         case 6:
            sb.append("\r\nLAGER   F   B   B   B   B   B    KNOTEN  ")
            .append(Integer.toString(LagerNummer));
            break;
         case 7:
            sb.append("\r\nLAGER   B   B   B   B   B   B    KNOTEN  ")
            .append(Integer.toString(LagerNummer));
            break; 
      }
      // A static counter across all nodes. This class never resets it.
      LagerNummer++;
   }//ExportNodeBoundaryConditions
   
// void ExportNodeLoads1(StringBuffer sb)
// ---------------------------------------------
// export node loads for the 1st load-case ...
   
   public void ExportNodeLoads1(StringBuffer sb){
      if (Loaded){
        // A component smaller than 1e-7 times the other is written as 0. Example: (1e-9, 10) gives
        // fx=0. When both are 0 no force line is written.
        double fx=Math.abs(P[0])>1e-7*Math.abs(P[1]) ? P[0]:0.0;
        double fz=Math.abs(P[1])>1e-7*Math.abs(P[0]) ? P[1]:0.0;
        if (fx!=0.0 || fz!=0.0) { // kraft ...
           sb.append("\r\nKNOTEN   KRAFT  ")
               .append(Double.toString(fx))
               .append("  0.0  ")
               .append(Double.toString(fz))
               .append("   ")
               .append(Double.toString(X))
               .append("  0.0  ")
               .append(Double.toString(Y));
        }
        if (P[2]!=0.0) { // moment ...
           sb.append("\r\nKNOTEN   MOMENT   0.0   0.0   ")
               .append(Double.toString(P[2]))
               .append("  ")
               .append(Double.toString(X))
               .append("  0.0  ")
               .append(Double.toString(Y));
        }
     }//if
     if (Prescribed){
        // Prescribed displacements use the same x, 0.0, z order as forces.
        if (D[0]!=0.0 || D[1]!=0.0) { // Verschiebung x & z
           sb.append("\r\nKNOTEN   VERSCHIEBUNG  ")
               .append(Double.toString(D[0]))
               .append("  0.0  ")
               .append(Double.toString(D[1]))
               .append("   ")
               .append(Double.toString(X))
               .append("  0.0  ")
               .append(Double.toString(Y));
        }//if
        if (D[2]!=0.0) { // Verdrehung in phi
           sb.append("\r\nKNOTEN   ROTATION   0.0   0.0   ")
               .append(Double.toString(D[2]))
               .append("   ")
               .append(Double.toString(X))
               .append("  0.0  ")
               .append(Double.toString(Y));
        }//if
     }//if
   }//ExportNodeLoads1

// void ExportNodeLoads2(StringBuffer sb)
// ---------------------------------------------
// export node loads for the 2nd load-case ...
   
   public void ExportNodeLoads2(StringBuffer sb){
      if (Loaded){
        // Same thresholds as ExportNodeLoads1, for the second load case.
        double fx=Math.abs(P2[0])>1e-7*Math.abs(P2[1])?  P2[0]:0.0;
        double fz=Math.abs(P2[1])>1e-7*Math.abs(P2[0])?  P2[1]:0.0;
        if (fx!=0.0 || fz!=0.0) { // kraft ...
           sb.append("\r\nKNOTEN   KRAFT  ")
               .append(Double.toString(fx))
               .append("  0.0  ")
               .append(Double.toString(fz))
               .append("   ")
               .append(Double.toString(X))
               .append("  0.0  ")
               .append(Double.toString(Y));
        }
        if (P2[2]!=0.0) { // moment ...
           sb.append("\r\nKNOTEN   MOMENT   0.0   0.0   ")
               .append(Double.toString(P2[2]))
               .append("  ")
               .append(Double.toString(X))
               .append("  0.0  ")
               .append(Double.toString(Y));
        }//if
     }//if
     if (Prescribed){
        if (D2[0]!=0.0 || D2[1]!=0.0) { // Verschiebung x & z
           sb.append("\r\nKNOTEN   VERSCHIEBUNG  ")
               .append(Double.toString(D2[0]))
               .append("  0.0  ")
               .append(Double.toString(D2[1]))
               .append("   ")
               .append(Double.toString(X))
               .append("  0.0  ")
               .append(Double.toString(Y));
        }//if
        if (D2[2]!=0.0) { // Verdrehung in phi
           sb.append("\r\nKNOTEN   ROTATION   0.0   0.0   ")
               .append(Double.toString(D2[2]))
               .append("   ")
               .append(Double.toString(X))
               .append("  0.0  ")
               .append(Double.toString(Y));
        }//if
     }//if
   }//ExportNodeLoads2

}//Node
