package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu is a text box: it wraps its text into lines that fit its width, breaking at '\n' and
 * where the next character would pass the width (the game's texts are Chinese, with no spaces
 * between words), shows as many lines as fit its height and scrolls a line at a time.
 */
public final class Menu {

	private Vector lines = new Vector();

	private Font font = GraphicsUtil.font;

	private int x = 0;

	private int y = 0;

	private int width = 0;

	private int height = 0;

	/** pixels between lines */
	private int spacing = 0;

	private int color = 0;

	/** 0: lines start at the left edge; 1: lines are centred */
	private byte mode = 0;

	/** the first line shown */
	private int top = 0;

	/**
	 * Sets the text and the box it is wrapped into, and shows it from its first line.
	 */
	public final void setText(String text, Font font, int x, int y, int width, int height, int mode) {
		this.font = font;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.mode = (byte) mode;
		// Every new text shows from its first line.
		top = 0;
		lines.removeAllElements();
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A newline always ends a line, even an empty one: "一二\n\n三四" makes three lines.
			if (c == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
				continue;
			}
			// A character is only moved to a new line when the line has something, so one wider
			// than the box still gets a line of its own.
			if (line.length() > 0 && font.stringWidth(line.toString()) + font.charWidth(c) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			line.append(c);
		}
		// A trailing newline adds no empty last line, and empty text gives no lines.
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
	}

	public final void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setMode(byte mode) {
		this.mode = mode;
	}

	private int lineHeight() {
		return font.getHeight() + spacing;
	}

	private int visibleLines() {
		// E.g. height 60, font 14 high and spacing 6: three lines show.
		return height / lineHeight();
	}

	public final void draw(Graphics g) {
		g.setFont(font);
		g.setColor(color);
		int ly = y;
		// Draws at most visibleLines lines, from top on.
		for (int i = top; i < lines.size() && i < top + visibleLines(); i++) {
			String line = (String) lines.elementAt(i);
			// Only mode 1 centres in the box; any other mode starts at x.
			if (mode == 1) {
				g.drawString(line, x + width / 2, ly, Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawString(line, x, ly, Graphics.TOP | Graphics.LEFT);
			}
			ly += lineHeight();
		}
	}

	/**
	 * Scrolls back to the first line.
	 */
	public final void reset() {
		top = 0;
	}

	public final void scrollUp() {
		if (hasMoreAbove()) {
			top--;
		}
	}

	public final void scrollDown() {
		if (hasMoreBelow()) {
			top++;
		}
	}

	public final boolean hasMoreAbove() {
		return top > 0;
	}

	public final boolean hasMoreBelow() {
		// E.g. five lines, three shown, top 2: nothing more below.
		return top + visibleLines() < lines.size();
	}
}
