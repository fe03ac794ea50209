/*
 * Animates a Reuleaux triangle of width R turning inside a square of side 2r, showing its
 * vertices, its centroid and optional traces of the centroid and vertex A paths. calculs fills the
 * frame tables once at init. paint draws frame ct from those tables into an off-screen image,
 * copies it to the screen and then advances ct. A background thread managed by start and stop
 * calls repaint every anim milliseconds. The button rewinds ct, a mouse press pauses, a release
 * resumes, and the checkboxes flip flags that paint reads on its next frame.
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

public class reuleaux2 extends Applet
		     implements Runnable, MouseListener, ActionListener,ItemListener
		    {
  private static final long serialVersionUID = 1420972181089689L;
  static final double PI = Math.PI;
  /**
   * Two degrees in radians: calculs advances phi by this step from -60 towards -30 degrees.
   */
  static final double pas = 2.*PI/180.0;
  Thread runner = null; 
  /**
   * Milliseconds run sleeps between repaints, so the 180 animated frames take at least 18 seconds.
   */
  int anim = 100;
  /**
   * Capacity of the frame tables: calculs fills indices 0 to 181 and paint reads up to index 181.
   */
  int N = 190;
  int n;
  Font font = new Font("SansSerif", Font.BOLD, 12);
  Font big = new Font("SansSerif", Font.BOLD, 14); 
  Font small = new Font("Serif", Font.PLAIN, 9); 
  /**
   * ima is the off-screen buffer and h is its Graphics; all drawing goes through h, and paint
   * copies ima to the screen in one call.
   */
  Image ima; 
  Graphics h;                      
  int la, ha, Xs, Ys;                // taille suite aux evenements 
       
  FlowLayout fl = new FlowLayout(FlowLayout.CENTER, 30, 5);     // layout
  Checkbox cbG, cbA, cbT, cbDAG;                                    // cases
  Button bt1 = new Button(" Départ ");                         // bouton
  /**
   * Xd and Yd shift world coordinates into pixels; with xmin=-250 and ymax=250, world (0,0) lands
   * at pixel (270,280), the center of the 400-pixel square drawn at (70,80).
   */
  int xei, yei, xef, yef, Xd = 20, Yd = 30;
  int ct, ct1, etape=1;
    
  double xmin, ymax, R = 400.0;      // rayon du cercle des arcs de reuleaux
  double phi, t1;
  double A, B, C, K, K2;
  /**
   * The square spans -r..r in world units, so its side 2r equals the triangle width R.
   */
  int r = 200;                       // ec du cercle interieur
  int P = 15;                        // chaque cote divise en 15 
  /**
   * D ≈ 53.6 puts B and C at x = r - D ≈ 146.4, so B - A spans 346.4 across and 200 up, giving
   * |AB| = 400 = R.
   */
  double D = R*(1.0-Math.sqrt(3.0)/2.0);  // ecart entre les centres
  
  double xa, ya, xb, yb, xc, yc, xg, yg;  // on calcule les sommets reuleaux
  double XA[]=new double[N], YA[]=new double[N];  
  double XB[]=new double[N], YB[]=new double[N]; 
  double XC[]=new double[N], YC[]=new double[N];
  double XG[]=new double[N], YG[]=new double[N];
  /**
   * Six degrees: trace_arc takes ten such steps to sweep the 60-degree arc between two vertices.
   */
  double psi, dpsi = 2.*PI/60.0;
  /**
   * Screen points of the outline: three arcs of 11 points at offsets 0, 11 and 22, so 33 of the 35
   * slots are filled.
   */
  int X[] = new int[35], Y[] = new int[35];

  Color brun = new Color(128, 0,0);   // couleurs
  Color vert = new Color(0, 92, 0);
  Color rose = new Color(255, 0, 0, 80);
  
  BasicStroke epais1 = new BasicStroke(1.3f,  // epaisseur du trait
      BasicStroke.CAP_BUTT, BasicStroke.CAP_BUTT);
  BasicStroke epais2 = new BasicStroke(2.f,  // epaisseur du trait
      BasicStroke.CAP_BUTT, BasicStroke.CAP_BUTT);
  BasicStroke normal = new BasicStroke(0.f);
  
  /**
   * itemStateChanged flips these rather than reading the boxes, so their initial values must match
   * the checkboxes' initial states.
   */
  boolean traceT=false, traceG = false, traceA = false, traceAG = false;
  
  public void init() 
  
    {
    resize(540, 550);
    setBackground(Color.lightGray);
    setFont(font);
    la = this.getWidth();
    ha = this.getHeight();
    // The buffer takes whatever size getWidth and getHeight report here, and paint clears exactly
    // that area.
    ima = createImage(la, ha);  //taille de l'image a tracer
    h = ima.getGraphics();
    
    setLayout(fl);
    addMouseListener(this);                // ajout de la detection de la souris
    
    add(bt1);                              // bouton
    bt1.addActionListener(this); 
    
    add(cbT = new Checkbox("Triangle", traceT)); 
    cbT.addItemListener(this); 
    
    add(cbG = new Checkbox("Courbe G", traceG)); 
    cbG.addItemListener(this);
    
    add(cbA = new Checkbox("Courbe A", traceA)); 
    cbA.addItemListener(this);
    
    add(cbDAG = new Checkbox("Droite AG", traceAG)); 
    cbDAG.addItemListener(this);
    
    xmin = -250.0; ymax = 250.0;
    // Frames are computed before any paint, since paint only reads the tables.
    calculs();
    } 
    
  public void actionPerformed (ActionEvent evt)   // boutons
  
    {
    if (evt.getSource() == bt1) {
       // Rewinding ct replays from frame 0; start makes a thread only when none is running, so
       // pressing during playback just restarts the count.
       ct = 0;
       start();
       repaint();
       }  
     
    }    // fin de actionPerformed
    
  /**
   * No repaint here: a toggle shows up on the next animation frame.
   */
  public void itemStateChanged(ItemEvent evt) {
   
    if (evt.getSource() == cbT) traceT = !traceT;
   
    if (evt.getSource() == cbG) traceG = !traceG;
    
    if (evt.getSource() == cbA) traceA = !traceA;
    
    if (evt.getSource() == cbDAG) traceAG = !traceAG;
    } 
   
  /**
   * Screen y grows downward, hence ymax - y; for example world (0,0) becomes (20+250, 30+250) =
   * (270,280).
   */
  void droite(double xi, double yi, double xf, double yf)
     {
    xei = Xd + (int)(xi - xmin);
    yei = Yd + (int)(ymax - yi);
    xef = Xd + (int)(xf - xmin);
    yef = Yd + (int)(ymax - yf);
    h.drawLine(xei, yei, xef, yef);
     }
     
  /**
   * Two-pixel bevel: dark on the top and left edges, light on the bottom and right, between
   * corners (x,y) and (w,z).
   */
  public void cadre3D(int x, int y, int w, int z) {
    Color blanc = new Color(230, 230, 230);
    Color gris = new Color(130, 130, 130);

    h.setColor(gris);
    h.drawLine(x, y, w, y); h.drawLine(x, y+1, w-1, y+1);
    h.drawLine(x, y, x, z); h.drawLine(x+1, y, x+1, z-1);

    h.setColor(blanc);
    h.drawLine(x, z, w, z); h.drawLine(w, y+1, w, z);
    h.drawLine(x+1, z-1, w, z-1); h.drawLine(w-1, y+2, w-1, z);
    
}     
  
  /**
   * Builds the base frames where A slides on the left side x=-r and C on the bottom side y=-r,
   * then fills the remaining frames as rotated or relabeled copies of them.
   */
  public void calculs()
    {
    // angle de 60 degres
    // on cherche a placer les sommet du triangle equilateral
    // par son barycentre  
    
    n = 0;
    // Frame 0: A at the middle of the left side, with B and C a distance R apart on the vertical
    // line x = r - D.
    xa = -r; ya = 0.0;  
    xb = r-D; yb = r;
    xc = xb; yc = -r;  
    xg = (xa+xb+xc)/3.0; yg = (ya+yb+yc)/3.0;
       
    XA[n]=xa; YA[n]=ya; XB[n]=xb; YB[n]=yb; XC[n]=xc; YC[n]=yc; XG[n]=xg;YG[n]=yg;
    // Indices 180 and 181 repeat frame 0, so the trace loop in paint, which reads i+1 up to 181,
    // ends its curves on the start pose.
    XA[n+180]=xa; YA[n+180]=ya; XB[n+180]=xb; YB[n+180]=yb; XC[n+180]=xc; YC[n+180]=yc; 
    XG[n+180]=xg; YG[n+180]=yg;
    XA[n+181]=xa; YA[n+181]=ya; XB[n+181]=xb; YB[n+181]=yb; XC[n+181]=xc; YC[n+181]=yc; 
    XG[n+181]=xg; YG[n+181]=yg;
         
    phi = -PI/3.0;
         
    // Each pass adds 2 degrees and writes frame n, filling frames from 1 upward; the first copy
    // block below starts at the n this loop leaves.
    while (phi < -PI/6.0)  // 60 degres
      {       
      phi += pas;
      ++n;
      K = Math.tan(phi);
      K2 = K*K;
      A = 1.0 + K2;
      B = (K2+1.0)*r;
      C = r*r*(K2-3.0);
    
      // ya is the larger root of A·y² + 2B·y + C = 0. Worked case: at phi=-60°, K²=3 gives A=4,
      // B=800 and C=0, so ya=0 and xc = √3·200 - 200 ≈ 146.4, matching frame 0; at phi=-30°, ya ≈
      // 146.4 and xc = 0.
      ya = (-B + Math.sqrt(B*B - A*C))/A;
      xc = -K*(r+ya)-r;
         
      // psi is the direction from C to B, 90° at phi=-60° and 60° at phi=-30°; yc stays at -r.
      psi = -phi + PI/6.0; // 30 degres
      xb = xc + R*Math.cos(psi);
      yb = yc + R*Math.sin(psi);
           
      xg = (xa+xb+xc)/3.0; yg = (ya+yb+yc)/3.0;

      XA[n]=xa; YA[n]=ya; XB[n]=xb; YB[n]=yb;  XC[n]=xc; YC[n]=yc; XG[n]=xg;YG[n]=yg;
      }
         
    // Each block writes frames n to n+14 from base frames 0 to 14. A rotation about the origin
    // maps the square onto itself. The relabeling is a cyclic shift (A from B, B from C, C from
    // A), so the vertices keep their order around the outline.
    for (int i=0; i<P ; i++) // rotation en referentiel mobile => x --> -y,  y --> x
      {
      XA[n+i]=-YB[i]; YA[n+i]=XB[i]; XB[n+i]=-YC[i];
      YB[n+i]=XC[i]; XC[n+i]=-YA[i]; YC[n+i]=XA[i];
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    // The fixed offsets 2P to 11P give twelve blocks of 15, covering frames 0 to 179.
    n = 2*P;    
    
            
    for (int i=0; i<P ; i++) // rotation en referentiel mobile => x --> -x,  y --> -y
      {
      XA[n+i]=-XC[i]; YA[n+i]=-YC[i]; 
      XB[n+i]=-XA[i]; YB[n+i]=-YA[i];
      XC[n+i]=-XB[i]; YC[n+i]=-YB[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 3*P;   
     
    for (int i=0; i<P ; i++)  // rotation en referentiel  mobile => x --> y,  y --> -x
      {
      XA[n+i]=YA[i]; YA[n+i]=-XA[i]; 
      XB[n+i]=YB[i]; YB[n+i]=-XB[i];
      XC[n+i]=YC[i]; YC[n+i]=-XC[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 4*P;   
     
    // Same positions as the base frames with the labels shifted, so the shape repeats while the
    // named vertices move on.
    for (int i=0; i<P ; i++)  // permutation des sommets, sans rotation
      {
      XA[n+i]=XB[i]; YA[n+i]=YB[i]; 
      XB[n+i]=XC[i]; YB[n+i]=YC[i];
      XC[n+i]=XA[i]; YC[n+i]=YA[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 5*P;   
     
    for (int i=0; i<P ; i++)  // rotation en referentiel  mobile => x --> -y,  y --> x
      {
      XA[n+i]=-YC[i]; YA[n+i]=XC[i]; 
      XB[n+i]=-YA[i]; YB[n+i]=XA[i];
      XC[n+i]=-YB[i]; YC[n+i]=XB[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 6*P;   
     
    for (int i=0; i<P ; i++)  // rotation en referentiel  mobile => x --> -x,  y --> -y
      {
      XA[n+i]=-XA[i]; YA[n+i]=-YA[i]; 
      XB[n+i]=-XB[i]; YB[n+i]=-YB[i];
      XC[n+i]=-XC[i]; YC[n+i]=-YC[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 7*P;   
     
    for (int i=0; i<P ; i++)  // rotation en referentiel  mobile => x --> y,  y --> -x
      {
      XA[n+i]=YB[i]; YA[n+i]=-XB[i]; 
      XC[n+i]=YA[i]; YC[n+i]=-XA[i];
      XB[n+i]=YC[i]; YB[n+i]=-XC[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 8*P;   
     
    for (int i=0; i<P ; i++)  // permutation des sommets, sans rotation
      {
      XA[n+i]=XC[i]; YA[n+i]=YC[i]; 
      XB[n+i]=XA[i]; YB[n+i]=YA[i];
      XC[n+i]=XB[i]; YC[n+i]=YB[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 9*P;   
     
    for (int i=0; i<P ; i++)  // rotation en referentiel  mobile => x --> -y,  y --> x
      {
      XA[n+i]=-YA[i]; YA[n+i]=XA[i]; 
      XB[n+i]=-YB[i]; YB[n+i]=XB[i];
      XC[n+i]=-YC[i]; YC[n+i]=XC[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 10*P;   
     
    for (int i=0; i<P ; i++)  // rotation en referentiel  mobile => x --> -x,  y --> -y
      {
      XA[n+i]=-XB[i]; YA[n+i]=-YB[i]; 
      XB[n+i]=-XC[i]; YB[n+i]=-YC[i];
      XC[n+i]=-XA[i]; YC[n+i]=-YA[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 11*P;   
     
    for (int i=0; i<P ; i++)  // rotation en referentiel  mobile => x --> y,  y --> -x
      {
      XA[n+i]=YC[i]; YA[n+i]=-XC[i]; 
      XB[n+i]=YA[i]; YB[n+i]=-XA[i];
      XC[n+i]=YB[i]; YC[n+i]=-XB[i]; 
      XG[n+i]=(XA[n+i]+XB[n+i]+XC[n+i])/3.0; YG[n+i]=(YA[n+i]+YB[n+i]+YC[n+i])/3.0;
      }
    n = 12*P;   
     
    
    return;
    } // fin de calculs
      
  /**
   * The dot is 4 pixels wide; the label sits 15 pixels left of and 5 pixels above the point.
   */
  public void trace_sommet(String s, Color col, double x, double y)   
    // dessine un point au sommet et son nom
    {
    
    xei = Xd + (int)(x - xmin);
    yei = Yd + (int)(ymax - y);
    h.setColor(col);
    h.fillOval(xei-2, yei-2, 4, 4);
    h.drawString(s, xei-15, yei-5);
    
    return;
    }  // fin de trace_sommet
  
  /**
   * Fills X and Y from index n with an arc of radius R centered on (x2,y2). It starts at the angle
   * towards (x1,y1), which lies on the arc because every side is R, then lowers psi by 6 degrees
   * ten times. For frame 0, the call centered on C starts at A (150°) and ends at 90°, which is B.
   */
  public void trace_arc(int n, double x1, double y1, double x2, double y2)
  
    // tracer l'arc d'un cote
    {
    
    psi = Math.atan2(y1-y2, x1-x2);
    double xi = x2 + R*Math.cos(psi);
    X[n] = Xd + (int)(xi - xmin);
    double yi = y2 + R*Math.sin(psi);
    Y[n] = Yd + (int)(ymax - yi);
    
    for (int i=1; i<11; ++i)  // 11 points => 10 segments
      {
      psi -= dpsi;
      xi = x2 + R*Math.cos(psi);
      X[n+i] = Xd + (int)(xi - xmin);
      yi = y2 + R*Math.sin(psi);
      Y[n+i] = Yd + (int)(ymax - yi);
      }
    
    return;
    } // fin de trace_arc
    
    //-----------------------------
    
  public void update(Graphics g)   // eviter le clignotement
    
    { 
    // Skips the default background clear, since paint covers the whole buffer and copies it at
    // once.
    paint(g);
    
    } // fin de update
    
  /**
   * Each call, whether from the thread or a window expose, also moves ct forward one frame.
   */
  public void paint(Graphics g)
    
    {
    h.setColor(Color.lightGray);
    h.fillRect(0, 0, la, ha);
    h.setColor(Color.black);
    h.drawRect(0, 0, la-1, ha-1);
    Graphics2D g2 = (Graphics2D) h;
    
    h.setColor(vert);
    h.fillRect(20, 35, la-41, ha-56); 
    
    h.setColor(Color.lightGray);
    h.fillRect(70, 80, 400, 400); 
    h.setColor(Color.black);
    h.drawRect(70, 80, 400, 400);
     
    h.setFont(small);
    h.drawString("pdM 03-2013", 25, ha-25);
    h.setFont(big);  
    
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,   
                        RenderingHints.VALUE_ANTIALIAS_ON);
    
    droite(0.0, -50.0, 0.0, 50.0);    // Oy
    droite(-50.0, 0.0, 50.0, 0.0);    // Ox
    g2.setStroke(epais1);
        
    // Counts 180 and 181 show the start pose while the traces complete.
    if (ct < 180)
      {
      xa = XA[ct]; ya = YA[ct]; xb = XB[ct]; yb = YB[ct]; xc = XC[ct]; yc = YC[ct]; 
      xg = XG[ct]; yg = YG[ct];
      }
    else
      {
      xa = XA[0]; ya = YA[0]; xb = XB[0]; yb = YB[0]; xc = XC[0]; yc = YC[0]; 
      xg = XG[0]; yg = YG[0];
      }
        
   
    if (traceT)
       {
       h.setColor(Color.black);
       droite(xa, ya, xb, yb);                  // triangle
       droite(xb, yb, xc, yc);
       droite(xc, yc, xa, ya);
       } 
        
    // Each arc is centered on one vertex and joins the other two, chaining A→B→C→A into the 33
    // outline points.
    trace_arc(0, xa, ya, xc, yc);            // point 0       
    trace_arc(11, xb, yb, xa, ya);           // point 11  
    trace_arc(22, xc, yc, xb, yb);           // point 22  
          
    h.setColor(brun);
    h.drawPolygon(X, Y, 33);
    h.setColor(rose);
    h.fillPolygon(X, Y, 33);
    
    g2.setStroke(epais1);    
     
    trace_sommet("G", Color.black, xg, yg);
    trace_sommet("A", Color.yellow, xa, ya);
    trace_sommet("B", Color.blue, xb, yb);
    trace_sommet("C", Color.red, xc, yc);
    
    
    // The buffer is cleared on every paint, so traces are redrawn from frame 0 up to the current
    // frame each time.
    for (int i=0; i<ct; ++i)    // courbes
      {
      if (traceG)
         { 
         h.setColor(Color.black);
         droite(XG[i], YG[i], XG[i+1], YG[i+1]);
         }
      
      if (traceA)
        {
        h.setColor(Color.yellow);
        droite(XA[i], YA[i], XA[i+1], YA[i+1]);
        }
      }  
    
    if (traceAG)
       {
       h.setColor(Color.black); 
       droite(xg, yg, xa, ya); 
       }   
    
    ++ct;
    
    // stop only clears runner, so the thread leaves its loop after its current sleep.
    if (ct > 181)
      {
      ct = 181; // frames drawn after the stop show frame 181 again
      stop();
      }
        
    g2.setStroke(normal);  
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_OFF);
    h.setColor(Color.yellow);
    h.drawString("H", 60, ha-50); 
    // The bevel is drawn last with antialiasing off, so its one-pixel lines stay sharp.
    cadre3D(20, 35, la-20, ha-20);    
    g.drawImage(ima, 0, 0, this);
    
    showStatus("P. D. Martin   03-2013");
    
    } // fin de paint
    
  //---------------------------
    
  public void mousePressed(MouseEvent evt) 
                                    
                     // au clic de la souris
    {
    // Press pauses and release resumes; a resume with ct already at 181 draws one more frame and
    // stops again.
    Xs = evt.getX();
    Ys = evt.getY();
    stop();
    
    } // fin de mousePressed 
            
  public void mouseReleased(MouseEvent evt)
      
       	              // au relachement des boutons
    {
    Xs = evt.getX();
    Ys = evt.getY();
    start();
    
    } // fin de mouseReleased
  
  public void mouseExited(MouseEvent evt) {}
  public void mouseClicked(MouseEvent evt){}
  public void mouseEntered(MouseEvent evt) {} 
  
  //----------------------------
  
  public void start()     // demarrer les animations
    {
    // runner is both the running thread and the stop signal, so at most one animation thread is
    // started here at a time.
    if (runner == null) 
      {
      runner = new Thread(this);
      runner.start();
      }
    } // fin de start
  
  public void stop()      // stopper les animations
    {
    if (runner != null) 
      {
      // run compares runner with its own thread on each pass, so clearing it ends the loop without
      // interrupting the sleep.
      runner = null;
      }
    } // fin de stop
               
  public void run()

    {
    // If start creates a new thread after a stop, runner holds the new one, so an older thread
    // still sleeping also exits.
    Thread bidon = Thread.currentThread();
    
    while (runner == bidon)
      {
      try
        {
        repaint();
        Thread.sleep(anim);
        }
      catch (InterruptedException e)
        {
        // Clearing runner makes the loop condition fail, so an interrupt ends the thread.
        stop();
        }
      } // fin du while
    } // fin de run
    
  public void destroy() 
    {
    // Releases the buffer's graphics context and the image's resources when the applet is
    // discarded.
    h.dispose();
    ima.flush();  
    } // fin de destroy
              
} // fin applet

//=====================================================================================
