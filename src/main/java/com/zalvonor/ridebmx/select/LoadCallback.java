package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

/**
 * Any onAction code, success or not, opens the loading gate by setting loadingAllowed.
 */
final class LoadCallback
implements ExtendedActionListener
{
  private BikeSelectScreen screen;

  LoadCallback(BikeSelectScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public final void onReady()
  {
  }

  @Override
  public final void onAction(int code)
  {
    this.screen.loadingAllowed = true;
  }

  @Override
  public final void onSelect(int index)
  {
  }

  @Override
  public final void onSpBalanceChanged()
  {
  }
}
