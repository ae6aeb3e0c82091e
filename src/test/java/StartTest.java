import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The program starts with an empty model and a structure is drawn with the mouse (J1, J29). */
public class StartTest {

	ProgramFixture p;

	@After
	public void close() throws Exception { p.close(); }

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
}
