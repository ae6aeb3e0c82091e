/*
 * Computes the M-N interaction polygon of a cross-section (rolled steel profile, tube, reinforced
 * concrete or wood), draws it, and checks a design point against it. FindInteraction turns the
 * input parameters selected by SectionType into section values, polygon vertices MV/NV and edge
 * inequalities MI/NI; resetFrom copies parameters and reruns it. PaintInteraction needs the
 * extreme-vertex indices from FindInteraction and sets the static scale and origin fields that
 * CheckMN then uses, so the three must run in that order. Load values, scales and drawing buffers
 * are static and shared by all instances.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.io.Serializable;

/**
 * The display buffers below are static, so serialization and cloning only carry the per-section
 * parameters and computed values.
 */
public class Section implements Cloneable, Serializable {

	/**
	 * Copies the four polygon arrays so a clone can be recomputed by FindInteraction without
	 * overwriting the original's vertices and inequalities; the remaining fields are primitives or
	 * Strings handled by the shallow copy.
	 */
	public Object clone() {
		try {
			Section s = (Section) super.clone();
			s.MV = MV.clone(); 
			s.NV = NV.clone(); 
			s.MI = MI.clone(); 
			s.NI = NI.clone(); 
			return s;
		} catch(CloneNotSupportedException e) { 
			// Not reached because the class implements Cloneable; the checked exception is turned
			// into an error.
			throw new InternalError(e.toString());
		}
	}

	static final long serialVersionUID = 6854377268393306033L; 
	
	/**
	 * Shared instance built by the no-argument constructor, which makes it a wood section with the
	 * default dimensions.
	 */
	public static Section defaultSection	= new Section();
	public 	   String SectionEXPORT     	       = new String("");
	
	 /**
	  * Index within the IPE list; like the other n-fields it is only copied by resetFrom here,
	  * while FindInteraction reads ProfileNr.
	  */
	 public int  nIPE = 0; 
	 public static String[] nameIPE	  = { "IPE80 ",  "IPE100",  "IPE120",  "IPE140",  "IPE160",  "IPE180",  "IPE200",  "IPE220",  "IPE240",   "IPE270",   "IPE300",   "IPE330",   "IPE360",  "IPE400",  "IPE450",  "IPE500",  "IPE550",  "IPE600"};
	 /**
	  * Eight values per profile, in the order of nameIPE. FindInteraction reads row ProfileNr into
	  * x[0..7] and uses x[0] as area, x[1] as second moment, x[2] for Z, x[3] as M, x[4] as height
	  * and x[5..7] as width and two thicknesses. A ProfileNr past the last row makes
	  * FindInteraction throw ArrayIndexOutOfBoundsException.
	  */
	 public static double[] IPE =  { 764.0, 801000.0, 23200.0, 6.0, 80.0, 46.0, 3.8, 5.2, 1030.0, 1.71E06, 39400.0, 8.1,
			100.0, 55.0, 4.1, 5.7, 1320.0, 3.18E06, 60800.0, 10.4, 120.0, 64.0, 4.4, 6.3, 1640.0, 5.41E06, 88400.0,
			12.9, 140.0, 73.0, 4.7, 6.9, 2010.0, 8.69E06, 124000.0, 15.8, 160.0, 82.0, 5.0, 7.4, 2390.0, 1.32E07,
			166000.0, 18.8, 180.0, 91.0, 5.3, 8.0, 2850.0, 1.94E07, 220000.0, 22.4, 200.0, 100.0, 5.6, 8.5, 3340.0,
			2.77E07, 286000.0, 26.2, 220.0, 110.0, 5.9, 9.2, 3910.0, 3.89E07, 366000.0, 30.7, 240.0, 120.0, 6.2, 9.8,
			4590.0, 5.79E07, 484000.0, 36.1, 270.0, 135.0, 6.6, 10.2, 5380.0, 8.36E07, 628000.0, 42.1, 300.0, 150.0,
			7.1, 10.7, 6260.0, 1.177E08, 804000.0, 49.1, 330.0, 160.0, 7.5, 11.5, 7270.0, 1.627E08, 1.02E06, 57.1,
			360.0, 170.0, 8.0, 12.7, 8450.0, 2.313E08, 1.31E06, 66.3, 400.0, 180.0, 8.6, 13.5, 9880.0, 3.374E08, 1.7E06,
			77.6, 450.0, 190.0, 9.4, 14.6, 11600.0, 4.82E08, 2.2E06, 90.7, 500.0, 200.0, 10.2, 16.0, 13400.0, 6.712E08,
			2.78E06, 106.0, 550.0, 210.0, 11.2, 17.2, 15600.0, 9.208E08, 3.52E06, 122.0, 600.0, 220.0, 12.0, 19.0};

	 public int  nHEA = 0; 
	 public static String[] nameHEA   = { "HEA100",  "HEA120",  "HEA140",  "HEA160",  "HEA180",  "HEA200",  "HEA220",  "HEA240",  "HEA260",   "HEA280",   "HEA300",   "HEA320",   "HEA340",  "HEA360",  "HEA400",  "HEA450",  "HEA500",  "HEA550",  "HEA600",  "HEA650",  "HEA700",  "HEA800",  "HEA900",  "HEA1000"};
	 /**
	  * Same eight-values-per-row layout as IPE, one row per nameHEA entry.
	  */
	 public static double[] HEA =  { 2120.0, 3.49E06, 83000.0, 16.7, 96.0, 100.0, 5.0, 8.0, 2530.0, 6.06E06, 119000.0,
			19.9, 114.0, 120.0, 5.0, 5.0, 3140.0, 1.03E07, 173000.0, 24.7, 133.0, 140.0, 5.5, 8.5, 3880.0, 1.67E07,
			246000.0, 30.4, 152.0, 160.0, 6.0, 9.0, 4530.0, 2.51E07, 324000.0, 35.5, 171.0, 180.0, 6.0, 9.5, 5380.0,
			3.69E07, 430000.0, 42.3, 190.0, 200.0, 6.5, 10.0, 6430.0, 5.41E07, 568000.0, 50.5, 210.0, 220.0, 7.0, 11.0,
			7680.0, 7.76E07, 744000.0, 60.3, 230.0, 240.0, 7.5, 12.0, 8680.0, 1.045E08, 920000.0, 68.2, 250.0, 260.0,
			7.5, 12.5, 9730.0, 1.367E08, 1.11E06, 76.4, 270.0, 280.0, 8.0, 13.0, 11300.0, 1.826E08, 1.38E06, 88.3,
			290.0, 300.0, 8.5, 14.0, 12400.0, 2.293E08, 1.63E06, 97.6, 310.0, 300.0, 9.0, 15.5, 13300.0, 2.769E08,
			1.85E06, 105.0, 330.0, 300.0, 9.5, 16.5, 14300.0, 3.309E08, 2.08E06, 112.0, 350.0, 300.0, 10.0, 17.5,
			15900.0, 4.507E08, 2.56E06, 125.0, 390.0, 300.0, 11.0, 19.0, 17800.0, 6.372E08, 3.22E06, 140.0, 440.0,
			300.0, 11.5, 21.0, 19800.0, 8.697E08, 3.94E06, 155.0, 490.0, 300.0, 12.0, 23.0, 21200.0, 1.119E09, 4.62E06,
			166.0, 540.0, 300.0, 12.5, 24.0, 22600.0, 1.412E09, 5.36E06, 178.0, 590.0, 300.0, 13.0, 25.0, 24200.0,
			1.752E09, 6.14E06, 190.0, 640.0, 300.0, 13.5, 26.0, 26000.0, 2.153E09, 7.04E06, 204.0, 690.0, 300.0, 14.5,
			27.0, 28600.0, 3.034E09, 8.7E06, 224.0, 790.0, 300.0, 15.0, 28.0, 32100.0, 4.221E09, 1.08E07, 252.0, 890.0,
			300.0, 16.0, 30.0, 34700.0, 5.538E09, 1.28E07, 272.0, 990.0, 300.0, 16.5, 31.0};

