/*
 * Checks the one-minute limit on an unpaid round. Instead of waiting, it moves GameScreen's
 * private start time back sixty seconds.
 */
package com.valroto.jump;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Billing;

public class PaymentTest {

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.boot();
    }

    @Test
    public void pastAMinuteAnUnpaidRoundPausesAndAPaidOneGoesOn() throws Exception {
        GameScreen screen = Emulator.toRound();
        Emulator.frame(screen, 0);
        assertFalse(Emulator.paused(screen));

        Field started = GameScreen.class.getDeclaredField("startTime");
        started.setAccessible(true);
        // With the start sixty seconds in the past, the next frame sees a full minute gone.
        started.setLong(screen, System.currentTimeMillis() - 60000L);
        Emulator.frame(screen, 0);
        assertTrue(Emulator.paused(screen));
        // While unpaid, FIRE and a frame leave the round paused.
        screen.onKeyPressed(Emulator.FIRE);
        Emulator.frame(screen, 0);
        assertTrue(Emulator.paused(screen));

        // setPaid is static and shared with the other tests in the run, so finally puts it back
        // even if an assert fails.
        Billing.setPaid(true);
        try {
            screen.onKeyPressed(Emulator.FIRE);
            Emulator.frame(screen, 0);
            assertFalse(Emulator.paused(screen));
        } finally {
            Billing.setPaid(false);
        }
    }
}
