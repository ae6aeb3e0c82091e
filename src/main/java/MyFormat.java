/*
 * Formats numbers with magnitude-dependent DecimalFormat patterns and paints them on a Graphics2D
 * as labels anchored to a point. TypeFormat stores a pattern index per value type in FormatNr,
 * which DoubleToString reads for types below 6. Write formats, measures, places and colours the
 * label. WriteLength draws a two-arrow dimension line and labels it through Write. The scratch
 * Line, Polygon and base Font are static and reused across calls.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

public class MyFormat {
    public transient static Stroke stroke1 = new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);   


	// DoubleToString
	
	private static DecimalFormat[] ourForm = {
			new DecimalFormat("0.########"),
            new DecimalFormat("0.#######"),
            new DecimalFormat("0.######"),
            new DecimalFormat("0.#####"),
            new DecimalFormat("0.####"),
            new DecimalFormat("0.###"),			    
            new DecimalFormat("#0.#"),
            new DecimalFormat("##0.#"),
            new DecimalFormat("###0"),
            new DecimalFormat("####0"),
            new DecimalFormat("#####0"),
            new DecimalFormat("######0"),
            new DecimalFormat("#######0"),
            new DecimalFormat("0.##E0"),
            new DecimalFormat("0.#"),
            new DecimalFormat("0.##"),
            new DecimalFormat("0.###"),
			new DecimalFormat("##########.##")};

	/**
	 * Pattern index per value type, written by TypeFormat; an entry never written stays 0, the
	 * eight-decimal pattern.
	 */
	private static int[] FormatNr = new int[18];
	
	/**
	 * delta is |MinValue| when MinValue + MaxValue > 0, else |MaxValue|; ln/2.3 approximates
	 * log10, so each power of ten shifts the index by one. For example, delta 1000 gives
	 * (int)(3.00 + 5.1) = 8, "###0", and delta 0.001 gives 2, "0.######". Zero gets 6, "#0.#", and
	 * any result above 12 becomes 13, "0.##E0".
	 */
	public static void TypeFormat(double MinValue, double MaxValue, int type) {
		double delta;
		if(MinValue > -MaxValue) delta = Math.abs(MinValue); else delta = Math.abs(MaxValue);
		if(delta == 0) {
			FormatNr[type] = 6;
		}
		else {
			FormatNr[type] = (int) ((Math.log(delta)/2.3) + 5.1);
		}
		
		if(FormatNr[type] < 0)
			FormatNr[type] = 0;
		if(FormatNr[type] > 12)
			FormatNr[type] = 13;
		return;
	}

	/**
	 * Types 0 to 5 read FormatNr, so TypeFormat must already have run for that type; type 5
	 * recomputes it from the value on each call. Types 6 to 17 index ourForm directly, and for
	 * types below 6 any magnitude up to 1e-7 prints as " 0 ".
	 */
	public static String DoubleToString(double value, int type) {
		if(type == 5) TypeFormat(value, value, 5);	
		if(type < 6) return (Math.abs(value) > 1.0E-7) ? ourForm[FormatNr[type]].format(value) : " 0 ";
		else return ourForm[type].format(value);
	}

	
	private static transient Line2D.Double Line = new Line2D.Double();
	private static transient Polygon markerPolygon = new Polygon();

	private static transient Font FONT = new Font(null, Font.PLAIN, 20);

	/**
	 * size picks the font, Sposition the box placement relative to (xC, yC), and Type the number
	 * format and colours. A Type below 0 omits the number, and -1 draws plain black text without a
	 * box. An unknown size or position character draws nothing.
	 */
	public static void Write(Graphics2D g, String PreSufix, String Sufix,
			double value, int Type, double xC, double yC, char size, char Sposition) {

		int Style = 0;
		// myPlus is 1.0 at factor 1, so 'm' gives 14 pt bold; at factor 2 it is 1.6, giving 22.4
		// pt.
		double myPlus = Init.factor * .6 + .4,size1;
        switch(size) {
        case 'L' : 
        	size1 = 22 * myPlus;
			Style = Font.BOLD;
			break;
        case 'l' : 
        	size1 = 18 * myPlus;
			Style = Font.BOLD;
			break;
        case 'm' : 
        	size1 = 14 * myPlus;
			Style = Font.BOLD;
			break;
        case 's' : 
        	size1 = 10 * myPlus;
			Style = Font.PLAIN;
			break;
        case 'S' : 
        	size1 = 12 * myPlus;
			Style = Font.BOLD;
			break;
        default  : 
        	return;
        }
  
		Font theFont = FONT.deriveFont(Style, (float) size1);
		FontRenderContext frc = g.getFontRenderContext();
		String s = "";
		if (Type >= 0)
			s = DoubleToString(value, Type);
		TextLayout layout = new TextLayout(PreSufix + s + Sufix, theFont, frc);
		Rectangle2D bounds1 = layout.getBounds();

		// Positions 'c' and 'a' get no padding; others pad by a quarter of the text height, so 16
		// px text gets gap 4 and a box 8 px wider and 7.2 px taller.
		double gap = ((((Sposition == 'c') || (Sposition == 'a'))) ? 0 : bounds1
				.getHeight() / 4.);

		double xSize = bounds1.getWidth() + 2 * gap;
		double ySize = bounds1.getHeight() + 1.8 * gap;
		double xPos = xC - xSize / 2;
		double yPos = yC - ySize / 2;
		double penSize = 0.5 * ySize;
		double tail = 0.2 * ySize;
		// The polygon starts at the anchor; L, R, U and D add two points penSize away and 2*tail
		// apart, forming a pointer from the box to the anchor.
		markerPolygon.reset();
		markerPolygon.addPoint((int) xC, (int) yC);
		switch (Sposition) {
		case 'A':
		case 'a':
			xPos = xC;
			yPos = yC;
			break;
		case 'Z':
		case 'z':
			xPos = xC-xSize/2;
			yPos = yC;
			break;
		case 'C':
		case 'c':
			xPos = xC - xSize / 2;
			yPos = yC - ySize / 2;
			break;
		case 'L':
			xPos = xC - penSize - xSize;
			markerPolygon.addPoint((int) (xC - penSize), (int) (yC - tail));
			markerPolygon.addPoint((int) (xC - penSize), (int) (yC + tail));
			break;
		case 'B':
		case 'b':
			xPos = xC - xSize;
			yPos = yC;
			break;
		case 'R':
			xPos = xC + penSize;
			markerPolygon.addPoint((int) (xC + penSize), (int) (yC - tail));
			markerPolygon.addPoint((int) (xC + penSize), (int) (yC + tail));
			break;
		case 'U':
			yPos = yC - ySize - penSize;
			markerPolygon.addPoint((int) (xC - tail), (int) (yC - penSize));
			markerPolygon.addPoint((int) (xC + tail), (int) (yC - penSize));
			break;
		case 'D':
			yPos = yC + penSize;
			markerPolygon.addPoint((int) (xC - tail), (int) (yPos));
			markerPolygon.addPoint((int) (xC + tail), (int) (yPos));
			break;
		default:
			return;
		}
		bounds1.setRect((int) xPos, (int) yPos, (int) xSize, (int) ySize);
		Color theBackground;
		Color theText;
		switch (Type) {
		case 0:
			theBackground = Init.M_Background;
			theText = Init.M_Write;
			break;
		case 1:
			theBackground = Init.F_Background;
			theText = Init.F_Write;
			break;
		case 2:
			theBackground = Init.U_V_Background;
			theText = Init.U_V_Write;
			break;
		case 3:
			theBackground = Init.sigma_Background;
			theText = Init.sigma_Write;
			break;
		case 4:
			theBackground = Init.X_Y_Background;
			theText = Init.X_Y_Write;
			break;
		default:
			theBackground = Init.default_Background;
			theText = Init.default_Write;
			break;
		}
		if (Type != -1) {
			// Lower-case a, b, c and z skip the box and pointer and draw the text in the
			// background colour; other positions fill the box, then a red pointer, then draw the
			// text in the text colour.
			if ((Sposition != 'a') && (Sposition != 'b') && (Sposition != 'c')&& (Sposition != 'z')) {
				g.setPaint(theBackground);
				g.fill(bounds1);
				g.setPaint(Color.red);
				g.fill(markerPolygon);
			}
			if ((Sposition != 'a') && (Sposition != 'b') && (Sposition != 'c')&& (Sposition != 'z')) {
				g.setPaint(theText);
			} else {
				g.setPaint(theBackground);
			}
			layout.draw(g, (float) (xPos + gap / 2),
					(float) (yPos + ySize - gap));
		} else {
			g.setPaint(Color.black);
			layout.draw(g, (float) (xPos + gap / 2),
					(float) (yPos + ySize - gap));
		}
	}

	// Store Values on demand
	public static void SaveValue(String PreSufix, String Sufix, double value,
			int Type, double xC, double yC, char size, char Sposition) {
		State theState = Control.States[Control.numberOfModel];
		// At most 50 stored values per model; later calls are dropped.
		if(Control.StoredValues[Control.numberOfModel].size()<50)
		    Control.StoredValues[Control.numberOfModel].add(new StoredValue(PreSufix, Sufix,
			value, Type, xC, yC, size, Sposition));
	}

	/**
	 * Leaves stroke1 set on g; the label always uses type 4's format and colours with a " m"
	 * suffix.
	 */
	public static void WriteLength(Graphics2D g, double Ax, double Ay, double Bx,
			double By, double Value) {
		double dx = Bx - Ax, dy = By - Ay, l = Math.sqrt(dx * dx + dy * dy);
		double factor1 = 5.0 * Init.factor;
		double coss = dx / l, sinn = dy / l, myA = 0.7;
		// W and X are the direction turned by about plus and minus 35 degrees (atan 0.7) and
		// scaled by factor1: for A to B pointing right at factor 1, W = (5, 3.5) and X = (5,
		// -3.5), the two arrowhead barbs.
		double Wx = factor1 * (coss - myA * sinn), Wy = factor1
				* (+myA * coss + sinn);
		double Xx = factor1 * (coss + myA * sinn), Xy = factor1
				* (-myA * coss + sinn);
		g.setPaint(Init.X_Y_Write);
		g.setStroke(stroke1);
	
		// Long spans put the arrows inside, pointing outward, and stop each shaft 20*factor short
		// of the middle to make room for the label: at factor 1 and l = 200, each half runs 80 px,
		// leaving 40 px.
		if (l > 100 * Init.factor) {
			double short1 = 20;
			dx = l / 2 - short1 * Init.factor;
			dy = dx * sinn;
			dx = dx * coss;

			Line.setLine(Ax, Ay, Ax + dx, Ay + dy);
			g.draw(Line);
			Line.setLine(Ax, Ay, Ax + Wx, Ay + Wy);
			g.draw(Line);
			Line.setLine(Ax, Ay, Ax + Xx, Ay + Xy);
			g.draw(Line);
			Line.setLine(Ax, Ay, Ax + Wx, Ay + Wy);
			g.draw(Line);
			Line.setLine(Ax, Ay, Ax + Xx, Ay + Xy);
			g.draw(Line);

			Line.setLine(Bx - dx, By - dy, Bx, By);
			g.draw(Line);
			Line.setLine(Bx, By, Bx - Wx, By - Wy);
			g.draw(Line);
			Line.setLine(Bx, By, Bx - Xx, By - Xy);
			g.draw(Line);
			Line.setLine(Bx, By, Bx - Xx, By - Xy);
			g.draw(Line);
			Line.setLine(Bx, By, Bx - Wx, By - Wy);
			g.draw(Line);
		} else {
			// Short spans draw 15*factor stubs outside A and B with reversed barbs, so the arrows
			// point inward.
			dx = 15. * Init.factor;
			double dx1 = coss * dx;
			double dy1 = sinn * dx;

			Line.setLine(Ax, Ay, Ax - dx1, Ay - dy1);
			g.draw(Line);
			Line.setLine(Ax, Ay, Ax - Wx, Ay - Wy);
			g.draw(Line);
			Line.setLine(Ax, Ay, Ax - Xx, Ay - Xy);
			g.draw(Line);
			Line.setLine(Ax, Ay, Ax - Wx, Ay - Wy);
			g.draw(Line);
			Line.setLine(Ax, Ay, Ax - Xx, Ay - Xy);
			g.draw(Line);

			Line.setLine(Bx, By, Bx + dx1, By + dy1);
			g.draw(Line);
			Line.setLine(Bx, By, Bx + Wx, By + Wy);
			g.draw(Line);
			Line.setLine(Bx, By, Bx + Xx, By + Xy);
			g.draw(Line);
			Line.setLine(Bx, By, Bx + Xx, By + Xy);
			g.draw(Line);
			Line.setLine(Bx, By, Bx + Wx, By + Wy);
			g.draw(Line);
		}
		if(Math.abs(By-Ay) > Math.abs(Bx-Ax))
			Write(g, "", " m", Value, 4, 0.5 * (Ax + Bx),
	            0.5 * (By + Ay), 's', 'C');
		else
			Write(g, "", " m", Value, 4, 0.5 * (Ax + Bx),
					0.5 * (By + Ay), 's', 'C');
		return;
	}
}
