/*
 * Plays rounds in the shared booted game. It checks that a round ends with the height reached
 * stored as the entry's amount. It also checks that GameScene keeps obstacles made up to the
 * screen top and drops those that fall below it.
 */
package com.valroto.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Obstacle;

public class RoundTest {

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.boot();
    }

    @Test
    public void aRoundFromTheMenuEndsAtTheGroundWithTheHeightReached() throws Exception {
        GameScreen screen = Emulator.playRound();
        // Emulator.highest is the greatest Hazard height seen during playRound. Over 100 shows the
        // climb got somewhere, and the entry must carry exactly that height.
        assertTrue(Emulator.highest > 100);
        assertEquals(Emulator.highest, ((PinEntry) Emulator.field(screen, "panel")).getAmount());
    }

    @Test
    public void obstaclesAreMadeUpToTheScreenTopAndDroppedBelowIt() throws Exception {
        GameScreen screen = Emulator.toRound();
        GameScene scene = (GameScene) Emulator.field(screen, "playView");
        int culled = 0;
        for (int i = 0; i < 60; i++) {
            Emulator.frame(screen, 0);
            // Read again each frame from GameScene's private field; it can be null or empty before
            // the first obstacles exist.
            Vector obstacles = (Vector) Emulator.field(scene, "obstacles");
            if (obstacles != null && obstacles.size() > 0) {
                Obstacle first = (Obstacle) obstacles.firstElement();
                Obstacle last = (Obstacle) obstacles.lastElement();
                // The list runs from the lowest obstacle to the highest. The first stays within
                // 100 pixels below the 320-pixel screen, the last is at or above the top, and each
                // sits strictly higher than the one before.
                assertTrue(first.getY() <= 320 + 100);
                assertTrue(last.getY() <= 0);
                for (int n = 1; n < obstacles.size(); n++) {
                    assertTrue(((Obstacle) obstacles.elementAt(n)).getY() < ((Obstacle) obstacles.elementAt(n - 1)).getY());
                }
            }
            // removedCount counts obstacles dropped; above zero after 60 frames shows that
            // dropping took place.
            culled = ((Integer) Emulator.field(scene, "removedCount")).intValue();
        }
        assertTrue(culled > 0);
    }
}
