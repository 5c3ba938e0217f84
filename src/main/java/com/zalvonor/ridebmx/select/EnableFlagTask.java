package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.timer.Task;

/** Task that sets the level's time-up flag when it runs. */
final class EnableFlagTask extends Task {

    private LevelScreen level;

    /** Constructs a new timer task */
    EnableFlagTask(LevelScreen level) {
        super();
        this.level = level;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // This only sets the flag. It runs on the scheduler while the level still holds gameState.
        level.gameState.finished = true;
    }
}
