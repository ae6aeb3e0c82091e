import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Pannello per l'assegnazione di valore e angolo di un CLoad
 *
 */
class CLoad_InternalFrame extends MyJInternalFrame implements ActionListener{

	/** desk */
	JDesktopPane desk=new JDesktopPane();

	/** label */
	JLabel                   force_label=new JLabel("   "+ProgramStrings.getLabelL(4)+" ");

	/**
	 * Unit for a force (code other than 4); measuresF_label2 is the unit for a moment (code 4).
	 */
	JLabel                   measuresF_label=new JLabel("  kN ");

    JLabel                   measuresF_label2=new JLabel("  kNm ");

	JLabel                   angle_label=new JLabel("   "+ProgramStrings.getLabelL(2)+" ");

	JLabel                   measuresA_label=new JLabel("  "+ProgramStrings.getLabelL(3)+" ");

	/** text */
	MyDoubleTextField                  force_text=new MyDoubleTextField(7);

	MyDoubleTextField                  angle_text=new MyDoubleTextField(7);

	/** button */
	JButton                  ok=new JButton(ProgramStrings.getLabelG(2));

	/** state value */
	String state_value=                ProgramStrings.getLabelL(0);

	/** cLoadManager */
	CLoadManager     cLoadManager;

	/** hIndent */
	int h_indent=        Init.InternalFrame_hindent;

	/** vIndent */
	int v_indent=        Init.InternalFrame_vindent;

	/** dx */
	int dx=       (Init.CLoad_InternalFrame_width-h_indent)/3;

	/** dy */
	 int dy=       (Init.CLoad_InternalFrame_height-v_indent)/6;

	 /** code */
	int  code=0;

	/** cl */
	CLoad_object cl=null;

	/** cPF */
	CLoadPanel cPF=new CLoadPanel(this,dx,dy,1);

	/** cPM */
	CLoadPanel cPM=new CLoadPanel(this,dx,dy,4);

