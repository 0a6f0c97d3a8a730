/*
 * Bowls a ball, pauses, resumes and bowls again, and checks that the match carries on. It then
 * pauses a second time, exits and starts the MIDlet again in the same emulator, which keeps its
 * record store. The restored match must match the values from before and go on to a third ball.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 10: Pause saves and shows the menu; Resume goes on with the same match, also after a restart. */
public class PauseResumeTest {

    @Test
    public void resumeCarriesOnTheSameMatchAlsoAfterTheMidletIsStartedAgain() {
        EngVsSa midlet = Phone.start();
        Phone.newMatch(midlet, false);
        Phone.bowl(midlet);

        Phone.key(midlet, Phone.PAUSE);
        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 5000);
        Phone.choose(midlet, "Resume");
        Phone.bowl(midlet);
        assertEquals(2, midlet.matchState.ballsInOver);
        // Kept so that the run count after the restart can be compared with the count before it.
        int awayRuns = midlet.matchState.awayRuns;

        Phone.key(midlet, Phone.PAUSE);
        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 5000);
        EngVsSa again = Phone.restart(midlet);
        Phone.choose(again, "Resume");
        MatchState state = again.matchState;
        assertEquals(10, state.screen);
        assertEquals(2, state.ballsInOver);
        assertEquals(awayRuns, state.awayRuns);
        // Restored from the record, so the player is still bowling after the restart.
        assertEquals(false, state.playerBatting);
        Phone.bowl(again);
        assertEquals(3, state.ballsInOver);
    }
}
