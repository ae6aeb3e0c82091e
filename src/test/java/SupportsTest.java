import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Supports are placed on nodes, turned by their handle, deleted, edited in their dialogs and saved. */
public class SupportsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ProgramFixture p;

	@After
	public void close() throws Exception {
		Section.F1 = Section.F2 = 1;
		p.close();
	}

	static Node node(int i) { return (Node) Control.models_nodes[0].get(i); }

	static Support_object support(int i) { return (Support_object) Control.models_supports[0].get(i); }

	static double[] reactions(Node n) { double[] r = new double[3]; n.GetSupportReactions(r); return r; }

	/** A 4 m beam pinned at (0,0), on a roller at (4,0), with the default 10 kN force at midspan, solved. */
	void simpleBeam() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0);
		p.place(1, 0, 0);
		p.place(2, 0, 0);
		p.place(2, 4, 0);
		p.place(4, 2, 0);
		p.clickSolver(0);
	}

	/** Drags the handle of the support to pixel (x, y). */
	void dragHandle(Support_object s, double x, double y) throws Exception {
		Point h = s.get_pickable_Point2();
		p.drag(ProgramFixture.mx(h.x), ProgramFixture.mz(h.y), ProgramFixture.mx(x), ProgramFixture.mz(y));
	}

	/** Double click on the handle of the support, which opens its dialog. */
	void doubleClickHandle(Support_object s) throws Exception {
		Point h = s.get_pickable_Point2();
		p.doubleClick(ProgramFixture.mx(h.x), ProgramFixture.mz(h.y));
	}

	// place a horizontal support, turn it by its handle, delete it
	@Test
	public void horizontalSupportIsPlacedTurnedAndDeleted() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0);
		p.place(1, 0, 0);
		Node a = node(0);
		assertEquals(1, a.Support);
		assertSame(a, support(0).get_associated_node());
		// the handle, left of the node, dragged up to 35 px left and 20 px above it
		dragHandle(support(0), a.GetpX() - 35, a.GetpY() - 20);
		assertEquals(Math.atan2(20, 35), support(0).angle(), 1e-9);
		double[] data = new double[5];
		a.GetSupportData(data, new int[2]);
		assertEquals(Math.sin(-support(0).angle()), data[3], 1e-9);   // the analysis gets the skew
		Point h = support(0).get_pickable_Point2();
		p.move(ProgramFixture.mx(h.x), ProgramFixture.mz(h.y));
		p.key(KeyEvent.VK_DELETE);
		assertEquals(0, a.Support);
		assertTrue(Control.models_supports[0].isEmpty());
	}

	// horizontal + vertical support make a pinned support; a vertical one alone a roller
	@Test
	public void horizontalAndVerticalSupportMakeAPinnedSupport() throws Exception {
		simpleBeam();
		assertEquals(3, node(0).Support);
		assertEquals(2, node(1).Support);
		assertArrayEquals(new double[] {0, 5, 0}, reactions(node(0)), 1e-6);   // P/2 each
		assertArrayEquals(new double[] {0, 5, 0}, reactions(node(1)), 1e-6);
	}

	// with the rotational restraint the three supports clamp a cantilever (L = 2 m, P = 10 kN)
	@Test
	public void rotationalRestraintClampsACantilever() throws Exception {
		p = new ProgramFixture();
		p.cantilever(2);
		p.clickSolver(0);
		assertEquals(7, node(0).Support);
		// V = P = 10 kN, M = P L = 20 kNm (the moment with the sign of the node's spring)
		assertArrayEquals(new double[] {0, 10, -20}, reactions(node(0)), 1e-6);
	}

	// supports are saved and read back on their node
	@Test
	public void supportsSurviveSaveAndOpen() throws Exception {
		p = new ProgramFixture();
		p.cantilever(2);
		File f = new File(tmp.getRoot(), "cantilever.est");
		((FileMenu) p.es.menuschooser.getMenuClass(0)).filename = f.getPath();   // as chosen in the save dialog
		p.menu(ProgramStrings.getLabel1(14));
		p.close();
		p = new ProgramFixture(f.getPath());
		assertEquals(3, Control.models_supports[0].size());
		for (int i = 0; i < 3; i++) assertSame(node(0), support(i).get_associated_node());
		p.clickSolver(0);
		assertArrayEquals(new double[] {0, 10, -20}, reactions(node(0)), 1e-6);
	}

	// the defaults dialog gives the next support a spring; the dialog of a placed one edits it
	@Test
	public void supportDialogsSetTheDefaultsAndEditAPlacedSupport() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0);
		p.place(1, 0, 0);
		p.place(2, 0, 0);
		p.place(4, 2, 0);
		p.clickSolver(0);
		p.doubleClickTool(2);
		Support_InternalFrame d = p.frame(Support_InternalFrame.class);
		ProgramFixture.onEdt(() -> { d.stiffness_text.setText("1000"); d.ok.doClick(); });
		p.click(4, 0);
		assertEquals(-5 / 1000.0, node(1).GetV(), 1e-9);   // R / k = 5 kN / 1000 kN/m
		doubleClickHandle(support(2));
		ShowSupport_InternalFrame s = p.frame(ShowSupport_InternalFrame.class);
		assertEquals(1000, Double.parseDouble(s.stiffness_text.getText()), 0);
		ProgramFixture.onEdt(() -> {
			s.stiffness_text.setText("1E102");
			s.displacement_text.setText("-0.01");
			s.ok.doClick();
		});
		assertEquals(-0.01, node(1).GetV(), 1e-6);                 // rigid, settled by 1 cm
		assertEquals(5, reactions(node(1))[1], 1e-6);             // which a simple beam takes without force
	}

	// SupportManager: a support keeps the node's spring when it is turned, and a clamp keeps its skew
	@Test
	public void turnedSpringAndAddedClampKeepTheNodesSpringAndSkew() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0);
		p.doubleClickTool(2);
		Support_InternalFrame d = p.frame(Support_InternalFrame.class);
		ProgramFixture.onEdt(() -> { d.stiffness_text.setText("1000"); d.ok.doClick(); });
		p.click(4, 0);
		Node b = node(1);
		dragHandle(support(0), b.GetpX() - 20, b.GetpY() + 35);
		double[] data = new double[5];
		int[] codes = new int[2];
		b.GetSupportData(data, codes);
		assertEquals(0, codes[1]);                                 // elastic, not fixed
		assertEquals(1000, data[1], 0);
		p.place(3, 4, 0);
		b.GetSupportData(data, codes);
		assertEquals(6, codes[0]);
		assertEquals(Math.sin(-support(0).angle()), data[3], 1e-9);
		assertEquals(1000, data[1], 0);
	}

	// Node.ComputeReactionObject: the reaction arrow of a skewed roller points along the roller
	@Test
	public void reactionArrowOfASkewedRollerPointsAlongIt() throws Exception {
		simpleBeam();
		Node b = node(1);
		p.tool(2);
		dragHandle(support(2), b.GetpX() - 20, b.GetpY() + 35);   // the roller turned by about 30 degrees
		double a = support(2).angle();
		assertEquals(Math.atan2(20, 35), a, 1e-9);
		CLoad_object arrow = b.reaction();
		assertEquals(5 / Math.cos(a), arrow.value(), 1e-6);
		assertEquals(a - Math.PI / 2, arrow.angle(), 1e-6);        // up along the roller's link
	}

	// Node.AssembleNodeLoadsAndDisplacements: a settlement of a turned roller moves its node
	// along the roller's link, and the simple beam takes it without force
	@Test
	public void settlementOfATurnedRollerMovesItsNodeAlongTheRoller() throws Exception {
		simpleBeam();
		Node b = node(1);
		p.tool(2);
		dragHandle(support(2), b.GetpX() - 20, b.GetpY() + 35);
		double[] a = reactions(node(0)), r = reactions(b), data = new double[5];
		doubleClickHandle(support(2));
		ShowSupport_InternalFrame s = p.frame(ShowSupport_InternalFrame.class);
		ProgramFixture.onEdt(() -> { s.displacement_text.setText("-0.01"); s.ok.doClick(); });
		b.GetSupportData(data, new int[2]);
		assertEquals(-0.01, data[4] * b.GetV() - data[3] * b.GetU(), 1e-6);   // along the link
		assertArrayEquals(a, reactions(node(0)), 1e-2);       // up to the rounding of the stiff springs
		assertArrayEquals(r, reactions(b), 1e-2);
	}

	// Node.GetSupportReactions: a settlement of load case 1 counts in the combination with F1
	@Test
	public void settlementInTheCombinationTakesTheFactorOfItsLoadCase() throws Exception {
		simpleBeam();
		p.tool(2);
		doubleClickHandle(support(2));
		ShowSupport_InternalFrame s = p.frame(ShowSupport_InternalFrame.class);
		ProgramFixture.onEdt(() -> { s.displacement_text.setText("-0.01"); s.ok.doClick(); });
		p.tool(9);
		p.doubleClick(1, 0);                                       // the section panel of the bar
		ProgramFixture.onEdt(() -> { for (int i = 0; i < 5; i++) p.es.sectionPanel.IDbutton[1].doClick(); });
		p.menu(ProgramStrings.getLabel1(40));                      // combination F1 = 1.5, F2 = 1
		assertEquals(1.5 * 5, reactions(node(1))[1], 1e-5);
	}
}
