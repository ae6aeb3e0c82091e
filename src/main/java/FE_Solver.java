/**
 * Assembles symmetric matrices into a variable-band (skyline) store, factors the stiffness matrix
 * by Cholesky into U^T U, solves for right-hand sides placed in the shared array X, and extracts
 * eigenpairs of the stiffness and mass problem by subspace or inverse iteration. All state is
 * static, so only one problem exists at a time. Calls must run Initialize, then DefineConnectivity
 * for every element, then the assembly calls (the first of which fixes the profile), then
 * Factorize and Solve or an eigen routine; State tracks this order. Error is sticky: entries that
 * check it return false until Initialize clears it.
 */
public class FE_Solver implements Cloneable{
// Skyline solver
  public static  double X[]=new double[6000];
  /**
   * When true, Eigenmodes runs SubspaceIteration; Eigenmodes clears it after a successful run, so
   * later calls reuse the stored eigenpairs until a caller sets it again.
   */
  public static  boolean RepeatSubspaceIteration=true;
  /**
   * Subspace iteration vectors stacked with stride dofCount; after convergence each block is the
   * eigenvector for one column of projectionBasis.
   */
  private static double subspaceVectors[]=new double[6000];
  private static int eigenIndices[]=new int[8];
  /**
   * Lowest eigenvalues found, in ascending order; its four slots cap the number of roots at four.
   */
  private static double eigenValues[]=new double[4];
  private static int subspaceSize;
  /**
   * Stiffness and mass projected onto the subspace; Jacobi rotates them towards diagonal form,
   * reading and updating only entries below and on the diagonal, while projectionBasis gathers the
   * rotations.
   */
  private static double projectedStiffness[][]=new double[8][8];
  private static double projectedMass[][]=new double[8][8];
  private static double projectionBasis[][]=new double[8][8];
  /**
   * Eigenvalue estimates of the projected problem; SubspaceIteration overwrites each one it picks
   * with 1.23e125.
   */
  private static double projectedEigenvalues[]=new double[8];
  /**
   * Scratch of subspaceSize values, shared by SubspaceIteration (one dof row across the stacked
   * vectors) and Jacobi (eigenvalues of the previous sweep).
   */
  private static double workVector[]=new double[8];
  /**
   * For each found eigenvalue, the column of projectionBasis and so the vector block in
   * subspaceVectors that belongs to it.
   */
  private static int eigenvectorIndex[]=new int[8];
  private static int nodeCount;
  private static int dofPerNode;
  private static int dofCount;
  private static boolean eigenAnalysis;
  private static int eigenRootCount;
  private static double rho=0;
  /**
   * Per dof: first the column height above the diagonal, then after Prepare the index of that
   * column's diagonal in the skyline arrays; column c spans columnProfile[c-1]+1 to
   * columnProfile[c], diagonal last.
   */
  private static int[] columnProfile;
  /**
   * Stiffness entries stored column by column down to the diagonal; after Factorize it holds the
   * Cholesky factor U.
   */
  private static double[] skylineMatrix;
  private static double[] massSkylineMatrix;
  private static String State=new String();
  private static int instanceCount;
  /**
   * Up to three columns whose pivot failed in Factorize; failures after these slots are full are
   * not recorded.
   */
  private static int[] instanceIndices=new int[3];
  public static boolean Error;
  public static String ErrorString=new String();

//--------------------------------------------------------------------------------------
  public FE_Solver(){}
  /**
   * Starts a new problem; columnProfile begins as all-zero heights, and the skyline arrays are not
   * allocated until Prepare runs.
   */
  public static void Initialize(int ntotal, int ndf, boolean eanalysis){
    nodeCount=ntotal; dofPerNode=ndf;
    eigenAnalysis=eanalysis; 
    if (eigenAnalysis){
      eigenAnalysis=true;
    }
    dofCount=nodeCount*dofPerNode;
    columnProfile=new int[dofCount]; 
    State="initial";
    //----------------
    Error=false;
    ErrorString="No error";
  }