	/** costruttore
	 *
	 * @param cm CLoadManager
	 * @param force double
	 * @param angle double
	 */
	public CLoad_InternalFrame(CLoadManager cm,double force,
							   double angle,int code){
		// Code 4 means a moment: kNm unit, no angle row, a shorter frame and setforce_valueM on
		// OK.
		super(ProgramStrings.getLabelL(0),false,true,false,false);
		if(code==4)this.setTitle(ProgramStrings.getLabelL(5));
		// Field initialisers have already run, so dx, dy, cPF and cPM come from Init values. Both
		// panels are built, but only one is added.
		this.addComponentListener(action);
		cLoadManager=cm;
		this.code=code;
		this.setContentPane(desk);

		this.getContentPane().setBackground(Init.InternalFrameBackground);

		//REPRESENTS CLOAD
		if(code!=4)cPF.setBounds(h_indent, v_indent,dx-(int)(20*Init.factor), dy);
		else cPM.setBounds(h_indent, v_indent,dx-(int)(20*Init.factor), dy);
		if(code!=4){
			desk.add(cPF);
			//LABEL FORCE
			force_label.setText("= ");
			// The drawing is narrowed by 20*Init.factor to leave exactly this much width for the
			// "=" label.
			force_label.setBounds(h_indent+dx-(int)(20*Init.factor), v_indent,
								  (int)(20*Init.factor), dy);
			desk.add(force_label);
		}
		else{
			desk.add(cPM);
			//LABEL FORCE
			force_label.setText(" =");
			force_label.setBounds(h_indent+dx-(int)(20*Init.factor), v_indent,
								  (int)(20*Init.factor), dy);
			desk.add(force_label);
		}
		//TEXT FORCE
		force_text.setBounds(h_indent+dx, v_indent,dx, dy);
		force_text.setText(MyFormat.DoubleToString(force,5));
		desk.add(force_text);

		//LABEL MEASURES FORCE
		if(code!=4){
			measuresF_label.setBounds(h_indent+2*dx, v_indent,dx, dy);
		desk.add(measuresF_label);
		}
		else{
			measuresF_label2.setBounds(h_indent+2*dx, v_indent,dx, dy);
		desk.add(measuresF_label2);
		}
		if(code!=4){
		//LABEL ANGLE
		angle_label.setBounds(h_indent, v_indent+2*dy, dx, dy);
		desk.add(angle_label);

		//TEXT ANGLE
		angle_text.setBounds(h_indent+dx, v_indent+2*dy,dx, dy);
		angle_text.setText(MyFormat.DoubleToString(angle,5));
		desk.add(angle_text);

		//LABEL MEASURES ANGLE
		measuresA_label.setBounds(h_indent+2*dx, v_indent+2*dy, dx, dy);
		desk.add(measuresA_label);}


		//BUTTON OK
		if(code!=4)	ok.setBounds(h_indent+dx, v_indent+4*dy, dx, dy);
		else ok.setBounds(h_indent+dx, v_indent+2*dy, dx, dy);

		ok.setBackground(Init.InternalFrameBackground);
		desk.add(ok);
		ok.addActionListener(this);

		//set di posizione e dimensione
		setLocation(Init.xCLoad_InternalFrame, Init.yCLoad_InternalFrame);
		// The 40 added to the height makes room for the frame's title bar. A moment frame drops
		// the angle row, so it is 2*dy shorter.
		if(code!=4)    setSize(Init.CLoad_InternalFrame_width,
												 Init.CLoad_InternalFrame_height+
												 40);
		else   setSize(Init.CLoad_InternalFrame_width,
					   Init.CLoad_InternalFrame_height-2*dy+
					   40);

		//update della dimensione del pannello
		setPreferredSize(new Dimension(getWidth(),
									   getHeight()));
		//visualoffset
		setVisible(true);
		// This call sets the final position, replacing the Init location set above.
		setLocation(50,50);



	}//end costruttore
	/**
	 * Same layout as the other constructor but without the load drawing. The force label keeps its
	 * initial text, and coppia is not read.
	 */
	public CLoad_InternalFrame(CLoadManager cm,double force,
			   double angle,int code,boolean coppia){
super(ProgramStrings.getLabelL(0),false,true,false,false);
if(code==4)this.setTitle(ProgramStrings.getLabelL(5));
this.addComponentListener(action);
cLoadManager=cm;
this.code=code;
this.setContentPane(desk);

this.getContentPane().setBackground(Init.InternalFrameBackground);

// SENZA disegno

//LABEL FORCE
force_label.setBounds(h_indent, v_indent,dx, dy);
desk.add(force_label);

//TEXT FORCE
force_text.setBounds(h_indent+dx, v_indent,dx, dy);
force_text.setText(MyFormat.DoubleToString(force,5));
desk.add(force_text);

//LABEL MEASURES FORCE
if(code!=4){
	measuresF_label.setBounds(h_indent+2*dx, v_indent,dx, dy);
desk.add(measuresF_label);
}
else{
	measuresF_label2.setBounds(h_indent+2*dx, v_indent,dx, dy);
desk.add(measuresF_label2);
}
if(code!=4){
//LABEL ANGLE
angle_label.setBounds(h_indent, v_indent+2*dy, dx, dy);
desk.add(angle_label);

//TEXT ANGLE
angle_text.setBounds(h_indent+dx, v_indent+2*dy,dx, dy);
angle_text.setText(MyFormat.DoubleToString(angle,5));
desk.add(angle_text);

//LABEL MEASURES ANGLE
measuresA_label.setBounds(h_indent+2*dx, v_indent+2*dy, dx, dy);
desk.add(measuresA_label);}


//BUTTON OK
if(code!=4)	ok.setBounds(h_indent+dx, v_indent+4*dy, dx, dy);
else ok.setBounds(h_indent+dx, v_indent+2*dy, dx, dy);

ok.setBackground(Init.InternalFrameBackground);
desk.add(ok);
ok.addActionListener(this);

//set di posizione e dimensione
setLocation(Init.xCLoad_InternalFrame, Init.yCLoad_InternalFrame);
if(code!=4)    setSize(Init.CLoad_InternalFrame_width,
										 Init.CLoad_InternalFrame_height+
										 40);
else   setSize(Init.CLoad_InternalFrame_width,
			   Init.CLoad_InternalFrame_height-2*dy+
			   40);

//update della dimensione del pannello
setPreferredSize(new Dimension(getWidth(),
			   getHeight()));
//visualoffset
setVisible(true);
setLocation(50,50);



}//end costruttore

