/*
 * Builds a two-node plane frame element's 6x6 stiffness, geometric stiffness and mass matrices,
 * rotates them to global axes and passes them, with the node indices, to FE_Solver. It also writes
 * the element's columns and section-interaction rows into the LP_Maximize constraint matrix. Each
 * matrix method zeroes the shared dscr buffer and fills only entries on or above the diagonal,
 * row-major (slot row*6+col; per node u, v, rotation). It then rotates unless the element is
 * unrotated, loads iscr and assembles. Solver failures are copied into the current model's State.
 */
import java.io.Serializable;

class AssembleGlobalMatrices
extends ElementData
implements Cloneable, Serializable {

    // No element variables are defined here. All the variables
    // are implemented in the ElementData. Here only scratch arrays of int[2]
    // and double[36] are defined for internal use.

    static final long serialVersionUID = -7968793072275453244L;


    // iscr holds the element's node indices for connectivity and assembly, while dscr is used
    // to generate stiffness/mass element matrices.
    protected transient static int[] iscr = new int[2];
    /**
     * Both buffers are static and shared by every instance, so each method rewrites them before
     * handing them to the solver; their contents hold only until the next element call.
     */
    protected transient static double[] dscr = new double[36];


    // M0,N0 at the element start and end, used by LP_Assemble
    protected transient double M0start, M0end, N0start, N0end;


    public void
    DefineElementConnectivity() {
        iscr[0] = index1; iscr[1] = index2;
        // On failure the solver's error code and text are stored on the current model's State.
        if(! FE_Solver.DefineConnectivity(2, iscr) ) {
            Control.States[Control.numberOfModel]
            .Error = FE_Solver.Error;
            Control.States[Control.numberOfModel]
            .ErrorString = FE_Solver.ErrorString;
            return;
        }
    }


    public void
    Assemble_K() {

        State state = Control.States[Control.numberOfModel];

        // The branches below set only some slots, and the buffer still holds the previous
        // element's matrix.
        for(int i=0; i<36; i++) dscr[i] = 0;

        // AE/L
        dscr[ 0] = dscr[21] = (section.E*section.A)/L;
        dscr[ 3] = - dscr[0];

        // EI/L
        final double EI_L = (section.E*section.I)/L;

      // A truss puts 1e100 on both rotational diagonals and no coupling terms, so rotations stay
      // decoupled from the translations.
      if(state.Truss) dscr[14] = dscr[35] = 1e100;
        else
        if(N_hinges==0) {
                // With rigid ends, 2EI/L, 6EI/L^2 and 12EI/L^3 are derived from 4EI/L. For
                // example, EI=20 and L=2 give 40, 20, 30 and 30.
                dscr[14] = dscr[35] = 4*EI_L;
                dscr[17] = 0.5*dscr[14];
                dscr[ 8] = dscr[11] = 1.5*dscr[14]/L;
                dscr[16] =-dscr[ 8];
                dscr[29] =-dscr[ 8];
                dscr[ 7] = dscr[28] = 2.0*dscr[8]/L;
                dscr[10] =-dscr[ 7];

            } else

            if(N_hinges==1) {

                // H_dist1 is the hinge position as a fraction of L. Any N_hinges other than 0 or 1
                // leaves the bending slots at zero and keeps only the axial terms.
                final double a = L*H_dist1;
                final double b = L-a;

                // With a=b=L/2, a^3+b^3=L^3/4, so the factor equals 12EI/L^3, the rigid transverse
                // stiffness.
                final double factor = (3.0*section.E*section.I)/(a*a*a + b*b*b);

                dscr[28] = dscr[7] = factor;

                dscr[8] = factor*a;
                dscr[10] = -factor;
                dscr[11] = factor*b;

                dscr[14] = a*a*factor;
                dscr[16] = -factor*a;

                dscr[17] = a*b*factor;
                dscr[29] = -factor*b;
                dscr[35] = b*b*factor;
            }

        // These maxima must be taken before the rotation so that they see local values; the
        // transverse term dscr[7] is also compared against EAL_Max.
        if (dscr[0] > state.EAL_Max) state.EAL_Max = dscr[0];
        if (dscr[7] > state.EAL_Max) state.EAL_Max = dscr[7];
        if (EI_L > state.EIL_Max) state.EIL_Max = EI_L;

        // The rotation is skipped for an element along the global x axis, where it would change
        // nothing.
        if(sin!=0 || cos!=1) RotateFrameMatrix(sin, cos);

        iscr[0] = index1; iscr[1] = index2;

        if(!FE_Solver.Assemble(2, iscr, dscr)) {
            state.Error = FE_Solver.Error;
            state.ErrorString = FE_Solver.ErrorString;
            return;
        }
    }


    public void
    Assemble_KG() {

        State state = Control.States[Control.numberOfModel];

        for(int i=0; i<36; i++) dscr[i] = 0;

        final double N = Ninit*state.NinitFactor;

        // Truss or hinged members get only the string term N/L. Rigid members get 6N/(5L), N/10,
        // 2NL/15 and -NL/30.
        if(state.Truss || N_hinges>0) {
            dscr[ 7] = dscr[28] = N/L;
            dscr[10] =-dscr[ 7];

        } else {
            dscr[ 7] = dscr[28] = 1.2*N/L;
            dscr[10] =-dscr[ 7];

            dscr[ 8] = dscr[11] = 0.1*N;
            dscr[16] =-dscr[ 8];
            dscr[29] =-dscr[ 8];

            dscr[14] = dscr[35] = 2.0*N*L/15.0;
            dscr[17] =-N*L/30.0;
        }

        if(sin!=0 || cos!=1) RotateFrameMatrix(sin, cos);

        iscr[0] = index1; iscr[1] = index2;

        final boolean ok;

        // Analysis type 4 routes this matrix through Assemble2, the call Assemble_M uses;
        // otherwise it goes through Assemble, as stiffness does.
        if(state.AnalysisType==4) {
            ok = FE_Solver.Assemble2(2, iscr, dscr);

        } else {
            ok = FE_Solver.Assemble(2, iscr, dscr);
        }


        if(!ok) {
            state.Error = FE_Solver.Error;
            state.ErrorString = FE_Solver.ErrorString;
            return;
        }
    }




    public void
    Assemble_M() {

        State state = Control.States[Control.numberOfModel];

        for(int i=0; i<36; i++) dscr[i] = 0;

        // L*M -- element mass in t (section.M is the mass per metre in kg, as for the self weight)
        final double LAM1 = L*section.M/1000;
        // Axial mass uses LAM1/3 and LAM1/6. For example, L=5 and M=200 give LAM1=1, 0.333 and
        // 0.167.
        dscr[ 0] = dscr[21] = LAM1/3.0;
        dscr[ 3] = LAM1/6.0;

        // Truss or hinged members reuse the linear values for transverse DOFs and leave rotational
        // mass at zero.
        if(state.Truss || N_hinges>0) {
            dscr[ 7] = dscr[28] = dscr[0];
            dscr[10] = dscr[3];
        } else {
            dscr[ 7] = dscr[28] = 13.0*LAM1/35.0;
            dscr[ 8] = (11.0*L*LAM1)/210.0;
            dscr[10] = (9.0*LAM1)/70.0;
            dscr[11] = -(13.0*L*LAM1)/420.0;
            dscr[16] = -dscr[11];
            dscr[29] = -dscr[8];
            dscr[14] = dscr[35] = (L*L*LAM1)/105.0;
            dscr[17] = -(L*L*LAM1)/140.0;
        }

        if(sin!=0 || cos!=1) RotateFrameMatrix(sin, cos);

        iscr[0] = index1; iscr[1] = index2;

        if(!FE_Solver.Assemble2(2, iscr, dscr)) {
            state.Error = FE_Solver.Error;
            state.ErrorString = FE_Solver.ErrorString;
            return;
        }
    }


    //
    // Called only when sin != 0 or cos != 1
    //
    private void
    RotateFrameMatrix(double sin, double cos) {


        // Local values are copied first because the rotated results overwrite the same slots. The
        // rotation-only slots 14, 17 and 35 are left unchanged.
        final double k11 = dscr[ 0];
        final double k12 = dscr[ 3];
        final double k22 = dscr[ 7];
        final double k23 = dscr[ 8];
        final double k25 = dscr[10];
        final double k26 = dscr[11];
        final double k35 = dscr[16];
        final double l11 = dscr[21];
        final double l22 = dscr[28];
        final double l23 = dscr[29];

        final double c2 = cos*cos;
        final double s2 = sin*sin;
        final double sc = cos*sin;

        // With cos=0 and sin=1, k11 and k22 swap places and slot 2 becomes -k23.
        dscr[ 0] = k11*c2 + k22*s2;
        dscr[ 1] = (k11-k22)*sc;
        dscr[ 2] = -k23*sin;

        dscr[ 3] = k12*c2 + k25*s2;
        dscr[ 4] = (k12-k25)*sc;
        dscr[ 5] = -k26*sin;

        dscr[ 7] = k11*s2 + k22*c2;
        dscr[ 8] = k23*cos;
        dscr[ 9] = (k12-k25)*sc;
        dscr[10] = k12*s2 + k25*c2;
        dscr[11] = k26*cos;

        dscr[15] = -k35*sin;
        dscr[16] = k35*cos;

        dscr[21] = l11*c2 + l22*s2;
        dscr[22] = (l11-l22)*sc;
        dscr[23] = -l23*sin;

        dscr[28] = l11*s2 + l22*c2;
        dscr[29] = l23*cos;
    }





    public void
    LP_Assemble(int i_Elem, int k_Node, int i_Dummy) {

        State state = Control.States[Control.numberOfModel];

        // Equilibrium rows are 1-based, three per node (x, y, moment). For example, index1=2 gives
        // rows 7, 8 and 9.
        int j_N1 = 3*index1 + 1;
        int j_N2 = 3*index2 + 1;

        // Each element owns three columns: axial force, then the start and end moments. For
        // example, i_Elem=4 gives columns 13 to 15.
        int j_El = i_Elem*3;

        LP_Maximize.A_ij(j_N1, j_El+1, cos);
        LP_Maximize.A_ij(j_N2, j_El+1, -cos);

        LP_Maximize.A_ij(j_N1+1, j_El+1, sin);
        LP_Maximize.A_ij(j_N2+1, j_El+1, -sin);

        // The end moments add shear (M2-M1)/L at both nodes, projected with -sin and cos.
        LP_Maximize.A_ij(j_N1, j_El+2, -sin/L);
        LP_Maximize.A_ij(j_N1, j_El+3, sin/L);
        LP_Maximize.A_ij(j_N1+1, j_El+2, cos/L);
        LP_Maximize.A_ij(j_N1+1, j_El+3, -cos/L);
        LP_Maximize.A_ij(j_N1+2, j_El+2, 1.0);

        LP_Maximize.A_ij(j_N2, j_El+2, sin/L);
        LP_Maximize.A_ij(j_N2, j_El+3, -sin/L);
        LP_Maximize.A_ij(j_N2+1, j_El+2, -cos/L);
        LP_Maximize.A_ij(j_N2+1, j_El+3, cos/L);
        LP_Maximize.A_ij(j_N2+2, j_El+3, -1.0);

        // Each section inequality adds two rows, one per element end, so k_In finishes 2*N_Ineqs
        // rows past i_Ineqs.
        int k_In = i_Ineqs;
        int j_In = 3*k_Node + 1; // in Y

        int jj;
        for(jj=0; jj < section.N_Ineqs; jj++) {
            LP_Maximize.A_ij(k_In, 0, 1.0);
            LP_Maximize.A_ij(k_In, j_El+1, -section.NI[jj]);
            LP_Maximize.A_ij(k_In, j_El+2, -section.MI[jj] * ElSign());
            // Column 3*k_Node+1 combines the stored M0/N0 at this end with the same section
            // coefficients.
            LP_Maximize.A_ij(k_In, j_In, -M0start*section.MI[jj] - N0start*section.NI[jj]);
            k_In++;

            LP_Maximize.A_ij(k_In, 0, 1.0);
            LP_Maximize.A_ij(k_In, j_El+1, -section.NI[jj]);
            LP_Maximize.A_ij(k_In, j_El+3, -section.MI[jj] * ElSign());
            LP_Maximize.A_ij(k_In, j_In, -M0end*section.MI[jj] - N0end*section.NI[jj]);
            k_In++;

        }



        LP_Maximize.Y_Free(j_El+1);

        // Two hinges or a truss mark both moment columns Y_Zero; otherwise they are marked Y_Free.
        if(N_hinges==2 || state.Truss) {
            LP_Maximize.Y_Zero(j_El+2);
            LP_Maximize.Y_Zero(j_El+3);

        } else {
            LP_Maximize.Y_Free(j_El+2);
            LP_Maximize.Y_Free(j_El+3);
        }


        // A single hinge adds one row just past the interaction rows, weighting the moments by
        // 1-H_dist1 and H_dist1. For example, H_dist1=0.25 gives weights 0.75 and 0.25.
        if(N_hinges==1 && !state.Truss) {
            LP_Maximize.X_Zero(k_In);
            LP_Maximize.A_ij(k_In, j_El+2, 1-H_dist1);
            LP_Maximize.A_ij(k_In, j_El+3, H_dist1);
        }

    }

}
