/*
 * Tests the rules a round rests on, using Player directly. Each case starts from a player placed
 * at y 200 that has risen and just begun to fall, with the scroll reset. Player.draw moves the
 * player one step, so the tests call it to move time on. checkHits meets the player against the
 * obstacles list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The rules a round rests on: falling, landing, hooks and the ground. */
public class PlayerTest {

    private Graphics g;

    private Player player;

    private final Vector obstacles = new Vector();

    @Before
    public void fallingPlayer() throws Exception {
        com.valroto.jump.BootTest.boot();
        g = Image.createImage(240, 320).getGraphics();
        // Hazard's scroll offset is static and shared, so it is reset before obstacles are placed
        // by screen y.
        Hazard.resetScroll();
        player = new Player();
        player.setPosition(100, 200);
        player.reset();
        riseUntilFalling();
    }

    /**
     * Draws until y stops getting smaller, that is until the rise ends and the player starts to
     * fall.
     */
    private void riseUntilFalling() {
        int y;
        do {
            y = player.getY();
            player.draw(g);
        } while (player.getY() < y);
    }

    private Obstacle obstacleBelow(Hook hook) {
        Obstacle o = new Obstacle();
        // Puts the obstacle's top 3 pixels below the player's y, close enough for the next
        // checkHits to meet it.
        o.init((byte) 0, 100, player.getY() + 3, hook);
        obstacles.addElement(o);
        return o;
    }

    @Test
    public void fallingOntoAnObstacleLandsOnItsTopThenBouncesOnceOnly() {
        Obstacle o = obstacleBelow(null);
        player.checkHits(obstacles);
        // Landing puts the player's feet on the obstacle's top, and the obstacle is spent, so its
        // bounds are null.
        assertEquals(o.getY(), player.getScreenY());
        assertNull(o.getBounds());
        int y = player.getY();
        player.draw(g);
        player.draw(g);
        // Two steps after landing the player is 30 higher, the bounce from a plain landing.
        assertEquals(y - 30, player.getY());
    }

    @Test
    public void aHookLaunchesByItsKindAndOnceActiveNoLongerMeets() {
        Hook hook = new Hook((byte) 2);
        Obstacle o = obstacleBelow(hook);
        player.checkHits(obstacles);
        assertTrue(hook.isActive());
        int y = player.getY();
        player.draw(g);
        // A kind 2 hook launches the player 270 pixels in one step.
        assertEquals(y - 270, player.getY());

        riseUntilFalling();
        // The same obstacle, placed below again with its hook now active: the player lands on it
        // as a plain step instead of being launched.
        o.init((byte) 0, 100, player.getY() + 3, hook);
        player.checkHits(obstacles);
        assertEquals(o.getY(), player.getScreenY());
    }

    @Test
    public void withNothingBelowItFallsToTheGroundAndNoFurther() {
        for (int i = 0; i < 100; i++) {
            // With no obstacles, 100 checks are enough to reach the ground, and the player stops
            // at Screen.height.
            player.checkHits(obstacles);
        }
        assertEquals(Screen.height, player.getY());
    }

    @Test
    public void boxesMeetAtTheirEdgesAZeroWideBoxMeetsAndNullNeverMeets() {
        // A zero-wide box at x 100, covering y 50 to 70.
        int[] step = {100, 50, 0, 20};
        // The boxes meet at the bottom edge: 70 <= 50 + 20, and x 80 to 120 spans 100.
        assertTrue(GraphicsUtil.intersects(new int[] {80, 70, 40, 10}, step));
        // A box starting at x 100 meets the zero-wide box along its left edge.
        assertTrue(GraphicsUtil.intersects(new int[] {100, 60, 40, 10}, step));
        // At x 101 the box starts past 100 + 0, so the two miss.
        assertFalse(GraphicsUtil.intersects(new int[] {101, 60, 40, 10}, step));
        // At y 71 the box starts past 50 + 20, so the two miss.
        assertFalse(GraphicsUtil.intersects(new int[] {80, 71, 40, 10}, step));
        assertFalse(GraphicsUtil.intersects(null, step));
        assertFalse(GraphicsUtil.intersects(step, null));
    }
}
