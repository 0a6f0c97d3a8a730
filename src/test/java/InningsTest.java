/*
 * Drives the ends of an over and of an innings by setting counters directly instead of playing
 * every ball. Setting ballsInOver to 5 makes the next counted ball the sixth. The second test sets
 * nine wickets down and waits for the tenth.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 8: the end of an over, the end of an innings, and the second innings. */
public class InningsTest {
    private final EngVsSa midlet = Phone.start();
    private final MatchState state = midlet.matchState;

    @Test
    public void sixBallsEndTheOverAndTheLastOverEndsTheInnings() {
        Phone.newMatch(midlet, false);
        // With 5 balls already counted, the next ball completes the over.
        state.ballsInOver = 5;
        Phone.bowl(midlet);
        assertTrue(state.overEnded);
        assertEquals(1, state.oversDone);
        assertEquals(0, state.ballsInOver);
        assertFalse(state.inningsOver);

        state.ballsInOver = 5;
        // A second over completed this way ends the innings.
        Phone.bowl(midlet);
        assertTrue(state.inningsOver);
        assertEquals(20, state.awayOvers);

        // Ok starts the second innings with the player batting. The players are tinted again later
        // on the game thread, so the last check polls.
        Phone.key(midlet, Phone.OK);
        assertEquals(1, state.innings);
        assertTrue(state.playerBatting);
        assertTrue(state.homeBatting);
        assertFalse(state.inningsOver);
        assertEquals(0, state.oversDone);
        Phone.waitFor("the players to be tinted again", () -> state.colorsApplied, 5000);
    }

    @Test
    public void aTenthWicketEndsTheInnings() {
        Phone.newMatch(midlet, true);
        // Nine wickets down, so one more wicket ends the innings.
        state.wicketsDown = 9;
        // Left alone, a ball on the computer's line hits the stumps
        Phone.waitFor("the innings to end", () -> state.inningsOver, 30000);
        assertEquals(10, state.wicketsDown);
        assertEquals(1, state.homeWickets);
        assertEquals(1, state.homeOvers);
    }
}
