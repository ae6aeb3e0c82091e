/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder of old JDKs (removed from the JDK; no
 * registry serves it). It has only the member that image.ImageExtractor calls and hands the
 * encoding to the JPEG writer of javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes BufferedImages as JPEG to one output stream.
 */
public class JPEGImageEncoder {
  private OutputStream out;

  JPEGImageEncoder(OutputStream out){
    this.out = out;
  }

  /**
   * Encode img with the given parameters (the stream is left open).
   */
  public void encode(BufferedImage img, JPEGEncodeParam param) throws IOException {
    // JPEG has no alpha channel, so anything else is copied into an RGB image.
    BufferedImage rgb = img;
    if(img.getColorModel().hasAlpha()){
      rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
      rgb.getGraphics().drawImage(img, 0, 0, null);
    }
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam iwp = writer.getDefaultWriteParam();
    iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    iwp.setCompressionQuality(param.quality);
    ImageOutputStream ios = ImageIO.createImageOutputStream(out);
    try {
      writer.setOutput(ios);
      writer.write(null, new IIOImage(rgb, null, null), iwp);
    }
    finally {
      ios.close();
      writer.dispose();
    }
    out.flush();
  }
}
