/*
 * Shows a modal dialog that downloads plain-text index files from a document server and lists
 * their lines as document names. It can show up to four lists (demos, group, personal, received),
 * each with a button that fetches the chosen document and passes its stream to the file menu. The
 * constructor must run its steps in order: prepareVectors fills the Vectors, then buttons, lists
 * over those Vectors and scroll panes are built, and setLayout stacks them and shows the dialog.
 * With demosonly true, only the demos widgets are created and the other fields stay null.
 * actionPerformed checks for null before comparing the event source, and it closes the dialog
 * after any button press.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class DokumentsListFromServer extends JDialog implements ActionListener
{
    /**
     * Kept so that actionPerformed can build the same server paths that prepareVectors used for
     * the index files.
     */
    String groupName;
    String userName;
    /**
     * Each Vector gets one entry per index line, starting with capacity 5 and growing by 5.
     */
    Vector demosDoc       = new Vector(5,5);
    Vector groupDoc       = new Vector(5,5);
    Vector personalDoc    = new Vector(5,5);
    Vector receivedDoc    = new Vector(5,5);
    JList demosList;
    JList groupList;
    JList personalList;
    JList receivedList;
    JScrollPane demosPane;
    JScrollPane groupPane;
    JScrollPane personalPane;
    JScrollPane receivedPane;
    JButton demosButton;
    JButton groupButton;
    JButton personalButton;
    JButton receivedButton;
    /**
     * Receives every downloaded document stream and, on success, the document name for the title.
     */
    FileMenu fileMenu;

    public DokumentsListFromServer (EasyStatics parent, FileMenu filemenu,
                                          boolean demosonly, String groupname, String username)
    {
        // The true argument makes the dialog modal, so the show() call at the end of setLayout
        // blocks its caller until a button closes the dialog.
        super (parent, ProgramStrings.getLabel1(35), true);
        // Position is scaled by Init.factor; for example, a factor of 1.5 places the dialog at
        // (150, 150).
        setLocation((int)(100*Init.factor), (int)(100*Init.factor));
        this.fileMenu = filemenu;
        this.groupName = groupname;
        this.userName = username;
        // Loading must come first, because createLists builds each JList from the Vector filled
        // here.
        prepareVectors(demosonly, groupname, username);
        createButtons(demosonly);
        createLists(demosonly);
        createScrollPane (demosonly);
        setLayout (demosonly);
    }

    // Returns 0 on success, otherwise the number of the list that could not be loaded
    int prepareVectors (boolean demosonly, String groupname, String username)
    {
        URL openUrl;
        URLConnection urlConnection;
        BufferedReader dis = null;
        String s;
        try
        {
            // The demos index is always fetched, whatever demosonly is set to.
            openUrl = new URL("http://docs-server.example/Demos/Log");
            urlConnection = openUrl.openConnection();
            dis = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            // readLine drops line terminators, and blank lines still become empty entries.
            while ((s = dis.readLine()) != null)
                demosDoc.add(s);
            // The finally block closes the reader again, and closing an already closed
            // BufferedReader has no effect.
            dis.close();
        }
        catch(MalformedURLException me){return 1;}
        catch(IOException ie){return 1;}
        finally{closeQuietly(dis);}

        // Lists load in the order group, received, personal, which matches return codes 2, 3 and
        // 4.
        if (!demosonly)
        {
            try
            {
                // groupname and username are joined into the path as given, so they must be valid
                // URL path segments.
                openUrl = new URL("http://docs-server.example/"+groupname+"/Group/Log");
                urlConnection = openUrl.openConnection();
                dis = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                while ((s = dis.readLine()) != null)
                    groupDoc.add(s);
                dis.close();
            }
            catch(MalformedURLException me){return 2;}
            catch(IOException ie){return 2;}
            finally{closeQuietly(dis);}
            try
            {
                openUrl = new URL("http://docs-server.example/"+groupname+"/"+username+"/Received/Log");
                urlConnection = openUrl.openConnection();
                dis = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                while ((s = dis.readLine()) != null)
                    receivedDoc.add(s);
                dis.close();
            }
            catch(MalformedURLException me){return 3;}
            catch(IOException ie){return 3;}
            finally{closeQuietly(dis);}
            try
            {
                openUrl = new URL("http://docs-server.example/"+groupname+"/"+username+"/Personal/Log");
                urlConnection = openUrl.openConnection();
                dis = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                while ((s = dis.readLine()) != null)
                    personalDoc.add(s);
                dis.close();
            }
            catch(MalformedURLException me){return 4;}
            catch(IOException ie){return 4;}
            finally{closeQuietly(dis);}
        }
        return 0;
    }

    /**
     * dis may still point to the reader from an earlier block when a later connection fails before
     * a new reader is built. Closing that reader again does nothing, and any IOException from
     * close is ignored.
     */
    private void closeQuietly (BufferedReader r)
    {
        if (r == null) return;
        try { r.close(); }
        catch(IOException ce){}
    }

    /**
     * Writes the exception to standard output and also shows it in a message box owned by this
     * dialog.
     */
    private void reportError (Exception ex)
    {
        System.out.println(ex.toString());
        JOptionPane.showMessageDialog(this, ex.toString());
    }

    /**
     * Every button gets the same preferred size of 230 by 20, scaled by Init.factor. The personal
     * button uses label 4 and the received button uses label 3.
     */
    void createButtons (boolean demosonly)
    {
        demosButton = new JButton(ProgramStrings.getLabelServer(1));
        demosButton.setBackground(Init.InternalFrameBackground);
        demosButton.setPreferredSize(new Dimension((int)(230*Init.factor), (int)(20*Init.factor)));
        demosButton.addActionListener(this);
        if (!demosonly)
        {
            groupButton = new JButton(ProgramStrings.getLabelServer(2));
            groupButton.setBackground(Init.InternalFrameBackground);
            groupButton.setPreferredSize(new Dimension((int)(230*Init.factor), (int)(20*Init.factor)));
            groupButton.addActionListener(this);
            personalButton = new JButton(ProgramStrings.getLabelServer(4));
            personalButton.setBackground(Init.InternalFrameBackground);
            personalButton.setPreferredSize(new Dimension((int)(230*Init.factor), (int)(20*Init.factor)));
            personalButton.addActionListener(this);
            receivedButton = new JButton(ProgramStrings.getLabelServer(3));
            receivedButton.setBackground(Init.InternalFrameBackground);
            receivedButton.setPreferredSize(new Dimension((int)(230*Init.factor), (int)(20*Init.factor)));
            receivedButton.addActionListener(this);
        }
    }

    /**
     * Only getSelectedIndex is read later, and it returns the lowest selected index, so with
     * interval selection only the first item of a selected range is opened.
     */
    void createLists (boolean demosonly)
    {
        demosList = new JList(demosDoc);
        demosList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        if (!demosonly)
        {
            groupList = new JList(groupDoc);
            groupList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            personalList = new JList(personalDoc);
            personalList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            receivedList = new JList(receivedDoc);
            receivedList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        }
    }
    /**
     * Each scroll pane is given a preferred size of 230 by 70, scaled by Init.factor, so a list
     * shows only a few rows before scrolling.
     */
    void createScrollPane (boolean demosonly)
    {
        demosPane = new JScrollPane(demosList);
        demosPane.setBackground(Init.InternalFrameBackground);
        demosPane.setPreferredSize(new Dimension((int)(230*Init.factor), (int)(70*Init.factor)));
        if (!demosonly)
        {
            groupPane = new JScrollPane(groupList);
            groupPane.setBackground(Init.InternalFrameBackground);
            groupPane.setPreferredSize(new Dimension((int)(230*Init.factor), (int)(70*Init.factor)));
            personalPane = new JScrollPane(personalList);
            personalPane.setBackground(Init.InternalFrameBackground);
            personalPane.setPreferredSize(new Dimension((int)(230*Init.factor), (int)(70*Init.factor)));
            receivedPane = new JScrollPane(receivedList);
            receivedPane.setBackground(Init.InternalFrameBackground);
            receivedPane.setPreferredSize(new Dimension((int)(230*Init.factor), (int)(70*Init.factor)));
        }
    }

    /**
     * This takes a boolean, so it overloads rather than overrides
     * Container.setLayout(LayoutManager). It adds each pane directly above its button in a
     * vertical box.
     */
    void setLayout (boolean demosonly)
    {
        getContentPane().setLayout (new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));
        getContentPane().add(demosPane);
        getContentPane().add(demosButton);
        if (!demosonly)
        {
            getContentPane().add(groupPane);
            getContentPane().add(groupButton);
            getContentPane().add(personalPane);
            getContentPane().add(personalButton);
            getContentPane().add(receivedPane);
            getContentPane().add(receivedButton);
        }
        // pack sizes the dialog from the preferred sizes set earlier. show must come last because,
        // for a modal dialog, it does not return until the dialog is hidden.
        pack();
        show();
    }

    /**
     * Only one branch can match, because the event source is a single button. The null checks skip
     * buttons that were never created in demos-only mode.
     */
    public void actionPerformed(ActionEvent e)
    {
        URL openUrl;
        URLConnection urlConnection;
        InputStream is;
        if ((demosButton!= null) && (e.getSource()==demosButton))
        {
            // Unlike the other lists, the demos list opens nothing when no entry is selected; the
            // dialog still closes.
            int isel = demosList.getSelectedIndex();
            if (isel >= 0)
            {
                // Leading and trailing whitespace in the index line is trimmed before it becomes
                // part of the document URL.
                String fn = ((String)demosDoc.elementAt(isel)).trim();
                try
                {
                    openUrl = new URL("http://docs-server.example/Demos/"+fn);
                    urlConnection = openUrl.openConnection();
                    is = urlConnection.getInputStream();
                    // The title is completed only when readDocument returns true.
                    if (fileMenu.readDocument(is))
                        fileMenu.completeTitle(fn);
                }
                catch(MalformedURLException me){reportError(me);}
                catch(IOException ie){reportError(ie);}
            }
        }
        if ((groupButton!= null) && (e.getSource()==groupButton))
        {
            int in = groupList.getSelectedIndex();
            // With no selection, the first entry is used; for example, a group index of 3 lines
            // with nothing selected opens entry 0.
            if (in < 0) in = 0;
            // This guards an empty list: if the index failed to load or had no lines, size is 0
            // and nothing is fetched.
            if (in < groupDoc.size())
            {
                String fn = ((String)(groupDoc.elementAt(in))).trim();
                try
                {
                    openUrl = new URL("http://docs-server.example/"+groupName+"/Group/"+fn);
                    urlConnection = openUrl.openConnection();
                    is = urlConnection.getInputStream();
                    if (fileMenu.readDocument(is))
                        fileMenu.completeTitle(fn);
                }
                catch(MalformedURLException me){reportError(me);}
                catch(IOException ie){reportError(ie);}
            }
        }
        if ((personalButton!= null) && (e.getSource()==personalButton))
        {
            int in = personalList.getSelectedIndex();
            if (in < 0) in = 0;
            if (in < personalDoc.size())
            {
                try
                {
                    String fn = ((String)(personalDoc.elementAt(in))).trim();
                    // The personal path adds the user name below the group, matching the index URL
                    // used in prepareVectors.
                    openUrl = new URL("http://docs-server.example/"+groupName+"/"+userName+"/Personal/"+fn);
                    urlConnection = openUrl.openConnection();
                    is = urlConnection.getInputStream();
                    if (fileMenu.readDocument(is))
                        fileMenu.completeTitle(fn);
                }
                catch(MalformedURLException me){reportError(me);}
                catch(IOException ie){reportError(ie);}
            }
        }
        if ((receivedButton!= null) && (e.getSource()==receivedButton))
        {
            int in = receivedList.getSelectedIndex();
            if (in < 0) in = 0;
            if (in < receivedDoc.size())
            {
                try
                {
                    String fn = ((String)(receivedDoc.elementAt(in))).trim();
                    // Like the personal branch, this falls back to entry 0 and skips the request
                    // when the received Vector is empty.
                    openUrl = new URL("http://docs-server.example/"+groupName+"/"+userName+"/Received/"+fn);
                    urlConnection = openUrl.openConnection();
                    is = urlConnection.getInputStream();
                    if (fileMenu.readDocument(is))
                        fileMenu.completeTitle(fn);
                }
                catch(MalformedURLException me){reportError(me);}
                catch(IOException ie){reportError(ie);}
            }
        }
        // Reached on every button event, including after an error or an empty list, so each press
        // ends the dialog and releases its resources.
        this.setVisible(false);
        this.dispose();
    }
}
