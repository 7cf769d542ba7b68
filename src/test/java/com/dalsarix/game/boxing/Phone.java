package com.dalsarix.game.boxing;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import game.engine.ActorGroup;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs FatalKO in MicroEmulator without a window, once a JVM, and plays it as a user does:
 * keys and commands go through the phone's display to the screen shown.
 */
final class Phone {

    static FatalKO midlet;

    static synchronized FatalKO start() {
        if (midlet == null) {
            Thread phone = new Thread(() -> Headless.main(new String[] {
                "--appclassloader", "system", FatalKO.class.getName()}));
            phone.setDaemon(true);
            phone.start();
            await(() -> MIDletBridge.getCurrentMIDlet() instanceof FatalKO);
            midlet = (FatalKO) MIDletBridge.getCurrentMIDlet();
            await(() -> current() == midlet.menuList);
        }
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    static void command(Command c) {
        display().commandAction(c, current());
    }

    /** Selects the menu row with this text. */
    static void choose(String row) {
        await(() -> current() == midlet.menuList);
        for (int i = 0; i < midlet.menuList.size(); i++) {
            if (midlet.menuList.getString(i).equals(row)) {
                midlet.menuList.setSelectedIndex(i, true);
                command(List.SELECT_COMMAND);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** Waits up to ten seconds for the condition. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A private field the screens keep to themselves. */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a new game from the menu. */
    static GameController newGame() {
        choose("New Game");
        GameController controller = GameController.getInstance();
        await(() -> controller.ready && current() == controller.screen);
        return controller;
    }

    /** Stops the game loop, so that a test plays the ticks itself, from the round's start. */
    static void halt(GameController controller) {
        controller.screen.pause();
        await(() -> field(controller.screen, "loop") == null);
        controller.layout();
    }

    /** Ticks the fighters' layer until the condition holds, at most 1000 times. */
    static void tickUntil(GameController controller, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ((ActorGroup) controller.screen.layers.elementAt(0)).update();
        }
        await(condition);
    }
}
