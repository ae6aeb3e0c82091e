import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
  This class displays the stresses of the selected structural elements of the 2D structure, drawing the axis
  and the selected quantities with their values shown in colours. The displayed quantities are : 
 <p> 1) Stresses
 <p> 2) Compressive(-) and Tensile(+) stresses.
 <p> 3) Acting forces creating Tension or Compression.
  */
 
public class ViewStressManager extends RepresentableAdapter implements ActionListener {

  String description   = "viewStress";
  EasyStatics parent;
 
  Spectrum spectrum;	// is responsible with the colours and the interpolation of the colours according to the value of the quantity
  public StressPanel stressPanel;

  SolverOutputJButton StrW_button;
  String[] icons = {ProgramStrings.image[51],
                    ProgramStrings.image[60],
                    ProgramStrings.image[58],
                    ProgramStrings.image[59],
                   };
 
  MyJToggleButton quit = new MyJToggleButton(0); // Quit the viewStress manager after selecting this button.
  MyJToggleButton viewModel = new MyJToggleButton(new ImageIcon(getClass().getResource(ProgramStrings.image[61])),-1,32); 
   
  // ,--- This is the frame in which the user can see the structural model.
  ModelPanel modelPanel = null;
  Structure_InternalFrame dialogPanel = null;
  // '---
  
  SolverOutputJButton[] Sresults_buttons = new SolverOutputJButton[3];

  String[] state_value = {"StrW"};
  String previousState    = "";
  String previousManager = "";
  Control control;
  boolean[] active = new boolean[3];
  { active[0] = active[1] = active[2] = false; }
  
  public boolean select = false; // if this is true, clicking on the drawing area selects structural elements.
  Element ElementFound = null;		// element which is currently under the mouse.
  
  StressDialogPanel sdp;
  String previousMessage = "";

  public ViewStressManager(Control control,LeftToolBar leftToolBar, EasyStatics parent) {
    super(leftToolBar);
    this.control    = control;
    this.parent = parent;

    // This panel is responsible for the interaction between the user and the viewStress manager.
    sdp = new StressDialogPanel(this,this,parent);

    // The spectrum class implements the required colour spectrum for plotting.
    spectrum =  new Spectrum(Init.drawingArea_height);
    
    // Panel that draws the stress panels of the selected structural elements.
    stressPanel = new StressPanel(this,this,parent,leftToolBar);
    
    quit.addActionListener(this);
    viewModel.addActionListener(this);
    
    StrW_button =  new SolverOutputJButton(new ImageIcon(getClass().getResource(icons[0])),
		     		           Control.SolverOutputflags[13],18);
    StrW_button.addActionListener(this);

    for( int i = 0; i < Sresults_buttons.length; i++) {
      Sresults_buttons[i] = new SolverOutputJButton(new ImageIcon(getClass().getResource(icons[i+1])),
                				    Control.SolverOutputflags[14+i],20+i);
      Sresults_buttons[i].addActionListener(this);
    }
  }
  
