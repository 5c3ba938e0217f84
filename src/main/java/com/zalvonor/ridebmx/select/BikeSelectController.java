/*
 * Runs the bike-upgrade screen. It reads the current bike's levels from save data into baseStats
 * and, with a second load, into selectedStats, builds a bouncing button, and lays four sliders
 * over ten fixed x steps. Touch handlers scale screen pixels to 0–1 fractions: touchDown arms one
 * control, touchDragged moves the armed slider and touchUp snaps it. Each move writes the slider's
 * step into selectedStats and calls refreshCost, which prices the raised levels against the budget
 * set by initBudget; a start tap then spends that price from the balance and saves the stats.
 * Shared values live in the BikeSelectModel, where selectStep, setSliderValue and the snap and
 * drag helpers pass prevX, currentX, nextX and selectedIndex between calls.
 */
package com.zalvonor.ridebmx.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.events.InputController;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.state2.BikeSelectModel;

public final class BikeSelectController extends InputController {
   /**
    * Gets onReady during construction and onAction(2) after a return or start tap. It gets
    * onSelect with the store popup index after a store tap, or with 0 when the balance can't cover
    * the cost.
    */
   private ExtendedActionListener navigator;
   /**
    * Sum of the four base levels counted in tenths; levels 0.3, 0.2, 0.4 and 0.1 give 3 + 2 + 4 +
    * 1 = 10.
    */
   private float spentPoints;
   /**
    * How many tenths the player may add across all sliders together, set by initBudget.
    */
   private int availablePoints;
   private BikeSelectModel state;

   public BikeSelectController(BikeSelectModel model, ExtendedActionListener listener) {
      this.navigator = listener;
      // onReady runs before the model is stored or any stats are loaded.
      this.navigator.onReady();
      this.state = model;
      this.state.bikeId = RideBmxGame.saveData.getCurrentBike();
      this.state.baseStats = RideBmxGame.saveData.loadBikeStats(this.state.bikeId);
      this.state.selectedStats = RideBmxGame.saveData.loadBikeStats(this.state.bikeId);
      // initBudget reads baseStats, so it must come after the two loads above.
      this.initBudget();
      // Routes touch events to this object's touchDown, touchDragged and touchUp.
      Gdx.input.setInputProcessor(this);
      BikeSelectCallback callback = new BikeSelectCallback(this);
      Texture texture = RideBmxGame.assets.get("textures/buttons.png", Texture.class);
      TextureRegion region = new TextureRegion(texture, 384, 192, 96, 96);
      Vector3 position;
      // The button starts at x 630 when the balance is 1000 or more and at 640 otherwise, at y
      // 421.
      Actor button = new Actor(texture, region, position = new Vector3((float)(RideBmxGame.saveData.getSpBalance() >= 1000 ? 630 : 640), 421.0F, 0.0F), 250.0F, callback);
      button.sliding = true;
      button.animating = true;
      button.bounces = true;
      button.minX = position.x;
      // Bounds the slide to a 10-unit span to the right of the button's start x.
      button.maxX = position.x + 10.0F;
      button.slideDirection = 1;
      button.slideStep = 0.75F;
      button.flipX = true;
      button.scale = 0.25F;
      this.state.widgets.add(button);
      // Clearing first keeps the list at exactly ten entries even if this model already held
      // steps.
      this.state.sliderSteps.clear();
      // Step x values run from 0.2475 to 0.6975, 0.05 apart. Index i stands for level (i + 1) ×
      // 0.1, so level 0.1 is index 0 and level 1.0 is index 9.
      this.state.sliderSteps.add(0.2475F);
      this.state.sliderSteps.add(0.2975F);
      this.state.sliderSteps.add(0.3475F);
      this.state.sliderSteps.add(0.3975F);
      this.state.sliderSteps.add(0.4475F);
      this.state.sliderSteps.add(0.4975F);
      this.state.sliderSteps.add(0.5475F);
      this.state.sliderSteps.add(0.5975F);
      this.state.sliderSteps.add(0.6475F);
      this.state.sliderSteps.add(0.6975F);
      // Each slider's starting x is also kept in spinX and the like. It is the lowest position a
      // drag may reach.
      this.state.spinArea.x = (Float)this.state.sliderSteps.get((int)(this.state.baseStats.frontTravel * 10.0F) - 1);
      // The four sliders sit on rows at y 0.135 (spin), 0.32 (hop), 0.49 (speed) and 0.655
      // (balance), each using the model's 0.1 by 0.16 hit box.
      this.state.spinArea.y = 0.135F;
      this.state.spinX = this.state.spinArea.x;
      // Level to step: a wheelBase of 0.3 maps to index 2, x 0.3475. Levels must be tenths from
      // 0.1 to 1.0 for the index to stay within 0..9.
      this.state.hopArea.x = (Float)this.state.sliderSteps.get((int)(this.state.baseStats.wheelBase * 10.0F) - 1);
      this.state.hopArea.y = 0.32F;
      this.state.hopX = this.state.hopArea.x;
      this.state.speedArea.x = (Float)this.state.sliderSteps.get((int)(this.state.baseStats.rearTravel * 10.0F) - 1);
      this.state.speedArea.y = 0.49F;
      this.state.speedX = this.state.speedArea.x;
      this.state.balanceArea.x = (Float)this.state.sliderSteps.get((int)(this.state.baseStats.handlebarHeight * 10.0F) - 1);
      this.state.balanceArea.y = 0.655F;
      this.state.balanceX = this.state.balanceArea.x;
      // Stores SelectBikeAutoScroll as true and flushes, so the flag is written out at once.
      RideBmxGame.saveData.putBoolean("SelectBikeAutoScroll", true);
      RideBmxGame.saveData.flush();
   }

