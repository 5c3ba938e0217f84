/*
 * Popup that lists trick controls as button icons beside labels. Its PlayButtonInput works on a
 * private PreviewState, whose backPressed flag chooses how the close button is drawn, and passes
 * actions on to the listener given at construction. render draws nothing unless shown is set.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Texture;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.select.PlayButtonInput;
import com.zalvonor.ridebmx.state2.PreviewState;

public final class InstructionsScreen extends PopupOverlay {
	/**
	 * Shared only with the input handler created in the constructor, which updates its flags.
	 */
	private PreviewState instructionsModel = new PreviewState();
	private Texture buttons;

	public InstructionsScreen(ActionListener gameListener) {
		this.inputHandler = new PlayButtonInput(this.instructionsModel, gameListener);
		this.buttons = RideBmxGame.assets.get("textures/buttons.png", Texture.class);
	}

	/**
	 * Draws a 54 px hudTexture icon from source x 0 at half size, 27 px; drawPressedButton does
	 * the same from source x 128.
	 */
	private void drawSmallButton(float x, float y) {
		this.batch.draw(this.instructionsModel.hudTexture, x, y, 27.0F, 27.0F, 0, 0, 54, 54, false, false);
	}

	private void drawPressedButton(float x, float y) {
		this.batch.draw(this.instructionsModel.hudTexture, x, y, 27.0F, 27.0F, 128, 0, 54, 54, false, false);
	}

	@Override
	public final void render(float delta) {
		if (this.shown) {
			super.render(delta);
			this.batch.begin();
			this.batch.draw(this.popupTexture, 166.0F, 80.0F);
			// The pressed and normal close buttons share one centre: 592+32 and 600+24 both give
			// x=624, and 347+32 and 355+24 both give y=379. Pressing only grows the icon from 48
			// to 64 px.
			if (this.instructionsModel.backPressed) {
				this.batch.draw(this.assetsTexture, 592.0F, 347.0F, 64.0F, 64.0F, 448, 64, 64, 64, false, false);
			} else {
				this.batch.draw(this.assetsTexture, 600.0F, 355.0F, 48.0F, 48.0F, 448, 0, 64, 64, false, false);
			}

			this.batch.draw(this.instructionsModel.hudTexture, 216.0F, 332.0F, 192.0F, 42.0F, 320, 64, 192, 42, false, false);
			this.batch.draw(this.instructionsModel.hudTexture, 188.0F, 332.0F, 43.0F, 42.0F, 320, 0, 43, 42, false, false);
			// The title uses whatever scale the font already has. The legend below uses 0.2, and
			// the scale is set back to 0.25 before the batch ends.
			this.font.draw(this.batch, "INSTRUCTIONS", 244.0F, 360.0F);
			this.font.getData().setScale(0.2F);
			// Legend rows step down 40 px, with each icon 20 px below its label's baseline; the
			// left column starts at x=180 and the right at x=400.
			this.batch.draw(this.instructionsModel.hudTexture, 180.0F, 280.0F, 27.0F, 27.0F, 64, 0, 54, 54, false, false);
			this.font.draw(this.batch, "BUNNYHOP", 220.0F, 300.0F);
			this.batch.draw(this.instructionsModel.hudTexture, 180.0F, 240.0F, 27.0F, 27.0F, 192, 0, 54, 54, false, false);
			this.font.draw(this.batch, "GRIND", 220.0F, 260.0F);
			this.drawSmallButton(180.0F, 200.0F);
			this.font.draw(this.batch, "BAR SPIN", 220.0F, 220.0F);
			// One 96 px region of buttons.png, drawn at 24 px, serves every combination icon:
			// plain, flipped horizontally, or rotated 90 degrees about its centre (origin 12,12)
			// in the last two right-hand rows.
			this.batch.draw(this.buttons, 180.0F, 162.0F, 24.0F, 24.0F, 384, 192, 96, 96, true, false);
			this.font.draw(this.batch, "+", 204.0F, 180.0F);
			this.drawSmallButton(220.0F, 160.0F);
			this.font.draw(this.batch, "XUP", 260.0F, 180.0F);
			this.batch.draw(this.buttons, 180.0F, 122.0F, 24.0F, 24.0F, 384, 192, 96, 96, false, false);
			this.font.draw(this.batch, "+", 204.0F, 140.0F);
			this.drawSmallButton(220.0F, 120.0F);
			this.font.draw(this.batch, "TABLETOP", 260.0F, 140.0F);
			this.drawPressedButton(400.0F, 280.0F);
			this.font.draw(this.batch, "TAILWHIP", 440.0F, 300.0F);
			this.batch.draw(this.buttons, 400.0F, 242.0F, 24.0F, 24.0F, 384, 192, 96, 96, false, false);
			this.font.draw(this.batch, "+", 424.0F, 260.0F);
			this.drawPressedButton(440.0F, 240.0F);
			this.font.draw(this.batch, "SPIN LEFT", 480.0F, 260.0F);
			this.batch.draw(this.buttons, 400.0F, 202.0F, 24.0F, 24.0F, 384, 192, 96, 96, true, false);
			this.font.draw(this.batch, "+", 424.0F, 220.0F);
			this.drawPressedButton(440.0F, 200.0F);
			this.font.draw(this.batch, "SPIN RIGHT", 480.0F, 220.0F);
			this.batch.draw(this.buttons, 400.0F, 162.0F, 12.0F, 12.0F, 24.0F, 24.0F, 1.0F, 1.0F, 90.0F, 384, 192, 96, 96, true, false);
			this.font.draw(this.batch, "+", 424.0F, 180.0F);
			this.drawPressedButton(440.0F, 160.0F);
			this.font.draw(this.batch, "FRONT FLIP", 480.0F, 180.0F);
			this.batch.draw(this.buttons, 400.0F, 122.0F, 12.0F, 12.0F, 24.0F, 24.0F, 1.0F, 1.0F, 90.0F, 384, 192, 96, 96, false, false);
			this.font.draw(this.batch, "+", 424.0F, 140.0F);
			this.drawPressedButton(440.0F, 120.0F);
			this.font.draw(this.batch, "BACK FLIP", 480.0F, 140.0F);
			this.font.getData().setScale(0.25F);
			this.batch.end();
		}
	}
}
