/*
 * Runs a two-team cricket match on a J2ME canvas. Key events change flags in the shared
 * MatchState, a background thread advances the game about every 120 ms and repaints, and paint
 * both draws the scene and steps the frame animations, so a paint is one frame. Play moves through
 * screen codes 0 (team pick), 1 (overs), 2 (squads, then head or tail), 3 (toss), 4 (bat or bowl),
 * 10 (delivery), 5 (swing), 6 (ball after the shot) and 7 (result), after which drawRunsOverlay
 * scores the ball and either calls resetDelivery or ends the innings or match. A delivery needs
 * releaseBall first and a second bowl press next, which fixes powerBand and calls computeZones and
 * computePitchIndex. hideNotify drops images and pauses; showNotify reloads them and wakes the
 * thread.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main game canvas implementing all rendering, animation, input, and match
 * logic for the cricket game. Extends J2ME Canvas and implements Runnable
 * for the background game loop.
 */
public final class CricketCanvas extends Canvas implements Runnable {
    /**
     * Owner used for the sound channels, for text through textRenderer and for the return to the
     * menu.
     */
    private EngVsSa midlet;
    /**
     * The run loop keeps going only while the current thread is the one stored here; startGame,
     * resumeGame and showNotify each create a thread only when this is null, so repeated calls
     * never start a second loop.
     */
    private Thread gameThread;

    /** Match state model */
    private MatchState state;
    /** Bold small system font used for the in-game text */
    private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** Fixed-point scale used for slopes */
    private static int scale = 1000;
    /** Slope returned for a vertical line */
    private static int infinity = 1000 * 10000;

    /**
     * Set to 128 by 160 in the constructor, then replaced by the canvas size once full-screen mode
     * is on; overlays and bottom-aligned labels are placed from these two values.
     */
    private int screenWidth;
    private int screenHeight;

    /** Thread-control flags */
    private boolean exitRequested = false;
    /**
     * Set by hideNotify and cleared by showNotify; while it is set, run skips the game tick and
     * goes to its exit step instead.
     */
    private boolean paused;

    /** Player-control booleans */
    private boolean moveLeftHeld;
    /**
     * The four held flags are set in keyPressed only while the player bowls and cleared in
     * keyReleased; run reads them to move the aim target one pixel per tick.
     */
    private boolean moveRightHeld;
    private boolean moveUpHeld;
    private boolean moveDownHeld;

    /**
     * Raised when a hit reaches swing frame 1 and when finishDelivery ends a ball; the next run
     * tick plays the wicket or boundary sound if screen 7 is up, and clears the flag in every
     * case.
     */
    private boolean soundPending;
    /**
     * Package-visible flag that startGame and resumeGame both clear.
     */
    boolean started;

    /**
     * Text of the last ball's result, either a run count such as "4" or the word "Out";
     * drawRunsOverlay builds the image name from it and run and finishDelivery compare it with "4"
     * and "6" to pick the boundary sound.
     */
    private String runsLabel = "";

    /**
     * The only random source: it drives the computer bowler's aim and power, the computer batter's
     * shot, the shot outcome and the toss. nextInt can be negative, so most call sites wrap the
     * remainder in Math.abs to get a 0-based index.
     */
    private Random rng;

    /** Batter sprite sheets: the idle sheet followed by one sheet per shot */
    private Image[] batterFrames = new Image[4];
    /**
     * Loaded in showNotify and set to null in hideNotify like most images below; paint draws it at
     * the origin whenever play is on.
     */
    private Image background = null;
    private Image stumpsImage;
    private Image targetImage;
    private Image ballImage;
    private Image shadowImage;
    private Image bowlerImage;
    private Image coinImage;
    private Image powerBarBack;
    private Image powerBarFill;
    private Image stumpsHitImage;

    /** Ball x positions per shot type and shot frame */
    private short[][] shotXs = { new short[0],
            new short[] { 60, 56, 56, 54, 52, 45, 32, 17, 6 },
            new short[] { 65, 63, 63, 63, 61, 77, 91, 103, 124 },
            new short[] { 66, 66, 66, 64, 63, 61, 57, 55, 46 } };

    /** Ball y positions per shot type and shot frame */
    private short[][] shotYs = { new short[0],
            new short[] { 33, 28, 23, 12, 13, 22, 36, 47, 63 },
            new short[] { 31, 28, 24, 18, 15, 24, 46, 61, 84 },
            new short[] { 30, 33, 31, 30, 26, 43, 67, 97, 143 } };

    /** Ball y at which the delivery pitches, indexed by pitch index */
    private short[] pitchYs = { 31, 30, 31, 30, 31, 31, 30, 31 };

    /**
     * Counts ticks on the match-result screen; once it reaches 60, with a 100 ms wait per count,
     * run suspends the match as not resumable and the exit step returns to the menu.
     */
    private byte exitTimer;

    /**
     * Indexed by homeTeam and awayTeam, which the team-pick keys keep as 0 and 1 in some order;
     * the same index picks the flag and the colour.
     */
    private String[] teamNames = { "England", "South Africa" };

    /**
     * Strip of 21 px wide frames; once play starts, paint replaces it with a copy tinted in the
     * fielding side's colour.
     */
    private Image keeperImage;
    /**
     * Filled from "flag (1).png" and "flag (2).png"; the layout code sizes both flags from
     * flagImages[0].
     */
    private Image[] flagImages = new Image[2];
    private Image nextArrow;
    private Image prevArrow;
    private Image headImage;
    private Image tailImage;

    /**
     * On screen 2, true shows the two squad lists and false the head-or-tail choice; the overs
     * screen and the toss screen set it on every paint, so screen 2 opens on the squads and the
     * first confirm there clears it.
     */
    private boolean showSquads = false;
    /**
     * While true, paint cycles the five idle frames of batter sheet 0; any key in the hit window
     * or a paint of screen 5 clears it, and animateBall sets it again.
     */
    private boolean idleBatterShown = true;
    /**
     * Set by animateBall; paint then steps keeperFrame through its 16-paint sequence and clears
     * this flag on the last step.
     */
    private boolean keeperAnimating = false;
    /**
     * Layout of the squad lists; the squad paint sets all three values before drawing, so these
     * starting values are overwritten.
     */
    private int listX = 20;
    private int listY = 97;
    private int listSpacing = 13;
    /**
     * Counts paints during the run-up; when it is above 1 at the check the bowler frame advances
     * and it restarts from 0, so after the first cycle the frame moves every second paint.
     */
    private int bowlerTick = 0;
    private int keeperFrame = 0;
    /**
     * Sideways drift of the ball shadow during lofted shots in animateBall; every outcome and
     * every delivery reset puts it back to 0.
     */
    private int shadowOffset = 0;
    /**
     * Colours as hex strings; paint and drawRunsOverlay drop the first two characters and parse
     * the remaining six digits base 16 to get an RGB value for tintImage.
     */
    private String[] teamColors = { "0x0c278e", "0x175e33" };
    /**
     * Filled when paint tints the sprites; drawRunsOverlay reuses batterColor to tint the out
     * animation, so it must be set before a wicket is shown.
     */
    private String batterColor;
    private String bowlerColor;

    /**
     * Frame counter of the out animation; it goes up once per overlay paint and is set back to 0
     * when the ball's result is applied.
     */
    private int outFrame = 0;
    /**
     * Loaded only once and kept through hideNotify; only its width and height are used, to place
     * the head and tail boxes and labels.
     */
    private Image borderImage;

    /**
     * Counts ticks after the computer bowler's ten aim steps; releaseBall is called once it passes
     * 50, and releaseBall resets it when the player is batting.
     */
    private int autoReleaseTick = 0;
    /**
     * The batter sprite is drawn at batterX + batterShift; resetDelivery puts them back to 60 and
     * 0.
     */
    private short batterX = 60;
    /**
     * Left and right while batting move this one step at a time within -3 to 4: right adds one
     * only while it is at most 3, left subtracts only while it is above -3.
     */
    private short batterShift = 0;

    /**
     * Sets every match field to its defaults for a fresh match: two overs, team 0 at home against
     * team 1, no wins, the team-pick screen and no pending selection, with the player's sprites
     * untinted until play starts. The game thread is created only if none exists.
     */
    public final void startGame() {
        this.started = false;
        this.state.resumable = true;
        this.state.suspended = false;
        this.state.restartPending = false;
        this.state.matchOver = false;
        this.state.playerBatting = false;
        this.state.inningsOver = false;
        this.state.selectionMade = false;
        this.state.playing = false;
        this.state.aimLocked = false;
        this.state.matchesPlayed = 0;
        this.resetInnings();
        // Must come after resetInnings, because resetInnings ends in resetDelivery, which sets
        // screen to 10; in the other order the menu would be skipped.
        this.state.screen = 0;
        this.state.teamRow = 0;
        this.state.settingsRow = 0;
        this.state.overs = 2;
        this.state.leftOffset = 1;
        this.state.rightOffset = 1;
        this.state.homeWins = 0;
        this.state.awayWins = 0;
        this.batterShift = 0;
        this.batterX = 60;
        this.shadowOffset = 0;
        this.idleBatterShown = true;
        this.showSquads = false;
        this.keeperAnimating = false;
        this.state.homeOvers = 0;
        this.state.awayOvers = 0;
        this.state.homeTeam = 0;
        this.state.awayTeam = 1;
        this.state.overEnded = false;
        this.state.homeBatting = false;
        this.state.colorsApplied = false;
        // Only a null thread is replaced; an existing loop that is waiting or paused is left to be
        // woken by showNotify.
        if (this.gameThread == null) {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        }
    }


    /**
     * Clears scores, wickets and overs for a new match, keeping the teams. It also resets the
     * delivery, which leaves screen set to 10.
     */
    private void resetInnings() {
        this.state.innings = 0;
        this.state.homeRuns = 0;
        this.state.awayRuns = 0;
        this.state.wicketsDown = 0;
        this.state.homeWickets = 0;
        this.state.awayWickets = 0;
        this.state.oversDone = 0;
        this.state.ballsInOver = 0;
        this.state.power = 0;
        this.state.extras = 0;
        this.shadowOffset = 0;
        // Overs faced per side are stored as oversDone * 10 + balls, so zero here also clears the
        // figures on the result screens.
        this.state.homeOvers = 0;
        this.state.awayOvers = 0;
        this.resetDelivery();
    }


    /**
     * Inserts homeRuns into the three-place table bestScore, secondScore, thirdScore, pushing
     * lower places down. Equal scores never displace a place: with 50, 30, 20 a new 30 fails the
     * first two tests and takes the third branch, giving 50, 30, 30, while a 40 takes the second
     * branch and gives 50, 40, 30. A score at or below thirdScore leaves the table as it is.
     */
    private void recordScore() {
        if (this.state.homeRuns > this.state.bestScore) {
            this.state.thirdScore = this.state.secondScore;
            this.state.secondScore = this.state.bestScore;
            this.state.bestScore = this.state.homeRuns;
        } else if (this.state.homeRuns > this.state.secondScore && this.state.homeRuns <= this.state.bestScore) {
            this.state.thirdScore = this.state.secondScore;
            this.state.secondScore = this.state.homeRuns;
        } else if (this.state.homeRuns > this.state.thirdScore && this.state.homeRuns <= this.state.secondScore) {
            this.state.thirdScore = this.state.homeRuns;
        }
    }


    /**
     * Marks the game for a return to the menu; the flags are set only when not already suspended,
     * and run's exit step does the saving. colorsApplied is cleared so that play after the return
     * re-tints the sprites.
     */
    private void requestExit() {
        this.state.colorsApplied = false;
        if (!this.state.suspended) {
            this.exitRequested = true;
            this.state.suspended = true;
        }
    }

    /**
     * Draws one frame of a horizontal sprite strip. The clip is a width by height + 2 window at x,
     * y and the whole strip is drawn frame * width pixels further left, so frame n lands in the
     * window. Example: frame 2 of a 22 px strip at x 60 puts the image at x 16, showing strip
     * pixels 44 to 65. The clip is restored to the full canvas so later drawing isn't cut.
     */
    private void drawClipped(Graphics graphics, Image image, int width, int height, int x, int y, int frame) {
        graphics.setClip(x, y, width, height + 2);
        graphics.drawImage(image, x - frame * width, y, 0);
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
    }


    /**
     * Continues a suspended match: only suspended and started change, so score, screen and sides
     * stay as they were, and a thread is started only if none exists.
     */
    public final void resumeGame() {
        this.started = false;
        this.state.suspended = false;

        if (this.gameThread == null) {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        }

    }


    /**
     * Images are not loaded here; showNotify does that each time the canvas is shown. The random
     * source is created once for the whole life of the canvas.
     */
    public CricketCanvas(EngVsSa midlet, MatchState state) {
        this.rng = new Random();
        this.screenWidth = 128;
        this.screenHeight = 160;
        this.midlet = midlet;
        this.state = state;
        this.setFullScreenMode(true);
        // The real size is read only after full-screen mode is set, so the layout uses the whole
        // display.
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
    }


