import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JMenuBar;

/**
 * Builds the menu bar of the main window: File, Preferences, Grid, System, Model, States, Tools
 * and Load cases, in the order of Control.Menuflags. Only the menus whose flag is set in
 * Control.MenuBits are shown. In preference mode the bar shows every menu instead; a click on a
 * menu switches it on or off, and the button "Exit from preference mode" ends the mode.
 * <p>
 * The menus File, Preferences, System, Tools and Load cases have their own classes, reached by
 * getMenuClass; the small menus Grid, Model and States are built here and call the main window.
 */
public class MenusChooser implements Observer, ActionListener {

	EasyStatics parent;
	Control control;
	Representable[] representables;
	ReadWrite readWrite;

	JMenuBar menuBar;

	/**
	 * 0 FileMenu, 1 PreferencesMenu, 2 SystemMenu, 4 OptionsMenu, 5 LoadCaseMenu; 3 is not used.
	 */
	TopBarMenu[] menuClasses = new TopBarMenu[6];

	/** The menus of the bar in the order of Control.Menuflags, and their preference-mode twins. */
	TopBarJMenu[] menus = new TopBarJMenu[8];
	TopBarJMenu[] prefMenus = new TopBarJMenu[8];

	/** Grid: the grid and scale dialog, and whether clicked values stay docked. */
	TopBarJMenuItem gridItem = new TopBarJMenuItem(18);
	TopBarJCheckBox dockValues = new TopBarJCheckBox(45);

	/** Model: copy the last model, back to the first model only, compare with the same scales. */
	int[] modelmenusTitles = { 21, 22, 20 };
	TopBarJMenuItem[] modelmenus = new TopBarJMenuItem[modelmenusTitles.length];

	/** States: new, previous, next and remove, the same as the state buttons 2, 0, 1 and 3. */
	int[] statesmenusTitles = { 23, 24, 25, 26 };
	int[] statesButtonsIndex = { 2, 0, 1, 3 };
	TopBarJMenuItem[] statesmenus = new TopBarJMenuItem[statesmenusTitles.length];

