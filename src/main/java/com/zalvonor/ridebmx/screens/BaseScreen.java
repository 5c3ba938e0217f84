/*
 * Base for the game's 2D screens, drawn in a fixed 800 by 480 coordinate space. The constructor
 * creates the batches and renderers, notifies the listener, sets up the font and works out the two
 * SP balance values. Each frame render clears the screen and updates every controller, then the
 * subclass draws its own content and popups. A store popup's result goes through ResultHandler
 * into onPurchaseResult, which either leaves a message in GameState or hands input back to the
 * screen. dispose releases the batches, the controllers and each popup's resources.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.GameState;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * Base for screens. It owns the sprite batch and font, updates controllers every frame and holds
 * popups, which dispose() releases.
 */
public abstract class BaseScreen
{
	/**
	 * Created in the constructor and released and nulled by dispose.
	 */
	SpriteBatch spriteBatch;
	/**
	 * Scratch field that drawEntities reuses; after a call it holds the last actor drawn.
	 */
	private Actor currentActor;
	
	/**
	 * Untyped list: render and dispose cast every entry to InputController.
	 */
	public Array controllers;
	/**
	 * dispose releases each popup's batches, renderer and input handler, then drops the list.
	 */
	public Array<PopupOverlay> popups;
	
	ExtendedActionListener stateListener;
	Texture backgroundTexture;
	Texture buttonsTexture;
	DecalBatch renderer;
	BitmapFont font;
	Environment lighting;
	/**
	 * Set by addStoreDialog, and ResultHandler hides it when a result arrives.
	 */
	StoreScreen storeDialog;
	
	/**
	 * Reset to an empty string at the start of each onPurchaseResult call.
	 */
	private String message;
	private ModelBatch modelBatch;
	private ShapeRenderer shapeRenderer;
	private Color highlightColor;
	private Color shadowColor;
	
