package services;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the mobile ad network, which the desktop does not have. It shows nothing: each
 * request is logged and answered at once. No rewarded video is ever watched to its end, unless a
 * test's own call to completeVideos says so.
 */
public final class AdService {

	private static boolean videosComplete;

	public static void completeVideos(boolean complete) {
		videosComplete = complete;
	}

	public void setBannerVisible(boolean visible, int position) {
		Gdx.app.log("Ads", "banner " + (visible ? "shown at " + position : "hidden"));
	}

	public void pause() {
		Gdx.app.log("Ads", "paused");
	}

	public void resume() {
		Gdx.app.log("Ads", "resumed");
	}

	public void showInterstitial() {
		Gdx.app.log("Ads", "interstitial closed");
	}

	/**
	 * Returns whether the video was watched to its end.
	 */
	public boolean showRewardedVideo() {
		Gdx.app.log("Ads", "rewarded video " + (videosComplete ? "watched" : "not available"));
		return videosComplete;
	}
}
