/*
 * Animates a driving wheel with a pin, turning about (Xc1,Yc), and a four-slotted cross about
 * (Xc2,Yc) that turns only while the pin sits in a slot. initcroix builds both outlines once as
 * point tables. Each frame, paint clears an offscreen image, dessin rotates the tables through
 * tourneA and tourneB and fills them, and the finished image is copied to the screen. A thread
 * from start calls repaint every anim milliseconds, and holding the mouse button pauses it. paint
 * advances phi, and dessin derives psi from it.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Label;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class croixmalte extends Applet implements Runnable, MouseListener {
 private static final long serialVersionUID = 1420972181089715L;
 static final double PI=Math.PI;
 Thread runner=null;
 int anim=60;
 Font font=new Font("SansSerif",Font.BOLD,18);
 Font small=new Font("Serif",Font.PLAIN,9);
 Image offscreenImage;
 Graphics offscreen;
 int width,height;
 int mouseX,mouseY;
 /**
  * Xc2-Xc1 equals C, the centre distance used in the psi formula.
  */
 int Yc=240,Xc1=214,Xc2=426;
 int R=150,C=212,frameCount,R0=170,R2=130;
 int N1=110;
 int N2=110;
 double phi=PI/2.0;
 double psi=3*PI/4.0;
 int ballX,ballY;
 int xb,yb,centerX,centerY;
 int pointCount;
 FlowLayout fl=new FlowLayout(FlowLayout.CENTER,25,5);
 Label lb=new Label("Croix de Malte",Label.CENTER);
 BasicStroke epais1=new BasicStroke(1.3f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
 BasicStroke epais2=new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
 BasicStroke normal=new BasicStroke(0.0f);
 int X1[]=new int[N1];
 int Y1[]=new int[N1];
 int Xa[]=new int[N1];
 int Ya[]=new int[N1];
 int X2[]=new int[N2];
 int Y2[]=new int[N2];
 int Xb[]=new int[N2];
 int Yb[]=new int[N2];
 double cos,sin;
 
 public void init() {
  resize(600,460);
  setBackground(Color.lightGray);
  setFont(font);
  width=getWidth();
  height=getHeight();
  offscreenImage=createImage(width,height);
  offscreen=offscreenImage.getGraphics();
  setLayout(fl);
  add(lb);
  addMouseListener(this);
  initcroix();
 }

 public void initcroix(){
 	double a, da;
 	// Croix

	a=PI/4.0;
	// 80 steps of 3PI/160 sweep 3PI/2, so the rim runs from PI/4 to 7PI/4 and leaves a quarter
	// open for the cut-out.
	da=3*PI/160.0;
	for (int i=0;i<81;i++)
	{
	 X1[i]=Xc1+(int)(R2*Math.cos(a));
	 Y1[i]=Yc-(int)(R2*Math.sin(a));
	 a+=da;
	}

	// These 20 points lie on a circle of radius R about the cross centre, forming the concave
	// cut-out between the rim ends.
	a=3.65;
	da=0.060;
	for (int i=81;i<101;i++)
	{
	 X1[i]=Xc2+(int)(R*Math.cos(a));
	 Y1[i]=Yc-(int)(R*Math.sin(a));
	 a-=da;
	}
	// Croix secondaire

	X2[0]=-6;Y2[0]=R;
    X2[1]=-6;Y2[1]=50;
   	X2[2]=6;Y2[2]=50;
   	X2[3]=6;Y2[3]=R;
   	
   	a=PI;
	da=PI/40.0;
	// (int)(212*0.7071) is 149, so each flank is an arc of radius R2 centred on a diagonal; 20
	// steps of PI/40 make a quarter circle.
	centerX=(int)(C*0.7071);centerY=(int)(C*0.7071);
	for (int i=4;i<25;i++)
	{
	 X2[i]=centerX+(int)(R2*Math.cos(a));
	 Y2[i]=centerY+(int)(R2*Math.sin(a));
	 a+=da;
	}
	X2[25]=R;Y2[25]=6;
	X2[26]=50;Y2[26]=6;
	X2[27]=50;Y2[27]=-6;
	X2[28]=R;Y2[28]=-6;
	   	
	a=PI/2.0;
	centerX=(int)(C*0.7071);centerY=-(int)(C*0.7071);
	for (int i=29;i<50;i++)
	{
	 X2[i]=centerX+(int)(R2*Math.cos(a));
	 Y2[i]=centerY+(int)(R2*Math.sin(a));
	 a+=da;
	}
	X2[50]=6;Y2[50]=-R;
	X2[51]=6;Y2[51]=-50;
	X2[52]=-6;Y2[52]=-50;
	X2[53]=-6;Y2[53]=-R;
	
	pointCount=54;
	
	a=0;
	centerX=-(int)(C*0.7071);centerY=-(int)(C*0.7071);
	for (int i=54;i<75;i++)
	{
	 X2[i]=centerX+(int)(R2*Math.cos(a));
	 Y2[i]=centerY+(int)(R2*Math.sin(a));
	 a+=da;
	}
	X2[75]=-R;Y2[75]=-6;
	X2[76]=-50;Y2[76]=-6;
	X2[77]=-50;Y2[77]=6;
	X2[78]=-R;Y2[78]=6;
	
	a=3*PI/2.0;
	centerX=-(int)(C*0.7071);centerY=(int)(C*0.7071);
	for (int i=79;i<100;i++)
	{
	 X2[i]=centerX+(int)(R2*Math.cos(a));
	 Y2[i]=centerY+(int)(R2*Math.sin(a));
	 a+=da;
	}	
	pointCount=100;
	
	// Position secondaire
	
	psi=PI/4.0;
	tourneB(psi);
 
 }
 
 /**
  * At a=0, Xa=X1 and Ya=2*Yc-Y1, so the outline is mirrored about Yc and then turned by a.
  */
 public void tourneA(double a){
	cos=Math.cos(a);
	sin=Math.sin(a);
	for (int i=0;i<101;i++){
		Xa[i]=Xc1+(int)((X1[i]-Xc1)*cos-(Y1[i]-Yc)*sin); 
		Ya[i]=Yc-(int)((X1[i]-Xc1)*sin+(Y1[i]-Yc)*cos);
	}
}


 /**
  * At a=0, Xb=Xc2-X2 and Yb=Yc+Y2, so the outline is mirrored left to right onto the cross centre;
  * only pointCount points are used.
  */
 public void tourneB(double a){
	cos=Math.cos(a);
	sin=Math.sin(a);
	for (int i=0;i<pointCount;i++){
		Xb[i]=Xc2-(int)(X2[i]*cos-Y2[i]*sin); 
		Yb[i]=Yc+(int)(X2[i]*sin+Y2[i]*cos);
	}
}


 
 /**
  * Sunken border: two grey lines on top and left, two light lines on bottom and right.
  */
 public void cadre3D(int x,int y,int w,int z) 
 {
 	Color blanc=new Color(230,230,230);
 	Color gris=new Color(130,130,130);
 	offscreen.setColor(gris);
 	offscreen.drawLine(x,y,w,y);
 	offscreen.drawLine(x,y+1,w-1,y+1);
 	offscreen.drawLine(x,y,x,z);
 	offscreen.drawLine(x+1,y,x+1,z-1);
 	offscreen.setColor(blanc);
 	offscreen.drawLine(x,z,w,z);
 	offscreen.drawLine(w,y+1,w,z);
 	offscreen.drawLine(x+1,z-1,w,z-1);
 	offscreen.drawLine(w-1,y+2,w-1,z);
 }

  public void update(Graphics g) {  //empêche clignotement
  		paint(g);
 } 
 
 /**
  * g2 is the same object as offscreen, so strokes set on g2 apply to the offscreen drawing.
  */
 public void dessin(Graphics2D g2){
 offscreen.setColor(Color.yellow);
 offscreen.fillOval(Xc1-R0,Yc-R0,2*R0,2*R0);
 g2.setStroke(epais1);
 offscreen.setColor(Color.black);
 offscreen.drawOval(Xc1-R0,Yc-R0,2*R0,2*R0);
 offscreen.setColor(Color.blue);
 ballX=Xc1+(int)(R*Math.cos(phi));
 ballY=Yc-(int)(R*Math.sin(phi));
 offscreen.fillOval(ballX-6,ballY-6,12,12);

 offscreen.setColor(Color.green);
 tourneA(phi);
 offscreen.fillPolygon(Xa,Ya,101);  
 g2.setStroke(epais2);
 offscreen.setColor(Color.black);
 offscreen.drawPolygon(Xa,Ya,101);
 // Outside this 45-degree window Xb/Yb keep their last pose. At phi=0, psi=PI; at phi=PI/4,
 // atan(106.07/105.93)≈0.786, so psi≈3PI/4.
 if ((phi<=PI/4.0)&(phi>=-PI/4.0)){
 psi=PI-Math.atan(R*Math.sin(phi)/(C-R*Math.cos(phi)));
 tourneB(psi);
 }
 
 offscreen.setColor(Color.red);
 offscreen.fillPolygon(Xb,Yb,pointCount);
 offscreen.setColor(Color.black);
 offscreen.drawPolygon(Xb,Yb,pointCount);
 
 offscreen.fillOval(Xc1-6,Yc-6,12,12);
 offscreen.fillOval(Xc2-6,Yc-6,12,12);
}
 
 public void paint(Graphics g) 
{
 	offscreen.setColor(Color.lightGray);
	offscreen.fillRect(0,0,width,height);
	offscreen.setColor(Color.black);
 	offscreen.drawRect(0,0,width-1,height-1);
 	offscreen.setFont(small);
 	offscreen.drawString("pD 10-2013", 25, height-25);
 	
 	Graphics2D g2=(Graphics2D)offscreen;	
 	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
 	dessin(g2);
 	// 315 steps of 0.02 total 6.3, about one turn, before the reset to PI/2, so the pin passes the
 	// window once per cycle.
 	phi=phi-0.02;
 	frameCount++;
 	if (frameCount>314){phi=PI/2.0;frameCount=0;}
 	g2.setStroke(normal);
 	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
 	// Drawn after the stroke and antialiasing are reset, so the border lines stay one pixel wide.
 	cadre3D(20,40,width-20,height-20);
 	g.drawImage(offscreenImage,0,0,this);
 	showStatus("P. Durand   10-2013");
}



 public void mousePressed(MouseEvent evt) {
  mouseX=evt.getX();  
  mouseY=evt.getY();
  stop();
 }
 
  public void mouseReleased(MouseEvent evt) {
  mouseX=evt.getX();  
  mouseY=evt.getY(); 
  start();
 }
 
 
 public void mouseExited(MouseEvent evt) {}
 public void mouseClicked(MouseEvent evt) {}
 public void mouseEntered(MouseEvent evt) {}
 
 
 public void start() {
  if (runner==null){
	     runner=new Thread(this);
	     runner.start();
     }
 }
 
 public void stop() {
  if(runner!= null){
	     // No interrupt is sent; run sees the changed runner after its current sleep and exits.
	     runner=null;
     }
 }
 
 public void run() {
  Thread bidon=Thread.currentThread();
  
  // After a stop and start, runner names the new thread, so the old one leaves this loop.
  while(runner==bidon){
    try {
		repaint();
		Thread.sleep(anim);
    }
    catch (InterruptedException e) {
  		stop();
    }
  }
 }
 public void destroy() {
  offscreen.dispose();
  offscreenImage.flush();
 }
 
}