  /**
   * Turns heights from DefineConnectivity into diagonal indices and allocates the arrays, then
   * moves State to assemble, after which the profile can no longer grow.
   */
  private static void Prepare(){
    //------- diagonal elements of profile indices
    for (int i=0; i < dofCount; i+=dofPerNode) {   // all nodes
      // Only each node's first dof got a height from DefineConnectivity; each later dof of the
      // node reaches one row further, since it also couples to the node's earlier dof.
      for (int k=1; k < dofPerNode; ++k) {        // all nodal dof of this node
        columnProfile[i+k]= columnProfile[i]+k;
      }
    }
    
    //-------- aggregate column heights
    for (int i=1; i < dofCount; ++i) {
      // Example: two connected nodes with 2 dof give heights 0,1,2,3 and diagonal indices 0,2,5,9,
      // so 10 entries, the full lower triangle of a 4x4 matrix.
      columnProfile[i]= columnProfile[i-1]+columnProfile[i]+1;
    }
    //--------- allocate stiffness matrix
    skylineMatrix=new double[columnProfile[dofCount-1]+1];
    // The tiny value fails the 1.e-50 pivot bound in Factorize unless assembly adds to that
    // diagonal.
    for (int i=0; i < dofCount; i++) skylineMatrix[columnProfile[i]]=1.0e-100;  // to detect unused dof
    //--------
    if (eigenAnalysis){   // eigensolver
      //----- allocate mass matrix
      massSkylineMatrix =  new double[columnProfile[dofCount-1]+1];
    }
    State="assemble";
  }
  
