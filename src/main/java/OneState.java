/*
 * Takes a serializable snapshot of the program state held in the static fields of Control, so the
 * whole state can be rebuilt later. The constructor fills the scalar fields, allocates four-slot
 * arrays and then calls update, which deep-copies each of four models. Nodes are copied first,
 * then elements built against the copied nodes, then the node-to-element links, loads, hinges,
 * supports and influence lines, each rewired to the copies by matching positions in Control's
 * original vectors. updateNoReferenceVars refreshes only the scalar settings and image data, and
 * updateEditor copies the editor documents, which update empties.
 */
import java.io.Serializable;
import java.util.Vector;

/**
	 * Klasa przechowuje wszystkie parametry programu niezbędne 
	 * do pełnej rekonstucji jego stanu
	 */
public class OneState implements Serializable{ 
    /**
    	 * numer wersji serializacji
    	 */
    static final long serialVersionUID=-5369542690759919626L;	
    /**
     * Marked transient, so it is not written when serialized and reads back as null; the update
     * methods read Control's static fields rather than this reference.
     */
    transient Control control;
    /**
    	 * wersja programu
    	 */
    public String Version="0.0.0";
    /**
    	 * Data ostatniej aktualizacji
    	 */
    public String Date="11.03.04";
    /**
    	 * number of models
    	 */
    public Integer numberOfModels; 
    /**
    	 * current (displayed) model in 0..3 range
    	 */
    public Integer numberOfModel; 
    /**
    	 * ratio of meters to symbolic screen unith
    	 */
    public Double metersProUnit;    
    /**
    	 * grid unit
    	 */
    public Integer gridUnit;
    /**
    	 * scaling factor
    	 */
    public Double factor;   
    /**
    	 * menu options mask 
    	 */
    public Integer MenuBits;
    /**
    	 * designer options mask
    	 */
    public Integer DesignBits;
    /**
    	 * solver output options mask
    	 */
    public Integer SolverOutputBits;
    /**
    	 * state options mask
    	 */
    public Integer StatesBits;
    /**
     * One vector per model slot, indexed 0..3; after update each slot holds copies, not Control's
     * own objects, except where noted in update.
     */
    public Vector [] models_nodes;
    public Vector [] models_elements;
    public Vector [] models_cloads;
    public Vector [] models_cloads_two;
    public Vector [] models_dloads;    
    public Vector [] models_dloads_two;
    public Vector [] models_supports;
    public Vector [] models_hinges;
    /**
     * One influence line per model; a slot stays null until update finds a line with an element in
     * Control.
     */
    public InflLine_object [] models_inflLines;    
    /**
     * Emptied by update and filled only by updateEditor.
     */
    public Vector documents;
    public State [] States;    
    
    /**
     * Private copy of Control's pixel array, set only when Control has pixels and painting is on;
     * otherwise it keeps its last value, null at first.
     */
    public int [] rgb;
    /** image width, height and position */
    public Integer wI, hI, xI, yI;
    /** flags which decide weather or not the image can be pained*/
    public Boolean paintImage;          

