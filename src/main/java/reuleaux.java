/*
 * Animates a Reuleaux triangle of width R = 150 rolling along a floor at y = 0 under a bar at y =
 * R, with optional traces. A thread repaints every anim milliseconds, and each paint finds the
 * vertices A, B and C from the parameter t, builds the outline from three arcs with trace_arc and
 * draws it into the offscreen image. It then advances t by π/300 and stores every seventh pose in
 * the XA…YG arrays. The Départ button resets the pose through inittrace and starts the thread,
 * while the checkboxes only choose which stored curves are drawn.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class reuleaux       extends Applet          implements Runnable,
                                                  MouseListener, 
                                                  ActionListener, ItemListener {
private static final long serialVersionUID = 1420972181089689L;
static final double PI = Math.PI;
Thread runner = null;
/**
 * N is the capacity of the sample arrays; at one sample every seventh frame it covers 630 frames,
 * more than the roughly 600 frames that t needs to reach 2π.
 */
int anim=40,N=90;
Font font = new Font("SansSerif", Font.BOLD, 12) ;
Font small = new Font("Serif", Font.PLAIN, 9);
Image ima;
Graphics h;       
int la,ha,Xs,Ys;
FlowLayout fl = new FlowLayout(FlowLayout.CENTER,25,5);
Checkbox cbG,cbA,cbB,cbC,cbT;
Button bt1   = new Button(" Départ ");
int xei,yei,xef,yef,Xd=20,Yd=30,ct,ct1;
double xmin,ymax,R=150;
double t,t1,xa,ya,xb,yb,xc,yc,xg,yg ;
double [] XA = new double[N] ;
double [] YA = new double[N] ;
double [] XB = new double[N] ;
double [] YB = new double[N] ;
double [] XC = new double[N] ;
double [] YC = new double[N] ;
double [] XG = new double[N] ;
double [] YG = new double[N] ;
/**
 * dpsi is 6 degrees, so ten steps of it make the 60-degree arc of one side.
 */
double psi,dpsi=Math.PI/30 ;
/**
 * Outline points: three arcs of 11 points each, starting at indices 0, 11 and 22, for 33 points in
 * all.
 */