	public MenusChooser(EasyStatics parent, Control control, Representable[] representables, ReadWrite readWrite) {
		this.parent = parent;
		this.control = control;
		this.representables = representables;
		this.readWrite = readWrite;

		menuClasses[0] = new FileMenu(parent, control, readWrite);
		menuClasses[1] = new PreferencesMenu(parent, control, representables);
		menuClasses[2] = new SystemMenu(parent, control);
		menuClasses[4] = new OptionsMenu(parent, control, representables);
		menuClasses[5] = new LoadCaseMenu(parent, control);

		// Grid: always present, like File and Preferences.
		menus[2] = new TopBarJMenu(2, Control.Menuflags[2]);
		menus[2].setSelectable(false);
		prefMenus[2] = new TopBarJMenu(2, Control.Menuflags[2]);
		prefMenus[2].setSelectable(false);
		gridItem.addActionListener(this);
		dockValues.setSelected(Control.fixValue);
		dockValues.addActionListener(this);
		menus[2].add(gridItem);
		menus[2].addSeparator();
		menus[2].add(dockValues);

		menus[4] = new TopBarJMenu(9, Control.Menuflags[4]);
		prefMenus[4] = new TopBarJMenu(9, Control.Menuflags[4]);
		for (int i = 0; i < modelmenus.length; i++) {
			modelmenus[i] = new TopBarJMenuItem(modelmenusTitles[i]);
			modelmenus[i].addActionListener(this);
			menus[4].add(modelmenus[i]);
			if (i == 1)
				menus[4].addSeparator();
		}

		menus[5] = new TopBarJMenu(10, Control.Menuflags[5]);
		prefMenus[5] = new TopBarJMenu(10, Control.Menuflags[5]);
		for (int i = 0; i < statesmenus.length; i++) {
			statesmenus[i] = new TopBarJMenuItem(statesmenusTitles[i]);
			statesmenus[i].addActionListener(this);
			menus[5].add(statesmenus[i]);
		}

		menus[0] = menuClasses[0].getMenu();
		prefMenus[0] = menuClasses[0].getPrefMenu();
		menus[1] = menuClasses[1].getMenu();
		prefMenus[1] = menuClasses[1].getPrefMenu();
		menus[3] = menuClasses[2].getMenu();
		prefMenus[3] = menuClasses[2].getPrefMenu();
		menus[6] = menuClasses[4].getMenu();
		prefMenus[6] = menuClasses[4].getPrefMenu();
		menus[7] = menuClasses[5].getMenu();
		prefMenus[7] = menuClasses[5].getPrefMenu();

		// Registered after the menus, so it is notified before them and sets MenuBits first.
		Preferences.getInstance().addObserver(this);
		// File > New disposes the window; its bar must then no longer take the exit button.
		parent.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				Preferences.getInstance().deleteObserver(MenusChooser.this);
			}
		});
	}

	public JMenuBar createMenuBar() {
		menuBar = new JMenuBar();
		menuBar.setBackground(Init.MENU_BACKGROUND);
		fillMenuBar();
		return menuBar;
	}

	public TopBarMenu getMenuClass(int i) {
		return menuClasses[i];
	}

	/** Puts the menus for the current mode and MenuBits on the bar. */
	void fillMenuBar() {
		if (menuBar == null)
			return;
		menuBar.removeAll();
		if (Control.prefMode) {
			for (int i = 0; i < prefMenus.length; i++) {
				prefMenus[i].showFlag();
				menuBar.add(prefMenus[i]);
			}
			JLabel heading = new JLabel("   " + ProgramStrings.getLabel1(28) + "   ");
			menuBar.add(heading);
			menuBar.add(Preferences.getInstance().exitPrefButton());
		}
		else {
			for (int i = 0; i < menus.length; i++) {
				menus[i].showFlag();
				if ((menus[i].flag() & Control.MenuBits) > 0)
					menuBar.add(menus[i]);
			}
		}
		menuBar.revalidate();
		menuBar.repaint();
	}

	public void update(Observable o, Object arg) {
		if (o instanceof Preferences) {
			Control.MenuBits = Preferences.getInstance().menuBits();
			dockValues.setSelected(Control.fixValue);
			fillMenuBar();
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (Control.prefMode)
			return;

		if (e.getSource() == gridItem) {
			if (Control.numberOfModels != 0 || Control.models_nodes[0].size() != 0) {
				Control.message = ProgramStrings.getMessage(42);
				parent.repaintMessagePanel();
			}
			parent.showGridScale(parent);
			parent.desk().repaint();
		}
		if (e.getSource() == dockValues) {
			Control.fixValue = dockValues.isSelected();
			parent.desk().repaint();
		}

		if (e.getSource() == modelmenus[0])
			copyModel();
		if (e.getSource() == modelmenus[1])
			firstModelOnly();
		if (e.getSource() == modelmenus[2])
			parent.displayResults().compareBox().doClick();

		for (int i = 0; i < statesmenus.length; i++) {
			if (e.getSource() == statesmenus[i]) {
				StateJButton button = parent.statesButtons.getButtons()[statesButtonsIndex[i]];
				parent.statesButtons.mouseClicked(new MouseEvent(button, MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), 0, 0, 0, 1, false));
			}
		}
	}

	/** True while a stress view or a truss model of a bar replaces the drawing areas. */
	boolean stressView() {
		for (int i = 0; i <= Control.numberOfModels; i++)
			if (Control.States[i].ViewStress)
				return true;
		return false;
	}

	/**
	 * Copies the last model into a new one (at most four) and shows all models side by side, as
	 * ReadWrite.disposeLayout does after reading a state.
	 */
	void copyModel() {
		if (stressView() || Control.models_nodes[0].size() == 0)
			return;
		int models = Control.numberOfModels;
		parent.clone_model();
		if (Control.numberOfModels == models)
			return;

		parent.removeDrawingareasFromDesk(parent.drawingareas());
		parent.drawingareas().removeAllElements();
		parent.numberOfInstance = 0;
		for (int i = 0; i <= Control.numberOfModels; i++) {
			parent.numberOfInstance++;
			parent.instance_drawingarea();
			((DrawingArea) parent.drawingareas().elementAt(i)).setNumberOfModel(i);
		}
		parent.disposeDefaultComplexPanelLayout();
		parent.disposeDrawingareas();
		((PreferencesMenu) getMenuClass(1)).updateMenu(false);
		Control.Saved = false;
		parent.desk().repaint();
	}

	/** Drops the copies and shows the first model alone again. */
	void firstModelOnly() {
		if (stressView() || Control.numberOfModels == 0)
			return;
		parent.initialize_drawingareas();
		// The grid is aligned on the leftmost node, so model 0 needs one.
		if (Control.models_nodes[0].size() > 0)
			parent.resetGridSetting();
		parent.drawingarea().panelInternalFrame().manageButtons();
		((PreferencesMenu) getMenuClass(1)).updateMenu(true);
		Control.Saved = false;
		parent.desk().repaint();
	}
}
