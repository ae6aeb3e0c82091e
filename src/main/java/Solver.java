/**
 * Generic interface for the solvers of the top toolbar (elastic, stability, 2nd order,
 * rigid-plastic, dynamic, influence lines). Each solver owns the toggle button that starts it.
 */
interface Solver {

	/**
	 * Solves the current model (Control.numberOfModel) for the analysis type of its State.
	 * 
	 * @return the Instability flag of the solution
	 */
	boolean solve();

	/** Returns the button of the top toolbar which starts this solver. */
	SolverOutputJButton getSolverButton();

	/** Closes the frame that belongs to this solver, if one is open. */
	void removeRelatedFrame();

	/**
	 * Restores the pressed state of the buttons that depend on this solver when the model
	 * <code>numberOfModel</code> becomes the current one.
	 */
	void activeShadowedButton(int numberOfModel);
}