	 public int  nHEB = 0; 
	 public static String[] nameHEB   = { "HEB100",  "HEB120",  "HEB140",  "HEB160",  "HEB180",  "HEB200",  "HEB220",  "HEB240",  "HEB260",   "HEB280",   "HEB300",   "HEB320",    "HEB340",    "HEB360",     "HEB400",     "HEB450",    "HEB500",     "HEB550",     "HEB600",     "HEB650",      "HEB700",      "HEB800",       "HEB900",      "HEB1000"};
	 /**
	  * Same eight-values-per-row layout, one row per nameHEB entry.
	  */
	 public static double[] HEB =  { 2600.0, 4.5E06, 104000.0, 20.4, 100.0, 100.0, 6.0, 10.0, 3400.0, 8.64E06, 165000.0,
			26.7, 120.0, 120.0, 6.5, 11.0, 4300.0, 1.51E07, 246000.0, 33.7, 140.0, 140.0, 7.0, 12.0, 5430.0, 2.49E07,
			354000.0, 42.6, 160.0, 160.0, 8.0, 13.0, 6530.0, 3.83E07, 482000.0, 51.2, 180.0, 180.0, 8.5, 14.0, 7810.0,
			5.7E07, 642000.0, 61.3, 200.0, 200.0, 9.0, 15.0, 9100.0, 8.09E07, 828000.0, 71.5, 220.0, 220.0, 9.5, 16.0,
			10600.0, 1.126E08, 1.05E06, 83.2, 240.0, 240.0, 10.0, 17.0, 11800.0, 1.492E08, 1.28E06, 93.0, 260.0, 260.0,
			10.0, 17.5, 13100.0, 1.927E08, 1.53E06, 103.0, 280.0, 280.0, 10.5, 18.0, 14900.0, 2.51E08, 1.87E06, 117.0,
			300.0, 300.0, 11.0, 19.0, 16100.0, 3.082E08, 2.14E06, 127.0, 320.0, 300.0, 11.5, 20.5, 17100.0, 3.666E08,
			2.4E06, 134.0, 340.0, 300.0, 12.0, 21.5, 18100.0, 4.319E08, 2.68E06, 142.0, 360.0, 300.0, 12.5, 22.5,
			19800.0, 5.769E08, 3.24E06, 155.0, 400.0, 300.0, 13.5, 24.0, 21800.0, 7.989E08, 3.98E06, 171.0, 450.0,
			300.0, 14.0, 26.0, 23900.0, 1.072E09, 4.82E06, 187.0, 500.0, 300.0, 14.5, 28.0, 25400.0, 1.367E09, 5.6E06,
			199.0, 550.0, 300.0, 15.0, 29.0, 27000.0, 1.71E09, 6.42E06, 212.0, 600.0, 300.0, 15.5, 30.0, 28600.0,
			2.106E09, 7.32E06, 225.0, 650.0, 300.0, 16.0, 31.0, 30600.0, 2.569E09, 8.32E06, 241.0, 700.0, 300.0, 17.0,
			32.0, 33400.0, 3.591E09, 1.022E07, 262.0, 800.0, 300.0, 17.5, 33.0, 37100.0, 4.941E09, 1.258E07, 291.0,
			900.0, 300.0, 18.5, 35.0, 40000.0, 6.447E09, 1.486E07, 314.0, 1000.0, 300.0, 19.0, 36.0};
	 
	 public int  nHEM = 0; 
	 public static String[] nameHEM   = { "HEM100",   "HEM120",  "HEM140",    "HEM160",    "HEM180",  "HEM200",    "HEM220",      "HEM240",      "HEM260",      "HEM280",       "HEM300",       "HEM320",    "HEM340",   "HEM360",  "HEM400",  "HEM450",    "HEM500",     "HEM550",     "HEM600",     "HEM650",     "HEM700",      "HEM800",      "HEM900",      "HEM1000"};
	 /**
	  * Same eight-values-per-row layout, one row per nameHEM entry.
	  */
	 public static double[] HEM =  { 5320.0, 1.14E07, 236000.0, 41.8, 120.0, 106.0, 12.0, 20.0, 6640.0, 2.02E07, 350000.0,
			52.1, 140.0, 126.0, 12.5, 21.0, 8060.0, 3.29E07, 494000.0, 63.2, 160.0, 146.0, 13.0, 22.0, 9710.0, 5.1E07,
			674000.0, 76.2, 189.0, 166.0, 14.0, 23.0, 11300.0, 7.48E07, 884000.0, 88.9, 200.0, 186.0, 14.5, 24.0,
			13100.0, 1.064E08, 1.14E06, 103.0, 220.0, 206.0, 15.0, 25.0, 14900.0, 1.46E08, 1.42E06, 117.0, 240.0, 226.0,
			15.5, 26.0, 20000.0, 2.429E08, 2.12E06, 157.0, 270.0, 248.0, 18.0, 32.0, 22000.0, 3.131E08, 2.52E06, 172.0,
			290.0, 268.0, 18.0, 32.5, 24000.0, 3.955E08, 2.96E06, 189.0, 310.0, 288.0, 18.5, 33.0, 30300.0, 5.92E08,
			4.08E06, 238.0, 340.0, 310.0, 21.0, 39.0, 31200.0, 6.813E08, 4.44E06, 245.0, 359.0, 309.0, 21.0, 40.0,
			31600.0, 7.637E08, 4.72E06, 248.0, 377.0, 309.0, 21.0, 40.0, 31900.0, 8.487E08, 4.98E06, 250.0, 395.0,
			308.0, 21.0, 40.0, 32600.0, 1.041E09, 5.58E06, 256.0, 432.0, 307.0, 21.0, 40.0, 33500.0, 1.315E09, 6.34E06,
			263.0, 478.0, 307.0, 21.0, 40.0, 34400.0, 1.619E09, 7.1E06, 270.0, 524.0, 306.0, 21.0, 40.0, 35400.0,
			1.98E09, 7.94E06, 278.0, 572.0, 306.0, 21.0, 40.0, 36400.0, 2.374E09, 8.78E06, 285.0, 620.0, 305.0, 21.0,
			40.0, 37400.0, 2.817E09, 9.66E06, 293.0, 668.0, 305.0, 21.0, 40.0, 38300.0, 3.293E09, 1.05E07, 301.0, 716.0,
			304.0, 21.0, 40.0, 40400.0, 4.426E09, 1.25E07, 317.0, 814.0, 303.0, 21.0, 40.0, 42400.0, 5.704E09, 1.44E07,
			333.0, 910.0, 302.0, 21.0, 40.0, 44400.0, 7.223E09, 1.66E07, 349.0, 1008.0, 302.0, 21.0, 40.0};

	 public int  nIPET = 0; 
	 public static String[] nameIPET = { "IPET80 ",  "IPET100" ,  "IPET120",  "IPET140",  "IPET160",  "IPET180",  "IPET200",  "IPET220",  "IPET240",   "IPET270",   "IPET300",   "IPET330",   "IPET360",  "IPET400",  "IPET450",  "IPET500",  "IPET550",  "IPET600"};
	 public static double[] IPET =  { 382.0, 48000.0, 2890.0, 3.0, 40.0, 46.0, 3.8, 5.2, 515.0, 103000.0, 4920.0, 4.05,
			50.0, 55.0, 4.1, 5.7, 662.0, 193000.0, 7540.0, 10.4, 60.0, 64.0, 4.4, 6.3, 821.0, 332000.0, 11000.0, 6.45,
			70.0, 73.0, 4.7, 6.9, 1010.0, 529000.0, 15400.0, 7.89, 80.0, 82.0, 5.0, 7.4, 1200.0, 803000.0, 20600.0, 9.4,
			90.0, 91.0, 5.3, 8.0, 1420.0, 1.17E06, 26900.0, 11.2, 100.0, 100.0, 5.6, 8.5, 1670.0, 1.65E06, 34600.0,
			13.1, 110.0, 110.0, 5.9, 9.2, 1960.0, 2.27E06, 43300.0, 15.4, 120.0, 120.0, 6.2, 9.8, 2300.0, 3.46E06,
			58500.0, 18.0, 135.0, 135.0, 6.6, 10.2, 2690.0, 5.09E06, 77200.0, 21.1, 150.0, 150.0, 7.1, 10.7, 3130.0,
			7.17E06, 98900.0, 24.6, 165.0, 160.0, 7.5, 11.5, 3640.0, 9.92E06, 125000.0, 28.5, 180.0, 170.0, 8.0, 12.7,
			4220.0, 1.45E07, 166000.0, 33.2, 200.0, 180.0, 8.6, 13.5, 4940.0, 2.22E07, 229000.0, 38.8, 225.0, 190.0,
			9.4, 14.6, 5780.0, 3.26E07, 305000.0, 45.3, 250.0, 200.0, 10.2, 16.0, 6720.0, 4.67E07, 402000.0, 52.8,
			275.0, 210.0, 11.2, 17.2, 7800.0, 6.5E07, 514000.0, 61.2, 300.0, 220.0, 12.0, 19.0};