    /**
     * Copied from Control's same-named fields in the constructor, and again only when update or
     * updateNoReferenceVars sees an image to paint.
     */
    public Double ImageLtCxReal;
    public Double ImageLtCyReal;
    public Double ImageRbCxReal;
    public Double ImageRbCyReal;
    
    
    
    
    /**
     * The image fields set here are the only values kept when no image is painted, because update
     * skips them in that case.
     */
    public OneState(Control c)
	{	       		
        numberOfModels=new Integer(Control.numberOfModels); 	    
		numberOfModel=new Integer(Control.numberOfModel); 
		metersProUnit=new Double(Control.metersProUnit);
		gridUnit=new Integer(Control.gridUnit);
		factor=new Double(Control.factor);
		MenuBits=new Integer(Control.MenuBits);
		DesignBits=new Integer(Control.DesignBits);
		SolverOutputBits=new Integer(Control.SolverOutputBits);
		StatesBits=new Integer(Control.StatesBits);		        
        
		// Each array has exactly four slots to match the 0..3 loop in update; Control's arrays
		// must have at least four entries too or update fails.
		models_nodes=new Vector[4];
		models_elements=new Vector[4];
		models_cloads=new Vector[4];
		models_cloads_two=new Vector[4];
		models_dloads=new Vector[4];    
		models_dloads_two=new Vector[4];
		models_supports=new Vector[4];
		models_hinges=new Vector[4];
		models_inflLines=new InflLine_object[4];   
		
		documents=new Vector();
		States=new State[4];
		
    	wI=new Integer(Control.wI);
    	hI=new Integer(Control.hI);
    	xI=new Integer(Control.xI);
    	yI=new Integer(Control.yI);
    	paintImage=new Boolean(Control.paintImage);          
		
    	ImageLtCxReal=new Double(Control.ImageLtCxReal);
    	ImageLtCyReal=new Double(Control.ImageLtCyReal);
    	ImageRbCxReal=new Double(Control.ImageRbCxReal);
    	ImageRbCyReal=new Double(Control.ImageRbCyReal);
		
		this.control=c;
		
		// Must come after the allocations above, since update writes into these arrays by index.
		update(control);
	}
	
    
    
