package image;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter to filter the filenames
 * for <TT>.bmp .gif .jpg .png .pcx .ppm .tif</TT> suffixes; and for directories.
 * in the ImageFile file dialog.
 */
class ImageFileFilter extends FileFilter{
    private int filterType=0;
    
    ImageFileFilter(int type){
	filterType = type;
    }

    int getType(){ return filterType;}

    /**
     * Just accept directories and files with suffixes of the filter's types
     */
    public boolean accept(File f) {
        if (f.isDirectory())  return(true);
	// A file is accepted when its suffix type shares any bit with the mask. A mask with ALL set
	// accepts every known suffix.
	if((ImageFile.getType(f)&filterType)!=0) return(true);
	return(false);
      }
    
    /* Return a description of this filter
     */
    public String getDescription() {
	if((filterType & ImageFile.ALL)!=0)
	    return("All Supported Image Formats");
	if((filterType & ImageFile.NONE)!=0)
	    return("Just Directories");
	// This is reached for single formats. For example, JPG gives "File Interchange Format
	// (*.jpg,*.jpeg)"; substring(1) drops the leading comma.
	String ext = ImageFile.getTypeExtensions(filterType);
	StringTokenizer st = new StringTokenizer(ext);
	String exts[] = new String[st.countTokens()];
	int k=0;
	while (st.hasMoreTokens()) exts[k++]= st.nextToken();
	String description = "";
	for(int i=0;i<exts.length;i++){
	    description += ",*."+exts[i];
	}
	return (ImageFile.getDescription(filterType)+
		" ("+description.substring(1)+")");
    }
}
