/*
 * Base class for full-screen game states. Subclasses implement update, paintScreen and the two key
 * hooks. This class supplies the screen size, the shared Config and a Menu text box. showMessage
 * lays text into that Menu, drawMessage shows it on a bottom banner while messageTimer is
 * non-negative, and clearMessage hides it again. drawSoftKeys draws the corner soft key icons that
 * every screen shares.
 */
package com.valroto.jump;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Config;
import unnamed.GameCanvas;
import unnamed.GraphicsUtil;
import unnamed.Menu;

public abstract class BaseScreen
        extends GameCanvas
{
    protected int screenWidth = Config.getInstance().getWidth();
    protected int screenHeight = Config.getInstance().getHeight();
    protected Config settings = Config.getInstance();

    public Menu menu = new Menu();
    protected byte state = 0;
    /**
     * A value of -1 means no message is shown. Inside this class only showMessage and clearMessage
     * change it, and nothing counts it down, so subclasses read it as a mode tag rather than as a
     * time.
     */
    private int messageTimer = -1;

    protected final void showMessage(String text, int duration)
    {
        // The text box is 20 pixels narrower than the screen and 30 pixels shorter than
        // banner.png. Its position is set later, in drawMessage.
        menu.setText(text, settings.getFont(), 0, 0, screenWidth - 20,
                GraphicsUtil.loadImage("/banner.png").getHeight() - 30, 0);
        menu.setSpacing(2);
        menu.setColor(0);
        messageTimer = duration;
    }

    /** Draw the message text on the bottom banner */
    protected final void drawMessage(Graphics g)
    {
        if (messageTimer >= 0)
        {
            Story.drawBackground(g);

            int bTop = screenHeight - GraphicsUtil.loadImage("/banner.png").getHeight();
            GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/banner.png"), 0, bTop, 0);

            menu.setColor(0);
            menu.setPosition(10, bTop + 20);
            menu.draw(g);


            // Mode 1 offers only icon 1 on the right. Every other mode offers icons 3 and 4 as a
            // two-choice prompt.
            if (messageTimer == 1)
            {
                drawSoftKeys(g, (byte) -1, (byte) 1);
            }
            else
            {
                drawSoftKeys(g, (byte) 3, (byte) 4);
            }
        }
    }

    public final int getMessageTimer()
    {
        return messageTimer;
    }

    public final void clearMessage()
    {
        messageTimer = -1;
        menu.reset();
    }

    /** Draw left/right soft key icons and labels */
    public final void drawSoftKeys(Graphics g, byte leftKey, byte rightKey)
    {
        Image softkeys = GraphicsUtil.loadImage("/bu.png");
        int iw = softkeys.getWidth();
        // bu.png stacks 10 equal icons vertically, and a key value picks the row. For example, a
        // sheet 200 pixels tall gives ih 20, so key 3 starts at y 60. A key of -1 draws neither
        // the banner nor an icon on that side.
        int ih = softkeys.getHeight() / 10;

        /** Swap left and right keys when the configuration asks for it */
        if (settings.isSoftKeySwapped())
        {
            byte swap = leftKey;

            leftKey = rightKey;
            rightKey = swap;
        }

        /** Soft key bar */
        Image banner = GraphicsUtil.loadImage("/bn.png");
        int bw = banner.getWidth();
        int bh = banner.getHeight();

        if(leftKey != -1)
        {
            GraphicsUtil.drawImage(g, banner, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
            // This centres the icon inside the corner banner. With bw 60 and iw 40, the icon
            // starts 10 pixels in.
            GraphicsUtil.drawRegion(g, softkeys, 0, ih * leftKey, iw, ih, 0,
                               0 + (bw - iw) / 2, screenHeight - bh + (bh - ih) / 2, Graphics.LEFT | Graphics.TOP);
        }

        if(rightKey != -1)
        {
            GraphicsUtil.drawImage(g, banner, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
            GraphicsUtil.drawRegion(g, softkeys, 0, ih * rightKey, iw, ih, 0,
                    screenWidth - bw + (bw - iw) / 2, screenHeight - bh + (bh - ih) / 2, Graphics.LEFT | Graphics.TOP);
        }
    }

    public abstract void update();

    public abstract void paintScreen(Graphics g);

    public abstract void onKeyPressed(int keyCode);

    public abstract boolean onKeyHeld(int keyCode);
}
