/*
 * Runs the boxing game as a MIDlet: it owns the menu and moves the display between the splash
 * pictures, menu, help, difficulty, sound, score and fight screens. On the first start it shares
 * its Display and itself with GameController and HighScores, shows two splash images and builds
 * the menu. Later starts only return to the menu, and only when a fight was on screen.
 * commandAction handles the commands from its screens, telling them apart by the displayable they
 * came from and, for the menu, by row text. Pausing a fight inserts a Continue Game row at the top
 * of the menu, which New Game and Continue Game remove again.
 */
package com.dalsarix.game.boxing;

import game.engine.GameRoot;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * A game of boxing.
 */
public class FatalKO extends MIDlet implements CommandListener {

    /**
     * Shared by the help screen and the score form; commandAction tells them apart by the
     * displayable that raised the command, not by the command itself.
     */
    private Command backCommand = new Command("Back", Command.SCREEN, 0);
    private Command okCommand = new Command("Ok", Command.SCREEN, 0);
    /**
     * Used only on the sound form, where pressing it both stores the chosen option in soundOn and
     * returns to the menu.
     */
    private Command settingsBackCommand = new Command("Back", Command.BACK, 1);

    private Display midletDisplay;
    private String[] difficultyNames = {"Easy", "Medium", "Hard"};
    private HighScores highScores;
    public GameController controller;
    public int difficulty = 1;
    /**
     * True while a "Continue Game" row sits at index 0 of menuList; pauseGame sets it, and New
     * Game and Continue Game clear it after deleting that row.
     */
    public boolean continueAdded = false;
    public HelpScreen helpScreen;
    public DifficultyMenu difficultyMenu;
    public GameRoot gameRoot;
    int index = 0;
    Image picture;
    boolean inGame = false;
    public Form scoreForm;
    public TextField nameField;
    /**
     * Rows are matched by their text in commandAction, so the strings appended in buildMenu and
     * inserted in pauseGame must match those checks exactly.
     */
    public List menuList = new List("Menu", List.IMPLICIT);
    /**
     * Copied from difficultyMenu.selected when its select command fires.
     */
    public int selectedDifficulty;

    /**
     * Set on the first startApp so that later calls, which the platform makes on resume after
     * pauseApp, skip the splash and do not append the menu rows a second time.
     */
    private boolean menuBuilt = false;
    private Form soundForm;
    private ChoiceGroup soundChoice;

    /**
     * Whether sound is switched on.
     */
    public static boolean soundOn = true;

    /**
     * Constructs a new application.
     */
    public FatalKO() {
        // The display and this MIDlet go into the GameController and HighScores statics before any
        // game or score screen exists, since those classes reach the display and the menu through
        // them; HighScores.commandAction calls showScoreEntry via GameController.game.
        midletDisplay = Display.getDisplay(this);
        difficultyMenu = new DifficultyMenu(this);
        gameRoot = GameRoot.getInstance();
        highScores = HighScores.getInstance();
        highScores.display = midletDisplay;
        GameController.display = midletDisplay;
        GameController.game = this;
    }

    /**
     * Only the engine screen is paused, when a game screen exists.
     */
    protected final void pauseApp() {
        // Does nothing before the first game, because pauseEngine checks for a null engine screen.
        pauseEngine();
    }

    /**
     * Displays the menu screen.
     */
    public final void showMainMenu() {
        midletDisplay.setCurrent(menuList);
    }

    /**
     * Adds all the menu items.
     */
    public final void buildMenu() {
        try {
            // The append order is the menu order; a later "Continue Game" row is inserted above
            // New Game at index 0.
            menuList.append("New Game", null);
            menuList.append("High Score", null);
            menuList.append("Difficulty Level", null);
            menuList.append("Sound Settings", null);
            menuList.append("Instructions", null);
            menuList.append("Exit", null);
            menuList.setCommandListener(this);
            midletDisplay.setCurrent(menuList);
        } catch (Exception e) {
            System.out.println("splash screen exp");
        }

    }

    /**
     * Displays instructions to play game.
     */
    public final void showHelp() {
        // A new HelpScreen is built on each visit and dropped again when its back command is
        // handled.
        helpScreen = new HelpScreen();
        helpScreen.addCommand(backCommand);
        helpScreen.setCommandListener(this);
        midletDisplay.setCurrent(helpScreen);
    }

