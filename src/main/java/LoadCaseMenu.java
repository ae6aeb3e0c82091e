/*
 * Menu of three load-case checkboxes (dead, live and wind, per the handler's own tags) that act as
 * mutually exclusive choices for the current model. Picking a box in normal mode writes a one-bit
 * code into that model's LoadBits and deselects the other two boxes. It then re-runs the matching
 * solver when the model's analysis type calls for it, repaints the drawing area and updates the
 * status message. Buttons of representables 2 and 3 are enabled for dead and live loads and
 * disabled for wind. In preference mode a selection changes nothing beyond the checkbox itself.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LoadCaseMenu implements ItemListener, TopBarMenu{
	
	EasyStatics parent;
	Control control; 
	
	ReadWrite readWrite;
	
	TopBarJMenu menu;
	TopBarJMenu PrefMenu;
	
	/**
	 * Label ids passed to TopBarJCheckBox; the same ids select the status message after a choice.
	 */
	int [] loadcasemenusTitles = new int[]{38,39,40};
	TopBarJCheckBox [] loadcasemenus = new TopBarJCheckBox[loadcasemenusTitles.length];
		
	public LoadCaseMenu(EasyStatics parent, Control control){
		this.parent = parent;
		this.control = control;
		
		readWrite = new ReadWrite(control, parent);
		
		menu = new TopBarJMenu(37, Control.Menuflags[7]);
		PrefMenu = new TopBarJMenu(37, Control.Menuflags[7]);
		
		//loadcase menus
		for(int i=0; i<loadcasemenus.length; i++){
			loadcasemenus[i] = new TopBarJCheckBox(loadcasemenusTitles[i]);
			loadcasemenus[i].addItemListener(this);
			menu.add(loadcasemenus[i]);
		}		
		loadcasemenus[0].setSelected(true);
	}
	
	/**
	 * Maps a LoadBits-style code to its box: 1 to dead, 2 to live, 4 to wind; any other value,
	 * such as 3, changes nothing.
	 */
	public void selectLoadCase(int loadCase){
		if(loadCase==1)
			loadcasemenus[0].setSelected(true);
		else if(loadCase==2)
			loadcasemenus[1].setSelected(true);
		else if(loadCase==4)
			loadcasemenus[2].setSelected(true);
	}
	
	public TopBarJMenu getMenu(){
		return menu;
	}
	
	public TopBarJMenu getPrefMenu(){
		return PrefMenu;
	}
	
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events act; any DESELECTED event, such as those from the boxes this
		// handler unchecks, falls through every branch and causes no extra solve.
		if(!Control.prefMode){
			if(e.getSource()==loadcasemenus[0] && e.getStateChange()==ItemEvent.SELECTED){
				for(int k=0; k<parent.getRepresentables()[2].getButtons().length; k++){
					if(!parent.getRepresentables()[2].getButtons()[k].isEnabled()){
						parent.getRepresentables()[2].getButtons()[k].setEnabled(true);
					}
				}
				for(int i=0;i<parent.getRepresentables()[3].getButtons().length;i++){
					if(!parent.getRepresentables()[3].getButtons()[i].isEnabled()){
						parent.getRepresentables()[3].getButtons()[i].setEnabled(true);
					}
				}
				// Exclusivity is kept by hand: the two other boxes are cleared here.
				if(loadcasemenus[2].isSelected())//windcase
					loadcasemenus[2].setSelected(false);
				if(loadcasemenus[1].isSelected())//livecase
					loadcasemenus[1].setSelected(false);
				// Each case stores a single bit, 0x01, 0x02 or 0x04, which replaces the previous
				// value rather than combining with it.
				Control.States[Control.numberOfModel].LoadBits = 0x01;
				// Only analysis types 1, 3 and 6 are recomputed, by solvers 0, 2 and 3
				// respectively, with LoadChange raised before the solve; for other types the model
				// is only repainted.
				if(Control.States[Control.numberOfModel].AnalysisType == 1 ||
					Control.States[Control.numberOfModel].AnalysisType == 3 ||
					Control.States[Control.numberOfModel].AnalysisType == 6){
					Control.States[Control.numberOfModel].LoadChange = true;
					switch(Control.States[Control.numberOfModel].AnalysisType){
						case 1: 
							parent.getSolver()[0].solve();
							break;
						case 3:
							parent.getSolver()[2].solve();
							break;
						case 6:
							parent.getSolver()[3].solve();
							break;
					}
				}
				parent.drawingarea(Control.numberOfModel).repaint();
				Control.message = ProgramStrings.getLabel1(38);
				parent.repaintMessagePanel();
			}
			if(e.getSource()==loadcasemenus[1] && e.getStateChange()==ItemEvent.SELECTED){
				for(int k=0; k<parent.getRepresentables()[2].getButtons().length; k++){
					if(!parent.getRepresentables()[2].getButtons()[k].isEnabled()){
						parent.getRepresentables()[2].getButtons()[k].setEnabled(true);
					}
				}
				for(int i=0;i<parent.getRepresentables()[3].getButtons().length;i++){
					if(!parent.getRepresentables()[3].getButtons()[i].isEnabled()){
						parent.getRepresentables()[3].getButtons()[i].setEnabled(true);
					}
				}
				if(loadcasemenus[2].isSelected())//windcase
					loadcasemenus[2].setSelected(false);
				if(loadcasemenus[0].isSelected())//deadcase
					loadcasemenus[0].setSelected(false);
				Control.States[Control.numberOfModel].LoadBits = 0x02;
				if(Control.States[Control.numberOfModel].AnalysisType == 1 ||
					Control.States[Control.numberOfModel].AnalysisType == 3 ||
					Control.States[Control.numberOfModel].AnalysisType == 6){
					Control.States[Control.numberOfModel].LoadChange = true;
					switch(Control.States[Control.numberOfModel].AnalysisType){
						case 1: 
							parent.getSolver()[0].solve();
							break;
						case 3:
							parent.getSolver()[2].solve();
							break;
						case 6:
							parent.getSolver()[3].solve();
							break;
					}
				}
				parent.drawingarea(Control.numberOfModel).repaint();
				Control.message = ProgramStrings.getLabel1(39);
				parent.repaintMessagePanel();
			}
			// Wind reverses the first two branches: every button of representables 2 and 3 is
			// disabled, and a later dead or live choice enables them all again.
			if(e.getSource()==loadcasemenus[2] && e.getStateChange()==ItemEvent.SELECTED){
				for(int k=0; k<parent.getRepresentables()[2].getButtons().length; k++){
					if(parent.getRepresentables()[2].getButtons()[k].isEnabled()){
						parent.getRepresentables()[2].getButtons()[k].setEnabled(false);
					}
				}
				for(int i=0;i<parent.getRepresentables()[3].getButtons().length;i++){
					if(parent.getRepresentables()[3].getButtons()[i].isEnabled()){
						parent.getRepresentables()[3].getButtons()[i].setEnabled(false);
					}
				}
				if(loadcasemenus[0].isSelected())//deadcase
					loadcasemenus[0].setSelected(false);
				if(loadcasemenus[1].isSelected())//livecase
					loadcasemenus[1].setSelected(false);		
				Control.States[Control.numberOfModel].LoadBits = 0x04;
				if(Control.States[Control.numberOfModel].AnalysisType == 1 ||
					Control.States[Control.numberOfModel].AnalysisType == 3 ||
					Control.States[Control.numberOfModel].AnalysisType == 6){
					Control.States[Control.numberOfModel].LoadChange = true;
					switch(Control.States[Control.numberOfModel].AnalysisType){
					case 1: 
						parent.getSolver()[0].solve();
						break;
					case 3:
						parent.getSolver()[2].solve();
						break;
					case 6:
						parent.getSolver()[3].solve();
						break;
				}
				}
				parent.drawingarea(Control.numberOfModel).repaint();
				// The message label id equals the box's title id, 40 for the wind case.
				Control.message = ProgramStrings.getLabel1(40);
				parent.repaintMessagePanel();
			}
		}
		
	}

}
