package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Obstacle is one step of the climb. It is made at a world y; getY() gives its y on screen, the
 * world y less Hazard's scroll offset, and its box has its top there, where a landing puts the
 * player's feet. Once the player has landed on it or taken its hook it is spent: it is no longer
 * drawn and meets nothing.
 */
public final class Obstacle {

	/** 0 or 1: the frame of obstacle.png it is drawn with */
	private int type = 0;

	/** centre x */
	private int x = 0;

	/** world y of its top */
	private int y = 0;

	private Hook hook = null;

	private boolean hooked = false;

	public final void init(byte type, int x, int y, Hook hook) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.hook = hook;
		// Reused obstacles are live again after init.
		hooked = false;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		// E.g. world y 100 with an offset of -50 shows at 150.
		return y - Hazard.scrollOffset;
	}

	public final Hook getHook() {
		return hook;
	}

	/**
	 * The player has taken this obstacle's hook.
	 */
	public final void onHit() {
		// Only valid for an obstacle that has a hook.
		hook.active = true;
	}

	public final void setHooked(boolean hooked) {
		this.hooked = hooked;
	}

	/**
	 * Returns {x, y, width, height} on screen, or null once spent.
	 */
	public final int[] getBounds() {
		// Null, so intersects never finds a spent obstacle.
		if (hooked) {
			return null;
		}
		Image img = GraphicsUtil.loadImage("/obstacle.png");
		// obstacle.png holds two frames side by side; the box is one frame wide and centred on x.
		int w = img.getWidth() / 2;
		return new int[] { x - w / 2, getY(), w, img.getHeight() };
	}

	public final void draw(Graphics g) {
		if (hooked) {
			return;
		}
		Image img = GraphicsUtil.loadImage("/obstacle.png");
		int w = img.getWidth() / 2;
		GraphicsUtil.drawRegion(g, img, w * type, 0, w, img.getHeight(), 0, x, getY(),
				Graphics.HCENTER | Graphics.TOP);
		if (hook != null) {
			// The hook is centred on the obstacle's top edge.
			hook.draw(g, x, getY());
		}
	}
}
