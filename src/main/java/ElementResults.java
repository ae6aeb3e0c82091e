/*
 * Samples an element's results along its length and packs them into one static buffer shared by
 * every element. The results are displacements, normal forces, bending moments, shears and
 * utilization factors. Results works from the element's solved displacements. LP_Results works
 * from given end forces combined with factored section results. Both fill static work arrays and
 * then call StoreIntoBuffer, which appends contiguous blocks at the current model's write offset
 * and advances it. InitializeResultComputations must run before a model's elements are processed.
 * Because the work arrays are static, one element's results must be stored before the next element
 * is computed.
 */
import java.io.Serializable;

public class ElementResults extends AssemblyElementLoadVector implements Cloneable, Serializable {

  static final long serialVersionUID = 4808508857318653861L;
  /**
   * Holds the results of every element of up to four models; iBuffer gives each model a 20000-slot
   * region and holds the next free position in it.
   */
  protected static transient double Buffer [] = new double [ 80000 ];
  private static transient int iBuffer[] = {0, 20000, 40000, 60000};
  protected static void Reset_iBuffer() {
    // Moves the current model's write position back to the start of its region, e.g. model 2
    // restarts at 40000.
    iBuffer[Control.numberOfModel] = Control.numberOfModel * 20000;
  }
  protected void Set_iBuffer( int offset )  {
    // StoreIntoBuffer calls this with the offset just past the element it wrote, so the next
    // element appends after it.
    iBuffer[Control.numberOfModel] = offset;
  }
  protected int Get_iBuffer() {
    return iBuffer[Control.numberOfModel];
  }
  
  protected static transient double [] xBuffer = new double [ 20000 ];
  protected static transient double [] yBuffer = new double [ 20000 ];
  protected static transient int JBuffer [] = {0, 5000, 10000, 15000};
  
  protected static void Reset_jBuffer() {
    // Same scheme as Reset_iBuffer, with 5000-slot regions, so model 3 restarts at 15000.
    JBuffer[Control.numberOfModel] = Control.numberOfModel * 5000;
  }
  protected void Set_jBuffer( int offset )  {
    JBuffer[Control.numberOfModel] = offset;
  }
  protected int Get_jBuffer() {
    return JBuffer[Control.numberOfModel] ;
  }
  protected transient int jD;
  protected transient int jN;
  protected transient int jM;
  protected transient int jQ;
  protected transient int jU;
  /**
   * nD is the number of displacement samples in the work arrays, and iD is where their block
   * starts in Buffer; nN/iN, nM/iM, nQ/iQ and nU/iU play the same roles for forces, moments,
   * shears and utilization.
   */
  protected transient int nD;
  protected transient int iD;

  /**
   * These static work arrays are overwritten by each element and are sized for the most samples
   * one element may produce; the arrays suffixed 2 hold the second load set.
   */
  private static transient double [] displacementX = new double [ 400 ];
  private static transient double [] displacementY = new double [ 400 ];
  private static transient double [] displacementU = new double [ 400 ];
  private static transient double [] displacementU2 = new double [ 400 ];
  private static transient double [] displacementV = new double [ 400 ];
  private static transient double [] displacementV2 = new double [ 400 ];
  protected transient int nN;
  protected transient int iN;
  private static transient double [] normalForceX = new double [ 200 ];
  private static transient double [] normalForceY = new double [ 200 ];
  private static transient double [] normalForce = new double [ 200 ];
  private static transient double [] normalForce2 = new double [ 200 ];
  protected transient int nM;
  protected transient int iM;
  private static transient double [] momentX = new double [ 300 ];
  private static transient double [] momentY = new double [ 300 ];
  private static transient double [] moment = new double [ 300 ];
  private static transient double [] moment2 = new double [ 300 ];
  protected transient int nQ;
  protected transient int iQ;
  private static transient double [] shearX = new double [ 200 ];
  private static transient double [] shearY = new double [ 200 ];
  private static transient double [] shear = new double [ 200 ];
  private static transient double [] shear2 = new double [ 200 ];
  protected transient int nU;
  protected transient int iU;
  private static transient double [] checkX = new double [ 300 ];
  private static transient double [] checkY = new double [ 300 ];
  private static transient double [] utilizationFactor = new double [ 300 ]; 

