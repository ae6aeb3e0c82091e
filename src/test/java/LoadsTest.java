import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/** Loads are placed, dragged, edited and deleted; hinges, self weight and load cases change the results. */
public class LoadsTest {

	ProgramFixture p;

	@After
	public void close() throws Exception {
		Section.F1 = Section.F2 = 1;
		p.close();
	}

	static Node node(int i) { return (Node) Control.models_nodes[0].get(i); }

	static CLoad_object cload(int i) { return (CLoad_object) Control.models_cloads[0].get(i); }

	static double[] reactions(Node n) { double[] r = new double[3]; n.GetSupportReactions(r); return r; }

	static double mx(double px) { return ProgramFixture.mx(px); }

	static double mz(double py) { return ProgramFixture.mz(py); }

	/** A 4 m bar from (0,0) to (4,0), clamped at (0,0) or pinned there and on a roller at (4,0), solved. */
	void beam(boolean clamped) throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0);
		p.place(1, 0, 0);
		p.place(2, 0, 0);
		p.place(clamped ? 3 : 2, clamped ? 0 : 4, 0);
		p.clickSolver(0);
	}

	/** Paints the drawing area now: the loads lay out their handles when they are drawn. */
	void painted() throws Exception {
		ProgramFixture.onEdt(() -> p.area().paintImmediately(0, 0, p.area().getWidth(), p.area().getHeight()));
	}

	// a force is placed on the bar, slid along it, pulled longer by its tail and deleted
	@Test
	public void forceIsPlacedMovedResizedAndDeleted() throws Exception {
		beam(true);
		p.place(4, 2, 0);                                         // 10 kN down at midspan
		assertArrayEquals(new double[] {0, 10, -20}, reactions(node(0)), 1e-6);
		p.drag(2, 0, 4, 0);
		assertArrayEquals(new double[] {0, 10, -40}, reactions(node(0)), 1e-6);
		painted();
		CLoad_object f = cload(0);
		Point tip = f.get_pickable_Point1(), tail = f.get_pickable_Point2();
		p.drag(mx(tail.x), mz(tail.y), mx(tip.x), mz(2 * tail.y - tip.y));   // twice as long
		assertEquals(20, f.value(), 1e-9);
		assertArrayEquals(new double[] {0, 20, -80}, reactions(node(0)), 1e-6);
		p.move(mx(tip.x), mz(tip.y - 10));
		p.key(KeyEvent.VK_DELETE);
		assertTrue(Control.models_cloads[0].isEmpty());
		assertArrayEquals(new double[] {0, 0, 0}, reactions(node(0)), 1e-6);
	}

	// a moment at the tip of a cantilever, its arc pulled wider, then deleted
	@Test
	public void momentIsPlacedResizedAndDeleted() throws Exception {
		beam(true);
		p.place(5, 4, 0);                                         // 10 kNm
		assertArrayEquals(new double[] {0, 0, -10}, reactions(node(0)), 1e-6);
		CLoad_object m = cload(0);
		Point at = m.get_pickable_Point1(), end = m.get_pickable_Point2();
		p.drag(mx(end.x), mz(end.y), mx(2 * end.x - at.x), mz(end.y));     // radius doubled
		assertEquals(20, m.value(), 0.5);                         // twice the moment, to a pixel
		assertEquals(-m.value(), reactions(node(0))[2], 1e-6);
		p.move(mx(at.x), mz(at.y - 5));
		p.key(KeyEvent.VK_DELETE);
		assertTrue(Control.models_cloads[0].isEmpty());
		assertEquals(0, reactions(node(0))[2], 1e-6);
	}

	// the defaults dialog sets the next force; the dialog of a placed force changes value and angle
	@Test
	public void loadDialogsSetTheDefaultAndEditAPlacedForce() throws Exception {
		beam(true);
		p.doubleClickTool(4);
		CLoad_InternalFrame d = p.frame(CLoad_InternalFrame.class);
		ProgramFixture.onEdt(() -> { d.force_text.setText("25"); d.ok.doClick(); });
		p.place(4, 2, 0);
		assertArrayEquals(new double[] {0, 25, -50}, reactions(node(0)), 1e-6);
		Point tip = cload(0).get_pickable_Point1();
		p.doubleClick(mx(tip.x), mz(tip.y - 20));
		ShowCLoad_InternalFrame s = p.frame(ShowCLoad_InternalFrame.class);
		assertEquals(-90, Double.parseDouble(s.angle_text.getText()), 0);   // pointing down
		ProgramFixture.onEdt(() -> {
			s.force_text.setText("5");
			s.angle_text.setText("0");
			s.ok.doClick();
		});
		assertArrayEquals(new double[] {-5, 0, 0}, reactions(node(0)), 1e-6);   // 5 kN along the bar
	}

	// a distributed load by two clicks on a simple beam, resized, moved, edited and deleted
	@Test
	public void distributedLoadIsPlacedResizedMovedEditedAndDeleted() throws Exception {
		beam(false);
		p.tool(6);
		p.click(0, 0);
		p.click(4, 0);                                            // 1 kN/m over 4 m
		assertEquals(2, reactions(node(1))[1], 1e-6);
		p.drag(4, 0, 2, 0);                                       // over 0..2 m: 2 kN at 1 m
		assertEquals(0.5, reactions(node(1))[1], 1e-6);
		painted();
		double above = mz(((DLoad_object) Control.models_dloads[0].get(0)).get_pickable_Point1().y - 10);
		p.drag(1, above, 2, above);                               // over 1..3 m
		assertEquals(1, reactions(node(1))[1], 1e-6);
		painted();
		p.doubleClick(2, above);
		ShowDLoad_InternalFrame s = p.frame(ShowDLoad_InternalFrame.class);
		ProgramFixture.onEdt(() -> { s.force_text.setText("3"); s.ok.doClick(); });
		assertEquals(3, reactions(node(1))[1], 1e-6);             // 6 kN at 2 m
		p.move(2, above);
		p.key(KeyEvent.VK_DELETE);
		assertTrue(Control.models_dloads[0].isEmpty());
		assertEquals(0, reactions(node(1))[1], 1e-6);
	}

	// self weight on and off on a simple beam
	@Test
	public void selfWeightAddsToTheResults() throws Exception {
		beam(false);
		p.place(4, 2, 0);
		ProgramFixture.onEdt(() -> p.leftButton(7).doClick());
		// 5 kN from the force + g L / 2, with g = section mass [kg/m] / 100 kN/m
		double g = ((Element) Control.models_elements[0].get(0)).section.M / 100;
		assertTrue(g > 0);
		assertEquals(5 + g * 4 / 2, reactions(node(1))[1], 1e-6);
		ProgramFixture.onEdt(() -> p.leftButton(7).doClick());
		assertEquals(5, reactions(node(1))[1], 1e-6);
	}

	// a hinge on a propped cantilever makes it a hinged beam; dragged, then deleted
	@Test
	public void hingeOnABarChangesTheMoments() throws Exception {
		beam(true);
		p.place(2, 4, 0);
		p.place(4, 3, 0);                                         // 10 kN at 3 m
		p.place(8, 2, 0);                                         // hinge at 2 m: roller and hinge take 5 kN each
		assertArrayEquals(new double[] {0, 5, -10}, reactions(node(0)), 1e-5);   // M = 5 kN * 2 m
		p.drag(2, 0, 1, 0);                                       // hinge at 1 m: hinge force 10/3 kN
		assertArrayEquals(new double[] {0, 10 / 3.0, -10 / 3.0}, reactions(node(0)), 1e-5);
		p.move(1, 0);
		p.key(KeyEvent.VK_DELETE);
		assertTrue(Control.models_hinges[0].isEmpty());
		// propped cantilever again: M = P a b (L + b) / (2 L^2) with a = 3, b = 1 (the stiff supports add 1e-4)
		assertEquals(-10 * 3 * 1 * 5 / 32.0, reactions(node(0))[2], 1e-3);
	}

	// CLoad_object: a force on a lone node follows the node and is at the node on the bar drawn from it
	@Test
	public void forceOnALoneNodeStaysOnItsNode() throws Exception {
		p = new ProgramFixture();
		p.tool(0);
		p.click(1, 1);
		p.rightClick(1, 1);                                       // a node without bars
		p.place(4, 1, 1);
		p.tool(0);
		p.drag(1, 1, 2, 2);
		painted();
		p.polyline(2, 2, 4, 2);
		for (int i = 1; i <= 3; i++) p.place(i, 4, 2);
		p.clickSolver(0);
		assertEquals(0, cload(0).distance_fromP1(), 0);
		assertArrayEquals(new double[] {0, 10, 20}, reactions(node(1)), 1e-6);   // M = 10 kN * 2 m
	}

	// HingeManager: a hinge dragged onto a bar with a hinge, and one on a bar split by a new node, keep their place
	@Test
	public void hingesKeepTheirPlaceWhenTheyChangeBarOrTheBarIsSplit() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0, 8, 0);
		p.place(8, 7, 0);
		p.place(8, 2, 0);
		p.drag(2, 0, 5, 0);                                       // onto the second bar
		assertArrayEquals(new double[0], hinges(0), 0);
		assertArrayEquals(new double[] {0.75, 0.25}, hinges(1), 1e-9);
		p.polyline(2, -2, 2, 2);                                  // crosses the first bar
		p.place(8, 2, 1);
		p.tool(0);
		p.click(2, 0);
		p.rightClick(2, 0);                                       // a node at the crossing splits both bars
		Element upper = (Element) Control.models_elements[0].lastElement();
		assertEquals(2, upper.getsN().GetY(), 0);
		assertArrayEquals(new double[] {0.5}, hinges(Control.models_elements[0].indexOf(upper)), 1e-9);
	}

	// DLoadManager: the distributed load of load case 2 is resized in its own case and split with its bar
	@Test
	public void secondLoadCasesDistributedLoadIsResizedAndSplit() throws Exception {
		beam(false);
		p.menu(ProgramStrings.getLabel1(39));
		p.tool(6);
		p.click(0, 0);
		p.click(4, 0);                                            // case 2: 1 kN/m over 4 m
		p.drag(4, 0, 2, 0);                                       // over 0..2 m: 2 kN at 1 m
		assertEquals(0.5, reactions(node(1))[1], 1e-6);
		p.tool(0);
		p.click(1, 0);
		p.rightClick(1, 0);                                       // a node at 1 m splits the bar and the load
		painted();
		assertEquals(2, Control.models_dloads_two[0].size());
		assertEquals(0.5, reactions(node(1))[1], 1e-6);
		p.menu(ProgramStrings.getLabel1(38));
		assertEquals(0, reactions(node(1))[1], 1e-6);             // case 1 has no load
	}

	static double[] hinges(int bar) {
		double[] h = new double[2];
		return java.util.Arrays.copyOf(h, ((Element) Control.models_elements[0].get(bar)).GetHingeData(h));
	}

	// load case 1, load case 2 and their combination with F1, F2 from the section panel
	@Test
	public void loadCasesAndCombinationGiveTheirOwnResults() throws Exception {
		beam(false);
		p.place(4, 2, 0);                                         // case 1: 10 kN at 2 m
		p.menu(ProgramStrings.getLabel1(39));
		p.place(4, 1, 0);                                         // case 2: 10 kN at 1 m
		assertEquals(1, Control.models_cloads_two[0].size());
		assertEquals(2.5, reactions(node(1))[1], 1e-6);
		p.tool(9);
		p.doubleClick(3, 0);                                      // section panel: F1 = 1.5, F2 = 0.5
		ProgramFixture.onEdt(() -> {
			for (int i = 0; i < 5; i++) { p.es.sectionPanel.IDbutton[1].doClick(); p.es.sectionPanel.IDbutton[2].doClick(); }
		});
		p.menu(ProgramStrings.getLabel1(40));
		assertEquals(1.5 * 5 + 0.5 * 2.5, reactions(node(1))[1], 1e-6);
		assertFalse(p.leftButton(4).isEnabled());                 // no load input in the combination
		p.menu(ProgramStrings.getLabel1(38));
		assertEquals(5, reactions(node(1))[1], 1e-6);
	}
}
