/*
 * Drives a computer-controlled boxer. Each update waits for the action timer to reach attackDelay.
 * It then either plays the next move of a scripted combo from moveTable or reacts to the
 * opponent's current action id, and after each move it asks the actor group to check hits.
 * Reactions are weighted random picks among punches, blocks and steps, made only when the two
 * hitboxes overlap; otherwise the fighter steps forward. The threshold field sets how often combos
 * and the aggressive combat replies happen.
 */
package com.dalsarix.game.boxing;

import game.engine.Actor;
import game.engine.Hitbox;

import java.util.Random;

public class CpuFighter extends Fighter {

	Random random = new Random();
	Random attackRng;
	/**
	 * Rows of action ids, one row per combo. comboSet picks the row and comboStep indexes into it
	 * while comboActive is true.
	 */
	int[][] moveTable;
	private boolean comboActive = false;
	byte[] rangeTable = { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3,
			3, 3, 2, 2, 2, 2, 2 };
	int comboSet = 0;
	boolean flag = false;
	int comboStep = 0;
	/**
	 * A 0..9 roll must exceed this to start a combo or to pass rollThreshold. At 6 that is 3
	 * chances in 10; applyDifficulty sets it to 7, 6 or 5.
	 */
	public int threshold = 6;

	public CpuFighter(int posX, int posY) {
		super(posX, posY);

		// A state equal to the fighter itself is what chooseAction treats as idle. startCombo
		// later switches state to stateMachine.
		this.previousState = this.stateIdle;
		this.state = this;
		this.flag = false;
		this.comboSet = 0;
		this.initTable();
	}

	// reacts to what the opponent is currently doing
	public final void chooseAction() {
		// The opponent counts as idle when its state is itself. Opponent action ids 4, 5, 6
		// and 11 trigger no reaction.
		if (this.opponent.state == this.opponent) {

			this.pickDefault();

		} else if (this.opponent.state == this.opponent.stateMachine
				&& this.opponent.stateMachine.actionId == 7) {
			// Ids 7 and 8 lead to pickNear and pickCounter, which, like pickDefault, step forward
			// until in reach and then throw a random punch.
			this.pickNear();
		} else if (this.opponent.state == this.opponent.stateMachine
				&& this.opponent.stateMachine.actionId == 8) {
			this.pickCounter();
		} else if (this.opponent.state == this.opponent.stateMachine
				&& ((this.opponent.stateMachine.actionId == 3)
						|| (this.opponent.stateMachine.actionId == 2)
						|| (this.opponent.stateMachine.actionId == 0) || (this.opponent.stateMachine.actionId == 1))) {

			this.pickCombat();
		} else if (this.opponent.state == this.opponent.stateMachine
				&& ((this.opponent.stateMachine.actionId == 9) || (this.opponent.stateMachine.actionId == 10))) {
			this.pickAgainstBlock();

		}
	}

	public final void pickNear() {
		if (!this.inReach()) {
			this.stepForward();
		} else {
			this.pickRandomAction();
		}
	}

	public final void pickCounter() {
		if (this.inReach()) {
			this.pickRandomAction();
		} else {
			this.stepForward();
		}
	}

	public final void startHeavyHit() {
		super.startHeavyHit();
	}

	public final void startLightHit() {
		super.startLightHit();
	}

	public final void pickDefault() {
		if (this.inReach()) {
			this.pickRandomAction();
		} else {
			this.stepForward();
		}
	}

