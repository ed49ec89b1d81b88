package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * GraphicsUtil loads and draws the game's images and holds its font, its random numbers, the key
 * bit test and the box test.
 */
public final class GraphicsUtil {

	/** the game's text font */
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	/** loaded images by resource name, kept until releaseImages */
	private static final Hashtable images = new Hashtable();

	/**
	 * One generator for every random call.
	 */
	private static final Random generator = new Random();

	/**
	 * Returns the image at the resource path, loading it on first use.
	 */
	public static Image loadImage(String name) {
		// Keyed by the exact name, so "/a.png" and "a.png" are two entries.
		Image img = (Image) images.get(name);
		if (img == null) {
			try {
				img = Image.createImage(name);
			} catch (IOException e) {
				// Nothing is cached on failure, so the next call tries to load again.
				throw new RuntimeException("GraphicsUtil.loadImage(): " + name + " " + e);
			}
			images.put(name, img);
		}
		return img;
	}

	/**
	 * Empties the image cache.
	 */
	public static void releaseImages() {
		// Images callers still hold stay usable; the next loadImage reads the file anew.
		images.clear();
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h,
			int transform, int x, int y, int anchor) {
		g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}

	/**
	 * Draws frame n of row r of an image cut into frames w wide and h high.
	 */
	public static void drawFrame(Graphics g, Image img, int n, int r, int w, int h,
			int transform, int x, int y, int anchor) {
		// E.g. frame 2 of row 1 with frames 16 by 20 is cut from x 32, y 20.
		drawRegion(g, img, n * w, r * h, w, h, transform, x, y, anchor);
	}

	/**
	 * Draws the image file over the screen from its top left corner.
	 */
	public static void drawImageFile(Graphics g, String name) {
		drawImage(g, loadImage(name), 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws value with digits cut from a strip of the ten digits 0 to 9; the anchor places the
	 * number as a whole. Every caller passes false for flag, and none shows what true would do.
	 */
	public static void drawNumber(Graphics g, Image digits, boolean flag, int value, int x, int y,
			int anchor) {
		String text = String.valueOf(value);
		// Each digit is a tenth of the strip; any width left over is never drawn.
		int w = digits.getWidth() / 10;
		int h = digits.getHeight();
		// HCENTER is tested before RIGHT, and VCENTER before BOTTOM.
		if ((anchor & Graphics.HCENTER) != 0) {
			// E.g. three digits 8 wide, centred, start 12 pixels left of x.
			x -= text.length() * w / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= text.length() * w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= h / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		}
		for (int i = 0; i < text.length(); i++) {
			// Digit d is cut from d * w, e.g. '7' with w 8 from x 56.
			drawRegion(g, digits, (text.charAt(i) - '0') * w, 0, w, h, 0, x + i * w, y,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Fills the whole screen with one colour.
	 */
	public static void fillBackground(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, Config.getInstance().getWidth(), Config.getInstance().getHeight());
	}

	/**
	 * Returns a random number from a to b, both included, in either order.
	 */
	public static int random(int a, int b) {
		int low = Math.min(a, b);
		// Both ends are in range: random(5, 2) gives 2 to 5 and random(3, 3) always 3.
		return low + generator.nextInt(Math.max(a, b) - low + 1);
	}

	/**
	 * Tells whether a key value holds any of the mask's key bits.
	 */
	public static boolean keyMatches(int key, int mask) {
		return (key & mask) != 0;
	}

	/**
	 * Tells whether two boxes {x, y, width, height} meet, edges included, so a box 0 wide meets
	 * what it touches; null meets nothing.
	 */
	public static boolean intersects(int[] a, int[] b) {
		if (a == null || b == null) {
			return false;
		}
		// Edges meet: a box at x 0, 10 wide, meets one at x 10.
		return a[0] <= b[0] + b[2] && b[0] <= a[0] + a[2]
				&& a[1] <= b[1] + b[3] && b[1] <= a[1] + a[3];
	}
}
