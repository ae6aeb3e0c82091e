import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;

import org.junit.After;
import org.junit.Test;

/**
 * The result views of the top toolbar show their diagrams and, under the mouse, the hand-computed
 * values; a click pins a value; the stress field and the strut-and-tie model of a chosen beam open
 * and return with Back.
 */
public class ResultViewsTest {

	ProgramFixture p;

	@After
	public void close() throws Exception { p.close(); }

	static State state() { return Control.States[0]; }

	static Element bar(int i) { return (Element) Control.models_elements[0].get(i); }

	/**
	 * Draws a 4 m cantilever from (1, 1) to (5, 1), through the points given, clamps it at (1, 1),
	 * puts the default 10 kN down on its tip and solves it (1st order). The grid is 0.2 m per unit,
	 * as chosen in the grid dialog.
	 */
	void cantilever(double... between) throws Exception {
		p = new ProgramFixture();
		ProgramFixture.onEdt(() -> p.es.scale.setScale(0.2, p.es.grid.getunit()));
		double[] xz = new double[between.length + 4];
		xz[0] = 1; xz[1] = 1;
		System.arraycopy(between, 0, xz, 2, between.length);
		xz[xz.length - 2] = 5; xz[xz.length - 1] = 1;
		p.polyline(xz);
		for (int i = 1; i <= 3; i++) p.place(i, 1, 1);
		p.place(4, 5, 1);
		p.clickSolver(0);
	}

	/** Moves the mouse to pixel (x, y) of the drawing area. */
	void move(double x, double y) throws Exception {
		ProgramFixture.onEdt(() -> p.mouse(p.area(), MouseEvent.MOUSE_MOVED, (int) Math.round(x), (int) Math.round(y), 0, 0));
	}

	/** Clicks at pixel (x, y) of a panel. */
	void click(JComponent c, double x, double y) throws Exception {
		ProgramFixture.onEdt(() -> p.clickPixel(c, (int) Math.round(x), (int) Math.round(y), 1, InputEvent.BUTTON1_MASK));
	}

	/** Paints the drawing area as the screen shows it; the diagrams place their points while painted. */
	BufferedImage picture() throws Exception {
		return ProgramFixture.onEdt(() -> {
			DrawingArea d = p.area();
			BufferedImage i = new BufferedImage(d.getWidth(), d.getHeight(), BufferedImage.TYPE_INT_RGB);
			d.paint(i.getGraphics());
			return i;
		});
	}

	/**
	 * Whether the drawing area shows the label that MyFormat writes for this value at (x, y): every
	 * pixel of that label but its red pointer (which other drawings may cross) is on the screen.
	 */
	boolean shows(String text, String unit, double value, int type, double x, double y, char position) throws Exception {
		BufferedImage shown = picture();
		BufferedImage label = new BufferedImage(shown.getWidth(), shown.getHeight(), BufferedImage.TYPE_INT_ARGB);
		MyFormat.Write(label.createGraphics(), text, unit, value, type, x, y, 's', position);
		for (int i = 0; i < shown.getWidth(); i++)
			for (int j = 0; j < shown.getHeight(); j++) {
				int c = label.getRGB(i, j);
				if (c != 0 && c != 0xffff0000 && c != shown.getRGB(i, j)) return false;
			}
		return true;
	}

	/** The pixel of the k-th point placed by the diagrams (ElementResults' buffers). */
	static double x(int k) { return ElementResults.xBuffer[k]; }

	static double y(int k) { return ElementResults.yBuffer[k]; }

	// the displacements are on after the solution; at the tip W = -P L^3 / 3 EI
	@Test
	public void displacementsShowTheTipDeflection() throws Exception {
		cantilever();
		assertTrue(p.es.res.resultsButs()[0].isSelected() && state().displacements);
		picture();
		Element e = bar(0);
		int tip = e.jD + e.nD - 1;
		move(x(tip) + 9, y(tip)); // only the tip point is within 10 px
		double w = -10 * 64 / (3 * e.section.E * e.section.I);
		assertTrue(shows("W = ", " mm ", w * 1000, 1, x(tip), y(tip), 'U'));
	}

