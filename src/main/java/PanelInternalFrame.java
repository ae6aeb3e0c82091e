/*
 * Wraps one DrawingArea in a non-floatable JToolBar so that a click on the area selects its model.
 * When the clicked model is not the current one, fireEvent switches the shared Control to it and
 * reloads the buttons from that model's State, then highlights this area and deactivates the
 * others. fitInternalFrame sizes the frame in quarter units of the initial panel size. It then
 * centres, scales and grid-snaps model 0, or copies model 0's scale and zoom into the other
 * States.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JToolBar;

class PanelInternalFrame extends JToolBar implements MouseListener{

boolean isSelected=false;



EasyStatics anchestor;

DisplayResults res;


protected boolean passed = false;
DrawingArea panel;
Control control;
Zooming zooming;
/**
 * Copied from the panel; compared with control.numberOfModel to detect a switch, and matched
 * against positions in anchestor.drawingareas().
 */
public int numberOfModel=0;

Representable models[];
Solver solvers[];

/**
 * Fixed at construction, so later panel resizes don't change the frame sizes and centres built
 * from them.
 */
int quarterWidth = 0;
int quarterHeight = 0;

/**
 * Field initializers run before the constructor body, so these read the State of whatever model
 * Control.numberOfModel names at creation.
 */
int pixelOriginX=Control.States[Control.numberOfModel].pX0fix;
int pixelOriginY=Control.States[Control.numberOfModel].pY0fix;

PanelInternalFrame parent=this;


PanelInternalFrame(EasyStatics anchestor,DrawingArea panel,Control control, Representable[] models, Solver[] solvers,Zooming zooming){
  this.setFloatable(false);
  this.panel=panel;
  this.control=control;
  this.models=models;
  this.solvers=solvers;
  this.zooming=zooming;
  this.anchestor=anchestor;
  numberOfModel=panel.numberOfModel;
  res = anchestor.displayResults();
  // A 1000 by 600 panel gives 250 and 150; the cast truncates, so 1003 wide also gives 250.
  quarterWidth = (int)(panel.getWidth()/4.0);
  quarterHeight = (int)(panel.getHeight()/4.0);
  
   
   setBackground(Init.BACKGROUND);


   panel.addMouseListener(this);
   add(panel);
   }

public void mouseEntered(MouseEvent Me){}

public void mouseClicked(MouseEvent Me){
 if(!control.prefMode){
    if(Me.getSource()==panel){
       fireEvent();
       }
      }
 }

public void mousePressed(MouseEvent Me){
			// Press comes before click, so FireEvent is true here and a click on another model's
			// frame then clears it through fireEvent(false).
			if(!control.FireEvent) control.FireEvent = true;
 }

public void mouseExited(MouseEvent Me){}

public void mouseReleased(MouseEvent Me){}

public void fireEvent(){
if(control.numberOfModels!=0){
   // IsSameNumberOfModel also performs the switch, so manageButtons reads the newly chosen model's
   // State.
   if(!IsSameNumberOfModel()){
     this.manageButtons();
     fireEvent(false);
      }
     else {
     fireEvent(true);
      }

  isSelected=true;
  DrawingArea drawingarea=null;

   for(int i=0;i<anchestor.drawingareas().size();i++){
       drawingarea=(DrawingArea)anchestor.drawingareas().elementAt(i);

     // Other areas are all deactivated, but only a previously selected one is unhighlighted,
     // cleared and followed by modellOff on the first Representable.
     if(i!=numberOfModel){
     drawingarea.setactive(false);
      if((drawingarea.panelInternalFrame()).isSelected){
      drawingarea.selecteArea(false);
       drawingarea.repaint();
      (drawingarea.panelInternalFrame()).isSelected=false;
     ((Model) anchestor.getRepresentables()[0]).modellOff();
      }
     }
    else {
   drawingarea.setactive(true);
   drawingarea.selecteArea(true);
   drawingarea.repaint();
      }
    }
  }
}

