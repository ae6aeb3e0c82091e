/*
 * Builds the Options menu from every menu of the Preferences singleton plus a language item and a
 * colour item. This object handles both items by opening the matching Preferences dialog.
 * updateMenu enables or disables only the first Preferences menu. It uses prefMenuPresent to act
 * only when the requested state differs from the last one set.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  /*
  *  The menu "Options"
  * 
  */

public class PreferencesMenu implements TopBarMenu,ActionListener{

EasyStatics parent;
Control control;
ReadWrite readWrite;
Representable[] representables;

TopBarJMenu menu;
TopBarJMenu PrefMenu;

TopBarJMenuItem LanguageMenu=new TopBarJMenuItem(16);
TopBarJMenuItem ColorMenu=new TopBarJMenuItem(17);

public boolean prefMenuPresent=true;



public PreferencesMenu(EasyStatics parent, Control control,Representable[] reps){

this.parent=parent;
this.control=control;
representables=reps;
readWrite=new ReadWrite(control,parent);

menu=new TopBarJMenu(1,Control.Menuflags[1]);
menu.setSelectable(false);

PrefMenu=new TopBarJMenu(1,Control.Menuflags[1]);
PrefMenu.setSelectable(false);

LanguageMenu.addActionListener(this);
ColorMenu.addActionListener(this);
completeOptionsmenu();
}


public void updateMenu(boolean value){
 // Repeating the current value changes nothing, since each branch needs the flag to differ.
 if(prefMenuPresent==true && value==false){
  Preferences.getInstance().menus()[0].setEnabled(false);
  prefMenuPresent=false;
  menu.validate();
  }
 if(prefMenuPresent==false && value==true){
  Preferences.getInstance().menus()[0].setEnabled(true);
  menu.validate();
  prefMenuPresent=true;
 }
}

public TopBarJMenu getMenu() {
	return menu;
}

public TopBarJMenu getPrefMenu(){
return PrefMenu;
}

public TopBarJMenuItem getLanguageMenu(){
return LanguageMenu;
}

	
/**
 * Runs from the constructor after the listeners are attached; calling it again adds every item a
 * second time.
 */
public void completeOptionsmenu() {
	
		for(int i=0; i<Preferences.getInstance().menus().length;i++){
			menu.add(Preferences.getInstance().menus()[i]);
		}
		menu.add(LanguageMenu);
		menu.add(ColorMenu);
	}
	
public void actionPerformed(ActionEvent a){
if(a.getSource()==LanguageMenu)
	Preferences.getInstance().showLDialog(parent);

else if(a.getSource()== ColorMenu)
	Preferences.getInstance().showColDialog(parent);
 }
}
