/*
 * Disposes the dialog currently held by the owning Preferences when the user closes its window.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ColorDialogListener extends WindowAdapter {
    private final Preferences owner;
    ColorDialogListener(Preferences o) { owner=o; }
    public void windowClosing(WindowEvent e) { owner.dialog.dispose(); 
    }
}
