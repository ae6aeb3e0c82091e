/**
 * Row 0 of A holds the objective (Z) row and column 0 the right-hand sides. Variable types are 0
 * ordinary, 1 zero and 2 free. Error is sticky: once it is nonzero, every setter and solver call
 * returns it until Initialize runs again.
 */
public class LP_Maximize 
{
	private static int M=0, N=0, M_free=0, M_zero=0, N_free=0, N_zero=0;
	private static double [][] A;
	private static int [] X_type, Y_type;
	private static int [] X_index, Y_index;
	private static int Solved = 0;
	private static double toler = 1.0e-6;    // Error tolerance constant
		
	public static String ErrorString = new String();
	public static int Error;

	public static void Initialize( int m, int n )
	{
		/* 
			Initialization of the linear matrix dimensions 
			and determination of the required memory    
		*/
		int i, j;

		// Bad sizes leave the previous matrix in place and Error at 1, so later calls return 1.
		if ( m <= 0 || n <= 0 )
			{
				Error = 1;
				return;
			}

		// Arrays are reallocated only when the size changes; a repeated size reuses them after
		// zeroing. Each dimension gets one extra slot for row and column 0.
		if ( M!=m || N!=n ) 
			{
				M = m;
				N = n;
				A = new double [ M + 1 ][];
				for ( i = 0; i <= M; i++ )
					A[i] =new double [ N + 1 ];
				X_type = new int [ M + 1 ];
				X_index = new int [ M + 1 ];
				Y_type = new int [ N + 1 ];
				Y_index = new int [ N + 1 ];
			} 
		else 
			{
				for ( i=0; i<=M; i++ )
					for ( j=0; j<=N; j++ )
						A[i][j] = 0;
				for ( i=0; i<=M; i++ )
					X_type[i] = X_index[i] = 0;
				for ( j=0; j<=N; j++ )
					Y_type[j] = Y_index[j] = 0;
			}
        		
		M_free = M_zero = N_free = N_zero = 0;
		Error = 0;
		Solved = 0;
		ErrorString = "No Error";	
	} 

	/**
	 * Row 0 and column 0 are accepted. The counts kept in X_index and Y_index are overwritten by
	 * Prepare_Maximize.
	 */
	public static int A_ij( int i, int j, double value )
	{
		// ----------------------------------------------------------
		// Input: A[i][j]
		//      Error: 0, 2, 3
		// ----------------------------------------------------------

		if ( Error != 0 ) return( Error );

		if ( Solved != 0 )
			{
				Error = 2;
				return( Error );
			}

		if ( i < 0 || i > M || j < 0  || j > N ) 
			{
				Error = 3;
				return( Error );
			}

		++X_index[i];
		++Y_index[j];
		A[i][j] = value;
		return( 0 );
	}

	public static int X_Zero( int i )
	{
		// --------------------------------------------------------------
		// to set the X[i] variables to zero :  A[i][0] = 0
		//      Error: 0, 4, 5
		// --------------------------------------------------------------

		if ( Error != 0 ) return( Error );

		if ( Solved != 0 )
			{
				Error = 4;
				return( Error );
			}

		// A row can be typed only once. X_Zero and X_Free share this check, so a row cannot be
		// both.
		if ( i < 1 || i > M || X_type[i] != 0 )
			{
				Error = 5;
				return( Error );
			}
    		
		++M_zero;

		X_type[i] = 1;
		return( 0 );
	}

	public static int X_Free( int i )
	{
		// ---------------------------------------------------------------
		// To set the X[i] variables tofree : A[i][0] any positive or negative value
		//      Error: 0, 6, 7
		// ---------------------------------------------------------------

		if ( Error != 0 ) return( Error );

		if ( Solved != 0 )
			{
				Error = 6;
				return( Error );
			}

		if ( i < 1 || i > M || X_type[i] != 0 )
			{
				Error = 7;
				return( Error );
			}

		++M_free;
		X_type[i] = 2;
		return( 0 );
	}

	public static int Y_Zero( int j )
	{
		// --------------------------------------------------------------
		// to set the Y[j] variables to zero : A[0][j] = 0
		//      Error: 0, 8, 9
		// --------------------------------------------------------------

		if ( Error != 0 ) return( Error );

		if ( Solved != 0 )
			{
				Error = 8;
				return( Error );
			}

		if ( j < 1 || j > N || Y_type[j] != 0 )
			{
				Error = 9;
				return( Error );
			}

		++N_zero;
		Y_type[j] = 1;
		return( 0 );
	}

