import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

// The game canvas. Holds the one Board and each screen, runs the loop
// that repaints the current screen (`state`) until `quit`, turns key
// presses into `key`, and has the drawing, loading, music and saved-game
// helpers the screens share.

public class Game extends Canvas implements Runnable {

    public static final int FRAME_TIME = 50; // ms a frame, 20 frames a second

    public GameTemplate midlet;
    public int screenWidth, screenHeight;
    public Image[] splashImages;

    public Board board;
    public SplashScreen splashScreen;
    public MainMenu mainMenu;
    public LoadingScreen loadingScreen;
    public HelpScreen helpScreen;
    public VolumeScreen volumeScreen;
    public Screen[] screens;

    public int state = 0;
    public int key = -1;         // 0 left soft, 1 right soft, 2 up, 3 down, 4 left, 5 right, 6 fire
    public boolean redraw = true;
    public boolean resumed = false;
    public boolean paused = false;
    public int cursor = 0;
    public int musicTrack = -1;  // track playing, -1 for none
    public int nextScreen = -2;
    public boolean pendingLoad = false; // the loading screen restores the saved game
    public boolean confirmPressed = false;
    public boolean shopOpen = false;
    public boolean buyMode = false;
    public boolean helpDone = false;
    public boolean quit = false;

    public Player music; // the track playing

    public Game(GameTemplate midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();

        splashImages = new Image[1];
        try {
            splashImages[0] = Image.createImage("/splash.png");
        } catch (Exception e) { }

        board = new Board(this);
        splashScreen = new SplashScreen(this);
        mainMenu = new MainMenu(this);
        loadingScreen = new LoadingScreen(this);
        helpScreen = new HelpScreen(this);
        volumeScreen = new VolumeScreen(this);
        screens = new Screen[] { splashScreen, mainMenu, loadingScreen, board, helpScreen, volumeScreen };
    }

    public void run() {
        while (!quit) {
            long start = System.currentTimeMillis();
            repaint();
            serviceRepaints();
            long wait = FRAME_TIME - (System.currentTimeMillis() - start);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) { }
            }
        }
        midlet.notifyDestroyed();
    }

    protected void paint(Graphics g) {
        screens[state].paint(g);
    }

    public void keyPressed(int keyCode) {
        if (keyCode == -6) {
            key = 0;
        } else if (keyCode == -7) {
            key = 1;
        } else {
            switch (getGameAction(keyCode)) {
                case UP: key = 2; break;
                case DOWN: key = 3; break;
                case LEFT: key = 4; break;
                case RIGHT: key = 5; break;
                case FIRE: key = 6; break;
                default: key = 7; break; // any other key
            }
        }
    }

    // Shows screen n, set going again from its start.
    public void setScreen(int n) {
        state = n;
        switch (n) {
            case 0: splashScreen.reset(); break;
            case 1: mainMenu.loadData(); break;
            case 2: loadingScreen.init(); break;
            case 4: helpScreen.reset(); break;
            case 5: volumeScreen.init(); break;
        }
        screens[n].onShow();
    }

    // Text in the last colour with a one-pixel outline in the first.
    public void drawText(Graphics g, String text, int x, int y, int outline, int color, int anchor) {
        g.setColor(outline);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    // A light box with a dark border.
    public void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xFFF1CC);
        g.fillRect(x, y, w, h);
        g.setColor(0x780000);
        g.drawRect(x, y, w - 1, h - 1);
    }

    // A 10 px wide arrow, pointing up for dir 0 and down for dir 1.
    public void drawArrow(Graphics g, int x, int y, int dir) {
        g.setColor(0xFFFFFF);
        if (dir == 0) {
            g.fillTriangle(x, y + 5, x + 10, y + 5, x + 5, y);
        } else {
            g.fillTriangle(x, y, x + 10, y, x + 5, y + 5);
        }
    }

    // Cuts text into lines of at most `chars` characters.
    public String[] wrapText(String text, int chars) {
        String[] lines = new String[(text.length() + chars - 1) / chars];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = text.substring(i * chars, Math.min(text.length(), (i + 1) * chars));
        }
        return lines;
    }

    // Reads a sprite pack: a frame count, then each frame's length and PNG
    // bytes. Gives one Sprite a frame, or null when the pack can't be read.
    // The second argument is always -1 and is not used.
    public Sprite[] loadSprites(String path, int unused) {
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(path));
            Sprite[] frames = new Sprite[in.readInt()];
            for (int i = 0; i < frames.length; i++) {
                byte[] png = new byte[in.readInt()];
                in.readFully(png);
                frames[i] = new Sprite(Image.createImage(png, 0, png.length));
            }
            in.close();
            return frames;
        } catch (Exception e) {
            return null;
        }
    }

    // Plays /<track>.mid in a loop at the sound screen's volume, unless it is off.
    public void playMusic(int track) {
        stopMusic();
        if (volumeScreen.volume <= 0) return;
        musicTrack = track;
        try {
            music = Manager.createPlayer(getClass().getResourceAsStream("/" + track + ".mid"), "audio/midi");
            music.realize();
            music.setLoopCount(-1);
            ((VolumeControl) music.getControl("VolumeControl")).setLevel(volumeScreen.volume * 20);
            music.start();
        } catch (Exception e) { }
    }

    public void stopMusic() {
        if (music != null) {
            music.close();
            music = null;
        }
        musicTrack = -1;
    }

    // Clears what a game in progress leaves behind.
    public void resetGame() {
        pendingLoad = false;
        paused = false;
        cursor = 0;
    }

    // Puts back the game saved in record 1 of "isBoss" (saved flag, best
    // score, stage, coins) and builds that stage's map. The leader
    // challenge (mode 1) keeps the stage the menu set. No save: stage 1.
    public void restoreGame() {
        int stage = 1;
        try {
            RecordStore rs = RecordStore.openRecordStore("isBoss", true);
            if (rs.getNumRecords() > 0) {
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                dis.readBoolean();
                dis.readInt();
                stage = dis.readInt();
                board.coins = dis.readInt();
            }
            rs.closeRecordStore();
        } catch (Exception e) { }
        if (board.mode != 1) board.stage = stage;
        board.clearMap();
        board.loadMap(board.stage);
    }

    // Writes the game to record 1 of "isBoss", in the layout restoreGame reads.
    public void saveGame() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bytes);
            dos.writeBoolean(true);
            dos.writeInt(board.bestScore);
            dos.writeInt(board.stage);
            dos.writeInt(board.coins);
            RecordStore rs = RecordStore.openRecordStore("isBoss", true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(bytes.toByteArray(), 0, bytes.size());
            } else {
                rs.setRecord(1, bytes.toByteArray(), 0, bytes.size());
            }
            rs.closeRecordStore();
        } catch (Exception e) { }
    }
}
