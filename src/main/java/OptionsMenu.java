import com.lightdev.app.shtm.SHTMLPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class OptionsMenu implements TopBarMenu, ActionListener 
{
	
	EasyStatics parent;
	
	Control control;
	Representable [] representables;
	
	TopBarJMenu menu; 
	TopBarJMenu PrefMenu;
	/**
	 * These are title numbers for the items. Their order fixes the dispatch in actionPerformed:
	 * position 0 opens an editor, 1 opens SimplyHTML, 2 starts BrowserControl.
	 */
	int [] optionsmenusTitles={30, 43, 47}; 
	TopBarJMenuItem [] optionsmenus;
		
	public OptionsMenu (EasyStatics parent, Control control,Representable [] representables)
	{   
		optionsmenus=new TopBarJMenuItem[optionsmenusTitles.length]; 
		//set the pointer to the the main class, the control and the representables
		this.parent=parent;		
		this.control=control;	
		this.representables=representables;
		
		//create the Main menu object
	 	menu = new TopBarJMenu(42,control.Menuflags[6]);
 	    menu.setSelectable(false);
 	   
 	    // creat the preferencess menu
 	    PrefMenu = new TopBarJMenu(42,control.Menuflags[6]);
 	    PrefMenu.setSelectable(false);
 	    
 	    //create the menu items
	    for(int i=0; i<optionsmenus.length; i++)
	    { 	    		
	    	 optionsmenus[i]=new TopBarJMenuItem(optionsmenusTitles[i]);
	    	 optionsmenus[i].addActionListener(this);		
	    }	    

		for(int i=0; i<optionsmenus.length;i++)
		{   	
			menu.add(optionsmenus[i]);               
			// A separator follows every item, the last one included.
			menu.addSeparator();
		}  		
	}
			
	//implementation of the TopBarMenu interface
	public TopBarJMenu getMenu() {return menu;}	
	public TopBarJMenu getPrefMenu() {return PrefMenu;}
	
	public void actionPerformed(ActionEvent e)
    {  
		// Sources are matched by identity. Each click creates a new SimplyHTML window or BrowserControl.
		if (e.getSource()==optionsmenus[0])
			addEditor();
		if (e.getSource()==optionsmenus[1])
			try { // SimplyHTML's App() is empty and App.main restyles and exits: its editor panel goes into a frame of ours, without Exit
				java.lang.reflect.Constructor c = Class.forName("com.lightdev.app.shtm.SHTMLPanelMultipleDocImpl").getConstructor(); c.setAccessible(true);
				SHTMLPanel p = (SHTMLPanel) c.newInstance(); p.getAction("exit").setEnabled(false);
				javax.swing.JFrame f = new javax.swing.JFrame("SimplyHTML"); f.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE); f.setJMenuBar(p.getMenuBar()); f.getContentPane().add(p); f.pack(); f.setVisible(true);
			} catch (Exception ex) { ex.printStackTrace(); }
		
		if (e.getSource()==optionsmenus[2])
			new BrowserControl();
    }	
	
/* * * * * * * * * * *Editor * * * * * * * * * * * * * *	*/
	public void addEditor()
	{
		StyledEditor iFi = new StyledEditor();
		parent.desk().add(iFi,new Integer(1));
		parent.desk().getLocationOnScreen();
		iFi.setLocation(50,50);
		
		parent.desk().validate();
	}	
	
	public void addEditor(InternalFrameInfoAndDocument iFiAD, double factor)
	{
		StyledEditor iFi = new StyledEditor();
		iFi.setSize((int)iFiAD.iFi.W,(int)iFiAD.iFi.H);
		// Only the position is scaled; the size is not. For example, factor 2 and x 30 give 60.
		// The casts truncate toward zero.
		iFi.setLocation((int)(factor*iFiAD.iFi.x),(int)(factor*iFiAD.iFi.y));
		iFi.getTextComponent().setDocument(iFiAD.doc.getDocument());
		parent.desk().add(iFi,new Integer(1));
		// The desktop is revalidated after adding, so the new frame is laid out.
		parent.desk().validate();
	}	
	
}
