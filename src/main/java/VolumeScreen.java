/*
 * Draws a full-screen volume settings panel, with a highlighted row and the volume shown either as
 * up to five filled bars or as a text marker at zero. Each paint ends by calling handleInput,
 * which reads game.key and then resets it to -1, so each key press is handled on only one frame.
 * Keys 2 and 4 or 3 and 5 move the row, keys 6 and 0 cycle the volume, and key 1 sets
 * confirmPressed and switches screen according to selectedItem.
 */
import javax.microedition.lcdui.Graphics;

public class VolumeScreen extends Screen {
   public Game game;
   public int selectedItem = 0;
   public int row = 0;
   public int frame;
   public int volume = 3;
   public boolean soundOn = true;

   public VolumeScreen(Game game) {
      super(game);
      this.game = game;
      this.init();
   }

   public void init() {
      this.frame = 0;
      this.row = 0;
   }

   public void onShow() {
   }

   public void paint(Graphics g) {
      this.game.drawPanel(g, 0, 0, this.width, this.height);
      g.setColor(12630152);
      // The highlight moves down lineHeight+4 pixels for each row, starting from the label's line.
      g.fillRect(10, this.height / 2 - this.lineHeight - 2 + (this.lineHeight + 4) * this.row, this.width - 20, this.lineHeight);
      g.setColor(0);
      // The label ends 10 px left of centre, and the values start 10 px right of it.
      g.drawString("音量", this.width / 2 - 10, this.height / 2 - this.lineHeight - 2, Graphics.RIGHT | Graphics.TOP);
      if (this.volume > 0) {
         for(int bar = 0; bar < this.volume; ++bar) {
            // Each bar is 10 px wide and placed at 12 px steps, so a volume of 5 fills from
            // width/2+10 to width/2+68.
            g.fillRect(this.width / 2 + 10 + 12 * bar, this.height / 2 - this.lineHeight - 2, 10, this.lineHeight);
         }
      } else {
         g.drawString("关", this.width / 2 + 10, this.height / 2 - this.lineHeight - 2, Graphics.LEFT | Graphics.TOP);
      }

      ++this.frame;
      this.handleInput();
   }

   public void handleInput() {
      if (this.game.key == 2 || this.game.key == 4) {
         --this.row;
         if (this.row < 0) {
            this.row = 0;
         }
      }

      if (this.game.key == 3 || this.game.key == 5) {
         ++this.row;
         if (this.row >= 1) {
            this.row = 0;
         }
      }

      if (this.game.key == 6 || this.game.key == 0) {
         if (this.row == 0) {
            // The volume wraps from 5 back to 0, and 0 is drawn as text instead of bars.
            ++this.volume;
            if (this.volume > 5) {
               this.volume = 0;
            }
         } else if (this.row == 1) {
            this.soundOn = !this.soundOn;
         }
      }

      if (this.game.key == 1) {
         this.game.confirmPressed = true;
         // Item 1 returns to screen 1 with the main menu scrolled to 3 and item 4 selected; item 2
         // goes to screen 3 with the shop open in buy mode.
         if (this.selectedItem == 1) {
            this.game.setScreen(1);
            this.game.mainMenu.scrollOffset = 3;
            this.game.mainMenu.selected = 4;
         } else if (this.selectedItem == 2) {
            this.game.setScreen(3);
            this.game.shopOpen = true;
            this.game.buyMode = true;
         }
      }

      // Clearing the key here stops the same press from acting again on the next paint.
      this.game.key = -1;
   }
}
