package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.state.Goal;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.select.LevelSelectInput;
import com.zalvonor.ridebmx.state2.ItemPickerState;

public final class TrackListScreen extends PopupOverlay {
	private ItemPickerState goalsModel = new ItemPickerState();
	private Texture buttonsTexture;
	private boolean achieved;

	public TrackListScreen(ActionListener actionListener) {
		inputHandler = new LevelSelectInput(goalsModel, actionListener);
		buttonsTexture = RideBmxGame.assets.get(
				"textures/buttons.png", Texture.class);
	}

	@Override
	public final void render(float delta) {
		if (shown) {
			super.render(delta);

			batch.begin();

			batch.draw(popupTexture, 166, 80);

			if (goalsModel.pressed) {
				batch.draw(assetsTexture, 592, 347, 64, 64, 448, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 600, 355, 48, 48, 448, 0, 64, 64,
						false, false);
			}

			for (int i = 0; i < goalsModel.items.size; i++) {
				// A non-negative result from progress.findGoalIndex for this goal's kind marks the row
				// as achieved; the field is recomputed for every row.
				achieved = (goalsModel.progress.findGoalIndex(((Goal) goalsModel.items
						.get(i)).getKind())) >= 0;

				// Rows step down 40 px from y=335 (row 2 at 255). Achieved rows take the icon at
				// source x=300, others at 256.
				batch.draw(assetsTexture, 180, 335 - i * 40, 38, 38,
						(achieved ? 300 : 256), 192, 38, 38, false, false);

				if (achieved) {
					font.setColor(Color.GRAY);
				}

				font.draw(batch, ((Goal) goalsModel.items.get(i)).getDescription(),
						240, 360 - i * 40);

				font.getData().setScale(0.2f);

				// This uses a 40.5 px step while the description uses 40, so row 4 sits 2 px lower
				// relative to its description.
				font.draw(batch, ((Goal) goalsModel.items.get(i)).getPointsLabel(),
						560, 360f - i * 40.5f);

				if (achieved) {
					font.setColor(Color.WHITE);
				}

				// Scale goes back to 0.25 so the next row's description and later screens start
				// from it.
				font.getData().setScale(0.25f);

				// Achieved rows draw this button at half alpha. The tint is restored below, or every
				// later draw would stay faded.
				if (achieved) {
					batch.setColor(1f, 1f, 1f, 0.5f);
				}

				batch.draw(buttonsTexture, 530, (343f - i * 40.5f), 24, 24, 288,
						192, 96, 96, false, false);

				if (achieved) {
					batch.setColor(1f, 1f, 1f, 1f);
				}

			}

			batch.end();
		}
	}
}
