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

    private static boolean paused(GameScreen screen) throws Exception {
        return ((Boolean) Emulator.field(screen, "unlocked")).booleanValue();
    }

    @Test
    public void pastAMinuteAnUnpaidRoundPausesAndAPaidOneGoesOn() throws Exception {
        GameScreen screen = Emulator.toRound();
        Emulator.frame(screen, 0);
        assertFalse(paused(screen));

        Field started = GameScreen.class.getDeclaredField("startTime");
        started.setAccessible(true);
        started.setLong(screen, System.currentTimeMillis() - 60000L);
        Emulator.frame(screen, 0);
        assertTrue(paused(screen));
        screen.onKeyPressed(Emulator.FIRE);
        Emulator.frame(screen, 0);
        assertTrue(paused(screen));

        Billing.setPaid(true);
        try {
            screen.onKeyPressed(Emulator.FIRE);
            Emulator.frame(screen, 0);
            assertFalse(paused(screen));
        } finally {
            Billing.setPaid(false);
        }
    }
}
