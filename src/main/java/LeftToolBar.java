/*
 * Vertical, fixed toolbar that shows buttons from four groups and rebuilds its contents whenever
 * the shared Preferences object notifies it. Buttons are registered per group with addButtons.
 * dispose then builds a fresh panel that shows only buttons whose flag bits are set in
 * Control.DesignBits. In preference mode it shows every button instead, with its selected state
 * mirroring those bits. update copies the design bits from Preferences before calling dispose, so
 * the filter uses the latest setting.
 */
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

class LeftToolBar extends JToolBar implements Observer{

	JPanel panel = null;
	Vector buttonContainer = new Vector();
	/**
	 * Four button groups indexed 0 to 3; dispose treats group 0 differently from groups 1 to 3.
	 */
	Vector [] buttonContainers = new Vector[4];
	
	int limit_height = (int)(Init.factor*Init.drawingArea_height);
	
	int width = 0;
	
	public LeftToolBar(){
		 super();
		 Preferences.getInstance().addObserver(this);
		 setBackground(Init.BACKGROUND);
		 setFloatable(false);
		 setOrientation(JToolBar.VERTICAL);
		 for(int i =0; i< buttonContainers.length; i++)
			 buttonContainers[i] = new Vector();
		
		Preferences.getInstance().addObserver(this);
		this.width = Init.buttons_width;
	}
	
	
	/**
	 * Appends in array order to the chosen group; container must be 0 to 3 or the array access
	 * throws.
	 */
	public void addButtons(MyJToggleButton [] buttons, int container){
		for(int i = 0; i< buttons.length; i++){
			buttonContainers[container].add(buttons[i]);
		}
	}
		
	public void dispose(){
		int start = 0, end = 0;
		if(panel==null)
			panel = new JPanel();
		else{
			panel.setVisible(false);
			this.remove(panel);
			this.validate();
			panel = new JPanel();
		}
		panel.setBackground(Init.BACKGROUND);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		for(int i = 0; i<buttonContainers[0].size(); i++){
			// A button is shown when DesignBits AND its flag is non-zero; e.g. bits 0b0101 with
			// flag 0b0100 gives 4, so it is added.
			if(!Control.prefMode){
				if((Control.DesignBits & ((MyJToggleButton)buttonContainers[0].elementAt(i)).flag())>0){
					panel.add(((MyJToggleButton)buttonContainers[0].elementAt(i)));
				}
			}else{
				if((Control.DesignBits & ((MyJToggleButton)buttonContainers[0].elementAt(i)).flag())>0){
					((MyJToggleButton)buttonContainers[0].elementAt(i)).setSelected(true);
				}else{
					((MyJToggleButton)buttonContainers[0].elementAt(i)).setSelected(false);
				}
				panel.add(((MyJToggleButton)buttonContainers[0].elementAt(i)));
			}
		}
		// In normal mode every button in groups 1 to 3 is deselected, and then the first of each
		// group is clicked, whether or not it was added, so each group starts from its first tool.
		for(int j = 1; j<buttonContainers.length; j++){
			for(int i = 0; i<buttonContainers[j].size(); i++){
				if(!Control.prefMode){
					if((Control.DesignBits & ((MyJToggleButton)buttonContainers[j].elementAt(i)).flag())>0){
						panel.add(((MyJToggleButton)buttonContainers[j].elementAt(i)));
					}
					((MyJToggleButton)buttonContainers[j].elementAt(i)).setSelected(false);
					if(i==0)
						((MyJToggleButton)buttonContainers[j].elementAt(i)).doClick();
				}else{
					if((Control.DesignBits & ((MyJToggleButton)buttonContainers[j].elementAt(i)).flag())>0){
						((MyJToggleButton)buttonContainers[j].elementAt(i)).setSelected(true);
					}else{
						((MyJToggleButton)buttonContainers[j].elementAt(i)).setSelected(false);
					}
					panel.add(((MyJToggleButton)buttonContainers[j].elementAt(i)));
				}
			}
		}
		this.add(panel);
		this.validate();
		
	}
	
	/* 
	 * return the vector according to the given number:
	 * 
	 * 
	 * buttonContainers[0] = main toolbar buttons
	 */
	public Vector ButtonsContainer(int i){
			return buttonContainers[i];		
	}

	/*
	 * Method to deselect all buttons of container 1
	 * of the left toolbar
	 */
	public void deselectAllButtons(){
		// Only group 1 is cleared; groups 0, 2 and 3 keep their selection.
		for(int i = 0; i<this.ButtonsContainer(1).size(); i++)
			 ((JToggleButton)this.ButtonsContainer(1).elementAt(i)).setSelected(false);
	}


	public void update(Observable o, Object arg) {
		if(o instanceof Preferences){
			Control.DesignBits = Preferences.getInstance().designBits();
			this.dispose();
		}
	}

}
