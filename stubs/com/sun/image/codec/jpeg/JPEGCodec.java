/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec, the JPEG codec factory of old JDKs (removed
 * from the JDK; no registry serves it). It has only the members that image.ImageExtractor calls;
 * the encoding is handed to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

/**
 * Creates JPEG encoders and their parameters.
 */
public class JPEGCodec {

  private JPEGCodec(){
  }

  /**
   * An encoder that writes JPEG images to out.
   */
  public static JPEGImageEncoder createJPEGEncoder(OutputStream out){
    return new JPEGImageEncoder(out);
  }

  /**
   * The default parameters for encoding img.
   */
  public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage img){
    return new JPEGEncodeParam();
  }
}
