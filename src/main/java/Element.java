/*
 * Draws one bar element's analysis results and answers cursor queries about them. The results come
 * from the shared Buffer and are drawn as the deformed axis, the moment, shear and normal force
 * diagrams, and a check-factor diagram. The first time a diagram is built for a state, its screen
 * points are cached in xBuffer/yBuffer, starting at the slot held in JBuffer[state]. Its start
 * slot is stored in jD, jU, jM, jQ or jN; a negative value means not built yet. The Search/Save
 * methods hit-test against these cached points and return false while the matching start slot is
 * negative, so a diagram must be painted before it can be queried. The clone methods deep-copy the
 * load lists and rebind the two nodes by their stored indices.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

/**
 * Each Buffer block is laid out as a run of model x coordinates, then a run of model y
 * coordinates, then one or more value rows, each row as long as the block's point count.
 */
public class Element extends BarTrussModel implements Cloneable, Serializable{
/**
 * Stroke for the wide red section mark drawn by MarkSection; the thin stroke below is used for the
 * connector lines of the check diagram.
 */
private static transient Stroke stroke6 = new BasicStroke(6.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
private static transient Stroke stroke1 = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
/**
 * Fixes the serial form version, so previously serialized elements still deserialize after the
 * class is recompiled.
 */
static final long serialVersionUID = -5176518391711036722L;

/**
 * Copies the element and rebinds node1/node2 by index1/index2 to the node vector at slot
 * numberOfModels + 1 of Control.models_nodes, so that vector must already hold those indices.
 * Fields not reassigned here keep what super.clone() gives them.
 */
public Object clone() {
    try {
        Element c = (Element)super.clone();
        c.node1 = (Node)Control.models_nodes[Control.numberOfModels + 1].elementAt(c.index1);
        c.node2 = (Node)Control.models_nodes[Control.numberOfModels + 1].elementAt(c.index2);
        // The vector copy alone would share the load objects with this element, so each entry is
        // replaced by a clone bound to the copy c.
        c.CLoads = (Vector)(CLoads.clone());
        for(int i = 0; i < CLoads.size(); i++)
            c.CLoads.setElementAt(((CLoad_object)CLoads.elementAt(i)).clone(c,null),i);
        c.CLoads2 = (Vector)(CLoads2.clone());
        for(int i = 0; i < CLoads2.size(); i++)
            c.CLoads2.setElementAt(((CLoad_object)CLoads2.elementAt(i)).clone(c,null),i);

        return c;

    }catch(CloneNotSupportedException e) {
        // Cannot occur while the class implements Cloneable; it is turned into an unchecked error
        // so callers need no checked exception.
        throw new InternalError(e.toString());
    }
}

/**
 * Same as clone(), but binds the two nodes from the vector passed by the caller; nodes_2 must
 * contain positions index1 and index2.
 */
public Object clone(Vector nodes_2) {
    try {
        Element c = (Element)super.clone();
        c.node1 = (Node)nodes_2.elementAt(c.index1);
        c.node2 = (Node)nodes_2.elementAt(c.index2);
        c.CLoads = (Vector)(CLoads.clone());
        for(int i = 0; i < CLoads.size(); i++)
            c.CLoads.setElementAt(((CLoad_object)CLoads.elementAt(i)).clone(c,null),i);
        c.CLoads2 = (Vector)(CLoads2.clone());
        for(int i = 0; i < CLoads2.size(); i++)
            c.CLoads2.setElementAt(((CLoad_object)CLoads2.elementAt(i)).clone(c,null),i);

        return c;

    }catch(CloneNotSupportedException e) {
        throw new InternalError(e.toString());
    }
}

private static transient float[] t = new float[350];

/**
 * Fills x/y with the screen points of the deformed axis for state index and returns how many to
 * use. The caller must supply arrays of at least nD entries. Returns 0 when the deformation scale
 * is zero; in that case jD stays negative and the next call tries again.
 */
public int DeformedAxisPolyLine(int index, double[] x, double[] y){
    State state = Control.States[index];
    if (jD < 0){
        // first call for this state: compute the screen points and cache them
        if (state.ScaleD == 0) return 0;
        // JBuffer[index] is the next free cache slot for this state; it is advanced past the nD
        // points written here, so the next diagram built for the same state is stored after them.
        int bufferIndex = JBuffer[index];
        jD = bufferIndex;
            for(int i = 0; i < nD; i++){
                double U = Buffer[iD + 2*nD + i];
                double W = Buffer[iD + 3*nD + i];
                // The second displacement rows are mixed in only for analysis types below 4
                // without an influence line. LoadBits 2 takes them alone, and LoadBits 1 keeps the
                // first rows unless UseAsElasticFactor is set.
                if (state.AnalysisType < 4 && state.I_Line == 0 && (state.LoadBits != 1 || state.UseAsElasticFactor)){
                    double U2 = Buffer[iD + 4*nD + i];
                    double W2 = Buffer[iD + 5*nD + i];
                    if (state.LoadBits == 2){
                        U = U2;
                        W = W2;
                    }else{
                        // Weighted mix of both load cases with the section's factors F1 and F2;
                        // for example, F1 = 1 and F2 = 0.5 give U + 0.5 U2.
                        U = section.F1 * U + section.F2 * U2;
                        W = section.F1 * W + section.F2 * W2;
                    }
                }
                // Model coordinates are scaled by ScaleG and shifted by pX0/pY0; the displacement
                // is added with its own scale ScaleD. The y terms are subtracted because screen y
                // grows downward.
                x[i] = xBuffer[bufferIndex] = state.pX0 + state.ScaleG * Buffer[iD + i] + state.ScaleD * U;
                y[i] = yBuffer[bufferIndex++] = state.pY0 - state.ScaleG * Buffer[iD + nD + i] - state.ScaleD * W;
            }
        JBuffer[index] = bufferIndex;
    }else{
        for (int i = 0; i < nD; i++){
            x[i] = xBuffer[jD + i];
            y[i] = yBuffer[jD + i];
        }
    }
    // Splits an influence line at a jump by calling this method twice. With Disc_N_Q = 4, the
    // first call stores 1004 and returns -4, so the caller draws the first 4 points. The second
    // call finds 1004, restores 4, shifts the remaining points to the front and returns nD - 4,
    // which leaves Disc_N_Q ready for the next paint.
    if (I_Line && Disc_N_Q != 0){
        if (Disc_N_Q < 1000){
            Disc_N_Q += 1000;
            return - Disc_N_Q + 1000;
        } else {
            Disc_N_Q -= 1000;
            for(int i = 0; i < nD - Disc_N_Q; i++){
                x[i] = x[i + Disc_N_Q];
                y[i] = y[i + Disc_N_Q];
            }
            return nD - Disc_N_Q;
        }
    } else {
        return nD;
    }
}

    /**
     * Builds the check-factor diagram beside the axis and caches it at jU the same way the
     * deformed axis uses jD. Each value is offset along the normal (sin, cos); a value of 1 is
     * drawn 30 * Init.factor pixels from the axis, on the side given by ElSign().
     */
    public int CheckFactorPolyLine(int index, double[] x, double[] y){
        State state = Control.States[index];
        double dy = ElSign() * 30 * Init.factor;
        if (jU < 0){
            int bufferIndex = JBuffer[index];
            jU = bufferIndex;
            for(int i = 0; i < nU; i++){
                double value = Buffer[iU + 2*nU + i];
                // Values above 1 are compressed logarithmically so large overruns stay on screen;
                // for example, 3 is drawn as 1 + ln 3 ≈ 2.10, while values up to 1 stay linear.
                if (value > 1)
                    value = 1 + Math.log(value);
                x[i] = xBuffer[bufferIndex] = state.pX0 + state.ScaleG * Buffer[iU + i] - dy * value * sin;
                y[i] = yBuffer[bufferIndex++] = state.pY0 - state.ScaleG * Buffer[iU + nU + i] - dy * value * cos;
            }
            JBuffer[index] = bufferIndex;
        }else{
            for (int i = 0; i < nU; i++){
                x[i] = xBuffer[jU + i];
                y[i] = yBuffer[jU + i];
            }
        }
        return nU;
    }
    /**
     * Builds a closed force polygon for one diagram and returns its point count, which is the
     * diagram point count plus 2, or 0. Bit 4 of type selects N, bit 1 selects M and bit 2 selects
     * Q, tested in that order, so when several bits are set the first match wins. x/y must hold
     * PointCount + 2 entries.
     */
    public int SectionForcePolygone(int index, double [] x, double[] y, int type){
        double Sign = ElSign();
        int PointCount, Offset;
        int bufferIndex = 0;
        double scale = 0;
        boolean useBuffer = true;
        State state = Control.States[index];
        int newBufferIndex = JBuffer[index];
        Offset = PointCount = 0;
        // Normal and shear force flip the element sign, and the moment uses the negated ScaleM,
        // which sets the side of the axis each diagram is drawn on.
        if ((type & 4) == 4){
            Offset = iN;
            PointCount = nN;
            scale = state.ScaleF;
            Sign = -Sign;
            useBuffer = (jN < 0);
            if (useBuffer) bufferIndex = jN = newBufferIndex;
            else bufferIndex = jN;
        }else if ((type & 1) == 1){
            Offset = iM;
            PointCount = nM;
            scale = -state.ScaleM;
            useBuffer = (jM < 0);
            if (useBuffer) bufferIndex = jM = newBufferIndex;
            else bufferIndex = jM;
        }else if ((type & 2) == 2){
            Offset = iQ;
            PointCount = nQ;
            scale = state.ScaleF;
            Sign = -Sign;
            useBuffer = (jQ < 0);
            if (useBuffer) bufferIndex = jQ = newBufferIndex;
            else bufferIndex = jQ;
        }
        // Returns 0 when no selector bit is set or the element has no points for that diagram.
        if (PointCount == 0) return 0;
        if (useBuffer){
            for(int i = 0; i < PointCount; i++){
                double W = Buffer[Offset + 2*PointCount + i];
                // Picks the plotted value as in DeformedAxisPolyLine, except that the
                // influence-line setting is not tested here.
                if (state.AnalysisType < 4 && (state.LoadBits != 1 || state.UseAsElasticFactor)){
                    double W2 = Buffer[Offset + 3*PointCount + i];
                    if (state.LoadBits == 2){
                        W = W2;
                    }else{
                        W = section.F1 * W + section.F2 * W2;
                    }
                }
                // Each value is offset from the scaled axis point along the normal (sin, cos),
                // scaled by the state's force or moment scale.
                x[i] = xBuffer[newBufferIndex] = state.pX0 + state.ScaleG * Buffer[Offset + i] - Sign * scale * W * sin;
                y[i] = yBuffer[newBufferIndex++] = state.pY0 - state.ScaleG * Buffer[Offset + PointCount + i] - Sign * scale * W * cos;
            }
            JBuffer[index] = newBufferIndex;
        }else{
        for(int i = 0; i < PointCount; i++){
                x[i] = xBuffer[bufferIndex];
                y[i] = yBuffer[bufferIndex++];
        }
        }
        // close the polygon back along the element axis
        x[PointCount] = state.pX0 + state.ScaleG * Buffer[Offset + PointCount - 1];
        // The y of the last axis point lies at Offset + 2*PointCount - 1 because the y coordinate
        // run starts at Offset + PointCount.
        y[PointCount] = state.pY0 - state.ScaleG * Buffer[Offset + 2*PointCount - 1];
        x[PointCount + 1] = state.pX0 + state.ScaleG * Buffer[Offset];
        y[PointCount + 1] = state.pY0 - state.ScaleG * Buffer[Offset + PointCount];
        // The two axis points close the outline: diagram points, then the axis end, then the axis
        // start.
        return PointCount + 2;
    }

    /**
     * Scratch shapes shared by all elements; every draw resets or overwrites them before use.
     */
    protected static transient Line2D.Double Line = new Line2D.Double();
    protected static transient Polygon ForcePolygon = new Polygon();

    /**
     * Draws the undeformed axis from (pX1, pY1) to its end point, which is offset by (pXd, pYd).
     */
    public void DrawAxis(Graphics2D g){
        Line.setLine(pX1, pY1, pX1 + pXd, pY1 + pYd);
        g.draw(Line);
    }
    /**
     * A negative count from DeformedAxisPolyLine marks a split influence line. Its first |count|
     * points are drawn, and the recursive call then draws the rest.
     */
    public void paintDeformedAxis(int index, State state, Graphics2D g){
        int PointCount = DeformedAxisPolyLine(index, x , y);
        if (PointCount == 0) return;
        // Draws count - 1 segments between consecutive points.
        for(int i = 0; i < Math.abs(PointCount) - 1; i++){
            Line.setLine(x[i], y[i], x[i + 1], y[i + 1]);
            g.draw(Line);
        }
        if (PointCount < 0){
            paintDeformedAxis(index,state, g);
        }
        // For analysis type 6 without instability, the hinge bits draw a filled dot of radius 4 *
        // Init.factor. It is placed just inside each end of the chord: bit 1 marks the start and
        // bit 2 the end.
        if (state.AnalysisType == 6 && RP_Hinge_Bitmap != 0 && !state.Instability){
            double R = 4.0 * Init.factor;
            double dx = x[PointCount - 1] - x[0];
            double dy = y[PointCount - 1] - y[0];
            double L = Math.sqrt(dx*dx + dy*dy);
            // dy is negated here and the y offsets below are subtracted again, so both dots move
            // inward along the chord in screen coordinates.
            dx /= L;dy = -dy / L;
            double x0 = x[0] + R * dx;
            double x1 = x[PointCount - 1] - R * dx;
            double y0 = y[0] - R * dy;
            double y1 = y[PointCount - 1] + R * dy;
            g.setPaint(Color.black);
            if ((RP_Hinge_Bitmap & 1) > 0) g.fillOval((int)(x0 - R), (int)(y0 - R), (int)(2*R), (int)(2*R));
            if ((RP_Hinge_Bitmap & 2) > 0) g.fillOval((int)(x1 - R), (int)(y1 - R), (int)(2*R), (int)(2*R));
            // The paint is left as the collapse colour for whatever is drawn next.
            g.setPaint(Init.COLLAPSE_COLOR);
        }
    }

    /**
     * Drawn only when bit 8 of resultTyp is set.
     */
    public void paintCheckDiagram(int index, State state, Graphics2D g){
        if ((state.resultTyp & 8) > 0){
            if (CheckFactorPolyLine(index, x , y) == 0) return;
            g.setStroke(Init.structure_lines_stroke);
            int newIndex = iU + 2*nU;
            int newIndex2 = newIndex + 1;
            for(int i = 0; i < nU - 1; i++){
                Line.setLine(x[i], y[i], x[i + 1], y[i + 1]);
                // Compares raw, uncompressed values of both segment ends; a sum above 2.0001, such
                // as 1.2 and 0.9, means an average above about 1, so the segment is drawn red, and
                // otherwise blue.
                if (Buffer[newIndex + i] + Buffer[newIndex2 + i] > 2.0001)
                    g.setPaint(Color.RED);
                else
                    g.setPaint(Color.BLUE);
                g.draw(Line);
            }
            g.setPaint(Color.BLACK);
            g.setStroke(stroke1);
            // Thin black connectors join each element end to the first and last points of the
            // check diagram.
            Line.setLine(pX1, pY1,x[0],y[0]);
            g.draw(Line);
            Line.setLine(pX1 + pXd, pY1 + pYd,x[nU - 1],y[nU - 1]);
            g.draw(Line);
            g.setStroke(Init.structure_lines_stroke);
        }
    }

    /**
     * Corner arrays of the outline drawn by paintShapeElement, shared by all elements.
     */
    protected static transient int[] Elx ={0, 0, 0, 0};
    protected static transient int[] Ely ={0, 0, 0, 0};
    protected static transient Polygon ElementPolygon = new Polygon();

    /**
     * Draws the element as a band 10 pixels wide: its four corners are the two axis ends shifted
     * by ±5 along the normal (sin, cos).
     */
    public void paintShapeElement(Graphics2D g){
                Elx[0] = (int)(pX1 + 5 * sin);
                Ely[0] = (int)(pY1 + 5 * cos);
                Elx[1] = (int)(pX1 + pXd + 5 * sin);
                Ely[1] = (int)(pY1 + pYd + 5 * cos);
                Elx[2] = (int)(pX1 + pXd - 5 * sin);
                Ely[2] = (int)(pY1 + pYd - 5 * cos);
                Elx[3] = (int)(pX1 - 5 * sin);
                Ely[3] = (int)(pY1 - 5 * cos);
                ElementPolygon.reset();
                for(int i = 0; i < 4; i++)
                    ElementPolygon.addPoint(Elx[i], Ely[i]);
                g.draw(ElementPolygon);
}
    /**
     * Moment and shear are filled as a single polygon. The normal-force diagram is cut at each
     * sign change, so tension and compression parts get their own colours.
     */
    public void paintForcePolygone(int index, int type, Graphics2D g){
        int PointCount = SectionForcePolygone(index, x , y, type);
        if (PointCount == 0) return;
        ForcePolygon.reset();
        for(int i = 0; i < PointCount; i++)
            ForcePolygon.addPoint((int)x[i], (int)y[i]);
        // If both bits 1 and 2 are set, the shear colour is applied last and is the one used.
        if ((type & 4) <= 0){
            if ((type & 1) > 0) g.setPaint(Init.MOMENT_COLOR);
            if ((type & 2) > 0) g.setPaint(Init.SHEARINGFORCE_COLOR);
            g.fill(ForcePolygon);
            g.setPaint(Color.black);
            g.draw(ForcePolygon);
        }else{
            // normal force: one polygon per run of equal sign, split at the zero crossing
            double x0 = x[PointCount - 1];
            double y0 = y[PointCount - 1];
            for(int i = 0; i < nN; ){
                // A value of exactly zero counts as compression because the test is strictly
                // greater than zero.
                boolean isTension = (Buffer[iN + (2*nN) + i] > 0);
                if (isTension){
                    g.setPaint(Init.TENSIONFORCE_COLOR);
                }else{
                    g.setPaint(Init.COMPRESSIONFORCE_COLOR);
                }
                ForcePolygon.reset();
                ForcePolygon.addPoint((int)x0,(int)y0);
                while(i < nN && (Buffer[iN + (2*nN) + i] > 0) == isTension)
                    ForcePolygon.addPoint((int)x[i],(int)y[i++]);
                // At a sign change, the crossing is placed by linear interpolation. With values 3
                // and -1, z = 3 / (3 - (-1)) = 0.75, three quarters of the way from point i - 1 to
                // point i. That point becomes the anchor of the next polygon.
                if (i < nN) {
                    double dx = x[i] - x[i - 1];
                    double dy = y[i] - y[i - 1];
                    double z = Math.abs(Buffer[iN + (2*nN) + i - 1]
                            / (Buffer[iN + (2*nN) + i - 1]
                                - Buffer[iN + (2*nN) + i]));
                    x0 = x[i - 1] + z * dx;
                    y0 = y[i - 1] + z * dy;
                    ForcePolygon.addPoint((int)x0,(int)y0);
                }else{
                    // The last run is closed on the axis end point, which is the second-to-last
                    // polygon point.
                    ForcePolygon.addPoint((int)x[PointCount - 2],(int)y[PointCount - 2]);
                }
                g.fill(ForcePolygon);
                g.setPaint(Color.black);
                g.draw(ForcePolygon);
            }
        }
    }

    /**
     * Shows the value of a force diagram under the cursor (x, y) for the current model. Type 1
     * means M, 2 means V and 4 means N; any other type leaves Scale at 0 and returns false.
     * Returns true when a point or segment is hit, even if its value is too small to be written.
     */
    public boolean SearchFor(Graphics2D g, int type, double x, double y) {
        double Scale = 0;
        String string0 = "", string1 = "";
        int pointCount = 5;
        State state = Control.States[Control.numberOfModel];
        if (state.Instability) return false;
        // Projects the cursor onto the axis; xLocal is its distance from the start in pixels, with
        // 10 pixels of tolerance past each end.
        double xLocal = ((x - pX1)*pXd+(y - pY1)*pYd)/pL;
        if (xLocal < -10 || xLocal > pL + 10) return false;
        int bufferIndex = 0;
        int count = 0;
        int offset = 0;
        switch(type){
            case 1:
                offset = iM;
                count = nM;
                bufferIndex = jM;
                pointCount = 0;
                string0 = "M = ";
                string1 = " kN m";
                Scale = state.MaxM;
                break;
            case 2:
                offset = iQ;
                count = nQ;
                bufferIndex = jQ;
                pointCount = 1;
                string0 = "V = ";
                string1 = " kN";
                Scale = state.MaxF;
                break;
            case 4:
                offset = iN;
                count = nN;
                bufferIndex = jN;
                pointCount = 1;
                string0 = "N = ";
                string1 = " kN";
                Scale = state.MaxF;
                break;
        }
        // Fails if the diagram has not been cached since this element was created or if its
        // maximum is zero.
        if (bufferIndex < 0 || Scale == 0) return false;
        int i = 0;
        int index = bufferIndex;
        while(i < count){
            // A hit is any cached point within 10 pixels in both x and y.
            if (Math.abs(x - xBuffer[index]) < 10 && Math.abs(y - yBuffer[index]) < 10){
                double val = Buffer[offset + 2*count + i];
                // Unless LoadBits is 2 or UseAsElasticFactor is set, the two value rows are mixed
                // with F1 and F2; in those two cases the second row is used alone.
                if (state.UseAsElasticFactor || (state.LoadBits != 1 && state.AnalysisType < 4)){
                    double val2 = Buffer[offset + 3*count + i];
                    if (state.LoadBits != 2 && !state.UseAsElasticFactor)
                        val = section.F1 * val + section.F2 * val2;
                    else
                        val = val2;
                }
                // Values below 0.1% of the state maximum are not written, so zero crossings do not
                // get "0" labels.
                if (Math.abs(val) > .001 * Scale){
                    MyFormat.Write(g, string0, string1, val, pointCount, xBuffer[index], yBuffer[index], 's','U');
                }
                return true;
            }
            i++;
            index++;
        }
        // no point hit: look for a segment of the diagram near the cursor
        double x0 = xBuffer[bufferIndex];
        double y0 = yBuffer[bufferIndex];
        int next = bufferIndex;
        // Segment search over the cached points; h indexes the segment that starts at point h.
        for(int h = 0; h < count - 1; h++){
            double x1 = xBuffer[++next];
            double y1 = yBuffer[next];
                double dxy2 = (x1 - x0)*(x1 - x0) + (y1 - y0)*(y1 - y0);
                // Segments shorter than 20 pixels are skipped.
                if (!(dxy2 < 400)) {
                    double dxy = Math.sqrt(dxy2);
                    double x2 = ((x - x0)*(x1 - x0)+(y - y0)*(y1 - y0)) / dxy;
                    // Accepts the cursor if its projection x2 lies within the segment and its
                    // distance from the segment line, which is the cross product divided by the
                    // length, is at most 10 pixels.
                    if (!(x2 < 0 || x2 > dxy || Math.abs((x - x0)*(y1 - y0)-(y - y0)*(x1 - x0)) / dxy > 10)) {
                        x2 /= dxy;
                        // x2 is now the fraction along the segment, so the value is interpolated
                        // linearly; at 0.25 between 4 and 8 it gives 5. Here the rows are mixed
                        // with F1/F2 unless LoadBits is 2 and UseAsElasticFactor is off.
                        double y2 = Buffer[offset + 2*count + h] * (1 - x2) + (Buffer[offset + 2*count + h + 1]) * x2;
                        if (state.UseAsElasticFactor || (state.LoadBits != 1 && state.AnalysisType < 4)){
                            double y3 = Buffer[offset + 3*count + h] * (1 - x2) + (Buffer[offset + 3*count + h + 1]) * x2;
                            if (state.LoadBits == 2 && !state.UseAsElasticFactor)
                                y2 = y3;
                            else
                                y2 = section.F1 * y2 + section.F2 * y3;
                        }
                        if (Math.abs(y2) > .001 * Scale){
                            MyFormat.Write(g, string0, string1, y2, pointCount,x0 * (1 - x2) + x1 * x2, y0 * (1 - x2) + y1 * x2, 's','U');
                        }
                        return true;
                    }
                }
            x0 = x1;
            y0 = y1;
        }
        return false;
    }





    /**
     * Draws a red tick across the axis where the cursor is; the cursor must be within 3 pixels
     * past either end and within 8 * Init.factor of the axis.
     */
    public boolean MarkSection(Graphics2D g, double x, double y) {
        double xLocal = ( (x - pX1) * pXd + (y - pY1) * pYd) / pL;
        if (xLocal < -3 || xLocal > pL + 3) {
            return false;
        }
        // Signed perpendicular distance of the cursor from the axis, in pixels.
        double yLocal = ( (x - pX1) * pYd - (y - pY1) * pXd) / pL;
        if (Math.abs(yLocal) > 8 * Init.factor) {
            return false;
        }
        // Clamped to 4 pixels inside each end, so the tick stays on the element.
        if (xLocal < 4)  xLocal = 4;  else
        if (xLocal > pL - 4)  xLocal = pL - 4;
        x = pX1 + xLocal * cos;
        y = pY1 - xLocal * sin;
        g.setPaint(Color.RED);
        g.setStroke(stroke6);
        // The tick is 12 * Init.factor long along the normal. The paint and stroke stay set on g.
        Line.setLine(x - 6 * sin * Init.factor, y - 6 * cos * Init.factor,
                x + 6 * sin * Init.factor, y + 6 * cos * Init.factor);
        g.draw(Line);
        return true;
    }

    /**
     * Reads the moment and normal force at the section under the cursor into section.M1/N1, and
     * from the second value rows into M2/N2. Only analysis types 0 to 3 and 6 are handled;
     * instability and influence lines are excluded.
     */
    public boolean SearchForSection(double x, double y) {
        double xLocal, yLocal;
        State state = Control.States[Control.numberOfModel];
        if (state.AnalysisType > 3 && state.AnalysisType != 6) return false;
        if (state.Instability) return false;
        if (state.I_Line > 0) return false;
        xLocal = ((x - pX1) * pXd + (y - pY1) * pYd) / pL;
        if (xLocal < -3 || xLocal > pL + 3) {
            return false;
        }
        yLocal = ( (x - pX1) * pYd - (y - pY1) * pXd) / pL;
        if (Math.abs(yLocal) > 8 * Init.factor) {
            return false;
        }
        // M2 and N2 are zeroed first, so analysis type 6, which reads only one value row, reports
        // zero for them.
        section.M2 = section.N2 = 0;
        // Within 8 * state.factor pixels of an end, the end values are used directly: row start
        // plus 2n for the start, and row start plus 3n - 1 for the end.
        if (xLocal <= 8 * state.factor) {
            section.M1 = Buffer[iM + 2 * nM];
            section.N1 = Buffer[iN + 2 * nN];
            if (state.AnalysisType != 6){
                section.M2 = Buffer[iM + 3 * nM];
                section.N2 = Buffer[iN + 3 * nN];
            }
            return true;
        }
        if (xLocal >= pL - 8 * state.factor) {
            section.M1 = Buffer[iM + 3 * nM - 1];
            section.N1 = Buffer[iN + 3 * nN - 1];
            if (state.AnalysisType != 6){
                section.M2 = Buffer[iM + 4 * nM - 1];
                section.N2 = Buffer[iN + 4 * nN - 1];
            }
            return true;
        }
        // interpolate between the two points around the section position
        double dx1 = 0;
        // Uses the distance of each moment point from (XS, YS), converted to pixels by ScaleG, as
        // its position along the axis. It stops at the first point whose distance is at least
        // xLocal - 1.
        for (int i = 1; i < nM; i++) {
            double dx = Buffer[iM + i] - XS;
            double dy = Buffer[iM + nM + i] - YS;
            double dx2 = dx1;
            dx1 = Math.sqrt(dx * dx + dy * dy) * state.ScaleG;
            // dx2 keeps the previous point's distance, so the interpolation spans dx2 to dx1.
            if (dx1 < xLocal - 1) {
                continue;
            }
            // Linear weights: with dx2 = 20, dx1 = 40 and xLocal = 25, this gives (15 * previous +
            // 5 * current) / 20. If no point qualifies, M1 keeps the value it had before.
            section.M1 = (Buffer[iM + 2 * nM + i - 1] * (dx1 - xLocal)
                         + Buffer[iM + 2 * nM + i] * (xLocal - dx2))
                         / (dx1 - dx2);
            if (state.AnalysisType != 6){
                section.M2 = (Buffer[iM + 3 * nM + i - 1] * (dx1 - xLocal)
                             + Buffer[iM + 3 * nM + i] * (xLocal - dx2))
                             / (dx1 - dx2);
            }
            break;
        }
        dx1 = 0;
        // Repeats the same search on the normal-force points, which may lie at different positions
        // from the moment points.
        for (int i = 1; i < nN; i++) {
            double dx = Buffer[iN + i] - XS;
            double dy = Buffer[iN + nN + i] - YS;
            double dx2 = dx1;
            dx1 = Math.sqrt(dx * dx + dy * dy) * state.ScaleG;
            if (dx1 < xLocal - 1) continue;
            section.N1 = (Buffer[iN + 2 * nN + i - 1] * (dx1 - xLocal)
                         + Buffer[iN + 2 * nN + i] * (xLocal - dx2))
                         / (dx1 - dx2);
            if (state.AnalysisType != 6){
                section.N2 = (Buffer[iN + 3 * nN + i - 1] * (dx1 - xLocal)
                             + Buffer[iN + 3 * nN + i] * (xLocal - dx2))
                             / (dx1 - dx2);
            }
            break;
        }
         return true;
    }

    /**
     * Same hit test and value choice as SearchFor, but the value is stored through
     * MyFormat.SaveValue instead of being drawn. The decimal argument is 0 for M and 1 for V and
     * N.
     */
    public boolean SaveForces(int type, double x, double y){
        double yValue = 0;
        double scale = 0;
        int decimal = 5;
        State state = Control.States[Control.numberOfModel];
        if (state.Instability) return false;
        double xLocal = ((x - pX1) * pXd + (y - pY1) * pYd) / pL;
        if (xLocal < -10 || xLocal > pL + 10) return false;
        int count = 0;
        int bufferIndex = 0;
        int offset = 0;
        String unit = "", label = "";
        switch(type){
            case 1:
                offset = iM;
                count = nM;
                bufferIndex = jM;
                unit = " kN m";
                label = "M = ";
                scale = state.MaxM;
                decimal = 0;
                break;
            case 2:
                offset = iQ;
                count = nQ;
                bufferIndex = jQ;
                unit = " kN";
                label = "V = ";
                scale = state.MaxF;
                decimal = 1;
                break;
            case 4:
                offset = iN;
                count = nN;
                bufferIndex = jN;
                unit = " kN";
                label = "N = ";
                scale = state.MaxF;
                decimal = 1;
                break;
        }
        // As in SearchFor, the diagram must have been cached first.
        if (bufferIndex < 0 || scale == 0) return false;
        int i = 0;
        int index = bufferIndex;
        while(i < count){
            if (Math.abs(x - xBuffer[index]) < 10 && Math.abs(y - yBuffer[index]) < 10){
                yValue = Buffer[offset + 2*count + i];
                // The vertex branch uses the second row alone when LoadBits is 2 or
                // UseAsElasticFactor is set, and otherwise mixes with F1/F2.
                if (state.UseAsElasticFactor || (state.LoadBits != 1 && state.AnalysisType < 4)){
                    double val2 = Buffer[offset + 3*count + i];
                    if (!(state.LoadBits == 2 || state.UseAsElasticFactor))
                        yValue = section.F1 * yValue + section.F2 * val2;
                    else
                        yValue = val2;
                }
                if (Math.abs(yValue) > .001 * scale){
                   MyFormat.SaveValue(label, unit, yValue, decimal,xBuffer[index], yBuffer[index], 's','U');
                }
                return true;
            }
            i++;
            index++;
        }
        double x0 = xBuffer[bufferIndex];
        double y0 = yBuffer[bufferIndex];
        int next = bufferIndex;
        // Segment fallback with the same 20-pixel minimum length and 10-pixel distance tolerance
        // as SearchFor.
        for(int h = 0; h < count - 1; h++){
            double x1 = xBuffer[++next];
            double y1 = yBuffer[next];
            double dxy2 = (x1 - x0)*(x1 - x0) + (y1 - y0)*(y1 - y0);
            if (!(dxy2 < 400)) {
                double dxy = Math.sqrt(dxy2);
                double x2 = ((x - x0)*(x1 - x0)+(y - y0)*(y1 - y0)) / dxy;
                if (!(x2 < 0 || x2 > dxy || Math.abs((x - x0)*(y1 - y0)-(y - y0)*(x1 - x0)) / dxy > 10)) {
                    x2 /= dxy;
                    yValue = Buffer[offset + 2*count + h] * (1 - x2) + (Buffer[offset + 2*count + h + 1]) * x2;
                    if (state.UseAsElasticFactor || (state.LoadBits != 1 && state.AnalysisType < 4)){
                        double val2 = Buffer[offset + 3*count + h] * (1 - x2) + (Buffer[offset + 3*count + h + 1]) * x2;
                        if (state.LoadBits == 2 && !state.UseAsElasticFactor)
                            yValue = val2;
                        else
                            yValue = section.F1 * yValue + section.F2 * val2;
                    }
                    if (Math.abs(yValue) > .001 * scale){
                        MyFormat.SaveValue(label, unit, yValue, decimal,
                                x0 * (1 - x2) + x1 * x2, y0 * (1 - x2) + y1 * x2, 's','U');
                    }
                    return true;
                }
            }
            x0 = x1;
            y0 = y1;
        }
        return false;
        }

    /**
     * Writes the displacement, or the influence value, at the cached deformed-axis point under the
     * cursor. It only works for analysis types 0 to 3 and after the deformed axis has been
     * painted.
     */
    public boolean SearchForDisplacements(Graphics2D g, double x, double y){
        State state = Control.States[Control.numberOfModel];
        if (state.Instability) return false;
        if (state.AnalysisType > 3) return false;
        if (jD < 0 || (nD == 0)) return false;
            if (state.MaxD == 0) return false;
        // The range test uses the chord from the first to the last cached deformed point, not the
        // undeformed axis.
        double x0 = xBuffer[jD + nD - 1] - xBuffer[jD];
        double y0 = yBuffer[jD + nD - 1] - yBuffer[jD];
        double Z = ((x - xBuffer[jD])*x0 + (y - yBuffer[jD])*y0);
        double L0 = Math.sqrt(x0*x0 + y0*y0);
        double z = Z / L0;
        if (z < -10 || z > L0 + 10) return false;
        double maxD = state.MaxD;
        int index = jD;
        for(int i = 0; i < nD; i++, index++){
            if (Math.abs(x - xBuffer[index]) < 10 && Math.abs(y - yBuffer[index]) < 10){
                double u = Buffer[iD + 2*nD + i];
                double w = Buffer[iD + 3*nD + i];
                // LoadBits 2 takes the second displacement rows; above 2 the rows are added
                // without the F1/F2 weights, and otherwise the first rows are kept.
                if (state.LoadBits == 2){
                    u = Buffer[iD + 4*nD + i];
                    w = Buffer[iD + 5*nD + i];
                }
                if (state.LoadBits > 2){
                    u  += Buffer[iD + 4*nD + i];
                    w += Buffer[iD + 5*nD + i];
                }
                if (state.I_Line == 0){
                    // Displacements are shown in millimetres (times 1000). U needs more than 0.1%
                    // of the state maximum and W more than 1%.
                    if (Math.abs(u) > maxD * .001)
                        MyFormat.Write(g, "U = ", " mm ", u*1000, 1, xBuffer[index], yBuffer[index], 's','L');
                    if (Math.abs(w) > maxD * .01)
                        MyFormat.Write(g, "W = ", " mm ", w*1000, 1, xBuffer[index], yBuffer[index], 's','U');
                }else{
                // For influence lines the W row holds the plotted value; case 2 writes it negated
                // as a moment.
                switch (state.I_Line) {
                    case 1:
                        MyFormat.Write(g, "N = ", " kN ", Buffer[iD + 3*nD + i], 5, xBuffer[index], yBuffer[index], 's','U');
                        break;
                    case 2:
                        MyFormat.Write(g, "M = ", " kN m ", -Buffer[iD + 3*nD + i], 5, xBuffer[index], yBuffer[index], 's','U');
                        break;
                    case 3:
                        MyFormat.Write(g, "V = ", " kN ", Buffer[iD + 3*nD + i], 5, xBuffer[index], yBuffer[index], 's','U');
                        break;
                }}
                return true;
            }
        }
        return false;
    }

    /**
     * Same selection and thresholds as SearchForDisplacements, but each value is stored through
     * MyFormat.SaveValue instead of being drawn.
     */
    public boolean SaveDisplacements(double x, double y){
        State state = Control.States[Control.numberOfModel];
        if (state.Instability) return false;
        if (state.AnalysisType > 3) return false;
        if (jD < 0 || (nD == 0)) return false;
            if (state.MaxD == 0) return false;
        double x0 = xBuffer[jD + nD - 1] - xBuffer[jD];
        double y0 = yBuffer[jD + nD - 1] - yBuffer[jD];
        double Z = ((x - xBuffer[jD])*x0 + (y - yBuffer[jD])*y0);
        double L0 = Math.sqrt(x0*x0 + y0*y0);
        double z = Z / L0;
        if (z < -10 || z > L0 + 10) return false;
        double maxD = state.MaxD;
        int index = jD;
        for(int i = 0; i < nD; i++, index++){
            if (Math.abs(x - xBuffer[index]) < 10 && Math.abs(y - yBuffer[index]) < 10){
                double u = Buffer[iD + 2*nD + i];
                double w = Buffer[iD + 3*nD + i];
                    if (state.LoadBits == 2){
                    u = Buffer[iD + 4 * nD + i];
                    w = Buffer[iD + 5 * nD + i];
                }
                if (state.LoadBits > 2){
                    u  += Buffer[iD + 4*nD + i];
                    w += Buffer[iD + 5*nD + i];
                }
                if (state.I_Line == 0){
                    if (Math.abs(u) > maxD * .001)
                        MyFormat.SaveValue("U = ", " mm ", u*1000, 1, xBuffer[index], yBuffer[index], 's','L');
                    if (Math.abs(w) > maxD * .01)
                        MyFormat.SaveValue("W = ", " mm ", w*1000, 1, xBuffer[index], yBuffer[index], 's','U');
                }else{
                switch (state.I_Line) {
                    case 1:
                        MyFormat.SaveValue("N = ", " kN ", Buffer[iD + 3*nD + i], 5, xBuffer[index], yBuffer[index], 's','U');
                        break;
                    case 2:
                        MyFormat.SaveValue("M = ", " kN m ", -Buffer[iD + 3*nD + i], 5, xBuffer[index], yBuffer[index], 's','U');
                        break;
                    case 3:
                        MyFormat.SaveValue("V = ", " kN ", Buffer[iD + 3*nD + i], 5, xBuffer[index], yBuffer[index], 's','U');
                        break;
                }}
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the raw check factor, without log compression, at a cached point within 5 pixels in x
     * and y. It requires CheckFactorPolyLine to have run for this element.
     */
    public boolean SearchForCheckFactor(Graphics2D g, double x, double y){
        State state = Control.States[Control.numberOfModel];
        if (state.Instability) return false;
        if (jU < 0 || (nU == 0)) return false;
        double xLocal = ((x - pX1) * pXd + (y - pY1) * pYd) / pL;
        if (xLocal < -3 || xLocal > pL + 3) return false;
        for(int i = 0, index = jU; i < nU; i++, index++){
            if (Math.abs(x - xBuffer[index]) < 5 && Math.abs(y - yBuffer[index]) < 5){
                MyFormat.Write(g, "", "", Buffer[iU + 2*nU + i], 5, xBuffer[index], yBuffer[index], 's','L');
                return true;
            }
        }
        return false;
    }

    /**
     * Same hit test as SearchForCheckFactor; the value is stored through MyFormat.SaveValue
     * instead of being drawn.
     */
    public boolean SaveCheckFactor(double x, double y){
        State state = Control.States[Control.numberOfModel];
        if (state.Instability) return false;
        if (jU < 0 || (nU == 0)) return false;
        double xLocal = ((x - pX1) * pXd + (y - pY1) * pYd) / pL;
        if (xLocal < -3 || xLocal > pL + 3) return false;
        for(int i = 0, index = jU; i < nU; i++, index++){
            if (Math.abs(x - xBuffer[index]) < 5 && Math.abs(y - yBuffer[index]) < 5){
                MyFormat.SaveValue("", "", Buffer[iU + 2*nU + i], 5, xBuffer[index], yBuffer[index], 's','L');
                return true;
            }
        }
        return false;
    }
}
