/*
 * Checks the startup path and the desktop purchase flow. The splash must hand over to the main
 * menu with its files loaded. putAsset must credit nothing when billing refuses, and the right
 * amount when it pays.
 */
package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.select.SocialScreen;

import org.junit.Test;

import services.BillingService;

public class LauncherTest {

	/** Records the result code a purchase reports. */
	private static final class Result implements ActionListener {
		/**
		 * Only the last code reported is kept.
		 */
		int code;

		@Override
		public void onReady() {
		}

		@Override
		public void onAction(int action) {
			code = action;
		}
	}

	@Test
	public void splashReachesMainMenuOnceTheQueueIsDone() {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.waitFor("the main menu", () -> GameState.previousState == 1);
			game.run(() -> {
				assertTrue(RideBmxGame.assets.isLoaded("models/Scooter.g3db"));
				assertTrue(Gdx.input.getInputProcessor() instanceof SocialScreen);
			});
		} finally {
			game.stop();
		}
	}

	@Test
	public void purchaseAnswersUnpaidAndCreditsNothing() {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.run(() -> {
				RideBmxGame.saveData.setSpBalance(100);
				Result result = new Result();
				RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.500", result);
				// 5 is NO_STORE. The upgrade after it is refused the same way, so the balance
				// stays 100 and level two stays locked.
				assertEquals(5, result.code);
				RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.upgrade", result);
				assertEquals(100, RideBmxGame.saveData.getSpBalance());
				assertFalse(RideBmxGame.saveData.isSecondLevelUnlocked());
			});
		} finally {
			game.stop();
		}
	}

	@Test
	public void paidPurchaseCreditsThePackOrTheUnlock() {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		// The billing answer is static and outlives this test, so it is set back to unpaid in
		// finally.
		BillingService.answerPaid(true);
		try {
			game.run(() -> {
				RideBmxGame.saveData.setSpBalance(100);
				Result result = new Result();
				RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.sp.7500b", result);
				assertEquals(3, result.code);
				// The 7500b pack turns 100 into 100 + 7500 = 7600. The upgrade that follows
				// unlocks level two and adds no SP.
				assertEquals(7600, RideBmxGame.saveData.getSpBalance());
				RideBmxGame.platform.putAsset("com.zalvonor.ridebmx.upgrade", result);
				assertTrue(RideBmxGame.saveData.isSecondLevelUnlocked());
				assertEquals(7600, RideBmxGame.saveData.getSpBalance());
			});
		} finally {
			BillingService.answerPaid(false);
			game.stop();
		}
	}
}
