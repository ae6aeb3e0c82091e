/*
 * Holds the program's shared display settings as public static fields: window and internal-frame
 * sizes, stroke widths, drawing colors, section defaults and the current language. Sizes start at
 * fixed values when the class loads, and setDipendency recomputes them all from one scale factor.
 * Colors can be replaced one at a time by field name through updatePrefColor, which uses
 * reflection. They can also be replaced in bulk by update, which runs on an Init registered with
 * the Preferences singleton and copies that object's color list and language into the fields.
 * Because every setting is static and public, each change is seen program-wide at once.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.lang.reflect.Field;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer only so that an instance can receive Preferences notifications; all settings
 * are static, so whichever instance runs update writes the same shared fields.
 */
public class Init  implements Observer{
	
	public Init(){
		// Each new Init adds one more observer to the singleton, and every registered instance
		// will run update on each notification.
		Preferences Pref=Preferences.getInstance();
		Pref.addObserver(this);
	}

	//current versions
	public static String[] Version={"EasyStatics Version  1.0.9.",
			  "EasyStatics Version 1.0.9.",
			  "EasyStatics Versione 1.0.9.",	
			  "EasyStatics Version 1.0.9."};
	
	//used to change the default size of all the windows;
	public static double factor=Toolkit.getDefaultToolkit().getScreenSize().getWidth()/1024.0;
	
	public static int numeberOfMenus=7;
	
	public static String backgroundImage = new String();
	
	public static int numLanguages=4; //number of languages available
	
	/**
	 * Starts as 'E'; update replaces it with the Preferences language whenever the two differ.
	 */
	public static char Language='E';
	
	/**
	 * Computed once at class load from the screen-based factor: a 1280-pixel-wide screen gives
	 * factor 1.25 and a distance of (int)12.5 = 12. setDipendency never recomputes it.
	 */
	public static int searchdistance=(int)(10*factor); //to select an element
	
	
	
/**************************************************************************/
/**************************************************************************/
/******************** Default values of parameters ************************/
/**************************************************************************/