  /* Listens for view stress buttons and if appropriate lets the user to select a few or all structural elements 
    for the stress view.
  */
  public void actionPerformed(ActionEvent evt){

    if( Control.prefMode){
      return;
    }
    
    if(evt.getSource() == quit)  // user wants to exit the stress view manager
      fireQuitAction();
    else if(evt.getSource() == viewModel) {  // user wants to view the structural model
      display_InternalFrame(new Integer(2),true,0,0,0,0);
    }

    else if(evt.getSource() == StrW_button) { // user wants to view the stresses.
      if(StrW_button.isSelected()){  

	// Makes the sectionPanel invisible.
	if( parent.sectionPanel != null) {
	  parent.sectionPanel.setVisible(false);
	  parent.desk().remove(parent.sectionPanel);
	  parent.desk().validate();
	}
	// '---
	
 	previousState = new String(control.state);
 	previousManager = new String(control.which_manager);
	  
        if (parent.getSolver()[0].getSolverButton() != null && Control.States[Control.numberOfModel].AnalysisType != 1) {
	  parent.getSolver()[0].getSolverButton().doClick();
	}

        control.which_manager = description;
        control.state = state_value[0];
		                
        if(Control.models_elements[Control.numberOfModel].size() == 1) {

          ((Element)Control.models_elements[Control.numberOfModel].elementAt(0)).selected = true;

          // Only one element exists so it is the selected one whatever the user presses the 'View Stress' button.
          if( stressPanel != null)
             stressPanel.ViewStressesAfterPressingOk(true);
        }
        else{ 
          if (control.States[Control.numberOfModel].Instability ){
            if(StrW_button.isSelected())
              StrW_button.setSelected(false);
            control.state = previousState;
            control.which_manager = previousManager;
          }
          else {
              // Opens a dialog to give access to the user either to select an element or all elements of the structure.
              display_InternalFrame(new Integer(1),true,0,0,0,0);
          }    
        }
    }
    else{ control.States[Control.numberOfModel].ViewStress=false;                // Quit the manager after pressing the StrW button.
          control.state = control.default_state;    
    }
  }
  else{			// View stress manager is on.

    for( int i = 0; i < Sresults_buttons.length; i++){
	    
      if(evt.getSource() == Sresults_buttons[i]) { // user wants something in the stress view manager to change.

        if(Sresults_buttons[i].isSelected()){
          State state = Control.States[Control.numberOfModel];
                    	
          active[i] = true;
	      
          stressPanel.repaint();
        }
        else{
       	  active[i] = false;
       	  stressPanel.repaint();
	  Control.StoredValues[Control.numberOfModel].removeAllElements();
        }                			
      }
    }	    
  }
}
 
/*
 This listener is called when the user wants to exit the stress view manager and 
 return back to the default state of the program.
 */
  public void fireQuitAction() {

     Control.States[Control.numberOfModel].ViewStress=false;
     control.state = previousState;
     control.which_manager = previousManager;
     control.state = previousState;
     
    // Close it explicitly.
    if( dialogPanel != null) { 
      try { dialogPanel.setClosed(true); } catch ( java.beans.PropertyVetoException e) 
      { System.out.println(" An error has occured while closing"); }
    }
    
    if( !Control.models_elements[Control.numberOfModel].isEmpty()) {
      for(Enumeration e = Control.models_elements[Control.numberOfModel].elements();e.hasMoreElements();) {
        Element element = (Element)e.nextElement();
        element.selected = false;
      }
    }      
    updateLayoutAfterQuit();   
  }

 public void updateLayoutAfterQuit(){
   ((PreferencesMenu)parent.menuschooser.getMenuClass(1)).updateMenu(true);           
     
   if( modelPanel != null) {

      modelPanel.initializeStateAferQuit();
      modelPanel = null;
    }

    // If the model is visible turns off the visibility.
    if( viewModel.isSelected())
      viewModel.setSelected(false);
    // '----
       
    Control.StoredValues[Control.numberOfModel].removeAllElements();
    
    // Turns off other buttons.
    for( int i = 1; i < Sresults_buttons.length; i++) {
      if(Sresults_buttons[i].isSelected())
        Sresults_buttons[i].doClick();
    }
    // '----

    StrW_button.setSelected(false);
    parent.disposeTopToolBarNormal();
    parent.remove_spectrum(spectrum);
    parent.add_leftToolBar();
    parent.remove_StressPanel(stressPanel);
    parent.add_completeDrawArea();
    
    //  Deselect buttons.
    for( int i=0; i < leftToolBar.ButtonsContainer(1).size();i++) {
      MyJToggleButton button = ((MyJToggleButton)leftToolBar.ButtonsContainer(1).elementAt(i));
      if(button.isSelected())
        if(button.flag() != 1024 && button.flag != 4096)
         button.setSelected(false);
       	control.state = control.default_state;
	control.which_manager = control.default_manager;
        Control.message = Control.default_message;
    }
    // '----

    // Reinstantiates the drawing areas, the layout.
    
    // Removes all drawing canvas from the desk.
    parent.removeDrawingareasFromDesk(parent.drawingareas());
    
    // Empties the vector with the drawing areas.
    parent.drawingareas().removeAllElements();
    
    parent.numberOfInstance = 0;	
    
    for( int i = 0; i<= Control.numberOfModels; i++){
      parent.numberOfInstance++;
      parent.instance_drawingarea();
      ((DrawingArea)parent.drawingareas().elementAt(i)).setNumberOfModel(i);
    }
		
    // Deletes the held layout since the default complex panel has to be instatiated.
    parent.disposeDefaultComplexPanelLayout();
    
    parent.disposeDrawingareas();
    
    // Disables grid
    parent.resetGridSetting();
    
    // Call to repaint the message displayed...
    parent.repaintMessagePanel();
    
   }