    protected final void startApp() {
        // On a resume the menu is already built, and a fight that pauseApp stopped goes to the
        // paused menu.
        if (menuBuilt) {
            // Finding the engine screen current on resume means a fight was interrupted, so
            // pauseGame adds the Continue Game row and shows the menu instead of restarting play.
            if (midletDisplay.getCurrent() == gameRoot.screen) {
                pauseGame();
            }
            return;
        }
        menuBuilt = true;
        System.gc();
        // showSplash blocks this call for about four seconds in two sleeps before the menu is
        // built.
        showSplash();
        System.gc();
        buildMenu();
    }

    /**
     * Displays a splash screen that takes up the
     * whole client.
     */
    public final void showSplash() {
        SplashCanvas screen = null;
        screen = new SplashCanvas("/res/logo.png", 0, 0);
        midletDisplay.setCurrent(screen);

        /* Sleep for 2 seconds */
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ie) {
            System.out.println("in interruptedException");
            System.out.println("" + ie.getMessage());
        }
        // Dropping the image and canvas and collecting before loading the second picture keeps
        // only one splash image in memory at a time.
        screen.image = null;
        screen = null;
        System.gc();
        screen = new SplashCanvas("/res/screen.png", 0, 30);
        midletDisplay.setCurrent(screen);

