/*
 * Checks the menu entries on start and after pausing a match, where Resume and Restart are added.
 * Choosing Exit should leave MicroEmulator's MIDletBridge with no context for the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Jobs 1 and 15: the MIDlet starts on its menu, and the menu's Exit ends it. */
public class StartTest {

    @Test
    public void startsOnTheMenuAndListsResumeOnlyForAMatchUnderWay() {
        EngVsSa midlet = Phone.start();
        assertEquals("New Game, High Scores, Exit", Phone.menu(midlet));

        Phone.choose(midlet, "New Game");
        Phone.key(midlet, Phone.PAUSE);
        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 5000);
        assertEquals("New Game, Resume, Restart, High Scores, Exit", Phone.menu(midlet));
    }

    @Test
    public void exitEndsTheMidlet() {
        EngVsSa midlet = Phone.start();
        Phone.choose(midlet, "Exit");
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
