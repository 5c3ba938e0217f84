/*
 * Handles the result of a rewarded video started by ShopScreen. It always hides the loading
 * indicator. Result 1 adds the first row's reward to the saved balance and plays a sound. Either
 * way, it then sends action -1 through the shop's callback.
 */
package com.zalvonor.ridebmx.select;

import com.zalvonor.ridebmx.GameState;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.SaveData;
import com.zalvonor.ridebmx.state.Reward;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;

final class RewardVideoCallback
implements ExtendedActionListener
{
  private ShopScreen screen;

  RewardVideoCallback(ShopScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public final void onReady()
  {
  }

  @Override
  public final void onAction(int result)
  {
    RideBmxGame.platform.showLoading(false);
    // Only a result of exactly 1 pays out.
    if (result == 1)
    {
      SaveData sd = RideBmxGame.saveData;
      // Row 0 is the first reward that the ShopScreen constructor adds, new Reward(2).
      sd.setSpBalance(sd.getSpBalance() + ((Reward)screen.state.rows.get(0)).getReward());
      RideBmxGame.audio.playSound(10);
    }
    else
    {
      // Any other result leaves this message in GameState.pendingMessage.
      GameState.pendingMessage = "Video was unable to play at this time. Try Back Later!";
    }
    screen.callback.onAction(-1);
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
