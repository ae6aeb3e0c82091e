import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import utils.ColorTableCell;
import utils.DoubleField;
import utils.WholeNumberField;

/** Ein Modell, in dem die Programmeinstellungen verwaltet werden.
  * Die Werte werden als Strings verwaltet und im Preferences-Store
  * oder in einer Datei im Home-Verzeichnis abgelegt.
  */
public class Preferences extends Observable implements ActionListener {
    private static Preferences instance=null;
    private Properties settings;
    private Properties defaults;
    JDialog dialog;
    private JButton ok=new JButton ("OK");
    private TableModel LanguageSettings;
    private TableModel ColorSettings;
    private TableModel DesignSettings;
    private TableModel MenuSettings;
    private TableModel SolverSettings;
    private TableModel OutputSettings;
    JMenuItem prefModeMenu=new JMenuItem(ProgramStrings.getLabel1(6));
    JButton exitPref=new JButton (ProgramStrings.getLabel1(32));
    private int solverOutputBits=0,designBits=15,menuBits=7,statesBits=0;
    private static String [] colorName = {"LOADS","ELEMENTS","NODES","SUPPORTS","MOMENTS",
        "COMPRESSION_FORCE","TENSION_FORCE","SHEAR_FORCES","BUCKLING_SHAPE",
        "UNSTABLE_DISPLACEMENTS","COLLAPSE_MECHANISM","ELASTIC_DISPLACEMENTS","HINGES","INFL_LINE","LOADS_2",
        "REACTION"};
    private static String [] buttonName = {"MOVE","CANCEL","CANCEL_ALL","DRAW","HORIZONTAL_SUPPORT","VERTICAL_SUPPORT","ROTATIONAL_SUPPORT"
    ,"CLOAD","C_RLOAD","D_LOAD","SELF_WEIGHT","HINGE","MATERIAL"};
    private static String [] menuName = {"GRIDSCALE","SYSTEM","MODELS","STATES","GETEDITOR","LOADCASES"};
    private static String [] solverOutputName = {"1stORDER","2ndORDER","STABILITY","RIGID_PLASTIC","DYNAMIC",
						 "INFLUENCE_LINE","DISPLACEMENTS","BENDING_MOMENT","SHEARING_STRESSES",
						 "NORMAL_STRESSES","HORIZONTAL_REACTION","VERTICAL_REACTION","ROTATIONAL_REACTION",

						 "STRESS_VIEW","STRESS","T-C","RES","BARTRUSS_MODEL","COMPARE","CHECK","REACTION"};
    private static String [] statesName = {"NEW_STATE","CANCEL_STATE"};
   

    public static Preferences getInstance() {
        if(instance==null) 
            instance=new Preferences();
        return instance;
    }
  
