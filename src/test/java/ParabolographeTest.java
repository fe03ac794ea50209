/*
 * Tests parabolographe by driving its controls through its listener methods on the event thread
 * and then stepping it while paused. With no mode chosen, the trace must satisfy z[i] = (2i)²/(2P)
 * and stop at ct 133. In mode 2, each traced point must lie as far from x = P/2 as from x = -P/2.
 * The slider and the RaZ button must restart the drawing, and after mode 2 ends the mouse must no
 * longer resume it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ParabolographeTest {
	parabolographe a;

	@Before public void open() throws Exception { a = Host.open(parabolographe.class); }
	@After public void close() throws Exception { Host.close(a); }

	void choose(Checkbox box) throws Exception {
		Host.edt(() -> {
			box.setState(true);
			a.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
		});
	}

	/**
	 * Unlike choose, slide does not switch to the event thread itself; every caller wraps it in
	 * Host.edt.
	 */
	void slide(Scrollbar bar, int value) {
		bar.setValue(value);
		a.adjustmentValueChanged(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
	}

	/** Steps a paused applet until a frame stops the drawing. */
	void runToEnd() throws Exception {
		// After 200 frames the test fails rather than looping forever.
		for (int frames = 0; Host.step(a); frames++) assertTrue(frames < 200);
	}

	/** Checked in the event-thread turn of the control, before the restarted thread draws. */
	void assertRestarted() {
		assertEquals(0, a.ct);
		assertEquals(Math.toRadians(2.5), a.phi, 0);
		assertNotNull(a.runner);
	}

	@Test public void tautStringTracesTheParabolaAndStops() throws Exception {
		Host.edt(() -> slide(a.sc1, 160));
		assertEquals(160, a.P);
		assertEquals("P = 160", a.lb1.getText());
		Host.pause(a);
		runToEnd();
		assertEquals(133, a.ct);
		for (int i = 0; i <= a.ct; i++)
			assertEquals("z[" + i + "]", (2 * i) * (2 * i) / (2 * a.P), a.z[i]);
		Host.step(a); // a frame drawn after the stop leaves the trace as it is
		assertEquals(133, a.ct);
		// 266·266 = 70756, and 70756/320 truncates to 221.
		assertEquals(266 * 266 / 320, a.z[133]);
	}

	@Test public void rhombusKeepsPointPOnTheParabola() throws Exception {
		choose(a.cb2);
		assertEquals(2, a.mode);
		assertEquals("AC = 80", a.lb1.getText());
		// Choosing cb2 must also show the second label and slider.
		assertTrue(a.lb2.isVisible() && a.sc2.isVisible());
		Host.pause(a);
		boolean going = true;
		for (int frames = 0; going; frames++) {
			assertTrue(frames < 200);
			int x1 = a.x1;
			going = Host.step(a);
			// x1 is read before the step, and the frame keeps the drawing going exactly when that
			// value exceeded 12.
			assertEquals("x1 = " + x1, x1 > 12, going);
			// as far from F at x = P/2 as from line H at x = -P/2, within the int rounding
			double x = a.t[a.ct] - a.Xc, y = a.z[a.ct] - a.Yc;
			assertEquals(x + a.P / 2.0, Math.hypot(x - a.P / 2.0, y), 1.5);
		}
	}

	@Test public void adSliderSetsTheSideAndRestarts() throws Exception {
		choose(a.cb2);
		Host.pause(a);
		Host.step(a);
		Host.edt(() -> {
			slide(a.sc2, 140);
			assertEquals(140, a.L);
			assertEquals("AD = 140", a.lb2.getText());
			// 140·cos 2.5° ≈ 139.87, truncated to 139.
			assertEquals((int) (140 * Math.cos(Math.toRadians(2.5))), a.x1);
			assertRestarted();
		});
	}

	@Test public void razRestartsTheCurrentMode() throws Exception {
		choose(a.cb2);
		Host.pause(a);
		Host.step(a);
		Host.edt(() -> {
			// The command string keeps the spaces around RaZ as given here.
			a.actionPerformed(new ActionEvent(a.bt1, ActionEvent.ACTION_PERFORMED, " RaZ "));
			assertEquals(2, a.mode);
			assertRestarted();
		});
	}

	@Test public void mousePausesAndResumesUntilTheRhombusEnds() throws Exception {
		Host.edt(() -> {
			a.mousePressed(Host.mouse(a, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1));
			assertNull(a.runner);
			a.mouseReleased(Host.mouse(a, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1));
			assertNotNull(a.runner);
		});
		choose(a.cb2);
		Host.pause(a);
		runToEnd();
		assertTrue(a.phi >= 1.4);
		Host.edt(() -> {
			a.mousePressed(Host.mouse(a, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1));
			a.mouseReleased(Host.mouse(a, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1));
			// Once mode 2 has ended, the release leaves runner null, unlike the first press and
			// release.
			assertNull(a.runner);
		});
	}
}
