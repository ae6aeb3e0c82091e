/*
 * Computes the equivalent nodal loads of one line element for two load cases and adds them to a
 * global load vector. Assemble_Element_Loads first calls LocalFEModel, which splits the member
 * into points at hinges, load positions and the two ends and lumps the loads onto those points. It
 * then calls SolveForSectionDisplacements, which solves a small axial system and a small bending
 * system with the member ends held by penalty springs of 1E100. The held-end spring forces,
 * rotated to global axes, are the nodal loads. All scratch arrays are static and shared by every
 * instance, so the two steps must run back to back for the same element.
 */
import java.io.Serializable;
import java.util.Enumeration;

//   Assembles the equivalent nodal loads of an elastic line element
class AssemblyElementLoadVector extends AssembleGlobalMatrices implements Cloneable, Serializable {

	static final long serialVersionUID = 5110763165455497893L;
   /**
    * Index of the last point of the local model. LocalFEModel sets it and
    * SolveForSectionDisplacements reads it, so it also equals the number of segments.
    */
   protected static transient int nS;
   /**
    * Per-point discontinuity code: 7 at hinges, state.I_Line at the I_Line point, -1 at
    * concentrated moment loads and 0 elsewhere. A positive code marks the tiny segment starting at
    * that point as a gap bridged by stiff springs instead of a member segment.
    */
   protected static transient int[] Disc = new int[42];
   /**
    * Axial load vector per point for the first load case, overwritten in place by the solved axial
    * displacements; u2 does the same for the second case.
    */
   protected static transient double[] u = new double[42];
   protected static transient double[] u2 = new double[42];
   /**
    * Bending load vector with two entries per point, deflection at 2*i and rotation at 2*i+1, so
    * it is twice as long as the point arrays. It is solved in place like u.
    */
   protected static transient double[] v = new double[84];
   protected static transient double[] v2 = new double[84];
   /**
    * Distributed load intensity along (pu) and across (pv) segment i, which runs from x[i] to
    * x[i+1]; the arrays ending in 2 belong to the second load case.
    */
   protected static transient double[] pu = new double[42];
   protected static transient double[] pu2 = new double[42];
   protected static transient double[] pv = new double[42];
   protected static transient double[] pv2 = new double[42];
   /**
    * Concentrated axial, transverse and moment loads at each point, in local axes.
    */
   protected static transient double[] Pu = new double[42];
   protected static transient double[] Pu2 = new double[42];
   protected static transient double[] Pv = new double[42];
   protected static transient double[] Pv2 = new double[42];
   protected static transient double[] Pm = new double[42];
   protected static transient double[] Pm2 = new double[42];
   /**
    * Banded stiffness storage: H[i][0] is the diagonal of row i and H[i][k] the entry k places to
    * its right. The axial solve uses two columns and the bending solve four.
    */
   protected static transient double[][] H = new double[84][4];

