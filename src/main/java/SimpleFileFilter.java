import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for the file choosers: shows directories and the files ending with one of the
 * given extensions, written with or without the leading dot (".est" or "html").
 */
public class SimpleFileFilter extends FileFilter {

	String[] extensions;
	String description;

	public SimpleFileFilter(String[] ext, String descr) {
		extensions = new String[ext.length];
		for (int i = 0; i < ext.length; i++) {
			String e = ext[i].toLowerCase();
			extensions[i] = e.startsWith(".") ? e : "." + e;
		}
		description = descr;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for (int i = 0; i < extensions.length; i++) {
			if (name.endsWith(extensions[i]))
				return true;
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
