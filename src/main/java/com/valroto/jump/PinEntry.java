/*
 * Runs name entry for a new high score. setAmount decides from the stored scores whether entry is
 * active and clears the slots. handleKey moves a cursor over a 26-letter grid and fills four slots
 * in order. draw renders the banner, the amount, the slots and the grid. Once all four slots are
 * filled, a further confirm key submits the name and amount to ScoreStore and deactivates entry.
 * handleKey ignores keys until setAmount has made entry active.
 */
package com.valroto.jump;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Config;
import unnamed.GraphicsUtil;

public final class PinEntry {
  private Config settings = Config.getInstance();
  private int letterIndex = 0;
  private boolean active = false;
  /**
   * Each slot holds a letter index from 0 to 25, or -1 when empty; slots fill left to right up to
   * digitCount.
   */
  private int[] digits = {
    -1, -1, -1, -1
  };
  private int digitCount = 0;
  private int amount = 0;

  public final void draw(Graphics g) {
    Image ban = GraphicsUtil.loadImage("/banner.png");
    int x = (settings.getWidth() - ban.getWidth()) / 2;
    int y = (settings.getHeight() - 20 - ban.getHeight());
    int fw = ban.getWidth();
    GraphicsUtil.drawImage(g, ban, x, y, 0);
    y += 30;
    GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/input/df.png"), settings.getHalfWidth(),
        y, Graphics.BOTTOM | Graphics.RIGHT);
    GraphicsUtil.drawNumber(g, GraphicsUtil.loadImage("/price.png"), false, amount,
        settings.getHalfWidth() + 5, y, Graphics.BOTTOM | Graphics.LEFT);
    y += 20;
    for (int i = 0; i < digits.length; i++) {
      if (digits[i] != -1) {
        drawLetter(g, digits[i], false, x + 50 + i * 35, y);
      }
      // the slot being filled blinks
      if (digitCount != i || GraphicsUtil.random(0, 4) != 1) {
        GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/input/hx.png"), x + 50 + i * 35, y, 
            Graphics.TOP | Graphics.HCENTER);
      }
    }
    y += 30;
    x += 30;
    // Column spacing: the banner width minus both shifted margins, split into eight columns, e.g.
    // fw 240 and x 40 give (240-80)/8 = 20.
    int sx = (fw - x - x) / 8;
    int dy = x + 10 + (sx >> 1);
    // letter grid, eight letters per row
    for (int i = 0; i < 26; i++) {
      drawLetter(g, i, letterIndex == i, dy - 10, y);
      dy += sx;
      // True at i = 7, 15 and 23, so the rows hold 8, 8, 8 and 2 letters.
      if ((i & 7) == 7) {
        y += 19;
        dy = x + 10 + (sx >> 1);
      }
    }
  }

  private static void drawLetter(Graphics g, int index, boolean selected,
      int x, int y) {
    Image string = GraphicsUtil.loadImage("/input/zm.png");
    int height = string.getHeight();
    // The strip holds 26 equal-width glyphs side by side, so the index selects the glyph's
    // horizontal offset.
    int width = string.getWidth() / 26;
    if (selected) {
      GraphicsUtil.drawImage(g, GraphicsUtil.loadImage("/input/xz.png"), x, y,
          Graphics.BOTTOM | Graphics.HCENTER);
    }
    GraphicsUtil.drawRegion(g, string, width * index, 0, width, height, 0, x, y - 3, 
        Graphics.BOTTOM | Graphics.HCENTER);
  }

  public final void handleKey(int key) {
    if (!active) return;
    if (GraphicsUtil.keyMatches(key, 65536)) {
      // Clears the last filled slot; with none filled, slot 0 is simply cleared again.
      if (digitCount > 0) {
        digits[digitCount - 1] = -1;
        digitCount--;
      } else {
        digits[0] = -1;
      }
    } else if (GraphicsUtil.keyMatches(key, 1028)) {
      // A step of eight moves one grid row and clamps at the ends instead of wrapping, so from
      // index 20 a downward step stops at 25.
      letterIndex -= 8;
      if (letterIndex < 0) {
        letterIndex = 0;
      }
    } else if (GraphicsUtil.keyMatches(key, 2304)) {
      letterIndex += 8;
      if (letterIndex > 25) {
        letterIndex = 25;
      }
    } else if (GraphicsUtil.keyMatches(key, 4112)) {
      letterIndex--;
      if (letterIndex < 0) {
        letterIndex = 0;
      }
    } else if (GraphicsUtil.keyMatches(key, 8256)) {
      letterIndex++;
      if (letterIndex > 25) {
        letterIndex = 25;
      }
    } else if (GraphicsUtil.keyMatches(key, 49184)) {
      // Only a full set of four letters is submitted; otherwise the highlighted letter goes into
      // the next free slot.
      if (digitCount == digits.length) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digits.length; i++) {
          final String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
          buffer.append(letters.charAt(digits[i]));
        }
        ScoreStore.getInstance().addScore(buffer.toString(), amount);
        active = false;
      } else {
        digits[digitCount] = letterIndex;
        digitCount++;
      }
    }
  }

  public final int getAmount() {
    return amount;
  }

  public final void setAmount(int amount) {
    this.amount = amount;
    int[] scores = ScoreStore.getInstance().getScores();
    // Compares against the score at index 7; an equal amount leaves entry inactive.
    int smallest = scores[7];
    active = amount > smallest;
    // Resetting here keeps letters from a previous entry from carrying over.
    digits = new int[] {
      -1, -1, -1, -1
    };
    digitCount = 0;
  }

  public final boolean isActive() {
    return active;
  }
}
