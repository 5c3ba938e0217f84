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
 * game2.finished is set.
 */
public final class GameScreen extends BaseScreen {
	private Matrix4 transform;
	private Vector3 previousPosition;
	private Environment environment;
	/**
	 * game2, bike, instructions and pauseMenu are package-visible because RetryListener and
	 * PauseMenuListener write to them.
	 */
	GameState game2;
	private LevelScreen levelScreen;
	RideController bike;
	private Decal frontWheelShadow;
	private Decal backWheelShadow;
	InstructionsScreen instructions;
	PauseScreen pauseMenu;
	private RenderContext frameBuffer;
	private ModelBatch frameBufferRegion;

	public GameScreen(ExtendedActionListener gameListener) {
		super(gameListener);
		this.transform = new Matrix4();
		this.previousPosition = new Vector3();
		this.environment = new Environment();
		this.environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.5F, 0.5F, 0.5F, 0.1F),
				IntAttribute.createCullFace(GL20.GL_BACK));
		this.environment.add(new DirectionalLight().set(0.8F, 0.8F, 0.8F, -0.5F, -1.0F, 0.2F));
		this.game2 = new GameState();
		this.levelScreen = new LevelScreen(this.game2, gameListener);
		this.actors.add(this.levelScreen);
		this.bike = new RideController(this.game2);
		this.actors.add(this.bike);
		
		for (int i = 0; i < this.game2.actors.size; ++i) {
			this.actors.add(new BikeAnimator((Actor) this.game2.actors.get(i)));
		}

		this.renderer = new DecalBatch(new CameraGroupStrategy(this.game2.camera));
		this.frontWheelShadow = new Decal();
		this.frontWheelShadow.setTextureRegion(new TextureRegion(RideBmxGame.assets.get("textures/wheel_shadow.png", Texture.class)));
		// Variant 4 gets a 3.5 front shadow instead of 1.5, and never draws a back shadow (see
		// 349).
		switch (this.bike.bike.bikeModel.modelId) {
			case 4:
				this.frontWheelShadow.setDimensions(3.5F, 3.5F);
				break;
			default:
				this.frontWheelShadow.setDimensions(1.5F, 1.5F);
		}

		this.frontWheelShadow.setRotationX(90.0F);
		this.frontWheelShadow.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		this.backWheelShadow = new Decal();
		// The back shadow is built from the front's texture region and gets the same size, rotation and
		// blending, regardless of variant.
		this.backWheelShadow.setTextureRegion(this.frontWheelShadow.getTextureRegion());
		this.backWheelShadow.setDimensions(1.5F, 1.5F);
		this.backWheelShadow.setRotationX(90.0F);
		this.backWheelShadow.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Both listeners keep this screen so they can reach its fields.
		this.instructions = new InstructionsScreen(new RetryListener(this));
		this.items.add(this.instructions);
		this.pauseMenu = new PauseScreen(new PauseMenuListener(this));
		this.items.add(this.pauseMenu);
		this.frameBuffer = new RenderContext(new TextureBinder(1, 1));
		this.frameBuffer.setCullFace(GL20.GL_BACK);
		this.frameBuffer.setDepthTest(GL20.GL_LEQUAL);
		this.frameBufferRegion = new ModelBatch(this.frameBuffer);
	}

	@Override
	public final void dispose() {
		// Nulling the field makes a second dispose() skip the region.
		if (this.frameBufferRegion != null) {
			this.frameBufferRegion.dispose();
			this.frameBufferRegion = null;
		}

		super.dispose();
	}

	@Override
	public final void render(float modifier) {
		super.render(modifier);
		BikeController state;
		if (!this.game2.finished) {
			this.frameBuffer.begin();
			this.frameBufferRegion.begin(this.game2.camera);
			this.game2.world.updateEntities(this.frameBufferRegion, this.environment);
			this.frameBufferRegion.render(this.game2.skydome);
			this.frameBufferRegion.end();
			this.frameBuffer.end();
			// The HUD is drawn only while running and unpaused.
			if (!this.game2.finished && !this.game2.paused) {
				this.spriteBatch.begin();
				this.drawEntities(this.game2.actors);
				this.spriteBatch.draw(this.game2.hudTexture, this.game2.controlX, this.game2.controlY, 114.0F, 114.0F, 0, 128, 114, 114, false, false);
				this.spriteBatch.draw(this.game2.hudTexture, this.game2.knobX - 37.0F, this.game2.knobY - 37.0F, 74.0F, 74.0F, 128, 128, 74, 74, false, false);
				this.spriteBatch.draw(this.game2.hudTexture, 600.0F, 70.0F, 54.0F, 54.0F, 0, this.game2.shiftPressed ? 64 : 0, 54, 54, false, false);
				this.spriteBatch.draw(this.game2.hudTexture, 660.0F, 20.0F, 54.0F, 54.0F, 64, this.game2.spacePressed ? 64 : 0, 54, 54, false, false);
				this.spriteBatch.draw(this.game2.hudTexture, 720.0F, 70.0F, 54.0F, 54.0F, 128, this.game2.ctrlPressed ? 64 : 0, 54, 54, false, false);
				this.spriteBatch.draw(this.game2.hudTexture, 660.0F, 120.0F, 54.0F, 54.0F, 192, this.game2.xKeyPressed ? 64 : 0, 54, 54, false, false);
				this.spriteBatch.draw(this.game2.hudTexture, 673.0F, 428.0F, 27.0F, 32.0F, 256, this.game2.homePressed ? 64 : 0, 27, 32, false, false);
				// The combo shows only above 10 points. comboText is refreshed after it is drawn,
				// so a new value appears one frame later.
				if (this.game2.comboPoints > 10) {
					drawShadowText(this.game2.comboText, 0.45F, 375.0F, 260.0F);
					this.font.getData().setScale(0.3F);
					this.font.draw(this.spriteBatch, "x" + this.game2.multiplier, 440.0F, 260.0F);
					this.font.getData().setScale(0.25F);
					this.font.setColor(Color.WHITE);
					if (this.game2.comboPoints != this.game2.lastComboPoints) {
						this.game2.lastComboPoints = this.game2.comboPoints;
						this.game2.comboText = "" + this.game2.comboPoints;
					}
				}

				if (this.game2.steerAssist) {
					this.spriteBatch.draw(this.game2.hudTexture, 310.0F, 360.0F, 192.0F, 23.0F, 127, 224, 192, 23, false, false);
					this.spriteBatch.draw(this.game2.hudTexture, 390.0F + this.game2.sweep, 343.0F, 31.0F, 57.0F, 320, 192, 31, 57, false, false);
				}

				// Rebuild the string only when the score changes, not every frame.
				if (this.game2.score != this.game2.lastScore) {
					this.game2.scoreText = Integer.toString(this.game2.score);
					this.game2.lastScore = this.game2.score;
				}

				drawShadowText("SCORE: ", 0.29F, 14.0F, 465.0F);
				drawTitle(this.game2.scoreText, 0.4F, 12.5F, 445.0F);
				drawShadowText("TIME: ", 0.29F, 722.0F, 465.0F);
				// Time text shifts right from 717 to 723 once seconds reaches 60.
				drawTitle(this.game2.timeText, 0.4F, this.game2.seconds >= 60 ? 723.0F : 717.0F, 445.0F);
				this.spriteBatch.end();
			} else if (this.game2.paused && !this.pauseMenu.shown && !this.instructions.shown) {
				this.pauseMenu.show();
			}

			// step the shadow alpha down or up within its limit
			if (!this.bike.bike.ready && this.bike.bike.lateralSpeed > 0.0F) {
				state = this.bike.bike;
				float value = this.bike.bike.lateralSpeed - 0.025F;
				float clampMax = 0.6F;
				state.lateralSpeed = MathUtils.clamp(value, 0.0F, clampMax);
				this.frontWheelShadow.setColor(0.0F, 0.0F, 0.0F, this.bike.bike.lateralSpeed);
				this.backWheelShadow.setColor(0.0F, 0.0F, 0.0F, this.bike.bike.lateralSpeed);
			} else if (this.bike.bike.ready && this.bike.bike.lateralSpeed < 0.6F) {
				state = this.bike.bike;
				float value = 0.05F + this.bike.bike.lateralSpeed;
				float clampMax = this.bike.bike.bikeModel.modelId == 4 ? 0.3F : 0.6F;
				state.lateralSpeed = MathUtils.clamp(value, 0.0F, clampMax);
				this.frontWheelShadow.setColor(0.0F, 0.0F, 0.0F, this.bike.bike.lateralSpeed);
				this.backWheelShadow.setColor(0.0F, 0.0F, 0.0F, this.bike.bike.lateralSpeed);
			}

			// move along the body to the wheel, read the position, then move back
			this.transform = this.bike.bike.body.transform;
			switch (this.bike.bike.bikeModel.modelId) {
				case 3:
					this.transform.translate(0.0F, 0.0F, 0.6F);
					this.transform.getTranslation(this.previousPosition);
					this.transform.translate(0.0F, 0.0F, -0.6F);
					break;
				case 4:
					this.transform.translate(0.0F, 0.0F, -0.65F);
					this.transform.getTranslation(this.previousPosition);
					this.transform.translate(0.0F, 0.0F, 0.65F);
					break;
				default:
					this.transform.getTranslation(this.previousPosition);
			}

			// Shadows sit 0.5 below the read position when ready and 0.75 below otherwise.
			this.previousPosition.y = this.bike.bike.ready ? this.previousPosition.y - 0.5F : this.previousPosition.y - 0.75F;
			this.frontWheelShadow.setPosition(this.previousPosition.x, this.previousPosition.y, this.previousPosition.z);
			this.renderer.add(this.frontWheelShadow);
			if (this.bike.bike.bikeModel.modelId != 4) {
				switch (this.bike.bike.bikeModel.modelId) {
					case 3:
						// The rear wheel is 2.8 back along z for variant 3 and 2.2 for the rest.
						this.transform.translate(0.0F, 0.0F, -2.8F);
						this.transform.getTranslation(this.previousPosition);
						this.transform.translate(0.0F, 0.0F, 2.8F);
						break;
					default:
						this.transform.translate(0.0F, 0.0F, -2.2F);
						this.transform.getTranslation(this.previousPosition);
						this.transform.translate(0.0F, 0.0F, 2.2F);
				}

				this.backWheelShadow.setPosition(this.previousPosition.x, this.bike.bike.ready ? this.previousPosition.y - 0.5F : this.previousPosition.y - 0.75F, this.previousPosition.z);
				this.renderer.add(this.backWheelShadow);
			}

			this.renderer.flush();
			// Popups are drawn after the shadows so they appear on top.
			for (int i = 0; i < this.items.size; ++i) {
				this.items.get(i).render(modifier);
			}
		}
	}
}
