/*
 * Boots the game once through Emulator and sends it raw key codes through the phone, so each key
 * goes through GameCanvas's key mapping and its frame thread instead of straight into GameScreen.
 * One case runs the boot from the first state to quitting. The other checks that resetting the key
 * layout rewrites the table a caller already holds.
 */
package com.valroto.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Config;
import unnamed.GameCanvas;

/** The game as GameMidlet starts it, driven by raw keys through the phone and GameCanvas. */
public class BootTest {

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.boot();
    }

    /**
     * GameCanvas's own thread moves the screen on, so this polls up to 500 times at 10 ms, about
     * five seconds. If the state never comes, the last assert reports the state it did reach.
     */
    private static void waitForState(GameScreen screen, int state) throws InterruptedException {
        for (int i = 0; i < 500 && screen.state != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, screen.state);
    }

    @Test
    public void logoThenSoundPromptThenMainMenuAndExitQuits() throws Exception {
        GameScreen screen = new GameScreen();
        GameCanvas.setScreen(screen);
        // A GameScreen starts in state 41, before any frame has run.
        assertEquals(41, screen.state);
        waitForState(screen, 7);
        // At the sound prompt, raw code -7 leads to the main menu (state 3), as RIGHT_SOFT does in
        // Emulator.toMainMenu.
        Emulator.tap(-7);
        waitForState(screen, 3);

        // left from the first item wraps to exit; fire asks, the left soft key quits
        Emulator.tap(-3);
        Emulator.tap(-5);
        // GameCanvas queues released keys and hands them on only at the next frame, so the test
        // waits before reading the private field.
        Thread.sleep(300);
        assertEquals(Boolean.TRUE, Emulator.field(screen, "exitConfirmShown"));
        Emulator.tap(-6);
        // Quitting makes the bridge's current MIDlet something other than the game; this polls for
        // that for about a second.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == GameMidlet.getInstance(); i++) {
            Thread.sleep(10);
        }
        assertNotSame(GameMidlet.getInstance(), MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void resetLayoutRestoresTheStandardKeysAfterACallerChangesThem() {
        // The test relies on getLayoutTable returning the live array: resetLayout(0) must write -1
        // back into the same slot that was set to 99.
        int[] keys = Config.getInstance().getLayoutTable();
        keys[0] = 99;
        Config.getInstance().resetLayout(0);
        assertEquals(-1, keys[0]);
    }
}
