/*
 * Draws a canvas menu of three difficulty labels and highlights the one held in selected. The up
 * and down keys move the highlight, wrapping between 1 and 3, and fire or space sends
 * selectCommand to the listener.
 */
package com.dalsarix.game.boxing;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DifficultyMenu extends Canvas {
	private CommandListener listener;
	public Command selectCommand;
	/**
	 * Counts from 1: 1 is Easy, 2 Medium and 3 Hard, in the order paint draws the labels.
	 */
	public int selected = 1;

	public DifficultyMenu(CommandListener commandlistener) {
		listener = commandlistener;
        selectCommand = new Command("Select", Command.SCREEN, 0);
        addCommand(selectCommand);
        setCommandListener(commandlistener);
    }

	
    public final void paint(Graphics g)
    {
    	
    	g.setColor(0xffffff);
    	g.fillRect(0, 0, getWidth(), getHeight());
        
    	g.setColor(0xccccff);
    	// Highlight rows start at y 25 and sit 30 apart, so selected 2 fills y 55 to 80, behind
    	// the Medium label drawn at y 60.
    	g.fillRect(0, 25 + ((selected - 1) * 30), getWidth(), 25);
    	
    	g.setColor(0x000000);
        g.drawLine(0, 25 + ((selected - 1) * 30) + 25, getWidth(),(25 +((selected - 1) * 30) + 25));
        g.drawLine(getWidth() - 1, 25 + ((selected - 1) * 30) + 25, getWidth() - 1,(25 + ((selected - 1) * 30)));
    	
        g.setColor(0x000000);
        g.drawLine(27, 0, 27, getHeight());
        g.drawLine(27, getHeight() - 1, getWidth(), getHeight() - 1);
		Font header = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		g.setFont(header);
		g.drawString("Easy",35,30,Graphics.TOP|Graphics.LEFT);
		g.drawString("Medium",35,60,Graphics.TOP|Graphics.LEFT);
		g.drawString("Hard",35,90,Graphics.TOP|Graphics.LEFT);
        

        
    }
    
    protected final void keyPressed(int keyCode) {
		// Code -2 moves the highlight to the next label down and -1 to the one above, each
		// wrapping at the ends. -5 or 32 calls the listener directly with selectCommand.
		if (keyCode == -2) {
			if (selected < 3) {
				selected++;
			} else {
				selected = 1;
			}
			repaint();
		} else if (keyCode == -1) {
			if (selected > 1) {
				selected--;
			} else {
				selected = 3;
			}
			repaint();
		} else if (keyCode == -5 || keyCode == 32) {
			listener.commandAction(selectCommand, this);
		}
	}
}