  public String getName() { return "ViewStressManager"; }

  public void mouseClickedListener(MouseEvent event){   
    if(control.state.equals(state_value[0])){ // StrW

      if( select){  // selection mode is on: every element under the mouse gets selected.
        for(Enumeration e = Control.models_elements[Control.numberOfModel].elements();e.hasMoreElements();) {
          Element element = (Element)e.nextElement();
          if(element.SearchElement(event.getX(),event.getY()))
             element.selected = true;
        }
      }
    }    
  }

  public void represent(Graphics2D g2d,int whichModel) { represent(g2d); }
  public void represent(Graphics2D g2d){
  }
  
  public SolverOutputJButton StrW_button() { return StrW_button; }  
  public MyJToggleButton quit() { return quit; }
  public MyJToggleButton viewModel() { return viewModel; }  
  public SolverOutputJButton[] Sresults_buttons() { return Sresults_buttons; }
  public SolverOutputJButton Sresults_button(int i) { return Sresults_buttons[i]; }
  
  public void display_InternalFrame(Object which,boolean putted_by_default,double x,double y,double width,double height) {
    if((which.getClass().getName()).equals("java.lang.Integer")) {
      if(((Integer)which).intValue() == 1) {
        StressDialogPanel p = new StressDialogPanel(this,this,parent);
        if(!putted_by_default) {
          p.setSize((int)width, (int)height);
          p.setLocation((int)x,(int)y);
        }
        parent.desk().add(p, new Integer(2));
        parent.desk().validate();
        p.setVisible(true);
      }
      else if((((Integer)which).intValue()) == 2) {
        if(modelPanel == null) {
  
          modelPanel = new ModelPanel(this);
        
          dialogPanel = new Structure_InternalFrame(this);
          parent.desk().add(dialogPanel, new Integer(2));      
          parent.desk().validate();
        }
      }
    }
  }    	

  static class StressDialogPanel extends MyJInternalFrame implements ActionListener {
    ViewStressManager str;
    EasyStatics parent;
    JLabel message;
    public JToggleButton okButton;
    public JToggleButton selecteButton;
    JToggleButton allButton;
    public JToggleButton cancelButton;
    JPanel subPanel;
    JDesktopPane desk;
    
    public StressDialogPanel(ViewStressManager Strw,ViewStressManager str, EasyStatics parent) {
      super("  ",false,false,false,false);
      message = new JLabel(ProgramStrings.getMessage(43));
      okButton = new JToggleButton(ProgramStrings.getLabelG(2));
      selecteButton = new JToggleButton(ProgramStrings.getLabelG(3));
      allButton = new JToggleButton(ProgramStrings.getLabelG(4));      
      cancelButton = new JToggleButton(ProgramStrings.getLabelG(5));
      subPanel = new JPanel();
      desk = new JDesktopPane();
      addComponentListener(action);         
      putClientProperty("JInternalFrame.isPalette",  Boolean.TRUE);
      setContentPane(desk);

      this.str = str;
      this.parent = parent;
      getContentPane().setBackground(Init.InternalFrameBackground);

      setPreferredSize(new Dimension(Init.StressPanelW,Init.StressPanelH));
      getContentPane().setLayout(new GridLayout(2,1,0,0));
      subPanel.setBackground(Init.BACKGROUND);
      subPanel.setLayout(new GridLayout(1,2,0,0));

      okButton.setBackground(Init.InternalFrameBackground);
      selecteButton.setBackground(Init.InternalFrameBackground);            
      allButton.setBackground(Init.InternalFrameBackground);            

      okButton.addActionListener(this);
      allButton.addActionListener(this);
      selecteButton.addActionListener(this);
      
      cancelButton.setBackground(Init.InternalFrameBackground);            
      cancelButton.addActionListener(this);
      
      subPanel.add(allButton);      						
      subPanel.add(selecteButton);
      subPanel.add(cancelButton);
      subPanel.add(okButton);
      getContentPane().add(message);
      getContentPane().add(subPanel);
      setVisible(true);
      setLocation(300,100);
      pack();
    }
  
