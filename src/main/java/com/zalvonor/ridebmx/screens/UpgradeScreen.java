/*
 * Screen for spending points on bike stats. The constructor adds a selection controller and one
 * animator per widget to controllers, so the base render updates them every frame. It also adds a
 * store popup that does not restore the banner. render draws the background, the points and SP
 * totals, and four stat bars that compare base values with selected ones. It dims the start button
 * while remainingPoints is negative and draws popups last.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.bike.BikeAnimator;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.BikeSelectModel;
import com.zalvonor.ridebmx.select.BikeSelectController;

public final class UpgradeScreen extends BaseScreen
{
	/**
	 * Shared between the selection controller, which changes it, and render, which reads it.
	 */
	private BikeSelectModel state = new BikeSelectModel();
	
	public BikeSelectController upgradeView;
	
	private Texture assetsTexture;
	private TextureRegion baseBarRegion;
	private TextureRegion selectedBarRegion;
	
	
	public UpgradeScreen(ExtendedActionListener listener)
	{
		super(listener);
		
		upgradeView = new BikeSelectController(state, listener);
		controllers.add(upgradeView);
		
		// Adds one BikeAnimator per widget, so every widget must be an Actor.
		for (int i = 0; i < state.widgets.size; i++)
		{
			BikeAnimator animNode = new BikeAnimator((Actor) state.widgets.get(i));
			controllers.add(animNode);
		}
		
		// Must run before render, which draws backgroundTexture and buttonsTexture.
		loadTextures();
		// false: this popup's result does not call setBannerVisible.
		state.storePopupIndex = addStoreDialog(upgradeView, false);
		
		assetsTexture = RideBmxGame.assets.get("textures/assets.png", Texture.class);
		assetsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Both regions are reassigned on every drawStatBar call and shared by all four bars.
		baseBarRegion = new TextureRegion(assetsTexture);
		selectedBarRegion = new TextureRegion(assetsTexture);
	}
	
	
	private void drawStatBar(float x, float y, float baseValue, float selectedValue, int knobSourceX, int knobSourceY)
	{
		// Widths are 54 + 400*base and 78 + 400*selected. For example, 0.5 gives 254 and 278.
		baseBarRegion.setRegion(0, 416, (int) (54 + 40 * (10 * baseValue)), 30);
		selectedBarRegion.setRegion(0, 448, (int) (78 + 40 * (10 * selectedValue)), 30);
		
		// The empty 480x30 track is drawn at x 136.
		spriteBatch.draw(assetsTexture, 136, y, 480, 30, 0, 384, 480, 30, false, false);
		
		// The selected bar is drawn first, so the base bar covers it and only the part beyond base
		// stays visible.
		spriteBatch.draw(selectedBarRegion, 136, y);
		spriteBatch.draw(baseBarRegion, 136, y);
		
		// The knob x is a fraction of the 800 width, so 0.3 gives 240. It sits 18 lower to centre
		// the 64 px knob on the 30 px bar.
		spriteBatch.draw(assetsTexture, 800 * x, y - 18, 64, 64, knobSourceX, knobSourceY, 64, 64, false, false);
		
		spriteBatch.draw(assetsTexture, 630, y, 62, 30, 192, 64, 62, 30, false, false);
	}
	
	
	@Override
	public final void render(float dt)
	{
		super.render(dt);
		spriteBatch.begin();
		
		spriteBatch.draw(backgroundTexture, -86, -2, 972, 486);
		
		if (state.remainingPoints < 0)
		{
			font.getData().setScale(0.18f);
			// Right-aligned to x 480 by subtracting the measured text width.
			font.draw(spriteBatch, state.pointsText, 480 - new GlyphLayout(font, state.pointsText).width, 437);
			spriteBatch.draw(buttonsTexture, 483, 423, 24, 24, 96 * 3, 96 * 2, 96, 96, false, false);
			
			font.getData().setScale(0.25f);
			drawEntities(state.widgets);
		}
		
		// Right-aligned to x 720.
		font.draw(spriteBatch, spBalanceText, 720 - new GlyphLayout(font, spBalanceText).width, 440);
		
		// The pressed icon is 64 px and shifted 8 px down and left so its centre stays put: 722+32
		// equals 730+24.
		if (state.backPressed)
		{
			spriteBatch.draw(buttonsTexture, 722, 404, 64, 64, 96 * 3, 96 * 3, 96, 96, false, false);
		}
		else
		{
			spriteBatch.draw(buttonsTexture, 730, 412, 48, 48, 96 * 3, 96 * 2, 96, 96, false, false);
		}
		
		font.draw(spriteBatch, "POINTS AVAILABLE: ", 40, 439);
		
		if (state.remainingPoints < 0)
		{
			// The count turns red while negative, and white is restored after it.
			font.setColor(0.839f, 0f, 0.176f, 1f);
		}
		font.draw(spriteBatch, state.remainingPoints + "", 254, 439);
		if (state.remainingPoints < 0)
		{
			font.setColor(Color.WHITE);
		}
		
		font.draw(spriteBatch, "SPIN", 120 - new GlyphLayout(font, "SPIN").width, 380);
		drawStatBar(state.spinArea.x, 360, state.baseStats.frontTravel, state.selectedStats.frontTravel, 64 * 7, 64 * 4);
		// The value is shown times ten and rounded, so 0.46 shows 5.
		font.draw(spriteBatch, Math.round(state.selectedStats.frontTravel * 10) + "", 660, 380);
		
		font.draw(spriteBatch, "HOP", 120 - new GlyphLayout(font, "HOP").width, 290);
		drawStatBar(state.hopArea.x, 270, state.baseStats.wheelBase, state.selectedStats.wheelBase, 64 * 6, 64 * 4);
		font.draw(spriteBatch, Math.round(state.selectedStats.wheelBase * 10) + "", 660, 290);
		
		font.draw(spriteBatch, "SPEED", 120 - new GlyphLayout(font, "SPEED").width, 210);
		drawStatBar(state.speedArea.x, 190, state.baseStats.rearTravel, state.selectedStats.rearTravel, 0, 64 * 2);
		font.draw(spriteBatch, Math.round(state.selectedStats.rearTravel * 10) + "", 660, 210);
		
		font.draw(spriteBatch, "BALANCE", 120 - new GlyphLayout(font, "BALANCE").width, 130);
		drawStatBar(state.balanceArea.x, 110, state.baseStats.handlebarHeight, state.selectedStats.handlebarHeight, 64 * 1, 64 * 2);
		font.draw(spriteBatch, Math.round(state.selectedStats.handlebarHeight * 10) + "", 660, 130);
		
		if (state.helpPressed)
		{
			spriteBatch.draw(buttonsTexture, 12, 12, 64, 64, 96 * 4, 96 * 3, 96, 96, false, false);
		}
		else
		{
			spriteBatch.draw(buttonsTexture, 20, 20, 48, 48, 96 * 4, 96 * 2, 96, 96, false, false);
		}
		
		if (state.remainingPoints < 0)
		{
			// While points are negative the start button is drawn at 0.2 alpha and the pressed
			// state is not shown.
			spriteBatch.setColor(1f, 1f, 1f, 0.2f);
			
			spriteBatch.draw(assetsTexture, 384, 14, 48, 48, 64 * 7 + 1, 64 * 2, 64, 64, false, false);
			
			spriteBatch.setColor(1f, 1f, 1f, 1f);
		}
		else
		{
			if (state.startPressed)
			{
				spriteBatch.draw(assetsTexture, 376, 6, 64, 64, 64 * 7, 64 * 3, 64, 64, false, false);
			}
			else
			{
				spriteBatch.draw(assetsTexture, 384, 14, 48, 48, 64 * 7 + 1, 64 * 2, 64, 64, false, false);
			}
		}
		// The batch ends before the popups render themselves.
		spriteBatch.end();		
		
		// Popups come last so they sit above the screen.
		for (int i = 0; i < popups.size; i++)
		{
			PopupOverlay overlay = popups.get(i);
			overlay.render(dt);
		}
	}
}
