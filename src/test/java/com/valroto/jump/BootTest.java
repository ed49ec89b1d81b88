package com.valroto.jump;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameCanvas;

public class BootTest {

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.boot();
    }

    private static void waitForState(GameScreen screen, int state) throws InterruptedException {
        for (int i = 0; i < 500 && screen.state != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, screen.state);
    }

    @Test
    public void logoGivesWayToSoundPromptThenRightSoftKeyOpensMainMenu() throws Exception {
        GameScreen screen = new GameScreen();
        GameCanvas.setScreen(screen);
        assertEquals(41, screen.state);
        waitForState(screen, 7);
        Emulator.tap(-7);
        waitForState(screen, 3);
    }
}