	public static int Y_Free( int j )
	{
		// --------------------------------------------------------------
		// For freely dimensioning Y[j] variables : A[0][j] = positive value
		//      Error: 0, 10, 11
		// --------------------------------------------------------------

		if ( Error != 0 ) return( Error );

		if ( Solved != 0 )
			{
				Error = 10;
				return( Error );
			}

		if ( j < 1 || j > N || Y_type[j] != 0 ) 
			{
				Error = 11;
				return( Error );
			}

		++N_free;
		Y_type[j] = 2;
		return( 0 );
	}

	/**
	 * Mixes rows k and k+1 across all N+1 columns, so k must be below M. With c = 0 and s = 1 both
	 * rows are unchanged.
	 */
	public static void RotateSupport( int k, double c, double s )
	{
		int j;
		double hj;
		
		for ( j = 0; j <= N; j++ )
			{
				hj = A[k][j];
				A[k][j] = hj * s +  A[k + 1][j] * c;
				A[k + 1][j] = -hj * c +  A[k + 1][j] * s;
			}
	}

	/**
	 * Exchanges row variable i with column variable j. Types, indices and the zero/free counters
	 * swap with them, so each count follows its variable to its new side.
	 */
	private static void Exchange( int i, int j )
	{
		int k, ik, ll, lj;
		double s, t;

		// A[i][j] must be nonzero. For example, a pivot of 2 gives t = -0.5, the row is scaled by
		// -0.5, and the pivot cell ends as 0.5.
		t = -1.0 / A[i][j];
		for ( k = 0; k <= N; k++ )
			A[i][k] *= t;
		// Zeroing the pivot first gives row i an s of 0, so the elimination loop below skips it.
		// Without this the pivot row would be added to itself.
		A[i][j] = 0.0;

		for ( k = 0; k <= M; k++ )
			{
				if ( ( s = A[k][j] ) != 0.0 )
					{
						for ( ik = 0; ik <= N; ik++ )
							A[k][ik] += A[i][ik] * s;
						A[k][j] = -s * t;
					}
			}

		A[i][j] = -t;

		// Number of zero rows and 0/free rows:
		if ( ( ll = X_type[i] ) == 1 )
			{
				--M_zero;
				++N_zero;
			}
		else if ( ll == 2 )
			{
				--M_free;
				++N_free;
			}

		// Number of 0/free columns
		if ( ( lj = Y_type[j] ) == 1 )
			{
				--N_zero;
				++M_zero;
			}
		else if ( lj == 2 )
			{
				--N_free;
				++M_free;
			}

		// Swap row and column variable types
		X_type[i] = lj;
		Y_type[j] = ll;

		// Swap row and column variable indices
		k = X_index[i];
		X_index[i] = Y_index[j];
		Y_index[j] = k;
	}

	private static int Prepare_Maximize()
	{
		// ----------------------------------------
		// This method prepares the linear program for solution
		//     Return value: 0, 12, -i, 16, 17
		// ----------------------------------------

		int i, i_max, i_k, j, j1;
		double a, t;
		double toler1, max_pivot;

		if ( Solved != 0 )
			{
				Error = 12;
				return( Error );
			}

		// X- and Y-variable indices (-Index = variable is not yet in basis)

			for ( i = 0; i <= M; i++ )
				X_index[i] = i;

			// A positive index marks an original X variable and a negative one an original Y
			// variable. Exchange swaps them, and X(), Y() and the dual getters read them back.
			for ( j=0; j<=N; j++ ) 
				Y_index[j] = -j;

		// check the dimensioning of the variables

		toler1 = toler;

			// Pivots each zero-type row against a free column. Every exchange lowers M_zero by
			// one, and the loop ends only when M_zero reaches 0.
			for ( i=0 ;; )
				{
					if ( M_zero == 0 ) break;
					if( X_type[++i] == 1 ) // position i of X[i] if dimensioning zero
						{
							for ( j = 1, max_pivot = toler1, j1 = 0; j<=N; j++ )
								{
									if ( Y_type[j]==2 && Math.abs( A[i][j] ) > max_pivot )
										{
											//  Only for free Y-variables
											max_pivot = Math.abs( A[i][j] );
											j1 = j;  // column index of max value pivot element
										}
								} 
	        
							// No free column has a pivot above toler here. The row is forced
							// against column N, the program is marked solved, and the negative row
							// number becomes the error.
							if ( j1 == 0 )
								{
									A[i][N] = 1;    
									Exchange( i, N );  // exchange X[i] and Y[N]
									Solved = 1;
									Error = -i;
									// return -i if no pivot was found among
									// the free Y-variables for row i
				    
									return( Error );
								}

							Exchange( i, j1 );  // put X[i] in basis by exchanging with Y[j1]
						}
				}

			// With the zero rows removed, an ordinary row whose right-hand side is below -toler
			// makes the starting basis infeasible.
			for ( i = 1; i <= M; i++ )
				{
					if ( X_type[i] == 0 && A[i][0] < -toler1 )
						{
							Error = 16; // the equality system has no solution;
							return( Error );
						}
				}

			for ( j1 = 0 ;; )
				{
					if( N_free == 0 ) break;
					if( Y_type[++j1] == 2 ) // Y[ j1 ] is free
						{
							// a starts at 9.0e99 so that the first ratio always wins.
							for ( i_max = i_k = 0, i = 1, max_pivot = 0, a = 9.0e99; i <=M; i++ )
								{
									if( X_type[i]==0 && Math.abs( A[i][j1] ) > toler1  )
										{
											// Rows whose right-hand side is below toler take
											// priority, by largest absolute pivot. Once one is
											// found (i_max set), the ratio test is no longer used.
											if ( A[i][0] < toler1 )
												{
												 // Solution is not displayable, look for the max pivot
													if( Math.abs( A[i][j1] ) > max_pivot )
														{
															max_pivot = Math.abs( A[i][j1] );
															i_max = i;  // r-line pointer with max. value
														}
												}
											else if( i_max == 0 )
												{
												 // Solution is displayable. Looking for a pivot with minimum A_i[0] / A_i[j1-1] ratio
													if( ( t = Math.abs( A[i][0] / A[i][j1] ) ) < a )
														{
															a = t;
															i_k = i; // best r-row pointer
														}
												}
										}
								}
	    	
							// No ordinary row can take this free column. Z is set to 9.999999e99
							// and preparation ends with error 17.
							if ( i_max == 0 && i_k == 0 )
								{
									A[0][0] = 9.999999e99; // set Zmax = !
									Error = 17;
									return( Error );
								}

							if ( i_max != 0) Exchange( i_max, j1 );
							else Exchange( i_k, j1 );
						}
				}

			return( 0 );
	}
      
