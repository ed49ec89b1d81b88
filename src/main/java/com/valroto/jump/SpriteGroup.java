/*
 * Keeps a list of flying sprites that drawAll draws, moves and replaces once they leave the
 * screen; populate fills the list, and createSprite alternates the side each sprite enters from.
 */
package com.valroto.jump;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Config;
import unnamed.GraphicsUtil;

/**
 * 飞行的精灵群组
 */
public final class SpriteGroup {
    
    // 飞行精灵实例
    private Vector sprites;
    // 创建计数
    private int spawnCounter = 0;
    // 数量
    private int count = 0;

    /**
     * 构造群组
     */
    public final void populate(int in_num_sprites) {
        // 总数量 ...
        count = 1;
        // 初创建Sprite实例
        if (sprites == null) sprites = new Vector(count);
        else sprites.removeAllElements();

        // count is fixed at 1 above, so one sprite is made.
        for (int n = 0; n < count; n++) {
            sprites.addElement(createSprite());
        }
    }

    /**
     * 创建Sprite实例
     */
    private Sprite createSprite() {
        if (spawnCounter == 100) spawnCounter = 0;
        // spawnCounter cycles from 1 to 100, giving types 1, 2, 0, 1 and so on. Type 2 enters at
        // the left edge moving right, and the others enter at the right edge moving left, at a y
        // from 30 to half the height.
        int i = (++spawnCounter % 3);
        // 创建Sprite实例
        if (i == 2) {
            return new Sprite(this, i,
                    0, GraphicsUtil.random(30, Config.getInstance().getHalfHeight()),
                    GraphicsUtil.random(3 , 6), GraphicsUtil.random(2, -2));
        } else {
            return new Sprite(this, i,
                    Config.getInstance().getWidth(), GraphicsUtil.random(30, Config.getInstance().getHalfHeight()),
                    GraphicsUtil.random(-3, -6), GraphicsUtil.random(2, -2));
        }
    }

    /**
     * 绘制所有精灵
     */
    public final void drawAll(Graphics g) {
        // 遍历绘制
        int i = 0, size = sprites.size();
        Sprite sprite = null;
        Image image = null;
        for (i = 0; i < size; i++) {
            sprite = (Sprite) sprites.elementAt(i);
            // 获取位图资源
            image = GraphicsUtil.loadImage("/dw" + sprite.type + ".png");
            // 绘制
            int d = 0, w = image.getWidth() / 2, h = image.getHeight();
            // The image is drawn as frames half its width wide and its full height tall.
            GraphicsUtil.drawFrame(g, image, d % 3, 0, w, h, 0, sprite.x, sprite.y, Graphics.VCENTER | Graphics.HCENTER);
            // 移动位置
            sprite.x += sprite.dx;
            // Moving happens after drawing, so the new position shows on the next frame.
            sprite.y += sprite.dy;
            // 重生
            boolean offScreen = (sprite.x < -20 || sprite.x > Config.getInstance().getWidth() + 20 || sprite.y > Config.getInstance().getHeight() + 20);
            if (offScreen) {
                sprites.removeElement(sprite);
                // Removing and appending keep the count equal to size, and stepping i back
                // revisits the same index, so with one sprite the replacement is drawn in this
                // same frame.
                i--;
                sprites.addElement(createSprite());
            }
        }
    }

}
