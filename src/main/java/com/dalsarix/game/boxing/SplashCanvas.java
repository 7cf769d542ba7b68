package com.dalsarix.game.boxing;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full screen canvas that shows an image at a given position.
 */

public class SplashCanvas extends FullCanvas {
    public Image image;
    public int y;
    public int x;

    /**
     * If the image fails to load, image stays null and x and y stay 0.
     */
    public SplashCanvas(String path, int startX, int startY) {
        try{
            image = Image.createImage(path);
            y = startY;
            x = startX;
        }catch (IOException e){
            System.out.println("image " +path +" is missing");
            e.printStackTrace();
        }
    }

    /**
     * Paints the image.
     * @param graphics The <code>Graphics</code> object to be used for rendering the image.
     */
    protected final void paint(Graphics graphics) {
        // Clears the whole screen to black before drawing, then restores the previous colour.
        int oldColor = graphics.getColor();
        graphics.setColor(0x00);
        graphics.fillRect(0, 0,getWidth(), getHeight());
        graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(oldColor);
    }
}
