import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > Save image and the background image on and off. */
public class ImagesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ProgramFixture p;

	@After
	public void close() throws Exception { p.close(); }

	// Save image, drag both corners of the rectangle, right click, and a name with each suffix (or none: JPG)
	@Test
	public void savesTheSelectedAreaInEachFormat() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 20, 0, 20, 10);
		int x1 = ProgramFixture.px(1), y1 = ProgramFixture.py(12), x2 = ProgramFixture.px(22), y2 = ProgramFixture.py(-1);
		for (String name : new String[] { "a.jpg", "a.png", "a.gif", "a.bmp", "b" }) {
			p.menu(ProgramStrings.getLabel1(41));
			DrawingArea d = p.area();
			drag(d, d.TopCorner, x1, y1);
			drag(d, d.BottomCorner, x2, y2);
			int cx = (x1 + x2) / 2, cy = (y1 + y2) / 2;
			ProgramFixture.onEdt(() -> p.mouse(d, MouseEvent.MOUSE_MOVED, cx, cy, 0, 0));
			BufferedImage shown = picture(d).getSubimage(x1, y1, x2 - x1, y2 - y1);
			ProgramFixture.later(() -> p.clickPixel(d, cx, cy, 1, InputEvent.BUTTON3_MASK));
			choose(new File(tmp.getRoot(), name));
			BufferedImage saved = ImageIO.read(new File(tmp.getRoot(), name.contains(".") ? name : name + ".jpg"));
			assertNotNull(name, saved);
			assertEquals(name, x2 - x1, saved.getWidth());
			assertEquals(name, y2 - y1, saved.getHeight());
			assertSameDrawing(name, shown, saved);
			assertFalse(Control.selectArea);
		}
	}

	// from an open section panel: Save image asks for the name at once and saves the panel
	@Test
	public void savesTheOpenSectionPanel() throws Exception {
		p = new ProgramFixture();
		p.doubleClickTool(9);
		SectionPanel s = p.es.sectionPanel;
		assertNotNull(s);
		BufferedImage shown = picture(s.desk);
		p.menuLater(ProgramStrings.getLabel1(41));
		choose(new File(tmp.getRoot(), "section.png"));
		BufferedImage saved = ImageIO.read(new File(tmp.getRoot(), "section.png"));
		assertEquals(s.desk.getWidth(), saved.getWidth());
		assertEquals(s.desk.getHeight(), saved.getHeight());
		assertSameDrawing("section", shown, saved);
	}

	// Background image on shows the chosen picture under the model, off removes it
	@Test
	public void backgroundImageOnAndOff() throws Exception {
		p = new ProgramFixture();
		File file = tmp.newFile("red.png");
		BufferedImage red = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 60, 40);
		ImageIO.write(red, "png", file);

		p.menuLater(ProgramStrings.getLabel1(12));
		choose(file);
		assertTrue(Control.paintImage);
		assertEquals(60, Control.wI);
		assertEquals(40, Control.hI);
		assertTrue(reddish(picture(p.area()), 60, 40) > 0.9);

		p.menu(ProgramStrings.getLabel1(13));
		assertFalse(Control.paintImage);
		assertEquals(0, reddish(picture(p.area()), 60, 40), 0);
	}

	/** Drags the corner of the selected area in steps that keep within its reach (15 px). */
	void drag(DrawingArea d, Point2D.Double corner, int x, int y) throws Exception {
		ProgramFixture.onEdt(() -> {
			int x0 = (int) corner.getX(), y0 = (int) corner.getY(), n = Math.max(Math.abs(x - x0), Math.abs(y - y0)) / 5 + 1;
			p.mouse(d, MouseEvent.MOUSE_PRESSED, x0, y0, 1, InputEvent.BUTTON1_MASK);
			for (int i = 1; i <= n; i++)
				p.mouse(d, MouseEvent.MOUSE_DRAGGED, x0 + (x - x0) * i / n, y0 + (y - y0) * i / n, 0, InputEvent.BUTTON1_MASK);
			p.mouse(d, MouseEvent.MOUSE_RELEASED, x, y, 1, InputEvent.BUTTON1_MASK);
		});
		assertEquals(new Point2D.Double(x, y), corner);
	}

	/** Names the file in the modal file chooser that the program has opened, and approves it. */
	static void choose(File file) throws Exception {
		JDialog dialog = ProgramFixture.window(JDialog.class, w -> ProgramFixture.component(w, JFileChooser.class, null) != null);
		ProgramFixture.onEdt(() -> {
			JFileChooser chooser = ProgramFixture.component(dialog, JFileChooser.class, null);
			String name = file.getName(), suffix = "*" + name.substring(Math.max(0, name.lastIndexOf('.')));
			for (FileFilter f : chooser.getChoosableFileFilters())
				if (name.contains(".") && f.getDescription().contains(suffix)) chooser.setFileFilter(f);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		ProgramFixture.onEdt(() -> { }); // the program has finished with the chosen file
	}

	/** What the component shows. */
	static BufferedImage picture(JComponent c) throws Exception {
		return ProgramFixture.onEdt(() -> {
			BufferedImage b = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = b.getGraphics();
			c.paint(g);
			g.dispose();
			return b;
		});
	}

	/** The lines of the drawing are in the saved picture at the same places (JPG and GIF only change shades). */
	static void assertSameDrawing(String name, BufferedImage shown, BufferedImage saved) {
		int lines = 0, missing = 0;
		for (int y = 4; y < shown.getHeight() - 4; y++)
			for (int x = 4; x < shown.getWidth() - 4; x++)
				if (differ(shown.getRGB(x, y), Init.BACKGROUND.getRGB())) {
					lines++;
					if (differ(shown.getRGB(x, y), saved.getRGB(x, y))) missing++;
				}
		assertTrue(name + ": " + lines + " line pixels, " + missing + " missing", lines > 100 && missing < lines / 8);
	}

	static boolean differ(int a, int b) {
		for (int s = 0; s < 24; s += 8)
			if (Math.abs((a >> s & 255) - (b >> s & 255)) > 64) return true;
		return false;
	}

	/** The share of the top left w x h pixels that are clearly red. */
	static double reddish(BufferedImage b, int w, int h) {
		int n = 0;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				Color c = new Color(b.getRGB(x, y));
				if (c.getRed() - c.getGreen() > 100) n++;
			}
		return n / (double) (w * h);
	}
}
