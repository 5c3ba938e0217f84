package com.zalvonor.ridebmx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.bike.RideController;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;

import org.junit.Test;

public class RideTest {
	@Test
	public void explore() {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.enterRide();
			game.run(() -> System.out.println("PROC " + Gdx.input.getInputProcessor()));
			Vector3 p = new Vector3();
			for (int k = 0; k < 6; k++) {
				game.frames(30);
				game.run(() -> {
					RideController rc = (RideController) Gdx.input.getInputProcessor();
					rc.bike.body.transform.getTranslation(p);
					System.out.println("POS " + p + " ready=" + rc.bike.ready + " grounded=" + rc.bike.framesGrounded + " v=" + rc.bike.vehicle.getCurrentSpeedKmHour());
				});
			}
			game.run(() -> Gdx.input.getInputProcessor().keyDown(Keys.UP));
			for (int k = 0; k < 6; k++) {
				game.frames(30);
				game.run(() -> {
					RideController rc = (RideController) Gdx.input.getInputProcessor();
					rc.bike.body.transform.getTranslation(p);
					System.out.println("POS " + p + " ready=" + rc.bike.ready + " grounded=" + rc.bike.framesGrounded + " v=" + rc.bike.vehicle.getCurrentSpeedKmHour() + " pitch=" + rc.bike.pitch);
				});
			}
		} finally {
			game.stop();
		}
	}
}
