/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam of old JDKs (removed from the JDK; no
 * registry serves it). The callers only pass it on; it carries the compression quality that
 * JPEGImageEncoder hands to javax.imageio.
 */
package com.sun.image.codec.jpeg;

/**
 * Parameters of a JPEG encoding.
 */
public class JPEGEncodeParam {

  /** compression quality from 0 (smallest) to 1 (best); 0.75 is the usual default */
  float quality = 0.75f;

  JPEGEncodeParam(){
  }
}
