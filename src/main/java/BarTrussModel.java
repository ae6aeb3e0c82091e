/*
 * Draws the bending moment, normal force and shear force diagrams of one beam, then an equivalent
 * Warren truss whose bar forces come from those diagrams. BuildTrussModel sets the screen layout
 * and scales and lays out the bar geometry. It then calls PaintSectionForces, which plots the
 * diagrams, samples them at panel midpoints and fills the bar forces F. Last it calls
 * PaintTrussModel, which draws each bar as a band whose width and colour follow its force. Bar
 * coordinates, sampled fields and scales are static, so SearchForBar and SaveBarValue hit-test and
 * label the bars from what the latest BuildTrussModel call left there.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.io.Serializable;

// drawing the forces in a bar Warren truss

class BarTrussModel extends StressPanels implements Serializable {
	static final long serialVersionUID = 7815836506057609767L;

	/**
	 * The thin stroke outlines the section; the thick one, scaled by Init.factor, draws the zero
	 * lines of the diagrams.
	 */
	final static private Stroke thinStroke = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND), thickStroke = new BasicStroke((float) (3.0 * Init.factor),
			BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

	/**
	 * Rectangle at the full section depth hu + hl, drawn around the narrower truss bars.
	 */
	static private Polygon framePolygon = new Polygon(); // polygon to display the model

	// local variables of the model display
	private static double
		xLabel, xLeft, xRight, yTop, yMiddle, yLower,
		yMomentBase, yNormalBase, yShearBase, yTruss,
		momentScale, forceScale, lengthScale,
		forceWidthScale, barHeight, segmentLength;
	// local integers
	private static int  segmentCount;
	/**
	 * With n = segmentCount, the bar arrays use one layout: [0,n) top chord, [n,2n) bottom chord,
	 * [2n,3n) diagonals, [3n,4n] verticals with the right end vertical at 4n. The field arrays
	 * hold one value per panel in [0,n). BuildTrussModel rejects n of 100 or more, so the highest
	 * index used is 396, inside the 400 slots.
	 */
	final static private
		double [] startX = new double [400], startY = new double [400], endX = new double [400], endY = new double [400], momentField = new double [400], normalField = new double [400], shearField = new double [400];


// draw all applied lines, forces and moments
	protected static Line2D.Double Line = new Line2D.Double();
	/**
	 * Shared by all three diagrams and every bar; it is reset before each use.
	 */
	protected static Polygon ForcePolygon = new Polygon();

// localize the truss model and compute proper scaling
	public boolean BuildTrussModel(Graphics2D g, double Width, double Height, double x0, double y0) {
		// Returns false before drawing anything when the state is not analysis type 1, is a truss,
		// or I_Line is set. It also returns false when 100 or more panels are needed, but by then
		// the title has been written. The call order at the end matters: PaintSectionForces fills
		// F and may flip diagonals, PaintTrussModel reads both and sets forceWidthScale, and the
		// hit tests then use it.
		double hSection = section.hu + section.hl;
		int currentModel = Control.numberOfModel;
		State currentState = Control.States[currentModel];

		// only for analysis type 1 that is neither a truss nor an I_Line
		if (currentState.AnalysisType != 1 || currentState.Truss || I_Line) return false;

		// Dimensions
		xLabel = x0 + 0.02 * Width;
		// Labels start at 2% of the width; diagrams and truss span 16% to 95%.
		xLeft = x0 + 0.16 * Width;
		xRight = x0 + 0.95 * Width;
		// partition vertical axis into three zones 
		yTop = y0 + 0.08 * Height;
		// Title above yTop, moment diagram from yTop to yMiddle, normal and shear diagrams from
		// yMiddle to yLower, truss below yLower.
		yMiddle = y0 + 0.3 * Height;
		yLower = y0 + 0.7 * Height;
		// scale length
		lengthScale = (xRight - xLeft) / L;
		// If the section at this scale would take more than 60% of the truss zone, the length
		// scale shrinks and xRight moves left, so the diagrams above narrow to the same span.
		if (hSection * lengthScale > (y0 + Height - yLower) * 0.6) {
			lengthScale = (y0 + Height - yLower) * 0.6 / (hSection);
			xRight = xLeft + (L * lengthScale);
		}
		// Truss axis sits halfway down the zone below yLower.
		yTruss = (y0 + Height + yLower) / 2.0;
		// Labeling
		MyFormat.Write(g, ProgramStrings.getLabelStress(1), "", 0.0, -1, (xLeft + xRight) / 2.0, (y0 + yTop) / 2.0, 'L', 'C');

		// find bar height  
		barHeight = 0.8 * hSection;

		// discretize, define bars
		segmentCount = (int) (0.9 * L / barHeight) + 1;

		// The panel count makes each panel shorter than barHeight / 0.9. Example: L = 10 and hu +
		// hl = 1 give barHeight = 0.8, segmentCount = (int) 11.25 + 1 = 12 and segmentLength ≈
		// 0.833.
		segmentLength = L / (double) segmentCount;
		// Keeps index 4n inside the arrays of 400.
		if (segmentCount >= 100) return false;

		// define bars
		double _yTop = (yTruss - barHeight * lengthScale / 2.0), yBottom = _yTop + barHeight * lengthScale;
		// Panel i gets top chord i, bottom chord n + i, diagonal 2n + i from top-left to
		// bottom-right, and vertical 3n + i at its left edge. Diagonal ends are reset here on
		// every call because PaintSectionForces may flip them.
		for (int i = 0; i < segmentCount; i++) {
			// x coordinates
			endX[i + 3 * segmentCount] = startX[i + 3 * segmentCount] = startX[i + 2 * segmentCount] = startX[i + segmentCount] = startX[i] = xLeft + (segmentLength * i * lengthScale);
			endX[i] = endX[i + segmentCount] = endX[i + 2 * segmentCount] = xLeft + segmentLength * (i + 1) * lengthScale;
			// y coordinates
			startY[i] = startY[i + 2 * segmentCount] = endY[i] = _yTop;
			startY[i + segmentCount] = endY[i + segmentCount] = endY[i + 2 * segmentCount] = endY[i + 3 * segmentCount] = yBottom;
			startY[i + 3 * segmentCount] = _yTop;
		}
		// right bar
		startX[4 * segmentCount] = endX[4 * segmentCount] = xLeft + L * lengthScale;
		// Vertical 4n closes the last panel at the right end.
		startY[4 * segmentCount] = _yTop;
		endY[4 * segmentCount] = yBottom;

		// maximum and minimum of the moments
		double max = 0, min = 0;
		// Moment values are the third block of Buffer from iM, after nM x and nM y coordinates.
		// max and min start at zero, so the zero line always lies in the plotted range.
		for (int i = 0, j = iM + 2 * nM; i < nM; i++, j++) {
			if ((Buffer[j]) > max) max = (Buffer[j]);
		}
		for (int i = 0, j = iM + 2 * nM; i < nM; i++, j++) {
			if ((Buffer[j]) < min) min = (Buffer[j]);
		}
		// max equals min only when every moment is zero; the tiny scale then keeps the later
		// division by momentScale defined. Otherwise min maps to 20% and max to 80% of the moment
		// zone, with positive moments plotted downward.
		if (max > min) {
			momentScale = 0.6 * (yMiddle - yTop) / (max - min);
			yMomentBase = yTop + (yMiddle - yTop) * 0.2 - min * momentScale;
		}
		else {
			momentScale = 1e-77;
			yMomentBase = (yTop + yMiddle) / 2.0;
		}
		// compute max and min of normal and shear
		max = 0;
		min = 0;
		double maxT = 0, minT = 0;
		// Same zero-anchored extremes for normal forces, then for shear forces below.
		for (int i = 0, j = iN + 2 * nN; i < nN; i++, j++) {
			if ((double) (Buffer[j]) > max) max = (double) (Buffer[j]);
			else if ((double) (Buffer[j]) < min) min = (double) (Buffer[j]);
		}
		for (int i = 0, j = iQ + 2 * nQ; i < nQ; i++, j++) {
			if ((double) (Buffer[j]) > maxT) maxT = (double) (Buffer[j]);
			else if ((double) (Buffer[j]) < minT) minT = (double) (Buffer[j]);
		}
		// Normal and shear share forceScale, so their heights compare directly, and together they
		// fill 55% of the zone. Normal max sits 10% below yMiddle and shear min 10% above yLower,
		// leaving 25% between the plots. Example: a 200 px zone, N in [0,50] and V in [-20,30]
		// give forceScale = 110 / 100 = 1.1 px per unit.
		if (max - min + maxT - minT > 0) {
			forceScale = 0.55 * (yLower - yMiddle) / (max - min + maxT - minT);
			yNormalBase = yMiddle + (yLower - yMiddle) * 0.1 + max * forceScale;
			yShearBase = yLower - (yLower - yMiddle) * 0.1 + minT * forceScale;
		}
		else {
			// Reached only when all normal and shear values are zero.
			forceScale = 1e-77;
			yNormalBase = (2.0 * yMiddle + yLower) / 3.0;
			yShearBase = (yMiddle + 2.0 * yLower) / 3.0;
		}

		// draw section forces first
		PaintSectionForces(g);

		// now display the model on screen
		PaintTrussModel(g);

		return true;
	}

// paint the section forces (moments normal and shearing forces)
	private void PaintSectionForces(Graphics2D g) {
		// Each diagram is filled as a polygon closed along its base line. It is then sampled at
		// panel midpoints by linear interpolation, and the samples become bar forces in F: chords
		// from moment and normal force, diagonals and verticals from shear. Values are read back
		// from the plotted y, so sampling relies on x and y as just filled, with points running
		// left to right.
		double hSection = section.hu + section.hl;
		double R2, lastValue;
		// the moments
		double yymax, val, yymin;
		yymin = yymax = yMomentBase;
		double min = 0;
		double max = 0;
		lastValue = 0;
		int j = iM;
		for (int i = 0; i < nM; i++) {
			val = (Buffer[2 * nM + j]);
			// The abscissa is the distance of the point from (XS, YS), scaled to screen.
			double X1 = Buffer[j] - XS, Y1 = Buffer[nM + j] - YS;
			// x and y coordinates are different for trusses
			x[i] = xLeft + (Math.sqrt(X1 * X1 + Y1 * Y1)) * lengthScale;
			y[i] = yMomentBase + val * momentScale;
			// find maximum moment
			if (val > max) {
				max = val;
				// The extremes' y positions place the diagram label between them.
				yymax = y[i];
			}
			else if (val < min) {
				min = val;
				yymin = y[i];
			}
			j++;
		}
		// Two closing points run back along the base line, so the fill lies between curve and zero
		// line. x and y need nM + 2 entries.
		x[nM] = (int) (xRight);
		x[nM + 1] = (int) (xLeft);
		y[nM] = y[nM + 1] = (int) yMomentBase;
		// display polygon
		ForcePolygon.reset();
		for (int ii = 0; ii <= nM + 1; ii++)
			ForcePolygon.addPoint((int) x[ii], (int) y[ii]);
		g.setPaint(Init.MOMENT_COLOR);
		g.fill(ForcePolygon);
		g.setStroke(thickStroke);
		g.setPaint(Init.ELEMENT_COLOR);
		Line.setLine(xLeft, yMomentBase, xRight, yMomentBase);
		g.draw(Line);
		// Label lines sit 22 * Init.factor apart, centred between the extremes.
		MyFormat.Write(g, ProgramStrings.getLabelStress(2), "", 0.0, -1, xLabel, (yymax + yymin) * 0.5 - 18.0 * Init.factor, 'l', 'a');
		MyFormat.Write(g, "", ProgramStrings.getLabelStress(3), 0.0, -1, xLabel, (yymax + yymin) * 0.5 + 4.0 * Init.factor, 'l', 'a');

		// create vector of moments
		R2 = xLeft + lengthScale * segmentLength / 2.0;
		// R2 steps through the panel midpoints in screen x, and j carries on from the previous
		// panel. The while loop passes every point left of R2 and keeps the last value, then
		// interpolates between points j - 1 and j. Example: x = 100 with 4, x = 120 with 8, R2 =
		// 105 gives 4 + 4 * 5 / 20 = 5.
		for (int i = j = 0; i < segmentCount; i++) {
			while (x[j] < R2) lastValue = (y[j++] - yMomentBase) / momentScale;
			val = (y[j] - yMomentBase) / momentScale;
			momentField[i] = lastValue + (val - lastValue) * (R2 - x[j - 1]) / (x[j] - x[j - 1]);
			// set equivalent loads of moments on bars
			F[i] = -momentField[i] / barHeight;
			// The moment becomes a couple of chord forces M / barHeight. M = 8 with barHeight 0.8
			// gives -10 in the top chord and +10 in the bottom.
			F[i + segmentCount] = -F[i];
			R2 += lengthScale * segmentLength;
		}

		// the normal forces
		max = 0;
		min = 0;
		// Positive normal forces are plotted upward (y decreases).
		yymin = yymax = yNormalBase;
		j = iN;
		for (int i = 0; i < nN; i++) {
			val = Buffer[2 * nN + j];
			double X1 = Buffer[j] - XS, Y1 = Buffer[nN + j] - YS;
			// x and y coordinates are different for trusses
			x[i] = xLeft + (Math.sqrt(X1 * X1 + Y1 * Y1)) * lengthScale;
			y[i] = yNormalBase - val * forceScale;
			// find maximum force
			if (val > max) {
				max = val;
				yymax = y[i];
			}
			else if (val < min) {
				min = val;
				yymin = y[i];
			}
			j++;
		}

		x[nN] = (int) (xRight);
		x[nN + 1] = (int) xLeft;
		y[nN] = y[nN + 1] = (int) yNormalBase;
		// display polygon
		ForcePolygon.reset();
		for (int ii = 0; ii <= nN + 1; ii++)
			ForcePolygon.addPoint((int) x[ii], (int) y[ii]);
		g.setPaint(Init.NORMALFORCE_COLOR);
		g.fill(ForcePolygon);
		MyFormat.Write(g, ProgramStrings.getLabelStress(4), "", 0.0, -1, xLabel, (yymax + yymin) * 0.5 - 18.0 * Init.factor, 'l', 'a');
		MyFormat.Write(g, "", ProgramStrings.getLabelStress(5), 0.0, -1, xLabel, (yymax + yymin) * 0.5 + 4.0 * Init.factor, 'l', 'a');
		g.setPaint(Init.ELEMENT_COLOR);
		Line.setLine(xLeft, yNormalBase, xRight, yNormalBase);
		g.draw(Line);

		// create vector of normal forces
		R2 = xLeft + lengthScale * segmentLength / 2.0;
		for (int i = j = 0; i < segmentCount; i++) {
			while (x[j] < R2) lastValue = (yNormalBase - y[j++]) / forceScale;
			val = (yNormalBase - y[j]) / forceScale;
			normalField[i] = lastValue + (val - lastValue) * (R2 - x[j - 1]) / (x[j] - x[j - 1]);
			// allocate normal forces to chords of the Warren truss
			F[i] += (normalField[i] / 2.0);
			// Normal force is split equally between both chords, added to the couple from the
			// moment.
			F[i + segmentCount] += (normalField[i] / 2.0);
			R2 += lengthScale * segmentLength;
		}

		// the shear forces
		double yymi, yyma, min1 = 0, max1 = 0;
		// Shear uses its own extremes for labelling; positive values are plotted upward, as with
		// the normal force.
		yymi = yyma = yShearBase;
		j = iQ;
		int j1 = 0;
		for (int i = 0; i < nQ; i++) {
			// V forces
			val = Buffer[2 * nQ + j];
			double X1 = Buffer[j] - XS, Y1 = Buffer[nQ + j] - YS;
			// x and y coordinates are different for trusses
			x[i] = xLeft + Math.sqrt(X1 * X1 + Y1 * Y1) * lengthScale;
			y[i] = yShearBase - val * forceScale;
			// find maximum force
			if (val > max1) {
				yyma = y[i];
				max1 = val;
			}
			else if (val < min1) {
				min1 = val;
				yymi = y[i];
			}
			j++;
		}
		x[nQ] = (int) xRight;
		x[nQ + 1] = (int) xLeft;
		y[nQ] = y[nQ + 1] = (int) yShearBase;
		// display polygon
		ForcePolygon.reset();
		for (int ii = 0; ii <= nQ + 1; ii++)
			ForcePolygon.addPoint((int) x[ii], (int) y[ii]);
		g.setPaint(Init.SHEARINGFORCE_COLOR);
		g.fill(ForcePolygon);
		MyFormat.Write(g, "", ProgramStrings.getLabelStress(6), 0.0, -1, xLabel, (yyma + yymi) * 0.5 - 18.0 * Init.factor, 'l', 'a');
		MyFormat.Write(g, ProgramStrings.getLabelStress(7), "", 0.0, -1, xLabel, (yyma + yymi) * 0.5 + 4.0 * Init.factor, 'l', 'a');
		g.setPaint(Init.ELEMENT_COLOR);
		Line.setLine(xLeft, yShearBase, xRight, yShearBase);
		g.draw(Line);

		// create vector of shearing forces on web of Warren truss
		R2 = xLeft + lengthScale * segmentLength / 2.0;
		for (int i = j = 0; i < segmentCount; i++) {
			while (x[j] < R2) lastValue = (yShearBase - y[j++]) / forceScale;
			val = (yShearBase - y[j]) / forceScale;
			// distribution of shear forces in panels
			shearField[i] = lastValue + (val - lastValue) * (R2 - x[j - 1]) / (x[j] - x[j - 1]);
			R2 += lengthScale * segmentLength;
		}

		// now compute web forces for diagonals
		R2 = Math.sqrt(segmentLength * segmentLength + this.barHeight * this.barHeight) / this.barHeight;
		// The loop adds into vertical i but assigns vertical i + 1 first, so only the first
		// vertical needs a zero start.
		F[3 * segmentCount] = 0;
		for (int i = 0; i < segmentCount; i++) {
			// Negative shear keeps the diagonal top-left to bottom-right; positive shear flips it
			// to bottom-left to top-right. Either way each adjacent vertical gains |V| / 2 and the
			// diagonal gets -|V| times the ratio. Verticals never come out negative and diagonals
			// never positive.
			if (shearField[i] < 0.0) {
				// allocate forces for verticals 
				F[3 * segmentCount + i] -= (shearField[i] / 2.0);
				F[3 * segmentCount + i + 1] = (-shearField[i] / 2.0);
				// allocate forces for web
				F[2 * segmentCount + i] = shearField[i] * R2;
			}
			else {
				// startY[n] is the bottom chord level and startY[0] the top, as set in
				// BuildTrussModel.
				startY[2 * segmentCount + i] = startY[segmentCount];
				endY[2 * segmentCount + i] = startY[0];
				F[3 * segmentCount + i] += (shearField[i] / 2.0);
				F[3 * segmentCount + i + 1] = shearField[i] / 2.0;
				F[2 * segmentCount + i] = -shearField[i] * R2;
			}
		}
	} // end Section Forces

// display the model
	private void PaintTrussModel(Graphics2D g) {
		// Draws the section outline and, inside it, every bar as a band centred on its axis: red
		// for positive force, blue for negative, grey for zero. Labels and dimension lines follow.
		double hSection = section.hu + section.hl;
		// beam model
		framePolygon.reset();
		framePolygon.addPoint((int) xLeft, (int) (yTruss + 0.5 * hSection * lengthScale));
		framePolygon.addPoint((int) xRight, (int) (yTruss + 0.5 * hSection * lengthScale));
		framePolygon.addPoint((int) xRight, (int) (yTruss - 0.5 * hSection * lengthScale));
		framePolygon.addPoint((int) xLeft, (int) (yTruss - 0.5 * hSection * lengthScale));

		// display
		g.setPaint(Color.yellow);
		g.setStroke(thinStroke);
		g.draw(framePolygon);

		// draw forces on model,  find maximum and minimum
		double wm = 0;
		// The largest |F| gets a half-width of 9% of the scaled bar height. forceWidthScale stays
		// 0 when all forces are zero, so every band takes the minimum width.
		for (int i = 0; i <= (4 * segmentCount); i++)
			if (Math.abs(F[i]) > wm) wm = Math.abs(F[i]);
		this.forceWidthScale = wm > 0.0 ? lengthScale * barHeight * 0.09 / wm : 0.0;
		for (int i = 0; i <= (4 * segmentCount); i++) {
			// paint with colors
			if (F[i] > 0.0) g.setPaint(Color.red);
			else if (F[i] < 0.0) g.setPaint(Color.blue);
			else g.setPaint(Color.gray);
			// (Y1, -X1) is the bar direction turned a quarter turn and scaled to wi, so the
			// corners lie wi either side of the axis, giving a band 2 * wi wide.
			double x0 = endX[i] - startX[i], y0 = endY[i] - startY[i], ln = Math.sqrt(x0 * x0 + y0 * y0);
			double wi = Math.abs(F[i]) * forceWidthScale;
			// A minimum half-width of 0.8 px keeps zero-force bars visible.
			if (wi < 0.8) wi = 0.8;
			double X1 = x0 * (wi / ln), Y1 = y0 * (wi / ln);
			ForcePolygon.reset();
			ForcePolygon.addPoint((int) (startX[i] + Y1), (int) (startY[i] - X1));
			ForcePolygon.addPoint((int) (endX[i] + Y1), (int) (endY[i] - X1));
			ForcePolygon.addPoint((int) (endX[i] - Y1), (int) (endY[i] + X1));
			ForcePolygon.addPoint((int) (startX[i] - Y1), (int) (startY[i] + X1));
			g.fill(ForcePolygon);
		}
		MyFormat.Write(g, "", ProgramStrings.getLabelStress(8), 0.0, -1, xLabel, yTruss - 18.0 * Init.factor, 'l', 'a');
		MyFormat.Write(g, ProgramStrings.getLabelStress(9), "", 0.0, -1, xLabel, yTruss + 4.0 * Init.factor, 'l', 'a');

		// Dimensions of structure
		double h1 = yTruss + 0.5 * hSection * lengthScale + 22.0 * Init.factor;
		// Dimension lines: span L below the outline, bar height on the left, full section depth on
		// the right.
		MyFormat.WriteLength(g, xLeft, h1, xRight, h1, L);
		MyFormat.WriteLength(g, xLeft - 10.0 * Init.factor, yTruss + 0.5 * barHeight * lengthScale, xLeft - 10.0 * Init.factor, yTruss - 0.5 * barHeight * lengthScale, barHeight);
		MyFormat.WriteLength(g, xRight + 10.0 * Init.factor, yTruss + 0.5 * hSection * lengthScale, xRight + 10.0 * Init.factor, yTruss - 0.5 * (hSection) * lengthScale, hSection);
	} // PaintTrussModel	 

// find the bar near the given point and display its force and the section forces there
	public static boolean SearchForBar(Graphics2D g, double xPos, double yPos) {
		// Draws the force of the bar under (xPos, yPos) beside it, plus that panel's moment,
		// normal and shear values on the diagrams. State.fixValue is cleared whether or not a bar
		// is hit.
		int i;
		for (i = 0; i <= 4 * segmentCount; i++) {
			double dx = xPos - startX[i], dy = yPos - startY[i];
			double bx = endX[i] - startX[i], by = endY[i] - startY[i];
			double len2 = bx * bx + by * by;
			// proj / len2 runs from 0 at the bar start to 1 at its end; only 0.2 to 0.8 counts.
			double proj = dx * bx + dy * by;
			// point must lie in the middle part of the bar and close to it
			if (!(proj < len2 * 0.2) && !(proj > len2 * 0.8)) {
				// cross² / len2 is the squared distance from the axis, so points up to sqrt(10 *
				// Init.factor) px away are accepted, about 3.2 at factor 1. The first bar in index
				// order that matches wins.
				double tolerance = Init.factor * 10.0 * len2;
				double cross = dx * by - dy * bx;
				if (!(cross * cross > tolerance)) break;
			}
		}
		// The loop running past 4n means no bar was hit.
		if (i > 4 * segmentCount) {
			State.fixValue = false;
			return false;
		}
		// align holds a character code: 85 'U', 68 'D', 82 'R', 76 'L'. The offsets push the label
		// just outside the band. Diagonals and verticals in the left half, split at 5n/2 and 7n/2
		// with integer division, go right; the others go left.
		int align = 85;
		double offsetX = 0.0, offsetY = 0.0;
		double wi = Math.abs(F[i]) * forceWidthScale;
		if (i < segmentCount) {
			align = 85;
			offsetY = -wi;
		}
		else if (i < 2 * segmentCount) {
			align = 68;
			offsetY = wi;
		}
		else if (i < 3 * segmentCount) {
			if (i - 5 * segmentCount / 2 < 0) {
				align = 82;
				offsetX = wi * 1.4;
			}
			else {
				align = 76;
				offsetX = -wi * 1.4;
			}
		}
		else if (i - 7 * segmentCount / 2 < 0) {
			align = 82;
			offsetX = wi;
		}
		else {
			align = 76;
			offsetX = -wi;
		}
		MyFormat.Write(g, "", " kN ", F[i], 5, (startX[i] + endX[i]) / 2.0 + offsetX, (startY[i] + endY[i]) / 2.0 + offsetY, 's', (char) align);
		// Panel of the bar; for the right end vertical 4n this wraps to 0.
		int segment = i % segmentCount;
		// Panel centre, using the scaled panel length endX[0] - startX[0].
		double xMid = xLeft + (endX[0] - startX[0]) * (segment + 0.5);
		if (i < 2 * segmentCount) {
			double dm = momentField[segment] * momentScale;
			// Values plotted within 4 px of their base line are not labelled, here and below.
			if (Math.abs(dm) > 4.0)
				MyFormat.Write(g, "M = ", " kN m ", momentField[segment], 0, xMid, yMomentBase + dm, 's', dm < 0.0 ? 'U' : 'D');
			double dn = normalField[segment] * forceScale;
			if (Math.abs(dn) > 4.0)
				MyFormat.Write(g, "N = ", " kN ", normalField[segment], 1, xMid, yNormalBase - dn, 's', dn > 0.0 ? 'U' : 'D');
		}
		// Every bar except the right end vertical shows its own panel's shear.
		if (i < 4 * segmentCount) {
			double dq = shearField[segment] * forceScale;
			if (Math.abs(dq) > 4.0)
				MyFormat.Write(g, "V = ", " kN ", shearField[segment], 1, xMid, yShearBase - dq, 's', dq > 0.0 ? 'U' : 'D');
		}
		if (i > 3 * segmentCount) {
			// verticals also show the shear force of the panel on the left
			if (i == 4 * segmentCount) segment = segmentCount;
			// segment was set to n for the right end vertical so panel n - 1 is used. The strict >
			// excludes the left end vertical 3n, so segment - 1 never drops below 0.
			double xPrev = xLeft + (endX[0] - startX[0]) * (segment - 0.5);
			double dq = shearField[segment - 1] * forceScale;
			if (Math.abs(dq) > 4.0)
				MyFormat.Write(g, "V = ", " kN ", shearField[segment - 1], 1, xPrev, yShearBase - dq, 's', dq > 0.0 ? 'U' : 'D');
		}
		State.fixValue = false;
		return true;
	}

// find the bar near the given point and store its force and the section forces there
	public static boolean SaveBarValue(double xPos, double yPos) {
		// Uses the same hit test and label placement as SearchForBar, but passes each value to
		// MyFormat.SaveValue instead of drawing it. A miss returns false and leaves State.fixValue
		// unchanged.
		int i;
		for (i = 0; i <= 4 * segmentCount; i++) {
			double dx = xPos - startX[i], dy = yPos - startY[i];
			double bx = endX[i] - startX[i], by = endY[i] - startY[i];
			double len2 = bx * bx + by * by;
			double proj = dx * bx + dy * by;
			// point must lie in the middle part of the bar and close to it
			if (!(proj < len2 * 0.2) && !(proj > len2 * 0.8)) {
				double tolerance = Init.factor * 10.0 * len2;
				double cross = dx * by - dy * bx;
				if (!(cross * cross > tolerance)) break;
			}
		}
		if (i > 4 * segmentCount) return false;
		int align = 85;
		double offsetX = 0.0, offsetY = 0.0;
		double wi = Math.abs(F[i]) * forceWidthScale;
		if (i < segmentCount) {
			align = 85;
			offsetY = -wi;
		}
		else if (i < 2 * segmentCount) {
			align = 68;
			offsetY = wi;
		}
		else if (i < 3 * segmentCount) {
			if (i - 5 * segmentCount / 2 < 0) {
				align = 82;
				offsetX = wi * 1.4;
			}
			else {
				align = 76;
				offsetX = -wi * 1.4;
			}
		}
		else if (i - 7 * segmentCount / 2 < 0) {
			align = 82;
			offsetX = wi;
		}
		else {
			align = 76;
			offsetX = -wi;
		}
		MyFormat.SaveValue("", " kN ", F[i], 5, (startX[i] + endX[i]) / 2.0 + offsetX, (startY[i] + endY[i]) / 2.0 + offsetY, 's', (char) align);
		int segment = i % segmentCount;
		double xMid = xLeft + (endX[0] - startX[0]) * (segment + 0.5);
		if (i < 2 * segmentCount) {
			double dm = momentField[segment] * momentScale;
			// Set to true only for a chord hit; it is left as it was for other bars.
			State.fixValue = true;
			if (Math.abs(dm) > 4.0)
				MyFormat.SaveValue("M = ", " kN m ", momentField[segment], 0, xMid, yMomentBase + dm, 's', dm < 0.0 ? 'U' : 'D');
			double dn = normalField[segment] * forceScale;
			if (Math.abs(dn) > 4.0)
				MyFormat.SaveValue("N = ", " kN ", normalField[segment], 1, xMid, yNormalBase - dn, 's', dn > 0.0 ? 'U' : 'D');
		}
		if (i < 4 * segmentCount) {
			double dq = shearField[segment] * forceScale;
			if (Math.abs(dq) > 4.0)
				MyFormat.SaveValue("V = ", " kN ", shearField[segment], 1, xMid, yShearBase - dq, 's', dq > 0.0 ? 'U' : 'D');
		}
		// Same left-panel shear rule as in SearchForBar.
		if (i > 3 * segmentCount) {
			// verticals also store the shear force of the panel on the left
			if (i == 4 * segmentCount) segment = segmentCount;
			double xPrev = xLeft + (endX[0] - startX[0]) * (segment - 0.5);
			double dq = shearField[segment - 1] * forceScale;
			if (Math.abs(dq) > 4.0)
				MyFormat.SaveValue("V = ", " kN ", shearField[segment - 1], 1, xPrev, yShearBase - dq, 's', dq > 0.0 ? 'U' : 'D');
		}
		return true;
	}
} // end BarTrussModel
