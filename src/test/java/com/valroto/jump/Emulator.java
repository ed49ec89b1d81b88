package com.valroto.jump;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots GameMidlet once in MicroEmulator's headless mode (RMS in memory), and runs a test's own
 * GameScreen frame by frame on the test's thread, as GameCanvas does.
 */
final class Emulator {

    static final int UP = 1 << 10, DOWN = 1 << 11, LEFT = 1 << 12, RIGHT = 1 << 13, FIRE = 1 << 14,
            LEFT_SOFT = 1 << 15, RIGHT_SOFT = 1 << 16;

    static synchronized void boot() throws InterruptedException {
        if (GameMidlet.getGame() == null) {
            Headless.main(new String[] {"--appclassloader", "system", "com.valroto.jump.GameMidlet"});
            for (int i = 0; i < 1000 && GameMidlet.getGame() == null; i++) {
                Thread.sleep(10);
            }
        }
    }

    /** Presses and lets go of a raw key on the phone, as a player does. */
    static void tap(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
    }

    /** One frame: the key held (0 for none), update, paint. */
    static void frame(GameScreen screen, int held) {
        if (held != 0) {
            screen.onKeyHeld(held);
        }
        screen.update();
        screen.paintScreen(graphics());
    }

    private static Graphics graphics() {
        return Image.createImage(240, 320).getGraphics();
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
