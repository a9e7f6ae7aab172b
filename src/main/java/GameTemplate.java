import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// Top-level MIDlet. Creates the Game canvas and the thread that runs it,
// and passes pause/resume on to the game.

public class GameTemplate extends MIDlet {
    public Game canvas;
    public Thread gameThread;
    public Display display;

    public GameTemplate() {
        canvas = new Game(this);
        gameThread = new Thread(canvas);
        display = Display.getDisplay(this);
        display.setCurrent(canvas);
        gameThread.start();
    }

    public void startApp() {
        if (canvas.state == 3) {
            canvas.key = -1;
            canvas.redraw = true;
            canvas.resumed = true;
        }
    }

    public void pauseApp() {
        if (canvas.state == 3) {
            canvas.key = -1;
            if (canvas.volumeScreen.volume > 0 && canvas.musicTrack != -1) {
                canvas.stopMusic();
            }
            // mark the game as paused
            canvas.paused = true;
            canvas.cursor = 0;
            canvas.key = -1;
        }
    }

    public void destroyApp(boolean unconditional) {}
}