  public static void InitializeResultComputations() { 
    // Resets the current model's write offsets and the running maxima that StoreIntoBuffer raises,
    // so results from an earlier run neither overlap nor inflate the maxima.
    State state = Control.States [ Control.numberOfModel ]; 
    Reset_iBuffer(); 
    Reset_jBuffer(); 
    state.MaxM = 0; 
    state.MaxF = 0; 
    state.MaxD = 0; 
    state.HingesIgnored = false; 
  } 
  public void ClearElementResults() { 
    // Empties the sample counts so nothing from a previous element is stored for this one.
    nU = nQ = nM = nN = nD = 0; 
    jD = jN = jM = jQ = jU = -7; 
    State state = Control.States [ Control.numberOfModel ];
    // HingesIgnored only latches: once any element with hinges is met in analysis type 6 or a
    // truss, it stays true until InitializeResultComputations.
    if ( !state.HingesIgnored ) state.HingesIgnored = N_hinges > 0 && ( state.AnalysisType == 6 || state.Truss );
    if ( state.AnalysisType != 6 ) {
      // Seeds the maxima from concentrated loads: code 4 counts as a moment, any other code as a
      // force. For example, loads of -12 (code 1) and 5 (code 4) raise MaxF to 12 and MaxM to 5 if
      // those are larger than the current values.
      for ( int i = 0; i < CLoads.size(); i++ ) 
        { CLoad_object loadValues = ( CLoad_object )CLoads.elementAt( i ); 
          if ( loadValues.code() != 4 && Math.abs( loadValues.value() )> state.MaxF ) state.MaxF = Math.abs( loadValues.value() ); 
          if ( loadValues.code() == 4 && Math.abs( loadValues.value() )> state.MaxM ) state.MaxM = Math.abs( loadValues.value() ); } } }

  public void Results() {
    State state = Control.States [ Control.numberOfModel ];
    jU = jQ = jM = jN = jD = -7;
    // A local finite element model with internal sections is built and solved when the element has
    // hinges, or when analysis type is below 4 and the element carries loads, is a truss, or has
    // I_Line set; this fills nS, x, u, v and the distributed load arrays.
    if ( N_hinges > 0 || state.AnalysisType < 4 && ( Loaded || state.Truss || I_Line || state.SelfWeight ) ) { LocalFEModel ( true ); SolveForSectionDisplacements ( true ); }
    else { nS = 1; x [ 0 ] = 0; x [ 1 ] = L;
      // Without a local model the element is one segment from 0 to L. Global nodal displacements
      // are rotated into local axial u and transverse v: u = U cos + V sin and v = -U sin + V cos.
      // For a vertical element (cos 0, sin 1), U = 1 and V = 0 give u = 0 and v = -1.
      double U1 = node1.GetU(); double U2 = node2.GetU(); double V1 = node1.GetV(); double V2 = node2.GetV();
      double t1 = node1.GetR(); double t2 = node2.GetR(); 
      u [ 0 ] = U1 * cos + V1 * sin;
      u [ 1 ] = U2 * cos + V2 * sin;
      v [ 0 ] = -U1 * sin + V1 * cos; v [ 2 ] = -U2 * sin + V2 * cos;
      // v interleaves transverse displacement and rotation per point, so v[1] and v[3] are the end
      // rotations. A truss uses the chord rotation instead of nodal rotations, e.g. v[0]=0,
      // v[2]=0.01, L=2 give 0.005 at both ends.
      if ( state.Truss ) v [ 1 ] = v [ 3 ] = ( v [ 2 ] - v [ 0 ] ) / L; 
      else { v [ 1 ] = t1; v [ 3 ] = t2; }
      U1 = node1.GetU2(); U2 = node2.GetU2(); V1 = node1.GetV2(); V2 = node2.GetV2();
      t1 = node1.GetR2(); t2 = node2.GetR2(); 
      u2 [ 0 ] = U1 * cos + V1 * sin;
      u2 [ 1 ] = U2 * cos + V2 * sin;   
      v2 [ 0 ] = -U1 * sin + V1 * cos; v2 [ 2 ] = -U2 * sin + V2 * cos;
      if ( state.Truss ) v2 [ 1 ] = v2 [ 3 ] = ( v2 [ 2 ] - v2 [ 0 ] ) / L;
      else { v2 [ 1 ] = t1; v2 [ 3 ] = t2; }
      // All distributed loads are zeroed so the later sampling adds no load terms for this
      // segment.
      pu [ 1 ] = pv [ 1 ] = Pu [ 1 ] = Pv [ 1 ] = Pm [ 1 ] = 0;
      pu [ 0 ] = pv [ 0 ] = Pu [ 0 ] = Pv [ 0 ] = Pm [ 0 ] = 0;
      pu2 [ 1 ] = pv2 [ 1 ] = Pu2 [ 1 ] = Pv2 [ 1 ] = Pm2 [ 1 ] = 0;
      pu2 [ 0 ] = pv2 [ 0 ] = Pu2 [ 0 ] = Pv2 [ 0 ] = Pm2 [ 0 ] = 0; }

    // The counts are reset after model setup; then displacements are always sampled, but forces,
    // moments, shears and utilization are only sampled for analysis types below 4 with no
    // instability and a zero I_Line.
    nU = nQ = nM = nN = nD = 0;
    ResultsDisplacements ();
    if ( state.AnalysisType < 4 && !state.Instability && state.I_Line == 0 ) {
      ResultsNormalForces ();
      ResultsBendingMoments ();
      ResultsShearForces ();
      ResultsCheckFactor (); }
    StoreIntoBuffer ();
  }

