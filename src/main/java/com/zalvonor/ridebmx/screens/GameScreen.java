/*
 * Runs a ride: the constructor wires one shared GameState into the level controller, the bike's
 * RideController and one BikeAnimator per actor, and builds the 3D lighting, a ModelBatch and two
 * wheel-shadow decals. Each render lets the base screen update first. It then draws the level and
 * skydome, the sprite HUD while the ride is neither finished nor paused, the wheel shadows through
 * the DecalBatch, and the popups last. RetryListener and PauseMenuListener write back into this
 * screen's state and hand input to the bike controller when they close a popup.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.bike.BikeAnimator;
import com.zalvonor.ridebmx.bike.RideController;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.state.BikeController;
import com.zalvonor.ridebmx.render.TextureBinder;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.select.LevelScreen;
import com.zalvonor.ridebmx.state2.GameState;

/**
 * Gameplay screen: level view, HUD, wheel shadows and popups. Nothing at all is drawn once
 * gameState.finished is set.
 */
public final class GameScreen extends BaseScreen {
	/**
	 * Replaced on each render by the bike body's own matrix (a reference, not a copy), so every
	 * translate in render moves the body until it is undone.
	 */
	private Matrix4 transform;
	private Vector3 wheelPosition;
	private Environment environment;
	/**
	 * gameState, bike, instructions and pauseMenu are package-visible because RetryListener and
	 * PauseMenuListener write to them.
	 */
	GameState gameState;
	private LevelScreen levelScreen;
	RideController bike;
	private Decal frontWheelShadow;
	private Decal backWheelShadow;
	InstructionsScreen instructions;
	PauseScreen pauseMenu;
	private RenderContext renderContext;
	private ModelBatch worldBatch;

