import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The analyses of the top toolbar run from their buttons on structures drawn with the mouse and
 * give the hand-computed values.
 */
public class AnalysesTest {

	ProgramFixture p;

	@After
	public void close() throws Exception { p.close(); }

	static State state() { return Control.States[0]; }

	static Element bar(int i) { return (Element) Control.models_elements[0].get(i); }

	static double[] reactions(int node) {
		double[] r = new double[3];
		((Node) Control.models_nodes[0].get(node)).GetSupportReactions(r);
		return r;
	}

	/** Starts the program with 0.2 m per grid unit, the choice of the grid dialog for small structures. */
	@Before
	public void start() throws Exception {
		p = new ProgramFixture();
		ProgramFixture.onEdt(() -> p.es.scale.setScale(0.2, p.es.grid.getunit()));
	}

	/** Presses a solver button that opens a pop-up menu (dynamics, influence lines) as the mouse does. */
	void press(int solver) throws Exception {
		ProgramFixture.onEdt(() -> p.clickPixel(p.es.getSolver()[solver].getSolverButton(), 5, 5, 1, InputEvent.BUTTON1_MASK));
	}

	// 1st order of a 4 m cantilever with 10 kN at its tip: reaction 10 kN, fixed-end moment 40 kNm
	@Test
	public void elasticAnalysisGivesTheCantileverReactionsAndMoment() throws Exception {
		p.cantilever(4);
		p.clickSolver(0);
		assertEquals(1, state().AnalysisType);
		assertTrue(p.es.res.resultsButs()[0].isSelected() && state().displacements);
		assertEquals(ProgramStrings.getMessage(10), Control.message);
		assertArrayEquals(new double[] { 0, 10, -40 }, reactions(0), 1e-9);
		assertEquals(40, state().MaxM, 1e-9);
	}

	// a 4 m column drawn in four bars, pinned below, held sideways on top, 10 kN on top: lambda = pi^2 EI / L^2 / 10 kN
	@Test
	public void stabilityGivesTheEulerLoadOfAPinnedColumn() throws Exception {
		p.polyline(1, 1, 1, 2, 1, 3, 1, 4, 1, 5);
		p.place(1, 1, 1);
		p.place(2, 1, 1);
		p.place(1, 1, 5);
		p.place(4, 1, 5);
		p.clickSolver(1);
		double EI = bar(0).section.E * bar(0).section.I;
		assertEquals(4, state().AnalysisType);
		assertEquals(Math.PI * Math.PI * EI / 16 / 10, state().StabilityFactor, 2e-3 * state().StabilityFactor);
		assertTrue(state().displacements);
		assertEquals(ProgramStrings.getMessage(11), Control.message);
	}

	// 1st eigenmode of a 4 m cantilever: f1 = 1.875^2 / 2 pi * sqrt(EI / (m L^4)), m the section's
	// mass per metre; the 1st order button, pressed before, is released and brings the elastic results back
	@Test
	public void firstEigenfrequencyOfACantilever() throws Exception {
		p.cantilever(4);
		p.clickSolver(0);
		DynamicSolver dynamics = (DynamicSolver) p.es.getSolver()[4];
		press(4);
		ProgramFixture.onEdt(() -> dynamics.menuItems[0].doClick());
		Section s = bar(0).section;
		double f1 = 1.875 * 1.875 / (2 * Math.PI) * Math.sqrt(s.E * s.I / (s.M / 1000 * 256));
		assertEquals(5, state().AnalysisType);
		assertEquals(f1, state().Eigenfreq, 0.01 * f1);
		assertEquals(ProgramStrings.getMessage(13) + ProgramStrings.getMessage(40), Control.message);
		press(4);
		ProgramFixture.onEdt(() -> dynamics.menuItems[1].doClick());
		assertEquals(2, state().N_Eigenmode);
		assertTrue(state().Eigenfreq > 6 * f1);
		assertFalse(p.es.getSolver()[0].getSolverButton().isSelected());
		p.clickSolver(0);
		assertEquals(1, state().AnalysisType);
	}