	 public int  nHEAT = 0; 
	 public static String[] nameHEAT    = {"HEAT100",  "HEAT120",  "HEAT140",  "HEAT160",  "HEAT180",  "HEAT200",  "HEAT220",  "HEAT240",  "HEAT260",   "HEAT280",   "HEAT300",   "HEAT320",    "HEAT340",  "HEAT360",   "HEAT400",   "HEAT450",   "HEAT500",  "HEAT550",  "HEAT600"};
	 public static double[] HEAT =  { 1060.0, 124000.0, 6620.0, 8.34, 48.0, 100.0, 5.0, 8.0, 1270.0, 213000.0, 9090.0,
			9.94, 57.0, 120.0, 5.0, 5.0, 1570.0, 375000.0, 13200.0, 12.3, 66.0, 140.0, 5.5, 8.5, 1940.0, 615000.0,
			19000.0, 15.2, 76.0, 160.0, 6.0, 9.0, 2260.0, 891000.0, 23900.0, 17.8, 85.0, 180.0, 6.0, 9.5, 2690.0,
			1.33E06, 31800.0, 21.1, 95.0, 200.0, 6.5, 10.0, 3220.0, 1.94E06, 41700.0, 25.3, 105.0, 220.0, 7.0, 11.0,
			3840.0, 2.73E06, 54100.0, 30.2, 115.0, 240.0, 7.5, 12.0, 4340.0, 3.55E06, 64800.0, 34.1, 125.0, 260.0, 7.5,
			12.5, 4860.0, 4.77E06, 79100.0, 38.2, 135.0, 280.0, 8.0, 13.0, 5630.0, 6.3E06, 97400.0, 44.2, 145.0, 300.0,
			8.5, 14.0, 6220.0, 8.08E06, 118000.0, 48.8, 155.0, 300.0, 9.0, 15.5, 6670.0, 1.02E07, 139000.0, 52.4, 165.0,
			300.0, 9.5, 16.5, 7140.0, 1.27E07, 162000.0, 56.0, 175.0, 300.0, 10.0, 17.5, 7950.0, 1.89E07, 217000.0,
			62.4, 195.0, 300.0, 11.0, 19.0, 8900.0, 2.82E07, 285000.0, 69.9, 220.0, 300.0, 11.5, 21.0, 9880.0, 4.02E07,
			364000.0, 77.5, 245.0, 300.0, 12.0, 23.0, 10600.0, 5.53E07, 454000.0, 83.1, 270.0, 300.0, 12.5, 24.0,
			11300.0, 7.4E07, 557000.0, 88.9, 295.0, 300.0, 12.5, 24.0};

	 public int  nHEBT = 0; 
	 public static String[] nameHEBT  = { "HEBT100" ,  "HEBT120" ,"HEBT140",  "HEBT160" , "HEBT180" , "HEBT200",  "HEBT220"  , "HEBT240" , "HEBT260"  , "HEBT280"  , "HEBT300",   "HEBT320"    ,"HEBT340", "HEBT360" ,  "HEBT400"  ,  "HEBT450",  "HEBT500", "HEBT550" ,  "HEBT600" };
	 public static double[] HEBT = { 1300.0, 162000.0, 8780.0, 10.2, 50.0, 100.0, 6.0, 10.0, 1700.0, 309400.0, 13400.0,
			13.3, 60.0, 120.0, 6.5, 11.0, 2150.0, 535000.0, 19500.0, 16.9, 70.0, 140.0, 7.0, 12.0, 2710.0, 913000.0,
			28700.0, 21.3, 80.0, 160.0, 8.0, 13.0, 3260.0, 1.39E06, 38100.0, 25.6, 90.0, 180.0, 8.5, 14.0, 3900.0,
			2.04E06, 50100.0, 30.6, 100.0, 200.0, 9.0, 15.0, 4550.0, 2.89E06, 63800.0, 35.7, 110.0, 220.0, 9.5, 16.0,
			5300.0, 3.97E06, 79900.0, 41.6, 120.0, 240.0, 10.0, 17.0, 5920.0, 5.12E06, 94800.0, 46.5, 130.0, 260.0,
			10.0, 17.5, 6570.0, 6.73E06, 114000.0, 51.6, 140.0, 280.0, 10.5, 18.0, 7460.0, 8.71E06, 137000.0, 58.5,
			150.0, 300.0, 11.0, 19.0, 8070.0, 1.097E07, 162000.0, 63.3, 160.0, 300.0, 11.5, 20.5, 8540.0, 1.372E07,
			188000.0, 67.1, 170.0, 300.0, 12.0, 21.5, 9030.0, 1.671E07, 216000.0, 70.9, 180.0, 300.0, 12.5, 22.5,
			9890.0, 2.437E07, 280000.0, 77.6, 200.0, 300.0, 13.5, 24.0, 10900.0, 3.566E07, 362000.0, 85.6, 225.0, 300.0,
			14.0, 26.0, 11900.0, 5.02E07, 456000.0, 93.7, 250.0, 300.0, 14.5, 28.0, 12700.0, 6.834E07, 563000.0, 99.7,
			275.0, 300.0, 15.0, 29.0, 13500.0, 9.06E07, 685000.0, 106.0, 300.0, 300.0, 15.5, 30.0};

	 /**
	  * Two load cases shared by every section; CheckMN combines them with the factors F1 and F2
	  * into the design point.
	  */
	 protected static double M1=0,M2=0,N1=0,N2=0; 
	 protected static 		 double F1=1,F2=1; 
	 /**
	  * Per-section reduction factors: kappaM scales every moment, while kappaN scales only
	  * compressive (negative) normal forces of the polygon and its inequalities.
	  */
	 protected		 double  kappaM = 1.0, kappaN = 1.0; 

	// general 
	 protected int SectionType; 		// 1..7 steel profiles (IPE .. HEBT), 19 tube, 20..22 reinforced concrete, 30 wood
	// Steel Sections	
	protected int    ProfileNr = 0; 
	/**
	 * Copied and compared, but FindInteraction picks the profile table through SectionType, not
	 * through this field.
	 */
	protected int    SteelProfileType =1;
	/**
	 * Tube outer diameter, divided by 1000 in FindInteraction; a wall of at least 0.8 times the
	 * radius is treated as a solid bar.
	 */
	protected double Diameter  	= 150;  
	protected double Thickness 	= 3.0;  // thickness of tube	
	protected double ESteel     = 210000;
	protected double rhoSteel   = 7.8; 
	/**
	 * Yield stress; multiplied by 1000 to give SigmaSteel and the tube forces.
	 */
	protected double fySteel    = 355; 
	protected double gammaSteel = 1.1; 
	
	
	/**
	 * Copied and compared only; the concrete shape is chosen by SectionType 20, 21 or 22.
	 */
	protected int 	  RCProfileType = 20; 
	/**
	 * Height, width, web width and flange thickness, each divided by 100 in FindInteraction.
	 */
	protected double   hRC		=	80.0; 
	protected double   wRC		=	40;
	protected double   dRC		=	20;
	protected double   tRC		=	15;
	protected double   EConcr  = 30000; 
	protected double   rhoConcr = 2.4; 
	protected double   fyReinf = 460; 
	/**
	 * Negative compressive strength. The code negates it to get positive stress-times-width values
	 * and uses it unchanged for the full-compression vertex.
	 */
	protected double   fcConcr = -16;  
	protected double   gammaRC = 1.2; 
	
	
	/**
	 * Bar diameters are divided by 2000 when the lever arms zTop and zBot are taken; the bar
	 * counts multiply the reinforcement forces.
	 */
	protected double   TopBarD = 12; 
	protected double   BotBarD = 16;
	protected int      TopBars = 3; 
	protected int      BotBars = 4;

