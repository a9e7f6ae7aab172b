/*
 * Checks the splash: its two images in turn at the screen's centre, the menu after 60 frames
 * opening on the sound prompt (menu state 7), and any key cutting it short.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends PhoneTest {

    @Test
    public void splashShowsBothImagesThenTheMenuAfterSixtyFrames() throws InterruptedException {
        waitFor("the first splash image", () -> pixel(120, 160) == 0x3050A0);
        waitFor("/sp.png", () -> pixel(120, 160) == 0xA02020);
        waitFor("the menu", () -> game.state == 1);
        assertEquals(60, game.splashScreen.frame);
        assertEquals("the sound prompt", 7, game.mainMenu.state);
    }

    @Test
    public void anyKeySkipsTheSplash() throws InterruptedException {
        press('0');
        waitFor("the menu", () -> game.state == 1);
        assertTrue(game.splashScreen.frame < 60);
    }
}
