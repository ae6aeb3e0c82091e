/*
 * Builds a vertical color scale and maps relative values onto it. The constructor creates one
 * color per pixel row of the requested height and places the panel in its own non-floating
 * toolbar, which callers get from getToolBar. getColor turns a value in 0..1 into a row color and
 * records the topmost row used until resetMaxUsedColor, while getColors puts thirteen fixed colors
 * ahead of the scale.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/** Class  Spectrum  draws a vertical spectrum of colors used to display relative values  */
public class Spectrum extends JPanel implements ActionListener {
	String []  Smax     = { ProgramStrings.getLabelStress(10),
                            "sigma+"       } ;
	String []  Smin     = { ProgramStrings.getLabelStress(11),
                            "sigma-"       } ;
	BoxLayeredPanel BoxP, BoxPS, BoxN, BoxNS;

	/**
	 * Smallest inverted value that getColor has handed out since the last reset; it starts at 1
	 * and only decreases.
	 */
	double maxUsedColor = 1;

  Color [] clrs;
  JToolBar  toolBar = new JToolBar ("Spectrum", 1);

  public Spectrum (int h){
    super ();
    clrs = new Color [h];
    this.setSize (Init.spectrum_width, h);
    this.setPreferredSize (new Dimension (Init.spectrum_width, h));
    for (int i = 0; i < clrs.length; i++){
      // Hue runs linearly from 0 (red) at the top row to 0.75 at the bottom row, always at full
      // saturation and brightness.
      clrs[i] = Color.getHSBColor ((float)(i * 0.75 / (clrs.length - 1)),1,1);
    }
    toolBar.setFloatable(false);
    toolBar.setPreferredSize (new Dimension (Init.spectrum_width, h));
    toolBar.setSize (Init.spectrum_width, h);
    toolBar.add (this);
  }

  public Color getColor (double rel_value){
    if (rel_value >= 1)  rel_value = 1 ;
    // Clamping to a tiny positive value instead of 0 keeps the index below clrs.length: with 500
    // rows, 0 becomes 0.999999 after inversion, which gives row 499.
    if (rel_value <= 0)  rel_value = 0.000001 ;
    rel_value = 1 -  rel_value ;
    if (rel_value < maxUsedColor)  maxUsedColor = rel_value ;
    return clrs[(int)(rel_value * clrs.length)];
  }

	public void resetMaxUsedColor()  {  maxUsedColor = 1 ;  }

  public Color [] getColors (){
  	Color [] cl = new Color [13 + clrs.length];
    cl [ 0] = Color.black;
    cl [ 1] = Color.white;
    cl [ 2] = Color.blue;
    cl [ 3] = Color.yellow;
    cl [ 4] = Color.green;
    cl [ 5] = Color.red;
    cl [ 6] = Color.cyan;
    cl [ 7] = Color.darkGray;
    cl [ 8] = Color.gray;
    cl [ 9] = Color.lightGray;
    cl [10] = Color.magenta;
    cl [11] = Color.orange;
    cl [12] = Color.pink;

  	System.arraycopy (clrs, 0, cl, 13, clrs.length);
    if (cl.length > 256) { }

    return cl;
  }

  public void paintComponent (Graphics g){
    super.paintComponent (g);
    int w = this.getWidth ();
    int h = this.getHeight ();
    for (int i = 0; i < clrs.length; i ++){
      g.setColor (clrs[i]);
      // The extra pixel covers gaps left by integer division when the panel height is not a
      // multiple of the row count.
      g.fillRect (0, i * h / clrs.length, w, h / clrs.length + 1);
    }
  }

  public void actionPerformed (ActionEvent e){
    ;
  }

  public JToolBar getToolBar (){
    return toolBar;
  }

  public static void main (String [] args){
    JFrame frame = new JFrame ("provaBox");
    Spectrum spectrum = new Spectrum (500);
    frame.getContentPane ().setLayout (new FlowLayout ());
    frame.getContentPane ().add (spectrum.getToolBar ());
    frame.pack (); frame.show ();
  }

}
