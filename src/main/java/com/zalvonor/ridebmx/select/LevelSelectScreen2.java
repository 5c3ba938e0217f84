package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.state.Goal;
import com.zalvonor.ridebmx.state.GoalTracker;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.ResultState;

/**
 * Level carousel with slots 4 units apart. Camera z 8 gives index 0, z 4 gives index 1, and z 0
 * gives index 2.
 */
public final class LevelSelectScreen2 extends InputController {
  private ExtendedActionListener listener;
  private ResultState state;

  public LevelSelectScreen2(ResultState state, ExtendedActionListener listener) {
    this.listener = listener;
    this.listener.onReady();
    this.state = state;
    this.state.iconA = RideBmxGame.assets.get("textures/level1.png", Texture.class);
    this.state.iconA.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    this.state.iconB = RideBmxGame.assets.get("textures/level1b.png", Texture.class);
    this.state.iconB.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    this.state.iconC = RideBmxGame.assets.get("textures/level_coming_soon.png", Texture.class);
    this.state.iconC.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // visible records whether the second level is unlocked. Play on index 1 checks it.
    this.state.visible = RideBmxGame.saveData.isSecondLevelUnlocked();
    this.state.background = new PerspectiveCamera(67.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    this.state.background.position.set(this.state.cameraTarget.x, this.state.cameraTarget.y, this.state.cameraTarget.z);
    this.state.background.lookAt(-10.0f, 0.0f, 0.0f);
    this.state.background.near = 1.0f;
    this.state.background.far = 20.0f;
    this.state.background.update();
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
    Gdx.input.setInputProcessor(this);
  }

  @Override
  public void dispose() {
    if (this.state != null) {
      ResultState resultState = this.state;
      this.state = null;
    }
  }

  @Override
  public void update(float delta) {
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
    this.state.background.position.set(this.state.cameraTarget.x, this.state.cameraTarget.y, this.state.cameraTarget.z);
    this.state.background.update();
  }

  @Override
  public boolean keyDown(int keycode) {
    if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
      listener.onAction(2);
      RideBmxGame.screens.playSound(7);
    }
    return false;
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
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
      this.state.posX = (float) screenX / Gdx.graphics.getWidth();
    }
    return false;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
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
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    if (this.state.posX != -1.0f) {
      float x = (float) screenX / Gdx.graphics.getWidth();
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