int [] X =new int[35];
int [] Y =new int[35];
Color vert = new Color(0,128,0);
Color rose = new Color(255,0,0,80);
BasicStroke epais1  = new BasicStroke (1.3f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
BasicStroke epais2  = new BasicStroke (2,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
BasicStroke normal  = new BasicStroke (0);
boolean traceT=false,traceG=false,traceA=false,traceB=false,traceC=false ;


public void init(){
resize(700,260);
setBackground(Color.lightGray);
setFont(font);
la=getWidth();
ha=getHeight();
ima = createImage(la,ha);
h = ima.getGraphics();
setLayout(fl) ;
addMouseListener(this);
add(bt1);
bt1.addActionListener(this);
add(cbT=new Checkbox ("Triangle",false));
cbT.addItemListener(this);
add(cbG=new Checkbox ("Courbe G",false));
cbG.addItemListener(this);
add(cbA=new Checkbox ("Courbe A",false));
cbA.addItemListener(this);
add(cbB=new Checkbox ("Courbe B",false));
cbB.addItemListener(this);
add(cbC=new Checkbox ("Courbe C",false));
cbC.addItemListener(this);
// With one pixel per unit, world (0,0) lands at screen (40,210), the floor line drawn in paint.
xmin=-20;
ymax=180;
inittrace() ;
}
   
/**
 * Restarting clears ct, so curves recorded in an earlier run are dropped.
 */
public void actionPerformed (ActionEvent evt) {
  if (evt.getSource()==bt1) {
   inittrace() ;
   start();
   repaint() ;
 }
}

/**
 * Each checkbox flips only its own flag; samples are recorded whatever the flags, so a curve
 * switched on later shows its whole past path.
 */
public void itemStateChanged(ItemEvent evt) {
if (evt.getSource()==cbT) traceT =   ! traceT ;
if (evt.getSource()==cbG) traceG =   ! traceG ;
if (evt.getSource()==cbA) traceA =   ! traceA ;
if (evt.getSource()==cbB) traceB =   ! traceB ;
if (evt.getSource()==cbC) traceC =   ! traceC ;
repaint() ;
}

/**
 * The mapping is unscaled, x' = Xd + x + 20 and y' = Yd + 180 − y, and the last endpoints stay in
 * xei..yef.
 */
void droite(double xi,double yi,double xf,double yf){
        xei=Xd+(int)(xi-xmin) ;
        yei=Yd+(int)(ymax-yi) ;
        xef=Xd+(int)(xf-xmin) ;
        yef=Yd+(int)(ymax-yf) ;
        h.drawLine(xei,yei,xef,yef);
}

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

public void inittrace() {
  t=0; ct1=0; ct=0 ;
  // In the start pose the vertices are mutually R apart: A is at the origin, B at height R above
  // it and C at (R√3/2, R/2); yb must be set here because the first phase in paint never assigns
  // it.
  xa=0; ya=0; ;
  xb=0; yb=R; ;
  xc=R*Math.sqrt(3)/2; yc=R/2; ;
}

/**
 * Draws a 4-pixel dot at a world point and places the label s above and to the left of it.
 */
public void trace_sommet(String s,Color col,double x,double y) {
  xei=Xd+(int)(x-xmin) ;
  yei=Yd+(int)(ymax-y) ;
  h.setColor(col);
  h.fillOval(xei-2,yei-2,4,4); 
  h.drawString(s,xei-5,yei-5);
  }

// arc of radius R centred on (x2,y2), starting towards (x1,y1): 11 points from index n
public void trace_arc(int n, double x1,double y1, double x2,double y2) {
  // psi steps down by dpsi, so each arc turns clockwise through 60 degrees to the third vertex; at
  // the start pose the arc centred on C begins toward A at −150 degrees and ends at 150 degrees,
  // on B.
  psi = Math.atan2(y1-y2,x1-x2);
  double xi = x2+R*Math.cos(psi);
  X[n] = Xd+(int)(xi-xmin);
  double yi = y2+R*Math.sin(psi);
  Y[n] = Yd+(int)(ymax-yi);
   for (int i = 1; i<11; i++) {
  psi = psi-dpsi;
  xi = x2+R*Math.cos(psi);
  X[n+i] = Xd+(int)(xi-xmin);
  yi = y2+R*Math.sin(psi);
  Y[n+i] = Yd+(int)(ymax-yi); 
  }
}

public void update(Graphics g){ paint(g) ; }

public void paint (Graphics g){  
h.setColor(Color.lightGray) ;
h.fillRect(0,0,la,ha)  ; 
h.setColor(Color.black) ;
h.drawRect(0,0,la-1,ha-1)  ; 
h.setFont(small);
h.drawString("abM 03-2013",620,48) ;     
h.setFont(font);
Graphics2D g2=(Graphics2D)h;
h.fillRect(30,210,640,3) ;
h.fillRect(30,57,640,3) ;
g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
g2.setStroke(epais1);
// Tick marks sit at multiples of Rπ/3, the length of one arc; Rπ/3, 2Rπ/3 and πR are the floor
// pivots used in the phases below.
for (int i = 0; i<6; i++) {
  droite(i*R*Math.PI/3,0,i*R*Math.PI/3,-10) ; 
  } 
// In the first sixth, A and C follow cycloids of radius R with C lagging by π/3, while B stays at
// yb = R; AB = R gives (xb−xa)² + (R−ya)² = R², so xb − xa = √(2R·ya − ya²), and at t = π/3 this
// puts B at (Rπ/3, R).
if (t<=Math.PI/3) {
  xa=R*(t-Math.sin(t)); 
  ya=R*(1-Math.cos(t)); 
  xc=R*(t-Math.sin(t-Math.PI/3)); 
  yc=R*(1-Math.cos(t-Math.PI/3)); 
  xb=xa+Math.sqrt(2*R*ya-ya*ya);
  }
// In the second sixth, C is pinned on the floor at x = Rπ/3 and B and A turn about it at distance
// R; at t = π/3 these give B = (Rπ/3, R) and A = (Rπ/3 − R√3/2, R/2), matching the first sixth.
if (t>Math.PI/3 & t<=2*Math.PI/3) {
  xc=R*Math.PI/3; 
  yc=0; 
  xb=xc+R*Math.sin(t-Math.PI/3);
  yb=R*Math.cos(t-Math.PI/3); 
  xa=xc+R*Math.sin(t-2*Math.PI/3);
  ya=R*Math.cos(t-2*Math.PI/3); 
  }
// Each later sixth repeats this pattern shifted by Rπ/3 with the vertex roles rotated: cycloid
// sixths keep one vertex at height R, and pivot sixths turn about B at 2Rπ/3 and then A at πR.
if (t>2*Math.PI/3 & t<=Math.PI) {
  t1=t-2*Math.PI/3;
  xc=Math.PI*R/3+R*(t1-Math.sin(t1));
  yc=R*(1-Math.cos(t1));
  xb=Math.PI*R/3+R*(t1-Math.sin(t1-Math.PI/3));
  yb=R*(1-Math.cos(t1-Math.PI/3));
  xa = xc+Math.sqrt(2*R*yc-yc*yc); 
  ya = R;
  }
if (t>Math.PI & t<=4*Math.PI/3) {
  t1=t-Math.PI ;
  xb=2*R*Math.PI/3; 
  yb=0;
  xa=xb+R*Math.sin(t1);
  ya=R*Math.cos(t1);
  xc=xb+R*Math.sin(t1-Math.PI/3);
  yc=R*Math.cos(t1-Math.PI/3);
  }
if (t>4*Math.PI/3 & t<=5*Math.PI/3) {
  t1=t-4*Math.PI/3;
  xb=2*Math.PI*R/3+R*(t1-Math.sin(t1));
  yb=R*(1-Math.cos(t1));
  xa=2*R*Math.PI/3+R*(t1-Math.sin(t1-Math.PI/3));
  ya=R*(1-Math.cos(t1-Math.PI/3));
  xc=xb+Math.sqrt(2*R*yb-yb*yb); 
  yc = R;
  }
 
if (t>5*Math.PI/3 & t<=2*Math.PI) {
  t1=t-5*Math.PI/3;
  xa=Math.PI*R;
  ya=0;
  xc=xa+R*Math.sin(t1);
  yc=R*Math.cos(t1);
  xb=xa+R*Math.sin(t1-Math.PI/3);
  yb=R*Math.cos(t1-Math.PI/3);
  }
// Beyond 2π no phase matches, so the last pose stays; stop clears runner, but this frame is still
// drawn.
if (t>2*Math.PI) this.stop();  
if (traceT) { h.setColor(Color.black);
              droite(xa,ya,xb,yb) ;
              droite(xb,yb,xc,yc) ;
              droite(xc,yc,xa,ya) ;
              }  
trace_arc(0,xa,ya,xc,yc);
trace_arc(11,xb,yb,xa,ya);
trace_arc(22,xc,yc,xb,yb);
h.setColor(Color.blue);
// The fill colour has alpha 80, so the outline and the traces stay visible through it.
h.drawPolygon(X,Y,33);
h.setColor(rose);
h.fillPolygon(X,Y,33);
g2.setStroke(epais1);
// G is the mean of the three vertices, the centre of the triangle.
xg = (xa+xb+xc)/3;
yg = (ya+yb+yc)/3;
trace_sommet(" ",Color.black,xg,yg) ;
trace_sommet("A",Color.yellow,xa,ya) ;
trace_sommet("B",Color.cyan,xb,yb) ;
trace_sommet("C",Color.red,xc,yc) ;
// tracés de courbes
t=t+PI/300;
// ct1 counts frames; a pose is recorded on every seventh frame, as long as fewer than N samples
// exist.
ct1++;
if (ct1%7==0 && ct<N) { 
  XG[ct]=xg; YG[ct]=yg;
  XA[ct]=xa; YA[ct]=ya;
  XB[ct]=xb; YB[ct]=yb;
  XC[ct]=xc; YC[ct]=yc;
  ct++ ;
}
// Each curve joins consecutive samples, so nothing appears until at least two are stored.
for (int i=0; i<ct-1; i++) {
if (traceG) {
   h.setColor(Color.black);
   droite(XG[i],YG[i],XG[i+1],YG[i+1]);
  }
if (traceA) {
   h.setColor(Color.yellow);
   droite(XA[i],YA[i],XA[i+1],YA[i+1]);
  }
if (traceB) {
   h.setColor(Color.cyan);
   droite(XB[i],YB[i],XB[i+1],YB[i+1]);
  }
if (traceC) {
   h.setColor(Color.red);
   droite(XC[i],YC[i],XC[i+1],YC[i+1]);
  }
}
g2.setStroke(normal) ;
g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
h.drawString("R."+"\u03c0",500,235) ;
cadre3D(20,35,la-20,ha-20);
// The finished offscreen frame is copied to the screen in one step.
g.drawImage(ima,0,0,this);     
showStatus("A. B. Martin   03-2013");  
}

public void mousePressed (MouseEvent evt) {
 Xs=evt.getX() ; Ys=evt.getY() ;
  // Any press pauses the roll, and the release resumes it from the current t without resetting.
  stop() ;
}

public void mouseReleased (MouseEvent evt) {
 Xs=evt.getX() ; Ys=evt.getY() ;
  start() ;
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
    // The loop runs while this thread is still the one in runner, waiting anim = 40 ms between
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

public void destroy() {h.dispose() ; ima.flush() ; }
}
