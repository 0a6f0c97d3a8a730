/*
 * Each test gets a fresh MIDlet from the field initialisers, since JUnit builds a new instance per
 * test method. secondInnings puts a started match into its second innings with totals and balls
 * left chosen by the test. Each test then plays out the end of the match, by bowling or by
 * pressing FIRE, and checks matchOver, the win counters and awayOvers. The first test also waits
 * for the menu to return and checks that it no longer offers Resume.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 9: the second innings ends the match, the result shows, and the menu returns. */
public class ResultTest {
    private final EngVsSa midlet = Phone.start();
    private final MatchState state = midlet.matchState;

    /** The player bowls the second innings, its last over under way */
    private void secondInnings(int homeRuns, int awayRuns, int ballsLeft) {
        Phone.newMatch(midlet, false);
        state.innings = 1;
        state.homeRuns = homeRuns;
        state.awayRuns = awayRuns;
        // One over short of the match length leaves only the last over to play.
        state.oversDone = state.overs - 1;
        // ballsLeft 1 gives ballsInOver 5, so one ball remains; ballsLeft 6 gives 0, a fresh over.
        state.ballsInOver = 6 - ballsLeft;
    }

    @Test
    public void theLastBallEndsTheMatchAndTheMenuReturnsNotResumable() {
        // Away needs 101 from one ball, so the home side wins.
        secondInnings(100, 0, 1);
        Phone.bowl(midlet);
        assertTrue(state.matchOver);
        assertEquals(1, state.homeWins);
        assertEquals(0, state.awayWins);
        assertEquals(20, state.awayOvers);

        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 10000);
        assertEquals("New Game, High Scores, Exit", Phone.menu(midlet));
        assertFalse(state.resumable);
    }

    @Test
    public void theChasePassingTheTotalEndsTheMatchAtOnce() {
        // Away already leads 1 to 0, so the first ball should end the chase with six balls left.
        secondInnings(0, 1, 6);
        Phone.bowl(midlet);
        assertTrue(state.matchOver);
        assertEquals(1, state.awayWins);
        assertEquals(11, state.awayOvers);
    }

    @Test
    public void levelTotalsAfterTheLastBallTie() {
        secondInnings(0, 0, 1);
        Phone.key(midlet, Phone.FIRE);
        Phone.ticks(2);
        Phone.key(midlet, Phone.FIRE);
        Phone.screen(midlet, 7);
        // Making the home total equal to this ball's runs lets the chase finish level.
        state.homeRuns = state.ballRuns;
        Phone.waitFor("the match to end", () -> state.matchOver, 10000);
        assertEquals(state.homeRuns, state.awayRuns);
        assertEquals(0, state.homeWins);
        assertEquals(0, state.awayWins);
    }
}
