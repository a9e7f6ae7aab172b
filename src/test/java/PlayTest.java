/*
 * Starts games from the menu and checks what the loading screen leaves on the board: stage, mode,
 * coins, which sprite packs were read, and how many map items the linked list holds. items counts
 * the nodes from head along next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PlayTest extends PhoneTest {
    Board board = game.board;

    int items() {
        int n = 0;
        for (Node node = board.head; node != null; node = node.next) n++;
        return n;
    }

    @Test
    public void newGameLoadsStageOneAndShowsItsMap() throws InterruptedException {
        toMenu(FIRE);
        select(0);
        press(FIRE);
        // the bar's red fill reaches 114 * 4 / 9 = 50 px past its start at x 63 in frame 4
        waitFor("the bar at 4/9", () -> game.state == 2 && pixel(63 + 49, 191) == 0xC02000
                && pixel(63 + 50, 191) != 0xC02000);
        waitFor("the board", () -> game.state == 3);
        assertEquals(1, board.stage);
        assertEquals(0, board.coins);
        assertEquals(0, board.mode);
        assertNotNull(board.heroSprite);
        assertNotNull(board.uiSprite);
        assertNotNull(board.backSprite);
        assertNull(board.jitanSprite);
        assertEquals(3, items());
        // the first item, machine frame 0, stands on baseY 260 at x 20..51
        waitFor("the map shown", () -> pixel(36, 250) == 0x808080);
    }

    @Test
    public void continueRestoresTheSavedStageAndCoins() throws Exception {
        toMenu(FIRE);
        // The record is written while the menu is shown; continue reads it through restoreGame,
        // which also rebuilds the stage's map.
        save(1, 120);
        play(1);
        assertEquals(1, board.stage);
        assertEquals(120, board.coins);
        assertEquals(3, items());
    }

    @Test
    public void challengeWithoutASaveShowsThePopup() throws InterruptedException {
        toMenu(FIRE);
        select(2);
        press(FIRE);
        // Without a saved game the challenge is refused: only the popup timer starts, and the
        // state stays on the menu.
        waitFor("the popup", () -> game.mainMenu.helpTimer > 0);
        assertEquals(1, game.state);
    }

    @Test
    public void challengeWithASaveStartsTheLeaderStage() throws Exception {
        toMenu(FIRE);
        save(1, 120);
        // the menu reads the saved flag again when it is shown again
        select(4);
        press(FIRE);
        waitFor("the sound screen", () -> game.state == 5);
        press(SOFT_RIGHT);
        waitFor("the menu", () -> game.state == 1);
        // In mode 1 restoreGame keeps the stage the menu set, 0, but still takes the saved coins;
        // that stage's map has two items.
        play(2);
        assertEquals(1, board.mode);
        assertEquals(0, board.stage);
        assertEquals(120, board.coins);
        assertNotNull(board.jitanSprite);
        assertNotNull(board.bigSealSprite);
        assertEquals(2, items());
    }

    @Test
    public void missilesTakeTheirSizeFromTheLoadedBoard() throws InterruptedException {
        toMenu(FIRE);
        play(0);
        // by level and kind: level 0, kind 2 is machine frame 1, 24x48, standing on baseY 260
        Missile item = new Missile(board, 2, 10, 0);
        assertEquals(24, item.width);
        assertEquals(48, item.height);
        // 22 is x 10 plus half the width 24, and 236 is baseY 260 minus half the height 48.
        assertEquals(22, item.x);
        assertEquals(236, item.y);

        // shots: kind 82 is fire frame 3, 12x12; the rest frame 0, 8x8; 81/84 and 83/85 fixed
        Missile shot = new Missile(board, 82, 10, 100, 1);
        assertEquals(12, shot.width);
        // 16 and 94 put the shot's centre at 10, 100, each shifted by half of 12.
        assertEquals(16, shot.x);
        assertEquals(94, shot.y);
        assertEquals(1, shot.dir);
        assertEquals(8, new Missile(board, 80, 0, 0, 1).height);
        assertEquals(20, new Missile(board, 84, 0, 0, 1).height);
        assertEquals(30, new Missile(board, 85, 0, 0, 1).height);

        Missile sized = new Missile(board, 5, 10, 100, 40, 20);
        // With a size given, y 90 is 100 less half the height 20, while x stays at 10.
        assertEquals(10, sized.x);
        assertEquals(90, sized.y);
        assertEquals(40, sized.width);
    }
}
