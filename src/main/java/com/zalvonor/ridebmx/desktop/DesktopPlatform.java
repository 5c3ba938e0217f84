/*
 * Answers the game's platform calls on the desktop by passing them to the local ad, billing and
 * analytics services, and logs the rest. A purchase goes to billing first, and only a paid answer
 * changes the save. The listener then hears a result code that the shop screens read. Every
 * listener is called before its method returns, so callers get their answer within the same call.
 */
package com.zalvonor.ridebmx.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.SaveData;
import com.zalvonor.ridebmx.events.GameEvents;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

import services.AdService;
import services.AnalyticsService;
import services.BillingService;

/**
 * The desktop platform: ads, billing and analytics go to the services in stubs/. There is no
 * store installer on the desktop, so getCurrentTrack names none and the installer check fails.
 */
public class DesktopPlatform implements GameEvents {

	/** Purchase results, as BaseScreen.onPurchaseResult reads them. */
	private static final int PAID = 3, NO_STORE = 5;

	/**
	 * Maps each product key to the SP it pays. The promo pack pays the same 500 as the plain one,
	 * and the upgrade key is absent because it pays no SP.
	 */
	private static final ObjectIntMap<String> SP_PACKS = new ObjectIntMap<String>();

	static {
		SP_PACKS.put("com.zalvonor.ridebmx.sp.500", 500);
		SP_PACKS.put("com.zalvonor.ridebmx.sp.500.promo", 500);
		SP_PACKS.put("com.zalvonor.ridebmx.sp.1000", 1000);
		SP_PACKS.put("com.zalvonor.ridebmx.sp.2500", 2500);
		SP_PACKS.put("com.zalvonor.ridebmx.sp.7500b", 7500);
	}

	private final AdService ads = new AdService();
	private final BillingService billing = new BillingService();
	private final AnalyticsService analytics = new AnalyticsService();

	/** Shows an interstitial; the listener hears back once it closes. */
	@Override
	public void showInterstitial(ExtendedActionListener listener) {
		ads.showInterstitial();
		// The listener is called as soon as ads.showInterstitial returns, and always with 0.
		listener.onAction(0);
	}

	/** Buys a product; a paid SP pack is added to the SP balance, the upgrade unlocks level 2. */
	@Override
	public void putAsset(String key, ActionListener value) {
		// An unpaid answer leaves the save untouched and reports NO_STORE (5), which LauncherTest
		// checks.
		if (!billing.purchase(key)) {
			value.onAction(NO_STORE);
			return;
		}
		SaveData saveData = RideBmxGame.saveData;
		if (key.equals("com.zalvonor.ridebmx.upgrade")) {
			saveData.setSecondLevelUnlocked(true);
		} else {
			// The promo pack is sold once; ShopScreen offers it while this flag is off.
			if (key.endsWith(".promo")) {
				saveData.setVibrationOn(true);
			}
			// A key missing from SP_PACKS adds 0. With a balance of 100, the 7500b pack gives 100
			// + 7500 = 7600.
			saveData.setSpBalance(saveData.getSpBalance() + SP_PACKS.get(key, 0));
		}
		value.onAction(PAID);
	}

	/** Shows or hides the loading indicator. */
	@Override
	public void showLoading(boolean shown) {
		Gdx.app.log("Platform", "loading " + (shown ? "shown" : "hidden"));
	}

	/** Shows or hides the ad banner. */
	@Override
	public void setBannerVisible(boolean visible, int position) {
		ads.setBannerVisible(visible, position);
	}

	/** Shows a rewarded video; 1 reports it watched to its end. */
	@Override
	public void showRewardedVideo(ExtendedActionListener listener) {
		// Any answer but a finished video reports 0, which MainMenuTest sees as the unable-to-play
		// message.
		listener.onAction(ads.showRewardedVideo() ? 1 : 0);
	}

	/** Names the screen for analytics. */
	@Override
	public void logScreen(String name) {
		analytics.logScreen(name);
	}

	/** Opens a link in the browser. */
	@Override
	public void openUrl(String url) {
		Gdx.net.openURI(url);
	}

	/** Whether the promoted app is installed; the desktop has none. */
	@Override
	public boolean isPromoAppInstalled() {
		return false;
	}

	@Override
	public void resume() {
		ads.resume();
	}

	@Override
	public void pause() {
		ads.pause();
	}

	/** The installer of this copy; the desktop has no store installer. */
	@Override
	public String getCurrentTrack() {
		return "";
	}
}
