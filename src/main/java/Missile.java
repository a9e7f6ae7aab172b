// Missile is a short-lived entity on the board; the `kind` value
// selects how its size is taken.

public class Missile {
    public Board scene;
    public int kind;
    public int x;
    public int y;
    public int width;
    public int height;
    public int timer = 0;
    public int dir = -1;
    public int frame = 0;
    public int targetX = -1;
    public int targetY = -1;
    public int lastX = -1;
    public int lastY = -1;
    public int count = 0;
    public int hits = 0;
    public int state = 0;

    // sized from the scene's image table for the current level
    public Missile(Board scene, int kind, int x, int y) {
        this.scene = scene;
        this.kind = kind;
        width = this.scene.images[this.scene.indexTable[this.scene.level][kind - 1]].getWidth();

        height = this.scene.images[this.scene.indexTable[this.scene.level][kind - 1]].getHeight();
        this.x = targetX = x + width / 2;
        this.y = targetY = y+ this.scene.baseY - height / 2;
    }

    // sized from the shot images; kinds 81/84 and 83/85 use fixed sizes
    public Missile(Board scene, int kind, int x, int y, int dir) {
        this.scene = scene;
        this.kind = kind;
        int imageIndex = 0;
        if( kind==82 ){
            imageIndex = 3;
        }
        width = this.scene.shotImages[imageIndex].getWidth();
        height = this.scene.shotImages[imageIndex].getHeight();

        if( kind==81 || kind==84 ){
            width=30;
            height=20;
        }
        if( kind==83 || kind==85 ){
            width=30;
            height=30;
        }

        this.x = x + width / 2;
        this.y = y - height / 2;
        this.dir = dir;
    }

    // explicit size
    public Missile(Board scene, int kind, int x, int y, int width, int height) {
        this.scene = scene;
        this.kind = kind;
        this.x = x;
        this.width = width;
        this.height = height;
        this.y = y - this.height / 2;
    }

}