	/**
	 * Rolls are 0..9. On a threshold hit, ids 2 and 3 give step back 6, lower left punch 2 and
	 * lower right punch 2 in 10, while ids 0 and 1 give lower block 6, upper right punch 2 and
	 * upper left punch 2. Otherwise it is lower block 3, step back 3 and approach 4.
	 */
	public final void pickCombat() {
		this.attackRng = new Random();

		if (this.inReach()) {

			if (this.rollThreshold()) {

				int roll = Math.abs(this.attackRng.nextInt() % 10);

				// The opponent's id is read again here. If it is no longer one of 0 to 3, a
				// threshold hit starts no action at all.
				if (this.opponent.state == this.opponent.stateMachine
						&& ((this.opponent.stateMachine.actionId == 3) || (this.opponent.stateMachine.actionId == 2))) {
					if (this.inRange(0, 6, roll)) {
						this.startStepBack();
					} else if (this.inRange(6, 8, roll)) {
						this.startLowerLeftPunch();
					} else {
						this.startLowerRightPunch();
					}

				} else if (this.opponent.state == this.opponent.stateMachine
						&& ((this.opponent.stateMachine.actionId == 1) ||(this.opponent.stateMachine.actionId == 0) ) ) {

					if (this.inRange(0, 6, roll)) {
						this.startLowerBlock();
					} else if (this.inRange(6, 8, roll)) {
						this.startUpperRightPunch();
					} else {
						this.startUpperLeftPunch();
					}
				}

			} else {

				int roll = Math.abs(this.attackRng.nextInt() % 10);
				if (this.inRange(0, 3, roll)) {
					this.startLowerBlock();
				} else if (this.inRange(3, 6, roll)) {
					this.startStepBack();
				} else {
					this.approach();
				}
			}

		} else {
			this.stepForward();
		}
	}

	public final void pickAgainstBlock() {
		// In each branch, rolls 0-2 and 3-5 give the first two punches 3 in 10 each, and rolls 6-7
		// and 8-9 give the last two 2 in 10. Any other opponent id starts nothing.
		int roll = Math.abs(this.random.nextInt() % 10);

		if (this.opponent.state == this.opponent.stateMachine
				&& this.opponent.stateMachine.actionId == 10) {

			if (this.inRange(0, 3, roll)) {
				this.startLowerLeftPunch();
			} else if (this.inRange(3, 6, roll)) {
				this.startLowerRightPunch();
			} else if (this.inRange(6, 8, roll)) {
				this.startUpperLeftPunch();
			} else {
				this.startUpperRightPunch();

			}

		} else if (this.opponent.state == this.opponent.stateMachine
				&& this.opponent.stateMachine.actionId == 9) {

			if (this.inRange(0, 3, roll)) {
				this.startUpperRightPunch();
			} else if (this.inRange(3, 6, roll)) {
				this.startUpperLeftPunch();
			} else if (this.inRange(6, 8, roll)) {
				this.startLowerLeftPunch();
			} else {
				this.startLowerRightPunch();
			}
		}
	}

	public final void approach() {
		// Both directions start the same step, and equal x positions start nothing.
		if (this.opponent.x > this.x) {
			this.startStepForward();

		} else if (this.opponent.x < this.x) {
			this.startStepForward();

		}
	}

	public final void stepForward() {
		this.startStepForward();

	}

	public final void update() {
		if (this.alive && this.opponent.alive) {
			// With attackDelay 1, as layout sets, the timer goes from 0 to 1 on one update and
			// matches on the next, so a move is chosen every second update.
			if (this.attackDelay == this.actionTimer) {
				this.actionTimer = 0;
				// start a new combo, or play the next step of the running one
				if (!this.comboActive) {

					this.startCombo();

				} else {
					// startCombo already played index 0 and set comboStep to 1. For example, row 2
					// (length 3) plays indexes 1 and 2 on the next two turns, then spends a turn
					// resetting before a new combo can start.
					if (this.comboStep < this.moveTable[this.comboSet].length) {
						this.stateMachine.actionId = this.moveTable[this.comboSet][this.comboStep];
						this.comboStep++;
						this.stateMachine.execute();

						group.checkHits(this);

					} else {

						this.comboStep = 0;
						this.comboActive = false;

					}
				}
			} else {
				this.actionTimer++;
			}
		}
	}

