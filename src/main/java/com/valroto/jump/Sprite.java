/*
 * Holds one flying sprite's position, per-frame step and type, which also picks its image;
 * SpriteGroup reads and updates the fields directly.
 */
package com.valroto.jump;

/**
 * 场景中的一个飞行精灵
 */
final class Sprite {

    // 位置
    int x = 0, y = 0;
    // 精灵类型
    int type = 0;
    // 移动步长
    int dx = 0, dy = 0;
    private int spare = 0;

    /**
     * 构造方法
     */
    Sprite(SpriteGroup parent, int type, int x, int y, int dx, int dy) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
    }

}
