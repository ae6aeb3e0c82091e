package image;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import image.anim.Gif89Encoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
* Grab the visible part or the entire image or a movie
* from the data of a JComponent
* and store it as file or print it.
*
* This is the core class for writing pictures generated at runtime to a file.
*/
public class ImageExtractor implements ImageObserver, 
				       Printable{
  private BufferedImage bImage;
  
  private Gif89Encoder movie;
  
  private int[] paletteColors;
  
  /**
   * A BufferedImage is always fully loaded, so returning false tells drawImage that no further
   * updates are wanted.
   */
  public boolean imageUpdate(Image img, int way, int x, int y, int w, int h){
    return false;
  }
    
  public BufferedImage getImage(){
    return bImage;
  }
  
  /**
   * Use an image 
   */
  public ImageExtractor(BufferedImage i){
    bImage=i;
  }
  
  /**
   * Use the complete image of a JComponent.
   */
  public ImageExtractor(JComponent comp){
    // The buffer takes the component's current size and has no alpha channel, so translucent areas
    // come out opaque.
    bImage = new BufferedImage(comp.getWidth(),comp.getHeight(),
			       BufferedImage.TYPE_INT_RGB);
    Graphics g = bImage.createGraphics();
    comp.paint(g);
    g.dispose();
  }

  /**
   * Use a subimage of a JComponent.
   */  
  public ImageExtractor(JComponent comp, int x, int y, int width, int height){
    bImage = new BufferedImage(comp.getWidth(),comp.getHeight(),
			       BufferedImage.TYPE_INT_RGB);
    Graphics g = bImage.createGraphics();
    comp.paint(g);
    g.dispose();
    // The region must lie inside the component's bounds. The subimage shares its pixels with the
    // full buffer.
    bImage = bImage.getSubimage(x,y,width,height);
  }  
  
  /**
   * Add current content as animation frame to a animated GIF.
   *
   * If no colors are given, the current image will be quantized to 25 colors.
   * 
   * @param colors The distinct colors that may appear in 
   *              the plots. Use null if this is unknown.
   */
  public void addMovieFrame(Color[] colors){
    // The first call after a movie starts decides which encoder is built. For the palette path,
    // the palette stays fixed until finishMovie.
    if(colors==null) {
      if(movie==null){
	movie = new Gif89Encoder();
      }
      Quantize.quantizeImage(bImage,25);
      try {
	movie.addFrame(bImage);
      }
      catch(Exception e){
	// A failed frame is dropped and only signalled by a beep.
	Toolkit.getDefaultToolkit().beep();
      }
      return;
    }
    if(movie == null){
      movie = new Gif89Encoder(colors);
      paletteColors = new int[colors.length];
      for(int i=0;i<colors.length;i++)
	paletteColors[i] = colors[i].getRGB();
    }
    // There is one palette index byte per pixel, in row order. Indices above 127 wrap to negative
    // bytes but keep their bit pattern.
    byte[] pixels = new byte[bImage.getWidth()*bImage.getHeight()];
    int[] rgb = new int[bImage.getWidth()*bImage.getHeight()];
    // Because the scan size is the width, rgb[y*width+x] holds pixel (x,y). Both this call and
    // Color.getRGB include the alpha byte, so only opaque palette colors can match.
    bImage.getRGB(0,0,bImage.getWidth(),bImage.getHeight(),rgb,0,bImage.getWidth());
    // pixels whose color is not in the palette get the palette index of cyan
    byte cyan = 0;
    for(int i=0;i<paletteColors.length;i++){
      if(paletteColors[i]==Color.cyan.getRGB()){
	cyan=(byte)i;
	break;
      }
    }
    // This is a linear search per pixel. If a color appears twice in the palette, its first index
    // wins.
    for(int i=0;i<rgb.length;i++){
      pixels[i]=cyan;
      for(int j=0;j<paletteColors.length;j++){
	if(paletteColors[j]==rgb[i]){
	  pixels[i]=(byte)j;
	  break;
	}
      }
    }
    try {
      movie.addFrame(bImage.getWidth(),
		     bImage.getHeight(),
		     pixels);
    }
    catch(Exception e){
      Toolkit.getDefaultToolkit().beep();
    }
  }
  
  /**
   * Save a movie as animated GIF,
   * write a file dialog if no name is given.
   */
  public void finishMovie(File f){
    if(movie==null) return;
    if(f==null)
      f = new ImageFile(ImageFile.GIF).chooseImageFile(ImageFile.GIF); 
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(f);
      //set some GIF89 (extension blocks) for web animation:
      movie.setLoopCount(0); // infinite loop
      // 500/10 = 50 hundredths, so each frame shows for half a second.
      movie.setUniformDelay(Math.round(500f/10f)); // hundredths of seconds
      movie.encode(fos);
      fos.close ();
      // State is cleared only after a successful write, so a failed save can be retried with the
      // same frames.
      movie=null;
      paletteColors=null;
    }
    catch(Exception e){
      Toolkit.getDefaultToolkit().beep();
    }
    finally {
      if(fos!=null) try { fos.close(); } catch(Exception e){}
    }
  } 
  
  /**
   * Save the image,
   * or (if f==null) write a filechooser dialog so that the user can
   * choose it.
   *
   * @param f The file, chosen by user if null.
   * @param type The default file type for writing, 1=ALL, see ImageFile
   *
   * @see ImageFile
   *
   */
