/*
 * Builds the main menu's rotating dots and pulsing play button into ShopState.actors, and turns
 * touches and back keys into callback calls. Both actors share one listener whose onUpdate does
 * nothing. touchDown records which of four areas was pressed. touchUp acts only if the release
 * falls in that same area: settings, store and rewards send onSelect with a popup index read from
 * the state, and play sends onAction(2). The two social-link areas act on release alone. The
 * constructor sends onReady and takes over input before it adds the actors.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.SessionState;
import com.zalvonor.ridebmx.state2.ShopState;

/**
 * Adds the dots and play buttons, forwards back keys, and maps touch areas to callback actions or
 * outside links.
 */
public final class SocialScreen extends InputController
{
  private ShopState state;
  private ExtendedActionListener callback;
  private Actor playButton;

  public SocialScreen(ShopState shopState, ExtendedActionListener callback)
  {
    this.state = shopState;
    this.callback = callback;
    this.callback.onReady();

    Gdx.input.setInputProcessor(this);
    NoOpClickListener clickListener = new NoOpClickListener(this);
    Texture dotsTexture = RideBmxGame.assets.get("textures/dots.png", Texture.class);
    // The dots are centred on the point (400, 240). A 64-pixel texture would sit at (368, 208).
    Actor dotsButton = new Actor(dotsTexture, new Vector3(400.0F - 0.5F * dotsTexture.getWidth(), 240.0F - 0.5F * dotsTexture.getHeight(), 0.0F), 250.0F, clickListener);
    dotsButton.rotating = true;
    dotsButton.rotationStep = 5.0F;
    dotsButton.rotationDirection = -1;
    // Takes the rotation that BikeSelectScreen left in SessionState.dotsRotation.
    dotsButton.rotation = SessionState.dotsRotation;
    dotsButton.animating = true;
    this.state.actors.add(dotsButton);

    Texture buttonsTexture = RideBmxGame.assets.get("textures/buttons.png", Texture.class);
    // The play button draws the 96x96 region at (96, 192) of buttons.png.
    TextureRegion playRegion = new TextureRegion(buttonsTexture, 96, 192, 96, 96);
    this.playButton = new Actor(buttonsTexture, playRegion, new Vector3(440.0F, 60.0F, 0.0F), 250.0F, clickListener);
    this.playButton.pulsing = true;
    this.playButton.scaleUpStep = 0.4F;
    this.playButton.scaleDownStep = 0.32F;
    this.playButton.scaleDirection = 1;
    this.playButton.minScale = 0.62F;
    this.playButton.maxScale = 0.7F;
    this.playButton.bounces = true;
    this.playButton.animating = true;
    // Scale starts equal to minScale (0.62). A release after a press on playArea sets it to
    // maxScale (0.7).
    this.playButton.scale = this.playButton.minScale;
    this.state.actors.add(this.playButton);
  }

  @Override
  public final void dispose()
  {
    if (this.state != null)
    {
      // Unlike the other screens here, this calls the state's own dispose before dropping the
      // reference.
      this.state.dispose();
      this.state = null;
    }
  }

  @Override
  public final void update(float delta)
  {
  }

  @Override
  public final boolean keyDown(int keycode)
  {
    // BACK and ESCAPE both send action 11.
    if (keycode == Keys.BACK) {
      this.callback.onAction(11);
    } else if (keycode == Keys.ESCAPE) {
      this.callback.onAction(11);
    }
    // Returning false reports the key as unhandled.
    return false;
  }

  @Override
  public final boolean touchDown(int screenX, int screenY, int pointer, int button)
  {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // The store area sets backPressed, and touchUp pairs that flag with storeArea again, so here
    // it serves as the store press.
    if (this.state.playArea.contains(x, y))
      this.state.playPressed = true;
    else if (this.state.storeArea.contains(x, y))
      this.state.backPressed = true;
    else if (this.state.settingsArea.contains(x, y))
      this.state.settingsPressed = true;
    else if (this.state.rewardsArea.contains(x, y)) {
      this.state.rewardsPressed = true;
    }
    return false;
  }

  @Override
  public final boolean touchUp(int screenX, int screenY, int pointer, int button)
  {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    if ((this.state.settingsPressed) && (this.state.settingsArea.contains(x, y)))
    {
      this.callback.onSelect(this.state.settingsPopupIndex);
      RideBmxGame.audio.playSound(6);
    }
    else if ((this.state.backPressed) && (this.state.storeArea.contains(x, y)))
    {
      this.callback.onSelect(this.state.storePopupIndex);
      RideBmxGame.audio.playSound(6);
    }
    else if ((this.state.playPressed) && (this.state.playArea.contains(x, y)))
    {
      this.callback.onAction(2);
      RideBmxGame.audio.playSound(6);
    }
    else if ((this.state.rewardsPressed) && (this.state.rewardsArea.contains(x, y)))
    {
      this.callback.onSelect(this.state.rewardsPopupIndex);
      RideBmxGame.audio.playSound(6);
    }
    else if (this.state.twitterArea.contains(x, y))
    {
      RideBmxGame.platform.openUrl("http://twitter.com/sample_studio");
      RideBmxGame.audio.playSound(6);
    }
    else if (this.state.facebookArea.contains(x, y))
    {
      RideBmxGame.platform.openUrl("http://facebook.com/sample_studio");
      RideBmxGame.audio.playSound(6);
    }
    // Runs wherever the finger is lifted, so the play button changes even when the release misses
    // playArea.
    if (this.state.playPressed)
    {
      // The button jumps to maxScale with scaleDirection -1, so a press shows as a pop back to its
      // larger size.
      this.playButton.scale = this.playButton.maxScale;
      this.playButton.scaleDirection = -1;
      this.state.playPressed = false;
    }
    // playPressed is cleared in the block above. The other three flags are cleared here on every
    // release.
    this.state.backPressed = false;
    this.state.settingsPressed = false;
    this.state.rewardsPressed = false;
    return false;
  }
}