	// the moment diagram; at the clamped end M = -P L = -40 kNm
	@Test
	public void momentDiagramShowsTheFixedEndMoment() throws Exception {
		cantilever();
		p.clickResult(1);
		assertEquals(1, state().resultTyp);
		picture();
		Element e = bar(0);
		move(x(e.jM), y(e.jM));
		assertTrue(shows("M = ", " kN m", -40, 0, x(e.jM), y(e.jM), 'U'));
	}

	// the shear diagram; V = P = 10 kN along the cantilever
	@Test
	public void shearDiagramShowsTheLoad() throws Exception {
		cantilever();
		p.clickResult(2);
		assertEquals(2, state().resultTyp);
		picture();
		Element e = bar(0);
		move(x(e.jQ), y(e.jQ));
		assertTrue(shows("V = ", " kN", 10, 1, x(e.jQ), y(e.jQ), 'U'));
	}

	// the normal-force diagram of a 4 m column clamped below with 10 kN on top: N = -10 kN
	@Test
	public void normalForceDiagramShowsTheColumnLoad() throws Exception {
		p = new ProgramFixture();
		ProgramFixture.onEdt(() -> p.es.scale.setScale(0.2, p.es.grid.getunit()));
		p.polyline(3, 1, 3, 5);
		for (int i = 1; i <= 3; i++) p.place(i, 3, 1);
		p.place(4, 3, 5);
		p.clickSolver(0);
		p.clickResult(3);
		assertEquals(4, state().resultTyp);
		p.clickResult(0);
		picture();
		Element e = bar(0);
		move(x(e.jN), y(e.jN));
		assertTrue(shows("N = ", " kN", -10, 1, x(e.jN), y(e.jN), 'U'));
	}

	// the check of the section: at the clamped end the default wood section (60/50 cm, interaction
	// diamond through M = 450 kNm at N = 0) is used to 40 / 450
	@Test
	public void checkShowsTheUtilisation() throws Exception {
		cantilever();
		p.clickResult(4);
		assertEquals(8, state().resultTyp);
		p.clickResult(0);
		picture();
		Element e = bar(0);
		move(x(e.jU), y(e.jU));
		assertTrue(shows("", "", 40. / 450, 5, x(e.jU), y(e.jU), 'L'));
		p.clickResult(1);                                         // the moments are shown with the check
		assertEquals(9, state().resultTyp);
		assertTrue(p.es.res.resultsButs()[4].isSelected());
	}

	// the reactions: an arrow of 10 kN at the clamped end, its value under the mouse
	@Test
	public void reactionsShowTheSupportForce() throws Exception {
		cantilever();
		p.clickResult(5);
		assertEquals(7, state().reactions);
		CLoad_object r = ((Node) Control.models_nodes[0].get(0)).reaction();
		assertEquals(10, r.value, 1e-9);
		double x = (r.pickable_Point1.x + r.pickable_Point2.x) / 2., y = (r.pickable_Point1.y + r.pickable_Point2.y) / 2.;
		move(x, y);
		assertTrue(shows("", " kN ", 10, 5, x, y, 'R'));
	}

	// a click on the moment diagram pins the value shown there; it stays when the mouse leaves,
	// and switching the diagram off removes it
	@Test
	public void clickPinsTheValueUnderTheMouse() throws Exception {
		cantilever();
		p.clickResult(1);
		picture();
		Element e = bar(0);
		click(p.area(), x(e.jM), y(e.jM));
		assertEquals(1, Control.StoredValues[0].size());
		StoredValue v = (StoredValue) Control.StoredValues[0].get(0);
		assertEquals("M = ", v.start);
		assertEquals(-40, v.value, 1e-9);
		move(x(e.jM) + 200, y(e.jM) - 200);
		assertTrue(shows("M = ", " kN m", -40, 0, x(e.jM), y(e.jM), 'U'));
		// Grid > dock values off hides the pinned value
		p.menu(ProgramStrings.getLabel1(45));
		assertFalse(shows("M = ", " kN m", -40, 0, x(e.jM), y(e.jM), 'U'));
		p.menu(ProgramStrings.getLabel1(45));
		p.clickResult(1);
		assertEquals(0, Control.StoredValues[0].size());
	}

