import java.io.Serializable;

/**
* The class <B>State</B> packages the <i>AnalysisType</i> and a lot of boolean
* switches which specify the diverse status of the
* model and the desktop without modifying the
* <i>ReactionsTable</i>
*/
public class  State  implements Cloneable, Serializable
{
  /**
   * Kept fixed so that serialized states stay readable after compatible field changes.
   */
  static final long serialVersionUID = -8620021291033975282L;

  /**
   * The copy is shallow. The primitive fields are copied by value and ErrorString gets a new
   * String.
   */
  public Object clone() {
    try {
      State n = (State) super.clone();
      // ErrorString must not be null here, or new String throws a NullPointerException.
      n.ErrorString = new String (ErrorString);
      return n;
    } catch (CloneNotSupportedException e) {
      // Not reached, because the class implements Cloneable.
      throw new InternalError(e.toString());
    }
  }

	/**
	 * Static, so it is shared by all states and is neither cloned nor serialized. The same holds
	 * for ButtonPressedForStressView and fixValue.
	 */
	public static boolean Applet = false ;
  /** Flag specifying whether the Model contains truss or beam elements.
  *   S. <i>Import()</i> Default: false
  */
  public boolean  Truss = false ;

  /** Flag specifying whether the Model contains self weight
  *   S. <i>DesignPanel.SelfweightIcon()</i> Default: false
  */
  public boolean  SelfWeight = false ;

  /** Flag which announces whether the Model is changed or not.
  *   S. <i>DesignPanel.SelfweightIcon()</i> Default: true
  */
  public boolean  SystemChange = true ;

  /** Flag which announces whether the
  *   the Stiffness Matrix has to be recomputed or not.
  *   S. <i>ModeInput</i> Default: true
  */
  public boolean  StiffnessChange = true ;

  /** Flag which announces whether the
  *   the ReactionsTable has to be recomputed or not.
  *   this happens after all LoadCases have been defined.
  *   S. <i>ReactionsTable</i> Default: true
  */
  public  boolean           LoadChange = true ;

  /** Flag set true if the analysis reveals an unstable model.
  *   S. <i>setPressureNodes()</i> Default: false
  */
  public  boolean           Instability = false ;

  /** Flag set true if the analysis type should change.
  */
  public  boolean           AnalysisTypeChange = true;

  /** Flag set true if stress results are displayed
  */
  public boolean             ViewStress = false;

/** Flag set true if Modeltype is BarTruss */
  public boolean              BarTrussModel = false ;

   /** Code of the ResultType of which the results are to be displayed.
  *   S. <i>choiceChk, MainFrame.MainFrame()</i>
  */
  public int            resultTyp = 0  ;

  /** Switch if the plot of the displacements is to be shown
  *   \nS. ModeInput
  */
  public boolean  displacements = false ;

  /** Switch if the plot of the reactions is to be shown
  *   S. ModeInput
  */
  public int		  reactions = 0;

  /** Code of the Analysis type
  * <ul compact>
  * <li>0 : default: no specific analysis wanted
  * <li>1 : 1st order analysis
  * <li>2 : 2nd order analysis
  * <li>3 : Collapse analysis
  * <li>4 : Stability analysis
  * <li>5 : Eigenmodes analysis
  * <li>6 : return to Statics via Collapse
  * <li>7 : return to Statics via Eigenmodes
  * <li>8 : Statics
  * <li>9 : Infl. Lines
  * </ul>
  */
  public int            AnalysisType = 0  ;

  /** Code of Number Of Equations (number of freedoms)
  * available at repaint()
  */
  public int NEqs;

  /** every freedom has one bit in LoadBits plus one bit for self weight
  * counted from left to right as follows:<br>
  * Nodal Freedoms : N-value (i.e. global X displacent), N-relrot, N-1broken, N-2broken,
  * Element Freedoms : N-displ, N-1relrot, N-2relrot <br>
  * next element ...
  */
  public int LoadBits = 1;

  // for PostProcessor
  //-----------------
   /** Flag which switches the numerical analysis messages on/off
	*  s. PostProcessor
  */
  public boolean ShowResults = true ;

  /** Flag which switches the line where Mpl is to be shown
  *   s. PostProcessor
  */
  public boolean             Show_Mpl ;

  /** Flag which switches the line where Npl is to be shown
  *   s. PostProcessor
  */
  public boolean             Show_Npl ;

  // for collapse solver
  //--------------------
  public double  StabilityFactor ;
  public double  NinitFactor = 1 ; // to get axial force by the stability solution.
  public boolean NinitDefined = false;
  public int N_Eigenmode ;
  public boolean Eigenmodes_2nd = false ;
  // for eigenmodes solver
  public double  Eigenfreq ;

  //laod-bearing capacity results
  public double  ColapseFactor ;
  public boolean UseAsElasticFactor = false ;

  /** for bar element: max(E*A) */
  public double EAL_Max = 0;
  /** for beam element: max(E*J) */
  public double EIL_Max = 0;

  // for infl. lines
  public  int I_Line = 0 ; // DisplacX = 1, Ncr = 4
  public  int I_Elem = 0;
  public  double I_Dist;
  public boolean HingesIgnored=false;

  public double ScaleG, ScaleGfix;
  /**
   * pY0 reads pX0, which is initialized first. With Init.factor 1, pX0 is 15 and pY0 is
   * drawingArea_height minus 15.
   */
  public int pX0 = (int)(15 * Init.factor) ,  pY0 = Init.drawingArea_height - pX0 ;
  /**
   * pY0fix is derived from pX0, which holds the same value as pX0fix.
   */
  public int pX0fix = (int)(15 * Init.factor), pY0fix = Init.drawingArea_height - pX0 ;

  public double factor = 1d ; // for zoom + and - = 1.15 or 0.85
  public double pCx = 0 , pCy = 0 ;

  public double MaxD = 0, MaxF = 0, MaxM = 0 ,
                 NPixelD = Init.MaxDisplOut ,
                 NPixelM = Init.MaxMomentOut ,
                 NPixelF = Init.MaxForceOut ;
	public boolean Compare ;
  public double  ScaleD = 0, ScaleD_OLD=0, ScaleF = 0, ScaleM = 0 ;

  public boolean Error = false;
  /**
   * clone() copies this string, so it must stay non-null.
   */
  public String ErrorString = new String (" No error ") ;
  public boolean showreaction = false;
  static public int ButtonPressedForStressView = 0 ; // save button pressed for view stresses


  //default: also s. Init_1
  public double        CLdefaultF = 10, CLdefaultM = 10,
                CLforce_valueF = CLdefaultF, CLforce_valueM = CLdefaultM;

  /**
   * DLscale uses DLforce_value, which is initialized just before it. At the default of 1, DLscale
   * equals Init.DLoadHeight.
   */
  public double DLdefault_force_value = 1D, DLforce_value = DLdefault_force_value,
         DLscale = Init.DLoadHeight / DLforce_value ;

  public static boolean fixValue = false;

}