  /**
   * Zeros the values but keeps the profile, so new element matrices with the same connectivity can
   * be assembled; it needs Prepare to have run, since it indexes the allocated arrays.
   */
  public static void Reset(){
    for (int i=0; i <= columnProfile[dofCount-1]; ++i) skylineMatrix[i]=0;
    for (int i=0; i < dofCount; i++) skylineMatrix[columnProfile[i]]=1.0e-100;  // to detect unused dof
    //----------
    if (eigenAnalysis){
      for (int i=0; i <= columnProfile[dofCount-1]; ++i) massSkylineMatrix[i]=0;
    }
    State="assemble";
  }  
  
//--------------------------------------------------------------------------------------
  public static boolean DefineConnectivity(int nelem, int[] id){
    if(Error) return false;
    if(State.equals("initial")){
      int i,j,k,rf;
      for (i=0; i < nelem; i++) {
        if (id[i] < 0 || id[i] >= nodeCount) { // check connectivity numbers
          ErrorString="DefineConnectivity: Wrong incidence number";
          Error=true; return true;
        }
        // k - offset between the first dof of the two nodes
        // rf - first dof of the node with the higher number
        for (j=0; j < i; j++) {
          // Example: nodes 3 and 1 with 2 dof give k = 4, so the column of dof 6 must reach 4 rows
          // up, to dof 2.
          k=(id[i]-id[j])*dofPerNode;
          if (k > 0) { 
            rf=id[i]*dofPerNode;
            if (columnProfile[rf]< k) columnProfile[rf]=k;
            }
          else { 
            // When the later-listed node has the lower number the roles swap; k of zero, the same
            // node twice, lands here and changes nothing.
            rf=id[j]*dofPerNode;
            if (columnProfile[rf] < -k) columnProfile[rf]=-k;
          }
        }
      }
    } else{
      ErrorString="DefineConnectivity: Call out of order";
      Error=true; return false;
    }  
  return true;
  }
  
//--------------------------------------------------------------------------------------
  public static boolean Assemble(int nelem, int[] id, double[] km){
    if(Error) return false;
    if(State.equals("initial")) Prepare();
    if(State.equals("assemble")){  
      for (int i=0; i < nelem; ++i){               // check the incidence numbers
        if (id[i] < 0 || id[i] >= nodeCount) { 
          ErrorString="AssembleMatrix: Wrong nodal incidence number";
          Error=true; return true;
        }
      }
      // element matrix is stored column by column, only the lower part is used
      int m=0;
      for (int i=0; i < nelem; ++i) {  //  i-th column
        int cf=id[i]*dofPerNode;
        for (int p=0; p < dofPerNode; ++p, ++cf) {
          // The first row block starts at the diagonal (offset p); later blocks start at each
          // node's first dof, hence start drops to 0.
          int start=p;
          for (int j=i; j < nelem; ++j) {   // j-th row
            int rf=id[j]*dofPerNode+start;
            for(int r=start; r < dofPerNode; r++, rf++, m++) {  
              start=0;
              int q;
              // Entry (rf, cf) sits |q| rows above the diagonal of the larger dof. Example: cf 2,
              // rf 5 gives q = -3 and index columnProfile[5]-3.
              if((q=cf-rf) > 0) skylineMatrix[columnProfile[cf]-q]+=km[m];
              else skylineMatrix[columnProfile[rf]+q]+=km[m];
            }
          }
          // Column c = i*dofPerNode+p reads its N-c lower entries and the next column begins with
          // c+1 upper ones, so m advances N per column. Example: nelem 2, dofPerNode 2 gives
          // column starts 0, 5, 10, 15.
          m+=i*dofPerNode+p+1;   // skip the upper part of the next column
        }
      }
      return true;
    } else{
      ErrorString="Assemble:  Call out of order";
      Error=true;  return false;
    }
  }
//--------------------------------------------------------------------------------------
  public static boolean AddScalar(int k, double a){
    if(Error) return false;
    if(State.equals("initial")) Prepare();
    if(State.equals("assemble")){
      if(k < 0 || k >= dofCount) {
        ErrorString="AddScalar: Wrong position number";
        Error=true; return true;
      }
      skylineMatrix[columnProfile[k]]+=a;
      return true;
    } else{
      ErrorString="AddScalar:  Call out of order";
      Error=true; return false;
    }
    
  }
//--------------------------------------------------------------------------------------
  public static boolean Assemble2(int nelem, int[] id, double[] mm){ 
  if(Error) return false;
  if(State.equals("initial"))   Prepare();
  if(eigenAnalysis){  
  for (int i=0; i < nelem; ++i){               // check the incidence numbers
        if (id[i] < 0 || id[i] >= nodeCount) { 
          Error=true; ErrorString="AssembleMatrix: Wrong nodal incidence number";
          return true;
        }
      }
      //-------------- // i-th column
      int m=0;
      for (int i=0; i < nelem; ++i) {  //  i-th column
        int cf=id[i]*dofPerNode;
        for (int p=0; p < dofPerNode; ++p, ++cf) {
          int start=p;
          for (int j=i; j < nelem; ++j) {   // j-th row
            int rf=id[j]*dofPerNode+start;
            for(int r=start; r < dofPerNode; r++, rf++, m++) {  
              start=0;
              int q;
              if((q=cf-rf) > 0) massSkylineMatrix[columnProfile[cf]-q]+=mm[m];
              else massSkylineMatrix[columnProfile[rf]+q]+=mm[m];
            }
          }
          m+=i*dofPerNode+p+1;   // skip the upper part of the next column
        }
      }
    
  }
    return true;
  }
//--------------------------------------------------------------------------------------
  public static void  Multiply2(int nvectors,  double[] result, double[] vectors){
    int offset=0;
    for (int k=0; k < nvectors; ++k) {
      int i,j,col;
      double val;
      for (i=0; i < dofCount;++i) result[offset+i]= massSkylineMatrix[columnProfile[i]] * vectors[offset+i];
      for (i=1; i < dofCount;++i) {
        // col walks column i upward from just above the diagonal to its top entry, with j the
        // matching row.
        for (col=columnProfile[i]-1, j=i-1;col > columnProfile[i-1];--col, --j) {
          val= massSkylineMatrix[col];
          if (val != 0.) {                                          // non-zero [MM] element
            result[offset+i]+=val* vectors[offset+j];
            result[offset+j]+=val* vectors[offset+i];
          }
        }
      }
      offset+=dofCount;
    }
    
  }
  