    public void actionPerformed(ActionEvent evt) {
      if(evt.getSource() == selecteButton) { // user only wants to view the stress panels for the selected elements
      	State state = Control.States[Control.numberOfModel];
	State.ButtonPressedForStressView = 1; 
        fireSelecteAction();
      }
     
      else if(evt.getSource() == allButton) {   // user wants to view the stress panels for all elements
        State state = Control.States[Control.numberOfModel];
        State.ButtonPressedForStressView = 2; 
        fireSelecteAllAction();
      }
      else if(evt.getSource() == cancelButton) { // user wants to cancel viewing the stress values
        State state = Control.States[Control.numberOfModel];
        State.ButtonPressedForStressView = 0; 
	fireCancelAction();
      }
      else if(evt.getSource() == okButton) { // user wants to view the stress values
     	str.stressPanel.fireOkAction();
        try { setClosed(true); } catch ( java.beans.PropertyVetoException e) { }		 	   
      }
    }
  
   public void fireSelecteAction() {
   
      // The manager may take the selected or all of the structural elements till the user presses the ok button
      // or the quit button.
      str.select = true;
   }
   
   /* This listener selects every structural element of the current model.
    */
    
    public void fireSelecteAllAction() {
      str.select = true;

      for(Enumeration e = Control.models_elements[Control.numberOfModel].elements();e.hasMoreElements();) {
	Element element = (Element)e.nextElement();
	element.selected = true;
      }
      ((DrawingArea)parent.drawingareas.elementAt(Control.numberOfModel)).repaint();       
   }

  public void fireCancelAction() {
    str.select = false;
    for(Enumeration e = Control.models_elements[Control.numberOfModel].elements();e.hasMoreElements();) {
      Element element = (Element)e.nextElement();
      if(element.selected)
        element.selected = false;
    }
    ((DrawingArea)parent.drawingareas.elementAt(Control.numberOfModel)).repaint();       
    try { setClosed(true); } catch ( java.beans.PropertyVetoException e) { }		 	      
  }
}
 	  
static class StressPanel extends JPanel implements MouseListener,MouseMotionListener {

  ViewStressManager str;
  EasyStatics parent;

  Vector elements = new Vector();
  int width = 0;
  int height = 0;
  int reductedW = 0;
  int reductedH = 0;
  
  double pX0 = 0;
  double pY0 = 0;
  int  choice = 0;
  
  double R[] = new double[3];
  
  double mX = -500;
  double mY = -500;
  int pX0_Pre = 0;
  int pY0_Pre = 0;
  double scale_Pre = 0;
  Stroke selection_stroke = new BasicStroke((int)(2*Init.factor),BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND);
  Stroke zero_stroke = new BasicStroke(0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND);
  private Rectangle2D.Double SelectionArea = new Rectangle2D.Double();
  private Ellipse2D.Double SelectionCircle = new Ellipse2D.Double();
  protected Point2D.Double TopCorner = new Point2D.Double(20,20); 
  protected Point2D.Double BottomCorner = new Point2D.Double(100,100); 
  protected Point2D.Double DraggedPt = new Point2D.Double(100,100); 
  protected int click = 0;
  
  BufferedImage bi = null;
  