    private Preferences() {
      defaults = new Properties();
      int index=0;
      int[] i = new int[4];
      for(index=0;index<4;index++)
        i[index]=0;
      switch (Init.Language) {
          case 'I' :i[2]=1;
                    break;
          case 'D' :i[1]=1;
                    break;
          case 'F' :i[3]=1;
                    break;
          case 'E' :i[0]=1;
                    break;
      }
      for(index=0;index<4;index++)
        defaults.setProperty(ProgramStrings.language[index],i[index]+"");
      defaults.setProperty(getColorVariable(0),Init.LOADLANCE_COLOR.getRGB()+""); 
      defaults.setProperty(getColorVariable(1),Init.ELEMENT_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(2),Init.NODE_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(3),Init.SUPPORT_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(4),Init.MOMENT_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(5),Init.COMPRESSIONFORCE_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(6),Init.TENSIONFORCE_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(7),Init.SHEARINGFORCE_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(8),Init.BUCKLINGSHAPE_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(9),Init.INSTABILITYMECHANISM_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(10),Init.COLLAPSE_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(11),Init.ELASTICDISPLACEMENTS_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(12),Init.HINGE_COLOR.getRGB()+"");
      defaults.setProperty(getColorVariable(13),Init.InflLineColor.getRGB()+"");
      defaults.setProperty(getColorVariable(14),Init.LOADLANCE_COLOR_2.getRGB()+"");
      defaults.setProperty(getColorVariable(15),Init.REACTIONRESULT_COLOR.getRGB()+"");

      for(index=4;index<Control.Designflags.length;index++)
	defaults.setProperty(getButtonVariable(index),Control.Designflags[index]+"");
      for(index=3;index<Control.Menuflags.length;index++)
	defaults.setProperty(getMenuVariable(index-2),Control.Menuflags[index]+"");
      for(index=0;index<Control.Statesflags.length;index++)
	defaults.setProperty(getStatesVariable(index),Control.Statesflags[index]+"");
      for(index=0;index<Control.SolverOutputflags.length;index++)
	defaults.setProperty(getSolverOutputVariable(index),Control.SolverOutputflags[index]+"");
      settings=new Properties(defaults);

      ok.addActionListener(this);
      prefModeMenu.addActionListener(this);
      exitPref.setSize((int)(300*Init.factor),(int)(50*Init.factor));
      exitPref.addActionListener(this);
      exitPref.setBackground(Init.BUTTON_BACKGROUND);
      prefModeMenu.setBackground(Init.MENU_BACKGROUND);

      loadPreferences();
      calculateBits();
    }

    private void calculateBits() {
      designBits=15;
      menuBits=7;
      solverOutputBits=0;
      statesBits=0;
      int index;
      String keyword;
      for(index=4;index<getButtonName().length;index++) {
	keyword=getButtonVariable(index);
	if(settings.getProperty(keyword)!=null) {
	  designBits+=Integer.parseInt((String)settings.getProperty(keyword));
        }
      }
      for(index=0;index<getMenuName().length;index++) {
	keyword=getMenuVariable(index);
	if(settings.getProperty(keyword)!=null) {
	  menuBits+=Integer.parseInt((String)settings.getProperty(keyword));
        }
      }
      for(index=0;index<getSolverOutputName().length;index++) {
	keyword=getSolverOutputVariable(index);
	if(settings.getProperty(keyword)!=null) {
	  solverOutputBits+=Integer.parseInt((String)settings.getProperty(keyword));
        }
      }
      for(index=0;index<getStatesName().length;index++) {
	keyword=getStatesVariable(index);
	if(settings.getProperty(keyword)!=null) {
	  statesBits+=Integer.parseInt((String)settings.getProperty(keyword));
        }
      }
    }
    public int designBits() {
      return designBits;
    }
    public int menuBits() {
      return menuBits;
    }
    public int solverOutputBits() {
      return solverOutputBits;
    }
    public int statesBits() {
      return statesBits;
    }
    public int getIntProperty(String id) {
      return Integer.parseInt(settings.getProperty(id));
    }
    public Color getColorProperty(String id) {
      return Color.decode(settings.getProperty(id));
    }
  
