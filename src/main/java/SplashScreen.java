import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Splash screen shown on start: the first splash image for 15 frames,
// then /sp.png, and after 60 frames it moves on to the next screen.
// Any key skips it.

public class SplashScreen extends Screen {

    public Game game;
    public int frame;

    public Image spriteImage;

    public SplashScreen(Game game) {
        super(game);
        this.game = game;
        reset();
        if (spriteImage == null) {
            try {
                spriteImage = Image.createImage("/sp.png");
            } catch (Exception e) { }
        }
    }

    public void reset(){
        frame = 0;
    }
    public void onShow(){
    }
    public void paint( Graphics g ){
        // white backdrop
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);

        // logo
        if (frame >= 0 && frame <= 14) {
            g.drawImage( game.splashImages[0], width/2, height/2, Graphics.HCENTER | Graphics.VCENTER);
        }

        // image display
        else if( frame>=15 && frame<=59 ){
            g.drawImage( spriteImage, width/2, height/2, Graphics.HCENTER | Graphics.VCENTER);
        }

        else if( frame>=60 && frame<=74 ){
            g.drawImage( spriteImage, width/2, height/2, Graphics.HCENTER | Graphics.VCENTER);

        }

        frame++;

        // leave after 60 frames
        if( frame>=60 ){
            game.setScreen( 1 );
        }

        update();
    }
    public void update(){
        if( game.key!=-1 ){
            game.setScreen( 1 );
            game.key = -1;
        }
    }
}
