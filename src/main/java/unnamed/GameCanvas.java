package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.valroto.jump.BaseScreen;

/**
 * GameCanvas is the MIDlet's full-screen canvas and its game loop. It turns a raw key code into
 * key bits: digit n is 1 << n, and the Layout's keys (up, down, left, right, fire, left soft,
 * right soft, 10, 11) are 1 << 10 to 1 << 18. While a key is down the current screen gets it in
 * onKeyHeld once a frame; when it is let go, in onKeyPressed. A frame, every
 * Config.getFrameRate() milliseconds unless Config says paused, hands on the keys, runs update
 * and repaints the screen through paintScreen.
 */
public class GameCanvas extends Canvas implements Runnable, Layout {

	/**
	 * Shared by every GameCanvas; run reads it once a frame, so setScreen takes effect from the
	 * next frame.
	 */
	private static BaseScreen screen = null;

	/** the key that is down, as key bits; 0 when none */
	private volatile int heldKey = 0;

	/** the keys let go since the last frame, as key bits */
	private final Vector releasedKeys = new Vector();

	public GameCanvas() {
	}

	public GameCanvas(MIDlet midlet) {
		setFullScreenMode(true);
	}

	public static void setScreen(BaseScreen next) {
		screen = next;
	}

	public final void setPaused(boolean paused) {
		Config.getInstance().setPaused(paused);
	}

	public void run() {
		Config config = Config.getInstance();
		while (true) {
			long start = System.currentTimeMillis();
			// Read once so the keys and update of one frame go to the same screen even if
			// setScreen runs meanwhile; paint reads screen afresh.
			BaseScreen current = screen;
			// While paused no key is handed on; keys let go meanwhile pile up and all arrive in
			// the first frame after.
			if (current != null && !config.isPaused()) {
				// Oldest release first, and every queued key in this one frame.
				while (!releasedKeys.isEmpty()) {
					int key = ((Integer) releasedKeys.elementAt(0)).intValue();
					releasedKeys.removeElementAt(0);
					current.onKeyPressed(key);
				}
				// Only one key counts as held; pressing a second replaces the first.
				if (heldKey != 0) {
					current.onKeyHeld(heldKey);
				}
				current.update();
				repaint();
				serviceRepaints();
			}
			// E.g. a frame rate of 50 and a frame that took 20 ms sleeps 30; a frame over its
			// budget still sleeps 1 ms.
			long wait = config.getFrameRate() - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 0 ? wait : 1);
			} catch (InterruptedException e) {
				// An interrupt ends the loop and so the thread.
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		if (screen != null) {
			screen.paintScreen(g);
		}
	}

	protected void keyPressed(int keyCode) {
		heldKey = toKeyBits(keyCode);
	}

	protected void keyReleased(int keyCode) {
		int key = toKeyBits(keyCode);
		// Letting go of some other key leaves the held one: press 2, press 5, let go of 2, and 5
		// is still held.
		if (key == heldKey) {
			heldKey = 0;
		}
		// Codes with no key bit are dropped.
		if (key != 0) {
			releasedKeys.addElement(new Integer(key));
		}
	}

	private static int toKeyBits(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			// E.g. KEY_NUM5 gives 1 << 5 = 32.
			return 1 << (keyCode - KEY_NUM0);
		}
		int[] keys = { layoutValue0, layoutValue1, layoutValue2, layoutValue3, layoutValue4,
				layoutValue5, layoutValue6, layoutValue7, layoutValue8 };
		// The first layout entry that matches wins; fire, at index 4, gives 1 << 14.
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == keyCode) {
				return 1 << (10 + i);
			}
		}
		return 0;
	}
}