	private void startCombo() {

		// A roll above threshold starts a combo, with a second roll picking one of the five rows
		// (0..4). Otherwise the fighter reacts through chooseAction.
		if (Math.abs(this.random.nextInt() % 10) > this.threshold) {

			this.comboActive = true;
			this.comboSet = Math.abs(random.nextInt() % 5);
			this.state = this.stateMachine;
			this.stateMachine.actionId = this.moveTable[this.comboSet][0];
			this.comboStep++;
			this.stateMachine.execute();
			group.checkHits(this);

		} else {
			this.comboActive = false;
			this.chooseAction();
			group.checkHits(this);

		}

	}

	public final boolean inReach() {
		boolean canHit = false;

		Hitbox bound = this.getBounds();
		Hitbox opBounds = this.opponent.getBounds();

		// In reach when an x-edge of this box lies within the opponent's x-range (inclusive) and a
		// y-edge lies within its y-range. Only this box's edges are tested, so a box reaching past
		// the opponent's on both sides of an axis fails that axis.
		if ((((bound.minX >= opBounds.minX) && (bound.minX <= opBounds.maxX)) || ((bound.maxX >= opBounds.minX) && (bound.maxX <= opBounds.maxX)))
				&& (((bound.minY >= opBounds.minY) && (bound.minY <= opBounds.maxY)) || ((bound.maxY >= opBounds.minY) && (bound.maxY <= opBounds.maxY)))) {
			canHit = true;
		}

		return canHit;
	}

	public final void pickRandomAction() {
		// The 0..19 roll splits into four bands of five, so each punch has 1 chance in 4.
		int roll = Math.abs(this.random.nextInt() % 20);
		if (this.inRange(0, 5, roll)) {
			this.startUpperRightPunch();
		} else if (this.inRange(5, 10, roll)) {
			this.startLowerRightPunch();
		} else if (this.inRange(10, 15, roll)) {
			this.startUpperLeftPunch();
		} else {
			this.startLowerLeftPunch();
		}
	}

	public final boolean inRange(int min, int max, int roll) {
		boolean inRange = false;
		// The range is half-open: inRange(0, 6, r) holds only for r = 0..5, so bands that share a
		// bound never overlap.
		if ((roll >= min) && (roll < max)) {
			inRange = true;
		}
		return inRange;

	}

	public final boolean rollThreshold() {
		boolean value = false;
		int threshRoll = Math.abs(this.random.nextInt() % 10);
		// With threshold 6, only rolls 7, 8 and 9 succeed.
		if (threshRoll > this.threshold) {
			value = true;
		}
		return value;
	}

	public final void hit(Actor actor) {
		super.hit(actor);
	}

	public final void initTable() {
		// The rows are ragged, with lengths 5, 5, 3, 4 and 5, and update ends a combo at its row's
		// length. Every id used lies among the keys 0 to 11 that GameController registers in the
		// opponent's action table.
		this.moveTable = new int[5][];
		this.moveTable[0] = new int[5];
		this.moveTable[1] = new int[5];
		this.moveTable[2] = new int[3];
		this.moveTable[3] = new int[4];
		this.moveTable[4] = new int[5];
		// action ids of the five combo sequences
		this.moveTable[0][0] = 10;
		this.moveTable[0][1] = 10;
		this.moveTable[0][2] = 3;
		this.moveTable[0][3] = 9;
		this.moveTable[0][4] = 2;

		this.moveTable[1][0] = 0;
		this.moveTable[1][1] = 0;
		this.moveTable[1][2] = 1;
		this.moveTable[1][3] = 1;
		this.moveTable[1][4] = 3;

		this.moveTable[2][0] = 8;
		this.moveTable[2][1] = 8;
		this.moveTable[2][2] = 8;

		this.moveTable[3][0] = 10;
		this.moveTable[3][1] = 10;
		this.moveTable[3][2] = 10;
		this.moveTable[3][3] = 1;

		this.moveTable[4][0] = 9;
		this.moveTable[4][1] = 9;
		this.moveTable[4][2] = 0;
		this.moveTable[4][3] = 3;
		this.moveTable[4][4] = 9;

	}

}
