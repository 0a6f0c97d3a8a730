/*
 * Checks that pausing puts the home runs into the best three and that the list survives an exit
 * and a new start. JUnit makes a new instance for each test, so each test gets its own midlet from
 * Phone.start, which starts with an empty in-memory store. pauseAt sets homeRuns directly before
 * pressing Pause. highScores reads the form's items as one string and then leaves the form through
 * its Back command.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Job 12: every exit puts the player's runs into the best three, kept and shown under High Scores. */
public class HighScoresTest {
    private EngVsSa midlet = Phone.start();

    private void pauseAt(int runs) {
        midlet.matchState.homeRuns = runs;
        Phone.key(midlet, Phone.PAUSE);
        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 5000);
    }

    private String highScores() throws Exception {
        Phone.choose(midlet, "High Scores");
        Form form = (Form) Phone.current(midlet);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); ++i) {
            // Form.append(String) adds a StringItem, so each line of the form can be read back
            // with getText.
            text.append(((StringItem) form.get(i)).getText());
        }
        // Back, the form's one command, as its soft key gives it
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        midlet.commandAction((Command) ((Vector) commands.invoke(form)).elementAt(0), form);
        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 5000);
        return text.toString();
    }

    @Test
    public void pausedRunsAreListedUnderHighScores() throws Exception {
        Phone.choose(midlet, "New Game");
        pauseAt(30);
        // The string follows commandAction's format: the position, ". ", the score and a newline.
        // The two empty places show 0.
        assertEquals("1. 30\n2. 0\n3. 0\n", highScores());
        assertEquals("New Game, Resume, Restart, High Scores, Exit", Phone.menu(midlet));
    }

    @Test
    public void theBestThreeStayInOrderAndOutlastTheMidlet() throws Exception {
        Phone.choose(midlet, "New Game");
        pauseAt(30);
        Phone.choose(midlet, "Resume");
        pauseAt(50);
        Phone.choose(midlet, "Resume");
        pauseAt(40);
        Phone.choose(midlet, "Resume");
        pauseAt(30);
        // restart keeps the emulator's record store, so the list must come back from the saved
        // record.
        midlet = Phone.restart(midlet);
        assertEquals("1. 50\n2. 40\n3. 30\n", highScores());
    }
}