    /**
     * Erzeugt einen Dialog fuer Sprachauswahl.
     */
    public JDialog showLDialog(JFrame frame) {
        ColorTableCell editor=new ColorTableCell();
        LanguageSettings=new TableModel(this,"Language");
        JTable table = new JTable(LanguageSettings);
        table.setPreferredScrollableViewportSize(new Dimension(250, 80));
        table.setDefaultRenderer(colorClass == null ?
				 (colorClass = lookupClass("java.awt.Color")) : colorClass, editor);
        table.setDefaultEditor(colorClass == null ?
			       (colorClass = lookupClass("java.awt.Color")) : colorClass, editor);
        table.setDefaultEditor(integerClass == null ?
			       (integerClass = lookupClass("java.lang.Integer")) : integerClass,
			       WholeNumberField.setupIntegerEditor());
        table.setDefaultEditor(doubleClass == null ?
			       (doubleClass = lookupClass("java.lang.Double")) : doubleClass,
			       DoubleField.setupDoubleEditor());
        JScrollPane scrollPane = new JScrollPane(table);
        JPanel bili2PanelL = new JPanel(new BorderLayout());
        bili2PanelL.add(scrollPane, BorderLayout.CENTER);
        JTabbedPane textPane2 = new JTabbedPane();
        textPane2.addTab(ProgramStrings.PrefTabsTitle(1), null, bili2PanelL, "");
        JPanel bili3PanelL = new JPanel(new FlowLayout(FlowLayout.CENTER));
        bili3PanelL.add(ok);
        JPanel bili1PanelL = new JPanel(new BorderLayout());
        bili1PanelL.add(textPane2, BorderLayout.CENTER);
        bili1PanelL.add(bili3PanelL, BorderLayout.SOUTH);
        dialog = new JDialog(frame, "", true);
        dialog.addWindowListener(new LanguageDialogListener(this));
        dialog.getContentPane().add(bili1PanelL);
        dialog.pack();
        dialog.show();
        return dialog;
    }
    /**
     * Erzeugt einen Dialog fuer Farbenauswahl.
     */
    public JDialog showColDialog(JFrame frame) {
        ColorTableCell editor=new ColorTableCell();
        ColorSettings=new TableModel(this,"Color");
        ColorSettings.updateColorName();
        JTable table = new JTable(ColorSettings);
        table.setPreferredScrollableViewportSize(new Dimension((int)(270*Init.factor), (int)(210*Init.factor)));
        table.setDefaultRenderer(colorClass == null ?
				 (colorClass = lookupClass("java.awt.Color")) : colorClass, editor);
        table.setDefaultEditor(colorClass == null ?
			       (colorClass = lookupClass("java.awt.Color")) : colorClass, editor);
        table.setDefaultEditor(integerClass == null ?
			       (integerClass = lookupClass("java.lang.Integer")) : integerClass,
			       WholeNumberField.setupIntegerEditor());
        table.setDefaultEditor(doubleClass == null ?
			       (doubleClass = lookupClass("java.lang.Double")) : doubleClass,
			       DoubleField.setupDoubleEditor());
        //Create a scroll pane and add the table to it.
        JScrollPane scrollPane = new JScrollPane(table);
        JPanel bili2PanelL = new JPanel(new BorderLayout());
        bili2PanelL.add(scrollPane, BorderLayout.CENTER);
        JTabbedPane textPane2 = new JTabbedPane();
        textPane2.addTab(ProgramStrings.PrefTabsTitle(0), null, bili2PanelL, "");
        JPanel bili3PanelL = new JPanel(new FlowLayout(FlowLayout.CENTER));
        bili3PanelL.add(ok);
        JPanel bili1PanelL = new JPanel(new BorderLayout());
        bili1PanelL.add(textPane2, BorderLayout.CENTER);
        bili1PanelL.add(bili3PanelL, BorderLayout.SOUTH);
        dialog = new JDialog(frame, "", true);
        dialog.addWindowListener(new ColorDialogListener(this));
        dialog.getContentPane().add(bili1PanelL);
        dialog.pack();
        dialog.show();
        return dialog;
    }
    /**
     * Liest gespeicherte Parameter aus dem Preferences-Store oder,
     * falls dieser nicht zugaenglich ist, aus der Properties-Datei.
     */
    private void loadPreferences() {
	String filename;
    	try {
	    java.util.prefs.Preferences prefs = java.util.prefs.Preferences.userRoot();
	    if (prefs.nodeExists("Easystatics")) {
	        java.util.prefs.Preferences node = prefs.node("Easystatics");
        	String[] settingvalues = node.keys();
        	for (int i=0;i<settingvalues.length;i++) {
	    	    settings.setProperty(settingvalues[i],node.get(settingvalues[i],defaults.getProperty(settingvalues[i])));
        	}
	    }
	    return;
	    } catch(Exception e) {	System.out.println("exception"); }
    	    File prop;
    	    filename = (String) System.getProperty("user.home");
	    filename += System.getProperty("file.separator");
	    filename +=".easystaticsrc";
	    prop = new File(filename);
    	    try {
		if(prop.exists() && prop.canRead() == true) {
			;
	        } else {
	        	System.getProperty("can' t write or read");
	        	return;
	        }
    	    } catch (SecurityException e) {	    System.out.println("exception"); }
    	    try {
    		FileInputStream file = new FileInputStream(prop);
    		settings = new Properties(defaults);
		try {
		    settings.load(file);
		} finally {
		    file.close();
		}
		setChanged();
        	notifyObservers();
        	clearChanged();
        	return;
	    } catch(Exception e) {
        	System.out.println("Can not load preferences from disk.");
	    }
    }
    /**
     * Schreibt die aktuellen Parameter in die Preferences-Node.
     */
    private void savePreferences() {
	String home;
        try {
	    Enumeration enumeration=settings.propertyNames();
	    java.util.prefs.Preferences prefs = java.util.prefs.Preferences.userRoot();
	    java.util.prefs.Preferences node = prefs.node("Easystatics");
	    String key;
	    while( enumeration.hasMoreElements() ) {
		key = (String)enumeration.nextElement();
		node.put(key,settings.getProperty(key));
	    }
	    node.flush();
        } catch(Exception e) {
	    //kein Zugriff auf Preferences-Store: Ablage in Datei im Home-Verzeichnis
	    File prop;
    	    try {
    		home = (String) System.getProperty("user.home");
		home += System.getProperty("file.separator");
		home +=".easystaticsrc";
		prop = new File(home);
		if(!prop.exists() || prop.canWrite() == true) {
			;
	        } else {
	        	return;
	        }
	    } catch (SecurityException se) {
        	System.out.println("Can not save preferences to disk.");
	    	return;
	    }
	    try {
    		FileOutputStream file = new FileOutputStream(prop);
    		try {
    		    settings.store(file,"Generated Preferences for EasyStatics - Do not edit!");
    		} finally {
    		    file.close();
    		}
    		return;
	    } catch(Exception fe) {
        	System.out.println("Can not save preferences to disk.");
        	return;
	    }
        }	    
    }

