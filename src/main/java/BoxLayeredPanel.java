import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.Serializable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Horizontal or vertical box whose children are sized with equal preferred, minimum and maximum
 * sizes, so the box layout never stretches or shrinks them. Each constructor fills only its own
 * arrays, and the others stay null.
 */
class BoxLayeredPanel extends Box implements Serializable{

	MyDoubleTextField textFields[];
	JLabel labels[];
	JButton buttons[];
	JRadioButton radioButtons[];

	/**
	 * Set only by the SectionButton constructor; sectionButton(i) and sectionButtons() fail or
	 * return null for panels built any other way.
	 */
	SectionButton sectionButton[];
	


	/**
	 * verticalLabelsFields
	 *
	 * @param lab String[]
	 * @param Nlines int
	 * @param isLabel boolean
	 * @param h int
	 * @param w1 int
	 * @param w2 int
	 * @param w3 int
	 */
	public BoxLayeredPanel(String[] lab,int Nlines,boolean isLabel,int h,int w1,
			int w2,int w3){
				
		 super(BoxLayout.X_AXIS);
			setBackground(Init.BUTTON_BACKGROUND);
		 //create labels
		labels=new JLabel[lab.length];
		// Every label gets fixed size w1 x h, whichever branch below uses them.
		for(int i=0;i<lab.length;i++){
			labels[i]=new JLabel(lab[i]);
			labels[i].setSize(w1,h);
			labels[i].setPreferredSize(new Dimension(w1,h));
			labels[i].setMaximumSize(new Dimension(w1,h));
			labels[i].setMinimumSize(new Dimension(w1,h));
		}
		
		int w=w2;
		if(isLabel){
			//create text field
			textFields=new MyDoubleTextField[Nlines];
			for(int i=0;i<Nlines;i++){
				textFields[i]=new MyDoubleTextField(7);
				textFields[i].setSize(w,h);
				textFields[i].setPreferredSize(new Dimension(w,h));
				textFields[i].setMaximumSize(new Dimension(w,h));
				textFields[i].setMinimumSize(new Dimension(w,h));
			}
			// Each line uses two labels, one before and one after its field, so lab must hold at
			// least 2*Nlines strings.
			int c=0;
			for(int i=0;i<Nlines;i++){
				add(labels[c]);
				add(textFields[i]);
				add(labels[c+1]);	
				c=c+2;
			}
	
	
		}
		else{
			 w=w3;
			 radioButtons=new JRadioButton[Nlines];
			 for(int i=0;i<Nlines;i++){
				radioButtons[i]=new JRadioButton();
				radioButtons[i].setSize(w,h);
				radioButtons[i].setPreferredSize(new Dimension(w,h));
				radioButtons[i].setMaximumSize(new Dimension(w,h));
				radioButtons[i].setMinimumSize(new Dimension(w,h));
			}
			// One label per line here, so lab needs at least Nlines strings.
			for(int i=0;i<Nlines;i++){
				add(labels[i]);
				add(radioButtons[i]);	 }
	
		}
		// Width reserves two label widths per line plus one field width: Nlines=2, w1=70, w=70
		// gives 2*70*2+2*70 = 420.
		setSize(Nlines*w1*2+Nlines*w,h);
		setPreferredSize(new Dimension(Nlines*w1*2+Nlines*w,h));
		setMaximumSize(new Dimension(Nlines*w1*2+Nlines*w,h));
		setMinimumSize(new Dimension(Nlines*w1*2+Nlines*w,h));

	}//end constructor

