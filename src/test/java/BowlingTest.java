/*
 * Bowls one ball as the player and checks the computer's reply. Holding Right moves the aim until
 * targetX reaches 72, and Fire locks it. After two ticks, key 53, the 5 key, starts the bowler's
 * run-up. The test then waits for the computer's shot and for the ball to be counted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 7: the player aims, locks the aim, sets the power, and the computer batter plays. */
public class BowlingTest {

    @Test
    public void theArrowsAimFireLocksAndASecondPressBowls() throws Exception {
        final EngVsSa midlet = Phone.start();
        final MatchState state = midlet.matchState;
        Phone.newMatch(midlet, false);

        CricketCanvas canvas = Phone.canvas(midlet);
        canvas.keyPressed(Phone.RIGHT);
        Phone.waitFor("the aim to move", () -> state.targetX == 72, 5000);
        canvas.keyReleased(Phone.RIGHT);

        Phone.key(midlet, Phone.FIRE);
        assertTrue(state.aimLocked);
        assertEquals(5, state.lineZone);
        Phone.ticks(2);
        Phone.key(midlet, 53);
        assertTrue(state.bowlerRunning);

        Phone.waitFor("the computer's shot", () -> state.shotPlayed, 15000);
        Phone.waitFor("the ball to be counted", () -> state.ballsInOver == 1, 15000);
        // newMatch(midlet, false) sets homeBatting false, so any runs from this ball go to the
        // away side and homeRuns stays 0.
        assertEquals(0, state.homeRuns);
    }
}
