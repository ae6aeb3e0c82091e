/**
 * Relation between the screen and the model: a grid unit of gridUnit pixels stands for
 * metersProUnit meters. It is set by the grid and scale dialog and when a file is opened, and it
 * passes the values on to Control (saved with every state) and to the scale ScaleG (pixels per
 * meter) of the four models.
 */
public class Scale {

	double metersProUnit;
	int gridUnit;

	public Scale() {
		metersProUnit = Control.metersProUnit;
		gridUnit = Control.gridUnit;
	}

	/** Meters per grid unit. */
	public double metersProUnit() {
		return metersProUnit;
	}

	/** Grid unit in pixels. */
	public int gridUnit() {
		return gridUnit;
	}

	/** Meters per pixel. */
	public double scale() {
		return metersProUnit / gridUnit;
	}

	/**
	 * Sets meters per grid unit and the grid unit in pixels. For example 0.5 m on 14 pixels gives
	 * ScaleG = 28 pixels per meter.
	 */
	public void setScale(double metersProUnit, int unit) {
		this.metersProUnit = metersProUnit;
		this.gridUnit = unit;
		Control.setScaleParameters(this);
		for (int i = 0; i < Control.States.length; i++) {
			Control.States[i].ScaleG = Control.States[i].ScaleGfix = 1. / scale();
		}
	}
}
