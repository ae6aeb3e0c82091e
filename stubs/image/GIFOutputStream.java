/*
 * Stand-in for the outside class image.GIFOutputStream (a GIF writer that came with the image
 * export package and that no registry serves). It has only the member that ImageExtractor calls
 * and hands the encoding to javax.imageio.
 */
package image;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Writes an image of at most 256 colours as GIF, with exactly the colours of the image.
 */
public class GIFOutputStream {

  /** writeGIF result: the image was written */
  private static final int OK = 0;
  /** writeGIF result: the image has more than 256 colours and nothing was written */
  private static final int TOO_MANY_COLORS = 2;

  /**
   * Write img to out as GIF (the stream is left open).
   *
   * @return 0 when written, 2 when the image has too many colours for a GIF palette
   */
  public static int writeGIF(OutputStream out, BufferedImage img) throws IOException {
    int w = img.getWidth();
    int h = img.getHeight();
    int[] pixels = img.getRGB(0, 0, w, h, null, 0, w);
    // palette index of every distinct colour, in order of appearance
    HashMap<Integer,Integer> index = new HashMap<Integer,Integer>();
    int[] palette = new int[256];
    byte[] indices = new byte[pixels.length];
    for(int i=0;i<pixels.length;i++){
      Integer rgb = Integer.valueOf(pixels[i] & 0xFFFFFF);
      Integer k = index.get(rgb);
      if(k==null){
	if(index.size()==256)
	  return TOO_MANY_COLORS;
	k = Integer.valueOf(index.size());
	palette[k.intValue()] = rgb.intValue();
	index.put(rgb, k);
      }
      indices[i] = (byte)k.intValue();
    }
    // an IndexColorModel needs at least two entries
    int size = Math.max(2, index.size());
    byte[] r = new byte[size], g = new byte[size], b = new byte[size];
    for(int i=0;i<size;i++){
      r[i] = (byte)(palette[i]>>16);
      g[i] = (byte)(palette[i]>>8);
      b[i] = (byte)palette[i];
    }
    IndexColorModel icm = new IndexColorModel(8, size, r, g, b);
    BufferedImage indexed = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED, icm);
    // The indices go straight into the raster; drawing into the image would dither.
    WritableRaster raster = indexed.getRaster();
    raster.setDataElements(0, 0, w, h, indices);
    if(!ImageIO.write(indexed, "gif", out))
      throw new IOException("no GIF writer");
    out.flush();
    return OK;
  }
}
