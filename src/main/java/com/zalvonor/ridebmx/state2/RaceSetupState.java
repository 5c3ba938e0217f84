/*
 * Holds the race setup screen's data. It keeps a perspective camera with its target and z limits,
 * and lists of model batches, bike instances, matrices, markers and actors. It also keeps drag
 * values, hit areas and press flags for ride, upgrade, buy and the carousel, and the chosen bike's
 * stats, percentages and prompt indexes.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.state.BikeModel;

public final class RaceSetupState extends ScreenState {
   public float dragAnchorX;
   public final Rectangle carouselArea;
   public boolean autoScroll;
   public Array<ModelBatch> modelBatches;
   public int availablePoints;
   public boolean ridePressed;
   public Array<com.badlogic.gdx.math.Matrix4> pins;
   public String status;
   public int statsPercentRounded;
   public int dragDirection;
   public final Rectangle upgradeArea;
   public final Rectangle rideArea;
   public float maxCameraZ;
   public boolean upgradePressed;
   public boolean carouselPressed;
   public final Vector3 cameraTarget;
   public Array<com.zalvonor.ridebmx.state.Actor> actors;
   public float targetZ;
   public Array<Vector3> markers;
   public int confirmPromptIndex;
   public float lastDragX;
   public Array<com.zalvonor.ridebmx.render.BoundedModel> bikeInstances;
   public boolean buyPressed;
   public int selectedIndex;
   public String label;
   public Array<BikeModel> items;
   public PerspectiveCamera camera;
   public int statsPercent;
   public float lastSlotZ;
   public BikeModel stats;
   public final Rectangle buyArea;
   public int purchasePromptIndex;

   public RaceSetupState() {
      // Starts the camera target at (4, 1.5, 0); ResultState uses the same start.
      this.cameraTarget = new Vector3(4.0F, 1.5F, 0.0F);
      // buyArea shares its origin with upgradeArea, so a touch there falls in both. Which one wins
      // depends on the caller's check order.
      this.buyArea = new Rectangle(0.35F, 0.82F, 0.28F, 0.14F);
      // rideArea lies right of the upgrade area on the same 0.82 row, at the same 0.1 by 0.13
      // size.
      this.rideArea = new Rectangle(0.54F, 0.82F, 0.1F, 0.13F);
      this.carouselArea = new Rectangle(0.41F, 0.35F, 0.2F, 0.35F);
      this.upgradeArea = new Rectangle(0.35F, 0.82F, 0.1F, 0.13F);
      // All lists start empty, while camera and stats start null.
      this.items = new Array();
      this.bikeInstances = new Array();
      this.modelBatches = new Array();
      this.actors = new Array();
      this.pins = new Array();
      this.markers = new Array();
      // status starts as an empty string, not null.
      this.status = "";
   }

   @Override
   public final void dispose() {
      // Each list is cleared and nulled, and the null checks let a second call pass. clear only
      // drops references, so the batches and instances get no dispose call here.
      if(this.items != null) {
         this.items.clear();
         this.items = null;
      }

      if(this.actors != null) {
         this.actors.clear();
         this.actors = null;
      }

      if(this.pins != null) {
         this.pins.clear();
         this.pins = null;
      }

      if(this.markers != null) {
         this.markers.clear();
         this.markers = null;
      }

      if(this.modelBatches != null) {
         this.modelBatches.clear();
         this.modelBatches = null;
      }

      if(this.bikeInstances != null) {
         this.bikeInstances.clear();
         this.bikeInstances = null;
      }

   }
}