public void saveImage(File f, int type){
    if(f==null){ 
      f = new ImageFile(ImageFile.BMP|ImageFile.GIF|ImageFile.JPG|ImageFile.PNG).chooseImageFile(type);
    }
    if(f==null) return;
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(f);
      // The format comes from the file suffix, not from the filter chosen in the dialog.
      switch(ImageFile.getType(f)){
      case ImageFile.BMP :
	new BMP(bImage).write(fos);
	break;
      case ImageFile.JPG :
	JPEGImageEncoder jpegEncoder =
	  JPEGCodec.createJPEGEncoder(fos); 
	JPEGEncodeParam param = 
	  JPEGCodec.getDefaultJPEGEncodeParam(bImage);

	jpegEncoder.encode(bImage, param);
	break;
      case ImageFile.PNG :
	byte[] buff =  new PngEncoderB(bImage).pngEncode();
	fos.write(buff);
	fos.flush();
	break;
      case ImageFile.GIF: // not via Gif89Encoder.addFrame( Image img)
	// GIF holds at most 256 palette entries, so the image is reduced to that before writing.
	Quantize.quantizeImage(bImage,256);
	int status = GIFOutputStream.writeGIF(fos, bImage);
	if(status == 2){
	  JOptionPane.showMessageDialog(null,
					"Sorry, too many colors for saving image "
					+"in GIF format.\n"
					+" Chosen file will be deleted.");
	  f.delete();
	}
	break;
      default :
	JOptionPane.showMessageDialog(null,"Image format not supported yet.");
	f.delete();
      }            
      fos.close ();
    }
    catch(Exception e){
      Toolkit.getDefaultToolkit().beep();
    }
    finally {
      if(fos!=null) try { fos.close(); } catch(Exception e){}
    }
  }    
  
  /**
   * Open print dialog
   * and, if approved, print the component
   */
  public void printImage(PageFormat pageFormat) {
    PrinterJob job = PrinterJob.getPrinterJob();
    PageFormat pf = job.validatePage(pageFormat);
    job.setPrintable(this,pf);
    boolean ok = job.printDialog();
    if (ok) {
      try {
	job.print();
      } 
      catch (PrinterException ex) { 
	/* The job did not successfully complete */
	ex.printStackTrace();
      }
    }
  }
  
  /**
   * Open dialog to choose page properties,
   * then print dialog,
   * and, if both approved, print the component
   */
  public void printImage() {    
    PrinterJob job = PrinterJob.getPrinterJob();
    PageFormat pF = job.defaultPage();
    PageFormat pf = job.pageDialog(pF);
    pf = job.validatePage(pf);
    job.setPrintable(this,pf);
    boolean ok = job.printDialog();
    if (ok) {
      try {
	job.print();
      } 
      catch (PrinterException ex) { 
	/* The job did not successfully complete */
	ex.printStackTrace();
      }
    }
  }
  
  public int print(Graphics g, PageFormat pagef, int pageIndex) 
    throws PrinterException 
  {
    // Everything is printed on page 0 only.
    if (pageIndex >= 1) return (Printable.NO_SUCH_PAGE);
    
    // let componentOut fit in page,
    // start at top left
    double scale = Math.min(pagef.getImageableWidth()/
                            bImage.getWidth(),
                            pagef.getImageableHeight()/
                            bImage.getHeight());
    AffineTransform at = new AffineTransform();
    // The translation is applied before the scale, so the page offset stays in page units and is
    // not scaled.
    at.translate(pagef.getImageableX(),
                 pagef.getImageableY());
    at.scale(scale,
	     scale);
    try {
      ((Graphics2D) g).drawImage(bImage, at, this);	
    }
    catch(Exception e){
      Toolkit.getDefaultToolkit().beep();
      e.printStackTrace();
      return(Printable.NO_SUCH_PAGE);
    }
    return(Printable.PAGE_EXISTS);   
  }
}
