/*
 * Draws the pause popup with a close button and rows for instructions, restart and home. Each row
 * picks a pressed or idle sprite from a flag in a SettingsState, which is also passed to the input
 * handler. The rows sit 70 px apart, and the labels use a smaller font scale only while this batch
 * is drawn.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Texture;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.select.LevelSelectScreen;
import com.zalvonor.ridebmx.state2.SettingsState;

public final class PauseScreen extends PopupOverlay {
	private SettingsState pauseModel = new SettingsState();
	private Texture gameAssetsTexture;

	public PauseScreen(ActionListener actionListener) {
		inputHandler = new LevelSelectScreen(pauseModel, actionListener);

		gameAssetsTexture = RideBmxGame.assets.get(
				"textures/game_assets.png", Texture.class);
	}

	@Override
	public final void render(float delta) {
		if (shown) {
			super.render(delta);

			font.getData().setScale(0.18f);

			batch.begin();

			// The popup is drawn at 90% alpha, and the tint is reset right after so the buttons
			// and icons stay opaque.
			batch.setColor(1f, 1f, 1f, 0.9f);
			batch.draw(popupTexture, 166, 80);
			batch.setColor(1f, 1f, 1f, 1f);

			if (pauseModel.backPressed) {
				batch.draw(assetsTexture, 592, 347, 64, 64, 448, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 600, 355, 48, 48, 448, 0, 64, 64,
						false, false);
			}

			batch.draw(gameAssetsTexture, 310, 268, 182, 52, 320, 64, 192, 52,
					false, false);
			// Each row icon has its own source column (192, 128 and 0 for the three rows) and uses
			// source row 320 when pressed, otherwise 256.
			batch.draw(gameAssetsTexture, 290, 270, 54, 54, 192,
					(pauseModel.instructionsPressed ? 320 : 256), 54, 54, false, false);

			font.draw(batch, "INSTRUCTIONS", 360, 304);

			batch.draw(gameAssetsTexture, 310, 198, 182, 52, 320, 64, 192, 52,
					false, false);
			batch.draw(gameAssetsTexture, 290, 200, 54, 54, 128,
					(pauseModel.restartPressed ? 320 : 256), 54, 54, false, false);

			font.draw(batch, "RESTART", 360, 234);

			batch.draw(gameAssetsTexture, 310, 128, 182, 52, 320, 64, 192, 52,
					false, false);
			batch.draw(gameAssetsTexture, 290, 130, 54, 54, 0,
					(pauseModel.homePressed ? 320 : 256), 54, 54, false, false);

			font.draw(batch, "HOME", 360, 164);

			// reset font
			font.getData().setScale(0.25f);

			batch.end();
		}
	}

}
