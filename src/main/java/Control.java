/*
 * Holds the program's shared settings and four fixed model slots. Each slot is a set of static
 * Vectors for elements, divided elements, nodes, two concentrated and two distributed load lists,
 * hinges and supports, plus a State, stored values and an influence line. The constructor
 * allocates every slot and resets the static settings. CloneModel deep-copies the slot at
 * numberOfModels into the next slot and re-points the copy's cross references to the copied nodes
 * and elements. initialize empties slots 1 to numberOfModels and resets the counters, and
 * setBufferedImage rebuilds the background image from rgb, wI and hI.
 */
import java.awt.image.BufferedImage;
import java.util.Vector;

public class Control
{
public static  boolean movie;

public static int panelWidth;

public static int panelHeight;

public static int numberOfModels;

public static int numberOfModel;

public static int activecase = 0;

public static State[] States = new State[4];

public Vector elements = new Vector(),dividedElements = new Vector(),nodes = new Vector();

/**
 * Indexed by model slot 0 to 3. CloneModel writes slot numberOfModels + 1, so after cloning, slots
 * 0 through numberOfModels are filled.
 */
public static Vector[] models_elements = new Vector[4];

public static Vector[] models_nodes = new Vector[4];

public static Vector[] models_dividedElements = new Vector[4];

/**
 * After CloneModel, entries that belong to an element's CLoads list are replaced by the copied
 * element's load, so the new slot and its elements share those objects.
 */
public static Vector[] models_cloads = new Vector[4];

public static Vector[] models_cloads_two = new Vector[4];

public static Vector[] models_dloads = new Vector[4];

public static Vector[] models_dloads_two = new Vector[4];

public static Vector[] models_hinges = new Vector[4];

public static Vector[] models_supports = new Vector[4];

public static InflLine_object [] models_inflLines = new InflLine_object[4];

public static Vector documents = new Vector(5,5);

public static transient Vector [] StoredValues = new Vector[4];

/**
 * The initializer reads default_state while it is still null, so state starts as null and the
 * constructor sets both fields again.
 */
public String default_state,state = default_state;

public String default_manager;

public static boolean FireEvent;

public String which_manager;

public int side_for_finding_node,side_for_finding_line;

public static String default_message, message;

public static String stateNr;

public static boolean states;

public static String coordinates;

public static boolean prefMode;

public static double metersProUnit; 

public static double factor; 

public static int gridUnit;

public static boolean Saved;

public static BufferedImage image;

public static int wI = 0;

public static int hI = 0;

public static int xI = 0;

public static int yI = 0;

/**
 * Pixels are stored row by row with a stride of wI, so the array needs at least wI * hI entries.
 */
public static int[] rgb;

public static double ImageLtCxReal;

public static double ImageLtCyReal;

public static double ImageRbCxReal;

public static double ImageRbCyReal;

public static boolean paintImage;

public static double screenRatio;

public static boolean selectArea = false;

public static boolean fixValue = true;

/**
 * Allocates fresh Vectors, a State and a stored-value list for all four slots, then resets the
 * shared settings. Because these fields are static, building another Control wipes them for all
 * code that reads them.
 */
public Control()
{
 
 for(int i = 0;i < 4;i++)
 {
  models_elements[i] = new Vector(5,5);
  models_dividedElements[i] = new Vector(5,5);
  models_nodes[i] = new Vector(5,5);

  models_cloads[i] = new Vector(5,5);
  models_cloads_two[i] = new Vector(5,5);
  
  models_dloads[i] = new Vector(5,5);
  models_dloads_two[i] = new Vector(5,5);

  models_hinges[i] = new Vector(5,5);

  models_supports[i] = new Vector(5,5);
  
  States[i] = new State();
  
  StoredValues[i] = new Vector(5,5);
 }
 
 panelWidth = 0;

 panelHeight = 0;
   
 numberOfModels = 0;

 numberOfModel = 0;

 activecase = 0;

 default_state = "no_state";

 state = default_state;

 default_manager = "no_manager";

 FireEvent = true;

 which_manager = default_manager;

 side_for_finding_node = 10;

 side_for_finding_line = 4;
 
 default_message = ProgramStrings.getMessage(47);
 
 message = default_message;
 
 stateNr = ProgramStrings.getLabel1(5);
 
 states = false;
 
 coordinates="  ";
 
 prefMode = false;
 
 metersProUnit = 1; 
 
 factor = Init.factor; 
 
 // Halves 14 * factor, cuts the result to int and doubles it, which always gives an even size.
 // Factor 1 gives 14; factor 1.5 gives 21 / 2 = 10.5, cut to 10, so 20.
 gridUnit = 2 * ((int)((14 * factor)/2));
 
 Saved = false;
 
 wI = 0;
 
 hI = 0; 
  
 xI = 0;
 
 yI = 0;
 
 ImageLtCxReal = 0;

 ImageLtCyReal = 0;

 ImageRbCxReal = 0;

 ImageRbCyReal = 0;
 
 paintImage = false;
 
 screenRatio = 1;

}


public static void setScaleParameters(Scale scale)
{
 
 metersProUnit = scale.metersProUnit();
 gridUnit = scale.gridUnit();
 
}

/**
 * Resets only the counters and leaves the Vectors' contents in place, which is why initialize
 * clears them first.
 */
public void start_models_vectors()
{  
 numberOfModels = 0;

 numberOfModel = 0;
}


/**
 * Clears slots 1 up to numberOfModels and keeps slot 0. The loop must run before
 * start_models_vectors, which zeroes the count the loop bound reads.
 */
public void initialize()
{

// CloneModel stops raising numberOfModels at 3, so i never passes the last slot. States,
// StoredValues and models_inflLines are left as they are.
for(int i = 1;i <= numberOfModels;i++)
 {
  models_elements[i].removeAllElements();

  models_dividedElements[i].removeAllElements();

  models_nodes[i].removeAllElements();

  models_cloads[i].removeAllElements();
  
  models_cloads_two[i].removeAllElements();
  
  models_dloads[i].removeAllElements();
  
  models_dloads_two[i].removeAllElements();

  models_hinges[i].removeAllElements();

  models_supports[i].removeAllElements();

 }
 
 start_models_vectors();

}

/**
 * Does nothing unless paintImage is set. BufferedImage rejects a width or height of 0 or less, so
 * wI and hI must be positive by then.
 */
public static void setBufferedImage()
{

 if(paintImage)
 {
  image = new BufferedImage(wI,hI,BufferedImage.TYPE_INT_RGB); 
  image.setRGB(0,0,wI,hI,rgb,0,wI);
 }

}


/**
 * Each entry is a single bit, and MenuBits 255 is the sum of all eight, so every flag is set.
 */
public static int[] Menuflags = {1,2,4,8,16,32,64,128};

public static int MenuBits = 255 ;// all

public static int[] Statesflags = {1,2};

public static int StatesBits = 3;

public static int[] Designflags = {1,2,4,8,16,32,64,128,256,512,1024,2048,4096};

public static int DesignBits = 8191;

public static int[] SolverOutputflags = {1,2,4,8,16,32,64,128,256,512,2048,1024,4096,8192,16384,32768,65536,131072,262144,524288,1048576};

/**
 * 2097151 is 2^21 - 1, which covers the 21 bits in SolverOutputflags.
 */
public static int SolverOutputBits = 2097151;

/**
 * Copies only when the count is 0, 1 or 2, so at most three copies exist and a call at 3 does
 * nothing. Vector.clone is shallow, so each section first clones the list and then swaps entries
 * for copies tied to the new nodes or elements.
 */
public static void CloneModel()
{

 int act = numberOfModels; 
 
 // Example: with numberOfModels 1, slot 1 is copied into slot 2 and the count becomes 2.
 if(act >= 0 && act < 3)
 {

// copy the active model into the next slot
 
 States[act + 1] = (State)States[act].clone();
 
// clone each node
    
 models_nodes[act + 1] = (Vector)models_nodes[act].clone();

 for(int i = 0;i < models_nodes[act].size();i++)
 {
   // Node i of the copy replaces the shared reference at the same index, and the following loops
   // rely on that position match.
   models_nodes[act + 1].setElementAt(((Node)models_nodes[act].elementAt(i)).clone(),i);
 }
 
//------------------------------------------------------------------------------------------------------------  
// clone each element

 models_elements[act + 1] = (Vector)models_elements[act].clone();

 for(int i = 0;i < models_elements[act].size();i++)
 {
  Element el = (Element)((Element)models_elements[act].elementAt(i)).clone();
  
  models_elements[act + 1].setElementAt(el,i);
 
 }
 
 
// point the connected elements of each cloned node to the cloned elements

 for(int i = 0;i < models_nodes[act].size();i++)
 {
   // Each connected element is found by its position in the source list, and the copy at that
   // position goes to index j of the copied node's list.
   Vector el = ((Node)models_nodes[act].elementAt(i)).GetConnectedElements();  // all elements for particular node i
   
   for(int j = 0;j < el.size() ;j++)
   {
    Element elel = (Element)el.elementAt(j);
    
    int index = models_elements[act].indexOf(elel);
    
    ((Node)models_nodes[act + 1].elementAt(i)).GetConnectedElements().setElementAt((Element)models_elements[act + 1].elementAt(index) ,j);
   }
   
 } 
 
//------------------------------------------------------------------------------------------------------------
// replace the copied cloads by the cloads of the cloned elements

 models_cloads[act + 1] = (Vector)models_cloads[act].clone();
 
 // Assumes copied element i holds its CLoads in the same order as the original. Example: if
 // original element 2's first load sits at position 5 of models_cloads, copied element 2's first
 // load is put at position 5 of the new list; the next loop does the same for CLoads2.
 for(int i = 0;i < models_elements[act].size() ;i++)
 {
  Element el = (Element)models_elements[act].elementAt(i); // old model untouched
  
  for(int j = 0;j < el.CLoads().size() ;j++)
  {
   CLoad_object cl = (CLoad_object)el.CLoads().elementAt(j);

   int ind = models_cloads[act].indexOf(cl);

   CLoad_object _cl = (CLoad_object)((Element)models_elements[act + 1].elementAt(i)).CLoads().elementAt(j);
   
   models_cloads[act + 1].setElementAt(_cl,ind);

  } 
 }  
 
//------------------------------------------------------------------------------------------------------------

 models_cloads_two[act + 1] = (Vector)models_cloads_two[act].clone();
 
 for(int i = 0;i < models_elements[act].size() ;i++)
 {
  Element el = (Element)models_elements[act].elementAt(i); // old model untouched
  
  for(int j = 0;j < el.CLoads2().size() ;j++)
  {
   CLoad_object cl = (CLoad_object)el.CLoads2().elementAt(j);
   
   int ind = models_cloads_two[act].indexOf(cl);
   
   CLoad_object _cl = (CLoad_object)((Element)models_elements[act + 1].elementAt(i)).CLoads2().elementAt(j);
   
   models_cloads_two[act + 1].setElementAt(_cl,ind);

  } 
 }  

//------------------------------------------------------------------------------------------------------------
 models_dloads[act + 1] = (Vector)models_dloads[act].clone();
 
 for(int i = 0;i < models_dloads[act].size();i++)
 {
  // Finds the element the load sits on, and clone(Element) then binds the copy to the element copy
  // at that index. Hinges follow the same pattern below.
  int place = models_elements[act].indexOf(((DLoad_object)models_dloads[act].elementAt(i)).get_element());

  models_dloads[act + 1].setElementAt(((DLoad_object)models_dloads[act].elementAt(i)).clone((Element)models_elements[act + 1].elementAt(place)),i);
 } 
 
//------------------------------------------------------------------------------------------------------------

 models_dloads_two[act + 1] = (Vector)models_dloads_two[act].clone();
 
 for(int i = 0;i < models_dloads_two[act].size();i++)
 {
  int place = models_elements[act].indexOf(((DLoad_object)models_dloads_two[act].elementAt(i)).get_element());
  
  models_dloads_two[act + 1].setElementAt(((DLoad_object)models_dloads_two[act].elementAt(i)).clone((Element)models_elements[act + 1].elementAt(place)),i);
  
 } 

//------------------------------------------------------------------------------------------------------------

 models_hinges[act + 1] = (Vector)models_hinges[act].clone();
 
 for(int i = 0;i < models_hinges[act].size() ;i++)
 {
  int place = models_elements[act].indexOf(((Hinge_object)models_hinges[act].elementAt(i)).get_element());
  
  models_hinges[act + 1].setElementAt(((Hinge_object)models_hinges[act].elementAt(i)).clone((Element)models_elements[act + 1].elementAt(place)),i);
  
 } 
 
//------------------------------------------------------------------------------------------------------------

 models_supports[act + 1] = (Vector)models_supports[act].clone();
 
 for(int i = 0;i < models_supports[act].size() ;i++)
 {
  // Supports are located through their node rather than an element, and are rebound to the node
  // copy at that index.
  int place = models_nodes[act].indexOf(((Support_object)models_supports[act].elementAt(i)).get_associated_node());
  
  models_supports[act + 1].setElementAt(((Support_object)models_supports[act].elementAt(i)).clone((Node)models_nodes[act + 1].elementAt(place)),i);

 } 
 
//------------------------------------------------------------------------------------------------------------

 if(models_inflLines[act] != null)
 {
  if(models_inflLines[act].get_element() != null)
  {
   // If the element is not in the list, ind is -1 and slot act + 1 keeps whatever influence line
   // it held before.
   int ind = models_elements[act].indexOf(models_inflLines[act].get_element());

   if(ind >= 0)
   {
    models_inflLines[act + 1] = (InflLine_object)models_inflLines[act].clone((Element)models_elements[act + 1].elementAt(ind));
   }
  }
 }
 // Raised last, so the new slot becomes numberOfModels and the next call copies it.
 numberOfModels++;
 }
}

}
