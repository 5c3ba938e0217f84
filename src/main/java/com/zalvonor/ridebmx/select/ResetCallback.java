package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.events.Updatable;

/**
 * Reconfigures the message banner actor when called back.
 */
final class ResetCallback implements Updatable {

    private LevelScreen level;

    ResetCallback(LevelScreen level) {
        this.level = level;
    }

    /** {@inheritDoc} */
    @Override
    public void onUpdate() {
        // Restores the message banner actor to the values it was given at construction.
        level.configureMessageBanner();
    }
}