		/**
		 * JRBgroup
		 *
		 * @param lab String[]
		 * @param Nbutton int
		 * @param h int
		 * @param w int
		 */
		public BoxLayeredPanel(String[] lab,int Nbutton,int h,int w){
					
			super(BoxLayout.X_AXIS);
			setBackground(Init.BUTTON_BACKGROUND);
			//create buttons
			buttons=new JButton[Nbutton];
			for(int i=0;i<Nbutton;i++){
				buttons[i]=new JButton(lab[i]);
				buttons[i].setMaximumSize(new Dimension(w,h));
				buttons[i].setMinimumSize(new Dimension(w,h));
				buttons[i].setPreferredSize(new Dimension(w,h));	
	
			}
				
			for(int i=0;i<Nbutton;i++){
					add(buttons[i]);
				}
	
	
	
	}//end constructor
		
		

		
/**
 * Constructor. Labels and text fields stacked vertically
 * @param lab String[]
 * @param Nlines int
 * @param colorLab Color
 * @param wl int
 * @param hl int
 * @param alignXYvertical boolean
 */
public BoxLayeredPanel(String[] lab,int Nlines,Color colorLab,int wl,int hl,boolean alignXYvertical){
	
	 // Vertical stack of label/field pairs; lab must hold at least Nlines strings.
	 super(BoxLayout.Y_AXIS);
	
	//create labels

	this.setBackground(colorLab);

	labels=new JLabel[lab.length];
	for(int i=0;i<lab.length;i++){
		labels[i]=new JLabel(lab[i]);
		labels[i].setPreferredSize(new Dimension(wl,hl));
		labels[i].setMinimumSize(new Dimension(wl,hl));
		labels[i].setMaximumSize(new Dimension(wl,hl));
		labels[i].setSize(wl,hl);

	}
	
	//create text field
	textFields=new MyDoubleTextField[Nlines];
	for(int i=0;i<Nlines;i++){
		textFields[i]=new MyDoubleTextField(10);
		textFields[i].setPreferredSize(new Dimension(wl,hl));
		textFields[i].setMinimumSize(new Dimension(wl,hl));
		textFields[i].setMaximumSize(new Dimension(wl,hl));
		textFields[i].setSize(wl,hl);
	}
		for(int i=0;i<Nlines;i++){
			add(labels[i]);	
			add(textFields[i]);	
		}

			
	

}
/**
 * Constructor. Only Labels
 * @param lab String[]
 */
public BoxLayeredPanel(String[] lab,Color colorLab,int wl,int hl,int typeAlignement){
	
	 // typeAlignement is passed straight to Box, so it must be a BoxLayout axis constant.
	 super(typeAlignement);
	
	//create labels

	this.setBackground(colorLab);

	labels=new JLabel[lab.length];
	for(int i=0;i<lab.length;i++){
		labels[i]=new JLabel(lab[i]);
		labels[i].setPreferredSize(new Dimension(wl,hl));
		labels[i].setMinimumSize(new Dimension(wl,hl));
		labels[i].setMaximumSize(new Dimension(wl,hl));
		labels[i].setSize(wl,hl);

	}
	for(int i=0;i<lab.length;i++){
         add(labels[i]);

	}

			
	

}
/**
 * Constructor. Constructor for buttons
 *
 */
public BoxLayeredPanel(SectionButton[] sectionButt,boolean creaSpazi){
	
	 super(BoxLayout.Y_AXIS);
	
	
	//store section buttons
    
    setBackground(Init.BUTTON_BACKGROUND);
	
    sectionButton=sectionButt;
    
    
    // With spacing, each button sits between two empty panels sized like the first button. An
    // empty array adds nothing.
    if(creaSpazi){
    	JPanel panel[]=null;
    	if(sectionButt.length>=1){
    		panel=new JPanel[sectionButt.length*2];
    		for(int i=0;i<panel.length;i++){
    			panel[i]=new JPanel();
    			panel[i].setBackground(Init.BUTTON_BACKGROUND);
    			
    			// Spacer size is read from sectionButt[0] when this runs, so buttons should be
    			// sized before being passed in.
    			panel[i].setMaximumSize(new Dimension(sectionButt[0].getWidth(),
						 sectionButt[0].getHeight()));
				panel[i].setPreferredSize(new Dimension(sectionButt[0].getWidth(),
						 sectionButt[0].getHeight()));
				panel[i].setMinimumSize(new Dimension(sectionButt[0].getWidth(),
						 sectionButt[0].getHeight()));
    		}
    		for(int i=0;i<sectionButt.length;i++){
               add(panel[i*2]);
               add(sectionButt[i]);
               add(panel[i*2+1]);
    		}
    		
    	}
    }
    else {
    	for(int i=0;i<sectionButt.length;i++){
 	
            add(sectionButt[i]);

     	}
    }

	

			
	

}



 
 /**
  * setLabel
  *
  * @param text String
  * @param index int
  */
 public void setLabel(String text,int index){
 	// Every label is removed and then put back at its place, the one at index with the new text
 	// and its fixed size. index must be below labels.length.
 	int[] place=new int[labels.length];
 	for(int i=0;i<labels.length;i++)
 		place[i]=getComponentZOrder(labels[i]);
 	for(int i=0;i<labels.length;i++){
 		labels[i].setVisible(false);
 		remove(labels[i]);
 	}
 	validate();
 	labels[index].setText(text);
 	for(int i=0;i<labels.length;i++){
 		labels[i].setVisible(true);
 		add(labels[i],place[i]);
 	}
 	validate();
 }
 /**
  * textFields
  *
  * @return MyDoubleTextField[]
  */
 public MyDoubleTextField[] textFields(){
 	return textFields;
 }
	public MyDoubleTextField textField(int index){
		return textFields[index];

	}

	
	/**
	 * setTextField
	 *
	 * @param value double
	 * @param index int
	 */
	public void setTextField(double value,int index){
		// Shows the value with the same five-digit formatting as the other numeric fields.
		textFields[index].setText(MyFormat.DoubleToString(value,5));

	}

	public JButton[] buttons(){
		return buttons;
	}

	public JButton button(int i){
		return buttons[i];
	}



	public JRadioButton[] radioButtons(){
			return radioButtons;
		}
		public JRadioButton radioButton(int i){
				return radioButtons[i];
	}
	
    public SectionButton sectionButton(int i){
		return sectionButton[i];
	}
    
    public SectionButton[] sectionButtons(){
		return sectionButton;
	}

/**
 * Metodo main per il debugging
 *
 * @param s String[]
 */
public static void main(String s[]){
		JFrame f=new JFrame("provaBox");

		String[] lab={" anna "," bruno "," carla "," dario "};
		// Four labels for two lines uses all of them: label, field, label per line.
		BoxLayeredPanel vLf=new BoxLayeredPanel(lab,2,true,20,70,70,70);
		BoxLayeredPanel vLf1=new BoxLayeredPanel(lab,2,20,70);
		
		SectionButton[] sectionB=new SectionButton[3];
		
		for(int i=0;i<sectionB.length;i++){
	    	sectionB[i]=new SectionButton(40,40);
	    }
	    
	    
	    sectionB[0].setShape_Colors(0,0);
	    sectionB[1].setShape_Colors(1,0);
	    sectionB[2].setShape_Colors(2,0);
		BoxLayeredPanel vLf2=new BoxLayeredPanel(sectionB,false);
		
		f.getContentPane().setLayout(new FlowLayout());
		
		f.getContentPane().add(vLf2);
		
	

		f.pack();
		f.show();
	}

//end



}