	public static int Solve()
	{
		// ------------------------------------------------
		// The created linear program is solved by the Simplex method.
		// The number of each not yet exchanged Y variable, i.e., the reselements must be in the A-matrix.
		// Error: 0, 12-18
		// ------------------------------------------------
		int i_k, i_max, j_k, i, j;
		double max_col, max_row, a, t, toler1;

		if ( Error != 0 ) return( Error );

		// A nonzero return has already been stored in Error, including a negative row number. A
		// second Solve call stops here with 12.
		if ( Prepare_Maximize() != 0 ) return( Error );

		while ( true )
			{
				// The entering column is the ordinary column whose Z-row entry is largest and
				// above toler. Zero and free columns are never chosen. toler1 is assigned only
				// here and is read by the row search below.
				for ( j_k = 0, max_col = toler1 = toler, j = 1; j <= N; j++ )
					{ 
						if ( Y_type[j] == 0 && A[0][j] > max_col )  
							{
								max_col = A[0][j];
								j_k = j;
							}
					}
	    
			// This is the optimum, and Error is still 0 here.
			if ( j_k == 0 )     //  non-positive column values at the elements of the Z line, i.e. we have arrived at an optimal solution
				{
					Solved = 1;
					return( Error );
				}

			// The ratio test runs only on negative column entries. Here t = A[i][0]/A[i][j_k] is
			// never positive, so the largest t is the smallest ratio. For example, 4 over -2 gives
			// -2 and 3 over -1 gives -3, so the first row is chosen.
			for ( i_k = 0, i_max = 0, a = -9.0e99, max_row = 0, i = 1; i <= M; i++ )
				{ 
					if ( X_type[i] == 0 && A[i][j_k] < -toler1 )
						{
							if ( A[i][0] < toler1 )
								{
									// solution is not displayable, looking for max element in column
									if ( A[i][j_k] < max_row )
										{
											max_row = A[i][j_k];
											i_max = i;  // max_k pointer-row
										}
								}
							else if ( i_max == 0 )     // solution is displayable
								{
									// search for opt_i_k with minimum P_i[0]/P_i[j_k-1] ratio
									if ( ( t = A[i][0] / A[i][j_k] ) > a) 
										{
											a = t;
											i_k = i;  // reference-row pointer
										}
								}
						}
				}

			// No ordinary row bounds this column, so Z is set to 9.999999e99 and the maximum is
			// reported at infinity.
			if ( i_max == 0 && i_k == 0 ) 
				{
					A[0][0] = 9.999999e99;      // set Zmax = !
					Error = 18;
					return( Error );
				}

			if ( i_max != 0 ) Exchange( i_max, j_k );
			else Exchange( i_k, j_k );
		}
	}     

	/**
	 * After errors 17 and 18 this returns 9.999999e99.
	 */
	public static double Z()
	{
		// --------------------------------------------------
		// Function's return value: maximal Zmax value
		// --------------------------------------------------
		return ( A[0][0] );
	}

