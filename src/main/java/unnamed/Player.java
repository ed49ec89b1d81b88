package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Player implements the player's state, animation, movement and hook handling.
 */
public final class Player implements Screen {

	private int posX = 0;

	private int posY = 0;

	private int state = 0;

	private byte[] frames = null;

	private int frameIndex = 0;

	private int frameWidth = 0;

	private int frameHeight = 0;

	private Image sprite = null;

	private int stepCount = 0;

	private int speedY = 0;

	private Hook hook = null;

	/**
	 * Creates the player and loads the sprite image.
	 */
	public Player() {
		sprite = GraphicsUtil.loadImage("/role.png");
		// The sprite is a strip of three equal frames side by side, so one frame is a third of the
		// width (a 96 px strip gives 32 px frames).
		frameWidth = sprite.getWidth() / 3;
		frameHeight = sprite.getHeight();
		setPosition(Screen.width >> 1, Screen.height >> 1);
	}

	/**
	 * Places the player at the given position and resets it to the standing
	 * state.
	 */
	public final void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
		setState(0);
	}

	/**
	 * Draws the player, either with the active hook or as a simple walking
	 * pose.
	 */
	public final void draw(Graphics g) {
		if (hook != null) {
			if (hook.isActive()) {
				switch (hook.getKind()) {
				case 1:
					GraphicsUtil.drawRegion(
							g,
							sprite,
							frameWidth * frames[frameIndex],
							0,
							frameWidth,
							frameHeight,
							0,
							posX,
							getScreenY() + 5,
							Graphics.HCENTER
									| Graphics.BOTTOM);
					hook.draw(g, posX + 2,
							getScreenY()
									- frameHeight
									+ 22);
					break;
				case 2:
					GraphicsUtil.drawRegion(
							g,
							sprite,
							frameWidth * frames[frameIndex],
							0,
							frameWidth,
							frameHeight,
							0,
							posX,
							getScreenY() + 5,
							Graphics.HCENTER
									| Graphics.BOTTOM);
					hook.draw(g, posX + 2,
							getScreenY()
									- frameHeight / 2);
					break;
				case 3:
					hook.draw(g, posX + 10,
							getScreenY() + 10);
					GraphicsUtil.drawRegion(
							g,
							sprite,
							frameWidth * frames[frameIndex],
							0,
							frameWidth,
							frameHeight,
							0,
							posX,
							getScreenY() + 5,
							Graphics.HCENTER
									| Graphics.BOTTOM);
					break;
				default:
					GraphicsUtil.drawRegion(
							g,
							sprite,
							frameWidth * frames[frameIndex],
							0,
							frameWidth,
							frameHeight,
							0,
							posX,
							getScreenY() + 5,
							Graphics.HCENTER
									| Graphics.BOTTOM);
					break;
				}
			} else {
				GraphicsUtil.drawRegion(g, sprite, frameWidth
						* frames[frameIndex], 0, frameWidth, frameHeight, 0,
						posX, getScreenY() + 5, Graphics.HCENTER
								| Graphics.BOTTOM);
			}
		} else {
			GraphicsUtil.drawRegion(g, sprite, frameWidth * frames[frameIndex],
					0, frameWidth, frameHeight, 0, posX, getScreenY()
							- GraphicsUtil.random(0, 1) + 2, Graphics.HCENTER
							| Graphics.BOTTOM);
		}

		// Advance and wrap the animation frame; with three frames the index runs 0, 1, 2, 0.
		frameIndex = ++frameIndex % frames.length;

		// While rising, the player moves once per draw by speedY; falling movement comes from
		// checkHits instead.
		if (state == 1) {
			move(0, speedY);
		}
		//落地后改为向上状态
		if (state == 3) {
			setState(1);
		}
	}

	/**
	 * Changes the player state and updates the active animation frame set.
	 */
	private void setState(int state) {
		// The null check lets the constructor's setState(0) load frames even though state already
		// starts at 0. Otherwise, re-entering the same state keeps the current frame and speed.
		if (state == this.state && frames != null) {
			return;
		}
		this.state = state;
		frames = Screen.frames[state];
		frameIndex = 0;
		switch (state) {
		case 1:
			// A plain bounce starts at -30, and a hook overrides this right after. Falling drops
			// the hook and starts slowly at 5.
			speedY = -30;
			break;
		case 2:
			hook = null;
			speedY = 5;
			break;
		}
	}

	/**
	 * Resets the player to the upward jump state.
	 */
	public final void reset() {
		state = 1;
		frames = Screen.frames[state];
		frameIndex = 0;
		// The jump speed comes from the half screen height, so 160 gives -160.
		speedY = -Config.getInstance().getHalfHeight();
	}

	/**
	 * Returns the player's screen Y coordinate after camera scrolling is
	 * applied.
	 */
	public final int getScreenY() {
		return posY - Hazard.scrollOffset;
	}

	/**
	 * Returns the player's world Y; move keeps it at most the screen height, the ground.
	 */
	public final int getY() {
		return posY;
	}

	/**
	 * Applies movement to the player and keeps the position inside the playable
	 * area.
	 */
	public final void move(int dx, int dy) {
		posX += dx;
		// 左右循环
		posX = (posX + Screen.width) % Screen.width;
		posY += dy;
		// posY stays between a huge negative ceiling and the screen bottom.
		if (posY < -999999999 - Screen.height - frameHeight) {
			posY = -999999999 - Screen.height - frameHeight;
		} else if (posY > Screen.height) {
			posY = Screen.height;
		}

		// 速度以及状态改变
		if (dy != 0) {
			switch (state) {
			case 1:
				// 向上
				speedY -= speedY / 4;
				if (speedY > -4) {
				// 开始下落
					setState(2);
				}
				break;
			case 2:
				// 向下
				speedY += speedY / 4;
				if (speedY > 50) {
					speedY = 50;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Checks collisions with platforms and hooks and updates the player motion
	 * accordingly.
	 */
	public final void checkHits(Vector platforms) {
		// Collisions are only tested while falling.
		if (state == 2) {
			int speed = speedY;
			// The bounds have zero width and a height equal to this step's fall, so everything
			// passed through during the step is caught.
			int[] playerBounds = { posX, getScreenY(), 0, speed };
			//碰撞测试局部变量
			Hook tempHook;
			Obstacle tempRaw;
			// Scans from the last element down; the first hit ends the check.
			for (int i = platforms.size() - 1; i >= 0; i--) {
				tempRaw = (Obstacle) platforms.elementAt(i);
				if ((tempHook = tempRaw.getHook())!=null) {
					int rectX, rectY, rectWidth, rectHeight;

					rectX = tempRaw.getX();
					rectY = tempRaw.getY();
					rectWidth = 15;
					rectHeight = 10;
					// 已激活的拉勾不参与碰撞
					int[] hookBounds = tempHook.isActive() ? null : new int[] { 
							rectX - rectWidth,
							rectY - rectHeight,
							rectWidth * 2, 
							rectHeight * 2 };
					if (GraphicsUtil.intersects(hookBounds, playerBounds)) {
						
						setState(1);
						
						// The hook kind sets the launch speed, from -90 for kind 0 to -360 for
						// kind 3.
						switch (tempRaw.getHook().getKind()) {// 拉勾类别
						case 0:
							speedY = -90;
							break;
						case 1:
							speedY = -180;
							break;
						case 2:
							speedY = -270;
							break;
						case 3:
							speedY = -360;
							break;
						}
						
						tempRaw.onHit();
						tempRaw.setHooked(true);
						hook = tempRaw.getHook();
						// Returning skips the normal fall step below.
						return;
					}
				}
				if (GraphicsUtil.intersects(
						tempRaw.getBounds(), playerBounds)) {
					int step = 0;
					if (step != 0) {
						step = step * (posX -tempRaw.getX()) / step;
					}
					tempRaw.setHooked(true);
					stepCount = 0;
					speedY = 0;
					// The vertical move snaps the player onto the platform's y.
					move(step, tempRaw.getY() - getScreenY());
					setState(3);
					return;
				}
			}
			//如无接触继续下落
			move(0, speed);
		}
	}
}
