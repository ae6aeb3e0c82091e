import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lightdev.app.shtm.SHTMLPanel;

/**
 * Tools (comments editor, HTML editor) and Preferences (preference mode, language,
 * colours, homepage).
 */
public class ToolsAndPreferencesTest {

	@ClassRule
	public static TemporaryFolder prefs = new TemporaryFolder();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ProgramFixture p;

	/** The JVM's last flush of preferences finds the folder removed, which is not worth a warning. */
	static final Logger PREFS_LOG = Logger.getLogger("java.util.prefs");

	/** The choices saved here go to a prefs root of this class's own, not to other test classes. */
	@BeforeClass
	public static void ownPrefsRoot() {
		System.setProperty("java.util.prefs.userRoot", prefs.getRoot().getPath());
		PREFS_LOG.setLevel(Level.SEVERE);
	}

	/** Every test starts with no saved choices. */
	@Before
	public void start() throws Exception {
		java.util.prefs.Preferences root = java.util.prefs.Preferences.userRoot();
		if (root.nodeExists("Easystatics")) root.node("Easystatics").removeNode();
		restart();
	}

	@After
	public void close() throws Exception { p.close(); }

	/** Quits and starts the program again on the same prefs root, as a new JVM would (the language is English until read). */
	void restart() throws Exception {
		if (p != null) p.close();
		Field instance = Preferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Init.Language = 'E';
		p = new ProgramFixture();
	}

	// a comment written in Tools > comments survives File > Save as and File > Open, bold included
	@Test
	public void commentSurvivesSaveAndOpen() throws Exception {
		p.menu(ProgramStrings.getLabel1(30));
		StyledEditor editor = p.frame(StyledEditor.class);
		assertTrue(editor.isShowing());
		ProgramFixture.onEdt(() -> {
			editor.getTextComponent().replaceSelection("Beam checked");
			editor.getTextComponent().select(0, 4);
			editor.boldButton.doClick();
		});
		File file = new File(tmp.getRoot(), "comment.est");
		p.menuLater(ProgramStrings.getLabel1(15));
		ProgramFixture.chooseFile(file);

		restart();
		assertNull(p.frame(StyledEditor.class));
		p.menuLater(ProgramStrings.getLabel1(11));
		ProgramFixture.chooseFile(file);
		StyledDocument doc = (StyledDocument) p.frame(StyledEditor.class).getTextComponent().getDocument();
		assertEquals("Beam checked", doc.getText(0, doc.getLength()));
		assertTrue(StyleConstants.isBold(doc.getCharacterElement(1).getAttributes()));
		assertFalse(StyleConstants.isBold(doc.getCharacterElement(6).getAttributes()));
	}

	// Tools > build HTML document opens SimplyHTML's editor in a window of its own; closing it leaves the program running
	@Test
	public void htmlEditorOpensBesideTheProgram() throws Exception {
		LookAndFeel look = UIManager.getLookAndFeel();
		p.menu(ProgramStrings.getLabel1(43));
		JFrame html = ProgramFixture.window(JFrame.class, f -> ProgramFixture.component(f, SHTMLPanel.class, null) != null);
		assertFalse(ProgramFixture.component(html, SHTMLPanel.class, null).getAction("exit").isEnabled());
		ProgramFixture.onEdt(() -> html.dispatchEvent(new WindowEvent(html, WindowEvent.WINDOW_CLOSING)));
		ProgramFixture.onEdt(() -> { });
		assertFalse(html.isDisplayable());
		assertTrue(p.es.isShowing());
		assertSame(look, UIManager.getLookAndFeel());
	}

	// Tools > EasyStatics homepage hands the documents server's homepage to the system's opener (here a stand-in xdg-open)
	@Test
	public void homepageIsHandedToTheBrowser() throws Exception {
		File bin = tmp.newFolder(), opened = new File(bin, "opened");
		File opener = new File(bin, "xdg-open");
		java.nio.file.Files.writeString(opener.toPath(), "#!/bin/sh\necho \"$1\" > " + opened + "\n");
		opener.setExecutable(true);
		ProgramProcess.run(tmp.newFolder(), bin, ProgramStrings.getLabel1(47));
		for (int i = 0; i < 50 && opened.length() == 0; i++) Thread.sleep(100);
		assertEquals("http://docs-server.example/", java.nio.file.Files.readString(opened.toPath()).trim());
	}