  public void LP_Results( double Nin, double M1, double M2 ) {
    State state = Control.States [ Control.numberOfModel ];
    jU = jQ = jM = jN = jD = -7;
    // ElSign flips the given end moments into the element's own sign convention before they are
    // combined with section results.
    M1 *= ElSign();
    M2 *= ElSign(); 
    // Only the two end displacements are sampled here, taken directly from the nodes in global
    // components.
    nD = 2;
    displacementX [ 0 ] = XS; displacementX [ 1 ] = XS + L * cos;
    displacementY [ 0 ] = YS; displacementY [ 1 ] = YS + L * sin;
    displacementU [ 0 ] = node1.GetU(); displacementU [ 1 ] = node2.GetU();
    displacementV [ 0 ] = node1.GetV(); displacementV [ 1 ] = node2.GetV();
    
    nU = nQ = nM = nN = 0; 
    // With instability only the displacement block is written, and every force count stays zero.
    if ( state.Instability ) { StoreIntoBuffer (); return; }
    // T is the constant shear implied by the end moments, e.g. M1 = 2, M2 = 8, L = 3 give T = 2.
    double T = ( M2 - M1 ) / L;
    if ( Loaded || state.SelfWeight ) { LocalFEModel ( false );
                                        SolveForSectionDisplacements ( false );
                                        ResultsNormalForces ();
                                        // Each force is combined as (primary times F1 plus second
                                        // set times F2) times ColapseFactor, then the given axial
                                        // force Nin is added.
                                        for ( int i = 0; i < nN; i++ ) normalForce[ i ] = ( normalForce[ i ] * section.F1 + normalForce2[ i ] * section.F2 ) * state.ColapseFactor + Nin;
                                        ResultsShearForces ();
                                        for ( int i = 0; i < nQ; i++ ) shear [ i ] = ( shear[ i ] * section.F1 + shear2[ i ] * section.F2 ) * state.ColapseFactor + ElSign() * T;
                                        ResultsBendingMoments ();
                                        for ( int i = 0; i < nM; i++ ) moment[ i ] = ( moment[ i ] * section.F1 + moment2[ i ] * section.F2 ) * state.ColapseFactor;
                                        // The distance along the element is recovered from
                                        // whichever coordinate varies more, so the division is
                                        // never by the smaller of cos and sin. For cos = 0.6 and
                                        // sin = 0.8, the y offset divided by 0.8 is used.
                                        if ( Math.abs ( cos ) > Math.abs ( sin ) )for ( int i = 0; i < nM; i++ ) moment[ i ] += M1 + T * ( momentX[ i ] - XS ) / cos;
                                        else for ( int i = 0; i < nM; i++ ) moment[ i ] += M1 + T * ( momentY[ i ] - YS ) / sin; }
    else { nQ = 2;
     // The unloaded element gets two points per result: constant Nin, moments varying linearly
     // from M1 to M2, and constant shear T.
     nM = 2;
     nN = 2;
     nS = 1; x [ 0 ] = 0; x [ 1 ] = L;
     normalForceX [ 0 ] = momentX [ 0 ] = shearX [ 0 ] = XS; normalForceX [ 1 ] = momentX [ 1 ] = shearX [ 1 ] = XS + L * cos;
     normalForceY [ 0 ] = momentY [ 0 ] = shearY [ 0 ] = YS; normalForceY [ 1 ] = momentY [ 1 ] = shearY [ 1 ] = YS + L * sin;
     normalForce [ 0 ] = normalForce [ 1 ] = Nin;
     moment [ 0 ] = M1; moment [ 1 ] = M2;
     shear [ 0 ] = shear [ 1 ] = T; }
    ResultsCheckFactor (); StoreIntoBuffer (); }

