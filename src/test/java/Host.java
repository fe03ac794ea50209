/*
 * Lets tests drive an applet frame by frame. pause calls stop, after which step gives paint a
 * fresh unstarted Thread in the runner field and reads whether paint cleared it. All applet work
 * goes through edt, so no paint runs alongside a check.
 */
import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Test helper: opens an applet through the stand-in host, as the README start does, pauses it
 * with its own stop() and draws its frames one at a time on the event thread.
 */
@SuppressWarnings("removal")
class Host {
	interface Job { void run() throws Exception; }

	static final Graphics SINK = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();

	@SuppressWarnings("unchecked")
	static <A extends Applet> A open(Class<A> type) throws Exception {
		return (A) AppletViewer.open(type.getName());
	}

	/** Runs the job on the event thread; an assertion failed there is thrown here. */
	static void edt(Job job) throws Exception {
		try {
			EventQueue.invokeAndWait(() -> {
				try { job.run(); } catch (Exception e) { throw new RuntimeException(e); }
			});
		} catch (InvocationTargetException e) {
			// An AssertionError thrown on the event thread is rethrown as itself, so JUnit reports
			// the failed assertion rather than a wrapper.
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw e;
		}
	}

	/** Stops the animation and lets its thread leave and the paints it asked for be drawn. */
	static void pause(Applet a) throws Exception {
		edt(a::stop);
		Thread.sleep(400);
		// The empty job queues behind any repaint events already posted, so it returns only after
		// they are handled.
		edt(() -> {});
	}

	static Field runner(Applet a) throws Exception {
		// getDeclaredField looks only at the applet's own class, and setAccessible is never
		// called, so runner must be declared there and not be private.
		return a.getClass().getDeclaredField("runner");
	}

	static boolean running(Applet a) throws Exception {
		return runner(a).get(a) != null;
	}

	/**
	 * Draws one frame of a paused applet as its thread would; returns false when that frame
	 * stopped the animation. The applet is left paused.
	 */
	static boolean step(Applet a) throws Exception {
		Field runner = runner(a);
		boolean[] kept = new boolean[1];
		edt(() -> {
			// Any non-null Thread lets paint run as it would with the animation on; this one is
			// never started.
			runner.set(a, new Thread());
			a.paint(SINK);
			kept[0] = runner.get(a) != null;
			runner.set(a, null);
		});
		return kept[0];
	}

	/** Reads a pixel of an off-screen image on the event thread, so never in the middle of a paint. */
	static int pixel(Image image, int x, int y) throws Exception {
		int[] rgb = new int[1];
		edt(() -> rgb[0] = ((BufferedImage) image).getRGB(x, y) & 0xffffff);
		return rgb[0];
	}

	/** True when each channel of the pixel is within 80 of the colour's. */
	static boolean near(int rgb, int color) {
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs((rgb >> shift & 255) - (color >> shift & 255)) > 80) return false;
		return true;
	}

	/**
	 * Ticks the box as a click would, draws a frame and expects the colour at pixel (x, y) of the
	 * off-screen image; then unticks it and expects the colour gone.
	 */
	static void assertDraws(Applet a, Image image, Checkbox box, int x, int y, int color) throws Exception {
		for (boolean on : new boolean[] {true, false}) {
			edt(() -> {
				// setState fires no item event, so the event a click would give the listener is
				// built and passed by hand.
				box.setState(on);
				((ItemListener) a).itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			});
			step(a);
			assertEquals(box.getLabel() + (on ? " ticked" : " unticked"), on, near(pixel(image, x, y), color));
		}
	}

	/** A press (holding that button down) or a release of a mouse button on the applet. */
	static MouseEvent mouse(Applet a, int id, int button) {
		int down = id == MouseEvent.MOUSE_PRESSED ? InputEvent.getMaskForButton(button) : 0;
		return new MouseEvent(a, id, System.currentTimeMillis(), down, 100, 100, 1, false, button);
	}

	static void close(Applet a) throws Exception {
		Frame frame = (Frame) a.getParent();
		// Dispatched synchronously, the closing event runs the viewer's listener, which stops and
		// destroys the applet and disposes the window before edt returns.
		edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}
}
