/*
 * Walks the menus of the emulated phone: the splash pictures and the six menu rows, pausing and
 * resuming the phone, scrolling the instructions, the sound setting and the high-score table. Each
 * case begins and ends on the main menu list.
 */
package com.dalsarix.game.boxing;

import static com.dalsarix.game.boxing.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class MenuTest {

    FatalKO game;

    @Before
    public void open() {
        game = start();
    }

    @Test
    public void splashLeadsToTheSixItemMenu() {
        String[] rows = new String[game.menuList.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = game.menuList.getString(i);
        }
        assertEquals(Arrays.asList("New Game", "High Score", "Difficulty Level", "Sound Settings",
                "Instructions", "Exit"), Arrays.asList(rows));
        // Both splash pictures must load from the application's resources.
        assertNotNull(new SplashCanvas("/res/logo.png", 0, 0).image);
        assertNotNull(new SplashCanvas("/res/screen.png", 0, 30).image);
    }

    @Test
    public void pausingAndResumingThePhoneKeepsTheMenu() throws Exception {
        MIDletAccess phone = MIDletBridge.getMIDletAccess();
        // A phone pause and resume with no game running keeps the six rows, with no Continue row
        // added.
        phone.pauseApp();
        phone.startApp();
        assertSame(game.menuList, current());
        assertEquals(6, game.menuList.size());
    }

    @Test
    public void instructionsScrollAndGoBack() throws Exception {
        choose("Instructions");
        await(() -> current() instanceof HelpScreen);
        HelpScreen help = (HelpScreen) current();
        // Key -2 moves the help text down one line a press and key -1 moves it back up one.
        key(-2);
        key(-2);
        await(() -> help.topLine == 2);
        key(-1);
        await(() -> help.topLine == 1);
        command((Command) field(game, "backCommand"));
        await(() -> current() == game.menuList);
    }

    @Test
    public void soundSettingsApplyOnBack() throws Exception {
        choose("Sound Settings");
        await(() -> current() instanceof Form);
        ChoiceGroup options = (ChoiceGroup) ((Form) current()).get(0);
        assertEquals("Off", options.getString(1));
        // Picking Off changes nothing until the settings Back command applies it, which clears
        // FatalKO.soundOn.
        options.setSelectedIndex(1, true);
        command((Command) field(game, "settingsBackCommand"));
        await(() -> current() == game.menuList);
        assertFalse(FatalKO.soundOn);

        choose("Sound Settings");
        await(() -> current() instanceof Form);
        options = (ChoiceGroup) ((Form) current()).get(0);
        // Reopening the form shows the saved choice; picking On again sets soundOn on Back.
        assertTrue(options.isSelected(1));
        options.setSelectedIndex(0, true);
        command((Command) field(game, "settingsBackCommand"));
        await(() -> FatalKO.soundOn);
    }

    @Test
    public void highScoresShowTheStoredTableAndScroll() throws Exception {
        choose("High Score");
        await(() -> current() instanceof MenuCanvas);
        MenuCanvas table = (MenuCanvas) current();
        assertEquals(Arrays.asList("player5", "player4", "player3", "player2", "player1"),
                field(table, "labels"));
        // The stored table holds five seeded entries, highest first, from 500 down to 100.
        assertEquals(Arrays.asList("500", "400", "300", "200", "100"), field(table, "values"));
        for (int i = 0; i < 4; i++) {
            key(-2);
        }
        // After four presses of key -2, the selection must rest on row index 3.
        await(() -> table.selectedIndex == 3);
        command(table.backCommand);
        await(() -> current() == game.menuList);
    }
}
