/*
 * Runs timed tasks on the application thread through one tick runnable that reposts itself while
 * tasks remain. Each tick subtracts the frame delta from task delays, runs due ones, then rearms
 * or removes them; pause ends the chain at the next tick.
 */
package com.zalvonor.ridebmx.timer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

public final class Scheduler {
	private final Runnable tickRunnable = new TickRunnable(this);
	public final Array<Task> tasks = new Array<Task>(true, 8);
	private boolean scheduled;
	private boolean paused;

	private void scheduleTick() {
		// The scheduled flag keeps at most one tick posted at a time.
		if (!paused && !scheduled) {
			scheduled = true;
			Gdx.app.postRunnable(tickRunnable);
		}
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
		scheduleTick();
	}

	public final void schedule(Task task, float delay, float interval,
							   int runCount) {
		// -1 marks a task that is not in the list.
		if (task.runsLeft != -1) {
			throw new IllegalArgumentException("The same task may not be " +
					"scheduled twice.");
		}
		task.delay = delay;
		task.interval = interval;
		task.runsLeft = runCount;
		tasks.add(task);
		scheduleTick();
	}

	final void runDueTasks() {
		// Clearing scheduled lets resume post a fresh tick.
		if (paused) {
			scheduled = false;
			return;
		}
		float timeStep = Gdx.graphics.getDeltaTime();
		for (int i = 0, n = tasks.size; i < n; i++) {
			Task task = tasks.get(i);
			task.delay -= timeStep;
			if (task.delay > 0) {
				continue;
			}
			if (task.runsLeft != -1) {
				// Count 0 flags -1 before the last run, so runCount 2 gives three runs.
				if (task.runsLeft == 0) {
					task.runsLeft = -1;
				}
				task.run();
			}
			if (task.runsLeft == -1) {
				// The list is ordered, so the next task moves into i and i-- checks it. A task added
				// during a run stays past n until the next tick.
				tasks.removeIndex(i);
				i--;
				n--;
				continue;
			} else {
				task.delay = task.interval;
			}
			if (task.runsLeft > 0) {
				task.runsLeft--;
			}
		}

		if (tasks.size == 0) {
			scheduled = false;
		} else {
			Gdx.app.postRunnable(tickRunnable);
		}
	}
}
