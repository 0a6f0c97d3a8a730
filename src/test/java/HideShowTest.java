/*
 * Checks what the canvas does when another screen takes its place mid-match. Making a Form
 * current, as an incoming call would, hides the canvas. The test then expects the menu, a cleared
 * background image and a saved record. Choosing Resume must load the image again, and play must go
 * on to a counted ball.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 11: hidden by the phone, the game saves, frees its images and shows the menu; shown, it reloads them. */
public class HideShowTest {

    @Test
    public void hidingSavesAndFreesTheImagesAndShowingReloadsThem() throws Exception {
        EngVsSa midlet = Phone.start();
        Phone.newMatch(midlet, false);
        CricketCanvas canvas = Phone.canvas(midlet);
        // background is private to the canvas, so the test reads it by reflection.
        Field background = CricketCanvas.class.getDeclaredField("background");
        background.setAccessible(true);
        assertNotNull(background.get(canvas));

        Display.getDisplay(midlet).setCurrent(new Form("Incoming call"));
        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 5000);
        assertNull(background.get(canvas));
        // A new MatchState reads the record store, so these two checks test what was saved, not
        // the live object.
        assertTrue(new MatchState().resumable);
        assertEquals(10, new MatchState().screen);

        Phone.choose(midlet, "Resume");
        // The images come back asynchronously after Resume, so the test polls instead of checking
        // at once.
        Phone.waitFor("the images", () -> {
            try {
                return background.get(canvas) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 5000);
        Phone.bowl(midlet);
        assertEquals(1, midlet.matchState.ballsInOver);
    }
}
