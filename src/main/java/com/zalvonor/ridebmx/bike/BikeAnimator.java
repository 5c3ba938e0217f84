package com.zalvonor.ridebmx.bike;

import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.state.Actor;

public final class BikeAnimator extends InputController {
	private Actor		actor;
	
	public BikeAnimator(Actor actor) {
		this.actor = actor;
	}
	
	@Override
	public final void dispose() { }
    
	// Steps the enabled animations each time the accumulated time passes the interval
	@Override
	public final void update(float delta) {
		if (actor.animating) {
			// Time is scaled by 10000, so delta 0.016 adds 160; stepInterval is in those units.
			actor.elapsed += 10000 * delta;
			if (actor.elapsed > actor.stepInterval) {
				if (actor.fading)
					if (actor.fadeDirection == 1) {
						actor.alpha += actor.alphaStep;
						if (actor.alpha >= 1) {
							actor.alpha = 1;
							actor.callback.onUpdate();
						}
					} else if (actor.fadeDirection == -1) {
						actor.alpha -= actor.alphaStep;
						if (actor.alpha <= actor.minAlpha) {
							actor.alpha = actor.minAlpha;
							actor.callback.onUpdate();
						}
					}
				if (actor.rotating) {
					if (actor.rotationDirection == 1)
						actor.rotation += (actor.rotationStep * 0.01f);
					else
						actor.rotation -= (actor.rotationStep * 0.01f);
					// rotation returns to 0 once its magnitude passes 360.
					if (Math.abs(actor.rotation) > 360)
						actor.rotation = 0;
				}
				if (actor.pulsing) {
					if (actor.scaleDirection == 1) {
						// A nonzero pauseElapsed means an end-point pause is running, so the value
						// holds still.
						if (actor.pauseElapsed == 0)
							actor.scale += (actor.scaleUpStep * 0.01f);
						if (actor.scale >= actor.maxScale)
							setDirection(delta, (byte) -1);
					} else {
						if (actor.pauseElapsed == 0)
							actor.scale -= (actor.scaleDownStep * 0.01f);
						if (actor.scale <= actor.minScale)
							setDirection(delta, (byte) 1);
					}
				}
				if (actor.sliding) {
					if (actor.slideDirection == 1) {
						if (actor.pauseElapsed == 0)
							actor.position.x += actor.slideStep;
						if (actor.position.x >= actor.maxX)
							setDirection(delta, (byte) -1);
					} else {
						if (actor.pauseElapsed == 0)
							actor.position.x -= actor.slideStep;
						if (actor.position.x <= actor.minX)
							setDirection(delta, (byte) 1);
					}
				}
				
				// Resetting instead of subtracting drops any overshoot past the interval.
				actor.elapsed = 0;
			}
		}
	}

	// Waits out the pause at an end point, then reverses the direction of movement
	private void setDirection(float delta, byte dir) {
		// Without bounces and with no pause set, the callback fires and no reversal happens.
		if (!actor.bounces && actor.pauseLength == 0) {
			if (actor.pauseLength == 0) {
				actor.pauseElapsed = 0;
				actor.callback.onUpdate();
			}
		} else {
			// pauseLength 0 reverses at once; otherwise pauseElapsed counts scaled time until it
			// reaches pauseLength.
			if (actor.pauseLength == 0 || (actor.pauseLength > 0 && actor.pauseElapsed >= actor.pauseLength)) {
				if (actor.sliding)
					actor.slideDirection = dir;
				if (actor.pulsing)
					actor.scaleDirection = dir;
				actor.pauseLength = 0;
				actor.pauseElapsed = 0;
			} else
				actor.pauseElapsed += 10000 * delta;
		}
	}
}
