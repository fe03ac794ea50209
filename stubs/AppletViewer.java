/*
 * Stand-in for the browser or appletviewer that used to host these applets: none is to be had
 * here (Debian's icedtea-netx lacks its applet part). It does the host's part and no more: it
 * makes the window, gives the applet its stub and a status line, calls init, start, stop and
 * destroy. The members of AppletStub and AppletContext that the applets never call do nothing.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
	final Frame frame;
	final Applet applet;
	final Label status = new Label();

	AppletViewer(Applet applet) {
		this.applet = applet;
		frame = new Frame(applet.getClass().getName());
		frame.add(applet, BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				AppletViewer.this.applet.stop();
				AppletViewer.this.applet.destroy();
				frame.dispose();
			}
		});
	}

	/**
	 * Opens the applet of that class as a browser would: stub first, peers made (init calls
	 * createImage, which needs them) while the window stays hidden, then init, show and start.
	 */
	public static Applet open(String className) throws Exception {
		Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		Runnable show = () -> {
			AppletViewer viewer = new AppletViewer(applet);
			applet.setStub(viewer);
			// Hidden, the applet is not painted before init has made its off-screen image.
			applet.setVisible(false);
			viewer.frame.pack();
			applet.init();
			applet.setVisible(true);
			viewer.frame.pack();
			viewer.frame.setVisible(true);
			applet.start();
		};
		if (EventQueue.isDispatchThread()) show.run();
		else EventQueue.invokeAndWait(show);
		return applet;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java AppletViewer <applet class>");
			System.exit(2);
		}
		open(args[0]);
	}

	// AppletStub
	public void appletResize(int width, int height) {
		applet.setPreferredSize(new Dimension(width, height));
		frame.pack();
	}
	public AppletContext getAppletContext() { return this; }
	/**
	 * Here isActive follows isShowing, so it stays true after stop while the window is up; the
	 * applet API has isActive true only between start and stop.
	 */
	public boolean isActive() { return applet.isShowing(); }
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return null; }
	/**
	 * getParameter always returns null here, whereas a browser returns the value of a matching
	 * param tag.
	 */
	public String getParameter(String name) { return null; }

	// AppletContext
	public void showStatus(String text) { status.setText(text); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
