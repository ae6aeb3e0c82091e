import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Handle the reading of data from a file or stream to the desktop, and writing
 * data from the desktop to a file or stream.
 */
class ReadWrite {

	/** The model holding the desktop. */
	Control control;

	/** The EasyStatics Object where the toplevel classes point to. */
	EasyStatics parent;

	/** The Vector which is the Container for the information from the desktop. */
	public Vector states = new Vector(5, 5);

	/** Are we using the stresspanel ? */
	boolean stressPanel = false;

	/** Are we using bare truss models ? */
	boolean stressBar = false;

	/** The number of the current state. */
	int stateNr = 0;

	/** Creates a new ReadWrite object. */
	public ReadWrite(final Control control, final EasyStatics parent) {
		this.control = control;
		this.parent = parent;
	}

	/**
	 * Write the current state to an ObjectOutput (may be a Stream or a File).
	 */
	public void writeState(final ObjectOutput output) throws IOException {
		try {
			Control.states = true;

			if (states.size() == 0) {
				addState(0);
				saveInternalFrameStatus();
				((OneState) states.elementAt(0)).updateEditor(control);
				parent.statesButtons.selectedState = 0;
			} else {
				((OneState) states.elementAt(stateNr))
					.updateNoReferenceVars(control);
				saveInternalFrameStatus();
				((OneState) states.elementAt(stateNr)).updateEditor(control);
			}

			output.writeObject(states);
			output.flush();
			output.close();
		}
		catch (final IOException e) {
			System.out.println(e.toString()
				+ " something was wrong during writing");
			throw e;
		}
		finally {
			try {
				output.close();
			}
			catch (final IOException e) {
				// ignored
			}
		}
	}

	/**
	 * Write the current state to an byte[]
	 */
	public byte[] writeState() {
		Control.states = true;

		if (states.size() == 0) {
			addState(0);
			readState(0, true);
			saveInternalFrameStatus();
			((OneState) states.elementAt(0)).updateEditor(control);
			parent.statesButtons.selectedState = 0;
		} else {
			((OneState) states.elementAt(stateNr)).updateNoReferenceVars(control);

			saveInternalFrameStatus();
			((OneState) states.elementAt(stateNr)).updateEditor(control);
		}

		byte[] result = null;
		try {
			final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			final ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
			objectStream.writeObject(states);
			objectStream.flush();
			objectStream.close();
			result = byteStream.toByteArray();
		}
		catch (final IOException e) {
			System.out.println(e.toString());
		}

		return result;
	}

	/**
	 * Copy the model data from a file or stream into the states.
	 * 
	 * @param input the stream to copy from
	 */
	void copyFromFileToFile(final ObjectInput input) {
		try {
			if (input.available() != 0) {
				final Object o = input.readObject();
				if (o != null) {
					states = (Vector) o;

					input.close();
				}
			}
			input.close();
		}
		catch (final IOException e) {
			System.out.println(e.toString());
		}
		catch (final ClassNotFoundException e) {
			System.out.println(e.toString());
		}
		finally {
			try {
				input.close();
			}
			catch (final IOException e) {
				// ignored
			}
		}
	}

