package com.zalvonor.ridebmx.events;

import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * The platform the game runs on: ads, purchases, analytics, links and the installer of this copy.
 */
public interface GameEvents {

	void showInterstitial(ExtendedActionListener listener);

	void putAsset(String key, ActionListener value);

	void showLoading(boolean shown);

	void setBannerVisible(boolean visible, int position);

	void showRewardedVideo(ExtendedActionListener listener);

	void logScreen(String name);

	void openUrl(String url);

	boolean isPromoAppInstalled();

	void resume();

	String getCurrentTrack();

	void pause();
	
}
