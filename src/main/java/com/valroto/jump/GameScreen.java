/*
 * Runs the game as a state machine keyed on the byte state. The constructor starts at the logo
 * splash (41), which moves on to the sound prompt (7) and then the main menu (3). Separately,
 * state 1 leads through the story pages (38) to the cover (2). setState enters and prepares each
 * state, paintScreen draws it, onKeyPressed and onKeyHeld route keys to it, and update runs the
 * timed payment request during play (14). In state 14 the unlocked flag swaps the GameScene for a
 * pause menu. The shared Menu box is reused by the help, contact, story, exit and message pages.
 */
package com.valroto.jump;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Billing;
import unnamed.Config;
import unnamed.GraphicsUtil;
import unnamed.Menu;

public final class GameScreen
  extends BaseScreen
{
  private int animFrame = 0;

  /**
   * Each value is both a row of menuf.png, drawn by drawMenuLabel, and the action code handled by
   * the state 3 branch of onKeyPressed.
   */
  private final int[] menuItems = {0, 2, 3, 4, 5, 6};

  private int menuIndex = 0;

  /**
   * Each value is a row of pause.png and an action code of the pause menu. pauseIndex indexes this
   * array, not the values.
   */
  private final int[] pauseItems = {0, 2, 3, 4};

  private int pauseIndex = 0;

  /**
   * In state 14, true draws the pause menu instead of the scene and sends keys to it. update sets
   * it when the payment request returns false.
   */
  private boolean unlocked = false;

  private GameScene playView = null;

  private PinEntry panel = null;

  private int splashTicks = 0;

  /**
   * This is set only in the constructor, so update measures time from screen creation, not from
   * the start of a round.
   */
  private long startTime;

  private boolean bonusPending;

  /**
   * While this is set, state 3 draws and handles the quit confirmation instead of the item
   * carousel.
   */
  private boolean exitConfirmShown = false;

  public GameScreen()
  {
    startTime = System.currentTimeMillis();
    bonusPending = false;
    setState((byte) 41);
    playView = new GameScene(this);
  }

  public final boolean onKeyHeld(int keyCode)
  {
    // Held keys reach the scene only during live play, and returning true reports that the key was
    // used.
    if (state == 14 && !unlocked)
    {
      playView.onKey(keyCode, true);
      return true;
    }
    return false;
  }

  public final void onKeyPressed(int keyCode)
  {
    int mi;

    switch (state)
    {
      case 1:
        onStartScreenKey(keyCode);
        return;

      case 2:
        // Any non-zero key leaves the cover by breaking out to the final setState(3).
        if (keyCode != 0)
        {
          break;
        }
        return;

      case 3:
        if (isExitConfirmShown())
        {
          if (GraphicsUtil.keyMatches(keyCode, 32768))
          {
            GameMidlet.quit();
          }
          else if (GraphicsUtil.keyMatches(keyCode, 65536))
          {
            setExitConfirmShown(false);
          }
        }
        else if (GraphicsUtil.keyMatches(keyCode, 4112))
        {
          // Adding the length before the modulo keeps the index non-negative. From 0 it gives (0 -
          // 1 + 6) % 6 = 5, the last item.
          menuIndex = (menuIndex - 1 + menuItems.length) % menuItems.length;
        }
        else if (GraphicsUtil.keyMatches(keyCode, 8256))
        {
          menuIndex = (menuIndex + 1) % menuItems.length;
        }
        else if (GraphicsUtil.keyMatches(keyCode, 49184))
        {
          mi = menuItems[menuIndex];

          switch (mi)
          {
            case 0:
              setState((byte) 14);
              bonusPending = false;
              break;
            case 1:
              openLink();
              break;
            case 2:
              setState((byte) 15);
              break;
            case 3:
              setState((byte) 7);
              break;
            case 4:
              setState((byte) 4);
              break;
            case 5:
              setState((byte) 5);
              break;
            case 6:
              setExitConfirmShown(true);
              break;
            case 8:
              break;
          }
        }
        return;

      case 4:
        if (GraphicsUtil.keyMatches(keyCode, 1028))
        {
          menu.scrollUp();
        }
        else if (GraphicsUtil.keyMatches(keyCode, 2304))
        {
          menu.scrollDown();
        }
        else if (GraphicsUtil.keyMatches(keyCode, 65536))
        {
          menu.reset();
          // Back to a paused game is done by assigning state directly, because setState(14) would
          // reset the scene and clear unlocked.
          if (unlocked)
          {
            state = 14;
          }
          else
          {
            setState((byte) 3);
          }
        }
        return;

      case 5:
        if (GraphicsUtil.keyMatches(keyCode, 1028))
        {
          menu.scrollUp();
        }
        else if (GraphicsUtil.keyMatches(keyCode, 2304))
        {
          menu.scrollDown();
        }
        else if (GraphicsUtil.keyMatches(keyCode, 65536))
        {
          setState((byte) 3);
          menu.reset();
        }
        return;

      case 7:
        if (GraphicsUtil.keyMatches(keyCode, 32768))
        {
          // Both soft keys leave the sound page. One enables the player and starts the looping
          // track, the other disables and stops it. Either way, control returns to the pause menu
          // or the main menu as it does from help.
          Config.getPlayer().setEnabled(true);
          Config.getPlayer().play("/bg.mid", -1);

          if (unlocked)
          {
            state = 14;
          }
          else
          {
            setState((byte) 3);
          }

        }
        else if (GraphicsUtil.keyMatches(keyCode, 65536))
        {
          Config.getPlayer().setEnabled(false);
          Config.getPlayer().stop();

          if (unlocked)
          {
            state = 14;
          }
          else
          {
            setState((byte) 3);
          }
        }
        return;

      case 14:
        if (getMessageTimer() >= 0)
        {
          // Only a message shown with mode 4, the return-to-menu prompt, reacts to keys. Any other
          // message swallows every key.
          if (getMessageTimer() == 4)
          {
            if (GraphicsUtil.keyMatches(keyCode, 49184))
            {
              // Confirming passes through setState(21) and then setState(3), so unlocked is
              // cleared and the main menu is shown before the message is dropped.
              setUnlocked(false);
              setState((byte) 21);
              setState((byte) 3);
              clearMessage();
            }
            else if (GraphicsUtil.keyMatches(keyCode, 65536))
            {
              clearMessage();
            }
          }
          return;
        }

        // While the scene reports ready, only keys matching 16416 are passed on to it and the rest
        // are dropped.
        if (playView.isReady())
        {
          if (!GraphicsUtil.keyMatches(keyCode, 16416))
          {
            return;
          }
        }
        else if (unlocked)
        {
          if (GraphicsUtil.keyMatches(keyCode, 2304))
          {
            // The selection moves down and wraps, so with four items it goes from index 3 back to
            // 0. Moving up mirrors this.
            pauseIndex = (pauseIndex == pauseItems.length - 1) ? 0 : pauseIndex + 1;
          }
          else if (GraphicsUtil.keyMatches(keyCode, 1028))
          {
            pauseIndex = (pauseIndex == 0) ? pauseItems.length - 1 : pauseIndex - 1;
          }
          else if (GraphicsUtil.keyMatches(keyCode, 16416))
          {
            switch (pauseItems[pauseIndex])
            {
              case 0:
                // Resuming only clears unlocked. The state is already 14, so the scene continues
                // without a reset.
                setUnlocked(false);
                break;
              case 2:
                setState((byte) 7);
                break;
              case 3:
                setState((byte) 4);
                break;
              case 4:
                // Mode 4 tags this message so the key branch at the top of state 14 treats it as
                // the confirmation.
                showMessage("确定要返回主菜单吗？", 4);
                break;
            }
          }
          return;
        }
        playView.onKey(keyCode, false);
        return;

      case 15:
        if (GraphicsUtil.keyMatches(keyCode, 65536))
        {
          setState((byte) 3);
        }
        return;

      case 18:
        if (GraphicsUtil.keyMatches(keyCode, 32768))
        {
          openLink();
        }
        else if (GraphicsUtil.keyMatches(keyCode, 65536))
        {
          GraphicsUtil.releaseImages();
          GameMidlet.quit();
        }
        return;

      case 21:
        // While the PinEntry panel is active it takes every key. Otherwise one key starts a new
        // round through setState(14) and the other returns to the main menu.
        if (panel.isActive())
        {
          panel.handleKey(keyCode);
        }
        else if (GraphicsUtil.keyMatches(keyCode, 49184))
        {
          setState((byte) 14);
        }
        else if (GraphicsUtil.keyMatches(keyCode, 65536))
        {
          setState((byte) 3);
        }
        return;

      case 38:
        if (GraphicsUtil.keyMatches(keyCode, 49184))
        {
          nextIntroPage();
        }
        return;

      case 40:
        if (GraphicsUtil.keyMatches(keyCode, 65536))
        {
          // A paused game is resumed by direct assignment. Otherwise the branch breaks out to the
          // final setState(3).
          if (unlocked)
          {
            state = 14;
            return;
          }
          break;
        }
        return;

      default:
        return;
    }

    // This is reached only by the two breaks above, from the cover and from state 40 when not
    // paused.
    setState((byte) 3);
  }


  private static void openLink()
  {
    try
    {
      // The platform is asked to open the portal link. The finally block then stops the music and
      // quits, whether or not the request threw.
      GameMidlet.getInstance().platformRequest("http://portal.example/gamecms/go/jpgd");
    }
    catch (ConnectionNotFoundException e)
    {
      e.printStackTrace();
    }
    finally
    {
      Config.getPlayer().stop();
      /**
       * exit
       */
      GameMidlet.quit();
      GraphicsUtil.releaseImages();

    }
  }

  public final void paintScreen(Graphics g)
  {
    switch (state)
    {

      case 1:
        // drawStartScreen is given true, so the first paint of state 1 starts the looping music
        // and moves straight on to the story pages.
        if (drawStartScreen(g, true))
        {
          /**
           * play sound
           */
          Config.getPlayer().play("/bg.mid", -1);

          setState((byte) 38);
          return;
        }
        break;

      case 2:
        GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/cover.png"), 0, 0, 0);

        /** Blinking "press any key" hint */
        if (GraphicsUtil.random(0, 3) > 0)
        {
          /** set font */
          g.setFont(GraphicsUtil.font);
          /** set color */
          g.setColor(0xFFFFFF);

          // Touch devices get the tap prompt and other devices get the press-any-key prompt.
          boolean touch = GameMidlet.getGame().hasPointerEvents();

          String hint = touch ? "点击屏幕继续" : "按任意键继续";
          g.drawString(hint, screenWidth / 2, screenHeight - 10, Graphics.BOTTOM | Graphics.HCENTER);
        }
        break;

      /**
       * Main menu: one item at a time, switched with left/right
       */
      case 3:
        if (isExitConfirmShown())
        {
          drawExitConfirm(g);
        }
        else
        {
          GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/cover.png"), 0, 0, 0);

          int bannerY = screenHeight - 60;

          /** Highlight behind the current item */
          GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/fontbg.png"), settings.getHalfWidth(), bannerY - 5, Graphics.HCENTER | Graphics.TOP);

          drawMenuLabel(g, menuItems[menuIndex], settings.getHalfWidth(), bannerY);

          // menujt.png holds the left arrow in its left half and the right arrow in its right
          // half. shift is added on one side and subtracted on the other, so the arrows jitter as
          // mirror images. On a 240-wide screen with shift 1 they sit at x 61 and 179.
          int cx = screenWidth >> 1;
          int margin = 60;
          int arrowY = bannerY + 3;
          Image arrow = GraphicsUtil.loadImage("/menujt.png");
          int shift = GraphicsUtil.random(-1, 1);
          int ox = arrow.getWidth() >> 1;
          /** Left arrow */
          GraphicsUtil.drawRegion(g, arrow, 0, 0, ox, arrow.getHeight(), 0, cx - margin + shift, arrowY + 3, Graphics.HCENTER | Graphics.TOP);
          /** Right arrow */
          GraphicsUtil.drawRegion(g, arrow, ox, 0, ox, arrow.getHeight(), 0, cx + margin - shift, arrowY + 3, Graphics.HCENTER | Graphics.TOP);
        }
        break;

      case 4:
        drawPageBackground(g);

        menu.draw(g);

        // xx.png and ss.png mark that more text lies below or above the visible window of the
        // Menu.
        if (menu.hasMoreBelow())
          GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/xx.png"), (screenWidth >> 1) - 10, screenHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);
        if (menu.hasMoreAbove())
          GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/ss.png"), (screenWidth >> 1) + 10, screenHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);

        drawSoftKeys(g, (byte) - 1, (byte) 1);
        break;

      case 5:
        drawPageBackground(g);

        menu.draw(g);

        if (menu.hasMoreBelow())
          GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/xx.png"), (screenWidth >> 1) - 10, screenHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);
        if (menu.hasMoreAbove())
          GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/ss.png"), (screenWidth >> 1) + 10, screenHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);

        drawSoftKeys(g, (byte) - 1, (byte) 1);
        break;

      case 7:
        drawPageBackground(g);

        GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/sound.png"), screenWidth >> 1, 100, Graphics.HCENTER | Graphics.TOP);
        drawSoftKeys(g, (byte) 3, (byte) 4);
        break;

      case 14:
        if (unlocked)
        {
          drawPauseMenu(g);
        }
        else
        {
          playView.paint(g);

          if (!playView.isReady())
          {
            drawSoftKeys(g, (byte) 2, (byte) - 1);
          }
        }

        if (getMessageTimer() >= 0)
        {
          drawMessage(g); /** show message (e.g. exit confirmation) */
          return;
        }
        break;

      case 15:
        drawPageBackground(g);

        int rowY = 40;
        g.setColor(0xF6E9B5);
        g.fillRoundRect(10, rowY, screenWidth - 10 - 10, screenHeight - 90, 5, 5);

        int[] scores = ScoreStore.getInstance().getScores();
        String[] names = ScoreStore.getInstance().getNames();
        rowY = rowY + 30;
        // Rows start at y 70 and are 25 pixels apart, with the rank at x 25, the name from x 55
        // and the score at x 145.
        for (int i = 0; i < scores.length - 1; i++)
        {
          /** rank number */
          GraphicsUtil.drawNumber(g, GraphicsUtil.loadImage("/price.png"), false, i + 1, 25, rowY, Graphics.BOTTOM | Graphics.LEFT);

          /** player name */
          String pname = names[i].trim();

          if (pname != null && !pname.equals(""))
          {
            Image letters = GraphicsUtil.loadImage("/input/zm.png");
            int letterHeight = letters.getHeight();
            // zm.png holds 26 letter glyphs side by side, and each character picks its column by
            // its distance from 'A'. For example, 'C' starts at 2 * letterWidth, so names are
            // drawn correctly only for upper-case letters.
            int letterWidth = letters.getWidth() / 26;
            int letterX = 55;
            for (int k = 0; k < pname.length(); k++)
            {
              GraphicsUtil.drawRegion(g, letters, letterWidth * (pname.charAt(k) - 'A'), 0, letterWidth, letterHeight, 0, letterX, rowY - 3, Graphics.HCENTER | Graphics.BOTTOM);
              letterX = letterX + letterWidth;
            }
          }

          /** score */
          GraphicsUtil.drawNumber(g, GraphicsUtil.loadImage("/price.png"), false, scores[i], 145, rowY, Graphics.BOTTOM | Graphics.LEFT);
          rowY = rowY + 25;
        }

        drawSoftKeys(g, (byte) 0, (byte) 1);
        break;

      case 18:
        drawExitPage(g);
        break;

      case 21:
        playView.paint(g);

        if (panel.isActive())
        {
          panel.draw(g);
          drawSoftKeys(g, (byte) 0, (byte) 9);
        }
        else
        {
          int dx = screenWidth >> 1;
          Image banner = GraphicsUtil.loadImage("/banner.png");
          /** soft key bar, to keep the banner above it */
          Image softKeyBar = GraphicsUtil.loadImage("/bn.png");
          // This stacks the banner directly above the soft key bar. With a screen height of 320, a
          // banner of 80 and a bar of 30, the banner starts at 210. over.png then ends at the
          // banner's middle, 250, and the score line starts at 255.
          int by = screenHeight - banner.getHeight() - softKeyBar.getHeight();
          GraphicsUtil.drawImage(g, banner, dx, by, Graphics.HCENTER | Graphics.TOP);
          by = by + banner.getHeight() / 2;
          GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/over.png"), dx, by, Graphics.HCENTER | Graphics.BOTTOM);
          by = by + 5;

          /** score label */
          GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/input/df.png"), dx, by, Graphics.RIGHT | Graphics.TOP);

          /**
           * score value
           */
          GraphicsUtil.drawNumber(g, GraphicsUtil.loadImage("/price.png"), false, panel.getAmount(), dx + 5, by, Graphics.LEFT | Graphics.TOP);

          /** soft keys */
          drawSoftKeys(g, (byte) 6, (byte) 1);
        }
        break;

      case 38:
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // animFrame picks the story picture dh0.png, dh1.png and so on, matching the text that
        // nextIntroPage put into menu.
        Image frame = GraphicsUtil.loadImage("/dh" + animFrame + ".png");
        GraphicsUtil.drawImageFile(g, "/flash.png");
        GraphicsUtil.drawImage(g, frame, settings.getHalfWidth(), 30, Graphics.HCENTER | Graphics.TOP);
        menu.draw(g);
        drawSoftKeys(g, (byte) 6, (byte) -1);
        break;

      case 40:
        GraphicsUtil.drawImageFile(g, "/xuanb.png");
        menu.draw(g);
        drawSoftKeys(g, (byte) -1, (byte) 1);
        break;

      case 41:
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x0);
        GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/logo0.png"), screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        // The splash counts paints, not time. On the 20th paint it resets the counter and moves to
        // the sound prompt.
        splashTicks++;

        if (splashTicks >= 20)
        {
          splashTicks = 0;
          setState((byte) 7);
        }
        break;
    }
  }

  /**
   * Show the next intro page, or the cover after the last one
   */
  private void nextIntroPage()
  {
    // For example, with three intro lines, pages 0, 1 and 2 are shown. The next call clamps
    // animFrame to 2 and moves to the cover.
    animFrame++;

    if (animFrame >= Story.introLines.length)
    {
      animFrame = Story.introLines.length - 1;
      setState((byte) 2);
      return;
    }

    // The text box starts 35 pixels below the picture and is 45 pixels shorter than the space the
    // picture leaves.
    Image img = GraphicsUtil.loadImage("/dh" + animFrame + ".png");
    /** Story text below the picture */
    menu.setText(Story.introLines[animFrame], settings.getFont(), 15, img.getHeight() + 35, screenWidth - 30,
            screenHeight - img.getHeight() - 25 - 20, 0);

    menu.setMode((byte) 1);
    menu.setColor(0);
  }

  /** Draw one label from menuf.png, which holds 7 rows */
  private static void drawMenuLabel(Graphics g, int index, int x, int y)
  {
    Image mi = GraphicsUtil.loadImage("/menuf.png");
    // menuf.png is split into 7 equal rows, so index 4 starts at 4/7 of the image height.
    int mih = mi.getHeight() / 7;
    GraphicsUtil.drawRegion(g, mi, 0, index * mih, mi.getWidth(), mih, 0, x, y, Graphics.HCENTER | Graphics.TOP);
  }

  /**
   * Draw page background
   */
  private void drawPageBackground(Graphics g)
  {
    // A value of -1 means no heading. States 4, 5 and 15 show menuf rows 4, 5 and 2, the same rows
    // their main menu items use.
    int off = -1;

    GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/pausebg.png"), 0, 0, 0);

    switch (state)
    {
      case 4:
        off = 4;
        break;

      case 5:
        off = 5;
        break;

      case 15:
        off = 2;
        break;
    }

    /** Draw heading strip */
    if (off != -1)
    {
      drawMenuLabel(g, off, screenWidth >> 1, 10);
    }

  }

  /** Switch to a new state and prepare it */
  public final void setState(byte newState)
  {
    // The new value is stored before the switch, so the preparation code and any later paint
    // already see the new state.
    state = newState;

    switch (state)
    {
      case 3:
        // Entering the main menu always leaves the pause menu.
        setUnlocked(false);
        break;

      case 4:
        if (menu == null)
          menu = new Menu();
        menu.setText(settings.getHelpText(), settings.getFont(), 15, 45, screenWidth - 30, screenHeight - 70, 0);
        menu.setColor(0);
        menu.setSpacing(2);
        break;

      case 5:
        if (menu == null)
          menu = new Menu();
        menu.setText(settings.getContactInfo(), settings.getFont(), 15, 45, screenWidth - 30, screenHeight - 70, 0);
        menu.setColor(0xFFFFFF);
        menu.setColor(0);
        menu.setSpacing(2);
        break;

      case 14:
        // Each new round resets the scene and starts unpaused.
        playView.reset();
        setUnlocked(false);
        break;

      case 15:
        // The panel is created lazily here or in setAmount. States 21 and 15 read it.
        if (panel == null)
          panel = new PinEntry();
        break;

      case 18:
        initExitPage();
        break;

      case 38:
        // Starting at -1 lets the increment in nextIntroPage land on page 0.
        animFrame = -1;
        nextIntroPage();
        break;
    }

    // Every transition releases images and runs garbage collection, whatever the target state.
    GraphicsUtil.releaseImages();
    System.gc();
  }

  public final void update()
  {
    switch (state)
    {
      case 14:
        // Time is measured from construction. Once 60 seconds have passed, every update during
        // play calls Billing.requestPayment again.
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed >= 60000L)
        {
          String msg = "后续关卡爽快畅玩，开启无限乐趣，更多紧张挑战等着您,只需花费4元";
          boolean ok = Billing.requestPayment(GameMidlet.getInstance(), GameMidlet.getGame(), msg, "196", "32", "01", "01", 40);

          if (!ok)
          {
            // A false result sets unlocked, so state 14 shows the pause menu with its first item
            // selected.
            unlocked = true;
            bonusPending = false;
            pauseIndex = 0;
            return;
          }
        }
        break;
    }
  }

  /** Draw pause menu, highlighting the selected item */
  private void drawPauseMenu(Graphics g)
  {
    GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/pausebg.png"), 0, 0, 0);

    int cx = screenWidth >> 1;
    int y0 = 60;

    for (int i = 0; i < pauseItems.length; i++)
    {
      int item = pauseItems[i];
      boolean sel = (i == pauseIndex);

      // pause.png has 5 rows, each split into two halves. The left half is the normal label and
      // the right half the highlighted one, and the item value picks the row. Items are drawn at y
      // 60, 90, 120 and 150.
      Image mi = GraphicsUtil.loadImage("/pause.png");
      int x = mi.getWidth() >> 1;
      int hf = mi.getHeight() / 5;

      if (sel)
      {
        GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/fontbg.png"), 25, y0 - 5, Graphics.LEFT | Graphics.TOP);
        GraphicsUtil.drawRegion(g, mi, x, item * hf, x, hf, 0, cx, y0, Graphics.HCENTER | Graphics.TOP);
      }
      else
      {
        GraphicsUtil.drawRegion(g, mi, 0, item * hf, x, hf, 0, cx, y0, Graphics.HCENTER | Graphics.TOP);
      }
      y0 = y0 + 30;
    }
  }

  /** Set the unlocked flag and reset the pause selection */
  public final void setUnlocked(boolean v)
  {
    unlocked = v;
    pauseIndex = 0;
  }

  public final void setAmount(int amount)
  {
    // Creating the panel here lets an amount be stored before state 15 or 21 is entered.
    if (panel == null)
    {
      panel = new PinEntry();
    }
    panel.setAmount(amount);
  }

  private boolean isExitConfirmShown()
  {
    return exitConfirmShown;
  }

  private void setExitConfirmShown(boolean shown)
  {
    exitConfirmShown = shown;
  }

  /** Exit confirmation in place of the main menu, with yes and no soft keys */
  private void drawExitConfirm(Graphics g)
  {
    drawPageBackground(g);
    g.setFont(settings.getFont());
    g.setColor(0);
    g.drawString("确定要退出游戏吗？", screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.BASELINE);
    drawSoftKeys(g, (byte) 3, (byte) 4);
  }

  /** Draw the start screen; it is over as soon as it is drawn when done is set */
  private boolean drawStartScreen(Graphics g, boolean done)
  {
    GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/cover.png"), 0, 0, 0);
    // The flag is returned unchanged, so the caller alone decides when the start screen ends.
    return done;
  }

  /** The start screen leaves by itself (drawStartScreen), so it takes no keys */
  private void onStartScreenKey(int keyCode)
  {
  }

  /** Exit page: yes visits the portal, no quits */
  private void initExitPage()
  {
    menu.setText("访问更多精彩游戏吗？", settings.getFont(), 15, 45, screenWidth - 30, screenHeight - 70, 1);
    menu.setColor(0);
  }

  private void drawExitPage(Graphics g)
  {
    drawPageBackground(g);
    menu.draw(g);
    drawSoftKeys(g, (byte) 3, (byte) 4);
  }

}
