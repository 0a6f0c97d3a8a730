import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Job 6: the computer bowls, the arrows step the batter, a shot key in the hit window plays a
 * shot, and the ball is counted.
 */
public class BattingTest {

    @Test
    public void aShotKeyInTheHitWindowPlaysTheShotAndTheBallIsCounted() throws Exception {
        final EngVsSa midlet = Phone.start();
        final MatchState state = midlet.matchState;
        Phone.newMatch(midlet, true);
        Phone.key(midlet, Phone.RIGHT);
        Phone.key(midlet, Phone.RIGHT);
        Phone.key(midlet, Phone.LEFT);
        Field step = CricketCanvas.class.getDeclaredField("batterShift");
        step.setAccessible(true);
        assertEquals((short) 1, step.get(Phone.canvas(midlet)));

        Phone.waitFor("the hit window", () -> state.hitWindow, 20000);
        Phone.key(midlet, 53);
        assertEquals(3, state.shotNo);
        assertEquals(5, state.screen);

        Phone.waitFor("the ball to be counted", () -> state.ballsInOver == 1, 15000);
        // Shot 3 is a six or bowled
        assertTrue(state.homeRuns == 6 && state.homeWickets == 0 || state.homeRuns == 0 && state.homeWickets == 1);
        assertEquals(0, state.awayRuns);
    }
}
