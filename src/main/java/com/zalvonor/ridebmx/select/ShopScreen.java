/*
 * Runs the reward shop, which has four rows: a rewarded video, a one-time reward for installing a
 * promoted app, a daily bonus and a 500-point promo purchase. The constructor fills
 * HighScoreState.rows with four Reward rows and calls refresh(). refresh() reloads the promo
 * flags, the last bonus time and hoverD, then works out the hours since that time and the "< Nh"
 * label. update(float) calls refresh() again about every 30 seconds. touchDown marks a row only
 * while it is available. touchUp acts only when the release lands on the row that was marked, then
 * clears every mark.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.state.Reward;
import com.zalvonor.ridebmx.listeners.ActionListener;
import com.zalvonor.ridebmx.state2.HighScoreState;

public final class ShopScreen extends InputController
{
  int counter;
  HighScoreState state;
  ActionListener callback;
  private int promoAppRewardIndex;
  private int freeRewardIndex;

  public ShopScreen(HighScoreState highScoreState, ActionListener actionListener)
  {
    this.counter = 0;
    this.promoAppRewardIndex = 1;
    this.freeRewardIndex = 2;
    this.state = highScoreState;
    this.callback = actionListener;
    // Order matters: row 0 pays the video reward, promoAppRewardIndex 1 the promo,
    // freeRewardIndex 2 the timed grant. Row 3 is not read here.
    highScoreState.rows.add(new Reward(2));
    highScoreState.rows.add(new Reward(1));
    highScoreState.rows.add(new Reward(4));
    highScoreState.rows.add(new Reward(5));
    refresh();
  }

  private void refresh()
  {
    this.state.installRewardClaimed = RideBmxGame.saveData.isPromoAppRewardClaimed();
    this.state.promoAppInstalled = RideBmxGame.platform.isPromoAppInstalled();
    // This is the time that touchUp stores with saveTime when the daily bonus is claimed. A value
    // of 0 means no time has been stored yet.
    this.state.bonusClaimTime = RideBmxGame.saveData.getTime();
    this.state.hoverD = RideBmxGame.saveData.isVibrationOn();
    // hours elapsed since the stored time
    if (this.state.bonusClaimTime == 0L) {
      this.state.hoursSinceBonus = 0.0F;
    } else {
      // Milliseconds are converted to hours. For example, 90 minutes elapsed gives 5,400,000 /
      // 3,600,000 = 1.5.
      this.state.hoursSinceBonus = ((float)(System.currentTimeMillis() - this.state.bonusClaimTime) / 3600000.0F);
    }
    // Whole hours left, kept in 1..24. hoursSinceBonus 6.0 gives floor(18)+1 = 19, so "< 19h".
    // hoursSinceBonus 0 gives 25, clamped to 24.
    int hrs = MathUtils.clamp(1 + MathUtils.floor(24.0F - this.state.hoursSinceBonus), 1, 24);
    this.state.hoursLeftText = ("< " + hrs + "h");
  }

  @Override
  public final void dispose()
  {
    if (this.state != null)
    {
      HighScoreState highScoreState = this.state; if (highScoreState.rows != null) {
        highScoreState.rows.clear();
        highScoreState.rows = null;
      }
      this.state = null;
    }
  }

  @Override
  public final void update(float delta)
  {
    // delta is in seconds, so elapsed counts milliseconds. At 60 frames per second each frame adds
    // about 16.7, and refresh runs after roughly 1,800 frames.
    this.state.elapsed += 1000.0F * delta;
    if (this.state.elapsed > 30000.0F)
    {
      refresh();
      this.state.elapsed = 0.0F;
    }
  }

  @Override
  public final boolean touchDown(int screenX, int screenY, int pointer, int button)
  {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // Each row can be pressed only while available: installArea until the promo is claimed,
    // dailyBonusArea outside the 0..24 h window, promoCodeArea while that flag is off.
    if (this.state.backArea.contains(x, y))
      this.state.backPressed = true;
    else if (this.state.videoArea.contains(x, y)) {
      this.state.videoPressed = true;
    } else if ((!this.state.installRewardClaimed) && (this.state.installArea.contains(x, y)))
    {
      this.state.installPressed = true;
    }
    else if (((this.state.hoursSinceBonus <= 0.0F) || (this.state.hoursSinceBonus >= 24.0F)) && (this.state.dailyBonusArea.contains(x, y)))
    {
      this.state.dailyBonusPressed = true;
    }
    else if ((!this.state.hoverD) && (this.state.promoCodeArea.contains(x, y))) {
      this.state.promoCodePressed = true;
    }
    return false;
  }

  @Override
  public final boolean touchUp(int screenX, int screenY, int pointer, int button)
  {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // Each branch needs both the flag from touchDown and a release in the same area, so sliding
    // off a row cancels it.
    if ((this.state.backPressed) && (this.state.backArea.contains(x, y)))
    {
      this.callback.onAction(-1);
      RideBmxGame.audio.playSound(7);
    }
    else if ((this.state.videoPressed) && (this.state.videoArea.contains(x, y)))
    {
      // RewardVideoCallback.onAction hides the indicator again, whatever the video result.
      RideBmxGame.platform.showLoading(true);
      RideBmxGame.platform.showRewardedVideo(new RewardVideoCallback(this));
      RideBmxGame.audio.playSound(7);
    }
    else if ((this.state.installPressed) && (this.state.installArea.contains(x, y)))
    {
      // Without the promo app, this opens its store page. Once it is installed, the reward is
      // granted once, and setPromoAppRewardClaimed blocks a second grant.
      if (!state.promoAppInstalled) {
        RideBmxGame.platform.openUrl("market://details?id=com.zalvonor.fingerboardHD.free");
      }
      else if (!state.installRewardClaimed)
      {
        RideBmxGame.saveData.setSpBalance(RideBmxGame.saveData.getSpBalance() + ((Reward)state.rows.get(promoAppRewardIndex)).getReward());
        RideBmxGame.saveData.setPromoAppRewardClaimed(true);
        RideBmxGame.audio.playSound(10);
        callback.onAction(-1);
        // refresh() reloads installRewardClaimed from the save data, so the install row stops
        // accepting presses in touchDown.
        refresh();
      }
      RideBmxGame.audio.playSound(7);
    }
    else if ((this.state.dailyBonusPressed) && (this.state.dailyBonusArea.contains(x, y)))
    {
      // The window is checked again on release because update(float) may run refresh() between the
      // press and the release.
      if ((this.state.hoursSinceBonus <= 0.0F) || (this.state.hoursSinceBonus >= 24.0F))
      {
        RideBmxGame.saveData.setSpBalance(RideBmxGame.saveData.getSpBalance() + ((Reward)state.rows.get(freeRewardIndex)).getReward());
        RideBmxGame.saveData.saveTime(System.currentTimeMillis());
        RideBmxGame.audio.playSound(10);
        refresh();
      }
      // Action -1 is sent whether or not a bonus was granted.
      this.callback.onAction(-1);
    }
    else if ((this.state.promoCodePressed) && (this.state.promoCodeArea.contains(x, y)))
    {
      if (!this.state.hoverD)
      {
        // The purchase starts only if adding 500 keeps the balance at 25,000 or less. A balance of
        // 24,600 would give 25,100, so action 4 goes to the callback instead.
        boolean overLimit = true;
        int balance = RideBmxGame.saveData.getSpBalance();
        if (balance + 500 <= 25000) {
          RideBmxGame.platform.putAsset(
            "com.zalvonor.ridebmx.sp.500.promo", this.callback);
          overLimit = false;
        }
        if (overLimit) {
          this.callback.onAction(4);
        }
      }
      RideBmxGame.audio.playSound(7);
    }
    // All five flags are cleared on every release, so a later release cannot act on an earlier
    // press.
    this.state.backPressed = false;
    this.state.videoPressed = false;
    this.state.installPressed = false;
    this.state.dailyBonusPressed = false;
    this.state.promoCodePressed = false;
    return false;
  }
}