	public GameScreen(ExtendedActionListener gameListener) {
		super(gameListener);
		this.transform = new Matrix4();
		this.wheelPosition = new Vector3();
		this.environment = new Environment();
		// Half-grey ambient light plus one directional light pointing mostly downward along (-0.5,
		// -1, 0.2); back faces are culled.
		this.environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.5F, 0.5F, 0.5F, 0.1F),
				IntAttribute.createCullFace(GL20.GL_BACK));
		this.environment.add(new DirectionalLight().set(0.8F, 0.8F, 0.8F, -0.5F, -1.0F, 0.2F));
		this.gameState = new GameState();
		this.levelScreen = new LevelScreen(this.gameState, gameListener);
		// Controllers are registered as level, then bike, then one animator per actor present at
		// this point; actors added to gameState later get no animator here.
		this.controllers.add(this.levelScreen);
		this.bike = new RideController(this.gameState);
		this.controllers.add(this.bike);
		
		for (int i = 0; i < this.gameState.actors.size; ++i) {
			this.controllers.add(new BikeAnimator((Actor) this.gameState.actors.get(i)));
		}

		this.renderer = new DecalBatch(new CameraGroupStrategy(this.gameState.camera));
		this.frontWheelShadow = new Decal();
		this.frontWheelShadow.setTextureRegion(new TextureRegion(RideBmxGame.assets.get("textures/wheel_shadow.png", Texture.class)));
		// modelId is read once here, so the front shadow's size is fixed for the screen's life:
		// 3.5 units square for model 4 and 1.5 for every other model.
		switch (this.bike.bike.bikeModel.modelId) {
			case 4:
				this.frontWheelShadow.setDimensions(3.5F, 3.5F);
				break;
			default:
				this.frontWheelShadow.setDimensions(1.5F, 1.5F);
		}

		// Rotating 90 degrees about X lays the decal flat, and alpha blending lets the colour
		// alpha set in render fade it.
		this.frontWheelShadow.setRotationX(90.0F);
		this.frontWheelShadow.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		this.backWheelShadow = new Decal();
		// The back shadow is built from the front's texture region and gets the same size, rotation and
		// blending, regardless of variant.
		this.backWheelShadow.setTextureRegion(this.frontWheelShadow.getTextureRegion());
		this.backWheelShadow.setDimensions(1.5F, 1.5F);
		this.backWheelShadow.setRotationX(90.0F);
		this.backWheelShadow.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		this.instructions = new InstructionsScreen(new RetryListener(this));
		this.popups.add(this.instructions);
		this.pauseMenu = new PauseScreen(new PauseMenuListener(this));
		this.popups.add(this.pauseMenu);
		// Back-face culling and a less-or-equal depth test apply to the whole world pass drawn
		// through worldBatch.
		this.renderContext = new RenderContext(new TextureBinder(1, 1));
		this.renderContext.setCullFace(GL20.GL_BACK);
		this.renderContext.setDepthTest(GL20.GL_LEQUAL);
		this.worldBatch = new ModelBatch(this.renderContext);
	}

	@Override
	public final void dispose() {
		// Nulling the field makes a second dispose() skip the batch.
		if (this.worldBatch != null) {
			this.worldBatch.dispose();
			this.worldBatch = null;
		}

		super.dispose();
	}

	@Override
	public final void render(float delta) {
		super.render(delta);
		BikeController state;
		if (!this.gameState.finished) {
			this.renderContext.begin();
			this.worldBatch.begin(this.gameState.camera);
			this.gameState.world.renderAll(this.worldBatch, this.environment);
			this.worldBatch.render(this.gameState.skydome);
			this.worldBatch.end();
			this.renderContext.end();
			if (!this.gameState.finished && !this.gameState.paused) {
				// All HUD sprites come from hudTexture. The knob is centred on (knobX, knobY) by
				// subtracting half its 74 px size. Each button's source row moves from 0 to 64
				// while its flag is set.
				this.spriteBatch.begin();
				this.drawEntities(this.gameState.actors);
				this.spriteBatch.draw(this.gameState.hudTexture, this.gameState.controlX, this.gameState.controlY, 114.0F, 114.0F, 0, 128, 114, 114, false, false);
				this.spriteBatch.draw(this.gameState.hudTexture, this.gameState.knobX - 37.0F, this.gameState.knobY - 37.0F, 74.0F, 74.0F, 128, 128, 74, 74, false, false);
				this.spriteBatch.draw(this.gameState.hudTexture, 600.0F, 70.0F, 54.0F, 54.0F, 0, this.gameState.shiftPressed ? 64 : 0, 54, 54, false, false);
				this.spriteBatch.draw(this.gameState.hudTexture, 660.0F, 20.0F, 54.0F, 54.0F, 64, this.gameState.spacePressed ? 64 : 0, 54, 54, false, false);
				this.spriteBatch.draw(this.gameState.hudTexture, 720.0F, 70.0F, 54.0F, 54.0F, 128, this.gameState.ctrlPressed ? 64 : 0, 54, 54, false, false);
				this.spriteBatch.draw(this.gameState.hudTexture, 660.0F, 120.0F, 54.0F, 54.0F, 192, this.gameState.xKeyPressed ? 64 : 0, 54, 54, false, false);
				this.spriteBatch.draw(this.gameState.hudTexture, 673.0F, 428.0F, 27.0F, 32.0F, 256, this.gameState.homePressed ? 64 : 0, 27, 32, false, false);
				// The combo readout appears only above 10 points, and the font is left at scale
				// 0.25 and white afterwards. comboText is rebuilt only when comboPoints changes,
				// after the draw, so a new count shows from the next frame.
				if (this.gameState.comboPoints > 10) {
					drawShadowText(this.gameState.comboText, 0.45F, 375.0F, 260.0F);
					this.font.getData().setScale(0.3F);
					this.font.draw(this.spriteBatch, "x" + this.gameState.multiplier, 440.0F, 260.0F);
					this.font.getData().setScale(0.25F);
					this.font.setColor(Color.WHITE);
					if (this.gameState.comboPoints != this.gameState.lastComboPoints) {
						this.gameState.lastComboPoints = this.gameState.comboPoints;
						this.gameState.comboText = "" + this.gameState.comboPoints;
					}
				}

				// While on a rail, the marker's x follows balance: balance 0 puts it at 390 and
				// balance -20 at 370, over a 192 px bar starting at 310.
				if (this.gameState.onRail) {
					this.spriteBatch.draw(this.gameState.hudTexture, 310.0F, 360.0F, 192.0F, 23.0F, 127, 224, 192, 23, false, false);
					this.spriteBatch.draw(this.gameState.hudTexture, 390.0F + this.gameState.balance, 343.0F, 31.0F, 57.0F, 320, 192, 31, 57, false, false);
				}

				// The score string is built only when the score changes, not every frame.
				if (this.gameState.score != this.gameState.lastScore) {
					this.gameState.scoreText = Integer.toString(this.gameState.score);
					this.gameState.lastScore = this.gameState.score;
				}

				drawShadowText("SCORE: ", 0.29F, 14.0F, 465.0F);
				drawTitle(this.gameState.scoreText, 0.4F, 12.5F, 445.0F);
				drawShadowText("TIME: ", 0.29F, 722.0F, 465.0F);
				// The time text sits 6 px further left (717 instead of 723) while seconds is under
				// 60.
				drawTitle(this.gameState.timeText, 0.4F, this.gameState.seconds >= 60 ? 723.0F : 717.0F, 445.0F);
				this.spriteBatch.end();
			} else if (this.gameState.paused && !this.pauseMenu.shown && !this.instructions.shown) {
				this.pauseMenu.show();
			}

			// step the shadow alpha down or up within its limit
			if (!this.bike.bike.grounded && this.bike.bike.shadowAlpha > 0.0F) {
				state = this.bike.bike;
				float value = this.bike.bike.shadowAlpha - 0.025F;
				float clampMax = 0.6F;
				state.shadowAlpha = MathUtils.clamp(value, 0.0F, clampMax);
				this.frontWheelShadow.setColor(0.0F, 0.0F, 0.0F, this.bike.bike.shadowAlpha);
				this.backWheelShadow.setColor(0.0F, 0.0F, 0.0F, this.bike.bike.shadowAlpha);
			} else if (this.bike.bike.grounded && this.bike.bike.shadowAlpha < 0.6F) {
				state = this.bike.bike;
				float value = 0.05F + this.bike.bike.shadowAlpha;
				float clampMax = this.bike.bike.bikeModel.modelId == 4 ? 0.3F : 0.6F;
				state.shadowAlpha = MathUtils.clamp(value, 0.0F, clampMax);
				this.frontWheelShadow.setColor(0.0F, 0.0F, 0.0F, this.bike.bike.shadowAlpha);
				this.backWheelShadow.setColor(0.0F, 0.0F, 0.0F, this.bike.bike.shadowAlpha);
			}

			// move along the body to the wheel, read the position, then move back
			this.transform = this.bike.bike.body.transform;
			switch (this.bike.bike.bikeModel.modelId) {
				case 3:
					this.transform.translate(0.0F, 0.0F, 0.6F);
					this.transform.getTranslation(this.wheelPosition);
					this.transform.translate(0.0F, 0.0F, -0.6F);
					break;
				case 4:
					this.transform.translate(0.0F, 0.0F, -0.65F);
					this.transform.getTranslation(this.wheelPosition);
					this.transform.translate(0.0F, 0.0F, 0.65F);
					break;
				default:
					this.transform.getTranslation(this.wheelPosition);
			}

			// Shadows sit 0.5 below the read position when grounded and 0.75 below otherwise.
			this.wheelPosition.y = this.bike.bike.grounded ? this.wheelPosition.y - 0.5F : this.wheelPosition.y - 0.75F;
			this.frontWheelShadow.setPosition(this.wheelPosition.x, this.wheelPosition.y, this.wheelPosition.z);
			this.renderer.add(this.frontWheelShadow);
			// Model 4 draws only the front shadow. Other models read a second point along local
			// -Z: 2.8 units for model 3 and 2.2 otherwise, again undoing the move.
			if (this.bike.bike.bikeModel.modelId != 4) {
				switch (this.bike.bike.bikeModel.modelId) {
					case 3:
						this.transform.translate(0.0F, 0.0F, -2.8F);
						this.transform.getTranslation(this.wheelPosition);
						this.transform.translate(0.0F, 0.0F, 2.8F);
						break;
					default:
						this.transform.translate(0.0F, 0.0F, -2.2F);
						this.transform.getTranslation(this.wheelPosition);
						this.transform.translate(0.0F, 0.0F, 2.2F);
				}

				this.backWheelShadow.setPosition(this.wheelPosition.x, this.bike.bike.grounded ? this.wheelPosition.y - 0.5F : this.wheelPosition.y - 0.75F, this.wheelPosition.z);
				this.renderer.add(this.backWheelShadow);
			}

			// Flushing draws the queued shadows over the world pass; popups then render last, over
			// everything.
			this.renderer.flush();
			for (int i = 0; i < this.popups.size; ++i) {
				this.popups.get(i).render(delta);
			}
		}
	}
}