  public StressPanel(ViewStressManager Strw, ViewStressManager str,EasyStatics parent,LeftToolBar leftToolBar) {
    width = Init.drawingArea_width;
    height = Init.drawingArea_height;
    this.str = str;
    this.parent = parent;
    
    // To create BufferedImage
    bi = new BufferedImage(Init.drawingArea_width,Init.drawingArea_height,BufferedImage.TYPE_INT_RGB);
    
    setSize(width,height);

    setPreferredSize(new Dimension(width,height)); // forces resizing
    setOpaque(false);
    setBackground();
    
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  // To initiate the BufferedImage with the given background color
  void setBackground() {
    setBackground(Init.BACKGROUND);
 
    int color = Init.BACKGROUND.getRGB();
    
    for(int x=0; x < width;x++) {
      for(int y=0; y < height;y++) {
	bi.setRGB(x,y,color);
      }
    }
  }
    
  public void fireOkAction() {
    Control.message = Control.default_message;
    parent.repaintMessagePanel();
    
    ViewStressesAfterPressingOk(true);
  }

  public void ViewStressesAfterPressingOk(boolean putOkButtonToStressview) {
    State state = Control.States[Control.numberOfModel];
    //  Here we do not want to view the stresses because there is the possibility of the structure 
    //  being unstable with the current loading
    if( state.Instability) {
      if(str.StrW_button.isSelected())
        str.StrW_button.setSelected(false);
      str.control.state = str.previousState;
      str.control.which_manager = str.previousManager;
      
      // If the stress view manager is still on, make false any selected element.
      str.select = false;
      for(Enumeration en = Control.models_elements[Control.numberOfModel].elements() ; en.hasMoreElements();  ) {
        Element element = (Element)en.nextElement();
        if( element.selected)
          element.selected = false;
      }          
      ((DrawingArea)parent.drawingareas().elementAt(Control.numberOfModel)).repaint();           
       
      return;		// --------------------------------------------
    }

    // Updates the preferences menu while the stress view is on.
    ((PreferencesMenu)parent.menuschooser.getMenuClass(1)).updateMenu(false);           
     
    str.previousMessage = Control.message;
    if(!str.Sresults_buttons[0].isSelected()) // Makes the first quantity to be always visible in the stress view.
      str.Sresults_buttons[0].doClick();
    
    // Marks the current model as being in the stress view.
    Control.States[Control.numberOfModel].ViewStress = true;

   Vector v = new Vector();
    str.select = false;

    // Constructs the vector which is responsible for carrying the selected structural elements.
    
    for(Enumeration en = Control.models_elements[Control.numberOfModel].elements() ; en.hasMoreElements();  ) {
      Element element = (Element)en.nextElement();
      if( element.selected)
        v.add(element);
    }
  
    // In case of selecting the ok button without any selection of structural elements
    // the StrW button is toggled off.
    if(v.size() > 0) {

      parent.disposeTopToolBarforStress(putOkButtonToStressview,str);
      parent.remove_leftToolBar();
      parent.remove_completeDrawArea();
      parent.add_spectrum(str.spectrum);	// Has to be added 1st and then the stressPanel transparent panel.
 
      setElements(v);		// Initializes the data vectors for the structural elements.
      repaint();		// has to come before the add_StressPanel method.
      parent.add_StressPanel(this);

      State.ButtonPressedForStressView = 0;
      Control.message = ProgramStrings.getMessage(26);
      parent.repaintMessagePanel();
    }
    else {
      str.StrW_button.doClick();
      Control.message = ProgramStrings.getMessage(45);
      parent.repaintMessagePanel();
    }
  }

  public void setElements(Vector e) {
    State state = Control.States[Control.numberOfModel];
    boolean passed = true;
    elements = e;
    StressPanels.Initialize();	// Initialise the stress panel data.
    for( int i = 0; i < e.size(); i++) {
      if( !((Element)e.elementAt(i)).BuildStressPanel(width,height,pX0,pY0)) {
        passed = false;
        break;
      }
    }
    if( passed) {
      MyFormat.TypeFormat(StressPanels.Smax,StressPanels.Smin,3);
    }
    else {
       JOptionPane.showMessageDialog(parent.desk(), ProgramStrings.getMessage(10),
           ProgramStrings.getMessage(9), JOptionPane.INFORMATION_MESSAGE, null);
    }
  }

  public void drawCase(Graphics2D g2d){
    StressPanels.PaintAxisAndTitle(g2d); // Draw axis and stress units
    int which = 0;
    int message = 0;
    for( int i = 0; i < elements.size();i++)
      ((Element)elements.elementAt(i)).RectangularFrame(g2d);
 
    if( str.active[0]) {
      which++;
      for( int i = 0; i < elements.size();i++) 
        ((Element)elements.elementAt(i)).PaintStressPanel(g2d,str.spectrum);
    } 	
    if( str.active[1]) {
      which = which+2;
      for( int i = 0; i < elements.size();i++)
        ((Element)elements.elementAt(i)).PaintTractionCompression(g2d);
    }    	
    if( str.active[2]) {
      which = which+4;
      for( int i = 0; i < elements.size();i++)
        ((Element)elements.elementAt(i)).PaintForceResultant(g2d);
    }       
    // Message matching the combination of the displayed quantities.
    switch( which) {
      case 0: break;
      case 1: message = 20; break;	// stresses only
      case 2: message = 23; break;	// compression/tension only
      case 3: message = 21;	break;	// stresses, compression/tension
      case 4: message = 26;	break;	// force resultants only
      case 5: message = 25; break;	// stresses, force resultants
      case 6: message = 24; break;	// compression/tension, force resultants
      case 7: message = 22; break;	// all quantities
    }
    Control.message = ProgramStrings.getMessage(message);
    parent.repaintMessagePanel();
  }

  public void showValue(Graphics2D g2d){
    for(Enumeration e = Control.models_elements[Control.numberOfModel].elements();e.hasMoreElements();) {
      Element element = (Element)e.nextElement();
      if(element.selected) {
        if(element.SearchFor(g2d,mX,mY,str.active))
          break;
      }
    }
  }
  
  public void saveValue() {
    for(Enumeration e = Control.models_elements[Control.numberOfModel].elements();e.hasMoreElements();) {
      Element element = (Element)e.nextElement();
      if(element.selected)
        element.SaveStress( mX, mY, str.active);
    }
  }
  
  void WriteMaxStresses(Graphics2D g2d){
    MyFormat.TypeFormat(StressPanels.Smax/1000.0,StressPanels.Smin/1000.0,3);
    
    // Writes on the screen the maximum and minimum stresses.
    MyFormat.Write(g2d,ProgramStrings.getLabelS(13)+" = "," N/mm^2",
                   StressPanels.Smax/1000.0,3,
                   width - 180*Init.factor,2*Init.factor,'m','A');
    
    MyFormat.Write(g2d,ProgramStrings.getLabelS(14)+" = "," N/mm^2",
                   StressPanels.Smin/1000.0,3,
                   width - 180*Init.factor,height-22*Init.factor,'m','A');
    // '---                   
  }
  
  void paintSelectedArea(Graphics2D g2d) {
    if( Control.selectArea) {
      if( (BottomCorner.getX() - TopCorner.getX()) >= 0 && (BottomCorner.getY() - TopCorner.getY()) >= 0) {
        g2d.setPaint(Color.black);
        g2d.setStroke(selection_stroke);
        SelectionArea.setFrame(TopCorner.getX(),TopCorner.getY(),
                               BottomCorner.getX() - TopCorner.getX(),
                               BottomCorner.getY() - TopCorner.getY());
        g2d.draw(SelectionArea);
        g2d.setStroke(zero_stroke);

	// cursor location is near the top left corner of the selected area.
      if( Math.abs(TopCorner.getX() - DraggedPt.getX()) <= 15*Init.factor &&
	  Math.abs(TopCorner.getY() - DraggedPt.getY()) <= 15*Init.factor) {
        g2d.setPaint(Color.red);
        SelectionArea.setFrame(TopCorner.getX() - 10*Init.factor, TopCorner.getY() - 10*Init.factor,
                             20*Init.factor,20*Init.factor);
        g2d.draw(SelectionArea);
      }
      else { // cursor is near the lower right corner
        if(Math.abs(BottomCorner.getX() - DraggedPt.getX()) <= 15*Init.factor && 
           Math.abs(BottomCorner.getY() - DraggedPt.getY()) <= 15*Init.factor) {
          g2d.setPaint(Color.red);
          SelectionArea.setFrame(BottomCorner.getX() - 10*Init.factor,BottomCorner.getY() - 10*Init.factor,
                              20*Init.factor,20*Init.factor);

          g2d.draw(SelectionArea);
    	}
      }
    }	
    }
  }
  
  public void resetPointsOfSelectedArea() {
    TopCorner.setLocation(getWidth()/4,getHeight()/4);
    BottomCorner.setLocation(3*getWidth()/4,3*getHeight()/4);    
  }

  public void paintComponent(Graphics g){
    State state = Control.States[Control.numberOfModel];
    super.paintComponent(g);    
    Graphics2D g2d = (Graphics2D)g;
    
    // Draws the background image.
    if(bi != null) {     
      g2d.drawImage(bi,0,0,null);
    }
       
    WriteMaxStresses(g2d);
    drawCase(g2d);  // Draw the structural elements and the selected quantities.
    showValue(g2d);
    str.quit.setBounds(0,(int)(2*Init.factor),(int)(200*Init.factor),(int)(30*Init.factor));
    add(str.quit);
 
    // Writes the stored values.
    for(Enumeration e=Control.StoredValues[Control.numberOfModel].elements(); e.hasMoreElements();) {
      StoredValue value = (StoredValue)e.nextElement();
      MyFormat.Write(g2d,value.start,value.end,value.value,value.what,value.x,value.y,value.font,value.posit);
    }    
    // '---
    
    /*
    Let the user to select an area by dragging and painting as well.
    */
    paintSelectedArea(g2d);
  }
  
  public void mouseClicked(MouseEvent e){ 
   if( Control.prefMode){
    return;
   }
    
   if( Control.selectArea ){
        
     if(e.getModifiers() == InputEvent.BUTTON2_MASK || e.getModifiers() == InputEvent.BUTTON3_MASK){
     
        Control.Saved = false;
          		
        // Opens the file chooser for saving the image.
	FileMenu f = ((FileMenu)parent.menuschooser.getMenuClass(0));
	f.OpenFileChooserForImage();        
        	  			 	   
     }
   }
   else{
     saveValue();
   }      
  }
  
  public void mouseReleased(MouseEvent e) { }
  public void mouseEntered(MouseEvent e)  { }
  public void mouseExited(MouseEvent e)   { }
  public void mousePressed(MouseEvent e)  { }  
  public void mouseDragged(MouseEvent e) { 
    if( Control.selectArea){ 
      DraggedPt.setLocation(e.getX(),e.getY());
      if(Math.abs(TopCorner.getX() - e.getX()) <= 15*Init.factor &&
         Math.abs(TopCorner.getY() - e.getY()) <= 15*Init.factor) {
        TopCorner.setLocation(e.getX(),e.getY());
      }
      else {
        if(Math.abs(BottomCorner.getX() - e.getX()) <= 15*Init.factor && 
           Math.abs(BottomCorner.getY() - e.getY()) <= 15*Init.factor) {
           BottomCorner.setLocation(e.getX(),e.getY());
    	}
      }
      repaint();      
    }      
  }
  public void mouseMoved(MouseEvent e)   { 
    mX = e.getX();mY = e.getY();
    
    if( Control.selectArea) {
      DraggedPt.setLocation(e.getX(),e.getY());
    }
    repaint();
  }
}
  
/**
 *   This class lets the user see the structure whose stresses are shown graphically. 
 */
  
static class ModelPanel extends JPanel implements MouseListener,MouseMotionListener {

