/*
 * Builds the twelve-item file menu and handles every click in one listener that does nothing while
 * Control.prefMode is set. Local opening and saving go through object streams, with ReadWrite
 * reading or writing the document state. After a load, the grid is rescaled and the first state is
 * shown. The handlers share filename, dir, quit and Control.Saved. Quitting with unsaved changes
 * sets quit and shows Dialog_InternalFrame, whose yes button clicks the save-as item and exits
 * only if Control.Saved became true. Server and HTML items pass the user fields to other frames,
 * or open an EntryDataFrame when those fields are missing.
 */
import image.ImageExtractor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

/**
 * TopBarMenu zur Benutzung von Dateien. Enthält die folgenden Menüpunkte:
 * <ul>
 * <li>Neu... (<code>filemenus[0]</code>)</li>
 * <li>Öffnen... (<code>filemenus[1]</code>)</li>
 * <li>Öffnen vom Server... (<code>filemenus[2]</code>)</li>
 * <li>Speichern (<code>filemenus[3]</code>)</li>
 * <li>Speichern unter... (<code>filemenus[4]</code>)</li>
 * <li>Exportieren... (<code>filemenus[5]</code>)</li>
 * <li>Auf den Server speichern... (<code>filemenus[6]</code>)</li>
 * <li>HTML speichern... (<code>filemenus[7]</code>)</li>
 * <li>Ein Bild einsetzen... (<code>filemenus[8]</code>)</li>
 * <li>Bild entfernen (<code>filemenus[9]</code>)</li>
 * <li>Bild speichern... (<code>filemenus[10]</code>)</li>
 * <li>Beenden (<code>filemenus[11]</code>)</li>
 * </ul>
 * Die Nachrichten der Aktionen werden in
 * <code>Control.message</code> gespeichert.
 */
public class FileMenu implements ActionListener, TopBarMenu {
	/**
	 * Gruppe des Benutzers.
	 */
	protected String UserGroup;
	/**
	 * Name des Benutzers.
	 */
	protected String UserName;
	/**
	 * Änderungsberechtigung des Benutzers.
	 */
	protected String Permission;
	/**
	 * <code>String[] extension</code> {<b>.est</b>} hat folgende 
	 * Parameter:
	 * <ul>
	 * <li><b>.est</b></li>
	 * </ul>
	 */
	String extension[] = { ".est" };
	/**
	 * <code>String[] extensionHTML</code> {<b>html</b>, <b>htm</b>} hat 
	 * folgende Parameter:
	 * <ul>
	 * <li><b>html</b></li>
	 * <li><b>htm</b></li>
	 * </ul>
	 */
	String extensionHTML[] = { "html", "htm" };

	/**
	 * Main window that every action draws on; clearDocument replaces it with a new EasyStatics,
	 * and later actions then use the new window.
	 */
	EasyStatics parent;

	/**
	 * Only stored by the constructor; the handlers use Control's static fields instead.
	 */
	Control control;

	/**
	 * Reads and writes the document state for open, save and the grid adjustment; its states
	 * vector must hold at least one entry when a single-model file is opened.
	 */
	protected ReadWrite readWrite;

	/**
	 * Basismenü.
	 */
	TopBarJMenu menu;

	/**
	 * Menü für die Einstellungen.
	 */
	TopBarJMenu PrefMenu;

	/**
	 * Die Titel-Indizes der Menüpunkte des Menüs "Datei".
	 */
	int filemenusTitles[] = { 31, 11, 35, 14, 15, 48, 36, 46, 12, 13, 41, 7 };
	/**
	 * Verweis auf die einzelnen Menüpunkte.
	 */
	TopBarJMenuItem filemenus[] = new TopBarJMenuItem[filemenusTitles.length];
	/**
	 * <code>String filename</code> hält den dateinamen.
	 */
	String filename = null;
	/**
	 * <code>boolean quit</code> bestimmt, ob quit aktiv ist.
	 */
	boolean quit = false;
	/**
	 * <code>File dir</code> hält das zuletzt benutzte Dateiverzeichnis.
	 */
	File dir = new File(".");
	
	/**
	 * <code>File HTMLFile</code> notes the name of the file chosen when
	 * saving an HTML file.
	 */
	protected File HTMLFile = null;

