/*
 * Main menu: a BikeSelectScreen controller drives the shared SessionState and one BikeAnimator
 * animates each entry. render paints, back to front, the background, the entries, and then the
 * accents, rider and logo images.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.bike.BikeAnimator;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.select.BikeSelectScreen;
import com.zalvonor.ridebmx.state2.SessionState;

public final class MenuScreen extends BaseScreen {
	/**
	 * The point the rider and logo are centred on; the accents use the same values as literals.
	 */
	private float centerX = 400.0F;
	private float centerY = 240.0F;
	private Vector2 logoPosition = new Vector2();
	private Vector2 characterPosition = new Vector2();
	private Vector2 accentsPosition = new Vector2();
	private SessionState sessionState = new SessionState();
	private Texture backgroundTexture2;
	private Texture characterTexture;
	private Texture logoTexture;
	private Texture accentsTexture;

	public MenuScreen(ExtendedActionListener gameListener) {
		super(gameListener);
		this.controllers.add(new BikeSelectScreen(this.sessionState, gameListener));

		for (int i = 0; i < this.sessionState.entries.size; ++i) {
			this.controllers.add(new BikeAnimator((Actor) this.sessionState.entries.get(i)));
		}

		this.backgroundTexture2 = RideBmxGame.assets.get("textures/background.jpg", Texture.class);
		// Linear filtering smooths these textures when they are drawn at a size other than their
		// own, as the background is.
		this.backgroundTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		this.characterTexture = RideBmxGame.assets.get("textures/man_on_bike.png", Texture.class);
		this.characterTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Centring subtracts half the texture size: a 300x200 image centred on (400, 240) is
		// placed at (250, 140).
		this.characterPosition.set(this.centerX - (float) this.characterTexture.getWidth() * 0.5F, this.centerY - (float) this.characterTexture.getHeight() * 0.5F);
		this.logoTexture = RideBmxGame.assets.get("textures/logo.png", Texture.class);
		this.logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		this.logoPosition.set(this.centerX - (float) this.logoTexture.getWidth() * 0.5F, this.centerY - (float) this.logoTexture.getHeight() * 0.5F);
		this.accentsTexture = RideBmxGame.assets.get("textures/accents.png", Texture.class);
		this.accentsTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		this.accentsPosition.set(400.0F - (float) this.accentsTexture.getWidth() * 0.5F, 240.0F - (float) this.accentsTexture.getHeight() * 0.5F);
	}

	@Override
	public final void render(float delta) {
		super.render(delta);
		this.spriteBatch.begin();
		// The background is stretched to 972x486 from x=-86, so it spans -86 to 886 and is centred
		// horizontally on x=400.
		this.spriteBatch.draw(this.backgroundTexture2, -86.0F, -2.0F, 972.0F, 486.0F);
		this.drawEntities(this.sessionState.entries);
		this.spriteBatch.draw(this.accentsTexture, this.accentsPosition.x, this.accentsPosition.y);
		this.spriteBatch.draw(this.characterTexture, this.characterPosition.x, this.characterPosition.y);
		this.spriteBatch.draw(this.logoTexture, this.logoPosition.x, this.logoPosition.y);
		this.spriteBatch.end();
	}
}
