/*
 * Holds one lazily created Config that stores screen size, frame rate, game time, display flags,
 * font, record-store name and the active key-code row. Several setters ignore their argument and
 * store fixed values, so the stored results depend only on which setters have run. setScreenWidth
 * must run before getWidth, which throws while the width is zero. getHeight and both half-size
 * getters simply return zero until their setters run.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Config stores global game configuration and runtime display information.
 */
public final class Config {

	private boolean soundOn = false;
	
	private boolean vibrateOn = true;
	
	private boolean paused = false;
	
	private boolean debugOn = false;

	private int screenWidth = 0;
	
	private int screenHeight = 0;
	
	private int halfWidth = 0;
	
	private int halfHeight = 0;
	
	private String developerName = null;
	
	private String helpText = null;
	
	/**
	 * Stays 100 until setFrameRate is called, which always stores 60.
	 */
	private int frameRate = 100;
	
	private long gameTime = 10000000;

	private boolean lowQuality = false;
	
	private boolean fullScreen = false;
	
	private Font defaultFont = Font.getDefaultFont();
	
	private String storeName = "abcd0123456";

	/**
	 * Created on the first getInstance call and then reused by every caller.
	 */
	private static Config instance;
	
	//辅助类
	private static Helper helper = null;
	
	/**
	 * 定义不同机型的键盘映射
	 * 
	 */
	private int layoutTable [][] = {
			{
				-1, -2, 
				-3, -4, 
				-5, -6, 
				-7, 10, 
				11
			},
			{
			 -1, -6, 
			 -2, -5, 
			 -20, -21, 
			 -22, 10, 
			 11
			},
			{
				1, 6, 
				2, 5, 
				20, 21,
				22, 10, 
				11
			},
			{
			 15,16,17,18,
			 24,22,21,
			 10, 
			 11
			},
			{
			 -1, -2, 
			 -3, -4, 
			 -5, -21, 
			 -22, 
			 10, 
			 11
			},
			};
	//按键定义数组
	private int layoutRow[] = 	new int[layoutTable[0].length];

	private Config() {
		// Fills layoutRow right away, so getLayoutTable never returns an array of zeros.
		resetLayout(0);
	}
	/**
	 * Returns the singleton instance of the config.
	 */
	public static Config getInstance() {
		// The null check makes only the first call construct a Config; later calls return the same
		// object.
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}
	
	/**
	 * Returns whether the game is paused.
	 */
	public final boolean isPaused() {
		return paused;
	}
	
	/**
	 * 暂停功能已关闭，始终取消暂停
	 */
	public final void setPaused(boolean paused) {
		//关闭暂停功能
		this.paused = false;
	}
	
	/**
	 * 调试模式开关
	 */
	public final boolean isDebug() {
		// Always returns false, whatever debugOn holds.
		return false;
	}
	
	/**
	 * 返回宽度，如果宽度不大于零，会抛出异常
	 * @return 屏幕宽度
	 */
	public final int getWidth() {
		// Throws until setScreenWidth has run.
		if (screenWidth <= 0) {
			// Thrown when setScreenWidth has not run, since screenWidth starts at 0.
			throw new IllegalStateException("Config.getWidth():还没有设置游戏屏幕或者设置参数错误！");
		}
		return screenWidth;
	}
	
	/**
	 * 设置屏幕宽度为240及其一半
	 */
	public final void setScreenWidth(int value) {
		// Any argument is ignored: width becomes 240, and halfWidth becomes 120, the value
		// getHalfWidth reports.
		screenWidth = 240;
		halfWidth = 120;
	}
	
	/**
	 * 返回设备上屏幕的高度
	 */
	public final int getHeight() {
		return screenHeight;
	}
	
	/**
	 * 设置屏幕高度为320及其一半
	 */
	public final void setScreenHeight(int value) {
		// The argument is ignored: height becomes 320 and halfHeight becomes 160.
		screenHeight = 320;
		halfHeight = 160;
	}
	
