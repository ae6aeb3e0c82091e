import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * The file view of the background image chooser (File &gt; Backgroundimage on): every image
 * file is shown with a small thumbnail of its picture instead of the usual file icon. Directories,
 * other files and pictures that cannot be read keep the icon of the look and feel (null).
 * The thumbnails are kept per file, so a picture is read only once while the chooser is open.
 */
public class ThumbNailFileView extends FileView {

	/** Side of the square a thumbnail is fitted into, in pixels. */
	static final int SIZE = 24;

	/** Window of the chooser; the thumbnails are made in its screen's colour format. */
	Component parent;

	/** Thumbnails by absolute path; a file that could not be read maps to null. */
	HashMap<String, Icon> icons = new HashMap<String, Icon>();

	public ThumbNailFileView(Component parent) {
		this.parent = parent;
	}

	/**
	 * Returns the thumbnail of an image file, or null to let the look and feel choose the icon.
	 */
	public Icon getIcon(File f) {
		if (f == null || f.isDirectory() || !isImage(f))
			return null;
		String key = f.getAbsolutePath();
		if (icons.containsKey(key))
			return icons.get(key);
		Icon icon = null;
		try {
			icon = thumbnail(f);
		} catch (Exception e) {
			// unreadable picture: the look and feel's icon is used
		}
		icons.put(key, icon);
		return icon;
	}

	/**
	 * True for a file whose suffix belongs to a picture format that ImageIO reads (gif, jpg, png,
	 * bmp ...), the formats the drawing area can show as background.
	 */
	boolean isImage(File f) {
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if (i <= 0 || i == name.length() - 1)
			return false;
		return ImageIO.getImageReadersBySuffix(name.substring(i + 1).toLowerCase()).hasNext();
	}

	/**
	 * Reads the picture (large pictures only every n-th pixel, which is enough for a thumbnail)
	 * and draws it scaled into SIZE x SIZE, keeping its proportions.
	 */
	Icon thumbnail(File f) throws Exception {
		ImageInputStream in = ImageIO.createImageInputStream(f);
		if (in == null)
			return null;
		BufferedImage picture = null;
		try {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext())
				return null;
			ImageReader reader = readers.next();
			reader.setInput(in, true, true);
			int w = reader.getWidth(0);
			int h = reader.getHeight(0);
			ImageReadParam param = reader.getDefaultReadParam();
			int step = Math.max(1, Math.min(w, h) / (4 * SIZE));
			param.setSourceSubsampling(step, step, 0, 0);
			picture = reader.read(0, param);
			reader.dispose();
		} finally {
			in.close();
		}
		if (picture == null)
			return null;
		int w = picture.getWidth();
		int h = picture.getHeight();
		if (w >= h) {
			h = Math.max(1, h * SIZE / w);
			w = SIZE;
		} else {
			w = Math.max(1, w * SIZE / h);
			h = SIZE;
		}
		BufferedImage small;
		if (parent != null && parent.getGraphicsConfiguration() != null)
			small = parent.getGraphicsConfiguration().createCompatibleImage(w, h, Transparency.TRANSLUCENT);
		else
			small = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = small.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(picture, 0, 0, w, h, null);
		g.dispose();
		return new ImageIcon(small);
	}
}
