import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 13: Restart, then Ok, starts a new match with the same teams from the squads and toss. */
public class RestartTest {

    @Test
    public void restartThenOkStartsANewMatchWithTheSameTeamsFromTheSquads() {
        EngVsSa midlet = Phone.start();
        MatchState state = midlet.matchState;
        Phone.choose(midlet, "New Game");
        Phone.screen(midlet, 0);
        Phone.key(midlet, Phone.RIGHT);
        Phone.setUp(midlet, false);
        state.homeRuns = 20;
        Phone.key(midlet, Phone.PAUSE);
        Phone.waitFor("the menu", () -> Phone.menu(midlet) != null, 5000);

        Phone.choose(midlet, "Restart");
        Phone.key(midlet, Phone.OK);
        assertEquals(2, state.screen);
        assertEquals(1, state.homeTeam);
        assertEquals(0, state.awayTeam);
        assertEquals(0, state.homeRuns);
        assertEquals(1, state.matchesPlayed);
        assertEquals(20, state.bestScore);

        // The squads, then head or tail, then the toss
        Phone.key(midlet, Phone.OK);
        Phone.key(midlet, Phone.RIGHT);
        assertEquals(1, state.coinChoice);
        Phone.key(midlet, Phone.OK);
        Phone.screen(midlet, 3);
    }
}
