/*
 * Draws the coin store popup: four fixed rows that pair a price with a coin amount, a close
 * button, and a buy button on each row. Pressed states come from flags in a MainMenuState that is
 * also passed to the input handler. Text scale and colour change several times while drawing and
 * are restored after the batch ends.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Color;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.select.TouchInputHandler;
import com.zalvonor.ridebmx.state2.MainMenuState;

public final class StoreScreen extends PopupOverlay {
	private MainMenuState storeModel = new MainMenuState();

	public StoreScreen(ActionListener actionListener) {
		inputHandler = new TouchInputHandler(storeModel, actionListener);
	}

	@Override
	public final void render(float delta) {
		if (shown) {
			super.render(delta);

			batch.begin();

			// The popup is stretched to 462x360 from y=60, so its top edge is at y=420 and the
			// close button sits higher than in the other popups.
			batch.draw(popupTexture, 169, 60, 462, 360);

			// title
			batch.draw(assetsTexture, 188, 357, 156, 42, 0, 0, 156, 42, false,
					false);

			// Rows step down 70 px, with backgrounds at y=295, 225, 155 and 85, matching the
			// baselines of the prices and amounts below.
			for (int i = 0; i < 4; i++) {
				// button background
				batch.draw(assetsTexture, 213, 295 - i * 70, 192, 52, 0, 64,
						192, 52, false, false);
				batch.draw(assetsTexture, 362, 295 - i * 70, 223, 53, 160, 320,
						223, 53, false, false);
			}
			// best deal label
			font.getData().setScale(0.20f);
			font.draw(batch, "BEST DEAL", 220, 307);
			// price label
			font.getData().setScale(0.25f);
			font.setColor(Color.BLACK);
			font.draw(batch, "9.99", 247, 336);
			font.draw(batch, "4.99", 247, 266);
			font.draw(batch, "2.49", 247, 196);
			font.draw(batch, "1.99", 247, 126);
			font.setColor(0.839f, 0f, 0.176f, 1f);
			font.getData().setScale(0.35f);
			font.draw(batch, "7500", 441, 330);
			font.draw(batch, "2500", 441, 260);
			font.draw(batch, "1000", 441, 190);
			font.draw(batch, "500", 441, 120);

			if (storeModel.backPressed) {
				batch.draw(assetsTexture, 592, 377, 64, 64, 448, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 600, 385, 48, 48, 448, 0, 64, 64,
						false, false);
			}

			// A pressed buy button is 64 px at x=529 and an idle one is 48 px at x=537, so both
			// centre on the same point, (561,322) for the top row.
			if (storeModel.buy7500Pressed) {
				batch.draw(assetsTexture, 529, 290, 64, 64, 384, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 537, 298, 48, 48, 384, 0, 64, 64,
						false, false);
			}

			if (storeModel.buy2500Pressed) {
				batch.draw(assetsTexture, 529, 220, 64, 64, 384, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 537, 228, 48, 48, 384, 0, 64, 64,
						false, false);
			}

			if (storeModel.buy1000Pressed) {
				batch.draw(assetsTexture, 529, 150, 64, 64, 384, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 537, 158, 48, 48, 384, 0, 64, 64,
						false, false);
			}

			if (storeModel.buy500Pressed) {
				batch.draw(assetsTexture, 529, 80, 64, 64, 384, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 537, 88, 48, 48, 384, 0, 64, 64,
						false, false);
			}

			batch.end();

			// Restores white text at scale 0.25 so later draws with this font don't keep the red
			// colour and the 0.35 scale.
			font.setColor(Color.WHITE);
			font.getData().setScale(0.25f);
		}
	}
}
