/*
 * Builds and runs the program's main window, in which a model is edited on one or more drawing
 * views and analysed by six Solver objects. Construction creates the shared Control, Grid, Scale
 * and Zooming objects, nine Representable managers, six solvers and the toolbars. It then places a
 * message panel at the bottom, a top toolbar, a left toolbar and a desktop pane that holds a
 * CompleteDrawArea overlay. Views are kept in the drawingareas Vector, whose element 0 is always
 * the first view. A single view sits directly in CompleteDrawArea; two to four views are laid out
 * as internal frames in a grid inside complexPanel. The order of setup matters: fields exist
 * before the toolbar is filled, the first view exists before the grid and complexPanel are sized,
 * and CompleteDrawArea exists before the first view is added to it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.OverlayLayout;

/**
 * The frame observes the Preferences singleton so that preference changes reach update, which
 * repaints the desktop pane.
 */
public class EasyStatics extends JFrame implements Observer
{
    //Attributi grafici per la creazione della main window
    //*****************************************************************************************************************************
    //attributi per il numero di istanze della drawing area al momento della creazione e dell'apertura del modello
    //*****************************************************************************************************************************

    InitializePar initializePar;
    /**
     * Shared settings read throughout the window: language code, version titles, window position,
     * drawing-area size, colours and the scale factor.
     */
    Init Init = new Init();

    /**
     * Desktop pane in the CENTER region; CompleteDrawArea and any stress panel are added here,
     * each with bounds covering the full drawing-area size.
     */
    JDesktopPane parent = new JDesktopPane();

    /**
     * Count of requested views, from 1 to 4. clone_model raises it, initialize_drawingareas resets
     * it to 1, and instance_drawingarea reads it to decide whether a new view becomes active or
     * shows its grid.
     */
    protected int numberOfInstance = 1;

    JMenuBar mb;

    //Attributo per il pannello dei messaggi
    MessagePanel messagePanel;


    //Attributi per i componenti grafici
    protected LeftToolBar leftToolBar;
    protected TopToolBar topToolBar;
    Control control;
    protected ReadWrite readWrite;
    protected MenusChooser menuschooser = null;
    protected Grid grid;
    protected Scale scale;
    protected Zooming zooming;

    //Attributi per le vari classi Representable
    Representable model;
    Representable supportManager;
    Representable cLoadManager;
    Representable dLoadManager;
    Representable hingeManager;
    Representable materialManager;
    Representable inflLinesManager;
    Representable viewStressManager;
    Representable barTrussModelManager;


    //Attributo per le classi Representable
    Representable[] representable_classes;
    /**
     * Public and left null here; nothing in this class assigns it.
     */
    public SectionPanel sectionPanel = null;

    //Attributo per le classi Solver
    Solver[] solver_classes;
    ElasticSolver elasticSolver;
    StabilitySolver stabilitySolver;
    SecondOrderSolver secondOrderSolver;
    RigidPlasticSolver rigidPlasticSolver;
    DynamicSolver dynamicSolver;
    InflLinesSolver inflLinesSolver;

    //Attributo per la classe DisplayResults
    DisplayResults res;

    //Attributo per la classe StateButtons
    protected StatesButtons statesButtons;


    //Attributi per la classe DrawingArea, sia singola che multipla
    DrawingArea drawingarea;
    CompleteDrawArea completeDrawArea;
    /**
     * Views in creation order. Index 0 is the primary view, and instance_drawingarea keeps the
     * size at no more than four.
     */
    Vector drawingareas;
    JPanel complexPanel;
    /**
     * True while complexPanel is inside completeDrawArea. add_complexPanel and remove_complexPanel
     * keep it in step, and disposeDefaultComplexPanelLayout reads it before removing the panel.
     */
    boolean complexPaneladded = false;