	/**aktualizuje i kopiuje dane z parametrów klasy Control*/
	void update (Control c)
	{	    
        
		numberOfModels=new Integer(Control.numberOfModels); 	    
		numberOfModel=new Integer(Control.numberOfModel); 
		metersProUnit=new Double(Control.metersProUnit);
		gridUnit=new Integer(Control.gridUnit);
		factor=new Double(Control.factor);
		MenuBits=new Integer(Control.MenuBits);
		DesignBits=new Integer(Control.DesignBits);
		SolverOutputBits=new Integer(Control.SolverOutputBits);
		StatesBits=new Integer(Control.StatesBits);		
        
    	// Every slot is copied, whatever numberOfModels says.
    	for (int i=0; i<4; i++)
    	{  
            // Vector.clone is shallow, so the new vector first holds Control's own nodes; the loop
            // below swaps each for its clone in the same position.
            models_nodes[i]=(Vector)Control.models_nodes[i].clone();
            for (int x=0;x<models_nodes[i].size();++x)
            {
                models_nodes[i].setElementAt(((Node)Control.models_nodes[i].elementAt(x)).clone(),x);
            }            
        
         
            models_elements[i]=(Vector)Control.models_elements[i].clone();       
            for(int x=0;x<models_elements[i].size();++x)
            {                                  
                // Each element clone is given the copied node vector, which is why nodes must be
                // copied before elements.
                models_elements[i].setElementAt(((Element)Control.models_elements[i].elementAt(x)).clone(models_nodes[i]),x);
            }

            // Rewires the copied nodes' connected-element lists: each original element is looked
            // up in Control's element vector and replaced by the copy at that index, so an element
            // at index 3 becomes entry 3 of models_elements[i]. An element not in that vector
            // gives index -1 and elementAt throws.
            for (int m=0;m<models_nodes[i].size();++m)
            { 
                Vector n=((Node)Control.models_nodes[i].elementAt(m)).GetConnectedElements();
                for(int x=0;x<n.size();++x)
                {    
                    Element e=(Element)n.elementAt(x);
                    int index=Control.models_elements[i].indexOf(e);
                    ((Node)models_nodes[i].elementAt(m)).GetConnectedElements().setElementAt((Element)models_elements[i].elementAt(index),x);
                }
            }        
        
            // Rebuilds the concentrated load list so its entries are the loads of the copied
            // elements: each original load's position in Control's list says where the copy's load
            // of the same position goes. If element 0 holds loads at list positions 2 and 0, the
            // copy's first and second loads land at 2 and 0. Loads on no element stay Control's
            // own objects.
            models_cloads[i]=(Vector)Control.models_cloads[i].clone();    	    
            for (int m=0; m<models_elements[i].size(); m++)
            {    
                Element e=(Element)Control.models_elements[i].elementAt(m);         
                for(int x=0;x<e.CLoads().size();++x)
                {   
                    CLoad_object link=(CLoad_object)e.CLoads().elementAt(x);
                    int index=Control.models_cloads[i].indexOf(link);                                
                    CLoad_object link1=(CLoad_object)((Element)models_elements[i].elementAt(m)).CLoads().elementAt(x); 
                    models_cloads[i].setElementAt(link1,index);
                }            
            }

            // Same scheme as above, for the second concentrated load list taken from CLoads2.
            models_cloads_two[i]=(Vector)Control.models_cloads_two[i].clone();    	    
            for (int m=0; m<models_elements[i].size(); m++)
            {   Element e=(Element)Control.models_elements[i].elementAt(m);    	    	
                for(int x=0; x<e.CLoads2().size(); x++)
                {                	
                    CLoad_object link=(CLoad_object)e.CLoads2().elementAt(x);
                    int index=Control.models_cloads_two[i].indexOf(link);
                    CLoad_object link1=(CLoad_object)((Element)models_elements[i].elementAt(m)).CLoads2().elementAt(x);
                    models_cloads_two[i].setElementAt(link1,index);
                }            
            }   
        
            // Each distributed load is cloned against the copied element found at its element's
            // index in Control's list, keeping the list order.
            models_dloads[i]=(Vector)Control.models_dloads[i].clone();    	    
            for (int m=0; m<models_dloads[i].size(); m++)
            {       
                //find element index in the standart vector for this dload
                DLoad_object dload=(DLoad_object)Control.models_dloads[i].elementAt(m);
                int index=Control.models_elements[i].indexOf(dload.get_element());
                //set this dload to the cloned element
                models_dloads[i].setElementAt(((DLoad_object)Control.models_dloads[i].elementAt(m)).clone((Element)models_elements[i].elementAt(index)),m);      
            }

            models_dloads_two[i]=(Vector)Control.models_dloads_two[i].clone();    	    
            for (int m=0; m<models_dloads_two[i].size(); m++)
            {       
                //find element index in the standart vector for this dload
                DLoad_object dload=(DLoad_object)Control.models_dloads_two[i].elementAt(m);
                int index=Control.models_elements[i].indexOf(dload.get_element());
                //set this dload to the cloned element
                models_dloads_two[i].setElementAt(((DLoad_object)Control.models_dloads_two[i].elementAt(m)).clone((Element)models_elements[i].elementAt(index)),m);      
            }             
        
        
            // Hinges are rebuilt like the distributed loads, by element index.
            models_hinges[i]=(Vector)Control.models_hinges[i].clone();
            for (int m=0; m<models_hinges[i].size(); m++)
            {       
                //find element index in the standart vector for this hinge
                Hinge_object hinge=(Hinge_object)Control.models_hinges[i].elementAt(m);
                int index=Control.models_elements[i].indexOf(hinge.get_element());
                //set this hinge to the cloned element
                models_hinges[i].setElementAt(((Hinge_object)Control.models_hinges[i].elementAt(m)).clone((Element)models_elements[i].elementAt(index)),m);      	
            }

            models_supports[i]=(Vector)Control.models_supports[i].clone();
            for (int m=0; m<models_supports[i].size(); m++)
            {       
                //find node index in the standart vector for this support
                Support_object support=(Support_object)Control.models_supports[i].elementAt(m);
                // Supports are matched by node index instead, so each clone points at the copied
                // node.
                int index=Control.models_nodes[i].indexOf(support.get_associated_node());
                //set this support to the cloned node
                models_supports[i].setElementAt(((Support_object)Control.models_supports[i].elementAt(m)).clone((Node)models_nodes[i].elementAt(index)),m);      	
            }            
        
        
            // When there is no line, or it has no element, the slot keeps whatever it held before.
            if (Control.models_inflLines[i]!=null)
            {
                if ((Control.models_inflLines[i].get_element()!=null))
                {
                    int index=Control.models_elements[i].indexOf(Control.models_inflLines[i].get_element());
                    models_inflLines[i]=(InflLine_object)Control.models_inflLines[i].clone((Element)models_elements[i].elementAt(index));
                }  
            }
		
            // A null entry in Control.States would throw here.
            States[i]=(State)Control.States[i].clone();
        }   
    	
    	// Emptied on every update, with room for five and growth by five; updateEditor is the only
    	// method here that fills it.
    	documents=new Vector(5,5);
    	    	
    	// Both tests must pass for the pixels and image geometry to be copied; otherwise they keep
    	// earlier values, and paintImage is not refreshed either.
    	if (Control.rgb!=null)
        if (Control.paintImage==true)
        {
        	rgb=new int[Control.rgb.length];
       		// Copied element by element so later changes to Control's array do not reach this
       		// state.
       		for (int i=0; i<rgb.length; i++) rgb[i]=Control.rgb[i];
       		
        	wI=new Integer(Control.wI);
        	hI=new Integer(Control.hI);
        	xI=new Integer(Control.xI);
        	yI=new Integer(Control.yI);
        	paintImage=new Boolean(Control.paintImage);  
        	
        	ImageLtCxReal=new Double(Control.ImageLtCxReal);
        	ImageLtCyReal=new Double(Control.ImageLtCyReal);
        	ImageRbCxReal=new Double(Control.ImageRbCxReal);
        	ImageRbCyReal=new Double(Control.ImageRbCyReal);
        }         
	}	
	   
