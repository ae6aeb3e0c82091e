import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;

public class CtrlIFocusManager extends DefaultFocusManager 
{
       
        public void processKeyEvent(Component component, KeyEvent e) 
        {
                // Other modifiers such as Shift may also be held, because only the Ctrl bit is
                // tested.
                if (e.getKeyCode() == KeyEvent.VK_I && (e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) 
                {
                        return;
                }
                else
                {
                        super.processKeyEvent(component, e);
                }
        }
}
