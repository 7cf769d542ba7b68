/*
 * Draws a scrolling menu that shows three rows at a time from parallel label and value lists, with
 * one of the visible rows highlighted. Key codes -1 and -2 move the highlight within the window
 * and scroll the window once it reaches an edge. After each key it repaints.
 */
package com.dalsarix.game.boxing;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuCanvas extends Canvas {
    public Command backCommand;

    /**
     * labels and values are parallel lists; addItem appends to both so index i always pairs a
     * label with its value.
     */
    private Vector labels = new Vector();
    private Vector values = new Vector();
    private CommandListener listener;
    /**
     * selectedIndex is the list index of the middle visible row, and section is the highlighted
     * row from 1 to 3. The highlighted item's index is therefore selectedIndex + section - 2.
     */
    public int selectedIndex = 1;
    public int section = 1;

    public MenuCanvas(CommandListener l) {
        listener = l;
        backCommand = new Command("Back", Command.SCREEN, 0);
        addCommand(backCommand);
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Highlight bands start at y 15, 50 and 85, each 30 tall, so they line up with the text
        // rows that start at 19 and step by 35.
        g.setColor(204, 204, 255);

        // highlight first visible row
        if (section == 1) {
            g.fillRect(0, 15, getWidth(), 30);
            g.setColor(0, 0, 0);
            g.drawLine(0, 45, getWidth() - 1, 45);
            g.drawLine(getWidth() - 1, 15, getWidth() - 1, 45);
        }

        // highlight second visible row
        if (section == 2) {
            g.fillRect(0, 50, getWidth(), 30);
            g.setColor(0, 0, 0);
            g.drawLine(0, 80, getWidth() - 1, 80);
            g.drawLine(getWidth() - 1, 50, getWidth() - 1, 80);
        }

        // highlight third visible row
        if (section == 3) {
            g.fillRect(0, 85, getWidth(), 30);
            g.setColor(0, 0, 0);
            g.drawLine(0, 115, getWidth() - 1, 115);
            g.drawLine(getWidth() - 1, 85, getWidth() - 1, 115);
        }

        g.setColor(0, 0, 0);
        g.drawLine(27, 0, 27, getHeight());//vertical
        g.drawLine(27, getHeight() - 1, getWidth(), getHeight() - 1);//horizontal

        // draw the three visible menu items
        int y = 19;
        // Needs at least selectedIndex + 2 items; with fewer than three items elementAt throws
        // ArrayIndexOutOfBoundsException.
        for (int i = selectedIndex - 1; i < selectedIndex + 2; i++) {
            String key = (String) labels.elementAt(i);
            String value = (String) values.elementAt(i);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString(key, 35, y - 2, Graphics.TOP | Graphics.LEFT);

            // Shows the 1-based number i + 1 left of the divider at x 27.
            g.drawString(String.valueOf(i + 1), 10, y + 3, Graphics.TOP | Graphics.LEFT);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString(value, 50, y + 15, Graphics.TOP | Graphics.LEFT);
            y += 35;
        }
    }

    public final void addItem(String key, String value) {
        labels.addElement(key);
        values.addElement(value);
    }

    protected final void keyPressed(int keyCode) {
        // With five items, pressing -2 moves section to 3 and then raises selectedIndex up to size
        // - 2 = 3, which shows items 2 to 4. Key -1 reverses this down to selectedIndex 1, and any
        // other key only repaints.
        if (keyCode == -1) {
            if (section == 1) {
                if (selectedIndex != 1) {
                    selectedIndex--;
                }
            } else {
                section--;
            }
        } else if (keyCode == -2) {
            if (section == 3) {
                if (selectedIndex != labels.size() - 2) {
                    selectedIndex++;
                }
            } else {
                section++;
            }
        }
        repaint();
    }
}