    public void actionPerformed(ActionEvent ev) {
       if(ev.getSource()==ok) {
         if(ColorSettings!=null)
         for(int i=0;i<ColorSettings.getRowCount();i++) {
            String value=((Color)ColorSettings.getValueAt(i,1)).getRGB()+"";
	    String key=getColorVariable(i);
            settings.setProperty(key, value);
         }
         //Sprachauswahl
         if(LanguageSettings!=null) {
            for(int i=0;i<4;i++) {
              if(LanguageSettings.getValueAt(i,1)!=null) {
                Boolean value=((Boolean)LanguageSettings.getValueAt(i,1));
                String key=(String)LanguageSettings.getValueAt(i,0);
		int on=1;
		if(value.booleanValue()==false) on=0;
                String stringValue=on+"";
                settings.setProperty(key, stringValue);
              }
            }
         }
	 Init.Language=this.language();
         updatePrefModeMenus();
      savePreferences();
	 dialog.dispose();
        setChanged();
        notifyObservers();
        clearChanged();
        }
        if(ev.getSource()==prefModeMenu) {
	  Control.prefMode=true;
	  setChanged();
	  notifyObservers();
	  clearChanged();
	} else
	if(ev.getSource()==exitPref) {
	  setPropertiesFromControl(true);
	}
    }

    // requires true for saving settings in preferences
    public void setPropertiesFromControl(boolean saveinprefs) {
      Control.prefMode=false;
      setPropertiesFromControl();
      calculateBits();
      if(saveinprefs) savePreferences();
      setChanged();
      notifyObservers();
      clearChanged();
    }
    void updatePrefModeMenus() {
      prefModeMenu.setText(ProgramStrings.getLabel1(6));
      prefModeMenu.validate();
      exitPref.setText(ProgramStrings.getLabel1(32));
      exitPref.validate();
    }

    private Boolean getBooleanValue(String key) {
	if(Integer.parseInt((String)settings.getProperty(key))==0)
	  return new Boolean(false);
	return new Boolean(true);
    }
	