    //****************************************************************************************************************************
    //Costruttore
    //****************************************************************************************************************************
    public EasyStatics()
    {
        // Registering before the first trigger lets update react to it; parent already exists
        // because field initializers run before the constructor body.
        Preferences.getInstance().addObserver(this);
        Preferences.getInstance().trigger();

        initializePar = new InitializePar(Init);

        // Screen size is compared to a 1024x768 base; e.g. a 1920x1080 screen gives wRatio 1.875
        // and hRatio 1.40625.
        double wRatio = Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 1024;
        double hRatio = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 768;
        // The smaller ratio is kept so scaled content fits both dimensions; in the example above
        // the factor is 1.40625.
        double factor = (wRatio > hRatio ? hRatio : wRatio);
        	
        // Passed to Init before any component is built, so every component created afterwards sees
        // the same dependency setting.
        Init.setDipendency(factor);

        this.instanceFields();
        String title = "";

        // Version is indexed E=0, D=1, I=2, F=3, which differs from the order of the cases; an
        // unknown language code leaves the title empty.
        switch (Init.Language)
        {
            case 'E':
                title = Init.Version[0];
                break;
            case 'I':
                title = Init.Version[2];
                break;
            case 'D':
                title = Init.Version[1];
                break;
            case 'F':
                title = Init.Version[3];
                break;
            default:
                break;
        }

        this.setTitle(title);
        // Window icon loaded from the classpath path stored at ProgramStrings.image index 63.
        this.setIconImage(new ImageIcon(this.getClass().getResource(ProgramStrings.image[63])).getImage());

        // Places the desktop pane in the centre and installs the close handler before any other
        // region is filled.
        this.crateUI();

        this.addMessagePanel();
        // Must follow instanceFields, because filling the toolbar reads statesButtons,
        // solver_classes and res.
        this.compliteTopToolBar();

        // Creates the first view; numberOfInstance is still 1, so it becomes the active one.
        instance_drawingarea();
            // The grid takes its dimensions from the new view's size, so it is sized only after
            // the view exists.
            this.resetGrid();
            // Grid points are rebuilt for the new dimensions before the origin is set and then
            // adjusted vertically.
            grid.set_Grid_points();
            grid.setpX0pY0Init();
            grid.adjustpY0();

        // complexPanel copies the first view's current size as its preferred size.
        setComplexPanelUI();

        // CompleteDrawArea must be in the desktop pane before add_drawingarea places the first
        // view inside it.
        instance_completeDrawArea();
        this.add_leftToolBar();
        this.add_topToolBar();
        this.add_drawingarea();
        this.createMenuBar();

        // Triggered again now that the full window exists, so update repaints the completed
        // desktop.
        Preferences.getInstance().trigger();

        this.initialize();
        // Clicks the first button of left-toolbar group 1 so the window opens in that mode.
        this.setLeftToolbarAtStart();

        // pack sizes the frame from the preferred sizes set on the desktop pane and toolbars.
        pack();
        this.setVisible(true);

     }

    //startEasyStatics
    public EasyStatics(String file)
    {
        // Same build sequence as the no-argument constructor; the only extra step reads a document
        // after initialization.
        Preferences.getInstance().addObserver(this);
        Preferences.getInstance().trigger();

        initializePar = new InitializePar(Init);

        double wRatio = Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 1024;
        double hRatio = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 768;
        double factor = (wRatio > hRatio ? hRatio : wRatio);

        Init.setDipendency(factor);

        this.instanceFields();
        String title = "";

        switch (Init.Language)
        {
            case 'E':
                title = Init.Version[0];
                break;
            case 'I':
                title = Init.Version[2];
                break;
            case 'D':
                title = Init.Version[1];
                break;
            case 'F':
                title = Init.Version[3];
                break;
            default:
                break;
        }

        this.setTitle(title);
        this.setIconImage(new ImageIcon(this.getClass().getResource(ProgramStrings.image[63])).getImage());

        this.crateUI();

        this.addMessagePanel();
        this.compliteTopToolBar();

        instance_drawingarea();
        this.resetGrid();
        grid.set_Grid_points();
        grid.setpX0pY0Init();
        grid.adjustpY0();

        setComplexPanelUI();

        instance_completeDrawArea();
        this.add_leftToolBar();
        this.add_topToolBar();
        this.add_drawingarea();
        this.createMenuBar();

        Preferences.getInstance().trigger();

        // Buttons are initialized before the document is read through menu class 0 (cast to
        // FileMenu), so the file loads into a fully built window.
        this.initialize();

        ((FileMenu)menuschooser.getMenuClass(0)).readDocument(file);
        this.setLeftToolbarAtStart();
       
        pack();
        this.setVisible(true);

    }