  private void ResultsDisplacements () {
    double distAxialLoad, distTransLoad, distAxialLoad2, distTransLoad2;
    State state = Control.States [ Control.numberOfModel ];
    double posX = 0;
    // Each segment k is sampled with newSubdivisions = scaled length / 15 + 1 intervals, plus one
    // if it carries a transverse load. A scaled length of 47 gives 4 intervals at theta 0, .25,
    // .5, .75. The segment's end point is emitted only for the last segment, because the next
    // segment starts there.
    for ( int k = 0; k < nS; k++ ) {
      double sourceX = x [ k + 1 ] - x [ k ];
      int subdivisions = ( int ) ( state.ScaleG * sourceX );
      int newSubdivisions = subdivisions / 15 + 1;
      if ( pv [ k ] != 0 || pv2 [ k ] != 0 ) newSubdivisions++;
      double thetaX = 0;
      // Segments shorter than 10 scaled units get one interval and no load bubble, so only their
      // end values are interpolated.
      if ( subdivisions < 10 ) { newSubdivisions = 1; distAxialLoad = 0; distAxialLoad2 = 0; distTransLoad = 0; distTransLoad2 = 0; }
      else { distAxialLoad = pu [ k ] * sourceX * sourceX / ( 2 * section.E * section.A );
             distAxialLoad2 = pu2 [ k ] * sourceX * sourceX / ( 2 * section.E * section.A );
             distTransLoad = pv [ k ] * sourceX * sourceX * sourceX * sourceX / ( 24 * section.E * section.I );
             distTransLoad2 = pv2 [ k ] * sourceX * sourceX * sourceX * sourceX / ( 24 * section.E * section.I ); }
      double epsilon = 1.0D / newSubdivisions;
      // The last segment gets one more point, so theta reaches 1 and the element's end node is
      // included.
      if ( k == nS - 1 ) newSubdivisions++;
      for ( int i = 0; i < newSubdivisions; i++ ) {
        displacementX [ nD ] = XS + ( posX + sourceX * thetaX ) * cos;
        displacementY [ nD ] = YS + ( posX + sourceX * thetaX ) * sin;
        displacementU [ nD ] = u [ k ] * ( 1 - thetaX ) + u [ k + 1 ] * thetaX;
        displacementU2 [ nD ] = u2 [ k ] * ( 1 - thetaX ) + u2 [ k + 1 ] * thetaX;
        if ( distAxialLoad != 0 ) { 
          displacementU [ nD ] += thetaX * ( 1 - thetaX ) * distAxialLoad; }
        if ( distAxialLoad2 != 0 ) {
          displacementU2 [ nD ] += thetaX * ( 1 - thetaX ) * distAxialLoad2; }
        double thetaX2 = thetaX * thetaX;
        double thetaX3 = thetaX2 * thetaX;
        // Cubic Hermite interpolation between the end displacements and rotations; the rotation
        // terms are multiplied by the segment length sourceX.
        displacementV [ nD ] = v [ 2 * k ] * ( 1 - 3 * thetaX2 + 2 * thetaX3 ) + 
                                        v [ 2 * k + 1 ] * sourceX * ( thetaX - 2 * thetaX2 + thetaX3 ) + 
                                        v [ 2 * k + 2 ] * ( 3 * thetaX2 - 2 * thetaX3 ) + 
                                        v [ 2 * k + 3 ] * sourceX * ( -thetaX2 + thetaX3 );
        if ( distTransLoad != 0 ) {
          displacementV [ nD ] += ( thetaX2 - 2 * thetaX3 + thetaX2 * thetaX2 ) * distTransLoad; }
        displacementV2 [ nD ] = v2 [ 2 * k ] * ( 1 - 3 * thetaX2 + 2 * thetaX3 ) + 
                                         v2 [ 2 * k + 1 ] * sourceX * ( thetaX - 2 * thetaX2 + thetaX3 ) + 
                                         v2 [ 2 * k + 2 ] * ( 3 * thetaX2 - 2 * thetaX3 ) + 
                                         v2 [ 2 * k + 3 ] * sourceX * ( -thetaX2 + thetaX3 );
        if ( distTransLoad2 != 0 ) {
          displacementV2 [ nD ] += ( thetaX2 - 2 * thetaX3 + thetaX2 * thetaX2 ) * distTransLoad2; }
        thetaX += epsilon;
        nD++; }
      // Records the sample index just past a segment boundary whose Disc flag is 1 or 3; this is
      // used only when the element's I_Line is set.
      if ( I_Line && ( Disc [ k + 1 ] == 1 || Disc [ k + 1 ] == 3 ) )  Disc_N_Q = nD + 1;
      posX += sourceX; }
    // Local axial and transverse samples are rotated back to global components for storage: U = u
    // cos - v sin and V = v cos + u sin.
    for ( int i = 0; i < nD; i++ ) { 
      double tempU= displacementU [ i ], tempU2 = displacementU2 [ i ];
      displacementU [ i ] = tempU * cos - displacementV[ i ] * sin;
      displacementV [ i ] = displacementV[ i ] * cos + tempU * sin; 
      displacementU2 [ i ] = tempU2 * cos - displacementV2[ i ] * sin;
      displacementV2 [ i ] = displacementV2[ i ] * cos + tempU2 * sin; } 
    // When the model's I_Line value is positive, horizontal displacement is cleared and only the
    // vertical part remains.
    if ( state.I_Line > 0 ) for ( int i = 0; i < nD; i++ ) 
      displacementU [ i ] = 0; } 

