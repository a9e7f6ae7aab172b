/*
 * Shows a loading panel with a progress bar and spreads resource loading over successive paint
 * calls. Each paint draws the bar, passes the current frame count to loadStage and then increments
 * it. Steps 1, 3, 5 and 7 each load one group of resources: the seal sprite, the main sprite sets,
 * the saved game or stage map, and then stage-specific sprites. Step 9 switches to screen 3.
 * Sprite fields are loaded only while null, so a later loading pass reuses sprites already on the
 * board.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen extends Screen {
   public Game game;
   public int frame;
   public Image spinner;
   public int margin = 50;
   public int barY;
   public int[][] slots = new int[40][4];

   public LoadingScreen(Game game) {
      super(game);
      // barY depends on height, which is read after super(game) has run; for example, a height of
      // 320 gives a barY of 190.
      this.barY = this.height / 2 + 30;
      this.game = game;
      this.init();
   }

   public void init() {
      this.frame = 0;
      // The spinner image is created only once, and if loading fails it silently stays null.
      if (this.spinner == null) {
         try {
            this.spinner = Image.createImage("/load.png");
         } catch (Exception e) {
         }
      }

      this.game.nextScreen = -2;
   }

   public void onShow() {
   }

   public void paint(Graphics g) {
      // The panel reaches 10 px beyond each margin and starts 30 px above the bar; with a width of
      // 240 it spans x 40 to 200.
      this.game.drawPanel(g, this.margin - 10, this.barY - 30, this.width - this.margin * 2 + 20, 50);
      this.game.drawText(g, "读取中", this.width / 2, this.barY - 20, 7891008, 15918266, Graphics.HCENTER | Graphics.TOP);
      // The images sit just inside each margin, centred on the bar.
      g.drawImage(this.spinner, this.margin, this.barY, Graphics.LEFT | Graphics.VCENTER);
      g.drawImage(this.spinner, this.width - this.margin, this.barY, Graphics.RIGHT | Graphics.VCENTER);
      g.setColor(14203040);
      // The lines are inset 13 px from each margin so they start and end between the two spinner
      // images.
      g.drawLine(this.margin + 13, this.barY - 4, this.width - this.margin - 13, this.barY - 4);
      g.setColor(3682344);
      g.drawLine(this.margin + 13, this.barY - 3, this.width - this.margin - 13, this.barY - 3);
      g.setColor(3682344);
      g.fillRect(this.margin + 13, this.barY + 3, this.width - this.margin * 2 - 26, 2);
      // A full-length track is drawn first, then a fill of length track*frame/9 on top of it; with
      // a width of 240 the track is 114 px, so frame 3 fills 38 px and frame 9 fills all of it.
      this.game.board.drawBar(g, this.margin + 13, this.barY - 2, this.width - this.margin * 2 - 26, 5, 12632256, 16777215);
      this.game.board.drawBar(g, this.margin + 13, this.barY - 2, (this.width - this.margin * 2 - 26) * this.frame / 9, 5, 12591104, 16711680);
      // loadStage gets the frame value before it is incremented, so the first paint passes 0, and
      // even-numbered steps other than those listed do nothing.
      this.loadStage(this.frame);
      ++this.frame;
      this.handleInput();
   }

   // Loads one part of the resources per painted frame.
   public void loadStage(int step) {
      if (step == 1) {
         this.game.board.setPhase(0);
         if (this.game.board.sealSprite == null) {
            this.game.board.sealSprite = this.game.loadSprites("/seal.bin", -1);
         }
      } else if (step == 3) {
         if (this.game.board.heroSprite == null) {
            this.game.board.heroSprite = this.game.loadSprites("/hero.bin", -1);
         }

         if (this.game.board.fireSprite == null) {
            this.game.board.fireSprite = this.game.loadSprites("/fire.bin", -1);
         }

         if (this.game.board.machineSprite == null) {
            this.game.board.machineSprite = this.game.loadSprites("/machine.bin", -1);
         }

         if (this.game.board.uiSprite == null) {
            this.game.board.uiSprite = this.game.loadSprites("/gameUi.bin", -1);
         }
      } else if (step == 5) {
         // A pending restore replaces map loading, and clearing the flag makes a later loading
         // pass build the stage map instead.
         if (this.game.pendingLoad) {
            this.game.restoreGame();
            this.game.pendingLoad = false;
         } else {
            this.game.board.clearMap();
            this.game.board.loadMap(this.game.board.stage);
            System.out.println("loading map!!");
         }
      } else if (step == 7) {
         // These sprites depend on the board's stage, so this step has to follow step 5, where the
         // map or saved game sets up the board.
         if ((this.game.board.stage == 0 || this.game.board.stage == 40) && this.game.board.bigSealSprite == null) {
            this.game.board.bigSealSprite = this.game.loadSprites("/bigSeal.bin", -1);
         }

         if (this.game.board.stage == 0 && this.game.board.jitanSprite == null) {
            this.game.board.jitanSprite = this.game.loadSprites("/jitan.bin", -1);
         }

         if (this.game.board.stage == 40 && this.game.board.deaderSkillSprite == null) {
            this.game.board.deaderSkillSprite = this.game.loadSprites("/deaderSkill.bin", -1);
         }

         // The background sprite is needed for the stages listed here, or whenever the board
         // variant is 4.
         if ((this.game.board.stage == 11 || this.game.board.stage == 10 || this.game.board.stage == 9 || this.game.board.stage == 8 || this.game.board.stage == 6 || this.game.board.stage == 3 || this.game.board.stage == 30 || this.game.board.stage == 0 || this.game.board.stage == 1 || this.game.board.stage == 2 || this.game.board.stage == 5 || this.game.board.stage == 7 || this.game.board.stage == 16 || this.game.board.stage == 7 || this.game.board.variant == 4) && this.game.board.backSprite == null) {
            this.game.board.backSprite = this.game.loadSprites("/back.bin", -1);
         }
      } else if (step == 9) {
         // This is reached on the tenth paint, by which point the bar has just been drawn full.
         this.game.setScreen(3);
      }

   }

   public void handleInput() {
   }
}