  //--------------------------------------------
  public static boolean Factorize(){
    if(Error)      return false;
    else if(State=="assemble" ){
      double tolerance=1.0e-8;              
      instanceCount=0;
      double ma=0;
      int k=0,j;  // k=start index of current column
      int endCount=0;     // offset between current and previous end indexes
      for (int col = 0; col < dofCount; col++) {
        ma=skylineMatrix[columnProfile[col]]; // initial value of diagonal element
        // endCount is the index of this column's top entry, so columnProfile[col]-endCount is its
        // height and j its first row.
        j=col-(columnProfile[col]-endCount); // beginning row number
        for(int row= j; row < col; ++row) {
          // j counts the U entries already computed above row in this column; the dot product runs
          // over at most that many and at most the height of column row. The j == 0 short-circuit
          // keeps row 0, reached only as a column's first row, from reading columnProfile[-1].
          if ((j = k-endCount) != 0 && j > columnProfile[row]-columnProfile[row-1]-1) 
              j=columnProfile[row]-columnProfile[row-1]-1;
          // Subtracts the overlap of column row and this column, walking both upward from just
          // above row's diagonal and just above k.
          for (int ik=k,jk=columnProfile[row];j>0;--j) skylineMatrix[k]-=skylineMatrix[--jk]*skylineMatrix[--ik];
          skylineMatrix[k]/=skylineMatrix[columnProfile[row]];
          ma-=Math.pow(skylineMatrix[k++],2); 
        }
        // k now points at this column's diagonal, still holding the assembled value, so the pivot
        // must keep more than 1e-8 of it; an unused dof left at 1.0e-100 fails the 1.e-50 bound.
        if (ma <= skylineMatrix[k]*tolerance || ma < 1.e-50) {
          ErrorString="Factorize:  Matrix non positive-definite";
          Error=true; 
          // A huge pivot lets the sweep continue past the failing column, and the column is kept
          // for Solve.
          ma= 1.0e100;
          if(instanceCount<instanceIndices.length) instanceIndices[instanceCount++]=col;
        }
        skylineMatrix[k++]=Math.sqrt(ma);
        // endCount becomes the index of the next column's top entry.
        endCount=columnProfile[col]+1;
      }   
      State="factorized";
      // Returns true even when a pivot failed, so callers must check Error.
      return true;
    } else{
      ErrorString="Factorize:  Call out of order";
      Error=true;  return false;
    }
  }
  
  //--------------------------------------------------------
  public static boolean Solve(int nvectors){
    if(Error)   return false;
    else if(!State.equals("factorized")) { 
      ErrorString="Solve:  Call out of order";
      Error=true;  return false;
    }
    // large values at the dof with non positive-definite pivots
    for (int i=0; i < instanceCount; i++) {
      int j = instanceIndices[i]+1;
      // Only the first vector's entries at the recorded columns are set, before any substitution.
      X[instanceIndices[i]]=(j%3)!=0? 1e+105: 0.4e+105;
    }
    int j,z,k,offset=0;
    for (int ind=0; ind < nvectors; ++ind) {
      // z is the index of column j's top entry and k - z its height, so the loop subtracts
      // U(row,j) times y(row) for each stored row above j.
      for (z=0, j=0; j< dofCount; z = columnProfile[j]+1, ++j) { // solve U^T{y}={b}
        k=columnProfile[j]; 
        for (int t=k-z, row=j;t>0;--t) X[j+offset] -= skylineMatrix[--k]*X[--row+offset];
        X[j+offset]/= skylineMatrix[columnProfile[j]]; // get vector {y}
      }
      // Back substitution goes by columns: once x(j) is final, its column of U times x(j) is taken
      // from the rows above, so only x(0) remains for the last division.
      for (j=dofCount-1; j> 0; --j) { // solve [U]{x}={y}
        X[j+offset] /= skylineMatrix[columnProfile[j]];
        k=columnProfile[j];
        z=j;
        for (int t=k-columnProfile[j-1]-1;t>0;--t) X[--z+offset] -= skylineMatrix[--k]*X[j+offset];
      }
      X[0+offset]/= skylineMatrix[0];
      offset+=dofCount;
    }
    return true;
  }

