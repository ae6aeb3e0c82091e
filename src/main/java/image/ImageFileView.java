/*
 * Supplies a file chooser with per-file icons and type descriptions for image files, classifying
 * each file by its name suffix through ImageFile.getType. Three icons load from classpath
 * resources when the view is created; a fourth comes from a jar under the Java installation. Null
 * descriptions and traversability leave those to the chooser's defaults.
 */
package image;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * An object inserted in a file dialog
 * to associate icons and descriptions for image files.
 */
class ImageFileView extends FileView{
    private ImageIcon
	jpgIcon = new ImageIcon(getClass().getResource("icons/jpgIcon.gif")),
	gifIcon = new ImageIcon(getClass().getResource("icons/gifIcon.gif")), 
	tifIcon = new ImageIcon(getClass().getResource("icons/tifIcon.gif")),
	swingIcon = null;

    ImageFileView(){
	String propName = "java.home";
	String javaHome = System.getProperty(propName);
	int    i        = javaHome.lastIndexOf(File.separator);
	String javaRoot = javaHome.substring(0, i);
	String protocol = "file://";
	String jarUrl   = "jar:" + protocol + javaRoot
	    + "/lib/dt.jar!/javax/swing/beaninfo/images/";
	// Any failure leaves swingIcon null, so getIcon returns null for those types and the chooser
	// uses its default icon.
	try{
	    swingIcon = new ImageIcon(new URL(jarUrl + "JAppletColor16.gif"));
	}
	catch(Exception e){	
	} 
    }

    public String getName(File f){
	return f.getName();
    }
    public String getDescription(File f){
	return null;
    }
    
    public Boolean isTraversable(File f){
	return null;
    }
    
    /**
     * Files without a known suffix map to NONE, giving an empty description.
     */
    public String getTypeDescription(File f){
	return ImageFile.getDescription(ImageFile.getType(f));
    }

    public Icon getIcon(File f){
	switch(ImageFile.getType(f)){
	case ImageFile.BMP :
	    return swingIcon;	
	case ImageFile.GIF :
	    return gifIcon;
	case ImageFile.JPG :
	    return jpgIcon;
	case ImageFile.PCX :
	    return swingIcon;		    
	case ImageFile.PNG :
	    return swingIcon;
	case ImageFile.PPM :
	    return swingIcon;
	case ImageFile.TIF :
	    return tifIcon;
	case 256 :
	    return swingIcon;
	}
	return null;
    }
}
