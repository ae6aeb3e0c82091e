import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The documents server (the stand-in DocsServer on a copy of stubs/docs-server/docroot): log in,
 * Open from server, Save on server, Send document on server.
 */
public class ServerTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static File root;
	static DocsServer server;

	ProgramFixture p;

	@BeforeClass
	public static void startServer() throws Exception {
		root = new File(tmp.getRoot(), "docroot");
		Path from = Paths.get("stubs/docs-server/docroot");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, root.toPath().resolve(from.relativize(f)));
		}
		server = DocsServer.start(root.getPath());
	}

	@AfterClass
	public static void stopServer() { server.stop(); }

	@After
	public void close() throws Exception { p.close(); }

	static File onServer(String path) { return new File(root, path); }

	static int nodes() { return Control.models_nodes[0].size(); }

	/** Fills the login dialog that opens and clicks Connect (group Test, the first of UserGroups). */
	static void login(String user, String password) throws Exception {
		EntryDataFrame d = ProgramFixture.window(EntryDataFrame.class, w -> true);
		ProgramFixture.onEdt(() -> { d.usernameText.setText(user); d.passwordText.setText(password); });
		ProgramFixture.later(() -> d.userConnect.doClick());
	}

	/** File > Open from server, logging in first unless user is null; returns the lists. */
	DokumentsListFromServer openFromServer(String user) throws Exception {
		p.menuLater(ProgramStrings.getLabel1(35));
		if (user != null) login(user, user.equals("guest") ? "guest" : "secret");
		return ProgramFixture.window(DokumentsListFromServer.class, w -> true);
	}

	/** Selects name in a list of the dialog and clicks the list's button. */
	static void open(JList<?> list, AbstractButton button, String name) throws Exception {
		ProgramFixture.onEdt(() -> { list.setSelectedValue(name, false); button.doClick(); });
	}

	/** Names the document in the save dialog, chooses Personal (to null), "Group" or a user to send to, and clicks OK. */
	static void save(String name, String to) throws Exception {
		SaveOnServer s = ProgramFixture.window(SaveOnServer.class, w -> true);
		ProgramFixture.onEdt(() -> {
			s.nameText.setText(name);
			if (to == null) s.personalButton.setSelected(true);
			else if (to.equals("Group")) s.groupButton.setSelected(true);
			else s.usersList.setSelectedValue(to, false);
		});
		ProgramFixture.later(() -> s.okButton.doClick());
		ProgramFixture.onEdt(() -> { });
	}

	/** Closes the message that opens with OK and returns its text. */
	static Object message() throws Exception {
		JDialog d = ProgramFixture.window(JDialog.class, w -> ProgramFixture.component(w, JOptionPane.class, null) != null);
		JOptionPane o = ProgramFixture.component(d, JOptionPane.class, null);
		ProgramFixture.onEdt(() -> o.setValue(JOptionPane.OK_OPTION));
		return o.getMessage();
	}

	// guest/guest opens a demo; a registered user logs in and opens a group document
	@Test
	public void guestOpensADemoAndAUserAGroupDocument() throws Exception {
		p = new ProgramFixture();
		DokumentsListFromServer l = openFromServer("guest");
		assertNull(l.groupList);                        // a guest sees the demos only
		open(l.demosList, l.demosButton, "cantilever.est");
		assertEquals(2, nodes());
		assertTrue(p.es.getTitle(), p.es.getTitle().contains("cantilever.est"));

		l = openFromServer("alice");                    // the guest was not remembered
		assertTrue(l.personalDoc.contains("alice-beam.est") && l.receivedDoc.contains("from-bob.est"));
		open(l.groupList, l.groupButton, "frame.est");
		assertEquals(5, nodes());
		assertTrue(p.es.getTitle(), p.es.getTitle().contains("frame.est"));

		// a damaged demo leaves the window and its name as they were
		byte[] doc = Files.readAllBytes(onServer("Demos/cantilever.est").toPath());
		Files.write(onServer("Demos/cut.est").toPath(), java.util.Arrays.copyOf(doc, doc.length / 2));
		Files.write(onServer("Demos/Log").toPath(), "cut.est\n".getBytes(), StandardOpenOption.APPEND);
		l = openFromServer(null);                       // alice is remembered now
		open(l.demosList, l.demosButton, "cut.est");
		assertEquals(5, nodes());
		assertTrue(p.es.getTitle(), p.es.getTitle().contains("frame.est"));
	}

	// error paths: a wrong password is refused, a guest may not save, a new user's empty lists open nothing
	@Test
	public void wrongPasswordGuestSavingAndEmptyListsAreRefused() throws Exception {
		p = new ProgramFixture();
		p.menuLater(ProgramStrings.getLabel1(35));
		login("alice", "wrong");
		assertEquals(ProgramStrings.getLabelServer(12), message());
		p.menuLater(ProgramStrings.getLabel1(36));
		login("guest", "guest");
		assertEquals(ProgramStrings.getLabelServer(17), message());

		// carol is registered, her Personal and Received folders have empty Logs
		Files.write(onServer("Test/PasswordsAndUsers/Users").toPath(), "carol\n".getBytes(), StandardOpenOption.APPEND);
		for (String f : new String[] { "Personal", "Received" })
			assertTrue(onServer("Test/carol/" + f).mkdirs() && onServer("Test/carol/" + f + "/Log").createNewFile());
		DokumentsListFromServer l = openFromServer("carol");
		open(l.personalList, l.personalButton, null);
		assertFalse(l.isShowing());
		l = openFromServer(null);
		open(l.receivedList, l.receivedButton, null);
		assertFalse(l.isShowing());
		assertEquals(0, nodes());
	}

	// a user saves the model to his Personal folder and sends it to bob; both open again from the server
	@Test
	public void savedAndSentDocumentsOpenAgain() throws Exception {
		p = new ProgramFixture();
		p.polyline(0, 0, 0, 3, 4, 3, 4, 0);
		p.menuLater(ProgramStrings.getLabel1(36));
		login("alice", "secret");
		save("portal", null);
		p.menuLater(ProgramStrings.getLabel1(36));      // alice is logged in: no login dialog
		save("for bob", "bob");

		p.close();
		p = new ProgramFixture();
		DokumentsListFromServer l = openFromServer("alice");
		open(l.personalList, l.personalButton, "portal.est");
		assertEquals(4, nodes());
		p.close();
		p = new ProgramFixture();
		l = openFromServer("bob");
		open(l.receivedList, l.receivedButton, "for_bob.est");
		assertEquals(4, nodes());
	}

	// an HTML file chosen in File > Send document reaches the group folder and is not listed in its Log
	@Test
	public void htmlFileReachesTheServerFolder() throws Exception {
		File html = tmp.newFile("report.html");
		Files.write(html.toPath(), "<html><body>Report</body></html>".getBytes());
		p = new ProgramFixture();
		p.menuLater(ProgramStrings.getLabel1(46));
		ProgramFixture.chooseFile(html);
		login("alice", "secret");
		save("report.html", "Group");
		assertArrayEquals(Files.readAllBytes(html.toPath()), Files.readAllBytes(onServer("Test/Group/report.html").toPath()));
		assertFalse(new String(Files.readAllBytes(onServer("Test/Group/Log").toPath())).contains("report"));
	}
}