	/**
	 * Konstruktor. Befüllt das Menü mit allen Kindern.
	 */
	public FileMenu(EasyStatics p_refliste, Control control, ReadWrite r_w) {
		parent = p_refliste;
		this.control = control;
		this.readWrite = r_w;
		menu = new TopBarJMenu(0, Control.Menuflags[0]);
		menu.setSelectable(false);
		PrefMenu = new TopBarJMenu(0, Control.Menuflags[0]);
		PrefMenu.setSelectable(false);
		// Menü befüllen
		for (int i = 0; i < filemenus.length; i++) {
			// Item i takes its title index from filemenusTitles[i], so the two arrays must stay
			// the same length and in the same order as the index-based checks in actionPerformed.
			filemenus[i] = new TopBarJMenuItem(filemenusTitles[i]);
			filemenus[i].addActionListener(this);
		}
		// Adds items 0 to 9, putting separators after items 2, 7 and 9, which splits the menu into
		// open, save/export, image and quit groups.
		for (int i = 0; i < filemenus.length - 2; i++) {
			menu.add(filemenus[i]);
			if (i == 2 || i == 7 || i == 9 || i == 10)
				menu.addSeparator();
		}
		// Adds the last two items (save image, quit) with a separator between them.
		for (int i = filemenus.length - 2; i < filemenus.length; i++) {
			menu.add(filemenus[i]);
			if (i == filemenus.length - 2)
				menu.addSeparator();
		}
	}

	/**
	 * Gibt das Menü zurück.
	 */
	public TopBarJMenu getMenu() {
		return menu;
	}

	/**
	 * Gibt das Menü der Einstellungen zurück.
	 */
	public TopBarJMenu getPrefMenu() {
		return PrefMenu;
	}

