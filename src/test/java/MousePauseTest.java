/*
 * Opens reuleaux, reuleaux2 and croixmalte in turn, each closed in finally. Left-button press and
 * release events go straight to each applet's MouseListener while the test watches the runner
 * field.
 */
import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.junit.Test;

/** reuleaux, reuleaux2 and croixmalte: a press pauses the animation and the release resumes it. */
@SuppressWarnings("removal")
public class MousePauseTest {
	@Test public void pressPausesAndReleaseResumes() throws Exception {
		for (Class<? extends Applet> type : java.util.List.of(reuleaux.class, reuleaux2.class, croixmalte.class)) {
			Applet a = Host.open(type);
			MouseListener mouse = (MouseListener) a;
			try {
				// Both events and their checks share one event-thread turn, so no paint or other
				// event comes between them.
				Host.edt(() -> {
					mouse.mousePressed(Host.mouse(a, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1));
					assertEquals(type.getName() + " paused", false, Host.running(a));
					mouse.mouseReleased(Host.mouse(a, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1));
					assertEquals(type.getName() + " resumed", true, Host.running(a));
				});
			} finally {
				Host.close(a);
			}
		}
	}
}
