/*
 * Serializable list of earned goals, one per kind, saved after every add.
 */
package com.zalvonor.ridebmx.state;

import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;

import java.io.Serializable;

public class GoalTracker implements Serializable {

	private Array<Goal> goals;
	public GoalTracker() {
		goals = new Array<Goal>();
	}
	
	/**
	 * Linear search; returns -1 when goals is null or no entry has that kind.
	 */
	public final int findGoalIndex(int kind) {
		if (goals == null) {
			return -1;
		}
		
		for (int i = 0; i < goals.size; i++) {
			if (goals.get(i).kind == kind) {
				return i;
			}
		}
		return -1;
	}

	public final Array<Goal> getGoals() {
		return goals;
	}

	/**
	 * For a kind already stored, keeps the first instance and only sets it completed again; the
	 * tracker is saved in both cases.
	 */
	public final void addGoal(Goal goal) {
		goal.completed = true;
		int i = findGoalIndex(goal.kind);
		if (i == -1) {
			goals.add(goal);
		} else {
			goals.get(i).completed = true;
		}
		RideBmxGame.saveData.saveProgress(this);
	}
	
}