public void manageButtons(){
 State st=control.States[control.numberOfModel];
 ((SystemMenu)anchestor.menuschooser.getMenuClass(2)).selectsystem(st.Truss);

  //Set the flag for actual Analysistype
       switch(st.AnalysisType){
        // Type 0 clears all solver and result buttons, and the method returns once the load case
        // is set.
        case 0:
         for(int i=0; i<solvers.length;i++)
         if(solvers[i].getSolverButton()!=null ) solvers[i].getSolverButton().setSelected(false);
         res.deselect_All_results_buttons(false);
       break;

        // Types 1, 3, 4 and 6 select solver 0, 2, 1 and 3; type 5 selects none and other types
        // leave solvers alone. Type 1 calls activeShadowedButton on solvers 4 and 5 only when
        // solver 0 has a button.
        case 1:
         for(int i=1; i<solvers.length;i++)
         if(solvers[i].getSolverButton()!=null) solvers[i].getSolverButton().setSelected(false);

          if(solvers[0].getSolverButton()!=null){
          solvers[0].getSolverButton().setSelected(true);
          solvers[5].activeShadowedButton(numberOfModel);
          solvers[4].activeShadowedButton(numberOfModel);
              }
       break;

		    case 3:

          for(int i=0; i<solvers.length;i++)
              if(i!=2 && solvers[i].getSolverButton()!=null ) solvers[i].getSolverButton().setSelected(false);

               if(solvers[2].getSolverButton()!=null ) solvers[2].getSolverButton().setSelected(true);
       break;

       case 4:

        for(int i=0; i<solvers.length;i++)
          if(i!=1 && solvers[i].getSolverButton()!=null )  solvers[i].getSolverButton().setSelected(false);
           
            solvers[4].activeShadowedButton(numberOfModel);
            solvers[5].activeShadowedButton(numberOfModel);

            if(solvers[1].getSolverButton()!=null ) solvers[1].getSolverButton().setSelected(true);
       break;

       case 5:

          for(int i=0; i<solvers.length;i++)
          if(i!=4 && solvers[i].getSolverButton()!=null) solvers[i].getSolverButton().setSelected(false);

          solvers[5].activeShadowedButton(numberOfModel);
          solvers[4].activeShadowedButton(numberOfModel);
       break;

		case 6:
          for(int i=0; i<solvers.length;i++)
              if(i!=3 && solvers[i].getSolverButton()!=null) solvers[i].getSolverButton().setSelected(false);

            solvers[4].activeShadowedButton(numberOfModel);
            solvers[5].activeShadowedButton(numberOfModel);

           if(solvers[3].getSolverButton()!=null)solvers[3].getSolverButton().setSelected(true);
       break;
      }

		 // Bit 4 overrides the rest: LoadBits 6 selects case 4, LoadBits 3 stays 3.
		 int temp=st.LoadBits;
		 if((temp&4)>0)
					temp=4;
	
		 ((LoadCaseMenu)anchestor.menuschooser.getMenuClass(5)).selectLoadCase(temp);

   if(st.AnalysisType==0 ) return;

//keep the result flags while all result buttons are deselected
boolean temp2=st.displacements;
int temp3=st.resultTyp,temp4=st.reactions;
res.deselect_All_results_buttons(false);

st.displacements=temp2; st.resultTyp=temp3; st.reactions=temp4;

// Bits 1, 2, 4 and 8 of resultTyp map to buttons 1 to 4. The reactions (all bits, 7) have the
// single button 5.
if(st.displacements) res.resultsButs()[0].setSelected(true);
if((st.resultTyp&1)>0)  res.resultsButs()[1].setSelected(true);
if((st.resultTyp&2)>0)	res.resultsButs()[2].setSelected(true);
if((st.resultTyp&4)>0)	res.resultsButs()[3].setSelected(true);
if((st.resultTyp&8)>0)	res.resultsButs()[4].setSelected(true);
if((st.reactions&7)>0) res.resultsButs()[5].setSelected(true);

MyJToggleButton but = (MyJToggleButton)anchestor.leftToolBar.ButtonsContainer(1).elementAt(7);
but.setSelected(st.SelfWeight);

 }

/**
 * On a mismatch it stores this frame's index in control and calls set_case on every model before
 * returning false.
 */
boolean IsSameNumberOfModel(){
if(control.numberOfModel!=numberOfModel){
control.numberOfModel=numberOfModel;
for(int i=0;i<models.length;i++)
  models[i].set_case(numberOfModel);
return false;
 }
else return true;
 }

