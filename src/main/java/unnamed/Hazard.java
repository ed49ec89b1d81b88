package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.jump.GameScene;
import com.valroto.jump.ScoreStore;

/**
 * Hazard renders the background, the score markers and the bottom animation,
 * and scrolls the camera with the player.
 */
public final class Hazard implements Screen {
	/** camera scroll offset, where y_screen = Y - offset */
	public static int scrollOffset = 0;
	/** a player who's control area, above this area would cause scrolling. */
	private int topLine = Screen.height / 2 ;
	/** a player who's control area, below this area would cause scrolling. */
	private int bottomLine = Screen.height - 30 ;
	private Player player = null;
	private GameScene game = null;
	private int flameFrame = 0;
	
	/**
	 * Creates the hazard layer for the given player.
	 */
	public Hazard(GameScene game, Player player) {
		this.game = game;
		this.player = player;
		// scrollOffset is static, so every new Hazard restarts the camera for all users.
		scrollOffset = 0;
	}

	/**
	 * Resets the camera scroll offset.
	 */
	public static void resetScroll() {
		scrollOffset = 0;
	}
	
	/**
	 * Draws the current background and visible hazard content.
	 */
	public final void draw(Graphics g) {
		GraphicsUtil.fillBackground(g, 0x56C3FE);
		int[] highs = ScoreStore.getInstance().getScores();
		int k=0;
		int y = 0;
		for (int i = 0; i < highs.length; i++) {
			// 在屏幕范围内
			y = Screen.height - (scrollOffset + highs[i] * 5);
			if (y > 0 && y < Screen.height) {
				GraphicsUtil.drawImage(g, GraphicsUtil
						.loadImage("/jlx.png"), Screen.width - 15,
						y, Graphics.LEFT|Graphics.VCENTER);
				GraphicsUtil.drawNumber(g, 
						GraphicsUtil.loadImage("/lenum.png"),
						false, highs[i], Screen.width - 15, y, Graphics.RIGHT|Graphics.VCENTER);
			}
		}
		
		int offset = 0;
		// Keeps the player between topLine and bottomLine by moving the camera exactly by the
		// overshoot.
		if (player.getScreenY() < topLine) {
			offset = topLine - player.getScreenY();
			if (offset != 0) {
				scrollOffset -= offset;
			}
		} else if (player.getScreenY() > bottomLine) {
			offset = player.getScreenY() - bottomLine;
			if (offset != 0) {
				scrollOffset += offset;
			}
		}

		// The camera never scrolls below the starting view.
		if (scrollOffset > 0) {
			scrollOffset = 0;
		}
		
		if (scrollOffset < -999999999 + Screen.height) {
			scrollOffset = -999999999 + Screen.height;
		}
		//靠近起点时绘制底部动画
		if (scrollOffset > -100) {
			Image img = null;
			int rf = 0;
			int cf = 0;
			switch (0) {
			case 0:
				img = GraphicsUtil.loadImage("/heiyan.png");
				cf = img.getWidth() / 3;
				rf = img.getHeight();
				// The frame changes every second draw across three frames. The counter resets past
				// 100 to stay small.
				GraphicsUtil.drawRegion(g, img, cf *((++flameFrame/2) % 3), 0, cf, rf, 
						0, Config.getInstance().getHalfWidth(), - scrollOffset + Screen.height, Graphics.HCENTER|Graphics.BOTTOM);
				if (flameFrame >100) {
						flameFrame = 0;
				}
                break;
			case 1: 
				img = GraphicsUtil.loadImage("/yan.png");
				cf = img.getWidth() / 3;
				rf = img.getHeight();
				k = GraphicsUtil.random(0, 1);
				if (k == 1) {
					flameFrame = (++flameFrame) % 3;
				}
				
				GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/yanc.png"),
						Screen.width - cf,
						- scrollOffset + Screen.height, Graphics.HCENTER|Graphics.BOTTOM);
				GraphicsUtil.drawRegion(g, img, cf *flameFrame, 0, cf, rf, 
						0, Screen.width - cf, - scrollOffset + Screen.height - 30, 
						Graphics.LEFT | Graphics.BOTTOM);

				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Returns the displayed height in meters.
	 */
	public static int getHeightMeters() {
		// Five pixels make one meter, so an offset of -500 gives 100.
		return -scrollOffset / 5;
	}
}
