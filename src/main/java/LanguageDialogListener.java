/*
 * Disposes the Preferences owner's current dialog when the language-selection window is closed
 * from its frame.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LanguageDialogListener extends WindowAdapter {
    private final Preferences owner;
    LanguageDialogListener(Preferences o) { owner=o; }
    public void windowClosing(WindowEvent e) { owner.dialog.dispose(); 
    }
}
