import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program starts (empty or with a document) and the model is drawn and edited in the main
 * window.
 */
public class StartTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ProgramFixture p;

	@After
	public void close() throws Exception { if (p != null) p.close(); }

	static Node node(int model, int i) { return (Node) Control.models_nodes[model].elementAt(i); }

	/** Clicks state button i: 0 previous, 1 next, 2 new, 3 remove. */
	void stateButton(int i) throws Exception {
		ProgramFixture.onEdt(() -> p.clickPixel(p.es.statesButtons.getButtons()[i], 5, 5, 1, InputEvent.BUTTON1_MASK));
	}

	// the start parameters in TransferInitFile/InitFile of the working directory set Init's fields
	@Test
	public void startParametersComeFromTheInitFiles() throws Exception {
		File dir = tmp.newFolder();
		java.nio.file.Files.writeString(new File(dir, "TransferInitFile").toPath(), "Language END\n");
		java.nio.file.Files.writeString(new File(dir, "InitFile").toPath(), "Language D\n");
		String out = ProgramProcess.run(dir, null);
		assertTrue(out, out.contains("menu Datei"));
		// a TransferInitFile without END is read to its end
		java.nio.file.Files.writeString(new File(dir, "TransferInitFile").toPath(), "Language\n");
		out = ProgramProcess.run(dir, null);
		assertTrue(out, out.contains("menu Datei"));
	}

	@Test
	public void startsEmptyAndDrawsBarsByClicking() throws Exception {
		p = new ProgramFixture();
		assertTrue(p.es.isShowing());
		assertEquals(ProgramStrings.getMessage(0), Control.message);
		p.polyline(0, 0, 0, 3, 4, 3);
		assertEquals(3, Control.models_nodes[0].size());
		assertEquals(2, Control.models_elements[0].size());
		p.move(4, 3);
		assertTrue(Control.coordinates, Control.coordinates.contains("x = 4") && Control.coordinates.contains("z = 3"));
	}

	// started with a saved document, the window shows its model, solver and results
	@Test
	public void startsWithASavedDocument() throws Exception {
		p = new ProgramFixture();
		p.cantilever(2);
		p.clickSolver(0);
		p.menuLater(ProgramStrings.getLabel1(14));
		ProgramFixture.chooseFile(new File(tmp.getRoot(), "beam"));
		p.close();

		String file = new File(tmp.getRoot(), "beam.est").getPath();
		p = new ProgramFixture(file);
		assertTrue(p.es.getTitle(), p.es.getTitle().contains(file));
		assertEquals(2, Control.models_nodes[0].size());
		assertEquals(1, Control.models_elements[0].size());
		assertEquals(3, Control.models_supports[0].size());
		assertEquals(1, Control.models_cloads[0].size());
		assertTrue(p.es.getSolver()[0].getSolverButton().isSelected());
		double[] r = new double[3];
		node(0, 0).GetSupportReactions(r);
		assertEquals(20, Math.abs(r[2]), 1e-6);   // clamping moment = 10 kN x 2 m
		// the grid dialog shown at start can no longer change the grid, but shows the document's scale
		ProgramFixture.later(() -> p.es.showGridScale(p.es));
		GridScale_InternalFrame d = ProgramFixture.window(GridScale_InternalFrame.class, w -> true);
		Container row = (Container) ((Container) d.getContentPane().getComponent(0)).getComponent(1);   // metres per grid unit
		JComboBox<?> scale = ProgramFixture.component(row, JComboBox.class, null);
		ProgramFixture.onEdt(() -> d.ok.doClick());
		assertEquals(String.valueOf(Control.metersProUnit), scale.getSelectedItem());
	}

	// Grid > Grid sets the grid density and the metres per grid unit, until the first node
	@Test
	public void gridDialogSetsGridAndScale() throws Exception {
		p = new ProgramFixture();
		p.menuLater(ProgramStrings.getLabel1(18));
		GridScale_InternalFrame d = ProgramFixture.window(GridScale_InternalFrame.class, w -> true);
		ProgramFixture.onEdt(() -> { d.grid_combo.setSelectedIndex(2); d.scale_combo.setSelectedItem("0.5"); d.ok.doClick(); });
		int coarse = 2 * ((int) (16 * Init.factor) / 2);
		assertEquals(coarse, p.es.grid.unit);
		assertEquals(0.5, Control.metersProUnit, 0);
		assertEquals(coarse / 0.5, Control.States[0].ScaleG, 1e-9);

		p.polyline(0, 0, 2, 0);
		p.menuLater(ProgramStrings.getLabel1(18));
		GridScale_InternalFrame d2 = ProgramFixture.window(GridScale_InternalFrame.class, w -> true);
		// with nodes the grid stays: only one-entry combos are shown
		JComboBox<?> shown = ProgramFixture.onEdt(() -> ProgramFixture.component(d2, JComboBox.class, null));
		assertEquals(1, shown.getItemCount());
		ProgramFixture.onEdt(() -> d2.ok.doClick());
		assertEquals(ProgramStrings.getMessage(42), Control.message);
	}

	// a double click on a node opens its coordinates; typed X and Z move it there
	@Test
	public void typedCoordinatesMoveANode() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0);
		p.doubleClick(4, 0);
		Coord_InternalFrame f = p.frame(Coord_InternalFrame.class);
		assertNotNull(f);
		assertEquals("4", f.Cx_text.getText().trim());
		ProgramFixture.onEdt(() -> { f.Cx_text.setText("5"); f.Cz_text.setText("2"); f.ok.doClick(); });
		assertEquals(5, node(0, 1).GetX(), 1e-9);
		assertEquals(2, node(0, 1).GetY(), 1e-9);
	}

	// Delete removes the bar under the mouse, and the node under the mouse with its bars
	@Test
	public void deleteKeyRemovesBarsAndNodes() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0, 4, 3);
		p.move(4, 1.5);
		p.key(KeyEvent.VK_DELETE);
		assertEquals(1, Control.models_elements[0].size());
		p.move(0, 0);
		p.key(KeyEvent.VK_DELETE);
		assertEquals(0, Control.models_elements[0].size());
	}

	// System > Truss makes the bars pin-jointed (a portal on two pins becomes a mechanism), Frame undoes it
	@Test
	public void systemMenuSwitchesTrussAndFrame() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 0, 3, 4, 3, 4, 0);
		for (int i = 1; i <= 2; i++) { p.place(i, 0, 0); p.place(i, 4, 0); }
		p.place(4, 0, 3);
		p.clickSolver(0);
		assertFalse(Control.States[0].Instability);
		p.menu(ProgramStrings.getLabel1(4));
		assertTrue(Control.States[0].Truss);
		assertTrue(Control.States[0].Instability);
		p.menu(ProgramStrings.getLabel1(3));
		assertFalse(Control.States[0].Truss);
		assertFalse(Control.States[0].Instability);
	}

	// the state buttons add a state, step back and forth between the states and remove one
	@Test
	public void stateButtonsAddStepAndRemoveStates() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0);
		stateButton(2);
		assertEquals(stateText(2, 2), p.es.statesButtons.StateText().getText());
		p.polyline(4, 0, 4, 3);                      // only in state 2
		stateButton(0);
		assertEquals(stateText(1, 2), p.es.statesButtons.StateText().getText());
		assertEquals(2, Control.models_nodes[0].size());
		stateButton(1);
		assertEquals(3, Control.models_nodes[0].size());
		stateButton(3);
		assertEquals(stateText(1, 1), p.es.statesButtons.StateText().getText());
		assertEquals(2, Control.models_nodes[0].size());
	}

	/** "State k of n" in the program's language. */
	static String stateText(int k, int n) { return ProgramStrings.getLabel1(5) + " " + k + ProgramStrings.getLabelG(7) + " " + n; }

	// Model > Copy shows two models side by side; a click makes one current and it is edited alone
	@Test
	public void copiedModelsAreShownSideBySideAndEditedApart() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 4, 0);
		p.menu(ProgramStrings.getLabel1(21));
		assertEquals(1, Control.numberOfModels);
		DrawingArea a0 = (DrawingArea) p.es.drawingareas().elementAt(0), a1 = (DrawingArea) p.es.drawingareas().elementAt(1);
		assertTrue(a0.isShowing() && a1.isShowing());
		assertFalse(a0.panelInternalFrame().getBounds().intersects(a1.panelInternalFrame().getBounds()));
		assertEquals(2, Control.models_nodes[1].size());

		ProgramFixture.onEdt(() -> p.clickPixel(a1, 5, 5, 1, InputEvent.BUTTON1_MASK));
		assertEquals(1, Control.numberOfModel);
		p.polyline(4, 0, 4, 3);
		assertEquals(2, Control.models_elements[1].size());
		assertEquals(1, Control.models_elements[0].size());

		ProgramFixture.onEdt(() -> p.clickPixel(a0, 5, 5, 1, InputEvent.BUTTON1_MASK));
		assertEquals(0, Control.numberOfModel);
		p.place(2, 0, 0);
		assertEquals(1, Control.models_supports[0].size());
		assertEquals(0, Control.models_supports[1].size());
	}
}
