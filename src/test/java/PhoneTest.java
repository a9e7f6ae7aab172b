import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

// Starts the real GameTemplate in MicroEmulator's Headless, in this JVM, for
// each test, presses the phone's keys and waits for what the game does.
public abstract class PhoneTest {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public final GameTemplate midlet = start();
    public final Game game = midlet.canvas;

    static GameTemplate start() {
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system", "GameTemplate"});
        return (GameTemplate) MIDletBridge.getCurrentMIDlet();
    }

    public void press(int keyCode) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
    }

    public void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(5);
        }
        serially(midlet.display, () -> { }); // and lets the paint that got there finish
    }

    // Past the splash and the sound prompt, answered with the given key.
    public void toMenu(int answer) throws InterruptedException {
        press(FIRE);
        waitFor("the menu", () -> game.state == 1);
        press(answer);
        waitFor("the prompt answered", () -> game.mainMenu.state == 0);
    }

    // Moves the menu's highlight to the item, one key press at a time.
    public void select(int item) throws InterruptedException {
        while (game.mainMenu.selected != item) {
            int from = game.mainMenu.selected;
            press(from < item ? DOWN : UP);
            waitFor("the highlight to move", () -> game.mainMenu.selected != from);
        }
    }

    // Starts the menu's item, through the loading screen to the board.
    public void play(int item) throws InterruptedException {
        select(item);
        press(FIRE);
        waitFor("the loading screen", () -> game.state == 2);
        waitFor("the board", () -> game.state == 3);
    }

    // The colour shown at x, y, read between two paints.
    public int pixel(int x, int y) {
        int[] rgb = { -1 };
        serially(midlet.display, () -> {
            try {
                DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
            } catch (RuntimeException e) {
                // nothing painted yet
            }
        });
        return rgb[0] & 0xFFFFFF;
    }

    // Runs r on the display's event thread, after what is queued there, and waits for it.
    static void serially(Display display, Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(() -> {
            r.run();
            done.countDown();
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // Writes record 1 of "isBoss" as a saved game: flag, best score, stage, coins.
    public void save(int stage, int coins) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBoolean(true);
        out.writeInt(0);
        out.writeInt(stage);
        out.writeInt(coins);
        RecordStore rs = RecordStore.openRecordStore("isBoss", true);
        rs.addRecord(bytes.toByteArray(), 0, bytes.size());
        rs.closeRecordStore();
    }

    @After
    public void quit() throws InterruptedException {
        game.quit = true;
        midlet.gameThread.join(5000);
        // MicroEmulator shows its launcher next; stop its display, which would otherwise paint
        // into the next test's phone before that one has its screen size
        MIDletBridge.getMIDletAccess().getDisplayAccess().clean();
    }
}
