package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.state.Reward;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.select.ShopScreen;
import com.zalvonor.ridebmx.state2.HighScoreState;

public final class RewardsScreen extends PopupOverlay {
	private HighScoreState rewardsModel = new HighScoreState();
	private Texture buttonsTexture;
	private boolean rowHighlighted;

	public RewardsScreen(ActionListener executor) {
		inputHandler = new ShopScreen(rewardsModel, executor);
		buttonsTexture = RideBmxGame.assets.get(
				"textures/buttons.png", Texture.class);
	}

	@Override
	public final void render(float delta) {
		if (shown) {
			super.render(delta);

			batch.begin();

			batch.draw(popupTexture, 166, 80);

			batch.draw(assetsTexture, 175, 330, 48, 48, 320, 256, 64, 64, false,
					false);

			font.draw(batch, "REWARDS", 240, 360);

			if (rewardsModel.backPressed) {
				batch.draw(assetsTexture, 592, 347, 64, 64, 448, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 600, 355, 48, 48, 448, 0, 64, 64,
						false, false);
			}

			// Row 0 is never highlighted. Row 1 follows installRewardClaimed, row 3 follows hoverD,
			// and row 2 is highlighted only while hoursSinceBonus is strictly between 0 and 24.
			for (int i = 0; i < rewardsModel.rows.size; i++) {
				if ((i == 1 && rewardsModel.installRewardClaimed)
						|| (i == 2 && rewardsModel.hoursSinceBonus > 0f && rewardsModel.hoursSinceBonus < 24f)
						|| (i == 3 && rewardsModel.hoverD)) {
					rowHighlighted = true;
				} else {
					rowHighlighted = false;
				}

				// Pressed rows draw the icon as two 19 px halves from different source columns
				// instead of one 38 px icon. Rows step down 60 px.
				if ((rewardsModel.videoPressed && i == 0)
						|| (rewardsModel.installPressed && i == 1)
						|| (rewardsModel.dailyBonusPressed && i == 2)
						|| (rewardsModel.promoCodePressed && i == 3)) {
					batch.draw(assetsTexture, 180, 275 - i * 60, 38, 19, 344,
							231, 38, 19, false, false);
					batch.draw(assetsTexture, 180, 294 - i * 60, 38, 19, 300,
							231, 38, 19, false, false);
				} else {
					// row icon
					batch.draw(assetsTexture, 180, 275 - i * 60, 38, 38,
							(rowHighlighted ? 300 : 344), 192, 38, 38, false,
							false);
				}

				if (rowHighlighted) {
					font.setColor(Color.GRAY);
				}

				font.draw(batch, ((Reward) rewardsModel.rows.get(i)).getTitle(),
						240, 300 - i * 60);

				font.getData().setScale(0.2f);

				// A highlighted row 2 shows rewardsModel.hoursLeftText in place of its label. A
				// highlighted row 1 shows no label, because the middle branch is empty. All other
				// rows show getRewardLabel.
				if ((i == 2 && rowHighlighted)) {
					font.draw(batch, rewardsModel.hoursLeftText, 552, 300f - i * 60.5f);
				} else if (i == 1
						&& (i != 1 || rowHighlighted)) {
				} else {
					// Row 3's label is shifted 2 px right, to x=562.
					font.draw(batch, ((Reward) rewardsModel.rows.get(i))
							.getRewardLabel(), (i == 3 ? 562 : 560),
							300f - i * 60.5f);
				}

				if (rowHighlighted) {
					font.setColor(Color.WHITE);
				}

				font.getData().setScale(0.25f);

				// icon from the buttons texture
				if (i == 0 || !rowHighlighted) {
					// Highlighted rows omit this icon.
					batch.draw(buttonsTexture, 530, 283f - i * 60.5f, 24, 24,
							288, 192, 96, 96, false, false);
				}
			}

			batch.end();
		}
	}

}
