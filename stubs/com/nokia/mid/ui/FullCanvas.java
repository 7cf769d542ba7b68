/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a plain MIDP Canvas in
 * full-screen mode, so that it covers the whole display and the soft keys reach keyPressed as
 * raw key codes (-6 and -7).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