   /**
    * Reset at each solve and set to the point after a gap of code 1 (axial pass) or code 3
    * (bending pass, which runs later); it stays 0 if neither occurs.
    */
   protected transient int Disc_N_Q=0;
   /**
    * Point positions measured from the first node, sorted ascending by LocalFEModel; the entry
    * past nS serves as a sentinel.
    */
   protected static transient double[] x = new double[350];
   protected static transient double[] y = new double[350];

//    Adds the element's equivalent nodal loads to the global load vector ds
//
   public void Assemble_Element_Loads(double[] ds) {
      State state;
      double sign;
      int i00, ii0, i01, ii1;

      // The active model's state selects analysis type, truss mode and load options.
      state = Control.States[Control.numberOfModel];
     // For analysis type 6 the end forces are recomputed below, so they start from zero even if
     // the element returns early.
     if (state.AnalysisType == 6) {
         N0end=N0start=M0end=M0start=0;
      }
      if ((!Loaded) && (!I_Line) && (!state.SelfWeight)) {
         return;
      }

      // Both passes run with rotating false, so end concentrated loads go straight to the nodes
      // and both ends stay fixed; the results are fixed-end values.
      LocalFEModel(false);
      SolveForSectionDisplacements(false);
      
      // Each end degree of freedom is held by a 1E100 penalty, so the solved end displacement
      // times 1E100 is the force that spring carries, the force needed to hold that end.
      // dscr[0..5] are the local axial, transverse and moment values at both ends for case 1, and
      // dscr[10..15] are the same for case 2.
      dscr[0] = 1E100 * u[0];
      dscr[3] = 1E100 * u[nS];
      dscr[1] = 1E100 * v[0];
      dscr[4] = 1E100 * v[2 * nS];

      dscr[10] = 1E100 * u2[0];
      dscr[13] = 1E100 * u2[nS];

      dscr[11] = 1E100 * v2[0];
      dscr[14] = 1E100 * v2[2 * nS];

      // A truss carries no end moments, so the rotation terms are dropped.
      if (state.Truss) {
         dscr[15] = dscr[12] = dscr[5] = dscr[2] = 0.0;
      } else {
         dscr[2] = 1E100 * v[1];
         dscr[5] = 1E100 * v[2 * nS + 1];
         dscr[12] = 1E100 * v2[1];
         dscr[15] = 1E100 * v2[2 * nS + 1];
      }

      // Each node owns three global equations starting at 3*index, and the second load case sits
      // NEqs further along in ds.
      i00 = 3 * index1;
      ii0 = 3 * index2;
      i01 = i00 + state.NEqs;
      ii1 = ii0 + state.NEqs;

      if (state.AnalysisType != 6)
      {
         // Local-to-global rotation: global X = axial*cos - transverse*sin and global Y =
         // transverse*cos + axial*sin; moments need no rotation.
         ds[i00] += dscr[0] * cos - dscr[1] * sin;
         ds[i01] += dscr[10] * cos - dscr[11] * sin;

         ds[i00 + 1] += dscr[1] * cos + dscr[0] * sin;
         ds[i01 + 1] += dscr[11] * cos + dscr[10] * sin;

         ds[i00 + 2] += dscr[2];
         ds[i01 + 2] += dscr[12];

         ds[ii0] += dscr[3] * cos - dscr[4] * sin;
         ds[ii1] += dscr[13] * cos - dscr[14] * sin;

         ds[ii0 + 1] += dscr[4] * cos + dscr[3] * sin;
         ds[ii1 + 1] += dscr[14] * cos + dscr[13] * sin;

         ds[ii0 + 2] += dscr[5];
         ds[ii1 + 2] +=dscr[15];

      } else {

         // For type 6 the two cases are combined into the first-case slots with factors section.F1
         // and F2, and nothing goes to the second-case slots.
         ds[i00] += section.F1 * (dscr[0] * cos - dscr[1] * sin) + section.F2 * (dscr[10] * cos - dscr[11] * sin);

         ds[i00 + 1] += section.F1 * (dscr[1] * cos + dscr[0] * sin) + section.F2 * (dscr[11] * cos + dscr[10] * sin);

         ds[i00 + 2] += section.F1 * dscr[2] + section.F2 * dscr[12];

         ds[ii0] += section.F1 * (dscr[3] * cos - dscr[4] * sin) + section.F2 * (dscr[13] * cos - dscr[14] * sin);

         ds[ii0 + 1] += section.F1 * (dscr[4] * cos + dscr[3] * sin) + section.F2 * (dscr[14] * cos + dscr[13] * sin);

         ds[ii0 + 2] += section.F1 * dscr[5] + section.F2 * dscr[15];

      }

      if (state.AnalysisType != 6)
         return;

      // Only type 6 keeps the combined end moments and axial forces; the end-2 values are negated
      // and the moments are multiplied by ElSign().
      sign = ElSign();
            
      M0start = sign * (section.F1 * dscr[2] + section.F2 * dscr[12]);
      M0end = -ElSign() * (section.F1 * dscr[5] + section.F2 * dscr[15]);
            
      N0start = (section.F1 * dscr[0] + section.F2 * dscr[10]);
      N0end = -section.F1 * dscr[3] - section.F2 * dscr[13];
  
   }


// Creates a local model of a member for distributed, concentrated and self-weight loads.
//
// Points closer than 0.001L are merged.
//
//   On return, nS is the index of the last point in x[]
// 
   protected void LocalFEModel(boolean rotating) {
      double axialLoad = 0.0;
      double transverseLoad = 0.0;
      double axialLoad2 = 0.0;
      double transverseLoad2 = 0.0;
      double raxial, rtransverse, rmoment, min, rdist;
      int temp, i_min;
      State state;

      state = Control.States[Control.numberOfModel];
      // All 42 slots of the per-point arrays are cleared, because the arrays are static and still
      // hold the previous element's data.
      for (int i = 0; i < 42; i++) {
         Pm[i]=Pv[i] = Pu[i] =pv[i] = pu[i] = Disc[i] = 0;
         Pm2[i]=Pv2[i] = Pu2[i] =pv2[i] = pu2[i] = 0;
      }
      // x[0] is the first node, so new points are appended from index 1.
      nS = 1;

      x[0]=0.;
  
      // A hinge becomes two points 1e-7 L apart with code 7 on the first, forming a tiny gap
      // segment; trusses skip it.
      if (N_hinges > 0 &&!state.Truss) {
         Disc[nS] = 7;
         x[nS++] = H_dist1 * L;
         x[nS++] = (H_dist1 + 0.0000001) * L;
      }

      // The second hinge is added only when its relative position differs from the first by more
      // than 0.001.
      if (N_hinges == 2 && Math.abs(H_dist1 - H_dist2) > .001&&!state.Truss) {
         Disc[nS] = 7;
         x[nS++] = H_dist2 * L;
         x[nS++] = (H_dist2 + 0.0000001) * L;
      }

      // With an I_Line point the member loads are not modelled; only the discontinuity pair at
      // state.I_Dist, with a gap of 1e-6 L, is added.
      if (I_Line && state.I_Line != 0 && !state.Instability) {
         Disc[nS] = state.I_Line;
         x[nS++] = state. I_Dist * L;
         x[nS++] = (state.I_Dist + 0.000001) * L;
       

         //    regular load calculations
      } else {

         // Member loads are modelled only for analysis types below 4 or equal to 6, and never in
         // instability analysis.
         if ((state.AnalysisType < 4 ||
                 state.AnalysisType == 6) && !state.Instability) {

            if (DistributedLoad) {
               if ((px != 0.) || (py != 0.)) {

                  // A load start within 3% of the first node snaps to 0, and an end within 3% of
                  // the second node snaps to L.
                  x[nS++]
                          = ap > .03 ? ap * L : 0.;
                  x[nS++]
                          = bp < .97 ? bp * L : L;

                  // The global components are projected onto the member axis and its normal.
                  axialLoad = px * cos + py * sin;
                  transverseLoad = py * cos - px * sin;
               }
            }



            if (DistributedLoad_2) {
               if ((px2 != 0.) || (py2 != 0.)) {

                  x[nS++]
                          = ap2 > .03 ? ap2 * L : 0.;
                  x[nS++]
                          = bp2 < .97 ? bp2 * L : L;

//                   Load components along and across the member
                  axialLoad2 = px2 * cos + py2 * sin;
                  transverseLoad2 = py2 * cos - px2 * sin;
               }
            }


            for (Enumeration en = CLoads.elements(); en.hasMoreElements();) {
               CLoad_object cload_ptr = (CLoad_object) en.nextElement();
               double angle = cload_ptr.angle();
               double value = cload_ptr.value();
               double cosv = Math.cos(angle);
               double sinv = Math.sin(angle);
               // Code 0 is a force of size value at the given angle; any other code is a moment of
               // -value.
               if (cload_ptr.code == 0) {
                  dscr[0] = value * cosv;
                  dscr[1] = -value * sinv;
                  dscr[2] = 0;
               } else {
                  dscr[1] = dscr[0] = 0.;
                  dscr[2] = -value;
               }

               // Unless rotating, loads within 3% of either end go directly to that node; all
               // others become an interior point with local components.
               if (cload_ptr.distance_fromP1() < .03 && !rotating) {
                  node1.SetNodeLoads(dscr);
               } else {
                  if (cload_ptr.distance_fromP1() > .97 && !rotating) {
                     node2.SetNodeLoads(dscr);
                  } else {                   
                     
                     Pu[nS] = dscr[0] * cos + dscr[1] * sin;
                     Pv[nS] = dscr[1] * cos - dscr[0] * sin;
					 Pm[nS] = dscr[2];

                     // Moment loads mark their point with -1, which is still non-positive, so the
                     // point counts as ordinary in merging and in the solvers.
                     if (cload_ptr.code() != 0) {
                        Disc[nS] = -1;
                     }

                     x[nS++] = cload_ptr.distance_fromP1() * L;
                  }
               }
            }

            // The second load case is handled the same way, using SetNodeLoads2 and the arrays
            // ending in 2.
            for (Enumeration en = CLoads2.elements(); en.hasMoreElements();) {
               CLoad_object cload_ptr = (CLoad_object) en.nextElement();
               double angle = cload_ptr.angle();
               double value = cload_ptr.value();
               double cosv = Math.cos(angle);
               double sinv = Math.sin(angle);
               if (cload_ptr.code == 0) {
                  dscr[0] = value * cosv;
                  dscr[1] = -value * sinv;
                  dscr[2] = 0;
               } else {
                  dscr[1] = dscr[0] = 0;
                  dscr[2] = -value;
               }
               if (cload_ptr.distance_fromP1() < .03 && !rotating) {
                  node1.SetNodeLoads2(dscr);
               } else {
                  if (cload_ptr.distance_fromP1() > .97 && !rotating) {
                     node2.SetNodeLoads2(dscr);
                  } else {
                     
                    Pu2[nS] = dscr[0] * cos + dscr[1] * sin;
                    Pv2[nS] = dscr[1] * cos - dscr[0] * sin;
                    Pm2[nS] = dscr[2];
                    
                  
                     if (cload_ptr.code() != 0) {
                        Disc[nS] = -1;
                     }
                     x[nS++] = cload_ptr.distance_fromP1() * L;
                  }
               }
            }
         }
      }
      // The second node closes the list; points 1..nS-1 are still in the order they were appended.
      x[nS] = L;  

      int i, j;

      // Selection sort of the interior points 1..nS-1 by position. Every per-point array is
      // swapped along with x so loads and codes stay with their point; pu and pv need no swap
      // because they are still zero here.
      for (i = 1; i < nS; i++) {
         i_min = i;
         for (j = i + 1; j < nS; j++) {
            if (x[j] < x[i_min]) {
               i_min = j;
            }
         }

         if (i_min > i) {
            min = x[i];
            x[i] = x[i_min];
            x[i_min] = min;
			
            raxial = Pu[i];
            Pu[i] = Pu[i_min];
            Pu[i_min] = raxial;
            
            raxial = Pu2[i];
            Pu2[i] = Pu2[i_min];
            Pu2[i_min] = raxial;
			
            rtransverse = Pv[i];
            Pv[i] = Pv[i_min];
            Pv[i_min] = rtransverse;
            
            rtransverse = Pv2[i];
            Pv2[i] = Pv2[i_min];
            Pv2[i_min] = rtransverse;
            
            rmoment = Pm[i];
            Pm[i] = Pm[i_min];
            Pm[i_min] = rmoment;
            
            rmoment = Pm2[i];
            Pm2[i] = Pm2[i_min];
            Pm2[i_min] = rmoment;
            
            temp = Disc[i];
            Disc[i] = Disc[i_min];
            Disc[i_min] = temp;
         }
      }

// get rid of nearly duplicate positions
      //   This helps avoid matrix singularity
      min = L * .001;    //   to set the minimum panel length at 0.001L so avoid ill conditioned/divide by zero problems.
      // The sentinel keeps the last point from ever merging.
      x[nS + 1] = 1.e100;    //  To take care of  last segment
      // Each point is copied to slot j. If the next point is nearer than min and this point has no
      // positive code, its concentrated loads are added to the next point and j is not advanced,
      // so the next point overwrites it. Example with L=10: points 0, 2.0, 2.005, 10 give min
      // 0.01; 2.0 merges into 2.005, leaving 0, 2.005, 10 and nS = 2. A point with a positive code
      // keeps its close partner.
      for (i = j = 0; i <= nS; i++) {
         x[j] = x[i];
         Disc[j] = Disc[i];
            
         Pu[j] = Pu[i];
         Pv[j] = Pv[i];
         Pm[j] = Pm[i];
         
         Pu2[j] = Pu2[i];
         Pv2[j] = Pv2[i];
         Pm2[j] = Pm2[i];
         
         if (x[i + 1] - x[i] < min && Disc[i] <= 0) {
               Pu[i+1] +=Pu[j];  
               Pv[i+1] += Pv[j];
               Pm[i+1] +=Pm[j];  
               
               Pu2[i+1] +=Pu2[j];   
               Pv2[i+1] += Pv2[j];
               Pm2[i+1] +=Pm2[j];  
         } else { 
            j++;
            }
      }

        
      // j has run one past the last kept point, and x[nS] is reset to exactly L.
      nS = --j;     //  NOTE  nS=number of segments for calculations = total number of points - 1 
      x[nS] = L;  

// Assign the distributed loads to the segments they cover
      if ((DistributedLoad || DistributedLoad_2) && (state.AnalysisType < 4 
      || state.AnalysisType==6)) {  
         for (i = 0; i < nS; i++) {
            // A segment gets a distributed load only if it lies inside that load's span, with a
            // tolerance of min at both ends.
            if (x[i] + min > ap * L && (x[i + 1] - min) < bp * L) {
               pu[i] = axialLoad;
               pv[i] = transverseLoad;
            }
            if (x[i] + min > ap2 * L && (x[i + 1] - min) < bp2 * L) {
               pu2[i] = axialLoad2;
               pv2[i] = transverseLoad2;
            }
         }
      }

//     add  load due to  self weight
      if (state.SelfWeight&&
         (state.AnalysisType < 4 
         || state.AnalysisType==6)) {
         // Self weight applies when bit 0 or bit 2 of LoadBits is set; section.M/100 is split by
         // sin and cos into axial and transverse parts and subtracted on every segment.
         if ((state.LoadBits & 1) > 0 || (state.LoadBits & 4) > 0) {
            for (i = 0; i < nS; i++) {
               pu[i] -=  sin * section.M / 100.0;
               pv[i] -= cos * section.M / 100.0;
            }
         }
      }

//   Build the axial and transverse load vectors of the segment points;
//   they are solved in place for the displacements.
//
      double previous_position = 0.0;
      double previousP_axial = 0.0;
      double previousP_transverse = 0.0;

      // Makes rdist zero at the last point, so it takes only the previous segment's share.
      x[nS + 1] = x[nS];      //   to  facilitate end transverse displ.state point
	  
      for (i = 0; i <= nS; i++) {
         // A segment's distributed load w over length 2*rdist is lumped half to each end point. It
         // also gets consistent end moments of w*rdist^2/3 = w*len^2/12, positive at the segment's
         // start and negative at its end. Example: w=2 over length 3 gives rdist 1.5, end forces 3
         // and end moments 1.5.
         rdist = .5 * (x[i + 1] - x[i]);
         u[i] = Pu[i]  + previousP_axial + pu[i] * rdist;
         v[2 * i] = Pv[i]  + previousP_transverse + pv[i] * rdist;
		 v[2 * i + 1] = Pm[i]                                              // Point Moment
                 - (previousP_transverse * previous_position - pv[i] * rdist * rdist) / 3.0;

         // This segment's half length and half force are carried to the next point.
         previous_position = rdist;
         previousP_axial = pu[i] * rdist;
         previousP_transverse = pv[i] * rdist;
      }
      
      // The carried values are reset before the second load case is built.
      previousP_transverse = 0.0;
      previousP_axial = 0.0;
      previous_position = 0.0;
	  
	  for (i = 0; i <= nS; i++) {
         rdist = .5 * (x[i + 1] - x[i]);
         u2[i] = Pu2[i]+ previousP_axial + pu2[i] * rdist;
         v2[2 * i] = Pv2[i]+ previousP_transverse + pv2[i] * rdist;
		 v2[2 * i + 1] = Pm2[i]                                              // Point Moment
                 - (previousP_transverse * previous_position - pv2[i] * rdist * rdist) / 3.0;

         previous_position = rdist;
         previousP_axial = pu2[i] * rdist;
         previousP_transverse = pv2[i] * rdist;
      }

   }  // end LocalFEModel



//    Solves the local model for the axial and bending displacement states

