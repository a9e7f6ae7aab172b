// A single spawned actor on the board. Instances hold a prev/next pair
// so they can be kept in a doubly-linked list. `kind` selects the size,
// reload time and start delay.

public class Actor {
    public Actor prev = null;
    public Actor next = null;
    public int x; // world x
    public int y; // world y
    public int angle;
    public int reload = 10;
    public int kind;
    public int width;
    public int height;
    public int age = 0;
    public int phase = 0;
    public boolean alive = true;
    public int lifetime = 0;
    public int delay = 0; // 300 for kind 4, otherwise 0

    public Actor(int x, int y, int angle, int kind, boolean alive, int lifetime) {
        // create actor
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.kind = kind;
        final int[][] ACTOR_WH = { {16, 16}, {16, 16}, {4, 4}, {16, 16}, {22, 22}};
        final int[] ACTOR_RELOAD = { 20, 15, 30, 10, 5         };

        reload = ACTOR_RELOAD[kind];
        width = ACTOR_WH[kind][0];
        height = ACTOR_WH[kind][1];
        this.alive = alive;
        this.lifetime = lifetime;
        this.delay = kind == 4 ? 300 : 0;

    }

}
