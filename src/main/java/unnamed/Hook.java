package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Hook is the bonus an obstacle carries. Its kind, 0 to 3, sets how far it launches the player;
 * once taken it is active and rides with the player.
 */
public final class Hook {

	/**
	 * Taken from a byte; 0 to 3 picks the frame and the launch.
	 */
	private int kind = 0;

	/** set by Obstacle.onHit when the player takes this hook */
	boolean active = false;

	public Hook(byte kind) {
		this.kind = kind;
	}

	public final int getKind() {
		return kind;
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * Draws this kind's frame of hook.png, which holds one frame per kind, centred at x, y.
	 */
	public final void draw(Graphics g, int x, int y) {
		Image img = GraphicsUtil.loadImage("/hook.png");
		// hook.png holds four frames side by side; kind 2 of a 64-wide image is cut from x 32, 16
		// wide.
		int w = img.getWidth() / 4;
		GraphicsUtil.drawRegion(g, img, w * kind, 0, w, img.getHeight(), 0, x, y,
				Graphics.HCENTER | Graphics.VCENTER);
	}
}