  private void ResultsNormalForces() { 
    State state = Control.States [ Control.numberOfModel ]; 
    double posX = 0; for ( int i = 0; i < nS; i++ ) { 
      double sourceX = x [ i + 1 ] - x [ i ]; 
      // Only segments longer than one scaled unit produce values. ResultsCheckFactor reads
      // normalForce two entries per segment with the same test, so both filters must stay alike.
      if ( state.ScaleG * sourceX > 1 ) {
        normalForceX [ nN ] = XS + posX * cos; 
        normalForceY [ nN ] = YS + posX * sin; posX += sourceX; 
        normalForceX [ nN + 1 ] = XS + posX * cos; 
        normalForceY [ nN + 1 ] = YS + posX * sin; 
        // The axial force is E A times strain, constant over the segment, then shifted by half the
        // uniform axial load at each end. EA = 1000, du = 0.002, L = 2 and pu = 3 give 4 at the
        // start and -2 at the end.
        normalForce [ nN ] = normalForce [ nN + 1 ] = section.E * section.A * ( u [ i + 1 ] - u [ i ] ) / sourceX; 
        normalForce2 [ nN ] = normalForce2 [ nN + 1 ] = section.E * section.A * ( u2 [ i + 1 ] - u2 [ i ] ) / sourceX; 
        if ( pu [ i ] != 0 ) { 
          normalForce [ nN ] += sourceX * pu [ i ] / 2; 
          normalForce [ nN + 1 ] -= sourceX * pu [ i ] / 2; } 
        if ( pu2 [ i ] != 0 ) { 
          normalForce2 [ nN ] += sourceX * pu2 [ i ] / 2; 
          normalForce2 [ nN + 1 ] -= sourceX * pu2 [ i ] / 2; } 
        nN += 2; } } 
    // For analysis type 1 Ninit is the axial force from the element's total elongation under both
    // load sets together.
    if ( state.AnalysisType == 1 ) Ninit = section.E * section.A * ( u [ nS ] + u2 [ nS ] - u [ 0 ] - u2 [ 0 ] ) / L; }

