import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

/**
 * Dialog for the value and angle of one placed distributed load. OK changes the load and its
 * element, then solves again.
 */
class ShowDLoad_InternalFrame extends DLoad_InternalFrame
{
 /** main window, for the drawing area and its solver */
 EasyStatics easyStatics;

 public ShowDLoad_InternalFrame(DLoadManager dm,DLoad_object dl,EasyStatics parent)
 {
  // The load keeps its angle with the sign reversed, as the manager's DLangle is shown.
  super(dm,dl.value(),-dl.angle()/Math.PI*180,true);

  this.dl = dl;

  easyStatics = parent;
 }

 public void actionPerformed(ActionEvent e)
 {
  if(e.getSource() == ok)
  {
   try
   {
    double force_value = Double.parseDouble(force_text.getText().trim());

    double angle_value = Double.parseDouble(angle_text.getText().trim()) / 180 * Math.PI;

    // A combination takes no load input; the element of a load is changed only in cases 1 and 2.
    if((Control.States[Control.numberOfModel].LoadBits & 4) > 0)
    {
     Control.message = ProgramStrings.getMessage(51);

     easyStatics.repaintMessagePanel();
    }
    else
    {
     // change_value takes the drawn (scaled) value.
     dl.change_value(force_value * dl.get_scale(),-angle_value,dLoadManager);

     Control.States[Control.numberOfModel].LoadChange = true;

     easyStatics.drawingarea(Control.numberOfModel).activeRightSolver();

     easyStatics.drawingarea(Control.numberOfModel).repaint();
    }
   }
   catch (NumberFormatException nfe1)
   {
    Toolkit.getDefaultToolkit().beep();
   }

   try
   {
    setClosed(true);
    setVisible(false);
   }
   catch (PropertyVetoException pve)
   {
   }
  }
 }
}
