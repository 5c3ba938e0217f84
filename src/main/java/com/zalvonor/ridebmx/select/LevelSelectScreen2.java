/*
 * Runs the level selection carousel, with three slots 4 units apart along z, chosen by where the
 * camera rests. The constructor loads the level textures, reads whether the second level is
 * unlocked, computes a completed-goals percentage and starts the camera above the first slot.
 * update() eases the camera toward targetZ and maps z 8, 4 and 0 to indices 0, 1 and 2. The touch
 * handlers share press flags and drag fields in ResultState as in bike selection, with play
 * limited to indices 0 and 1 and goals to index 0.
 */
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

public final class LevelSelectScreen2 extends InputController {
  /**
   * Receives screen actions and prompt selections; onReady is called on it first in the
   * constructor.
   */
  private ExtendedActionListener listener;
  /**
   * Holds the textures, camera, press flags, drag fields and selection that all methods share.
   */
  private ResultState state;

  public LevelSelectScreen2(ResultState state, ExtendedActionListener listener) {
    this.listener = listener;
    this.listener.onReady();
    this.state = state;
    // Loads three textures: two levels and one shown as coming soon. Linear filtering smooths them
    // when scaled.
    this.state.firstLevelTexture = RideBmxGame.assets.get("textures/level1.png", Texture.class);
    this.state.firstLevelTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    this.state.secondLevelTexture = RideBmxGame.assets.get("textures/level1b.png", Texture.class);
    this.state.secondLevelTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    this.state.comingSoonTexture = RideBmxGame.assets.get("textures/level_coming_soon.png", Texture.class);
    this.state.comingSoonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // Play on index 1 checks this flag.
    this.state.secondLevelUnlocked = RideBmxGame.saveData.isSecondLevelUnlocked();
    this.state.camera = new PerspectiveCamera(67.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    this.state.camera.position.set(this.state.cameraTarget.x, this.state.cameraTarget.y, this.state.cameraTarget.z);
    this.state.camera.lookAt(-10.0f, 0.0f, 0.0f);
    this.state.camera.near = 1.0f;
    this.state.camera.far = 20.0f;
    this.state.camera.update();
    GoalTracker goalTracker = RideBmxGame.saveData.getProgress();
    // The seven Goal objects are used only for their count, which is the denominator of the
    // percentage below.
    Array goals = new Array();
    goals.add(new Goal(2));
    goals.add(new Goal(3));
    goals.add(new Goal(4));
    goals.add(new Goal(5));
    goals.add(new Goal(1));
    goals.add(new Goal(7));
    goals.add(new Goal(6));
    // Example: 3 tracked goals give 3 / 7 * 100 = 42.8, which is stored as 42, and 40 once integer
    // division rounds it down to tens.
    float stars = goalTracker.getGoals().size;
    this.state.goalsPercent = (int) (stars / goals.size * 100.0f);
    this.state.goalsPercentRounded = Math.round((int) (stars / goals.size * 100.0f) / 10) * 10;
    this.state.label = this.state.goalsPercent + "%";
    // z runs from 8 (index 0) down to 0 (index 2).
    this.state.maxCameraZ = 8.0f;
    this.state.targetZ = this.state.maxCameraZ;
    // The camera starts at 10 and slides down to maxCameraZ (8).
    this.state.cameraTarget.z = this.state.targetZ + 2.0f;
    Gdx.input.setInputProcessor(this);
  }

  @Override
  public void dispose() {
    if (this.state != null) {
      // Only drops the reference to state.
      this.state = null;
    }
  }

  @Override
  public void update(float delta) {
    // Move the camera toward the snap target, then pick the level it rests on.
    if (state.targetZ == -1.0f || this.state.cameraTarget.z == this.state.targetZ) {
      this.state.targetZ = -1.0f;
    } else if (this.state.cameraTarget.z < this.state.targetZ) {
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z + 0.25f, 0.0f, this.state.targetZ);
    } else {
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z - 0.25f, this.state.targetZ, this.state.cameraTarget.z);
    }
    // Slots are exact multiples of 4 within 0..8, and lastSlotZ keeps each one from firing twice
    // in a row.
    if (this.state.cameraTarget.z != this.state.lastSlotZ && this.state.cameraTarget.z % 4.0f == 0.0f) {
      this.state.lastSlotZ = this.state.cameraTarget.z;
      // Example: z 8 gives 8 / 8 - 1 = 0, z 4 gives 8 / 4 - 1 = 1, and z 0 takes the special case,
      // giving 3 - 1 = 2.
      this.state.selectedIndex = (int) (this.state.cameraTarget.z == 0.0f ? 3.0f : (this.state.maxCameraZ / this.state.cameraTarget.z)) - 1;
    }
    this.state.camera.position.set(this.state.cameraTarget.x, this.state.cameraTarget.y, this.state.cameraTarget.z);
    this.state.camera.update();
  }

  @Override
  public boolean keyDown(int keycode) {
    if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
      // Back or escape sends action 2 with sound 7, the same as releasing on the return area.
      listener.onAction(2);
      RideBmxGame.audio.playSound(7);
    }
    return false;
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    this.state.dragAnchorX = -1.0f;
    if (this.state.returnArea.contains(x, y)) {
      this.state.helpPressed = true;
    } else if (this.state.storeArea.contains(x, y)) {
      this.state.backPressed = true;
    } else if (this.state.selectedIndex < 2 && this.state.playArea.contains(x, y)) {
      this.state.playPressed = true;
    } else if (this.state.selectedIndex == 0 && this.state.goalsArea.contains(x, y)) {
      this.state.goalsPressed = true;
    } else {
      if (this.state.carouselArea.contains(x, y)) {
        this.state.carouselPressed = true;
      }
      this.state.dragAnchorX = (float) screenX / Gdx.graphics.getWidth();
    }
    return false;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // Snap to the nearest slot in the direction of the last drag.
    if (this.state.dragDirection == 0) {
      // Example: z 5 snaps to 4 after a leftward drag and to 8 otherwise.
      this.state.targetZ = (int) (Math.floor(this.state.cameraTarget.z / 4.0f) * 4.0);
    } else {
      this.state.targetZ = (int) (Math.ceil(this.state.cameraTarget.z / 4.0f) * 4.0);
    }
    if (this.state.helpPressed && this.state.returnArea.contains(x, y)) {
      this.listener.onAction(2);
      RideBmxGame.audio.playSound(7);
    } else if (this.state.backPressed && this.state.storeArea.contains(x, y)) {
      this.listener.onSelect(this.state.storePopupIndex);
      RideBmxGame.audio.playSound(6);
    } else if (this.state.selectedIndex < 2 && (this.state.playPressed && this.state.playArea.contains(x, y) || (this.state.targetZ > 0.0f && Math.abs(this.state.cameraTarget.z - this.state.targetZ) < 0.25f && this.state.carouselPressed && this.state.carouselArea.contains(x, y)))) {
      RideBmxGame.audio.playSound(6);
      // Index 1 turns free ride on and sends action 6 if it is unlocked, and otherwise opens the
      // upgrade prompt. Index 0 turns free ride off and sends action 6.
      if (this.state.selectedIndex == 1) {
        if (this.state.secondLevelUnlocked) {
          RideBmxGame.saveData.setFreeRide(true);
          this.listener.onAction(6);
        } else {
          this.listener.onSelect(this.state.upgradePromptIndex);
        }
      } else {
        RideBmxGame.saveData.setFreeRide(false);
        this.listener.onAction(6);
      }
    } else if (this.state.goalsPressed && this.state.goalsArea.contains(x, y)) {
      this.listener.onSelect(this.state.goalsPopupIndex);
      RideBmxGame.audio.playSound(6);
    }
    // Every press flag clears on each release, so a press counts only for its own touch.
    this.state.helpPressed = false;
    this.state.backPressed = false;
    this.state.goalsPressed = false;
    this.state.playPressed = false;
    this.state.carouselPressed = false;
    return false;
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    // Only a drag that touchDown started, with dragAnchorX not -1, moves the camera.
    if (this.state.dragAnchorX != -1.0f) {
      float x = (float) screenX / Gdx.graphics.getWidth();
      // Restart the drag anchor when the drag direction reverses.
      if ((this.state.lastDragX > x && this.state.dragDirection == 1) || (this.state.lastDragX < x && this.state.dragDirection == 0)) {
        this.state.dragAnchorX = x;
      }
      // The upper bound 8 matches maxCameraZ.
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z + (x - this.state.dragAnchorX) * 0.25f, 0.0f, 8.0f);
      // Direction 0 means x is falling; it drives the reversal check above and touchUp's choice of
      // floor or ceil.
      if (this.state.lastDragX > x) {
        this.state.dragDirection = 0;
      } else {
        this.state.dragDirection = 1;
      }
      this.state.lastDragX = x;
    }
    return false;
  }
}
