/*
 * Drives the main menu of a headless phone and checks game fields and painted pixels: answering
 * the sound prompt, moving the highlight over seven items, visiting help and sound, and quitting.
 * Each test begins with toMenu, which passes the splash and answers the prompt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends PhoneTest {
    MainMenu menu = game.mainMenu;

    @Test
    public void yesAtTheSoundPromptPlaysTheMenuMusic() throws InterruptedException {
        toMenu(FIRE);
        // Polled, since the track starts on the game's own thread; FIRE at the prompt is also
        // expected to leave volume 3.
        waitFor("track 5 playing", () -> game.musicTrack == 5 && game.music != null
                && game.music.getState() == Player.STARTED);
        assertEquals(3, game.volumeScreen.volume);
    }

    @Test
    public void noAtTheSoundPromptTurnsTheSoundOff() throws InterruptedException {
        toMenu(SOFT_RIGHT);
        assertEquals(0, game.volumeScreen.volume);
        // No music is checked for only after a menu paint has cleared redraw, so the check does
        // not run before the menu has had its turn.
        waitFor("the menu painted", () -> !game.redraw);
        assertEquals(-1, game.musicTrack);
        assertNull(game.music);
    }

    // The arrows over and under the three rows, as shown once the last key's paint is past.
    void arrows(boolean up, boolean down) throws InterruptedException {
        // Two more ticks mean at least one whole paint after the last key; the arrows are white,
        // the colour drawArrow uses, above and below the rows at x 120.
        int tick = menu.animTick;
        waitFor("two more paints", () -> menu.animTick > tick + 1);
        assertEquals("up arrow", up, pixel(120, 158) == 0xFFFFFF);
        assertEquals("down arrow", down, pixel(120, 252) == 0xFFFFFF);
    }

    /**
     * The offsets expected on the way down follow selected minus 2 (item 3 gives 1, item 6 gives
     * 4), while stepping back up to item 5 keeps 4.
     */
    @Test
    public void keysMoveTheHighlightOverSevenItemsInThreeRows() throws InterruptedException {
        toMenu(FIRE);
        press(RIGHT);
        waitFor("item 1", () -> menu.selected == 1);
        arrows(false, true);
        press(DOWN);
        waitFor("item 2", () -> menu.selected == 2);
        assertEquals(0, menu.scrollOffset);
        press(DOWN);
        waitFor("item 3", () -> menu.selected == 3);
        assertEquals(1, menu.scrollOffset);
        select(4);
        assertEquals(2, menu.scrollOffset);
        arrows(true, true);
        select(6);
        assertEquals(4, menu.scrollOffset);
        press(DOWN);
        press(LEFT);
        waitFor("item 5", () -> menu.selected == 5);
        assertEquals(4, menu.scrollOffset);
        arrows(true, false);
    }

    @Test
    public void guideAndFriendsScrollTheirPartsOfTheHelp() throws InterruptedException {
        HelpScreen help = game.helpScreen;
        assertEquals("%%Путеводитель", help.lines[0]);
        assertEquals("%%Друзья Ада", help.lines[help.firstPartLines]);
        toMenu(FIRE);
        // Returning from help keeps the item selected; the offsets expected are 2 for item 3 and 4
        // for item 5.
        int[][] items = { {3, 0, 2}, {5, 1, 4} }; // item, help mode, the menu's first row coming back
        for (int[] item : items) {
            select(item[0]);
            press(FIRE);
            waitFor("the help", () -> game.state == 4);
            assertEquals(item[1], help.mode);
            waitFor("the text to scroll", () -> help.y < 190);
            press(DOWN);
            waitFor("three lines skipped", () -> help.scroll == 3);
            press(SOFT_RIGHT);
            waitFor("the menu", () -> game.state == 1);
            assertEquals(item[0], menu.selected);
            assertEquals(item[2], menu.scrollOffset);
        }
    }

    @Test
    public void soundsCycleTheVolume() throws InterruptedException {
        toMenu(FIRE);
        select(4);
        press(FIRE);
        waitFor("the sound screen", () -> game.state == 5);
        // Volume starts at 3 from the prompt's yes, and each FIRE steps it up to 5, then wraps to
        // 0.
        for (int volume : new int[] {4, 5, 0, 1}) {
            press(FIRE);
            waitFor("volume " + volume, () -> game.volumeScreen.volume == volume);
        }
        press(SOFT_RIGHT);
        waitFor("the menu", () -> game.state == 1);
        assertEquals(4, menu.selected);
        assertEquals(3, menu.scrollOffset);
    }

    @Test
    public void quitEndsTheMidlet() throws InterruptedException {
        toMenu(FIRE);
        select(6);
        press(FIRE);
        // Game.run calls notifyDestroyed once its loop ends, so the thread dying and the MIDlet
        // being gone both show that the quit item worked.
        game.midlet.gameThread.join(5000);
        assertFalse(game.midlet.gameThread.isAlive());
        assertTrue(MIDletBridge.getCurrentMIDlet() != game.midlet);
    }
}
