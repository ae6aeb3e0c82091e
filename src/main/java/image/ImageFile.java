package image;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Create a FileDialog
 * to (i) choose a file to write a picture into
 * (ii) define which format(s) to accept,
 * (iii) get the file type ...
 *
 * @see ImageExtractor
 */
public class ImageFile{
  
  /**
   * This is a bit mask of the format flags below. Each flag is a power of two, so flags can be
   * combined with OR.
   */
  private int types=0;
  
  public final static int NONE = 0;
  public final static int ALL  = 1;
  public final static int BMP  = 2;
  public final static int GIF  = 4; 
  public final static int JPG  = 8; 
  public final static int PCX  = 16; 
  public final static int PNG  = 32; 
  public final static int PPM  = 64; 
  public final static int TIF  = 128; 
  
  /**
   * Loops step i = 2, 4, ..., 128 by doubling, which visits every single format flag.
   */
  private static final int LAST = 128; // last image type
  
  /**
   * This is static, so every dialog opens where the last chosen file was.
   */
  private static File lastFile = new File(".");
  
  /**
   * Return the possible file extensions for the specified type,
   * separated by blanks,
   * for example for ImageFile.GIF: "gif"
   */
  public static String getTypeExtensions(int type){    
    switch (type){
    case BMP :
      return("bmp");
    case GIF : 
      return("gif");   
    case JPG :
      // Extensions are separated by spaces. The first token is the one appended to names without a
      // suffix.
      return("jpg jpeg");
    case PCX:
      return("pcx");    
    case PNG :
      return("png");
    case PPM :
      return("ppm");
    case TIF :
      return("tif tiff");
    }
    return("");
  }    
  
  
  /**
   * Return the description of a single supported file format,
   * for example for ImageFile.GIF: "Graphic Interchange Format"
   */
  public static String getDescription(int type){    
    switch (type){
    case BMP :
      return("Windows Bitmap");
    case GIF : 
      return("Graphic Interchange Format");   
    case JPG :
      return("File Interchange Format");
    case PCX:
      return("Picture Exchange");
    case PNG :
      return("Portable Network Graphic");
    case PPM :
      return("Portable Pixmap");
    case TIF :
      return("Tagged Image File Format");
    }
    return("");
  }  
  
  /**
   * The ALL bit is always set. For example, BMP|GIF|JPG|PNG = 46 becomes 47, and ALL becomes
   * 1+2+...+128 = 255.
   */
  ImageFile(int types){
    this.types = ALL;
    if((types & ALL) != 0){
      for(int i=BMP;i<=LAST;i*=2)
	this.types += i;
    }
    else{ 
      this.types += types;
    }
  }
  
  
  /**
   * Get the type of a given file
   * with respect to the suffix of its name,
   * but do not check whether the internal format is correct.
   *
   * @param f File
   * @return The chosen type of file format
   */  
  static int getType(File f){   
    String ext = null;
    String s = f.getName();
    int i = s.lastIndexOf('.');
    // A dot at position 0 (e.g. ".gif") or at the end yields no extension, so the result is NONE.
    if (i>0 &&  i<s.length()-1) {      
      ext = s.substring(i+1).toLowerCase().trim();
    }
    if(ext!=null){
      // The first type in bit order whose extension list contains ext wins.
      for(i=BMP;i<=LAST;i*=2){
	if((" "+getTypeExtensions(i)+" ").indexOf(" "+ext+" ")!=-1){
	  return(i);
	}
      }
    }
    return(NONE);
  }
  
  /**
   * Open a FileDialog, check the file,
   * and return the chosen file.
   * Return null
   * when user cancells or
   * there are no write permissions
   * or file already exists and user denies overwriting.
   *
   * @param type The image type to apply when type remains unspecified
   * @return chosen File
   */
  File chooseImageFile(int type){    
    JFileChooser j = new JFileChooser(lastFile);
    j.setDialogTitle("Save Image as..");
    j.addChoosableFileFilter(new ImageFileFilter(types));
    ImageFileFilter defFilter = new ImageFileFilter(type);
    for(int i=BMP;i<=LAST;i*=2){
      if((types&i)!=0){
	if(i!=type){
	  j.addChoosableFileFilter(new ImageFileFilter(i));
	}
	else
	  j.addChoosableFileFilter(defFilter);
      }
    }
    j.setFileFilter(defFilter);
    int returnVal = j.showSaveDialog(null);
    if(returnVal == JFileChooser.CANCEL_OPTION ||
       returnVal == JFileChooser.ERROR_OPTION) {
      return null;      
    }
    else{
      File f = j.getSelectedFile();
      String fName = f.getAbsolutePath();
      String ext = null;
      int typeG = getType(f);	
      int typeF = NONE;
      // The accept-all filter is treated as ALL.
      if(j.getFileFilter() == j.getAcceptAllFileFilter()) 
	typeF = ALL;
      else 
	typeF = ((ImageFileFilter)j.getFileFilter()).getType();
      // This also catches the combined filter, since its mask carries the ALL bit. A name without
      // a known suffix then reopens the dialog.
      if(typeG==NONE && (typeF&ALL)!=0){
	if((typeF&ALL)!=0){
	  JOptionPane.showMessageDialog(null,
					"Define the desired image format through either the\nappropriate file filter or the file extension, please!");
	  return(chooseImageFile(type));
	}
      }
      // append an extension only if the file's suffix does not match the filter
      for(int j1=BMP;j1<=LAST;j1*=2){
	if((typeF&j1)!=0 && (typeF&typeG)==0){
	  ext = getTypeExtensions(j1);
	}
      }
      if(ext!=null){			
	fName = fName + "." + new StringTokenizer(ext).nextToken();
	f = new File(fName);
      }
      try{		  
	// createNewFile returns false when the file already exists.
	if (f.createNewFile()==false) {
	  if(f.exists()){
	    int answer = JOptionPane.showConfirmDialog(null,
						       "File "+fName+
						       " exists!\nOverwrite?",
						       "Image file already existing",
						       JOptionPane.YES_NO_OPTION,
						       JOptionPane.QUESTION_MESSAGE);
	    if(answer==JOptionPane.NO_OPTION || 
	       answer==JOptionPane.CLOSED_OPTION) return null;
	  }
	  if(!f.canWrite()){
	    JOptionPane.showMessageDialog(null,
					  "Can not write to file "+
					  fName+".\n"+
					  " Check write permissions etc.");
	    return(null);
	  }
	} 
      }
      catch(Exception e){
	JOptionPane.showMessageDialog(null,
				      "Can not write to file "+
				      fName+".\n"+
				      " Check write permissions etc.");
	return(null);
      }
      // The next dialog starts from this file.
      lastFile = f;
      return(f);
    }
  }  
}
