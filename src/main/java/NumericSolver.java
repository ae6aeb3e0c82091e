/*
 * Solves the frame model that Control.numberOfModel selects. It uses that model's node list,
 * element list and State. ElasticSolution decides whether a preliminary linear pass is needed, and
 * ElasticSolution2 assembles, factorises and solves the shared FE_Solver system for loads,
 * buckling or eigenmodes. PlasticSolution builds and solves a linear programme in LP_Maximize to
 * get the collapse factor. Each successful path writes the results back into every Node and
 * Element, derives drawing scales from the maxima, and clears the State change flags; FE_Solver.X
 * is the shared work vector throughout.
 */
import java.util.Enumeration;
import java.util.Vector;

public class NumericSolver {

/** The model whose system FE_Solver holds: FE_Solver keeps one factorised system for all models. */
private static State systemOf;

/** Main routine for elastic FEM solution.                              */
public static void ElasticSolution () {
  int savedAnalysisType;
  boolean savedShowResults;
  State state;
  Control.Saved = false;
  Vector nodes = Control.models_nodes [Control.numberOfModel];
  Vector elements = Control.models_elements [Control.numberOfModel];
  state = Control.States [Control.numberOfModel];
  // Three degrees of freedom per node, so 10 nodes give 30 equations; this is set before the early
  // returns.
  state.NEqs = 3 * nodes.size ();
  if (state.AnalysisType == 0) return;
  if (elements.size () == 0) return;
  // Because && binds tighter than ||, this reads (type 1 with a changed system) or type 4.
  if (state.AnalysisType == 1 && state.SystemChange || state.AnalysisType == 4)
    state.NinitFactor = 1.;
  // The previous collapse factor is kept only when nothing but the analysis type changed, the new
  // type is 1 and a factor exists; in any other case it is zeroed.
  if (
	    state.StiffnessChange   || 
		  state.LoadChange        || 
		  state.AnalysisType != 1      || 
		  !state.AnalysisTypeChange || 
		  state.ColapseFactor == 0.
		)
    state.UseAsElasticFactor = false;
  if (!state.UseAsElasticFactor) state.ColapseFactor = 0.;
  // Any run other than an unchanged type 5 drops the second eigenmode set and forces a new
  // subspace iteration.
  if (state.AnalysisType != 5 || state.SystemChange || state.StiffnessChange) {
	state.Eigenmodes_2nd = false;
	FE_Solver.RepeatSubspaceIteration = true;
  }
  FE_Solver.RepeatSubspaceIteration = (FE_Solver.RepeatSubspaceIteration || state.SystemChange ||
									   state.StiffnessChange || state.AnalysisTypeChange);
  // Types 3 and 4, and a type 5 second-eigenmode run after a system or load change, first get a
  // silent type 1 pass. The analysis type and ShowResults are then restored, and a second pass
  // with SystemChange forced rebuilds the system for the real type.
  if     (state.AnalysisType == 3 || state.AnalysisType == 4 ||
		    (state.Eigenmodes_2nd && (state.SystemChange || state.LoadChange))
		 ) {
    FE_Solver.RepeatSubspaceIteration = true;
	savedAnalysisType = state.AnalysisType;
	savedShowResults = state.ShowResults;
	state.AnalysisType = 1;
	state.ShowResults = false;
	state.SystemChange = true;
	ElasticSolution2 (nodes, elements, state);
	state.AnalysisType = savedAnalysisType;
	state.ShowResults = savedShowResults;
    // Stops after a failed or unstable first pass, leaving its error in state.
    if (state.Error || state.Instability) return;
    state.SystemChange = true;
    ElasticSolution2 (nodes, elements, state);
    return;
  }
  ElasticSolution2 (nodes, elements, state);
}


/**
 * Clears old results, rebuilds only what the change flags require, solves by state.AnalysisType
 * and stores results; an early error return leaves the flags set, so the next call repeats the
 * work.
 */
public static void ElasticSolution2 (Vector nodes, Vector elements, State state) {
  Enumeration e;
  Element.InitializeResultComputations ();
  e = elements.elements ();
  while (e.hasMoreElements ())
    ((Element) e.nextElement ()).ClearElementResults ();
  e = nodes.elements ();
  while (e.hasMoreElements ())
    ((Node) e.nextElement ()).ClearNodeResults ();
  // Errors are reset first so a stale error from a previous run cannot abort this one.
  FE_Solver.Error = false;
  FE_Solver.ErrorString = "No error";
  state.Error = false;
  state.ErrorString = "No error";
  // After another model was solved, this model's own system is assembled and factorised again.
  if (state != systemOf) {
    state.SystemChange = true;
    FE_Solver.RepeatSubspaceIteration = true;
    systemOf = state;
  }
  // A new system or analysis type re-sizes FE_Solver, with extra constraint equations for types
  // above 3; element connectivity must be defined before any assembly.
  if (state.SystemChange || state.AnalysisTypeChange) {
	FE_Solver.Initialize (
                          nodes.size (), // Number of nodes
                          3,       // Number of degrees of freedom per node
                          state.AnalysisType > 3      // true if additional constraint equations in system.
                         );
    e = elements.elements ();
    while (e.hasMoreElements ())
      ((Element) e.nextElement ()).DefineElementConnectivity ();
  }
  if (state.SystemChange || state.StiffnessChange || state.AnalysisTypeChange) {
	// With only the stiffness changed, the existing structure is reset and reused; otherwise
	// Initialize has just created it.
	if (!state.SystemChange && !state.AnalysisTypeChange) FE_Solver.Reset ();
	state.EAL_Max = state.EIL_Max = 0.;
    e = elements.elements ();
	while (e.hasMoreElements ())
      ((Element) e.nextElement ()).Assemble_K ();
    e = nodes.elements ();
	while (e.hasMoreElements ())
      ((Node) e.nextElement ()).AssembleSupport ();
    // Geometric stiffness is added only for types 3 and 4 and second-eigenmode type 5 runs; the
    // mass matrix is added only for type 5.
    if (
	  state.AnalysisType == 3 ||
	  state.AnalysisType == 4 ||
	  (state.AnalysisType == 5 && state.Eigenmodes_2nd)
	)
      {e = elements.elements ();
	   while (e.hasMoreElements ())
         ((Element) e.nextElement ()).Assemble_KG ();
      }
	if (state.AnalysisType == 5) {
      e = elements.elements ();
	  while (e.hasMoreElements ())
        ((Element) e.nextElement ()).Assemble_M ();
    }
	if (FE_Solver.Error) {
      state.Error = FE_Solver.Error;
      state.ErrorString = FE_Solver.ErrorString;
	  return;
	}
	// A failed factorisation always aborts. If Factorize succeeds but sets Error, only type 1
	// continues, keeping the error as state.Instability and clearing it in FE_Solver.
	if (!FE_Solver.Factorize () || (FE_Solver.Error && state.AnalysisType != 1)) {
	  state.Error = FE_Solver.Error;
      state.ErrorString = FE_Solver.ErrorString;
	  return;
	}
	state.Instability = FE_Solver.Error;
	FE_Solver.Error = false;
  }
  if (state.AnalysisType < 4) {
	// Zeroes X[0] to X[2*NEqs-1], e.g. 60 entries for 10 nodes, before loads are added in.
	for (int i_ = (2 * (state.NEqs)) + 1 - 1; i_ > 0; i_--) FE_Solver.X[ (i_) - 1 ] = 0;
	// I_Line 0 assembles all element and node loads, while I_Line above 0 assembles only element
	// I_Elem; an unstable system gets no loads.
	if (!state.Instability && state.I_Line == 0) {
      e = elements.elements ();
	  while (e.hasMoreElements ())
        ((Element) e.nextElement ()).Assemble_Element_Loads (FE_Solver.X);
	  e = nodes.elements ();
	  while (e.hasMoreElements ())
        ((Node) e.nextElement ()).AssembleNodeLoadsAndDisplacements (FE_Solver.X);
	}
    if (!state.Instability && state.I_Line > 0)
      ((Element) elements.elementAt (state.I_Elem)).Assemble_Element_Loads (FE_Solver.X);
	if (!FE_Solver.Solve (2)) {
      state.Error = FE_Solver.Error;
      state.ErrorString = FE_Solver.ErrorString;
      state.ShowResults = true;
	  return;
	}
    // A displayed type 3 result enables the second eigenmode set for later type 5 runs.
    if (state.AnalysisType == 3 && state.ShowResults) state.Eigenmodes_2nd = true;
  } 
  
  // Type 4 also computes an eigenmode; if that fails, StabilityFactor is zeroed.
  if (state.AnalysisType == 4) {
	if (!FE_Solver.Eigenmode ()) {
	  state.StabilityFactor = 0.;
      state.Error = FE_Solver.Error;
      state.ErrorString = FE_Solver.ErrorString;
      state.ShowResults = true;
	  return;
	}
  }
  
  // rho() is read for every analysis type that gets this far.
  state.StabilityFactor = FE_Solver.rho ();
  if (state.AnalysisType == 5) {
	if (!FE_Solver.Eigenmodes ()) {
      state.Error = FE_Solver.Error;
      state.ErrorString = FE_Solver.ErrorString;
	  return;
	}
  }
  // Displacements must be stored before reactions and element results are derived.
  e = nodes.elements ();
  while (e.hasMoreElements ())
    ((Node) e.nextElement ()).StoreDisplacements ();
  e = nodes.elements ();
  while (e.hasMoreElements ()) ((Node) e.nextElement ()).ComputeReactionObject ();
  e = elements.elements ();
  while (e.hasMoreElements ()) ((Element) e.nextElement ()).Results ();
  // Flags are cleared only on success, so any earlier return makes the next call redo the work.
  state.AnalysisTypeChange = false;
  state.LoadChange = false;
  state.StiffnessChange = false;
  state.SystemChange = false;
  // In compare mode the saved displacement scale is restored, so both results share one scale; a
  // zero saved scale gets a new one, e.g. MaxD 0.02 with NPixelD 40 gives 2000. Moment and force
  // scales are kept when UseAsElasticFactor is set.
  if (state.Compare) state.ScaleD = state.ScaleD_OLD;
  if ((!state.Compare || state.ScaleD == 0.) && !state.UseAsElasticFactor) {
	state.ScaleM = (state.MaxM <= 0.0001) ? 0. : (state.NPixelM) / state.MaxM ;
	state.ScaleF = (state.MaxF <= 0.0001) ? 0. : (state.NPixelF) / state.MaxF ;
  }
  if (!state.Compare || state.ScaleD == 0.) state.ScaleD = (state.MaxD <= 1e-08) ? 0. : (state.NPixelD) / state.MaxD ;
  // Line-load, type 4 or higher and unstable results always get their own displacement scale and
  // never overwrite ScaleD_OLD.
  if ((state.I_Line > 0) || (state.AnalysisType > 3) ||
                            (state.Instability)
												  ) {
	state.ScaleD = (state.MaxD <= 1e-08) ? 0. : (state.NPixelD)/state.MaxD ;
  }
  else state.ScaleD_OLD = state.ScaleD;
  MyFormat.TypeFormat (state.MaxM, state.MaxM, 0);
  MyFormat.TypeFormat (state.MaxF, state.MaxF, 1);
  MyFormat.TypeFormat (state.MaxD, state.MaxD *1000., 2); // de m a mm
  return;
}

/** Main routine for plastic analysis.                                  */
public static void PlasticSolution () {State state;
  int hingeState, ineqIndex, nIneqs, col;   
  double fx, fy, fz;                           
  Control.Saved = false;
  Vector nodes = Control.models_nodes [Control.numberOfModel]; 
  Vector elements = Control.models_elements [Control.numberOfModel]; 
  state = Control.States [Control.numberOfModel];           
  state.Error = false;
  state.UseAsElasticFactor = false;
  // SystemChange stays true after this run, so the next elastic run reassembles FE_Solver.
  state.SystemChange = true;                            
  state.Eigenmodes_2nd = false;
  // Only analysis type 6 is solved here.
  if (state.AnalysisType != 6 || elements.size () == 0) return;  
  Element.InitializeResultComputations ();
  Enumeration e;
  e = elements.elements ();  
  while (e.hasMoreElements ())
      ((Element) e.nextElement ()).ClearElementResults ();
  e = nodes.elements ();
  while (e.hasMoreElements ())
    ((Node) e.nextElement ()).ClearNodeResults ();
  int nNodes = nodes.size ();
  int nElems = elements.size ();
  // One column per nodal degree of freedom, plus the columns each element reports from the running
  // count; three rows per element plus one. For example, 4 nodes and 3 elements start at 12
  // columns and 10 rows.
  int nCols = 3 * nNodes;
  int nRows = 3 * nElems + 1;
  state.NEqs = 3 * nodes.size ();
  e = elements.elements ();
  while (e.hasMoreElements ())
    nCols = nCols + ((Element) e.nextElement ()).IndexOfInequalities (nCols);
  state.Instability = false;
  LP_Maximize.Initialize (nCols, nRows);
  // Column nRows receives 1 at index 0 and the assembled nodal loads at indices 1 to 3*nNodes.
  LP_Maximize.A_ij (0, nRows, 1.);
  for (int i_ = state.NEqs; i_ > 0; i_--) FE_Solver.X [ (i_) - 1 ] = 0;
  e = elements.elements ();
  while (e.hasMoreElements ())
    ((Element) e.nextElement ()).Assemble_Element_Loads (FE_Solver.X);
  e = nodes.elements ();
  while (e.hasMoreElements ())
    ((Node) e.nextElement ()).AssembleNodeLoadsAndDisplacements (FE_Solver.X);
	for (int i_ = 1; i_ <= 3 * nNodes; i_++) LP_Maximize.A_ij (i_, nRows, FE_Solver.X [ (i_) - 1 ]);
  if (LP_Maximize.Error != 0) {
	state.Error = true;
	state.ErrorString = LP_Maximize.Error_String ();
	return;
  }
  int index = 0;
  e = elements.elements ();
  // Each element gets its zero-based position in the list.
  while (e.hasMoreElements ())
    ((Element) e.nextElement ()).LP_Assemble (index++, nElems, nNodes);
  e = nodes.elements ();
  while (e.hasMoreElements ())
    ((Node) e.nextElement ()).LP_SetSupport ();
  e = nodes.elements ();
  while (e.hasMoreElements ())
    ((Node) e.nextElement ()).LP_RotateSupport ();
  // A positive code aborts and sets ColapseFactor to a huge value; a negative code marks
  // instability with factor 0; otherwise the objective Z is the collapse factor.
  int retCode = LP_Maximize.Solve ();
  if (retCode > 0) {
	state.Error = true;
	state.ErrorString = LP_Maximize.Error_String ();
	state.ColapseFactor = 9.999999E99;
	return;
  }
  state.Instability = retCode < 0;
  LP_Maximize.Error = 0;
  LP_Maximize.ErrorString = "No error";
  state.ColapseFactor = !state.Instability ? LP_Maximize.Z () : 0.;
/**************************************************************************/
/***                                                                    ***/
/***     Real solution: DISPLACEMENTS, BOUNDARY FORCES                  ***/
/***     Compute and store DISPLACEMENTS at each node from "free"       ***/
/***     displacements and DUAL variables                               ***/
/***                                                                    ***/
/**************************************************************************/
  LP_Maximize.X_Dual (FE_Solver.X);
  // Shifts the dual values down one place and negates them, so index 0 holds the first nodal
  // displacement.
  for (int i_ = 0; i_ < 3 * nNodes; i_++) FE_Solver.X [i_]=- (FE_Solver.X [i_ + 1]);
  e = nodes.elements ();
  while (e.hasMoreElements ())
    ((Node) e.nextElement ()).StoreDisplacements ();
  e = elements.elements ();
  while (e.hasMoreElements ())
  {Element element = (Element) e.nextElement ();
   ineqIndex = element.i_Ineqs;
   nIneqs = element.GetSection ().N_Ineqs;
   hingeState = 0;
   // both counters advance, so every second entry is checked
   for (int j = 0, i = ineqIndex; j < nIneqs && hingeState == 0; i++, j++)
      if (FE_Solver.X [i + j] > 0.0001)
        hingeState = 1;
    // RP_Hinge_Bitmap takes 1 when a first-range value exceeds 0.0001 and 2 more when a
    // second-range value does, giving 0 to 3; the second loop can add 2 at most once.
    col = element.i_Ineqs + 1;
	for (int i = 0, j = col; i < nIneqs && hingeState <= 1; i++, j++)
      if (FE_Solver.X [j + i] > 0.0001)
        hingeState = hingeState + 2;
	element.RP_Hinge_Bitmap = hingeState;
  }
  // Y values are read three per element, starting at index 1.
  LP_Maximize.Y (FE_Solver.X);
  int i = 1;
  e = elements.elements ();
  while (e.hasMoreElements ())
  {  ((Element) e.nextElement ()).LP_Results (
                          FE_Solver.X [ i ],
                          FE_Solver.X [ i + 1 ],
                          FE_Solver.X [ i + 2 ]
                        );
     i = i + 3;
  }
/* Reaction forces */
  LP_Maximize.X (FE_Solver.X);
  // Reactions are read three per node, starting at index 1.
  i = 1;
  e = nodes.elements ();
  while (e.hasMoreElements ())
  {  fx = FE_Solver.X [ i++ ];
     fy = FE_Solver.X [ i++ ];
     fz = FE_Solver.X [ i++ ];
     ((Node) e.nextElement ()).StoreLP_Reactions (fx, fy, fz);
  }  
  // Thresholds differ from the elastic run, and Compare is turned off so the next elastic run
  // takes its own scale.
  state.ScaleD = (state.MaxD < 1e-07) ? 0. : (state.NPixelD)/state.MaxD ;
  state.ScaleM = (state.MaxM < 1e-06) ? 0. : (state.NPixelM)/state.MaxM ;
  state.ScaleF = (state.MaxF < 1e-05) ? 0. : (state.NPixelF)/state.MaxF ;
  state.Compare = false;
  MyFormat.TypeFormat (state.MaxM, state.MaxM, 0);
  MyFormat.TypeFormat (state.MaxF, state.MaxF, 1);
  // MaxD is passed unconverted here, unlike the elastic run.
  MyFormat.TypeFormat (state.MaxD, state.MaxD, 2);        
  state.LoadChange = false;                                 
  state.StiffnessChange = false;
  state.SystemChange = false;
  return;
}

/* PlasticSolution */
}
