/*
 * Holds the intro and ending text lines, of which GameScene shows endLines[0] in its start dialog,
 * plus drawBackground, which tiles one image down the screen.
 */
package com.valroto.jump;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Config;
import unnamed.GraphicsUtil;

/**
 * 故事情节
 */
public final class Story {

    // 游戏背景
    public static final String[] introLines = new String[] {
        "在古老的深林深处，住着一个巫师，他一直梦想能长生不老。。。",
            "他需要用999只笨兔子和1只聪明兔子为食材做成“兔锅”。。。",
            "眼看就要成功了，却让这只森林里最聪明的兔子逃出了他的魔笼。。。",
    };

    // 结束情节
    public static final String[] endLines = new String[] { 
        "嘘！~巫师睡着了，这可是逃跑的好机会，开始逃跑吧。",
            "终于跳出了巫师的老巢，你还需要逃的更远，继续加油吧。",
            "你已经远离了巫师的魔爪，不过为了防止巫师追上来，还需要继续努力",
    };

    static {
        // 未使用的数据表
        int[][] goalCoords = new int[][] { 
            new int[] { 66, 35 }, new int[] { 0, 70 },new int[] { 65, 104 }, new int[] { 0, 142 },
                new int[] { 131, 141 }, new int[] { 65, 179 }, 
        };
        int[] levelCoins = 
            new int[] { 10000, 20000, 50000, 80000, 100000, 200000 };
        int[] levelScores = 
            new int[] { 10000, 30000, 100000, 200000, 400000, 600000 };
    }

    /**
     * 绘制背景图片
     */
    public static void drawBackground(Graphics g) {
        Image bg = GraphicsUtil.loadImage("/tmbg.png");
        int height = bg.getHeight();
        Config config = Config.getInstance();
            // Copies stack from y 0 in steps of the image height until the screen height is
            // covered: a 100-pixel image on a 320-pixel screen is drawn at 0, 100, 200 and 300.
            // The image height must be positive for the loop to end.
            for (int y = 0; y < config.getHeight(); y += height) {
                GraphicsUtil.drawImage(g, bg, 0, y, 0);
            }
    }

}