  private void ResultsBendingMoments() { 
    State state = Control.States [ Control.numberOfModel ]; 
    double posX = 0; double M1 = 0,M2 = 0, M12 = 0,M22 = 0, stiffness , M1b , M2b, M12b, M22b;
    for ( int i = 0; i < nS; i++ ) {
      double sourceX = x [ i + 1 ] - x [ i ];
      // Samples moments with one interval, or 1 + scaled length / 5 intervals under transverse
      // load. One more point is added for the last segment or when Disc marks a break at the
      // segment end. ResultsCheckFactor repeats this count to walk the moment array, so the two
      // must match.
      if ( state.ScaleG * sourceX > 1 ) { int newSubdivisions = 1;
                                        if ( pv [ i ] != 0 || pv2 [ i ] != 0 ) newSubdivisions += ( int ) ( state.ScaleG * sourceX / 5 );
                                        double thetaX = 0;
                                        double epsilon = 1.0D / newSubdivisions;
                                        stiffness = section.E * section.I / sourceX; M1b = -v [ 2 * i ] * 6 / sourceX - v [ 2 * i + 1 ] * 4 + v [ 2 * i + 2 ] * 6 / sourceX - v [ 2 * i + 3 ] * 2; M1 = M1b * stiffness; M2b = v [ 2 * i ] * 6 / sourceX + v [ 2 * i + 1 ] * 2 - v [ 2 * i + 2 ] * 6 / sourceX + v [ 2 * i + 3 ] * 4; M2 = M2b * stiffness;
                                        M12b = -v2 [ 2 * i ] * 6 / sourceX - v2 [ 2 * i + 1 ] * 4 + v2 [ 2 * i + 2 ] * 6 / sourceX - v2 [ 2 * i + 3 ] * 2; M12 = M12b * stiffness; M22b = v2 [ 2 * i ] * 6 / sourceX + v2 [ 2 * i + 1 ] * 2 - v2 [ 2 * i + 2 ] * 6 / sourceX + v2 [ 2 * i + 3 ] * 4; M22 = M22b * stiffness;
                                        if ( i == nS - 1 || Disc [ i + 1 ] != 0 ) newSubdivisions++;
                                        for ( int j = 0; j < newSubdivisions; j++ ) {
                                          momentX [ nM ] = XS + ( posX + sourceX * thetaX ) * cos;
                                          momentY [ nM ] = YS + ( posX + sourceX * thetaX ) * sin;
                                          moment [ nM ] = M1 * ( 1 - thetaX ) + M2 * thetaX;
                                          moment2 [ nM ] = M12 * ( 1 - thetaX ) + M22 * thetaX;
                                          // Adds the fixed-end parabola for uniform transverse
                                          // load: pL^2/12 at both ends and -pL^2/24 at mid-span
                                          // (theta .5 gives 2 - 6 + 3 = -1).
                                          if( pv [ i ] != 0 ) moment [ nM ] += sourceX * sourceX * ( 2 - 12 * thetaX + 12 * thetaX * thetaX ) * pv [ i ] / 24;                                 
                                          if( pv2 [ i ] != 0 ) moment2 [ nM ] += sourceX * sourceX * ( 2 - 12 * thetaX + 12 * thetaX * thetaX ) * pv2 [ i ] / 24;                                 
                                          // Both load sets are stored in the element's sign
                                          // convention, which LP_Results relies on.
                                          moment [ nM ] *= ElSign();  moment2 [ nM ] *= ElSign();
                                          thetaX += epsilon; nM++; } }
                                        posX += sourceX; } }

  private void ResultsShearForces() { 
    State state = Control.States [ Control.numberOfModel ]; 
    double posX = 0; double stiffness;
    for( int i = 0; i < nS; i++ ) {
      double sourceX = x [ i + 1 ] - x [ i ]; 
      if ( state.ScaleG * sourceX > 1 ) { 
        shearX [ nQ ] = XS + posX * cos; shearY [ nQ ] = YS + posX * sin; posX += sourceX; 
        shearX [ nQ + 1 ] = XS + posX * cos; shearY [ nQ + 1 ] = YS + posX * sin; 
        // Shear is constant over a segment, with stiffness E I / L^2 times the 12/6 coefficients
        // of the beam stiffness matrix. It is then shifted by half the transverse load at each
        // end, like the axial force.
        stiffness = section.E * section.I / ( sourceX * sourceX );
        shear [ nQ ] = shear [ nQ + 1 ] = stiffness * ( 12 * v [ 2 * i ] / sourceX + 6 * v [ 2 * i + 1 ] 
                                                              - 12 * v [ 2 * i + 2 ] / sourceX + 6 * v [ 2 * i + 3 ] );
        shear2 [ nQ ] = shear2 [ nQ + 1 ] = stiffness * ( 12 * v2 [ 2 * i ] / sourceX + 6 * v2 [ 2 * i + 1 ] 
                                                              - 12 * v2 [ 2 * i + 2 ] / sourceX + 6 * v2 [ 2 * i + 3 ] );
        if ( pv [ i ] != 0 ) { 
          shear [ nQ ] -= sourceX * pv [ i ] / 2; 
          shear [ nQ + 1 ] += sourceX * pv [ i ] / 2; }
        if ( pv2 [ i ] != 0 ) { 
          shear2 [ nQ ] -= sourceX * pv2 [ i ] / 2; 
          shear2 [ nQ + 1 ] += sourceX * pv2 [ i ] / 2; }
        nQ += 2; } } }

