/*
 * Tests peaucelier by stepping it while paused through 450 frames. Every frame the asserted joint
 * distances must equal the fields b and a to 1e-6, xh must stay at AH - r, and phi must turn back
 * after passing ±1.03, resetting ct. The a slider and the mouse buttons are driven through the
 * listener methods.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PeaucelierTest {
	peaucelier a;

	@Before public void open() throws Exception { a = Host.open(peaucelier.class); }
	@After public void close() throws Exception { Host.close(a); }

	static double d(double x1, double y1, double x2, double y2) { return Math.hypot(x1 - x2, y1 - y2); }

	/** Steps over two sweeps, checking the bar lengths at every frame and each turn back. */
	void assertLinkageHolds() throws Exception {
		int turns = 0;
		for (int frame = 0; frame < 450; frame++) {
			// moins is read before the step, so a change in it marks the frame where the sweep
			// turned.
			boolean down = a.moins;
			Host.step(a);
			assertEquals(a.b, d(a.xa, 0, a.xk, a.yk), 1e-6);
			assertEquals(a.b, d(a.xa, 0, a.xl, a.yl), 1e-6);
			for (double side : new double[] {d(a.xk, a.yk, a.xm, a.ym), d(a.xl, a.yl, a.xm, a.ym),
					d(a.xk, a.yk, a.xh, a.yh), d(a.xl, a.yl, a.xh, a.yh)})
				assertEquals(a.a, side, 1e-6);
			assertEquals(a.AH - a.r, a.xh, 1e-9);
			// |phi| stays under 1.041 even on the frame that passes 1.03.
			assertTrue("phi = " + a.phi, Math.abs(a.phi) < 1.041);
			if (a.moins != down) { // turned back on passing ±1.03
				turns++;
				assertTrue("phi = " + a.phi, Math.abs(a.phi) > 1.03);
				assertEquals(0, a.ct);
			}
		}
		// The 450 frames must hold at least two turns, so both directions of the sweep get
		// checked.
		assertTrue(turns >= 2);
	}

	@Test public void nRunsOnItsLine() throws Exception {
		Host.pause(a);
		assertLinkageHolds();
	}

	@Test public void sliderSetsAAndRestartsTheSweep() throws Exception {
		Host.pause(a);
		Host.step(a);
		Host.edt(() -> {
			a.scA.setValue(80);
			a.adjustmentValueChanged(new AdjustmentEvent(a.scA, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 80));
			// The slider value 80 must give a = 8.0 and the label built from it.
			assertEquals(8.0, a.a, 0);
			assertEquals("a = 8.0", a.lbA.getText());
			assertEquals(1.03, a.phi, 0);
			assertEquals(0, a.ct);
		});
		// Pauses again so that no animation thread runs alongside the steps that follow.
		Host.pause(a);
		assertLinkageHolds();
	}

	@Test public void rightButtonPausesAndResumes() throws Exception {
		Host.edt(() -> {
			a.mousePressed(Host.mouse(a, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1));
			assertNotNull(a.runner);
			a.mouseReleased(Host.mouse(a, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1));
			// A left press leaves runner set; only the right button pauses and resumes.
			a.mousePressed(Host.mouse(a, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
			assertNull(a.runner);
			a.mouseReleased(Host.mouse(a, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3));
			assertNotNull(a.runner);
		});
	}
}
