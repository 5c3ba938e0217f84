package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.GameState;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.events.Updatable;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.SessionState;

/**
 * Runs three marker buttons in turn. Once the cycle wraps and the loading gate is open, it polls
 * the asset queue, then reports -1 to the callback.
 */
public final class BikeSelectScreen extends InputController
{
  Actor selectedItem;
  Actor nextItem;
  final Array markedIndices;
  boolean markersCycled;
  SessionState state;
  private ExtendedActionListener callback;
  private Actor dotsButton;
  boolean loadingAllowed;

  public BikeSelectScreen(SessionState sessionState, ExtendedActionListener callback)
  {
    markedIndices = new Array();
    this.state = sessionState;

    this.callback = callback;
    // The callback hears onReady before any entries are added to state.entries.
    this.callback.onReady();
    Texture ellipseTexture = RideBmxGame.assets.get("textures/ellipse.png", Texture.class);

    // One listener serves all three markers. It finds them by variant and steps through them by
    // state.markerIndex, so the order they are added is the order they cycle, and only the first
    // starts animating.
    SelectBikeListener selectListener = new SelectBikeListener(this);
    state.entries.add(createButton(ellipseTexture, new Vector3(662.0F, 25.0F, 0.0F), selectListener, true));
    state.entries.add(createButton(ellipseTexture, new Vector3(702.0F, 25.0F, 0.0F), selectListener, false));
    state.entries.add(createButton(ellipseTexture, new Vector3(742.0F, 25.0F, 0.0F), selectListener, false));
    Texture dotsTexture = RideBmxGame.assets.get("textures/dots.png", Texture.class);
    // Centres the texture on (400, 240); a 64x32 texture lands at (368, 224).
    this.dotsButton = new Actor(dotsTexture, new Vector3(400.0F - 0.5F * dotsTexture.getWidth(), 240.0F - 0.5F * dotsTexture.getHeight(), 0.0F), 250.0F, new NoOpListener(this));
    this.dotsButton.rotating = true;
    this.dotsButton.rotationStep = 5.0F;
    this.dotsButton.rotationDirection = -1;
    this.dotsButton.animating = true;
    state.entries.add(this.dotsButton);
    Texture logoTexture = RideBmxGame.assets.get("textures/zalvonor.png", Texture.class);
    // The logo must stay the last entry, because ToggleDirectionListener flips whichever Actor is
    // last in entries.
    Actor logo = new Actor(logoTexture, new Vector3(20.0F, 24.0F, 0.0F), 250.0F, new ToggleDirectionListener(this));
    logo.size = new Vector2(100.0F, 20.75F);
    logo.fading = true;
    logo.animating = true;
    logo.alphaStep = 0.015F;
    logo.minAlpha = 0.7F;
    logo.alpha = 1.0F;
    logo.fadeDirection = -1;
    state.entries.add(logo);
    // Only in state 6 does loading wait for the interstitial to report back; otherwise the gate
    // opens at once.
    if (GameState.currentState == 6)
    {
      LoadCallback lc = new LoadCallback(this);
      RideBmxGame.platform.showInterstitial(lc);
    } else
    {
      loadingAllowed = true;
    }
    Gdx.input.setInputProcessor(this);
  }

  private static Actor createButton(Texture texture, Vector3 position, Updatable listener, boolean flagged)
  {
    Actor button = new Actor(texture, position, 250.0F, listener);
    button.fading = true;
    button.variant = 1000;
    button.animating = flagged;
    button.alphaStep = 0.1F;
    button.minAlpha = 0.5F;
    button.alpha = button.minAlpha;
    button.fadeDirection = 1;
    button.size = new Vector2(25.0F, 25.0F);
    return button;
  }

  @Override
  public final void dispose()
  {
    // A repeated call does nothing. After this, update(float) must not run, because it reads state
    // with no null check.
    if (state != null)
    {
      if (state.entries != null)
      {
        state.entries.clear();
        state.entries = null;
      }
      state = null;
    }
  }

  @Override
  public final void update(float delta)
  {
    // once the intro has cycled and loading may start, poll the asset queue
    if ((loadingAllowed) && (markersCycled)) {
      state.finished = RideBmxGame.assets.update();
    }
    // Stays true once set, so onAction(-1) repeats on every frame after that.
    if (state.finished)
    {
      // SocialScreen reads this static into its own dots button, so the dots rotation carries over.
      SessionState.dotsRotation = dotsButton.rotation;
      callback.onAction(-1);
    }
  }
}
