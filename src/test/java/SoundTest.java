/*
 * Starts a match and reaches the toss screen, then waits for player slot 5 to be filled. Showing a
 * Form hides the canvas, which should bring back the menu and empty all eight slots. After the
 * sound setting is switched off, resuming to the toss should leave slot 5 empty.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 14: the canvas's sounds play, all stop when it is hidden, and the sound switch silences them. */
public class SoundTest {

    @Test
    public void theTossSoundPlaysStopsWhenHiddenAndTheSwitchSilencesIt() {
        EngVsSa midlet = Phone.start();
        MatchState state = midlet.matchState;
        Phone.choose(midlet, "New Game");
        Phone.toToss(midlet);
        Phone.screen(midlet, 3);
        Phone.waitFor("the toss sound", () -> midlet.players[5] != null, 5000);

        Display.getDisplay(midlet).setCurrent(new Form("Incoming call"));
        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 5000);
        for (int i = 0; i < 8; ++i) {
            assertNull(midlet.players[i]);
        }

        state.settingOn = false;
        state.applySetting();
        // A new MatchState reading false shows the switched-off setting is expected to outlast
        // this object.
        assertFalse(new MatchState().settingOn);
        Phone.choose(midlet, "Resume");
        Phone.screen(midlet, 3);
        Phone.ticks(4);
        assertNull(midlet.players[5]);
    }
}