	// Preferences > Language, Deutsch, OK relabels the menus, and a restart keeps German
	@Test
	public void languageIsSwitchedAndKept() throws Exception {
		p.menuLater(ProgramStrings.getLabel1(16));
		answerTable(1, Boolean.TRUE);
		assertEquals('D', Init.Language);
		assertEquals("Datei", p.es.getJMenuBar().getMenu(0).getText());
		assertNotNull(p.find(p.es.getJMenuBar(), "Speichern als"));

		restart();
		assertEquals('D', Init.Language);
		assertEquals("Datei", p.es.getJMenuBar().getMenu(0).getText());
	}

	// Preferences > Colors, a new colour for the bars, OK: the bars are drawn in it, also after a restart
	@Test
	public void colourIsChangedAndKept() throws Exception {
		Color before = Init.ELEMENT_COLOR, chosen = new Color(10, 200, 30);
		p.menuLater(ProgramStrings.getLabel1(17));
		answerTable(1, chosen);
		assertEquals(chosen, Init.ELEMENT_COLOR);

		Init.ELEMENT_COLOR = before; // as a new JVM starts
		restart();
		assertEquals(chosen, Init.ELEMENT_COLOR);
		p.polyline(0, 0, 6, 0);
		assertTrue(pixels(p.area(), chosen) > 50);
	}

	// in preference mode a click switches a button (hinge) and a menu (Model) off; leaving the mode hides them, also after a restart
	@Test
	public void preferenceModeHidesButtonsAndMenus() throws Exception {
		String model = ProgramStrings.getLabel1(9);
		assertTrue(p.leftButton(8).isShowing());
		assertNotNull(menu(model));
		p.menu(ProgramStrings.getLabel1(6));
		assertTrue(Control.prefMode);
		ProgramFixture.onEdt(() -> {
			p.leftButton(8).doClick();
			p.clickPixel(menu(model), 5, 5, 1, InputEvent.BUTTON1_MASK);
			ProgramFixture.component(p.es.getJMenuBar(), JButton.class, ProgramStrings.getLabel1(32)).doClick();
		});
		assertFalse(Control.prefMode);
		assertFalse(p.leftButton(8).isShowing());
		assertTrue(p.leftButton(7).isShowing());
		assertNull(menu(model));

		restart();
		assertFalse(p.leftButton(8).isShowing());
		assertTrue(p.leftButton(7).isShowing());
		assertNull(menu(model));
		assertNotNull(menu(ProgramStrings.getLabel1(42)));
	}

	/** The menu of the menu bar with this label, or null. */
	JMenu menu(String label) {
		for (int i = 0; i < p.es.getJMenuBar().getMenuCount(); i++) {
			JMenu m = p.es.getJMenuBar().getMenu(i);
			if (m != null && label.equals(m.getText())) return m;
		}
		return null;
	}

	/** In the open preferences dialog, sets the value of row in the table's second column and presses OK. */
	static void answerTable(int row, Object value) throws Exception {
		JDialog dialog = ProgramFixture.window(JDialog.class, d -> ProgramFixture.component(d, JTable.class, null) != null);
		ProgramFixture.onEdt(() -> {
			ProgramFixture.component(dialog, JTable.class, null).setValueAt(value, row, 1);
			ProgramFixture.component(dialog, JButton.class, "OK").doClick();
		});
		ProgramFixture.onEdt(() -> { });
		assertFalse(dialog.isShowing());
	}

	/** How many pixels of the area are painted in colour c. */
	static int pixels(DrawingArea d, Color c) throws Exception {
		return ProgramFixture.onEdt(() -> {
			BufferedImage b = new BufferedImage(d.getWidth(), d.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = b.getGraphics();
			d.paint(g);
			g.dispose();
			int n = 0;
			for (int y = 0; y < b.getHeight(); y++)
				for (int x = 0; x < b.getWidth(); x++)
					if (b.getRGB(x, y) == c.getRGB()) n++;
			return n;
		});
	}
}