  private void ResultsCheckFactor() {
    State state = Control.States [ Control.numberOfModel ];
    // F1 and F2 weight the two load sets in the interaction check; analysis type 6 checks the
    // first set alone.
    double F1 = section.F1, F2 = section.F2;
    if ( state.AnalysisType == 6 ) { F1 = 1; F2 = 0; }
    double posX = 0; int j = 0, normalIndex = 0;
    for ( int i = 0; i < nS; i++ ) { 
      double sourceX = x [ i + 1 ] - x [ i ];
      if ( state.ScaleG * sourceX > 1 ) {
        double F1x1 = normalForce [ normalIndex ] * F1;
        double F1x2 = normalForce [ normalIndex + 1 ] * F1;
        double F2x1 = normalForce2 [ normalIndex ] * F2;
        double F2x2 = normalForce2 [ normalIndex + 1 ] * F2;
        normalIndex += 2;
        int newSubdivisions = 1;
        if ( pv [ i ] != 0 || pv2 [ i ] != 0 ) newSubdivisions += ( int ) ( state.ScaleG * sourceX / 5 );
        // This is the same subdivision count and end-point rule as ResultsBendingMoments, so j
        // walks the moment arrays in step with how they were filled.
        double thetaX = 0; double psi = 1D / newSubdivisions; if ( i == nS - 1 || Disc [ i + 1 ] != 0 ) newSubdivisions++;
        for ( int k = 0; k < newSubdivisions; k++ ) { 
          double x1 = XS + ( posX + sourceX * thetaX ) * cos, x2 = XS + ( posX + sourceX * ( thetaX + psi ) ) * cos;
          double y1 = YS + ( posX + sourceX * thetaX ) * sin, y2 = YS + ( posX + sourceX * ( thetaX + psi ) ) * sin;
          double M1x1 = moment [ j ] * F1, M1x2 = moment [ j + 1 ] * F1;
          double M2x1 = moment2 [ j ] * F2, M2x2 = moment2 [ j + 1 ] * F2; j++;
          // Points inside a lightly subdivided, unloaded segment get extra check points between
          // neighbouring moment samples. Points after the segment end are not split further.
          int subdivs2 = 1 + ( int ) ( state.ScaleG * sourceX / 5 );
          if( newSubdivisions > 2 || thetaX > .9999 ) subdivs2 = 1;
          double thetaX2 = 0; double psi2 = 1D / subdivs2;
          for ( int l = 0; l < subdivs2; l++ ) {
            checkX [ nU ] = x1 * ( 1 - thetaX2 ) + x2 * thetaX2; checkY [ nU ] = y1 * ( 1 - thetaX2 ) + y2 * thetaX2; double f1_bar;
            double f1 = ( F1x1 + F2x1 ) * ( 1 - thetaX2 - thetaX ) + ( F1x2 + F2x2 ) * ( thetaX2 + thetaX );
            double f2 = ( M1x1 + M2x1 ) * ( 1 - thetaX2 ) + ( M1x2 + M2x2 ) * thetaX2;
            if ( state.UseAsElasticFactor ) { f1 *= state.ColapseFactor; f2 *= state.ColapseFactor; }
            double maxFactor = 9.9E100;
            // Each inequality m gives f1_bar = M times MI[m] plus N times NI[m], and only positive
            // values count. maxFactor keeps the smallest 1/f1_bar, so the utilization is the
            // largest positive f1_bar. Values 0.4, -0.2 and 0.7 give 0.7. With no positive value
            // it is about 1e-101.
            for ( int m = 0; m < section.N_Ineqs; m++ ) { if ( ( f1_bar = f2 * section.MI [ m ] + f1 * section.NI [ m ] ) > 0 ) { if ( 1 / f1_bar < maxFactor ) maxFactor = 1 / f1_bar; } }
            utilizationFactor [ nU ] = 1 / maxFactor; nU++; thetaX2 += psi2; }
          thetaX += psi; } }
      posX += sourceX; } }