	/**
	 * spBalance always holds the saved balance, while shownSpBalance may lag behind it.
	 */
	public int spBalance;
	public int shownSpBalance;
	public String spBalanceText;
	
	
	public BaseScreen(ExtendedActionListener listener)
	{
		// The highlight colour draws foreground text, and the 25% black shadow is drawn one pixel
		// to its left.
		highlightColor = new Color(0.62f, 0.05f, 0.19f, 1f);
		shadowColor = new Color(0f, 0f, 0f, 0.25f);
		modelBatch = new ModelBatch();
		spriteBatch = new SpriteBatch();
		controllers = new Array();
		popups = new Array();
		shapeRenderer = new ShapeRenderer();
		lighting = new Environment();
		
		stateListener = listener;
		// The listener is notified before any batch setup or balance lookup.
		stateListener.onReady();
		
		// Every draw coordinate in subclasses uses this 800x480 space, whatever the window size.
		spriteBatch.setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, 800, 480));
		shapeRenderer.setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, 800, 480));
		
		font = RideBmxGame.assets.get("fonts/prosto_one.fnt", BitmapFont.class);
		// 0.25 is the default scale that each drawing helper restores.
		font.getData().setScale(0.25f);
		font.setColor(Color.WHITE);
		
		// pendingShownSpBalance overrides shownSpBalance once and is then reset to -1, so only the
		// first non-shop screen consumes it. ShopScreen always uses the saved balance.
		if (!(this instanceof ShopScreen) && GameState.pendingShownSpBalance != -1)
		{
			// For example, a pending 120 and a saved 150 show 120 while spBalance is 150.
			shownSpBalance = GameState.pendingShownSpBalance;
			spBalance = RideBmxGame.saveData.getSpBalance();
			GameState.pendingShownSpBalance = -1;
		}
		else
		{
			shownSpBalance = RideBmxGame.saveData.getSpBalance();
			spBalance = shownSpBalance;
		}
		
		// Fixed at construction; a later change to shownSpBalance is not reflected in the text.
		spBalanceText = shownSpBalance + "";
	}
	
	
	public void render(float dt)
	{
		// The viewport is reset to the full backbuffer each frame.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		
		// The coverage bit is added only when the buffer format uses coverage sampling. Colour and
		// depth are always cleared.
		Gdx.gl.glClear((Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0)
				| GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
		// Controllers update after the clear, and subclasses draw after calling super.render.
		for (int i = 0; i < controllers.size; i++)
		{
			InputController controller = (InputController) controllers.get(i);
			controller.update(dt);
		}
	}

	
	/**
	 * Both textures must already be loaded in the asset manager. Linear filtering keeps scaled
	 * draws smooth.
	 */
	final void loadTextures()
	{
		backgroundTexture = RideBmxGame.assets.get("textures/background.jpg", Texture.class);
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		buttonsTexture = RideBmxGame.assets.get("textures/buttons.png", Texture.class);
		buttonsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	
	
	/**
	 * Each resource is nulled after release, so a repeat call skips it. controllers and popups
	 * become null, so render must not run after this.
	 */
	public void dispose()
	{
		if (spriteBatch != null)
		{
			spriteBatch.dispose();
			spriteBatch = null;
		}
		
		if (modelBatch != null)
		{
			modelBatch.dispose();
			modelBatch = null;
		}
		
		if (shapeRenderer != null)
		{
			shapeRenderer.dispose();
			shapeRenderer = null;
		}
		
		if (controllers != null)
		{
			for (int i = 0; i < controllers.size; i++)
			{
				// Each controller is disposed before the list is cleared.
				InputController controller = (InputController) controllers.get(i);
				controller.dispose();
			}
			controllers.clear();
			controllers = null;
		}
		
		if (popups != null)
		{
			for (int i = 0; i < popups.size; i++)
			{
				PopupOverlay popup = popups.get(i);
				
				if (popup.batch != null)
				{
					popup.batch.dispose();
					popup.batch = null;
				}
				
				if (popup.modelBatch != null)
				{
					popup.modelBatch.dispose();
					popup.modelBatch = null;
				}
				
				if (popup.filledRenderer != null)
				{
					popup.filledRenderer.dispose();
					popup.filledRenderer = null;
				}

				if (popup.inputHandler != null)
				{
					popup.inputHandler.dispose();
					popup.inputHandler = null;
				}
			}
			popups.clear();
			popups = null;
		}
	}
	
	
	/**
	 * Adds a store popup wired to a ResultHandler and returns its index, e.g. 0 on an empty list.
	 * storeDialog always points at the most recently added popup.
	 */
	final int addStoreDialog(InputController screenInput, boolean restoreBanner)
	{
		// The handler receives this screen, the banner flag and the input to restore.
		storeDialog = new StoreScreen(new ResultHandler(this, restoreBanner, screenInput));
		popups.add(storeDialog);
		
		return (popups.size - 1);
	}
	
	
	/**
	 * onSpBalanceChanged runs for every result. Codes 2 to 5 set a message in
	 * GameState.pendingMessage; any other code hands the input back to screenInput instead.
	 */
	final void onPurchaseResult(int resultId, InputController screenInput)
	{
		// The listener is notified first, even for codes that set no message.
		stateListener.onSpBalanceChanged();
		message = "";
		
		switch (resultId)
		{
		case 2:
			message = "Purchase canceled";
			break;
			
		case 3:
			message = "Thank you for your purchase!";
			break;
		
		case 4:
			message = "Maximum SP Reached!";
			break;
		
		case 5:
			message = "Unable to connect to App Store.";
			break;
		}
		if (message != "")
		{
			GameState.pendingMessage = message;
		}
		else
		{
			Gdx.input.setInputProcessor(screenInput);
		}
	}
	
	
	/**
	 * Must run between spriteBatch.begin and end. One actor can match several flags and be drawn
	 * more than once in a call.
	 */
	public final void drawEntities(Array entities)
	{
		for (int i = 0; i < entities.size; i++)
		{
			currentActor = (Actor) entities.get(i);
			
			if (currentActor.rotating)
			{
				// Rotates about the texture centre. For example, a 64x32 texture turns about
				// (32,16). flipX is honoured.
				spriteBatch.draw(currentActor.texture, currentActor.position.x, currentActor.position.y, currentActor.texture.getWidth() * 0.5f, currentActor.texture.getHeight() * 0.5f, currentActor.texture.getWidth(), currentActor.texture.getHeight(), 1f, 1f, currentActor.rotation, 0, 0, currentActor.texture.getWidth(), currentActor.texture.getHeight(), currentActor.flipX, false);
			}
			
			// Draws only when both pulsing and animating are set. The region scales about its
			// centre by scale.
			if (currentActor.pulsing && currentActor.animating)
			{
				if (currentActor.texture != null && currentActor.region != null)
				{
					spriteBatch.draw(currentActor.region, currentActor.position.x, currentActor.position.y, currentActor.region.getRegionWidth() * 0.5f, currentActor.region.getRegionHeight() * 0.5f, currentActor.region.getRegionWidth(), currentActor.region.getRegionHeight(), currentActor.scale, currentActor.scale, 0);
				}
				
				// The shadow is drawn 0.03 larger and one pixel left, then the highlight on top.
				// Afterwards the font is restored to 0.25 and white.
				if (currentActor.label != null && currentActor.label != "")
				{
					font.setColor(shadowColor);
					font.getData().setScale(currentActor.scale + 0.03f);
					font.draw(spriteBatch, currentActor.label, currentActor.position.x - 1, currentActor.position.y);
					
					font.setColor(highlightColor);
					font.getData().setScale(currentActor.scale);
					font.draw(spriteBatch, currentActor.label, currentActor.position.x, currentActor.position.y);
					
					font.getData().setScale(0.25f);
					font.setColor(Color.WHITE);
				}
			}
			
			if (currentActor.fading)
			{
				// alpha is used for this pass, and the colour is reset afterwards.
				spriteBatch.setColor(1f, 1f, 1f, currentActor.alpha);
				// Draws with size rather than the texture's own dimensions.
				spriteBatch.draw(currentActor.texture, currentActor.position.x, currentActor.position.y, currentActor.size.x, currentActor.size.y);
				spriteBatch.setColor(1f, 1f, 1f, 1f);
			}
			
			if (currentActor.sliding)
			{
				if (currentActor.texture != null && currentActor.region != null)
				{
					// Draws the region's pixels from the texture, scaled by scale. For example, a
					// 100x40 region at 0.5 covers 50x20.
					spriteBatch.draw(currentActor.texture, currentActor.position.x, currentActor.position.y, currentActor.region.getRegionWidth() * currentActor.scale, currentActor.region.getRegionHeight() * currentActor.scale, currentActor.region.getRegionX(), currentActor.region.getRegionY(), currentActor.region.getRegionWidth(), currentActor.region.getRegionHeight(), currentActor.flipX, false);
				}
				
				if (currentActor.label != null && currentActor.label != "")
				{
					// The label is drawn at scale 0.2, offset by (20,25) from the actor.
					font.getData().setScale(0.2f);
					font.draw(spriteBatch, currentActor.label, currentActor.position.x + 20, currentActor.position.y + 25);
					font.getData().setScale(0.25f);
				}
			}
		}
	}
	
	
	/**
	 * Must run inside begin/end. The shadow is drawn 0.02 larger than scale and one pixel left,
	 * then the highlight; the font returns to 0.25 and white.
	 */
	final void drawShadowText(String text, float scale, float x, float y)
	{
		font.getData().setScale(scale + 0.02f);
		font.setColor(shadowColor);
		font.draw(spriteBatch, text, x - 1, y);
		
		font.getData().setScale(scale);
		font.setColor(highlightColor);
		font.draw(spriteBatch, text, x, y);
		
		font.getData().setScale(0.25f);
		font.setColor(Color.WHITE);
	}
	
	
	final void drawTitle(String text, float scale, float x, float y)
	{
		// Draws at fixed scales 0.42 and 0.4 at y 445 (475 - 30). The font stays white and returns
		// to scale 0.25.
		font.getData().setScale(0.42000002f);
		font.setColor(shadowColor);
		font.draw(spriteBatch, text, x - 1, 475 - 30);
		
		font.getData().setScale(0.4f);
		font.setColor(Color.WHITE);
		font.draw(spriteBatch, text, x, 475 - 30);
		
		font.getData().setScale(0.25f);
	}
}
