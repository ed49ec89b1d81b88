/*
 * Runs one round of the jumping game as a Screen: reset prepares the player, background and
 * sprites, onKey turns key events into state changes and horizontal moves, and paint both draws
 * and advances the round each frame. A byte state moves from 0 (intro banner, then a closing
 * curtain) to 1 (play, with obstacles spawned and collisions checked) to 2 (an opening curtain)
 * and finally 3, after bestScore is handed to the listener. bestScore is raised while the score
 * panel is drawn, and it also sets the difficulty used when spawning obstacles.
 */
package com.valroto.jump;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Config;
import unnamed.GraphicsUtil;
import unnamed.Hazard;
import unnamed.Hook;
import unnamed.Menu;
import unnamed.Obstacle;
import unnamed.Player;
import unnamed.Screen;

/**
 * 游戏场景
 */
public final class GameScene implements Screen {

    // 屏幕宽度、高度
    private int screenWidth = Config.getInstance().getWidth();
    private int screenHeight = Config.getInstance().getHeight();

    // 当前桢数
    private int frame = 0;

    // 对话框
    private Menu dialog = null;

    // 路面和障碍列表
    private Vector obstacles;
    /**
     * Values used: 0 before the start, 1 while playing, 2 while the game-over curtain runs, 3 once
     * the result has been passed on; paint has no case for 3.
     */
    private byte state = 0;

    // 屏幕配置资源
    private Config settings= Config.getInstance();

    // 玩家
    private Player player = null;

    // 背景
    private Hazard stage = null;

    // 最远距离
    private int bestScore = 0;

    // 飞行精灵群组
    private SpriteGroup flyers = new SpriteGroup();

    // 清除的障碍数
    private int removedCount = 0;

    // 加速
    private int speed = 0;

    // 准备标志
    private boolean ready = false;

    // 监听器
    private GameScreen listener = null;

    // 幕布帘子
    private int curtainY = 0,  curtainStep = 40;
    /**
     * curtainY is the curtain edge and curtainStep the base gap between bands; setCurtain sets
     * both before each animation.
     */
    private boolean curtainOpening  = true;

    //
    // 构造方法
    //
    public GameScene(GameScreen listener) {
        // 设置监听器
        this.listener = listener;
    }

    /**
     * 初始化
     */
    public final void reset() {
        // 桢数
        frame = 0;

        // 玩家
        if (player == null) {
            player = new Player();
        } else {
            // On a replay the existing player is only re-centred; setState(0) below then moves it
            // to the start spot.
            player.setPosition(screenWidth >> 1, screenHeight >> 1);
        }

        // 背景
        if (stage == null) {
            stage = new Hazard(this, player);
        } else {
            // Reusing the background only needs its scroll reset.
            Hazard.resetScroll();
        }

        // 设置游戏场景状态
        setState((byte) 0);

        // 障碍
        obstacles = null;

        // 最远记录
        bestScore = 0;

        // 准备标志
        ready = true;

        // 初始化
        removedCount = 0;

        // 初始化飞行精灵群组
        flyers.populate(1);
    }

    /**
     * 键动作处理
     */
    public final void onKey(int key, boolean pressed) {
        if (GraphicsUtil.keyMatches(key, 16416)) {
            // 准备过程中才需要处理
            if ((this.state == 0) && ready) {
                ready = false;
            }
        } else if (GraphicsUtil.keyMatches(key, 4112)) { // 玩家运行
            // Each press adds 2 to speed, and a release sets it to -1. From -1, presses give 1, 3,
            // 5, 7, then 9 turns into 0, and later presses give 2, 4 and so on up to 16, where the
            // speed < 15 check stops growth.
            if (pressed) {
                if (speed < 15) { 
                    speed += 2; 
                    if (9==speed){
                        speed=0;
                    }
                }
            } else {                      
                speed  = -1; 
            }
            // This key moves by -speed, so after a release (speed -1) the player moves one unit
            // the other way.
            player.move(-speed, 0);
        } else if (GraphicsUtil.keyMatches(key, 8256)) { // 玩家运行
            if (pressed) { 
                if (speed < 15) { 
                    speed += 2; 
                    if (9==speed){
                        speed=0;
                    }
                }
            } else {                   
                speed = -1;            
            }
            // Mirrors the branch above, moving by +speed.
            player.move(speed, 0);
        } else if (!GraphicsUtil.keyMatches(key, 1028)
                && !GraphicsUtil.keyMatches(key, 2304)
                && GraphicsUtil.keyMatches(key, 32768)) {
            // 上下键在游戏中无效
            ready = false;
            // Keys that match 1028 or 2304 are skipped even when they also match 32768.
            listener.setUnlocked(true);
        }
    }

