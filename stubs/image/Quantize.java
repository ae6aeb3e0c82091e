/*
 * Stand-in for the outside class image.Quantize (a colour quantiser that came with the image
 * export package and that no registry serves). It has only the member that ImageExtractor calls;
 * the JDK has no public quantiser, so the reduction is done here.
 */
package image;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reduces the colours of an image in place, so that it can be stored with a palette (GIF).
 * It keeps the most frequent colours and gives every other pixel the nearest of them, which keeps
 * the flat colours of a drawing exact.
 */
public class Quantize {

  /**
   * Reduce img to at most maxColors colours, writing the pixels back into img (which may be a
   * subimage view). The alpha byte of every pixel is kept.
   *
   * @return the colours kept (RGB without alpha)
   */
  public static int[] quantizeImage(BufferedImage img, int maxColors){
    int w = img.getWidth();
    int h = img.getHeight();
    int[] pixels = img.getRGB(0, 0, w, h, null, 0, w);
    // count the distinct colours
    HashMap<Integer,int[]> counts = new HashMap<Integer,int[]>();
    for(int i=0;i<pixels.length;i++){
      Integer rgb = Integer.valueOf(pixels[i] & 0xFFFFFF);
      int[] c = counts.get(rgb);
      if(c==null) counts.put(rgb, new int[]{1});
      else c[0]++;
    }
    int n = counts.size();
    int[] keys = new int[n];
    long[] order = new long[n];
    int k = 0;
    for(Map.Entry<Integer,int[]> e : counts.entrySet()){
      keys[k] = e.getKey().intValue();
      // frequency in the high bits, index in the low bits: sorting gives the least frequent first
      order[k] = ((long)e.getValue()[0] << 32) | k;
      k++;
    }
    if(n <= maxColors)
      return keys;
    Arrays.sort(order);
    int[] palette = new int[maxColors];
    for(int i=0;i<maxColors;i++)
      palette[i] = keys[(int)(order[n-1-i] & 0xFFFFFFFFL)];
    // map every colour to the nearest palette colour once
    HashMap<Integer,Integer> map = new HashMap<Integer,Integer>();
    for(int i=0;i<n;i++){
      int rgb = keys[i];
      int r = (rgb>>16)&0xFF, g = (rgb>>8)&0xFF, b = rgb&0xFF;
      int best = 0;
      long bestDist = Long.MAX_VALUE;
      for(int j=0;j<palette.length;j++){
	int dr = r-((palette[j]>>16)&0xFF), dg = g-((palette[j]>>8)&0xFF), db = b-(palette[j]&0xFF);
	long d = 3L*dr*dr + 4L*dg*dg + 2L*db*db;
	if(d<bestDist){
	  bestDist = d;
	  best = j;
	}
      }
      map.put(Integer.valueOf(rgb), Integer.valueOf(palette[best]));
    }
    for(int i=0;i<pixels.length;i++){
      int rgb = map.get(Integer.valueOf(pixels[i] & 0xFFFFFF)).intValue();
      pixels[i] = (pixels[i] & 0xFF000000) | rgb;
    }
    img.setRGB(0, 0, w, h, pixels, 0, w);
    return palette;
  }
}