	/**
	 * 获取公司的联系信息
	 */
	public final String getContactInfo() {
		return "客服邮箱：\nservice@games.example\n版本：V1.0\n开发商：示例游戏工作室";
	}
	
	/**
	 * 获取帮助文字，未设置时为开发商
	 */
	public final String getHelpText() {
		// A null helpText falls back to a fixed string, so callers never receive null unless
		// setHelpText(null) runs after a non-null value.
		if (helpText == null) {
			return "示例游戏工作室";
		}
		return helpText;
	}
	
	/**
	 * 设置帮助文字
	 */
	public final void setHelpText(String value) {
		helpText = value;
	}
	
	/**
	 * 获取键盘映射
	 */
	public final int[] getLayoutTable() {
		// Returns the field itself, so writes by a caller change the key codes every other caller
		// sees.
		return layoutRow;
	}
	/**
	 * 重置键盘映射为标准映射
	 */
	public final void resetLayout(int modelIndex) {
		if (0 > layoutTable.length) {
			new IllegalArgumentException("config.setMobileModel():机型设置错误！");
		}
		// Copies all nine entries of row 0 into layoutRow, whatever modelIndex is passed.
		System.arraycopy(layoutTable[0], 0, layoutRow, 0, layoutRow.length);
	}

	/**
	* Returns the current frame rate.
	*/
	public final int getFrameRate() {
		return frameRate;
	}
	
	/**
	 * 设置游戏帧率为60
	 */
	public final void setFrameRate(int value) {
		frameRate = 60;
	}
	
	/**
	 * 返回游戏时间
	 */
	public final long getGameTime() {
		return gameTime;
	}
	
	/**
	 * 设置游戏时间为固定值
	 */
	public final void setGameTime(int value) {
		// Stores 200 shifted left by 10, which is 204800, in place of the initial 10000000,
		// ignoring the argument.
		gameTime = 200 << 10; 
	}

	/**
	 * 返回低画质开关
	 */
	public final boolean isLowQuality() {
		return lowQuality;
	}
	
	/**
	 * 关闭低画质
	 */
	public final void disableLowQuality(boolean value) {
		// Always stores false, whatever value is passed.
		lowQuality = false;
	}
	
	/**
	 * 返回全屏开关
	 */
	public final boolean isFullScreen() {
		return fullScreen;
	}
	
	/**
	 * 关闭全屏
	 */
	public final void disableFullScreen(boolean value) {
		// Always stores false, whatever value is passed.
		fullScreen = false;
	}

	
	/**
	 * 返回默认字体
	 */
	public final Font getFont() {
		return defaultFont;
	}
	
	/**
	 * 设置字体
	 */
	public final void setFont(Font value) {
		defaultFont = value;
	}
	
	/**
	 * 返回RMS存储名称
	 */
	public final String getStoreName() {
		return storeName;
	}
	
	/**
	 * 设置RMS存储名称
	 */
	public final void setStoreName(String value) {
		storeName = value;
	}
	
	/**
	 * Returns the shared helper, creating it on first use.
	 */
	public static Helper getPlayer() {
		// Creates the shared Helper on the first call; later calls return the same instance.
		if (helper == null) {
			helper = new Helper();
		}
		return helper;
	}
	
	/**
	 * 返回屏幕的一半宽度
	 */
	public final int getHalfWidth() {
		return halfWidth;
	}
	
	/**
	 * 返回屏幕的一半高度
	 */
	public final int getHalfHeight() {
		return halfHeight;
	}
	
	/**
	 * 试用版本
	 */
	public final boolean isDemo() {
		return false;
	}
	
	/**
	 * 左右软键不交换
	 */
	public final boolean isSoftKeySwapped() {
		return false;
	}

	/**
	 * 判断震动开关
	 */
	public final boolean isVibrateOn() {
		return this.vibrateOn;
	}
}
