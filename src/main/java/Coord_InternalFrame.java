/*
 * Shows a node's X and Z coordinates in a small internal frame. On OK it moves the node to the
 * typed values through the model's drag handlers, repaints drawing area numberOfModel and calls
 * its activeRightSolver. Text that is not a number only causes a beep.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

class Coord_InternalFrame extends MyJInternalFrame implements ActionListener
{
 JDesktopPane desk = new JDesktopPane();
 
 JLabel 	force_label = new JLabel("   " + ProgramStrings.getLabelL(4) + " "),
 		   			   measureC_x = new JLabel("    m "),
 		   			   measureC_z = new JLabel("    m "),
 		   			   C_label_x = new JLabel("  X  = "),
 		   			   C_label_z = new JLabel("  Z  = ");

 MyDoubleTextField Cx_text = new MyDoubleTextField(7),
 			 Cz_text = new MyDoubleTextField(7);

 JButton ok = new JButton(ProgramStrings.getLabelG(2));

 String 	state_value = ProgramStrings.getLabelL(0);

 Model model;

 /**
  * The frame is split into three columns and six rows; the controls use rows 0, 2 and 4, leaving
  * gaps between them.
  */
 int 	h_indent = Init.InternalFrame_hindent,
 		v_indent = Init.InternalFrame_vindent,
 		dx = (Init.CLoad_InternalFrame_width - h_indent)/3,
 		dy = (Init.CLoad_InternalFrame_height - v_indent)/6;
 Node	n = null; 

 public Coord_InternalFrame(Model m,Node _n)
 { 
  super(ProgramStrings.getLabelL(0),/*resizable*/false,/*closable*/true,/*maximizable*/false,/*iconifiable*/false);

  model = m;

  n = _n;
  
  setContentPane(desk);

  getContentPane().setBackground(Init.InternalFrameBackground);

  C_label_x.setBounds(h_indent,v_indent,dx,dy);

  desk.add(C_label_x);
  
  Cx_text.setBounds(h_indent + dx,v_indent,dx,dy);   

  // The Z field is filled from GetY, so Z shows the node's y coordinate.
  Cx_text.setText(MyFormat.DoubleToString(_n.GetX(),5));
  
  desk.add(Cx_text);

  measureC_x.setBounds(h_indent + 2*dx,v_indent,dx,dy);

  desk.add(measureC_x);
  
  C_label_z.setBounds(h_indent,v_indent + 2*dy,dx,dy);

  desk.add(C_label_z);
  
  Cz_text.setBounds(h_indent + dx,v_indent + 2*dy,dx,dy);   

  Cz_text.setText(MyFormat.DoubleToString(_n.GetY(),5));

  desk.add(Cz_text);
  
  measureC_z.setBounds(h_indent + 2*dx,v_indent + 2*dy,dx,dy);

  desk.add(measureC_z);

  ok.setBounds(h_indent + dx,v_indent + 4*dy,dx,dy);

  ok.setBackground(Init.InternalFrameBackground);                   

  desk.add(ok);

  ok.addActionListener(this);
  
  setLocation(Init.xCLoad_InternalFrame,Init.yCLoad_InternalFrame); 

  setSize(Init.CLoad_InternalFrame_width,Init.CLoad_InternalFrame_height + 40);

  setPreferredSize(new Dimension(getWidth(),getHeight()));
  
  setVisible(true);

  // Moves the frame to 50, 50, replacing the Init position set above.
  setLocation(50,50);

 }

 public void actionPerformed(ActionEvent e)
 {
  if(e.getSource() == ok)
  {
   double cx = 0,cz = 0;

   try
   {
    cx = Double.parseDouble(Cx_text.getText().trim());

    cz = Double.parseDouble(Cz_text.getText().trim());

    // Moves the node only while the model's manager is the active one; otherwise the frame just
    // closes.
    if(model.control.which_manager.equals(model.description)) 
    {
     
     model.firstClick = true;

     model.MouseMoved = false;

     model.MouseDragged = true;

     // Snapping is tried in order: an existing point, then an existing line, and a grid point only
     // if both fail.
     if(!model.dragged_on_existing_point(n,cx,cz) && !model.dragged_on_existing_line(n,cx,cz))
     {
      model.dragged_on_grid_point(n,cx,cz);
     }

     model.parent.drawingarea(Control.numberOfModel).repaint();

     model.parent.drawingarea(Control.numberOfModel).activeRightSolver();
     

    }
   }
   catch (NumberFormatException nfe2)
   {
    Toolkit.getDefaultToolkit().beep();
   }

   // Runs whether or not parsing failed, so OK always closes the frame.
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

  public static void main(String args[])
 {


 }
}
