/*
 * Handles input for a screen with four buttons: back, home, restart and instructions, each held in
 * SettingsState as an area in screen fractions. touchDown sets the press flag of the area touched.
 * touchUp sends that area's action code to the callback, plays a sound and clears all four flags.
 * update(float) calls the callback's onReady once, using the state's readyNotified flag so later
 * frames skip it.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.SettingsState;

public final class LevelSelectScreen extends InputController
{
  private SettingsState state;
  private ActionListener callback;

  public LevelSelectScreen(SettingsState settingsState, ActionListener actionListener)
  {
    this.state = settingsState;
    this.callback = actionListener;
  }

  @Override
  public final void dispose()
  {
    if (state != null)
    {
      this.state = null;
    }    
  }

  @Override
  public final void update(float delta)
  {
    if (!this.state.readyNotified)
    {
      this.callback.onReady();
      this.state.readyNotified = true;
    }
  }

  @Override
  public final boolean touchDown(int screenX, int screenY, int pointer, int button)
  {
    // Dividing by the window size turns pixels into fractions 0..1. On an 800x480 window, a touch
    // at (400, 240) is tested as (0.5, 0.5), with y counted down from the top as libGDX reports
    // it.
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // Only the first matching area is flagged, so where areas overlap, back wins, then home,
    // restart and instructions.
    if (this.state.backArea.contains(x, y))
      this.state.backPressed = true;
    else if (this.state.homeArea.contains(x, y))
      this.state.homePressed = true;
    else if (this.state.restartArea.contains(x, y))
      this.state.restartPressed = true;
    else if (this.state.instructionsArea.contains(x, y))
      this.state.instructionsPressed = true;
    return false;
  }

  @Override
  public final boolean touchUp(int screenX, int screenY, int pointer, int button)
  {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // The press flags are not checked here, so a release inside an area acts even if the touch
    // began elsewhere.
    if (this.state.backArea.contains(x, y))
    {
      this.callback.onAction(-1);
      RideBmxGame.audio.playSound(7);
    }
    else if (this.state.homeArea.contains(x, y))
    {
      this.callback.onAction(0);
      RideBmxGame.audio.playSound(6);
    }
    else if (this.state.restartArea.contains(x, y))
    {
      this.callback.onAction(6);
      RideBmxGame.audio.playSound(6);
    }
    else if (this.state.instructionsArea.contains(x, y))
    {
      this.callback.onAction(30);
      RideBmxGame.audio.playSound(6);
    }
    this.state.backPressed = false;
    this.state.homePressed = false;
    this.state.restartPressed = false;
    this.state.instructionsPressed = false;
    return false;
  }
}
