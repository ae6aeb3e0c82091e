import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * The comments editor (Tools &gt; comments): an internal frame with a styled text pane and a
 * tool bar for open, save, cut, copy, paste, bold, italic, underline and a popup menu with the
 * editing functions (also on the right mouse key). The text is kept with the document: when the
 * state is saved, addInfoInternalFrame records the frame (type 16384) and its text component in
 * <code>Control.documents</code>, and <code>OptionsMenu.addEditor(InternalFrameInfoAndDocument, double)</code>
 * brings it back when the document is opened. Open and save read and write the text as RTF
 * (styled) or, for other file names, as plain text.
 */
public class StyledEditor extends MyJInternalFrame implements ActionListener, Observer {

	/** Type of the editor frames in InternalFrameInfo, re-created by ReadWrite.showInternalFrame. */
	static final int EDITOR_TYPE = 16384;

	/** The text; it is serialized with the document, so it carries no reference to this frame. */
	JTextPane textPane = new JTextPane();

	Action boldAction = new StyledEditorKit.BoldAction();
	Action italicAction = new StyledEditorKit.ItalicAction();
	Action underlineAction = new StyledEditorKit.UnderlineAction();
	Action cutAction = new DefaultEditorKit.CutAction();
	Action copyAction = new DefaultEditorKit.CopyAction();
	Action pasteAction = new DefaultEditorKit.PasteAction();

	JButton boldButton = button(38, "Bold");
	JButton copyButton = button(39, "Copy");
	JButton cutButton = button(40, "Cut");
	JButton italicButton = button(41, "Italic");
	JButton openButton = button(42, "Open");
	JButton pasteButton = button(43, "Paste");
	JButton saveButton = button(44, "Save");
	JButton underlineButton = button(45, "Underline");
	JButton popUpButton = button(46, "Menu");

	JPopupMenu popup = new JPopupMenu();

	/** The folder of the last file opened or saved. */
	static File dir = new File(".");

	public StyledEditor() {
		super(ProgramStrings.getLabel1(19),/*resizable*/true,/*closable*/true,/*maximizable*/true,/*iconifiable*/true);

		// The title follows the language; a closed editor no longer listens.
		Preferences.getInstance().addObserver(this);
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				Preferences.getInstance().deleteObserver(StyledEditor.this);
			}
		});

		// Ctrl-I is italic here, not a key for the focus manager.
		if (!(FocusManager.getCurrentManager() instanceof CtrlIFocusManager))
			FocusManager.setCurrentManager(new CtrlIFocusManager());

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(openButton);
		toolBar.add(saveButton);
		toolBar.addSeparator();
		toolBar.add(cutButton);
		toolBar.add(copyButton);
		toolBar.add(pasteButton);
		toolBar.addSeparator();
		toolBar.add(boldButton);
		toolBar.add(italicButton);
		toolBar.add(underlineButton);
		toolBar.addSeparator();
		toolBar.add(popUpButton);

		popup.add(menuItem("Cut", cutButton));
		popup.add(menuItem("Copy", copyButton));
		popup.add(menuItem("Paste", pasteButton));
		popup.addSeparator();
		popup.add(menuItem("Bold", boldButton));
		popup.add(menuItem("Italic", italicButton));
		popup.add(menuItem("Underline", underlineButton));

		textPane.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), "font-bold");
		textPane.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK), "font-italic");
		textPane.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK), "font-underline");
		textPane.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(textPane), BorderLayout.CENTER);

		setSize(new Dimension((int) (320 * Init.factor), (int) (220 * Init.factor)));
		setVisible(true);
	}

	/** A tool bar button with the icon ProgramStrings.image[i]. */
	JButton button(int i, String tip) {
		JButton b = new JButton(new ImageIcon(getClass().getResource(ProgramStrings.image[i])));
		b.setToolTipText(tip);
		b.setFocusable(false);
		b.addActionListener(this);
		return b;
	}

	/** A popup menu item that acts as the tool bar button does. */
	JMenuItem menuItem(String text, final JButton button) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button.doClick();
			}
		});
		return item;
	}

	void showPopup(MouseEvent e) {
		if (e.isPopupTrigger())
			popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public void update(Observable o, Object arg) {
		if (o instanceof Preferences)
			setTitle(ProgramStrings.getLabel1(19));
	}

	public JTextComponent getTextComponent() {
		return textPane;
	}

	/**
	 * Records this editor and its text for saving the state (see ReadWrite.saveInternalFrameStatus).
	 */
	public void addInfoInternalFrame() {
		InternalFrameInfo info = new InternalFrameInfo(this);
		info.type = EDITOR_TYPE;
		Control.documents.add(new InternalFrameInfoAndDocument(info, getTextComponent()));
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// The text actions work on the component that is the source of their event.
		ActionEvent onText = new ActionEvent(textPane, ActionEvent.ACTION_PERFORMED, "");
		if (source == boldButton)
			boldAction.actionPerformed(onText);
		else if (source == italicButton)
			italicAction.actionPerformed(onText);
		else if (source == underlineButton)
			underlineAction.actionPerformed(onText);
		else if (source == cutButton)
			cutAction.actionPerformed(onText);
		else if (source == copyButton)
			copyAction.actionPerformed(onText);
		else if (source == pasteButton)
			pasteAction.actionPerformed(onText);
		else if (source == popUpButton)
			popup.show(popUpButton, 0, popUpButton.getHeight());
		else if (source == openButton)
			open();
		else if (source == saveButton)
			save();
		textPane.requestFocusInWindow();
	}

	/** Reads a file into the editor: RTF keeps its styles, any other file is taken as plain text. */
	void open() {
		JFileChooser jfc = new JFileChooser(dir);
		if (jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION || jfc.getSelectedFile() == null)
			return;
		File f = jfc.getSelectedFile();
		dir = f.getParentFile();
		StyledDocument doc = new DefaultStyledDocument();
		try {
			if (isRTF(f)) {
				InputStream in = new FileInputStream(f);
				try {
					new RTFEditorKit().read(in, doc, 0);
				} finally {
					in.close();
				}
			} else {
				Reader in = new FileReader(f);
				try {
					new StyledEditorKit().read(in, doc, 0);
				} finally {
					in.close();
				}
			}
			textPane.setDocument(doc);
		} catch (Exception ex) {
			System.out.println(ex.toString());
			JOptionPane.showMessageDialog(this, ex.toString());
		}
	}

	/** Writes the text to a file, as RTF unless another suffix than .rtf is given. */
	void save() {
		JFileChooser jfc = new JFileChooser(dir);
		if (jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION || jfc.getSelectedFile() == null)
			return;
		File f = jfc.getSelectedFile();
		if (f.getName().indexOf('.') < 0)
			f = new File(f.getPath() + ".rtf");
		dir = f.getParentFile();
		try {
			if (isRTF(f)) {
				OutputStream out = new FileOutputStream(f);
				try {
					new RTFEditorKit().write(out, textPane.getDocument(), 0, textPane.getDocument().getLength());
				} finally {
					out.close();
				}
			} else {
				Writer out = new FileWriter(f);
				try {
					textPane.write(out);
				} finally {
					out.close();
				}
			}
		} catch (Exception ex) {
			System.out.println(ex.toString());
			JOptionPane.showMessageDialog(this, ex.toString());
		}
	}

	static boolean isRTF(File f) {
		return f.getName().toLowerCase().endsWith(".rtf");
	}
}
