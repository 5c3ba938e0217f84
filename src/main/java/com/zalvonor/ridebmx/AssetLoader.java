package com.zalvonor.ridebmx;

import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * Listener whose onReady unloads the unselected bikes and level textures, then registers the
 * gameplay models and audio.
 */
final class AssetLoader implements ExtendedActionListener {
	AssetLoader(RideBmxGame assets) {
	}

	@Override
	public final void onAction(int state) {
		// Any action moves the game to state 7, whatever state value is passed.
		GameState.currentState = 7;
	}

	@Override
	public final void onSelect(int section) {
	}

	@Override
	public final void onReady() {
		// Only a missing key is set to true, so a saved choice of false is kept.
		if (RideBmxGame.saveData.hasKey(SaveKeys.KEY_SOUND_ENABLED) == false) {
			RideBmxGame.saveData.storeBoolean(SaveKeys.KEY_SOUND_ENABLED, true);
		}
		// Unload resources for unused bikes
		RideBmxGame.platform.setTrackVolume(false, -1);
		Array<String> bikes = new Array<String>();
		bikes.add("models/2012SMBTM2.g3db");
		bikes.add("models/2014HaroFreestyler24.g3db");
		bikes.add("models/1987GTPro.g3db");
		// The selected bike's model stays loaded. An id outside 0 to 2 leaves all three paths in
		// the list, so all three are removed.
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
			RideBmxGame.assets.remove(bikes.get(i));
		}
		// Unload level textures
		RideBmxGame.assets.remove("textures/level1.png");
		RideBmxGame.assets.remove("textures/level1b.png");
		RideBmxGame.assets.remove("textures/level_coming_soon.png");
		RideBmxGame.platform.pause();
		RideBmxGame.assets.put("textures/game_assets.png", n.class);
		RideBmxGame.assets.put("models/R.g3db", e_2.class);
		RideBmxGame.assets.put("models/I.g3db", e_2.class);
		RideBmxGame.assets.put("models/D.g3db", e_2.class);
		RideBmxGame.assets.put("models/E.g3db", e_2.class);
		RideBmxGame.assets.put("models/star.g3db", e_2.class);
		RideBmxGame.assets.put("models/Cone.g3db", e_2.class);
		/* sound and music assets */
		RideBmxGame.screens.registerMusic(0, "sfx/gear.ogg");
		RideBmxGame.screens.registerMusic(1, "sfx/grind.ogg");
		RideBmxGame.screens.registerSound(11, "sfx/railhit.ogg");
		RideBmxGame.screens.registerSound(2, "sfx/hit.ogg");
		RideBmxGame.screens.registerSound(3, "sfx/tire.ogg");
		RideBmxGame.screens.registerSound(5, "sfx/land.ogg");
		RideBmxGame.screens.registerSound(9, "sfx/pow.ogg");
		RideBmxGame.assets.put("models/skydome.g3db", e_2.class);
		RideBmxGame.screens.registerMusic(8, "sfx/ambient.ogg");
		RideBmxGame.screens.registerMusic(4, "sfx/ride.ogg");
		RideBmxGame.assets.put("models/map01.g3db", e_2.class);
	}

	@Override
	public final void onScoreSaved() {
	}
}
