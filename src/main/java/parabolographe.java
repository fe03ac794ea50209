import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Label;
import java.awt.RenderingHints;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;

public class parabolographe extends Applet implements Runnable, MouseListener,
		ItemListener, AdjustmentListener, ActionListener {
	private static final long serialVersionUID = 1420972181089703L;
	static final double PI = Math.PI; // &#960
	
	DecimalFormat f20 = new DecimalFormat("0.00");
	Thread runner = null;
	int anim = 50; // ms entre deux rafra&#238;chissements
	Font font = new Font("SansSerif",Font.BOLD, 12);
	Font small = new Font("Serif", Font.PLAIN, 9);
	Image ima;
	Graphics h;
	int la,ha,Xs,Ys;
	int P=80; // param&#232;tre
	int mode=1, L=150; // 2=losange
	FlowLayout fl=null;
	CheckboxGroup bg1 = new CheckboxGroup();
	Checkbox cb1, cb2;
	Button bt1 = new Button(" RaZ ");
	Label lb1 = new Label("P = "+P,Label.CENTER), 
		  lb2 = new Label("AD = "+L,Label.CENTER);
	/**
	 * The largest reachable value is the maximum minus the visible amount 10, so P runs 40..160
	 * and L runs 40..165.
	 */
	Scrollbar    sc1 = new Scrollbar(Scrollbar.HORIZONTAL,P,10,40,170),sc2 = new Scrollbar(Scrollbar.HORIZONTAL,L,10,40,175);
	
	float[]      motif = {8,4};
	BasicStroke  point= new BasicStroke(1.3f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,5,motif,0);
	BasicStroke  epais1 = new BasicStroke(1.3f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
	BasicStroke  epais2 = new BasicStroke(1.8f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
	BasicStroke  epais5 = new BasicStroke(5,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
	BasicStroke  epais9 = new BasicStroke(9,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);
	BasicStroke  normal = new BasicStroke(0);

	//-----------------
	int Xc=220,Yc=400,Xlim=500; // Xc = Xorigine
	int ct;                      // compteur
	int x,ps2=P/2,x1,x2,x3,y0,y1,y2,y3;
	int[] z = new int[150], t = new int[150];
	int[] X = new int[3], Y = {75,399,399};
	double a=0.5/P,phi,alpha;
	Color vert = new Color(0,128,0), 
	      brun = new Color(128,0,0); 

	public void init() {
		resize(640,460);
		setBackground(Color.lightGray);
		setFont(font);

		la = getWidth();
		ha = getHeight();
		ima = createImage(la,ha);
		h = ima.getGraphics();

		// fl is null, so there is no layout manager and the setBounds calls fix each control's
		// place.
		setLayout(fl);
		addMouseListener(this);

		add(cb1 = new Checkbox("A fil tendu",bg1,true));
		cb1.addItemListener(this); cb1.setBounds(20,8,80,20); 
		add(cb2 = new Checkbox("A losange",bg1,false));
		cb2.addItemListener(this); cb2.setBounds(120,8,80,20); 

		add(lb1); lb1.setBounds(230,3,100,18);
		add(sc1); sc1.setBounds(230,22,100,12);
		sc1.addAdjustmentListener(this); sc1.setBackground(Color.gray);

		add(lb2); lb2.setBounds(380,3,100,18);
		add(sc2); sc2.setBounds(380,22,100,12);
		sc2.addAdjustmentListener(this); sc2.setBackground(Color.gray);
		lb2.setVisible(false); sc2.setVisible(false);   // pour l'insant!

		add (bt1);  
		bt1.setBounds(540,9,50,24);
		bt1.addActionListener(this);
	}

	public void actionPerformed(ActionEvent evt) {
		if(evt.getSource() == bt1) initdata(mode);
		repaint();
	}
	public void itemStateChanged(ItemEvent evt) {
		if(evt.getSource() == cb1) { // A fil tendu
			mode=1;
			lb2.setVisible(false); sc2.setVisible(false);
			// setValue does not fire adjustmentValueChanged, so P and the label are set here by
			// hand. Each mode has its own P range and start value.
			sc1.setMaximum(170); sc1.setValue(100); P=100;
			lb1.setText("P = "+P);
		}
		else if(evt.getSource() == cb2) { // A losange
			mode=2;
			lb2.setVisible(true); sc2.setVisible(true);
			sc1.setMaximum(110); sc1.setValue(80); P=80;
			lb1.setText("AC = "+P);
		}
		initdata(mode);
		repaint();
	}
	public void adjustmentValueChanged(AdjustmentEvent evt) {
		if(evt.getSource() == sc1) { P=sc1.getValue();
			if(mode==1) lb1.setText("P = "+P); else lb1.setText("AC = "+P); // actualise
		}
		if(evt.getSource() == sc2) { L=sc2.getValue();
			lb2.setText("AD = "+L);
		}
		initdata(mode);
		repaint();
	}

	public void initdata(int m) {
		phi=Math.toRadians(2.5);
		if (m==1) { // A fil tendu
			// a = 0.5/P gives x² = 2P·z. The vertex, drawn at Yc-P/2, then lies midway between F
			// at Yc-P and line H at Yc.
			a=0.5/P; ps2=P/2; x=0; ct=0; z[0]=0;
			Xc = 220; Yc = 400;
		}
		else {      // A losange
			Xc = 260; Yc = 240;
			ct=0;
			// y0 = sqrt(2P·x1) puts point P on y² = 2P·x, whose focus F is drawn at Xc+P/2 and
			// line H at Xc-P/2.
			x1 = (int)(L*Math.cos(phi)); y0 = (int)(Math.sqrt(2*P*x1));
			t[0] = Xc + x1; z[0]=Yc +y0; // point P sur la parabole
		}
		// Every parameter or mode change restarts the drawing from its first step.
		start();
	}

	/**
	 * w and z are right and bottom coordinates, not sizes. Gray top/left and light bottom/right
	 * edges two pixels wide give a sunken look.
	 */
	public void cadre3D(int x,int y,int w,int z) { 
		Color blanc = new Color(230,230,230);
		Color gris  = new Color(130,130,130);
		h.setColor(gris);
		h.drawLine(x,y,w,y);   h.drawLine(x,y+1,w-1,y+1); // grand horizontal haut
		h.drawLine(x,y,x,z);   h.drawLine(x+1,y,x+1,z-1); // grand vertical gauche
		h.setColor(blanc);
		h.drawLine(x,z,w,z);   h.drawLine(w,y+1,w,z);     // grand vertical droit
		h.drawLine(x+1,z-1,w,z-1); h.drawLine(w-1,y+2,w-1,z); // grand horizontal bas
	}
	/**
	 * The background is not cleared here, which avoids flicker; paint first repaints the whole
	 * image.
	 */
	public void update(Graphics g) { paint(g); } // inhibe le clignotement

	public void corde(Graphics2D g2) {
		h.setColor(Color.black);
		h.fillOval(Xc-2,Yc-P-2,4,4); h.drawString("F",Xc-10,Yc-P-5);
		h.drawString("H",Xc-10,Yc-5);

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		// Besides the height limit, this test keeps ct inside the 150-entry arrays. With P at its
		// slider top of 160, z = ct²/80 passes 220 at ct = 133.
		if(Yc-z[ct]-ps2>100) ct++; else stop(); // arr&#234;te l'animation
		// mat&#233;rilalisation de la corde
		X[0]=Xc+x+2; X[1]=Xc+x+2; X[2]=Xc+x+102;
		g2.setStroke(epais1); h.setColor(Color.yellow);
		h.fillPolygon(X,Y,3);            // triangle rep&#232;re jaune
		h.fillRect(50,Yc,540,20);        // &#233;querre - jaune
		h.setColor(Color.black);
		h.drawPolygon(X,Y,3);            // triangle rep&#232;re noir
		h.drawRect(50,Yc,540,20);        // jaune - &#233;querre + noir

		g2.setStroke(point);
		h.setColor(Color.gray);
		h.drawLine(Xc,Yc-P-10,Xc,Yc+10); // rep&#232;re central vertical 

		g2.setStroke(epais1);
		// x follows ct, 2 px a step, so curve point i lies at Xc+2*i, also on frames drawn after the
		// stop. z = x²/(2P): with P = 100, x = 20 gives z = 2.
		x=2*ct; z[ct]= (int)(a*x*x);
		h.setColor(Color.red); // points et courbe
		h.drawOval(Xc+2*ct-4,Yc-z[ct]-ps2-4,8,8);
		for (int i=1;i<ct+1;i++) 
			h.drawLine(Xc+2*(i-1),Yc-z[i-1]-ps2,Xc+2*i,Yc-z[i]-ps2);   // trac&#233; en angle des segments

		h.setColor(Color.blue); // droite r&#233;cepteur bleue
		g2.setStroke(epais2);
		h.drawLine(Xc+x,Yc-z[ct]-ps2,Xc+x,80);
		h.drawLine(Xc+x,Yc-z[ct]-ps2,Xc,Yc-P);
		h.drawOval(Xc+x-2, 76, 4, 4);

		g2.setStroke(normal);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
		h.drawString("A",Xc+x+8,Yc-z[ct]-ps2);
		h.drawString("B",Xc+x+8,80);
	}

	public void losange(Graphics2D g2) {
		// phi grows 0.03 rad per frame, so x1 = L·cos(phi) shrinks; the motion stops once x1 is 12
		// or less, and frames drawn after the stop keep that last position. The rhombus has
		// half-diagonals x1 and y1 and side L.
		if (x1>12) { ct++; phi+=0.03; } else stop(); // arr&#234;te l'animation (seuil), phi en radian
		x1 = (int)(L*Math.cos(phi));
		y1 = (int)(L*Math.sin(phi));
		y0 = (int)(Math.sqrt(2*P*x1));
		t[ct] = Xc + x1;
		z[ct] = Yc + y0;    // d&#233;placement du curseur P sur la parabole
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		h.setColor(Color.red);
		g2.setStroke(epais1);
		for (int i=1;i<ct+1;i++) h.drawLine(t[i-1],z[i-1],t[i],z[i]);   // trac&#233; (en angle!) des segments

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
		// 1. makes the division floating; with ints, y0 = 60 and P = 80 would give 0.
		alpha=Math.atan(y0/(1.*P)); // angle de la tangente
		x3 = Xc + x1 + (int)(250*Math.cos(alpha)); y3 = Yc + y0 - (int)(250*Math.sin(alpha));
		alpha=PI/2 - alpha;       // normale
		x2 = Xc + x1 - (int)(450*Math.cos(alpha)); y2 = Yc + y0 - (int)(450*Math.sin(alpha));
		// - - - - - - - - - - - - - rep&#232;res
		h.setColor(Color.gray);
		h.drawLine(Xc-2,40,Xc-2,440); h.drawLine(Xc+2,40,Xc+2,440);     // verticaux axes
		h.drawLine(20,Yc-2,620,Yc-2); h.drawLine(20,Yc+2,620,Yc+2);     // horizontal centr&#233;
		h.drawLine(Xc-P/2,Yc+y0,Xc+x1,Yc+y0);h.drawString("H",Xc-P/2-10,Yc+y0);
		h.setColor(Color.red);
		h.drawLine(Xc+P/2,Yc-10,Xc+P/2,Yc+10);   // vertical F
		h.drawLine(Xc+P/2-10,Yc,Xc+P/2+10,Yc);   // horizontal central
		h.drawString("F",Xc+P/2  ,Yc-20);       // la cible
		g2.setStroke(point);
		h.drawLine(Xc-P/2,60,Xc-P/2,420);        // vertical en pointill&#233;

		// - - - - - - - - - -  bois du losange
		g2.setStroke(epais9);
		h.setColor(vert);
		h.drawRect(Xc+x1,60,120,360);          // le cadre
		h.drawLine(Xc+x1,Yc,Xc+x1+P+5,Yc);     // axe
		h.setColor(Color.lightGray); 
		h.fillRect(Xc+x1-1,65,3,350);          // fer central

		// - - - - - - - - - - - - points et traits forts
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(epais5);
		h.setColor(Color.blue); 
		h.drawLine(Xc-x1,Yc,Xc,Yc-y1); h.drawLine(Xc+x1,Yc,Xc,Yc-y1);
		h.drawLine(Xc-x1,Yc,Xc,Yc+y1); h.drawLine(Xc+x1,Yc,Xc,Yc+y1);

		// - - - - - - - - - - - - rayons tir&#233;s 
		g2.setStroke(epais9);
		h.setColor(brun);         // r&#233;flexion
		h.drawLine(x3,y3,Xc+x1,Yc+y0);h.drawLine(x2,y2,Xc+x1,Yc+y0);
		g2.setStroke(epais1);
		h.setColor(Color.lightGray);
		h.drawLine(x3,y3,Xc+x1,Yc+y0);h.drawLine(x2,y2,Xc+x1,Yc+y0);
		h.setColor(Color.magenta);
		// M is drawn halfway between the axis at Yc and the height Yc+y0 of point P.
		h.fillOval(Xc-1,Yc+y0/2-1,3,3); h.drawString("M",Xc+8,Yc+y0/2);
		// - - - - - - - - - - - - - annotations
		h.setColor(Color.yellow);
		h.fillOval(Xc-x1-2,Yc-2,5,5); h.fillOval(Xc+x1-2,Yc-2,5,5);
		h.fillOval(Xc-2,Yc-y1-2,5,5); h.fillOval(Xc-2,Yc+y1-2,5,5);
		h.fillOval(Xc+x1-2,Yc+y0-2,5,5); h.fillOval(Xc+x1+P-2,Yc-2,5,5);
		g2.setStroke(normal);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
		h.drawString("O",Xc,Yc-12);
		h.drawString("C",Xc+x1+P,Yc-12); h.drawString("A",Xc+x1,Yc-12); h.drawString("B",Xc-x1,Yc-12);
		h.drawString("D",Xc+12,Yc-y1);
		h.drawString("P",Xc+x1+12,Yc+y0);
	}

	public void paint(Graphics g) {
		h.setColor(Color.lightGray);
		h.fillRect(0,0,la,ha);
		h.setColor(Color.black);
		h.drawRect(0,0,la-1,ha-1); // cadre ext&#233;rieur
		// The clip stays on h between frames and only shrinks. After the first frame, the fill and
		// outer frame reach only the inner area, and the border drawn once stays in the image.
		h.clipRect(20,40,la-39,ha-59);

		h.setFont(small);
		h.drawString("AM 06-2013",25,ha-25);
		// g2 is the same object as h, so every stroke and hint set through g2 applies to later h
		// calls until changed again.
		Graphics2D g2 = (Graphics2D)h;
		h.setFont(font);
		if (mode==1) corde(g2);    // les deux choix!
		else         losange(g2);

		cadre3D(20,40,la-20,ha-20);  // cadre int&#233;rieur
		g.drawImage(ima,0,0,this); // -- rafra&#238;chissement de l'image --
		showStatus("A. Martin   06-2013");
	}

	public void mousePressed(MouseEvent evt)  {
		Xs=evt.getX(); Ys=evt.getY();
		stop();
	}
	public void mouseReleased(MouseEvent evt) {
		Xs=evt.getX(); Ys=evt.getY();
		// In mode 1 phi stays at 2.5°, so a release always restarts; in mode 2 it no longer
		// restarts once phi reaches 1.4 rad.
		if(phi<1.4) start();   // limite le mouvement du mode 2
	}
	public void mouseExited(MouseEvent evt) {}
	public void mouseClicked(MouseEvent evt){}
	public void mouseEntered(MouseEvent evt){}

	public void start() {
		if (runner == null) {
			runner = new Thread(this);
			runner.start();
		}
	}
	/**
	 * Clearing runner is enough: the thread leaves its loop at the next test, and start can then
	 * create a new one.
	 */
	public void stop() {
		if (runner != null) {
			runner = null;
		}
	}

	public void run() {
		Thread bidon = Thread.currentThread();
		while (runner == bidon) {
			try {
				repaint();
				Thread.sleep(anim); // en ms.
			} catch (InterruptedException e) { stop(); }
		}
	}

	public void destroy() { // lib&#232;re les ressources
		h.dispose();
		ima.flush();
	}
}