  private void StoreIntoBuffer() {
    State state = Control.States [ Control.numberOfModel ];
    // Displacements and forces are scaled by the collapse factor only for elastic-factor use in
    // analysis types below 4.
    double scaleU = state.UseAsElasticFactor && state.AnalysisType < 4 ? state.ColapseFactor : 1; 
    // The element's blocks start at the model's current write position. Each block is X
    // coordinates, then Y coordinates, then values, and iD, iN, iM and iQ mark where each group
    // begins. For nD = 5 with both displacement sets, the displacement group is 30 doubles and iN
    // = iD + 30.
    int offset = Get_iBuffer(); iD = offset;
    for ( int i = 0; i < nD; i++ ) Buffer [ offset++ ] = displacementX [ i ];
    for ( int i = 0; i < nD; i++ ) Buffer [ offset++ ] = displacementY [ i ];
    for ( int i = 0; i < nD; i++ ) Buffer [ offset++ ] = displacementU [ i ] * scaleU;    
    for ( int i = 0; i < nD; i++ ) { Buffer[ offset++ ] = displacementV [ i ] * scaleU;
                                           // MaxD tracks the largest scaled displacement magnitude
                                           // across all elements since
                                           // InitializeResultComputations.
                                           double localFactor = Math.sqrt(displacementU[i] * displacementU[i] + displacementV[i] * displacementV[i]) * scaleU;
                                           if ( localFactor > state.MaxD ) state.MaxD = localFactor; }
    // The second displacement set is written only when ResultsDisplacements produced it for
    // analysis, i.e. type below 4 and zero I_Line. Readers must skip the same blocks under the
    // same test.
    if ( state.AnalysisType < 4 && state.I_Line == 0 ) { 
      for ( int i = 0; i < nD; i++ ) Buffer [ offset++ ] = displacementU2 [ i ] * scaleU;    
      for ( int i = 0; i < nD; i++ ) { Buffer[ offset++ ] = displacementV2 [ i ] * scaleU;
                                           double localFactor = Math.sqrt(displacementU2[i] * displacementU2[i] + displacementV2[i] * displacementV2[i]) * scaleU;
                                           if ( localFactor > state.MaxD ) state.MaxD = localFactor; } }
    iN = offset;
    for ( int i = 0; i < nN; i++ ) Buffer[ offset++ ] = normalForceX [ i ];
    for ( int i = 0; i < nN; i++ ) Buffer[ offset++ ] = normalForceY [ i ];
    for ( int i = 0; i < nN; i++ ) { Buffer[ offset++ ] = normalForce [ i ] * scaleU;
                                             double localFactor = Math.abs ( normalForce [ i ] ) * scaleU;
                                             if ( localFactor > state.MaxF ) state.MaxF = localFactor; }
    if ( state.AnalysisType < 4 ) for ( int i = 0; i < nN; i++ ) { Buffer[ offset++ ] = normalForce2 [ i ] * scaleU;
                                                                                 double localFactor = Math.abs ( normalForce2 [ i ] ) * scaleU;
                                                                                 if ( localFactor > state.MaxF ) state.MaxF = localFactor; }
    iM = offset;
    for ( int i = 0; i < nM; i++ ) Buffer[ offset++ ] = momentX [ i ];
    for ( int i = 0; i < nM; i++ ) Buffer[ offset++ ] = momentY [ i ];
    for ( int i = 0; i < nM; i++ ) { Buffer[ offset++ ] = moment [ i ] * scaleU;
                                         double localFactor = Math.abs ( moment [ i ] ) * scaleU;
                                         if ( localFactor > state.MaxM ) state.MaxM = localFactor; }
    if ( state.AnalysisType < 4 ) for ( int i = 0; i < nM; i++ ) { Buffer[ offset++ ] = moment2 [ i ] * scaleU;
                                                                            double localFactor = Math.abs ( moment2 [ i ] ) * scaleU;
                                                                            if ( localFactor > state.MaxM ) state.MaxM = localFactor; }
    iQ = offset;
    for ( int i = 0; i < nQ; i++ ) Buffer [ offset++ ] = shearX [ i ];
    for ( int i = 0; i < nQ; i++ ) Buffer[ offset++ ] = shearY [ i ];
    for ( int i = 0; i < nQ; i++ ) { Buffer[ offset++ ] = shear [ i ] * scaleU;
                                            double localFactor = Math.abs ( shear [ i ] ) * scaleU;
                                            if ( localFactor > state.MaxF ) state.MaxF = localFactor; }
    if ( state.AnalysisType < 4 ) for ( int i = 0; i < nQ; i++ ) { Buffer[ offset++ ] = shear2 [ i ] * scaleU;
                                                                            double localFactor = Math.abs ( shear2 [ i ] ) * scaleU;
                                                                            if ( localFactor > state.MaxF ) state.MaxF = localFactor; }
    iU = offset;
    // Utilization is stored for analysis types below 4 and for type 6. The offset is then saved,
    // so the next element of this model writes right after this one.
    if ( state.AnalysisType < 4 || state.AnalysisType == 6 ) { 
      for ( int i = 0; i < nU; i++ ) Buffer[ offset++ ] = checkX [ i ];
      for ( int i = 0; i < nU; i++ ) Buffer[ offset++ ] = checkY [ i ];
      for ( int i = 0; i < nU; i++ ) Buffer[ offset++ ] = utilizationFactor [ i ];
    }  Set_iBuffer( offset ); }
  }