        /* Sleep for 2 seconds */
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ie) {
            System.out.println("in interruptedException");
            System.out.println("" + ie.getMessage());
        }
        screen.image = null;
        screen = null;
        System.gc();
    }

    protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // Runs both when the platform calls it and from the Exit row before notifyDestroyed. It
        // closes the score store, then pauses and releases the engine screen held by the GameRoot
        // singleton.
        midletDisplay = null;
        highScores.closeStore();
        if (controller != null) {
            controller = null;
        }
        if (GameRoot.getInstance().screen != null) {
            GameRoot.getInstance().screen.pause();
            GameRoot.getInstance().screen = null;
        }
        System.gc();
    }

    /**
     * Pauses and releases the game screen.
     */
    public final void clearGame() {

        // Called after a score is saved so the next New Game builds a fresh screen through
        // createGameScreen or init.
        if (GameRoot.getInstance().screen != null) {
            GameRoot.getInstance().screen.pause();
            GameRoot.getInstance().screen = null;
        }

    }

    /**
     * Show highscore view.
     * @param mode  true to show the table including the current game's score,
     *              false to show the stored table with a back command.
     */
    public final void showHighScores(boolean mode) {
        // With mode true this reads controller.score, so a game must have been started; that path
        // shows the table with the current score's place highlighted. With mode false the view
        // gets its own back command, which the last branch of commandAction catches.
        if (mode) {
            highScores.displayScores(controller.score);
        } else {
            highScores.loadScores();
            highScores.view.addCommand(highScores.view.backCommand);
        }
        highScores.view.setCommandListener(this);
        midletDisplay.setCurrent(highScores.view);

    }

    /**
     * Starts a new game.
     * @param mode  not used
     */
    public final void startNewGame(boolean mode) {
        try {
            controller = GameController.getInstance();
            // Round, wins, score and points are reset before the screen is built, and HealthBar
            // reads score and points in its constructor as its starting values.
            controller.round = 1;
            controller.wins = 0;
            controller.score = 0;
            controller.points = 0;

            // The first game runs the full init; later games only rebuild the engine screen and
            // its layout on the already initialized controller.
            if (!controller.ready) {
                controller.init(false);
            } else {
                controller.createGameScreen();
                controller.layout();
            }
            controller.applyDifficulty();
            controller.wire();

            // The engine screen must exist and be current before the round is announced and the
            // loop is started.
            midletDisplay.setCurrent(gameRoot.screen);

            controller.announceRound();

            gameRoot.getScreen().start();
        } catch (Exception e) {
            // A failure is only printed, leaving the display on whatever screen was current.
            e.printStackTrace();
        }
    }

    private final void showMenuList() {
        try {
            midletDisplay.setCurrent(menuList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pauseEngine() {
        if (GameRoot.getInstance().screen != null) {
            GameRoot.getInstance().screen.pause();
        }
    }

    /**
     * Shows the screen for entering score
     */
    public final void showScoreEntry() {
        // Builds a fresh scoreForm holding the controller's score and a name field of at most ten
        // characters, but does not make it current; its commands are handled in the scoreForm
        // branch of commandAction.
        highScores = HighScores.getInstance();
        int currentScore = controller.score;
        scoreForm = new Form("Score :");
        StringItem newScore = new StringItem("", "Your Score is " + currentScore);
        nameField = new TextField("Name : ", "", 10, TextField.ANY);
        ImageItem picItem = new ImageItem("", picture, ImageItem.LAYOUT_DEFAULT, "");
        StringItem sti = new StringItem("", "Please enter your name ");
        scoreForm.append(sti);
        scoreForm.append(picItem);
        scoreForm.append(newScore);
        scoreForm.append(nameField);
        scoreForm.addCommand(okCommand);
        scoreForm.addCommand(backCommand);
        scoreForm.setCommandListener(this);
    }

    /**
     * Pause game shows main menu in a paused state
     */
    public final void pauseGame() {

        // The guard stops a second "Continue Game" row from being inserted. The row always goes at
        // index 0; while continueAdded is set it is there, and New Game and Continue Game delete it
        // before acting.
        if (continueAdded == false && inGame == false) {
            // Relies on an engine screen existing, as it does when the fight screen was current.
            GameRoot.getInstance().screen.pause();
            continueAdded = true;
            menuList.insert(0, "Continue Game", null);
        }
        // The menu is shown even when the guard skipped, so a second pause only returns to the
        // menu.
        showMenuList();
    }

    public final void commandAction(Command c, Displayable s) {

        if (s == scoreForm) {
            if (c == okCommand) {
                // The name and score are stored on the singleton and passed to insertScore, which
                // can push the lowest stored entry out; the game screen is then paused and
                // released.
                highScores = HighScores.getInstance();
                int currentScore = controller.score;
                highScores.score = currentScore;
                highScores.playerName = nameField.getString();
                highScores.insertScore(currentScore, nameField.getString());
                clearGame();
                showMenuList();
            } else if (c == backCommand) {
                showMenuList();
            }
        } else if (s == helpScreen) {
            if (c == backCommand) {
                showMenuList();
                helpScreen = null;
            }
        } else if (s == difficultyMenu && c == difficultyMenu.selectCommand) {
            selectedDifficulty = difficultyMenu.selected;
            midletDisplay.setCurrent(menuList);
        } else if (s == menuList) {
            // Actions are picked by the selected row's text rather than its index, since the
            // Continue Game row shifts every index by one while present.
            String menuText = menuList.getString(menuList.getSelectedIndex());

            if (menuText.equals("New Game")) {
                if (continueAdded) {
                    // Row 0 is the Continue Game row only while continueAdded is set; deleting it
                    // otherwise would remove New Game.
                    menuList.delete(0);
                }

                inGame = false;
                continueAdded = false;
                startNewGame(false);

            } else if (menuText.equals("Instructions")) {
                showHelp();
            } else if (menuText.equals("High Score")) {
                showHighScores(false);
            } else if (menuText.equals("Difficulty Level")) {
                midletDisplay.setCurrent(difficultyMenu);
            } else if (menuText.equals("Continue Game")) {
                System.gc();
                if (continueAdded) {
                    menuList.delete(0);
                }
                continueAdded = false;
                inGame = false;
                midletDisplay.setCurrent(GameRoot.getInstance().screen);
                // paused is cleared and start is called on the same screen object, so the fight
                // goes on with its existing state rather than being rebuilt.
                GameRoot.getInstance().screen.paused = false;
                GameRoot.getInstance().screen.start();
            } else if (menuText.equals("Exit")) {
                try {
                    // destroyApp runs first so the store is closed and the engine paused before
                    // the MIDlet reports itself destroyed.
                    destroyApp(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDestroyed();
            } else if (menuText.equals("Sound Settings")) {
                String[] options = {"On", "Off"};
                // The sound form is rebuilt on each visit, and its selection is set from soundOn
                // so it opens showing the current setting.
                soundChoice = new ChoiceGroup("Options", ChoiceGroup.EXCLUSIVE, options, null);
                soundForm = new Form("The Raging Fists");
                soundForm.append(soundChoice);
                soundForm.addCommand(settingsBackCommand);
                soundForm.setCommandListener(this);
                midletDisplay.setCurrent(soundForm);
                if (soundOn) {
                    soundChoice.setSelectedIndex(0, true);
                } else {
                    soundChoice.setSelectedIndex(1, true);
                }
            }
        } else if (s == soundForm) {
            if (c == settingsBackCommand) {
                // Index 0 is On and index 1 is Off, matching the options array the form was built
                // from.
                switch (soundChoice.getSelectedIndex()) {

                    case 0:
                        soundOn = true;
                        break;
                    case 1:
                        soundOn = false;
                        break;
                }

                midletDisplay.setCurrent(menuList);

            }
        } else if (c == highScores.view.backCommand) {
            // Reached for the high score view's back command; dropping the view means the next
            // visit builds a new one.
            highScores.view = null;
            showMenuList();
        }
    }
}