    /**
     * 渲染
     */
    public final void paint(Graphics g) {
        // 场景渲染
        stage.draw(g);

        // 闪烁星星精灵
        if (flyers != null) { flyers.drawAll(g); }

        // 绘制障碍
        if (obstacles != null) {
            // Obstacles are drawn before the state switch so the player, banner, curtain and panel
            // appear on top of them.
            Obstacle o = null;
            for (Enumeration en = obstacles.elements(); en.hasMoreElements() ; ) {
                o = (Obstacle) en.nextElement();
                o.draw(g);
            }
        }

        switch (state) {
            // 游戏进行中
            case 0:
                // 玩家渲染
                player.draw(g);

                // 游戏开始前对话
                if (ready){
                    drawBoard(g, GraphicsUtil.loadImage("/banner.png"),"按确定继续");
                }
                // 游戏开始 - 开幕动画
                else {
                    // drawCurtain returns true on the frame the animation finishes; only then does
                    // play start and the player become controllable.
                    if (drawCurtain(g)) {
                        setState((byte) 1);   // 游戏开始
                        player.reset();             // 玩家变成可控状态
                    }
                }
                break;
            case 1:
                // 玩家渲染
                player.draw(g);
                // 更新障碍
                updateObstacles();
                // 分数面板
                drawScorePanel(g);
                break;

                // 游戏结束
            case 2: 
                // 收幕动画
                if (drawCurtain(g)) {
                    // The result is handed to the listener once, since moving to state 3 leaves
                    // paint with no matching case.
                    listener.setAmount(bestScore);
                    listener.setState((byte) 21);
                    this.setState((byte) 3);
                }
                break;
        }
    }

    /**
     * 回收滚出屏幕的障碍并生成新的障碍
     */
    private void updateObstacles() {
        // The obstacle list is created on the first play frame, because reset clears it to null.
        if (obstacles == null) {
            obstacles = new Vector(3);
        }
        int y = Hazard.scrollOffset + height;
        int x = width >> 1;

        // 移除已滚出底部的障碍
        int size = obstacles.size();
        if (size != 0) {
            // Obstacles are added top-down, so the oldest sit at the front. The loop drops them
            // from the front while they are more than 100 pixels below the screen, and the size
            // count stops it before elementAt(0) runs on an empty Vector, which would throw.
            for (Obstacle o = (Obstacle) obstacles.elementAt(0); o.getY() > height + 100; o = (Obstacle) obstacles.elementAt(0)) {
                removedCount++;
                obstacles.removeElement(o);
                if (--size <= 0) {
                    break;
                }
            }
        }

        // 从最后一个障碍继续生成
        size = obstacles.size();
        if (size != 0) {
            Obstacle last = (Obstacle) obstacles.elementAt(size - 1);
            // The last obstacle's y is taken as relative to the scroll; adding scrollOffset turns it
            // into the same frame as the starting y.
            y = last.getY() + Hazard.scrollOffset;
            x = last.getX();
        }

        // New obstacles are only added once the last one has climbed into the upper half.
        if (y <= height / 2) {
            // Obstacles are spawned upward until y passes scrollOffset. Gaps are 15 to 35+difficulty,
            // so gaps grow as the score rises.
            while (y > Hazard.scrollOffset) {
                Obstacle o = new Obstacle();
                y -= GraphicsUtil.random(15, 35 + getDifficulty());
                // x shifts right by at least 50 and wraps by the width; with width 240, x 200 plus
                // 60 gives 20.
                x = (x + GraphicsUtil.random(50, width >> 1)) % width;
                byte type = (GraphicsUtil.random(0, 10) < 4) ? (byte) 1 : (byte) 0;
                Hook bonus = null;
                if (type == 0) {
                    int difficulty = getDifficulty();
                    if (GraphicsUtil.random(0, 5) == 1) {
                        // A bonus appears only on type 0 obstacles, and its level is capped at 3
                        // however high the difficulty goes.
                        bonus = new Hook((byte) GraphicsUtil.random(0, difficulty > 3 ? 3 : difficulty));
                    }
                }
                o.init(type, x, y, bonus);
                obstacles.addElement(o);
            }
        }

        // 碰撞检测，掉出屏幕则游戏结束
        player.checkHits(obstacles);
        // Falling to the bottom edge ends the round by starting the opening curtain.
        if (player.getY() >= height) {
            setState((byte) 2);
        }
    }