void fireEvent(boolean val){
 if(val==false) control.FireEvent=false;
  else{ if(!control.FireEvent) control.FireEvent=true;}
 }

 /**
  * Horizontal single model: 4 by 2 quarters (1000 by 300 for quarters 250 and 150); vertical: 2 by
  * 4; several models: 2 by 2 each. Without models nothing changes.
  */
 void setSize(boolean horizontal){
 if(control.numberOfModels>=1){
 if(control.numberOfModels==1){
	if(horizontal) this.setSize(4*quarterWidth, 2*quarterHeight);
	else this.setSize(2*quarterWidth, 4*quarterHeight);
	}
 else this.setSize(2*quarterWidth, 2*quarterHeight);
 panel.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));
 panel.setSize(this.getWidth(), this.getHeight());
 control.panelWidth = panel.getWidth();
 control.panelHeight = panel.getHeight();
 }
}

 void fitDrawingarea(int tt,boolean horizontal){
 if(control.numberOfModels>=1){
 //set the active drawingArea
 control.numberOfModel=tt;
 if(tt==0){
   double dx = 0, dy = 0;
   double x_c, y_c;
	int newWidth, newHeight;
   double ratioFactorX, ratioFactorY;
   if(control.numberOfModels==1){
    if(horizontal){
	 // The 120 pixel margin and centre: quarters 250 and 150, one horizontal model, give an 880 by
	 // 180 area centred at 500, 150.
	 newWidth = 4*quarterWidth - 120;
	 newHeight = 2*quarterHeight - 120;
	dx = 2*quarterWidth;
   	dy = quarterHeight;
    }else{
   newWidth = 2*quarterWidth - 120;
   newHeight = 4*quarterHeight - 120;
   dx = quarterWidth;; dy = 2*quarterHeight;
    }
	}else{
  newWidth = 2*quarterWidth - 120;
  newHeight = 2*quarterHeight - 120;
  dx = quarterWidth;; dy = quarterHeight;
	}

  //Compute center's coordinates 
   Point center = zooming.findCenterOfStructure(control.models_nodes[0]);
   x_c = center.getX();
   y_c = center.getY();
   //Translate model to center
	zooming.translate(dx - x_c, dy - y_c,control.models_nodes[0]);

	 //compute model dimensions
   Dimension dx2 = zooming.DimensionOfStructure(control.models_nodes[0]);
   //find the maximum possible zooming factor
   ratioFactorX = newWidth/dx2.getWidth();
   ratioFactorY = newHeight/dx2.getHeight();
   // A 440 by 360 structure in 880 by 180 gives ratios 2.0 and 0.5; the smaller, 0.5, fits both
   // sides.
   double zoomingFactor = ratioFactorX < ratioFactorY ? ratioFactorX : ratioFactorY;
   //round the factor down to whole grid units
   int num = (int) (zoomingFactor * anchestor.grid.getdefaultUnit());
   // Truncates to a multiple of 1/defaultUnit: a unit of 20 turns 0.537 into 10/20 = 0.5.
   zoomingFactor = (double) (num)/anchestor.grid.getdefaultUnit();
   
	// Models are only shrunk: a factor of 2.0 becomes 1, and the scaling step is skipped.
	if(zoomingFactor > 1) zoomingFactor = 1.0;
	
   //scale model
	if(zoomingFactor<1)
	 zooming.zoomForSubdivision(dx,dy, zoomingFactor, control.models_nodes[0]);
	
	 //display the model with maximum zooming factor & at the center of the externalFrame
 collapseNodesOnGrid(control.States[0].factor);
 }
 else{
   //Set the PixelCoordinates & ZoomingFactor for current Representable ,
	//same as the corresponding for 0 Model
    SetNodesCoordinates();

    //Set the ZoomingFactor for current Representable
    //same as the corresponding for 0 Model
    updateObjectwithZoomFactor(tt);
    }
  }
  else if(control.numberOfModels==0)
    panel.setLocation(0,0);

 }

/**
 * Finds model 0's node with the smallest pX, ties broken by smaller pY, and shifts every node of
 * model 0 back by the grid offset for it. Model 0 needs at least one node, as elementAt(0) throws
 * on an empty vector.
 */
void collapseNodesOnGrid(double factor){
int indexOfModel=0;
Node tp=(Node)control.models_nodes[0].elementAt(0);
for(int i=1;i<control.models_nodes[indexOfModel].size();i++){
     Node tp2=(Node)control.models_nodes[indexOfModel].elementAt(i);
     if(tp2.GetpX()<tp.GetpX()) tp=tp2;
     else if(tp2.GetpX()==tp.GetpX() && tp2.GetpY()<tp.GetpY()) tp=tp2;
   }

  Dimension dx=anchestor.grid.moveToDxDy((int)tp.GetpX(),(int)tp.GetpY(),factor);
  zooming.translate(-dx.getWidth(),-dx.getHeight(),control.models_nodes[0]);
 }

public void SetNodesCoordinates(){
Node a;

// Indices run to numberOfModels inclusive, so States needs numberOfModels + 1 entries.
for(int i=1;i<=control.numberOfModels;i++){
 control.States[i].ScaleG=control.States[0].ScaleG;
 control.States[i].pX0=control.States[0].pX0;
 control.States[i].pY0=control.States[0].pY0;
}
// Only this panel's nodes are recomputed, after the copy has given its State model 0's scale and
// origin.
for(Enumeration e=control.models_nodes[panel.numberOfModel].elements();e.hasMoreElements();){
	a=(Node)e.nextElement();
	a.SetPixelCoordinates();
}
}

/**
 * Copies model 0's zoom factor and NPixelD, NPixelM, NPixelF to every other State, then has each
 * Representable update for the given index.
 */
public void updateObjectwithZoomFactor(int indexOfModel){
for(int i=1;i<=control.numberOfModels;i++){
  control.States[i].factor=control.States[0].factor;
  control.States[i].NPixelD=control.States[0].NPixelD;
  control.States[i].NPixelM=control.States[0].NPixelM;
  control.States[i].NPixelF=control.States[0].NPixelF;
}

for(int i=0;i<models.length;i++)
  models[i].updateForZooming(indexOfModel);
}

public void fitInternalFrame(int i, boolean horizontal){
// Sizing runs first so frame, panel and control.panelWidth/Height are set before the model is
// fitted.
setSize(horizontal);
fitDrawingarea(i, horizontal);
}

public void addDrawingArea(DrawingArea dr){
	this.add(dr);
}
 }
