/*
 * Holds the whole match as public fields and keeps them as one binary record in the "EngVsSa"
 * record store. The constructor reads the first record field by field with a DataInputStream, and
 * save writes the same fields in the same order with a DataOutputStream: the 22 booleans, then the
 * 3 bytes, then the 54 ints, alphabetical within each kind. The two sequences must stay in step,
 * because the record has no field names or tags. Adding, dropping or moving a field in only one of
 * them shifts every later value. scaleImage is static and does not touch the record.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The match model that the canvas reads and writes as state.X. save() keeps every field in one
 * record, and a new MatchState reads it back, so a paused match, the three best totals and the
 * sound switch outlast the MIDlet.
 */
public class MatchState {
    /** The record store that holds the saved state in its first record */
    private static final String STORE_NAME = "EngVsSa";

    /**
     * Booleans are read and written first, in this order. Each one takes one byte in the record.
     */
    public boolean aimLocked;
    public boolean animationChosen;
    public boolean ballHit;
    public boolean ballInFlight;
    public boolean blink;
    public boolean bowlerRunning;
    public boolean coinRising;
    public boolean colorsApplied;
    public boolean hitWindow;
    public boolean homeBatting;
    public boolean inningsOver;
    public boolean matchOver;
    public boolean overEnded;
    public boolean playerBatting;
    public boolean playing;
    /**
     * Set by the menu's Restart and saved like every other field, so a pending restart also
     * outlasts the MIDlet.
     */
    public boolean restartPending;
    /**
     * Read by EngVsSa.showMenu. The hide test finds it true in the stored record after a hidden
     * match.
     */
    public boolean resumable;
    public boolean selectionMade;
    /**
     * Defaults to true when no record exists. EngVsSa.playSound returns without playing while it
     * is false.
     */
    public boolean settingOn;
    public boolean shotPlayed;
    public boolean suspended;
    public boolean wicket;
    /** Cast to byte by the canvas */
    public byte power;
    /**
     * Written with writeByte, so each byte field takes one byte in the record.
     */
    public byte powerBand;
    /**
     * When it is 0, Phone.setUp picks batting with Left or bowling with Right and then presses Ok.
     * For any other value the toss settles the roles without a key.
     */
    public byte tossResult;
    /**
     * The 54 int fields follow, four bytes each. The full record is 22 + 3 + 54 × 4 = 241 bytes.
     */
    public int aimSteps;
    public int animationNo;
    public int awayOvers;
    public int awayRuns;
    public int awayTeam;
    public int awayWickets;
    public int awayWins;
    public int ballFrame;
    public int ballRuns;
    public int ballX;
    public int ballY;
    public int ballsInOver;
    public int batBowlChoice;
    /**
     * bestScore, secondScore and thirdScore hold the best three totals, highest first. The menu's
     * High Scores lists them in that order as "1. ", "2. " and "3. ".
     */
    public int bestScore;
    public int bounceStage;
    public int bowlerFrame;
    public int bowlerX;
    public int bowlerY;
    public int coinChoice;
    public int coinFrame;
    public int coinY;
    public int extras;
    public int frameCounter;
    public int homeOvers;
    public int homeRuns;
    public int homeTeam;
    public int homeWickets;
    public int homeWins;
    public int idleFrame;
    public int innings;
    public int intercept;
    public int leftOffset;
    public int lengthZone;
    public int lineZone;
    public int matchesPlayed;
    /**
     * Six balls make an over. When the sixth is counted, ballsInOver goes back to 0 and oversDone
     * rises by one. Phone.bowl counts the balls bowled as oversDone * 6 + ballsInOver.
     */
    public int overs;
    public int oversDone;
    public int pitchIndex;
    public int resultTicks;
    public int rightOffset;
    /**
     * As the tests step through it: 0 is the team pick, 1 and 2 are the next set-up screens, 4 is
     * the toss and 10 is play. A shot key in the hit window moves it to 5.
     */
    public int screen;
    public int secondScore;
    public int settingsRow;
    public int shotDelay;
    public int shotFrame;
    public int shotNo;
    public int shotTicks;
    public int slope;
    public int targetX;
    public int targetY;
    public int teamRow;
    public int thirdScore;
    public int waitTicks;
    /**
     * The tests show a tenth wicket ending the innings.
     */
    public int wicketsDown;

