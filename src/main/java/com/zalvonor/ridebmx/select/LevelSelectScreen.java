package com.zalvonor.ridebmx.select;

import android.support.v4.app.f;
import com.badlogic.gdx.l;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.SettingsState;

/**
 * Sends -1 on back, or action 0, 6 or 30 for the three option areas.
 */
public final class LevelSelectScreen extends l
{
  private SettingsState state;
  private ActionListener callback;

  public LevelSelectScreen(SettingsState settingsState, ActionListener actionListener)
  {
    this.state = settingsState;
    this.callback = actionListener;
  }

  @Override
  public final void a()
  {
    if (state != null)
    {
      this.state = null;
    }    
  }

  @Override
  public final void a(float delta)
  {
    // This once-only flag lives in state, so a state reused with it already true skips onReady.
    if (!this.state.pressedFive)
    {
      this.callback.onReady();
      this.state.pressedFive = true;
    }
  }

  @Override
  public final boolean a(int paramScreenX, int paramScreenY, int paramPointer)
  {
    float x = (float) paramScreenX / f.f.a();
    float y = (float) paramScreenY / f.f.b();
    // The press flags set here are not checked on release. Any release inside an area acts.
    if (this.state.backArea.contains(x, y))
      this.state.pressedOne = true;
    else if (this.state.optionArea3.contains(x, y))
      this.state.pressedTwo = true;
    else if (this.state.optionArea2.contains(x, y))
      this.state.pressedThree = true;
    else if (this.state.optionArea1.contains(x, y))
      this.state.pressedFour = true;
    return false;
  }

  @Override
  public final boolean b(int paramScreenX, int paramScreenY, int paramPointer)
  {
    float x = (float) paramScreenX / f.f.a();
    float y = (float) paramScreenY / f.f.b();
    // Back plays sound 7; the three options play sound 6.
    if (this.state.backArea.contains(x, y))
    {
      this.callback.onAction(-1);
      RideBmxGame.screens.playSound(7);
    }
    else if (this.state.optionArea3.contains(x, y))
    {
      this.callback.onAction(0);
      RideBmxGame.screens.playSound(6);
    }
    else if (this.state.optionArea2.contains(x, y))
    {
      this.callback.onAction(6);
      RideBmxGame.screens.playSound(6);
    }
    else if (this.state.optionArea1.contains(x, y))
    {
      this.callback.onAction(30);
      RideBmxGame.screens.playSound(6);
    }
    // Every press flag clears on every release.
    this.state.pressedOne = false;
    this.state.pressedTwo = false;
    this.state.pressedThree = false;
    this.state.pressedFour = false;
    return false;
  }
}
