package com.zalvonor.ridebmx.select;

import android.support.v4.app.f;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.l;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.state.Goal;
import com.zalvonor.ridebmx.state.GoalTracker;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.ResultState;

/**
 * Level carousel with slots 4 units apart. Camera z 8 gives index 0, z 4 gives index 1, and z 0
 * gives index 2.
 */
public final class LevelSelectScreen2 extends l {
  private ExtendedActionListener listener;
  private ResultState state;

  public LevelSelectScreen2(ResultState state, ExtendedActionListener listener) {
    this.listener = listener;
    this.listener.onReady();
    this.state = state;
    this.state.iconA = (n) RideBmxGame.assets.a("textures/level1.png", n.class);
    this.state.iconA.b(com.badlogic.gdx.graphics.o.Linear, com.badlogic.gdx.graphics.o.Linear);
    this.state.iconB = (n) RideBmxGame.assets.a("textures/level1b.png", n.class);
    this.state.iconB.b(com.badlogic.gdx.graphics.o.Linear, com.badlogic.gdx.graphics.o.Linear);
    this.state.iconC = (n) RideBmxGame.assets.a("textures/level_coming_soon.png", n.class);
    this.state.iconC.b(com.badlogic.gdx.graphics.o.Linear, com.badlogic.gdx.graphics.o.Linear);
    // visible records whether the second level is unlocked. Play on index 1 checks it.
    this.state.visible = RideBmxGame.saveData.isSecondLevelUnlocked();
    this.state.background = new h(67.0f, f.f.a(), f.f.b());
    this.state.background.a.set(this.state.cameraTarget.x, this.state.cameraTarget.y, this.state.cameraTarget.z);
    this.state.background.a(-10.0f, 0.0f, 0.0f);
    this.state.background.h = 1.0f;
    this.state.background.i = 20.0f;
    this.state.background.a();
    GoalTracker goalTracker = RideBmxGame.saveData.getProgress();
    Array goals = new Array();
    goals.add(new Goal(2));
    goals.add(new Goal(3));
    goals.add(new Goal(4));
    goals.add(new Goal(5));
    goals.add(new Goal(1));
    goals.add(new Goal(7));
    goals.add(new Goal(6));
    // Only the size of the seven goals is used. Example: 3 recorded goals gives 42%, rounded down
    // to 40.
    float stars = goalTracker.getGoals().size;
    this.state.rankD = (int) (stars / goals.size * 100.0f);
    this.state.rankF = Math.round((int) (stars / goals.size * 100.0f) / 10) * 10;
    this.state.label = this.state.rankD + "%";
    this.state.timeA = 8.0f;
    this.state.timeB = this.state.timeA;
    // The camera starts at 10 and slides down to maxZ (8).
    this.state.cameraTarget.z = this.state.timeB + 2.0f;
    f.h.a(this);
  }

  @Override
  public void a() {
    if (this.state != null) {
      ResultState resultState = this.state;
      this.state = null;
    }
  }

