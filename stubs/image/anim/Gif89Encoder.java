/*
 * Stand-in for the outside class image.anim.Gif89Encoder (an animated GIF encoder that came with
 * the image export package; no registry serves it). It has only the members that
 * ImageExtractor calls and hands the encoding to the GIF writer of javax.imageio.
 */
package image.anim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Collects frames and writes them as one animated GIF (GIF89a).
 * Frames are converted to palette images when they are added.
 */
public class Gif89Encoder {
  private Vector<BufferedImage> frames = new Vector<BufferedImage>();

  /** the fixed palette of the (width, height, indices) frames, or null */
  private IndexColorModel palette;

  /** number of repetitions, 0 = forever, -1 = play once (no loop block) */
  private int loopCount = -1;

  /** display time of every frame in hundredths of a second */
  private int delay = 0;

  /**
   * An encoder whose frames are given as images; each frame gets the palette of its colours.
   */
  public Gif89Encoder(){
  }

  /**
   * An encoder whose frames are given as palette indices into colors.
   */
  public Gif89Encoder(Color[] colors){
    int size = Math.max(2, colors.length);
    byte[] r = new byte[size], g = new byte[size], b = new byte[size];
    for(int i=0;i<colors.length;i++){
      r[i] = (byte)colors[i].getRed();
      g[i] = (byte)colors[i].getGreen();
      b[i] = (byte)colors[i].getBlue();
    }
    palette = new IndexColorModel(8, size, r, g, b);
  }

  /**
   * Add an image as the next frame. Its pixels are copied now; it must have at most 256 colours
   * for them to stay exact (more colours are reduced by the JDK).
   */
  public void addFrame(Image img) throws IOException {
    BufferedImage src;
    if(img instanceof BufferedImage)
      src = (BufferedImage)img;
    else{
      src = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
      Graphics gr = src.getGraphics();
      if(!gr.drawImage(img, 0, 0, null))
	throw new IOException("image not loaded");
      gr.dispose();
    }
    int w = src.getWidth();
    int h = src.getHeight();
    int[] pixels = src.getRGB(0, 0, w, h, null, 0, w);
    HashMap<Integer,Integer> index = new HashMap<Integer,Integer>();
    int[] colors = new int[256];
    byte[] indices = new byte[pixels.length];
    for(int i=0;i<pixels.length;i++){
      Integer rgb = Integer.valueOf(pixels[i] & 0xFFFFFF);
      Integer k = index.get(rgb);
      if(k==null){
	if(index.size()==256){
	  // too many colours for an exact palette: let the JDK reduce them
	  BufferedImage reduced = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED);
	  Graphics gr = reduced.getGraphics();
	  gr.drawImage(src, 0, 0, null);
	  gr.dispose();
	  frames.add(reduced);
	  return;
	}
	k = Integer.valueOf(index.size());
	colors[k.intValue()] = rgb.intValue();
	index.put(rgb, k);
      }
      indices[i] = (byte)k.intValue();
    }
    int size = Math.max(2, index.size());
    byte[] r = new byte[size], g = new byte[size], b = new byte[size];
    for(int i=0;i<size;i++){
      r[i] = (byte)(colors[i]>>16);
      g[i] = (byte)(colors[i]>>8);
      b[i] = (byte)colors[i];
    }
    frames.add(indexedImage(w, h, indices, new IndexColorModel(8, size, r, g, b)));
  }

  /**
   * Add a frame given as one palette index per pixel, row by row, into the colours given to the
   * constructor.
   */
  public void addFrame(int width, int height, byte[] indices) throws IOException {
    if(palette==null)
      throw new IOException("no palette given to the encoder");
    if(indices.length < width*height)
      throw new IOException("too few pixels for the frame size");
    frames.add(indexedImage(width, height, indices.clone(), palette));
  }

  /**
   * Number of repetitions of the animation, 0 for an endless loop.
   */
  public void setLoopCount(int count){
    loopCount = count;
  }

  /**
   * Display time of every frame in hundredths of a second.
   */
  public void setUniformDelay(int hundredths){
    delay = hundredths;
  }

  /**
   * Write all frames as an animated GIF (the stream is left open).
   */
  public void encode(OutputStream out) throws IOException {
    if(frames.size()==0)
      throw new IOException("no frames");
    ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
    ImageOutputStream ios = ImageIO.createImageOutputStream(out);
    try {
      writer.setOutput(ios);
      writer.prepareWriteSequence(null);
      for(int i=0;i<frames.size();i++){
	BufferedImage frame = frames.elementAt(i);
	IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier(frame), null);
	String format = meta.getNativeMetadataFormatName();
	IIOMetadataNode root = (IIOMetadataNode)meta.getAsTree(format);
	IIOMetadataNode control = child(root, "GraphicControlExtension");
	control.setAttribute("disposalMethod", "none");
	control.setAttribute("userInputFlag", "FALSE");
	control.setAttribute("transparentColorFlag", "FALSE");
	control.setAttribute("delayTime", Integer.toString(delay));
	control.setAttribute("transparentColorIndex", "0");
	if(i==0 && loopCount>=0){
	  // the NETSCAPE2.0 block carries the loop count (little endian)
	  IIOMetadataNode apps = child(root, "ApplicationExtensions");
	  IIOMetadataNode app = new IIOMetadataNode("ApplicationExtension");
	  app.setAttribute("applicationID", "NETSCAPE");
	  app.setAttribute("authenticationCode", "2.0");
	  app.setUserObject(new byte[]{1, (byte)(loopCount & 0xFF), (byte)((loopCount>>8) & 0xFF)});
	  apps.appendChild(app);
	}
	meta.setFromTree(format, root);
	writer.writeToSequence(new IIOImage(frame, null, meta), null);
      }
      writer.endWriteSequence();
    }
    finally {
      ios.close();
      writer.dispose();
    }
    out.flush();
  }

  private static BufferedImage indexedImage(int w, int h, byte[] indices, IndexColorModel icm){
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED, icm);
    // set the indices directly; drawing would dither
    img.getRaster().setDataElements(0, 0, w, h, indices);
    return img;
  }

  /** the child node of the given name, created if missing */
  private static IIOMetadataNode child(IIOMetadataNode root, String name){
    for(int i=0;i<root.getLength();i++){
      if(root.item(i).getNodeName().equalsIgnoreCase(name))
	return (IIOMetadataNode)root.item(i);
    }
    IIOMetadataNode node = new IIOMetadataNode(name);
    root.appendChild(node);
    return node;
  }
}
