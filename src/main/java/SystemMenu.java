import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The menu "System": the current model is a plane frame or a plane truss (State.Truss). A
 * change re-solves the model; hinges are ignored in a truss.
 */
public class SystemMenu implements TopBarMenu, ActionListener {

	EasyStatics parent;
	Control control;

	TopBarJMenu menu;
	TopBarJMenu PrefMenu;

	/** Frame and Truss; the two items act as one choice. */
	int[] systemmenusTitles = { 3, 4 };
	TopBarJCheckBox[] systemmenus = new TopBarJCheckBox[systemmenusTitles.length];

	public SystemMenu(EasyStatics parent, Control control) {
		this.parent = parent;
		this.control = control;

		menu = new TopBarJMenu(8, Control.Menuflags[3]);
		PrefMenu = new TopBarJMenu(8, Control.Menuflags[3]);

		for (int i = 0; i < systemmenus.length; i++) {
			systemmenus[i] = new TopBarJCheckBox(systemmenusTitles[i]);
			// setSelected fires no ActionEvent, so selectsystem does not re-solve.
			systemmenus[i].addActionListener(this);
			menu.add(systemmenus[i]);
		}
		selectsystem(false);
	}

	/** Shows the system of the current model: truss or frame. */
	public void selectsystem(boolean truss) {
		systemmenus[0].setSelected(!truss);
		systemmenus[1].setSelected(truss);
	}

	public TopBarJMenu getMenu() {
		return menu;
	}

	public TopBarJMenu getPrefMenu() {
		return PrefMenu;
	}

	public void actionPerformed(ActionEvent e) {
		State state = Control.States[Control.numberOfModel];
		if (Control.prefMode) {
			selectsystem(state.Truss);
			return;
		}
		boolean truss = e.getSource() == systemmenus[1];
		// A click on the checked item leaves it checked.
		selectsystem(truss);
		if (state.Truss != truss) {
			state.Truss = truss;
			state.SystemChange = true;
			state.StiffnessChange = true;
			if (truss && Control.models_hinges[Control.numberOfModel].size() > 0)
				Control.message = ProgramStrings.getMessage(34);
			else
				Control.message = ProgramStrings.getLabel1(systemmenusTitles[truss ? 1 : 0]);
			parent.drawingarea(Control.numberOfModel).activeRightSolver();
			parent.repaintMessagePanel();
		}
	}
}
