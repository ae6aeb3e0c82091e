import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Second-order and rigid-plastic analyses started with the solver buttons. */
public class SecondOrderAndPlasticTest {

	ProgramFixture p;

	/** A new program in the same JVM keeps the static section defaults of the one before. */
	@Before
	public void defaults() { Section.defaultSection = new Section(); Section.F1 = Section.F2 = 1; }

	@After
	public void close() throws Exception { p.close(); }

	/** Sets the default point force (kN, degrees) in the dialog of the force tool and clicks it onto (x, z). */
	void force(String value, String angle, double x, double z) throws Exception {
		p.doubleClickTool(4);
		CLoad_InternalFrame f = p.frame(CLoad_InternalFrame.class);
		ProgramFixture.onEdt(() -> { f.force_text.setText(value); f.angle_text.setText(angle); f.ok.doClick(); });
		p.place(4, x, z);
	}

	/** Double click on the bar at (x, z) with the material tool, choose IPE300 (and raise F1 by steps of 0.1), OK. */
	void ipe300(double x, double z, int f1Steps) throws Exception {
		p.tool(9);
		p.doubleClick(x, z);
		SectionPanel sp = p.es.sectionPanel;
		ProgramFixture.onEdt(() -> {
			sp.sectionButton[0].doClick();
			for (int i = 0; i < 10; i++) p.clickPixel(sp.PictureButton[14], 3, 3, 1, InputEvent.BUTTON1_MASK);
			for (int i = 0; i < f1Steps; i++) sp.IDbutton[1].doClick();
			sp.button[4].doClick();
		});
	}

	Node node(int i) { return (Node) Control.models_nodes[0].elementAt(i); }

	Element bar(int i) { return (Element) Control.models_elements[0].elementAt(i); }

	double baseMoment() { double[] r = new double[3]; node(0).GetSupportReactions(r); return Math.abs(r[2]); }

	// column 4 m (4 bars, wood EI = 90000 kNm2) clamped at the foot, force 2000 kN at 89 deg to the horizontal on its head
	@Test
	public void secondOrderAmplifiesTheSwayOfAColumn() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 0, 1, 0, 2, 0, 3, 0, 4);
		for (int i = 1; i <= 3; i++) p.place(i, 0, 0);
		force("2000", "-89", 0, 4);
		double EI = 90000, L = 4, P = 2000 * Math.sin(Math.toRadians(89)), H = 2000 * Math.cos(Math.toRadians(89)), k = Math.sqrt(P / EI);
		p.clickSolver(0);
		assertEquals(H * L * L * L / (3 * EI), Math.abs(node(4).GetU()), 1e-4 * H * L * L * L / (3 * EI));
		assertEquals(H * L, baseMoment(), 1e-4 * H * L);
		p.clickSolver(2);
		// exact: u = H/(P k) (tan kL - kL), M = H tan(kL)/k, buckling load factor pi^2 EI / (4 L^2 P)
		assertEquals(H / (P * k) * (Math.tan(k * L) - k * L), Math.abs(node(4).GetU()), 1e-4 * H * L * L * L / (3 * EI));
		assertEquals(H * Math.tan(k * L) / k, baseMoment(), 1e-4 * H * L);
		double lambda = Math.PI * Math.PI * EI / (4 * L * L * P);
		assertEquals(lambda, Control.States[0].StabilityFactor, 1e-3 * lambda);
		assertTrue(((SecondOrderSolver) p.es.getSolver()[2]).relatedFrame.lambda.getText().contains("6.94"));
		assertEquals(ProgramStrings.getMessage(12), Control.message);
	}

	// IPE300 beam 6 m fixed at both ends, 10 kN on its middle node: lambda = 8 Mp/(P L), hinges at the ends and the middle
	@Test
	public void rigidPlasticCollapseOfAFixedBeamAndItsElasticLoadFactor() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 3, 0, 6, 0);
		for (int i = 1; i <= 3; i++) { p.place(i, 0, 0); p.place(i, 6, 0); }
		p.place(4, 3, 0);
		ipe300(1.5, 0, 0);
		double Mp = 355e3 * 628e-6; // fy * Wpl of IPE300
		p.clickSolver(3);
		State st = Control.States[0];
		assertEquals(8 * Mp / (10 * 6), st.ColapseFactor, 1e-6);
		assertEquals(ProgramStrings.getMessage(14), Control.message);
		assertEquals(3, bar(0).RP_Hinge_Bitmap); // left end and middle
		assertTrue((bar(1).RP_Hinge_Bitmap & 2) != 0); // right end
		assertTrue(node(1).GetV() < 0); // in the mechanism the middle falls
		// YES: elastic 1st order with the loads times lambda, the end moment lambda P L/8 reaches Mp
		RigidPlasticSolver rp = (RigidPlasticSolver) p.es.getSolver()[3];
		ProgramFixture.onEdt(() -> rp.relatedFrame.yes.doClick());
		assertTrue(st.UseAsElasticFactor && st.AnalysisType == 1 && p.es.getSolver()[0].getSolverButton().isSelected());
		assertEquals(Mp, baseMoment(), 1e-4 * Mp);
		assertTrue(Control.message, Control.message.startsWith(ProgramStrings.getLabel2(12)));
	}

	// ElementResults:344-347: the rigid-plastic check takes the collapse forces alone, whatever F1 the panel shows
	@Test
	public void rigidPlasticCheckIgnoresTheLoadFactorF1() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 0, 4);
		for (int i = 1; i <= 3; i++) p.place(i, 0, 0);
		force("500", "-88", 0, 4);
		ipe300(0, 2, 5); // F1 = 1.5
		p.clickSolver(3);
		Element column = bar(0);
		assertEquals(1, column.RP_Hinge_Bitmap); // hinge at the foot, with M and N
		double max = 0;
		for (int i = 0; i < column.nU; i++) max = Math.max(max, ElementResults.Buffer[column.iU + 2 * column.nU + i]);
		assertEquals(1.0, max, 1e-6); // the hinge lies on the M-N interaction curve
	}
}