	/**
	 * copies the parameters of the current state that hold no references to model objects
	 * (no nodes, elements, loads, supports, hinges and so on).
	 */
	public void updateNoReferenceVars (Control c)
	{
    	// Same scalar copy as in update, without touching model objects; StatesBits and paintImage
    	// are set at the end instead.
    	numberOfModels=new Integer(Control.numberOfModels); 	    
		numberOfModel=new Integer(Control.numberOfModel); 
		metersProUnit=new Double(Control.metersProUnit);
		gridUnit=new Integer(Control.gridUnit);
		factor=new Double(Control.factor);
		MenuBits=new Integer(Control.MenuBits);
		DesignBits=new Integer(Control.DesignBits);
		SolverOutputBits=new Integer(Control.SolverOutputBits);    	
    	
    	// Same guard as in update: pixels and geometry are copied only when an image exists and
    	// painting is on.
    	if (Control.rgb!=null)
        if (Control.paintImage==true)
        {
        	rgb=new int[Control.rgb.length];
       		for (int i=0; i<rgb.length; i++) rgb[i]=Control.rgb[i];
       		
        	wI=new Integer(Control.wI);
        	hI=new Integer(Control.hI);
        	xI=new Integer(Control.xI);
        	yI=new Integer(Control.yI);
        	
        	ImageLtCxReal=new Double(Control.ImageLtCxReal);
        	ImageLtCyReal=new Double(Control.ImageLtCyReal);
        	ImageRbCxReal=new Double(Control.ImageRbCxReal);
        	ImageRbCyReal=new Double(Control.ImageRbCyReal);
        }         
		StatesBits=new Integer(Control.StatesBits);
		// Unlike update, paintImage is always refreshed here, even when no image was copied.
		paintImage=new Boolean(Control.paintImage);  	
	}
	
	/**
	 * copies the editor documents
	 */
	public void updateEditor (Control c)
	{
    	// Vector.clone is shallow: the vector is new but the document entries are shared with
    	// Control.
    	documents=(Vector)Control.documents.clone();
	}
}
