/*
 * Modal dialog, opened on an EasyStatics window, that lets the user pick one of three grid
 * densities and a meters-per-unit scale. The constructor preselects the density whose range holds
 * the grid's current unit and the scale entry equal to the current scale times that unit, then
 * blocks in setVisible(true) until OK disposes the dialog. Both choices can be changed only when
 * there are no models and the first node list is empty; otherwise each row shows a single-entry
 * combo box with no listener. Selections go to itemStateChanged, which rebuilds the Grid, updates
 * the Scale and repaints the first drawing area.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JLabel;

class GridScale_InternalFrame extends JDialog implements ActionListener, ItemListener{
	static GridScale_InternalFrame instance=null;
	Grid grid;
	String[] label_griddensity ={ProgramStrings.getLabelGrid(0),ProgramStrings.getLabelGrid(1),ProgramStrings.getLabelGrid(2)};
	/**
	 * Pixel units for the three densities, scaled by Init.factor; the constructor overwrites the
	 * preselected entry with the grid's exact unit, so choosing it again keeps that unit.
	 */
	int[] pixels = {(int)(10*Init.factor),(int)(14*Init.factor),(int)(16*Init.factor)};
	JComboBox grid_combo = new JComboBox(label_griddensity);	
	Scale scale;
	/**
	 * Static, so the order left by itemStateChanged carries over to later dialogs.
	 */
	static String[] label_metersProUnit={"0.02","0.05","0.1","0.2","0.5","1.0","2.0","5.0"};
	JComboBox scale_combo;
	JDesktopPane desk = new JDesktopPane();
	JButton ok = new JButton("OK");
	/**
	 * Labels and combo boxes take half the configured width each; the OK button below takes the
	 * full width.
	 */
	Dimension dim = new Dimension(Init.Grid_InternalFrame_width/2,Init.Grid_InternalFrame_height/3);	
	Dimension dimP = new Dimension(Init.Grid_InternalFrame_width,Init.Grid_InternalFrame_height/3);
	EasyStatics parent;
	public GridScale_InternalFrame(Grid grid, Scale scale, EasyStatics ep){
		super(ep,ProgramStrings.getLabelG(8),true);
		this.setLocation((int)(400*Init.factor), (int)(200*Init.factor));
		this.setContentPane(desk);
		this.getContentPane().setBackground(Init.InternalFrameBackground);
		this.grid = grid;
		this.scale=scale;
        this.parent = ep;
		int selected_grid=0;
		// Splits at the midpoints between neighbouring sizes: with factor 1 the sizes are 10, 14
		// and 16, so a unit below 12 picks index 0, 12 to 14 picks index 1, and 15 or more picks
		// index 2.
		if(grid.getunit()>=0 && grid.getunit()<(pixels[0]+pixels[1])/2){
			selected_grid=0;
			pixels[0]=grid.getunit();
		}else if(grid.getunit()>=(pixels[0]+pixels[1])/2 && grid.getunit()<(pixels[1]+pixels[2])/2){
			selected_grid=1;
			pixels[1]=grid.getunit();
		}else if (grid.getunit()>=(pixels[1]+pixels[2])/2){
			selected_grid=2;
			pixels[2]=grid.getunit();
		}
		
		grid_combo.setSelectedIndex(selected_grid);
		grid_combo.addItemListener(this);
		
		Box gridAchor=new Box(BoxLayout.X_AXIS);
		gridAchor.setBackground(Init.InternalFrameBackground);
		JLabel p0 = new JLabel(ProgramStrings.getLabelGrid(3));
		p0.setPreferredSize(dim);	p0.setMinimumSize(dim);p0.setMaximumSize(dim);
		p0.setBackground(Init.InternalFrameBackground);
		gridAchor.add(p0);
		// Editable only before any model or node exists; after that the current unit is shown
		// read-only.
		if(Control.numberOfModels==0 && Control.models_nodes[0].size()==0){
			grid_combo.setPreferredSize(dim);	grid_combo.setMinimumSize(dim);grid_combo.setMaximumSize(dim);
			gridAchor.add(grid_combo);
		}else{
			String[] label_grid = new String[1];
			label_grid[0] = ""+grid.getunit();
			JComboBox grid_c = new JComboBox(label_grid);
			grid_c.setPreferredSize(dim);	grid_c.setMinimumSize(dim);grid_c.setMaximumSize(dim);
			gridAchor.add(grid_c);
			}
		
		// Product of scale.scale() and the selected unit, formatted and then compared as a double
		// with each list entry; if none is equal, index 0 stays selected.
		String meterProPixel = MyFormat.DoubleToString(scale.scale()*pixels[selected_grid],5);
		
		scale_combo = new JComboBox(label_metersProUnit);
		int selected =0;
		for(int i=0;i<label_metersProUnit.length;i++){
			if(Double.parseDouble(meterProPixel)==Double.parseDouble(label_metersProUnit[i])){
				selected=i;
				break;
			}
		}
		scale_combo.setSelectedIndex(selected);
		scale_combo.addItemListener(this);
		Box m_pro_Pixel=new Box(BoxLayout.X_AXIS);
		m_pro_Pixel.setBackground(Init.InternalFrameBackground);
		JLabel p1 = new JLabel(ProgramStrings.getLabelGrid(4));
		p1.setPreferredSize(dim);	p1.setMinimumSize(dim);p1.setMaximumSize(dim);
		p1.setBackground(Init.InternalFrameBackground);
		m_pro_Pixel.add(p1);
		if(Control.numberOfModels==0 && Control.models_nodes[0].size()==0){
			scale_combo.setPreferredSize(dim);	scale_combo.setMinimumSize(dim);scale_combo.setMaximumSize(dim);
			m_pro_Pixel.add(scale_combo);
		}else{
			String[] label_scale = new String[1];
			// The entry that matches the current scale (also of a document opened at start).
			label_scale[0] = label_metersProUnit[selected];
			JComboBox scale_c = new JComboBox(label_scale);
			scale_c.setPreferredSize(dim);	scale_c.setMinimumSize(dim);scale_c.setMaximumSize(dim);
			m_pro_Pixel.add(scale_c);
		}
		ok.setPreferredSize(dimP);	ok.setMinimumSize(dimP);ok.setMaximumSize(dimP);
		ok.setBackground(Init.InternalFrameBackground);
		ok.addActionListener(this);		
		Box okk= new Box(BoxLayout.X_AXIS);		
		okk.add(ok);
		
		Box gridBox = new Box(BoxLayout.Y_AXIS);
		gridBox.setBackground(Init.InternalFrameBackground);		
		gridBox.add(gridAchor);				
		gridBox.add(m_pro_Pixel);
		gridBox.add(okk);
		desk.setLayout(new BorderLayout(0,0));
		desk.add(gridBox,BorderLayout.CENTER);
		this.pack();
		// Because the dialog is modal, this call returns only after OK hides and disposes it.
		this.setVisible(true);
		
	}
	public void actionPerformed(ActionEvent e){
		if(e.getSource()== ok){
			// OK only closes the dialog; the selections were already applied when they were made.
			this.setVisible(false);
			this.dispose();
			}
	}
	public void itemStateChanged(ItemEvent ie){

		// Same kind of guard as in the constructor, but here only numberOfModels is checked.
		if(Control.numberOfModels==0){

			if(ie.getSource()== grid_combo){
				// Falls back to the first density if no label matches; the value is then forced
				// even and at least 2.
				int uni = pixels[0];
				for(int i=0; i< label_griddensity.length; i++){
					if(((String)grid_combo.getSelectedItem()).equals(label_griddensity[i])){
						uni = pixels[i];
						break;
					}
				}
				int unit = uni<2? 2: (int)(uni/2)*2;
				// Order matters: the old dots are painted over with the old unit and counts before
				// setunit changes them, then the origin, dot counts and initial origin are
				// recomputed.
				grid.reset_bufferedImage();	
				grid.setunit(unit);					
				grid.adjustpY0();	
				grid.set_Grid_points();				 
				grid.setpX0pY0Init();
				// Passes the meters per unit shown in the scale box, together with the new unit,
				// to the Scale.
				double MeterProUnit = Double.parseDouble((String)scale_combo.getSelectedItem());				
				scale.setScale(MeterProUnit, unit);
			}

			// Only the SELECTED event is handled, so one change of the scale updates it once.
			if(ie.getSource()== scale_combo && ie.getStateChange()==ItemEvent.SELECTED){
				int uni2 = grid.getunit();
				int unit = uni2<2? 2: (int)(uni2/2)*2;
				double scaleMeterProUnit = Double.parseDouble((String)scale_combo.getSelectedItem());

				//move the chosen value to the front of the list for the next dialog
				String temp = label_metersProUnit[0]; 
				// Example: picking "0.5" at index 4 of the initial list leaves "0.5" first and
				// "0.02" at index 4.
				label_metersProUnit[0]=(String)scale_combo.getSelectedItem();
				int index = scale_combo.getSelectedIndex();
				label_metersProUnit[index] = temp;

				scale.setScale(scaleMeterProUnit, unit);
			}
			((DrawingArea)parent.drawingareas().elementAt(0)).repaint();
		}
	}
}
