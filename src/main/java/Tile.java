/**
 * Holds the board position and the per-cell settings for one indexed tile, along with links to its
 * board, missile and unit. The constructor stores the position and then replaces some field
 * defaults: maxSteps becomes 5, costLimit becomes 15, and offsetX is 0 for index 0 and 20
 * otherwise. moveTo relocates the tile and restarts frame and spawnDelay. getWeight reads the
 * three-entry weights table, so slot must be between 0 and 2.
 */
public class Tile {
   public int index;
   public int posX;
   public int posY;
   public int tick;
   public int cellSize = 4;
   public int stage = 0;
   public boolean occupied = false;
   public int frame = 0;
   public int spawnDelay = 0;
   public int maxSteps = 6;
   public int gap = 25;
   public int ammo = 8;
   public int state = 0;
   public int phase = 0;
   public int[][] patterns = new int[][]{{1, 1, 1}, {1, 1}};
   public int[] weights = new int[]{10, 25, 15};
   public int costLimit = 10;
   public int offsetX = 20;
   public int offsetY = 20;
   public int radius = 35;
   public int targetIndex = -1;
   public int capacity = 100;
   public boolean locked = false;
   public Board board;
   public Missile missile;
   public Unit unit;

   public Tile(Board board, int index, int posX, int posY) {
      this.board = board;
      this.index = index;
      this.posX = posX;
      this.posY = posY;
      this.tick = 0;
      this.maxSteps = 5;
      this.costLimit = 15;
      this.offsetX = index == 0 ? 0 : 20;
   }

   public void moveTo(int posX, int posY) {
      this.posX = posX;
      this.posY = posY;
      this.frame = 0;
      this.spawnDelay = 0;
   }

   public int getWeight(int slot) {
      return this.weights[slot];
   }
}