   /**
    * Prepares a drag from the slider's current level. At the first step prevX is 0, below every
    * step. At the last step nextX falls back to currentX, so there is nothing further to snap to.
    */
   private void selectStep(float level, float sliderX) {
      // Level 0.4 gives index 3, so prevX is 0.3475, currentX is the slider's x and nextX is
      // 0.4475.
      this.state.selectedIndex = (int)(level * 10.0F) - 1;
      this.state.currentX = sliderX;
      this.state.prevX = this.state.selectedIndex == 0 ? 0.0F : (Float)this.state.sliderSteps.get(this.state.selectedIndex - 1);
      this.state.nextX = this.state.selectedIndex + 1 == this.state.sliderSteps.size ? this.state.currentX : (Float)this.state.sliderSteps.get(this.state.selectedIndex + 1);
   }

   // Snaps the slider to the closest step; it moves up only while points remain and never below its starting step.
   private void snapSliderOnRelease(float touchX, float startX, Rectangle area) {
      // Over budget, the slider steps back by the overdraft: remainingPoints −2 at index 6 moves
      // it to index 4, x 0.4475.
      if(this.state.remainingPoints < 0) {
         this.state.selectedIndex -= Math.abs(this.state.remainingPoints);
         area.x = (Float)this.state.sliderSteps.get(this.state.selectedIndex);
      } else {
         float distanceToNext = Math.abs(this.state.nextX - touchX);
         float distanceToCurrent = Math.abs(this.state.currentX - touchX);
         float distanceToPrev = Math.abs(this.state.prevX - touchX);
         // Staying put wins ties with both neighbours. A slider nearer its next step also stays
         // when no points remain.
         if(distanceToCurrent <= distanceToPrev && distanceToCurrent <= distanceToNext || distanceToNext <= distanceToPrev && this.state.remainingPoints <= 0) {
            area.x = this.state.currentX;
         } else if(distanceToNext <= distanceToPrev && this.state.remainingPoints > 0) {
            area.x = this.state.nextX;
         } else if(this.state.prevX >= startX) {
            area.x = this.state.prevX;
         }
      }

      // Re-derives selectedIndex, prevX and nextX from the final x, so the level setter called
      // next reads the snapped step.
      this.setSliderValue(area.x);
   }

   /**
    * Moves the armed slider during a drag and returns true when the caller should write a new
    * level; false leaves the stats untouched. Within 0.005 of the next step it jumps there, unless
    * that step is the last one at 0.6975. When area.x is no more than 0.005 past prevX it only
    * re-reads the step. After a finger move of at least 0.005 from currentX it follows the finger.
    * Otherwise only a touch at or past 0.6975 pins it to the last step.
    */
   private boolean moveSliderWithDrag(float touchX, Rectangle area) {
      if(this.state.nextX != 0.6975F && this.state.nextX - area.x <= 0.005F) {
         area.x = this.state.nextX;
         this.setSliderValue(area.x);
      } else if(area.x - this.state.prevX <= 0.005F) {
         this.setSliderValue(area.x);
      } else if(this.state.currentX > 0.0F && Math.abs(touchX - this.state.currentX) >= 0.005F) {
         area.x = touchX;
         this.setSliderValue(area.x);
      } else {
         if(touchX < 0.6975F) {
            return false;
         }

         area.x = 0.6975F;
         this.setSliderValue(area.x);
      }

      return true;
   }

