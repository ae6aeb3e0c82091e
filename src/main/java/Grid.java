/*
 * Keeps an off-screen RGB image of the drawing area with a lattice of single-pixel dots spaced
 * unit pixels apart, starting at xoffset and yoffset, and draws it to the screen in represent.
 * Changing the spacing follows an order: reset_bufferedImage paints over the dots using the
 * current unit and counts, the unit is changed, then set_Grid_points recounts and repaints them.
 * nh_points and nv_points, set there, feed the bottom-row origin written to Control.States[0] by
 * adjustpY0 and setpX0pY0Init, and the axis lengths in paintAxis. defaultUnit and the default
 * offsets hold the base values that multiplyUnit and setDefaultSetting return to.
 */
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Grid{
	/**
	 * Reused by every moveToDxDy call, so a returned value is overwritten by the next call.
	 */
	Dimension dXdY = new Dimension();
    public int width;
    public int height;
    public int unit;			//the value may change by resizing the window
    int defaultUnit;
    public int xoffset;
    public int yoffset;

    int  Defaultxoffset;
    int  Defaultyoffset;
    public int nh_points = 0;
    public int nv_points = 0;
	public boolean active = true;
	double meters_for_unit;
	double scale=0;
    public int pX0Init=0;
    public int pY0Init=0;
	BufferedImage image;
	public Grid(){
        this.width = Init.drawingArea_width;
        this.height = Init.drawingArea_height;

		this.unit = Control.gridUnit;
		//check invalid input
        this.unit = unit<2? 2: (int)(unit/2)*2;
		this.defaultUnit = unit;
		this.meters_for_unit = Control.metersProUnit;
		this.xoffset = Control.States[0].pX0; 
		this.yoffset = this.xoffset; 	
		this.Defaultxoffset  = this.xoffset;
		this. Defaultyoffset = this.yoffset;
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		setBackground();
	}
	void setBackground(){
		int intColor = Init.BACKGROUND.getRGB();
		// Fills every pixel, not only the dot positions, so the image starts fully in the
		// background colour.
		for(int x=0; x<width; x++){
			for(int y=0; y<height; y++){
				image.setRGB(x, y, intColor);
			}
		}
	}

   public void  setpX0pY0Init(){
	   pX0Init = this.xoffset;
	   // Same y as the bottom dot row, so the initial origin sits at the grid's lower-left point.
	   pY0Init = (nv_points-1)*unit+yoffset;
   }

    public void setGridDimension(int width, int height) {
        this.width = width;
        this.height = height;
		reset_bufferedImage();
    }

   public void adjustpY0(){
	   //the origin follows the bottom grid row only while the grid is active
	   if(active){
	 	  Control.States[0].pY0=(nv_points-1)*unit+yoffset;
		  Control.States[0].pY0fix=Control.States[0].pY0;
	   }
   }
	
    public void adaptOffset(int pX0, int pY0){
		// Shifts the offsets by the remainder so that (pX0, pY0) lands on a grid point: pX0 100,
		// xoffset 20, unit 14 gives 80/14 = 5 and a rest of 10, so xoffset becomes 30 and 100-30 =
		// 70 = 5*14.
		int offset = (pX0-xoffset)/unit;
		int offset2 =(pY0-yoffset)/unit;
		
		int x2 = pX0-xoffset-offset*unit; //rest
		int y2 = pY0-yoffset-offset2*unit;
		
		xoffset = xoffset + x2;
		yoffset = yoffset + y2;
  }
  
	
	 public Dimension  moveToDxDy(int pX, int pY, double times){		//p:Pixel and value: here we need Int value
		 
	    int value = (int)(times*defaultUnit);
	    // A zero step would divide by zero, so the shift is (0,0) in that case.
	    if(value!=0){
		    int offset_x = (pX-xoffset)/value;
		    int offset_y = (pY-yoffset)/value;
		    
		    int x2 = pX-xoffset-offset_x*value; //rest
			int y2 = pY-yoffset-offset_y*value;
		    dXdY.setSize(x2,y2);
		    
		    } else dXdY.setSize(0,0);
	    return dXdY;
	 }
	 public void setdim(int width, int height){
		 this.width = width;
		 this.height = height;
	 }
	 public  void setOffset(int xoffset, int yoffset){
		 this.xoffset=xoffset;
		 this.yoffset=yoffset;
	 }
	 public void setDefaultSetting(){
		 xoffset=Defaultxoffset;
		 yoffset=Defaultyoffset;
		 unit=defaultUnit;
	 }
	
	public void setunit ( int newUnit){
		unit=newUnit;
		unit = unit<2? 2: (int)(unit/2)*2;
		defaultUnit=unit;
	}

	public  void multiplyUnit(double times){
		
		// Scales from defaultUnit, not the current unit, so repeated calls do not compound; the
		// result is not rounded to an even value.
		this.unit=(int)(times*defaultUnit);
	
	}
	
	public void reset_bufferedImage(){
		int intColor =Init.BACKGROUND.getRGB();
		
		// Paints background over the dots drawn with the current unit, offsets and counts, so it
		// has to run before any of these change.
		for(int x=0;x<nh_points; x++ ){
			for(int y=0; y<nv_points; y++){
				image.setRGB(x*unit+xoffset, y*unit+yoffset, intColor);
			}
		}
	}
	public void set_Grid_points(){
		// Rounds the number of steps that fit with an offset margin on both sides: width 800,
		// xoffset 20, unit 14 gives 760/14 = 54.3, so 54 dots.
		this.nh_points = (int)((double)(this.width-2*this.xoffset)/unit+0.5);
		this.nv_points = (int)((double)(this.height-2*this.yoffset)/unit+0.5);
		int intColor = Init.grid_color.getRGB();
		for(int x=0;x<nh_points; x++ ){
			for(int y=0; y<nv_points; y++){
				image.setRGB(x*unit+xoffset, y*unit+yoffset, intColor);
			}
		}
    }

   void paintAxis(int index, Graphics2D g2d) {
      State s = Control.States[index];	

      // Passes the bottom row and the left column as endpoints, with their pixel lengths divided
      // by the state's ScaleG.
      MyFormat.WriteLength(g2d, xoffset, yoffset+(nv_points-1)*unit, xoffset+(nh_points-1)*unit, yoffset+(nv_points-1)*unit, ((nh_points-1)*unit)*(1.0/s.ScaleG));
	  MyFormat.WriteLength(g2d, xoffset, yoffset+(nv_points-1)*unit, xoffset, yoffset, ((nv_points-1)*unit)*(1.0/s.ScaleG));
   }
   public int getunit(){
       return this.unit;
   }
   public int getdefaultUnit(){
       return this.defaultUnit;
   }
   public void represent(Graphics2D g2d){
      g2d.drawImage(image,0,0,null);
   }
	
}