    //****************************************************************************************************************************
    //metodo per l'istanza dei campi dati
    //****************************************************************************************************************************
    void instanceFields(){

        //instanziazione del pannello dei messaggi
        messagePanel= new MessagePanel();

        //instanziazione delle classi per l'interfaccia grafica della main window
        leftToolBar= new LeftToolBar();
        topToolBar = new TopToolBar();

        //instanziazione delle classe control
        control= new Control();
            // Zooming shares the Control instance; the grid is created bare and sized later from
            // the first view.
            scale= new Scale();
            zooming= new Zooming(control);
            grid= new Grid();

        //instanziazione degli attributi per la classe Representable
        model= new Model(grid,scale, zooming, control, leftToolBar, this);
        // Each manager shares control, leftToolBar and this frame; the model additionally receives
        // grid, scale and zooming.
        supportManager= new SupportManager(control, leftToolBar, this);
        cLoadManager=new CLoadManager(control, leftToolBar, this);
        dLoadManager=new DLoadManager(control, leftToolBar, this);
        hingeManager=new HingeManager(control, leftToolBar, this);
        materialManager= new MaterialManager(control, leftToolBar, this);
        inflLinesManager= new InflLinesManager(control, leftToolBar, this);
        viewStressManager=new ViewStressManager(control,leftToolBar, this);
        barTrussModelManager=new BarTrussModelManager(control, leftToolBar, this);

        //grande vettore delle classi Representable
        representable_classes=new Representable[9];

        //instanziazione degli attributi per la classe DisplayResults
        res=new DisplayResults(control, this);

        //instanziazione delle classi Representable
        create_representable_array();

        //instanziazione degli attributi per la classe Solver
        elasticSolver=new ElasticSolver(control, this, res);
        // Every solver shares control, this frame and the same DisplayResults instance.
        stabilitySolver=new StabilitySolver(control, this, res);
        secondOrderSolver=new SecondOrderSolver(control, this, res);
        rigidPlasticSolver=new RigidPlasticSolver(control, this, res);
        dynamicSolver=new DynamicSolver(control,this,res);
        inflLinesSolver= new InflLinesSolver(control, this, res);

        //grande vettore delle classi Solver
        solver_classes=new Solver [6];
        // Runs after all six solvers are constructed; otherwise the array slots would be null.
        create_solver_array();

        //instanziazione degli attributi per la classe DrawingArea
        drawingareas= new Vector();

        //instanziazione attributi classe ReadWrite
        readWrite=new ReadWrite(control, this);

        //instanziazione attributi per la classe StatesButtons
        statesButtons= new StatesButtons(this, control, readWrite);

        //instanziazione di un JPanel per avere uno schema di una drawing area singola o multipla
        complexPanel= new JPanel();
    }

