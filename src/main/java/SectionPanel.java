/*
 * Provides an internal window for choosing and editing a beam cross-section and assigning it to
 * elements of the current model. The section can be a tabled steel profile, a tube, one of three
 * reinforced-concrete shapes or a wood rectangle. Every edit goes into the working copy newSection
 * and is followed by FindInteraction, a repaint of the M–N interaction panel MNpanel and, in most
 * handlers, setTexts. oldSection holds the state that Reset returns to. Stäbe, Alle and Zuweis.
 * choose target elements and copy the section onto every selected one, then re-run the active
 * solver; OK does the same and closes the window.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Acts as its own listener. Text fields, toggle buttons and arrow buttons report through
 * actionPerformed. The arrow buttons inside the section picture report through mouseClicked.
 */
class SectionPanel extends MyJInternalFrame implements ActionListener, MouseListener
 {
  /**
   * Caps the global scale at 1.0, so the layout below can shrink but never grows past its base
   * size of 460 pixels wide.
   */
  double factor=(Init.factor>1.0?1.0:Init.factor);	//for rescaling without resizing internal frame
  /**
   * Holds every control at an absolute position set in setComponentBounds. Its preferred size
   * alone decides the window size after pack().
   */
  public JDesktopPane desk=new JDesktopPane();

  /**
   * Working copy changed by all handlers. It only reaches elements when AssigneSection runs.
   */
  Section newSection=new Section();
  /**
   * Snapshot that Reset restores from. It is refreshed after each Zuweis. press, so Reset goes
   * back to the last assigned state.
   */
  Section oldSection=new Section();
  Element el=null;
  EasyStatics parent;
  MaterialManager mat;
  /**
   * Indices 0–6 pick tabled steel profiles (types 1–7), 7 the tube (type 19), 8–10 the concrete
   * shapes (types 20–22) and 11 the wood rectangle (type 30). See the matching branches in
   * actionPerformed.
   */
  JButton[] sectionButton=new JButton[12];

  /**
   * Toggle buttons Stäbe, Alle, Zuweis., Reset and OK, in that order. The handlers clear their
   * selected state by hand after acting.
   */
  JToggleButton[] button=new JToggleButton[5];
  JButton   extend=null;

  /**
   * Pairs of down (even index) and up (odd index) arrows. 0/1 step F1, 2/3 step F2, 6/7 step
   * kappaM and 8/9 step kappaN. Indices 4 and 5 are created and given listeners but never added to
   * the desk.
   */
  JButton[] IDbutton=new JButton[10];

  /**
   * Index roles: 0 F1, 1 F2, 2 Md, 3 Nd, 4 the material gamma, which is never added to the desk, 5
   * kappaM, 6 kappaN, 7 tension strength, 8 compression strength, 9 A, 10 I, 11 E and 12 weight
   * per length.
   */
  MyDoubleTextField[] text=new MyDoubleTextField[13];
  /**
   * Tracks whether the lower rows (A, I, E, weight) are shown. The extend button reads it to
   * decide which way to toggle.
   */
  boolean BotVisible=true;

  JLabel Wood=new JLabel(ProgramStrings.getLabelS(0));
  JLabel Steel=new JLabel(ProgramStrings.getLabelS(1));
  JLabel Concrete=new JLabel(ProgramStrings.getLabelS(2));

  JLabel F1=new JLabel("F1= " );
  JLabel F2=new JLabel("F2= " );
  JLabel gamma=new JLabel("g= " );
  JLabel kappaM=new JLabel("\u03c7M= " );
  JLabel kappaN=new JLabel("\u03c7N= " );
  JLabel Md=new JLabel("Md= " );
  JLabel Nd=new JLabel("Nd= " );
  JLabel A=new JLabel("A= " );
  JLabel I=new JLabel("I= " );
  JLabel S=new JLabel("S= " );
  JLabel E=new JLabel("E= " );
  JLabel Weight=new JLabel("Weight= " );
  JLabel Rho=new JLabel("Rho= " );
  JLabel  St=new JLabel("fy="  );
  JLabel  Sc=new JLabel("fc="  );
  JLabel Am=new JLabel("m^2");
  JLabel Im=new JLabel("m^4");
  JLabel Sm=new JLabel("m^3");
  JLabel Em=new JLabel("N/mm^2");
  JLabel Wm=new JLabel("kg/m");
  JLabel Stm=new JLabel("N/mm^2");
  JLabel Scm=new JLabel("N/mm^2");
  JLabel Mdm=new JLabel("kNm");
  JLabel Ndm=new JLabel("kN");

  /**
   * Layout grid. With factor 1.0, xWidth=460, indent=10, SW=65 and hspace=15 give
   * SteelW=460-325-20-60=55. The steel buttons then start at xP=65, xA=145, xB=225, xM=305 and
   * xT=385, and the last one ends at 450, one indent short of the right edge.
   */
  final int xWidth=(int)(460*factor);
  final int indent=(int)(10*factor);

  final int ySteel=indent;
  final int SW=(int)(65*factor);
  final int SH=(int)(40*factor);
  final int hspace=(int)(15*factor);
  final int SteelW=xWidth-5*SW-indent*2-4*hspace;
  final int x1=indent;
  final int xP=SteelW+x1;
  final int xA=xP+SW+hspace;
  final int xB=xA+SW+hspace;
  final int xM=xB+SW+hspace;
  final int xT=xM+SW+hspace;

  final int vspace=(int)(10*factor);

  final int yRC=ySteel+SH+vspace;
  /**
   * Starts the concrete buttons half a button further right than the steel row. With factor 1.0
   * this is 10+65+32=107.
   */
  final int xC1=x1+xP+SW/2;
  final int xC2=xC1+SW+hspace;
  final int xC3=xC2+SW+hspace;

  final int xWL=xC3+SW+hspace;
  final int xW=xT;

  final int yB=yRC+SH+vspace;
  final int BW=(int)(80*factor);
  final int BH=(int)(20*factor);
  /**
   * Spreads five toggle buttons evenly. With factor 1.0 this is (460-20-400)/4=10, giving x
   * positions 10, 100, 190, 280 and 370, and the last button ends at 450.
   */
  final int hspace2=(xWidth-2*indent-5*BW)/4;
  final int xB2=x1+BW+hspace2;
  final int xB3=xB2+BW+hspace2;
  final int xB4=xB3+BW+hspace2;
  final int xB5=xB4+BW+hspace2;
  /**
   * Top of the picture and interaction panels. With factor 1.0 the rows run ySteel=10, yRC=60,
   * yB=110 and y1=140.
   */
  final int y1=yB+BH+vspace;
  final int x2=xWidth/2;

  final int PictureSectionW=(int)(220*factor);
  final int PictureSectionH=(int)(220*factor);

  final int MNPanelW=(int)(220*factor);
  final int MNPanelH=(int)(220*factor);

  final int yF=y1+PictureSectionH+vspace;
  final int TH=20;
  final int FBs=(int)(15*factor);	//for F1,F2 up,down
  /**
   * Width of the F1/F2 fields between their arrow buttons. With factor 1.0 this is
   * 110-30-30-4-10=36, so F1's down arrow sits at 40, its field at 57 and its up arrow at 95.
   */
  final int FW=PictureSectionW/2-(int)(30*factor)-2*FBs-4-(int)(10*factor);
  final int xF1B1=x1+(int)(30*factor);
  final int xF1=xF1B1+FBs+(int)(2*factor);
  final int xF1B2=xF1+FW+(int)(2*factor);
  final int xF2L=x1+PictureSectionW/2;
  final int xF2B1=xF2L+(int)(30*factor);
  final int xF2=xF2B1+FBs+(int)(2*factor);
  final int xF2B2=xF2+FW+(int)(2*factor);
  final int TW=PictureSectionW/2-2-2*(int)(30*factor);
  final int TW2=PictureSectionW/2-(int)(30*factor);


  final int xMd=x2+(int)(30*factor);
  final int xMdm=xMd+TW+(int)(2*factor);
  final int xNdL=x2+PictureSectionW/2;
  final int xNd=xNdL+(int)(30*factor);
  final int xNdm=xNd+TW+(int)(2*factor);

  /**
   * The rows below the panels are fixed at 20 pixels high and are not scaled by factor. With
   * factor 1.0, yF=370, yG=400 and yBut=ySig=430.
   */
  final int yG=yF+20+vspace;
  final int xGM=xMd+FBs+(int)(2*factor);
  final int xGMB2=xGM+FW+(int)(2*factor);

  final int xGN=xNd+FBs+(int)(2*factor);
  final int xGNB2=xGN+FW+(int)(2*factor);

  final int Bs=(int)(20*factor);
  final int yBut=yG+20+vspace;
  final int xBut=x2-Bs/2;

  final int ySig=yBut;
  final int yAr=ySig+20+vspace;
  final int xAr=x1+50;
  final int xAm=xAr+TW2+2;
  final int xI=x2+55;
  final int xIm=xI+TW2+2;
  final int yE=yAr+20+vspace;
  /**
   * Collapsed window height. It ends just under the extend button (460 at factor 1.0), which cuts
   * off the A/I row at yAr=460 and the E/weight row at yE=490.
   */
  final int yHeight=yBut+Bs+vspace;
  /**
   * Expanded height that also covers the E/weight row (520 at factor 1.0). The extend handler
   * switches between this and yHeight.
   */
  final int yHeight2=yE+vspace+20;
  JDesktopPane Sp;


  SectionPicture sp;
  JButton[] PictureButton;
  public MNPanel MNpanel;

  /**
   * Opens the editor for an existing element. Two separate clones keep the working copy and the
   * reset snapshot apart from the element's own section. The constructor then highlights every
   * element whose section already equals it.
   */
  public SectionPanel(Element el,MaterialManager mat,EasyStatics parent)
   {
    super("  ",false,false,false,false);
    this.el=el;
    this.parent=parent;
    this.mat=mat;
    oldSection=(Section)el.section.clone();
    newSection=(Section)el.section.clone();
    findSimilarElements(true);

    this.putClientProperty("JInternalFrame.isPalette",Boolean.TRUE);
    getContentPane().setLayout(new BorderLayout());
    desk.setBackground(Init.InternalFrameBackground);
    getContentPane().add(desk,BorderLayout.CENTER);
    desk.setPreferredSize(new Dimension(xWidth,yHeight));

    // instanceComponents must run before disposeForSection, which draws through sp and MNpanel. It
    // must also run before setListeners, which walks the button arrays and sp.text().
    instanceComponents();
    disposeForSection();

    setListeners();

    setLocation(220,100);
    setVisible(true);
    // pack() sizes the frame from desk's preferred size, which is the collapsed height yHeight.
    pack();

   }

  /**
   * Opens the editor with no element. It starts from clones of Section.defaultSection, which
   * AssigneSection replaces on each assignment.
   */
  public SectionPanel(MaterialManager mat,EasyStatics parent)
   {
    super("  ",false,false,false,false);
    this.el=null;
    this.parent=parent;
    this.mat=mat;
    oldSection=(Section)Section.defaultSection.clone();
    newSection=(Section)Section.defaultSection.clone();
    findSimilarElements(true);

    this.putClientProperty("JInternalFrame.isPalette",Boolean.TRUE);
    getContentPane().setLayout(new BorderLayout());
    desk.setBackground(Init.InternalFrameBackground);
    getContentPane().add(desk,BorderLayout.CENTER);
    desk.setPreferredSize(new Dimension(xWidth,yHeight));

    instanceComponents();
    disposeForSection();

    setListeners();

    setLocation(220,100);
    setVisible(true);
    pack();

   }



   /**
    * Retargets an open panel to another element. Clearing all highlights first removes the
    * previous group before the new group, found by section equality, is marked.
    */
   public void CheckSection(Element el)
    {
     this.deselectAllElements();
     this.el=el;
     oldSection=(Section)el.section.clone();
     newSection=(Section)el.section.clone();
     findSimilarElements(true);
     disposeForSection();
     }



   /**
    * Scans only the current model's element list and sets both selected and sameGroup to the given
    * flag for elements whose section isEquals newSection. Others are left untouched. An empty list
    * returns before the repaint.
    */
   void findSimilarElements(boolean selected)
    {
     Enumeration enumer=Control.models_elements[Control.numberOfModel].elements();
     if(!enumer.hasMoreElements())return;
     while(enumer.hasMoreElements())
      {
       Element element=(Element)enumer.nextElement();
       if(element.section.isEquals(newSection))
        {
             element.selected=selected;
         element.sameGroup=selected;
        }
     }
     ((DrawingArea)parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
    }

    /**
     * Clears selected and sameGroup on every element of the current model and repaints its drawing
     * area. An empty list returns without repainting.
     */
    void deselectAllElements()
     {
      Enumeration enumer=Control.models_elements[Control.numberOfModel].elements();
      if(!enumer.hasMoreElements())return;
      while(enumer.hasMoreElements())
       {
        Element element=(Element)enumer.nextElement();
        element.selected=false;
        element.sameGroup=false;
        }
        ((DrawingArea)parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
     }

      /**
       * Marks every element of the current model as selected but not sameGroup. This keeps "all"
       * apart from the highlight of elements that share the section.
       */
      void selectAllElements()
         {
          Enumeration enumer=Control.models_elements[Control.numberOfModel].elements();
          if(!enumer.hasMoreElements())return;
          while(enumer.hasMoreElements())
           {
            Element element=(Element)enumer.nextElement();
            element.selected=true;
            element.sameGroup=false;
            }

            ((DrawingArea)parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
         }

   /**
    * Writes the typed material values into newSection and then gives one clone of it to every
    * selected element. Those elements share that single Section object. With no elements in the
    * model, only Section.defaultSection changes.
    */
   void AssigneSection()
   {
   	// This may stop early with a beep on an invalid entry. The assignment below still goes ahead
   	// with whatever values were already stored.
   	AssigneWrittenValue();

    Enumeration enumer=Control.models_elements[Control.numberOfModel].elements();
    Section s=(Section)newSection.clone();
    if(enumer.hasMoreElements())
     {
      while(enumer.hasMoreElements())
        {
         Element element=(Element)enumer.nextElement();
         if(element.selected)
          {
            // Setting sameGroup keeps the assigned elements highlighted as one group after the
            // assignment.
            element.section=s;
           element.sameGroup=true;
          }
      }
      mat.select=false;

     // Recomputes the model so results reflect the new stiffness right away.
     activeSolver();

       ((DrawingArea)parent.drawingareas().elementAt(Control.numberOfModel)).repaint();
     }

     // Stores the working object itself, not a clone. Later edits in this panel therefore also
     // show in the default used by the element-less constructor.
     Section.defaultSection=newSection;
}

   /**
    * Reads E, tension strength and compression strength from text[11], text[7] and text[8], checks
    * their sign and stores them in the fields of the current material. On the first failing check
    * it beeps and returns, skipping the later fields and the recomputation. A non-numeric entry
    * makes parseDouble throw NumberFormatException.
    */
   void AssigneWrittenValue()
   {
   	//Elasticitäts-Modul
   	if(Double.parseDouble(text[11].getText())<=0)
   	{
   		Toolkit.getDefaultToolkit().beep();
   		return;
   	}
	// Material is chosen by type range: 20–22 concrete, 30 wood, anything up to 19 steel.
	if(newSection.SectionType>=20 && newSection.SectionType<=22)
	{
		newSection.EConcr=Double.parseDouble(text[11].getText());
	}
	else if(newSection.SectionType==30)
	{
		newSection.EWood=Double.parseDouble(text[11].getText());
	}
	else if(newSection.SectionType<=19)
	{
		newSection.ESteel=Double.parseDouble(text[11].getText());
	}

	//sigWoodT
	if(Double.parseDouble(text[7].getText())<0)
	{
		Toolkit.getDefaultToolkit().beep();
		return;
	}
	if(newSection.SectionType>=20 && newSection.SectionType<=22)
	{
		newSection.fyReinf=Double.parseDouble(text[7].getText());
	}
	else if(newSection.SectionType==30)
	{
		newSection.sigWoodT=Double.parseDouble(text[7].getText());
	}
	else if(newSection.SectionType<=19)
	{
		newSection.fySteel=Double.parseDouble(text[7].getText());
	}

	//sigWoodC
	if(Double.parseDouble(text[8].getText())>0)
	{
		Toolkit.getDefaultToolkit().beep();
		return;
	}
	if(newSection.SectionType>=20 && newSection.SectionType<=22)
	{
		if(Double.parseDouble(text[8].getText())<=0)
		{
			newSection.fcConcr=Double.parseDouble(text[8].getText());
		}
		else
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
	}
	else if(newSection.SectionType==30)
	{
		newSection.sigWoodC=Double.parseDouble(text[8].getText());
	}

	// Recomputes the interaction from the new material values before the panel repaints.
	newSection.FindInteraction();
	MNpanel.repaint();
   }

  /**
   * Standalone constructor used by main. It sets no element, parent or material manager, so calls
   * that reach them (findSimilarElements, AssigneSection, update) need those fields set first.
   */
  public SectionPanel(Section section)
   {
    super("  ",false,false,false,false);
    oldSection=(Section)section.clone();
    newSection=(Section)section.clone();

    this.putClientProperty("JInternalFrame.isPalette",Boolean.TRUE);
    getContentPane().setLayout(new BorderLayout());
    desk.setBackground(Init.InternalFrameBackground);
    getContentPane().add(desk,BorderLayout.CENTER);
    desk.setPreferredSize(new Dimension(xWidth,yHeight));

    instanceComponents();
    disposeForSection();

    setListeners();

    setLocation(220,100);
    setVisible(true);
    pack();

   }


  /**
   * Sends the shape of the current type to the picture, recomputes the interaction and refreshes
   * units, labels and fields. A type outside 1–7, 19, 20–22 and 30 changes nothing.
   */
  void disposeForSection()
   {
    // Each tabled profile takes 8 consecutive numbers in its table, so profile n starts at n*8.
    // Entries 4 to 7 of that block, cast to int, go to the picture along with the profile's name.
    if(newSection.SectionType==1)
     {sp.setSteelSection(Section.nameIPE[newSection.nIPE],newSection.SectionType,
      (int)Section.IPE[newSection.nIPE*8+5],(int)Section.IPE[newSection.nIPE*8+4],(int)Section.IPE[newSection.nIPE*8+6],
      (int)Section.IPE[newSection.nIPE*8+7]);

	  newSection.FindInteraction();
	  MNpanel.repaint();
	  setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }
    if(newSection.SectionType==2)
     {sp.setSteelSection(Section.nameHEA[newSection.nHEA],newSection.SectionType,
      (int)Section.HEA[newSection.nHEA*8+5],(int)Section.HEA[newSection.nHEA*8+4],(int)Section.HEA[newSection.nHEA*8+6],
      (int)Section.HEA[newSection.nHEA*8+7]);

      newSection.FindInteraction();
	  MNpanel.repaint();
	  setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }
    if(newSection.SectionType==3)
     {sp.setSteelSection(Section.nameHEB[newSection.nHEB],newSection.SectionType,
      (int)Section.HEB[newSection.nHEB*8+5],(int)Section.HEB[newSection.nHEB*8+4],(int)Section.HEB[newSection.nHEB*8+6],
      (int)Section.HEB[newSection.nHEB*8+7]);

      newSection.FindInteraction();
	  MNpanel.repaint();
	  setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }
    if(newSection.SectionType==4)
     {sp.setSteelSection(Section.nameHEM[newSection.nHEM],newSection.SectionType,
      (int)Section.HEM[newSection.nHEM*8+5],(int)Section.HEM[newSection.nHEM*8+4],(int)Section.HEM[newSection.nHEM*8+6],
      (int)Section.HEM[newSection.nHEM*8+7]);

	  newSection.FindInteraction();
	  MNpanel.repaint();
	  setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }
    if(newSection.SectionType==5)
     {sp.setSteelSection(Section.nameIPET[newSection.nIPET],newSection.SectionType,
      (int)Section.IPET[newSection.nIPET*8+5],(int)Section.IPET[newSection.nIPET*8+4],(int)Section.IPET[newSection.nIPET*8+6],
      (int)Section.IPET[newSection.nIPET*8+7]);

      newSection.FindInteraction();
	  MNpanel.repaint();
	  setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }
    if(newSection.SectionType==6)
     {sp.setSteelSection(Section.nameHEAT[newSection.nHEAT],newSection.SectionType,
      (int)Section.HEAT[newSection.nHEAT*8+5],(int)Section.HEAT[newSection.nHEAT*8+4],(int)Section.HEAT[newSection.nHEAT*8+6],
      (int)Section.HEAT[newSection.nHEAT*8+7]);

	  newSection.FindInteraction();
	  MNpanel.repaint();
	  setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }
    if(newSection.SectionType==7)
     {sp.setSteelSection(Section.nameHEBT[newSection.nHEBT],newSection.SectionType,
      (int)Section.HEBT[newSection.nHEBT*8+5],(int)Section.HEBT[newSection.nHEBT*8+4],(int)Section.HEBT[newSection.nHEBT*8+6],
      (int)Section.HEBT[newSection.nHEBT*8+7]);

	  newSection.FindInteraction();
	  MNpanel.repaint();
	  setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }

    if(newSection.SectionType==19)
     {sp.setTubeSection(newSection.SectionType,(int)(newSection.Diameter),(int)(newSection.Thickness));

	  newSection.FindInteraction();
	  MNpanel.repaint();
	  setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }

    if(newSection.SectionType==20)
     {sp.setConcreteRecSection((int)newSection.wRC,(int)newSection.hRC,newSection.TopBars,newSection.BotBars,
      (int)newSection.TopBarD,(int)newSection.BotBarD);
	  newSection.FindInteraction();

      MNpanel.repaint();

      setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }

    if(newSection.SectionType==21)
     {sp.setConcreteISection((int)newSection.wRC,(int)newSection.hRC,
      (int)newSection.dRC,(int)newSection.tRC,newSection.TopBars,newSection.BotBars,
      (int)newSection.TopBarD,(int)newSection.BotBarD);
	  newSection.FindInteraction();

      MNpanel.repaint();

      setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }

    if(newSection.SectionType==22)
     {sp.setConcreteTSection((int)newSection.wRC,(int)newSection.hRC,(int)newSection.dRC,(int)newSection.tRC,newSection.TopBars,newSection.BotBars,
      (int)newSection.TopBarD,(int)newSection.BotBarD);
	  newSection.FindInteraction();

      MNpanel.repaint();

      setMeasureAndLabels(newSection.SectionType);
      setTexts();
     }
	else if(newSection.SectionType==30)
	{
		sp.setWoodRecSection((int)newSection.wWood,(int)newSection.hWood);

		newSection.FindInteraction();
		MNpanel.repaint();

		setMeasureAndLabels(newSection.SectionType);
		setTexts();
	}
   }

  /**
   * Fills the fields from the section. Md and Nd are formed as F1*M1+F2*M2 and F1*N1+F2*N2. For
   * example, F1=1.35, M1=10, F2=1.5 and M2=4 give Md=13.5+6=19.5. The second argument of each
   * DoubleToString call picks that field's format.
   */
  void setTexts()
   {
    text[0].setText(MyFormat.DoubleToString(Section.F1,14));
    text[1].setText(MyFormat.DoubleToString(Section.F2,14));
    double Md=Section.F1*Section.M1+Section.F2*Section.M2;
    double Nd=Section.F1*Section.N1+Section.F2*Section.N2;
    text[2].setText(MyFormat.DoubleToString(Md,5));
    text[3].setText(MyFormat.DoubleToString(Nd,5));
    text[5].setText(MyFormat.DoubleToString(newSection.kappaM,15));
    text[6].setText(MyFormat.DoubleToString(newSection.kappaN,15));

   // For concrete and wood the compression field is editable and shows the stored value. For steel
   // it is locked and shows the negated yield strength.
   if(newSection.SectionType>=20 && newSection.SectionType<=22)
    {
     text[4].setText(MyFormat.DoubleToString(newSection.gammaRC,6));
     text[7].setText(MyFormat.DoubleToString(newSection.fyReinf,5));
     text[8].setEditable(true);
     text[8].setText(MyFormat.DoubleToString(newSection.fcConcr,5));
     text[9].setText(MyFormat.DoubleToString(newSection.Aout,16));
     text[10].setText(MyFormat.DoubleToString(newSection.Iout,17));
     text[11].setText(MyFormat.DoubleToString(newSection.EConcr,5));
     text[12].setText(MyFormat.DoubleToString(newSection.M,5));
   }
    else if(newSection.SectionType==30)
    {
	    text[4].setText(MyFormat.DoubleToString(newSection.gammaWood,6));
	    text[7].setText(MyFormat.DoubleToString(newSection.sigWoodT,5));
	    text[8].setEditable(true);
	    text[8].setText(MyFormat.DoubleToString(newSection.sigWoodC,5));
	    text[9].setText(MyFormat.DoubleToString(newSection.Aout,16));
	    text[10].setText(MyFormat.DoubleToString(newSection.Iout,17));
	    text[11].setText(MyFormat.DoubleToString(newSection.EWood,5));
	    text[12].setText(MyFormat.DoubleToString(newSection.M,5));
    }
    else if((newSection.SectionType>=1 && newSection.SectionType<=7) || newSection.SectionType==19)
     {
      text[4].setText(MyFormat.DoubleToString(newSection.gammaSteel,6));
      text[7].setText(MyFormat.DoubleToString(newSection.fySteel,5));
      text[8].setEditable(false);
      text[8].setText(MyFormat.DoubleToString(-1.*newSection.fySteel,5));
      text[9].setText(MyFormat.DoubleToString(newSection.Aout,16));
      text[10].setText(MyFormat.DoubleToString(newSection.Iout,17));
      text[11].setText(MyFormat.DoubleToString(newSection.ESteel,5));
      text[12].setText(MyFormat.DoubleToString(newSection.M,5));
     }
   }

  /**
   * Builds the picture panel, the interaction panel and every button and field, and adds them to
   * the desk. It ends by placing them. MNPanel's constructor writes into newSection, so newSection
   * must already be set when this runs.
   */
  void instanceComponents()
   {
    sp=new SectionPicture();
    // The picture gets this panel as listener, so its arrow buttons arrive in mouseClicked.
    sp.AddListeners(this);
    Sp=sp.PictureBox();
    PictureButton=sp.button();
    MNpanel=new MNPanel(this,PictureSectionW,PictureSectionH);
    BotVisible=true;
    sectionButton[0]=new JButton("IPE");
    sectionButton[1]=new JButton("HEA");
    sectionButton[2]=new JButton("HEB");
    sectionButton[3]=new JButton("HEM");
    sectionButton[4]=new JButton("IPET");
    sectionButton[5]=new JButton("HEAT");
    sectionButton[6]=new JButton("HEBT");
    sectionButton[7]=new JButton(new ImageIcon(this.getClass().getResource("Tube.gif")));
    sectionButton[8]=new JButton(new ImageIcon(this.getClass().getResource("RectRC.gif")));
    sectionButton[9]=new JButton(new ImageIcon(this.getClass().getResource("IRC.gif")));
    sectionButton[10]=new JButton(new ImageIcon(this.getClass().getResource("TRC.gif")));
    sectionButton[11]=new JButton(new ImageIcon(this.getClass().getResource("RectWood.gif")));

    for(int icomp=0;icomp<sectionButton.length;++icomp)
     {
      sectionButton[icomp].setBackground(Init.InternalFrameBackground);
      desk.add(sectionButton[icomp]);
     }

    button[0]=new JToggleButton("Stäbe");
    button[1]=new JToggleButton("Alle");
    button[2]=new JToggleButton("Zuweis.");
    button[3]=new JToggleButton("Reset");
    button[4]=new JToggleButton("OK");
    // The extend button is drawn as a downward arrow (sign 0). It toggles the lower rows in
    // actionPerformed.
    extend=new MyButton(this,Bs,Bs,0);
    for(int icomp=0;icomp<button.length;++icomp)
     {
      button[icomp].setBackground(Init.InternalFrameBackground);
      desk.add(button[icomp]);
      }
    extend.setBackground(Init.InternalFrameBackground);
    desk.add(extend);

    IDbutton[0]=new MyButton(this,FBs,FBs,0);
    IDbutton[1]=new MyButton(this,FBs,FBs,1);
    IDbutton[2]=new MyButton(this,FBs,FBs,0);
    IDbutton[3]=new MyButton(this,FBs,FBs,1);
    IDbutton[4]=new MyButton(this,FBs,FBs,0);
    IDbutton[5]=new MyButton(this,FBs,FBs,1);
    IDbutton[6]=new MyButton(this,FBs,FBs,0);
    IDbutton[7]=new MyButton(this,FBs,FBs,1);
    IDbutton[8]=new MyButton(this,FBs,FBs,0);
    IDbutton[9]=new MyButton(this,FBs,FBs,1);
    for(int icomp=0;icomp<IDbutton.length;++icomp)
     {
      // Indices 4 and 5 have no place in the layout and are left off the desk.
      if(icomp==4 || icomp==5)
       continue;
      desk.add(IDbutton[icomp]);
     }
    desk.add(Steel);
    desk.add(Concrete);
    desk.add(Wood);
    desk.add(F1);
    desk.add(F2);
    desk.add(kappaM);
    desk.add(kappaN);
    desk.add(Md);
    desk.add(Nd);
    desk.add(St);
    desk.add(Sc);
    desk.add(A);
    desk.add(I);
    desk.add(S);
    desk.add(E);
    desk.add(Weight);
    desk.add(Rho);
    desk.add(Stm);
    desk.add(Scm);
    desk.add(Am);
    desk.add(Im);
    desk.add(Em);
    desk.add(Wm);
    desk.add(Mdm);
    desk.add(Ndm);
    for(int icomp=0;icomp<text.length;++icomp)
     {
      // Every field is created, including text[4]. setTexts writes text[4] even though the field
      // is never added to the desk.
      text[icomp]= new MyDoubleTextField(1);
      if(icomp==4)
       continue;
      desk.add(text[icomp]);
      }
    // F1, F2 and the derived rows are read-only. They change only through the arrow buttons or
    // setTexts. E (11) and weight (12) are then reopened for typing.
    for(int icomp=0;icomp<=1;++icomp)
     text[icomp].setEditable(false);
    for(int icomp=9;icomp<text.length;++icomp)
     text[icomp].setEditable(false);

    text[11].setEditable(true);
    text[12].setEditable(true);

    text[2].setEditable(false);
    text[3].setEditable(false);
    text[5].setEditable(false);
    text[6].setEditable(false);
    desk.add(Sp);
    desk.add(MNpanel);
    setComponentBounds();
   }



  /**
   * Places each control at the fixed coordinates computed in the field initialisers. The method
   * ends by hiding the lower rows so the window opens collapsed.
   */
  void setComponentBounds()
   {
    Steel.setBounds(x1,ySteel,xP-x1,SH);
    sectionButton[0].setBounds(xP,ySteel,SW,SH/2);
    sectionButton[1].setBounds(xA,ySteel,SW,SH/2);
    sectionButton[2].setBounds(xB,ySteel,SW,SH/2);
    sectionButton[3].setBounds(xM,ySteel,SW,SH);
    sectionButton[4].setBounds(xP,ySteel+SH/2,SW,SH/2);
    sectionButton[5].setBounds(xA,ySteel+SH/2,SW,SH/2);
    sectionButton[6].setBounds(xB,ySteel+SH/2,SW,SH/2);
    sectionButton[7].setBounds(xT,ySteel,SW,SH);
    Concrete.setBounds(x1,yRC,xC1-x1,SH);
    sectionButton[8].setBounds(xC1,yRC,SW,SH);
    sectionButton[9].setBounds(xC2,yRC,SW,SH);
    sectionButton[10].setBounds(xC3,yRC,SW,SH);
    Wood.setBounds(xWL,yRC,xW-xWL,SH);
    sectionButton[11].setBounds(xW,yRC,SW,SH);

    button[0].setBounds(x1,yB,BW,BH);
    button[1].setBounds(xB2,yB,BW,BH);
    button[2].setBounds(xB3,yB,BW,BH);
    button[3].setBounds(xB4,yB,BW,BH);
    button[4].setBounds(xB5,yB,BW,BH);

    Sp.setBounds(x1,y1,PictureSectionW,PictureSectionH);
    MNpanel.setBounds(x2,y1,PictureSectionW,PictureSectionH);
    F1.setBounds(x1,yF,xF1-x1,20);
    IDbutton[0].setBounds(xF1B1,yF+(20-FBs),FBs,FBs);
    text[0].setBounds(xF1,yF,FW,20);
    IDbutton[1].setBounds(xF1B2,yF+(20-FBs),FBs,FBs);
    F2.setBounds(xF2L,yF,xF2B1-xF2L,20);
    IDbutton[2].setBounds(xF2B1,yF+(20-FBs),FBs,FBs);
    text[1].setBounds(xF2,yF,FW,20);
    IDbutton[3].setBounds(xF2B2,yF+(20-FBs),FBs,FBs);
    Md.setBounds(x2,yF,xMd-x2,20);
    text[2].setBounds(xMd,yF,TW,20);
    Mdm.setBounds(xMdm,yF,TW,20);
    Nd.setBounds(xNdL,yF,xNd-xNdL,20);
    text[3].setBounds(xNd,yF,TW,20);
    Ndm.setBounds(xNdm,yF,TW,20);

    kappaM.setBounds(x2,yG,xMd-x2,20);
    IDbutton[6].setBounds(xMd,yG+(20-FBs),FBs,FBs);
    text[5].setBounds(xGM,yG,FW,20);
    IDbutton[7].setBounds(xGMB2,yG+(20-FBs),FBs,FBs);
    kappaN.setBounds(xNdL,yG,xNd-xNdL,20);
    IDbutton[8].setBounds(xNd,yG+(20-FBs),FBs,FBs);
    text[6].setBounds(xGN,yG,FW,20);
    IDbutton[9].setBounds(xGNB2,yG+(20-FBs),FBs,FBs);

    extend.setBounds(xBut,yBut,Bs,Bs);

    // The strength label and field share the kappa row on the left half, and the compression row
    // shares the extend button's row, so they stay visible when collapsed.
    St.setBounds(x1,yG,(xF1B1+FBs)-x1,20);
    text[7].setBounds(xF1,yG,FW,20);
    Stm.setBounds(xF1B2,yG,x2-xF1B2,20);
    Sc.setBounds(x1,ySig,(xF1B1+FBs)-x1,20);
    text[8].setBounds(xF1,ySig,FW,20);
    Scm.setBounds(xF1B2,ySig,x2-xF1B2,20);
    A.setBounds(x1,yAr,xAr-x1,20);
    text[9].setBounds(xAr,yAr,TW2,20);
    Am.setBounds(xAm,yAr,x2-xAm,20);
    I.setBounds(x2,yAr,xI-x2,20);
    text[10].setBounds(xI,yAr,TW2,20);
    Im.setBounds(xIm,yAr,x2-xAm,20);
    E.setBounds(x1,yE,xAr-x1,20);
    text[11].setBounds(xAr,yE,TW2,20);
    Em.setBounds(xAm,yE,x2-xAm,20);
    Weight.setBounds(x2,yE,xI-x2,20);
    text[12].setBounds(xI,yE,TW2,20);
    Wm.setBounds(xIm,yE,x2-xAm,20);
    setLowerComponentVisible(false);
   }



  /**
   * Shows or hides the A, I, E and weight rows and records the state in BotVisible. The window
   * height is not changed here; the extend handler resizes the desk and packs.
   */
  void setLowerComponentVisible(boolean visible)	//macht die unterste d.h. after Size-Komponenten visible,invisible
   {
    BotVisible=visible;
    A.setVisible(visible);
    text[9].setVisible(visible);
    Am.setVisible(visible);
    I.setVisible(visible);
    text[10].setVisible(visible);
    Im.setVisible(visible);
    E.setVisible(visible);
    text[11].setVisible(visible);
    Em.setVisible(visible);
    Weight.setVisible(visible) ;
    text[12].setVisible(visible);
    Wm.setVisible(visible);
   }



  /**
   * Concrete types (20 and up) show area and inertia in cm units and all others in mm. The
   * strength labels follow the material: steel, concrete and wood each get their own pair.
   */
  void setMeasureAndLabels(int sectionType)
   {
    if(sectionType>=20)
     {
      Am.setText("cm^2");
      Im.setText("cm^4");
     }
    else
     {
      Am.setText("mm^2");
      Im.setText("mm^4");
     }
    if(newSection.SectionType<=19)
     {
      St.setText("fyt=");
      Sc.setText("fyc=");
     }
    if(newSection.SectionType>=20 && newSection.SectionType<=22)
     {
      St.setText("fy=");
      Sc.setText("fc=");
     }

    if(newSection.SectionType==30)
     {
      St.setText("ft=");
      Sc.setText("fc=");
     }
   }



  /**
   * Registers this panel on every button and field. For the picture's arrow buttons,
   * actionPerformed has no matching branch; their clicks are handled in mouseClicked.
   */
  void setListeners()
   {
    for(int icomp=0;icomp<IDbutton.length;++icomp)
     IDbutton[icomp].addActionListener(this);
    for(int icomp=0;icomp<button.length;++icomp)
     button[icomp].addActionListener(this);
    extend.addActionListener(this);
    for(int icomp=0;icomp<sectionButton.length;++icomp)
     sectionButton[icomp].addActionListener(this);

    for(int icomp=0;icomp<PictureButton.length;++icomp)
     PictureButton[icomp].addActionListener(this);
    for(int icomp=0;icomp<sp.text().length;++icomp)
     sp.text()[icomp].addActionListener(this);
    for(int icomp=0;icomp<text.length;++icomp)
     text[icomp].addActionListener(this);
   }


	/**
	 * Marks the stiffness of the current model as changed. It then runs the solver for analysis
	 * types 1, 3 and 6, using solver slots 0, 2 and 3. Any other type only gets the flag.
	 */
	public void activeSolver()//automatische Berechnung bei jeder Änderungbeim Open space
	{
		Control.States[Control.numberOfModel].StiffnessChange=true;
		switch(Control.States[Control.numberOfModel].AnalysisType)
		{
			case 1 :
				parent.getSolver()[0].solve();
				break;
			case 3 :
				parent.getSolver()[2].solve();
				break;
			case 6 :
				parent.getSolver()[3].solve();
				break;
		}
	}

	/**
	 * Each control is compared by identity with the event source, and every matching branch runs.
	 * Typed sizes are refused with a beep when not positive, and an accepted change recomputes,
	 * repaints and refreshes the fields.
	 */
	public void actionPerformed(ActionEvent event)
     {
      // Picture field 0 holds the main width. It is the diameter for the tube, wRC for concrete
      // and wWood for wood. Tabled steel types ignore it but still recompute.
      if(event.getSource()==sp.text()[0])
       {
        if(Double.parseDouble(sp.text()[0].getText())<=0)
         {
          Toolkit.getDefaultToolkit().beep();
         }
        else
         {
          if(newSection.SectionType==19)
           {
            newSection.Diameter=Double.parseDouble(sp.text()[0].getText());
		  	sp.setWidthLab((int)newSection.Diameter);
		   }
          else if(newSection.SectionType==20 || newSection.SectionType==21 || newSection.SectionType==22)
           {
            newSection.wRC=Double.parseDouble(sp.text()[0].getText());
			sp.setWidthLab((int)newSection.wRC);
           }
		else if(newSection.SectionType==30)
		{
			newSection.wWood=Double.parseDouble(sp.text()[0].getText());
			sp.setWidthLab((int)newSection.wWood);
		}
		 newSection.FindInteraction();
         MNpanel.repaint();
         setTexts();
         }
       }
      if(event.getSource()==sp.text()[1])
       {
        if(Double.parseDouble(sp.text()[1].getText())<=0)
         {
          Toolkit.getDefaultToolkit().beep();
         }
        else
         {
          if(newSection.SectionType==19)
           {
            newSection.Thickness=Double.parseDouble(sp.text()[1].getText());
            // Caps the wall so 1.25 times the thickness stays within the radius; otherwise the
            // thickness becomes the full radius. For example, diameter 100 and a typed 45 give
            // 56.25>50, so the thickness becomes 50.
            if(newSection.Thickness*1.25>(newSection.Diameter/2.0))
             newSection.Thickness=newSection.Diameter/2.0;
		  	sp.setHeightLab((int)newSection.Thickness);
		   }
          else if(newSection.SectionType==20 || newSection.SectionType==21 || newSection.SectionType==22)
           {
            newSection.hRC=Double.parseDouble(sp.text()[1].getText());
			sp.setHeightLab((int)newSection.hRC);
           }
		else if(newSection.SectionType==30)
		{
			newSection.hWood=Double.parseDouble(sp.text()[1].getText());
			sp.setHeightLab((int)newSection.hWood);
		}
		 newSection.FindInteraction();
         MNpanel.repaint();
         setTexts();
         }
       }
      if(event.getSource()==sp.text()[2])
       {
        if(Double.parseDouble(sp.text()[2].getText())<=0)
         {
          Toolkit.getDefaultToolkit().beep();
         }
        else
         {
          if(newSection.SectionType==21 || newSection.SectionType==22)
           {
            newSection.dRC=Double.parseDouble(sp.text()[2].getText());
		    sp.setWebLab((int)newSection.dRC);
           }

		  newSection.FindInteraction();
          MNpanel.repaint();
          setTexts();
         }
       }
      if(event.getSource()==sp.text()[4])
       {
        if(Double.parseDouble(sp.text()[4].getText())<=0)
         {
          Toolkit.getDefaultToolkit().beep();
         }
        else
         {
          if(newSection.SectionType==21 || newSection.SectionType==22)
           {
            newSection.tRC=Double.parseDouble(sp.text()[4].getText());
		    sp.setFlangeLab((int)newSection.tRC);
           }
		  newSection.FindInteraction();
          MNpanel.repaint();
          setTexts();
         }
       }
      if(event.getSource()==text[12])
       {
        if(Double.parseDouble(text[12].getText())<=0)
         {
          Toolkit.getDefaultToolkit().beep();
         }
        else
         {
          // Turns a weight per length into a density by dividing by the section area and 1000. For
          // example, 42.2 and A=5380 give 42.2/5380/1000≈7.84e-6.
          if(newSection.SectionType<20) //Kg/m
           newSection.rhoSteel=Double.parseDouble(text[12].getText())/newSection.A/1000.0 ;
          else if(newSection.SectionType==20 || newSection.SectionType==21 || newSection.SectionType==22)
           newSection.rhoConcr=Double.parseDouble(text[12].getText())/newSection.A/1000.0 ;
		  else if(newSection.SectionType==30)
		   newSection.rhoWood=Double.parseDouble(text[12].getText())/newSection.A/1000.0 ;
          newSection.FindInteraction();
          MNpanel.repaint();
          setTexts();
         }
       }
      // The profile buttons switch the type and restore the index last used for that table.
      // disposeForSection then draws and recalculates the new shape.
      if(event.getSource()==sectionButton[0])
       {
        newSection.SectionType=1;
        newSection.SteelProfileType=1;
        newSection.ProfileNr=newSection.nIPE;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[1])
       {
        newSection.SectionType=2;
        newSection.SteelProfileType=2;
        newSection.ProfileNr=newSection.nHEA;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[2])
       {
        newSection.SectionType=3;
        newSection.SteelProfileType=3;
        newSection.ProfileNr=newSection.nHEB;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[3])
       {
        newSection.SectionType=4;
        newSection.SteelProfileType=4;
        newSection.ProfileNr=newSection.nHEM;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[4])
       {
        newSection.SectionType=5;
        newSection.SteelProfileType=5;
        newSection.ProfileNr=newSection.nIPET;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[5])
       {
        newSection.SectionType=6;
        newSection.SteelProfileType=6;
        newSection.ProfileNr=newSection.nHEAT;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[6])
       {
        newSection.SectionType=7;
        newSection.SteelProfileType=7;
        newSection.ProfileNr=newSection.nHEBT;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[7])
       {
        newSection.SectionType=19;
        newSection.SteelProfileType=19;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[8])
       {
        newSection.SectionType=20;
        newSection.RCProfileType=20;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[9])
       {
        newSection.SectionType=21;
        newSection.RCProfileType=21;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[10])
       {
        newSection.SectionType=22;
        newSection.RCProfileType=22;
        disposeForSection();
       }
      if(event.getSource()==sectionButton[11])
       {
        newSection.SectionType=30;
        disposeForSection();
       }
      if(event.getSource()==IDbutton[0])
       {
        // Steps of 0.1 within 0 to 2. The 0.099 margin lets a value that drifted slightly from a
        // tenth still reach the bound. For example, F1=0.1 gives 0.001>=0, so it steps to about 0,
        // while F1=0.0 gives -0.099 and stays.
        if(newSection.F1-0.099>=0.0)
         {
		  newSection.F1-=0.1;
          text[0].setText(MyFormat.DoubleToString(newSection.F1,14));
		  // Only Md and Nd are rewritten here, not the whole field set, and the interaction is not
		  // recomputed for a factor change.
		  double Md=newSection.F1*newSection.M1+newSection.F2*newSection.M2;
		  double Nd=newSection.F1*newSection.N1+newSection.F2*newSection.N2;
		  text[2].setText(MyFormat.DoubleToString(Md,5));
		  text[3].setText(MyFormat.DoubleToString(Nd,5));
          MNpanel.repaint();
         }
       }
      if(event.getSource()==IDbutton[1])
       {
        if(newSection.F1+0.099<=2.0)
         {
		  newSection.F1+=0.1;
          text[0].setText(MyFormat.DoubleToString(newSection.F1,14));
		  double Md=newSection.F1*newSection.M1+newSection.F2*newSection.M2;
		  double Nd=newSection.F1*newSection.N1+newSection.F2*newSection.N2;
		  text[2].setText(MyFormat.DoubleToString(Md,5));
		  text[3].setText(MyFormat.DoubleToString(Nd,5));
          MNpanel.repaint();
         }
       }
      if(event.getSource()==IDbutton[2])
       {
        if(newSection.F2-0.099>=0.0)
         {
		  newSection.F2-=0.1;
          text[1].setText(MyFormat.DoubleToString(newSection.F2,14));
		  double Md=newSection.F1*newSection.M1+newSection.F2*newSection.M2;
		  double Nd=newSection.F1*newSection.N1+newSection.F2*newSection.N2;
		  text[2].setText(MyFormat.DoubleToString(Md,5));
		  text[3].setText(MyFormat.DoubleToString(Nd,5));
          MNpanel.repaint();
         }
       }
      if(event.getSource()==IDbutton[3])
       {
        if(newSection.F2+0.099<=2.0)
         {
		  newSection.F2+=0.1;
          text[1].setText(MyFormat.DoubleToString(newSection.F2,14));
		  double Md=newSection.F1*newSection.M1+newSection.F2*newSection.M2;
		  double Nd=newSection.F1*newSection.N1+newSection.F2*newSection.N2;
		  text[2].setText(MyFormat.DoubleToString(Md,5));
		  text[3].setText(MyFormat.DoubleToString(Nd,5));
          MNpanel.repaint();
         }
       }
      if(event.getSource()==IDbutton[6])
       {
        // kappa values step by 0.1 within 0.1 to 1.0. For example, kappaM=0.2 gives 0.101>=0.1, so
        // it drops to 0.1, and the next press is refused.
        if(newSection.kappaM-0.099>=0.1)
         {
          newSection.kappaM=newSection.kappaM-0.1;
          text[5].setText(MyFormat.DoubleToString(newSection.kappaM,14));
          MNpanel.repaint();
         }
       }
      if(event.getSource()==IDbutton[7])
       {
        if(newSection.kappaM+0.099<=1.0)
         {
          newSection.kappaM=newSection.kappaM+0.1;
          text[5].setText(MyFormat.DoubleToString(newSection.kappaM,14));
          MNpanel.repaint();
         }
       }
      if(event.getSource()==IDbutton[8])
       {
        if(newSection.kappaN-0.099>=0.1)
         {
          newSection.kappaN=newSection.kappaN-0.1;
          text[6].setText(MyFormat.DoubleToString(newSection.kappaN,14));
          MNpanel.repaint();
         }
       }
      if(event.getSource()==IDbutton[9])
       {
        if(newSection.kappaN+0.099<=1.0)
         {
          newSection.kappaN=newSection.kappaN+0.1;
          text[6].setText(MyFormat.DoubleToString(newSection.kappaN,14));
          MNpanel.repaint();
         }
       }
      // Collapses or expands the lower rows. Setting the desk's preferred height and calling
      // pack() resizes the frame to match.
      if(event.getSource()==extend)
       {
        if(BotVisible)
         {
          setLowerComponentVisible(false);
          desk.setPreferredSize(new Dimension(xWidth,yHeight));
          pack();
         }
        else
         {
          setLowerComponentVisible(true);
          desk.setPreferredSize(new Dimension(xWidth,yHeight2));
          pack();
         }
       }
      if(event.getSource()==text[7])
       {
	   	// Tension strength: negative values beep. For steel the locked compression field is
	   	// refreshed to the negated yield strength.
	   	if(Double.parseDouble(text[7].getText())<0)
        {
          Toolkit.getDefaultToolkit().beep();
         }
		else
		{
	        if(newSection.SectionType>=20 && newSection.SectionType<=22)
	        {
	        	newSection.fyReinf=Double.parseDouble(text[7].getText());
	        }
			else if(newSection.SectionType==30)
			{
				newSection.sigWoodT=Double.parseDouble(text[7].getText());
			}
	        else if(newSection.SectionType<=19)
	        {
	  			newSection.fySteel=Double.parseDouble(text[7].getText());
	  			text[8].setText(MyFormat.DoubleToString(-1.*newSection.fySteel,5));
	        }
			newSection.FindInteraction();
	  		MNpanel.repaint();
		}

       }
      if(event.getSource()==text[8])
       {
	   	// Compression strength: positive values beep, and zero or negative values are stored for
	   	// concrete and wood.
	   	if(Double.parseDouble(text[8].getText())>0)
        {
          Toolkit.getDefaultToolkit().beep();
         }
		else
		{
	        if(newSection.SectionType>=20 && newSection.SectionType<=22)
	        {
	        	if(Double.parseDouble(text[8].getText())<=0)
	        	{
		        	newSection.fcConcr=Double.parseDouble(text[8].getText());
		       	}
	        	else
	        	{
	        		Toolkit.getDefaultToolkit().beep();
	        	}
	        }
			else if(newSection.SectionType==30)
			{
				newSection.sigWoodC=Double.parseDouble(text[8].getText());
			}
	        else if(newSection.SectionType<=19)
	        {
	  			newSection.fySteel=Double.parseDouble(text[8].getText());
	        }
			newSection.FindInteraction();
	  		MNpanel.repaint();
	   }

       }
       // Stores a positive E for the current material. Unlike the other fields, this branch
       // neither recomputes the interaction nor repaints.
       if(event.getSource()==text[11])
       {
       	if(Double.parseDouble(text[11].getText())<=0)
        {
          Toolkit.getDefaultToolkit().beep();
         }
		else
		{
  			if(newSection.SectionType>=20 && newSection.SectionType<=22)
       		{
	     		newSection.EConcr=Double.parseDouble(text[11].getText());
       		}
			else if(newSection.SectionType==30)
			{
				newSection.EWood=Double.parseDouble(text[11].getText());
			}
  			else if(newSection.SectionType<=19)
  			{
	  			newSection.ESteel=Double.parseDouble(text[11].getText());
			}
		}

       }
      // Stäbe clears every highlight and sets mat.select. Zuweis., Reset and OK set that flag back
      // to false.
      if(event.getSource()==button[0] && button[0].isSelected())
       {
        deselectAllElements();
        mat.select=true;
       }
      if(event.getSource()==button[1] && button[1].isSelected())
       {
        selectAllElements();
       }
      // Assigns the section, then takes the result as the new reset snapshot. All three selection
      // toggles are released so the next round starts clean.
      if(event.getSource()==button[2])
       {
        AssigneSection();
        oldSection=(Section)newSection.clone();
        button[2].setSelected(false);
        button[0].setSelected(false);
        button[1].setSelected(false);
       }
      // Restores the working copy from the snapshot, redraws it and highlights the elements that
      // still carry that section.
      if(event.getSource()==button[3])
       {
        newSection.resetFrom(oldSection);
        disposeForSection();
        deselectAllElements();
        findSimilarElements(true);
        mat.select=false;
        button[3].setSelected(false);
        button[0].setSelected(false);
        button[1].setSelected(false);
       }
      else if(event.getSource()==button[4])
       {
        try
         {
          AssigneSection();

          setVisible(false);
          setClosed(true);
          deselectAllElements();
          mat.ElementFound=null;
          mat.select=false;
          // Clearing this reference detaches the closed window from its owner.
          parent.sectionPanel=null;
          button[4].setSelected(false);
         }
        catch(PropertyVetoException pe)
         {
         }
       }
     }



  /**
   * Handles the picture's arrow buttons. Index pairs: 0/1 width up/down, 2/3 height or wall
   * up/down, 4/5 web down/up, 14/15 flange up/down or next/previous profile, 6/7 and 8/9 top and
   * bottom bar counts, 10/11 and 12/13 top and bottom bar diameters.
   */
  public void mouseClicked(MouseEvent event)
   {
    if(event.getSource()==PictureButton[0])
     {
      if(newSection.SectionType==19)
       {
        // The tube diameter grows by 1 up to 1500. The .009 margin lets 1499 still pass.
        if(newSection.Diameter<=1499.009)
         {
          newSection.Diameter=newSection.Diameter+1.0;
          sp.setWidthLab((int)newSection.Diameter);
         }
       }
      else if(newSection.SectionType==20 || newSection.SectionType==21 || newSection.SectionType==22)
       {
        newSection.wRC=newSection.wRC+1.0;
        sp.setWidthLab((int)newSection.wRC);
       }
       else if(newSection.SectionType==30)
       {
	       // Wood width steps by 1 from about 0.91 upward and by 0.1 below. For example, 0.5 goes
	       // to 0.6 and 0.95 goes to 1.95. The fractional label is passed uncast.
	       if(newSection.wWood>=0.909)
	       {
		       newSection.wWood=newSection.wWood+1.0;
		       sp.setWidthLab((int)newSection.wWood);
	       }
	       else
	       {
		       newSection.wWood=newSection.wWood+0.1;
		       sp.setWidthLab(newSection.wWood);
	       }
       }
       newSection.FindInteraction();
      MNpanel.repaint();
      setTexts();
     }
    else if(event.getSource()==PictureButton[1])
     {
      if(newSection.SectionType==19)
       {
        if(newSection.Diameter>=2.009 )
         {

          // Shrinks the diameter by 1 and checks the wall against the new radius with truncated
          // values. Diameter 100 with wall 30 gives 49>37, so only the diameter drops. Diameter 60
          // with wall 24 gives 29, not above 30, so the wall becomes the full radius, 29.5.
          if((int)((newSection.Diameter-1)/2.0)>(int)(1.25*newSection.Thickness))
           {
            newSection.Diameter=newSection.Diameter-1.0;
            sp.setWidthLab((int)newSection.Diameter);
           }
          else
           {
            newSection.Diameter=newSection.Diameter-1.0;
            newSection.Thickness=(newSection.Diameter)/2.0;
            sp.setWidthLab((int)newSection.Diameter);
			sp.setHeightLab((int)newSection.Thickness);
           }
         }
       }
      else if(newSection.SectionType==20 || newSection.SectionType==21 || newSection.SectionType==22)
       {
        // Concrete sizes stay above zero, so a width of 1 can no longer shrink.
        if(newSection.wRC-1.0>0)
         {
          newSection.wRC=newSection.wRC-1.0;
		  sp.setWidthLab((int)newSection.wRC);
         }
       }
      else if(newSection.SectionType==30)
      {
	      // Wood width shrinks by 1 above about 1.01 and by 0.1 between about 0.21 and 1.1, so 1.0
	      // becomes 0.9. Below 0.209 it does not change.
	      if(newSection.wWood>1.009)
	      {
		      newSection.wWood=newSection.wWood-1.0;
		      sp.setWidthLab((int)newSection.wWood);
	      }
	      else if(newSection.wWood<=1.099 && newSection.wWood>=0.209)
	      {
		      newSection.wWood=newSection.wWood-0.1;
		      sp.setWidthLab(newSection.wWood);
	      }
      }

      newSection.FindInteraction();
      MNpanel.repaint();
      setTexts();
     }
    else if(event.getSource()==PictureButton[2])
     {
      if(newSection.SectionType==19)
       {
        // The wall grows by 1 while it stays within 80% of the radius; past that it jumps to the
        // full radius. With diameter 100, a wall of 39 becomes 40, and a wall of 40 becomes 50.
        if((newSection.Thickness+1.0)<=(0.8*(newSection.Diameter/2.0)))
         {
          newSection.Thickness=newSection.Thickness+1.0;
		  sp.setHeightLab((int)newSection.Thickness);
         }
        else
         {
          newSection.Thickness=(newSection.Diameter/2.0);
          sp.setHeightLab((int)newSection.Thickness);
         }

       }
      else if(newSection.SectionType==20 || newSection.SectionType==21 || newSection.SectionType==22)
       {
        newSection.hRC=newSection.hRC+1.0;
        sp.setHeightLab((int)newSection.hRC);
       }
      else if(newSection.SectionType==30)
      {
	      if(newSection.hWood>=0.909)
	      {
		      newSection.hWood=newSection.hWood+1.0;
		      sp.setHeightLab((int)newSection.hWood);
	      }
	      else
	      {
		      newSection.hWood=newSection.hWood+0.1;
		      sp.setHeightLab(newSection.hWood);
	      }
      }
      newSection.FindInteraction();
      MNpanel.repaint();
      setTexts();
     }
    else if(event.getSource()==PictureButton[3])
     {
      if(newSection.SectionType==19)
       {
        // Reducing the wall rechecks the 1.25 limit. A wall held at the full radius therefore
        // stays there until the diameter changes.
        if(newSection.Thickness>=2.009)
         {
          newSection.Thickness=newSection.Thickness-1.0;
          if(newSection.Thickness*1.25>(newSection.Diameter/2.0))
           newSection.Thickness=newSection.Diameter/2.0;
		  sp.setHeightLab((int)newSection.Thickness);
         }
       }
      else if(newSection.SectionType==20 || newSection.SectionType==21 || newSection.SectionType==22)
       {
        if(newSection.hRC-1.0>0)
         {
          newSection.hRC=newSection.hRC-1.0;
		  sp.setHeightLab((int)newSection.hRC);
         }
       }
      else if(newSection.SectionType==30)
      {
	      if(newSection.hWood>1.009)
	      {
		      newSection.hWood=newSection.hWood-1.0;
		      sp.setHeightLab((int)newSection.hWood);
	      }
	      else if(newSection.hWood<=1.099 && newSection.hWood>=0.209)
	      {
		      newSection.hWood=newSection.hWood-0.1;
		      sp.setHeightLab(newSection.hWood);
	      }
      }

      newSection.FindInteraction();
      MNpanel.repaint();
      setTexts();
     }
    else if(event.getSource()==PictureButton[4])
     {
      if(newSection.SectionType==21 || newSection.SectionType==22)
       {
        if(newSection.dRC-1.0>0)
         {
          newSection.dRC=newSection.dRC-1;
		  sp.setWebLab((int)newSection.dRC);
         }
        newSection.FindInteraction();
        MNpanel.repaint();
        setTexts();

       }
     }
    else if(event.getSource()==PictureButton[5])
     {
      if(newSection.SectionType==21 || newSection.SectionType==22)
       {
        // The web width cannot exceed the outer width wRC.
        if(newSection.dRC+1<=newSection.wRC)
         {
          newSection.dRC=newSection.dRC+1;
		  sp.setWebLab((int)newSection.dRC);
         }

        newSection.FindInteraction();
        MNpanel.repaint();
        setTexts();

       }
     }
    else if(event.getSource()==PictureButton[14])
     {

	if(newSection.SectionType==21 || newSection.SectionType==22)
    		{if(newSection.tRC+1.0<=newSection.hRC/2.0)
	         {
	          newSection.tRC=newSection.tRC+1.0;
	          sp.setFlangeLab((int)newSection.tRC);
	         }
	    		   newSection.FindInteraction();
	           MNpanel.repaint();
        	   setTexts();
	       }
      else
       {
        if(newSection.SectionType==1)
         {
          // The table holds length/8 profiles, so the last valid index is length/8-1. Each step
          // also syncs ProfileNr and sends the new block's entries 4 to 7 to the picture.
          if(newSection.nIPE<(Section.IPE.length/8-1))
           {
            newSection.nIPE=newSection.nIPE+1;
            newSection.ProfileNr=newSection.nIPE;

			sp.setProfileName(Section.nameIPE[newSection.nIPE],(int)Section.IPE[newSection.nIPE*8+5],(int)Section.IPE[newSection.nIPE*8+4],
             (int)Section.IPE[newSection.nIPE*8+6],(int)Section.IPE[newSection.nIPE*8+7]);

  newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==2)
         {
          if(newSection.nHEA<(Section.HEA.length/8-1))
           {
            newSection.nHEA=newSection.nHEA+1;
            newSection.ProfileNr=newSection.nHEA;
			sp.setProfileName(Section.nameHEA[newSection.nHEA],(int)Section.HEA[newSection.nHEA*8+5],(int)Section.HEA[newSection.nHEA*8+4],
             (int)Section.HEA[newSection.nHEA*8+6],(int)Section.HEA[newSection.nHEA*8+7]);
            newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==3)
         {
          if(newSection.nHEB<(Section.HEB.length/8-1))
           {
            newSection.nHEB=newSection.nHEB+1;
            newSection.ProfileNr=newSection.nHEB;
			sp.setProfileName(Section.nameHEB[newSection.nHEB],(int)Section.HEB[newSection.nHEB*8+5],(int)Section.HEB[newSection.nHEB*8+4],
             (int)Section.HEB[newSection.nHEB*8+6],(int)Section.HEB[newSection.nHEB*8+7]);

		 newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==4)
         {
          if(newSection.nHEM<(Section.HEM.length/8-1))
           {
            newSection.nHEM=newSection.nHEM+1;
            newSection.ProfileNr=newSection.nHEM;
			sp.setProfileName(Section.nameHEM[newSection.nHEM],(int)Section.HEM[newSection.nHEM*8+5],(int)Section.HEM[newSection.nHEM*8+4],
             (int)Section.HEM[newSection.nHEM*8+6],(int)Section.HEM[newSection.nHEM*8+7]);
newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==5)
         {
          if(newSection.nIPET<(Section.IPET.length/8-1))
           {
            newSection.nIPET=newSection.nIPET+1;
            newSection.ProfileNr=newSection.nIPET;
			sp.setProfileName(Section.nameIPET[newSection.nIPET],(int)Section.IPET[newSection.nIPET*8+5],(int)Section.IPET[newSection.nIPET*8+4],
             (int)Section.IPET[newSection.nIPET*8+6],(int)Section.IPET[newSection.nIPET*8+7]);
newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==6)
         {
          if(newSection.nHEAT<(Section.HEAT.length/8-1))
           {
            newSection.nHEAT=newSection.nHEAT+1;
            newSection.ProfileNr=newSection.nHEAT;
sp.setProfileName(Section.nameHEAT[newSection.nHEAT],(int)Section.HEAT[newSection.nHEAT*8+5],(int)Section.HEAT[newSection.nHEAT*8+4],
             (int)Section.HEAT[newSection.nHEAT*8+6],(int)Section.HEAT[newSection.nHEAT*8+7]);
newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==7)
         {
          if(newSection.nHEBT<(Section.HEBT.length/8-1))
           {
            newSection.nHEBT=newSection.nHEBT+1;
            newSection.ProfileNr=newSection.nHEBT;
			sp.setProfileName(Section.nameHEBT[newSection.nHEBT],(int)Section.HEBT[newSection.nHEBT*8+5],(int)Section.HEBT[newSection.nHEBT*8+4],
             (int)Section.HEBT[newSection.nHEBT*8+6],(int)Section.HEBT[newSection.nHEBT*8+7]);
newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
       }
     }
    else if(event.getSource()==PictureButton[15])
     {
      // Flange thickness stays above zero. For tabled steel types this button moves to the
      // previous profile, stopping at index 0.
      if(newSection.SectionType==21 || newSection.SectionType==22)
       {
        if(newSection.tRC-1.0>0)
         {
          newSection.tRC=newSection.tRC-1;
		  sp.setFlangeLab((int)newSection.tRC);
         }

        newSection.FindInteraction();
        MNpanel.repaint();
        setTexts();
       }
      else
       {
        if(newSection.SectionType==1)
         {
          if(newSection.nIPE>=1)
           {
            // This branch computes the new IPE index from ProfileNr, while the other tables step
            // their own index. Both values refer to the same position after any profile change.
            newSection.nIPE=newSection.ProfileNr-1;
            newSection.ProfileNr=newSection.ProfileNr-1;
            sp.setProfileName(Section.nameIPE[newSection.nIPE],(int)Section.IPE[newSection.nIPE*8+5],(int)Section.IPE[newSection.nIPE*8+4],
             (int)Section.IPE[newSection.nIPE*8+6],(int)Section.IPE[newSection.nIPE*8+7]);
newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==2)
         {
          if(newSection.nHEA>=1)
           {
            newSection.nHEA=newSection.nHEA-1;
            newSection.ProfileNr=newSection.nHEA;
            sp.setProfileName(Section.nameHEA[newSection.nHEA],(int)Section.HEA[newSection.nHEA*8+5],(int)Section.HEA[newSection.nHEA*8+4],
             (int)Section.HEA[newSection.nHEA*8+6],(int)Section.HEA[newSection.nHEA*8+7]);
			newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==3)
         {
          if(newSection.nHEB>=1)
           {
            newSection.nHEB=newSection.nHEB-1;
            newSection.ProfileNr=newSection.nHEB;
            sp.setProfileName(Section.nameHEB[newSection.nHEB],(int)Section.HEB[newSection.nHEB*8+5],(int)Section.HEB[newSection.nHEB*8+4],
             (int)Section.HEB[newSection.nHEB*8+6],(int)Section.HEB[newSection.nHEB*8+7]);
            newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==4)
         {
          if(newSection.nHEM>=1)
           {
            newSection.nHEM=newSection.nHEM-1;
            newSection.ProfileNr=newSection.nHEM;
            sp.setProfileName(Section.nameHEM[newSection.nHEM],(int)Section.HEM[newSection.nHEM*8+5],(int)Section.HEM[newSection.nHEM*8+4],
             (int)Section.HEM[newSection.nHEM*8+6],(int)Section.HEM[newSection.nHEM*8+7]);
            newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==5)
         {
          if(newSection.nIPET>=1)
           {
            newSection.nIPET=newSection.nIPET-1;
            newSection.ProfileNr=newSection.nIPET;
            sp.setProfileName(Section.nameIPET[newSection.nIPET],(int)Section.IPET[newSection.nIPET*8+5],(int)Section.IPET[newSection.nIPET*8+4],
             (int)Section.IPET[newSection.nIPET*8+6],(int)Section.IPET[newSection.nIPET*8+7]);
            newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==6)
         {
          if(newSection.nHEAT>=1)
           {
            newSection.nHEAT=newSection.nHEAT-1;
            newSection.ProfileNr=newSection.nHEAT;
            sp.setProfileName(Section.nameHEAT[newSection.nHEAT],(int)Section.HEAT[newSection.nHEAT*8+5],(int)Section.HEAT[newSection.nHEAT*8+4],
             (int)Section.HEAT[newSection.nHEAT*8+6],(int)Section.HEAT[newSection.nHEAT*8+7]);
            newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
        else if(newSection.SectionType==7)
         {
          if(newSection.nHEBT>=1)
           {
            newSection.nHEBT=newSection.nHEBT-1;
            newSection.ProfileNr=newSection.nHEBT;
            sp.setProfileName(Section.nameHEBT[newSection.nHEBT],(int)Section.HEBT[newSection.nHEBT*8+5],(int)Section.HEBT[newSection.nHEBT*8+4],
             (int)Section.HEBT[newSection.nHEBT*8+6],(int)Section.HEBT[newSection.nHEBT*8+7]);
            newSection.FindInteraction();
            MNpanel.repaint();
            setTexts();
           }
         }
       }
     }
    else if(event.getSource()==PictureButton[6])
     {
      if(newSection.TopBars<9)
       {
        newSection.TopBars=newSection.TopBars+1;
        newSection.FindInteraction();
        MNpanel.repaint();
        sp.setTopBarsLab(newSection.TopBars,(int)newSection.TopBarD);
       }
     }
    else if(event.getSource()==PictureButton[7])
     {
      if(newSection.TopBars-1>=0)
       {
        newSection.TopBars=newSection.TopBars-1;
        newSection.FindInteraction();
        MNpanel.repaint();
        sp.setTopBarsLab(newSection.TopBars,(int)newSection.TopBarD);
       }
     }
     else if(event.getSource()==PictureButton[8])
     {
      if(newSection.BotBars<9)
       {
        newSection.BotBars=newSection.BotBars+1;
        newSection.FindInteraction();
        MNpanel.repaint();
        sp.setBottomBarsLab(newSection.BotBars,(int)newSection.BotBarD);
       }
     }
    else if(event.getSource()==PictureButton[9])
     {
      if(newSection.BotBars-1>=0)
       {
        newSection.BotBars=newSection.BotBars-1;
        newSection.FindInteraction();
        MNpanel.repaint();
        sp.setBottomBarsLab(newSection.BotBars,(int)newSection.BotBarD);
       }
     }

    else if(event.getSource()==PictureButton[10])
     {
      // Bar diameters are kept between 1 and 30. The stored value is truncated before the check.
      if((int)newSection.TopBarD+1<=30)
       {
        newSection.TopBarD=newSection.TopBarD+1;
        newSection.FindInteraction();
        MNpanel.repaint();
        sp.setTopBarsLab(newSection.TopBars,(int)newSection.TopBarD);
       }
     }
    else if(event.getSource()==PictureButton[11])
     {
      if((int)newSection.TopBarD-1>=1)
       {
        newSection.TopBarD=newSection.TopBarD-1;
        newSection.FindInteraction();
        MNpanel.repaint();
        sp.setTopBarsLab(newSection.TopBars,(int)newSection.TopBarD);
       }
     }
    else if(event.getSource()==PictureButton[12])
     {
      if((int)newSection.BotBarD+1<=30)
       {
        newSection.BotBarD=newSection.BotBarD+1;
        newSection.FindInteraction();
        MNpanel.repaint();
        sp.setBottomBarsLab(newSection.BotBars,(int)newSection.BotBarD);
       }
     }
    else if(event.getSource()==PictureButton[13])
     {
      if((int)newSection.BotBarD-1>=1)
       {
        newSection.BotBarD=newSection.BotBarD-1;
        newSection.FindInteraction();
        MNpanel.repaint();
        sp.setBottomBarsLab(newSection.BotBars,(int)newSection.BotBarD);
       }
     }

   }



  /**
   * The remaining MouseListener methods are required by the interface and leave the section
   * unchanged.
   */
  public void mousePressed(MouseEvent event)
   {
   }



  public void mouseEntered(MouseEvent event)
   {
   }



  public void mouseExited(MouseEvent event)
   {
   }



  public void mouseReleased(MouseEvent event)
   {
   }



  /**
   * Small square button that paints a filled triangle as an up or down arrow in place of text.
   */
  public static class MyButton extends JButton
   {
    private final SectionPanel sectionPanel;
    Polygon arrow;
    int sign=0;
    int width=15;
    int height=15;

    /**
     * The final size comes from the arguments. sign 1 draws an up arrow and any other value a down
     * arrow.
     */
    public MyButton(SectionPanel panel,int width,int height,int sign)
     {
      super("");
      sectionPanel=panel;
      arrow=new Polygon();
      this.sign=0;
      this.width=15;
      this.height=15;
      this.sign=sign;
      this.height=height;
      this.width=width;
      setSize(width,height);
      setPreferredSize(new Dimension(width,height));
      setBackground(Init.InternalFrameBackground);
     }



    public void paintComponent(Graphics graphics)
     {
      super.paintComponent(graphics);
      Graphics2D g2=(Graphics2D)graphics;
      g2.setPaint(Color.darkGray);
      int x1=0;
      int y1=0;
      int x2=0;
      int y2=0;
      int x3=0;
      int y3=0;
      // Vertices for sign 1 with a 15x15 button: base (2,11) and (13,11), tip (7,2). Otherwise the
      // base runs along y=2 and the tip is at y=11.
      if(sign==1)
       {
        x1=2;
        y1=height-4;
        x2=width-2;
        y2=y1;
        x3=width/2;
        y3=2;
       }
      else
       {
        x1=2;
        y1=2;
        x2=width-2;
        y2=y1;
        x3=width/2;
        y3=height-4;
       }
      // The same Polygon is reused on each paint, so it is reset before the three points are
      // added.
      arrow.reset();
      arrow.addPoint(x1,y1);
      arrow.addPoint(x2,y2);
      arrow.addPoint(x3,y3);
      g2.fill(arrow);
     }
   }










  /**
   * Draws the interaction diagram and the check point of the current section into a fixed-size
   * area.
   */
  public static class MNPanel extends JPanel
   {
    private final SectionPanel sectionPanel;

    /**
     * Tells the section the drawing area size and zeroes pXul and pYul before the first paint.
     */
    public MNPanel(SectionPanel panel,int width,int height)
     {
      sectionPanel=panel;
      panel.newSection.widthMN=width;
      panel.newSection.heightMN=height;
      panel.newSection.pXul=0.0;
      panel.newSection.pYul=0.0;

      setSize(width,height);
      setPreferredSize(new Dimension(width,height));
      setBackground(Init.InternalFrameBackground);
     }



    /**
     * Reads sectionPanel.newSection at paint time, so it always draws the current working copy.
     * PaintInteraction runs before CheckMN, which draws over it.
     */
    public void paintComponent(Graphics graphics)
     {
      super.paintComponent(graphics);
      Graphics2D g2=(Graphics2D)graphics;
      sectionPanel.newSection.PaintInteraction(g2);
      sectionPanel.newSection.CheckMN(g2);
     }
   }





  /**
   * Standalone test that shows the editor for a fresh Section in its own frame. The material
   * manager and parent are not set, so the assignment buttons need those first.
   */
  public static void main(String[] args)
   {

    JFrame frame=new JFrame("provaSectionPictureNew");
    final SectionPanel panel;
    panel=new SectionPanel(new Section());
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(panel,BorderLayout.CENTER);
    frame.pack();
    frame.show();

   }

  /**
   * Re-reads the element under mat's marked point through SearchForSection, then recomputes and
   * refreshes the panel. Nothing happens when mat has no element found.
   */
  public void update()
   {

    if(mat.ElementFound!=null)
     {
      mat.ElementFound.SearchForSection(mat.markPoint.getX(),mat.markPoint.getY());
	  newSection.FindInteraction();
      MNpanel.repaint();
      setTexts();
     }
   }
 }
