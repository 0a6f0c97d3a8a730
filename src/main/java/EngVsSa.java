import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: the program's start. It owns the match state, the text renderer and the game
 * canvas, shows the menu between matches, and plays the canvas's eight sounds.
 */
public class EngVsSa extends MIDlet implements CommandListener, PlayerListener {
    /** The running MIDlet, for the backlight */
    private static EngVsSa instance;

    /** The same state object the canvas is given */
    public MatchState matchState;
    public TextRenderer textRenderer;
    private CricketCanvas canvas;
    private List menu;
    private Command backCommand = new Command("Back", Command.BACK, 1);

    /** The player of each sound while it plays, otherwise null */
    Player[] players = new Player[8];

    public EngVsSa() {
        instance = this;
    }

    /**
     * The first start creates the state, the renderer and the canvas, and shows the menu. A later
     * start, after the phone paused the MIDlet, keeps what is showing.
     */
    protected void startApp() {
        if (this.canvas == null) {
            this.matchState = new MatchState();
            this.textRenderer = new TextRenderer();
            this.canvas = new CricketCanvas(this, this.matchState);
            this.showMenu();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Shows the menu. Resume and Restart are listed only while the saved match can go on.
     */
    public void showMenu() {
        this.menu = new List("Eng vs SA", List.IMPLICIT);
        this.menu.append("New Game", null);
        if (this.matchState.resumable) {
            this.menu.append("Resume", null);
            this.menu.append("Restart", null);
        }
        this.menu.append("High Scores", null);
        this.menu.append("Exit", null);
        this.menu.setCommandListener(this);
        Display.getDisplay(this).setCurrent(this.menu);
    }

    /**
     * The game is started or resumed before the canvas is shown: the canvas's thread waits for
     * showNotify and must find the match no longer suspended when it wakes.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            this.showMenu();
            return;
        }
        String item = this.menu.getString(this.menu.getSelectedIndex());
        if (item.equals("New Game")) {
            this.canvas.startGame();
            Display.getDisplay(this).setCurrent(this.canvas);
        } else if (item.equals("Resume")) {
            this.canvas.resumeGame();
            Display.getDisplay(this).setCurrent(this.canvas);
        } else if (item.equals("Restart")) {
            // The canvas's Ok key then starts the new match from the squads
            this.matchState.restartPending = true;
            this.canvas.resumeGame();
            Display.getDisplay(this).setCurrent(this.canvas);
        } else if (item.equals("High Scores")) {
            Form highScores = new Form("High Scores");
            int[] scores = { this.matchState.bestScore, this.matchState.secondScore, this.matchState.thirdScore };
            for (int i = 0; i < scores.length; ++i) {
                highScores.append(new StringBuffer().append(i + 1).append(". ").append(scores[i]).append("\n").toString());
            }
            highScores.addCommand(this.backCommand);
            highScores.setCommandListener(this);
            Display.getDisplay(this).setCurrent(highScores);
        } else if (item.equals("Exit")) {
            this.destroyApp(true);
            this.notifyDestroyed();
        }
    }

    /**
     * Plays sound 0 to 7 from /sounds/N.wav unless the sound switch is off or it is already
     * playing. A phone that cannot play it goes on silently.
     */
    public void playSound(int sound) {
        if (!this.matchState.settingOn || this.players[sound] != null) {
            return;
        }
        try {
            Player player = Manager.createPlayer(this.getClass().getResourceAsStream(new StringBuffer().append("/sounds/").append(sound).append(".wav").toString()), "audio/x-wav");
            player.addPlayerListener(this);
            this.players[sound] = player;
            player.start();
        } catch (Exception e) {
            this.players[sound] = null;
        }
    }

    public void stopSound(int sound) {
        Player player = this.players[sound];
        this.players[sound] = null;
        if (player != null) {
            try {
                player.stop();
                player.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A sound that has ended gives its place up, so that the next call plays it again.
     */
    public void playerUpdate(Player player, String event, Object data) {
        if (event.equals(PlayerListener.END_OF_MEDIA)) {
            for (int i = 0; i < this.players.length; ++i) {
                if (this.players[i] == player) {
                    this.stopSound(i);
                }
            }
        }
    }

    /**
     * Called on every paint: keeps the running MIDlet's backlight on.
     */
    public static void backLightOn() {
        if (instance != null) {
            Display.getDisplay(instance).flashBacklight(1000);
        }
    }
}