	/**
	 * Divided by 200 (giving half height) and by 100 in FindInteraction.
	 */
	protected double   hWood		=	60; 
	protected double   wWood		=	50;
	protected double   EWood = 10000; 	// N/mm^2
	protected double   rhoWood = 0.8;
	/**
	 * Tension strength is positive and compression strength negative; both yield positive forces
	 * NTension and NCompr.
	 */
	protected double   sigWoodT = 20;	// N/mm^2
	protected double   sigWoodC = -15;	// N/mm^2
	protected double   gammaWood = 1.2;

// Stable Parameters 
	public static String[] unit	= {  "[mm^2]", "[cm^2]", "[mm^4]",  "[cm^4]"};

// Derived non-stable parameters
	protected double E; 	 
	protected double hl;  
	protected double hu;  
	protected double w; 	 
	protected double Aout;     // in out translation
	protected double A; 		 
	protected double Iout;     // in-out translation
	protected double I; 		 
	/**
	 * Steel moment vertices use 2*Z*SigmaSteel, so Z holds half of the full moment factor.
	 */
	protected double Z;   	 
	protected double M; 	 	
	protected double d;   
	protected double t;   
	
	/**
	 * Indices of the vertices with largest and smallest N and M, set at the end of FindInteraction
	 * and used for scaling and labels in PaintInteraction.
	 */
	int iNmax = 0, iNmin =0, iMmax = 0, iMmin = 0; 	
	/**
	 * Design moment and force; static, so the values of the last CheckMN call are visible to every
	 * section.
	 */
	protected static    double Md = 0.0, Nd = 0.0; 
	
	/**
	 * Polygon vertices in drawing order; only the first N_Vertex entries (8, or 4 for wood) are
	 * valid.
	 */
	protected 			double[] 	MV = new double[12];
	protected 			double[] 	NV = new double[12];
	protected 			int 		N_Vertex;
	/**
	 * One inequality per polygon edge, scaled so that a point (M,N) on the edge gives M*MI+N*NI =
	 * 1; only the first N_Ineqs entries are valid.
	 */
	protected           double[] 	MI = new double[12];
	protected           double[] 	NI = new double[12];
	protected           int     	N_Ineqs;
						
// Display Variables
	protected 			static double widthMN, heightMN; 
	/**
	 * Window origin, scales and pixel position of the polygon origin, written by PaintInteraction
	 * and read by CheckMN.
	 */
	protected 			static double pXul,pYul,ScaleM,ScaleN, DistX0,DistY0,pX0,pY0;  
	/**
	 * Scratch buffers shared by all sections. FindInteraction loads a profile row into x, and
	 * PaintInteraction overwrites x and y with pixel offsets.
	 */
	private   transient static double[]     x = new double[12];
	private   transient static double[]     y = new double[12];
	private   transient static Line2D.Double Line = new Line2D.Double();
	private   transient static Stroke       stroke1 = new BasicStroke(1.0F, 1, 1);
	private   transient static Stroke       stroke2 = new BasicStroke(2.0F, 1, 1);
	/**
	 * Design-point stroke, widened by the display factor Init.factor.
	 */
	private   transient static Stroke       stroke4 = new BasicStroke((float) (4.0 * Init.factor), 1, 1);
	private   transient static Polygon      P = new Polygon();

	/**
	 * The default section is wood, and its polygon is computed at once so the arrays are valid
	 * after construction.
	 */
	Section() { SectionType = 30; FindInteraction();}
 