 int border = 0;
 int Fborder = 10;
 int width = 0;
 int height = 0;

 double pX0 = 0;
 double pY0 = 0;
 double mX = 0;
 double mY = 0;
 int pX0_Pre = 0;
 int pY0_Pre = 0;
 double scale_Pre = 0;
  
 private final ViewStressManager owner;

  public ModelPanel(ViewStressManager parent) {
    owner = parent;
    width = Init.drawingArea_width/3;
    height = Init.drawingArea_height/3;    
    setSize(width,height);
    setPreferredSize(new Dimension(width,height)); 
    setBackground(Init.BACKGROUND);
    addMouseListener(this);
    addMouseMotionListener(this);    

    border = Init.MaxDisplOut;
    if( border < Init.MaxMomentOut)
     border = Init.MaxMomentOut;
    if( border < Init.MaxForceOut)
     border = Init.MaxForceOut;
    
    fitStructure();
  }
  
  /************************************************************************************************************************/


  void fitStructure() {
    State state = Control.States[Control.numberOfModel];

    pX0_Pre = state.pX0;
    pY0_Pre = state.pY0;
    scale_Pre = state.ScaleG;
    
    Dimension dimension;
    int newW = width;   	int newH = height;
    double hReal = 0;   	double wReal = 0;
    double scale = 0;
    int dX = 0; 		int dY = 0;
    dimension = owner.parent.zooming.DimensionOfStructure(Control.models_nodes[Control.numberOfModel]);

    // ----> calculate the translation parameters which use the viewing area given to the user
    dX = width/2;    dY = height/2;

    // Translation in order to locate the center of the structure at the center of the panel.
    Point center = owner.parent.zooming.findCenterOfStructure(Control.models_nodes[Control.numberOfModel]);
    double oldX = center.getX();
    double oldY = center.getY();      
    owner.parent.zooming.translate(dX - oldX,dY - oldY,Control.models_nodes[Control.numberOfModel]);
      
    // Here is needed the available bound space.
    newW = width - (2*border + 2*Fborder);
    newH = height - (2*border + 2*Fborder); 
	  
    // Find the initial ratio of the dimensions.
    if( (newW/dimension.getWidth() <  newH/dimension.getHeight()))
	 scale = newW/dimension.getWidth();
    else scale = newH/dimension.getHeight();
							    
    // Zooms with this factor.
    owner.parent.zooming.zoomForSubdivision(dX,dY,scale,Control.models_nodes[Control.numberOfModel]); 
    state.LoadChange = true;     
    owner.parent.getSolver()[0].solve();
    owner.parent.repaint();
  }
  /**********************************************************************************************************************************/

