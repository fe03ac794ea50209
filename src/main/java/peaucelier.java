/*
 * Animates a Peaucellier inversor linkage. A background thread calls repaint every anim
 * milliseconds, and paint draws the current pose into the offscreen image ima through dessin, then
 * advances the crank angle phi and copies the image to the screen. dessin derives every joint from
 * phi and the lengths r, a and b, and the scrollbar changes a and restarts the sweep. The screen
 * points of M and N are stored each frame in TMX/TMY and TNX/TNY, so their paths can be drawn as
 * red polylines.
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
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;

public class  peaucelier     extends Applet        implements Runnable, MouseListener, AdjustmentListener {

private static final long serialVersionUID = 1420972181089714L;
static final double PI = Math.PI;
Thread   runner = null;
int   anim = 60;
DecimalFormat f10 = new DecimalFormat ("0.0");
Font font = new Font("SansSerif", Font.BOLD, 12) ;
Font big = new Font("SansSerif", Font.BOLD, 18) ;
Font small = new Font("Serif", Font.PLAIN, 9);
Image ima;
Graphics h;       
int la,ha,Xs,Ys;

double r = 7.5 ;
double a = 6 ;
double b = 18 ;
/**
 * p2 is the product AM·AN that the inversor keeps constant, and AH = p2/(2r) is the distance from
 * A to N's vertical line; with a=6, b=18 and r=7.5 this is 288/15 = 19.2.
 */
double p2 = b*b-a*a ;
double AH = p2/(2*r) ;

double xa = -r , xh,yh,AN;
double xm,ym,xn,yn,xl,yl,xk,yk ;
double phi= 1.03,psi ;

int R = 150,R1 = (int)(20*b);
FlowLayout fl = null;
Label lb   = new Label ("Inverseur de Peaucelier");
Label lbA  = new Label ("a = "+f10.format(a),Label.CENTER);
/**
 * The reachable values run from 50 to 90 (maximum minus visible amount), so a = value/10 spans 5.0
 * to 9.0; the start value 60 matches a = 6.
 */