   /**
    * Recomputes section values, vertices, extreme indices and edge inequalities from the
    * parameters of the current SectionType. Each type block overwrites N_Vertex, NV and MV. A
    * SectionType matching no block keeps the previous polygon but still gets fresh extremes and
    * inequalities.
    */
   public void FindInteraction()
	{
		int i,j; 
		double bf,hf; 
		double Ma, Mb, Mn, Nn, Na, Mk; 
		double det; 
		double SigmaSteel; 

	// Steel Sections
		if( SectionType < 8) 	{	  
   	   // Start of the profile's row; row k begins at index 8k.
   	   j  = 8*ProfileNr;
		 switch( SectionType )
		 {
			case 1: for( i = 0; i < 8; i++) x[i]= IPE[j++]; break; 
			case 2: for( i = 0; i < 8; i++) x[i]= HEA[j++]; break; 
			case 3: for( i = 0; i < 8; i++) x[i]= HEB[j++]; break; 
			case 4: for( i = 0; i < 8; i++) x[i]= HEM[j++]; break; 
			case 5: for( i = 0; i < 8; i++) x[i]=IPET[j++]; break;
			case 6: for( i = 0; i < 8; i++) x[i]=HEAT[j++]; break;
			case 7: for( i = 0; i < 8; i++) x[i]=HEBT[j++]; break;
			default: break;
		 }
		 Aout = x[0];
		    A = x[0] *1.0e-6;   	
		 Iout = x[1]; 	
		    I = x[1]*1.0e-12; 	 
		    Z = 0.5*x[2]*1.0e-9 ;
		    M = x[3]; 	
		    w = x[5]/1000.0; 	 
		    d = x[6]/1000.0;   
		    t = x[7]/1000.0;        	   
	   	E = ESteel*1000.0; 
		bf =  w*t;  	
		hf =  x[4]/1000.0;       
		// Yield stress times 1000, the stress used for every steel vertex force.
		SigmaSteel = 1000.0*fySteel; 
		double Nlow, Nup, Alow, Aup, Mlow, Mup; 
		// Types 1 to 4 are doubly symmetric: the axis is at mid-height and each half carries half
		// the area.
		if( SectionType < 5) {   
		    hu = hl = hf/2.0; 
		    Nup = Nlow = w*t;
		    Aup = Alow = A/2.0;
		    Mup = Mlow = d*(hu-t)*(hu-t)/2.0;
		 }
		 else {	
		    // T-sections: neutral axis and section values recomputed
		    A = bf + d*(hf-t); 		 
		   	// Lower axis distance: first moment of web and flange about the bottom, divided by the
		   	// area.
		   	hl = (d*hf*hf/8.0 + bf*(hf-t/2.0))/A;
		   	hu = hf- hl;		 	  		 
		   	Z   =  d*hl*hl/2.0; 
		   	// Parallel-axis sum of the web and the flange outstand (w-d) about the axis.
		   	I = d* hf*hf* hf/12.0 + d* hf*(hf/2.0-hu)*(hf/2.0-hu)+ 
		   		   (w-d)*t*t*t/12.0 + (w-d)*t*(hu-t/2.0)*(hu-t/2.0); 
		    Nup = bf;  	 
		    Nlow = d*hl/2.0;  	 
		    Alow = d*hl;  	
		    Aup = A - Alow;  	    	  
		    Mup = d*(hu-t)*(hu-t)/8.0;
		    Mlow = d*hl*hl/8.0;
		  }
	// Parameter Passing	  		  
		  N_Vertex = 8; 

		  // Vertex 0 is full tension with no moment.
		  NV[0]  = SigmaSteel*A;   
		  MV[0] = 0.0;

		  // Vertices 1 to 3 run along the positive-moment side from tension to compression; NV[2]
		  // is the force when the axis divides the section into Alow and Aup.
		  NV[1]  = SigmaSteel*(A-2.0*Nup);   
		  MV[1] =   SigmaSteel*(Z-Mup)*2.0;
		  
		  NV[2]  = SigmaSteel*(Alow-Aup);   
		  MV[2] = SigmaSteel*Z*2.0;
		  
		  NV[3]  = -SigmaSteel*(A-2.0*Nlow);   
		  MV[3] = SigmaSteel*(Z-Mlow)*2.0;
		  
		  // Vertices 4 to 7 mirror 0 to 3 through the origin, so the steel polygon is
		  // point-symmetric.
		  NV[4]  = -NV[0];   MV[4] = 0.0;
		  NV[5]  = -NV[1];   MV[5] = -MV[1];
		  NV[6]  = -NV[2];   MV[6] = -MV[2];
		  NV[7]  = -NV[3];   MV[7] = -MV[3];
		  
     } // end steel sections

	// Tubes 
	 if( SectionType == 19) 
	 {
		double pi = 3.1415926536, Da, Stroke2; 
		double R1, Z1; 
		
		Da = Diameter/1000.0; 
		hu = hl = Da/2.0; 
		
		// w is the bore, Da minus twice Thickness/1000, or 0 for a solid bar. Example: Diameter
		// 150 and Thickness 3 give Da 0.15 and w 0.144.
		if(Thickness*1.25 >= Diameter/2.0)  w = 0.0;
		else  w = Da - Thickness/500.0;  	 
		
		A = ( Da* Da  -  w*w)*pi/4.0; 
		Aout =  A*1.0e6; 	   	
		I = ( Da*Da*Da*Da  -  w*w*w*w)*pi/64.0; 
		Iout = I*1.0e12; 	
		// Z comes from (Da^3 - w^3)/12, and Mfull below uses twice it.
		Z  =( Da* Da*Da -  w*w*w)/12.0;       
		E = ESteel* 1000.0;          	   
        M = A*rhoSteel*1000.0;  
		// The cut lies a quarter diameter from the axis. With this fixed ratio, rootA is always
		// sqrt(0.75), about 0.866.
		Stroke2 =  Da/4.0; 
		double Da2 = Da*Da;
		double Da3 = Da*Da2;
		double Da4 = Da2*Da2;
		double Stroke2Sq = Stroke2*Stroke2;
		double Stroke2Cu = Stroke2Sq*Stroke2;
		 // Outside Arc
		double rootA = Math.sqrt(1.0-4.0*Stroke2Sq/Da2);
		// R1 and Z1 collect an area term and a moment term for the outer circle beyond the cut;
		// they give the intermediate vertices Npart and Mpart.
		R1 = -Da*rootA*Stroke2/2.0 + Da2*pi/12.0;
		Z1 = -Da*Stroke2Sq*rootA/3.0 + Da3*rootA/12.0;
		// Inside Arc
		if( Stroke2 < w/2.0) {
			double Di2 = w*w;
			double Di3 = w*Di2;
			double Di4 = Di2*Di2;
			double rootI = Math.sqrt(1.0-4.0*Stroke2Sq/Di2);
			R1 -= -w*rootI*Stroke2/2.0 + Di2*pi/8.0 - Di2*Math.asin(2.0*Stroke2/w)/4.0;
			Z1 -= -w*Stroke2Sq*rootI/3.0 + Di3*rootI/12.0;
		} 

		// The eight vertices put Nfull on the N axis, Mfull on the M axis and the two partial
		// states in between, symmetric about both axes.
		double Nfull = 1000.0*fySteel*A;
		double Mfull = 2000.0*fySteel*Z;
		double Npart = Nfull - 2000.0*fySteel*R1;
		double Mpart = 2000.0*fySteel*Z1;

//	 Parameter Passing
		  N_Vertex = 8; 

		  NV[0] = Nfull;
		  MV[0] = 0.0;

		  NV[1] = Npart;
		  MV[1] = Mpart;

		  NV[2] = 0.0;
	   	  MV[2] = Mfull;

		  NV[3] = -Npart;   
		  MV[3] = Mpart;
		
		  NV[4] = -Nfull;   
		  MV[4] = 0.0;
		   
		  NV[5] = -Npart;   
		  MV[5] = -Mpart;

		  NV[6] = 0.0;   
		  MV[6] = -Mfull;

		  NV[7] = Npart;   
		  MV[7] = -Mpart;
	 }
	 	// end tubes

	// Reinforced Concrete Sections
	 if( SectionType >= 20 && SectionType <= 22)
	 {	
	    // With the defaults, h = 0.8, w = 0.4, d = 0.2 and t = 0.15.
	    double h = hRC/100.0;
	    double Hlp1, Hlp2, bOut, sigFlange, sigWeb, tauConcr;
	    hu = hl = h/2.0;
	    w   = wRC/100.0;
	    d = (SectionType == 6) ? w :  dRC/100.0;  
	    t =  (SectionType == 6) ? 0.0 :  tRC/100.0;    
	    A = h * w; 
	    I = A*h*h/12.0; 
	    Z = A*h/8.0; 				      
	    bOut = w - d;
	    Hlp2  = h/4.0;  	
	    Hlp1  = Hlp2;  	
	    // Concrete stress times width per unit height, positive because fcConcr is negative; the
	    // defaults give 16000 * 0.4 = 6400.
	    sigFlange = -1000.0*fcConcr*w; 
	    sigWeb = -1000.0*fcConcr*w; 
	    tauConcr = -1000.0*fcConcr*w;
	    // Type 21 removes a middle band of height h-2t and width w-d; the web stress then uses
	    // width d.
	    if( SectionType == 21) 
	    { 
	       double hw = h - 2.0*t;
	       A-= hw*bOut; 
	       I-= hw*hw*hw*bOut/12.0;  	      
	       Z-= hw*hw*bOut/8.0;
	       Hlp2 = Hlp1 = hu-t; 	
	       sigWeb = -1000.0*fcConcr*d; 
	    }
	    // Type 22 keeps a web of width d and a top flange of thickness t, so the axis moves; hl is
	    // measured from the bottom.
	    if( SectionType == 22) 
	    {
	       A-= (h-t)*bOut;
	       hl = (d*h*h/2.0 + bOut*t*(h-t/2.0))/A;
	       hu = h - hl;
	       I = d*h*h*h/12.0 + d*h*(h/2.0-hu)*(h/2.0-hu) + bOut*t*t*t/12.0
	               + bOut*t*(hu-t/2.0)*(hu-t/2.0);
	       Z = d*hl*hl/2.0;
	       Hlp2 = hu - t;
	       Hlp1 = hl/2.0;
	       sigWeb = -1000.0*fcConcr*d;
	    }	
	    // Lever arms of the bar rows: half-height minus 0.03 minus half the bar diameter. The
	    // defaults give 0.4-0.03-0.006 = 0.364 and 0.4-0.03-0.008 = 0.362.
	    double zTop = hu - 0.03 - TopBarD/2000.0;
	    double zBot = hl - 0.03 - BotBarD/2000.0;
	    
	    this.E = EConcr*1000.0; 	
        this.M = this.A*rhoConcr*1000.0; 
	    Aout = A*10000.0;
	    Iout = I*1.0e8;
	  // Parameter Passing
		  N_Vertex    = 8; 

		  // Concrete alone takes no tension, so vertex 0 starts at the origin before the bars are
		  // added.
		  NV[0] = 0.0; 
		  MV[0] = 0.0;
		  
		  // Vertices 1 to 3 add compressed strips from the top: the part hu-Hlp2, then Hlp2 and
		  // Hlp1 of web. Default rectangle: NV1 = -1280, MV1 = 384; NV2 = -2560, MV2 = 512; NV3 =
		  // -3840, MV3 = 384.
		  NV[1] = -sigFlange*(hu-Hlp2); 
		  MV[1] =  sigFlange*(hu-Hlp2)*(hu + Hlp2)/2.0;
		  
		  NV[2] = NV[1] -  sigWeb*Hlp2; 
		  MV[2] =  MV[1] + sigWeb* Hlp2* Hlp2/2.0;
		  
		  NV[3] = NV[2] -   sigWeb*Hlp1; 
		  MV[3] = MV[2] -  sigWeb* Hlp1* Hlp1/2.0;
		  
		  // Full compression, which is -5120 for the default rectangle. Vertices 5 to 7 release
		  // the strips again from this state, with moments of opposite sign.
		  NV[4] = 1000.0*fcConcr*A; 	
		  MV[4] = 0.0;
		  
		  NV[5] =  NV[4] + sigFlange*(hu-Hlp2);   
		  MV[5] =  -sigFlange*(hu-Hlp2)*(hu+Hlp2)/2.0;
		  
		  NV[6] = NV[5] +  sigWeb*Hlp2; 
		  MV[6] =  MV[5] - sigWeb* Hlp2 * Hlp2 /2.0;
		  
		  NV[7] = NV[6] +   sigWeb*Hlp1; 
		  MV[7] = MV[6] +  sigWeb* Hlp1* Hlp1/2.0;
		  
	    // information about reinforcement (upper rows) 
		  double Qp = TopBars*fyReinf*TopBarD*TopBarD*0.000785;
	    // information about reinforcement (lower rows) 
		  double Qpp = BotBars*fyReinf*BotBarD*BotBarD*0.000785;
		  // Each bar force is count times fyReinf times diameter squared times 0.000785; the
		  // defaults give Qp about 156 and Qpp about 370.
		  double MTop = Qp*zTop;          // add reinforcement (upper rows)
		  double MBot = Qpp*zBot;  	// add reinforcement (lower rows) 
		  
		  // Each vertex adds or subtracts each row's force and moment by whether that row pulls or
		  // pushes: both rows pull at vertex 0, both push at vertex 4, and on each side one row
		  // pulls while the other pushes.
		  NV[0]= NV[0] + Qp + Qpp;
		  // Without bars, NV[0] would be 0 and vertex 0 would sit on the origin, where edges
		  // through it get a zero determinant and are dropped. A small tension of -0.1*fcConcr*A
		  // is used instead, which is 0.512 for the default rectangle.
		  if(NV[0] == 0.0) NV[0] = -0.1*fcConcr*A ;
		  MV[0]= MV[0] - MTop+ MBot; 
		  NV[1]= NV[1] - Qp + Qpp; 
		  MV[1]= MV[1]+MTop  + MBot; 
		  NV[2]= NV[2] - Qp + Qpp; 
		  MV[2]= MV[2]+MTop + MBot; 
		  NV[3]= NV[3] - Qp + Qpp;
		  MV[3]= MV[3]+ MTop + MBot; 
		  NV[4]= NV[4] - Qp - Qpp; 
		  MV[4]= MV[4]+ MTop - MBot; 
		  NV[5]= NV[5] + Qp - Qpp; 
		  MV[5]= MV[5]- MTop - MBot; 
		  NV[6]= NV[6] + Qp - Qpp; 
		  MV[6]= MV[6]- MTop - MBot; 
		  NV[7]= NV[7] + Qp - Qpp; 
		  MV[7]= MV[7]-MTop - MBot;
	}
	// end Reinforced Concrete Sections
	
	// begin wooden section
	 if( SectionType == 30)
	 {	
	    hl = hu = hWood/200.0;  // half height
	    w   = wWood/100.0;      // width
	    A = 2.0*hl * w; 
	    Aout =A*10000; 
	    // The default 60 by 50 section gives hl 0.3, w 0.5, A 0.3, I 0.009 and Z 0.0225.
	    I = A*hl*hl/3.0; 
	    Iout = I*1.0e8; 
	    Z = A*hl/4.0; 				      
	    E = 1000.0*EWood; 
	    M = A*rhoWood*1000.0;	    
	    // Half the area at full tension or compression stress; the defaults give NTension 3000 and
	    // NCompr 2250, with moments 300 and 225.
	    double NTension = 1000.0*sigWoodT*A/2.0;
	    double NCompr = -1000.0*sigWoodC*A/2.0;
	    double MTension = NTension*hl/3.0;
	    double MCompr = NCompr*hl/3.0;
	    // A four-vertex diamond. Defaults: N = 6000, 750, -4500, 750 and M = 0, 525, 0, -525.
	    N_Vertex    = 4; 
	    NV[0] = 2.0*NTension;
	    NV[1] = NTension-NCompr;
	   	NV[2] = -2.0*NCompr;
	    NV[3] = NTension-NCompr;    	  
	    MV[0] = 0.0;
	    MV[1] = MTension + MCompr;
	    MV[2] = 0.0;
	    MV[3] = -MCompr - MTension;
	 }
	 
	 		
	 // Ties keep the lower index, and because of the else branches a vertex replaces the start
	 // value only when strictly larger or smaller.
	 iNmax = 0; iNmin =iMmax = iMmin = 0; 
	 for( i=1; i<N_Vertex; i++)
		  {  
		    if( NV[i]> NV[iNmax] )	iNmax = i;  
	        else if( NV[i]< NV[iNmin] )iNmin = i;
			if( MV[i]> MV[iMmax])	iMmax = i;
	    	else if( MV[i]< MV[iMmin])iMmin = i;
		  };
		// inequalities for the edges of the (kappa-scaled) interaction polygon
		Ma = MV[N_Vertex-1];
		// Starting from the last vertex makes the first edge run from vertex N_Vertex-1 to vertex
		// 0, which closes the polygon. Compressive N and all M get the kappa factors before the
		// edges are formed.
		Na = NV[N_Vertex-1];
		if( Na < 0)	Na = Na*kappaN;	
		Mb = Ma*kappaM;
		
		N_Ineqs = 0; 	
		for( i = 0; i < N_Vertex; i++) {
		     Mn = MV[i]; 
		     Nn = NV[i]; 
		     if( Nn < 0)	Nn = Nn*kappaN;	
		     Mk = Mn*kappaM;
		     // Edge normal from the previous vertex to the current one; det below is its dot
		     // product with the current vertex.
		     MI[N_Ineqs] = Na-Nn; 	   	
			 NI[N_Ineqs] = Mk-Mb;
			 Mb = Mk; Na = Nn; 
			   	
			 // An edge whose line passes through the origin gives det 0 and is dropped by undoing
			 // the increment below. Otherwise, dividing by det makes the edge value 1 and the
			 // origin side less than 1. Wood example, first edge (-525,750) to (0,6000): MI =
			 // -5250, NI = 525, det = 3150000, so MI ≈ -0.00167 and NI ≈ 0.000167.
			 if( (det=Mb*MI[N_Ineqs] + Na*NI[N_Ineqs]) == 0.0)	N_Ineqs--;
			 else
			    {	MI[N_Ineqs] /= det;  	   	
					NI[N_Ineqs] /= det;
				}
			N_Ineqs++;   	
		}
   }

/**********************************************************************/
 public void PaintInteraction( Graphics2D g)
{
	// Draws the polygon into the window given by pXul, pYul, widthMN and heightMN, keeping the
	// previous scale when it still fits. It needs FindInteraction's extreme indices, and it leaves
	// pX0, pY0, ScaleM and ScaleN for CheckMN.
	int i; 
	double Stroke, Stroke5, Stroke6; 
	double ScaleMraw, ScaleNraw; 

	// determine required scaling for window
	 Stroke = 20.0*Init.factor;
	 // The raw scales fit the N and M ranges into the window minus a 20*Init.factor margin on each
	 // side.
	 ScaleNraw = (heightMN-2*Stroke)/ (NV[iNmax]-NV[iNmin]); 
	 ScaleMraw = (widthMN-2*Stroke)/ (MV[iMmax]-MV[iMmin]); 
	 // if scaling not determined
	 if( (ScaleM == 0.0) || (ScaleM == 0.0) ||
	 
		  (DistY0-NV[iNmax]*ScaleN <  Stroke*0.05) ||   // N-max vertex not visible
		  (DistY0-NV[iNmin]*ScaleN >  heightMN-Stroke*0.05) ||   // N-min vertex not visible

		  (DistX0+MV[iMmin]*ScaleM <  Stroke*0.05) ||   // M-min vertex not visible
		  (DistX0+MV[iMmax]*ScaleM >  widthMN-Stroke*0.05) ||	// M-max vertex not visible
		  
		  (ScaleNraw > 1.6*ScaleN) || (ScaleMraw > 1.6*ScaleM) )       // scaling changed alot			   	
	 {
	     // The scale is recomputed only when it is unset, when an extreme vertex would come within
	     // 5% of the margin of the border, or when the raw scale exceeds 1.6 times the current
	     // one; smaller changes keep the old scale so redraws do not jump.
	     ScaleN =  ScaleNraw; 
	     ScaleM =  ScaleMraw; 
	     // Places the smallest M at the left margin and the largest N at the top margin, since
	     // screen y grows downward.
	     DistX0 = Stroke -  MV[iMmin]*ScaleM; 
	     DistY0 = Stroke +  NV[iNmax]*ScaleN; 
	  }
			
	 pX0 = pXul+DistX0;
	 pY0 = pYul+DistY0;
	
	 g.setStroke( stroke1 );
	 g.setPaint(Color.red);
	 // outline of the unreduced interaction polygon
	 Stroke5 = MV[N_Vertex-1]*ScaleM;
	 Stroke6 = NV[N_Vertex-1]*ScaleN; 
	 for( i=0; i<N_Vertex; i++)
		  {  
			    x[i] = MV[i]*ScaleM;
			    y[i] = NV[i]*ScaleN; 
			    Line.setLine(pX0+Stroke5,pY0-Stroke6,pX0+x[i],pY0-y[i]);
        		g.draw(Line); 
			    Stroke5 = x[i];
			    Stroke6 = y[i];
		  };

	 // apply reduction factors
	 if( kappaM != 1.0 || kappaN != 1.0)
	 {
		  // Scales the pixel coordinates in place the same way as the inequalities. The loop
		  // leaves Stroke5 and Stroke6 at the last scaled vertex, which the outline below needs as
		  // the start of its closing edge.
		  double lastM = MV[N_Vertex-1]*ScaleM;
		  Stroke6 = NV[N_Vertex-1]*ScaleN;
		  if( NV[N_Vertex-1] < 0.0) Stroke6 *= kappaN;
		  Stroke5 = lastM*kappaM;
		  for( i=0; i<N_Vertex; i++)
		  {
			    if( NV[i] < 0.0) y[i] *= kappaN;
			    x[i] *= kappaM;
			    Stroke5 = x[i];
			    Stroke6 = y[i];
		  }
	 }

	 // Points are truncated to int pixels; the filled reduced polygon is then outlined with the
	 // thicker stroke.
	 P.reset();
	 for( i=0; i<N_Vertex; i++)
		  P.addPoint( (int) (pX0+x[i]), (int) (pY0-y[i]));
	 g.setPaint(Color.green);
	 g.fill(P);
	 g.setPaint(Color.red);
	 g.setStroke( stroke2 );
	 for( i=0; i<N_Vertex; i++)
		  {
			    Line.setLine(pX0+Stroke5,pY0-Stroke6,pX0+x[i],pY0-y[i]);
			    g.draw(Line);
			    Stroke5 = x[i];
			    Stroke6 = y[i];
		  }

	    // keep values unfixed while labelling, restored at the end
	    boolean yFix = State.fixValue; 
	    State.fixValue = false;

	    // frame
		g.setStroke( stroke2 );
		g.setPaint(Color.black);
		// Frame of the plot window.
		Line.setLine( pXul, pYul, pXul + widthMN, pYul);
		g.draw( Line);
		Line.setLine( pXul + widthMN, pYul, pXul + widthMN, pYul + heightMN);
		g.draw( Line);
		Line.setLine( pXul + widthMN, pYul + heightMN, pXul, pYul + heightMN);
		g.draw( Line);
		Line.setLine( pXul, pYul + heightMN, pXul, pYul);
		g.draw( Line);

          g.setStroke( stroke1 ); 
          g.setPaint(Color.blue);
		// Horizontal M axis through the origin, with a two-line arrowhead at the right end.
		Line.setLine( pXul + 0.7*Stroke,pY0,            pXul + widthMN - 0.7*Stroke, pY0);
		g.draw( Line); 
		Line.setLine( pXul + widthMN  - 0.9*Stroke,pY0 - 0.15*Stroke, pXul + widthMN - 0.7*Stroke,pY0 );
        g.draw( Line); 
        Line.setLine( pXul + widthMN - 0.9*Stroke,pY0 + 0.15*Stroke, pXul + widthMN- 0.7*Stroke,pY0 );
        g.draw( Line); 
		MyFormat.Write(g, "M", "", 0.0,-1, pXul+widthMN - 0.45*Stroke, pY0, 's','c'); 

 		g.setStroke( stroke1 ); 
        g.setPaint(Color.blue);
		// Vertical N axis, with the arrowhead at the top where positive N is drawn.
		Line.setLine( pX0,pYul+0.6*Stroke ,            pX0,pYul +heightMN- 0.5*Stroke   )  ;
	    g.draw( Line); 
		Line.setLine( pX0,pYul+0.6*Stroke , pX0 - 0.15*Stroke,pYul+0.8*Stroke  );
        g.draw( Line); 
        Line.setLine( pX0 ,pYul + 0.6*Stroke, pX0  + 0.15*Stroke,pYul + 0.8*Stroke);
        g.draw( Line); 
		MyFormat.Write(g, "N", "", 0.0, -1,pX0, pYul + 0.3*Stroke, 's','c'); 

   		// maximum / minimum values of M and N
		g.setPaint(Color.black);
        // Ticks of 30 pixels below the extreme-M vertices and to the right of the extreme-N
        // vertices carry the values. The M labels and the minimum-N label include the kappa
        // factors; the maximum-N label does not.
        Line.setLine(           pX0 +  x[iMmax], pY0- y[iMmax], pX0 +  x[iMmax], pY0-  y[iMmax] +  30.0  ) ;
        g.draw( Line); 

        MyFormat.Write(g,"","", MV[iMmax]*kappaM,5,pX0 + x[iMmax], pY0- y[iMmax] +38.0, 's','c'); 

        g.setPaint(Color.black);
        Line.setLine(           pX0 + x[iMmin],pY0- y[iMmin], pX0 + x[iMmin],pY0- y[iMmin] +  30.0); 
        g.draw( Line); 

        MyFormat.Write(g,"","", MV[iMmin]*kappaM,5,pX0 + x[iMmin], pY0- y[iMmin] +38.0, 's','c'); 
        
        g.setPaint(Color.black);
        Line.setLine(  pX0+ x[iNmin] , pY0- y[iNmin], pX0+x[iNmin] + 30.0, pY0- y[iNmin]) ;	
        g.draw( Line); 

        MyFormat.Write(g,"","", NV[iNmin]*kappaN,5,pX0+ x[iNmin] + 48.0, pY0- y[iNmin], 's','c'); 

        g.setPaint(Color.black);
        Line.setLine(  pX0 +  x[iNmax],pY0-  y[iNmax], pX0+x[iNmax] + 30.0 , pY0-  y[iNmax]); 
        g.draw( Line); 
        
        MyFormat.Write(g,"","", NV[iNmax],5,pX0+ x[iNmax] + 48.0, pY0- y[iNmax], 's','c'); 

		 // Restores the flag saved before labelling.
		 State.fixValue=yFix;
}

/**********************************************************************/
 
