/*
 * Shows 17 fixed help lines six at a time, starting at topLine. Releasing key -2 moves topLine
 * down one line and key -1 moves it back up, keeping it between 0 and 11, and each release
 * repaints. scrollState records which way the last release moved or which end stopped it.
 */
package com.dalsarix.game.boxing;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen extends Canvas {

	String[] lines;
	int x = 0;
	int y = 0;
	int topLine = 0;
	int scrollCount = 0;
	/**
	 * Set to 2 or 1 after a move down or up, and to 3 or 4 when the bottom or top limit stopped
	 * the move.
	 */
	int scrollState = 4;

	public HelpScreen() {

		lines = new String[17];

		lines[0] = " Fatal KO is Heavy Weight  ";
		lines[1] = " Boxing game, With the  ";
		lines[2] = " aggression and strategies";
		lines[3] = " defeat your opponent. ";
		lines[4] = " Upper punches are more  ";
		lines[5] = " destructive then lower ";
		lines[6] = " punches. ";
		lines[7] = "    Keys are      ";
		lines[8] = "     1 Upper Left Punch";
		lines[9] = "     2 Upper Block";
		lines[10] = "    3 Upper Right Punch";
		lines[11] = "    4 Move Left";
		lines[12] = "    5 Random Punch";
		lines[13] = "    6 Move Right";
		lines[14] = "    7 Lower Left Punch";
		lines[15] = "    8 Lower Block";
		lines[16] = "    9 Lower Right Punch";

	}

	protected final void paint(Graphics g) {

		int pos;
		int w = getWidth() - 1;
		int h = getHeight() - 1;

		g.setColor(0xffffff);
		g.drawRect(0, 0, w, h);

		g.setColor(241, 239, 216);
		g.fillRect(0, 0, w, h);

		g.setColor(0x000000);
		Font header = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(header);

		Font f = g.getFont();
		// Row i is drawn at the running pos (10, 20, 30 and so on) plus i font heights, so rows
		// sit one font height plus 10 pixels apart.
		pos = 10;
		y = pos;
		g.drawString(lines[topLine], x, y, Graphics.TOP | Graphics.LEFT);
		pos = pos + 10;
		y = pos;
		g.drawString(lines[topLine + 1], x, y + f.getHeight(), Graphics.TOP
				| Graphics.LEFT);
		pos = pos + 10;
		y = pos;
		g.drawString(lines[topLine + 2], x, y + f.getHeight() * 2, Graphics.TOP
				| Graphics.LEFT);
		pos = pos + 10;
		y = pos;
		g.drawString(lines[topLine + 3], x, y + f.getHeight() * 3, Graphics.TOP
				| Graphics.LEFT);
		pos = pos + 10;
		y = pos;
		g.drawString(lines[topLine + 4], x, y + f.getHeight() * 4, Graphics.TOP
				| Graphics.LEFT);
		pos = pos + 10;
		y = pos;
		g.drawString(lines[topLine + 5], x, y + f.getHeight() * 5, Graphics.TOP
				| Graphics.LEFT);

	}

	/**
	 * Presses do nothing; scrolling happens in keyReleased, once per release.
	 */
	protected final void keyPressed(int keyCode) {

	}

	protected final void keyReleased(int keyCode) {
		if (keyCode == -2) {
			
			// topLine stops at lines.length - 6 = 11, so topLine + 5 in paint reaches at most
			// index 16, the last line.
			if (topLine >= lines.length-6) {
				scrollState = 3;
			} else {
				topLine++;
				scrollState = 2;
			}
		} else if (keyCode == -1) {
			if (topLine == 0) {
				scrollState = 4;
			} else {
				topLine--;
				scrollState = 1;
			}
		}
		repaint();
	}

}