	// FE_Solver: the eigenfrequency of a truss of one bar, pinned and on a roller, is that of its axial mode
	@Test
	public void eigenfrequencyOfATrussOfOneBar() throws Exception {
		p.menu(ProgramStrings.getLabel1(4));                      // System > Truss
		p.polyline(1, 1, 5, 1);
		p.place(1, 1, 1);
		p.place(2, 1, 1);
		p.place(2, 5, 1);
		p.clickSolver(0);
		DynamicSolver dynamics = (DynamicSolver) p.es.getSolver()[4];
		press(4);
		ProgramFixture.onEdt(() -> dynamics.menuItems[0].doClick());
		Section s = bar(0).section;
		double f = Math.sqrt(3 * s.E * s.A / (s.M / 1000 * 16)) / (2 * Math.PI);
		assertFalse(state().Error);
		assertEquals(f, state().Eigenfreq, 1e-3 * f);
	}

	// M influence line of a 6 m simply supported beam at midspan, ordinate L / 4 = 1.5 m
	@Test
	public void momentInfluenceLineAtMidspan() throws Exception {
		p.polyline(1, 1, 7, 1);
		p.place(1, 1, 1);
		p.place(2, 1, 1);
		p.place(2, 7, 1);
		press(5);
		InflLinesSolver lines = (InflLinesSolver) p.es.getSolver()[5];
		ProgramFixture.onEdt(() -> lines.radio_buttons[0].doClick());
		assertEquals(2, state().I_Line);
		p.click(4, 1);
		assertEquals(0.5, state().I_Dist, 1e-9);
		assertTrue(state().displacements);
		Element e = bar(0);
		double max = 0;
		for (int i = 0; i < e.nD; i++) max = Math.max(max, -ElementResults.Buffer[e.iD + 3 * e.nD + i]);
		assertEquals(1.5, max, 1e-3);
	}

	// with Compare on, a second 10 kN at the middle of the cantilever keeps the scales: the tip
	// deflection grows by (1 + 1/8 + 3/16) = 21/16 and the diagrams grow with it
	@Test
	public void compareKeepsTheScales() throws Exception {
		p.cantilever(4);
		p.clickSolver(0);
		double maxD = state().MaxD, scaleD = state().ScaleD, scaleM = state().ScaleM;
		ProgramFixture.onEdt(() -> p.es.res.compareBox().doClick());
		assertTrue(state().Compare);
		p.place(4, 2, 0);
		assertEquals(21. / 16, state().MaxD / maxD, 1e-4);
		assertEquals(scaleD, state().ScaleD, 0);
		assertEquals(scaleM, state().ScaleM, 0);
		ProgramFixture.onEdt(() -> p.es.res.compareBox().doClick());
		assertEquals(scaleD * 16 / 21, state().ScaleD, 1e-4 * scaleD);
	}

	// after the clamped copy was solved, a load on the first model is solved with its own
	// system: a simple 4 m beam with 10 kN at 1 m and 2 m gives 12.5 / 7.5 kN and no support moment
	@Test
	public void eachModelIsSolvedWithItsOwnSystem() throws Exception {
		p.polyline(2, 3, 4, 3, 6, 3);
		p.place(1, 2, 3);
		p.place(2, 2, 3);
		p.place(2, 6, 3);
		p.place(4, 4, 3);
		p.clickSolver(0);
		p.menu(ProgramStrings.getLabel1(21));              // Model > Copy
		DrawingArea a0 = (DrawingArea) p.es.drawingareas().elementAt(0), a1 = (DrawingArea) p.es.drawingareas().elementAt(1);
		ProgramFixture.onEdt(() -> p.clickPixel(a1, 5, 5, 1, InputEvent.BUTTON1_MASK));
		p.place(3, 2, 3);                                  // the copy clamped at x = 2
		ProgramFixture.onEdt(() -> p.clickPixel(a0, 5, 5, 1, InputEvent.BUTTON1_MASK));
		p.place(4, 3, 3);
		assertArrayEquals(new double[] { 0, 12.5, 0 }, reactions(0), 1e-6);
		assertArrayEquals(new double[] { 0, 7.5, 0 }, reactions(2), 1e-6);
	}
}