    /**
     * Handles a key in three passes. First, key codes -7 and -6 handle leaving and the confirm
     * steps. Next come the shot keys while the hit window is open, then navigation and bowling,
     * and last the batter's sideways step. One key can act in more than one pass: 6 while batting
     * both plays shot 2 and steps the batter right. Nothing happens while paused or after the
     * match is over.
     */
    public final void keyPressed(int keyCode) {
        if (!this.paused && !this.state.matchOver) {
            // -7 asks for the menu only while no innings break, restart or match result is waiting
            // on screen.
            if (keyCode == -7 && !this.state.restartPending && !this.state.matchOver && !this.state.inningsOver) {
                this.requestExit();
                System.gc();
            }


            // -6 confirms the highlighted choice on screens 0 and 2, and on screen 4 only when the
            // player won the toss (&& binds tighter than ||, so tossResult applies only to screen
            // 4). On screen 1 it moves to the toss, at an innings break it swaps sides, and on the
            // restart screen it starts a new match.
            if (keyCode == -6) {
                if ((this.state.screen == 0 || this.state.screen == 2 || this.state.screen == 4 && this.state.tossResult == 0)
                        && !this.state.selectionMade) {
                    this.state.teamRow = 0;

                    // On screen 2 the first confirm only hides the squads to show head or tail;
                    // the next confirm fixes the coin choice and lets slideChoice animate it.
                    if (this.state.screen == 2 && showSquads) {
                        showSquads = false;
                    } else {
                        this.state.selectionMade = true;
                    }

                    // Confirming on screen 4 also raises showSquads ahead of a later return to
                    // screen 2.
                    if (this.state.screen == 4) {
                        showSquads = true;
                    }

                } else if (this.state.screen == 1) {
                    // Leaving the overs screen: the slide offsets start from 1 and head is
                    // preselected, matching what slideChoice and drawCoinChoice expect.
                    this.state.screen = 2;
                    this.state.leftOffset = 1;
                    this.state.rightOffset = 1;
                    this.state.coinChoice = 0;
                    this.state.selectionMade = false;
                } else if (state.inningsOver && this.state.playing) {
                    // Innings break: the batting side swaps, the per-innings counters clear and
                    // resetDelivery returns to screen 10 for the chase. Each side's total runs and
                    // wickets stay, because the second innings reads them for the target and the
                    // result.
                    this.state.overEnded = false;
                    this.state.innings++;
                    if (this.state.playerBatting) {
                        this.state.playerBatting = false;
                    } else if (!this.state.playerBatting) {
                        this.state.playerBatting = true;
                    }
                    this.state.oversDone = 0;
                    this.state.ballsInOver = 0;
                    this.state.wicketsDown = 0;
                    this.resetDelivery();
                    this.state.inningsOver = false;
                    // homeBatting flips together with playerBatting, and colorsApplied is cleared,
                    // so paint tints the new batter and bowler in the right team colours.
                    this.state.homeBatting = !this.state.homeBatting;
                    this.state.colorsApplied = false;
                    // Stops channel 3, which paint plays on every frame of the innings-break
                    // screen.
                    midlet.stopSound(3);


                } else if (this.state.restartPending) {
                    // Restart after a result: the home score enters the three-place table,
                    // matchesPlayed grows, scores clear and play goes back to the head-or-tail
                    // screen with the coin reset, so a new toss follows. Teams, overs and the win
                    // counts are kept.
                    this.recordScore();
                    ++this.state.matchesPlayed;
                    this.resetInnings();
                    this.state.screen = 2;
                    this.state.coinChoice = 0;
                    this.state.leftOffset = 1;
                    this.state.rightOffset = 1;
                    this.state.selectionMade = false;
                    this.state.coinY = 50;
                    this.state.coinFrame = 0;
                    this.state.coinRising = true;
                    this.state.playerBatting = true;
                    this.state.restartPending = false;
                    this.state.playing = false;
                }
            }


            // Shot keys act only while the hit window is open, the player is batting and no shot
            // has been played this ball. The digit pad and the letter block r t y / f g h / v b n
            // map alike by column: the left column (1, 4, 7) gives shot 1, the right column (3, 6,
            // 9) shot 2, and the middle keys 5 and 8 shot 3.
            if (this.state.hitWindow && this.state.playerBatting && !this.state.shotPlayed) {
                switch (keyCode) {
                    case Canvas.KEY_NUM1:
                    case 'r':
                        this.state.shotNo = 1;
                        this.hitBall();
                        break;
                    case Canvas.KEY_NUM3:
                    case 'y':
                        this.state.shotNo = 2;
                        this.hitBall();
                        break;
                    case Canvas.KEY_NUM4:
                    case 'f':
                        this.state.shotNo = 1;
                        this.hitBall();
                        break;
                    case Canvas.KEY_NUM5:
                    case 'g':
                        this.state.shotNo = 3;
                        this.hitBall();
                        break;
                    case Canvas.KEY_NUM6:
                    case 'h':
                        this.state.shotNo = 2;
                        this.hitBall();
                        break;
                    case Canvas.KEY_NUM7:
                    case 'v':
                        this.state.shotNo = 1;
                        this.hitBall();
                        break;
                    case Canvas.KEY_NUM8:
                    case 'b':
                        this.state.shotNo = 3;
                        this.hitBall();
                        break;
                    case Canvas.KEY_NUM9:
                    case 'n':
                        this.state.shotNo = 2;
                        this.hitBall();
                }

                // Runs for any key pressed in the window, even one that picked no shot, so the
                // idle batter stops drawing.
                idleBatterShown = false;
            }

            // Navigation and bowling pass; -1 to -4 are grouped with 2, 8, 4 and 6, so each acts
            // like the digit it shares a case with.
            switch (keyCode) {
                // -5 repeats -6's confirm for screens 0, 2 and 4 and its move from screen 1 to the
                // toss, without the innings and restart cases, and it also bowls on screen 10.
                case -5:
                    if (this.state.screen == 0 || this.state.screen == 2 || this.state.screen == 4 && this.state.tossResult == 0) {
                        this.state.teamRow = 0;

                        if (this.state.screen == 2 && showSquads) {
                            showSquads = false;
                        } else {
                            this.state.selectionMade = true;
                        }

                        if (this.state.screen == 4) {
                            showSquads = true;
                        }

                    } else if (this.state.screen == 1) {
                        this.state.screen = 2;
                        this.state.coinChoice = 0;
                        this.state.leftOffset = 1;
                        this.state.rightOffset = 1;
                        this.state.selectionMade = false;
                    }

                    // Bowling takes two presses. The first calls releaseBall, fixing the line from
                    // ball to target; the second turns the swinging power value into powerBand,
                    // starts the run-up and picks where the ball pitches. The player's power runs
                    // 0 to 18 in steps of 3, so power / 11 here gives band 0 or 1.
                    if (this.state.screen == 10 && !this.state.playerBatting) {
                        if (!this.state.aimLocked) {
                            this.releaseBall();
                            this.state.aimLocked = true;
                        } else if (this.state.aimLocked) {
                            this.state.powerBand = (byte) (this.state.power / 11);
                            this.state.bowlerRunning = true;
                            this.computeZones();
                            this.computePitchIndex();
                        }
                    }
                    break;
                // Right: while bowling it holds the aim moving right; on screen 0 it changes the
                // team of the highlighted row, on screen 1 it raises the overs, on screen 2 it
                // chooses tail, and on screen 4 it chooses bowling.
                case -4:
                case Canvas.KEY_NUM6:
                case 'h':
                    if (!this.state.playerBatting) {
                        this.moveRightHeld = true;
                    }

                    // With two teams, changing either row swaps the pair, so home and away always
                    // differ; for example away row with away team 0 gives home 0 and away 1.
                    if (this.state.screen == 0 && !this.state.selectionMade) {
                        if (this.state.teamRow == 1) {
                            switch (this.state.awayTeam) {
                                case 0:
                                    this.state.homeTeam = 0;
                                    this.state.awayTeam = 1;
                                    break;
                                case 1:
                                    this.state.homeTeam = 1;
                                    this.state.awayTeam = 0;
                            }
                        } else if (this.state.teamRow == 0) {
                            switch (this.state.homeTeam) {
                                case 0:
                                    this.state.homeTeam = 1;
                                    this.state.awayTeam = 0;
                                    break;
                                case 1:
                                    this.state.homeTeam = 0;
                                    this.state.awayTeam = 1;
                            }
                        }
                    } else if (this.state.screen == 1) {
                        this.handleSelection(-4);
                    } else if (this.state.screen == 2 && !this.state.selectionMade && !showSquads) {
                        this.state.coinChoice = 1;
                    } else if (this.state.screen == 4 && !this.state.selectionMade && this.state.tossResult == 0) {
                        this.state.batBowlChoice = 1;
                        this.state.homeBatting = false;
                    }
                    break;
                // Left mirrors right: it aims left, lowers the overs, chooses head on screen 2 and
                // batting on screen 4, and on screen 0 makes the same swap, since with two teams
                // both directions give the same pair.
                case -3:
                case Canvas.KEY_NUM4:
                case 'f':
                    if (!this.state.playerBatting) {
                        this.moveLeftHeld = true;
                    }

                    if (this.state.screen == 0 && !this.state.selectionMade) {
                        if (this.state.teamRow == 1) {
                            switch (this.state.awayTeam) {
                                case 0:
                                    this.state.homeTeam = 0;
                                    this.state.awayTeam = 1;
                                    break;
                                case 1:
                                    this.state.homeTeam = 1;
                                    this.state.awayTeam = 0;
                            }
                        } else if (this.state.teamRow == 0) {
                            switch (this.state.homeTeam) {
                                case 0:
                                    this.state.homeTeam = 1;
                                    this.state.awayTeam = 0;
                                    break;
                                case 1:
                                    this.state.homeTeam = 0;
                                    this.state.awayTeam = 1;
                            }
                        }
                    } else if (this.state.screen == 1) {
                        this.handleSelection(-3);
                    } else if (this.state.screen == 2 && !this.state.selectionMade && !showSquads) {
                        this.state.coinChoice = 0;
                    } else if (this.state.screen == 4 && !this.state.selectionMade && this.state.tossResult == 0) {
                        this.state.batBowlChoice = 0;
                        this.state.homeBatting = true;
                    }

                    this.repaint();
                    break;
                // Down holds the aim moving down while bowling and moves the team-pick highlight
                // to the opponent row.
                case -2:
                case Canvas.KEY_NUM8:
                case 'b':
                    if (!this.state.playerBatting) {
                        this.moveDownHeld = true;
                    }

                    // On screen 1 both up and down only ever set settingsRow to 0, so left and
                    // right there step the overs.
                    if (this.state.screen == 1 && this.state.settingsRow <= 0) {
                        this.state.settingsRow = 0;
                    }

                    if (this.state.screen == 0) {
                        this.state.teamRow = 1;
                    }
                    break;
                // Up holds the aim moving up while bowling and moves the team-pick highlight to
                // the player's row.
                case -1:
                case Canvas.KEY_NUM2:
                case 't':
                    if (!this.state.playerBatting) {
                        this.moveUpHeld = true;
                    }

                    if (this.state.screen == 1 && this.state.settingsRow > 0) {
                        this.state.settingsRow = 0;
                    }

                    if (this.state.screen == 0) {
                        this.state.teamRow = 0;
                    }
                    break;
                // 0, 5 and g bowl in the same two steps as -5 but on any screen while the player
                // fields; the band here is power / 6, so the bar's 0 to 18 gives bands 0 to 3.
                case Canvas.KEY_NUM0:
                case Canvas.KEY_NUM5:
                case 'g':
                    if (!this.state.playerBatting) {
                        if (!this.state.aimLocked) {
                            this.releaseBall();
                            this.state.aimLocked = true;
                        } else if (this.state.aimLocked) {
                            this.state.powerBand = (byte) (this.state.power / 6);
                            this.state.bowlerRunning = true;
                            this.computeZones();
                            this.computePitchIndex();
                        }
                    }
                    break;
                default:
                    break;
            }

            // The batter steps sideways while batting
            switch (keyCode) {
                case -4:
                case Canvas.KEY_NUM6:
                    // Only -4, -3 and the digits 6 and 4 step the batter; the letters h and f are
                    // not matched in this pass.
                    if (this.state.playerBatting && this.batterShift <= 3) {
                        ++this.batterShift;
                    }
                    break;
                case -3:
                case Canvas.KEY_NUM4:
                    if (this.state.playerBatting && this.batterShift > -3) {
                        --this.batterShift;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Clears the held-direction flags for the arrow codes and the digits 2, 4, 6 and 8; run stops
     * moving the target on the next tick.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -4:
            case Canvas.KEY_NUM6:
                this.moveRightHeld = false;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                this.moveLeftHeld = false;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                this.moveDownHeld = false;
                break;
            case -1:
            case Canvas.KEY_NUM2:
                this.moveUpHeld = false;
        }

    }


    /**
     * Starts the player's swing: the swing counters restart, screen 5 makes paint call drawShot,
     * and shotPlayed blocks a second shot this ball. The outcome is chosen on the next run tick
     * through chooseAnimation, while the hit window is still open.
     */
    private void hitBall() {
        this.state.shotFrame = 0;
        this.state.shotTicks = 0;
        this.state.shotDelay = 0;
        this.state.screen = 5;
        this.midlet.playSound(1);
        this.state.shotPlayed = true;
    }

    /**
     * Applies left or right on the overs screen. Row 0 steps overs through 2, 5 and 7, with -4
     * going up and -3 down and the ends not wrapping: 5 with -4 becomes 7, 7 with -4 stays 7. Row
     * 0 then falls through to default and stops; row 1 toggles settingOn and has MatchState apply
     * it.
     */
    private void handleSelection(int keyCode) {
        switch (this.state.settingsRow) {
            case 0:
                if (this.state.overs == 2 && keyCode == -4) {
                    this.state.overs = 5;
                } else if (this.state.overs == 5 && keyCode == -4) {
                    this.state.overs = 7;
                } else if (this.state.overs == 5 && keyCode == -3) {
                    this.state.overs = 2;
                } else if (this.state.overs == 7 && keyCode == -3) {
                    this.state.overs = 5;
                }
            default:
                break;
            case 1:
                if (!this.state.settingOn) {
                    this.state.settingOn = true;
                } else if (this.state.settingOn) {
                    this.state.settingOn = false;
                }

                this.state.applySetting();
        }

    }


    /**
     * Runs when the canvas leaves the display: it asks run to save and show the menu, stops
     * channels 0 to 7, sets paused and drops the large images so their memory can be reclaimed.
     * The keeper, flags, arrows, head and tail pictures and borderImage stay loaded; showNotify
     * reloads the rest.
     */
    public final void hideNotify() {
        this.requestExit();
        this.midlet.stopSound(0);
        this.midlet.stopSound(1);
        this.midlet.stopSound(2);
        this.midlet.stopSound(3);
        this.midlet.stopSound(4);
        this.midlet.stopSound(5);
        this.midlet.stopSound(6);
        this.midlet.stopSound(7);
        this.paused = true;
        this.background = null;
        this.targetImage = null;
        for (byte i = 0; i < 4; ++i) {
            this.batterFrames[i] = null;
        }


        this.stumpsImage = null;
        this.stumpsHitImage = null;
        this.coinImage = null;
        this.bowlerImage = null;
        this.ballImage = null;
        this.shadowImage = null;
        this.powerBarBack = null;
        this.powerBarFill = null;
        System.gc();
        System.gc();
    }


    /**
     * Called when the display is returned to the game.
     * Reloads the game resources and starts the game thread if needed.
     */
    public final void showNotify() {
        // Cleared so the first paint in play re-tints; the bowler and batter sheets loaded below
        // are the plain resource images.
        this.state.colorsApplied = false;

        this.paused = false;

        // Loading stops at the first resource that fails and the exception is dropped, so that
        // image and every later one keep their previous values.
        try {
            // Background and common elements
            this.background = Image.createImage("/back.jpg");
            this.targetImage = Image.createImage("/target.png");

            // Set up batsman frames
            for (byte i = 0; i < 4; ++i) {
                // Sheets /char/1.png to /char/4.png go into batterFrames[0] to [3]; index 0 is the
                // idle strip and 1 to 3 are the swings, so drawShot can index by shotNo.
                this.batterFrames[i] = Image.createImage(new StringBuffer().append("/char/").append(i + 1).append(".png").toString());
            }

            // Stumps and effects
            this.stumpsImage = Image.createImage("/actions/zoom_stump1.png");
            Image.createImage("/actions/zoom_stump1.png");
            this.stumpsHitImage = Image.createImage("/actions/zoom_stump2.png");

            // UI elements
            Image.createImage("/menu/blink.png");
            this.coinImage = Image.createImage("/menu/coin.png");
            this.bowlerImage = Image.createImage("/actions/bowler.png");
            this.ballImage = Image.createImage("/actions/ball.png");
            this.powerBarBack = Image.createImage("/actions/ballbar0.png");
            this.powerBarFill = Image.createImage("/actions/ballbar1.png");

            // borderImage is not released by hideNotify, so it is loaded only on the first show.
            if (this.borderImage == null) {
                this.borderImage = Image.createImage("/menu/bord1.png");
            }

            this.keeperImage = Image.createImage("/actions/keeper.png");
            this.shadowImage = Image.createImage("/actions/shadow.png");

            // Load team flags
            for (int i = 0; i < flagImages.length; i++) {
                // Flags are numbered from 1 in the file names while the array starts at 0, hence i
                // + 1.
                flagImages[i] = Image.createImage(new StringBuffer().append("/teamsFlag/flag (").append(i + 1).append(").png").toString());
            }

            // Navigation arrows
            this.nextArrow = Image.createImage("/menu/next_0.png");
            this.prevArrow = Image.createImage("/menu/pre_0.png");

            // Overs screen, loaded but not kept
            Image.createImage("/menu/overs_screen.png");

            // Head and tail images
            this.headImage = Image.createImage("/menu/head.png");
            this.tailImage = Image.createImage("/menu/tail.png");
        } catch (Exception e) {
        }
        // Start the game thread if it's not already running
        if (this.gameThread == null) {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        }

        // Notify any waiting threads
        try {
            // Wakes run if it sits in its untimed wait after showing the menu, or cuts short a
            // timed tick wait, so the game continues at once.
            synchronized (this) {
                this.notify();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Game loop. Each pass does one of three things: a game tick while neither suspended nor
     * paused and the match is running; a result-screen tick once the match is over; or, when
     * suspended or paused, the save-and-menu step. A game tick updates bowling, ball flight and
     * menu state, waits 120 ms, then repaints and blocks until paint has run, so each tick is
     * matched by one drawn frame. The loop ends when gameThread names another thread.
     */
    public final void run() {
        Thread currentThread = Thread.currentThread();
        while (currentThread == gameThread) {
            if (!this.state.suspended && !this.paused) {
                if (!this.state.matchOver) {
                    try {
                        // Plays the sound queued by drawShot or finishDelivery: wicket sound 2 or
                        // boundary sound 6, only if the result overlay is showing; otherwise the
                        // request is just dropped.
                        if (this.soundPending) {
                            if (this.state.screen == 7) {
                                if (this.state.wicket) {
                                    this.midlet.playSound(2);
                                } else if (this.runsLabel.equals("6") || this.runsLabel.equals("4")) {
                                    this.midlet.playSound(6);
                                }
                            }

                            this.soundPending = false;
                        }

                        // The match simulation runs only while a delivery is in play and no
                        // confirm, restart or innings break is pending.
                        if (!this.state.selectionMade && !this.state.restartPending && this.state.playing && !this.state.inningsOver) {
                            if (this.state.inningsOver) {
                                this.midlet.playSound(3);
                            } else if (!this.state.restartPending && this.state.matchOver) {
                                if (this.state.homeRuns > this.state.awayRuns) {
                                    this.midlet.playSound(3);
                                } else if (this.state.homeRuns < this.state.awayRuns) {
                                    this.midlet.playSound(4);
                                }
                            }

                            // The player bats, so the computer bowls: it wanders its aim,
                            // releases, and then builds its own power during the run-up.
                            if (this.state.playerBatting) {
                                // The computer bowler wanders its aim, then releases
                                if (!this.state.bowlerRunning && !this.state.aimLocked) {

                                    // The computer bowler takes 10 random 1 px aim steps inside x
                                    // 58–70 and y 32–45. Math.abs(nextInt() % 4) is 0 to 3.
                                    if (this.state.aimSteps < 10) {
                                        switch (Math.abs(this.rng.nextInt() % 4)) {
                                            case 0:
                                                if (this.state.targetX > 58) {
                                                    --this.state.targetX;
                                                }
                                                break;
                                            case 1:
                                                if (this.state.targetX < 70) {
                                                    ++this.state.targetX;
                                                }
                                                break;
                                            case 2:
                                                if (this.state.targetY > 32) {
                                                    --this.state.targetY;
                                                }
                                                break;
                                            case 3:
                                                if (this.state.targetY < 45) {
                                                    ++this.state.targetY;
                                                }
                                        }

                                        ++this.state.aimSteps;
                                    } else {
                                        // After the ten aim steps the bowler waits until the
                                        // counter passes 50, about 6 s at 120 ms a tick, before
                                        // releasing; releaseBall sets aimLocked, which ends this
                                        // branch.
                                        if (this.autoReleaseTick > 50) {
                                            this.releaseBall();
                                        }

                                        ++this.autoReleaseTick;
                                    }
                                }

                                // Computer power: each run-up tick adds 0 to 5 (the remainder of
                                // nextInt % 6 lies in -5 to 5 and its sign is dropped), capped at
                                // 20, and the pitch is recomputed from the new band. Example: 18
                                // plus 5 is 23, cut to 20, band 20 / 6 = 3. It stops once the ball
                                // is in flight.
                                if (this.state.bowlerRunning && !this.state.ballInFlight && this.state.power < 20) {
                                    byte step = (byte) (this.rng.nextInt() % 6);
                                    this.state.power = (byte) (this.state.power + Math.abs(step));
                                    if (this.state.power > 20) {
                                        this.state.power = 20;
                                    }

                                    this.state.powerBand = (byte) (this.state.power / 6);
                                    this.computePitchIndex();
                                }
                            } else if (!this.state.bowlerRunning && !this.state.aimLocked) {
                                // The player fields and is still aiming: one held direction moves
                                // the target 1 px per tick, checked left, right, up, down in that
                                // order, so a diagonal moves along only one axis. x stays within
                                // 58 to 72 and y within 32 to 45.
                                if (this.moveLeftHeld && this.state.targetX > 58) {
                                    --this.state.targetX;
                                } else if (this.moveRightHeld && this.state.targetX < 72) {
                                    ++this.state.targetX;
                                } else if (this.moveUpHeld && this.state.targetY > 32) {
                                    --this.state.targetY;
                                } else if (this.moveDownHeld && this.state.targetY < 45) {
                                    ++this.state.targetY;
                                }
                            } else if (!this.state.bowlerRunning && this.state.aimLocked) {
                                // Aim fixed but the run-up not started: power climbs by 3 a tick
                                // and drops to 0 once it passes 20, so the bar sweeps 0, 3, … 18,
                                // 0 until the second bowl press freezes the band.
                                if (this.state.power <= 20) {
                                    this.state.power = (byte) (this.state.power + 3);
                                }

                                if (this.state.power > 20) {
                                    this.state.power = 0;
                                }

                                this.state.powerBand = (byte) (this.state.power / 6);
                            }

                            // Flight toward the aim: while the ball is at or below the pitch y
                            // from pitchYs, it rises 6 px a tick and x is solved from y = slope *
                            // x / scale + intercept. With the line from releaseBall's example
                            // (slope -1821, intercept 156), y 81 gives x = (81 - 156) * 1000 /
                            // -1821 = 41. From y 87 the steps are 81, 75, … 33, 27, and it stops
                            // once y falls below about 31.
                            if (this.state.ballInFlight && this.state.screen == 10) {
                                if (this.state.ballY >= pitchYs[this.state.pitchIndex]) {
                                    this.state.ballY -= 6;
                                    this.state.ballX = (this.state.ballY - this.state.intercept) * scale / this.state.slope;
                                }

                                // Once the ball is above the aim y, the line is recomputed on each
                                // such tick from the ball to the target x at the pitch y, and
                                // sound 7 plays each time.
                                if (this.state.ballY < this.state.targetY) {
                                    this.midlet.playSound(7);
                                    this.state.slope = this.computeSlope(this.state.ballX, this.state.ballY, this.state.targetX, pitchYs[this.state.pitchIndex]);


                                    this.state.intercept = pitchYs[this.state.pitchIndex] - this.state.slope * this.state.targetX / scale;
                                }

                                // The hit window opens once per ball, when the ball first lies
                                // strictly between y 32 and 42; in the 6 px steps from 87 that is
                                // at 39, and it is still open at 33, giving about two ticks to
                                // press a shot.
                                if (!this.state.hitWindow && this.state.ballY < 42 && this.state.ballY > 32) {
                                    this.state.hitWindow = true;
                                    // When the player bowls, the computer batter replies at once:
                                    // the shot comes from lineZone and pitchIndex plus a random
                                    // pick, the same state changes as hitBall follow, and
                                    // chooseAnimation settles the outcome. ballHit and
                                    // animationChosen keep this to once per ball.
                                    if (!this.state.ballHit && !this.state.playerBatting && !this.state.animationChosen) {
                                        System.out.println("in 1111111111111111111111111");
                                        // The computer batter picks a shot from the line and pitch of the ball
                                        switch (this.state.lineZone) {
                                            case 1:
                                                switch (this.state.pitchIndex) {
                                                    case 0:
                                                    case 1:
                                                    case 5:
                                                    case 6:
                                                        switch (Math.abs(this.rng.nextInt() % 2)) {
                                                            case 0:
                                                                this.state.shotNo = 1;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 2;
                                                        }
                                                        break;
                                                    case 2:
                                                    case 3:
                                                    case 4:
                                                    case 7:
                                                        switch (Math.abs(this.rng.nextInt() % 2)) {
                                                            case 0:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 1;
                                                        }
                                                }
                                                break;
                                            case 2:
                                                switch (this.state.pitchIndex) {
                                                    case 0:
                                                    case 5:
                                                        switch (Math.abs(this.rng.nextInt() % 2)) {
                                                            case 0:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 2;
                                                        }
                                                        break;
                                                    case 1:
                                                    case 6:
                                                        switch (Math.abs(this.rng.nextInt() % 4)) {
                                                            case 0:
                                                                this.state.shotNo = 2;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 2:
                                                                this.state.shotNo = 1;
                                                                break;
                                                            case 3:
                                                                this.state.shotNo = 3;
                                                        }
                                                        break;
                                                    case 2:
                                                        switch (Math.abs(this.rng.nextInt() % 2)) {
                                                            case 0:
                                                                this.state.shotNo = 1;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 3;
                                                        }
                                                        break;
                                                    case 3:
                                                    case 4:
                                                        switch (Math.abs(this.rng.nextInt() % 4)) {
                                                            case 0:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 2;
                                                                break;
                                                            case 2:
                                                                this.state.shotNo = 1;
                                                                break;
                                                            case 3:
                                                                this.state.shotNo = 3;
                                                        }
                                                        break;
                                                    case 7:
                                                        switch (Math.abs(this.rng.nextInt() % 3)) {
                                                            case 0:
                                                                this.state.shotNo = 2;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 1;
                                                                break;
                                                            case 2:
                                                                this.state.shotNo = 1;
                                                        }
                                                }
                                                break;
                                            case 3:
                                            case 4:
                                                switch (this.state.pitchIndex) {
                                                    case 0:
                                                    case 5:
                                                        switch (Math.abs(this.rng.nextInt() % 3)) {
                                                            case 0:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 1:
                                                                if (this.state.lineZone == 4) {
                                                                    this.state.shotNo = 1;
                                                                } else {
                                                                    this.state.shotNo = 2;
                                                                }
                                                                break;
                                                            case 2:
                                                                this.state.shotNo = 3;
                                                        }
                                                        break;
                                                    case 1:
                                                    case 6:
                                                        switch (Math.abs(this.rng.nextInt() % 3)) {
                                                            case 0:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 1:
                                                                if (this.state.lineZone == 4) {
                                                                    this.state.shotNo = 1;
                                                                } else {
                                                                    this.state.shotNo = 2;
                                                                }
                                                                break;
                                                            case 2:
                                                                this.state.shotNo = 2;
                                                        }
                                                        break;
                                                    case 2:
                                                    case 3:
                                                    case 4:
                                                        switch (Math.abs(this.rng.nextInt() % 4)) {
                                                            case 0:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 2;
                                                                break;
                                                            case 2:
                                                                this.state.shotNo = 1;
                                                                break;
                                                            case 3:
                                                                this.state.shotNo = 1;
                                                        }
                                                        break;
                                                    case 7:
                                                        switch (Math.abs(this.rng.nextInt() % 3)) {
                                                            case 0:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 1;
                                                                break;
                                                            case 2:
                                                                this.state.shotNo = 2;
                                                        }
                                                }
                                                break;
                                            case 5:
                                                switch (this.state.pitchIndex) {
                                                    case 0:
                                                    case 5:
                                                        switch (Math.abs(this.rng.nextInt() % 2)) {
                                                            case 0:
                                                                this.state.shotNo = 1;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 2;
                                                        }
                                                        break;
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                    case 4:
                                                    case 6:
                                                    case 7:
                                                        switch (Math.abs(this.rng.nextInt() % 2)) {
                                                            case 0:
                                                                this.state.shotNo = 3;
                                                                break;
                                                            case 1:
                                                                this.state.shotNo = 1;
                                                        }
                                                }
                                        }

                                        // Same state changes as hitBall, apart from shotTicks,
                                        // followed by the outcome choice in the same tick.
                                        this.state.shotFrame = 0;
                                        this.state.shotDelay = 0;
                                        this.state.screen = 5;
                                        this.midlet.playSound(1);
                                        this.state.shotPlayed = true;
                                        this.chooseAnimation();
                                    }
                                } else if (this.state.ballY <= 32 && this.state.hitWindow) {
                                    // The ball passed with the window open and no shot played,
                                    // since a shot moves off screen 10. The line decides the
                                    // result: zones 2 to 4, and 0, hit the stumps, giving the
                                    // bowled animation 14 and a wicket; zones 1 and 5 miss, giving
                                    // animation 0 and no runs.
                                    this.state.hitWindow = false;
                                    switch (this.state.lineZone) {
                                        case 0:
                                        case 2:
                                        case 3:
                                        case 4:
                                            this.state.animationNo = 14;
                                            this.state.wicket = true;
                                            this.state.ballHit = false;
                                            this.startBallAnimation(66, 30);
                                            break;
                                        case 1:
                                        case 5:
                                            this.state.animationNo = 0;
                                            this.state.ballHit = false;
                                            this.startBallAnimation(63, 33);
                                    }
                                }
                            }

                            // For the player's shot the outcome is picked on the tick after the
                            // key press, while hitWindow is still set; animationChosen blocks a
                            // second pick this ball.
                            if (this.state.playerBatting && !this.state.ballHit && this.state.hitWindow && this.state.shotPlayed && !this.state.animationChosen) {
                                this.chooseAnimation();
                            }
                        } else if (this.state.selectionMade) {
                            // Menu screens: after a confirm, slideChoice moves the chosen option
                            // for a few ticks and then moves on to the next screen.
                            switch (this.state.screen) {
                                case 0:
                                    this.slideChoice(this.state.teamRow);
                                    break;
                                case 2:
                                    this.slideChoice(this.state.coinChoice);
                                    break;
                                case 4:
                                    this.slideChoice(this.state.batBowlChoice);
                                    break;
                            }
                        } else if (!this.state.selectionMade && this.state.screen == 4 && this.state.tossResult != 0) {
                            // The computer won the toss and chooses
                            if (this.rng.nextInt() % 2 == 0) {
                                // The computer won the toss and picks at random. drawBatBowlChoice
                                // then sets playerBatting from batBowlChoice on each paint after
                                // the choice, so choice 0 ends with the player batting and choice
                                // 1 with the player bowling.
                                this.state.playerBatting = false;
                                this.state.batBowlChoice = 0;
                                this.state.selectionMade = true;
                            } else {
                                this.state.playerBatting = true;
                                this.state.batBowlChoice = 1;
                                this.state.selectionMade = true;
                            }
                        }

                        try {
                            synchronized (this) {
                                // Tick length: up to 120 ms, cut short when showNotify calls
                                // notify.
                                this.wait(120L);
                            }
                        } catch (Exception ignored) {
                        }

                        // serviceRepaints returns only after the pending paint has run, which
                        // keeps paint's one-frame-per-call animations in step with the ticks.
                        this.repaint();
                        this.serviceRepaints();
                        continue;
                    } catch (Exception ignored) {
                        // An exception ends this tick without its wait; the loop goes straight on
                        // to the next pass.
                        continue;
                    }
                }

                // Paused or suspended passes come here too: the restart and match-over branches
                // check their own flags, and any other case falls to the exit step below.
                if (this.state.restartPending) {
                    this.repaint();
                } else if (this.state.matchOver) {
                    try {
                        // Result-screen countdown: after 60 counts of about 100 ms the game is
                        // suspended as not resumable and the win and loss music stops; the exit
                        // step on the next pass saves and shows the menu.
                        if (this.exitTimer < 60) {
                            ++this.exitTimer;
                        } else {
                            if (!this.state.suspended) {
                                this.state.resumable = false;
                                this.exitRequested = true;
                                this.state.suspended = true;
                            }
                            this.midlet.stopSound(3);
                            this.midlet.stopSound(4);
                            this.exitTimer = 0;
                        }

                        synchronized (this) {
                            this.wait(100L);
                        }
                    } catch (Exception ignored) {
                    }

                    this.repaint();
                }
                continue;
            }

            // Exit step: the home score is ranked, resumable records whether the match can
            // continue, MatchState saves and the menu is shown. The thread then waits with no
            // timeout until showNotify calls notify.
            if (this.exitRequested) {
                this.recordScore();
                if (this.state.matchOver) {
                    this.state.resumable = false;
                } else {
                    this.state.resumable = true;
                }

                this.state.save();
                this.midlet.showMenu();
                this.exitRequested = false;

                try {
                    synchronized (this) {
                        this.wait();
                    }
                } catch (Exception ignored) {
                }
            }
        }

    }


    /**
     * Animates the confirmed option on screens 0, 2 and 4, then advances. For slot 0, leftOffset
     * rises by 10 and rightOffset by 40 each tick until leftOffset reaches 20: from 1 that is two
     * ticks (11 then 21) while rightOffset goes 41 then 81, pushing the other option aside. Team
     * pick then waits one tick and the other screens about ten before moving on.
     */
    private void slideChoice(int slot) {
        switch (slot) {
            case 0:
                if (this.state.leftOffset < 20) {
                    this.state.leftOffset += 10;
                    this.state.rightOffset += 40;
                } else if (this.state.screen == 0) {
                    if (this.state.waitTicks > 0) {
                        this.state.waitTicks = 0;
                        this.state.selectionMade = false;
                        switch (this.state.screen) {
                            case 0:
                                this.state.screen = 1;
                                break;
                            case 2:
                                this.state.screen = 3;
                                this.state.coinY = 50;
                                this.state.coinFrame = 0;
                                this.state.coinRising = true;
                                break;
                            case 4:
                                this.state.screen = 10;
                                this.state.playing = true;
                        }
                    } else {
                        ++this.state.waitTicks;
                    }
                } else if (this.state.waitTicks >= 10) {
                    // Next screen: team pick goes to overs, head or tail goes to the toss with the
                    // coin set to rise from y 50 at frame 0, and bat or bowl starts play on screen
                    // 10.
                    this.state.waitTicks = 0;
                    switch (this.state.screen) {
                        case 0:
                            this.state.screen = 1;
                            break;
                        case 2:
                            this.state.screen = 3;
                            this.state.coinY = 50;
                            this.state.coinFrame = 0;
                            this.state.coinRising = true;
                            break;
                        case 4:
                            this.state.screen = 10;
                            this.state.playing = true;
                    }

                    this.state.selectionMade = false;
                } else {
                    ++this.state.waitTicks;
                }
                break;
            // Slot 1 mirrors slot 0 downward: rightOffset falls by 10 and leftOffset by 40 until
            // rightOffset is -20 or less, for example 1, -9, -19, -29 over three ticks, with the
            // same waits afterward.
            case 1:
                if (this.state.rightOffset > -20) {
                    this.state.rightOffset -= 10;
                    this.state.leftOffset -= 40;
                } else if (this.state.screen == 0) {
                    if (this.state.waitTicks > 0) {
                        this.state.waitTicks = 0;
                        this.state.selectionMade = false;
                        switch (this.state.screen) {
                            case 0:
                                this.state.screen = 1;
                                break;
                            case 2:
                                this.state.screen = 3;
                                this.state.coinY = 50;
                                this.state.coinFrame = 0;
                                this.state.coinRising = true;
                                break;
                            case 4:
                                this.state.playing = true;
                                this.state.screen = 10;
                        }
                    } else {
                        ++this.state.waitTicks;
                    }
                } else if (this.state.waitTicks >= 10) {
                    this.state.selectionMade = false;
                    switch (this.state.screen) {
                        case 0:
                            this.state.screen = 1;
                            break;
                        case 2:
                            this.state.screen = 3;
                            this.state.coinY = 50;
                            this.state.coinFrame = 0;
                            this.state.coinRising = true;
                            break;
                        case 4:
                            this.state.playing = true;
                            this.state.screen = 10;
                    }

                    this.state.waitTicks = 0;
                } else {
                    ++this.state.waitTicks;
                }
        }

    }


    /**
     * Puts one ball back to its start: ball at 38,87, aim target at 66,36, bowler at 20,160 below
     * the visible run-up, power 0, no shot or outcome, screen 10, and the batter back at x 60.
     * Runs, wickets, balls and overs are left alone, so drawRunsOverlay calls this after scoring
     * each ball.
     */
    private void resetDelivery() {
        this.state.bowlerRunning = false;
        this.state.aimLocked = false;
        this.state.ballInFlight = false;
        this.state.hitWindow = false;
        this.state.shotPlayed = false;
        this.state.wicket = false;
        this.state.animationChosen = false;
        this.state.ballHit = false;
        this.state.shotNo = 0;
        this.state.animationNo = 0;
        this.state.idleFrame = 0;
        this.state.frameCounter = 0;
        this.state.ballRuns = 0;
        this.state.bowlerFrame = 0;
        this.state.ballFrame = 0;
        this.state.ballX = 38;
        this.state.ballY = 87;
        this.state.targetX = 66;
        this.state.targetY = 36;
        this.state.bowlerX = 20;
        this.state.bowlerY = 160;
        this.state.power = 0;
        this.state.shotFrame = 0;
        this.state.screen = 10;
        this.state.animationNo = 0;
        this.batterShift = 0;
        this.batterX = 60;
        this.shadowOffset = 0;
    }


    /**
     * Fixes the delivery line from the ball's current point to the aim target, as a slope scaled
     * by 1000 and a y intercept, and then sets the zones. Example with the reset positions: ball
     * 38,87 and target 66,36 give slope (36 - 87) * 1000 / 28 = -1821 and intercept 36 - (-1821 *
     * 66 / 1000) = 36 + 120 = 156.
     */
    private void releaseBall() {
        this.state.slope = this.computeSlope(this.state.ballX, this.state.ballY, this.state.targetX, this.state.targetY);

        this.state.intercept = this.state.targetY - this.state.slope * this.state.targetX / scale;
        this.computeZones();
        this.state.aimLocked = true;
        // When the computer bowls to the player, release also starts the run-up and clears the aim
        // counters for the next ball; the player bowling needs a second press instead.
        if (this.state.playerBatting) {
            this.state.bowlerRunning = true;
            this.state.aimSteps = 0;
            this.autoReleaseTick = 0;
        }

    }


    private void computeZones() {
        if (this.state.targetX > 70) {
            this.state.lineZone = 5;
        } else if (this.state.targetX > 65) {
            this.state.lineZone = 4;
        } else if (this.state.targetX > 60) {
            this.state.lineZone = 3;
        } else if (this.state.targetX > 55) {
            this.state.lineZone = 2;
        } else {
            this.state.lineZone = 1;
        }

        // lengthZone by y: 1 above 45, 2 for 42 to 45, 3 for 39 to 41, 4 for 36 to 38, 5 for 31 to
        // 35, 6 for 30 or less.
        if (this.state.targetY > 45) {
            this.state.lengthZone = 1;
        } else if (this.state.targetY > 41) {
            this.state.lengthZone = 2;
        } else if (this.state.targetY > 38) {
            this.state.lengthZone = 3;
        } else if (this.state.targetY > 35) {
            this.state.lengthZone = 4;
        } else if (this.state.targetY > 30) {
            this.state.lengthZone = 5;
        } else {
            this.state.lengthZone = 6;
        }

    }


    /**
     * Maps lengthZone and powerBand to an index into pitchYs; lengths 1 to 4 give indices 0 to 4,
     * lengths 5 and 6 give 5 to 7, and the computer batter's shot tables key on the index.
     * Example: length 4 with band 0 gives 4, with band 3 gives 2. A band with no matching case
     * leaves pitchIndex at its previous value.
     */
    private void computePitchIndex() {
        switch (this.state.lengthZone) {
            case 1:
                if (this.state.powerBand == 3 || this.state.powerBand == 4) {
                    this.state.pitchIndex = 0;
                } else if (this.state.powerBand == 2) {
                    this.state.pitchIndex = 1;
                } else if (this.state.powerBand == 0 || this.state.powerBand == 1) {
                    this.state.pitchIndex = 2;
                }
                break;
            case 2:
                if (this.state.powerBand == 4) {
                    this.state.pitchIndex = 0;
                } else if (this.state.powerBand == 2 || this.state.powerBand == 3) {
                    this.state.pitchIndex = 1;
                } else if (this.state.powerBand == 0 || this.state.powerBand == 1) {
                    this.state.pitchIndex = 2;
                }
                break;
            case 3:
                if (this.state.powerBand == 2 || this.state.powerBand == 3 || this.state.powerBand == 4) {
                    this.state.pitchIndex = 2;
                } else if (this.state.powerBand == 0 || this.state.powerBand == 1) {
                    this.state.pitchIndex = 3;
                }
                break;
            case 4:
                if (this.state.powerBand == 3 || this.state.powerBand == 4) {
                    this.state.pitchIndex = 2;
                } else if (this.state.powerBand == 1 || this.state.powerBand == 2) {
                    this.state.pitchIndex = 3;
                } else if (this.state.powerBand == 0) {
                    this.state.pitchIndex = 4;
                }
                break;
            case 5:
                if (this.state.powerBand == 4) {
                    this.state.pitchIndex = 5;
                } else if (this.state.powerBand == 2 || this.state.powerBand == 3) {
                    this.state.pitchIndex = 6;
                } else if (this.state.powerBand == 0 || this.state.powerBand == 1) {
                    this.state.pitchIndex = 7;
                }
                break;
            case 6:
                if (this.state.powerBand == 3 || this.state.powerBand == 4) {
                    this.state.pitchIndex = 5;
                } else if (this.state.powerBand == 0 || this.state.powerBand == 1 || this.state.powerBand == 2) {
                    this.state.pitchIndex = 7;
                }
        }

    }


    /**
     * Rolls the outcome of the shot: animationNo tells animateBall where the ball goes, and
     * ballHit tells drawShot whether the ball follows the shot path. Animation 14 with ballHit
     * false is bowled. The debug lines print to standard output.
     */
    private void chooseAnimation() {
        System.out.println(new StringBuffer().append("t=").append(this.state.pitchIndex).append(" shotno=").append(this.state.shotNo).append(" b=").append(this.state.lineZone).toString());
        // Shot 1, six equal cases: runs 4, 1, 3 or 2 to the left, out (12) or bowled (14), each
        // one in six.
        if (this.state.shotNo == 1) {
            switch (Math.abs(this.rng.nextInt() % 6)) {
                case 0:
                    this.state.animationNo = 4;
                    this.state.ballHit = true;
                    break;
                case 1:
                    this.state.animationNo = 1;
                    this.state.ballHit = true;
                    break;
                case 2:
                    this.state.animationNo = 3;
                    this.state.ballHit = true;
                    break;
                case 3:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
                    break;
                case 4:
                    this.state.animationNo = 12;
                    this.state.ballHit = true;
                    break;
                case 5:
                    this.state.animationNo = 2;
                    this.state.ballHit = true;
                    break;
                case 6:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
            }
        } else if (this.state.shotNo == 2) {
            // Shot 2, eight equal cases: runs 1 to 4 to the right with 4 (animation 10) twice, out
            // (13) once and bowled twice, so two in eight are bowled.
            switch (Math.abs(this.rng.nextInt() % 8)) {
                case 0:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
                    break;
                case 1:
                    this.state.animationNo = 10;
                    this.state.ballHit = true;
                    break;
                case 2:
                    this.state.animationNo = 7;
                    this.state.ballHit = true;
                    break;
                case 3:
                    this.state.animationNo = 8;
                    this.state.ballHit = true;
                    break;
                case 4:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
                    break;
                case 5:
                    this.state.animationNo = 9;
                    this.state.ballHit = true;
                    break;
                case 6:
                    this.state.animationNo = 10;
                    this.state.ballHit = true;
                    break;
                case 7:
                    this.state.animationNo = 13;
                    this.state.ballHit = true;
                    break;
                case 8:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
            }
        } else if (this.state.shotNo == 3) {
            // Shot 3, eight equal cases: six to the left (5) four times, six to the right (11)
            // once, bowled three times, so it is a six five times in eight.
            switch (Math.abs(this.rng.nextInt() % 8)) {
                case 0:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
                    break;
                case 1:
                    this.state.animationNo = 11;
                    this.state.ballHit = true;
                    break;
                case 2:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
                    break;
                case 3:
                    this.state.animationNo = 5;
                    this.state.ballHit = true;
                    break;
                case 4:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
                    break;
                case 5:
                    this.state.animationNo = 5;
                    this.state.ballHit = true;
                    break;
                case 6:
                    this.state.animationNo = 5;
                    this.state.ballHit = true;
                    break;
                case 7:
                    this.state.animationNo = 5;
                    this.state.ballHit = true;
                    break;
                case 8:
                    this.state.animationNo = 14;
                    this.state.ballHit = false;
            }
        }

        // Set even when shotNo matches no branch, so run never calls this twice for one ball.
        this.state.animationChosen = true;
        System.out.println(new StringBuffer().append(" param.animationno==").append(this.state.animationNo).toString());
    }


    /**
     * Places the ball at the start of the after-shot animation and switches to screen 6, where
     * animateBall moves it once per paint.
     */
    private void startBallAnimation(int startX, int startY) {
        this.state.ballX = startX;
        this.state.ballY = startY;
        this.state.screen = 6;
    }

    /**
     * Slope between two points scaled by 1000 and truncated toward zero; equal x values return the
     * large infinity value instead of dividing by zero. Example: 38,87 to 66,36 gives -51 * 1000 /
     * 28 = -1821.
     */
    private static int computeSlope(int pos1x, int pos1y, int pos2x, int pos2y) {
        if (pos2x - pos1x == 0) {
            return infinity;
        } else {
            return (pos2y - pos1y) * scale / (pos2x - pos1x);
        }
    }

    /**
     * Recolours a sprite: each pixel equal to opaque black as this device reports it becomes the
     * given colour at full alpha, every other pixel is kept, and a new image with alpha is
     * returned. A new image is built on each call, which is why paint tints only when
     * colorsApplied is false.
     */
    private Image tintImage(Image source, int color) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] rgb = new int[width * height];

        // Create a temporary 1x1 RGB image to get the device's value for black
        Image temp = Image.createRGBImage(new int[]{0}, 1, 1, false);
        int[] pivotColorArray = new int[1];
        temp.getRGB(pivotColorArray, 0, 1, 0, 0, 1, 1);
        int pivotColor = pivotColorArray[0];

        // Get the RGB data from the original image
        source.getRGB(rgb, 0, width, 0, 0, width, height);

        // Replace the pivot color with the new color
        for (int i = 0; i < rgb.length; i++) {
            // An exact match is needed, so shaded near-black pixels keep their colour.
            if (rgb[i] == pivotColor) {
                rgb[i] = 0xFF000000 | color; // Set alpha to 255 and apply the new color
            }
        }

        // Create and return the tinted image
        return Image.createRGBImage(rgb, width, height, true);
    }


    /**
     * Draws the current screen and advances the frame animations, so each call is one frame. In
     * play it tints sprites if needed, then draws background, scoreboard, keeper, stumps, idle
     * batter, power bar, target, bowler and ball, and the screen switch adds the menu or
     * after-shot layer on top. The innings-break and match-result screens replace all this when
     * their flags are set. Errors are caught, so one only ends the current frame.
     */
    public final void paint(Graphics graphics) {
        EngVsSa.backLightOn();
        graphics.setFont(this.smallFont);
        graphics.setColor(0, 0, 0);

        try {
            if (!this.state.restartPending && !this.state.matchOver && !this.state.inningsOver) {
                if (this.state.playing) {

                    // Tint the players in the colours of their teams once per innings
                    try {
                        // Tints once per side change: the batter takes the batting side's colour
                        // and the keeper and bowler the other side's. Each sprite is reloaded from
                        // its file before tinting, not taken from the current tinted copy.
                        if (this.state.homeBatting && !this.state.colorsApplied) {
                            this.batterColor = this.teamColors[this.state.homeTeam];
                            this.bowlerColor = this.teamColors[this.state.awayTeam];
                            this.keeperImage = tintImage(Image.createImage("/actions/keeper.png"), Integer.parseInt(this.bowlerColor.substring(2), 16));
                            this.bowlerImage = tintImage(Image.createImage("/actions/bowler.png"), Integer.parseInt(this.bowlerColor.substring(2), 16));
                            for (int i = 0; i < 4; i++) {
                                this.batterFrames[i] = tintImage(Image.createImage(new StringBuffer().append("/char/").append(i + 1).append(".png").toString()), Integer.parseInt(this.batterColor.substring(2), 16));
                            }
                            this.state.colorsApplied = true;
                        } else if (!this.state.homeBatting && !this.state.colorsApplied) {
                            this.batterColor = this.teamColors[this.state.awayTeam];
                            this.bowlerColor = this.teamColors[this.state.homeTeam];
                            this.keeperImage = tintImage(Image.createImage("/actions/keeper.png"), Integer.parseInt(this.bowlerColor.substring(2), 16));
                            this.bowlerImage = tintImage(Image.createImage("/actions/bowler.png"), Integer.parseInt(this.bowlerColor.substring(2), 16));
                            for (int i = 0; i < 4; i++) {
                                this.batterFrames[i] = tintImage(Image.createImage(new StringBuffer().append("/char/").append(i + 1).append(".png").toString()), Integer.parseInt(this.batterColor.substring(2), 16));
                            }
                            this.state.colorsApplied = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                    // Drawn first each frame in play, so the layers below paint over it.
                    graphics.drawImage(this.background, 0, 0, 0);


                    // Scoreboard on the delivery screen: runs/wickets of the side batting, overs
                    // as done.balls/limit, and in the second innings the target, one more than the
                    // other side's total.
                    if (this.state.screen == 10) {
                        graphics.setColor(255, 255, 0);
                        if (this.state.playerBatting) {
                            graphics.drawString(new StringBuffer().append("R:").append(this.state.homeRuns).append("/").append(this.state.homeWickets).toString(), 1, 2, 0);
                        } else {
                            graphics.drawString(new StringBuffer().append("R:").append(this.state.awayRuns).append("/").append(this.state.awayWickets).toString(), 1, 2, 0);
                        }

                        graphics.drawString(new StringBuffer().append("O:").append(this.state.oversDone).append(".").append(this.state.ballsInOver).append("/").append(this.state.overs).toString(), 1, 12, 0);

                        // Innings 1 falls through into default, so white is set after the target
                        // is drawn; in innings 0 only the default runs.
                        switch (this.state.innings) {
                            case 1:
                                if (this.state.playerBatting) {
                                    graphics.drawString(new StringBuffer().append("T:").append(this.state.awayRuns + 1).toString(), 1, 22, 0);
                                } else {
                                    graphics.drawString(new StringBuffer().append("T:").append(this.state.homeRuns + 1).toString(), 1, 22, 0);
                                }
                            default:
                                graphics.setColor(255, 255, 255);
                        }
                    }

                    // Keeper strip frames 0 to 5 at 21 px. While animating, each paint advances
                    // keeperFrame: frames 0 to 4 are shown for two paints each and frame 5 for
                    // six, 16 paints in all, then the animation stops until animateBall starts it
                    // again.
                    if (!this.keeperAnimating) {
                        this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 0);
                    } else {
                        switch (this.keeperFrame) {

                            case 0:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 0);
                                this.keeperFrame = 1;
                                break;
                            case 1:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 0);
                                this.keeperFrame = 2;
                                break;
                            case 2:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 1);
                                this.keeperFrame = 3;
                                break;
                            case 3:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 1);
                                this.keeperFrame = 4;
                                break;
                            case 4:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 2);
                                this.keeperFrame = 5;
                                break;
                            case 5:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 2);
                                this.keeperFrame = 6;
                                break;
                            case 6:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 3);
                                this.keeperFrame = 7;
                                break;

                            case 7:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 3);
                                this.keeperFrame = 8;
                                break;
                            case 8:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 4);
                                this.keeperFrame = 9;
                                break;
                            case 9:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 4);
                                this.keeperFrame = 10;
                                break;
                            case 10:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 5);
                                this.keeperFrame = 11;
                                break;
                            case 11:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 5);
                                this.keeperFrame = 12;
                                break;
                            case 12:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 5);
                                this.keeperFrame = 13;
                                break;
                            case 13:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 5);
                                this.keeperFrame = 14;
                                break;
                            case 14:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 5);
                                this.keeperFrame = 15;
                                break;
                            case 15:
                                this.drawClipped(graphics, this.keeperImage, 21, 43, 50, -10, 5);
                                this.keeperFrame = 0;
                                this.keeperAnimating = false;
                                break;
                        }
                    }

                    // The broken-stumps image replaces the stumps only for the bowled result, and
                    // only once the ball has risen above y 22.
                    if (this.state.animationNo != 14) {
                        graphics.drawImage(this.stumpsImage, 60, 10, 0);
                    } else if (this.state.animationNo == 14 && this.state.ballY > 22) {
                        graphics.drawImage(this.stumpsImage, 60, 10, 0);
                    } else if (this.state.animationNo == 14 && this.state.ballY < 22) {
                        graphics.drawImage(this.stumpsHitImage, 60, 10, 0);
                    }
                    // Idle batter: frames 0 to 4 of sheet 0, one per paint, at batterX +
                    // batterShift so the sideways step shows.
                    if (idleBatterShown) {

                        switch (this.state.idleFrame) {
                            case 0:
                                this.drawClipped(graphics, this.batterFrames[0], 22, 37, batterX + batterShift, 0, 0);
                                this.state.idleFrame = 1;
                                break;
                            case 1:
                                this.drawClipped(graphics, this.batterFrames[0], 22, 37, batterX + batterShift, 0, 1);
                                this.state.idleFrame = 2;
                                break;
                            case 2:
                                this.drawClipped(graphics, this.batterFrames[0], 22, 37, batterX + batterShift, 0, 2);
                                this.state.idleFrame = 3;
                                break;
                            case 3:
                                this.drawClipped(graphics, this.batterFrames[0], 22, 37, batterX + batterShift, 0, 3);
                                this.state.idleFrame = 4;
                                break;
                            case 4:
                                this.drawClipped(graphics, this.batterFrames[0], 22, 37, batterX + batterShift, 0, 4);
                                this.state.idleFrame = 0;
                        }
                    }

                    // Shown from the sixth ball of an over until the next run-up starts, which
                    // clears overEnded.
                    if (this.state.overEnded) {
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        graphics.setColor(255, 255, 255);
                        graphics.fillRect(this.screenWidth / 2 - 45, this.screenHeight / 2 - 23, 94, 22);
                        graphics.setColor(0, 0, 0);
                        graphics.drawString("End Of The Over.", this.screenWidth / 2 - 42, this.screenHeight / 2 - 20, 0);
                    }

                    // The prompt sits beside the aim target while the hit window is open.
                    if (this.state.hitWindow && this.state.screen == 10) {
                        graphics.setColor(0, 0, 0);
                        graphics.drawString("Hit", this.state.targetX + 5, this.state.targetY, 0);
                        this.state.blink = false;
                    }

                    // Power bar: the fill image is drawn at screenHeight - power + 1, so each
                    // point of power shows one more pixel of it above the bottom edge.
                    if (this.state.screen == 10) {
                        graphics.drawImage(this.powerBarBack, 2, this.screenHeight - this.powerBarBack.getHeight(), 0);
                        graphics.drawImage(this.powerBarFill, 3, this.screenHeight - this.state.power + 1, 0);
                        graphics.drawImage(this.targetImage, this.state.targetX - 2, this.state.targetY, 0);
                        // Run-up: the bowler moves up 10 px a paint from y 160 until at or below
                        // 75, nine paints ending at 70, then steps one strip frame every second
                        // paint up to frame 15. From frame 7 on, the ball is in flight and run
                        // starts moving it.
                        if (this.state.bowlerRunning) {
                            this.state.overEnded = false;
                            this.drawClipped(graphics, this.bowlerImage, 34, 128, this.state.bowlerX, this.state.bowlerY, this.state.bowlerFrame);
                            if (this.state.bowlerY > 75) {
                                this.state.bowlerY -= 10;
                            } else {
                                if (this.state.bowlerFrame < 15 && this.bowlerTick > 1) {
                                    ++this.state.bowlerFrame;
                                    this.bowlerTick = 0;
                                }

                                if (this.state.bowlerFrame > 6) {
                                    this.state.ballInFlight = true;
                                }
                            }

                            ++this.bowlerTick;
                        }

                        // The ball is drawn only while it is in flight, at the position run
                        // computed on the last tick.
                        if (this.state.ballInFlight) {
                            this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, this.state.ballFrame);
                        }
                    }
                }

                // Screen codes as used in this class: 0 team pick, 1 overs setting, 2 squads
                // (showSquads) and then head-or-tail, 3 coin toss, 4 bat-or-bowl, 5 batter swing,
                // 6 ball after the shot, 7 result overlay. 10 is the delivery itself, drawn above
                // this switch.
                switch (this.state.screen) {
                    case 0:
                        try {
                            graphics.setColor(0, 0, 0);
                            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                            graphics.setColor(255, 255, 255);
                            this.midlet.textRenderer.drawText(graphics, "Select Your Team", this.getWidth() / 2, 5, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                            this.midlet.textRenderer.drawText(graphics, "Select Opponent Team", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                            graphics.drawImage(flagImages[this.state.homeTeam], this.getWidth() / 2 - flagImages[0].getWidth() / 2, this.getHeight() / 2 - (flagImages[0].getHeight() << 1), 0);
                            this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.homeTeam], this.getWidth() / 2, this.getHeight() / 2 - flagImages[0].getHeight() + 3, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                            graphics.drawImage(this.prevArrow, this.getWidth() / 2 - this.prevArrow.getWidth() * 3 - this.prevArrow.getWidth() / 2, this.getHeight() / 2 - (this.prevArrow.getHeight() << 2), 0);
                            graphics.drawImage(this.nextArrow, this.getWidth() / 2 + this.nextArrow.getWidth() * 3 - this.nextArrow.getWidth() / 2, this.getHeight() / 2 - (this.nextArrow.getHeight() << 2), 0);
                            graphics.drawImage(flagImages[this.state.awayTeam], this.getWidth() / 2 - flagImages[0].getWidth() / 2, this.getHeight() / 2 + flagImages[0].getHeight(), 0);
                            this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.awayTeam], this.getWidth() / 2, this.getHeight() / 2 + flagImages[0].getHeight() + 27, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                            graphics.drawImage(this.prevArrow, this.getWidth() / 2 - this.prevArrow.getWidth() * 3 - this.prevArrow.getWidth() / 2, this.getHeight() / 2 + this.prevArrow.getHeight() * 3, 0);
                            graphics.drawImage(this.nextArrow, this.getWidth() / 2 + this.nextArrow.getWidth() * 3 - this.nextArrow.getWidth() / 2, this.getHeight() / 2 + this.nextArrow.getHeight() * 3, 0);

                            // Blink: while no choice is made the highlight box toggles every
                            // paint; after a confirm, blink is no longer cleared, so the box stays
                            // lit during the slide.
                            switch (this.state.teamRow) {
                                case 0:
                                    if (this.state.blink) {
                                        graphics.drawRect(this.getWidth() / 2 - flagImages[0].getWidth() / 2 - 3, this.getHeight() / 2 - (flagImages[0].getHeight() << 1) - 3, 30, 30);
                                        if (!this.state.selectionMade) {
                                            this.state.blink = false;
                                        }
                                    } else {
                                        this.state.blink = true;
                                    }
                                    break;
                                case 1:
                                    if (this.state.blink) {
                                        graphics.drawRect(this.getWidth() / 2 - flagImages[0].getWidth() / 2 - 3, this.getHeight() / 2 + flagImages[0].getHeight() - 3, 30, 30);
                                        if (!this.state.selectionMade) {
                                            this.state.blink = false;
                                        }
                                    } else {
                                        this.state.blink = true;
                                    }
                                    break;
                                default:
                                    break;
                            }

                            if (!this.state.selectionMade) {
                                graphics.drawString("Ok", 1, this.screenHeight - 3, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            graphics.setColor(0, 0, 0);
                            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("Settings", this.getWidth() / 2, 5, Graphics.TOP | Graphics.HCENTER);
                            graphics.drawString("Select Overs", this.getWidth() / 2, this.getHeight() / 2 - 32, Graphics.TOP | Graphics.HCENTER);
                            if (this.state.overs != 2) {
                                graphics.drawImage(this.prevArrow, this.getWidth() / 2 - this.prevArrow.getWidth() * 3 - this.prevArrow.getWidth() / 2 + 5, this.getHeight() / 2 - this.prevArrow.getHeight() / 2, 0);
                            }

                            if (this.state.overs != 7) {
                                graphics.drawImage(this.nextArrow, this.getWidth() / 2 + this.nextArrow.getWidth() * 3 - this.nextArrow.getWidth() / 2 - 8, this.getHeight() / 2 - this.nextArrow.getHeight() / 2, 0);
                            }

                            // One picture per setting: 2, 5 and 7 overs use over_0, over_1 and
                            // over_2; it is loaded from resources on every paint.
                            switch (this.state.overs) {
                                case 2:
                                    graphics.drawImage(Image.createImage("/menu/over_0.png"), this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                case 5:
                                    graphics.drawImage(Image.createImage("/menu/over_1.png"), this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                case 7:
                                    graphics.drawImage(Image.createImage("/menu/over_2.png"), this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                default:
                                    break;
                            }

                            graphics.drawString("Ok", 1, this.screenHeight - 3, Graphics.BOTTOM | Graphics.LEFT);
                        } catch (Exception e) {
                        }
                        // Set on every settings paint, so moving on to screen 2 shows the squads
                        // first. The first select there clears showSquads to show head-or-tail.
                        showSquads = true;
                        break;

                    case 2:
                        // Squads: both flags scaled by 0.8 through MatchState.scaleImage on each
                        // paint, then eleven names per team 10 px apart from y 22, the home list
                        // at x 5 and the away list at x 68.
                        if (showSquads) {
                            try {
                                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                graphics.setColor(0, 0, 0);
                                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                                graphics.setColor(255, 255, 255);
                                graphics.drawImage(MatchState.scaleImage(flagImages[this.state.homeTeam], 0.8F, 0.8F), this.getWidth() / 2 - flagImages[0].getWidth() / 2 * 3, this.getHeight() / 2 - flagImages[0].getHeight() * 3 - 8, 0);
                                graphics.drawImage(MatchState.scaleImage(flagImages[this.state.awayTeam], 0.8F, 0.8F), this.getWidth() / 2 + flagImages[0].getWidth() / 2 + 10, this.getHeight() / 2 - flagImages[0].getHeight() * 3 - 8, 0);
                                this.listX = 5;
                                this.listY = 12;
                                this.listSpacing = 10;
                                switch (this.state.homeTeam) {
                                    case 0:
                                        graphics.drawString("Alstair", this.listX, this.listY + this.listSpacing, 0);
                                        graphics.drawString("Jothan", this.listX, this.listY + (this.listSpacing << 1), 0);
                                        graphics.drawString("InBal", this.listX, this.listY + this.listSpacing * 3, 0);
                                        graphics.drawString("EonMorgn", this.listX, this.listY + (this.listSpacing << 2), 0);
                                        graphics.drawString("JoyRot", this.listX, this.listY + this.listSpacing * 5, 0);
                                        graphics.drawString("Petrson", this.listX, this.listY + this.listSpacing * 6, 0);
                                        graphics.drawString("Colingwod", this.listX, this.listY + this.listSpacing * 7, 0);
                                        graphics.drawString("Stven", this.listX, this.listY + (this.listSpacing << 3), 0);
                                        graphics.drawString("Sturt", this.listX, this.listY + this.listSpacing * 9, 0);
                                        graphics.drawString("Andrson", this.listX, this.listY + this.listSpacing * 10, 0);
                                        graphics.drawString("TBrsnan", this.listX, this.listY + this.listSpacing * 11, 0);
                                        break;
                                    case 1:
                                        graphics.drawString("ABdvilrs", this.listX, this.listY + this.listSpacing, 0);
                                        graphics.drawString("GSmith", this.listX, this.listY + (this.listSpacing << 1), 0);
                                        graphics.drawString("HAmla", this.listX, this.listY + this.listSpacing * 3, 0);
                                        graphics.drawString("FPlesis", this.listX, this.listY + (this.listSpacing << 2), 0);
                                        graphics.drawString("JPDminy", this.listX, this.listY + this.listSpacing * 5, 0);
                                        graphics.drawString("RPetersn", this.listX, this.listY + this.listSpacing * 6, 0);
                                        graphics.drawString("MBouchar", this.listX, this.listY + this.listSpacing * 7, 0);
                                        graphics.drawString("DStyn", this.listX, this.listY + (this.listSpacing << 3), 0);
                                        graphics.drawString("MMorkl", this.listX, this.listY + this.listSpacing * 9, 0);
                                        graphics.drawString("LonwboT", this.listX, this.listY + this.listSpacing * 10, 0);
                                        graphics.drawString("AlbMorkal", this.listX, this.listY + this.listSpacing * 11, 0);
                                }

                                this.listX = 68;
                                switch (this.state.awayTeam) {
                                    case 0:
                                        graphics.drawString("Alstair", this.listX, this.listY + this.listSpacing, 0);
                                        graphics.drawString("Jothan", this.listX, this.listY + (this.listSpacing << 1), 0);
                                        graphics.drawString("InBal", this.listX, this.listY + this.listSpacing * 3, 0);
                                        graphics.drawString("EonMorgn", this.listX, this.listY + (this.listSpacing << 2), 0);
                                        graphics.drawString("JoyRot", this.listX, this.listY + this.listSpacing * 5, 0);
                                        graphics.drawString("Petrson", this.listX, this.listY + this.listSpacing * 6, 0);
                                        graphics.drawString("Colingwod", this.listX, this.listY + this.listSpacing * 7, 0);
                                        graphics.drawString("Stven", this.listX, this.listY + (this.listSpacing << 3), 0);
                                        graphics.drawString("Sturt", this.listX, this.listY + this.listSpacing * 9, 0);
                                        graphics.drawString("Andrson", this.listX, this.listY + this.listSpacing * 10, 0);
                                        graphics.drawString("TBrsnan", this.listX, this.listY + this.listSpacing * 11, 0);
                                        break;
                                    case 1:
                                        graphics.drawString("ABdvilrs", this.listX, this.listY + this.listSpacing, 0);
                                        graphics.drawString("GSmith", this.listX, this.listY + (this.listSpacing << 1), 0);
                                        graphics.drawString("HAmla", this.listX, this.listY + this.listSpacing * 3, 0);
                                        graphics.drawString("FPlesis", this.listX, this.listY + (this.listSpacing << 2), 0);
                                        graphics.drawString("JPDminy", this.listX, this.listY + this.listSpacing * 5, 0);
                                        graphics.drawString("RPetersn", this.listX, this.listY + this.listSpacing * 6, 0);
                                        graphics.drawString("MBouchar", this.listX, this.listY + this.listSpacing * 7, 0);
                                        graphics.drawString("DStyn", this.listX, this.listY + (this.listSpacing << 3), 0);
                                        graphics.drawString("MMorkl", this.listX, this.listY + this.listSpacing * 9, 0);
                                        graphics.drawString("LonwboT", this.listX, this.listY + this.listSpacing * 10, 0);
                                        graphics.drawString("AlbMorkal", this.listX, this.listY + this.listSpacing * 11, 0);
                                }

                                if (!this.state.selectionMade) {
                                    graphics.drawString("Ok", 1, this.screenHeight - 3, Graphics.BOTTOM | Graphics.LEFT);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            this.drawCoinChoice(graphics);
                        }
                        break;
                    case 3:
                        // Coin toss screen; setting showSquads here means a later return to screen
                        // 2 starts on the squads again.
                        this.drawTossResult(graphics);
                        showSquads = true;
                        break;
                    case 4:
                        this.drawBatBowlChoice(graphics);
                        break;
                    case 5:
                        // The swing replaces the idle batter until animateBall sets
                        // idleBatterShown again.
                        idleBatterShown = false;
                        this.drawShot(graphics);
                        break;
                    case 6:
                        this.animateBall(graphics);
                        break;
                    case 7:
                        this.drawRunsOverlay(graphics, this.runsLabel);
                }
            } else if (this.state.inningsOver && !this.state.restartPending) {
                // Innings break, shown until a confirm key: sound 3 plays every paint, and the
                // text gives the first side's total with its overs and the target for the chase,
                // one run more than that total in the full match overs. Overs are stored as overs
                // * 10 + balls, so 23 shows as 2.3.
                this.state.colorsApplied = false;
                this.midlet.playSound(3);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                this.midlet.textRenderer.drawText(graphics, "End of the Inning", this.screenWidth / 2, 10, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
                if (this.state.playerBatting) {
                    // The player always bats as the home side, so playerBatting picks which totals
                    // to show.
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer().append(this.teamNames[this.state.homeTeam]).append(" : ").append(this.state.homeRuns).append("/").append(this.state.homeWickets).append(" (").append(this.state.homeOvers / 10).append(".").append(this.state.homeOvers % 10).append(")").toString(), this.screenWidth / 2, 35, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer().append(this.teamNames[this.state.awayTeam]).append(" need ").append(this.state.homeRuns + 1).append(" runs in ").toString(), this.screenWidth / 2, 50, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer().append(this.state.overs).append(" overs to win the match.").toString(), this.screenWidth / 2, 65, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                } else {
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer().append(this.teamNames[this.state.awayTeam]).append(" : ").append(this.state.awayRuns).append("/").append(this.state.awayWickets).append(" (").append(this.state.awayOvers / 10).append(".").append(this.state.awayOvers % 10).append(")").toString(), this.screenWidth / 2, 35, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer().append(this.teamNames[this.state.homeTeam]).append(" need ").append(this.state.awayRuns + 1).append(" runs in ").toString(), this.screenWidth / 2, 50, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer().append(this.state.overs).append(" overs to win the match.").toString(), this.screenWidth / 2, 65, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                }

                graphics.setColor(255, 255, 255);
                graphics.drawString("Ok", 1, this.screenHeight - 3, Graphics.BOTTOM | Graphics.LEFT);
            } else if (!this.state.restartPending && this.state.matchOver) {
                // Match result, shown until run's countdown ends it: the winner is judged from
                // homeWins against awayWins, which a restart keeps, so equal counts show a tie.
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                if (this.state.homeWins > this.state.awayWins) {
                    this.midlet.playSound(3);
                    this.midlet.textRenderer.drawText(graphics, "Match Win", this.screenWidth / 2, 20, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
                    this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.homeTeam], this.screenWidth / 2, 40, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer("Score:  ").append(this.state.homeRuns).append("/").append(this.state.homeWickets).append(" (").append(this.state.homeOvers / 10).append(".").append(this.state.homeOvers % 10).append(")").toString(), this.screenWidth / 2, 60, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.awayTeam], this.screenWidth / 2, 90, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer("Score:  ").append(this.state.awayRuns).append("/").append(this.state.awayWickets).append(" (").append(this.state.awayOvers / 10).append(".").append(this.state.awayOvers % 10).append(")").toString(), this.screenWidth / 2, 110, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                } else if (this.state.homeWins < this.state.awayWins) {
                    this.midlet.playSound(4);
                    graphics.setColor(0, 0, 0);
                    this.midlet.textRenderer.drawText(graphics, "Match Lose", this.screenWidth / 2, 20, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
                    this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.homeTeam], this.screenWidth / 2, 40, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer("Score:  ").append(this.state.homeRuns).append("/").append(this.state.homeWickets).append(" (").append(this.state.homeOvers / 10).append(".").append(this.state.homeOvers % 10).append(")").toString(), this.screenWidth / 2, 60, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.awayTeam], this.screenWidth / 2, 90, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer("Score:  ").append(this.state.awayRuns).append("/").append(this.state.awayWickets).append(" (").append(this.state.awayOvers / 10).append(".").append(this.state.awayOvers % 10).append(")").toString(), this.screenWidth / 2, 110, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                } else {
                    this.midlet.playSound(4);
                    this.midlet.textRenderer.drawText(graphics, "Match Tie", this.screenWidth / 2, 20, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
                    this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.homeTeam], this.screenWidth / 2, 40, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer("Score:  ").append(this.state.homeRuns).append("/").append(this.state.homeWickets).append(" (").append(this.state.homeOvers / 10).append(".").append(this.state.homeOvers % 10).append(")").toString(), this.screenWidth / 2, 60, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.awayTeam], this.screenWidth / 2, 90, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                    this.midlet.textRenderer.drawText(graphics, new StringBuffer("Score:  ").append(this.state.awayRuns).append("/").append(this.state.awayWickets).append(" (").append(this.state.awayOvers / 10).append(".").append(this.state.awayOvers % 10).append(")").toString(), this.screenWidth / 2, 110, Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
                }
            }

            // The pause hint shows on every in-play and menu screen, but not on the break or
            // result screens.
            if (!this.state.restartPending && !this.state.matchOver && !this.state.inningsOver) {
                graphics.setColor(255, 255, 255);
                graphics.drawString("Pause", this.screenWidth - 3, this.screenHeight - 3, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } catch (Exception e) {
        }

    }

    /**
     * One frame of the swing on screen 5. The shot sheet for shotNo is drawn at shotFrame; for a
     * hit the ball follows the shotXs and shotYs tables frame by frame. After eight ticks the
     * counters reset and animationNo sets where the after-shot animation begins on screen 6.
     */
    private void drawShot(Graphics graphics) {
        try {
            System.out.println(new StringBuffer().append("param.shotno  ").append(this.state.shotNo).toString());
            // A missed or bowled ball stays at its last point, drawn only while it is above y 31.
            if (this.state.shotNo != 0 && this.state.shotTicks < 8 && (!this.state.ballHit || this.state.wicket) && this.state.ballY < 31) {
                this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 1);
            }

            // Each shot sheet has its own frame size and place: 43 by 55 and 47 by 55 at 45,-8,
            // and 37 by 57 at 55,-12.
            switch (this.state.shotNo) {
                case 1:
                    this.drawClipped(graphics, this.batterFrames[this.state.shotNo], 43, 55, 45, -8, this.state.shotFrame);
                    break;
                case 2:
                    this.drawClipped(graphics, this.batterFrames[this.state.shotNo], 47, 55, 45, -8, this.state.shotFrame);
                    break;
                case 3:
                    this.drawClipped(graphics, this.batterFrames[this.state.shotNo], 37, 57, 55, -12, this.state.shotFrame);
            }

            // A negative shotDelay holds the swing for that many paints; hitBall and the computer
            // shot set it to 0, so frames advance from the first paint.
            if (this.state.shotDelay < 0) {
                ++this.state.shotDelay;
            } else {
                if (this.state.shotNo != 0 && this.state.shotTicks < 8) {
                    if (this.state.ballHit && !this.state.wicket) {
                        if (this.state.shotFrame == 1) {
                            this.soundPending = true;
                        }

                        // Frame 0 keeps the ball where the delivery left it; frames 1 to 8 take
                        // points from the tables, for example shot 3 at frame 8 is 46,143.
                        if (this.state.shotFrame > 0) {
                            this.state.ballX = this.shotXs[this.state.shotNo][this.state.shotFrame];
                            this.state.ballY = this.shotYs[this.state.shotNo][this.state.shotFrame];
                        }

                        this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    }

                    // shotFrame stops at 8, the last table entry, while shotTicks counts the eight
                    // swing paints.
                    if (this.state.shotNo != 0 && this.state.shotFrame < 8) {
                        ++this.state.shotFrame;
                    }

                    ++this.state.shotTicks;
                } else {
                    // Swing done: most outcomes start the after-shot ball at 64,64 on the ground
                    // view, 0 and 6 start at 63,33 and bowled (14) at 66,30 near the stumps.
                    this.state.shotFrame = 0;
                    this.state.shotTicks = 0;
                    switch (this.state.animationNo) {
                        case 0:
                            this.startBallAnimation(63, 33);
                            break;
                        case 1:
                            this.startBallAnimation(64, 64);
                            break;
                        case 2:
                            this.startBallAnimation(64, 64);
                            break;
                        case 3:
                            this.startBallAnimation(64, 64);
                            break;
                        case 4:
                            this.startBallAnimation(64, 64);
                            break;
                        case 5:
                            this.startBallAnimation(64, 64);
                            break;
                        case 6:
                            this.startBallAnimation(63, 33);
                            break;
                        case 7:
                            this.startBallAnimation(64, 64);
                            break;
                        case 8:
                            this.startBallAnimation(64, 64);
                            break;
                        case 9:
                            this.startBallAnimation(64, 64);
                            break;
                        case 10:
                            this.startBallAnimation(64, 64);
                            break;
                        case 11:
                            this.startBallAnimation(64, 64);
                            break;
                        case 12:
                            this.startBallAnimation(64, 64);
                            break;
                        case 13:
                            this.startBallAnimation(64, 64);
                            break;
                        case 14:
                            this.startBallAnimation(66, 30);
                    }

                    // Cleared so the ball is not drawn on the shot path again.
                    this.state.ballHit = false;
                }

                this.state.shotDelay = 0;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Top-down ground used behind the after-shot ball: a black backdrop, green and white circles
     * all centred on 63,78, a pitch rectangle and ten small white dots.
     */
    private void drawField(Graphics graphics) {
        try {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.setColor(102, 204, 0);
            // Each later circle is smaller and drawn over the last, leaving rings: 114 green, 106
            // white, 100 green, 70 white, 66 green.
            graphics.fillArc(6, 21, 114, 114, 0, 360);
            graphics.setColor(255, 255, 255);
            graphics.fillArc(10, 25, 106, 106, 0, 360);
            graphics.setColor(102, 204, 0);
            graphics.fillArc(13, 28, 100, 100, 0, 360);
            graphics.setColor(255, 255, 255);
            graphics.fillArc(28, 43, 70, 70, 0, 360);
            graphics.setColor(102, 204, 0);
            graphics.fillArc(30, 45, 66, 66, 0, 360);
            graphics.setColor(245, 222, 179);
            // Pitch strip 18 by 37 at 55,60, inside the inner circle.
            graphics.fillRect(55, 60, 18, 37);
            graphics.setColor(255, 255, 255);
            graphics.fillArc(32, 112, 3, 3, 0, 360);
            graphics.fillArc(19, 70, 3, 3, 0, 360);
            graphics.fillArc(45, 39, 3, 3, 0, 360);
            graphics.fillArc(101, 50, 3, 3, 0, 360);
            graphics.fillArc(106, 94, 3, 3, 0, 360);
            graphics.fillArc(80, 120, 3, 3, 0, 360);
            graphics.fillArc(33, 77, 3, 3, 0, 360);
            graphics.fillArc(62, 58, 3, 3, 0, 360);
            graphics.fillArc(49, 94, 3, 3, 0, 360);
            graphics.fillArc(91, 78, 3, 3, 0, 360);
        } catch (Exception e) {
        }

    }

    /**
     * Moves the ball one step per paint for animationNo and, once it reaches the end point, calls
     * finishDelivery on each later paint. Runs 1 to 4 go left (1 to 4) or right (7 to 10), 5 and
     * 11 are sixes, 12 and 13 are outs, and 0, 6 and 14 play over the close-up view. The keeper
     * animation starts and the idle batter returns.
     */
    private void animateBall(Graphics graphics) {
        try {
            this.keeperAnimating = true;
            idleBatterShown = true;
            switch (this.state.animationNo) {
                case 0:
                    // Dot ball: from 63,33 the ball rises 10 px a paint to 23, 13 and 3, then
                    // stays while finishDelivery counts its hold.
                    if (this.state.ballY > 7) {
                        this.state.ballY -= 10;
                        this.state.ballX -= 2;
                    } else {
                        this.state.ballRuns = 0;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                        this.shadowOffset = 0;
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX, this.state.ballY + 2, 0);
                    break;
                case 1:
                    this.drawField(graphics);
                    // Single to the left: from 64,64 the ball moves 1 px left and down each paint,
                    // 26 paints to x 38, then scores 1.
                    if (this.state.ballX > 38) {
                        --this.state.ballX;
                        ++this.state.ballY;
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 1;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX + 2, this.state.ballY - 2, 0);
                    break;
                case 2:
                    this.drawField(graphics);
                    if (this.state.ballX > 37) {
                        this.state.ballY += 2;
                        this.state.ballX -= 2;
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 2;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX + 2, this.state.ballY - 2, 0);
                    break;
                case 3:
                    this.drawField(graphics);
                    if (this.state.ballX > 30) {
                        this.state.ballY += 2;
                        this.state.ballX -= 2;
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 3;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX + 2, this.state.ballY - 2, 0);
                    break;
                case 4:
                    this.drawField(graphics);
                    // Four to the left: 2 px steps down and left from 64 until x is 22 or less,
                    // then 4.
                    if (this.state.ballX > 22) {
                        this.state.ballY += 2;
                        this.state.ballX -= 2;
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 4;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX + 2, this.state.ballY - 2, 0);
                    break;
                case 5:
                    this.drawField(graphics);
                    // Six to the left: the ball falls 6 px and drifts 1 px left a paint until y
                    // 160, 16 paints from 64. The shadow moves right of the ball until y 115 and
                    // back after.
                    if (this.state.ballY < 160) {
                        --this.state.ballX;
                        this.state.ballY += 6;
                        if (this.state.ballY < 115) {
                            this.shadowOffset -= 2;
                            graphics.drawImage(this.shadowImage, this.state.ballX - this.shadowOffset, this.state.ballY - 2, 0);
                        } else {
                            this.shadowOffset += 2;
                            graphics.drawImage(this.shadowImage, this.state.ballX - this.shadowOffset, this.state.ballY - 2, 0);
                        }
                    } else {
                        this.shadowOffset = 0;
                        // bounceStage alternates each paint once the ball is off screen, so
                        // finishDelivery runs only every second paint and its six calls take
                        // twelve paints.
                        switch (this.state.bounceStage) {
                            case 0:
                                this.state.bounceStage = 1;
                                break;
                            case 1:
                                this.state.bounceStage = 0;
                                this.state.ballRuns = 6;
                                this.runsLabel = String.valueOf(this.state.ballRuns);
                                this.finishDelivery();
                        }
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    break;
                case 6:
                    if (this.state.ballY > 7) {
                        this.state.ballY -= 10;
                        --this.state.ballX;
                    } else {
                        this.state.ballRuns = 0;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                        this.shadowOffset = 0;
                    }

                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX, this.state.ballY + 2, 0);
                    break;
                case 7:
                    this.drawField(graphics);
                    // Single to the right: 1 px steps right and down from x 64 to 80, then 1.
                    if (this.state.ballX < 80) {
                        ++this.state.ballX;
                        ++this.state.ballY;
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 1;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX - 2, this.state.ballY - 2, 0);
                    break;
                case 8:
                    this.drawField(graphics);
                    if (this.state.ballX < 87) {
                        this.state.ballY += 2;
                        this.state.ballX += 2;
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 2;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX - 2, this.state.ballY - 2, 0);
                    break;
                case 9:
                    this.drawField(graphics);
                    if (this.state.ballX < 97) {
                        this.state.ballX += 2;
                        this.state.ballY += 2;
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 3;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX - 2, this.state.ballY - 2, 0);
                    break;
                case 10:
                    this.drawField(graphics);
                    if (this.state.ballX < 105) {
                        this.state.ballX += 2;
                        this.state.ballY += 2;
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 4;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    graphics.drawImage(this.shadowImage, this.state.ballX - 2, this.state.ballY - 2, 0);
                    break;
                case 11:
                    this.drawField(graphics);
                    // Six to the right: the same fall as animation 5 drifting right, but with no
                    // bounceStage hold, so finishDelivery is called every paint.
                    if (this.state.ballY < 160) {
                        ++this.state.ballX;
                        this.state.ballY += 6;
                        if (this.state.ballY < 115) {
                            this.shadowOffset -= 2;
                            graphics.drawImage(this.shadowImage, this.state.ballX - this.shadowOffset, this.state.ballY - 2, 0);
                        } else {
                            this.shadowOffset += 2;
                            graphics.drawImage(this.shadowImage, this.state.ballX - this.shadowOffset, this.state.ballY - 2, 0);
                        }
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 6;
                        this.runsLabel = String.valueOf(this.state.ballRuns);
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    break;
                case 12:
                    this.drawField(graphics);
                    // Out: the ball drifts left and down 2 px a paint until y 96, then runsLabel
                    // "Out" and wicket are set before the hold.
                    if (this.state.ballY < 96) {
                        --this.state.ballX;
                        this.state.ballY += 2;
                        if (this.state.ballY < 78) {
                            this.shadowOffset -= 2;
                            graphics.drawImage(this.shadowImage, this.state.ballX + this.shadowOffset, this.state.ballY - 2, 0);
                        } else {
                            this.shadowOffset += 2;
                            graphics.drawImage(this.shadowImage, this.state.ballX + this.shadowOffset, this.state.ballY - 2, 0);
                        }
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 0;
                        this.runsLabel = "Out";
                        this.state.wicket = true;
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    break;
                case 13:
                    this.drawField(graphics);
                    // Out to the right: 3 px right and 2 px down a paint until y 80.
                    if (this.state.ballY < 80) {
                        this.state.ballX += 3;
                        this.state.ballY += 2;

                        if (this.state.ballY < 72) {
                            this.shadowOffset -= 2;
                            graphics.drawImage(this.shadowImage, this.state.ballX + this.shadowOffset, this.state.ballY - 2, 0);
                        } else {
                            this.shadowOffset += 2;
                            graphics.drawImage(this.shadowImage, this.state.ballX + this.shadowOffset, this.state.ballY - 2, 0);
                        }
                    } else {
                        this.shadowOffset = 0;
                        this.state.ballRuns = 0;
                        this.runsLabel = "Out";
                        this.state.wicket = true;
                        this.finishDelivery();
                    }
                    this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                    break;
                case 14:
                    // Bowled: from 66,30 the ball rises to 24 and then 18, where paint shows the
                    // broken stumps, and the wicket is recorded.
                    if (this.state.ballY > 23) {
                        this.state.ballY -= 6;
                        this.drawClipped(graphics, this.ballImage, 5, 5, this.state.ballX, this.state.ballY, 0);
                        graphics.drawImage(this.shadowImage, this.state.ballX, this.state.ballY + 2, 0);
                    } else {
                        this.state.ballRuns = 0;
                        this.runsLabel = "Out";
                        this.state.wicket = true;
                        this.finishDelivery();
                        this.shadowOffset = 0;
                    }
            }
        } catch (Exception exception) {
        }

    }

    /**
     * Holds the end of an animation: the first five calls only count waitTicks, and the sixth
     * plays the wicket or boundary sound, queues soundPending, switches to the result overlay and
     * clears the count. Callers keep calling it each paint while the ball sits at its end point.
     */
    private void finishDelivery() {
        if (this.state.waitTicks < 5) {
            ++this.state.waitTicks;
        } else {
            if (this.state.wicket) {
                this.midlet.playSound(2);
            } else if (this.runsLabel.equals("6") || this.runsLabel.equals("4")) {
                this.midlet.playSound(6);
            }

            this.soundPending = true;
            this.state.screen = 7;
            this.state.waitTicks = 0;
        }

    }

    /**
     * Result overlay on screen 7: for 16 paints the result image shows (an out jumps to 16 after
     * its eighth frame), then one paint applies the ball: runs and wickets to the batting side,
     * ball and over counts, and the innings or match end check. Each image is loaded from
     * resources every paint it is drawn.
     */
    private void drawRunsOverlay(Graphics graphics, String runsText) throws IOException {
        this.drawField(graphics);
        if (this.state.resultTicks < 16) {
            Image.createImage("/outani/scoreboard.png").getWidth();

            if (!this.state.wicket) {
                // 4 and 6 get the scoreboard backing; the number image comes from /runs/run plus
                // the label, for example run3.png.
                if ("4".equals(runsText) || "6".equals(runsText)) {
                    graphics.drawImage(Image.createImage("/outani/scoreboard.png"), this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }

                graphics.drawImage(Image.createImage(new StringBuffer().append("/runs/run").append(runsText).append(".png").toString()), this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                graphics.drawImage(Image.createImage("/outani/scoreboard.png"), this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                graphics.drawImage(Image.createImage("/runs/out.png"), this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                // Out animation: frames out0 to out3 twice over, tinted in the batter's colour,
                // each drawn 15 px further left; outFrame 5 draws out1 at screenWidth / 2 - 75.
                // Frame 7 sets resultTicks to 16 so the next paint applies the result.
                switch (outFrame) {
                    case 0:
                        graphics.drawImage(tintImage(Image.createImage("/outani/out0.png"), Integer.parseInt(this.batterColor.substring(2), 16)), this.screenWidth / 2 - 15 * outFrame, this.screenHeight - Image.createImage("/outani/out0.png").getHeight(), 0);
                        break;
                    case 1:
                        graphics.drawImage(tintImage(Image.createImage("/outani/out1.png"), Integer.parseInt(this.batterColor.substring(2), 16)), this.screenWidth / 2 - 15 * outFrame, this.screenHeight - Image.createImage("/outani/out1.png").getHeight(), 0);
                        break;
                    case 2:
                        graphics.drawImage(tintImage(Image.createImage("/outani/out2.png"), Integer.parseInt(this.batterColor.substring(2), 16)), this.screenWidth / 2 - 15 * outFrame, this.screenHeight - Image.createImage("/outani/out2.png").getHeight(), 0);
                        break;
                    case 3:
                        graphics.drawImage(tintImage(Image.createImage("/outani/out3.png"), Integer.parseInt(this.batterColor.substring(2), 16)), this.screenWidth / 2 - 15 * outFrame, this.screenHeight - Image.createImage("/outani/out3.png").getHeight(), 0);
                        break;
                    case 4:
                        graphics.drawImage(tintImage(Image.createImage("/outani/out0.png"), Integer.parseInt(this.batterColor.substring(2), 16)), this.screenWidth / 2 - 15 * outFrame, this.screenHeight - Image.createImage("/outani/out0.png").getHeight(), 0);
                        break;
                    case 5:
                        graphics.drawImage(tintImage(Image.createImage("/outani/out1.png"), Integer.parseInt(this.batterColor.substring(2), 16)), this.screenWidth / 2 - 15 * outFrame, this.screenHeight - Image.createImage("/outani/out1.png").getHeight(), 0);
                        break;
                    case 6:
                        graphics.drawImage(tintImage(Image.createImage("/outani/out2.png"), Integer.parseInt(this.batterColor.substring(2), 16)), this.screenWidth / 2 - 15 * outFrame, this.screenHeight - Image.createImage("/outani/out2.png").getHeight(), 0);
                        break;
                    case 7:
                        graphics.drawImage(tintImage(Image.createImage("/outani/out3.png"), Integer.parseInt(this.batterColor.substring(2), 16)), this.screenWidth / 2 - 15 * outFrame, this.screenHeight - Image.createImage("/outani/out3.png").getHeight(), 0);
                        this.state.resultTicks = 16;
                        break;
                }

            }
            outFrame++;
            ++this.state.resultTicks;
        } else if (this.state.resultTicks >= 16) {
            outFrame = 0;
            // The player bats as home, so playerBatting decides whose totals get the ball's runs
            // and wicket.
            if (this.state.playerBatting) {
                if (this.state.wicket) {
                    ++this.state.homeWickets;
                }

                this.state.homeRuns += this.state.ballRuns;
            } else if (!this.state.playerBatting) {
                if (this.state.wicket) {
                    ++this.state.awayWickets;
                }

                this.state.awayRuns += this.state.ballRuns;
            }

            // Every ball counts, wickets included; the sixth (ballsInOver already 5) completes the
            // over and raises the end-of-over message, so 1.5 becomes 2.0.
            if (this.state.ballsInOver < 5) {
                ++this.state.ballsInOver;
            } else if (this.state.ballsInOver >= 5) {
                this.state.overEnded = true;
                ++this.state.oversDone;
                this.state.ballsInOver = 0;
            }

            // wicketsDown counts this innings only, for the ten-wicket end; homeWickets and
            // awayWickets keep the totals.
            if (this.state.wicket) {
                ++this.state.wicketsDown;
            }

            // First innings ends at the overs limit or ten wickets, storing overs faced as
            // oversDone * 10 + balls, so two full overs give 20 and show as 2.0; the innings-break
            // screen waits for a confirm. Otherwise the next ball is set up.
            switch (this.state.innings) {
                case 0:
                    if (this.state.oversDone >= this.state.overs || this.state.wicketsDown >= 10) {
                        this.state.inningsOver = true;
                        if (this.state.playerBatting) {
                            this.state.homeOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        } else {
                            this.state.awayOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        }
                        break;
                    }

                    this.resetDelivery();
                    break;
                // Second innings ends at the overs limit or ten wickets, with the win going to the
                // higher total and none for equal runs; matchOver starts run's exit countdown and
                // exitTimer starts from 0.
                case 1:
                    if (this.state.oversDone >= this.state.overs || this.state.wicketsDown >= 10) {
                        if (this.state.playerBatting) {
                            this.state.homeOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        } else {
                            this.state.awayOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        }

                        if (this.state.homeRuns > this.state.awayRuns) {
                            ++this.state.homeWins;
                        } else if (this.state.homeRuns < this.state.awayRuns) {
                            ++this.state.awayWins;
                        }

                        this.state.matchOver = true;
                        this.exitTimer = 0;
                    } else if (this.state.playerBatting && this.state.homeRuns > this.state.awayRuns) {
                        // Chase won early: the player batting second has passed the computer's
                        // total, so home wins at once without using the remaining balls.
                        if (this.state.playerBatting) {
                            this.state.homeOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        } else {
                            this.state.awayOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        }

                        ++this.state.homeWins;
                        this.state.matchOver = true;
                        this.exitTimer = 0;
                    } else if (!this.state.playerBatting && this.state.homeRuns < this.state.awayRuns) {
                        // The computer batting second has passed the player's total, so away wins
                        // at once.
                        if (this.state.playerBatting) {
                            this.state.homeOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        } else {
                            this.state.awayOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        }

                        ++this.state.awayWins;
                        this.state.matchOver = true;
                        this.exitTimer = 0;
                    } else if (this.state.homeRuns == this.state.awayRuns && (this.state.oversDone >= this.state.overs || this.state.wicketsDown >= 10)) {
                        if (this.state.playerBatting) {
                            this.state.homeOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        } else {
                            this.state.awayOvers = this.state.oversDone * 10 + this.state.ballsInOver;
                        }

                        this.state.matchOver = true;
                        this.exitTimer = 0;
                    } else {
                        this.resetDelivery();
                    }
            }

            // Ready for the next result; channel 2, the wicket sound, is stopped.
            this.state.resultTicks = 0;
            this.midlet.stopSound(2);
        }

    }

    /**
     * Screen 4: bat and ball pictures shifted by the slide offsets, a blinking box on the current
     * choice, and after a confirm the choice is written into homeBatting and playerBatting on each
     * paint. Only a player who won the toss, tossResult 0, gets the prompt and Ok; otherwise run
     * picks for the computer.
     */
    private void drawBatBowlChoice(Graphics graphics) {
        try {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.setColor(255, 255, 255);
            graphics.drawImage(Image.createImage("/menu/bat.png"), this.getWidth() / 2 - (this.headImage.getWidth() << 1) + 5 + this.state.leftOffset, this.getHeight() / 2 - this.headImage.getHeight() - this.headImage.getHeight() / 2 - 2, 0);
            graphics.drawImage(Image.createImage("/menu/ball.png"), this.getWidth() / 2 + this.tailImage.getWidth() / 2 - 4 + 5 + this.state.rightOffset, this.getHeight() / 2 - this.tailImage.getHeight() - this.tailImage.getHeight() / 2 + 5, 0);
            // Box and picture positions are derived from the head and tail picture sizes, so all
            // three must be loaded.
            switch (this.state.batBowlChoice) {
                case 0:
                    if (this.state.blink) {
                        graphics.drawRect(this.getWidth() / 2 - (this.headImage.getWidth() << 1) + 5 + this.state.leftOffset - 2, this.getHeight() / 2 - this.headImage.getHeight() - this.headImage.getHeight() / 2 - 4, 40, 35);
                        if (!this.state.selectionMade) {
                            this.state.blink = false;
                        }
                    } else {
                        this.state.blink = true;
                    }
                    break;
                case 1:
                    if (this.state.blink) {
                        graphics.drawRect(this.getWidth() / 2 + this.tailImage.getWidth() / 2 - 4 + this.state.rightOffset - 2, this.getHeight() / 2 - this.tailImage.getHeight() - this.tailImage.getHeight() / 2 - 4, 40, 35);
                        if (!this.state.selectionMade) {
                            this.state.blink = false;
                        }
                    } else {
                        this.state.blink = true;
                    }
            }

            graphics.drawString("Batting", this.getWidth() / 2 - (this.headImage.getWidth() << 1) + 5 + this.state.leftOffset, this.getHeight() / 2 - (this.headImage.getHeight() << 1) - 10, 0);
            graphics.drawString("Bowling", this.getWidth() / 2 + this.tailImage.getWidth() / 2 - 4 + this.state.rightOffset, this.getHeight() / 2 - (this.tailImage.getHeight() << 1) - 10, 0);
            if (!this.state.selectionMade) {
                graphics.drawString("Batting or", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("Bowling ?", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
            } else {
                // Written on each paint after the confirm, so this decides who bats first: choice
                // 0 means the player, as home, bats. colorsApplied is cleared so play starts with
                // fresh tints.
                switch (this.state.batBowlChoice) {
                    case 0:
                        this.state.homeBatting = true;
                        this.state.colorsApplied = false;
                        if (this.state.tossResult == 0) {
                            graphics.drawString("You Selected", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                            graphics.drawString("to Bat!", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            graphics.drawString("You have to Bat!", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                        }

                        this.state.playerBatting = true;
                        break;
                    case 1:
                        this.state.homeBatting = false;
                        this.state.colorsApplied = false;
                        if (this.state.tossResult == 0) {
                            graphics.drawString("You Selected", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                            graphics.drawString("to Bowl!", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
                        } else {
                            graphics.drawString("You have to Bowl!", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                        }

                        this.state.playerBatting = false;
                }
            }

            // No Ok when the computer won the toss, since run makes that choice.
            if (this.state.tossResult == 0 && !this.state.selectionMade) {
                graphics.drawString("Ok", 1, this.screenHeight - 3, Graphics.BOTTOM | Graphics.LEFT);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Head-or-tail choice on screen 2: the head and tail pictures move with the slide offsets and
     * the blinking box marks coinChoice, 0 for head and 1 for tail; box and label positions come
     * from borderImage's size.
     */
    private void drawCoinChoice(Graphics graphics) {
        try {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.setColor(255, 255, 255);
            graphics.drawImage(this.headImage, this.getWidth() / 2 - this.headImage.getWidth() - this.headImage.getWidth() / 2 + 1 + this.state.leftOffset, this.getHeight() / 2 - this.headImage.getHeight() - this.headImage.getHeight() / 2 - 3, 0);
            graphics.drawImage(this.tailImage, this.getWidth() / 2 + this.tailImage.getWidth() / 2 - 4 + this.state.rightOffset, this.getHeight() / 2 - this.tailImage.getHeight() - this.tailImage.getHeight() / 2 - 3, 0);
            // The box stays lit once the choice is confirmed, like the other menus.
            switch (this.state.coinChoice) {
                case 0:
                    if (this.state.blink) {
                        graphics.drawRect(this.getWidth() / 2 - this.borderImage.getWidth() + this.state.leftOffset - 1, this.getHeight() / 2 - this.borderImage.getHeight() - 6, 41, 48);
                        if (!this.state.selectionMade) {
                            this.state.blink = false;
                        }
                    } else {
                        this.state.blink = true;
                    }
                    break;
                case 1:
                    if (this.state.blink) {
                        graphics.drawRect(this.getWidth() / 2 + this.state.rightOffset - 1, this.getHeight() / 2 - this.borderImage.getHeight() - 6, 41, 48);
                        if (!this.state.selectionMade) {
                            this.state.blink = false;
                        }
                    } else {
                        this.state.blink = true;
                    }
            }

            // Labels move with the same offsets as their pictures, so they slide together.
            graphics.drawString("Head", this.getWidth() / 2 - this.borderImage.getWidth() + this.borderImage.getWidth() / 3 - 5 + this.state.leftOffset, this.getHeight() / 2 - this.borderImage.getWidth() / 4 + 6, 0);
            graphics.drawString("Tail", this.getWidth() / 2 + this.borderImage.getWidth() / 3 - 5 + this.state.rightOffset, this.getHeight() / 2 - this.borderImage.getWidth() / 4 + 6, 0);
            graphics.drawString("Head or Tail ?", this.getWidth() / 2, this.screenHeight - this.screenHeight / 4, Graphics.TOP | Graphics.HCENTER);
            if (!this.state.selectionMade) {
                graphics.drawString("Ok", 1, this.screenHeight - 3, Graphics.BOTTOM | Graphics.LEFT);
            }
        } catch (Exception e) {
        }

    }


    /**
     * Toss on screen 3: the coin rises 5 px a paint through strip frames 0 to 7, from y 50 to 15,
     * then falls back through the frames. Only then is tossResult rolled, once, when waitTicks is
     * 0. Result 0 means the player won, whichever side was called. The result shows for nine
     * paints before screen 4 starts with the offsets reset. Sound 5 is requested every paint.
     */
    private void drawTossResult(Graphics graphics) {
        try {
            this.midlet.playSound(5);
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.setColor(255, 255, 255);
            // Rising: the last paint at frame 7 only flips coinRising, so the top frame is shown
            // twice.
            if (this.state.coinRising) {
                this.drawClipped(graphics, this.coinImage, 17, 16, this.getWidth() / 2 - this.headImage.getWidth() / 2, this.state.coinY, this.state.coinFrame);
                if (this.state.coinFrame < 7) {
                    ++this.state.coinFrame;
                    this.state.coinY -= 5;
                } else if (this.state.coinFrame >= 7) {
                    this.state.coinRising = false;
                }

                switch (this.state.coinChoice) {
                    case 0:
                        graphics.drawString("You have", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("selected Head!", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
                        break;
                    case 1:
                        graphics.drawString("You have", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                        graphics.drawString("selected Tail!", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
                }
            } else if (!this.state.coinRising) {
                // Falling: drawn 10 px lower than its rise; waitTicks is held at 0 until landing
                // so the roll happens on the first landed paint.
                if (this.state.coinFrame > 0) {
                    this.drawClipped(graphics, this.coinImage, 17, 16, this.getWidth() / 2 - this.headImage.getWidth() / 2, this.state.coinY + 10, this.state.coinFrame);
                    --this.state.coinFrame;
                    this.state.coinY += 5;
                    this.state.waitTicks = 0;
                } else if (this.state.coinFrame <= 0) {
                    // Rolled only on the first landed paint; later paints show the same result.
                    if (this.state.waitTicks == 0) {
                        this.state.tossResult = (byte) Math.abs(this.rng.nextInt() % 2);
                    }

                    switch (this.state.tossResult) {
                        case 0:
                            graphics.drawString("You Won the toss!", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                            break;
                        case 1:
                            graphics.drawString("You Lose the toss!", this.getWidth() / 2, this.screenHeight - this.screenHeight / 3 - 15, Graphics.TOP | Graphics.HCENTER);
                    }

                    // The called side's picture is shown where the coin landed, back at y 50.
                    switch (this.state.coinChoice) {
                        case 0:
                            graphics.drawImage(Image.createImage("/menu/head.png"), this.getWidth() / 2 - this.headImage.getWidth() / 2, this.state.coinY, 0);
                            break;
                        case 1:
                            graphics.drawImage(Image.createImage("/menu/tail.png"), this.getWidth() / 2 - this.headImage.getWidth() / 2, this.state.coinY, 0);
                    }

                    // Nine landed paints: waitTicks counts 0 to 8, and on the ninth the game moves
                    // to bat or bowl with the choice reset to batting and innings set to the
                    // first.
                    if (this.state.waitTicks < 8) {
                        ++this.state.waitTicks;
                    } else {
                        this.state.waitTicks = 0;
                        this.state.innings = 0;
                        this.state.screen = 4;
                        this.state.batBowlChoice = 0;
                        this.state.leftOffset = 1;
                        this.state.rightOffset = 1;
                        this.state.selectionMade = false;
                    }
                }
            }
        } catch (Exception e) {
        }

    }

}
