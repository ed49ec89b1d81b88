/*
 * Drives the main menu of a fresh GameScreen for each case. It covers moving through the items,
 * opening each item, the exit question, the sound prompt turning music on and off, and the help
 * and about pages with their back key. Keys go straight to onKeyPressed as key bits, and frames
 * run through Emulator.frame on the test thread, not through the phone.
 */
package com.valroto.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Config;

public class MainMenuTest {

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.boot();
    }

    @Test
    public void rightAndSixGoThroughTheItemsInOrderAndConfirmOpensEach() throws Exception {
        // The state opened by each item in menu order: a round (14), then 15, the sound prompt
        // (7), help (4) and about (5).
        int[] opens = {14, 15, 7, 4, 5};
        for (int item = 0; item < opens.length; item++) {
            GameScreen screen = Emulator.toMainMenu();
            for (int n = 0; n < item; n++) {
                // Alternating RIGHT and digit 6 shows that both move the selection one item
                // forward.
                screen.onKeyPressed(n % 2 == 0 ? Emulator.RIGHT : 1 << 6);
            }
            // Alternating FIRE and the left soft key shows that both open the selected item.
            screen.onKeyPressed(item % 2 == 0 ? Emulator.FIRE : Emulator.LEFT_SOFT);
            assertEquals(opens[item], screen.state);
            // Runs one update and paint in the opened state, so drawing that state must not fail
            // either.
            Emulator.frame(screen, 0);
        }
    }

    @Test
    public void exitAsksAndNoLeavesTheMenuOnExit() throws Exception {
        GameScreen screen = Emulator.toMainMenu();
        // Digits 4 then 5 reach exit and open it; that shows the question rather than quitting.
        screen.onKeyPressed(1 << 4);
        screen.onKeyPressed(1 << 5);
        assertEquals(Boolean.TRUE, Emulator.field(screen, "exitConfirmShown"));
        Emulator.frame(screen, 0);
        // RIGHT then the right soft key turns the question down. The screen stays on the menu with
        // exit still selected, so a later FIRE asks again.
        screen.onKeyPressed(Emulator.RIGHT);
        screen.onKeyPressed(Emulator.RIGHT_SOFT);
        assertEquals(Boolean.FALSE, Emulator.field(screen, "exitConfirmShown"));
        assertEquals(3, screen.state);
        screen.onKeyPressed(Emulator.FIRE);
        assertEquals(Boolean.TRUE, Emulator.field(screen, "exitConfirmShown"));
    }

    @Test
    public void soundOnPlaysTheMusicAndSoundOffStopsIt() throws Exception {
        GameScreen screen = Emulator.toMainMenu();
        screen.onKeyPressed(Emulator.RIGHT);
        screen.onKeyPressed(Emulator.RIGHT);
        screen.onKeyPressed(Emulator.FIRE);
        assertEquals(7, screen.state);
        screen.onKeyPressed(Emulator.LEFT_SOFT);
        assertEquals(3, screen.state);
        // Sound on at the prompt leaves a player in the music helper's private player field, so
        // playing the music did not fail.
        assertNotNull(Emulator.field(Config.getPlayer(), "player"));

        // setState returns the screen to the prompt without going back through the menu.
        screen.setState((byte) 7);
        screen.onKeyPressed(Emulator.RIGHT_SOFT);
        assertEquals(3, screen.state);
        // Sound off clears the player. A later play call then creates nothing, because playing is
        // disabled.
        assertNull(Emulator.field(Config.getPlayer(), "player"));
        Config.getPlayer().play("/bg.mid", -1);
        assertNull(Emulator.field(Config.getPlayer(), "player"));
    }

    /** Opens the menu item that many rights away, checks its page and its first line, goes back. */
    private static void checkPage(int rights, int state, String firstLine) throws Exception {
        // Each page opens from a fresh main menu and gets one frame before its text is read.
        GameScreen screen = Emulator.toMainMenu();
        for (int n = 0; n < rights; n++) {
            screen.onKeyPressed(Emulator.RIGHT);
        }
        screen.onKeyPressed(Emulator.FIRE);
        Emulator.frame(screen, 0);
        assertEquals(state, screen.state);
        // Reads the private lines of screen.menu, the text as Menu wrapped it, so the first entry
        // is the page's first line.
        assertEquals(firstLine, ((Vector) Emulator.field(screen.menu, "lines")).elementAt(0));
        // The right soft key acts as back and returns to the main menu, state 3, from both pages.
        screen.onKeyPressed(Emulator.RIGHT_SOFT);
        assertEquals(3, screen.state);
    }

    @Test
    public void helpShowsTheControlsTextAndBackReturnsToTheMenu() throws Exception {
        // Help is three rights from the first item.
        checkPage(3, 4, "--游戏操作--");
    }

    @Test
    public void aboutShowsTheContactTextAndBackReturnsToTheMenu() throws Exception {
        // About is four rights from the first item.
        checkPage(4, 5, "客服邮箱：");
    }
}
