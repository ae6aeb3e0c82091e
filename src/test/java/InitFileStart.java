/** Started by StartTest in a folder with InitFile: starts the program and prints its first menu. */
public class InitFileStart {

	public static void main(String[] args) throws Exception {
		ProgramFixture p = new ProgramFixture();
		System.out.println("menu " + p.es.getJMenuBar().getMenu(0).getText());
		System.exit(0);
	}
}