    /**
     * Starts from the saved state, or from the defaults when none is stored: the sound switch on
     * and everything else cleared.
     */
    public MatchState() {
        // Set before the read, so the sound stays on when the store is empty or the read fails
        // before this field is reached.
        this.settingOn = true;
        RecordStore store = null;
        try {
            // Passing true creates the store when it is absent. A first run therefore finds 0
            // records and keeps the defaults.
            store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                // The first record added to a store gets ID 1. save adds a record only when the
                // store is empty and otherwise overwrites record 1, so this is the only record
                // that is read.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                // If the record is shorter than this sequence, a read throws, and the catch below
                // ends the read. Fields read so far keep their stored values and the rest keep
                // their defaults.
                this.aimLocked = in.readBoolean();
                this.animationChosen = in.readBoolean();
                this.ballHit = in.readBoolean();
                this.ballInFlight = in.readBoolean();
                this.blink = in.readBoolean();
                this.bowlerRunning = in.readBoolean();
                this.coinRising = in.readBoolean();
                this.colorsApplied = in.readBoolean();
                this.hitWindow = in.readBoolean();
                this.homeBatting = in.readBoolean();
                this.inningsOver = in.readBoolean();
                this.matchOver = in.readBoolean();
                this.overEnded = in.readBoolean();
                this.playerBatting = in.readBoolean();
                this.playing = in.readBoolean();
                this.restartPending = in.readBoolean();
                this.resumable = in.readBoolean();
                this.selectionMade = in.readBoolean();
                this.settingOn = in.readBoolean();
                this.shotPlayed = in.readBoolean();
                this.suspended = in.readBoolean();
                this.wicket = in.readBoolean();
                this.power = in.readByte();
                this.powerBand = in.readByte();
                this.tossResult = in.readByte();
                this.aimSteps = in.readInt();
                this.animationNo = in.readInt();
                this.awayOvers = in.readInt();
                this.awayRuns = in.readInt();
                this.awayTeam = in.readInt();
                this.awayWickets = in.readInt();
                this.awayWins = in.readInt();
                this.ballFrame = in.readInt();
                this.ballRuns = in.readInt();
                this.ballX = in.readInt();
                this.ballY = in.readInt();
                this.ballsInOver = in.readInt();
                this.batBowlChoice = in.readInt();
                this.bestScore = in.readInt();
                this.bounceStage = in.readInt();
                this.bowlerFrame = in.readInt();
                this.bowlerX = in.readInt();
                this.bowlerY = in.readInt();
                this.coinChoice = in.readInt();
                this.coinFrame = in.readInt();
                this.coinY = in.readInt();
                this.extras = in.readInt();
                this.frameCounter = in.readInt();
                this.homeOvers = in.readInt();
                this.homeRuns = in.readInt();
                this.homeTeam = in.readInt();
                this.homeWickets = in.readInt();
                this.homeWins = in.readInt();
                this.idleFrame = in.readInt();
                this.innings = in.readInt();
                this.intercept = in.readInt();
                this.leftOffset = in.readInt();
                this.lengthZone = in.readInt();
                this.lineZone = in.readInt();
                this.matchesPlayed = in.readInt();
                this.overs = in.readInt();
                this.oversDone = in.readInt();
                this.pitchIndex = in.readInt();
                this.resultTicks = in.readInt();
                this.rightOffset = in.readInt();
                this.screen = in.readInt();
                this.secondScore = in.readInt();
                this.settingsRow = in.readInt();
                this.shotDelay = in.readInt();
                this.shotFrame = in.readInt();
                this.shotNo = in.readInt();
                this.shotTicks = in.readInt();
                this.slope = in.readInt();
                this.targetX = in.readInt();
                this.targetY = in.readInt();
                this.teamRow = in.readInt();
                this.thirdScore = in.readInt();
                this.waitTicks = in.readInt();
                this.wicketsDown = in.readInt();
            }
        } catch (Exception e) {
        }
        // Runs after the try whether or not the read succeeded. store is still null if
        // openRecordStore threw.
        close(store);
    }

    /**
     * Writes every field to the first record of the store.
     */
    public void save() {
        RecordStore store = null;
        try {
            // The whole record is built in memory before the store is opened, so the store stays
            // open only for the single write.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(this.aimLocked);
            out.writeBoolean(this.animationChosen);
            out.writeBoolean(this.ballHit);
            out.writeBoolean(this.ballInFlight);
            out.writeBoolean(this.blink);
            out.writeBoolean(this.bowlerRunning);
            out.writeBoolean(this.coinRising);
            out.writeBoolean(this.colorsApplied);
            out.writeBoolean(this.hitWindow);
            out.writeBoolean(this.homeBatting);
            out.writeBoolean(this.inningsOver);
            out.writeBoolean(this.matchOver);
            out.writeBoolean(this.overEnded);
            out.writeBoolean(this.playerBatting);
            out.writeBoolean(this.playing);
            out.writeBoolean(this.restartPending);
            out.writeBoolean(this.resumable);
            out.writeBoolean(this.selectionMade);
            out.writeBoolean(this.settingOn);
            out.writeBoolean(this.shotPlayed);
            out.writeBoolean(this.suspended);
            out.writeBoolean(this.wicket);
            out.writeByte(this.power);
            out.writeByte(this.powerBand);
            out.writeByte(this.tossResult);
            out.writeInt(this.aimSteps);
            out.writeInt(this.animationNo);
            out.writeInt(this.awayOvers);
            out.writeInt(this.awayRuns);
            out.writeInt(this.awayTeam);
            out.writeInt(this.awayWickets);
            out.writeInt(this.awayWins);
            out.writeInt(this.ballFrame);
            out.writeInt(this.ballRuns);
            out.writeInt(this.ballX);
            out.writeInt(this.ballY);
            out.writeInt(this.ballsInOver);
            out.writeInt(this.batBowlChoice);
            out.writeInt(this.bestScore);
            out.writeInt(this.bounceStage);
            out.writeInt(this.bowlerFrame);
            out.writeInt(this.bowlerX);
            out.writeInt(this.bowlerY);
            out.writeInt(this.coinChoice);
            out.writeInt(this.coinFrame);
            out.writeInt(this.coinY);
            out.writeInt(this.extras);
            out.writeInt(this.frameCounter);
            out.writeInt(this.homeOvers);
            out.writeInt(this.homeRuns);
            out.writeInt(this.homeTeam);
            out.writeInt(this.homeWickets);
            out.writeInt(this.homeWins);
            out.writeInt(this.idleFrame);
            out.writeInt(this.innings);
            out.writeInt(this.intercept);
            out.writeInt(this.leftOffset);
            out.writeInt(this.lengthZone);
            out.writeInt(this.lineZone);
            out.writeInt(this.matchesPlayed);
            out.writeInt(this.overs);
            out.writeInt(this.oversDone);
            out.writeInt(this.pitchIndex);
            out.writeInt(this.resultTicks);
            out.writeInt(this.rightOffset);
            out.writeInt(this.screen);
            out.writeInt(this.secondScore);
            out.writeInt(this.settingsRow);
            out.writeInt(this.shotDelay);
            out.writeInt(this.shotFrame);
            out.writeInt(this.shotNo);
            out.writeInt(this.shotTicks);
            out.writeInt(this.slope);
            out.writeInt(this.targetX);
            out.writeInt(this.targetY);
            out.writeInt(this.teamRow);
            out.writeInt(this.thirdScore);
            out.writeInt(this.waitTicks);
            out.writeInt(this.wicketsDown);
            // Flushes any buffered bytes into the array before toByteArray copies it.
            out.flush();
            byte[] record = bytes.toByteArray();
            store = RecordStore.openRecordStore(STORE_NAME, true);
            // Overwrites record 1 once it exists, so the store never holds more than the one
            // record that the constructor reads.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
        } catch (Exception e) {
        }
        // Closes the store even after a failure. A failure before setRecord or addRecord leaves
        // the previous record as it was.
        close(store);
    }

    /**
     * Accepts null, which comes from a failed open, and ignores any exception from closing.
     */
    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The sound switch: EngVsSa.playSound reads settingOn, and the toggled value is kept.
     */
    public void applySetting() {
        // Writes the whole state, so any other field changed since the last save is stored as
        // well.
        this.save();
    }

    /**
     * Returns the image scaled by the two factors, each pixel taken from the nearest source pixel.
     * A side never shrinks below one pixel.
     */
    public static Image scaleImage(Image source, double scaleX, double scaleY) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The product is truncated toward zero, and max keeps at least one pixel. For example, a
        // width of 10 at scale 0.05 gives 0.5, which becomes 0 and then 1.
        int newWidth = Math.max(1, (int) (width * scaleX));
        int newHeight = Math.max(1, (int) (height * scaleY));
        // getRGB fills the array with ARGB ints row by row, using width as the scan length.
        int[] rgb = new int[width * height];
        source.getRGB(rgb, 0, width, 0, 0, width, height);
        int[] scaled = new int[newWidth * newHeight];
        for (int y = 0; y < newHeight; ++y) {
            // Evaluated as ((y * height) / newHeight) * width, which is the start offset of the
            // nearest source row. For height 40 and newHeight 20, y = 5 gives 200 / 20 = row 10.
            int row = y * height / newHeight * width;
            for (int x = 0; x < newWidth; ++x) {
                // x * width / newWidth stays below width because x is below newWidth. When
                // upscaling from 30 to 60, x = 7 gives 210 / 60 = 3, so each source column is used
                // twice.
                scaled[y * newWidth + x] = rgb[row + x * width / newWidth];
            }
        }
        // true keeps the alpha bytes of the ARGB values, so transparent source pixels stay
        // transparent.
        return Image.createRGBImage(scaled, newWidth, newHeight, true);
    }
}
