/*
 * Once ready, frees every bike model except the selected one and the level textures, then queues
 * gameplay textures and models and registers sound and music ids with the audio player. Any action
 * moves the game to state 7, while selection and balance changes do nothing.
 */
package com.zalvonor.ridebmx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

final class AssetLoader implements ExtendedActionListener {
	AssetLoader(RideBmxGame game) {
	}

	@Override
	public final void onAction(int state) {
		// The passed state is ignored, so every action leads to state 7.
		GameState.currentState = 7;
	}

	@Override
	public final void onSelect(int section) {
	}

	@Override
	public final void onReady() {
		// Sound is set to on only when no value was ever saved, so a stored choice is kept.
		if (RideBmxGame.saveData.hasKey(SaveKeys.KEY_SOUND_ENABLED) == false) {
			RideBmxGame.saveData.storeBoolean(SaveKeys.KEY_SOUND_ENABLED, true);
		}
		// Unload resources for unused bikes
		RideBmxGame.platform.setBannerVisible(false, -1);
		Array<String> bikes = new Array<String>();
		bikes.add("models/2012SMBTM2.g3db");
		bikes.add("models/2014HaroFreestyler24.g3db");
		bikes.add("models/1987GTPro.g3db");
		// Each case removes the bike in use from the unload list. A modelId outside 0 to 2 matches
		// no case, so all three bike models are unloaded. Example: modelId 1 leaves the 2012 and
		// 1987 models to unload.
		switch (RideBmxGame.saveData.getCurrentBikeStats().modelId) {
		case 0:
			bikes.removeValue("models/2012SMBTM2.g3db", true);
			break;
		case 1:
			bikes.removeValue("models/2014HaroFreestyler24.g3db", true);
			break;
		case 2:
			bikes.removeValue("models/1987GTPro.g3db", true);
			break;
		}
		for (int i = 0; i < bikes.size; i++) {
			RideBmxGame.assets.unload(bikes.get(i));
		}
		// Unload level textures
		RideBmxGame.assets.unload("textures/level1.png");
		RideBmxGame.assets.unload("textures/level1b.png");
		RideBmxGame.assets.unload("textures/level_coming_soon.png");
		RideBmxGame.platform.pause();
		RideBmxGame.assets.load("textures/game_assets.png", Texture.class);
		RideBmxGame.assets.load("models/R.g3db", Model.class);
		RideBmxGame.assets.load("models/I.g3db", Model.class);
		RideBmxGame.assets.load("models/D.g3db", Model.class);
		RideBmxGame.assets.load("models/E.g3db", Model.class);
		RideBmxGame.assets.load("models/star.g3db", Model.class);
		RideBmxGame.assets.load("models/Cone.g3db", Model.class);
		/* sound and music assets */
		RideBmxGame.audio.registerMusic(0, "sfx/gear.ogg");
		// Music ids 0, 1, 4 and 8 are the only ones AudioPlayer.updateLoopVolume and stopSound
		// handle. None of these sound ids is persistent, so while audio is disabled every
		// registration here is skipped.
		RideBmxGame.audio.registerMusic(1, "sfx/grind.ogg");
		RideBmxGame.audio.registerSound(11, "sfx/railhit.ogg");
		RideBmxGame.audio.registerSound(2, "sfx/hit.ogg");
		RideBmxGame.audio.registerSound(3, "sfx/tire.ogg");
		RideBmxGame.audio.registerSound(5, "sfx/land.ogg");
		RideBmxGame.audio.registerSound(9, "sfx/pow.ogg");
		RideBmxGame.assets.load("models/skydome.g3db", Model.class);
		RideBmxGame.audio.registerMusic(8, "sfx/ambient.ogg");
		RideBmxGame.audio.registerMusic(4, "sfx/ride.ogg");
		RideBmxGame.assets.load("models/map01.g3db", Model.class);
	}

	@Override
	public final void onSpBalanceChanged() {
	}
}
