/*
 * Steps a paused croixmalte through 315 frames from the frame where frameCount reads 0 and phi is
 * exactly π/2. While phi, read before each step, is within ±π/4, the pin must lie within 1.5 of a
 * slot line at angle psi. Otherwise psi must not change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CroixmalteTest {
	@Test public void pinDrivesTheCrossOnlyInsideItsSlot() throws Exception {
		croixmalte a = Host.open(croixmalte.class);
		try {
			Host.pause(a);
			for (int frames = 0; a.frameCount != 0; frames++) {
				assertTrue(frames < 320);
				Host.step(a);
			}
			assertEquals(Math.PI / 2, a.phi, 0);
			int inSlot = 0;
			for (int frame = 1; frame <= 315; frame++) {
				double phi = a.phi, psi = a.psi;
				Host.step(a);
				if (Math.abs(phi) <= Math.PI / 4) {
					inSlot++;
					// the pin's distance from the slot line through the cross's pivot at angle psi,
					// or from the one across it
					double x = a.ballX - a.Xc2, y = a.Yc - a.ballY;
					double along = Math.abs(x * Math.sin(a.psi) - y * Math.cos(a.psi));
					double across = Math.abs(x * Math.cos(a.psi) + y * Math.sin(a.psi));
					assertTrue("phi = " + phi, Math.min(along, across) < 1.5);
				} else {
					assertEquals("phi = " + phi, psi, a.psi, 0);
				}
				// Only the 315th step brings phi back to exactly π/2.
				assertEquals(frame == 315, a.phi == Math.PI / 2);
			}
			assertTrue(inSlot > 70);
		} finally {
			Host.close(a);
		}
	}
}