  public void initializeStateAferQuit() {
    owner.parent.zooming.initialize(Control.numberOfModel,pX0_Pre,pY0_Pre,scale_Pre);
    owner.parent.getSolver()[0].solve();
    
    if( owner.modelPanel != null) {
      owner.modelPanel = null;
    }   
    owner.parent.repaint();    
  }
  /**************************************************************************************************************************************/
  
  public void drawModel(Graphics2D g2d){
    owner.parent.topToolBar().represent(g2d,Control.numberOfModel);

    for(int i=0; i < owner.parent.getRepresentables().length;i++){
      Representable r = owner.parent.getRepresentables()[i];
      r.represent(g2d,Control.numberOfModel);
    }
  }

  public void paintComponent(Graphics g){
   super.paintComponent(g);    
   Graphics2D g2d = (Graphics2D)g;
   drawModel(g2d);
  }
  public void mouseClicked(MouseEvent e){ }
  public void mouseReleased(MouseEvent e) { }
  public void mouseEntered(MouseEvent e)  { }
  public void mouseExited(MouseEvent e)   { }
  public void mousePressed(MouseEvent e)  { }
  public void mouseDragged(MouseEvent e)  { }
  public void mouseMoved(MouseEvent e)    { owner.parent.topToolBar().mouseMovedListener(e); repaint(); }
  
}
  
static class Structure_InternalFrame extends MyJInternalFrame implements InternalFrameListener {
  JDesktopPane desk;
  private final ViewStressManager owner;
  
  public Structure_InternalFrame(ViewStressManager parent) {
    super("",false,true,false,false);
    owner   = parent;
    desk = new JDesktopPane();
    
    putClientProperty("JInternalFrame.isPalette",  Boolean.TRUE);
    addInternalFrameListener(this);
    addComponentListener(action);
    setContentPane(desk);
    getContentPane().setLayout(new BorderLayout(0,0));
    desk.add(parent.modelPanel,BorderLayout.CENTER);
    setLocation(parent.modelPanel.getWidth()/4, parent.modelPanel.getHeight()/4);
    pack();
    setVisible(true);
  }
	     
  public void internalFrameActivated(InternalFrameEvent e){}
  public void internalFrameClosed(InternalFrameEvent e) { 
    owner.modelPanel.initializeStateAferQuit();
    owner.modelPanel = null;
    owner.viewModel.setSelected(false);
  }
  public void internalFrameClosing(InternalFrameEvent e) { }
  public void internalFrameDeactivated(InternalFrameEvent e) { }
  public void internalFrameDeiconified(InternalFrameEvent e) {}
  public void internalFrameIconified(InternalFrameEvent e) {}
  public void internalFrameOpened(InternalFrameEvent e) { }			
}

  public void updateForZooming(int numberOfModel){}
}