   /**
    * Scans every step in ascending order and keeps the last one at or below sliderX, so 0.42 ends
    * on index 3 at 0.3975. Below 0.2475 no step matches and the fields keep their old values.
    */
   private void setSliderValue(float sliderX) {
      for(int index = 0; index < this.state.sliderSteps.size; ++index) {
         if(sliderX >= (Float)this.state.sliderSteps.get(index)) {
            this.state.selectedIndex = index;
            this.state.currentX = (Float)this.state.sliderSteps.get(this.state.selectedIndex);
            // At index 0 or 9 the missing neighbour is not written, so prevX or nextX keeps
            // whatever it held before.
            if(this.state.selectedIndex - 1 >= 0) {
               this.state.prevX = (Float)this.state.sliderSteps.get(this.state.selectedIndex - 1);
            }

            if(this.state.selectedIndex + 1 < this.state.sliderSteps.size) {
               this.state.nextX = (Float)this.state.sliderSteps.get(this.state.selectedIndex + 1);
            }
         }
      }

   }

   private void setHopLevel() {
      // Index back to level: index 4 gives 0.5, then cost and remaining points are recomputed.
      this.state.selectedStats.wheelBase = (float)(this.state.selectedIndex + 1) * 0.1F;
      this.refreshCost();
   }

   private void setSpeedLevel() {
      this.state.selectedStats.rearTravel = (float)(this.state.selectedIndex + 1) * 0.1F;
      this.refreshCost();
   }

   private void setBalanceLevel() {
      this.state.selectedStats.handlebarHeight = (float)(this.state.selectedIndex + 1) * 0.1F;
      this.refreshCost();
   }

   private void setSpinLevel() {
      this.state.selectedStats.frontTravel = (float)(this.state.selectedIndex + 1) * 0.1F;
      this.refreshCost();
   }

   @Override
   public final void dispose() {
      // The null check makes a second dispose harmless; afterwards state is null.
      if(this.state != null) {
         this.state.dispose();
         this.state = null;
      }

   }

   @Override
   public final void update(float delta) {
   }

   @Override
   public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
      // Divides by the window size so hit tests use 0–1 fractions, with y measured from the top.
      float x = (float)screenX / Gdx.graphics.getWidth();
      float y = (float)screenY / Gdx.graphics.getHeight();
      // Only the first area that holds the touch is armed; returnArea sets helpPressed and
      // storeArea sets backPressed.
      if(this.state.returnArea.contains(x, y)) {
         this.state.helpPressed = true;
      } else if(this.state.storeArea.contains(x, y)) {
         this.state.backPressed = true;
      } else if(this.state.hopArea.contains(x, y)) {
         this.state.draggingHop = true;
         this.selectStep(this.state.selectedStats.wheelBase, this.state.hopArea.x);
      } else if(this.state.speedArea.contains(x, y)) {
         this.state.draggingSpeed = true;
         this.selectStep(this.state.selectedStats.rearTravel, this.state.speedArea.x);
      } else if(this.state.balanceArea.contains(x, y)) {
         this.state.draggingBalance = true;
         this.selectStep(this.state.selectedStats.handlebarHeight, this.state.balanceArea.x);
      } else if(this.state.spinArea.contains(x, y)) {
         this.state.draggingSpin = true;
         this.selectStep(this.state.selectedStats.frontTravel, this.state.spinArea.x);
      } else if(this.state.remainingPoints >= 0 && this.state.startArea.contains(x, y)) {
         this.state.startPressed = true;
      }

