import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

/**
 * Modal dialog of File > Send document on server: uploads the HTML document
 * chosen in the file dialog (<code>FileMenu.HTMLFile</code>, e.g. written with
 * Tools > build HTML document) to the documents server, into the user's
 * Personal folder, the Group folder or the Received folder of another user of
 * the group, where a browser shows it. The HTML document is not added to the
 * folder's Log: Open from server lists only .est documents.
 */
public class SaveHTMLOnServer extends SaveOnServer {

	public SaveHTMLOnServer(EasyStatics parent, FileMenu fileMenu, String group, String user) {
		super(parent, fileMenu, group, user, ProgramStrings.getLabel1(46));
	}

	/**
	 * The name of the chosen HTML file.
	 */
	String defaultName() {
		if (fileMenu.HTMLFile != null)
			return fileMenu.HTMLFile.getName();
		return "";
	}

	/**
	 * No spaces or slashes, ending in .html or .htm.
	 */
	String documentName(String name) {
		name = name.trim().replaceAll("[\\s/\\\\]+", "_");
		if (name.length() == 0)
			return null;
		String lower = name.toLowerCase();
		if (!lower.endsWith("." + fileMenu.extensionHTML[0])
				&& !lower.endsWith("." + fileMenu.extensionHTML[1]))
			name += "." + fileMenu.extensionHTML[0];
		return name;
	}

	/**
	 * The bytes of the chosen HTML file; null (after a message) if it cannot be
	 * read.
	 */
	byte[] content() {
		try {
			InputStream in = new FileInputStream(fileMenu.HTMLFile);
			byte[] content = in.readAllBytes();
			in.close();
			return content;
		} catch (IOException e) {
			System.out.println(e.toString());
			JOptionPane.showMessageDialog(this.getContentPane(), e.getMessage(),
					getTitle(), JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
	}

	boolean listInLog() {
		return false;
	}

	/**
	 * The document on the screen is not saved by sending an HTML file.
	 */
	void saved(String name) {
	}
}
