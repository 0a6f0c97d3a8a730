/*
 * The tests drive the setup screens in order: team pick (screen 0), overs (1), squads (2), the
 * toss (3 and 4), and then play (10). toOvers and toToss chain their steps, so each test starts as
 * far along as it needs to be. The assertions read the team, row, overs, coin and toss fields of
 * MatchState after each key press.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 2 to 5: team pick, overs, squads and toss, bat or bowl. */
public class SetupTest {
    private final EngVsSa midlet = Phone.start();
    private final MatchState state = midlet.matchState;

    private void toOvers() {
        Phone.choose(midlet, "New Game");
        Phone.key(midlet, Phone.FIRE);
        Phone.screen(midlet, 1);
        // The tests wait two ticks on the overs screen before sending the first key there.
        Phone.ticks(2);
    }

    private void toToss(int coinKey) {
        toOvers();
        Phone.key(midlet, Phone.OK);
        Phone.screen(midlet, 2);
        Phone.key(midlet, Phone.OK);
        Phone.key(midlet, coinKey);
        Phone.key(midlet, Phone.OK);
    }

    @Test
    public void teamPickSwapsTheTeamsOnTheSelectedRowAndSlidesOn() {
        Phone.choose(midlet, "New Game");
        Phone.screen(midlet, 0);
        Phone.key(midlet, Phone.RIGHT);
        assertEquals(1, state.homeTeam);
        assertEquals(0, state.awayTeam);
        // The raw key code -2 moves the selection from row 0 to row 1, so LEFT then acts on that
        // row.
        Phone.key(midlet, -2);
        assertEquals(1, state.teamRow);
        Phone.key(midlet, Phone.LEFT);
        assertEquals(0, state.homeTeam);
        assertEquals(1, state.awayTeam);
        Phone.key(midlet, Phone.UP);
        assertEquals(0, state.teamRow);

        Phone.key(midlet, Phone.OK);
        Phone.screen(midlet, 1);
    }

    @Test
    public void oversStepThroughTwoFiveAndSeven() {
        toOvers();
        // Overs start at 2. Three RIGHT presses end on 7, which shows the value stops at 7. A
        // single LEFT then steps back to 5.
        assertEquals(2, state.overs);
        Phone.key(midlet, Phone.RIGHT);
        Phone.key(midlet, Phone.RIGHT);
        Phone.key(midlet, Phone.RIGHT);
        assertEquals(7, state.overs);
        Phone.key(midlet, Phone.LEFT);
        assertEquals(5, state.overs);
        Phone.key(midlet, Phone.OK);
        assertEquals(2, state.screen);
    }

    @Test
    public void squadsThenHeadOrTailThenTheToss() {
        toToss(Phone.RIGHT);
        assertEquals(1, state.coinChoice);
        Phone.screen(midlet, 3);
        Phone.screen(midlet, 4);
        assertTrue(state.tossResult == 0 || state.tossResult == 1);
    }

    @Test
    public void batOrBowlIsPickedByTheTossWinner() {
        toToss(Phone.LEFT);
        Phone.screen(midlet, 4);
        // A tossResult of 0 is read as the player winning the toss. In that case the player picks
        // with RIGHT then OK, which should leave the player bowling.
        boolean won = state.tossResult == 0;
        if (won) {
            Phone.key(midlet, Phone.RIGHT);
            Phone.key(midlet, Phone.OK);
        }
        Phone.screen(midlet, 10);
        assertTrue(state.playing);
        // In every case, batBowlChoice 0 must mean the player bats.
        assertEquals(state.batBowlChoice == 0, state.playerBatting);
        if (won) {
            assertEquals(false, state.playerBatting);
        }
    }
}