 //******************************************************************
/** Selected element i element j node */
public static Color selection_point_color= new Color(255,0,255); 
public static Color selection_AllLoad_color= new Color(255,200,0);

/** icons used to identify which element has been assigned */
public static Color assignment_icon_color= new Color(255,0,255);
/**
 * Starts at its unscaled value; setDipendency later sets it to (int)(15*factor).
 */
public static int sideSquareSelectionPoint=15; //length of the square side used to select stuff
public static int assignment_icon_side=6;

/** Stroke of the assignment icon */
static public Stroke assignment_icon_stroke=new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

//******************************************************************
public static int Toolkitsize=1;
/**
 * Neither this, ymain_frame nor Toolkitsize is assigned by setDipendency, so they stay at their
 * initial values.
 */
public static int xmain_frame=0;
public static int ymain_frame=0;
public static int CLoad_InternalFrame_width=210;
public static int CLoad_InternalFrame_height=130;
public static int xCLoad_InternalFrame=50;
public static int yCLoad_InternalFrame=100;
public static int DLoad_distance=5;
public static int Support_InternalFrame_width=260;
public static int Support_InternalFrame_height=140;
public static int xSupport_InternalFrame=50;
public static int ySupport_InternalFrame=100;
public static int messagePanel_height=25;
/**
 * setDipendency uses 980 as the base here, so even a call with factor 1.0 widens this from 960 to
 * 980.
 */
public static int messagePanel_width=960;
/**
 * setDipendency's base for this field is 980, not 930, so a call with factor 1.0 changes it to
 * 980.
 */
public static int drawingArea_width=930;
public static int drawingArea_height=630;
public static int spectrum_width= 30;
public static int SelectionIcon_tickness=2;
/**
 * Built at class load with width 2. setDipendency rebuilds it from the rescaled
 * SelectionIcon_tickness.
 */
public static Stroke SelectionIcon_stroke=new BasicStroke(SelectionIcon_tickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);



//******************************************************************
/* Nodes and structure lines */
public static int NodeSide=6;

public static int LineThickness=3; 
/**
 * Built at class load from LineThickness 3. setDipendency rebuilds it from the rescaled
 * LineThickness.
 */
public static Stroke structure_lines_stroke=new BasicStroke(LineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
/**
 * A BasicStroke of width 0 draws the thinnest line the output device supports; this stroke is
 * never rebuilt by setDipendency.
 */
public static Stroke zerotickness_stroke=new BasicStroke(0, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);



//******************************************************************
/* general used */
public static int buttons_width= 30;
public static int buttons_height=30;
public static int side_line=4;

//******************************************************************
/* supports */
public static int xsupportButtons_InternalFrame= 10;
/**
 * setDipendency rescales from a base of 50, so after a call with factor 1.0 this becomes 50 rather
 * than 52.
 */
public static int ysupportButtons_InternalFrame= 52;
public static int support_px_value=30;
public static int SupportL=25;



//******************************************************************
/* concentrated loads */
public static int CloadL=20;
public static int xcLoadButtons_InternalFrame=10;
public static int ycLoadButtons_InternalFrame=80;
public static int DLoadHeight=30;
public static int LoadArrowSide=6;
public static int cLoadlinethickness=2;

//******************************************************************
/* hinges */
public static int xhingeButtons_InternalFrame= 10;
public static int yhingeButtons_InternalFrame=80;
public static int hingethickness=3; 
public static int HingeCircle_D=8; 
//******************************************************************
/* grid and scale */
public static int xGrid_InternalFrame=400;
public static int yGrid_InternalFrame=50;
public static int Grid_InternalFrame_width= 280;
public static int Grid_InternalFrame_height= 60;
public static int xScale_InternalFrame=400;
public static int yScale_InternalFrame=50;
public static int Scale_InternalFrame_width= 200;
public static int Scale_InternalFrame_height= 130;
public static int labelWidth=80;
public static int labelHeight=20;
//******************************************************************
/* material */
public static int xmaterialButtons_InternalFrame= 10;
public static int ymaterialButtons_InternalFrame= 150;
public static int Material_InternalFrane_width= 200;
public static int Material_InternalFrane_height=170;
public static int xMaterial_InternalFrame=200;
public static int yMaterial_InternalFrame=130;

public static int materialbuttons_width= 80;
public static int materialbuttons_height=20;

/***** material preferences *******/
public static double defaultSecH=0.6;
/**
 * setDipendency does not rescale any of these section defaults or maxSectionH.
 */
public static double defaultSecW=0.3;
public static double defaultSecA=0.0;
/**
 * Copies defaultSecW's value 0.3 once at class load; a later assignment to defaultSecW does not
 * carry over to this field.
 */
public static double defaultSecB=defaultSecW;
public static double defaultSecAc=0.2;
public static double defaultSecR=0.6;
public static int matSPWidth=360;
public static int matSPHeight=160;
public static int matSPborder=9;
/**
 * setDipendency rescales from a base of 72, so factor 1.0 turns 75 into 72.
 */
public static int matLabelW=75;
public static int matLabelH=20;
public static int matTextW=70;
public static int matElementH=20;
public static int matElementW=70;
public static int matRadioButtonsW=30;
public static int matRadioButtonsH=30;
public static int SectionPictureButtonW=100;
public static int SectionPictureButtonH=100;
public static double  maxSectionH=1.8;
public static int StressPanelW=350;
public static int StressPanelH=50;
public static int SecPropTopLabelW=60;
public static int SecPropTopLabelH=20;


/** Used to create Internal Frames, the indentation represents the distance between an internal frame and another */
public static int InternalFrame_hindent=10;
public static int InternalFrame_vindent=10;


/**************************************************************************/
/************************* Output parameters ******************************/
/**************************************************************************/

public static int MaxDisplOut=50;
public static int MaxMomentOut=45;
public static int MaxForceOut=45;

/**
 * Both pixel counts are rescaled by setDipendency: at factor 1.25, 15 becomes 18 and 80 becomes
 * 100.
 */
public static int NPixelMoment=15;
public static int NPixelForce=80;




/**************************************************************************/
/****************************** Colors ************************************/
/**************************************************************************/

/********* Colors in the drawing area **********/

public static Color Buttons_InternalFrameColor= new Color(0,0,0);
/**
 * No color field is touched by setDipendency; only updatePrefColor and update replace colors here.
 */
static public Color drawingareaSelectionColor=new Color(255,0,0);

static public Color NODE_COLOR =new Color(0,0,255);
static public Color ElementSelectedColor=new Color(204,51,255);
static public Color ElementSameGroupColor=new Color(255,255,0); //yellow
static  public Color force_line_color= new Color(189,92,75);
static public Color grid_color=new Color(0,0,0);


/******** load and reaction colors *********/
public static Color LOADLANCE_COLOR=new Color(255,153,0);
/**
 * Case 0 of update sets this field and LOADLANCE_COLOR to the same preference color.
 */
public static Color LOADARROW_COLOR=new Color(255,153,0);
/**
 * The two _2 load colors are set together by case 14 of update, and by the fall-through from any
 * lower case.
 */
public static Color LOADLANCE_COLOR_2=new Color(255,0,0);
public static Color LOADARROW_COLOR_2=new Color(255,0,0);


public static Color REACTIONRESULT_COLOR=new Color(255,0,0);



/** Support */
static public Color  SUPPORT_COLOR=new Color(51,51,51);

static public Color  REACTION_COLOR=new Color(255,0,0);



/** Results */
static public Color  ELASTICDISPLACEMENTS_COLOR=new Color(255, 192, 192);
static public Color  MOMENT_COLOR=new Color(0,255,0);
static public Color  NORMALFORCE_COLOR=new Color(255,175,175);
static public Color  TENSIONFORCE_COLOR=new Color(153, 51, 255);
static public Color  COMPRESSIONFORCE_COLOR=new Color(255, 153, 102);
static public Color  SHEARINGFORCE_COLOR=new Color(255,200,0);
/**
 * Three separate Color objects with equal values, so replacing one by name leaves the other two
 * unchanged.
 */
public static Color xReaction_color= new Color(255,255,0);
public static Color yReaction_color= new Color(255,255,0);
public static Color rReaction_color= new Color(255,255,0);

public static Color FLOATINGLABEL_COLOR=new Color(255,0,0);
public static Color label_color=new Color(192,192,192);

public static Color materialFramecolor= new Color(192,192,192);
public static Color materialcolor= new Color(0,175,175);
public static Color materialAllButton_color= new Color(255,175,175);
public static Color materialOkButton_color= new Color(0,255,255);
/**
 * Takes the reference held by materialcolor at class load; if updatePrefColor later replaces
 * materialcolor, this field keeps the old color. Color objects are immutable, so sharing the
 * reference has no other effect.
 */
public static Color materialSetButton_color= materialcolor;

public static Color SolverToolBarColor=new Color(192,192,192);

static public Color BUCKLINGSHAPE_COLOR=new Color(204,0,153);
static public Color INSTABILITYMECHANISM_COLOR=new Color(255,51,51); 
static public Color COLLAPSE_COLOR=new Color(240,25,46); 


public static Color wood=new Color(255,255,0);
public static Color concrete=new Color(255,255,255);
public static Color steel= new Color(64,64,64);
public  static Color quoteColor=new Color(255,0,0);

public static Color SectFrameColorOff=new Color(64,64,64);
public static Color SectFrameColorOn=new Color(255,0,0);

public static Color QuitColor=new Color(255,175,175);
static public Color SpectrumBarBackground=new Color(192,192,192);



/** Colors used in the program*/
public static Color ElementFrameColor=new Color(255,255,0);
public static Color ElementFrameColorIn=new Color(255,255,0);


public static Color BUTTON_BACKGROUND=new Color(192,192,192);
public static Color InternalFrameBackground=new Color(192,192,192);


static public Color MENU_BACKGROUND=new Color(192,192,192);
public static Color BACKGROUND=new Color(230,230,230);
public static Color InflLineColor=new Color(255,200,0);
public static Color StateBarBackground=new Color(192,192,192);

static public Color ELEMENT_COLOR= new Color(0,153,153);


public static Color StateBarMessageColor=new Color(255,0,0);
public static Color StateBarCoordColor=new Color(0,0,0);
public static Color HINGE_COLOR=new Color(255,0,0);
public static Color SECTIONBUTTONCOLOR=new Color(50,50,50);

static public Color M_Background=new Color(150,0,0);
static public Color M_Write=new Color(255,255,255);
static public Color F_Background=new Color(0,130,0);
static public Color F_Write=new Color(255,255,255);
static public Color U_V_Background=new Color(0,0,255);
static public Color U_V_Write=new Color(255,255,255);
static public Color sigma_Background=new Color(190,190,190);
static public Color sigma_Write=new Color(0,0,0);
/**
 * Copies BACKGROUND's value at class load, which requires BACKGROUND to be declared above. A
 * simple-name reference to a static field declared further down would not compile here. Later
 * replacement of BACKGROUND does not reach this field.
 */
static public Color X_Y_Background=BACKGROUND;
/**
 * Copies grid_color's current reference; later replacement of grid_color by name does not update
 * this field.
 */
static public Color X_Y_Write=grid_color;
static public Color default_Background= new Color(30,30,30);
static public Color default_Write=new Color(255,255,255);

/**
 * Replaces factor and rescales each size field from the base written in this method, truncating
 * with (int). With factor 1.25, 210 becomes 262. A factor below 1 can reach zero: 2*0.4=0.8 gives
 * 0. The selection and structure strokes are rebuilt; other strokes, searchdistance and
 * Toolkitsize keep their values.
 */
static public void setDipendency(double factor){
	
  // The parameter shadows the static field, so the field has to be written through Init.factor.
  // Every later use of factor in this method reads the parameter.
  Init.factor=factor;

  Color temp;
	

   temp= Color.black;
  int zzzz1= temp.getRed();
  int zzzz2= temp.getGreen();
  int zzzz3= temp.getBlue();
  int zzzz4= temp.getAlpha();
  
   temp= Color.white;
  zzzz1= temp.getRed();
  zzzz2= temp.getGreen();
  zzzz3= temp.getBlue();
  zzzz4= temp.getAlpha();
  
   temp= Color.red;
  zzzz1= temp.getRed();
  zzzz2= temp.getGreen();
  zzzz3= temp.getBlue();
  zzzz4= temp.getAlpha();
  
   temp= Color.green;
  zzzz1= temp.getRed();
  zzzz2= temp.getGreen();
  zzzz3= temp.getBlue();
  zzzz4= temp.getAlpha();
  
  
   temp= Color.blue;
  zzzz1= temp.getRed();
  zzzz2= temp.getGreen();
  zzzz3= temp.getBlue();
  zzzz4= temp.getAlpha();
 	
	
	/*used to create concentrated loads*/
	CLoad_InternalFrame_width=(int)(210*factor);
	CLoad_InternalFrame_height=(int)(130*factor);
	xCLoad_InternalFrame=(int)(50*factor);
	yCLoad_InternalFrame=(int)(100*factor);
	
	sideSquareSelectionPoint=(int)(15*factor); //length of the square side used to select stuff
	assignment_icon_side=(int)(6*factor);
	
	DLoad_distance=(int)(5*factor);
	
	/*used to create support*/
	Support_InternalFrame_width=(int)(260*factor);
	Support_InternalFrame_height=(int)(140*factor);
	xSupport_InternalFrame=(int)(50*factor);
	ySupport_InternalFrame=(int)(100*factor);
	
	
	/*used for consistent display*/
	messagePanel_height=(int)(25*factor);
	// The base used here is 980 while the field initializer uses 960.
	messagePanel_width=(int)(980*factor);
	drawingArea_width=(int)(980*factor);
	drawingArea_height=(int)(630*factor);
	spectrum_width= (int)(30*factor);
	SelectionIcon_tickness=(int)(2*factor);
	// Must run after the thickness assignment because a BasicStroke keeps the width it was created
	// with; drawing code holding the old Stroke object keeps the old width.
	SelectionIcon_stroke=new BasicStroke(SelectionIcon_tickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	
	NodeSide=(int)(6*factor);
	LineThickness=(int)(3*factor); 
	// Follows the LineThickness assignment for the same reason; at factor 1.5, (int)4.5 gives a
	// stroke width of 4.
	structure_lines_stroke=new BasicStroke(LineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	
	
	/* general used */
	buttons_width= (int)(30*factor);
	buttons_height=(int)(30*factor);
	side_line=(int)(4*factor);
	
	/*support*/
	xsupportButtons_InternalFrame= (int)(10*factor);
	// Base 50 here, while the field initializer is 52.
	ysupportButtons_InternalFrame= (int)(50*factor);
	support_px_value=(int)(30*factor);
	SupportL=(int)(25*factor);
	CloadL=(int)(20*factor);
	
	/*concentrated loads*/
	xcLoadButtons_InternalFrame=(int)(10*factor);
	ycLoadButtons_InternalFrame=(int)(80*factor);
	
	DLoadHeight=(int)(30*factor);
	LoadArrowSide=(int)(6*factor);
	cLoadlinethickness=(int)(2*factor);
	
	/* Hinges */ 
	xhingeButtons_InternalFrame= (int)(10*factor);
	yhingeButtons_InternalFrame=(int)(80*factor);
	
	hingethickness=(int)(3*factor); 
	HingeCircle_D=(int)(8*factor); 
	
	/*Grid*/
	xGrid_InternalFrame=(int)(400*factor);
	yGrid_InternalFrame=(int)(50*factor);
	Grid_InternalFrame_width= (int)(280*factor);
	Grid_InternalFrame_height= (int)(60*factor);
	
	xScale_InternalFrame=(int)(400*factor);
	yScale_InternalFrame=(int)(50*factor);
	Scale_InternalFrame_width= (int)(200*factor);
	Scale_InternalFrame_height= (int)(130*factor);
	
	labelWidth=(int)(80*factor);
	labelHeight=(int)(20*factor);
	
	/*material*/
	xmaterialButtons_InternalFrame= (int)(10*factor);
	ymaterialButtons_InternalFrame= (int)(150*factor);
	
	Material_InternalFrane_width= (int)(200*factor);
	Material_InternalFrane_height=(int)(170*factor);
	xMaterial_InternalFrame=(int)(200*factor);
	yMaterial_InternalFrame=(int)(130*factor);
	
	materialbuttons_width= (int)(80*factor);
	materialbuttons_height=(int)(20*factor);
	
	/*prefrenceMaterial*/
	matSPWidth=(int)(360*factor);
	matSPHeight=(int)(160*factor);
	matSPborder=(int)(9*factor);
	// Base 72 here, while the field initializer is 75.
	matLabelW=(int)(72*factor);
	matLabelH=(int)(20*factor);
	matTextW=(int)(70*factor);
	matElementH=(int)(20*factor);
	matElementW=(int)(70*factor);
	matRadioButtonsW=(int)(30*factor);
	matRadioButtonsH=(int)(30*factor);
	SectionPictureButtonW=(int)(100*factor);
	SectionPictureButtonH=(int)(100*factor);
	StressPanelW=(int)(350*factor);
	StressPanelH=(int)(50*factor);
	SecPropTopLabelW=(int)(60*factor);
	SecPropTopLabelH=(int)(20*factor);
	
	InternalFrame_hindent=(int)(10*factor);
	InternalFrame_vindent=(int)(10*factor);
	
	// Output limits scale with the same factor: at 0.8, MaxDisplOut becomes 40 and the two 45
	// limits become 36.
	MaxDisplOut=(int)(50*factor);
	MaxMomentOut=(int)(45*factor);
	MaxForceOut=(int)(45*factor);

	
		NPixelMoment=(int)(15*factor);
		NPixelForce=(int)(80*factor);
	
	
}

/**
 * Created on the first updatePrefColor call and then reused, so that method never registers more
 * than one observer of its own.
 */
private static Init prefObserver;

/**
 * Sets the public static Color field of Init whose name equals var, matched case-sensitively, to
 * color through reflection. An unknown or non-public name prints NoSuchFieldException and changes
 * nothing. A field whose current value is not a Color, such as an int size, is left unchanged.
 */
public static void updatePrefColor(String var, Color color){
	
	
	// The first call builds an Init, which adds itself as a Preferences observer.
	if (prefObserver==null) prefObserver=new Init();
	// getClass on the instance yields Init itself; getField finds only public fields, so the
	// private prefObserver cannot be reached by name.
	Class init_class=prefObserver.getClass();
	
	
	
	try {
		Field fields= init_class.getField(var);
		
		// For a static field, Field.get and Field.set ignore the instance argument, so this object
		// and the obj1 passed to set below only fill that parameter.
		Object obj= new Object();
		Object obj1=fields.get(obj);
		
		// Compares the exact runtime class name, so only a value whose class is java.awt.Color
		// itself qualifies, not a subclass.
		if (obj1.getClass().getName().equals("java.awt.Color")){
			// Replaces the field's reference only; fields initialized from the old value, such as
			// materialSetButton_color or X_Y_Background, keep the old color.
			fields.set(obj1, color);
		}
		
	} catch (IllegalArgumentException e) {
		// Every failure is only printed to standard output and nothing is rethrown, so the caller
		// cannot tell whether the field changed.
		System.out.println("IllegalArgumentException");
	} catch (IllegalAccessException e) {
		System.out.println("IllegalAccessException");
	} catch (NoSuchFieldException e1) {
	System.out.println("NoSuchFieldException");
	}
	 

}


/**
 * Runs when an Observable notifies this observer, and ignores any source other than Preferences.
 * Color values are read from the Preferences singleton rather than from o or arg.
 */
public void update(Observable o, Object arg) {
	if (o instanceof Preferences){
		
		
		// With n as this bound, the fall-through leaves the field of case k holding the color of
		// iteration min(k, n-1). For n = 3, LOADLANCE_COLOR gets color 0, ELEMENT_COLOR gets color
		// 1, and NODE_COLOR through REACTIONRESULT_COLOR all get color 2. If n is 0, no color
		// changes, and iterations beyond 15 reach only the default branch.
		for (int i=0;i<ProgramStrings.getColorsPref().length/4;i++){
			// Resolves index i to a variable name and then to the color stored under that name.
			Color color=Preferences.getInstance().getColorProperty(Preferences.getInstance().getColorVariable(i));
			
			// cases fall through; later iterations overwrite the higher cases
			switch (i){
			case 0: LOADLANCE_COLOR=color;
					 LOADARROW_COLOR=color;
			case 1: ELEMENT_COLOR=color;
			case 2: NODE_COLOR=color; 
			case 3: SUPPORT_COLOR=color;
			case 4: MOMENT_COLOR= color;
			case 5: COMPRESSIONFORCE_COLOR= color;
			case 6: TENSIONFORCE_COLOR= color;
			case 7: SHEARINGFORCE_COLOR=color;
			case 8: BUCKLINGSHAPE_COLOR=color;
			case 9: INSTABILITYMECHANISM_COLOR=color;
			case 10: COLLAPSE_COLOR=color;
			case 11: ELASTICDISPLACEMENTS_COLOR= color;
			case 12: HINGE_COLOR=color;
			case 13: InflLineColor=color; 
			case 14: LOADLANCE_COLOR_2=color;
					 LOADARROW_COLOR_2=color;
			case 15: REACTIONRESULT_COLOR=color;
					 REACTIONRESULT_COLOR=color;
					 break;
			default: break;
			}
		}
		
		// Runs after the color loop on every Preferences notification; the comparison only skips
		// an assignment that would change nothing.
		if (Language!=Preferences.getInstance().language()) Language=  Preferences.getInstance().language();
	}
	
}
}
