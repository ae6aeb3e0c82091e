import java.awt.Desktop;
import java.net.URI;

/**
 * Opens the EasyStatics homepage (Tools &gt; EasyStatics homepage) in the system's web browser:
 * through java.awt.Desktop where the platform supports browsing, otherwise through the
 * desktop's opener command (xdg-open, open or the Windows url handler). A failure is only
 * reported on the console, the program goes on.
 */
public class BrowserControl {

	/** The homepage, on the documents server. */
	static final String HOMEPAGE = "http://docs-server.example/";

	public BrowserControl() {
		displayURL(HOMEPAGE);
	}

	/**
	 * Shows url in the system browser.
	 */
	private static void displayURL(String url) {
		try {
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		String os = System.getProperty("os.name", "").toLowerCase();
		String[] command;
		if (os.startsWith("windows"))
			command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
		else if (os.startsWith("mac"))
			command = new String[] { "open", url };
		else
			command = new String[] { "xdg-open", url };
		try {
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			System.out.println("Could not open the browser for " + url + ": " + e.toString());
		}
	}
}
