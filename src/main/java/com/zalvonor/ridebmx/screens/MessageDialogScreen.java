/*
 * Shows a message with a back button and a confirm button, using the flags of a DialogState that
 * is also passed to the input handler. The constructor stores the text and sets up input, and
 * render draws nothing until shown is set.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.utils.Align;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.select.SplashInput;
import com.zalvonor.ridebmx.state2.DialogState;

public final class MessageDialogScreen extends PopupOverlay {
	DialogState dialogModel = new DialogState();

	public MessageDialogScreen(String message, ActionListener actionListener) {
		dialogModel.label = message;
		inputHandler = new SplashInput(dialogModel, actionListener);
		}

	@Override
	public final void render(float delta) {
		if (shown) {
			super.render(delta);

			batch.begin();

			batch.draw(popupTexture, 222, 122, 354.75f, 235.5f);

			font.draw(batch, dialogModel.label, 240, 250, 320,
					Align.center, true);
			
			// Pressed and idle sprites share a centre: the 64 px sprite at (540,312) and the 48 px
			// one at (548,320) both centre on (572,344).
			if (dialogModel.backPressed) {
				batch.draw(assetsTexture, 540, 312, 64, 64, 448, 64, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 548, 320, 48, 48, 448, 0, 64, 64,
						false, false);
			}

			if (dialogModel.confirmPressed) {
				batch.draw(assetsTexture, 368, 106, 64, 64, 384, 192, 64, 64,
						false, false);
			} else {
				batch.draw(assetsTexture, 376, 114, 48, 48, 384, 128, 64, 64,
						false, false);
			}

			batch.end();
		}
	}
}