    /**
     * 绘制分数面板
     */
    private void drawScorePanel(Graphics g) {
        // For a 240-pixel screen, left is 48 and right is 144; labels are right-aligned and
        // numbers left-aligned at these points.
        int left = screenWidth / 5;
        GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/scorebg.png"), 0, 0, 0);
        // 最高纪录
        GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/jilv.png"), left, 15, Graphics.BOTTOM | Graphics.RIGHT);
        // Index 0 holds the highest stored score because ScoreStore keeps its list in descending
        // order.
        GraphicsUtil.drawNumber(g, GraphicsUtil.loadImage("/price.png"), false, ScoreStore.getInstance().getScores()[0], left, 15, Graphics.BOTTOM | Graphics.LEFT);
        // 本局分数
        int right = left * 3;
        GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/score.png"), right, 15, Graphics.BOTTOM | Graphics.RIGHT);
        Image digits = GraphicsUtil.loadImage("/price.png");
        int distance = Hazard.getHeightMeters();
        // bestScore only rises, so it holds the greatest height reached this round even if the
        // current height drops; getDifficulty reads it.
        if (distance >= bestScore) {
            bestScore = distance;
        }
        GraphicsUtil.drawNumber(g, digits, false, bestScore, right, 15, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * 绘制开始前的对话框
     */
    private void drawBoard(Graphics g, Image bannerImg,String showText) {
        // 横幅
        GraphicsUtil.drawImage(g, bannerImg, settings.getHalfWidth(), 60, Graphics.TOP | Graphics.HCENTER);

        // The dialog is built lazily and rebuilt after any setState, which sets it to null.
        if (dialog == null) {
            // 对话框
            dialog = new Menu();
            dialog.setText(Story.endLines[0], settings.getFont(), 20, 75, screenWidth - 40, 100, 1);
            dialog.setMode((byte) 1);
        }

        // 绘制对话面板
        dialog.draw(g);

        // 闪烁显示继续提示
        int m = GraphicsUtil.random(0, 1);
        // A fresh random value each frame makes the prompt blink irregularly.
        if (m==1) {
            g.setColor(0xFF0000);
            g.setFont(settings.getFont());

            g.drawString(showText, 
                settings.getHalfWidth(), 
                60 + bannerImg.getHeight() + 18, 
                Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    //
    // 判断能否继续
    //
    public final boolean isReady() { return ((state == 0) && ready); }

    //
    // 绘制幕布过渡动画
    //
    private boolean drawCurtain(Graphics g) {
        // Black bands are drawn from y down toward 0: band h is 3h tall, and the next one starts
        // curtainStep + 2h higher. Opening from curtainY 1 and step 40 draws one band, then
        // curtainY grows by 4 and the step drops to 39.
        int y = curtainY, h = 1;
        g.setColor(0x000000);
        if (curtainOpening) {
            while (y > 0) {
                g.fillRect(0, y - h * 3, screenWidth, h * 3);
                y -= ((curtainStep - h) + h * 3);
                h ++;
            }

            curtainY += (h << 1);
            curtainStep --;
            if (curtainY > screenHeight) { return true; }
        } else {
            while (y > 0) {
                g.fillRect(0, y - h*3, screenWidth, h*3);
                y -= ((curtainStep - h) + h * 3);
                h ++;
            }

            // Closing from curtainY 320 and step 0 draws 18 bands and leaves h at 19, so curtainY
            // falls to 282 and the step rises to 1; the animation finishes when curtainY drops
            // below 0.
            curtainY -= (h << 1);
            curtainStep++;
            if (curtainY < 0) { return true; }
        }
        return false;
    }

    /**
     * 设置幕布状态
     */
    private void setCurtain(boolean opening) {
        if (opening) {
            curtainY = 1;
            curtainStep = 40;
        } else {
            curtainY = screenHeight;
            curtainStep = 0;
        }
        curtainOpening = opening;
        // Because ready is cleared here, reset must set ready only after its call to setState.
        ready = false;
    }

    /**
     * 设置游戏状态
     */
    private void setState(byte state) {
        this.state = state;
        // 开始游戏
        if (this.state == 0) {
            setCurtain(false);
            // The player starts centred, 50 pixels above the bottom.
            player.setPosition(Config.getInstance().getHalfWidth(), screenHeight - 50);
        } else if (this.state == 2) {
            setCurtain(true);
        }
        dialog = null;
    }

    /**
     * 得到难度
     */
    private int getDifficulty() {
        // 难度系数
        int dc = (bestScore / 1000);
        // One level per 1000 of bestScore, capped at 10: 4500 gives 4 and 25000 gives 10; it
        // widens the upper gap bound in updateObstacles.
        return (dc < 10 ? dc : 10);
    }

}