    //****************************************************************************************************************************
    //metodo per la crezione dell'interfaccia grafica
    //****************************************************************************************************************************
    void crateUI()
    {
        this.setLocation(Init.xmain_frame, Init.ymain_frame);
        this.setResizable(true);

        this.getContentPane().setBackground(Init.BACKGROUND);
        this.getContentPane().setLayout(new BorderLayout( 0, 0));
        // Closing the window disposes the frame and ends the JVM.
        this.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e)
            {
                dispose();
                System.exit(0);
            }
        });

        // Sets both the size and the preferred size, because pack works from the preferred size.
        parent.setSize(Init.drawingArea_width, Init.drawingArea_height);
        parent.setPreferredSize(new Dimension(Init.drawingArea_width, Init.drawingArea_height));
        parent.setBackground(Init.BACKGROUND);

        this.getContentPane().add(parent, BorderLayout.CENTER);
    }

    //****************************************************************************************************************************
    //creazione del vettore delle classi Representable
    //****************************************************************************************************************************
    void create_representable_array()
    {
        // Fixed index order: 0 model, 1 supports, 2 concentrated loads, 3 distributed loads, 4
        // hinges, 5 materials, 6 influence lines, 7 stress view, 8 bar/truss.
        // disposeTopToolBarforStress reads indices 7 and 8 directly.
        for(int i=0;i<representable_classes.length;i++)
        {
            if (i==0) representable_classes[i]=model;
            if (i==1) representable_classes[i]=supportManager;
            if (i==2) representable_classes[i]=cLoadManager;
            if (i==3) representable_classes[i]=dLoadManager;
            if (i==4) representable_classes[i]=hingeManager;
            if (i==5) representable_classes[i]=materialManager;
            if (i==6) representable_classes[i]=inflLinesManager;
            if (i==7) representable_classes[i]= viewStressManager;
            if (i==8) representable_classes[i]= barTrussModelManager;
        }
        // Called only after every manager has been built with leftToolBar.
        leftToolBar.dispose();

    }


    //get dell'attributo representable_classes
    public Representable[] getRepresentables(){
        return representable_classes;
    }

    //****************************************************************************************************************************
    //creazione del vettore delle classi Solver
    //****************************************************************************************************************************
    void create_solver_array()
    {
        // Fixed index order: 0 elastic, 1 stability, 2 second order, 3 rigid plastic, 4 dynamic, 5
        // influence lines. initialize_drawingareas maps analysis types onto these indices.
        for(int i=0;i<solver_classes.length;i++)
        {
            if (i==0) solver_classes[i]=elasticSolver;
            if (i==1) solver_classes[i]=stabilitySolver;
            if (i==2) solver_classes[i]=secondOrderSolver;
            if (i==3) solver_classes[i]=rigidPlasticSolver;
            if (i==4) solver_classes[i]=dynamicSolver;
            if (i==5) solver_classes[i]=inflLinesSolver;
        }
    }

    //****************************************************************************************************************************
    //Metodo per il completamento della barra superiore con i pulsanti delle classi DisplayResults, Solver, StateButtons
    //****************************************************************************************************************************
    public void compliteTopToolBar()
    {
        // Rebuilds the toolbar from scratch. Container 0 holds the state buttons and state text,
        // container 1 one button per solver, and container 2 the compare box, the result buttons
        // and the stress-view and bar/truss buttons.
        topToolBar.removeAllElements();
        for(int i=0;i<statesButtons.getButtons().length;i++)
        {
            topToolBar.addToContainer(0,statesButtons.getButtons()[i]);
        }
        topToolBar.addToContainer(0,statesButtons.StateText());

        for(int i=0;i<solver_classes.length;i++)
        {
            topToolBar.addToContainer(1,solver_classes[i].getSolverButton());
        }

        topToolBar.addToContainer(2,res.compareBox());
        for (int i=0; i<res.results_buttons.length; i++)
        {
            topToolBar.addToContainer(2,res.resultsButs()[i]);
        }
        topToolBar.addToContainer(2, ((ViewStressManager)viewStressManager).StrW_button());
        topToolBar.addToContainer(2, ((BarTrussModelManager)barTrussModelManager).BarTruss_button());
        // dispose arranges the filled containers; validate then relays out the content pane so the
        // new buttons appear.
        topToolBar.dispose();
        this.getContentPane().validate();


    }

    /**
     * Swaps in a mode-specific toolbar when classobj is a ViewStressManager or a
     * BarTrussModelManager; for any other object the toolbar is left as it is.
     */
    public void disposeTopToolBarforStress(boolean init, Object classobj)
    {
        if (classobj instanceof ViewStressManager) {
            topToolBar.removeAllElements();
            // Index 7 holds viewStressManager, as set in create_representable_array.
            Representable manager = representable_classes[7];
            ((ViewStressManager) manager).quit().setSelected(false);
            //aggiunte del container 0
            for (int i = 0; i < statesButtons.getButtons().length; i++) {
                topToolBar.addToContainer(0, statesButtons.getButtons()[i]);
            }
            topToolBar.addToContainer(0, statesButtons.StateText());
            //aggiunte del container 1
            for (int i = 0; i < ((ViewStressManager) manager).Sresults_buttons().length; i++) {
                topToolBar.addToContainer(1, ((ViewStressManager) manager).Sresults_button(i));
            }
            topToolBar.addToContainer(2, ((ViewStressManager) manager).viewModel());
            // Spacer scaled by Init.factor; e.g. a factor of 1.5 gives 120x45 pixels.
            JPanel panel = new JPanel();
            panel.setPreferredSize(new Dimension((int) (80 * Init.factor), (int) (30 * Init.factor)));
            panel.setBackground(Init.BUTTON_BACKGROUND);
            topToolBar.addToContainer(3, panel);
            // disposeForStress is used instead of dispose to arrange this reduced layout.
            topToolBar.disposeForStress();
            this.getContentPane().validate();
        }
        else if (classobj instanceof  BarTrussModelManager)
        {
            topToolBar.removeAllElements();
            // Index 8 holds barTrussModelManager.
            Representable manager = representable_classes[8];
            ((BarTrussModelManager) manager).quit().setSelected(false);
            //aggiunte del container 0
            for (int i = 0; i < statesButtons.getButtons().length; i++) {
                topToolBar.addToContainer(0, statesButtons.getButtons()[i]);
            }
            topToolBar.addToContainer(0, statesButtons.StateText());
            //aggiunte del container 1
            topToolBar.addToContainer(1, ((BarTrussModelManager) manager).viewModel());
            JPanel panel = new JPanel();
            panel.setPreferredSize(new Dimension((int) (80 * Init.factor), (int) (30 * Init.factor)));
            panel.setBackground(Init.BUTTON_BACKGROUND);
            topToolBar.addToContainer(3, panel);
            topToolBar.disposeForStress();
            this.getContentPane().validate();
        }


    }

    //****************************************************************************************************************************
    //Metodo dell'inizializzazione dei pulsanti
    //****************************************************************************************************************************
    void initialize()
    {
        statesButtons.initialize();
    }

    //****************************************************************************************************************************
    //metodo per la visualizzazione della finestra di dialogo per la scala delle griglia e quella dei carichi
    //****************************************************************************************************************************
    public void showGridScale(EasyStatics easyStatics)
    {
       // Opens the grid and load-scale dialog with this window's grid and scale.
       GridScale_InternalFrame gridScaleInterFrame= new GridScale_InternalFrame(this.grid, this.scale, easyStatics);
    }

    //****************************************************************************************************************************
    //metodo per il ripristino della tool bar superiore
    //****************************************************************************************************************************
    public void disposeTopToolBarNormal()
    {
        // Restores the normal toolbar after either mode-specific layout.
        this.topToolBar.removeAllElements();
        this.compliteTopToolBar();
    }

    //****************************************************************************************************************************
    //metodo per l'aggiunta della toolbar superiore
    //****************************************************************************************************************************
    void add_topToolBar()
    {
        getContentPane().add(topToolBar, BorderLayout.NORTH);

    }

    //****************************************************************************************************************************
    //metodo per la restituzione dell'oggetto DisplayResults
    //****************************************************************************************************************************
     public DisplayResults topToolBar()
    {
        // Returns the DisplayResults object, not the toolbar.
        return res;
    }

    //****************************************************************************************************************************
    //metodo ritornare una delle istanze della classe drawingarea
    //****************************************************************************************************************************
     DrawingArea drawingarea(int numberOfModel)
    {
        // Throws ArrayIndexOutOfBoundsException when numberOfModel is not below the current number
        // of views.
        return (DrawingArea)drawingareas.elementAt(numberOfModel);
    }

    //****************************************************************************************************************************
    //metodo per riportare le drawing area allo stato iniziale
    //****************************************************************************************************************************
    public void initialize_drawingareas()
    {
        //ripristino dei vettori delle classi Representable a quelli di default
        drawingarea=(DrawingArea)drawingareas.elementAt(0);

        // Keeps the first view, then detaches every view from its panel; this must happen before
        // the Vector is cleared, because the removal walks it.
        removeDrawingareasFromDesk(drawingareas);

        remove_complexPanel();
        // Leaves the Vector holding only the first view, restored to the default size and made
        // active.
        drawingareas.removeAllElements();
        drawingarea.setDefaultSize();
        drawingarea.setactive(true);
        drawingareas.add(drawingarea);
        drawingarea.showgrid=false;
        // Puts the first view back into completeDrawArea directly.
        add_drawingarea();
        control.initialize();

        // Every manager returns to case 0.
        for(int i=0;i<representable_classes.length;i++)
        {
            representable_classes[i].set_case(0);
        }

        this.numberOfInstance=1;

        zooming.recreateOriginalState();
        // If model 0 has an analysis type set, it is marked changed and the matching solver is
        // rerun: 1 runs elastic (0), 3 second order (2), 4 stability (1), 5 dynamic (4), 6 rigid
        // plastic (3). Any other type runs nothing.
        if (Control.States[0].AnalysisType!=0)
        {

            Control.States[0].SystemChange=true;

            //il tipo di analisi seleziona il solver corrispondente in solver_classes
            if(Control.States[0].AnalysisType!=0)
                switch (Control.States[0].AnalysisType)
                {
                    case 1:
                        this.getSolver()[0].solve();
                        break;
                    case 3:
                        this.getSolver()[2].solve();
                        break;
                    case 4:
                        this.getSolver()[1].solve();
                        break;
                    case 5:
                        this.getSolver()[4].solve();
                        break;
                    case 6:
                        this.getSolver()[3].solve();
                        break;
                    default:
                        break;

                }
        }

        drawingarea.repaint();
    }

    //****************************************************************************************************************************
    //metodo per l'istanza della classe DrawingArea
    //****************************************************************************************************************************

    public void instance_drawingarea()
    {
        // Adds a view only while there are fewer than four.
        if (drawingareas.size()>=0 && drawingareas.size()<4)
        {
                drawingarea= new DrawingArea(this, zooming, grid, representable_classes, solver_classes, control, leftToolBar, topToolBar, res);
                drawingareas.add(drawingarea);

                // The first instance becomes active. Later ones show their grid and also turn on
                // the grid of view 0. clone_model increments the count before this is read.
                if (numberOfInstance==1)
                {
                drawingarea.setactive(true);
                }
                    else if (numberOfInstance>1)
                    {
                    drawingarea.showgrid=true;
                    if (!((DrawingArea) drawingareas.elementAt(0)).showgrid)
                    {((DrawingArea) drawingareas.elementAt(0)).showgrid=true;}
                    }
        }
    }

    //****************************************************************************************************************************
    //metodo per clonare il modello
    //****************************************************************************************************************************
    public void clone_model()
    {

        // Caps the count at 4; e.g. with 1 instance and numberOfModels 0, the count becomes 2 and
        // Control clones the model.
        if (numberOfInstance<4)
        {
            numberOfInstance++;
            if (control.numberOfModels>=0 && control.numberOfModels<3 && numberOfInstance>1)
            {
                control.CloneModel();
            }
        }
    }

    //****************************************************************************************************************************
    //metodo per l'istanziamento del completDraw
    //****************************************************************************************************************************

    public void setComplexPanelUI()
    {
        // Preferred size copies the first view's current width and height.
        complexPanel.setBackground(Init.BACKGROUND);
        complexPanel.setPreferredSize(new Dimension(drawingarea.getWidth(), drawingarea.getHeight()));
    }



    public void instance_completeDrawArea()
    {
        // Overlay panel sized to the configured drawing-area size and added to the desktop pane.
        completeDrawArea= new CompleteDrawArea(this, drawingarea);
        completeDrawArea.setBounds(0, 0, Init.drawingArea_width, Init.drawingArea_height);
        parent.add(completeDrawArea);
        parent.validate();

    }

    public void remove_completeDrawArea()
    {
        // Hidden and removed so another panel, such as a stress panel, can take the desktop.
        completeDrawArea.setVisible(false);
        parent.remove(completeDrawArea);
        parent.validate();
    }

    public void add_completeDrawArea()
    {
        // Resets the desktop pane's size before re-adding the overlay with full bounds.
        parent.setSize(Init.drawingArea_width, Init.drawingArea_height);
        parent.setPreferredSize(new Dimension(Init.drawingArea_width, Init.drawingArea_height));
        completeDrawArea.setVisible(true);
        completeDrawArea.setBounds(0, 0, Init.drawingArea_width, Init.drawingArea_height);
        parent.add(completeDrawArea);
        parent.validate();
    }


    public void add_StressPanel(JPanel panel_stress)
    {
        // When fixValue is set, the stored values of the current model are cleared before the
        // stress panel is shown.
        if(Control.fixValue){
            Control.StoredValues[Control.numberOfModel].removeAllElements();
        }

        panel_stress.setVisible(true);

        panel_stress.setBounds(0, 0, Init.drawingArea_width, Init.drawingArea_height);
        parent.add(panel_stress);
        parent.validate();

    }

    public void remove_StressPanel(JPanel panel_stress)
    {
        // The same clearing happens when the stress panel is removed.
        if(Control.fixValue){
            Control.StoredValues[Control.numberOfModel].removeAllElements();
        }

        panel_stress.setVisible(false);
        parent.remove(panel_stress);
        parent.validate();
    }

    void add_drawingarea()
    {

         // Always takes view 0; making it non-opaque lets the overlay's background show through
         // its unpainted areas.
         DrawingArea drawingareain = (DrawingArea)drawingareas.elementAt(0);
        drawingareain.setOpaque(false);
        drawingareain.setVisible(true);
        completeDrawArea.add(drawingareain);


    }

    /**
     * Lays out every view for side-by-side comparison, starting from a zoom factor of 1.
     */
    public void disposeDrawingareas()
    {
        zooming.factor=1;


        boolean gridLayOut=false;
        boolean layOut=false;

        Zooming zoom=((Model)model).zooming();
        // Measures the extent of model 0 to choose the orientation.
        Dimension dim =zoom.DimensionOfStructure(Control.models_nodes[0]);


     
        // A structure no taller than it is wide is stacked vertically; e.g. 10 wide by 4 high
        // gives a 2x1 grid with two views.
        if (dim.getHeight()<=dim.getWidth() && !layOut)
        {
            gridLayOut=true;
            layOut=true;

        }

        disposeComplexPanelLayout(gridLayOut);

        int i=0;
        // Runs numberOfModels+1 times, so drawingareas and States must hold that many entries.
        while(i<=Control.numberOfModels)
        {
            addDrawingareas(i,gridLayOut);
            Control.States[i].SystemChange=true;

            ((DrawingArea)drawingareas.elementAt(i)).activeRightSolver();
            i++;
        }

        // With several views the first internal frame fires its event; with one view only its
        // buttons are updated.
        if (drawingareas.size()>1)
        {
            ((DrawingArea)drawingareas.elementAt(0)).panelInternalFrame().fireEvent();
        } else {((DrawingArea)drawingareas.elementAt(0)).panelInternalFrame().manageButtons();}

        this.adjustGrid();

    }

    void resetGrid()
    {
        // Grid dimensions follow the size of the view currently held in drawingarea.
        grid.setGridDimension((int)drawingarea.getSize().getWidth(), (int)drawingarea.getSize().getHeight());
    }

    public void adjustGrid()
    {
        // An empty model 0 returns early and leaves the grid untouched.
        if (Control.models_nodes[0].size()==0) return;
        resetGrid();

            // The grid unit is scaled by model 0's factor before the points are rebuilt, then
            // every view is repainted.
            grid.multiplyUnit(Control.States[0].factor);
            grid.set_Grid_points();

        for(int i=0;i<=Control.numberOfModels;i++)
            ((DrawingArea)drawingareas.elementAt(i)).repaint();

    }

    /**
     * Resets the grid to its defaults, then moves model 0 so its starting node is aligned to the
     * grid. Model 0 must have at least one node, since elementAt(0) is read.
     */
    public void resetGridSetting()
    {
        grid.reset_bufferedImage();
        grid.setDefaultSetting();
        grid.set_Grid_points();
        this.resetGrid();

        // The starting node has the smallest pX, with ties broken by smaller pY; e.g. nodes (5,3),
        // (5,1) and (8,0) give (5,1).
        Node starterNode=(Node)Control.models_nodes[0].elementAt(0);
        for(int i=1;i<Control.models_nodes[0].size();i++)
        {
            Node nod=(Node)Control.models_nodes[0].elementAt(i);
            if (nod.GetpX()<starterNode.GetpX()) starterNode=nod;
            else
                if (nod.GetpX()==starterNode.GetpX() && nod.GetpY()<starterNode.GetpY()) starterNode=nod;
        }

        grid.multiplyUnit(Control.States[0].factor);
        // moveToDxDy returns an offset for the starting node; the model's nodes are translated by
        // its negation, and then the grid points are rebuilt.
        Dimension dimension=grid.moveToDxDy((int)starterNode.GetpX(), (int)starterNode.GetpY(),  Control.States[0].factor);
        zooming.translate(-dimension.getWidth(), -dimension.getHeight(), Control.models_nodes[0]);
        grid.set_Grid_points();

        for(int i=0;i<=Control.numberOfModels;i++)
            ((DrawingArea)drawingareas.elementAt(i)).repaint();
        drawingarea.repaint();


    }

    public void removeDrawingareasFromDesk(Vector drawingareas)
    {
       DrawingArea drawingarea;
        // With two or more views, each is removed from complexPanel. With one view, it is taken
        // out of the overlay and handed to its internal frame, and a fresh complexPanel is added.
        // With no views, nothing happens.
        if (drawingareas.size()>= 2)
        {

            for (int j=0; j<drawingareas.size(); j++)
            {

              drawingarea= (DrawingArea)drawingareas.elementAt(j);
              complexPanel.remove(drawingarea);
            }
           complexPanel.validate();
        }
        else if (drawingareas.size()==1)
            {
                drawingarea= (DrawingArea)drawingareas.elementAt(0);
                completeDrawArea.remove((DrawingArea)drawingareas.elementAt(0));

            completeDrawArea.validate();
            drawingarea.panelInternalFrame().addDrawingArea(drawingarea);

            this.complexPanel= new JPanel();
            complexPaneladded=true;
            this.setComplexPanelUI();
            add_complexPanel();
            }

    }


    /**
     * Two views use 2x1 when vertical and 1x2 otherwise; three or four use 2x2; a single view
     * keeps the current layout.
     */
    public void disposeComplexPanelLayout(boolean gridLayOut)
    {
        complexPanel.setVisible(true);
        if (drawingareas.size()==2)
        {
            if(gridLayOut) complexPanel.setLayout(new GridLayout(2,1,0,0));
            else complexPanel.setLayout(new GridLayout(1,2,0,0));
        }
        else if(drawingareas.size()>2)
            complexPanel.setLayout(new GridLayout(2,2,0,0));

        complexPanel.validate();
        completeDrawArea.validate();
    }

    public void disposeDefaultComplexPanelLayout()
    {
        // With several views, an attached complexPanel is replaced by a fresh empty one. With one
        // view, an attached panel is simply removed.
        if (drawingareas.size()>1)
        {
            if( complexPaneladded)
            {
                remove_complexPanel();
                this.complexPanel= new JPanel();
                this.setComplexPanelUI();
                add_complexPanel();
                complexPanel.validate();
                completeDrawArea.validate();

            }

        }
        else {if( complexPaneladded)remove_complexPanel();}

    }


    /**
     * Visibility, attachment and the flag are changed together so complexPaneladded matches the
     * overlay's contents.
     */
    void add_complexPanel()
    {
        complexPanel.setVisible(true);
        completeDrawArea.add(complexPanel);
        complexPaneladded=true;
        complexPanel.validate();


    }

    void remove_complexPanel()
    {
        complexPanel.setVisible(false);
        complexPaneladded=false;
        completeDrawArea.remove(complexPanel);
        completeDrawArea.validate();

    }


    public void addDrawingareas(int k, boolean vertical)
    {
        // In multi-view mode, image painting is turned off and view k's internal frame is fitted
        // to slot k in the chosen orientation before joining complexPanel.
        if (drawingareas.size()>=2)
        {
         Control.paintImage=false;
            PanelInternalFrame panelInternFr=((DrawingArea)drawingareas.elementAt(k)).panelInternalFrame();
            panelInternFr.fitInternalFrame(k, vertical);
            complexPanel.add(panelInternFr);
            complexPanel.validate();
        }
        else if (drawingareas.size()==1)
        {
           // A lone view goes back into the overlay directly; this always uses view 0.
           add_drawingarea();
        }

       
    }
  //***********************************************************************************************
  //metodo per richiamare all'esterno della classe il riferimento alla drawing area attuale attiva
     public DrawingArea drawingarea()
    {
        // The view last assigned by instance_drawingarea or initialize_drawingareas.
        return drawingarea;
    }

     public Vector drawingareas()
    {
        return drawingareas;
    }

    //metodo per richiamare all'esterno della classe il riferimento alle classi Solver
    Solver[] getSolver()
    {
        return solver_classes;
    }

    //***********************************************************************************************
    //metodo per l'agiunta ed eliminazione dei bottoni sul pannello laterale
    //***********************************************************************************************
    void add_leftToolBar()
    {
        leftToolBar.setVisible(true);
        getContentPane().add(leftToolBar, BorderLayout.WEST);
        getContentPane().validate();
    }

    void setLeftToolbarAtStart()
    {
        // Button 0 of left-toolbar group 1 is clicked only when it is unselected, so a toggle that
        // is already on is not switched off.
        JToggleButton button = (JToggleButton)leftToolBar.ButtonsContainer(1).elementAt(0);
        if (!button.isSelected()) button.doClick();
    }

    void remove_leftToolBar()
    {
        leftToolBar.setVisible(false);
        getContentPane().remove(leftToolBar);
        getContentPane().validate();
    }

    //***********************************************************************************************
    //metodo per l'agiunta ed eliminazione dei bottoni sul pannello laterale della componente Spectrum
    //***********************************************************************************************
    void add_spectrum(Spectrum spectrum)
    {   spectrum.getToolBar().setVisible(true);
        // The spectrum toolbar occupies the EAST region until remove_spectrum takes it out.
        getContentPane().add(spectrum.getToolBar(), BorderLayout.EAST);
        getContentPane().validate();

  }

    void remove_spectrum(Spectrum spectrum)
    {
        spectrum.getToolBar().setVisible(false);
        getContentPane().remove(spectrum.getToolBar());
        getContentPane().validate();
    }

    //****************************************************************************************************************************
    //metodo per la creazione della barra dei menu
    //****************************************************************************************************************************
    void createMenuBar()
    {
        // Must run after the representables and readWrite exist, since the menus receive them.
        menuschooser= new MenusChooser(this, control, this.representable_classes, readWrite);
        mb=menuschooser.createMenuBar();
        this.setJMenuBar(mb);
    }

    public JMenuBar GetMenuBar()
    {return mb;}

    public MenusChooser getMenusChooser()
    {return menuschooser;}

    //****************************************************************************************************************************
    //metodo per la rappresentaizone dei messaggi
    //****************************************************************************************************************************
    void addMessagePanel()
    {
        getContentPane().add(messagePanel, BorderLayout.SOUTH);
    }

    void repaintMessagePanel()
    {
        messagePanel.repaint();

    }

    public Container desk()
    {
        return parent;
    }

    DisplayResults displayResults(){
        return res;
    }

   /**
    * Overlay holding the single view or complexPanel. OverlayLayout stacks its children over the
    * same area, and its size is copied from the given view.
    */
   static class CompleteDrawArea extends JPanel {

       private final EasyStatics owner;


       public CompleteDrawArea(EasyStatics res, DrawingArea drawarea) {
           owner = res;
           this.setBackground(owner.Init.BACKGROUND);
           this.setSize((int)drawarea.getSize().getWidth(), (int)drawarea.getSize().getHeight());
           this.setLayout(new OverlayLayout(this));
       }
   }


    public void update(Observable o, Object arg)
    {
        // Only Preferences notifications repaint the desktop; other observables are ignored.
        if ( o instanceof Preferences)
            parent.repaint();

    }

    public static void main(String args[])
    {
        // One argument is read as a document to open, and none starts an empty model. Any other
        // count returns without creating a window.
        switch(args.length)
        {
            case 1:
                //startEasyStatics
                EasyStatics easyStatics= new EasyStatics(args[0]);
                // The grid and scale dialog is opened after the window is fully built.
                easyStatics.showGridScale(easyStatics);
                easyStatics.setVisible(true);
                break;
            case 0:
                easyStatics= new EasyStatics();
                easyStatics.showGridScale(easyStatics);
                easyStatics.setVisible(true);
                break;
            default:
                break;
        }

    }
}
