import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Material and section of a bar through the material tool and the SectionPanel, and its M-N check. */
public class MaterialTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	ProgramFixture p;

	/** A new program in the same JVM keeps the static section defaults of the one before. */
	@Before
	public void defaults() { Section.defaultSection = new Section(); Section.F1 = Section.F2 = 1; }

	@After
	public void close() throws Exception { p.close(); }

	/** Tip deflection of the 2 m cantilever under 10 kN for a bending stiffness EI: PL^3/3EI. */
	static double tip(double EI) { return 10 * 2 * 2 * 2 / (3 * EI); }

	Node tipNode() { return (Node) Control.models_nodes[0].elementAt(1); }

	/** Clicks the up arrow of the profile n times (IPE80, IPE100, ... IPE300 after 10). */
	void stepProfileUp(SectionPanel sp, int n) {
		for (int i = 0; i < n; i++) p.clickPixel(sp.PictureButton[14], 3, 3, 1, InputEvent.BUTTON1_MASK);
	}

	// double click on a bar, check its section, choose RC, wood and IPE300, assign; Save as and open again
	@Test
	public void sectionChangesTheStiffnessAndSurvivesSaveAndOpen() throws Exception {
		p = new ProgramFixture();
		p.cantilever(2);
		p.clickSolver(0);
		assertEquals(-tip(10000e3 * 0.5 * 0.6 * 0.6 * 0.6 / 12), tipNode().GetV(), 1e-3 * tip(90000)); // default wood 50x60 cm, E 10000 N/mm2
		p.tool(9);
		p.doubleClick(1, 0);
		SectionPanel sp = p.es.sectionPanel;
		assertTrue(sp.isShowing() && sp.MNpanel.isShowing());
		// the clicked section, 1 m from the tip, is checked at M = -P*1 m, N = 0
		assertEquals(-10, Double.parseDouble(sp.text[2].getText().trim()), 1e-9);
		assertEquals(0, Double.parseDouble(sp.text[3].getText().trim()), 1e-9);
		ProgramFixture.onEdt(() -> { sp.sectionButton[8].doClick(); sp.button[2].doClick(); }); // RC 40x80 cm, Zuweis.
		assertEquals(-tip(30000e3 * 0.4 * 0.8 * 0.8 * 0.8 / 12), tipNode().GetV(), 1e-3 * tip(512000));
		ProgramFixture.onEdt(() -> { sp.sectionButton[11].doClick(); sp.button[2].doClick(); }); // wood 50x60 cm, Zuweis.
		assertEquals(-tip(90000), tipNode().GetV(), 1e-3 * tip(90000));
		double tube = 210000e3 * Math.PI / 64 * (Math.pow(0.150, 4) - Math.pow(0.144, 4));
		ProgramFixture.onEdt(() -> { sp.sectionButton[7].doClick(); sp.button[2].doClick(); }); // tube 150/3 mm, Zuweis.
		assertEquals(-tip(tube), tipNode().GetV(), 1e-3 * tip(tube));
		ProgramFixture.onEdt(() -> { sp.sectionButton[0].doClick(); stepProfileUp(sp, 10); sp.button[4].doClick(); }); // IPE300, OK
		assertEquals(-tip(210000e3 * 8.36e-5), tipNode().GetV(), 1e-3 * tip(17556));
		assertEquals(null, p.es.sectionPanel);

		File file = new File(folder.getRoot(), "ipe.est");
		ProgramFixture.later(() -> { try { p.menu("Save as"); } catch (Exception e) { throw new RuntimeException(e); } });
		JDialog d = ProgramFixture.window(JDialog.class, w -> ProgramFixture.component(w, JFileChooser.class, null) != null);
		ProgramFixture.onEdt(() -> {
			JFileChooser c = ProgramFixture.component(d, JFileChooser.class, null);
			c.setSelectedFile(file);
			c.approveSelection();
		});
		p.close();
		p = new ProgramFixture(file.getPath());
		Element bar = (Element) Control.models_elements[0].elementAt(0);
		assertEquals(1, bar.section.SectionType);
		assertEquals("IPE300", Section.nameIPE[bar.section.ProfileNr]);
		if (!p.es.getSolver()[0].getSolverButton().isSelected()) p.clickSolver(0);
		assertEquals(-tip(17556), tipNode().GetV(), 1e-3 * tip(17556));
	}

	// SectionPanel:1086 (IPET takes its own profile number) and Section.resetFrom (Reset restores the profile shown)
	@Test
	public void profileButtonsFollowTheProfileShown() throws Exception {
		p = new ProgramFixture();
		p.cantilever(2);
		p.tool(9);
		p.doubleClick(1, 0);
		SectionPanel sp = p.es.sectionPanel;
		Element bar = (Element) Control.models_elements[0].elementAt(0);
		ProgramFixture.onEdt(() -> {
			sp.sectionButton[2].doClick(); stepProfileUp(sp, 23); // HEB1000, the last HEB
			sp.sectionButton[4].doClick(); sp.button[2].doClick(); // IPET, Zuweis.
		});
		assertEquals("IPET80", sp.sp.text()[4].getText().trim());
		assertEquals(0.040, bar.section.hl + bar.section.hu, 1e-9); // IPET80 is 40 mm high
		ProgramFixture.onEdt(() -> {
			sp.sectionButton[0].doClick(); stepProfileUp(sp, 10); sp.button[2].doClick(); // IPE300, Zuweis.
			stepProfileUp(sp, 3); sp.button[3].doClick(); // IPE400, Reset
			stepProfileUp(sp, 1); sp.button[2].doClick(); // IPE330, Zuweis.
		});
		assertEquals("IPE330", sp.sp.text()[4].getText().trim());
		assertEquals(0.330, bar.section.hl + bar.section.hu, 1e-9);
	}
}
