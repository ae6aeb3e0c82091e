/*
 * Connects the result toggle buttons to the per-model State and draws the chosen results.
 * actionPerformed turns each click into changes on the current model's State (index
 * control.numberOfModel): a bitmask resultTyp with 1 moments, 2 normal forces, 4 shear forces and
 * 8 check, plus the displacements, reactions and Compare fields. It then repaints the drawing
 * area. Mouse movement records a cursor point that showValues and saveValues use to find the
 * element under the cursor, while represent and representResults paint diagrams, deformations and
 * stored values for a given model index. The triggerActive and removeFixValues flags change how
 * clicks fired from code are handled.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Registered as the ActionListener of all six result buttons and the compare button, so every
 * click on them arrives in actionPerformed.
 */
public class DisplayResults implements ActionListener
    {
    EasyStatics parent;
    Control control;
    /**
     * While false, actionPerformed ignores every button event; it is set false by
     * deselecteWithoutTriggerEvents and back to true only by triggerActive().
     */
    boolean triggerActive=true;

// Kontrollpunkt für Anzeige
    double xmouse=0;
    double ymouse=0;

    /**
     * Icon resource names for the six result buttons, in the same order as results_buttons.
     */
    String icons[]={ProgramStrings.image[47],ProgramStrings.image[48],ProgramStrings.image[49],ProgramStrings.image[50],ProgramStrings.image[64],ProgramStrings.image[65]};


    /**
     * Index 0 displacements, 1 moments, 2 normal forces, 3 shear forces, 4 check, 5 support
     * reactions, matching the branches in actionPerformed.
     */
    protected SolverOutputJButton results_buttons[]=new SolverOutputJButton[6];			//Die Buttons,die die Ausgaben aktivieren;
    /**
     * Unlike the result buttons, this toggle changes every model's State, not just the current
     * one, and re-solves them.
     */
    SolverOutputJButton compare = new SolverOutputJButton(new ImageIcon(getClass().getResource(ProgramStrings.image[53])),Control.SolverOutputflags[18],29);

    double R[]=new double[4];
    Support_object r0 =new Support_object(new Point(0,0),0,0,1,1);
    Support_object r1 =new Support_object(new Point(0,0),0,0,2,1);
    Support_object r2 =new Support_object(new Point(0,0),0,0,4,1);

    Rectangle showlabel=new Rectangle();

    boolean showvalue=true;
    boolean fixValue=false;
    /**
     * Lets deselect_All_results_buttons(false) keep control.StoredValues while it clicks buttons
     * off; each deselect branch clears stored values only when this flag and Control.fixValue are
     * both true.
     */
    boolean removeFixValues=true;

    public DisplayResults(Control control, EasyStatics parent)		//Kontruktor
        {
        this.control=control;
        this.parent=parent;

        compare.addActionListener(this);
        // Indices 0 to 3 take flags 6 to 9 and ids 14 to 17, index 4 takes flag 10 and id 35, and
        // index 5 takes flag 20 and id 36 rather than continuing the sequence.
        for(int i=0;i<results_buttons.length;i++)
            {

            if(i<results_buttons.length-2)
                {
                results_buttons[i]=new SolverOutputJButton(new ImageIcon(getClass().getResource(icons[i])),Control.SolverOutputflags[i+6],14+i);
                }
            else if(i==results_buttons.length-2)
                {
                results_buttons[i]=new SolverOutputJButton(new ImageIcon(getClass().getResource(icons[i])),Control.SolverOutputflags[i+6],35);
                }
            else if(i==results_buttons.length-1)
                {
                results_buttons[i]=new SolverOutputJButton(new ImageIcon(getClass().getResource(icons[i])),Control.SolverOutputflags[20],36);
                }

            results_buttons[i].addActionListener(this);
            }

        r0.paintresults=true;
        r1.paintresults=true;
        r2.paintresults=true;
        }



    /**
     * triggerActive is turned off before unselecting, so events caused by the unselection are
     * ignored; callers must call triggerActive() afterwards, or every later click, including
     * compare, is dropped.
     */
    public void deselecteWithoutTriggerEvents()
        {
        this.triggerActive=false;
        for(int i=0;i<results_buttons.length;i++)
            {
            results_buttons[i].setSelected(false);
            }

        }


    public void triggerActive()
        {
        triggerActive=true;
        }


    /**
     * Nothing happens in preference mode or while triggerActive is false. Otherwise the event
     * source is compared with each button in turn, and only one branch can match a given source.
     */
    public void actionPerformed(ActionEvent event)
        {
        // state refers to the same object as control.States[control.numberOfModel], which the
        // branches below also use directly.
        State state=control.States[control.numberOfModel];

        if(!control.prefMode)
            {
            if(triggerActive)
                {
                Vector dareas=parent.drawingareas();
                DrawingArea da=(DrawingArea)dareas.elementAt(control.numberOfModel);
// die Kontroll-Radiobuttons

// Schnittkraefte
                if(event.getSource()==results_buttons[0])		//Verschiebungen
                    {
                    if(results_buttons[0].isSelected())
                        {
                        control.States[control.numberOfModel].displacements=true;
                        da.repaint();

                        // With AnalysisType 0 the guards in saveValues, showValues and represent
                        // draw nothing, so a message from ProgramStrings is posted instead.
                        if(state.AnalysisType==0) {control.message=ProgramStrings.getMessage(31);parent.repaintMessagePanel();}
                        }
                    else 			//deselect
                        {
                        state.displacements=false;
                        if(Control.fixValue&&removeFixValues)control.StoredValues[control.numberOfModel].removeAllElements();
                        da.repaint();
                        }
                    }
                if(event.getSource()==results_buttons[1])		//Momente
                    {
                    if(results_buttons[1].isSelected())
                        {
                        // Clearing the other force buttons first runs their deselect branches,
                        // which subtract their bits, so the test below sees at most the check bit
                        // 8.
                        deselect_other_results_buttons(1);
                        // Keeps the check bit: resultTyp 8 becomes 9 (check plus moments), and any
                        // value without bit 8 becomes 1.
                        if((control.States[control.numberOfModel].resultTyp&8)>0)
                        	control.States[control.numberOfModel].resultTyp=9;
                        else control.States[control.numberOfModel].resultTyp=1;

                        da.repaint();

                        if(state.AnalysisType==0) {control.message=ProgramStrings.getMessage(31);parent.repaintMessagePanel();}
                        }
                    else 			//deselect
                        {
                        if(Control.fixValue&&removeFixValues)control.StoredValues[control.numberOfModel].removeAllElements();
                        // Removes only the moment bit, e.g. 9 becomes 8 so the check stays shown,
                        // and 1 becomes 0.
                        control.States[control.numberOfModel].resultTyp-=1;
                        da.repaint();
                        }
                    }
                if(event.getSource()==results_buttons[2])		//Normalkraefte
                    {
                    if(results_buttons[2].isSelected())
                        {
                        deselect_other_results_buttons(2);

                        if((control.States[control.numberOfModel].resultTyp&8)>0)	control.States[control.numberOfModel].resultTyp=10;
                        else control.States[control.numberOfModel].resultTyp=2;

                        da.repaint();

                        if(state.AnalysisType==0) {control.message=ProgramStrings.getMessage(31);parent.repaintMessagePanel();}
                        }
                    else						//deselect
                        {
                        if(Control.fixValue&&removeFixValues)control.StoredValues[control.numberOfModel].removeAllElements();
                        control.States[control.numberOfModel].resultTyp-=2;
                        da.repaint();
                        }
                    }
                if(event.getSource()==results_buttons[3])		//Querkraefte
                    {
                    if(results_buttons[3].isSelected())
                        {
                        deselect_other_results_buttons(3);
                        if((control.States[control.numberOfModel].resultTyp&8)>0)	control.States[control.numberOfModel].resultTyp=12;
                        else control.States[control.numberOfModel].resultTyp=4;

                        da.repaint();

                        if(state.AnalysisType==0)
                            {
                            // Unlike the moment and normal-force branches, selecting shear forces
                            // also clears the stored values here when AnalysisType is 0.
                            if(Control.fixValue&&removeFixValues)control.StoredValues[control.numberOfModel].removeAllElements();
                            control.message=ProgramStrings.getMessage(31);
                            parent.repaintMessagePanel();
                            }
                        }
                    else 			//deselect
                        {
                        if(Control.fixValue&&removeFixValues)control.StoredValues[control.numberOfModel].removeAllElements();
                        control.States[control.numberOfModel].resultTyp-=4;
                        da.repaint();
                        }
                    }

                if(event.getSource()==results_buttons[4])		//Nachweis
                    {
                    if(results_buttons[4].isSelected())
                        {

                        // Adds bit 8 to whichever force bit is set, e.g. resultTyp 1 gives 9, 2
                        // gives 10, 4 gives 12 and 0 gives 8; the first matching mask wins.
                        if((control.States[control.numberOfModel].resultTyp&9)>0)	control.States[control.numberOfModel].resultTyp=9;
                        else if((control.States[control.numberOfModel].resultTyp&10)>0)	control.States[control.numberOfModel].resultTyp=10;
                        else if((control.States[control.numberOfModel].resultTyp&12)>0)	control.States[control.numberOfModel].resultTyp=12;
                        else control.States[control.numberOfModel].resultTyp=8;

                        da.repaint();

                        if(state.AnalysisType==0)
                            {
                            control.message=ProgramStrings.getMessage(49);
                            parent.repaintMessagePanel();
                            }
                        }
                    else
                        {
                        if(Control.fixValue&&removeFixValues)control.StoredValues[control.numberOfModel].removeAllElements();
                        // Subtracting 8 leaves the force bit in place, e.g. 12 becomes 4.
                        control.States[control.numberOfModel].resultTyp-=8;
                        da.repaint();

                        }
                    }

//Auflagerreaktionen
                if(event.getSource()==results_buttons[5])
                    {
                    if(results_buttons[5].isSelected())
                        {
                        // Only 7 and 0 are written to reactions here; 7 sets the three lowest bits
                        // at once.
                        control.States[control.numberOfModel].reactions=7;
                        }
                    else
                        {
                        control.States[control.numberOfModel].reactions=0;
                        }
                    da.repaint();
                    }
                if(event.getSource()==compare)
                    {
                    if(compare.isSelected())
                        {
                        // Compare is switched on for every model, and SystemChange is set on each
                        // before all of them are re-solved below.
                        for(int i=0; i<control.States.length; i++)
                            {
                            control.States[i].Compare=true;
                            control.States[i].SystemChange=true;
                            }
                        }
                    else
                        {
                        for(int i=0; i<control.States.length; i++)
                            {
                            control.States[i].Compare=false;
                            control.States[i].SystemChange=true;
                            }
                        }
                    for(int i=0; i<control.States.length; i++)
                        {
                        // Maps analysis type to solver slot: type 1 uses solver 0, 3 uses 2, 4
                        // uses 1, 5 uses 4 and 6 uses 3. Types without a case, such as 0 or 2, are
                        // not re-solved.
                        switch(control.States[i].AnalysisType)
                            {
                            case 1 :
                                {
                                parent.getSolver()[0].solve();
                                break;
                                }
                            case 3:
                                {
                                parent.getSolver()[2].solve();
                                break;
                                }
                            case 4:
                                {
                                parent.getSolver()[1].solve();
                                break;
                                }
                            case 5:
                                {
                                parent.getSolver()[4].solve();
                                break;
                                }
                            case 6:
                                {
                                parent.getSolver()[3].solve();
                                break;
                                }
                            }
                        }
                    // The whole desk is repainted rather than one drawing area because every model
                    // may have changed.
                    parent.desk().repaint();

                    }

                } //triggerActive
            }	//if !prefMode
        }				//actionPerformed




    public void mouseMovedListener(MouseEvent mve)			//Position fuer die Anzeige der Werte unter dem Mauszeiger merken
        {
        // The position changes only while showvalue is true; otherwise the last recorded point
        // stays in use.
        if(showvalue)
            {
            xmouse=mve.getX();
            ymouse=mve.getY();
            }
        }


    /**
     * A click saves the value at the last position recorded by mouseMovedListener, not at the
     * click's own coordinates, since mve is not read.
     */
    public void mouseClickedListener(MouseEvent mve,int Magnification)
        {
        saveValues(Magnification);
        }



    /**
     * Covers indices 1 to length-3 only, so displacements (0), check (4) and reactions (5) stay as they are.
     * doClick fires actionPerformed on the calling thread, so each other button's deselect branch
     * removes its bit before the caller writes the new resultTyp.
     */
    void deselect_other_results_buttons(int which)
        {

        for(int i=1;i<results_buttons.length-2;i++)
            {
            if(i!=which&&results_buttons[i].isSelected())
                {
                results_buttons[i].doClick();
                }
            }

        }

    /**
     * The flag stays as given during every doClick, each of which runs actionPerformed on this
     * thread. It is restored to true afterwards so later user clicks clear stored values again.
     */
    void deselect_All_results_buttons(boolean removeValues)
        {
        removeFixValues=removeValues;

        for(int i=0;i<results_buttons.length;i++)
            {
            if(results_buttons[i].isSelected())
                {
                results_buttons[i].doClick();
                }
            }
        removeFixValues=true;
        }
        
    /**
     * Same as the overload, but uses removeFixValues as it currently stands.
     */
    void deselect_All_results_buttons()
    {
    for(int i=0;i<results_buttons.length;i++)
        {
        if(results_buttons[i].isSelected())
            {
            results_buttons[i].doClick();
            }
        }
    }




    /**
     * Magnification is used as the model index into control.States and control.models_elements.
     * The method returns true as soon as one element accepts the cursor point, so at most one
     * value is saved per call.
     */
    boolean saveValues(int Magnification)
        {

        State mostates= control.States[Magnification];

        // Skips models with AnalysisType 0, an error, an instability in any type other than 1, or
        // a zero StabilityFactor in type 4.
        if(mostates.AnalysisType!=0&&!mostates.Error&&!(mostates.Instability&&mostates.AnalysisType!=1)&&!((mostates.StabilityFactor==0)&&(mostates.AnalysisType==4)))
            {

            int resultTyp=mostates.resultTyp;
            boolean displacements=mostates.displacements;

            // The mask 15 covers all four bits 1, 2, 4 and 8.
            if((resultTyp&15)>0||displacements)
                {
                Enumeration myelements=control.models_elements[Magnification].elements();

                while(myelements.hasMoreElements())
                    {
                    Element e=(Element)(myelements.nextElement());
                    // For each element the order is displacement, then force, then check factor,
                    // and the first element in enumeration order that matches ends the search.
                    if(displacements&&e.SaveDisplacements(xmouse,ymouse)) return true;

                    if((resultTyp&7)>0)
                        {
                        int t=resultTyp;
                        // The force methods get resultTyp without the check bit, e.g. 10 is passed
                        // as 2.
                        if((resultTyp&8)>0)t-=8;
                        if(e.SaveForces(t,xmouse,ymouse)) return true;
                        }


                    if((resultTyp&8)>0)
                        {
                        if(e.SaveCheckFactor(xmouse,ymouse)) return true;
                        }
                    }
                }
            }
        return false;
        }


    /**
     * Uses the same guard and search order as saveValues, but draws the value under the cursor on
     * g instead of storing it; it returns whether anything was found.
     */
    public  boolean showValues(Graphics2D g, int Magnification)
        {
        State state=control.States[Magnification];
        if(state.AnalysisType!=0&&!state.Error&&!(state.Instability&&state.AnalysisType!=1)&&!((state.StabilityFactor==0)&&(state.AnalysisType==4)))
            {

            int resultTyp=state.resultTyp;
            boolean displacements=state.displacements;

            if((resultTyp&15)>0||displacements)
                {
                Enumeration myelements=control.models_elements[Magnification].elements();

                while(myelements.hasMoreElements())
                    {
                    Element e=(Element)(myelements.nextElement());
                    if(displacements&&e.SearchForDisplacements(g,xmouse,ymouse)) return true;

                    if((resultTyp&7)>0)
                        {
                        int t=resultTyp;
                        if((resultTyp&8)>0)t-=8;
                        if(e.SearchFor(g,t,xmouse,ymouse)) return true;
                        }


                    if((resultTyp&8)>0)
                        {
                        if(e.SearchForCheckFactor(g,xmouse,ymouse)) return true;
                        }
                    }
                }
            }
        return false;
        }


    public void represent(Graphics2D g, int Magnification)
        {
        State mostates=control.States[Magnification];
        // Unlike saveValues and showValues, instability is tolerated for types 1 and 6, and a zero
        // StabilityFactor is not checked.
        if(mostates.AnalysisType!=0&&!mostates.Error&&!(mostates.Instability&&(mostates.AnalysisType!=1&&mostates.AnalysisType!=6)))
            {

            int resultTyp=mostates.resultTyp;
            boolean displacements=mostates.displacements;
            // An Enumeration can be walked only once, so a fresh one is taken for each of the
            // three loops below. Force polygons receive the full resultTyp, including the check
            // bit.
            Enumeration myelements=control.models_elements[Magnification].elements();

//paintForcePolygone
            while(myelements.hasMoreElements())
                {
                ((Element)(myelements.nextElement())).paintForcePolygone(Magnification,mostates.resultTyp,g);
                }
// Nachweis
            if((resultTyp&8)>0)
                {
                myelements=control.models_elements[Magnification].elements();
                while(myelements.hasMoreElements())
                    {
                    ((Element)(myelements.nextElement())).paintCheckDiagram(Magnification,mostates,g);
                    }
                }

// Verformungen
            if(displacements&&control.States[Magnification].ShowResults)
                {
                myelements=control.models_elements[Magnification].elements();
                // Stroke and paint are set once for all elements. The colour tests run in order,
                // so instability overrides an influence line (I_Line nonzero), which overrides the
                // colours for types 4 and 6.
                g.setStroke(Init.structure_lines_stroke);

                if(mostates.Instability) g.setPaint(Init.INSTABILITYMECHANISM_COLOR);
                else if(mostates.I_Line!=0) g.setPaint(Init.InflLineColor);
                else if(mostates.AnalysisType==4)g.setPaint(Init.BUCKLINGSHAPE_COLOR);
                else if(mostates.AnalysisType==6)g.setPaint(Init.COLLAPSE_COLOR);
                else g.setPaint(Init.ELASTICDISPLACEMENTS_COLOR);
//paintElementDeformation
                while(myelements.hasMoreElements())
                    {
                    ((Element)(myelements.nextElement())).paintDeformedAxis(Magnification,control.States[Magnification],g);
                    }
                }
            }
        }				//public void represent(



    public void representResults(Graphics2D g,int Magnification)
        {
        // Stored values are drawn only while the static Control.fixValue is set; each entry
        // carries its own position, font and placement for MyFormat.Write.
        if(Control.fixValue)
            {
            StoredValue sval;
            Enumeration myElements=control.StoredValues[Magnification].elements();
            while(myElements.hasMoreElements())
                {
                sval=(StoredValue)(myElements.nextElement());
                MyFormat.Write(g,sval.start,sval.end,sval.value,sval.what,sval.x,sval.y,sval.font,sval.posit);
                }
            }
        } //representResults

    /**
     * Returns the array itself, so callers see and change the same button objects.
     */
    public SolverOutputJButton[] resultsButs(){return results_buttons;}
    public SolverOutputJButton compareBox(){return compare;}
    } //class
