/*
 * Sets up the shared Config in the constructor, then on the first startApp builds a single
 * GameCanvas, installs a GameScreen as its first screen, runs the canvas on its own thread and
 * shows it. Static fields hold the canvas and the MIDlet so other classes can reach them through
 * getGame, getInstance and quit.
 */
package com.valroto.jump;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;
import unnamed.GameCanvas;
import unnamed.GraphicsUtil;

/**
 * 游戏入口
 */
public class GameMidlet extends MIDlet {

    // 游戏画布
    private static GameCanvas game;
    
    private static GameMidlet instance;

    private Config config = null;

    public GameMidlet() {
        instance = this;
        
        // 屏幕设置
        config = Config.getInstance();
        config.setScreenWidth(240);
        config.setScreenHeight(320);
        config.setPaused(false);
        config.disableFullScreen(false);
        config.setFrameRate(60);
        config.disableLowQuality(false);
        config.setGameTime(200);
        config.setHelpText("--游戏操作--\n2键或向上键：上/(游戏中无效)\n8键或向下键：下/(游戏中无效)\n6键或向右键：右\n4键或向左键：左 \n5键/中键：确定 \n左软键：菜单 \n右软键：返回\n");
        // ScoreStore uses this value as its RecordStore name and refuses names shorter than two
        // characters.
        config.setStoreName("cajumpjumpogsssss");
        config.resetLayout(0);
        config.setFont(GraphicsUtil.font);
    }
    protected void pauseApp() {
        if (game != null) game.setPaused(true);
    }
    
    public void startApp() {
        // 初始化游戏画布
        if (game == null) {
            // The null check stops a later startApp, such as one after a pause, from creating a
            // second canvas and game thread; only the display is set again.
            game = new GameCanvas(this);
            // 设置第一屏
            GameCanvas.setScreen(new GameScreen());
            // 开始游戏
            Thread gameThread = new Thread(game);
            gameThread.start();
        }
        // 设置当前屏幕
        try {
            Display.getDisplay(this).setCurrent(game);
        } catch (Exception e) {
            System.out.println("Exception "+e);
        }
    }

    public void destroyApp(boolean unconditional) { }
    
    public static void quit() {
        // quit needs the constructor to have run, since it goes through the instance stored there.
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public static GameCanvas getGame() { return game; }

    public static GameMidlet getInstance() { return instance; }
}
