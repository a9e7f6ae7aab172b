import javax.microedition.lcdui.Graphics;

// Base class for all screens. Carries the canvas dimensions and
// the lineHeight used to position font-rendered lines, and defines
// paint()/onShow() as no-op hooks that subclasses override.

public class Screen {



    public int width, height, lineHeight;

    public void paint( Graphics g ) { ; }

    public Screen(Game game) {
        width = game.screenWidth;
        height = game.screenHeight;

        lineHeight = 18;
    }

    public void onShow(){
    }
}
