/*
 * Sets up and resets a boxing match as a lazily created singleton. The constructor builds the
 * sprite frame list and loads the sound clips. init then creates the screen, the two fighters with
 * their action tables, the health bars, the round timer and the toast, and layout gives each its
 * starting position and stats. wire puts fighters and HUD items into two actor groups on the
 * screen's layers, and applyDifficulty sets the computer fighter's threshold. The static display
 * and game fields must be set before init or any alert.
 */
package com.dalsarix.game.boxing;

import com.nokia.mid.sound.Sound;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import game.engine.ActorGroup;
import game.engine.Frame;
import game.engine.GameRoot;
import game.engine.GameScreen;
import game.engine.SpriteImage;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameController {

	public static Display display;
	public static FatalKO game;

	public GameScreen screen = null;
	public int round = 1;
	public int speed = 0;
	public int wins = 0;
	public int score = 0;
	public int points = 0;
	/**
	 * Cleared when any clip resource is missing or fails to read, after which announceRound plays
	 * no sound.
	 */
	public static boolean soundLoaded = true;

	private ActorGroup rootGroup;
	private ActorGroup hudGroup;

	public RoundTimer roundTimer;
	public HealthBar playerHealth;
	public HealthBar opponentHealth;

	public Fighter player;
	public Fighter opponent;

	private Toast toast;
	private static GameController instance = null;

	public int unusedCount = 0;
	public int unusedTotal = 0;

	public Vector frames;

	public SpriteImage ringImage;

	Sound punch1Clip;
	Sound punch2Clip;
	Sound fightClip;
	byte[] punch1Data;
	byte[] punch2Data;
	byte[] fightData;

	public boolean ready = false;

	/**
	 * The first call runs the constructor, which builds the frames and reads all three sound
	 * files.
	 */
	public static final GameController getInstance() {
		if (instance == null) {
			instance = new GameController();
		}

		return instance;
	}

	public GameController() {
		buildFrames();
		loadSounds();
		System.gc();
	}

	public final void createGameScreen() {
		this.screen = new GameScreen(game);
	}

	public final void buildFrames() {
		// widths[i], xPositions[i] and isFlipped[i] together build frame i, each 100 high. The
		// three arrays must keep the same length (26), since the loop runs over widths and indexes
		// the other two with the same i.
		int[] widths = { 48, 60, 68, 62, 82, 62, 68, 62, 82, 62, 66, 72, 94,
				72, 66, 72, 68, 72, 54, 54, 50, 42, 56, 48, 112, 52 };
		int[] xPositions = { 0, 48, 108, 176, 238, 176, 108, 176, 320, 176,
				402, 468, 540, 468, 402, 468, 0, 468, 68, 122, 176, 226, 268,
				324, 372, 484 };
		int[] isFlipped = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1,
				0, 1, 1, 1, 1, 1, 1, 1, 1 };

		frames = new Vector(25);
		for (int i = 0; i < widths.length; i++) {
			frames.addElement(new Frame(widths[i], 100, xPositions[i],
					isFlipped[i]));
		}
	}

	// Shows the message for three seconds, then shuts the MIDlet down.
	public final void fatalError(String message) {
		// The sleep blocks the calling thread for the whole three seconds. If destroyApp throws,
		// notifyDestroyed is skipped.
		Alert alert = new Alert("", message, game.picture, AlertType.INFO);
		alert.setTimeout(3000);
		display.setCurrent(alert);
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
		}

		try {
			game.destroyApp(true);
			game.notifyDestroyed();
		} catch (MIDletStateChangeException e) {
		}
	}

	public final void loadSounds() {
		// Each buffer has a fixed size, and loadResource fills at most that many bytes, so a
		// longer file is cut off. The Sound objects are built from these buffers even when a read
		// failed.
		fightData = new byte[12060];
		punch1Data = new byte[3505];
		punch2Data = new byte[2684];
		loadResource("/res/fight.wav", fightData);
		loadResource("/res/punch1.wav", punch1Data);
		loadResource("/res/punch2.wav", punch2Data);
		fightClip = new Sound(fightData, Sound.FORMAT_WAV);
		punch1Clip = new Sound(punch1Data, Sound.FORMAT_WAV);
		punch2Clip = new Sound(punch2Data, Sound.FORMAT_WAV);
	}

	private void loadResource(String path, byte[] buffer) {
		InputStream input = null;

		input = getClass().getResourceAsStream(path);
		if (input != null) {
			try {
				int offset = 0;
				int count;
				// Reads until the stream ends or the buffer is full. Once offset reaches the
				// length, the requested count is 0, read returns 0 and the loop stops.
				while ((count = input.read(buffer, offset, buffer.length - offset)) > 0) {
					offset += count;
				}
			} catch (IOException e) {
				e.printStackTrace();
				soundLoaded = false;
			}

			try {
				input.close();
			} catch (IOException e2) {
			}
		} else {
			soundLoaded = false;
		}
	}

	public final void announceRound() {
		// The number comes from the round field. The fight clip plays once, and only when every
		// clip loaded and sound is switched on.
		Toast.getInstance().show("ROUND " + round, 4000L);
		if (soundLoaded && FatalKO.soundOn) {
			getInstance().fightClip.play(1);
		}
	}

	public final void showMessage(String message) {
		showMessage(message, null);
	}

	/**
	 * Alert.FOREVER keeps the alert up until it is dismissed. With no source, this blocks the
	 * calling thread for 4 s and then opens the main menu. With a source, the display goes
	 * straight to that source.
	 */
	public final void showMessage(String message, Displayable source) {
		Alert alert = new Alert("", message, game.picture, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		if (source == null) {
			display.setCurrent(alert);

			try {
				Thread.sleep(4000L);
			} catch (InterruptedException e) {
			}
			game.showMainMenu();
		} else {
			display.setCurrent(source);
		}
	}

	public final void init(boolean reuse) {
		createGameScreen();
		this.ringImage = new SpriteImage("/res/ring.png", 0, 0);
		this.screen.scene = this.ringImage;
		// If the ring image did not load, fatalError shuts the app down and init returns before
		// any fighter exists, leaving ready false.
		if (!this.ringImage.loaded) {
			fatalError("Memory is full try to some other close applications");
			return;
		}

		this.screen.period = 16L;

		// The player slot holds an AiOpponent and the opponent slot a CpuFighter. The AiOpponent
		// cast below and the CpuFighter cast in applyDifficulty depend on these types.
		this.player = new AiOpponent(2, 2);
		this.opponent = new CpuFighter(1, 1);
		this.opponent.screen = screen;
		this.player.screen = screen;

		try {
			this.player.images[0] = Image.createImage("/res/boxer1.png");
			this.player.images[1] = Image.createImage("/res/boxer2.png");
			this.player.frames = this.frames;
			this.opponent.images[0] = Image.createImage("/res/opponent1.png");
			this.opponent.images[1] = Image.createImage("/res/opponent2.png");
			this.opponent.frames = this.frames;
		} catch (IOException e) {
			System.out.println("cannot read enemy boxer images");
		}

		// Each fighter maps action ids 0 to 11 to a Vector3, and both tables receive the same
		// values.
		this.player.stateMachine.actionTable.put(new Integer(7), new Vector3(2, 0, 2));
		this.player.stateMachine.actionTable.put(new Integer(8), new Vector3(2, 0, 2));
		this.player.stateMachine.actionTable.put(new Integer(2), new Vector3(2, 2, 4));
		this.player.stateMachine.actionTable.put(new Integer(3), new Vector3(2, 14, 4));
		this.player.stateMachine.actionTable.put(new Integer(10), new Vector3(50, 18, 1));
		this.player.stateMachine.actionTable.put(new Integer(5), new Vector3(20, 20, 1));
		this.player.stateMachine.actionTable.put(new Integer(0), new Vector3(2, 6, 4));
		this.player.stateMachine.actionTable.put(new Integer(1), new Vector3(2, 10, 4));
		this.player.stateMachine.actionTable.put(new Integer(9), new Vector3(50, 19, 1));
		this.player.stateMachine.actionTable.put(new Integer(4), new Vector3(20, 21, 1));
		this.player.stateMachine.actionTable.put(new Integer(6), new Vector3(15, 22, 3));
		this.player.stateMachine.actionTable.put(new Integer(11), new Vector3(50, 25, 1));

		this.opponent.stateMachine.actionTable.put(new Integer(7), new Vector3(2, 0, 2));
		this.opponent.stateMachine.actionTable.put(new Integer(8), new Vector3(2, 0, 2));
		this.opponent.stateMachine.actionTable.put(new Integer(2), new Vector3(2, 2, 4));
		this.opponent.stateMachine.actionTable.put(new Integer(3), new Vector3(2, 14, 4));
		this.opponent.stateMachine.actionTable.put(new Integer(10), new Vector3(50, 18, 1));
		this.opponent.stateMachine.actionTable.put(new Integer(5), new Vector3(20, 20, 1));
		this.opponent.stateMachine.actionTable.put(new Integer(0), new Vector3(2, 6, 4));
		this.opponent.stateMachine.actionTable.put(new Integer(1), new Vector3(2, 10, 4));
		this.opponent.stateMachine.actionTable.put(new Integer(9), new Vector3(50, 19, 1));
		this.opponent.stateMachine.actionTable.put(new Integer(4), new Vector3(20, 21, 1));
		this.opponent.stateMachine.actionTable.put(new Integer(6), new Vector3(15, 22, 3));
		this.opponent.stateMachine.actionTable.put(new Integer(11), new Vector3(50, 25, 1));

		// The fighters refer to each other; CpuFighter reads its opponent's state and bounds on
		// every decision.
		this.player.opponent = this.opponent;
		this.opponent.opponent = this.player;

		this.playerHealth = new HealthBar(this.player);
		this.player.control = this.playerHealth;
		this.player.control.screen = this.screen;
		this.player.state = this.player;
		this.opponentHealth = new HealthBar(this.opponent);
		this.opponent.control = this.opponentHealth;
		this.opponent.control.screen = this.screen;

		// index picks which colour pair each bar gets. When it is not 0, it also sets both
		// fighters' facing to 8192.
		if (game.index == 0) {
			this.playerHealth.setBarColor(136, 119, 170);
			this.opponentHealth.setBarColor(85, 187, 85);
		} else {
			this.playerHealth.setBarColor(85, 187, 85);
			this.opponentHealth.setBarColor(136, 119, 170);
		}

		this.roundTimer = new RoundTimer(120);
		this.roundTimer.screen = this.screen;
		this.roundTimer.listener = player;

		this.toast = Toast.getInstance();

		((AiOpponent) this.player).roundTimer = this.roundTimer;
		if (game.index != 0) {
			this.player.facing = 8192;
			this.opponent.facing = 8192;
		}

		// layout resets positions and stats and can be called again on its own. ready becomes true
		// only after layout finishes.
		this.layout();
		this.ready = true;
	}
    
	/**
	 * Must run after init, since it adds the objects init created. The fighter group enters the
	 * layer list before the HUD group.
	 */
	public final void wire() {
		this.rootGroup = new ActorGroup();
		this.hudGroup = new ActorGroup();
		this.rootGroup.addActor(this.opponent);
		this.rootGroup.addActor(this.player);
		this.hudGroup.addActor(this.playerHealth);
		this.hudGroup.addActor(this.opponentHealth);
		this.hudGroup.addActor(this.toast);
		this.hudGroup.addActor(this.roundTimer);
		GameRoot.getInstance().screen = this.screen;
		this.screen.layers.addElement(this.rootGroup);
		this.screen.layers.addElement(this.hudGroup);
	}

	public final void applyDifficulty() {
		// Easy (1) sets threshold 7, so combos start on 2 rolls in 10; Medium (6) gives 3 in 10
		// and Hard (5) gives 4 in 10. Any other value leaves the threshold unchanged.
		if (game.selectedDifficulty == 1) {
			((CpuFighter) this.opponent).threshold = 7;
		} else if (game.selectedDifficulty == 2) {
			((CpuFighter) this.opponent).threshold = 6;
		} else if (game.selectedDifficulty == 3) {
			((CpuFighter) this.opponent).threshold = 5;
		}
	}

	public final void layout() {
		this.screen.period = 16L;
		this.screen.cachedWidth = this.screen.getWidth();
		this.screen.scene = this.ringImage;

		this.player.width = 56;
		this.player.height = 84;
		this.player.health = 0;
		this.player.energy = 1;
		this.player.stamina = 2;
		this.player.damage = 3;
		this.player.alive = true;
		// The player is placed 80 pixels left of the cached centre and the opponent 20 right of
		// it. For example, a 176-wide screen gives x 8 and x 108.
		this.player.x = this.screen.cachedWidth / 2 - 80;
		this.player.y = this.screen.height / 2 - 40;
		this.player.startY = this.player.y;
		this.player.state = this.player;
		this.player.frameIndex = 0;
		this.player.attackDelay = 1;
		this.player.stateMachine.tickCounter = 0;
		this.player.actionTimer = 0;
		this.player.screen = this.screen;
		this.player.state = this.player;

		this.playerHealth.configure(120, 15, 5, 10, 50);
		this.playerHealth.x = 20;
		this.playerHealth.y = 15;

		this.opponent.width = 56;
		this.opponent.height = 84;
		this.opponent.health = 0;
		this.opponent.energy = 1;
		this.opponent.stamina = 2;
		this.opponent.damage = 3;
		this.opponent.alive = true;
		this.opponent.frameIndex = 0;
		this.opponent.attackDelay = 1;
		this.opponent.stateMachine.tickCounter = 0;
		this.opponent.actionTimer = 0;
		this.opponent.x = this.screen.cachedWidth / 2 + 20;
		this.opponent.y = this.screen.height / 2 - 45;
		this.opponent.startY = this.opponent.y;
		this.opponent.screen = this.screen;
		this.opponent.state = this.opponent;

		this.opponentHealth.configure(120, 15, 5, 10, 50);
		// The opponent's bar starts 70 pixels from the right edge. The timer's x is half the
		// screen width minus its own width and a further 15.
		this.opponentHealth.x = this.screen.width - 70;
		this.opponentHealth.y = 15;

		this.roundTimer.reset(120);
		this.roundTimer.x = this.screen.width / 2 - this.roundTimer.width
				- 15;
		this.roundTimer.y = 15;

		// The toast starts hidden in a fixed 70 by 20 box at (40, 40). announceRound later calls
		// show on it.
		this.toast.visible = false;
		this.toast.x = 40;
		this.toast.y = 40;
		this.toast.width = 70;
		this.toast.height = 20;
	}
}
