/*
 * Tests Menu on its own; it needs the booted emulator only for the font and lcdui.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

/** Menu's wrapping and scrolling, in a box one line high so each scroll step shows one line. */
public class MenuTest {

    private Font font;

    private Menu menu;

    @Before
    public void boot() throws Exception {
        // Going through BootTest boots the emulator just once, however many tests call it.
        com.valroto.jump.BootTest.boot();
        font = GraphicsUtil.font;
        menu = new Menu();
    }

    /**
     * Counts the wrapped lines: the box is one line high, so each scrollDown shows one more line.
     */
    private int lines(String text, int width) {
        menu.setText(text, font, 0, 0, width, font.getHeight(), 0);
        int n = 1;
        while (menu.hasMoreBelow()) {
            menu.scrollDown();
            n++;
        }
        return n;
    }

    @Test
    public void breaksAtNewlinesAndWhereALineWouldPassTheWidth() {
        // The empty line between the two newlines counts, so there are three lines.
        assertEquals(3, lines("一二\n\n三四", 200));
        int w = font.stringWidth("一二三");
        // At exactly three characters' width, eight characters wrap into 3, 3 and 2.
        assertEquals(3, lines("一二三一二三一二", w));
        // Three characters that exactly fill the width stay on one line, since only passing the
        // width breaks it.
        assertEquals(1, lines("一二三", w));
    }

    @Test
    public void scrollingStopsAtEitherEnd() {
        menu.setText("一\n二", font, 0, 0, 200, font.getHeight(), 0);
        assertFalse(menu.hasMoreAbove());
        menu.scrollUp();
        assertFalse(menu.hasMoreAbove());
        menu.scrollDown();
        // With two lines, the second scrollDown is refused at the end.
        menu.scrollDown();
        assertTrue(menu.hasMoreAbove());
        assertFalse(menu.hasMoreBelow());
        menu.scrollUp();
        assertFalse(menu.hasMoreAbove());
        assertTrue(menu.hasMoreBelow());
    }
}