	public static int X( double[] x )
	{
		// -------------------------------------------------------------------------
		// Optimized X-variable values 
		//  x[i] = A[i][0]
		//  Error: 0, 19
		//  int i[M]
		// -------------------------------------------------------------------------

		int i, j;

		// x needs M+1 entries. They are zeroed before any check, so a failed call leaves zeros.
		// Only X variables still in a row get a value.
		for ( i = 1; i <= M; i++ )
			x[i] = 0.0;

		if ( Error != 0 ) return (Error);

		if ( Solved == 0 )
			{
				Error = 19;
				return( Error );
			}

		for ( i = 1; i <= M; i++ )
			if ( ( j = X_index[i] ) > 0 )
				x[j] = A[i][0];

		return( Error );
	}

	public static int Y( double[] y )
	{
		// -------------------------------------------------------------------------
		// Optimized Y-variable values 
		//  y[j] = A[i][0]
		//  Error: 0, 20
		//  int j[N]
		// -------------------------------------------------------------------------

		int i, j;

		// y needs N+1 entries. Y variables that ended up in a row get that row's right-hand side,
		// and the others stay 0.
		for ( j = 1; j <= N; j++ )
			y[j] = 0.0;

		if ( Error != 0 ) return (Error);

		if ( Solved == 0 )
			{
				Error = 20;
				return( Error );
			}

		for ( i = 1; i <= M; i++ )
			if ( ( j = -X_index[i] ) > 0 )
				y[j] = A[i][0];

		return( Error );
	}

	public static int X_Dual( double[] y )
	{
		// -------------------------------------------------------------------------
		// Optimized X-dual variable values 
		//  y[j] = OptimalDual[j]
		//  Error: 0, 21
		//  int j[M]
		// -------------------------------------------------------------------------


		int i, j;

		// y needs M+1 entries here. Each X variable now in a column gets the negated Z-row entry.
		for ( i = 1; i <= M; i++ )
			y[i] = 0.0;

		if ( Error != 0 ) return ( Error );

		if ( Solved == 0 )
			{
				Error = 21;
				return( Error );
			}

		for ( j = 1; j <= N; j++ )
			if ( ( i = Y_index[j] ) > 0 )
				y[i] = -A[0][j];

		return( Error );
	}

	public static int Y_Dual( double y[ ] )
	{
		// -------------------------------------------------------------------------
		// Optimized Y-dual variable values 
		//  y[j] = OptimalDual[j]
		//  Error: 0, 22
		//  int j[N]
		// -------------------------------------------------------------------------


		int i, j;

		// y needs N+1 entries. Each Y variable still in a column gets the negated Z-row entry.
		for (  j = 1; j <= N; j++ )
			y[j] = 0.0;

		if ( Error != 0 ) return ( Error );

		if ( Solved == 0 )
			{
				Error = 22;
				return( Error );
			}

		for ( j = 1; j <= N; j++ )
			if ( ( i = -Y_index[j] ) > 0 )
				y[i] = -A[0][j];

		return( Error );
	}

	/**
	 * A negative code from Prepare_Maximize falls to the default text.
	 */
	public static String Error_String()
	{
		// -------------------------------------------------------------------------
		// To output the error source
		// -------------------------------------------------------------------------

		switch (Error)
			{
				case  0: return("No error");
				case  1: return("LP_Initialize( M, N ): Wrong parameters");  
				case  2: return("A_ij( i, j, value ): No new input after solving");
				case  3: return("A_ij( i, j, value ): Wrong coefficient indizes i and/or j");
				case  4: return("X_Zero( i ): No new input after solving");
				case  5: return("X_Zero( i ): Wrong index i or already specified");
				case  6: return("X_Free( i ): No new input after solving");
				case  7: return("X_Free( i ): Wrong index i or already specified");
				case  8: return("Y_Zero( j ): No new input after solving");
				case  9: return("Y_Zero( j ): Wrong index j or already specified");
				case 10: return("Y_Free( j ): No new input after solving");
				case 11: return("Y_Free( j ): Wrong index j or already specified");
				case 12: return("Solve(): Linear Program already solved");
				case 13: return("Solve(): No A-coefficients in one or more rows");
				case 14: return("Solve(): No A-coefficients in one or more columns");
				case 15: return("Solve(): Can not eliminate all equations:  X[i] = 0");
				case 16: return("Solve(): Initial basis solution not feasible:  A[i][0]<0");
				case 17: return("Solve(): Can not eliminate all free Y[j] variables ");
				case 18: return("Solve(): Maximum at infinity");
				case 19: return("X(): No output possible before solving");
				case 20: return("Y(): No output possible before solving");
				case 21: return("X_Dual(): No output possible before solving");
				case 22: return("Y_Dual(): No output possible before solving");
				default: return("LP_Maximize: Wrong error number");
			}
	}
}
