package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.timer.Task;

/** Task that plays a sound when it runs. */
final class PlaySoundTask extends Task {

    /** Constructs a new timer task */
    PlaySoundTask(LevelScreen level) {
        // The level argument is not kept. The task only plays sound 6.
        super();
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        RideBmxGame.audio.playSound(6);
    }
}
