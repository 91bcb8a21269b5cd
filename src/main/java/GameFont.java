/*
 * Pairs a MIDP font with one colour; drawString sets both on the Graphics before each draw, and
 * leaves them set afterwards.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A MIDP font drawn in one colour.
 */
public class GameFont {

	Font font;
	int color;

	public GameFont(Font font, int color) {
		this.font = font;
		this.color = color;
	}

	public void drawString(Graphics g, String text, int x, int y, int anchor) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}
}
