package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.graphics.Shaders;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.ResultState;
import com.zalvonor.ridebmx.select.LevelSelectScreen2;

/**
 * Menu screen that layers a level-select view, a goals dialog and an upgrade prompt over a shared
 * background. Popups live in the popups list, and their indices are recorded in state.
 */
public final class MenuScreen3 extends BaseScreen
{
	private ResultState state = new ResultState();
	
	LevelSelectScreen2 menuView;
	TrackListScreen goalsDialog;
	MessageDialogScreen upgradeDialog;
	
	private Texture assetsTexture;
	private Decal firstLevelDecal;
	private Decal secondLevelDecal;
	private Decal comingSoonDecal;
	private Decal lockDecal;
	
	
	public MenuScreen3(ExtendedActionListener listener)
	{
		super(listener);
		
		menuView = new LevelSelectScreen2(state, listener);
		controllers.add(menuView);
		
		renderer = new DecalBatch(new CameraGroupStrategy(state.camera));
		
		assetsTexture = RideBmxGame.assets.get("textures/assets.png", Texture.class);
		// Must run before lockDecal is built below, which reads buttonsTexture.
		loadTextures();
		
		// true here means this popup's result also calls setBannerVisible(true, -1) before it is
		// handled.
		state.storePopupIndex = addStoreDialog(menuView, true);
		
		goalsDialog = new TrackListScreen(new ExitPromptListener(this));
		popups.add(goalsDialog);
		// goalsPopupIndex and upgradePromptIndex are indices into popups. They stay correct only
		// while popups are appended in this order and never removed or reordered.
		state.goalsPopupIndex = popups.size - 1;
		
		upgradeDialog = new MessageDialogScreen("Upgrade to full version?", new UpgradePromptListener(this));
		popups.add(upgradeDialog);
		state.upgradePromptIndex = popups.size - 1;
		
		firstLevelDecal = new Decal();
		firstLevelDecal.setTextureRegion(new TextureRegion(state.firstLevelTexture));
		firstLevelDecal.setDimensions(4, 4 * 0.73f);
		firstLevelDecal.setRotationX(90f);
		firstLevelDecal.setRotationY(90f);
		firstLevelDecal.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		firstLevelDecal.setColor(1f, 1f, 1f, 1f);
		
		secondLevelDecal = new Decal();
		secondLevelDecal.setTextureRegion(new TextureRegion(state.secondLevelTexture));
		secondLevelDecal.setDimensions(4, 4 * 0.73f);
		secondLevelDecal.setRotationX(90f);
		secondLevelDecal.setRotationY(90f);
		secondLevelDecal.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		secondLevelDecal.setColor(1f, 1f, 1f, 1f);
		
		comingSoonDecal = new Decal();
		comingSoonDecal.setTextureRegion(new TextureRegion(state.comingSoonTexture));
		comingSoonDecal.setDimensions(4, 4 * 0.73f);
		comingSoonDecal.setRotationX(90f);
		comingSoonDecal.setRotationY(90f);
		comingSoonDecal.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		comingSoonDecal.setColor(1f, 1f, 1f, 1f);
		
		lockDecal = new Decal();
		// Cell (4, 4) of the 96-pixel grid in buttons.png, so the region starts at x = y = 384.
		lockDecal.setTextureRegion(new TextureRegion(buttonsTexture, 96 * 4, 96 * 4, 96, 96));
		lockDecal.setDimensions(0.65f, 0.65f);
		lockDecal.setRotationX(90f);
		lockDecal.setRotationY(90f);
		lockDecal.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		lockDecal.setColor(1f, 1f, 1f, 1f);
	}
	
	
	/**
	 * The pressed icon is 64x64 at (304, 11) and the idle one is 48x48 at (312, 19). The 8-pixel
	 * shift, (64 - 48) / 2, keeps both centred on the same point.
	 */
	private void drawGoalsButton()
	{
		if (state.goalsPressed)
		{
			spriteBatch.draw(assetsTexture, 304, 11, 64, 64, 64 * 5, 64 * 2, 64, 64, false, false);
		}
		else
		{
			spriteBatch.draw(assetsTexture, 312, 19, 48, 48, 64 * 5, 64 * 1, 64, 64, false, false);
		}
	}
	
	
	private void drawPlayButton()
	{
		if (state.playPressed)
		{
			spriteBatch.draw(buttonsTexture, 444, 14, 64, 64, 96 * 1, 96 * 3, 96, 96, false, false);
		}
		else
		{
			spriteBatch.draw(buttonsTexture, 452, 22, 48, 48, 96 * 1, 96 * 2, 96, 96, false, false);
		}
	}

	
	@Override
	public final void render(float dt)
	{
		super.render(dt);
		spriteBatch.begin();
		
		// 972x486 from (-86, -2) overhangs the 800x480 view on every side.
		spriteBatch.draw(backgroundTexture, -86, -2, 972, 486);
		
		// Right-aligned so the text ends at x = 720.
		font.draw(spriteBatch, spBalanceText, 720 - new GlyphLayout(font, spBalanceText).width, 440);
		
		if (state.backPressed)
		{
			spriteBatch.draw(buttonsTexture, 722, 404, 64, 64, 96 * 3, 96 * 3, 96, 96, false, false);
		}
		else
		{
			spriteBatch.draw(buttonsTexture, 730, 412, 48, 48, 96 * 3, 96 * 2, 96, 96, false, false);
		}
		
		if (state.helpPressed)
		{
			spriteBatch.draw(buttonsTexture, 12, 12, 64, 64, 96 * 4, 96 * 3, 96, 96, false, false);
		}
		else
		{
			spriteBatch.draw(buttonsTexture, 20, 20, 48, 48, 96 * 4, 96 * 2, 96, 96, false, false);
		}
		
		switch (state.selectedIndex)
		{
		case 0:
			drawPlayButton();
			drawGoalsButton();
			// Half alpha covers everything drawn up to the reset below, including the badge.
			spriteBatch.setColor(1f, 1f, 1f, 0.5f);
			
			spriteBatch.draw(buttonsTexture, 373, 40, 64, 64, 0, 96 * 2, 96, 96, false, false);
			
			// The label uses a smaller scale; the default 0.25 is restored before leaving this
			// case.
			font.getData().setScale(0.13f);
			font.draw(spriteBatch, state.label, 405 - new GlyphLayout(font, state.label).width * 0.5f, 75);
			
			// Badges go row-major through a five-column grid of 96-pixel cells: 10 to 50 fill row
			// 0, and 60 starts row 1. Any value not listed draws no badge.
			switch (state.goalsPercentRounded)
			{
			case 10:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 0, 0, 96, 96, false, false);
				break;
				
			case 20:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 96 * 1, 0, 96, 96, false, false);
				break;
				
			case 30:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 96 * 2, 0, 96, 96, false, false);
				break;
				
