/*
 * Handles the settings screen: releases toggle music or sound in the stored settings, and back
 * leaves through the callback. update(float) sends onReady to the callback once, tracked by the
 * initialized field. touchDown only sets backPressed for the back area. touchUp clears that flag
 * on every release.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.OptionsState;

public final class SettingsScreen extends InputController
{
  private OptionsState state;
  private ActionListener callback;
  private boolean initialized;

  public SettingsScreen(OptionsState optionsState, ActionListener actionListener)
  {
    this.state = optionsState;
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
    if (!this.initialized)
    {
      this.callback.onReady();
      this.initialized = true;
    }
  }

  @Override
  public final boolean touchDown(int screenX, int screenY, int pointer, int button)
  {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // Only back has a pressed state. The music and sound toggles act on release alone, without a
    // matching touchDown.
    if (this.state.backArea.contains(x, y))
      this.state.backPressed = true;
    return false;
  }

  @Override
  public final boolean touchUp(int screenX, int screenY, int pointer, int button)
  {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // The music, sound and back areas are tested in that order, and one release flips at most one
    // setting.
    if (this.state.musicArea.contains(x, y))
    {
      // Music is only saved. Sound is also pushed to audio.enabled so it takes effect at once.
      this.state.settings.musicEnabled = (!this.state.settings.musicEnabled);
      // The whole settings object is saved at each toggle, so the change persists even if the
      // screen is left at once.
      RideBmxGame.saveData.saveSettings(this.state.settings);
    }
    else if (this.state.soundArea.contains(x, y))
    {
      this.state.settings.soundEnabled = (!this.state.settings.soundEnabled);
      RideBmxGame.audio.enabled = this.state.settings.soundEnabled;
      RideBmxGame.saveData.saveSettings(this.state.settings);
    }
    else if (this.state.backArea.contains(x, y))
    {
      this.callback.onAction(-1);
      RideBmxGame.audio.playSound(7);
    }
    // This runs whether or not the release hit an area, so a press that slides off back is
    // dropped.
    this.state.backPressed = false;
    return false;
  }
}
