/*
 * Walks one paused round through each pause menu item: sound, the main-menu question turned down,
 * help, continue, and at last main menu confirmed. The order the keys imply is continue, sound,
 * help, main menu, and each new pause starts on continue. The scroll offset saved at pausing is
 * compared after continue, to show the round resumes where it stopped.
 */
package com.valroto.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Hazard;

public class PauseTest {

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.boot();
    }

    @Test
    public void theLeftSoftKeyPausesAndEachItemDoesItsJob() throws Exception {
        GameScreen screen = Emulator.toRound();
        // Forty frames of the leap scroll the world, so the offset is below zero by the time of
        // the pause.
        for (int i = 0; i < 40; i++) {
            Emulator.frame(screen, 0);
        }
        screen.onKeyPressed(Emulator.LEFT_SOFT);
        // Kept to show that the pause and the detours leave the scroll untouched.
        int scroll = Hazard.scrollOffset;
        assertTrue(Emulator.paused(screen) && scroll < 0);
        Emulator.frame(screen, 0);

        // down to sound; its prompt returns to the pause menu
        screen.onKeyPressed(1 << 8);
        screen.onKeyPressed(Emulator.FIRE);
        assertEquals(7, screen.state);
        screen.onKeyPressed(Emulator.RIGHT_SOFT);
        assertTrue(screen.state == 14 && Emulator.paused(screen));

        // up wraps past continue to main menu, whose question F2 turns down
        screen.onKeyPressed(Emulator.UP);
        // Digit 2 is the second up step, the one that wraps to main menu.
        screen.onKeyPressed(1 << 2);
        screen.onKeyPressed(Emulator.FIRE);
        // The question shows with the message timer at 4. After a frame the right soft key
        // declines, which leaves the timer below zero and the round still paused.
        assertEquals(4, screen.getMessageTimer());
        Emulator.frame(screen, 0);
        screen.onKeyPressed(Emulator.RIGHT_SOFT);
        assertTrue(screen.getMessageTimer() < 0 && Emulator.paused(screen));

        // help, whose back key returns to the pause menu
        screen.onKeyPressed(Emulator.UP);
        // One UP from main menu reaches help.
        screen.onKeyPressed(Emulator.FIRE);
        assertEquals(4, screen.state);
        screen.onKeyPressed(Emulator.RIGHT_SOFT);
        assertTrue(screen.state == 14 && Emulator.paused(screen));

        // continue: the round goes on where it was
        screen.onKeyPressed(Emulator.UP);
        screen.onKeyPressed(Emulator.UP);
        // Two UPs from help reach continue, and digit 5 confirms it.
        screen.onKeyPressed(1 << 5);
        assertTrue(!Emulator.paused(screen) && Hazard.scrollOffset == scroll);
        Emulator.frame(screen, 0);
        // After a frame the round is still in play with its scroll kept.
        assertTrue(Hazard.scrollOffset != 0 && screen.state == 14);

        // main menu, confirmed
        screen.onKeyPressed(Emulator.LEFT_SOFT);
        // The new pause starts on continue, so three DOWNs reach main menu. FIRE asks and the left
        // soft key accepts, leading to the main menu, state 3.
        screen.onKeyPressed(Emulator.DOWN);
        screen.onKeyPressed(Emulator.DOWN);
        screen.onKeyPressed(Emulator.DOWN);
        screen.onKeyPressed(Emulator.FIRE);
        screen.onKeyPressed(Emulator.LEFT_SOFT);
        assertEquals(3, screen.state);
    }
}
