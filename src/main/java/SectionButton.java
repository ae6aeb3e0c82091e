import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Ellipse2D;

import javax.swing.JButton;

/**
 * Fixed-size button painting a small cross-section: shape 0 rectangle, 1 I-section, 2 T-section,
 * 3 tube; colour 0 steel, 1 concrete, 2 wood (Init.steel, Init.concrete, Init.wood). The outline is
 * drawn in Init.SectFrameColorOff, or Init.SectFrameColorOn while the button is pressed or
 * selected. BoxLayeredPanel stacks such buttons.
 */
public class SectionButton extends JButton {

	int width = 40;
	int height = 40;
	int shape = 0;
	Color color = Init.steel;

	private static final Color[] colors = {Init.steel, Init.concrete, Init.wood};

	private Polygon polygon = new Polygon();
	private Ellipse2D.Double circle = new Ellipse2D.Double();

	public SectionButton(int width, int height) {
		super("");
		this.width = width;
		this.height = height;
		setSize(width, height);
		setPreferredSize(new Dimension(width, height));
		setMinimumSize(new Dimension(width, height));
		setMaximumSize(new Dimension(width, height));
		setBackground(Init.BUTTON_BACKGROUND);
	}

	/**
	 * Chooses the painted shape (0 rectangle, 1 I, 2 T, 3 tube) and the material colour (0 steel,
	 * 1 concrete, 2 wood). Values out of range keep the previous choice.
	 */
	public void setShape_Colors(int shape, int colorIndex) {
		if (shape >= 0 && shape <= 3) this.shape = shape;
		if (colorIndex >= 0 && colorIndex < colors.length) this.color = colors[colorIndex];
		repaint();
	}

	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g2 = (Graphics2D) graphics;
		// section drawn in the middle 60% of the button
		double w = 0.6 * width, h = 0.6 * height;
		double x0 = (width - w) / 2, y0 = (height - h) / 2;
		double t = h / 5, tw = w / 5;
		polygon.reset();
		switch (shape) {
			case 1: // I: top flange, web, bottom flange
				addPoint(x0, y0); addPoint(x0 + w, y0); addPoint(x0 + w, y0 + t);
				addPoint(x0 + (w + tw) / 2, y0 + t); addPoint(x0 + (w + tw) / 2, y0 + h - t);
				addPoint(x0 + w, y0 + h - t); addPoint(x0 + w, y0 + h); addPoint(x0, y0 + h);
				addPoint(x0, y0 + h - t); addPoint(x0 + (w - tw) / 2, y0 + h - t);
				addPoint(x0 + (w - tw) / 2, y0 + t); addPoint(x0, y0 + t);
				break;
			case 2: // T: top flange and web
				addPoint(x0, y0); addPoint(x0 + w, y0); addPoint(x0 + w, y0 + t);
				addPoint(x0 + (w + tw) / 2, y0 + t); addPoint(x0 + (w + tw) / 2, y0 + h);
				addPoint(x0 + (w - tw) / 2, y0 + h); addPoint(x0 + (w - tw) / 2, y0 + t);
				addPoint(x0, y0 + t);
				break;
			case 3: // tube
				break;
			default: // rectangle
				addPoint(x0, y0); addPoint(x0 + w, y0); addPoint(x0 + w, y0 + h); addPoint(x0, y0 + h);
				break;
		}
		Color frame = (getModel().isPressed() || isSelected()) ? Init.SectFrameColorOn : Init.SectFrameColorOff;
		g2.setStroke(new BasicStroke(1.0f));
		if (shape == 3) {
			double d = Math.min(w, h);
			circle.setFrame((width - d) / 2, (height - d) / 2, d, d);
			g2.setPaint(color);
			g2.fill(circle);
			g2.setPaint(frame);
			g2.draw(circle);
			double di = 0.6 * d;
			circle.setFrame((width - di) / 2, (height - di) / 2, di, di);
			g2.setPaint(getBackground());
			g2.fill(circle);
			g2.setPaint(frame);
			g2.draw(circle);
		}
		else {
			g2.setPaint(color);
			g2.fill(polygon);
			g2.setPaint(frame);
			g2.draw(polygon);
		}
	}

	private void addPoint(double x, double y) {
		polygon.addPoint((int) x, (int) y);
	}
}
