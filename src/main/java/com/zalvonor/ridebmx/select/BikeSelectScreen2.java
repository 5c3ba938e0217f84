/*
 * Runs the bike selection carousel. The constructor loads five bikes' stats from save data, places
 * one 3D model per bike 3 units apart along z, and aims a perspective camera, while update() eases
 * the camera toward a snap target and selects the bike whose slot it lands on. The touch handlers
 * work together through flags and drag fields in the shared RaceSetupState: touchDown records
 * which button was hit or starts a drag, touchDragged slides the camera and records the drag
 * direction, and touchUp snaps toward a slot and acts only when the release falls in the same area
 * as the press. purchaseBike and refreshStats keep coins, ownership and the derived stat labels
 * current.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.state.BikeModel;
import com.zalvonor.ridebmx.render.BoundedModel;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.RaceSetupState;

public final class BikeSelectScreen2 extends InputController {
  /**
   * Receives screen actions and prompt selections; onReady is called on it before anything else in
   * the constructor.
   */
  private ExtendedActionListener listener;
  /**
   * Holds all carousel, camera, press-flag and drag state; every method here reads and writes
   * through it.
   */
  private RaceSetupState state;
  /**
   * Pulsing button that is added to state.actors; touchUp resets its scale after an upgrade press.
   */
  private Actor upgradeButton;
  /**
   * Index of the last bike, used to turn a camera z back into a bike index, since z 0 is the last
   * bike.
   */
  private int lastIndex;

  public BikeSelectScreen2(RaceSetupState state, ExtendedActionListener listener) {
    this.listener = listener;
    this.listener.onReady();
    this.state = state;
    // Auto-scroll decides whether the camera starts on the saved current bike; the flag is reset
    // to false and flushed at the end of the constructor, so it applies to one opening only.
    this.state.autoScroll = RideBmxGame.saveData.getBoolean("SelectBikeAutoScroll", false);
    final NoopCallback callback = new NoopCallback(this);
    Texture texture = RideBmxGame.assets.get("textures/assets.png", Texture.class);
    texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    // A 64 by 64 cell of the shared assets texture, starting at pixel (256, 64).
    TextureRegion region = new TextureRegion(texture, 256, 64, 64, 64);
    // The callback is a NoopCallback, whose onUpdate does nothing.
    upgradeButton = new Actor(texture, region, new Vector3(304.0F, 14.0F, 0.0F), 250.0F, callback);
    upgradeButton.pulsing = true;
    upgradeButton.scaleUpStep = 0.4F;
    upgradeButton.scaleDownStep = 0.32F;
    upgradeButton.scaleDirection = 1;
    upgradeButton.minScale = 0.62F;
    upgradeButton.maxScale = 0.7F;
    upgradeButton.bounces = true;
    upgradeButton.animating = true;
    // Starts at minScale (0.62), the low end of the 0.62 to 0.7 range set above.
    upgradeButton.scale = upgradeButton.minScale;
    this.state.actors.add(upgradeButton);
    // Uses a 67 degree field of view over the full screen size and looks toward negative x;
    // update() later moves only the position, taken from cameraTarget, and near 1 / far 20 bound
    // the depth range.
    this.state.camera = new PerspectiveCamera(67.0F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    this.state.camera.position.set(this.state.cameraTarget.x, this.state.cameraTarget.y, this.state.cameraTarget.z);
    this.state.camera.lookAt(-10.0F, 0.0F, 0.0F);
    this.state.camera.near = 1.0f;
    this.state.camera.far = 20.0f;
    this.state.camera.update();
    // Without auto-scroll the first bike is selected, which matches the targetZ of maxCameraZ set
    // below.
    this.state.selectedIndex = this.state.autoScroll ? RideBmxGame.saveData.getCurrentBike() : 0;
    // Exactly five bike slots are loaded, and configure() runs on each before it joins items.
    for (int i = 0; i < 5; i++) {
      BikeModel bike = RideBmxGame.saveData.loadBikeStats(i);
      bike.configure();
      this.state.items.add(bike);
    }
    // stats is read before the decrement below, so it shows the bike at the saved index.
    this.state.stats = this.state.items.get(this.state.selectedIndex);
    populateModels();
    this.lastIndex = this.state.items.size - 1;
    this.state.maxCameraZ = this.lastIndex * 3.0F;
    // Example with 5 bikes and saved index 2: maxCameraZ = 12 and targetZ = 12 - 6 = 6. The
    // camera starts at 8 and slides down 0.25 per frame to 6.
    this.state.targetZ = this.state.autoScroll ? this.state.maxCameraZ - (this.state.selectedIndex * 3.0F) : this.state.maxCameraZ;
    this.state.cameraTarget.z = this.state.targetZ + 2.0F;
    // The decrement and clamp affect selectedIndex only. update() overwrites it once the camera
    // lands on targetZ, because that multiple of 3 always differs from the starting z of targetZ +
    // 2.
    this.state.selectedIndex--;
    this.state.selectedIndex = MathUtils.clamp(this.state.selectedIndex, 0, this.state.items.size - 1);
    // lastSlotZ holds the starting z, so the slot check in update(float) fires only once the camera
    // reaches a different slot.
    this.state.lastSlotZ = this.state.cameraTarget.z;
    RideBmxGame.saveData.putBoolean("SelectBikeAutoScroll", false);
    RideBmxGame.saveData.flush();
    Gdx.input.setInputProcessor(this);
  }
  
  // Builds one model per bike, spaced 3 units apart along z.
  private void populateModels() {
    // Only bikeInstances is cleared here. pins, markers and modelBatches are appended to on every
    // call.
    this.state.bikeInstances.clear();
    // Bike i sits at z = (size - 1 - i) * 3, so with five bikes bike 0 is at 12 and bike 4 at 0,
    // which matches update()'s index = lastIndex - z / 3.
    for (int i = 0; i < this.state.items.size; i++) {
      BikeModel bike = this.state.items.get(i);
      // Each call builds a fresh BoundedModel from the loaded Model and replaces the bike's
      // previous physicsConfig.
      bike.physicsConfig = new BoundedModel(RideBmxGame.assets.get(this.state.items.get(i).modelPath, Model.class));
      // The translation comes before the 45 degree turn about Y, so the bike turns in place at its
      // slot.
      bike.physicsConfig.transform.translate(0.0F, 0.0F, (this.state.items.size - 1 - i) * 3.0F).rotate(Vector3.Y, 45.0F);
      this.state.bikeInstances.add(bike.physicsConfig);
      // pins keeps a copy of the placed transform, so later changes to the model's own transform
      // do not move it.
      this.state.pins.add(bike.physicsConfig.transform.cpy());
      // The marker is 2.2 units along the bike's own negative z axis, because translate runs after
      // the rotation, in the rotated frame.
      this.state.markers.add(bike.physicsConfig.transform.cpy().translate(0.0F, 0.0F, -2.2F).getTranslation(new Vector3()));
      this.state.modelBatches.add(new ModelBatch());
    }
  }
  
  @Override
  public void dispose() {
    // Disposal is handed to the shared state.
    if (this.state != null) {
      this.state.dispose();
    }
  }
  
  @Override
  public void update(float delta) {
    // Move the camera toward the snap target, then pick the bike it rests on.
    if (state.targetZ == -1.0F || this.state.cameraTarget.z == this.state.targetZ) {
      this.state.targetZ = -1.0F;
    } else if (this.state.cameraTarget.z < this.state.targetZ) {
      // The clamp lands the camera exactly on targetZ, which both the equality check above and the
      // slot check below need. Example: from 5.9 toward 6, the step gives 6.15, which is clamped
      // to 6.
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z + 0.25F, 0.0F, this.state.targetZ);
    } else {
      // Moving down, the lower clamp bound is targetZ. Example: from 6.1 toward 6, the step gives
      // 5.85, which is clamped to 6.
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z - 0.25F, this.state.targetZ, this.state.cameraTarget.z);
    }
    // Only exact multiples of 3 count, so positions partway along a slide never change the
    // selection, and lastSlotZ keeps each slot from firing twice in a row.
    if (this.state.cameraTarget.z != this.state.lastSlotZ && this.state.cameraTarget.z % 3.0F == 0.0F) {
      this.state.lastSlotZ = this.state.cameraTarget.z;
      if (this.state.lastSlotZ == 0.0F) {
        this.state.selectedIndex = this.lastIndex;
      } else {
        // Example with five bikes: z 6 gives 4 - 2 = 2, and z 12 gives 4 - 4 = 0.
        this.state.selectedIndex = this.lastIndex - (int) (this.state.cameraTarget.z / 3.0F);
      }
      this.state.selectedIndex = MathUtils.clamp(this.state.selectedIndex, 0, this.state.items.size - 1);
      this.state.stats = this.state.items.get(this.state.selectedIndex);
      // Recomputes the point and percentage labels for the bike that has just been selected.
      refreshStats();
    }
    this.state.camera.position.set(this.state.cameraTarget.x, this.state.cameraTarget.y, this.state.cameraTarget.z);
    this.state.camera.update();
  }
  
  @Override
  public boolean keyDown(int keycode) {
    // Back or escape sends action 1 with sound 7, the same as releasing on the return area.
    if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
      this.listener.onAction(1);
      RideBmxGame.audio.playSound(7);
    }
    return false;
  }
  
  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    // Touch coordinates become 0..1 fractions of the screen size, the units the area checks use.
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // A dragAnchorX of -1 means no drag. Only a touch that hits none of the buttons starts one.
    // Checks run in priority order: return, store, then buttons that depend on ownership.
    this.state.dragAnchorX = -1.0f;
    if (this.state.returnArea.contains(x, y)) {
      this.state.helpPressed = true;
    } else if (this.state.storeArea.contains(x, y)) {
      this.state.backPressed = true;
    } else if (!this.state.stats.owned && this.state.buyArea.contains(x, y)) {
      this.state.buyPressed = true;
    } else if (this.state.stats.owned && this.state.rideArea.contains(x, y)) {
      this.state.ridePressed = true;
    } else if (this.state.stats.owned && this.state.upgradeArea.contains(x, y)) {
      this.state.upgradePressed = true;
    } else {
      if (this.state.carouselArea.contains(x, y)) {
        this.state.carouselPressed = true;
      }
      this.state.dragAnchorX = (float) screenX / Gdx.graphics.getWidth();
    }
    return false;
  }
  
  /**
   * The coins are subtracted without a balance check. touchUp sends the player to the
   * not-enough-coins prompt instead when coins are short. Models are rebuilt after the owned flag changes.
   */
  public void purchaseBike() {
    // Example: a balance of 500 and a price of 300 leave 200.
    RideBmxGame.saveData.setSpBalance(RideBmxGame.saveData.getSpBalance() - this.state.stats.price);
    this.listener.onSpBalanceChanged();
    this.state.items.get(this.state.selectedIndex).owned = true;
    this.state.stats = this.state.items.get(this.state.selectedIndex);
    // Saves the changed stats to the bike's own slot in save data, so ownership outlasts the
    // screen.
    RideBmxGame.saveData.saveBikeStats(this.state.selectedIndex, this.state.stats);
    populateModels();
    refreshStats();
  }
  
  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    float x = (float) screenX / Gdx.graphics.getWidth();
    float y = (float) screenY / Gdx.graphics.getHeight();
    // Snap to the nearest slot in the direction of the last drag.
    if (this.state.dragDirection == 0) {
      // Example: z = 7.4 snaps to 6 after a leftward drag (direction 0) and to 9 otherwise. The
      // int cast keeps targetZ on an exact multiple of 3.
      this.state.targetZ = (int) (Math.floor(this.state.cameraTarget.z / 3.0F) * 3.0);
    } else {
      this.state.targetZ = (int) (Math.ceil(this.state.cameraTarget.z / 3.0F) * 3.0);
    }
    if (this.state.helpPressed && this.state.returnArea.contains(x, y)) {
      this.listener.onAction(1);
      RideBmxGame.audio.playSound(7);
    } else if (this.state.backPressed && this.state.storeArea.contains(x, y)) {
      this.listener.onSelect(this.state.storePopupIndex);
      RideBmxGame.audio.playSound(6);
    } else if (!this.state.stats.owned && this.state.stats.price > 0 && ((this.state.buyPressed && this.state.buyArea.contains(x, y)) || ((this.state.cameraTarget.z == 0.0F || (this.state.targetZ > 0.0F && Math.abs(this.state.cameraTarget.z - this.state.targetZ) < 0.25F)) && this.state.carouselPressed && this.state.carouselArea.contains(x, y)))) {
      RideBmxGame.saveData.setBikeIndex(this.state.selectedIndex);
      if (RideBmxGame.saveData.getSpBalance() < this.state.stats.price) {
        this.listener.onSelect(this.state.purchasePromptIndex);
      } else {
        this.listener.onSelect(this.state.confirmPromptIndex);
      }
      RideBmxGame.audio.playSound(6);
    } else if (this.state.stats.owned && ((this.state.ridePressed && this.state.rideArea.contains(x, y)) || ((this.state.cameraTarget.z == 0.0F || (this.state.targetZ > 0.0F && Math.abs(this.state.cameraTarget.z - this.state.targetZ) < 0.25F)) && this.state.carouselPressed && this.state.carouselArea.contains(x, y)))) {
      RideBmxGame.saveData.setBikeIndex(this.state.selectedIndex);
      this.listener.onAction(3);
      RideBmxGame.audio.playSound(6);
    } else if (this.state.stats.owned && this.state.upgradePressed && this.state.upgradeArea.contains(x, y)) {
      RideBmxGame.saveData.setBikeIndex(this.state.selectedIndex);
      this.listener.onAction(4);
      RideBmxGame.audio.playSound(6);
    }
    // Releasing after pressing the upgrade button restores upgradeButton's scale to maxScale
    // (0.7) and sets scaleDirection to -1.
    if (this.state.upgradePressed) {
      this.upgradeButton.scale = this.upgradeButton.maxScale;
      this.upgradeButton.scaleDirection = -1;
      this.state.upgradePressed = false;
    }
    // The remaining press flags clear on every release, so a press counts only for the touch that
    // made it.
    this.state.helpPressed = false;
    this.state.backPressed = false;
    this.state.buyPressed = false;
    this.state.ridePressed = false;
    this.state.carouselPressed = false;
    return false;
  }
  
  public void refreshStats() {
    // Each of the four stats adds ten times its value to total.
    float total = this.state.stats.wheelBase * 10.0F + this.state.stats.handlebarHeight * 10.0F + this.state.stats.rearTravel * 10.0F + this.state.stats.frontTravel * 10.0F;
    // Example: all four stats at 0.75 give a total of 30, and a balance of 1234 gives 12 before
    // the clamp, which caps it at 40 - 30 = 10 points.
    this.state.availablePoints = (int) MathUtils.clamp(RideBmxGame.saveData.getSpBalance() / 100, 0.0F, 40.0F - total);
    this.state.label = this.state.availablePoints + "";
    this.state.statsPercent = (int) (total / 40.0F * 100.0F);
    // The int cast and integer division round down to tens before Math.round: a total of 30 gives
    // statsPercent 75 and statsPercentRounded 70.
    this.state.statsPercentRounded = Math.round((int) (total / 40.0F * 100.0F) / 10) * 10;
    this.state.status = this.state.statsPercent + "%";
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    // Only a drag that touchDown started, with dragAnchorX not -1, moves the camera.
    if (this.state.dragAnchorX != -1.0F) {
      float x = (float) screenX / Gdx.graphics.getWidth();
      // Restart the drag anchor when the drag direction reverses.
      if ((this.state.lastDragX > x && this.state.dragDirection == 1) || (this.state.lastDragX < x && this.state.dragDirection == 0)) {
        this.state.dragAnchorX = x;
      }
      // dragAnchorX moves only on reversal, so the step grows with the distance dragged. z is
      // clamped to 0..(size - 1) * 3, which is 12 for 5 bikes.
      this.state.cameraTarget.z = MathUtils.clamp(this.state.cameraTarget.z + (x - this.state.dragAnchorX) * 0.25F, 0.0f, (this.state.items.size * 3.0f) - 3.0f);
      // Direction 0 means x is falling (moving left) and 1 means rising. The next event uses it
      // for the reversal check, and touchUp uses it to choose floor or ceil.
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