  /**
   * Gives through state.Eigenfreq and X the mode N_Eigenmode (counted from 1) of the active model.
   * It needs the stiffness factorized and the mass assembled, since SubspaceIteration calls Solve
   * and Multiply2.
   */
  public static boolean Eigenmodes(){    
  //----------------------------------------
  State state=Control.States[Control.numberOfModel];
  // At most four modes are sought; a truss gets half its node count, capped at four above eight
  // nodes. Example: a truss of 6 nodes gives n = 3.
  int n=nodeCount>4? 4 : nodeCount;
  if(state.Truss) n=(nodeCount>8)? 4: nodeCount/2;
  // A mode beyond n reports zero frequency and a zero shape.
  if(state.N_Eigenmode> n) {
      state.Eigenfreq=0;
      for(int i=0;i<dofCount;i++) X[i]=0;
      return true;
  }
 if(RepeatSubspaceIteration){
   if(!SubspaceIteration(n)) return false;
 }
 RepeatSubspaceIteration=false; 
  // 6.2832 approximates 2*pi, so the square root of the eigenvalue is divided by 2*pi.
  state.Eigenfreq=Math.sqrt(eigenValues[state.N_Eigenmode-1])/6.2832;
  // The mode's vector is the dofCount-long block of subspaceVectors at column eigenvectorIndex.
  for (int i=0,j=dofCount*eigenvectorIndex[state.N_Eigenmode-1]; i < dofCount; ++i) X[i]=subspaceVectors[j++];
  return true;
}
  
