/*
 * Checks the high-score table. A name typed with keys after a full round must land in ScoreStore
 * in rank order. Only a score above the eighth place may open the entry. A fresh ScoreStore must
 * read back the table an earlier one saved.
 */
package com.valroto.jump;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class HighScoreTest {

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.boot();
    }

    /**
     * Reads GameScreen's private panel field by reflection; after a round it holds the PinEntry
     * that takes the name.
     */
    private static PinEntry entry(GameScreen screen) throws Exception {
        return (PinEntry) Emulator.field(screen, "panel");
    }

    @Test
    public void aNameEnteredByKeysAfterARoundIsSavedInRankOrder() throws Exception {
        // the tests store fewer than eight scores, so the 8th is 0 and any round enters the table
        GameScreen screen = Emulator.playRound();
        // The amount the entry holds is the score looked up in the table after saving.
        int score = entry(screen).getAmount();
        assertTrue(entry(screen).isActive());
        // Digits go in as 1 << n and the other keys as Emulator's bits, the same values GameCanvas
        // hands on; together this sequence must spell BJIR.
        int[] keys = {Emulator.RIGHT, Emulator.FIRE, 1 << 8, Emulator.FIRE, Emulator.FIRE,
            Emulator.RIGHT_SOFT, 1 << 4, Emulator.FIRE, Emulator.DOWN, 1 << 6, Emulator.FIRE};
        for (int i = 0; i < keys.length; i++) {
            screen.onKeyPressed(keys[i]);
        }
        // four letters in: only now does confirm save rather than add a letter
        assertTrue(entry(screen).isActive());
        // Digit 5 acts as confirm here; the entry going inactive shows the save took place.
        screen.onKeyPressed(1 << 5);
        assertFalse(entry(screen).isActive());
        int[] scores = ScoreStore.getInstance().getScores();
        int rank = 0;
        // Finds the rank by value, so a higher equal score would give an earlier rank. A score
        // missing from the table would run past the array's end.
        while (scores[rank] != score) {
            rank++;
        }
        assertEquals("BJIR", ScoreStore.getInstance().getNames()[rank]);
        // Each score must be no lower than the next, so the table runs from high to low.
        for (int i = 1; i < scores.length; i++) {
            assertTrue(scores[i - 1] >= scores[i]);
        }

        // After one frame, FIRE from here must start a new round, state 14.
        Emulator.frame(screen, 0);
        screen.onKeyPressed(Emulator.FIRE);
        assertEquals(14, screen.state);
    }

    @Test
    public void onlyAScoreAboveTheEighthOpensTheEntry() {
        PinEntry entry = new PinEntry();
        // Index 7 is the eighth and lowest place: a tie with it keeps the entry shut, and one
        // point more opens it.
        int eighth = ScoreStore.getInstance().getScores()[7];
        entry.setAmount(eighth);
        assertFalse(entry.isActive());
        entry.setAmount(eighth + 1);
        assertTrue(entry.isActive());
    }

    @Test
    public void aNewStoreReadsBackWhatAnEarlierOneSaved() throws Exception {
        // A score one above the current best is sure to change the table before the reload.
        ScoreStore.getInstance().addScore("ZZZZ", ScoreStore.getInstance().getScores()[0] + 1);
        int[] scores = ScoreStore.getInstance().getScores().clone();
        String[] names = ScoreStore.getInstance().getNames().clone();
        // Clearing the private static instance makes the next getInstance build a new store. That
        // store must match the copies by reading back what was saved.
        Field instance = ScoreStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertArrayEquals(scores, ScoreStore.getInstance().getScores());
        assertArrayEquals(names, ScoreStore.getInstance().getNames());
    }
}
