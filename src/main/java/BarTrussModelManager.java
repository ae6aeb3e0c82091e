/*
 * Runs a stress-view mode for a model's elements, switched on and off by a solver-output toggle
 * button. On entry the current control.state and control.which_manager are saved and replaced. A
 * model with several elements gets a dialog in which the user arms selection and clicks an
 * element; a model with exactly one element goes straight to the stress view. The stress view
 * swaps the left toolbar and drawing area for a full-size StressPanel, and an optional internal
 * frame shows a fitted, shrunken copy of the structure in a ModelPanel. Quitting closes these
 * views, restores the saved state and rebuilds the drawing areas, with every step sharing the
 * Control object's per-model arrays indexed by control.numberOfModel.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * One instance listens to its own quit, viewModel and BarTruss_button buttons, and its nested
 * panels reach back into it through their manager field.
 */
public class BarTrussModelManager extends RepresentableAdapter implements
		ActionListener {
	/**
	 * Written into control.which_manager while this mode is active.
	 */
	String description = "viewStressFields";
	EasyStatics parent;
	protected StressPanel stressPanel = null;
	ModelPanel modelPanel = null;
	SolverOutputJButton BarTruss_button;
	String[] icons = { ProgramStrings.image[52] };
	/**
	 * The quit button is placed on the StressPanel while it paints; pressing it runs
	 * fireQuitAction.
	 */
	MyJToggleButton quit = new MyJToggleButton(0);
	MyJToggleButton viewModel = new MyJToggleButton((new ImageIcon(getClass()
			.getResource(ProgramStrings.image[61]))), -1, 32);

	Structure_InternalFrame structurePanel = null;
	/**
	 * state_value[0] becomes control.state during element selection, and mouseClickedListener acts
	 * only while control.state equals it.
	 */
	String[] state_value = { "StrW" };
	/**
	 * Saved on entry so that the instability branches and fireQuitAction can put the earlier state
	 * and manager back.
	 */
	String previousState = "";
	String previousManager = "";
	Control control;
	/**
	 * Set true by the dialog's select button and cleared after a stress view opens or the dialog
	 * is cancelled; clicks pick an element only while it is true.
	 */
	public boolean select = false;
	public StressDialogPanel sdp;
	/**
	 * Element chosen for the stress view; fireCancelAction and fireOkAction reset it to null.
	 */
	Element ElementFound = null;

	public BarTrussModelManager(Control control, LeftToolBar tool, EasyStatics parent) {
		super(tool);
		this.control = control;
		this.parent = parent;
		sdp = new StressDialogPanel(this, this, this.parent);
		this.quit.addActionListener(this);
		this.viewModel.addActionListener(this);

		BarTruss_button = new SolverOutputJButton(new ImageIcon(getClass()
				.getResource(this.icons[0])), Control.SolverOutputflags[17], 19);
		BarTruss_button.addActionListener(this);
	}

	/**
	 * Every button press is ignored while control.prefMode is true.
	 */
	public void actionPerformed(ActionEvent evt) {

		if (!control.prefMode) {
			if (evt.getSource() == this.quit) {
				this.fireQuitAction();
			} else if (evt.getSource() == this.viewModel) {
				display_InternalFrame(new Integer(2), true, 0, 0, 0, 0);
			} else if (evt.getSource() == BarTruss_button) {
				if (BarTruss_button.isSelected()) {
					// Stress view is entered only for non-truss models; a truss model skips this
					// block and reaches the message at the end of the method.
					if (control.States[control.numberOfModel].Truss == false) {
						// Any open section panel is taken off the desk before the mode switches.
						if (parent.sectionPanel != null) {
							parent.sectionPanel.setVisible(false);
							parent.desk().remove(parent.sectionPanel);
							parent.desk().validate();
						}
						previousState = new String(control.state);
						previousManager = new String(control.which_manager);
						// Clicks the solver button programmatically unless the model's
						// AnalysisType is already 1.
						if (parent.getSolver()[0].getSolverButton() != null) {
							if (control.States[control.numberOfModel].AnalysisType != 1)
								parent.getSolver()[0].getSolverButton()
										.doClick();
						}
						control.which_manager = description;
						control.state = state_value[0];
						// Exactly one of three element-count cases applies: more than one stable
						// element opens the selection dialog, more than one unstable element
						// undoes the switch, and one element opens its stress view directly. An
						// empty model matches none of them.
						if ((control.models_elements[control.numberOfModel]
								.size() > 1)
								&& (control.States[control.numberOfModel].Instability == false)) {
							display_InternalFrame(new Integer(1), true, 0, 0, 0,
									0);
						} else if ((control.models_elements[control.numberOfModel]
								.size() > 1)
								&& (control.States[control.numberOfModel].Instability == true)) {
							// setSelected does not fire action events, so turning the button off
							// here does not re-enter this method.
							if (BarTruss_button.isSelected())
								BarTruss_button.setSelected(false);
							control.state = previousState;
							control.which_manager = previousManager;
						} else if (control.models_elements[control.numberOfModel]
								.size() == 1) {
							ViewStresses((Element) control.models_elements[control.numberOfModel]
									.elementAt(0));
						}
						// Returns so that the truss message below is not shown after a successful
						// entry.
						return;
					}
				} else {
					// Turning the button off, by the user or by doClick from fireQuitAction or the
					// dialog, clears both view flags and sets the default state.
					State state = control.States[control.numberOfModel];
					state.ViewStress = false;
					control.state = control.default_state;
					state.BarTrussModel = false;
				}

				// Reached when the button is turned off, or when it is turned on for a truss
				// model.
				if (control.States[control.numberOfModel].Truss) {
					control.message = ProgramStrings.getMessage(29);
					parent.repaintMessagePanel();
				}
			}
		}
	}

	/**
	 * Order matters here. The saved state is restored first. Closing the structure frame fires its
	 * internalFrameClosed handler, which restores the zoom and nulls modelPanel. Element
	 * selections are then cleared, the layout is rebuilt, and finally the button is toggled off.
	 */
	public void fireQuitAction() {

		State state = control.States[control.numberOfModel];
		state.ViewStress = false;
		state.BarTrussModel = false;
		control.state = previousState;
		control.which_manager = previousManager;

		if (structurePanel != null) {
			try {
				// A veto of the close is swallowed, and the frame then stays open.
				structurePanel.setClosed(true);
			} catch (PropertyVetoException pve) {
			}
		}

		if (!control.models_elements[control.numberOfModel].isEmpty()) {
			Enumeration e = control.models_elements[control.numberOfModel]
					.elements();
			while (e.hasMoreElements()) {
				((Element) e.nextElement()).selected = false;
			}
		}

		updateLayoutAfterQuit();
		// doClick on a selected button toggles it off and runs the exit branch of actionPerformed.
		if (BarTruss_button.isSelected()) {
			BarTruss_button.doClick();
		}

	}

	/**
	 * Reverses the layout changes made by ViewStresses. The preferences menu receives
	 * updateMenu(true) here, while entry passes false.
	 */
	public void updateLayoutAfterQuit() {

		((PreferencesMenu) parent.menuschooser.getMenuClass(1))
				.updateMenu(true);

		if (stressPanel != null) {
			// A model panel still open at this point gets its zoom restored before it is dropped.
			if (modelPanel != null) {
				modelPanel.initializeStateAferQuit();
				modelPanel = null;
			}

			stressPanel.setVisible(false);
			parent.remove_StressPanel(stressPanel);
		}
		// Removes the stored values that StressPanel paints for the current model.
		control.StoredValues[control.numberOfModel].removeAllElements();
		parent.disposeTopToolBarNormal();
		parent.add_leftToolBar();
		parent.add_completeDrawArea();
		parent.validate();

		// Clears every selected left-toolbar button except those whose flag is 1024 or 4096.
		for (int i = 0; i < leftToolBar.ButtonsContainer(1).size(); i++) {
			MyJToggleButton tmpToggleButton = (MyJToggleButton) leftToolBar
					.ButtonsContainer(1).elementAt(i);

			if (tmpToggleButton.isSelected()) {
				if ((tmpToggleButton.flag() != 1024)
						&& (tmpToggleButton.flag != 4096)) {
					tmpToggleButton.setSelected(false);
				}
			}

			// These defaults are written inside the loop, so they are set only when the toolbar
			// container holds at least one button.
			control.state = control.default_state;
			control.which_manager = control.default_manager;
			control.message = control.default_message;
		}

		// The old drawing areas are removed from the desk and discarded, then rebuilt.
		parent.removeDrawingareasFromDesk(parent.drawingareas());
		parent.drawingareas().removeAllElements();

		parent.numberOfInstance = 0;
		// One area is built per model index from 0 through numberOfModels inclusive, so
		// numberOfModels = 2 gives three areas numbered 0, 1 and 2. elementAt(i) depends on each
		// instance_drawingarea call adding the i-th area.
		for (int i = 0; i <= control.numberOfModels; i++) {
			parent.numberOfInstance++;
			parent.instance_drawingarea();
			((DrawingArea) parent.drawingareas().elementAt(i))
					.setNumberOfModel(i);
		}

		parent.disposeDefaultComplexPanelLayout();
		parent.disposeDrawingareas();
		parent.resetGridSetting();
		parent.repaintMessagePanel();

	}

	public String getName() {
		return "BarTrussModelManager";
	}

	/**
	 * Selection only works in the "StrW" state and after the dialog's select button has armed it.
	 * Once any element is selected, further clicks change nothing.
	 */
	public void mouseClickedListener(MouseEvent evt) {
		if (control.state.equals(state_value[0]) && select) {
			boolean isElementSelected = false;
			Enumeration e1 = control.models_elements[control.numberOfModel]
					.elements();
			while (e1.hasMoreElements()) {
				if (((Element) e1.nextElement()).selected) {
					isElementSelected = true;
					break;
				}
			}
			// Every element under the click is selected when none was selected before, and
			// ElementFound ends as the last of them in vector order.
			Enumeration e = control.models_elements[control.numberOfModel]
					.elements();
			while (e.hasMoreElements()) {
				Element element_tmp = (Element) e.nextElement();
				if (element_tmp.SearchElement(evt.getX(), evt.getY())) {
					if (isElementSelected == false) {
						element_tmp.selected = true;
						ElementFound = element_tmp;
					}
				}
			}
		}
	}

	/**
	 * Direct path for single-element models. It mirrors the dialog's ViewStresses but takes the
	 * element as a parameter instead of searching for a selected one.
	 */
	public void ViewStresses(Element element) {
		((PreferencesMenu) parent.menuschooser.getMenuClass(1))
				.updateMenu(false);
		// An unstable model undoes the mode switch rather than showing stresses.
		if (control.States[control.numberOfModel].Instability) {
			if (BarTruss_button.isSelected())
				BarTruss_button.setSelected(false);
			control.state = previousState;
			control.which_manager = previousManager;
			select = false;
			element.selected = false;
		} else {
			element.selected = true;
			ElementFound = element;
			select = false;
			control.message = control.default_message;
			parent.repaintMessagePanel();
			control.States[control.numberOfModel].ViewStress = true;
			control.States[control.numberOfModel].BarTrussModel = true;
			// The top toolbar is switched to its stress layout and the left toolbar and drawing
			// area are removed before the stress panel is added in their place.
			parent.disposeTopToolBarforStress(true, this);
			parent.remove_leftToolBar();
			parent.remove_completeDrawArea();
			stressPanel = new StressPanel(this, element);
			parent.add_StressPanel(stressPanel);
			// Static field shared with StressDialogPanel, which sets it to 1 or 0 as its select or
			// cancel button is pressed.
			State.ButtonPressedForStressView = 0;

		}
	}

	/**
	 * Drawing requests for any model index delegate to represent(Graphics2D), which draws nothing.
	 */
	public void represent(Graphics2D g2, int numberOfModel) {
		represent(g2);
	}

	public void represent(Graphics2D g2) {

	}

	public SolverOutputJButton BarTruss_button() {
		return BarTruss_button;
	}

	public JToggleButton quit() {
		return quit;
	}

	public JToggleButton viewModel() {
		return viewModel;
	}

	/**
	 * Only Integer requesters are handled: 1 opens a new element-selection dialog and 2 opens the
	 * structure frame. The coordinates and size are applied only to the dialog, and only when
	 * center is false.
	 */
	public void display_InternalFrame(Object requester, boolean center,
			double Xcoord, double Ycoord, double width, double height) {

		if ((requester.getClass().getName()).equals("java.lang.Integer")) {
			Integer req = (Integer) requester;

			if (req.intValue() == 1) {
				StressDialogPanel panel = new StressDialogPanel(this, this, parent);

				// The dialog's constructor has already packed and placed it, so these calls
				// override that size and position.
				if (center == false) {
					panel.setSize((int) width, (int) height);
					panel.setLocation((int) Xcoord, (int) Ycoord);
				}

				parent.desk().add(panel, new Integer(2));
				parent.desk().validate();
				panel.setVisible(true);
			} else if (req.intValue() == 2) {
				// At most one structure frame exists at a time. modelPanel must be built first
				// because the Structure_InternalFrame constructor adds it to its content.
				if (modelPanel == null) {
					modelPanel = new ModelPanel(this);
					structurePanel = new Structure_InternalFrame(this);
					parent.desk().add(structurePanel, new Integer(2));
					parent.desk().validate();
				}
			}
		}
	}

	/**
	 * Internal frame with select, cancel and OK buttons that drives element selection for a stress
	 * view. Both construction sites pass the same manager as manager and str.
	 */
	static class StressDialogPanel extends MyJInternalFrame implements
			ActionListener {

		BarTrussModelManager str;
		EasyStatics parent;
		JLabel message;
		public JToggleButton okButton;
		public JToggleButton selecteButton;
		public JToggleButton cancelButton;
		JPanel subPanel;
		JDesktopPane desk;
		private final BarTrussModelManager manager;

		public StressDialogPanel(BarTrussModelManager manager,
				BarTrussModelManager str, EasyStatics parent) {
			super("  ", false, false, false, false);
			this.manager = manager;
			message = new JLabel(ProgramStrings.getMessage(44));
			okButton = new JToggleButton(ProgramStrings.getLabelG(2));
			selecteButton = new JToggleButton(
					ProgramStrings.getLabelG(3));
			cancelButton = new JToggleButton(ProgramStrings.getLabelG(5));
			subPanel = new JPanel();
			desk = new JDesktopPane();
			addComponentListener(action);
			this.putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
			setContentPane(desk);
			this.str = str;
			this.parent = parent;

			getContentPane().setBackground(Init.InternalFrameBackground);
			this.setPreferredSize(new Dimension(Init.StressPanelW,
					Init.StressPanelH));
			// Two rows: the message label above a row holding the select, cancel and OK buttons in
			// that order.
			getContentPane().setLayout(new GridLayout(2, 1, 0, 0));
			subPanel.setBackground(Init.BACKGROUND);
			subPanel.setLayout(new GridLayout(1, 3, 0, 0));
			okButton.setBackground(Init.InternalFrameBackground);
			selecteButton.setBackground(Init.InternalFrameBackground);
			okButton.addActionListener(this);
			selecteButton.addActionListener(this);
			cancelButton.setBackground(Init.InternalFrameBackground);
			cancelButton.addActionListener(this);
			subPanel.add(selecteButton);
			subPanel.add(cancelButton);
			subPanel.add(okButton);
			getContentPane().add(message);
			getContentPane().add(subPanel);
			setVisible(true);
			this.setLocation(300, 100);
			pack();
		}

		/**
		 * Select arms clicking on elements, cancel clears everything and closes, and OK opens the
		 * stress view unless the model is a truss.
		 */
		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == selecteButton) {
				State.ButtonPressedForStressView = 1;
				fireSelecteAction();
			} else if (evt.getSource() == cancelButton) {
				State.ButtonPressedForStressView = 0;
				fireCancelAction();
			} else if (evt.getSource() == okButton) {
				if (manager.control.States[manager.control.numberOfModel].Truss == false) {
					fireOkAction(true);
				} else {
					// For a truss model, OK shows message 29, deselects all elements and closes
					// the dialog without entering the stress view.
					manager.control.message = ProgramStrings.getMessage(29);
					parent.repaintMessagePanel();

					Enumeration e = manager.control.models_elements[manager.control.numberOfModel]
							.elements();
					while (e.hasMoreElements()) {
						((Element) e.nextElement()).selected = false;
					}

					try {
						setClosed(true);
					} catch (PropertyVetoException pve) {
					}

				}
			}
		}

		public void fireSelecteAction() {
			// Arms the manager's mouseClickedListener for the next click on an element.
			str.select = true;
		}

		/**
		 * Clears selection on every element and the chosen element, repaints the current model's
		 * drawing area, and closes the dialog. control.state and which_manager are left unchanged.
		 */
		public void fireCancelAction() {
			str.select = false;
			Enumeration e = manager.control.models_elements[manager.control.numberOfModel]
					.elements();
			while (e.hasMoreElements()) {
				Element element = (Element) e.nextElement();
				if (element.selected) {
					element.selected = false;
				}
			}
			manager.ElementFound = null;
			((DrawingArea) parent.drawingareas.elementAt(manager.control.numberOfModel))
					.repaint();

			try {
				setClosed(true);
			} catch (PropertyVetoException pve) {
			}
		}

		/**
		 * ViewStresses hands ElementFound to the new StressPanel before it is nulled here. This
		 * updateMenu(false) runs after any updateMenu(true) inside ViewStresses, so false is the
		 * final setting.
		 */
		public void fireOkAction(boolean ok_button) {
			manager.control.message = manager.control.default_message;
			parent.repaintMessagePanel();
			ViewStresses(ok_button);
			manager.ElementFound = null;
			((PreferencesMenu) parent.menuschooser.getMenuClass(1))
					.updateMenu(false);

			try {
				setClosed(true);
			} catch (PropertyVetoException pve) {
			}
		}

		/**
		 * The boolean argument does not affect the outcome. An unstable model only turns the
		 * button off and deselects the first selected element.
		 */
		public void ViewStresses(boolean ok_button) {
			if (manager.control.States[manager.control.numberOfModel].Instability) {
				if (manager.BarTruss_button.isSelected()) {
					manager.BarTruss_button.setSelected(false);
				}
				manager.select = false;
				Enumeration e = manager.control.models_elements[manager.control.numberOfModel]
						.elements();
				while (e.hasMoreElements()) {
					Element element = (Element) e.nextElement();
					if (element.selected) {
						element.selected = false;
						break;
					}
				}

			} else {
				((PreferencesMenu) parent.menuschooser.getMenuClass(1))
						.updateMenu(true);
				State state = manager.control.States[manager.control.numberOfModel];
				str.select = false;
				state.ViewStress = true;
				state.BarTrussModel = true;
				// Takes the first selected element in vector order. If none is selected,
				// ElementFound keeps any value it already had.
				Enumeration e = manager.control.models_elements[manager.control.numberOfModel]
						.elements();
				while (e.hasMoreElements()) {
					Element element = (Element) e.nextElement();
					if (element.selected) {
						manager.ElementFound = element;
						break;
					}
				}
				if (manager.ElementFound != null) {
					parent.disposeTopToolBarforStress(true, str);
					parent.remove_leftToolBar();
					parent.remove_completeDrawArea();
					// The stress panel gets the chosen element and replaces the left toolbar and
					// drawing area, in the same order as the manager's ViewStresses.
					manager.stressPanel = new StressPanel(manager, manager.ElementFound);
					parent.add_StressPanel(manager.stressPanel);
					State.ButtonPressedForStressView = 0;
				} else {
					// With no element chosen, doClick toggles the still-selected button off, which
					// runs the exit branch of actionPerformed, and then message 45 is shown.
					manager.BarTruss_button.doClick();
					manager.control.message = ProgramStrings.getMessage(45);
					parent.repaintMessagePanel();
				}
			}
		}
	}

	/**
	 * Full drawing-area panel for the stress view. Each paint draws a background image, the chosen
	 * element's truss model, values at the cursor, stored values and an optional selection
	 * rectangle.
	 */
	static class StressPanel extends JPanel implements MouseListener,
			MouseMotionListener {

		int width, height;
		int reductedW, reductedH;
		/**
		 * mX and mY hold the last pointer position from mouseMoved, and showValue and saveValue
		 * read them.
		 */
		double pX0, pY0, mX, mY;
		int pX0_Pre, pY0_Pre;
		double scale_Pre;
		Element e;
		Stroke selection_stroke, zero_stroke;
		private Rectangle2D.Double SelectionArea;
		private Ellipse2D.Double SelectionCircle;
		/**
		 * TopCorner and BottomCorner span the selection rectangle. DraggedPt tracks the pointer so
		 * that a nearby corner can be highlighted.
		 */
		protected Point2D.Double TopCorner;
		protected Point2D.Double BottomCorner;
		protected Point2D.Double DraggedPt;
		/**
		 * Off-screen image filled with the background colour and drawn first on every paint.
		 */
		BufferedImage bi;
		private final BarTrussModelManager manager;

		public StressPanel(BarTrussModelManager manager, Element e) {

			this.manager = manager;
			width = 0;
			height = 0;
			reductedW = 0;
			reductedH = 0;
			pX0 = 0;
			pY0 = 0;
			mX = 0;
			mY = 0;
			pX0_Pre = 0;
			pY0_Pre = 0;
			scale_Pre = 0;
			// The line width 2 * Init.factor is truncated to an int, so a factor of 1.7 gives a
			// width of 3.
			selection_stroke = new BasicStroke((int) (2 * Init.factor),
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			zero_stroke = new BasicStroke(0, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND);

			SelectionArea = new Rectangle2D.Double();
			SelectionCircle = new Ellipse2D.Double();
			TopCorner = new Point2D.Double(20, 20);
			BottomCorner = new Point2D.Double(100, 100);
			DraggedPt = new Point2D.Double(100, 100);
			bi = null;
			this.e = e;
			width = Init.drawingArea_width;
			height = Init.drawingArea_height;
			setSize(width, height);
			setPreferredSize(new Dimension(width, height));
			bi = new BufferedImage(Init.drawingArea_width,
					Init.drawingArea_height, BufferedImage.TYPE_INT_RGB);
			// Not opaque, because the background comes from the image drawn in paintComponent.
			setOpaque(false);
			setBackground();
			addMouseListener(this);
			addMouseMotionListener(this);

			manager.control.message = ProgramStrings.getMessage(28);
			manager.parent.repaintMessagePanel();

		} // Constructor

		/**
		 * Fills the image one pixel at a time over width by height. An 800 by 600 area takes
		 * 480,000 setRGB calls. The variable named white holds Init.BACKGROUND.
		 */
		void setBackground() {
			this.setBackground(Init.BACKGROUND);
			int white = Init.BACKGROUND.getRGB();

			for (int h = 0; h < width; h++) {
				for (int k = 0; k < height; k++) {
					bi.setRGB(h, k, white);
				}
			}
		}

		/**
		 * Calls the static Element.SearchForBar once for each element of the model, each time with
		 * the same graphics and the last mouse position.
		 */
		public void showValue(Graphics2D g2) {
			Enumeration e = manager.control.models_elements[manager.control.numberOfModel]
					.elements();
			while (e.hasMoreElements()) {
				Element element = (Element) e.nextElement();
				Element.SearchForBar(g2, mX, mY);
			}
		}

		/**
		 * Calls the static Element.SaveBarValue once per model element with the last mouse
		 * position, not with the click point.
		 */
		void saveValue() {
			Enumeration e = manager.control.models_elements[manager.control.numberOfModel]
					.elements();
			while (e.hasMoreElements()) {
				Element element = (Element) e.nextElement();
				Element.SaveBarValue(mX, mY);
			}

		}

		/**
		 * Drawn only in select-area mode, and only while the bottom corner is neither left of nor
		 * above the top corner. A corner within 15 * Init.factor of DraggedPt, with the top corner
		 * checked first, gets a red 20 * Init.factor square centred on it.
		 */
		void paintSelectedArea(Graphics2D g2) {
			if (manager.control.selectArea) {

				if ((BottomCorner.getX() - TopCorner.getX()) >= 0
						&& (BottomCorner.getY() - TopCorner.getY()) >= 0) {
					g2.setPaint(Color.black);
					g2.setStroke(selection_stroke);
					SelectionArea.setFrame(TopCorner.getX(), TopCorner.getY(),
							BottomCorner.getX() - TopCorner.getX(),
							BottomCorner.getY() - TopCorner.getY());
					g2.draw(SelectionArea);
					g2.setStroke(zero_stroke);

					// TopCorner

					if (((Math.abs(TopCorner.getX() - DraggedPt.getX())) <= 15 * Init.factor)
							&& ((Math.abs(TopCorner.getY() - DraggedPt.getY())) <= 15 * Init.factor)) {
						g2.setPaint(Color.red);

						// With factor 1, a top corner at (20,20) and the pointer at (30,28), both
						// offsets are at most 15, so a square is drawn from (10,10) with size 20.
						SelectionArea.setFrame(TopCorner.getX() - 10
								* Init.factor, TopCorner.getY() - 10
								* Init.factor, 20 * Init.factor, 20
								* Init.factor);
						g2.draw(SelectionArea);
					}

					// BottomCorner

					else if (((Math.abs(BottomCorner.getX()
							- DraggedPt.getX())) <= 15 * Init.factor)
							&& ((Math.abs(BottomCorner.getY()
									- DraggedPt.getY())) <= 15 * Init.factor)) {
						g2.setPaint(Color.red);
						SelectionArea.setFrame(BottomCorner.getX() - 10
								* Init.factor, BottomCorner.getY() - 10
								* Init.factor, 20 * Init.factor, 20
								* Init.factor);
						g2.draw(SelectionArea);
					}

				}
			}
		}

		/**
		 * Resets the rectangle to the middle half of the panel. An 800 by 600 panel gives corners
		 * (200,150) and (600,450).
		 */
		public void resetPointsOfSelectedArea() {
			TopCorner.setLocation(getWidth() / 4, getHeight() / 4);
			BottomCorner.setLocation((3 * getWidth()) / 4,
					(3 * getHeight()) / 4);
		}

		public void paintComponent(Graphics g_old) {
			State state = manager.control.States[manager.control.numberOfModel];
			super.paintComponent(g_old);
			Graphics2D g = (Graphics2D) g_old;

			if (bi != null) {
				g.drawImage(bi, 0, 0, null);
			}

			if (e != null) {
				e.BuildTrussModel(g, width, height, 0, 0);
			}

			showValue(g);
			// The quit button is positioned and added on every paint. Container.add first detaches
			// a component from its current parent, so the button stays a single child.
			manager.quit.setBounds(0, (int) (2 * Init.factor), (int) (200 * Init.factor),
					(int) (30 * Init.factor));
			add(manager.quit);

			Enumeration e1 = manager.control.StoredValues[manager.control.numberOfModel]
					.elements();
			while (e1.hasMoreElements()) {
				StoredValue sv = (StoredValue) e1.nextElement();

				// Each stored value is written at its recorded position with its own font and
				// placement. updateLayoutAfterQuit clears this list.
				MyFormat.Write(g, sv.start, sv.end, sv.value, sv.what, sv.x,
						sv.y, sv.font, sv.posit);
			}

			paintSelectedArea(g);
		}

		/**
		 * Does nothing while prefMode is on. In select-area mode, a right or middle click opens
		 * the image file chooser; any other mode saves values at the last moved-to position.
		 */
		public void mouseClicked(MouseEvent evt) {

			if (!manager.control.prefMode) {
				if (manager.control.selectArea) {

					// The modifiers must equal the button mask exactly, so a click with a held key
					// such as Shift matches neither test.
					if (evt.getModifiers() == (InputEvent.BUTTON3_MASK)
							|| evt.getModifiers() == (InputEvent.BUTTON2_MASK)) {
						manager.control.Saved = false;

						((FileMenu) manager.parent.menuschooser.getMenuClass(0))
								.OpenFileChooserForImage();
					}
				} else { // Value are to be shown
					saveValue();
				}
			}

		} // mouseClicked(MouseEvent evt)

		public void mouseReleased(MouseEvent evt) {
		}

		public void mouseEntered(MouseEvent evt) {
		}

		public void mouseExited(MouseEvent evt) {
		}

		public void mousePressed(MouseEvent evt) {
		}

		/**
		 * A drag moves whichever corner lies within 15 * Init.factor of the pointer, checking the
		 * top corner first. If the corners cross, the rectangle stops drawing until they are back
		 * in order.
		 */
		public void mouseDragged(MouseEvent evt) {
			if (manager.control.selectArea) {
				DraggedPt.setLocation(evt.getX(), evt.getY());

				if (((Math.abs(TopCorner.getX() - evt.getX())) <= 15 * Init.factor)
						&& ((Math.abs(TopCorner.getY() - evt.getY())) <= 15 * Init.factor)) {
					TopCorner.setLocation(evt.getX(), evt.getY());
				} else if (((Math.abs(BottomCorner.getX() - evt.getX())) <= 15 * Init.factor)
						&& ((Math.abs(BottomCorner.getY() - evt.getY())) <= 15 * Init.factor)) {
					BottomCorner.setLocation(evt.getX(), evt.getY());
				}

				this.repaint();
			} // (Control.selectArea)

		} // mouseDragged(MouseEvent evt)

		/**
		 * Repaints on every move so that showValue follows the cursor.
		 */
		public void mouseMoved(MouseEvent evt) {
			mX = evt.getX();
			mY = evt.getY();

			if (manager.control.selectArea)
				DraggedPt.setLocation(evt.getX(), evt.getY());
			this.repaint();

		} // mouseMoved(MouseEvent evt)

	} // StressPanel

	/**
	 * Third-size panel that fits the model's nodes into itself and draws the model through the
	 * program's representables. It saves the state's previous offset and scale so they can be
	 * restored on close.
	 */
	static class ModelPanel extends JPanel implements MouseListener,
			MouseMotionListener {
		int border, Fborder, width, height;
		double pX0, pY0, mX, mY;
		int pX0_Pre, pY0_Pre;
		double scale_Pre;
		private final BarTrussModelManager manager;

		public ModelPanel(BarTrussModelManager manager) {
			this.manager = manager;
			border = 0;
			Fborder = 10;
			width = 0;
			height = 0;
			pX0 = 0;
			pY0 = 0;
			mX = 0;
			mY = 0;
			pX0_Pre = 0;
			pY0_Pre = 0;
			scale_Pre = 0;
			width = Init.drawingArea_width / 3;
			height = Init.drawingArea_height / 3;
			setSize(width, height);
			setPreferredSize(new Dimension(width, height));
			setBackground(Init.BACKGROUND);
			addMouseListener(this);
			addMouseMotionListener(this);
			// border becomes the largest of Init.MaxDisplOut, Init.MaxMomentOut and
			// Init.MaxForceOut.
			border = Init.MaxDisplOut;

			if (border < Init.MaxMomentOut) {
				border = Init.MaxMomentOut;
			}
			if (border < Init.MaxForceOut) {
				border = Init.MaxForceOut;
			}
			fitStructure();
		}

		/**
		 * Moves the structure's centre to the panel centre, then zooms by the smaller of the two
		 * fit ratios. The ratios use the area left after 2 * border + 2 * Fborder is taken off
		 * each dimension.
		 */
		void fitStructure() {
			State state = manager.control.States[manager.control.numberOfModel];
			// The previous offset and scale are copied before the model's own nodes are translated
			// and zoomed, so initializeStateAferQuit can pass them back.
			pX0_Pre = state.pX0;
			pY0_Pre = state.pY0;
			scale_Pre = state.ScaleG;
			int w = width;
			int h = height;

			int minX = 0, minY = 0;

			Dimension dim = manager.parent.zooming
					.DimensionOfStructure(manager.control.models_nodes[manager.control.numberOfModel]);

			int centerX = width / 2;
			int centerY = height / 2;

			Point center = manager.parent.zooming
					.findCenterOfStructure(manager.control.models_nodes[manager.control.numberOfModel]);
			double pX = center.getX();
			double pY = center.getY();

			manager.parent.zooming.translate(centerX - pX, centerY - pY,
					manager.control.models_nodes[manager.control.numberOfModel]);
			int effective_w = w - (2 * border + 2 * Fborder);
			int effective_h = h - (2 * border + 2 * Fborder);

			double scale;

			// With width 300, border 20 and Fborder 10, effective_w is 240; a structure 480 wide
			// gives 0.5. A height ratio of 1.4 is larger, so 0.5 is used. A zero-width structure
			// gives an infinite width ratio, so the height ratio wins.
			if ((effective_w / dim.getWidth()) < (effective_h / dim.getHeight())) {
				scale = (effective_w / dim.getWidth());
			} else {
				scale = (effective_h / dim.getHeight());
			}

			manager.parent.zooming
					.zoomForSubdivision(
							centerX,
							centerY,
							scale,
							manager.control.models_nodes[manager.control.numberOfModel]);

			// LoadChange is flagged before the solver runs again on the moved nodes.
			state.LoadChange = true;
			manager.parent.getSolver()[0].solve();
			manager.parent.repaint();
		}

		/**
		 * Hands the saved offset and scale to zooming.initialize, re-solves and repaints. It runs
		 * both from the frame-close handler and from updateLayoutAfterQuit.
		 */
		public void initializeStateAferQuit() {
			manager.parent.zooming.initialize(
					manager.control.numberOfModel, pX0_Pre, pY0_Pre,
					scale_Pre);
			manager.parent.getSolver()[0].solve();
			if (manager.modelPanel != null) {
				manager.modelPanel = null;
			}
			manager.parent.repaint();
		}

		/**
		 * Draws the top toolbar's view first, then every representable for the current model, in
		 * array order.
		 */
		public void drawModel(Graphics2D g2) {
			manager.parent.topToolBar().represent(g2,
					manager.control.numberOfModel);
			for (int i = 0; i < manager.parent.getRepresentables().length; i++) {
				Representable prim = manager.parent.getRepresentables()[i];
				prim.represent(g2, manager.control.numberOfModel);
			}
		}

		public void paintComponent(Graphics g_old) {
			super.paintComponent(g_old);
			Graphics2D g = (Graphics2D) g_old;
			drawModel(g);
		}

		public void mouseClicked(MouseEvent evt) {

		}

		public void mouseReleased(MouseEvent evt) {
		}

		public void mouseEntered(MouseEvent evt) {
		}

		public void mouseExited(MouseEvent evt) {
		}

		public void mousePressed(MouseEvent evt) {
		}

		public void mouseDragged(MouseEvent evt) {
		}

		public void mouseMoved(MouseEvent evt) {
		}

	}

	/**
	 * Internal frame holding the ModelPanel. Its close event restores the model's earlier zoom.
	 */
	static class Structure_InternalFrame extends MyJInternalFrame implements
			InternalFrameListener {
		JDesktopPane desk;
		private final BarTrussModelManager manager;

		public Structure_InternalFrame(BarTrussModelManager manager) {
			super("", false, true, false, false);
			this.manager = manager;
			desk = new JDesktopPane();
			this.putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
			addInternalFrameListener(this);
			addComponentListener(action);
			setContentPane(desk);
			getContentPane().setLayout(new BorderLayout(0, 0));
			// Requires manager.modelPanel to be set, which display_InternalFrame does before
			// building this frame.
			desk.add(manager.modelPanel, "Center");
			setLocation(manager.modelPanel.getWidth() / 4,
					manager.modelPanel.getHeight() / 4);
			pack();
			setVisible(true);
		}

		public void internalFrameActivated(InternalFrameEvent evt) {
		}

		/**
		 * Restores zoom and clears modelPanel, so the next viewModel press builds a fresh panel
		 * and frame, and turns the viewModel toggle off.
		 */
		public void internalFrameClosed(InternalFrameEvent evt) {
			manager.modelPanel.initializeStateAferQuit();
			manager.modelPanel = null;
			manager.viewModel.setSelected(false);
		}

		public void internalFrameClosing(InternalFrameEvent evt) {
		}

		public void internalFrameDeactivated(InternalFrameEvent evt) {
		}

		public void internalFrameDeiconified(InternalFrameEvent evt) {
		}

		public void internalFrameIconified(InternalFrameEvent evt) {
		}

		public void internalFrameOpened(InternalFrameEvent evt) {
		}

	}

	@Override
	public void updateForZooming(int desired) {
		
	}

}
