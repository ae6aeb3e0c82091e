/*
 * Builds a Swing editor for a structural cross-section: a JDesktopPane that holds a drawing panel,
 * six text fields and sixteen small arrow buttons, all placed by absolute bounds around the
 * drawing. Each set...Section method sets the shape code SectionType, shows or hides the controls
 * that shape uses, positions them, and pushes the dimensions into the fields and into the nested
 * Picture panel. The set...Lab methods write one value into its field, re-read the sibling fields
 * and rescale the Picture, and mouseClicked turns button clicks into steps of one through those
 * same methods. Picture.paintComponent reads SectionType from its owner to choose which outline,
 * dimension lines and bars it draws. The static shapes are scratch geometry shared by every
 * instance and painter, and each is reset or reframed just before it is used.
 */
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

public
class SectionPicture implements MouseListener
  {
  /**
   * Background colour shared by the box, the Picture panel and every MyButton; drawTube also
   * paints the bore in this colour so a hollow tube shows the panel through it.
   */
  Color ComponentColor = Color.lightGray;
  /**
   * Scale for all pixel geometry. Init.factor is used as is when it is 1 or less and is capped at
   * 1 otherwise, so the layout never grows past its base 220-pixel size.
   */
  double factor = (Init.factor > 1)? 1 : Init.factor;
  
  protected int SectionType = 0;
  
  /**
   * These shapes are static, so all instances and their Picture and MyButton painters share one
   * copy of each; every drawing step resets the polygon or sets a new frame or line right before
   * filling or drawing, so no earlier geometry leaks into a later paint.
   */
  static transient Polygon TPolygon = new Polygon();
  static transient Ellipse2D circle = new Ellipse2D.Double();
  static transient Ellipse2D tubeI = new Ellipse2D.Double();
  static transient Ellipse2D tubeE = new Ellipse2D.Double();
  static transient Rectangle2D rect = new Rectangle2D.Double();
  static transient Stroke frameStroke = new BasicStroke( 3, BasicStroke.CAP_ROUND , BasicStroke.JOIN_ROUND );
  static transient Line2D quoteLine = new Line2D.Double();
  static transient Polygon arrow = new Polygon();
  
  /**
   * Layout grid in pixels, scaled by factor. At factor 1 the box is 220×220, the left label column
   * ends at x1=44, the picture column ends at x2=176, and the top strip is y1=20 high; y2=200
   * mirrors that strip at the bottom.
   */
  final int width = (int)(220*factor);
  final int height = (int)(220*factor);
  final int x1 =  (int)(44*factor);
  final int x2 = (int) (176*factor);
  final int x3 = (int)(140*factor);
  final int y1 = (int)(20*factor);
  final int y2 = height - y1;
  /**
   * At factor 1 ButSide is 20-4=16, so a 16×16 arrow button fits the 20-pixel strip with 2 pixels
   * to spare at top and bottom; labels share that height through LabelHeight.
   */
  final int ButSide = (int)(y1 -4*factor);
  final int LabelWidth = (int)(25*factor);
  /**
   * Width of the bar-label fields in the right column: 44-4=40 at factor 1, just inside that
   * column's 44-pixel width.
   */
  final int LabelWidth2 = x1 - (int)(4*factor);
  /**
   * Wider field, 55 pixels at factor 1, used only when text[4] holds a steel profile name.
   */
  final int LabelWidthProf = (int)(55*factor);
  final int LabelHeight = ButSide;
  /**
   * Field initializers run in textual order, so factor and ComponentColor, declared above, are
   * already set when the Picture constructor reads them through its owner; moving this line above
   * them would give the panel a zero factor and a null background. The initial size is replaced by
   * each set...Section call.
   */
  Picture picture =  new Picture( this, x2 - x1 , (height - y1) );
  /**
   * Button roles by index, as mouseClicked and the layouts use them: 0 and 1 step width up and
   * down, 2 and 3 step height, 6 and 7 step the top bar count, 10 and 11 the top bar diameter, 8
   * and 9 the bottom bar count, 12 and 13 the bottom diameter; 4 and 5 flank text[2], and 14 and
   * 15 flank text[4].
   */
  JButton[] button = new JButton[16];
  /**
   * Field roles: 0 width (tube diameter), 1 height (tube thickness), 2 web width, 3 top bars as "n
   * Φ d", 4 flange depth or steel profile name, 5 bottom bars as "n Φ d".
   */
  MyDoubleTextField[] text = new MyDoubleTextField[6];
  /**
   * Container for all controls; JDesktopPane extends JLayeredPane, which has no layout manager, so
   * every child stays where its setBounds call puts it.
   */
  JDesktopPane box = new JDesktopPane();
  
  //constructor
  public
  SectionPicture() {
    // The sign alternates 1, 0, 1, 0 over the indices, so even buttons get an upward triangle and
    // odd ones a downward one, which matches mouseClicked, where even indices increment and odd
    // ones decrement.
    int sign = 1;
    for( int i = 0; i < button.length; i++ ) {
      // Indices 4 and 5 leave the alternation unchanged and get fixed signs instead: 4 points down
      // and 5 points up, the reverse of the even/odd rule.
      if( i != 4 && i != 5 ) {
        button[i] = new MyButton(  this, ButSide, ButSide, sign ); 
        sign =  ( sign == 1 ) ? 0 : 1; 
        } else {
        button[4] = new MyButton(  this, ButSide, ButSide,  0 );
        button[5] = new MyButton(  this, ButSide, ButSide,  1 );
        }
      }
    for( int i = 0; i < text.length; i++ ) {
      // All six fields are built the same way; their roles come only from the index each layout
      // and handler uses.
      text[i] = new MyDoubleTextField( 1 );
      }
    // set text[3] and text[5] to not editable
    text[3].setEditable(false);
    // Fields 3 and 5 hold the "n Φ d" text that mouseClicked splits and parses; they change only
    // through the bar buttons, so keeping them read-only keeps that two-part format parseable.
    text[5].setEditable(false);
   }

  public void
  AddListeners( MouseListener lis  ) {
    // Clicks reach a handler only through the listener passed here; passing this object routes
    // them to mouseClicked, which tells the buttons apart by event source.
    for( int i = 0; i < button.length; i++ ) {
      button[i].addMouseListener(lis);
      }
   }

  public void
  AddActionListeners( ActionListener lis  ) {
    // Each field forwards its action events, such as Enter, to the caller's listener.
    for( int i = 0; i < text.length; i++ ) {
      text[i].addActionListener( lis );
      }
   }

  /**
   * Gives callers the drawing panel so they can rescale or repaint it directly.
   */
  public Picture
  Picture(){ return picture; }

  public JDesktopPane
  PictureBox() {
    // Adds each control once, in no set positions; their bounds and visibility come from whichever
    // set...Section method runs, so main calls one before showing the box.
    box.setBackground( ComponentColor );
    box.add( button[0] );
    box.add( text[0] );
    box.add( button[1] );
    //
    box.add( button[2] );
    box.add( text[1] );
    box.add( button[3] );
    //
    box.add( button[4] );
    box.add( text[2] );
    box.add( button[5] );
    //
    box.add( button[6] );
    box.add( button[10] );
    box.add( text[3] );
    box.add( button[7] );
    box.add( button[11] );
    //
    box.add( button[8] );
    box.add( button[12] );
    box.add( text[5] );
    box.add( button[9] );
    box.add( button[13] );
    //
    box.add( button[14] );
    box.add( text[4] );
    box.add( button[15] );
    //
    //
    box.add(picture);
    //
    box.setPreferredSize( new Dimension( width, height ) );
    // The etched border goes inside whatever border the pane already carries, wrapped in a
    // CompoundBorder.
    Border b1 = box.getBorder();
    Border b2 = new EtchedBorder( Color.lightGray, Color.darkGray );
    //
    box.setBorder( new CompoundBorder( b1 , b2 ) );
    // The same box instance is returned on every call, so its children are shared by all callers.
    return box;
  }
  //
  public void
  setConcreteRecSection( int sectionWidth, int sectionHeight, int TopBars, int BottomBars, int TopBarsDiameter, int BottomBarsDiamater  ) {
    // Rectangle with reinforcement: width, height and both bar groups are shown, while the web
    // controls (4, 5, text[2]) and flange controls (14, 15, text[4]) are hidden.
    SectionType = 20;
    button[0].setVisible(true);
    button[1].setVisible(true);
    button[2].setVisible(true);
    button[3].setVisible(true);
    //
    button[6].setVisible(true);
    button[7].setVisible(true);
    button[8].setVisible(true);
    button[9].setVisible(true);
    button[10].setVisible(true);
    button[11].setVisible(true);
    button[12].setVisible(true);
    button[13].setVisible(true);
    button[4].setVisible(false);
    button[5].setVisible(false);
    button[14].setVisible(false);
    button[15].setVisible(false);
    //
    text[2].setVisible(false);
    // Hidden fields keep their old text, and the set...Lab methods still parse them in some
    // branches.
    text[4].setVisible(false);
    text[0].setVisible(true);
    text[1].setVisible(true);
    text[3].setVisible(true);
    text[5].setVisible(true);
    //
    picture.setSize( x2 - x1 , height-y1-2 );
    picture.setPreferredSize( x2 - x1 , height-y1-2 );
    // No bottom strip is used here, so the picture runs from y1 to 2 pixels above the bottom edge:
    // 132×198 at (44, 20) at factor 1.
    picture.setBounds( x1 , y1, x2 - x1 , height - y1 - 2 );
    //
    double xC = width/2;
    double yC = y1/2;
    // Width stepper row centred at xC=110 in the top strip. At factor 1, with LabelWidth/2=12 in
    // integer division, button[1] sits at x=110-12-16-2=80, text[0] at 98 (25 wide) and button[0]
    // at 110+12+2=124, all at y=2.
    int delta = (int)(2*factor);
    //
    button[1].setBounds( (int)(xC - LabelWidth/2 - ButSide - delta), delta, ButSide, ButSide );
    text[0].setBounds( (int)(xC - LabelWidth/2),  delta, LabelWidth, LabelHeight );
    button[0].setBounds( (int)(xC + LabelWidth/2 + delta), delta, ButSide, ButSide );
    //
    xC = x1/2;
    // Height stepper stacked vertically around the picture's mid-height: at factor 1,
    // yC=20+200/2=120 and xC=22, so button[2] is at y=120-8-2-16=94, text[1] at y=112 and
    // button[3] at y=130.
    yC = y1 + (height - y1)/2;
    //
    button[2].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC - LabelHeight/2 - delta - ButSide), ButSide, ButSide );
    // Both fields and buttons are shifted left by delta from the column centre, so the field
    // starts at x=22-2-12=8 at factor 1.
    text[1].setBounds(  (int)(xC - delta - LabelWidth/2), (int)(yC - LabelHeight/2),  LabelWidth, LabelHeight );
    button[3].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC + LabelHeight/2 + delta), ButSide, ButSide );
    //
    //
    xC = width - (width - x2)/2;
    //
    button[6].setBounds(  (int)(xC - LabelWidth2/2), y1 + delta, ButSide, ButSide );
    // Right-column top bar group centred at xC=220-44/2=198: the count buttons 6 and 7 align with
    // the field's left edge at 178, the diameter buttons 10 and 11 with its right edge at
    // 198+20-16=202, above and below text[3].
    button[10].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y1 + delta, ButSide, ButSide );
    // Rows at factor 1: buttons at y=22, field at 22+16+2=40, lower buttons at 40+16=56 with no
    // gap under the field.
    text[3].setBounds( (int)(xC - LabelWidth2/2), y1 + delta + ButSide + delta , LabelWidth2, LabelHeight );
    button[7].setBounds(  (int)(xC - LabelWidth2/2), y1 + delta + ButSide + delta + LabelHeight, ButSide, ButSide );
    button[11].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y1 + delta + ButSide + delta + LabelHeight, ButSide, ButSide );
    //
    button[8].setBounds(  (int)(xC - LabelWidth2/2), height - 3*delta -2*ButSide - LabelHeight, ButSide, ButSide );
    // The bottom bar group is anchored to the box bottom: at factor 1, button row at
    // 220-6-32-16=166, field at 220-4-16-16=184, lower buttons at 220-2-16=202.
    button[12].setBounds( (int)(xC + LabelWidth2/2 - ButSide), height - 3*delta -2*ButSide - LabelHeight, ButSide, ButSide );
    // text[5] uses the same column centre and width as text[3], so the two bar labels line up
    // vertically.
    text[5].setBounds( (int)(xC - LabelWidth2/2), height - 2*delta - ButSide - LabelHeight, LabelWidth2, LabelHeight );
    button[9].setBounds(  (int)(xC - LabelWidth2/2), height - delta - ButSide, ButSide, ButSide );
    button[13].setBounds( (int)(xC + LabelWidth2/2 - ButSide), height - delta - ButSide, ButSide, ButSide );
    //
    box.validate();
    // SectionType and the panel size are set before any values go in, because the set...Lab
    // methods branch on SectionType and Picture.setScale fits to the panel's minDimension.
    // setWidthLab below still reads text[1] from any earlier section, and the following
    // setHeightLab call redraws with the right pair.
    picture.setNrTopBar( TopBars );
    picture.setNrBottomBar( BottomBars );
    picture.setRecPropr( sectionWidth, sectionHeight );
    // Material code 2 fills the section white.
    picture.setMaterial_Color( 2 );
    // Each of these writes its field and rebuilds the picture from the fields, so after the last
    // call the drawing matches all the values passed in.
    setWidthLab( sectionWidth );
    setHeightLab( sectionHeight );
    setTopBarsLab( TopBars , TopBarsDiameter );
    setBottomBarsLab( BottomBars , BottomBarsDiamater );
    }
  //
  public void
  setConcreteISection( int sectionWidth, int sectionHeight, int wb, int hf, int TopBars, int BottomBars , int TopBarsDiameter, int BottomBarsDiamater   ) {
    SectionType = 21;
    button[0].setVisible( true );
    button[1].setVisible( true );
    button[2].setVisible( true );
    button[3].setVisible( true );
    button[4].setVisible( true );
    button[5].setVisible( true );
    //
    button[6].setVisible( true );
    button[7].setVisible( true );
    button[8].setVisible( true );
    button[9].setVisible( true );
    button[10].setVisible( true );
    button[11].setVisible( true );
    button[12].setVisible( true );
    button[13].setVisible( true );
    button[14].setVisible( true );
    button[15].setVisible( true );
    //
    text[0].setVisible(true);
    text[1].setVisible(true);
    text[2].setVisible(true);
    text[3].setVisible(true);
    text[4].setVisible(true);
    text[5].setVisible(true);
    //
    picture.setSize( x2 - x1 , y2-y1 );
    // At factor 1 the picture is 132×180 at (44, 20), leaving y=200..220 free for text[2] and its
    // buttons.
    picture.setPreferredSize( x2 - x1 , y2-y1 );
    picture.setBounds( x1 , y1, x2 - x1 , y2 - y1 );
    //
    double xC = width/2;
    double yC = y1/2;
    // The top width row matches the rectangle layout, because the picture column is the same
    // width.
    int delta = (int)(2*factor);
    //
    button[1].setBounds( (int)(xC - LabelWidth/2 - ButSide - delta), delta, ButSide, ButSide );
    text[0].setBounds( (int)(xC - LabelWidth/2), delta, LabelWidth, LabelHeight );
    button[0].setBounds( (int)(xC + LabelWidth/2 + delta), delta, ButSide, ButSide );
    //
    xC = x1/2;
    // The height stepper is centred on the whole box height (110 at factor 1) instead of the
    // picture's middle, since the picture is now symmetric between the two strips.
    yC =  height / 2;
    //
    button[2].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC - LabelHeight/2 - delta - ButSide), ButSide, ButSide );
    text[1].setBounds(  (int)(xC - delta - LabelWidth/2), (int)(yC - LabelHeight/2),  LabelWidth, LabelHeight );
    button[3].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC + LabelHeight/2 + delta), ButSide, ButSide );
    //
    xC = width/2;
    // yC is set here but the web row below positions by y2+delta, so it sits at y=202 at factor 1,
    // directly under the picture.
    yC = 	y2 + (height - y2)/2;
    //
    button[4].setBounds( (int)(xC - LabelWidth/2 - ButSide - delta), delta + y2, ButSide, ButSide );
    // Web field and buttons use the width row's x positions (80, 98, 124 at factor 1), one row
    // below the picture.
    text[2].setBounds( (int)(xC - LabelWidth/2),  delta + y2, LabelWidth, LabelHeight );
    button[5].setBounds( (int)(xC + LabelWidth/2 + delta), delta + y2, ButSide, ButSide );
    //
    //
    xC = width - (width - x2)/2;
    //
    button[6].setBounds(  (int)(xC - LabelWidth2/2), y1 + delta, ButSide, ButSide );
    // The top bar group keeps the same positions as in the rectangle layout.
    button[10].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y1 + delta, ButSide, ButSide );
    text[3].setBounds( (int)(xC - LabelWidth2/2), y1 + delta + ButSide + delta , LabelWidth2, LabelHeight );
    button[7].setBounds(  (int)(xC - LabelWidth2/2), y1 + delta + ButSide + delta + LabelHeight, ButSide, ButSide );
    button[11].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y1 + delta + ButSide + delta + LabelHeight, ButSide, ButSide );
    //
    xC = x2 + (width - x2)/2;
    // Flange stepper is centred in the right column at mid-height: at factor 1, xC=176+22=198, and
    // button[14], text[4] and button[15] are at y=84, 102 and 120.
    yC =  height / 2;
    //
    button[14].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC - LabelHeight/2 - delta - ButSide), ButSide, ButSide );
    text[4].setBounds(  (int)(xC - delta - LabelWidth/2), (int)(yC - LabelHeight/2),  LabelWidth, LabelHeight );
    button[15].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC + LabelHeight/2 + delta), ButSide, ButSide );
    //
    button[8].setBounds(  (int)(xC - LabelWidth2/2), y2 - 3*delta -2*ButSide - LabelHeight, ButSide, ButSide );
    // The bottom bar group is anchored to y2 instead of the box bottom so it clears the web row:
    // at factor 1, rows at 200-6-32-16=146, 164 and 182, below the flange stepper, which ends at
    // 136.
    button[12].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y2 - 3*delta -2*ButSide - LabelHeight, ButSide, ButSide );
    // The x positions reuse the xC from the flange block, which equals the 198 used for the top
    // bar group, so both bar labels stay aligned.
    text[5].setBounds( (int)(xC - LabelWidth2/2), y2 - 2*delta - ButSide - LabelHeight, LabelWidth2, LabelHeight );
    button[9].setBounds(  (int)(xC - LabelWidth2/2), y2 - delta - ButSide, ButSide, ButSide );
    button[13].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y2 - delta - ButSide, ButSide, ButSide );
    //
    box.validate();
    // The bar counts are pushed first, then the outline, then the labels. setWebLab and
    // setFlangeLab parse all four dimension fields, so the drawing only settles once the last of
    // them has its new text.
    picture.setNrTopBar( TopBars );
    picture.setNrBottomBar( BottomBars );
    picture.setITPropr( sectionWidth, sectionHeight, wb, hf );
    picture.setMaterial_Color( 2 );
    setWidthLab( sectionWidth );
    setWebLab( wb );
    setHeightLab( sectionHeight );
    setFlangeLab( hf );
    setTopBarsLab( TopBars , TopBarsDiameter );
    setBottomBarsLab( BottomBars , BottomBarsDiamater );
    }
  // 
  public void
  setConcreteTSection( int sectionWidth, int sectionHeight, int wb, int hf, int TopBars, int BottomBars , int TopBarsDiameter, int BottomBarsDiamater   ) {
    SectionType = 22;
    button[0].setVisible( true );
    button[1].setVisible( true );
    button[2].setVisible( true );
    button[3].setVisible( true );
    button[4].setVisible( true );
    button[5].setVisible( true );
    //
    button[6].setVisible( true );
    button[7].setVisible( true );
    button[8].setVisible( true );
    button[9].setVisible( true );
    button[10].setVisible( true );
    button[11].setVisible( true );
    button[12].setVisible( true );
    button[13].setVisible( true );
    button[14].setVisible( true );
    button[15].setVisible( true );
    //
    text[0].setVisible(true);
    text[1].setVisible(true);
    text[2].setVisible(true);
    text[3].setVisible(true);
    text[4].setVisible(true);
    text[5].setVisible(true);
    //
    picture.setSize( x2 - x1 , y2-y1 );
    picture.setPreferredSize( x2 - x1 , y2-y1 );
    picture.setBounds( x1 , y1, x2 - x1 , y2 - y1 );
    //
    double xC = width/2;
    double yC = y1/2;
    int delta = (int)(2*factor);
    //
    button[1].setBounds( (int)(xC - LabelWidth/2 - ButSide - delta), delta, ButSide, ButSide );
    text[0].setBounds( (int)(xC - LabelWidth/2),  delta, LabelWidth, LabelHeight );
    button[0].setBounds( (int)(xC + LabelWidth/2 + delta), delta, ButSide, ButSide );
    //
    xC = x1/2;
    yC =  height / 2;
    //
    button[2].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC - LabelHeight/2 - delta - ButSide), ButSide, ButSide );
    text[1].setBounds(  (int)(xC - delta - LabelWidth/2), (int)(yC - LabelHeight/2),  LabelWidth, LabelHeight );
    button[3].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC + LabelHeight/2 + delta), ButSide, ButSide );
    //
    xC = width/2;
    yC = 	y2 + (height - y2)/2;
    //
    button[4].setBounds( (int)(xC - LabelWidth/2 - ButSide - delta), delta + y2, ButSide, ButSide );
    text[2].setBounds( (int)(xC - LabelWidth/2),  delta + y2, LabelWidth, LabelHeight );
    button[5].setBounds( (int)(xC + LabelWidth/2 + delta), delta + y2, ButSide, ButSide );
    //
    //
    xC = width - (width - x2)/2;
    //
    button[6].setBounds(  (int)(xC - LabelWidth2/2), y1 + delta, ButSide, ButSide );
    button[10].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y1 + delta, ButSide, ButSide );
    text[3].setBounds( (int)(xC - LabelWidth2/2), y1 + delta + ButSide + delta , LabelWidth2, LabelHeight );
    button[7].setBounds(  (int)(xC - LabelWidth2/2), y1 + delta + ButSide + delta + LabelHeight, ButSide, ButSide );
    button[11].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y1 + delta + ButSide + delta + LabelHeight, ButSide, ButSide );
    //
    xC = x2 + (width - x2)/2;
    yC =  height / 2;
    //
    button[14].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC - LabelHeight/2 - delta - ButSide), ButSide, ButSide );
    text[4].setBounds(  (int)(xC - delta - LabelWidth/2), (int)(yC - LabelHeight/2),  LabelWidth, LabelHeight );
    button[15].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC + LabelHeight/2 + delta), ButSide, ButSide );
    //
    button[8].setBounds(  (int)(xC - LabelWidth2/2), y2 - 3*delta -2*ButSide - LabelHeight, ButSide, ButSide );
    button[12].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y2 - 3*delta -2*ButSide - LabelHeight, ButSide, ButSide );
    text[5].setBounds( (int)(xC - LabelWidth2/2), y2 - 2*delta - ButSide - LabelHeight, LabelWidth2, LabelHeight );
    button[9].setBounds(  (int)(xC - LabelWidth2/2), y2 - delta - ButSide, ButSide, ButSide );
    button[13].setBounds( (int)(xC + LabelWidth2/2 - ButSide), y2 - delta - ButSide, ButSide, ButSide );
    //
    box.validate();
    picture.setNrTopBar( TopBars );
    picture.setNrBottomBar( BottomBars );
    picture.setITPropr( sectionWidth, sectionHeight, wb, hf );
    picture.setMaterial_Color( 2 );
    setWidthLab( sectionWidth );
    setWebLab( wb );
    setHeightLab( sectionHeight );
    setFlangeLab( hf );
    setTopBarsLab( TopBars , TopBarsDiameter );
    setBottomBarsLab( BottomBars , BottomBarsDiamater );
    }
  // 
  public void
  setWoodRecSection( int sectionWidth, int sectionHeight ) {
    // Code 30 shows only the width and height steppers; no bars are drawn for this code.
    SectionType = 30;
    button[0].setVisible(true);
    button[1].setVisible(true);
    button[2].setVisible(true);
    button[3].setVisible(true);
    //
    button[6].setVisible(false);
    button[7].setVisible(false);
    button[8].setVisible(false);
    button[9].setVisible(false);
    button[10].setVisible(false);
    button[11].setVisible(false);
    button[12].setVisible(false);
    button[13].setVisible(false);
    button[14].setVisible(false);
    button[15].setVisible(false);
    // Hidden fields 2 to 5 keep whatever text an earlier section left in them.
    button[4].setVisible(false);
    button[5].setVisible(false);
    //
    text[2].setVisible(false);
    // With the right column hidden, the picture can take its full width.
    text[3].setVisible(false);
    text[4].setVisible(false);
    text[5].setVisible(false);
    //
    text[0].setVisible(true);
    text[1].setVisible(true);
    //
    picture.setSize( width - x1 , height-y1-2 );
    // The picture runs to the box's right edge: 176×198 at (44, 20) at factor 1.
    picture.setPreferredSize( width - x1 , height-y1-2 );
    picture.setBounds( x1 , y1, width - x1 , height - y1 - 2 );
    //
    double xC = x1 + (width - x1) /2;
    // The width row is centred over the wider picture, at x=44+88=132 at factor 1, instead of the
    // box centre.
    double yC = y1/2;
    int delta = (int)(2*factor);
    //
    button[1].setBounds( (int)(xC - LabelWidth/2 - ButSide - delta), delta, ButSide, ButSide );
    text[0].setBounds( (int)(xC - LabelWidth/2),  delta, LabelWidth, LabelHeight );
    button[0].setBounds( (int)(xC + LabelWidth/2 + delta), delta, ButSide, ButSide );
    //
    xC = x1/2;
    yC = y1 + (height - y1)/2;
    //
    button[2].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC - LabelHeight/2 - delta - ButSide), ButSide, ButSide );
    text[1].setBounds(  (int)(xC - delta - LabelWidth/2), (int)(yC - LabelHeight/2),  LabelWidth, LabelHeight );
    button[3].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC + LabelHeight/2 + delta), ButSide, ButSide );
    //
    box.validate();
    // setRecPropr draws directly first; setWidthLab and setHeightLab then re-read both fields,
    // which were last written by the calls below.
    picture.setRecPropr( sectionWidth, sectionHeight );
    // Material code 0 fills the section yellow.
    picture.setMaterial_Color( 0 );
    setWidthLab( sectionWidth );
    setHeightLab( sectionHeight );
    }
  //
  public void
  setSteelSection( String profilo, int SezType, int sectionWidth, int sectionHeight, int wb, int hf ) {
    SectionType = SezType;
    button[0].setVisible(false);
    button[1].setVisible(false);
    button[2].setVisible(false);
    button[3].setVisible(false);
    button[4].setVisible(false);
    button[5].setVisible(false);
    //
    button[6].setVisible(false);
    button[7].setVisible(false);
    button[8].setVisible(false);
    button[9].setVisible(false);
    button[10].setVisible(false);
    button[11].setVisible(false);
    button[12].setVisible(false);
    button[13].setVisible(false);
    // Only the profile row is shown; the numeric dimension fields are hidden and are not touched
    // by this setup.
    button[14].setVisible(true);
    button[15].setVisible(true);
    //
    text[0].setVisible(false);
    text[1].setVisible(false);
    text[2].setVisible(false);
    text[3].setVisible(false);
    // text[4] now holds a profile name, so any set...Lab path that parses text[4] fails here and
    // leaves the drawing unchanged, unless the name happens to parse as a number.
    text[4].setVisible(true);
    text[5].setVisible(false);
    //
    picture.setSize( x2 - x1 , height - y1 - 2 );
    picture.setPreferredSize( x2 - x1 , height - y1 - 2 );
    picture.setBounds( x1 , y1, x2 - x1 , height - y1 - 2 );
    //
    double xC = x2 + (width - x2)/2;
    // Profile row centred in the right column at mid-height (198, 110 at factor 1).
    double yC = height/2;
    //
    int delta = (int)(2*factor);
    //
    button[14].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC - LabelHeight/2 - delta - ButSide), ButSide, ButSide );
    // The wider LabelWidthProf makes the field start at 198-2-27=169 at factor 1, overlapping into
    // the picture column so longer names fit.
    text[4].setBounds(  (int)(xC - delta - LabelWidthProf/2), (int)(yC - LabelHeight/2),  LabelWidthProf, LabelHeight );
    button[15].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC + LabelHeight/2 + delta), ButSide, ButSide );
    // 
    setProfileName( profilo, sectionWidth, sectionHeight, wb, hf );
    // setProfileName on the line above has written the name and drawn the outline through
    // setITPropr directly, bypassing the set...Lab methods; material code 1 then fills it dark
    // grey.
    picture.setMaterial_Color( 1 );
    }
  //
  public void
  setTubeSection( int SezType, int diameter, int thickness ) {
    // The caller passes the code; the set...Lab methods and paintComponent treat only 19 as a
    // tube. text[0] holds the diameter and text[1] the wall thickness.
    SectionType = SezType;
    button[0].setVisible(true);
    button[1].setVisible(true);
    button[2].setVisible(true);
    button[3].setVisible(true);
    //
    button[6].setVisible(false);
    button[7].setVisible(false);
    button[8].setVisible(false);
    button[9].setVisible(false);
    button[10].setVisible(false);
    button[11].setVisible(false);
    button[12].setVisible(false);
    button[13].setVisible(false);
    button[14].setVisible(false);
    button[15].setVisible(false);
    button[4].setVisible(false);
    button[5].setVisible(false);
    //
    text[2].setVisible(false);
    text[3].setVisible(false);
    text[4].setVisible(false);
    text[5].setVisible(false);
    //
    text[0].setVisible(true);
    text[1].setVisible(true);
    //
    picture.setSize( width - x1 , height-y1-2 );
    picture.setPreferredSize( width - x1 , height-y1-2 );
    // Like the wood layout, the picture takes the full width right of the label column, since the
    // right column is unused.
    picture.setBounds( x1 , y1, width - x1 , height - y1 - 2 );
    //
    double xC = x1 + (width - x1)/2;
    double yC = y1/2;
    // The diameter row is centred over the picture at x=132 at factor 1.
    int delta = (int)(2*factor);
    //
    button[1].setBounds( (int)(xC - LabelWidth/2 - ButSide - delta), delta, ButSide, ButSide );
    text[0].setBounds( (int)(xC - LabelWidth/2),  delta, LabelWidth, LabelHeight );
    button[0].setBounds( (int)(xC + LabelWidth/2 + delta), delta, ButSide, ButSide );
    //
    xC = x1/2;
    yC = y1 + (height - y1)/2;
    //
    button[2].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC - LabelHeight/2 - delta - ButSide), ButSide, ButSide );
    text[1].setBounds(  (int)(xC - delta - LabelWidth/2), (int)(yC - LabelHeight/2),  LabelWidth, LabelHeight );
    button[3].setBounds(  (int)(xC - delta - ButSide/2), (int)(yC + LabelHeight/2 + delta), ButSide, ButSide );
    //
    picture.setTubePropr( diameter, thickness );
    // setTubePropr has already drawn the tube; material code 1 fills it dark grey.
    picture.setMaterial_Color( 1 );
    // setWidthLab reads the old text[1] as thickness until setHeightLab writes the new one on the
    // next line, which leaves the final drawing right.
    setWidthLab( diameter );
    setHeightLab( thickness );
    }
  //
  public void
  setWidthLab( int w ) {
    // Writes the width, then rebuilds the drawing from all relevant fields according to
    // SectionType, so the steppers and the setups share one update path.
    text[0].setText( Integer.toString( w  ) );
    text[0].validate();
    // A field that does not parse as a number, such as an empty one, throws NumberFormatException,
    // which is caught below and leaves the picture as it was.
    try {
      // For a tube, w is the diameter and text[1] supplies the wall thickness.
      if( SectionType == 19 ) {
        double t = Double.parseDouble( text[1].getText() );
         picture.setTubePropr( w  , t );
        } else  if( ( SectionType == 20 ) || ( SectionType == 30 ) ) {
        // Codes 20 and 30 need only width and height.
        double h = Double.parseDouble( text[1].getText() );
        picture.setRecPropr( w  , h );
        } else {
        double h = Double.parseDouble( text[1].getText() );
        double wb = Double.parseDouble( text[2].getText() );
        double hf = Double.parseDouble( text[4].getText() );
        picture.setITPropr( w, h, wb, hf );
        }
      } catch ( NumberFormatException e ) { }
    }
  //
  public void
  setWidthLab( double w ) {
    // Decimal overload, used by mouseClicked when the current width is not whole; the text comes
    // from MyFormat.DoubleToString instead of Integer.toString.
    text[0].setText( MyFormat.DoubleToString( w, 14 ) );
    text[0].validate();
    // The branches match the int overload, with the new width taken from the argument.
    try {
      if( SectionType == 19 ) {
        double t = Double.parseDouble( text[1].getText() );
        picture.setTubePropr( w , t );
        } else if( ( SectionType == 20 ) || ( SectionType == 30 ) ) {
        double h = Double.parseDouble( text[1].getText() );
        picture.setRecPropr( w , h );
        } else {
        double h = Double.parseDouble( text[1].getText() );
        double wb = Double.parseDouble( text[2].getText() );
        double hf = Double.parseDouble( text[4].getText() );
        picture.setITPropr( (int)w, h, wb, hf );
        }
      } catch ( NumberFormatException e ) { }
    }
  // 
  public void
  setHeightLab( double h ) {
    // Height counterpart of setWidthLab; for a tube, h is the wall thickness and text[0] supplies
    // the diameter.
    text[1].setText( MyFormat.DoubleToString( h, 14 ) );
    text[1].validate();
    try {
      // Same three branches as setWidthLab, with the width now read from text[0].
      if( SectionType == 19 ) {
        double w = Double.parseDouble( text[0].getText() );
        picture.setTubePropr( w , h );
        } else  if( ( SectionType == 20 )||( SectionType == 30 ) ) {
        double w = Double.parseDouble( text[0].getText() );
        picture.setRecPropr( w , h );
        } else {
        double w = Double.parseDouble( text[0].getText() );
        double wb = Double.parseDouble( text[2].getText() );
        double hf = Double.parseDouble( text[4].getText() );
        picture.setITPropr( w, h, wb, hf );
        }
      } catch ( NumberFormatException e ) { }
    }
  //
  public void
  setHeightLab( int h ) {
    // Whole-number overload: the text holds no decimal part, for example "80" for 80.
    text[1].setText( Integer.toString( h ) );
    text[1].validate();
    try {
      if( SectionType == 19 ) {
        double w = Double.parseDouble( text[0].getText() );
        picture.setTubePropr( w , h );
        } else  if( ( SectionType == 20 ) || ( SectionType == 30 ) )  {
        double w = Double.parseDouble( text[0].getText() );
        picture.setRecPropr( w , h );
        } else {
        double w = Double.parseDouble( text[0].getText() );
        double wb = Double.parseDouble( text[2].getText() );
        double hf = Double.parseDouble( text[4].getText() );
        picture.setITPropr( w, h, wb, hf );
        }
      } catch ( NumberFormatException e ) { }
    }
  //
  public void
  setFlangeLab( int flange ) {
    text[4].setText( Integer.toString( flange ) );
    text[4].validate();
    try {
      // Any field that fails to parse abandons the redraw through the empty catch below.
      double w = Double.parseDouble( text[0].getText() );
      double h = Double.parseDouble( text[1].getText() );
      double wb = Double.parseDouble( text[2].getText() );
      double hf = Double.parseDouble( text[4].getText() );
      picture.setITPropr( w, h, wb, hf );
    } catch ( NumberFormatException e ) { }
 }
  //
  public void
  setProfileName( String profile, double width, double height, double wb, double hf  ) {
    text[4].setText( profile );
    picture.setITPropr( width, height, wb, hf );
  }
  //
  public void
  setTubeName( String profile, double diameter, double thickness ) {
    // Draws the tube from the given values and puts the name into text[4].
    text[4].setText( profile );
    picture.setTubePropr( diameter, thickness );
  }
  //
  public void
  setWebLab( int web ) {
    // Web counterpart of setFlangeLab, reading the same four fields.
    text[2].setText( Integer.toString( web ) );
    text[2].validate();
    try {
      double w = Double.parseDouble( text[0].getText() );
      double h = Double.parseDouble( text[1].getText() );
      double wb = Double.parseDouble( text[2].getText() );
      double hf = Double.parseDouble( text[4].getText() );
      picture.setITPropr( w, h, wb, hf );
    } catch ( NumberFormatException e ) { }
    }
  //
  public void
  setTopBarsLab( int nr, int diameter ) {
    // Builds the "n Φ d" label; for 5 bars of 11 it gives "5 Φ 11". mouseClicked splits on the
    // same " Φ " separator, so the two must change together. Only the count reaches the picture;
    // the drawn bar size is the fixed Bar_d.
    text[3].setText( Integer.toString(nr) + " \u03a6 " + Integer.toString(diameter)  );
    picture.setNrTopBar(nr);
    text[3].validate();
    }
  //
  public void
  setBottomBarsLab( int nr, int diameter ) {
    // Bottom-bar twin of setTopBarsLab, writing text[5] and the bottom count.
    text[5].setText( Integer.toString(nr) + " \u03a6 " + Integer.toString(diameter)  );
    picture.setNrBottomBar(nr);
    text[5].validate();
    }
  //
  public JButton[]
  button() {  return button; }
  //
  public MyDoubleTextField[]
  text() { return text; }
  //
  public void
  resetScale() { picture.resetScale(); }
  //
  public static class Picture extends JPanel
    {
    /**
     * Material code last passed to setMaterial_Color.
     */
    protected int           MaterialType;
    /**
     * Pixel sizes after scaling: w and h are the overall width and height, w1 the web width, h1
     * the flange depth, and for a tube h is the outer and w the bore diameter. edgeDisBar is in
     * section units and is multiplied by scale when drawn; Bar_d is already in pixels.
     */
    protected double        h, w, h1, w1, edgeDisBar, Bar_d;
    /**
     * Bar counts drawn by drawTopBars and drawBottomBarsR; zero skips drawing.
     */
    protected int           NrBarsTop, NrBarsBottom;
    //
    int         Larrow ;
    /**
     * Margin in pixels kept between the fitted section and the panel edge; dimension lines sit at
     * two thirds of it outside the outline.
     */
    double      border ;
    Color       color ;
    double      xC , yC ;
    int         minDimension ;
    /**
     * scale converts section units to pixels; 0 means no scale has been fitted yet, so the next
     * setScale always takes the fitting value.
     */
    double      scale , newscale;
    /**
     * Panel size as last set through the overrides below; drawI and drawT run a leader line out to
     * x=width.
     */
    int         width , height;
    /**
     * Vertex buffers reused by drawI, drawT, drawSteelI and drawSteelT; each of these fills all 12
     * slots before building the polygon, so nothing from an earlier shape carries over.
     */
    double     x[] = new double[12];
    double     y[] =  new double[12];
    private final SectionPicture owner;
    //
    public
    Picture( SectionPicture parent, int width, int height ) {
      // owner is assigned first because the lines below read owner.factor.
      owner = parent;
      MaterialType = 0;
      h = 60;
      w = 50;
      h1 = 0;
      w1 = 5;
      edgeDisBar = 3;
      // At factor 1 bars are 4-pixel circles and arrowheads are 6 pixels long, independent of the
      // section scale.
      Bar_d = 4*owner.factor;
      NrBarsTop = 5;
      NrBarsBottom = 5;
      Larrow = (int)(6*owner.factor) ;
      border = 13*owner.factor ;
      color = Color.black ;
      xC = 0.0 ;
      yC = 0.0 ;
      minDimension = 0;
      scale = 0.0;
      newscale = 0.0;
      this.width = 0;
      this.height = 0;
      // These calls go to the overrides below, which also record width, height, the centre and
      // minDimension.
      setSize( width, height );
      setPreferredSize( width, height );
      setBackground( parent.ComponentColor );
      }
    //
    public void
    setSize( int width, int height ) {
      // Keeps the fitting inputs in step with the real size; for a 132×198 panel, minDimension is
      // 132 and the centre is (66, 99).
      super.setSize( width, height );
      // Fitting uses the shorter side, so the section fits both ways once border is subtracted.
      minDimension = (width <= height) ? width : height;
      xC = (double)width/2 ;
      yC = (double)height/2 ;
      this.width = width;
      this.height = height;
      }
    //
    public void
    setPreferredSize( int width, int height ) {
      // Same bookkeeping as setSize, since each setup calls both with the same size.
      this.width = width;
      this.height = height;
      super.setPreferredSize( new Dimension(width,height) );
      minDimension = (width <= height) ? width : height;
      xC = (double)width/2 ;
      yC = (double)height/2 ;
      }
    //
    public void
    setMaterial_Color( int materialType ) {
      // Codes 0, 1 and 2 give yellow, dark grey and white; any other code keeps the previous
      // colour but is still stored.
      MaterialType = materialType;
        switch( MaterialType ) {
          case 0:
            color  = Color.yellow;
            break;
          case 1:
            color  = Color.darkGray ;
            break;
          case 2:
            color  = Color.white;
            break;
          // Unknown codes fall through here with no colour change.
          default:
            break;
          }
        repaint();
      }
    //
    public void
    setNrTopBar( int val ) {
      // Repaints at once, so the change shows without a separate call.
      NrBarsTop = val;
      repaint();
      }
    //
    public void
    setNrBottomBar( int val ) {
      NrBarsBottom = val;
      repaint();
      }
    //
    // keeps the current scale while it stays within 20% of the fitting one
    public void
    setScale( double H, double W ) {
      // Divides the usable span by the larger of the two arguments, so their order does not
      // matter. Example: minDimension 132, border 13, section 70×80 gives (132-26)/80=1.325. The
      // local newscale hides the field of that name.
      double   newscale = (W >= H) ? (minDimension-2*border)/W  : (minDimension-2*border)/H;
      // With a current scale of 1.3, any fit between 1.084 and 1.625 keeps 1.3. Stepping the
      // height from 80 to 81 (fit 1.309) therefore grows the drawing by one unit rather than
      // refitting it; a scale of 0 always refits.
      if( (scale > (0.8*newscale )) && ( scale < (1.2*newscale )) )
        {} else scale = newscale;
      }
    //
    public void
    resetScale() { scale = 0.0; }
    //
    public void
    setRecPropr( double width, double height ) {
      // Fits first, so w and h use the scale just settled.
      setScale( width, height  );
      w = scale * width;
      h = scale * height;
      repaint();
      }
    //
    void
    drawRectangle( Graphics2D g2 ) {
    // sezione
      g2.setPaint( color  );
      // The fill is centred on the panel centre (xC, yC), computed from the panel size.
      SectionPicture.rect.setFrame( xC - w/2 , yC - h/2, w, h);
      g2.fill( SectionPicture.rect  );
    // quota orizzontale w
      g2.setPaint( Color.darkGray );
      // Width dimension line sits 2*border/3 above the top edge, about 8.7 pixels at factor 1,
      // with a filled triangle at each end pointing outward to the edges.
      double Y = yC - h/2  - 2*border/3;
      SectionPicture.quoteLine.setLine( xC - w/2 , Y, xC + w/2, Y );
      g2.draw( SectionPicture.quoteLine  );

      // Each arrowhead is Larrow long and Larrow/2 (integer) to each side of the line, and it
      // reuses the shared polygon after a reset.
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC - w/2+Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w/2+Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w/2) , (int)Y );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC + w/2-Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w/2-Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w/2) , (int)Y  );
      g2.fill(SectionPicture.arrow);
    //  quota verticale h
      g2.setPaint( Color.darkGray );
      // Height dimension line sits the same distance left of the section, with arrowheads pointing
      // at the top and bottom edges.
      double X = xC - w/2 - 2*border/3;
      SectionPicture.quoteLine.setLine( X , yC - h/2 , X, yC + h/2  );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - h/2+Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - h/2+Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - h/2) );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC + h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC + h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC + h/2) );
      g2.fill(SectionPicture.arrow);
      }
    //
    public void
    setITPropr( double width, double height, double wb, double hf ) {
      // Every dimension is scaled by the one factor fitted to overall width and height, so the web
      // and flange keep their proportions.
      setScale( width, height );
      w = scale * width;
      h = scale * height;
      // The web and flange never enter the fit, so they can never be larger on screen than their
      // true ratio to the overall size.
      w1 = scale * wb;
      h1 = scale * hf;
      repaint();
      }
    //
    public void
    setTubePropr( double TubeDiameter, double tubeThickness ) {
      // The fit uses the diameter, the larger value. Example: diameter 100 and thickness 5 give a
      // bore of 90, so h=100·scale and w=90·scale.
      setScale( TubeDiameter , TubeDiameter - 2.0 * tubeThickness );
      h = scale * TubeDiameter;
      w = scale * (TubeDiameter - 2.0 * tubeThickness);
      repaint();
      }
    //
    void
    drawSteelI( Graphics2D g2 ) {
      x[0] = xC - w/2;
      y[0] = yC - h/2;
      x[1] = x[0];
      y[1] = yC - h/2 + h1;
      x[2] = xC - w1/2;
      y[2] = y[1];
      x[3] = x[2];
      y[3] = yC + h/2 - h1;
      x[4] = x[0];
      y[4] = y[3];
      x[5] = x[4];
      y[5] = yC + h/2;
      x[6] = xC + w/2;
      y[6] = y[5];
      x[7] = x[6];
      y[7] = y[3];
      x[8] = xC + w1/2;
      y[8] = y[7];
      x[9] = x[8];
      y[9] = y[2];
      x[10] = x[6];
      y[10] = y[9];
      x[11] = x[10];
      y[11] = y[0];
    // Disegno poligono I
      SectionPicture.TPolygon.reset();
      // The int casts round each vertex toward zero before it is added.
      for( int i = 0; i < x.length; i++ ) SectionPicture.TPolygon.addPoint( (int)x[i],(int)y[i]  );
      g2.setPaint(  color );
      g2.fill(SectionPicture.TPolygon);
      double Y = yC + h/2 + 2*border/3;
      }
    //
    void
    drawSteelT( Graphics2D g2 ) {
      // Traces a T with the same 12 slots: the top flange, then the web down to the section
      // bottom. Slots 3 to 8 collapse onto the two bottom web corners, and repeated points add no
      // area to the fill.
      x[0] = xC - w/2;
      y[0] = yC - h/2;
      x[1] = x[0];
      y[1] = yC - h/2 + h1;
      x[2] = xC - w1/2;
      y[2] = y[1];
      x[3] = x[2];
      y[3] = yC + h/2;
      // Slots 4 and 5 repeat the bottom-left web corner, and slots 7 and 8 repeat the bottom-right
      // one.
      x[4] = x[2];
      y[4] = y[3];
      x[5] = x[2];
      y[5] = y[3];
      x[6] = xC + w1/2;
      y[6] = y[3];
      x[7] = x[6];
      y[7] = y[3];
      x[8] = x[6];
      y[8] = y[3];
      x[9] = x[6];
      y[9] = y[2];
      x[10] = xC + w/2;
      y[10] = y[1];
      x[11] = x[10];
      y[11] = y[0];
    // Disegno poligono T
      SectionPicture.TPolygon.reset();
      for( int i = 0; i < x.length; i++ ) SectionPicture.TPolygon.addPoint( (int)x[i],(int)y[i]  );
      g2.setPaint(  color );
      g2.fill(SectionPicture.TPolygon);
      double Y = yC + h/2 + 2*border/3;
      }
    //
    void
    drawTube( Graphics2D g2 ) {
      // h-w is the scaled wall on both sides together, so a wall under 1 pixel per side is drawn
      // as an outline only, which keeps very thin tubes visible.
      if( (h - w) >= 2 ) {
        g2.setPaint(  color );
        SectionPicture.tubeE.setFrame( xC - h/2, yC - h/2, h, h  );
        g2.fill( SectionPicture.tubeE  );
        g2.setPaint(  owner.ComponentColor );
        SectionPicture.tubeI.setFrame( xC - w/2, yC - w/2, w, w  );
        g2.fill( SectionPicture.tubeI  );
      } else {
        // Thin tube: just the outer circle is stroked.
        g2.setPaint(  color );
        SectionPicture.tubeE.setFrame( xC - h/2, yC - h/2, h, h  );
        g2.draw( SectionPicture.tubeE  );
      }
    // quota orizzontale h
      g2.setPaint( Color.darkGray );
      // Diameter dimension line above the tube, spanning the outer diameter h.
      double Y = yC - h/2  - 2*border/3;
      SectionPicture.quoteLine.setLine( xC - h/2 , Y, xC + h/2, Y );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC - h/2+Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - h/2+Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - h/2) , (int)Y );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC + h/2-Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + h/2-Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + h/2) , (int)Y  );
      g2.fill(SectionPicture.arrow);
    //  quota verticale w
      g2.setPaint( Color.darkGray );
      // Thickness dimension with outside arrows, left of the tube: a short leader above the outer
      // top edge points down at it.
      double X = xC - h/2 - 2*border/3;
      // The leader length uses Init.factor directly, not the capped factor.
      SectionPicture.quoteLine.setLine( X , yC - h/2 - (int)(10.0 * Init.factor) , X, yC - h/2 );
      g2.draw( SectionPicture.quoteLine  );
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - h/2) );
      g2.fill(SectionPicture.arrow);
      //
      Y = w;
      // The second leader starts at the bore top, yC - Y/2, with its arrow pointing up at it; Y is
      // capped at h+12.
      if( Y > 12+h ) Y = 12+h;
      // The leader runs 10·Init.factor pixels down from the bore top.
      SectionPicture.quoteLine.setLine( X , yC - Y/2 + (int)(10.0 * Init.factor) , X, yC - Y/2 );
      g2.draw( SectionPicture.quoteLine  );
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - Y/2 + Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - Y/2 + Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - Y/2) );
      g2.fill(SectionPicture.arrow);
      }
    //
    void
    drawI( Graphics2D g2 ) {
      // Same 12-vertex outline as drawSteelI, followed by four dimensions: overall width above,
      // web width below, height on the left and flange depth on the right.
      x[0] = xC - w/2;
      y[0] = yC - h/2;
      x[1] = x[0];
      y[1] = yC - h/2 + h1;
      x[2] = xC - w1/2;
      y[2] = y[1];
      x[3] = x[2];
      y[3] = yC + h/2 - h1;
      x[4] = x[0];
      y[4] = y[3];
      x[5] = x[4];
      y[5] = yC + h/2;
      x[6] = xC + w/2;
      y[6] = y[5];
      x[7] = x[6];
      y[7] = y[3];
      x[8] = xC + w1/2;
      y[8] = y[7];
      x[9] = x[8];
      y[9] = y[2];
      x[10] = x[6];
      y[10] = y[9];
      x[11] = x[10];
      y[11] = y[0];
    // Disegno poligono I
      SectionPicture.TPolygon.reset();
      for( int i = 0; i < x.length; i++ ) SectionPicture.TPolygon.addPoint( (int)x[i],(int)y[i]  );
      g2.setPaint(  color );
      g2.fill(SectionPicture.TPolygon);
    //  quota orizzontale w
      g2.setPaint( Color.darkGray );
      // Overall width line above the section, as in drawRectangle.
      double Y = yC - h/2  - 2*border/3;
      SectionPicture.quoteLine.setLine( xC - w/2 , Y, xC + w/2, Y );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC - w/2+Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w/2+Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w/2) , (int)Y );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC + w/2-Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w/2-Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w/2) , (int)Y  );
      g2.fill(SectionPicture.arrow);
    // quota orizzontale w1
      Y = yC + h/2 + 2*border/3;
      // Web width line sits 2*border/3 below the bottom edge, spanning only w1.
      SectionPicture.quoteLine.setLine( xC - w1/2 , Y, xC + w1/2, Y );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC - w1/2+Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w1/2+Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w1/2) , (int)Y );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC + w1/2-Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w1/2-Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w1/2) , (int)Y  );
      g2.fill(SectionPicture.arrow);
    //  quota verticale h
      g2.setPaint( Color.darkGray );
      // Height line on the left, between the top and bottom edges.
      double X = xC - w/2 - 2*border/3;
      SectionPicture.quoteLine.setLine( X , yC - h/2 , X, yC + h/2  );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - h/2+Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - h/2+Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - h/2) );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC + h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC + h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC + h/2) );
      g2.fill(SectionPicture.arrow);
    //  quota verticale hf
      X = xC + w/2 + 2*border/3;
      // Flange depth with outside arrows on the right: a short leader above the top edge points
      // down at it.
      SectionPicture.quoteLine.setLine( X , yC - h/2 - 2*border/3 , X, yC - h/2  );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - h/2) );
      g2.fill(SectionPicture.arrow);
    //
      SectionPicture.quoteLine.setLine( X , yC - h/2 + h1 , X, yC  );
      // A second leader climbs from mid-height to the flange underside, with an arrow pointing up
      // at it.
      g2.draw( SectionPicture.quoteLine  );
      // Extension from mid-height out to the panel's right edge at x=width.
      SectionPicture.quoteLine.setLine( X , yC , width, yC  );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - h/2 + h1 + Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - h/2 + h1 + Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - h/2 + h1) );
      g2.fill(SectionPicture.arrow);
      }
    //
    void
    drawT( Graphics2D g2 ) {
      // T outline with its vertices in order: top-left, flange underside, web left, web bottom
      // left and right, back up to the flange underside, out to the right edge, top-right.
      x[0] = xC - w/2;
      y[0] = yC - h/2;
      x[1] = x[0];
      y[1] = yC - h/2 + h1;
      x[2] = xC - w1/2;
      y[2] = y[1];
      x[3] = x[2];
      y[3] = yC + h/2;
      // The web runs the full height down to the section bottom; there is no bottom flange.
      x[4] = xC + w1/2;
      y[4] = y[3];
      x[5] = x[4];
      y[5] = y[1];
      x[6] = xC + w/2;
      y[6] = y[1];
      x[7] = x[6];
      y[7] = y[0];
      // Slots 8 to 11 repeat the top-right corner so the fixed 12-slot loop still produces the
      // same closed shape.
      x[8] = x[7];
      y[8] = y[7];
      x[9] = x[7];
      y[9] = y[7];
      x[10] = x[7];
      y[10] = y[7];
      x[11] = x[7];
      y[11] = y[7];
    // Disegno poligono T
      SectionPicture.TPolygon.reset();
      for( int i = 0; i < x.length; i++ ) SectionPicture.TPolygon.addPoint( (int)x[i],(int)y[i]  );
      g2.setPaint(  color );
      g2.fill(SectionPicture.TPolygon);
    //  quota orizzontale w
      g2.setPaint( Color.darkGray );
      double Y = yC - h/2  - 2*border/3;
      SectionPicture.quoteLine.setLine( xC - w/2 , Y, xC + w/2, Y );
      g2.draw( SectionPicture.quoteLine  );
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC - w/2+Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w/2+Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w/2) , (int)Y );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC + w/2-Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w/2-Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w/2) , (int)Y  );
      g2.fill(SectionPicture.arrow);
    // quota orizzontale w1
      Y = yC + h/2 + 2*border/3;
      SectionPicture.quoteLine.setLine( xC - w1/2 , Y, xC + w1/2, Y );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC - w1/2+Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w1/2+Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC - w1/2) , (int)Y );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(xC + w1/2-Larrow) , (int)(Y - Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w1/2-Larrow) , (int)(Y + Larrow/2) );
      SectionPicture.arrow.addPoint( (int)(xC + w1/2) , (int)Y  );
      g2.fill(SectionPicture.arrow);
    //  quota verticale h
      g2.setPaint( Color.darkGray );
      double X = xC - w/2 - 2*border/3;
      SectionPicture.quoteLine.setLine( X , yC - h/2 , X, yC + h/2  );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - h/2+Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - h/2+Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - h/2) );
      g2.fill(SectionPicture.arrow);
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC + h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC + h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC + h/2) );
      g2.fill(SectionPicture.arrow);
    //  quota verticale hf
      X = xC + w/2 + 2*border/3;
      SectionPicture.quoteLine.setLine( X , yC - h/2 - 2*border/3 , X, yC - h/2  );
      g2.draw( SectionPicture.quoteLine  );

      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - h/2 - Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - h/2) );
      g2.fill(SectionPicture.arrow);
    //
      SectionPicture.quoteLine.setLine( X , yC - h/2 + h1 , X, yC  );
      g2.draw( SectionPicture.quoteLine  );
      SectionPicture.quoteLine.setLine( X , yC , width, yC  );
      g2.draw( SectionPicture.quoteLine  );
      SectionPicture.arrow.reset();
      SectionPicture.arrow.addPoint( (int)(X + Larrow/2) , (int)(yC - h/2 + h1 + Larrow) );
      SectionPicture.arrow.addPoint( (int)(X - Larrow/2) , (int)(yC - h/2 + h1 + Larrow) );
      SectionPicture.arrow.addPoint( (int)X , (int)(yC - h/2 + h1) );
      g2.fill(SectionPicture.arrow);
      }

    //
    void
    drawTopBars( Graphics2D g2 ) {
      // A count of zero draws nothing; mouseClicked keeps the count from going below zero.
      if(  NrBarsTop == 0 ) return;
      g2.setPaint( Color.darkGray );
      // Equal spacing with one gap more than bars. Example: w=100 and 4 bars give d=20 and centres
      // 20, 40, 60 and 80 pixels from the left edge.
      double d = w/(NrBarsTop+1);
      for( int i = 0; i < NrBarsTop; i++ ) {
        // Each circle's top sits edgeDisBar*scale below the section's top edge, and its frame is
        // moved left by Bar_d/2 so the centre lands on the spacing point.
        SectionPicture.circle.setFrame( xC - w/2 - Bar_d/2 + (i + 1)*d, yC - h/2 + edgeDisBar*scale, Bar_d  , Bar_d  );
        g2.fill( SectionPicture.circle  );
        }
    }
    //
    void
    drawBottomBarsR( Graphics2D g2 ) {
      // Bottom counterpart of drawTopBars.
      if(  NrBarsBottom == 0 ) return;
      // A T section (22) has no bottom flange, so its bars are spread across the web width w1;
      // every other code uses the full width w.
      double PlaterWidth = (owner.SectionType != 22) ? w : w1;
      g2.setPaint( Color.darkGray );
      // Circles end edgeDisBar*scale above the section bottom, since the frame's top is set one
      // Bar_d higher.
      double y = scale*edgeDisBar;
      double d = PlaterWidth/(NrBarsBottom+1);
      for( int i = 0; i < NrBarsBottom; i++ ) {
        // Same spacing rule as the top bars, measured across PlaterWidth.
        SectionPicture.circle.setFrame( xC - PlaterWidth/2 - Bar_d/2 + (i + 1)*d, yC + h/2 - y - Bar_d, Bar_d  , Bar_d  );
        g2.fill( SectionPicture.circle  );
        }
    }
    //
  public void
  paintComponent( Graphics g ) {
    // Clears the panel with its background before drawing, so a shape change leaves no trace of
    // the earlier outline.
    super.paintComponent( g );
    Graphics2D g2 = (Graphics2D)g;
    // The outline is drawn before the bars so the bars show on top of the filled section.
    if( owner.SectionType == 20 ) {
    // section is rectangular
    drawRectangle( g2 );
    // Top and bottom bar order does not matter; they never overlap for sections taller than two
    // bar rows.
    drawBottomBarsR( g2 );
    drawTopBars( g2 );
    } else if( owner.SectionType == 30 ) {
    // section is rectangular
    drawRectangle( g2 );
    } else if( owner.SectionType == 21 ) {
    // section is I
    drawI( g2 );
    drawBottomBarsR( g2 );
    drawTopBars( g2 );
    } else if( owner.SectionType == 22 ) {
    // section is T
    drawT( g2 );
    drawTopBars( g2 );
    drawBottomBarsR( g2 );
    } else if( ( owner.SectionType >= 1 ) && ( owner.SectionType <= 4 )  ) {
    // section is Steel I
    drawSteelI( g2 );
    } else if( ( owner.SectionType >= 5 ) && ( owner.SectionType <= 7 )  ) {
    // section is Steel T
    drawSteelT( g2 );
    } else if( owner.SectionType == 19 ) {
    // section is Tube
    drawTube( g2 );
    }
    }
  //
  }
  //
