/*
 * Plays stage one and works Board's pause menu: the soft keys open and close it, the arrow keys
 * move its highlight, and its rows lead to help, sound and the main menu, each checked by what is
 * painted. The help and sound screens are expected to return to a game still paused on the same
 * row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest extends PhoneTest {
    Board board = game.board;

    // The pause menu's highlight on row `row`, as shown; -1 for no pause menu.
    void highlight(int row) throws InterruptedException {
        // On the 240 by 320 phone, row i's highlight fills x 50 to 189 and y 116 + 22i to 135 +
        // 22i, so point 55, 126 + 22i lies inside it; row -1 requires all four to be unlit.
        waitFor("the highlight on row " + row, () -> {
            for (int i = 0; i < 4; i++) {
                if ((pixel(55, 126 + i * 22) == 0xC0B788) != (i == row)) return false;
            }
            return true;
        });
    }

    @Before
    public void playStageOne() throws InterruptedException {
        toMenu(FIRE);
        play(0);
    }

    // Pauses the game and moves the pause menu's highlight down to the row.
    void pauseAt(int row) throws InterruptedException {
        press(SOFT_RIGHT);
        highlight(0);
        for (int i = 0; i < row; i++) {
            press(DOWN);
            highlight(i + 1);
        }
    }

    @Test
    public void softKeysPauseAndResume() throws InterruptedException {
        pauseAt(1);
        // LEFT moves the highlight up as UP does; SOFT_LEFT on row 0 acts as the first item and
        // unpauses, and SOFT_RIGHT closes the menu as well as opening it.
        press(LEFT);
        highlight(0);
        press(SOFT_LEFT);
        highlight(-1);
        assertFalse(game.paused);
        press(SOFT_RIGHT);
        highlight(0);
        press(SOFT_RIGHT);
        highlight(-1);
    }

    @Test
    public void helpFromTheGameComesBackPaused() throws InterruptedException {
        pauseAt(1);
        press(FIRE);
        waitFor("the help", () -> game.state == 4);
        assertEquals(2, game.helpScreen.mode);
        press(SOFT_RIGHT);
        waitFor("the game", () -> game.state == 3);
        highlight(1);
    }

    @Test
    public void soundFromTheGameComesBackPaused() throws InterruptedException {
        pauseAt(2);
        press(FIRE);
        waitFor("the sound screen", () -> game.state == 5);
        assertEquals(2, game.volumeScreen.selectedItem);
        press(FIRE);
        waitFor("volume 4", () -> game.volumeScreen.volume == 4);
        press(SOFT_RIGHT);
        waitFor("the game", () -> game.state == 3);
        highlight(2);
    }

    @Test
    public void exitSavesForTheChallengeAndContinue() throws InterruptedException {
        pauseAt(3);
        // The first exit, in normal mode, saves these coins; the challenge's exit does not save
        // and resets mode to 0, so the later continue must bring back 75 from the record.
        board.coins = 75;
        press(FIRE);
        waitFor("the menu", () -> game.state == 1);
        assertTrue(game.mainMenu.hasSave);
        play(2);
        assertEquals(0, board.stage);
        assertEquals(1, board.mode);
        pauseAt(3);
        press(FIRE);
        waitFor("the menu", () -> game.state == 1);
        assertEquals(0, board.mode);
        board.coins = 0;
        play(1);
        assertEquals(1, board.stage);
        assertEquals(75, board.coins);
        assertFalse(game.paused);
    }

    @Test
    public void thePhonesPauseShowsThePauseMenuUntilThePlayerResumes() throws Exception {
        waitFor("track 5", () -> game.musicTrack == 5);
        MIDletAccess phone = MIDletBridge.getMIDletAccess(midlet);
        // pauseApp is expected to stop the music and raise the pause menu, and startApp leaves it
        // up until FIRE on the first row.
        phone.pauseApp();
        assertEquals(-1, game.musicTrack);
        highlight(0);
        phone.startApp();
        assertTrue(game.resumed);
        assertTrue(game.paused);
        highlight(0);
        press(FIRE);
        highlight(-1);
    }
}