    static Class colorClass = null;
    static Class integerClass = null;
    static Class doubleClass = null;

    static class TableModel extends AbstractTableModel {
       private String[] columnNames;
       private Object[][] data;
       char chosenTable;
       private final Preferences owner;
      public TableModel(Preferences owner,String what) {
        this.owner=owner;
	columnNames=null;
	data=null;
	chosenTable='L';
        if (what.equals("Language")) {
          chosenTable='L';
	  columnNames= new String[] {
                "",""
	  };
          data=new Object[][] {
                { ProgramStrings.language[0],owner.getBooleanValue(ProgramStrings.language[0]) },
                { ProgramStrings.language[1], owner.getBooleanValue(ProgramStrings.language[1]) },
                { ProgramStrings.language[2], owner.getBooleanValue(ProgramStrings.language[2]) },
                { ProgramStrings.language[3],owner.getBooleanValue(ProgramStrings.language[3]) },
          };
        } else {
          chosenTable='C';
	  columnNames= new String[] {
                "",""
	  };
          data=new Object[][] {
                { ProgramStrings.getColorVariable(0),owner.getColorProperty(getColorVariable(0)) },
	                { ProgramStrings.getColorVariable(1),owner.getColorProperty(getColorVariable(1)) },
	                { ProgramStrings.getColorVariable(2),owner.getColorProperty(getColorVariable(2)) },
	                { ProgramStrings.getColorVariable(3),owner.getColorProperty(getColorVariable(3)) },
	                { ProgramStrings.getColorVariable(4),owner.getColorProperty(getColorVariable(4)) },
                { ProgramStrings.getColorVariable(5),owner.getColorProperty(getColorVariable(5)) },
	                { ProgramStrings.getColorVariable(6),owner.getColorProperty(getColorVariable(6)) },
	                { ProgramStrings.getColorVariable(7),owner.getColorProperty(getColorVariable(7)) },
                { ProgramStrings.getColorVariable(8),owner.getColorProperty(getColorVariable(8)) },
                { ProgramStrings.getColorVariable(9),owner.getColorProperty(getColorVariable(9)) },
                { ProgramStrings.getColorVariable(10),owner.getColorProperty(getColorVariable(10)) },
	                { ProgramStrings.getColorVariable(11),owner.getColorProperty(getColorVariable(11)) },

	                { ProgramStrings.getColorVariable(12),owner.getColorProperty(getColorVariable(12)) },
	                { ProgramStrings.getColorVariable(13),owner.getColorProperty(getColorVariable(13)) },
	                { ProgramStrings.getColorVariable(14),owner.getColorProperty(getColorVariable(14)) },
	                { ProgramStrings.getColorVariable(15),owner.getColorProperty(getColorVariable(15)) }

          };
        }
      }
      public String getRowName(int row) {
	return (String)data[row][0];
      }
      public int getColumnCount() {
        return columnNames.length;
      }
      public int getRowCount() {
        return data.length;
      }
      public String getColumnName(int col) {
        return columnNames[col];
      }
      public Object getValueAt(int row, int col) {
        return data[row][col];
      }
      public Class getColumnClass(int c) {
        return data[0][c].getClass();
      }
      public boolean isCellEditable(int row, int col) {
        if ((col == 0)||(data[row][col]==null)) { return false; }
        else { return true; }
      }
      public void setValueAt(Object value, int row, int col) {
        data[row][col] = value;
        fireTableCellUpdated(row, col);
	if(chosenTable=='L') {
	  if(value.getClass().getName().equals("java.lang.Boolean")) {
	    if(((Boolean)value).booleanValue()==true)
	    for(int k=0;k<4;k++) {
	      if(k!=row) {
		if(((Boolean)this.getValueAt(k,col)).booleanValue()==true)
		  this.setValueAt(new Boolean(false),k,col);
	      }
	    }
	  }
	}
      }
      public void updateColorName() {
        int i;
	if(chosenTable=='C') {
	  for(i=0;i<data.length;i++)
	    owner.ColorSettings.setValueAt(ProgramStrings.getColorVariable(i),i,0);
	}
      }
    }
    public void trigger() {
      calculateBits();
      setChanged();
      notifyObservers();
      clearChanged();
    }
    public char language() {
        int i;
        for(i=0;i<4;i++) {
          if((String)settings.getProperty(ProgramStrings.language[i])!=null)
          if(Integer.parseInt((String)settings.getProperty(ProgramStrings.language[i]))==1)
            if(i==0) return 'E'; else
            if(i==1) return 'D'; else
            if(i==2) return 'I'; else
            if(i==3) return 'F';
        }
        return 'E';
    }
    public JMenuItem [] menus() {
      JMenuItem [] result=new JMenuItem [1];
      result[0]=prefModeMenu;
      return result;
    }
    public JButton exitPrefButton() {
      return exitPref;
    }
  public void setPropertiesFromControl() {
      int index;
      for(index=4;index<Control.Designflags.length;index++)
        if((Control.Designflags[index] & Control.DesignBits)>0){
          settings.setProperty(getButtonVariable(index),Control.Designflags[index]+"");
        } else {
	  settings.setProperty(getButtonVariable(index),"0");
	}
      for(index=3;index<Control.Menuflags.length;index++)
        if((Control.Menuflags[index] & Control.MenuBits)>0){
          settings.setProperty(getMenuVariable(index-2),Control.Menuflags[index]+"");
        } else {
	  settings.setProperty(getMenuVariable(index-2),"0");
	}
      for(index=0;index<Control.SolverOutputflags.length;index++)
        if((Control.SolverOutputflags[index] & Control.SolverOutputBits)>0){
          settings.setProperty(getSolverOutputVariable(index),Control.SolverOutputflags[index]+"");
        } else {
	  settings.setProperty(getSolverOutputVariable(index),"0");
	}
      for(index=0;index<2;index++)
        if((Control.Statesflags[index] & Control.StatesBits)>0){
          settings.setProperty(getStatesVariable(index),Control.Statesflags[index]+"");
        } else {
	  settings.setProperty(getStatesVariable(index),"0");
	}
  }

/**
 * Gibt das Feld mit allen Farbnamen zurueck.
 * @return String[] Farbnamen
 */
public static String[] getColorName() {
	return colorName;
}
/**
 * Gibt das Feld mit allen Buttonnamen zurueck.
 * @return String[] Buttonnamen
 */
public static String[] getButtonName() {
	return buttonName;
}
/**
 * Gibt das Feld mit allen Menunamen zurueck.
 * @return String[] Menunamen
 */
public static String[] getMenuName() {
	return menuName;
}
/**
 * Gibt das Feld mit allen Stateznamen zurueck.
 * @return String[] Stateznamen
 */
public static String[] getStatesName() {
	return statesName;
}
/**
 * Gibt das Feld mit allen Loesungswegnamen zurueck.
 * @return String[] Loesungswegnamen
 */
public static String[] getSolverOutputName() {
	return solverOutputName;
}
public static String getColorVariable(int i) {
    return colorName[i];
}
public static String getButtonVariable(int i) {
    return buttonName[i];
}
public static String getMenuVariable(int i) {
    return menuName[i];
}
public static String getStatesVariable(int i) {
    return statesName[i];
}
public static String getSolverOutputVariable(int i) {
    return solverOutputName[i];
}

public void updatePrefMenuAndExitButton() {
  prefModeMenu.setText(ProgramStrings.getLabel1(6));
  exitPref.setText(ProgramStrings.getLabel1(32));
}

public static void main(String [] args) {
 JDialog dialog=getInstance().showColDialog(null);
 dialog.addWindowListener(new WindowAdapter() {
   public void windowClosed(WindowEvent e) {
     System.exit(0);
   }
 });
 System.exit(0);
}
//Laedt eine Klasse ueber ihren Namen
static Class lookupClass(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
}
}