public static class MyPanel extends JDesktopPane {
  /**
   * A desktop pane sized and coloured to match its owner, with no children of its own.
   */
  private final SectionPicture owner;
  public
  MyPanel( SectionPicture parent,  int width, int height ) {
    owner = parent;
    // Sets both size and preferred size, so it keeps its size with or without a layout manager.
    setSize( width, height );
    setPreferredSize( new Dimension( width, height )  );
    setBackground( parent.ComponentColor );
    }
  //
  }
  //
public static class MyButton extends JButton
  {
  /**
   * 1 draws an upward triangle, any other value a downward one.
   */
  int sign = 0;
  /**
   * Defaults that the constructor always replaces; paintComponent uses them to size the triangle.
   */
  int width = 14;
  int height = 14;
  private final SectionPicture owner;
  //
  public
  MyButton( SectionPicture parent, int width, int height, int sign ) {
    // No label text, so only the painted triangle shows.
    super( "" );
    owner = parent;
    this.sign = sign;
    this.height = height;
    this.width = width;
    // Sets both size and preferred size, since the buttons are placed by setBounds in a pane with
    // no layout manager.
    setSize( width, height );
    setPreferredSize( new Dimension( width, height ) );
    setBackground( parent.ComponentColor );
  }
  // draws the arrow on the button
  public void
  paintComponent( Graphics g ) {
    // The standard button face is painted first and the triangle on top of it.
    super.paintComponent( g );
    Graphics2D g2 = (Graphics2D)g;
    g2.setPaint(  Color.darkGray  );
    // With a 16×16 button, the up triangle has its base from (2, 12) to (14, 12) and its apex at
    // (8, 2); the down triangle is the same shape flipped.
    int    x[] = {0, 0, 0} , y[] = { 0, 0, 0 };
  // verso up
    if(  sign == 1 ) {
      // The base sits 4 pixels above the bottom edge and the apex 2 below the top, so the triangle
      // sits a little high.
      x[0] = 2;
      y[0] = height - 4;
      x[1] = width - 2;
      y[1] = y[0];
      x[2] = width/2;
      y[2] = 2;
    } else {
      x[0] = 2;
      y[0] = 2;
      x[1] = width - 2;
      y[1] = y[0];
      x[2] = width/2;
      y[2] = height - 4;
    }
    // Reuses the shared static polygon, reset first so no points from the section drawing remain.
    SectionPicture.arrow.reset();
    for( int i = 0; i < x.length; i++ ) SectionPicture.arrow.addPoint( x[i], y[i]  );
    g2.fill( SectionPicture.arrow  );
   }
  //
  }
  //
