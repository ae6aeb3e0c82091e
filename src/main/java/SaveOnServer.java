import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;

/**
 * Modal dialog of File > Save on server. The user names the current document
 * and chooses where it goes on the documents server: his Personal folder, the
 * Group folder of his user group, or the Received folder of another user of the
 * group ("Send the document to the selected user"). The document
 * (<code>ReadWrite.writeState()</code>, the same bytes as a local .est file) is
 * uploaded over FTP and its name is added to the folder's Log, so that Open
 * from server (<code>DokumentsListFromServer</code>) lists it.
 */
public class SaveOnServer extends JDialog implements ActionListener, ListSelectionListener {
	/**
	 * The documents server; the documents are read from the same host over HTTP.
	 */
	static final String ftpHost = "docs-server.example";
	/**
	 * FTP account on the documents server (anonymous FTP with write permission).
	 */
	static final String ftpUser = "anonymous";
	static final String ftpPassword = "easystatics@";

	EasyStatics parent;
	FileMenu fileMenu;
	String groupName;
	String userName;
	/**
	 * The other users of the group, read from <code>group/PasswordsAndUsers/Users</code>.
	 */
	Vector users = new Vector(5, 5);

	JLabel nameLabel = new JLabel(ProgramStrings.getLabelG(9));
	JTextField nameText = new JTextField(1);
	JRadioButton personalButton;
	JRadioButton groupButton;
	JRadioButton sendButton = new JRadioButton(ProgramStrings.getLabelServer(5));
	JList usersList;
	JScrollPane usersPane;
	JButton okButton = new JButton(ProgramStrings.getLabelG(2));
	JButton cancelButton = new JButton(ProgramStrings.getLabelG(5));

	int width = (int) (300. * Init.factor);
	int height = (int) (20. * Init.factor);

	public SaveOnServer(EasyStatics parent, FileMenu fileMenu, String group, String user) {
		this(parent, fileMenu, group, user, ProgramStrings.getLabel1(36));
	}

	SaveOnServer(EasyStatics parent, FileMenu fileMenu, String group, String user, String title) {
		super(parent, title, true);
		setLocation((int) (100 * Init.factor), (int) (100 * Init.factor));
		this.parent = parent;
		this.fileMenu = fileMenu;
		this.groupName = group;
		this.userName = user;

		readUsers();

		nameText.setText(defaultName());
		personalButton = new JRadioButton(ProgramStrings.getLabelServer(7) + userName);
		groupButton = new JRadioButton(ProgramStrings.getLabelServer(8) + groupName);
		ButtonGroup targets = new ButtonGroup();
		targets.add(personalButton);
		targets.add(groupButton);
		targets.add(sendButton);
		personalButton.setSelected(true);

		usersList = new JList(users);
		usersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		usersList.addListSelectionListener(this);
		usersPane = new JScrollPane(usersList);
		usersPane.setPreferredSize(new Dimension(width, 4 * height));

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		JComponent[] rows = { nameLabel, nameText, personalButton, groupButton, sendButton,
				usersPane, new JPanel() };
		rows[6].setOpaque(false);
		rows[6].add(okButton);
		rows[6].add(cancelButton);
		personalButton.setOpaque(false);
		groupButton.setOpaque(false);
		sendButton.setOpaque(false);
		nameText.setPreferredSize(new Dimension(width, height));
		nameText.setMaximumSize(new Dimension(width, height));
		okButton.setPreferredSize(new Dimension(width / 3, height));
		cancelButton.setPreferredSize(new Dimension(width / 3, height));

		getContentPane().setBackground(Init.InternalFrameBackground);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		for (int i = 0; i < rows.length; i++) {
			rows[i].setAlignmentX(LEFT_ALIGNMENT);
			getContentPane().add(rows[i]);
		}
		pack();
		setVisible(true);
	}

	/**
	 * The name the dialog proposes: that of the open local document, if any.
	 */
	String defaultName() {
		if (fileMenu.filename != null)
			return new File(fileMenu.filename).getName();
		return "";
	}

	/**
	 * Makes the file name on the server: no spaces or slashes (the name is a
	 * line of the Log and part of a URL), ending in .est.
	 */
	String documentName(String name) {
		name = name.trim().replaceAll("[\\s/\\\\]+", "_");
		if (name.length() == 0)
			return null;
		if (!name.endsWith(fileMenu.extension[0]))
			name += fileMenu.extension[0];
		return name;
	}