  @Override
  public void a(float delta) {
    // Move the camera toward the snap target, then pick the level it rests on.
    if (state.timeB == -1.0f || this.state.cameraTarget.z == this.state.timeB) {
      this.state.timeB = -1.0f;
    } else if (this.state.cameraTarget.z < this.state.timeB) {
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z + 0.25f, 0.0f, this.state.timeB);
    } else {
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z - 0.25f, this.state.timeB, this.state.cameraTarget.z);
    }
    // Example: z = 4 gives (int)(8 / 4) - 1 = 1. z = 0 is handled separately to avoid dividing by
    // zero.
    if (this.state.cameraTarget.z != this.state.posZ && this.state.cameraTarget.z % 4.0f == 0.0f) {
      this.state.posZ = this.state.cameraTarget.z;
      this.state.rankA = (int) (this.state.cameraTarget.z == 0.0f ? 3.0f : (this.state.timeA / this.state.cameraTarget.z)) - 1;
    }
    this.state.background.a.set(this.state.cameraTarget.x, this.state.cameraTarget.y, this.state.cameraTarget.z);
    this.state.background.a();
  }

  @Override
  public boolean a(int keycode) {
    if (keycode == 4 || keycode == 131) {
      listener.onAction(2);
      RideBmxGame.screens.playSound(7);
    }
    return false;
  }

  @Override
  public boolean a(int screenX, int screenY, int pointer) {
    float x = (float) screenX / f.f.a();
    float y = (float) screenY / f.f.b();
    this.state.posX = -1.0f;
    if (this.state.helpArea.contains(x, y)) {
      this.state.helpPressed = true;
    } else if (this.state.backArea.contains(x, y)) {
      this.state.backPressed = true;
    } else if (this.state.rankA < 2 && this.state.areaA.contains(x, y)) {
      this.state.open = true;
    } else if (this.state.rankA == 0 && this.state.areaB.contains(x, y)) {
      this.state.closed = true;
    } else {
      if (this.state.areaC.contains(x, y)) {
        this.state.locked = true;
      }
      this.state.posX = (float) screenX / f.f.a();
    }
    return false;
  }

  @Override
  public boolean b(int screenX, int screenY, int pointer) {
    float x = (float) screenX / f.f.a();
    float y = (float) screenY / f.f.b();
    // Snap to the nearest slot in the direction of the last drag.
    if (this.state.rankE == 0) {
      // This snaps to a multiple of 4 in the direction of the last drag.
      this.state.timeB = (int) (Math.floor(this.state.cameraTarget.z / 4.0f) * 4.0);
    } else {
      this.state.timeB = (int) (Math.ceil(this.state.cameraTarget.z / 4.0f) * 4.0);
    }
    if (this.state.helpPressed && this.state.helpArea.contains(x, y)) {
      this.listener.onAction(2);
      RideBmxGame.screens.playSound(7);
    } else if (this.state.backPressed && this.state.backArea.contains(x, y)) {
      this.listener.onSelect(this.state.selection);
      RideBmxGame.screens.playSound(6);
    } else if (this.state.rankA < 2 && (this.state.open && this.state.areaA.contains(x, y) || (this.state.timeB > 0.0f && Math.abs(this.state.cameraTarget.z - this.state.timeB) < 0.25f && this.state.locked && this.state.areaC.contains(x, y)))) {
      RideBmxGame.screens.playSound(6);
      // Index 1 starts only if it is unlocked; otherwise the unlock prompt is shown. Index 0
      // clears the second-level flag.
      if (this.state.rankA == 1) {
        if (this.state.visible) {
          RideBmxGame.saveData.setSoundEnabled(true);
          this.listener.onAction(6);
        } else {
          this.listener.onSelect(this.state.rankC);
        }
      } else {
        RideBmxGame.saveData.setSoundEnabled(false);
        this.listener.onAction(6);
      }
    } else if (this.state.closed && this.state.areaB.contains(x, y)) {
      this.listener.onSelect(this.state.rankB);
      RideBmxGame.screens.playSound(6);
    }
    // Press flags reset on every release.
    this.state.helpPressed = false;
    this.state.backPressed = false;
    this.state.closed = false;
    this.state.open = false;
    this.state.locked = false;
    return false;
  }

  @Override
  public boolean c(int screenX, int screenY, int pointer) {
    if (this.state.posX != -1.0f) {
      float x = (float) screenX / f.f.a();
      // Restart the drag anchor when the drag direction reverses.
      if ((this.state.posY > x && this.state.rankE == 1) || (this.state.posY < x && this.state.rankE == 0)) {
        this.state.posX = x;
      }
      // The upper bound 8 matches maxZ.
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z + (x - this.state.posX) * 0.25f, 0.0f, 8.0f);
      if (this.state.posY > x) {
        this.state.rankE = 0;
      } else {
        this.state.rankE = 1;
      }
      this.state.posY = x;
    }
    return false;
  }
}
