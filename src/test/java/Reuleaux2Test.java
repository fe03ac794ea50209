/*
 * Tests reuleaux2, which setUp pauses. The first test checks all 182 stored positions for pairwise
 * distance R and for A, B and C within ±r, then steps through to the stop. The others check that
 * Départ resets ct and restarts, and that each checkbox draws its colour.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Reuleaux2Test {
	reuleaux2 a;

	@Before public void open() throws Exception {
		a = Host.open(reuleaux2.class);
		Host.pause(a);
	}
	@After public void close() throws Exception { Host.close(a); }

	/** Steps to the frame that stops the turn and checks each frame shows its stored position. */
	void runToEnd() throws Exception {
		boolean going = true;
		while (going) {
			int frame = a.ct;
			going = Host.step(a);
			// The ct read before the step decides: steps from ct 0 to 180 keep going, and the one
			// from 181 stops.
			assertEquals("frame " + frame, frame < 181, going);
			// Steps from ct 180 or 181 show position 0, which the first test holds equal to
			// positions 180 and 181.
			int shown = frame < 180 ? frame : 0;
			assertEquals(a.XA[shown], a.xa, 0);
			assertEquals(a.YB[shown], a.yb, 0);
			assertEquals(a.XC[shown], a.xc, 0);
		}
		assertFalse(Host.step(a)); // a frame drawn after the stop reads no further than 181
		assertEquals(181, a.ct);
	}

	@Test public void turnsInsideTheSquare() throws Exception {
		double[][] all = {a.XA, a.YA, a.XB, a.YB, a.XC, a.YC, a.XG, a.YG};
		for (int i = 0; i < 182; i++) {
			assertEquals(a.R, Math.hypot(a.XA[i] - a.XB[i], a.YA[i] - a.YB[i]), 1e-6);
			assertEquals(a.R, Math.hypot(a.XB[i] - a.XC[i], a.YB[i] - a.YC[i]), 1e-6);
			assertEquals(a.R, Math.hypot(a.XC[i] - a.XA[i], a.YC[i] - a.YA[i]), 1e-6);
			// Only the first six arrays, the coordinates of A, B and C, are bounded by r; XG and
			// YG are not checked here.
			for (int v = 0; v < 6; v++) assertTrue("position " + i, Math.abs(all[v][i]) <= a.r + 1e-9);
		}
		for (double[] v : all) {
			assertEquals(v[0], v[180], 0);
			assertEquals(v[0], v[181], 0);
		}
		runToEnd();
	}

	@Test public void departGoesBackToFrameZero() throws Exception {
		runToEnd();
		Host.edt(() -> {
			a.actionPerformed(new ActionEvent(a.bt1, ActionEvent.ACTION_PERFORMED, " Départ "));
			assertEquals(0, a.ct);
			assertNotNull(a.runner);
		});
	}

	void assertDraws(Checkbox box, double x, double y, int color) throws Exception {
		// Maps a model point into the off-screen image: x counts right from xmin plus Xd, y counts
		// down from ymax plus Yd, truncated to int.
		Host.assertDraws(a, a.ima, box, a.Xd + (int) (x - a.xmin), a.Yd + (int) (a.ymax - y), color);
	}

	@Test public void boxesDrawWhatTheyName() throws Exception {
		runToEnd(); // frames drawn after the stop show the starting position and the whole paths
		// the sides lie under the translucent fill: black under it shows dark red
		assertDraws(a.cbT, (a.xa + a.xb) / 2, (a.ya + a.yb) / 2, 0x500000);
		assertDraws(a.cbG, a.XG[7], a.YG[7], 0x000000);
		assertDraws(a.cbA, a.XA[22], a.YA[22], 0xffff00);
		assertDraws(a.cbDAG, -120, 0, 0x000000);
	}
}