	/**
	 * The bytes to upload: the document, as File > Save writes it.
	 */
	byte[] content() {
		return fileMenu.readWrite.writeState();
	}

	/**
	 * Whether the name goes into the folder's Log (documents only).
	 */
	boolean listInLog() {
		return true;
	}

	/**
	 * Called after a successful upload.
	 */
	void saved(String name) {
		Control.Saved = true;
		fileMenu.completeTitle(name);
	}

	/**
	 * Reads the users of the group, without the user himself.
	 */
	void readUsers() {
		URLConnection UC;
		BufferedReader in = null;
		try {
			UC = new URL("http://docs-server.example/" + groupName + "/PasswordsAndUsers/Users")
					.openConnection();
			in = new BufferedReader(new InputStreamReader(UC.getInputStream()));
			String text;
			while ((text = in.readLine()) != null) {
				text = text.trim();
				if (text.length() > 0 && !text.equals(userName))
					users.add(text);
			}
			in.close();
		} catch (MalformedURLException me) {
			System.out.println(me.toString());
		} catch (IOException ioe) {
			System.out.println(ioe.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		if (usersList.getSelectedIndex() >= 0)
			sendButton.setSelected(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			this.setVisible(false);
			this.dispose();
		}
		if (e.getSource() == okButton) {
			String name = documentName(nameText.getText());
			if (name == null)
				return;
			nameText.setText(name);
			String folder;
			if (personalButton.isSelected()) {
				folder = groupName + "/" + userName + "/Personal";
			} else if (groupButton.isSelected()) {
				folder = groupName + "/Group";
			} else {
				if (usersList.getSelectedIndex() < 0)
					return;
				folder = groupName + "/" + usersList.getSelectedValue() + "/Received";
			}
			byte[] content = content();
			if (content == null)
				return;
			if (upload(folder, name, content)) {
				saved(name);
				this.setVisible(false);
				this.dispose();
			}
		}
	}

	/**
	 * Puts the content as folder/name on the server and, for a document, adds
	 * the name to folder/Log unless it is listed already. Asks before a file of
	 * that name is overwritten.
	 * 
	 * @return true when the file is on the server
	 */
	boolean upload(String folder, String name, byte[] content) {
		FTPClient ftp = null;
		try {
			ftp = new FTPClient(ftpHost);
			ftp.login(ftpUser, ftpPassword);
			ftp.setConnectMode(FTPConnectMode.PASV);
			ftp.setType(FTPTransferType.BINARY);
			ftp.chdir(folder);

			String[] files = ftp.dir();
			for (int i = 0; i < files.length; i++) {
				if (new File(files[i]).getName().equals(name)) {
					if (JOptionPane.showConfirmDialog(this.getContentPane(),
							ProgramStrings.getLabel1(33), ProgramStrings.getLabel1(34),
							JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
						ftp.quit();
						return false;
					}
					break;
				}
			}

			ftp.put(content, name);

			if (listInLog()) {
				String log = "";
				for (int i = 0; i < files.length; i++) {
					if (new File(files[i]).getName().equals("Log")) {
						log = new String(ftp.get("Log"));
						break;
					}
				}
				boolean listed = false;
				BufferedReader lines = new BufferedReader(new StringReader(log));
				String text;
				while ((text = lines.readLine()) != null) {
					if (text.trim().equals(name)) {
						listed = true;
						break;
					}
				}
				if (!listed) {
					String line = name + "\n";
					if (log.length() > 0 && !log.endsWith("\n"))
						line = "\n" + line;
					ftp.put(line.getBytes(), "Log", true);
				}
			}
			ftp.quit();
			return true;
		} catch (FTPException fe) {
			System.out.println(fe.toString());
			JOptionPane.showMessageDialog(this.getContentPane(),
					ProgramStrings.getLabelServer(0), getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException ioe) {
			System.out.println(ioe.toString());
			JOptionPane.showMessageDialog(this.getContentPane(),
					ProgramStrings.getLabelServer(11), getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		}
		if (ftp != null) {
			try {
				ftp.quit();
			} catch (Exception e) {
			}
		}
		return false;
	}
}
