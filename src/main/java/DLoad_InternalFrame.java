/*
 * Lets the user enter a distributed load's intensity in kN/m and its angle in degrees, and on OK
 * passes both to a DLoadManager. The four-argument constructor puts a text label before the
 * intensity field. The three-argument one puts a DLoadPanel there instead, a small drawing of a
 * sample load on a horizontal element, followed by an equals sign. Input that cannot be parsed
 * causes a beep, and the frame closes either way. main shows the three-argument form in a test
 * window.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class DLoad_InternalFrame extends MyJInternalFrame implements ActionListener
{
 JDesktopPane desk = new JDesktopPane();

 DLoadManager dLoadManager;

 /**
  * The frame is split into three columns and six rows; rows 0, 2 and 4 hold the intensity, angle
  * and OK controls.
  */
 int 	h_indent = Init.InternalFrame_hindent,
 		v_indent = Init.InternalFrame_vindent,
 		dx = (Init.CLoad_InternalFrame_width - h_indent)/3,
 		dy = (Init.CLoad_InternalFrame_height - v_indent)/6;

 JLabel force_label = new JLabel("   " + ProgramStrings.getLabelL(4) + " "),
				measuresF_label = new JLabel("  kN/m "),
		        angle_label  = new JLabel("   " + ProgramStrings.getLabelL(2) + " ") ,
		        measuresA_label = new JLabel("  " + ProgramStrings.getLabelL(3) + " ");

 MyDoubleTextField force_text = new MyDoubleTextField(7),
				angle_text = new MyDoubleTextField(7);

 JButton ok = new JButton(ProgramStrings.getLabelG(2));

 String state_value = ProgramStrings.getLabelL(1);
 
 public DLoad_object dl = null;
 
 /**
  * Declared after dx and dy because field initializers run in textual order; declared before them,
  * the panel would receive 0 for both.
  */
 DLoadPanel Dl = new DLoadPanel(this,dx,dy);

 /**
  * The boolean only selects this overload and is never read.
  */
 public DLoad_InternalFrame(DLoadManager dm,double value_force,double value_angle,boolean dummy)
 {
  super(ProgramStrings.getLabelL(1),/*resizable*/false,/*closable*/true,/*maximizable*/false,/*iconifiable*/false);

  addComponentListener(action);
  
  dLoadManager = dm;

  setContentPane(desk);

  getContentPane().setBackground(Init.InternalFrameBackground);

  force_label.setBounds(h_indent,v_indent,dx,dy);

  desk.add(force_label);

  force_text.setBounds(h_indent + dx,v_indent,dx,dy);

  force_text.setText(MyFormat.DoubleToString(value_force,5));

  desk.add(force_text);

  measuresF_label.setBounds(h_indent + 2*dx,v_indent,dx,dy);

  desk.add(measuresF_label);

  angle_label.setBounds(h_indent,v_indent + (2 * dy),dx,dy);

  desk.add(angle_label);

  angle_text.setBounds(h_indent + dx,v_indent + (2 * dy),dx,dy);

  angle_text.setText(MyFormat.DoubleToString(value_angle,5));

  desk.add(angle_text);

  measuresA_label.setBounds(h_indent + 2 * dx,v_indent + (2 * dy),dx,dy);

  desk.add(measuresA_label);

  ok.setBounds(h_indent + dx,v_indent + 4*dy,dx,dy);

  ok.setBackground(Init.InternalFrameBackground);                   

  desk.add(ok);

  ok.addActionListener(this);
 
  setLocation(Init.xCLoad_InternalFrame,Init.yCLoad_InternalFrame); 
  
  setSize(Init.CLoad_InternalFrame_width,Init.CLoad_InternalFrame_height + 40);

  setPreferredSize(new Dimension(getWidth(),getHeight())); 
  
  setVisible(true);

 }
 
 public DLoad_InternalFrame(DLoadManager dm,double value_force,double value_angle)
 {
  super(ProgramStrings.getLabelL(1),/*resizable*/false,/*closable*/true,/*maximizable*/false,/*iconifiable*/false);

  addComponentListener(action);
  
  dLoadManager = dm;

  setContentPane(desk);

  getContentPane().setBackground(Init.InternalFrameBackground);

  // The preview is 20 * factor narrower than a column. With dx 80 and factor 1 it is 60 wide, and
  // the equals label starts right after it at h_indent + 60.
  Dl.setBounds(h_indent,v_indent,dx - ((int)(Init.factor * 20)),dy); 
  
  desk.add(Dl);

  force_label.setText(" = ");

  force_label.setBounds(h_indent + (dx - ((int)(Init.factor * 20))),v_indent,dx - ((int)(Init.factor * 20)),dy);

  desk.add(force_label);

  force_text.setBounds(h_indent + dx,v_indent,dx,dy);

  force_text.setText(MyFormat.DoubleToString(value_force,5));

  desk.add(force_text);

  measuresF_label.setBounds(h_indent + 2*dx,v_indent,dx,dy);

  desk.add(measuresF_label);

  angle_label.setBounds(h_indent,v_indent + (2 * dy),dx,dy);

  desk.add(angle_label);

  angle_text.setBounds(h_indent + dx,v_indent + (2 * dy),dx,dy);

  angle_text.setText(MyFormat.DoubleToString(value_angle,5));

  desk.add(angle_text);

  measuresA_label.setBounds(h_indent + 2 * dx,v_indent + (2 * dy),dx,dy);

  desk.add(measuresA_label);

  ok.setBounds(h_indent + dx,v_indent + 4*dy,dx,dy);

  ok.setBackground(Init.InternalFrameBackground);                   

  desk.add(ok);

  ok.addActionListener(this);
 
  setLocation(Init.xCLoad_InternalFrame,Init.yCLoad_InternalFrame); 
  
  setSize(Init.CLoad_InternalFrame_width,Init.CLoad_InternalFrame_height + 40);

  setPreferredSize(new Dimension(getWidth(),getHeight())); 
  
  setVisible(true);

 }
 
 public void actionPerformed(ActionEvent e)
 {
  if(e.getSource() == ok)
  {
   double force_value = 0,angle_value = 0;

   try
   {

    force_value = Double.parseDouble(force_text.getText().trim());

    // Degrees become radians: 90 gives 90 / 180 * pi, about 1.5708.
    angle_value = Double.parseDouble(angle_text.getText().trim()) / 180 * Math.PI;

    // Both parses come before either setter, so a bad angle leaves the force unchanged as well.
    dLoadManager.setangle(angle_value);

    dLoadManager.setforce_value(force_value);
   }
   catch (NumberFormatException nfe1)
   {

    Toolkit.getDefaultToolkit().beep();
   }

   // The frame closes even after a parse failure, so the entered values are lost.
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
 
 /**
  * Draws a sample DLoad_object on an element laid along the bottom edge, inset 4 * factor at each
  * end. With width 80 and factor 1, the nodes sit at x 4 and 76.
  */
 static class DLoadPanel extends JPanel
 {
  int h,w; 
  
  DLoad_object dl;

  private final DLoad_InternalFrame parentFrame;

  public DLoadPanel(DLoad_InternalFrame frame,int Width,int Height)
  {
   this.parentFrame = frame;

   h = 0;
   w = 0;
  
   setPreferredSize(new Dimension(Width,Height));  
  
   setBackground(Init.InternalFrameBackground);
 
   Node n_left = new Node();
 
   n_left.SetCoordinates(0 + 4.0 * Init.factor,Height);

   Node n_right = new Node();
 
   n_right.SetCoordinates(Width - 4.0 * Init.factor,Height);
 
   Element el = new Element();
 
   el.SetNodesAndIncidences(n_left,n_right);
 
   h = Height;
 
   w = Width;
   
   // Uses the node positions cut to int as its end points, so the load lines up with the element.
   dl = new DLoad_object(new Point(0 + (int)(4.0 * Init.factor),Height),new Point(Width - (int)(4.0 * Init.factor),Height),el,Height,1,Math.PI/2);
  
  }

  public void paintComponent(Graphics g)
  {
   super.paintComponent(g);

   Graphics2D g2 = (Graphics2D)g;

   dl.represent(g2);
  }
 } 
 
 public static void main(String args[])
 {
  JFrame fram = new JFrame("frame");
	
  JDesktopPane desk = new JDesktopPane();
	
  int w = 500;
	
  int d = 500;
	
  int x = 0;
	
  int y = 0;
	
  int r = 0;
	
  int g = 0;
	
  int b = 0;
	
  // Builds its own Control, which resets the shared static model slots and settings.
  DLoad_InternalFrame aIFrame = new DLoad_InternalFrame(new DLoadManager(new Control(),new LeftToolBar(),new EasyStatics()),45,50);
	
   fram.setContentPane(desk);
	
   fram.setSize(w,d);
	
   fram.setLocation(x,y);
	
   fram.setResizable(false);
	
   fram.getContentPane().setBackground(new Color(r,g,b));
	
   aIFrame.setBounds(aIFrame.getX(),aIFrame.getY(),aIFrame.getWidth(),aIFrame.getHeight());
    
   desk.add(aIFrame);
	
   // Closing the test window ends the JVM.
   fram.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {System.exit(0);}});
	
   fram.setVisible(true);
  } 
}