			case 40:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 96 * 3, 0, 96, 96, false, false);
				break;
				
			case 50:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 96 * 4, 0, 96, 96, false, false);
				break;
				
			case 60:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 0, 96 * 1, 96, 96, false, false);
				break;
				
			case 70:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 96 * 1, 96 * 1, 96, 96, false, false);
				break;
				
			case 80:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 96 * 2, 96 * 1, 96, 96, false, false);
				break;
				
			case 90:
				spriteBatch.draw(buttonsTexture, 372, 40, 64, 64, 96 * 3, 96 * 1, 96, 96, false, false);
				break;
			}
			
			spriteBatch.setColor(1f, 1f, 1f, 1f);
						
			font.getData().setScale(0.25f);
			break;
			
		case 1:
			drawPlayButton();
			// The shader applies only to the goals button and is cleared so later draws use the
			// default.
			spriteBatch.setShader(Shaders.toggleShader);
			drawGoalsButton();
			spriteBatch.setShader((ShaderProgram) null);
			break;
		}
		// The sprite batch must be ended before the decal passes below, and popups are drawn last
		// so they sit above everything.
		spriteBatch.end();
		
		// Three passes: pass 0 handles two decals, and passes 1 and 2 handle one each, placed at z
		// 4 and 8.
		for (int j = 0; j < 3; j++)
		{
			switch (j)
			{
			case 0:
				comingSoonDecal.setPosition(0f, 1.2f, 0f);
				renderer.add(comingSoonDecal);
				
				lockDecal.setPosition(1f, 1.2f, 0f);
				renderer.add(lockDecal);
				break;
				
			case 1:
				secondLevelDecal.setPosition(0f, 1.2f, 4f);
				renderer.add(secondLevelDecal);
				break;
				
			default:
				firstLevelDecal.setPosition(0f, 1.2f, 8f);
				renderer.add(firstLevelDecal);
			}
			
			renderer.flush();
		}		
		
		for (int i = 0; i < popups.size; i++)
		{
			// Every entry in popups must be a PopupOverlay or this cast throws.
			PopupOverlay overlay = popups.get(i);
			overlay.render(dt);
		}
	}
}
