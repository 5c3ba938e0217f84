package com.zalvonor.ridebmx.select;

import android.support.v4.app.f;
import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.l;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.PlaceholderState;

/**
 * Re-queues the five bike models and reports -1 once the asset queue finishes.
 */
public final class AssetLoadingScreen extends l
{
  private PlaceholderState state;
  private ExtendedActionListener callback;

  public AssetLoadingScreen(PlaceholderState placeholderState, ExtendedActionListener paramCallback)
  {
    // The indicator stays up until a(float) sees the queue finish.
    RideBmxGame.platform.setPaused(true);
    // unload any previously loaded bike models before queueing them again
    if (RideBmxGame.assets.c("models/2012SMBTM2.g3db")) {
      RideBmxGame.assets.b("models/2012SMBTM2.g3db");
    }
    if (RideBmxGame.assets.c("models/1987GTPro.g3db")) {
      RideBmxGame.assets.b("models/1987GTPro.g3db");
    }
    if (RideBmxGame.assets.c("models/2014HaroFreestyler24.g3db")) {
      RideBmxGame.assets.b("models/2014HaroFreestyler24.g3db");
    }
    if (RideBmxGame.assets.c("models/Chopper.g3db")) {
      RideBmxGame.assets.b("models/Chopper.g3db");
    }
    if (RideBmxGame.assets.c("models/Scooter.g3db")) {
      RideBmxGame.assets.b("models/Scooter.g3db");
    }
    // All five are queued every time, whether or not they were loaded before.
    RideBmxGame.assets.b("models/2012SMBTM2.g3db", e_2.class);
    RideBmxGame.assets.b("models/1987GTPro.g3db", e_2.class);
    RideBmxGame.assets.b("models/2014HaroFreestyler24.g3db", e_2.class);
    RideBmxGame.assets.b("models/Chopper.g3db", e_2.class);
    RideBmxGame.assets.b("models/Scooter.g3db", e_2.class);
    this.state = placeholderState;
    this.callback = paramCallback;
    this.callback.onReady();
    f.h.a(this);
  }

  /**
   * Only drops the state reference; queued models are not touched.
   */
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
    // While the queue reports done, onAction(-1) repeats every frame. The indicator is hidden
    // after the callback.
    if (RideBmxGame.assets.a())
    {
      this.callback.onAction(-1);
      RideBmxGame.platform.setPaused(false);
    }
  }
}
