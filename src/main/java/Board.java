import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// The game screen (state 3). Holds the run in progress (stage, mode,
// coins), the sprite packs the loading screen fills, and the stage's map:
// its items, each a Missile, kept in a doubly-linked list of Nodes. The
// right soft key pauses the game and opens the pause menu.

public class Board extends Screen {

    public Game game;

    public int stage = 1;
    public int mode = 0;       // 0 normal, 1 leader challenge
    public int variant;
    public int level;
    public int baseY;
    public int coins = 0;
    public int bestScore = 0;
    public int phase = 0;

    public Sprite[] sealImages, sealSprite, heroSprite, fireSprite, machineSprite, uiSprite;
    public Sprite[] bigSealSprite, jitanSprite, deaderSkillSprite, backSprite;

    // map items take their look from images, by level and kind; shots from shotImages
    public Sprite[] images, shotImages;
    public int[][] indexTable = { {0, 1}, {1, 0} };

    public Node head = null;

    public String[] pauseItems = { "Продолжить", "Помощь", "Звуки", "В главное меню" };

    public Board(Game game) {
        super(game);
        this.game = game;
    }

    // A new run from that stage, in normal mode.
    public void startMap(int stage) {
        this.stage = stage;
        mode = 0;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void clearMap() {
        head = null;
    }

    // Builds the map from /map<stage>.txt: level, variant and baseY, then
    // kind, x and y for each item, all numbers apart by white space.
    public void loadMap(int stage) {
        images = machineSprite;
        shotImages = fireSprite;
        int[] v = new int[300];
        int n = 0;
        try {
            InputStream in = getClass().getResourceAsStream("/map" + stage + ".txt");
            boolean digits = false;
            for (int c = in.read(); c != -1; c = in.read()) {
                if (c >= '0' && c <= '9') {
                    v[n] = v[n] * 10 + c - '0';
                    digits = true;
                } else if (digits) {
                    n++;
                    digits = false;
                }
            }
            in.close();
        } catch (Exception e) { }
        level = v[0];
        variant = v[1];
        baseY = v[2];
        for (int i = 3; i + 2 < n; i += 3) {
            Node node = new Node();
            node.item = new Missile(this, v[i], v[i + 1], v[i + 2]);
            node.next = head;
            if (head != null) head.prev = node;
            head = node;
        }
    }

    // A bar of the given size in the first colour with a highlight line in the second.
    public void drawBar(Graphics g, int x, int y, int w, int h, int color, int highlight) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
        g.setColor(highlight);
        g.fillRect(x, y + 1, w, 1);
    }

    // Draws a sprite with its bottom centre at x, y.
    public void drawSprite(Graphics g, Sprite sprite, int x, int y, int transform) {
        sprite.setTransform(transform);
        sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight());
        sprite.paint(g);
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if (backSprite != null) drawSprite(g, backSprite[0], width / 2, height, 0);
        for (Node node = head; node != null; node = node.next) {
            Missile m = node.item;
            drawSprite(g, images[indexTable[level][m.kind - 1]], m.x, m.y + m.height / 2, 0);
        }

        // pause menu, the highlight on game.cursor
        if (game.paused) {
            game.drawPanel(g, width / 2 - 80, height / 2 - 50, 160, 100);
            for (int i = 0; i < pauseItems.length; i++) {
                if (i == game.cursor) {
                    g.setColor(0xC0B788);
                    g.fillRect(width / 2 - 70, height / 2 - 44 + i * 22, 140, 20);
                }
                g.setColor(0);
                g.drawString(pauseItems[i], width / 2, height / 2 - 42 + i * 22, Graphics.HCENTER | Graphics.TOP);
            }
        }
        update();
    }

    public void update() {
        if (!game.paused) {
            if (game.key == 1) {
                game.paused = true;
                game.cursor = 0;
            }
        } else {
            if (game.key == 2 || game.key == 4) {
                if (game.cursor > 0) game.cursor--;
            }
            if (game.key == 3 || game.key == 5) {
                if (game.cursor < pauseItems.length - 1) game.cursor++;
            }
            if (game.key == 1) {
                game.paused = false;
            }
            if (game.key == 6 || game.key == 0) {
                switch (game.cursor) {
                    case 0:
                        game.paused = false;
                        break;
                    case 1:
                        game.setScreen(4);
                        game.helpScreen.mode = 2;
                        break;
                    case 2:
                        game.setScreen(5);
                        game.volumeScreen.selectedItem = 2;
                        break;
                    case 3:
                        if (mode == 0) game.saveGame();
                        mode = 0;
                        game.resetGame();
                        game.setScreen(1);
                        break;
                }
            }
        }
        game.key = -1;
    }
}
