/*
 * Shows a modal login dialog that collects a user name, password and user group, checks them
 * against text lists fetched over HTTP, and then opens the server dialog chosen by code. The
 * constructor first downloads the group list into groups, then builds the combo box and the four
 * rows, and blocks in show() until the dialog is disposed. actionPerformed handles the connect
 * button: the built-in guest login only opens a read-only document list, while other users are
 * matched against the group's Users and Passwords lists. On success it stores the name, group and
 * permission in the FileMenu before creating the next dialog.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class EntryDataFrame extends JDialog implements ActionListener {
	EasyStatics parent;
	String UserGroup;
	String Password;
	String UserName;
	/**
	 * Set to true only by a successful guest check or list match; the dialog is disposed after
	 * each button press, so it is never reused.
	 */
	boolean access = false;
	/**
	 * Holds at most 100 group names; readUserGroup shrinks it to the number of lines actually
	 * read.
	 */
	String[] groups = new String[100];
	JComboBox usersGroupsList = null;
	JButton userConnect = new JButton(ProgramStrings.getLabelServer(9));

	JPanel[] panels = new JPanel[4];

	JLabel password = new JLabel(ProgramStrings.getLabelServer(6));
	JLabel username = new JLabel(ProgramStrings.getLabelServer(7));
	JLabel usergroup = new JLabel(ProgramStrings.getLabelServer(8));
	JPasswordField passwordText = new JPasswordField(1);
	JTextField usernameText = new JTextField(1);

	/**
	 * At a factor of 1.0 the dialog is 300 by 120, so each row is height/6 = 20 pixels high and
	 * each label or field is width/2 = 150 wide.
	 */
	int width = (int) (300. * Init.factor);
	int height = (int) (120. * Init.factor);
	FileMenu fileMenu;
	boolean read;
	/**
	 * Chooses the follow-up after login: 1 opens the document list, 2 SaveOnServer, 4
	 * SaveHTMLOnServer; any other value just closes the dialog.
	 */
	int code = 1;
	public EntryDataFrame(EasyStatics parent, FileMenu fileMenu, int code) {
		super(parent, ProgramStrings.getLabelServer(16), true);

		this.parent = parent;
		this.fileMenu = fileMenu;
		this.code = code;

		// The group list must be loaded before the combo box is built, because JComboBox copies
		// its entries from the array passed to its constructor.
		readUserGroup();
		usersGroupsList = new JComboBox(groups);

		this.getContentPane().setLayout(new GridLayout(4, 1, 0, 0));
		this.setLocation((int) (Init.factor * 100.), (int) (Init.factor * 100.));

		for (int i = 0; i < panels.length; i++) {
			panels[i] = new JPanel();
			panels[i].setBackground(Init.InternalFrameBackground);
			panels[i].setLayout(new BoxLayout(panels[i], BoxLayout.X_AXIS));
			panels[i].setPreferredSize(new Dimension(width, height / 6));
		}

		password.setPreferredSize(new Dimension(width / 2, height / 6));
		username.setPreferredSize(new Dimension(width / 2, height / 6));
		usergroup.setPreferredSize(new Dimension(width / 2, height / 6));

		passwordText.setPreferredSize(new Dimension(width / 2, height / 6));
		passwordText.setEchoChar('*');
		// Both fields start with the guest credentials, so pressing connect straight away takes
		// the guest path.
		passwordText.setText("guest");

		usernameText.setPreferredSize(new Dimension(width / 2, height / 6));
		usernameText.setText("guest");

		usersGroupsList.setPreferredSize(new Dimension(width / 2, height / 6));

		panels[0].add(username);
		panels[0].add(usernameText);
		panels[1].add(password);
		panels[1].add(passwordText);
		panels[2].add(usergroup);
		panels[2].add(usersGroupsList);

		userConnect.setPreferredSize(new Dimension(2 * width, height / 6));
		userConnect.addActionListener(this);
		panels[3].add(userConnect);
		for (int i = 0; i < panels.length; i++)
			this.getContentPane().add(panels[i]);

		pack();
		// The dialog is modal, so show() blocks until dispose() is called from actionPerformed or
		// the window is closed.
		show();
	}

	/**
	 * Fills groups with the trimmed lines of the server's group list, stopping after the array's
	 * 100 slots are used.
	 */
	void readUserGroup() {
		URLConnection UC;
		BufferedReader in = null;
		int k = 0;
		try {
			UC = new URL("http://docs-server.example/UserGroups/UserGroups").openConnection();
			in = new BufferedReader(new InputStreamReader(UC.getInputStream()));
			String text;
			while (((text = in.readLine()) != null) && (k < groups.length)) {
				text = text.trim();
				groups[k++] = text;
			}
			in.close();
		} catch (MalformedURLException me) {
			System.out.println(me.toString());
		} catch (IOException ioe) {
			System.out.println(ioe.toString());
		} finally {
			if (in != null) try { in.close(); } catch (IOException e) {}
		}
		// Cuts the array to the k lines read, e.g. 3 lines give a 3-entry list; if the first
		// request fails, k is 0 and the combo box is empty.
		groups = Arrays.copyOf(groups, k);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == userConnect) {

			UserGroup = (String) (usersGroupsList.getSelectedItem());
			UserName = usernameText.getText().trim();

			// The pattern has no regex metacharacters, so matches is true only when the whole name
			// is exactly "guest".
			if (UserName.matches("guest")) {
				Password = (new String(passwordText.getPassword())).trim();
				if (Password.matches("guest")) access = true;

				// Guests may only open documents; any other code falls to the message in the else
				// branch.
				if (code == 1) // open
				{
					if (access) {
						// Guest mode passes true and empty group and user names instead of the
						// selected ones.
						new DokumentsListFromServer(parent, fileMenu, true, "", "");

						this.setVisible(false);
						this.dispose();

					} else {

						JOptionPane.showMessageDialog(
							this.getContentPane(),
							ProgramStrings.getLabelServer(12),
							ProgramStrings.getLabelServer(15),
							JOptionPane.INFORMATION_MESSAGE);

						this.setVisible(false);
						this.dispose();

					}

				} else {
					JOptionPane.showMessageDialog(
						this.getContentPane(),
						ProgramStrings.getLabelServer(17),
						ProgramStrings.getLabel1(36),
						JOptionPane.INFORMATION_MESSAGE);

					this.setVisible(false);
					this.dispose();
				}

			} else {

				String text;
				URLConnection UC;
				BufferedReader in = null;

				try {
					UC =
						new URL(
							"http://docs-server.example/" + UserGroup + "/PasswordsAndUsers/Users")
							.openConnection();
					in = new BufferedReader(new InputStreamReader(UC.getInputStream()));
					// The name only has to equal any one trimmed line of the group's Users list.
					while ((text = in.readLine()) != null) {
						text = text.trim();
						if (UserName.equals(text)) {
							access = true;
							break;
						}
					}
					in.close();

					if (access) {
						// Cleared so that access now depends only on the password appearing
						// somewhere in the group's Passwords list.
						access = false;
						Password = (new String(passwordText.getPassword())).trim();
						UC =
							new URL(
								"http://docs-server.example/"
									+ UserGroup
									+ "/PasswordsAndUsers/Passwords")
								.openConnection();
						in = new BufferedReader(new InputStreamReader(UC.getInputStream()));
						while ((text = in.readLine()) != null) {
							text = text.trim();
							if (Password.equals(text)) {
								access = true;
								break;
							}
						}
						in.close();
					}
				} catch (MalformedURLException me) {
					System.out.println(me.toString());
				} catch (IOException ioe) {
					System.out.println(ioe.toString());
				} finally {
					if (in != null) try { in.close(); } catch (IOException e) {}
				}

				// A failed request leaves access false, so network errors show the same message as
				// wrong credentials.
				if (!access) {
					JOptionPane.showMessageDialog(
						this.getContentPane(),
						ProgramStrings.getLabelServer(12),
						ProgramStrings.getLabelServer(15),
						JOptionPane.INFORMATION_MESSAGE);

					this.setVisible(false);
					this.dispose();
				} else { // All Ok
					// Stored before the permission request, so the FileMenu keeps the name and
					// group even if that request fails.
					fileMenu.UserName = UserName;
					fileMenu.UserGroup = UserGroup;
					try {
						UC =
							new URL(
								"http://docs-server.example/"
									+ UserGroup
									+ "/"
									+ UserName
									+ "/Permission")
								.openConnection();
						in = new BufferedReader(new InputStreamReader(UC.getInputStream()));
						// Only the first line is used; if the request fails, Permission keeps
						// whatever value it had.
						if ((text = in.readLine()) != null) {
							text = text.trim();
							fileMenu.Permission = text;
						}
						in.close();
					} catch (MalformedURLException me) {
					} catch (IOException ioe) {
					} finally {
						if (in != null) try { in.close(); } catch (IOException e) {}
					}

					if (code == 1) {
						new DokumentsListFromServer(parent, fileMenu, false, UserGroup, UserName);
					} else if (code == 2) {
						new SaveOnServer(parent, fileMenu, UserGroup, UserName);
					} else if (code == 4) {
						new SaveHTMLOnServer(parent, fileMenu, UserGroup, UserName);
					}

					this.setVisible(false);
					this.dispose();
				} //Rights
			} //guest
		}
	} //Event
}