  /**
   * Finds the nroot lowest eigenpairs of K x = lambda M x: each pass solves K X = Y, projects K
   * and M onto X, solves the small problem with Jacobi and rotates the vectors by its basis, until
   * the nroot lowest projected eigenvalues change by at most 1e-4 relative or 30 passes have run.
   */
  private static boolean SubspaceIteration(int nroot){
    double smin;
    int i,j,k,l,n,m,mp;
    double tolerance=1.e-4;     // relative accuracy for subspace matching
    int maxIter=30;               // iteration limit
    //------------------------------
    int subspaceIteratratio=0;                 // number of subspace interation
    // nroot 1, 2, 3 and 4 give subspace sizes 1, 3, 5 and 8. Any other value keeps the previous
    // subspaceSize. The 8-slot arrays and the 4-slot eigenValues bound these.
    switch (nroot) {
      case 1: {subspaceSize=  2*nroot-1; break;}
      case 2: {subspaceSize=  2*nroot-1; break;}
      case 3: {subspaceSize=  2*nroot-1;  break;} 
      case 4: {subspaceSize=   2*nroot ; break;}
    }
    // starting vectors: mass diagonal, unit dof with largest mass/stiffness ratio, random vector
    int ind = dofCount*subspaceSize;
    for (i=0; i<dofCount; i++) X[i]= subspaceVectors[i]=massSkylineMatrix[columnProfile[i]];
    mp=0;
    // Each middle start vector puts 1000 at the dof with the largest mass-to-stiffness diagonal
    // ratio not yet used; negating a used mass diagonal makes its ratio negative for positive
    // stiffness, and signs are restored after the loop.
    for (i=dofCount,j=1; j< subspaceSize-1; j++) {
      for (k=0; k<dofCount; k++) subspaceVectors[i+k]=X[i+k]=0.0;
      for (smin=-1.e+100,k=0; k<dofCount; k++) {
        if (massSkylineMatrix[columnProfile[k]]/skylineMatrix[columnProfile[k]] > smin) {
          smin=massSkylineMatrix[columnProfile[k]]/skylineMatrix[columnProfile[k]];
          mp=k;
          }
        }
      subspaceVectors[i+mp]=X[i+mp]=1000.0;
      massSkylineMatrix[columnProfile[mp]]= -massSkylineMatrix[columnProfile[mp]];    // mark used dof
      i+= dofCount;    
    }
    for (j=0; j<dofCount; j++) massSkylineMatrix[columnProfile[j]] = Math.abs(massSkylineMatrix[columnProfile[j]]);
    // Math.random() is below 1, so % 1234 leaves it unchanged and each entry lies in [-617, -616).
    // With subspaceSize 1 this block starts at 0 and replaces the mass-diagonal vector.
    for (i=ind-dofCount; i<ind; i++) X[i]=subspaceVectors[i]=Math.random() %1234 -617;
    //---------------------------------------------------
    m=0;
    while (m==0){
      if (++subspaceIteratratio>maxIter) break;
      // X holds Y on entry and K^-1 Y after Solve, while subspaceVectors still holds Y, so the
      // product below is X^T K X.
      if(!Solve(subspaceSize)){
        ErrorString="AAA";
        return false;
      }
      for (i=0; i<subspaceSize; i++) {
        for (j=i; j<subspaceSize; j++) {
          for (projectedStiffness[i][j]=0, l= dofCount*i, k=dofCount*j, n=0; n<dofCount; n++) {
               projectedStiffness[i][j]+= X[l+n]*subspaceVectors[k+n];
          }
          projectedStiffness[j][i]=projectedStiffness[i][j];
        }
      }
      
      // subspaceVectors becomes M X, giving X^T M X below; X itself is left unchanged.
      Multiply2(subspaceSize,subspaceVectors, X);
      for (i=0; i<subspaceSize; i++) {
        for (j=i; j<subspaceSize; j++) {
          for (projectedMass[i][j]=0, l=dofCount*i, k=dofCount*j, n=0; n<dofCount; n++) {
                projectedMass[i][j]+= X[l+n]* subspaceVectors[k+n];
          }
          projectedMass[j][i]=projectedMass[i][j];
        }
      }
      if(!Jacobi()) return false;    
      m=1;
      // Picks the nroot smallest projected eigenvalues in ascending order; a relative change above
      // tolerance against the previous pass, or the previous call on the first pass, keeps
      // iterating.
      for (i= 0;i<nroot; i++) {  // lowest eigenvalues,
      for (mp=0, j=1; j<subspaceSize; ++j)  if (projectedEigenvalues[j] < projectedEigenvalues[mp]) mp=j;
      if ( Math.abs(projectedEigenvalues[mp]-eigenValues[i]) > tolerance*eigenValues[i]) m=0;
      eigenValues[i]=projectedEigenvalues[mp];
      eigenvectorIndex[i]=mp;  projectedEigenvalues[mp]=1.23e125;
    }
      if (m==0) {
        // Not converged: the next right-hand sides are M X times the Jacobi basis, built one dof
        // row at a time through workVector, then copied into subspaceVectors.
        for (j=0; j<dofCount; j++) {
          for (k=j,i=0; i<subspaceSize; i++,k+=dofCount) workVector[i]=subspaceVectors[k];
          for (k=j,i=0; i<subspaceSize; i++,k+=dofCount) {
            X[k]=0;
            for (n=0; n<subspaceSize; n++) X[k]+= workVector[n]*projectionBasis[n][i];
          }    
        }
        for (j=0; j<ind; j++) subspaceVectors[j]= X[j];
      }
    } // end of while loop
    // Final vectors are X times the basis; on convergence Jacobi has scaled the basis to unit
    // projected mass, so these vectors have unit M-norm.
    for (j=0; j<dofCount; j++) {
      for (k=j,i=0; i<subspaceSize; i++,k+=dofCount) workVector[i]=X[k];     
      l=j;
      for (i=0; i<subspaceSize; i++) {
        subspaceVectors[l]=0;
        for (k=0; k<subspaceSize; k++) subspaceVectors[l]+= workVector[k]*projectionBasis[k][i];
        l+= dofCount;
      }
    }
    // On the pass limit the vectors are still written, but Error is set.
    if (m == 0) {
      ErrorString="SubspaceIteration: Too many iterations. No convergence";
      System.out.println("SubspaceIteration: Too many iterations. No convergence");
      Error=true;
      return false;
    }
    return true;
  }
    /**
     * Solves the projected problem K phi = lambda M phi by generalized Jacobi rotations, each
     * zeroing one pair below the diagonal in K and M together; projectionBasis gathers the
     * rotations.
     */
    private static boolean Jacobi(){
    double a,b,c,d,aki,aii,aik,bii,bki,bik;
    double reigen,temp;
    int kk,k,i,j,ind;
    double csh=0.0, sn=0.0;
    int maxSweep=20;          // sweep number limit
    double toler=0.01;         // algorithm tolerance
    double rmax=1.e-6;         // relative accuracy of eigenvalues (rmax<=1.e-6 for double precision)
 // convergence control   
    for (i=0; i<subspaceSize; i++) {
      if (projectedStiffness[i][i] <= 0. || projectedMass[i][i] <= 0.) {
        ErrorString="Jacobi: Illegal diagonal of K- or M- projection matrix";
        Error=true;
        return false;
      }
      // Starting estimates K_ii/M_ii are kept in workVector to measure the change after each
      // sweep.
      workVector[i]= projectedEigenvalues[i]=projectedStiffness[i][i]/projectedMass[i][i];
      for (j=0; j<subspaceSize; j++) projectionBasis[i][j]=0.;
        projectionBasis[i][i]=1.;
    }
    int sweep=0;
    ind=1;
    while(ind!=0 && ++sweep<=maxSweep){
      // The coupling threshold is 1e-4 in the first sweep and drops a hundredfold per sweep.
      toler/=100.;
      for (kk=1; kk<subspaceSize; kk++) {
        for (k=0; k<kk; k++) {
          aii=projectedStiffness[kk][kk];
          aki=projectedStiffness[k][k];
          aik=projectedStiffness[kk][k];
          bii=projectedMass[kk][kk];
          bki=projectedMass[k ][k];
          bik=projectedMass[kk][k];
          // Rotates only pairs whose coupling factor, off-diagonal squared over the product of
          // diagonals, exceeds the threshold in K or M.
          if((aik*aik)/(aii*aki) > toler || (bik*bik)/(bii*bki) > toler) {
            //------------matrix element not so small
            a= aii*bik-bii*aik;
            c= aki*bik-bki*aik;
            b= aii*bki-aki*bii;
            d=b*b+4.*a*c;
            if (d <= 0.) {
              ErrorString="Jacobi: Non-positive x-coefficient";
              Error=true;
              return false;
            }
            // reigen adds sqrt(d) with the sign of b, so its size is at least sqrt(d)/2, which is
            // positive, and the divisions below are defined.
            reigen= b >= 0. ? (b+Math.sqrt(d))*0.5 : (b-Math.sqrt(d))*0.5;
            //---------------- rotation parameters
            csh= -a/reigen; sn= c/reigen;
            // The three loops cover j below k, above kk, and between them, because only entries
            // [row][col] with row > col stay current; between k and kk the pair lies on opposite
            // sides of the diagonal.
            for (j=0; j<k; j++) {
              temp=projectedStiffness[k][j];
              projectedStiffness[k] [j]+= sn*projectedStiffness[kk][j];
              projectedStiffness[kk][j]+=csh*temp;
              temp=projectedMass[k][j];
              projectedMass[k] [j] +=sn* projectedMass[kk][j];
              projectedMass[kk][j] +=csh*temp;
            }
            projectedStiffness[k][k] +=2.*sn*aik+sn*sn*aii;
            projectedMass[k][k] +=2.*sn*bik+sn*sn*bii;
            for (j=kk+1;j<subspaceSize ;j++) {
              temp=projectedStiffness[j][k];
              projectedStiffness[j][k] +=sn* projectedStiffness [j][kk];
              projectedStiffness[j][kk]+=csh*temp;
              temp= projectedMass[j][k];
              projectedMass[j][k] +=sn*projectedMass[j][kk];
              projectedMass[j][kk]+=csh*temp;
            }
            projectedStiffness[kk][kk]+=2.*csh*aik+ csh*csh*aki;
            projectedMass[kk][kk]+=2.*csh*bik+ csh*csh*bki;
            for (j= k+1; j<kk; j++){
              temp= projectedStiffness[j][k];
              projectedStiffness[j][k] +=sn*projectedStiffness[kk][j];
              projectedStiffness[kk][j] +=csh*temp;
              temp= projectedMass[j][k];
              projectedMass[j][k] +=sn*projectedMass[kk][j];
              projectedMass[kk][j] +=csh*temp;
            }
            projectedStiffness[kk][k]+=csh*aki+sn*aii+csh*sn*aik;
            projectedMass[kk][k]+=csh*bki+sn*bii+csh*sn*bik;
            // Each basis row gets the same column rotation, so projectionBasis stays the product
            // of all rotations.
            for (j=0; j<subspaceSize ;j++) {
              temp=projectionBasis[j][k];
              projectionBasis[j][k]+=sn*projectionBasis[j][kk];
              projectionBasis[j][kk]+=csh*temp;
            }
          }
        }
      }
      //------------ update eigenvalues after the current sweep 
        for (i=0; i<subspaceSize; i++) {
          if (projectedStiffness[i][i]<=0.|| projectedMass[i][i]<=0)     {
            ErrorString="Jacobi: Can not update";
            Error=true;
            return false;
          }
          projectedEigenvalues[i]=projectedStiffness[i][i]/projectedMass[i][i];
        }
        //----------- interrogate convergence
        ind=0;
        for (i=0; i<subspaceSize; i++) {
          // Convergence needs every eigenvalue to move by at most 1e-6 relative since the last
          // sweep and every coupling factor to be at most 1e-12.
          if(Math.abs(projectedEigenvalues[i]-workVector[i])>rmax*workVector[i]) { 
            ind=1;break; //NON-converged
          }
        }
        if (ind==0)  { // check off-diagonal terms
          for (i=1; i<subspaceSize; i++) {
            for (j=0; j<i; j++) {
              if ((projectedStiffness[i][j]*projectedStiffness[i][j])/(projectedStiffness[i][i]* projectedStiffness[j][j]) > rmax*rmax || (projectedMass[i][j]*projectedMass[i][j])/( projectedMass[i][i]*projectedMass[j][j]) > rmax*rmax)
              {ind=1;break;}
            }
          }
        }
        for (i=0; i<subspaceSize; i++) workVector[i]=projectedEigenvalues[i];
      }
      //-------- normalize the eigenvectors
      for (j=0; j<subspaceSize; j++) {
        // Scaling each column by 1/sqrt(M_jj) makes Phi^T M Phi the identity.
        for (reigen=1./Math.sqrt(projectedMass[j][j]),i=0; i<subspaceSize; i++) projectionBasis[i][j]*=  reigen;
      }
      // sweep reaches 21 only when sweep 20 ended unconverged.
      if (sweep>maxSweep) {
        ErrorString="Jacobi: Too many sweeps. No convergence";
        System.out.println("Jacobi: Too many sweeps. No convergence");
        Error=true;
        return false;
      } 
    return true;
  }   
  
