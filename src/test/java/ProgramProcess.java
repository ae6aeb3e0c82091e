/**
 * The program in a process of its own, for jobs that read the working directory or start other
 * programs: it starts EasyStatics, clicks the menu item named in the arguments, if any, and prints
 * the label of the first menu.
 */
public class ProgramProcess {

	public static void main(String[] args) throws Exception {
		ProgramFixture p = new ProgramFixture();
		for (String item : args) p.menu(item);
		System.out.println("menu " + p.es.getJMenuBar().getMenu(0).getText());
		System.exit(0);
	}

	/** Runs ProgramProcess in dir, with the folder bin (or null) in front of the PATH, and returns what it printed. */
	static String run(java.io.File dir, java.io.File bin, String... items) throws Exception {
		java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(
			new java.io.File(System.getProperty("java.home"), "bin/java").getPath(),
			"-Djava.util.prefs.userRoot=" + dir, "-cp", System.getProperty("java.class.path"), "ProgramProcess"));
		cmd.addAll(java.util.List.of(items));
		ProcessBuilder b = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
		if (bin != null) b.environment().put("PATH", bin + java.io.File.pathSeparator + System.getenv("PATH"));
		Process run = b.start();
		if (!run.waitFor(60, java.util.concurrent.TimeUnit.SECONDS)) {
			run.destroyForcibly();
			org.junit.Assert.fail("no end within 60 s");
		}
		String out = new String(run.getInputStream().readAllBytes());
		org.junit.Assert.assertEquals(out, 0, run.exitValue());
		return out;
	}
}