	/**
	 * Einbetten der Aktionen für die jeweiligen Menüpunkte.
	 */
	public void actionPerformed(ActionEvent e) {
		// In preferences mode every file action is ignored, including quit.
		if (!Control.prefMode) {
			if (e.getSource() == filemenus[0]) { // neue Datei
				clearDocument();
			}
			// After a successful open, dir holds the chosen file itself rather than its folder;
			// filename and the title change only when readDocument reports a complete load, and
			// readDocument closes the stream.
			if (e.getSource() == filemenus[1]) { // Öffnen lokale Datei
				JFileChooser jfc = new JFileChooser(dir); // Dateiauswahl
				jfc.setMultiSelectionEnabled(false);
				jfc.addChoosableFileFilter(new SimpleFileFilter(extension,
						"*.est"));
				int returnVal = jfc.showOpenDialog((parent).desk());
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					if (jfc.getSelectedFile() != null) {
						dir = jfc.getSelectedFile();
						InputStream fileinputstream = null;
						try {
							fileinputstream = (java.io.InputStream) new FileInputStream(
									jfc.getSelectedFile().getAbsolutePath());
							if (readDocument(fileinputstream)) {
								filename = jfc.getSelectedFile().getAbsolutePath();
								completeTitle(filename);
							}
						} catch (IOException ee) {
							System.out.println(ee.toString());
						}
					}
				}
			}
			// With both group and name known, the server document list opens directly; otherwise
			// an EntryDataFrame with code 1 asks for the login first.
			if (e.getSource() == filemenus[2]) { // Öffnen vom Server
				if (this.UserGroup != null && this.UserName != null) {
					new DokumentsListFromServer(parent, this, false,
							this.UserGroup, this.UserName);
				} else {
					new EntryDataFrame(parent, this, 1);
				}
			}
			if (e.getSource() == filemenus[3]) { // Speichern
				// A document that has never been saved gets a file dialog, like save-as; after
				// that, saving reuses filename without asking.
				if (filename == null) { // wenn erstmalig gespeichert wird
					JFileChooser jfc = new JFileChooser(dir); // Dateiauswahl
					jfc.addChoosableFileFilter(new SimpleFileFilter(extension,
							"*.est"));
					int returnVal1 = jfc.showSaveDialog(parent);
					if (returnVal1 == JFileChooser.APPROVE_OPTION) {
						if (jfc.getSelectedFile() != null) {
							filename = jfc.getSelectedFile().getAbsolutePath();
							if (filename != null) {
								dir = jfc.getSelectedFile().getParentFile();
							}
							// stellt sicher, dass Dateiendung .est ist
							if (!filename.endsWith(extension[0])) {
								filename = filename + extension[0];
							}
							// An existing file is overwritten only after the user confirms; on No,
							// filename keeps the new name but nothing is written.
							if (keepSaving(filename)) {
								FileOutputStream fileoutputstream = null;
								InputStream fileinputstream = null;
								try {
									// The output stream on filename is opened before the input
									// stream on the same path; copyFromFileToFile receives the
									// input side and writeState then writes the current state to
									// the output side.
									fileoutputstream = new FileOutputStream(
											filename);
									ObjectOutputStream objectoutputstream = new ObjectOutputStream(
											fileoutputstream);

									fileinputstream = (java.io.InputStream) new FileInputStream(
											filename);
									ObjectInputStream objectinputstream = new ObjectInputStream(
											fileinputstream);
									readWrite.copyFromFileToFile(objectinputstream);
									readWrite.writeState(objectoutputstream);

									// Saved and the title are updated only when both stream steps
									// succeed; any IOException is printed and shown in a dialog
									// instead.
									Control.Saved = true;
									completeTitle(filename);
								} catch (IOException ee) {
									System.out.println(ee.toString());
									JOptionPane.showMessageDialog(parent.desk(), ee.toString());
								}
							}
						} else {
							// Message 01 is used when the dialog was approved but no file was
							// selected.
							Control.message = ProgramStrings.getMessage(01);
						}
					}
				} else { // wenn bereits schon ein mal gespeichert wurde
					if (filename != null) {
						FileOutputStream fileoutputstream = null;
						InputStream fileinputstream = null;
						try {
							// A repeat save neither asks to confirm an overwrite nor changes the
							// title.
							fileoutputstream = new FileOutputStream(filename);
							ObjectOutputStream objectoutputstream = new ObjectOutputStream(
									fileoutputstream);

							fileinputstream = (java.io.InputStream) new FileInputStream(
									filename);
							ObjectInputStream objectinputstream = new ObjectInputStream(
									fileinputstream);
							readWrite.copyFromFileToFile(objectinputstream);
							readWrite.writeState(objectoutputstream);

							Control.Saved = true;
						} catch (IOException ee) {
							System.out.println(ee.toString());
							JOptionPane.showMessageDialog(parent.desk(), ee.toString());
						}
					}
				}
				// quit is set only by the quit item when the document is unsaved; the program
				// exits once this save has set Saved.
				if (quit && Control.Saved)
					System.exit(0);
			}
			// Save-as always asks for a file and sets dir to the chosen file's folder.
			if (e.getSource() == filemenus[4]) { // Speichern unter
				JFileChooser jfc = new JFileChooser(dir); // Dateiauswahl
				jfc.addChoosableFileFilter(new SimpleFileFilter(extension,
						"*.est"));
				int returnVal1 = jfc.showSaveDialog(parent);

				if (returnVal1 == JFileChooser.APPROVE_OPTION) {
					if (jfc.getSelectedFile() != null) {
						dir = jfc.getSelectedFile().getParentFile();
						filename = jfc.getSelectedFile().getAbsolutePath();
						// stellt sicher, dass Dateiendung .est ist
						if (!filename.endsWith(extension[0])) {
							filename = filename + extension[0];
						}
						// filename and the title switch to the new name before the overwrite
						// question below, so answering No still leaves them on that name.
						completeTitle(filename);
					} else {
						Control.message = ProgramStrings.getMessage(01);
					}
				}
				// Writes only when the dialog was approved, a name exists and the overwrite was
				// confirmed; the stream order and error handling match the plain save.
				if (returnVal1 == JFileChooser.APPROVE_OPTION && filename != null && keepSaving(filename)) {
					FileOutputStream fileoutputstream = null;
					InputStream fileinputstream = null;
					try {
						fileoutputstream = new FileOutputStream(filename);
						ObjectOutputStream objectoutputstream = new ObjectOutputStream(
								fileoutputstream);

						fileinputstream = (java.io.InputStream) new FileInputStream(
								filename);
						ObjectInputStream objectinputstream = new ObjectInputStream(
								fileinputstream);
						readWrite.copyFromFileToFile(objectinputstream);
						readWrite.writeState(objectoutputstream);

						Control.Saved = true;
					} catch (IOException ee) {
						System.out.println(ee.toString());
						JOptionPane.showMessageDialog(parent.desk(), ee.toString());
					}
				}
			} // - if filemenus[4]
			// Uses no file filter and leaves dir, filename and Saved unchanged; the local variable
			// hides the filename field.
			if (e.getSource() == filemenus[5]) { // Export für Cubus
				JFileChooser jfc = new JFileChooser(dir);
				int returnVal1 = jfc.showSaveDialog(parent);
				if (returnVal1 == JFileChooser.APPROVE_OPTION) {
					if (jfc.getSelectedFile() != null) {
						// the export folder, not the document's name
						String filename = jfc.getSelectedFile().getAbsolutePath();
						ExportCUBUS.Export(filename);
					} else {
						Control.message = ProgramStrings.getMessage(01);
					}
				}
			}
			// Saving to the server also needs Permission; without all three user fields an
			// EntryDataFrame with code 2 asks for them.
			if (e.getSource() == filemenus[6]) { // Auf den Server speichern
				if (this.UserGroup != null && this.UserName != null
						&& this.Permission != null) {
					new SaveOnServer(parent, this, this.UserGroup,
							this.UserName);
				} else {
					new EntryDataFrame(parent, this, 2);
				}
			}
			// No extension is appended; the chosen file is kept in HTMLFile for the server step,
			// which starts directly or after an EntryDataFrame with code 4.
			if (e.getSource() == filemenus[7]) { // HTML Datei erzeugen.
				JFileChooser jfc = new JFileChooser(dir);
				jfc.addChoosableFileFilter(new SimpleFileFilter(
						this.extensionHTML, "*.html"));
				int returnVal = jfc.showSaveDialog(parent);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					if (jfc.getSelectedFile() != null) {
						dir = jfc.getSelectedFile();
						String filename = jfc.getSelectedFile().getAbsolutePath();
						HTMLFile = new File(filename);
						if (this.UserGroup != null && this.UserName != null
								&& this.Permission != null) {
							new SaveHTMLOnServer(parent, this, this.UserGroup,
									this.UserName);
						} else {
							new EntryDataFrame(parent, this, 4);
						}
					} else {
						Control.message = ProgramStrings.getMessage(01);
					}
				}
			}
			// The thumbnail view previews images in the dialog; on cancel, message 03 is shown and
			// the drawing is left unchanged.
			if (e.getSource() == filemenus[8]) { // Ein Bild einsetzen ...
				JFileChooser jfc = new JFileChooser(dir);
				jfc.setFileView(new ThumbNailFileView(parent));
				int returnVal = jfc.showOpenDialog(parent);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					parent.drawingarea().setImage(
							jfc.getSelectedFile().getAbsolutePath(), true);
				} else {
					Control.message = ProgramStrings.getMessage(03);
				}
			}
			// Removes the picture by passing a blank path with false, where inserting passes the
			// chosen path with true.
			if (e.getSource() == filemenus[9]) { // Bild entfernen
				parent.drawingarea().setImage("  ", false);
			}
			// With a section panel, the image is saved at once; otherwise this only turns on area
			// selection (Control.selectArea) on the panel being shown, and OpenFileChooserForImage
			// does the saving later.
			if (e.getSource() == filemenus[10]) { // Bild speichern ...
				if (parent.sectionPanel != null) {
					(new ImageExtractor(parent.sectionPanel.desk))
							.saveImage(null, 8);
				} else {
					// Representables index 8 is cast to the bar-truss manager and index 7 to the
					// stress view manager; the checks pick the panel that matches the current
					// model's state flags.
					if (Control.States[Control.numberOfModel].ViewStress
							&& Control.States[Control.numberOfModel].BarTrussModel) {
						BarTrussModelManager barTrussModelManager = (BarTrussModelManager) parent
								.getRepresentables()[8];
						Control.selectArea = true;
						if (barTrussModelManager.stressPanel != null) {
							barTrussModelManager.stressPanel
									.resetPointsOfSelectedArea();
							barTrussModelManager.stressPanel.repaint();
						}
					} else {
						if (Control.States[Control.numberOfModel].ViewStress
								&& !Control.States[Control.numberOfModel].BarTrussModel) {
							ViewStressManager viewStressManager = (ViewStressManager) parent
									.getRepresentables()[7];
							Control.selectArea = true;
							if (viewStressManager.stressPanel != null) {
								viewStressManager.stressPanel
										.resetPointsOfSelectedArea();
								viewStressManager.stressPanel.repaint();
							}
						} else {
							DrawingArea d = parent
									.drawingarea(Control.numberOfModel);
							Control.selectArea = true;
							// The grid is switched off while an area is picked on the plain
							// drawing area; OpenFileChooserForImage switches it back on.
							parent.grid.active = false;
							parent.grid.reset_bufferedImage();
							d.resetPointsOfSelectedArea();
							parent.drawingarea(Control.numberOfModel).repaint();
						}
					}
				}
				Control.message = ProgramStrings.getMessage(54); // Bild
				// auswählen..
				parent.repaintMessagePanel();
			}
			// A saved document exits at once; otherwise quit is set and the three-button dialog is
			// placed in the palette layer of the desktop.
			if (e.getSource() == filemenus[11]) { // Beenden
				if (Control.Saved) {
					System.exit(0);
				} else {
					quit = true;
					parent.desk().add(new Dialog_InternalFrame(this, parent),
							JDesktopPane.PALETTE_LAYER);
					((DrawingArea) parent.drawingareas().elementAt(0))
							.repaint();
					parent.desk().validate();
				}
			}
		} // END if !prefMode
	}

	/**
	 * Removes every internal frame, disposes the main window and builds a fresh EasyStatics, which
	 * from then on is the window this menu works on.
	 */
	private void clearDocument() {
		JInternalFrame allFrames[] = ((JDesktopPane) parent.desk())
				.getAllFrames();
		for (int a = 0; a < allFrames.length; a++) {
			parent.desk().remove(allFrames[a]);
			parent.desk().validate();
		}
		parent.dispose();
		parent = new EasyStatics();
		parent.showGridScale(parent);

	}

	/**
	 * Resets the current window in place instead of replacing it: state buttons, stress layouts,
	 * drawing areas, representables, solver and toolbar buttons, the preferences menu and the
	 * internal frames.
	 */
	private void clearDocument2() {
		parent.statesButtons.initialize();

		/**
		 * Wenn Festigkeitsnachweis gewählt wurde, wird zuerst die Oberfläche
		 * des Festigkeitsnachweises zurückgesetzt.
		 */
		boolean ViewStressTrue = false, BarTrussModelTrue = false;

		// The loop bound is inclusive, so Control.States must hold numberOfModels + 1 entries.
		for (int iS = 0; iS <= Control.numberOfModels; iS++) {
			if (Control.States[iS].ViewStress) {
				ViewStressTrue = true;
				if (Control.States[iS].BarTrussModel)
					BarTrussModelTrue = true;
			}
		}

		// If any model has a bar-truss model, only the bar-truss layout is reset; the stress view
		// layout is reset only when stress is shown without one.
		if (ViewStressTrue && BarTrussModelTrue == false) {
			ViewStressManager viewStressManager = (ViewStressManager) parent
					.getRepresentables()[7];
			viewStressManager.updateLayoutAfterQuit();
		} else if (BarTrussModelTrue) {
			BarTrussModelManager barTrussModelManager = (BarTrussModelManager) parent
					.getRepresentables()[8];
			barTrussModelManager.updateLayoutAfterQuit();
		}

		// Drawing areas and grid settings are rebuilt only when more than one model exists.
		if (Control.numberOfModels > 0) {
			parent.initialize_drawingareas();
			parent.resetGridSetting();
		}

		for (int i = 0; i < parent.getRepresentables().length; i++) {
			parent.getRepresentables()[i].destroyAll();
		}

		// Solver buttons are unselected only when the first state's AnalysisType is not 0.
		if (Control.States[0].AnalysisType != 0) {
			for (int ic = 0; ic < parent.getSolver().length; ic++) {
				if (parent.getSolver()[ic].getSolverButton() != null)
					(parent.getSolver()[ic].getSolverButton())
							.setSelected(false);
			}
		}
		for (int a = 0; a < parent.leftToolBar.ButtonsContainer(1).size(); a++) {
			JToggleButton b = (JToggleButton) parent.leftToolBar
					.ButtonsContainer(1).elementAt(a);
			if (b.isSelected())
				b.doClick(); // nur simulieren, stateChanged-Behandlung
		}
		parent.desk().repaint();
		((PreferencesMenu) parent.menuschooser.getMenuClass(1))
				.updateMenu(true);

		// für Internalframes
		JInternalFrame allFrames[] = ((JDesktopPane) parent.desk())
				.getAllFrames();
		for (int a = 0; a < allFrames.length; a++) {
			parent.desk().remove(allFrames[a]);
			parent.desk().validate();
		}
		parent.showGridScale(parent);
	}

	/**
	 * Diese Methode ruft den ImageExtractor () auf
	 */
	public void OpenFileChooserForImage() {

		// für Festigkeitsnachweis!
		if (Control.States[Control.numberOfModel].ViewStress
				&& !Control.States[Control.numberOfModel].BarTrussModel) {
			// Handles the stress view without a bar-truss model (representable 7); the two
			// branches below cover the bar-truss panel (index 8) and the plain drawing area.
			ViewStressManager viewStressManager = (ViewStressManager) parent
					.getRepresentables()[7];
			// With a selection, the region starts at TopCorner and its size is the absolute corner
			// difference: TopCorner (40,30) and BottomCorner (140,90) give x 40, y 30, width 100,
			// height 60.
			if (Control.selectArea) {
				new ImageExtractor(
						viewStressManager.stressPanel,
						(int) viewStressManager.stressPanel.TopCorner.getX(),
						(int) viewStressManager.stressPanel.TopCorner.getY(),
						(int) Math.abs(viewStressManager.stressPanel.TopCorner
								.getX()
								- viewStressManager.stressPanel.BottomCorner
										.getX()),
						(int) Math.abs(viewStressManager.stressPanel.TopCorner
								.getY()
								- viewStressManager.stressPanel.BottomCorner
										.getY())).saveImage(
						null,
						8);
			} else {
				new ImageExtractor(viewStressManager.stressPanel).saveImage(
						null,
						8);
			}
		} else if (Control.States[Control.numberOfModel].ViewStress
				&& Control.States[Control.numberOfModel].BarTrussModel) {
			BarTrussModelManager barTrussModelManager = (BarTrussModelManager) parent
					.getRepresentables()[8];
			if (Control.selectArea) {
				new ImageExtractor(
						barTrussModelManager.stressPanel,
						(int) barTrussModelManager.stressPanel.TopCorner
								.getX(),
						(int) barTrussModelManager.stressPanel.TopCorner
								.getY(),
						(int) Math
								.abs(barTrussModelManager.stressPanel.TopCorner
										.getX()
										- barTrussModelManager.stressPanel.BottomCorner
												.getX()),
						(int) Math
								.abs(barTrussModelManager.stressPanel.TopCorner
										.getY()
										- barTrussModelManager.stressPanel.BottomCorner
												.getY())).saveImage(
						null,
						8);
			} else {
				new ImageExtractor(barTrussModelManager.stressPanel)
						.saveImage(
								null,
								8);
			}
		} else {
			DrawingArea d = parent.drawingarea(Control.numberOfModel);
			if (Control.selectArea) {
				new ImageExtractor(
						d,
						(int) d.TopCorner.getX(),
						(int) d.TopCorner.getY(),
						(int) Math.abs(d.TopCorner.getX() - d.BottomCorner.getX()),
						(int) Math.abs(d.TopCorner.getY() - d.BottomCorner.getY()))
						.saveImage(
								null,
								8);
			} else {
				new ImageExtractor(d).saveImage(null,
						8);
			}
		}
		// Ends the selection mode that the save-image item started, turns the grid back on,
		// rebuilds its points and repaints the current model.
		Control.selectArea = false;
		parent.grid.active = true;
		parent.grid.set_Grid_points();
		parent.drawingarea(Control.numberOfModel).repaint();

	}

	/**
	 * Öffnet das Dokument mit dem angegebenen Dateinamen.
	 * 
	 * @param file
	 *            String mit Filename.
	 */
	public void readDocument(String file) {
		// A missing file shows up as an IOException and is only printed; on success dir is set to
		// the file itself and the title shows the path.
		try {
			InputStream fileinputstream = null;
			fileinputstream = (java.io.InputStream) new FileInputStream(file);
			if (readDocument(fileinputstream)) {
				dir = new File(file);
				completeTitle(file);
			}
		} catch (IOException e) {
			System.out.println(e.toString());
		}

	}

	/**
	 * Öffnet Dokument.
	 * 
	 * @param is
	 *            InputStream
	 * @return ob das Dokument vollständig geladen wurde
	 */
	protected boolean readDocument(InputStream is) {
		// Stays false unless reading the state and adjusting the grid both finish without an
		// IOException, so callers update filename and title only for a complete load.
		boolean documentRead = false;
		try {
			ObjectInputStream objectinputstream = new ObjectInputStream(is);

			readWrite.readState(objectinputstream);

			parent.grid.reset_bufferedImage();

			adjustGridWhenFileOpened();
			documentRead = true;

			// The stream is closed here and again in finally, where a second close failure is
			// ignored; if this close fails, the result is already true but the preference and
			// button steps below are skipped.
			is.close();

			// Runs after the grid adjustment, so the preferences are taken from the control values
			// the loaded file has just set.
			Preferences.getInstance().setPropertiesFromControl(false);
			// the toolbars were rebuilt unselected: show the file's solver and results again
			readWrite.activeButtonsOnTheTop();

		} catch (IOException e) {
			System.out.println(e.toString());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return documentRead;
	}

	/**
	 * Completes the window title.
	 * 
	 * @param name
	 *            Filename
	 */
	public void completeTitle(String name) {
		String finalTitle = "";
		switch (Init.Language) {
		case 'E':
			finalTitle += Init.Version[0];
			break;
		case 'D':
			finalTitle += Init.Version[1];
			break;
		case 'I':
			finalTitle += Init.Version[2];
			break;
		case 'F':
			finalTitle += Init.Version[3];
			break;
		}
		finalTitle += " [ " + name + " ] ";
		this.parent.setTitle(finalTitle);
	}

	/**
	 * Bei Datenverlust fragen wegen speichern weiter?
	 * 
	 * @param name
	 *            Dateiname
	 */
	boolean keepSaving(String name) {
		// Returns true when the file does not exist or the user answers Yes; No or closing the
		// dialog returns false, and the caller skips writing.
		File statesFile = new File(name);
		if (!statesFile.exists())
			return true;
		else if (JOptionPane.showConfirmDialog(parent.desk(), ProgramStrings
				.getLabel1(33), ProgramStrings
				.getLabel1(34), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * If the current grid-scale is different from the one the current file was
	 * created with then the units are recalculated such that a unit has
	 * Init.factor pixels.
	 */
	void adjustGridWhenFileOpened() {
		// Rescaling applies only when a single model is shown, and it uses the first stored
		// state's factor, grid unit and metres per unit.
		if (Control.numberOfModels == 0) {

			parent.grid.reset_bufferedImage();
			OneState temp = (OneState) readWrite.states
					.elementAt(0);
			double grtat = Init.factor / temp.factor;
			Control.screenRatio = Init.factor / temp.factor;
			double phys = temp.metersProUnit;

			// With Init.factor 2.0, file factor 1.0 and grid unit 20, the new unit is 40 and
			// screenRatio becomes 40/20 = 2.0; truncation makes the final ratio differ from grtat,
			// e.g. ratio 1.5 with unit 15 gives unit 22 and screenRatio 22/15.
			int alternativeGridUnit = (int) (grtat * temp.gridUnit.intValue());
			parent.grid.setunit(alternativeGridUnit);
			Control.screenRatio = alternativeGridUnit
					/ ((double) temp.gridUnit.intValue());
			// The scale is rebuilt from the file's metres per unit and the new pixel grid unit, so
			// one grid step still stands for the same physical length.
			parent.scale.setScale(phys, parent.grid.unit);

			parent.grid.set_Grid_points();
			parent.grid.setpX0pY0Init();
		}
		// the document's first state is shown also when the session showed several models
			if (readWrite.states.size() > 0) {
				// readState with index 0 and true loads the first state into the view, and
				// selectedState is set to match it.
				readWrite.readState(0, true);
				parent.statesButtons.selectedState = 0;
			}
			((DrawingArea) parent.drawingareas.elementAt(0))
					.panelInternalFrame().manageButtons();
			((DrawingArea) parent.drawingareas.elementAt(0)).repaint();
	}

	/**
	 * Bezeichnung schreibt ja, nein (nicht speichern), abbruchButton.
	 * ja = Ja
	 * nein = nein (nicht speichern)
	 * abbr = Abbruch
	 */
	static class Dialog_InternalFrame extends MyJInternalFrame implements
			ActionListener {
		/**
		 * The frame's own content pane, laid out as a label row above a button row.
		 */
		JDesktopPane desk;
		JLabel label;
		JButton ja, nein, abbr;
		/**
		 * Base size of the dialog: the label row is 260 by 20 and each of the three buttons is 86
		 * by 20 (width/3, height/2).
		 */
		int width;
		int height;
		EasyStatics parent;
		/**
		 * Back reference used to reset the quit flag and to click the save-as item.
		 */
		private final FileMenu fileMenu;

		public Dialog_InternalFrame(FileMenu fileMenu, EasyStatics p_refliste) {
			super("", false, true, false, false);
			this.fileMenu = fileMenu;
			desk = new JDesktopPane();
			label = new JLabel(" "
					+ ProgramStrings.getMessage(39));
			ja = new JButton(ProgramStrings.getLabelG(6));
			nein = new JButton("NO");
			abbr = new JButton(ProgramStrings.getLabelG(5));
			width = (int) (260);
			height = (int) (40);
			parent = p_refliste;

			// Marks the frame as a palette, matching the palette layer it is added to by the quit
			// item.
			this.putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);

			this.setContentPane(desk);
			this.getContentPane().setBackground(Init.InternalFrameBackground);

			label.setPreferredSize(new Dimension(width, height / 2));
			label.setMinimumSize(new Dimension(width, height / 2));
			label.setMaximumSize(new Dimension(width, height / 2));
			label.setBackground(Init.InternalFrameBackground);
			Box labelBox = new Box(BoxLayout.X_AXIS);
			labelBox.setPreferredSize(new Dimension(width, height / 2));
			labelBox.setMinimumSize(new Dimension(width, height / 2));
			labelBox.setMaximumSize(new Dimension(width, height / 2));
			labelBox.setBackground(Init.InternalFrameBackground);
			labelBox.add(label);

			ja.setPreferredSize(new Dimension(width / 3, height / 2));
			ja.setMinimumSize(new Dimension(width / 3, height / 2));
			ja.setMaximumSize(new Dimension(width / 3, height / 2));
			ja.setBackground(Init.InternalFrameBackground);
			nein.setPreferredSize(new Dimension(width / 3, height / 2));
			nein.setMinimumSize(new Dimension(width / 3, height / 2));
			nein.setMaximumSize(new Dimension(width / 3, height / 2));
			nein.setBackground(Init.InternalFrameBackground);
			abbr.setPreferredSize(new Dimension(width / 3, height / 2));
			abbr.setMinimumSize(new Dimension(width / 3, height / 2));
			abbr.setMaximumSize(new Dimension(width / 3, height / 2));
			abbr.setBackground(Init.InternalFrameBackground);
			ja.addActionListener(this);
			nein.addActionListener(this);
			abbr.addActionListener(this);
			Box buttonBox = new Box(BoxLayout.X_AXIS);
			buttonBox.setPreferredSize(new Dimension(width, height / 2));
			buttonBox.setMinimumSize(new Dimension(width, height / 2));
			buttonBox.setMaximumSize(new Dimension(width, height / 2));
			buttonBox.setBackground(Color.red);
			buttonBox.add(ja);
			buttonBox.add(nein);
			buttonBox.add(abbr);

			Box vBox = new Box(BoxLayout.Y_AXIS);
			vBox.setBackground(Init.InternalFrameBackground);
			vBox.add(labelBox);
			vBox.add(buttonBox);

			desk.setLayout(new BorderLayout(0, 0));
			desk.add(vBox, BorderLayout.CENTER);

			// The position scales with Init.factor, e.g. a factor of 2 places the frame at (100,
			// 120).
			this.setLocation((int) (50 * Init.factor), (int) (60 * Init.factor));
			this.pack();
			this.setVisible(true);

		}

		public void addInfoInternalFrame() {
		}

		/**
		 * If setClosed is vetoed, the exception skips the remaining steps, so the dialog stays
		 * open and quit keeps its value.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				if (e.getSource() == ja) {
					this.setClosed(true);
					this.setVisible(false);
					// doClick runs save-as synchronously before the next lines; save-as does not
					// check quit, so the exit happens here, and a cancelled save leaves the
					// program open.
					fileMenu.filemenus[4].doClick();
					fileMenu.quit = false;
					if (Control.Saved)
						System.exit(0);
				} else if (e.getSource() == nein) {
					fileMenu.quit = false;
					this.setClosed(true);
					this.setVisible(false);
					// No exits without saving; the cancel button only clears quit and closes the
					// dialog.
					System.exit(0);
				} else if (e.getSource() == abbr) {
					fileMenu.quit = false;
					this.setClosed(true);
					this.setVisible(false);
				}
			} catch (PropertyVetoException ev) {
			}
		}
	}
}