   protected void SolveForSectionDisplacements(boolean rotating) {
      double start1, end1, start2, end2,  range;
      double r1a, r1b, r1c;
      State state;
      int i00, ii1, j, k, l;


      state = Control.States[Control.numberOfModel];
      Disc_N_Q = 0;

 //    Build axial stiffness matrix of the segments
      for (i00 = 0; i00 <= nS; i00++) {
         for (int i = 0; i < 2; i++) {
            H[i00][i] = 0.;
         }
      }
       
      // Each ordinary segment adds bar stiffness EA/length; gap segments with a positive code add
      // nothing here.
      for (i00 = 0; i00 < nS; i00++) {
         range = x[i00 + 1] - x[i00];
         if (Disc[i00] <= 0) {
            r1a = section.E * section.A / range;
            H[i00][0] += r1a;
            H[i00][1] -= r1a;
            H[i00 + 1][0] += r1a;
         }
      }

      // Each gap is bridged by a spring 1000 times the summed diagonals of its two points, so the
      // two sides move almost together.
      if (N_hinges > 0 || I_Line) {  // introduce huge spring constants for hinged point
         for (i00 = 0; i00 < nS; i00++) {
            if (Disc[i00] > 0) {
               r1b = 1000.0 * (H[i00][0] + H[i00+1][0]);
               H[i00][0] +=  r1b;                      // at hinge at end of this segment
               H[i00 + 1][0] += r1b;                       // at hinge at start of segment
               H[i00][1] -= r1b;
               
               // Code 1 applies opposing forces equal to the spring stiffness across the gap.
               // Because the spring far outweighs the bar, this forces a relative axial
               // displacement of nearly one unit.
               if (Disc[i00] == 1) {
                  u[i00] = r1b;
                  u[i00 + 1] = -r1b;
                  Disc_N_Q = i00 + 1;
               }
            }
         }
      }
      // Penalty diagonals hold both ends; with the loads still at u[0] and u[nS], the end
      // displacements come out tiny, and times 1E100 they give the holding forces.
      H[0][0] = H[nS][0] = 1E100;

      // When rotating, the end loads are replaced by 1E100 times each node's displacement
      // projected on the member axis, so the penalty rows force the ends to those displacements.
      if (rotating) {        //  impose the node displacements
         start1 = node1.GetU();
         end1 = node2.GetU();
         start2 = node1.GetV();
         end2 = node2.GetV();

         u[0] = 1E100 * (start1 * cos + start2 * sin);
         u[nS]
                 = 1E100 * (end1 * cos + end2 * sin);
         start1 = node1.GetU2();
         end1 = node2.GetU2();
         start2 = node1.GetV2();
         end2 = node2.GetV2();

         u2[0] = 1E100 * (start1 * cos + start2 * sin);
         u2[nS]
                 = 1E100 * (end1 * cos + end2 * sin);

      }


      //	 forward eliminate
      for (j = 0; j < nS; j++) {
         // Gaussian elimination of the symmetric tridiagonal system, using H[j][1] as both the
         // upper and the lower entry; both load cases are reduced together.
         H[j + 1][0] -= H[j][1] * H[j][1] / H[j][0];
         u[j + 1] -= H[j][1] * u[j] / H[j][0];
         u2[j + 1] -= H[j][1] * u2[j] / H[j][0];
      }


      // back eliminate
      for (j = nS; j >= 0; j--) {

         // Back substitution in place, so u and u2 end up holding the axial displacement of each
         // point.
         u[j] /= H[j][0];
         u2[j] /= H[j][0];
         if (j > 0) {
           u[j - 1] -= H[j - 1][1] * u[j];
			 u2[j - 1] -= H[j - 1][1] * u2[j];
		 }
      }


//////  Initialize for bending solution
         for (i00 = 0; i00 < 2 * nS + 2; i00++) {
            // All 2*nS+2 rows of the bending band are cleared, overwriting the axial factors.
            for (int i = 0; i < 4; i++) {
               H[i00][i] = 0.;
            }
         }

// Build the bending stiffness of each continuous segment;
// each point has a deflection (2*j) and a rotation (2*j+1)
 
         for (j = 0; j < nS; j++) {
            range = x[j + 1] - x[j];
			
             
            // Beam stiffness with r1a = 4EI/len, r1b = 6EI/len^2 and r1c = 12EI/len^3, stored as
            // the upper band of rows 2j..2j+3; gap segments get none. Example: len 2 and EI 1 give
            // r1a 2, r1b 1.5 and r1c 1.5.
            if(Disc[j] <= 0){
              i00 = 2 * j;
			
               r1a = 4.0 * section.E * section.I / range;
             r1b = 1.5 * r1a / range;
              r1c = 2.0 * r1b / range;

            H[i00][0] +=  r1c;
            H[i00][1] +=  r1b;
            H[i00][2] -= r1c;
            H[i00++][3] +=  r1b;

            H[i00][0] +=  r1a;
            H[i00][1] -= r1b;
            H[i00][2] +=  0.5 * r1a;
            i00++;

            H[i00][0] +=  r1c;
            H[i00][1] -=  r1b;
            i00++;
            H[i00][0] +=  r1a;
            }
            }      
           



// ImPoseHingeConstraints
// set HUGE spring constants across the discontinuities
         if (N_hinges > 0 || I_Line) {
            for (j = 0; j < nS; j++) {
                  if (Disc[j] > 0) {
                  // A deflection spring always bridges the gap. A rotation spring is added only
                  // for codes up to 3 outside instability analysis, so a hinge (code 7) leaves
                  // rotation free.
                  r1b = 1000.0 * (H[2 * j][0] + H[2 * j + 2][0]);
                  H[2 * j][0] +=  r1b;
                  H[2 * j + 2][0] +=  r1b;
                    H[2 * j][2] -= r1b;
                 if (Disc[j] <=3  // no rotation restraint for instability analysis
                 && !state.Instability) {
                     // Code 3 forces a relative deflection of nearly one unit across the gap, the
                     // same way code 1 does axially.
                     if (Disc[j] == 3) {
                      v[2 * j] = r1b;
                      v[2 * j + 2] = -r1b;
                      Disc_N_Q = j + 1;
                     }
                     r1b = 1000.0 * (H[2 * j + 1][0] + H[2 * j + 3][0]);
                     H[2 * j + 1][0] +=  r1b;
                         H[2 * j + 3][0] +=  r1b;
                         H[2 * j + 1][2] -= r1b;
                         // Code 2 forces a relative rotation of nearly one unit, with its sign
                         // given by ElSign().
                         if (Disc[j] == 2) {
                   v[2 * j + 1] = -r1b * ElSign();
                   v[2 * j + 3] = r1b * ElSign();
                     }
                  }
          }  //  end discontinuity tests
         }  //  end hinge segments loop
        }  //  end ImPoseHingeConstraints


         // ImPoseRestraints()   // restrain the end displacements with penalty values
         H[0][0] = H[2 * nS][0] = 1E100;
         // End rotations are held as well, except in a truss, where only deflections are
         // restrained.
         if (!state.Truss) {
            H[1][0] =  H[2 * nS + 1][0] = 1E100;
         }

            // When rotating, each node's local transverse displacement (V*cos - U*sin) and its
            // rotation are imposed through the penalty rows.
            if (rotating) {       //  impose the node displacements
               start1 = node1.GetU();
               end1 = node2.GetU();
               start2 = node1.GetV();
               end2 = node2.GetV();

                   v[0] = 1E100 * (start2 * cos - start1 * sin);
                   ii1 = 2 * nS;
                   v[ii1]=1E100 * (end2 * cos - end1 * sin);

                   start1 = node1.GetU2();
                   end1 = node2.GetU2();
                   start2 = node1.GetV2();
                   end2 = node2.GetV2();
                   v2[0] = 1E100 * (start2 * cos - start1 * sin);
                   ii1 = 2 * nS;
                   v2[ii1]=1E100 * (end2 * cos - end1 * sin);

                   if (!state.Truss) {
                      v[1] = 1E100 * node1.GetR();
                      v[2 * nS + 1] = 1E100 * node2.GetR();

                      v2[1] = 1E100 * node1.GetR2();
                      v2[2 * nS + 1] = 1E100 * node2.GetR2();
                   }
        	  
               }

            // forward eliminate
         l = 2 * nS + 1; // last degree of freedom index
         // Banded symmetric Gaussian elimination with bandwidth 4. Row j eliminates entries in the
         // next three rows, using entry (j+k, j) = H[j][k] by symmetry, while H[j+k][i] is entry
         // (j+k, j+k+i). Zero factors are skipped and k+j never passes l.
         for (j = 0; j < l; j++) {
            for (k = 1; k < 4; k++) {
               if (k + j <= l) {
                  r1a = H[j][k] / H[j][0];
                  if (r1a != 0) {
                     for (int i = 0; i < 4; i++) {
                        if (k + i < 4) {
                           if (i + j + k <= l) {
                              H[j + k][i] -= r1a * H[j][i + k];
                           }
                        }
                     }
                     v[k + j] -= r1a * v[j];

                     v2[k + j] -= r1a * v2[j];
                  }
               }    // if       
            }       //  end for k
         }          //  end for j

          //   BackEliminate()
         for (j = l; j >= 0; j--) {
            // Back substitution leaves deflections at even and rotations at odd indices of v and
            // v2, and Assemble_Element_Loads reads the end entries.
            v[j] /= H[j][0];
            v2[j] /= H[j][0];
            for (k = 1; k < 4; k++) {
               if (k <= j) {
                  v[j - k] -= H[j - k][k] * v[j];
                  v2[j - k] -= H[j - k][k] * v2[j];
               }
            }
         }

         //   end Bend solve support

  }

}
