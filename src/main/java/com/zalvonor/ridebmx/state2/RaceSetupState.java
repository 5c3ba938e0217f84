package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.state.BikeModel;

/**
 * dispose clears and nulls six arrays, and each is null-checked, so a repeat call changes nothing.
 * status starts as an empty string, not null.
 */
public final class RaceSetupState extends ScreenState {
   public float minX;
   public final Rectangle panelArea;
   public boolean confirmed;
   public Array<ModelBatch> tracks;
   public int slot5;
   public boolean dragged;
   public Array<com.badlogic.gdx.math.Matrix4> pins;
   public String status;
   public int slot7;
   public int slot6;
   public final Rectangle listArea;
   public final Rectangle hitArea;
   public float offsetX;
   public boolean selected;
   public boolean visible;
   public final Vector3 cameraTarget;
   public Array<com.zalvonor.ridebmx.state.Actor> rewards;
   public float endX;
   public Array<Vector3> markers;
   public int slot3;
   public float maxX;
   public Array<com.zalvonor.ridebmx.render.BoundedModel> lanes;
   public boolean hovered;
   public int slot1;
   public String label;
   public Array<BikeModel> items;
   public PerspectiveCamera previewTexture;
   public int slot4;
   public float startX;
   public BikeModel stats;
   public final Rectangle buttonArea;
   public int slot2;

   public RaceSetupState() {
      this.cameraTarget = new Vector3(4.0F, 1.5F, 0.0F);
      // buttonArea shares its origin with listArea, so a touch there falls in both. Which one wins
      // depends on the caller's check order.
      this.buttonArea = new Rectangle(0.35F, 0.82F, 0.28F, 0.14F);
      this.hitArea = new Rectangle(0.54F, 0.82F, 0.1F, 0.13F);
      this.panelArea = new Rectangle(0.41F, 0.35F, 0.2F, 0.35F);
      this.listArea = new Rectangle(0.35F, 0.82F, 0.1F, 0.13F);
      this.items = new Array();
      this.lanes = new Array();
      this.tracks = new Array();
      this.rewards = new Array();
      this.pins = new Array();
      this.markers = new Array();
      this.status = "";
   }

   @Override
   public final void dispose() {
      if(this.items != null) {
         this.items.clear();
         this.items = null;
      }

      if(this.rewards != null) {
         this.rewards.clear();
         this.rewards = null;
      }

      if(this.pins != null) {
         this.pins.clear();
         this.pins = null;
      }

      if(this.markers != null) {
         this.markers.clear();
         this.markers = null;
      }

      if(this.tracks != null) {
         this.tracks.clear();
         this.tracks = null;
      }

      if(this.lanes != null) {
         this.lanes.clear();
         this.lanes = null;
      }

   }
}