	/** actionPerformed
	 *
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e){

		// Only the OK button is handled here.
		if(e.getSource()==ok){

			double force=0;//force inserted by the user
			double angle=0;
			try{
				force=Double.parseDouble(
					   force_text.getText().trim());
				if(code!=4){
				// Degrees are converted to radians, so 90 becomes PI/2. The manager is notified
				// only after both values parse. On a parse error nothing is sent, the beep sounds,
				// and the frame still closes.
				angle=Double.parseDouble(angle_text.getText().trim())/180*
					  Math.PI;
				//notify changes to the manager
				cLoadManager.setangle(angle);
				cLoadManager.setforce_valueF(force);
				}
				else{
				cLoadManager.setforce_valueM(force);

				}

			}catch(NumberFormatException n){
				Toolkit.getDefaultToolkit().beep();
			}

				try{
					// If closing is vetoed, setVisible(false) is skipped and the exception is
					// ignored.
					this.setClosed(true);
					this.setVisible(false);
				}
				catch(PropertyVetoException ee){}

		}//end if



	}//end actionPerformed

	//per la rappresentazione del cLoad dentro lo stesso pannello
	static class CLoadPanel extends JPanel{
		int h=0;
		int w=0;
		CLoad_object cl;

		/**
		 * Constructor. Builds the load drawn inside the panel
		 * @param c CLoad_InternalFrame
		 * @param w int
		 * @param h int
		 * @param type int
		 */
		public CLoadPanel(CLoad_InternalFrame c,int w,int h,int type){
			this.setPreferredSize(new Dimension(w,h));
			this.setBackground(Init.InternalFrameBackground);
			this.h=h;
			this.w=w;
			// The size uses the smaller panel side and is halved for a moment. For w=100, h=60,
			// type 4 the offset is 30, so the load is drawn at (50,30) with length 30, pointing at
			// PI/2.
			int offset=h>w?w:h;
			if(type==4)offset=offset/2;
			cl=new CLoad_object(new Point(w/2,offset),offset,1, Math.PI/2,type);

		}
		/**
		 * paintComponent
		 *
		 * @param g Graphics
		 */
		public void paintComponent(Graphics g){

			super.paintComponent(g);
			Graphics2D g2=(Graphics2D)g;

			cl.represent(g2);

		}//end method



	}//end classe l-panel


	/** main
	 *
	 * @param s String[]
	 */
	public static void main(String s[]){
		JFrame f=new JFrame("frame");
		JDesktopPane d=new JDesktopPane();
		int w=500;
		int h=500;
		int x=0;
		int y=0;
		int R=0;
		int G=0;
		int B=0;

			// Sample frame: force 1, angle -90 degrees, code 0 (force with angle).
			CLoad_InternalFrame hdi=new CLoad_InternalFrame(new CLoadManager(
			new Control(),new LeftToolBar(),new EasyStatics()),1,-90,0);
		f.setContentPane(d);
		f.setSize(w,h);
		f.setLocation(x,y);
		f.setResizable(false);
		f.getContentPane().setBackground(new Color(R,G,B));
		hdi.setBounds(hdi.getX(),
				   hdi.getY(),
					hdi.getWidth(),
					hdi.getHeight());
		d.add(hdi);

		f.addWindowListener(new WindowAdapter(){public void
		windowClosing(WindowEvent e){System.exit(0);}});


		f.setVisible(true);

	}//end method



}//end class