Scrollbar scA   = new  Scrollbar(Scrollbar.HORIZONTAL, 60, 10, 50, 100);
float[] motif = {8,4};
BasicStroke point  = new BasicStroke (1.3f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,5,motif,0);
BasicStroke epais1  = new BasicStroke (1.3f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
BasicStroke epais10  = new BasicStroke (11,BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER,5);
BasicStroke normal  = new BasicStroke (0);
int xei,yei,xef,yef,Xd=20,Yd=40,ct;
double xmax,xmin,delx,ymin,ymax,dely,haut=500, large=600;
boolean moins=true;
Color vert = new Color(0,128,0);
Color brun = new Color(128,0,0);
/**
 * These trail buffers are indexed by ct; one sweep of phi from 1.03 to -1.03 in steps of 0.01
 * fills about 207 entries, which fits in 250.
 */
int[] TNX=new int[250];
int[] TNY=new int[250];
int[] TMX=new int[250];
int[] TMY=new int[250];


public void init(){
resize(640,560);
setBackground(Color.lightGray);
setFont(font);
la=getWidth();
ha=getHeight();
ima = createImage(la,ha);
h = ima.getGraphics();
// fl is null, so no layout manager runs and the setBounds calls below decide where the controls
// sit.
setLayout(fl) ;
add(lb);
lb.setBounds(60, 8, 250, 25);
lb.setFont(big);
add(lbA);
lbA.setBounds(450,3,120,18);
add(scA);
scA.setBounds(450,22,120,12);
scA.addAdjustmentListener(this);
scA.setBackground(Color.gray);
addMouseListener(this);
// This world window of 30 by 25 units maps onto 600 by 500 pixels, which gives 20 pixels per unit
// on both axes.
xmin=-10;
xmax=20;
delx=xmax-xmin;
ymin=-12.5;
ymax=12.5;
dely=ymax-ymin;
}


public void adjustmentValueChanged (AdjustmentEvent evt) {
if (evt.getSource()== scA) {
   a=(double)(scA.getValue())/10 ;
   lbA.setText("a = "+f10.format(a));
   // p2 and AH depend on a, so they are recomputed here; phi, ct and moins are reset so the trails
   // restart from the top of the sweep.
   p2 = b*b-a*a ;
   AH = p2/(2*r) ;
   phi = 1.03 ;
   ct=0;
   moins=true;
   repaint();
  }
}


/**
 * Maps world to screen with the y axis flipped, for example the origin goes to (20+600·10/30,
 * 40+500·12.5/25) = (220,290); the endpoints stay in xei..yef for the caller.
 */
void droite(double xi,double yi,double xf,double yf){
        xei=Xd+(int)(large*(xi-xmin)/delx) ;
        yei=Yd+(int)(haut*(ymax-yi)/dely) ;
        xef=Xd+(int)(large*(xf-xmin)/delx) ;
        yef=Yd+(int)(haut*(ymax-yf)/dely) ;
        h.drawLine(xei,yei,xef,yef);
}

/**
 * Draws a two-pixel bevel, grey along the top and left and light along the bottom and right, so
 * the rectangle looks sunken.
 */
public void cadre3D(int x,int y,int w,int z) {
	Color blanc = new Color(230,230,230) ;
	Color gris = new Color(130,130,130) ;
	h.setColor(gris) ;
	h.drawLine(x,y,w,y) ;
	h.drawLine(x,y+1,w-1,y+1) ;
	h.drawLine(x,y,x,z) ;
	h.drawLine(x+1,y,x+1,z-1) ;
	h.setColor(blanc) ;
	h.drawLine(x,z,w,z) ;
	h.drawLine(w,y+1,w,z) ;
	h.drawLine(x+1,z-1,w,z-1) ;
	h.drawLine(w-1,y+2,w-1,z) ;
}

/**
 * Skips the default background clear, since paint redraws the whole offscreen image anyway.
 */
public void update(Graphics g){
      paint(g);
    }
    
public void dessin(Graphics2D g2) {
g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
g2.setStroke(epais1);
h.setFont(font);
h.setColor(Color.gray);
// The Y axis goes through N's line, x = AH-r, for the current a.
droite(AH-r,ymin,AH-r,ymax) ;   // axe Y
droite(xa,0,xmax,0) ;       // axe X
// This is M's crank circle, centred on the screen image of O with R=150 pixels = r; the arc is
// centred on A at (70,290) with radius b and spans ±44 degrees.
h.drawOval(220-R,290-R,2*R,2*R) ;
h.drawArc(70-R1,290-R1,2*R1,2*R1,-44,88) ;
xm=r*Math.cos(phi) ;
ym=r*Math.sin(phi) ;
xh= AH-r ;
// M lies on a circle through A centred at O, so angle MAO is phi/2; N sits on ray AM at horizontal
// distance AH from A, which gives yh = AH·tan(phi/2) and AN = AH/cos(phi/2).
yh= AH*Math.tan(phi/2);
AN=Math.hypot(AH,yh) ;
// The law of cosines in triangle AKN, with AK=b and KN=a, gives the angle psi between AN and AK; K
// and L then lie at directions phi/2±psi from A, each a distance b away.
psi=Math.acos((b*b+AN*AN-a*a)/(2*b*AN));
xk=b*Math.cos(psi+phi/2)-r ;
yk=b*Math.sin(psi+phi/2) ;
xl=b*Math.cos(phi/2-psi)-r ;
yl=b*Math.sin(phi/2-psi) ;
droite(xa,0,xh,yh) ;        // AH
droite(xk,yk,xl,yl) ;       // KL
g2.setStroke(epais10);
h.setColor(brun);
// Labels and dots use the xei/yei or xef/yef left by the droite call just before them, so each
// droite must come before its labels.
droite(0,0,xm,ym) ; h.drawString("O",xei-3,yei+25);
h.setColor(Color.white); h.fillOval(xei-3,yei-3,6,6);

h.setColor(Color.black);
droite(xa,0,xk,yk) ; h.drawString("A",xei-5,yei+25) ; h.drawString("K",xef-5,yef-15);
droite(xa,0,xl,yl) ; h.drawString("L",xef-5,yef+25) ;
h.setColor(Color.white); h.fillOval(xei-3,yei-3,6,6);

h.setColor(vert);
droite(xm,ym,xk,yk) ;
droite(xm,ym,xl,yl) ; h.drawString("M",xei-15,yei+25) ;
// Segment M–L starts at M, so xei/yei here is M's screen point for the trail.
TMX[ct]=xei;
TMY[ct]=yei;

h.setColor(Color.yellow);
h.fillOval(xei-3,yei-3,6,6) ;
h.fillOval(xef-3,yef-3,6,6) ;
h.setColor(Color.blue);
droite(xh,yh,xl,yl) ; h.drawString("N",xei+10,yei+5) ;
h.setColor(Color.yellow);
h.fillOval(xei-3,yei-3,6,6) ;
h.fillOval(xef-3,yef-3,6,6) ;
h.setColor(Color.blue);
droite(xh,yh,xk,yk) ;
// The segment from N to K leaves N's screen point in xei/yei.
TNX[ct]=xei;
TNY[ct]=yei;

h.setColor(Color.yellow);
h.fillOval(xei-3,yei-3,6,6) ;
h.fillOval(xef-3,yef-3,6,6) ;
g2.setStroke(epais1);
h.setColor(Color.red);
// Drawing ct+1 points covers the trail from the start of the current sweep up to this frame.
h.drawPolyline(TNX,TNY,ct+1); h.drawPolyline(TMX,TMY,ct+1);
g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
}

public void paint(Graphics g){            
h.setColor(Color.lightGray) ;
h.fillRect(0,0,la,ha)  ; 
h.setColor(Color.black) ;
h.drawRect(0,0,la-1,ha-1)  ; 
h.setFont(small);
h.drawString("abM 09-2013",25,ha-25) ;     
h.clipRect(Xd,Yd,la-Xd,ha-60);
Graphics2D g2=(Graphics2D)h;
g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
dessin(g2) ;
// After drawing, phi moves 0.01 toward the current end; passing ±1.03 flips the direction and
// resets ct, so each sweep draws a new trail.
if (moins) {
  phi -= 0.01;
  ct++;
  if (phi<-1.03) { moins=false; ct=0;}
  }
 else { 
  phi += 0.01;
  ct++;
  if (phi>1.03) {moins=true; ct=0;}
  }
g2.setStroke(normal);
g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
cadre3D(20,40,la-20,ha-20);
g.drawImage(ima,0,0,this); 
showStatus("A. B. Martin   09-2013");
}      

public void mousePressed (MouseEvent evt) {
 Xs=evt.getX() ; Ys=evt.getY() ;
 // The modifiers must equal exactly the third-button mask; pressing that button pauses the
 // animation and releasing it resumes.
 if (evt.getModifiers()==InputEvent.BUTTON3_MASK) stop() ;
}

public void mouseReleased (MouseEvent evt) {
 Xs=evt.getX() ; Ys=evt.getY() ;
 if (evt.getModifiers()==InputEvent.BUTTON3_MASK) start() ;
}

public void mouseExited(MouseEvent evt) {  }
public void mouseClicked(MouseEvent evt) {  }
public void mouseEntered(MouseEvent evt) {  }

/**
 * A thread is created only when none is recorded, so repeated calls don't start a second loop.
 */
public void start() {
  if (runner == null){  
   runner = new Thread(this);  
   runner.start();       
   }
}

/**
 * Clearing runner ends run's loop at its next check, after the current sleep.
 */
public void stop(){
  if (runner != null)
       runner = null;
 }

public void run() {
    Thread bidon = Thread.currentThread();
    // The loop runs while this thread is still the one in runner, waiting anim = 60 ms between
    // repaint requests.
    while(runner == bidon) {
 	try {
		repaint();
                Thread.sleep(anim);
                } 
                 
    catch(InterruptedException e)
		{stop();} 
          }
 }

public void destroy() { h.dispose(); ima.flush(); }
}
