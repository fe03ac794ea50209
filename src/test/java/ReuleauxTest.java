/*
 * Steps a paused reuleaux to the end, checking every frame that A, B and C stay R apart with y
 * between 0 and R. It then checks the end pose, the reset done by Départ and the checkbox colours.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ReuleauxTest {
	reuleaux a;

	@Before public void open() throws Exception {
		a = Host.open(reuleaux.class);
		Host.pause(a);
	}
	@After public void close() throws Exception { Host.close(a); }

	void runToEnd() throws Exception {
		for (int frames = 0; Host.step(a); frames++) {
			assertEquals(a.R, Math.hypot(a.xa - a.xb, a.ya - a.yb), 1e-6);
			assertEquals(a.R, Math.hypot(a.xb - a.xc, a.yb - a.yc), 1e-6);
			assertEquals(a.R, Math.hypot(a.xc - a.xa, a.yc - a.ya), 1e-6);
			// The 1e-9 margins allow for rounding at y = 0 and y = R.
			for (double y : new double[] {a.ya, a.yb, a.yc}) assertTrue("y = " + y, y > -1e-9 && y < a.R + 1e-9);
			assertTrue(frames < 700);
		}
	}

	@Test public void rollsOneTurnBetweenTheLines() throws Exception {
		runToEnd();
		assertTrue(a.t > 2 * Math.PI);
		assertEquals(Math.PI * a.R, a.xa, 1e-6);
		assertEquals(0, a.ya, 1e-9);
	}

	@Test public void departRestartsTheRoll() throws Exception {
		runToEnd();
		Host.edt(() -> {
			a.actionPerformed(new ActionEvent(a.bt1, ActionEvent.ACTION_PERFORMED, " Départ "));
			assertEquals(0, a.t, 0);
			assertEquals(0, a.ct);
			assertEquals(0, a.ct1);
			double[] pose = {a.xa, a.ya, a.xb, a.yb, a.xc, a.yc};
			// At the start A is at the origin, B is straight above at height R, and C is at
			// (R√3/2, R/2), so each pair is R apart; for example, B to C is √(3/4 + 1/4)·R = R.
			double[] start = {0, 0, 0, a.R, a.R * Math.sqrt(3) / 2, a.R / 2};
			for (int i = 0; i < 6; i++) assertEquals(start[i], pose[i], 1e-9);
			assertNotNull(a.runner);
		});
	}

	void assertDraws(Checkbox box, double x, double y, int color) throws Exception {
		// Same mapping as in Reuleaux2Test: model y grows upward and image y grows downward from
		// ymax.
		Host.assertDraws(a, a.ima, box, a.Xd + (int) (x - a.xmin), a.Yd + (int) (a.ymax - y), color);
	}

	@Test public void boxesDrawWhatTheyName() throws Exception {
		runToEnd(); // at rest, every frame draws the same pose and paths
		// the sides lie under the translucent fill: black under it shows dark red
		assertDraws(a.cbT, (a.xa + a.xb) / 2, (a.ya + a.yb) / 2, 0x500000);
		assertDraws(a.cbG, a.XG[19], a.YG[19], 0x000000);
		assertDraws(a.cbA, a.XA[19], a.YA[19], 0xffff00);
		assertDraws(a.cbB, a.XB[24], a.YB[24], 0x00ffff);
		assertDraws(a.cbC, a.XC[45], a.YC[45], 0xff0000);
	}
}