	// the stress field of the chosen bar next to the clamp: sigma = M / W = 40 / (0.5 * 0.6^2 / 6)
	// = 1.333 N/mm^2, with the Spectrum beside it; Back returns to the drawing
	@Test
	public void stressFieldOfAChosenBarOpensAndBackReturns() throws Exception {
		cantilever(3, 1);
		ViewStressManager stress = (ViewStressManager) p.es.getRepresentables()[7];
		ProgramFixture.onEdt(() -> stress.StrW_button().doClick());
		ViewStressManager.StressDialogPanel dialog = p.frame(ViewStressManager.StressDialogPanel.class);
		ProgramFixture.onEdt(() -> dialog.selecteButton.doClick());
		p.click(2, 1);
		ProgramFixture.onEdt(() -> dialog.okButton.doClick());
		assertTrue(state().ViewStress && stress.stressPanel.isShowing() && stress.spectrum.getToolBar().isShowing());
		assertFalse(p.es.leftToolBar.isShowing());
		assertEquals(Arrays.asList(bar(0)), stress.stressPanel.elements);
		assertEquals(1.333, StressPanels.Smax / 1000, 1e-3);
		assertEquals(-1.333, StressPanels.Smin / 1000, 1e-3);
		ProgramFixture.onEdt(() -> stress.quit().doClick());
		assertFalse(state().ViewStress || stress.stressPanel.isShowing() || stress.spectrum.getToolBar().isShowing());
		assertTrue(p.area().isShowing() && p.es.leftToolBar.isShowing());
	}

	// ViewStressManager: on an unstable structure the stress field button turns off and the tool chosen before works again
	@Test
	public void stressFieldOfAnUnstableStructureGivesTheToolBack() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0, 4, 3);
		p.tool(1);
		ViewStressManager stress = (ViewStressManager) p.es.getRepresentables()[7];
		ProgramFixture.onEdt(() -> stress.StrW_button().doClick());
		assertFalse(stress.StrW_button().isSelected());
		p.click(0, 0);
		assertEquals(1, Control.models_supports[0].size());
	}

	// the strut-and-tie model of the chosen bar next to the clamp (2 m, 4 panels of 0.5 m,
	// lever arm 0.8 * 0.6 = 0.48 m): a click on the top chord of the first panel pins its force
	// -M / z = 37.5 / 0.48 = 78.125 kN; Back returns to the drawing
	@Test
	public void strutAndTieModelOfAChosenBarOpensAndBackReturns() throws Exception {
		cantilever(3, 1);
		BarTrussModelManager truss = (BarTrussModelManager) p.es.getRepresentables()[8];
		ProgramFixture.onEdt(() -> truss.BarTruss_button().doClick());
		BarTrussModelManager.StressDialogPanel dialog = p.frame(BarTrussModelManager.StressDialogPanel.class);
		ProgramFixture.onEdt(() -> dialog.selecteButton.doClick());
		p.click(2, 1);
		ProgramFixture.onEdt(() -> dialog.okButton.doClick());
		BarTrussModelManager.StressPanel panel = truss.stressPanel;
		assertTrue(state().BarTrussModel && panel.isShowing());
		assertSame(bar(0), panel.e);
		// the model is laid out when painted: it spans 0.16 to 0.95 of the panel's width, or 0.18 of its
		// height for the section
		ProgramFixture.onEdt(() -> panel.paint(new BufferedImage(panel.width, panel.height, BufferedImage.TYPE_INT_RGB).getGraphics()));
		double w = panel.width, h = panel.height, scale = Math.min(0.79 * w / 2, 0.18 * h / 0.6);
		click(panel, 0.16 * w + 0.25 * scale, 0.85 * h - 0.24 * scale);
		StoredValue chord = (StoredValue) Control.StoredValues[0].get(0);
		assertEquals(78.125, chord.value, 1e-6);
		ProgramFixture.onEdt(() -> truss.quit().doClick());
		assertFalse(state().BarTrussModel || panel.isShowing());
		assertTrue(p.area().isShowing() && p.es.leftToolBar.isShowing());
		assertEquals(0, Control.StoredValues[0].size());
	}
}