  //--------------------------------------------------------------------------------
  public static boolean Eigenmode(){
    rho=0;
    if(Error) return false;
    else if(State.equals("initial"))  {
      ErrorString="Eigenvalue:Call out of order";
      Error=true; return false;
    }else if(!(State=="factorized")){
      if(!Factorize()) return false;
    }
    int iter=1,mnit=200;
    double []v=new double[dofCount];
    double tolerance=1e-07;
    double dot=0,ddt,croit=0; 
    for (int k=0; k<dofCount; k++) v[k]=Math.random();
    while (true) {
      for (int k=0; k<dofCount; k++) X[k]=v[k];  // vector {s}={v}
      Solve(1);                      // solve [K]{Y}={v} where {Y}={s}
      ddt=0;
      for (int k=0; k<dofCount; k++) ddt+=X[k]*v[k];      // numerator
      Multiply2(1, v , X);   // {v}=[M]{s}
      dot=0;
      for (int k=0; k<dofCount; k++) dot+=X[k]*v[k];   // denominator
      if(dot==0){ ErrorString="Eigenvalue: wrong iteration vector";
          Error=true; return false;
      }
      rho= -ddt/dot;  // eigenvalue estimate
      double c = 1.0/Math.sqrt(Math.abs(dot));
      for (int k=0; k<dofCount; k++) v[k] *= c;  // normalize {v} so that {v^T}[M]{v}=I
      // croit starts at 0, so the first step gives a relative change of 1 and cannot stop here.
      if((Math.abs(rho-croit))/Math.abs(rho) < tolerance){    // convergence reached
        // X gets the same factor, so the returned vector has X^T M X = 1.
        for (int k=0; k<dofCount; k++) X[k] *= c;   // true vector     
        return true;
      }
      if (++iter>mnit)  {
        ErrorString="Eigenvalue:no convergence";
        Error=true;
        return false;
      }
      if(Math.abs(rho)>1.e+6){
        ErrorString="Eigenvalue at infinity"; 
        Error=true;
        return false;
      }
      croit=rho;
    }
  }
  //------------------------------------
  public static double rho(){ return rho;}
  //------------------------------------
}
