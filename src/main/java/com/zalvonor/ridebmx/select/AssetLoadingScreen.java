/*
 * Queues five vehicle models in the shared asset manager and reports when they have all loaded.
 * The constructor unloads any copy already present, queues every model again, stores the state and
 * callback, tells the callback it is ready and takes over input. Each frame, update(float)
 * advances the queue. Once the manager reports it empty, update sends action -1 to the callback
 * and hides the loading indicator. dispose() only drops the state reference.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.PlaceholderState;

public final class AssetLoadingScreen extends InputController
{
  private PlaceholderState state;
  private ExtendedActionListener callback;

  public AssetLoadingScreen(PlaceholderState placeholderState, ExtendedActionListener callback)
  {
    // The indicator stays up until update(float) sees the queue finish.
    RideBmxGame.platform.showLoading(true);
    // unload any previously loaded bike models before queueing them again
    if (RideBmxGame.assets.isLoaded("models/2012SMBTM2.g3db")) {
      RideBmxGame.assets.unload("models/2012SMBTM2.g3db");
    }
    if (RideBmxGame.assets.isLoaded("models/1987GTPro.g3db")) {
      RideBmxGame.assets.unload("models/1987GTPro.g3db");
    }
    if (RideBmxGame.assets.isLoaded("models/2014HaroFreestyler24.g3db")) {
      RideBmxGame.assets.unload("models/2014HaroFreestyler24.g3db");
    }
    if (RideBmxGame.assets.isLoaded("models/Chopper.g3db")) {
      RideBmxGame.assets.unload("models/Chopper.g3db");
    }
    if (RideBmxGame.assets.isLoaded("models/Scooter.g3db")) {
      RideBmxGame.assets.unload("models/Scooter.g3db");
    }
    // load only queues the file. Nothing is read from disk until update(float) calls
    // assets.update().
    RideBmxGame.assets.load("models/2012SMBTM2.g3db", Model.class);
    RideBmxGame.assets.load("models/1987GTPro.g3db", Model.class);
    RideBmxGame.assets.load("models/2014HaroFreestyler24.g3db", Model.class);
    RideBmxGame.assets.load("models/Chopper.g3db", Model.class);
    RideBmxGame.assets.load("models/Scooter.g3db", Model.class);
    this.state = placeholderState;
    this.callback = callback;
    // onReady is sent before input is taken over and before any model has loaded, so it marks the
    // screen as set up, not the assets as ready.
    this.callback.onReady();
    Gdx.input.setInputProcessor(this);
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
    // assets.update() loads a step per call and returns true only once nothing is left queued, so
    // the callback waits for all five models.
    if (RideBmxGame.assets.update())
    {
      this.callback.onAction(-1);
      RideBmxGame.platform.showLoading(false);
    }
  }
}
