/*
 * Stand-in for the outside class image.BMP (a Windows bitmap writer that came with the image
 * export package and that no registry serves). It has only the members that ImageExtractor
 * calls and hands the encoding to javax.imageio.
 */
package image;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes a BufferedImage as a 24 bit Windows bitmap.
 */
public class BMP {
  private BufferedImage image;

  public BMP(BufferedImage image){
    this.image = image;
  }

  /**
   * Write the bitmap to the stream; the stream is left open.
   */
  public void write(OutputStream out) throws IOException {
    // The JDK's BMP writer takes no alpha channel, so anything else is copied into an RGB image.
    BufferedImage rgb = image;
    if(image.getType() != BufferedImage.TYPE_INT_RGB){
      rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
      rgb.getGraphics().drawImage(image, 0, 0, null);
    }
    if(!ImageIO.write(rgb, "bmp", out))
      throw new IOException("no BMP writer");
    out.flush();
  }
}
