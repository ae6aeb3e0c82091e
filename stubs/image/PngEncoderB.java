/*
 * Stand-in for the outside class image.PngEncoderB (a PNG encoder for BufferedImages that came
 * with the image export package and that no registry serves under this package). It has only
 * the members that ImageExtractor calls and hands the encoding to javax.imageio.
 */
package image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Encodes a BufferedImage as PNG into a byte array.
 */
public class PngEncoderB {
  private BufferedImage image;

  public PngEncoderB(BufferedImage image){
    this.image = image;
  }

  /**
   * Return the PNG bytes of the image, or null when it cannot be encoded.
   */
  public byte[] pngEncode(){
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      if(!ImageIO.write(image, "png", bytes))
	return null;
      return bytes.toByteArray();
    }
    catch(IOException e){
      return null;
    }
  }
}
