import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The File menu: New, Open, Save, Save as, Cubus export and Quit. */
public class FilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ProgramFixture p = null;

	/** Label numbers (ProgramStrings.getLabel1) of the File menu items. */
	static final int NEW = 31, OPEN = 11, SAVE = 14, SAVE_AS = 15, CUBUS = 48, SEND_HTML = 46, QUIT = 7;

	@After
	public void close() throws Exception { if (p != null) p.close(); }

	File file(String name) { return new File(tmp.getRoot(), name); }

	void menu(int label) throws Exception { p.menu(ProgramStrings.getLabel1(label)); }

	void menuLater(int label) { p.menuLater(ProgramStrings.getLabel1(label)); }

	/** The menu item, then its file dialog is answered with the file name. */
	void withFile(int label, String name) throws Exception {
		menuLater(label);
		ProgramFixture.chooseFile(file(name));
		ProgramFixture.onEdt(() -> { });
	}

	/** Clicks state button i: 0 previous, 1 next, 2 new. */
	void stateButton(int i) throws Exception {
		ProgramFixture.onEdt(() -> p.clickPixel(p.es.statesButtons.getButtons()[i], 5, 5, 1, InputEvent.BUTTON1_MASK));
	}

	/** Double click on the bar at (x, z) with the material tool, then reinforced concrete and OK. */
	void concreteSection(double x, double z) throws Exception {
		p.tool(9);
		p.doubleClick(x, z);
		SectionPanel s = p.es.sectionPanel;
		ProgramFixture.onEdt(() -> { s.sectionButton[8].doClick(); s.button[4].doClick(); });
	}

	/** What the window shows of model 0: the number of each part, the sections and the support reactions. */
	static String shown() {
		StringBuilder b = new StringBuilder();
		for (Vector<?> v : new Vector<?>[] { Control.models_nodes[0], Control.models_elements[0], Control.models_supports[0],
				Control.models_cloads[0], Control.models_dloads[0], Control.models_hinges[0] })
			b.append(' ').append(v.size());
		for (Object e : Control.models_elements[0]) b.append(" section ").append(((Element) e).section.SectionType);
		for (Object n : Control.models_nodes[0]) {
			double[] r = new double[3];
			if (((Node) n).GetSupportReactions(r)) b.append(String.format(" R(%.3f %.3f %.3f)", r[0], r[1], r[2]));
		}
		return b.toString();
	}

	/** The bars of model 0 in each state saved in the file. */
	static int[] bars(File f) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			Vector<?> states = (Vector<?>) in.readObject();
			int[] n = new int[states.size()];
			for (int i = 0; i < n.length; i++) n[i] = ((OneState) states.get(i)).models_elements[0].size();
			return n;
		}
	}

	// the first Save asks for a name (.est is added); a later Save writes the same file again and loses nothing
	@Test
	public void saveKeepsEveryPartOfEveryState() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 0, 3, 4, 3, 4, 0);
		for (int i = 1; i <= 3; i++) p.place(i, 0, 0);
		for (int i = 1; i <= 2; i++) p.place(i, 4, 0);
		p.place(4, 2, 3);                                  // point force
		p.tool(6); p.click(0.5, 3); p.click(3.5, 3);      // distributed load
		p.place(8, 4, 1.5);                                // hinge
		concreteSection(2, 3);
		p.clickSolver(0);
		String state1 = shown();
		assertTrue(state1, state1.contains("5 1 1 1 section 20") && state1.contains("R("));

		stateButton(2);
		p.place(4, 0, 3);                                  // state 2: one more force
		withFile(SAVE, "frame");
		File f = file("frame.est");
		assertTrue(p.es.getTitle().contains(f.getPath()));
		assertTrue(Control.Saved);
		menuLater(OPEN);                                   // the next file dialog starts in the document's folder
		JFileChooser open = ProgramFixture.component(ProgramFixture.window(JDialog.class,
				w -> ProgramFixture.component(w, JFileChooser.class, null) != null), JFileChooser.class, null);
		assertEquals(tmp.getRoot(), open.getCurrentDirectory());
		ProgramFixture.onEdt(() -> open.cancelSelection());
		p.place(4, 4, 3);                                  // and one more, then Save again
		String state2 = shown();
		menu(SAVE);
		p.close();

		p = new ProgramFixture(f.getPath());
		assertEquals(state1, shown());
		stateButton(1);
		assertEquals(state2, shown());

		// a disk that fills up while the states are written: the failure reaches Save, which shows it
		OutputStream full = new OutputStream() {
			int room = 100;
			public void write(int b) throws IOException {
				if (room-- == 0) throw new IOException("No space left on device");
			}
		};
		try {
			p.es.readWrite.writeState(new ObjectOutputStream(full));
			fail("the failed write was not reported");
		} catch (IOException expected) { }
	}

	// File > Open replaces what the window shows (here two other models) by the document's model and results
	@Test
	public void openShowsTheDocument() throws Exception {
		p = new ProgramFixture();
		p.cantilever(2);
		p.clickSolver(0);
		String beam = shown();
		withFile(SAVE_AS, "beam");
		p.polyline(2, 0, 2, 3);
		menu(21);                                          // Model > Copy
		assertEquals(1, Control.numberOfModels);

		menuLater(OPEN);
		ProgramFixture.chooseFile(file("beam.est"));
		ProgramFixture.onEdt(() -> { });
		assertEquals(0, Control.numberOfModels);
		assertEquals(1, p.es.drawingareas().size());
		assertEquals(beam, shown());
		assertTrue(beam, beam.contains("R(") && beam.contains("20.000)"));   // clamping moment 10 kN x 2 m
		assertTrue(p.es.getSolver()[0].getSolverButton().isSelected());
		assertTrue(p.es.getTitle().contains(file("beam.est").getPath()));

		// a damaged document leaves the window and its name as they were, so Save does not write over it
		byte[] doc = Files.readAllBytes(file("beam.est").toPath());
		Files.write(file("cut.est").toPath(), java.util.Arrays.copyOf(doc, doc.length / 2));
		withFile(OPEN, "cut.est");
		assertEquals(beam, shown());
		assertTrue(p.es.getTitle().contains(file("beam.est").getPath()));
	}

	// Save as writes a new file, and asks before it overwrites an existing one
	@Test
	public void saveAsAsksBeforeOverwriting() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 3, 0);
		withFile(SAVE_AS, "a");
		p.polyline(3, 0, 3, 3);
		withFile(SAVE_AS, "b.est");
		assertArrayEquals(new int[] { 1 }, bars(file("a.est")));
		assertArrayEquals(new int[] { 2 }, bars(file("b.est")));
		assertTrue(p.es.getTitle().contains(file("b.est").getPath()));

		for (int answer : new int[] { JOptionPane.NO_OPTION, JOptionPane.YES_OPTION }) {
			menuLater(SAVE_AS);
			ProgramFixture.chooseFile(file("a.est"));
			JDialog ask = ProgramFixture.window(JDialog.class, w -> ProgramFixture.component(w, JOptionPane.class, null) != null);
			JOptionPane pane = ProgramFixture.component(ask, JOptionPane.class, null);
			assertEquals(ProgramStrings.getLabel1(33), pane.getMessage());
			ProgramFixture.onEdt(() -> pane.setValue(answer));
			ProgramFixture.onEdt(() -> { });
			assertArrayEquals(new int[] { answer == JOptionPane.NO_OPTION ? 1 : 2 }, bars(file("a.est")));
		}

		// Cancel in the file dialog saves nothing and asks nothing
		p.polyline(0, 3, 3, 3);
		menuLater(SAVE_AS);
		JFileChooser c = ProgramFixture.component(ProgramFixture.window(JDialog.class,
				w -> ProgramFixture.component(w, JFileChooser.class, null) != null), JFileChooser.class, null);
		ProgramFixture.onEdt(() -> c.cancelSelection());
		ProgramFixture.onEdt(() -> { });
		assertNull(ProgramFixture.onEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing() && ProgramFixture.component(w, JOptionPane.class, null) != null) return w;
			return null;
		}));
		assertArrayEquals(new int[] { 2 }, bars(file("a.est")));
	}

	// Cubus export writes a folder with the system, the two load cases and the concrete section; Save still writes the document
	@Test
	public void cubusExportWritesTheSystemAndLoadFiles() throws Exception {
		p = new ProgramFixture();
		p.cantilever(2);
		concreteSection(1, 0);
		p.clickSolver(0);                                  // the node loads are those of the last analysis
		withFile(SAVE_AS, "beam");
		withFile(CUBUS, "cubus");

		File dir = file("cubus");
		String system = new String(Files.readAllBytes(new File(dir, "CubusSystem").toPath()));
		assertTrue(system, system.contains("KOORDINATEN  0.0  0.0  0.0"));                 // the clamped node only
		assertTrue(system, system.contains("LAGER   B   B   B   B   B   B    KNOTEN  1"));
		assertTrue(system, system.contains("INCIDENCEN  0.0  0.0    0.0  2.0  0.0    0.0"));
		assertTrue(system, system.contains("'StahlBetonR1'"));
		String load1 = new String(Files.readAllBytes(new File(dir, "CubusLast1").toPath()));
		assertTrue(load1, load1.startsWith("LASTFALL  'Lastfall 1 aus EasyStatics'") && load1.contains("KNOTEN   KRAFT  0.0  0.0  -10.0   2.0  0.0  0.0"));
		assertTrue(new File(dir, "CubusLast2").isFile());
		assertTrue(new File(dir, "StahlBetonR1.PCS").isFile());

		// Save after the export writes the document, not the export folder
		p.polyline(2, 0, 2, 3);
		menu(SAVE);
		assertTrue(dir.isDirectory());
		assertArrayEquals(new int[] { 2 }, bars(file("beam.est")));
		// nor the HTML file chosen for sending (its login dialog closed)
		menuLater(SEND_HTML);
		ProgramFixture.chooseFile(file("page.html"));
		EntryDataFrame login = ProgramFixture.window(EntryDataFrame.class, w -> true);
		ProgramFixture.onEdt(() -> login.dispose());
		p.polyline(2, 3, 4, 3);
		menu(SAVE);
		assertFalse(file("page.html").exists());
		assertArrayEquals(new int[] { 3 }, bars(file("beam.est")));
	}

	// ExportCUBUS: a concrete section shared by the first and the last bar keeps its own file when the bar between has another
	@Test
	public void cubusExportKeepsASharedSectionsOwnFile() throws Exception {
		p = new ProgramFixture();
		p.cantilever(2);
		p.polyline(2, 0, 4, 0, 6, 0);
		p.tool(9);
		p.doubleClick(1, 0);
		SectionPanel all = p.es.sectionPanel;
		ProgramFixture.onEdt(() -> { all.sectionButton[8].doClick(); all.button[1].doClick(); all.button[4].doClick(); }); // RC, all bars, OK
		p.doubleClick(3, 0);
		SectionPanel middle = p.es.sectionPanel;
		ProgramFixture.onEdt(() -> middle.button[0].doClick());  // Stäbe: the bars clicked now
		p.click(3, 0);
		ProgramFixture.onEdt(() -> { middle.sectionButton[10].doClick(); middle.button[4].doClick(); }); // T, OK
		withFile(CUBUS, "cubus");
		String section = new String(Files.readAllBytes(new File(file("cubus"), "StahlBetonR1.PCS").toPath()));
		assertTrue(section, section.startsWith("PQSNAME=G-R"));
	}

	// File > New gives a fresh empty window (after its grid dialog) in place of the old one
	@Test
	public void newGivesAnEmptyWindow() throws Exception {
		p = new ProgramFixture();
		EasyStatics old = p.es;
		p.cantilever(2);
		p.clickSolver(0);
		menuLater(NEW);
		GridScale_InternalFrame d = ProgramFixture.window(GridScale_InternalFrame.class, w -> true);
		ProgramFixture.onEdt(() -> d.ok.doClick());
		EasyStatics neu = ProgramFixture.window(EasyStatics.class, w -> w != old);
		assertFalse(old.isDisplayable());
		assertEquals(0, Control.models_nodes[0].size());
		assertEquals(0, Control.models_supports[0].size());
		assertEquals(1, neu.readWrite.states.size());
		assertEquals(0, Control.States[0].AnalysisType);
	}

	// Quit with unsaved changes asks to save; Cancel keeps the program. An edit after Save counts as unsaved
	@Test
	public void quitWithUnsavedChangesAsks() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 3, 0);
		withFile(SAVE, "bar");
		p.polyline(3, 0, 3, 3);                            // no solver on
		assertFalse(Control.Saved);
		menu(QUIT);
		FileMenu.Dialog_InternalFrame ask = p.frame(FileMenu.Dialog_InternalFrame.class);
		assertNotNull(ask);
		assertEquals(" " + ProgramStrings.getMessage(39), ask.label.getText());
		ProgramFixture.onEdt(() -> ask.abbr.doClick());
		assertNull(p.frame(FileMenu.Dialog_InternalFrame.class));
		assertTrue(p.es.isShowing());
		assertFalse(((FileMenu) p.es.menuschooser.getMenuClass(0)).quit);
	}
}