public void
mouseClicked( MouseEvent event ) {
  // Each stepper changes its value by 1 through the same set...Lab method as other callers, so the
  // picture follows. Width and height texts are parsed as decimals; whole values stay whole.
  if ( event.getSource() ==  button[0] ) {
    // Unlike the set...Lab methods, these parses have no try block, so a non-numeric width field
    // makes the click throw NumberFormatException.
    double val = Double.parseDouble( text[0].getText() );
    // "12" parses to 12.0, which equals (int)12, so setWidthLab(13) shows "13"; "12.5" goes
    // through the decimal overload and becomes 13.5.
    if( val == (int)val ) setWidthLab( (int)val+1 ); else setWidthLab( val+1 );
  }
  // Each check compares the event source with one button, so a click matches at most one block.
  if ( event.getSource() ==  button[1] ) {
    double val = Double.parseDouble( text[0].getText() );
    if( val == (int)val ) setWidthLab( (int)val-1 ); else setWidthLab( val-1 );
  }
  if ( event.getSource() ==  button[2] ) {
    double val = Double.parseDouble( text[1].getText() );
    if( val == (int)val ) setHeightLab( (int)val+1 ); else setHeightLab( val+1 );
  }
  if ( event.getSource() ==  button[3] ) {
    double val = Double.parseDouble( text[1].getText() );
    if( val == (int)val ) setHeightLab( (int)val-1 ); else setHeightLab( val-1 );
  }
  if ( event.getSource() ==  button[6] ) {
    // Splitting "5 Φ 11" on " Φ " gives ["5", "11"]: count first, diameter second.
    String val[] = text[3].getText().split(" \u03a6 ");
    // The top bar count has no upper limit.
    setTopBarsLab( Integer.parseInt( val[0] )+1, Integer.parseInt( val[1] ) );
  }
  if ( event.getSource() ==  button[7] ) {
    String val[] = text[3].getText().split(" \u03a6 ");
    int          n = Integer.parseInt( val[0] )-1;
    // At a count of 0 the decrement is ignored, so the count never goes negative.
    if( n >= 0 ) setTopBarsLab( n, Integer.parseInt( val[1] ) );
  }
  if ( event.getSource() ==  button[10] ) {
    String val[] = text[3].getText().split(" \u03a6 ");
    int          t = Integer.parseInt( val[1] )+1;
    // The diameter uses the same non-negative guard as the count.
    if( t >= 0 ) setTopBarsLab( Integer.parseInt( val[0] ) , t );
  }
  if ( event.getSource() ==  button[11] ) {
    String val[] = text[3].getText().split(" \u03a6 ");
    int          t = Integer.parseInt( val[1] )-1;
    if( t >= 0 )  setTopBarsLab( Integer.parseInt( val[0] ) , t );
  }
  //
  if ( event.getSource() ==  button[8] ) {
    // Bottom-bar handlers mirror the top ones, on text[5].
    String val[] = text[5].getText().split(" \u03a6 ");
    setBottomBarsLab( Integer.parseInt( val[0] )+1, Integer.parseInt( val[1] ) );
  }
  if ( event.getSource() ==  button[9] ) {
    String val[] = text[5].getText().split(" \u03a6 ");
    // At a count of 0 the decrement is ignored, as for the top bars.
    int          n = Integer.parseInt( val[0] )-1;
    if( n >= 0 ) setBottomBarsLab( n, Integer.parseInt( val[1] ) );
  }
  if ( event.getSource() ==  button[12] ) {
    String val[] = text[5].getText().split(" \u03a6 ");
    int          t = Integer.parseInt( val[1] )+1;
    if( t >= 0 )  setBottomBarsLab( Integer.parseInt( val[0] )  , t );
  }
  if ( event.getSource() ==  button[13] ) {
    String val[] = text[5].getText().split(" \u03a6 ");
    int          t = Integer.parseInt( val[1] )-1;
    if( t >= 0 ) setBottomBarsLab( Integer.parseInt( val[0]  )  , t );
  }
  }
  //
  public void mousePressed( MouseEvent e ) {}
  //
  public void mouseEntered( MouseEvent e ) {}
  //
  public void mouseExited( MouseEvent e ) {}
  //
  public void mouseReleased( MouseEvent e ) {}

static public void
main(String[] args)  {
  // Standalone demo that opens one frame holding the editor.
  JFrame frame = new JFrame ("provaSectionPictureNew");
  SectionPicture provaSectionPictureNew = new SectionPicture();
  frame.getContentPane().setLayout(new BorderLayout());
  provaSectionPictureNew.setConcreteISection( 70, 80, 20, 5, 5, 5, 11, 11  );
  // The box goes in the centre of a BorderLayout, so pack sizes the frame to its 220×220 preferred
  // size at factor 1.
  frame.getContentPane().add( provaSectionPictureNew.PictureBox(), "Center" );
  frame.pack();
  frame.show();
  }
}
