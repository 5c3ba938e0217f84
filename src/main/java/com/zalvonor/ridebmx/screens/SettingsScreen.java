package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Texture;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.OptionsState;

public final class SettingsScreen extends PopupOverlay {
	private OptionsState settingsModel = new OptionsState();

	public SettingsScreen(ActionListener executor) {
		// The saved settings are assigned before the input handler is built from settingsModel.
		settingsModel.settings = RideBmxGame.saveData.getSettings();
		inputHandler = new com.zalvonor.ridebmx.select.SettingsScreen(settingsModel, executor);

		RideBmxGame.assets.get("textures/buttons.png", Texture.class);
	}

	@Override
	public final void render(float delta) {
		if (shown) {
			super.render(delta);

			batch.begin();

			batch.draw(popupTexture, 166, 80);

			// title
			batch.draw(assetsTexture, 188, 332, 185, 42, 192, 0, 185, 42, false,
					false);

			// first toggle
			batch.draw(assetsTexture, 222, 254, 137, 50, 0, 320, 137, 50, false,
					false);
			batch.draw(assetsTexture, 380, 271, 146, 51, 159, 256, 146, 51,
					false, false);

			// The knob is drawn at x=492 when settings.musicEnabled is true and at x=372 when it is
			// false. The second toggle does the same with settings.soundEnabled.
			if (settingsModel.settings.musicEnabled) {
				batch.draw(assetsTexture, 492, 254, 48, 48, 128, 128, 48, 48,
						false, false);
			} else {
				batch.draw(assetsTexture, 372, 254, 48, 48, 128, 192, 48, 48,
						false, false);
			}

			// second toggle
			batch.draw(assetsTexture, 222, 144, 137, 50, 0, 256, 137, 50,
					false, false);
			batch.draw(assetsTexture, 380, 161, 146, 51, 160, 256, 146, 51,
					false, false);

			if (settingsModel.settings.soundEnabled) {
				batch.draw(assetsTexture, 492, 144, 48, 48, 192, 128, 48, 48,
						false, false);
			} else {
				batch.draw(assetsTexture, 372, 144, 48, 48, 192, 192, 48, 48,
						false, false);
			}

			// Close button: when pressed it is a 64 px sprite, otherwise a 48 px sprite 8 px
			// further in, both centred alike.
			if (settingsModel.backPressed) {
				batch.draw(assetsTexture, 592, 347, 64, 64, 448, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 600, 355, 48, 48, 448, 0, 64, 64,
						false, false);
			}
			batch.end();
		}
	}

}
