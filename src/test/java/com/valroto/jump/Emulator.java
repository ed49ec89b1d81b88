package com.valroto.jump;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Hazard;

/**
 * Boots GameMidlet once in MicroEmulator's headless mode (RMS in memory), and runs a test's own
 * GameScreen frame by frame on the test's thread, as GameCanvas does.
 */
final class Emulator {

    /**
     * The same bits GameCanvas makes: layout index i gives 1 << (10 + i).
     */
    static final int UP = 1 << 10, DOWN = 1 << 11, LEFT = 1 << 12, RIGHT = 1 << 13, FIRE = 1 << 14,
            LEFT_SOFT = 1 << 15, RIGHT_SOFT = 1 << 16;

    private static Graphics graphics;

    static synchronized void boot() throws InterruptedException {
        // Boots once for every test class; synchronized as each class calls it.
        if (GameMidlet.getGame() == null) {
            // The system class loader makes the MIDlet's classes and statics the ones the tests
            // see.
            Headless.main(new String[] {"--appclassloader", "system", "com.valroto.jump.GameMidlet"});
            // Waits up to ten seconds for the game to exist.
            for (int i = 0; i < 1000 && GameMidlet.getGame() == null; i++) {
                Thread.sleep(10);
            }
            // An off-screen 240 by 320 target for paintScreen.
            graphics = Image.createImage(240, 320).getGraphics();
        }
    }

    /** Presses and lets go of a raw key on the phone, as a player does. */
    static void tap(int keyCode) {
        // GameCanvas hands a tapped key on at its next frame through onKeyPressed.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
    }

    /** One frame: the key held (0 for none), update, paint. */
    static void frame(GameScreen screen, int held) {
        // As GameCanvas.run, but with no release queue; tests call onKeyPressed themselves.
        if (held != 0) {
            screen.onKeyHeld(held);
        }
        screen.update();
        screen.paintScreen(graphics);
    }

    /** A new GameScreen taken past the logo and the sound prompt (sound off) to the main menu. */
    static GameScreen toMainMenu() {
        GameScreen screen = new GameScreen();
        // Up to 100 frames to get past the logo.
        for (int i = 0; i < 100 && screen.state != 7; i++) {
            frame(screen, 0);
        }
        // At the sound prompt the right soft key means sound off.
        screen.onKeyPressed(RIGHT_SOFT);
        Assert.assertEquals(3, screen.state);
        return screen;
    }

    /** From the main menu to a round that has left the board: the rabbit is leaping. */
    static GameScreen toRound() {
        GameScreen screen = toMainMenu();
        // Fire on the first item starts a round (14); after one frame, fire leaps.
        screen.onKeyPressed(FIRE);
        Assert.assertEquals(14, screen.state);
        frame(screen, 0);
        screen.onKeyPressed(FIRE);
        return screen;
    }

    /** A whole round from the main menu, steered now and then, to the end of its curtain. */
    static GameScreen playRound() {
        GameScreen screen = toRound();
        highest = 0;
        // Up to 5000 frames, holding right for 20 of every 100.
        for (int i = 0; i < 5000 && screen.state == 14; i++) {
            frame(screen, i % 100 < 20 ? RIGHT : 0);
            // Static, and reset by each playRound.
            highest = Math.max(highest, Hazard.getHeightMeters());
        }
        Assert.assertEquals(21, screen.state);
        return screen;
    }

    /** The greatest height the last playRound reached. */
    static int highest;

    /** Whether the round is behind the pause menu. */
    static boolean paused(GameScreen screen) throws Exception {
        // The field "unlocked" holds the pause flag.
        return ((Boolean) field(screen, "unlocked")).booleanValue();
    }

    /**
     * Only the object's own class is searched, not its superclasses.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