	/**
	 * Read the data from an input stream to the desktop.
	 */
	public void readState(final ObjectInputStream inputStream) throws IOException {
		try {
			states = (Vector) inputStream.readObject();

			final JInternalFrame[] idocument = ((JDesktopPane) parent.desk())
				.getAllFrames();

			// close all screens
			for (int i = 0; i < idocument.length; i++) {
				parent.desk().remove(idocument[i]);
				parent.desk().validate();
			}

			Control.states = true;
			inputStream.close();
		}
		catch (final ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
		finally {
			try {
				inputStream.close();
			}
			catch (final IOException e) {
				// ignored
			}
		}
	}

	/**
	 * Add the model data of an entire state to the Vector which is the container
	 * for the desktop.
	 * 
	 * @see OneState#OneState(Control)
	 */
	public void addState(final int stateNr) {
		this.stateNr = stateNr;

		// add state to the Vector
		final OneState ao = new OneState(control);
		states.add(stateNr, ao);

		for (int i = 0; i < 4; i++) {
			if (ao.States[i].ViewStress) {
				if (!ao.States[i].BarTrussModel) {
					stressPanel = true;
				} else {
					stressBar = true;
				}
			}
		}
	}

	/**
	 * Prepare the <code>Vector</code> <code>documents</code> for the there
	 * displayed <code>InternalFrame</code>s.
	 */
	public void saveInternalFrameStatus() {
		Control.documents.removeAllElements();

		final JInternalFrame[] idocument = ((JDesktopPane) parent.desk())
			.getAllFrames();
		for (int i = 0; i < idocument.length; i++) {
			// reads the document data and saves it
			((MyJInternalFrame) idocument[i]).addInfoInternalFrame();

		}
	}

	/**
	 * Close all the displayed <code>InternalFrame</code>s.
	 */
	public void clearInternalFrameStatus() {
		final JInternalFrame[] internalFramesUpdate = ((JDesktopPane) parent.desk())
			.getAllFrames();

		try {
			for (int i = 0; i < internalFramesUpdate.length; i++) {
				((MyJInternalFrame) internalFramesUpdate[i]).setClosed(true);
			}
		}
		catch (final PropertyVetoException pve) {
			// ignored
		}
	}

	/**
	 * Read data of a selected state from the model to the desktop. This is
	 * equivalent to a complete redraw of the desktop state.
	 */
	public void readState(final int stateNr, final boolean pressedOK) {
		this.stateNr = stateNr;

		clearInternalFrameStatus();

		// set the model data to the selected state
		updateControl(stateNr);
		disposeLayout(pressedOK);

		// we know the panel and bar variables
		resetManagers();

		// show data
		// from the current state
		showInternalFrame(stateNr);

		// display active/inactive interface elements
		activeButtonsOnTheTop();
		activeSystem();

		parent.desk().repaint();
	}

	/**
	 * Update the model to the desktop data of the state state.
	 * 
	 * @param state is the state that is to be read
	 * 
	 * @see #readState(int,boolean) readState
	 */
	public void updateControl(final int state) {

		final OneState ao = (OneState) states.elementAt(state);

		Control.stateNr = ProgramStrings.getLabel1(5) + " " + (state + 1) +
			ProgramStrings.getLabelG(7) + " " + states.size();

		Control.numberOfModels = ao.numberOfModels;

		Control.numberOfModel = ao.numberOfModel;

		Control.MenuBits = ao.MenuBits;
		Control.DesignBits = ao.DesignBits;
		Control.SolverOutputBits = ao.SolverOutputBits;
		Control.StatesBits = ao.StatesBits;

		Control.models_nodes = ao.models_nodes;
		Control.models_elements = ao.models_elements;
		Control.models_cloads = ao.models_cloads;
		Control.models_cloads_two = ao.models_cloads_two;
		Control.models_dloads = ao.models_dloads;
		Control.models_dloads_two = ao.models_dloads_two;
		Control.models_supports = ao.models_supports;
		Control.models_hinges = ao.models_hinges;
		Control.models_inflLines = ao.models_inflLines;

		Control.documents = ao.documents;
		Control.States = ao.States;

		for (int i = 0; i < Control.States.length; i++) {
			Control.States[i].ScaleG = Control.States[i].ScaleGfix = 1. / parent.scale.scale();
			Control.States[i].pX0 = Control.States[i].pX0fix = parent.grid.xoffset;
			Control.States[i].pY0 = Control.States[i].pY0fix = (parent.grid.nv_points - 1)
				* parent.grid.unit + parent.grid.yoffset;

			Control.States[i].pX0 = Control.States[i].pX0fix = parent.grid.pX0Init;
			Control.States[i].pY0 = Control.States[i].pY0fix = parent.grid.pY0Init;
			Control.States[i].NPixelD = Init.MaxDisplOut;
			Control.States[i].NPixelM = Init.MaxMomentOut;
			Control.States[i].NPixelF = Init.MaxForceOut;
			Control.States[i].factor = 1.0;
		}

		// Updating Nodes information if we return from a state with
		// different scale/ grid


		for (int i = 0; i <= Control.numberOfModels; i++) {
			final Enumeration nodes = (Control.models_nodes[i]).elements();
			while (nodes.hasMoreElements()) {
				final Node n = (Node) nodes.nextElement();
				n.SetPixelCoordinates();
			}
		}

		// the background image
		Control.wI = ao.wI;
		Control.hI = ao.hI;
		Control.xI = ao.xI;
		Control.yI = ao.yI;
		Control.paintImage = ao.paintImage;

		Control.ImageLtCxReal = ao.ImageLtCxReal;
		Control.ImageLtCyReal = ao.ImageLtCyReal;
		Control.ImageRbCxReal = ao.ImageRbCxReal;
		Control.ImageRbCyReal = ao.ImageRbCyReal;
		Control.rgb = ao.rgb;
		if (Control.rgb != null) {
			Control.setBufferedImage();
		}
	}

	/**
	 * Updates the should be active components on the top toolbar, to look which
	 * components should be turned on/off in state <tt>control.numberOfModel</tt>.
	 * 
	 * @see #readState(int,boolean)
	 */
	void activeButtonsOnTheTop() {
		final State state = Control.States[Control.numberOfModel];

		parent.topToolBar().deselecteWithoutTriggerEvents();

		if (state.displacements) {
			parent.topToolBar().resultsButs()[0].setSelected(true);
		}

		switch (state.resultTyp) {
			case 1: {
				parent.topToolBar().resultsButs()[1].setSelected(true);
				break;
			}
			case 2: {
				parent.topToolBar().resultsButs()[2].setSelected(true);
				break;
			}
			case 4: {
				parent.topToolBar().resultsButs()[3].setSelected(true);
				break;
			}
			case 9: {
				parent.topToolBar().resultsButs()[1].setSelected(true);
				parent.topToolBar().resultsButs()[4].setSelected(true);
				break;
			}
			case 10: {
				parent.topToolBar().resultsButs()[2].setSelected(true);
				parent.topToolBar().resultsButs()[4].setSelected(true);
				break;
			}
			case 12: {
				parent.topToolBar().resultsButs()[3].setSelected(true);
				parent.topToolBar().resultsButs()[4].setSelected(true);
				break;
			}
		}

		switch (state.reactions) {
			case 7: {
				parent.topToolBar().resultsButs()[5].setSelected(true);
				break;
			}
		}

		switch (state.AnalysisType) {
			case 1: {
				parent.getSolver()[0].getSolverButton().setSelected(true);
				break;
			}
			case 3: {
				parent.getSolver()[2].getSolverButton().setSelected(true);
				break;
			}
			case 4: {
				parent.getSolver()[1].getSolverButton().setSelected(true);
				break;
			}
			case 5: {
				parent.getSolver()[4].getSolverButton().setSelected(true);
				break;
			}
			case 6: {
				parent.getSolver()[3].getSolverButton().setSelected(true);
				break;
			}
		}

		if (Control.States[Control.numberOfModel].LoadBits == 1) {
			((LoadCaseMenu) parent.menuschooser
				.getMenuClass(5)).selectLoadCase(1);
		} else if (Control.States[Control.numberOfModel].LoadBits == 2) {
			((LoadCaseMenu) parent.menuschooser
				.getMenuClass(5)).selectLoadCase(2);
		} else {
			((LoadCaseMenu) parent.menuschooser
				.getMenuClass(5))
				.selectLoadCase(4);
		}

		parent.topToolBar().triggerActive();
	}

	/**
	 * Updates the status of the system menu to the system type of
	 * <tt>control.numberOfModel</tt>.
	 * 
	 * @see #readState(int,boolean)
	 */
	void activeSystem() {
		// the state we are working on
		final State state = Control.States[Control.numberOfModel];

		((SystemMenu) (parent.menuschooser.getMenuClass(2)))
			.selectsystem(state.Truss);
	}

	/**
	 * Disposes layouts. If necessary we generate or delete additional layouts
	 * after read/open/new (should be set right away).
	 * 
	 * @see #readState(int,boolean)
	 */
	public void disposeLayout(final boolean pressedOK) {
		parent.numberOfInstance = Control.numberOfModels + 1;

		int stress = 0;
		int barnumber = 0;

		// looks if there are stress windows
		for (int i = 0; i <= Control.numberOfModels; i++) {
			if (Control.States[i].ViewStress) {
				stress = 1;
				if (Control.States[i].BarTrussModel) {
					barnumber = 1;
				}
			}
		}

		if (stress != 0) {
			if (stressPanel && !stressBar) {
				// is there a Stresspanel open ?
				((ViewStressManager) parent.getRepresentables()[7])
					.updateLayoutAfterQuit();
			} else if (stressBar && !stressPanel) {
				// or maybe several frames from the elements ?
				((BarTrussModelManager) parent.getRepresentables()[8])
					.updateLayoutAfterQuit();
			}

			if (barnumber == 0) {
				// set the relevant state to recalculate
				Control.States[Control.numberOfModel].AnalysisTypeChange = true;

				// changed state after set the analysis type -> solve
				parent.getSolver()[0].solve();

				((ViewStressManager) parent.getRepresentables()[7]).stressPanel
					.ViewStressesAfterPressingOk(pressedOK);
				stressPanel = true;

			} else if ((stress != 0) && (barnumber != 0)) {
				// set the relevant state to recalculate
				Control.States[Control.numberOfModel].AnalysisTypeChange = true;

				// changed state after set the analysis type -> solve
				parent.getSolver()[0].solve();

				((BarTrussModelManager) parent.getRepresentables()[8]).sdp
					.fireOkAction(pressedOK);
				stressBar = true;
			}
		} else {
			if (stressPanel || stressBar || stress != 0) {
				if ((stress == 0) && ((!stressBar && stressPanel) || (stressBar && !stressPanel))) {
					if (stressPanel) {
						((ViewStressManager) parent.getRepresentables()[7])
							.updateLayoutAfterQuit();
					} else if (stressBar) {
						((BarTrussModelManager) parent
							.getRepresentables()[8])
							.updateLayoutAfterQuit();
					}

					if (stressPanel) {
						stressPanel = false;
					}
					if (stressBar) {
						stressBar = false;
					}
				}
			} else {
				// back to default settings
				parent
					.removeDrawingareasFromDesk(parent.drawingareas());
				parent.drawingareas().removeAllElements();
				parent.numberOfInstance = 0;

				for (int i = 0; i <= Control.numberOfModels; i++) {
					parent.numberOfInstance++;

					parent.instance_drawingarea();
					((DrawingArea) (parent.drawingareas().elementAt(i)))
						.setNumberOfModel(i);
				}

				parent.disposeDefaultComplexPanelLayout();
				parent.disposeDrawingareas();

				// calls to update the menu (view)
				if (Control.numberOfModels > 0) {
					((PreferencesMenu) parent.menuschooser
						.getMenuClass(1)).updateMenu(false);
				}
			}
		}
	}

	/**
	 * Set the variables stressPanel and stressBar to either true or false.
	 */
	public void setStressPanelVar() {
		stressPanel = false;
		stressBar = false;
		int stress = 0;

		// stress panel and element loops
		for (int i = 0; i <= Control.numberOfModels; i++) {
			if (Control.States[i].ViewStress) {
				stress = 1;
				if (Control.States[i].BarTrussModel) {
					stressBar = true;
				}
			}
		}
		if (!stressBar && stress != 0) {
			this.stressPanel = true;
		} else if (stressBar && stress != 0) {
			this.stressPanel = false;
		}
	}

	/**
	 * Reset the stress view buttons of the <code>ViewStressManager</code> to
	 * the pressed state of the current model.
	 * <p>
	 * The method is called from <code>readState(...)</code>, when the state
	 * status needs to be restored.
	 * 
	 * @see #readState(int,boolean)
	 */
	public void resetManagers() {
		// control: is there something to do ?
		if ((Control.States[Control.numberOfModel].ButtonPressedForStressView & 3) > 0) {
			// update : stresses
			if ((Control.States[Control.numberOfModel].ButtonPressedForStressView & 1) == 1) {
				((ViewStressManager) parent
					.getRepresentables()[7]).sdp.selecteButton
					.setSelected(true); // {Current load}
			} else if ((Control.States[Control.numberOfModel].ButtonPressedForStressView & 2) == 2) {
				((ViewStressManager) parent
					.getRepresentables()[7]).sdp.allButton
					.setSelected(true); // {Full load}
			}
		}
	}

	/**
	 * This method reads back the status of all the <code>InternalFrame</code>
	 * editors used in the state number <code>stateNr</code>.
	 * <p>
	 * In addition, the method passes the re-scaling factor to the re-created
	 * editors.
	 * 
	 * @see #readState(int,boolean)
	 */
	void showInternalFrame(final int stateNr) {
		final OneState ao = (OneState) states.elementAt(stateNr);

		final double f = Init.factor / ao.factor; // make only once

		// re-add the editors
		for (int i = 0; i < Control.documents.size(); i++) {
			final InternalFrameInfoAndDocument iD = (InternalFrameInfoAndDocument) Control.documents
				.elementAt(i);

			if (iD.iFi.type == StyledEditor.EDITOR_TYPE) {
				// now we have the right data
				((OptionsMenu) parent.getMenusChooser().getMenuClass(
					4)).addEditor(iD, f);
			}
		}
	}
}
