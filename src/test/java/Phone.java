import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts EngVsSa the way MicroEmulator does, inside the test's JVM, and drives it as a user would:
 * menu items, and the canvas's keyPressed codes.
 */
public final class Phone {
    public static final int UP = -1;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    public static final int OK = -6;
    public static final int PAUSE = -7;

    private Phone() {
    }

    /** Starts the MIDlet in a new emulator with an empty record store, and waits for its menu */
    public static EngVsSa start() {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "EngVsSa" });
        return awaitNewMidlet(null);
    }

    /** Exits the MIDlet and starts it again in the same emulator, which keeps its record store */
    public static EngVsSa restart(EngVsSa midlet) {
        choose(midlet, "Exit");
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return awaitNewMidlet(midlet);
    }

    private static EngVsSa awaitNewMidlet(final EngVsSa previous) {
        waitFor("the MIDlet's menu", () -> {
            Object midlet = MIDletBridge.getCurrentMIDlet();
            return midlet != previous && midlet instanceof EngVsSa && current((EngVsSa) midlet) instanceof List;
        }, 10000);
        return (EngVsSa) MIDletBridge.getCurrentMIDlet();
    }

    public static Displayable current(EngVsSa midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    public static CricketCanvas canvas(EngVsSa midlet) {
        return (CricketCanvas) current(midlet);
    }

    /** The menu's items, or null while something else shows */
    public static String menu(EngVsSa midlet) {
        Displayable shown = current(midlet);
        if (!(shown instanceof List)) {
            return null;
        }
        List list = (List) shown;
        StringBuffer items = new StringBuffer();
        for (int i = 0; i < list.size(); ++i) {
            items.append(i == 0 ? "" : ", ").append(list.getString(i));
        }
        return items.toString();
    }

    /** Picks a menu item as the phone's select key does, and waits for what it shows */
    public static void choose(final EngVsSa midlet, String item) {
        final List menu = (List) current(midlet);
        for (int i = 0; i < menu.size(); ++i) {
            if (menu.getString(i).equals(item)) {
                menu.setSelectedIndex(i, true);
                midlet.commandAction(List.SELECT_COMMAND, menu);
                if (!item.equals("Exit")) {
                    waitFor(item, () -> current(midlet) != menu, 5000);
                }
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    public static void key(EngVsSa midlet, int code) {
        CricketCanvas canvas = canvas(midlet);
        canvas.keyPressed(code);
        canvas.keyReleased(code);
    }

    public static void screen(final EngVsSa midlet, final int screen) {
        waitFor("screen " + screen, () -> midlet.matchState.screen == screen, 15000);
    }

    /** Lets the game thread paint a few times */
    public static void ticks(int count) {
        try {
            Thread.sleep(150L * count);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * New Game, then the team pick, the overs, the squads, head and the toss by their keys, up to
     * the first delivery. When the toss leaves the player the other side, the roles are set
     * before the first ball.
     */
    public static void newMatch(EngVsSa midlet, boolean batting) {
        choose(midlet, "New Game");
        setUp(midlet, batting);
    }

    /** From the team pick, Ok through the overs and the squads, and head for the toss */
    public static void toToss(EngVsSa midlet) {
        screen(midlet, 0);
        key(midlet, OK);
        screen(midlet, 1);
        ticks(2);
        key(midlet, OK);
        screen(midlet, 2);
        key(midlet, OK);
        key(midlet, OK);
    }

    /** The team pick to the first delivery, as in newMatch */
    public static void setUp(EngVsSa midlet, boolean batting) {
        toToss(midlet);
        screen(midlet, 4);
        if (midlet.matchState.tossResult == 0) {
            key(midlet, batting ? LEFT : RIGHT);
            key(midlet, OK);
        }
        screen(midlet, 10);
        MatchState state = midlet.matchState;
        if (state.playerBatting != batting) {
            state.playerBatting = batting;
            state.homeBatting = batting;
            state.colorsApplied = false;
        }
    }

    /** The player bowls one ball with the default aim and waits until it is counted */
    public static void bowl(final EngVsSa midlet) {
        final int balls = midlet.matchState.oversDone * 6 + midlet.matchState.ballsInOver;
        key(midlet, FIRE);
        ticks(2);
        key(midlet, FIRE);
        final MatchState state = midlet.matchState;
        waitFor("the ball to be counted",
                () -> state.oversDone * 6 + state.ballsInOver != balls || state.inningsOver || state.matchOver, 20000);
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(String what, Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