      // Returns false, so the event is reported as not handled.
      return false;
   }

   public final void refreshCost() {
      // Each stat adds 100 per tenth raised; wheelBase going from 0.3 to 0.5 gives round(2.0) ×
      // 100 = 200. Math.round absorbs float error in the difference.
      this.state.totalCost = Math.round((this.state.selectedStats.wheelBase - this.state.baseStats.wheelBase) * 10.0F) * 100;
      this.state.totalCost += Math.round((this.state.selectedStats.rearTravel - this.state.baseStats.rearTravel) * 10.0F) * 100;
      this.state.totalCost += Math.round((this.state.selectedStats.handlebarHeight - this.state.baseStats.handlebarHeight) * 10.0F) * 100;
      this.state.totalCost += Math.round((this.state.selectedStats.frontTravel - this.state.baseStats.frontTravel) * 10.0F) * 100;
      // remainingPoints is availablePoints minus the tenths bought; with 3 available and a cost of
      // 500 it is −2.
      this.state.remainingPoints = this.availablePoints - this.state.totalCost / 100;
      // At −1 the text reads "1 point = 100" and at −2 it reads "2 points = 200": the tenths and
      // price beyond the budget.
      this.state.pointsText = this.state.remainingPoints == -1?"1 point = 100":-this.state.remainingPoints + " points = " + this.state.remainingPoints * -100;
   }

   @Override
   public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
      float x = (float)screenX / Gdx.graphics.getWidth();
      float y = (float)screenY / Gdx.graphics.getHeight();
      // A release during a drag only snaps that slider and stores its level in selectedStats; no
      // button fires.
      if(this.state.draggingSpin) {
         this.snapSliderOnRelease(x, this.state.spinX, this.state.spinArea);
         this.setSpinLevel();
      } else if(this.state.draggingBalance) {
         this.snapSliderOnRelease(x, this.state.balanceX, this.state.balanceArea);
         this.setBalanceLevel();
      } else if(this.state.draggingSpeed) {
         this.snapSliderOnRelease(x, this.state.speedX, this.state.speedArea);
         this.setSpeedLevel();
      } else if(this.state.draggingHop) {
         this.snapSliderOnRelease(x, this.state.hopX, this.state.hopArea);
         this.setHopLevel();
      } else if(this.state.helpPressed && this.state.returnArea.contains(x, y)) {
         this.navigator.onAction(2);
         RideBmxGame.audio.playSound(7);
      } else if(this.state.backPressed && this.state.storeArea.contains(x, y)) {
         this.navigator.onSelect(this.state.storePopupIndex);
         RideBmxGame.audio.playSound(6);
      } else if(this.state.startPressed && this.state.startArea.contains(x, y)) {
         // With too little balance for totalCost it calls onSelect(0). Otherwise it plays sound 10
         // for a paid change or 6 for a free one, subtracts totalCost from the balance and saves
         // selectedStats. Either way onAction(2) follows.
         int balance = RideBmxGame.saveData.getSpBalance();
         if(balance < this.state.totalCost) {
            this.navigator.onSelect(0);
         } else {
            if(this.state.totalCost > 0) {
               RideBmxGame.audio.playSound(10);
            } else {
               RideBmxGame.audio.playSound(6);
            }

            RideBmxGame.saveData.setSpBalance(balance - this.state.totalCost);
            RideBmxGame.saveData.saveBikeStats(this.state.bikeId, this.state.selectedStats);
         }

         this.navigator.onAction(2);
      }

      // Every release clears all press and drag flags, so the next touch must arm a control again.
      this.state.helpPressed = false;
      this.state.backPressed = false;
      this.state.draggingHop = false;
      this.state.draggingSpeed = false;
      this.state.draggingBalance = false;
      this.state.draggingSpin = false;
      this.state.startPressed = false;
      return false;
   }

   public final void initBudget() {
      // 40 tenths is the total of four stats at 1.0, so 40 − spentPoints is what the bike can
      // still gain.
      this.spentPoints = this.state.baseStats.wheelBase * 10.0F + this.state.baseStats.handlebarHeight * 10.0F + this.state.baseStats.rearTravel * 10.0F + this.state.baseStats.frontTravel * 10.0F;
      // Integer division turns the balance into whole hundreds first. A balance of 750 gives 7,
      // which stays 7 when spentPoints is 10 and the cap is 30; a bike already at 40 gets 0.
      this.availablePoints = (int) MathUtils.clamp((float)(RideBmxGame.saveData.getSpBalance() / 100), 0.0F, 40.0F - this.spentPoints);
      // A fresh model's totalCost is 0, so remainingPoints starts equal to availablePoints.
      this.state.remainingPoints = this.availablePoints - this.state.totalCost / 100;
   }

   @Override
   public final boolean touchDragged(int screenX, int screenY, int pointer) {
      float x = (float)screenX / Gdx.graphics.getWidth();
      // Drags past x 0.7225, just beyond the last step, are ignored.
      if(!(x > 0.7225F)) {
         // Each armed slider moves only while the finger is at or right of its start x, so a drag
         // can't pull it below its base level. On a true return the level and cost update live.
         if(this.state.draggingSpin && x >= this.state.spinX && this.moveSliderWithDrag(x, this.state.spinArea)) {
            this.setSpinLevel();
         }

         if(this.state.draggingBalance && x >= this.state.balanceX && this.moveSliderWithDrag(x, this.state.balanceArea)) {
            this.setBalanceLevel();
         }

         if(this.state.draggingSpeed && x >= this.state.speedX && this.moveSliderWithDrag(x, this.state.speedArea)) {
            this.setSpeedLevel();
         }

         if(this.state.draggingHop && x >= this.state.hopX && this.moveSliderWithDrag(x, this.state.hopArea)) {
            this.setHopLevel();
         }
      }

      return false;
   }
}
