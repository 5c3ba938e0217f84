/*
 * Results screen: a GameInput controller works on a private GarageState, which supplies the
 * textures, score strings, button flags and goal list that render draws. The constructor loads
 * textures before registering a store dialog and keeping its index in that state. Each frame draws
 * the page, the score panel and one row per goal, ends the batch, then renders the popups over it.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.state.Goal;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.select.GameInput;
import com.zalvonor.ridebmx.state2.GarageState;

public final class ScoreScreen extends BaseScreen {
	private GarageState progress;
	private GameInput scoreView;
	private Texture assetsTexture;
	private boolean achieved;
	private boolean completed;

	public ScoreScreen(ExtendedActionListener gameListener) {
		super(gameListener);
		this.progress = new GarageState();
		this.scoreView = new GameInput(this.progress, gameListener);
		this.controllers.add(this.scoreView);
		this.assetsTexture = RideBmxGame.assets.get("textures/assets.png", Texture.class);
		this.loadTextures();
		this.progress.storePopupIndex = this.addStoreDialog(this.scoreView, true);
	}

	@Override
	public final void render(float delta) {
		super.render(delta);
		this.spriteBatch.begin();
		this.spriteBatch.draw(this.progress.backgroundTexture, 0.0F, 0.0F);
		this.spriteBatch.draw(this.progress.previewTexture, 360.0F, 80.0F);

		// The pressed and normal back buttons share a centre of (44, 44), since 12+32 = 20+24; the
		// help button below likewise centres on (754, 436).
		if (this.progress.backPressed) {
			this.spriteBatch.draw(this.buttonsTexture, 12.0F, 12.0F, 64.0F, 64.0F, 384, 288, 96, 96, false, false);
		} else {
			this.spriteBatch.draw(this.buttonsTexture, 20.0F, 20.0F, 48.0F, 48.0F, 384, 192, 96, 96, false, false);
		}

		// x is 720 less a value measured from spBalanceText, so the text's position depends on its
		// length.
		this.font.draw(this.spriteBatch, this.spBalanceText, 720.0F - new GlyphLayout(this.font, this.spBalanceText).width, 440.0F);
		if (this.progress.helpPressed) {
			this.spriteBatch.draw(this.buttonsTexture, 722.0F, 404.0F, 64.0F, 64.0F, 288, 288, 96, 96, false, false);
		} else {
			this.spriteBatch.draw(this.buttonsTexture, 730.0F, 412.0F, 48.0F, 48.0F, 288, 192, 96, 96, false, false);
		}

		this.font.draw(this.spriteBatch, "YOUR SCORE", 520.0F, 320.0F);
		// The score is drawn at 0.55 and the best score in black at 0.4; the font then returns to
		// white at 0.25, the state the goal rows start from.
		this.font.getData().setScale(0.55F);
		this.font.draw(this.spriteBatch, this.progress.scoreText, 570.0F, 300.0F);
		this.font.getData().setScale(0.25F);
		this.font.setColor(Color.BLACK);
		this.font.draw(this.spriteBatch, "BEST SCORE", 540.0F, 220.0F);
		this.font.getData().setScale(0.4F);
		this.font.draw(this.spriteBatch, this.progress.bestScoreText, 595.0F, 200.0F);
		this.font.setColor(Color.WHITE);
		this.font.getData().setScale(0.25F);

		for (int i = 0; i < this.progress.goals.size; ++i) {
			// A negative result for the goal's kind counts as not achieved; zero or above counts as
			// achieved.
			this.achieved = this.progress.progress.findGoalIndex(((Goal) this.progress.goals.get(i)).getKind()) >= 0;
			this.completed = ((Goal) this.progress.goals.get(i)).completed;
			// Each row is 40 px below the last: row 0's icon is at y=335 and row 3's at 215.
			// Source x is 300 only for achieved, unfinished goals.
			this.spriteBatch.draw(this.assetsTexture, 20.0F, (float) (335 - i * 40), 38.0F, 38.0F, this.achieved && !this.completed ? 300 : 256, 192, 38, 38, false, false);
			// Unfinished goals are written in grey. Colour and scale are reset at the end of every
			// row, so each row starts white at 0.25.
			if (!this.completed) {
				this.font.setColor(Color.GRAY);
			}

			this.font.draw(this.spriteBatch, ((Goal) this.progress.goals.get(i)).getDescription(), 80.0F, (float) (360 - i * 40));
			// A completed goal gets a 24 px badge and a 0.15-scale points label over its icon.
			// Their steps are 40.3 and 40.5 px, so row 2 puts the badge at y=267.4 and the label
			// at y=269.
			if (this.completed) {
				this.spriteBatch.draw(this.buttonsTexture, 28.0F, 348.0F - (float) i * 40.3F, 24.0F, 24.0F, 288, 192, 96, 96, false, false);
				this.font.getData().setScale(0.15F);
				this.font.draw(this.spriteBatch, ((Goal) this.progress.goals.get(i)).getPointsLabel(), 26.0F, 350.0F - (float) i * 40.5F);
			}

			this.font.setColor(Color.WHITE);
			this.font.getData().setScale(0.25F);
		}
		
		this.spriteBatch.draw(this.assetsTexture, 20.0F, 404.0F, 48.0F, 48.0F, 320, 64, 64, 64, false, false);
		this.font.draw(this.spriteBatch, "Level Progress", 80.0F, 436.0F);
		this.spriteBatch.end();
		
		// Popups render after the batch ends, so they draw over the whole page.
		for (int i = 0; i < this.popups.size; ++i) {
			this.popups.get(i).render(delta);
		}
	}
}