 public void CheckMN(Graphics2D g)
{
	 // Builds the design point from the shared load cases and tests it against every edge
	 // inequality. It then marks it: a blue cross if inside, a red cross if outside but within the
	 // window, and otherwise a red arrow at the border. It uses the scales and origin left by the
	 // last PaintInteraction.
	 int i, j; 
	 double Nx,My; 
	 
	 
	// Analysis type 6 takes only the first load case; every other type combines both with F1 and
	// F2.
	if(  Control.States[Control.numberOfModel].AnalysisType != 6)
	  {     								 
	      Md = F1*M1 + F2*M2;  
	      Nd = F1*N1 + F2*N2;  
	  }
	 else {	Md = M1;
			Nd = N1; 
	 		}
	 i=1; 
	 for(  j=0; j< N_Ineqs; j++)
	 {   My = Md* MI[j] + Nd* NI[j];
		 // The point counts as outside when any inequality exceeds 1 by more than 0.0001, and a
		 // NaN value also fails the test; with no inequalities the point is inside.
		 if(  !(My <= 1.0001) )
	    	 {  i=0;
	    	 break;
	    	 }
	}
	
	// Pixel offsets from the origin: Nx holds the moment and My the normal force.
	Nx = Md*ScaleM;
	My = Nd*ScaleN; 
	g.setStroke(stroke4);
	if( i == 1)      g.setPaint(Color.blue);
	else if( (pX0 + Nx - 8.0*Init.factor > 0.0)&&(pX0 + Nx + 8.0*Init.factor < widthMN) && 
		  (pY0-My - 8.0*Init.factor > 0.0)&&(pY0-My + 8.0*Init.factor < heightMN))
	{  
		// An outside point still gets a cross when the cross fits 8*Init.factor inside the window
		// bounds.
		g.setPaint(Color.red);
		i = 1; 
	}
	if(i==1)
	{	// cross at the design point
		Line.setLine( pX0+Nx - 8.0*Init.factor, pY0-My, pX0+Nx + 8.0*Init.factor, pY0-My);
		g.draw(Line);
		Line.setLine( pX0+Nx, pY0-My - 8.0*Init.factor, pX0+Nx, pY0-My + 8.0*Init.factor);
		g.draw(Line);
		return;
	}
	// design point outside the window: arrow at the border pointing towards it
	double scaX,scaY,Sc,len,Stroke3,Stroke4; 
	// factor to touch left and right (for scaX) sides
	if(Nx<0.0) scaX = -Nx/pX0; else scaX = Nx/(widthMN-pX0);
	// factor to touch upper and lower (for scaY) sides
	if(My>0.0) scaY = My/pY0; else scaY = -My/(heightMN-pY0);
	// which is bigger?
	Sc= scaX>scaY? 1.0/scaX:1.0/scaY;  				
	// Sc shrinks the offset so the tip lands on whichever border the ray from the origin reaches
	// first. Example: Nx 400, pX0 100 and widthMN 300 give scaX 2; My 50 and pY0 150 give scaY
	// 1/3; Sc = 0.5 puts the tip 200 pixels right of the origin, on the right border.
	P.reset();
	P.addPoint( (int) (pX0+Nx*Sc) , (int) (pY0-My*Sc));
	len = Math.sqrt(Nx*Nx + My*My);
	// Unit direction of the design point; the two base corners lie 25*Init.factor back along it
	// and 8*Init.factor to either side.
	Stroke4 = Nx/len; 
	Stroke3 = My/len; 
	P.addPoint( (int) (pX0+Nx*Sc - 25.0*Init.factor*Stroke4 - 8.0*Init.factor*Stroke3) ,	
		    (int) (pY0-My*Sc +  25.0*Init.factor*Stroke3 - 8.0*Init.factor*Stroke4 ));
	P.addPoint( (int) (pX0+Nx*Sc - 25.0*Init.factor*Stroke4 + 8.0*Init.factor*Stroke3) , 
		    (int) (pY0-My*Sc +  25.0*Init.factor*Stroke3 + 8.0*Init.factor*Stroke4));
	g.setPaint(Color.red);
	g.fill(P);   
}


/**********************************************************************/

public  void resetFrom( Section other)
{
		
	// Copies every input parameter and the kappa factors, then recomputes, so the derived values
	// and arrays are rebuilt from the copied inputs. Static load and display fields are left
	// unchanged.
	kappaM = other.kappaM;
	kappaN = other.kappaN;
	SectionType = other.SectionType;
	ProfileNr = other.ProfileNr;
	nIPE = other.nIPE; nHEA = other.nHEA; nHEB = other.nHEB; nHEM = other.nHEM; nIPET = other.nIPET; nHEAT = other.nHEAT; nHEBT = other.nHEBT;
	SteelProfileType = other.SteelProfileType;
	Diameter = other.Diameter;
	Thickness = other.Thickness;
	ESteel = other.ESteel;
	rhoSteel = other.rhoSteel ; 
	fySteel = other.fySteel ;
	gammaSteel = other.gammaSteel;
	RCProfileType = other.RCProfileType ; 
	hRC =other.hRC ;
	wRC =other.wRC;
	dRC =other.dRC;
	tRC =other.tRC ;
	EConcr =other.EConcr ;
	rhoConcr = other.rhoConcr ;
	fyReinf =other.fyReinf ;
	fcConcr = other.fcConcr ;
	gammaRC = other.gammaRC ;
	TopBarD = other.TopBarD ;
	BotBarD = other.BotBarD ;
	TopBars = other.TopBars ; 
	BotBars = other.BotBars ;
	hWood = other.hWood ;
	wWood =other.wWood;
	EWood = other.EWood ; 
	rhoWood = other.rhoWood ;
	sigWoodT =other.sigWoodT ;
	sigWoodC =other.sigWoodC;
	gammaWood =other.gammaWood;
	FindInteraction();
} 
/**********************************************************************/    
public boolean isEquals( Section otherM)
  	{
  	           
		   // Compares only the inputs of the section family given by SectionType. Kappa factors
		   // and gamma values are never compared, and a type outside the listed ranges counts as
		   // equal once SectionType matches.
		   if(  SectionType != otherM.SectionType ) return false; 
		   if( (SectionType >= 1) && (SectionType <= 7))
		   {
		   	     if( ProfileNr != otherM.ProfileNr) return false;
				 if( SteelProfileType != otherM.SteelProfileType) return false;
				 if( ESteel != otherM.ESteel) return false;
				 if( rhoSteel != otherM.rhoSteel ) return false; 
				 if( fySteel != otherM.fySteel ) return false;
		   }
		   else if(  SectionType == 19) 
		   { 	if( Diameter != otherM.Diameter) return false;
			 	if( Thickness != otherM.Thickness) return false;
			}
		   
		   else  if(( SectionType >= 20) && (SectionType <= 22)) 
		   {
		   	    if(   RCProfileType != otherM.RCProfileType ) return false; 
                 if(   hRC != otherM.hRC ) return false; 
				 if(   wRC != otherM.wRC) return false; 
				 if(   dRC != otherM.dRC) return false; 
				 if(   tRC != otherM.tRC) return false; 
				 if(   EConcr != otherM.EConcr) return false; 
				 if(   rhoConcr != otherM.rhoConcr) return false;
				 if(   fyReinf != otherM.fyReinf) return false; 
				 if(   fcConcr != otherM.fcConcr) return false; 
				 if(  TopBarD != otherM.TopBarD ) return false; 
				 if(   BotBarD != otherM.BotBarD ) return false; 
				 if(   TopBars != otherM.TopBars ) return false; 
				 if(  BotBars != otherM.BotBars) return false; 
				
			}		   
		  else  if(( SectionType == 30)) 
		   {
	               if(   hWood != otherM.hWood ) return false; 
				 if(   wWood != otherM.wWood) return false; 
				 if(   EWood != otherM.EWood) return false; 
				 if(   rhoWood != otherM.rhoWood) return false; 
				 if(   sigWoodT != otherM.sigWoodT) return false; 
				 if(   sigWoodC != otherM.sigWoodC) return false; 
	        }
		  return true; 	
  	}
 	
}
