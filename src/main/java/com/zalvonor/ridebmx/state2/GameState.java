/*
 * Gathers one level's mutable state as public fields, so the screen, the ride controller and the
 * input code exchange it without accessors. Input handlers set the key flags and stick fields, and
 * the ride reads them each frame. Pairs such as score and lastScore, or seconds and lastSeconds,
 * hold a current and a previous value side by side.
 */
package com.zalvonor.ridebmx.state2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.bike.TouchZones;
import com.zalvonor.ridebmx.events.ContactHandler;
import com.zalvonor.ridebmx.physics.ModelEntity;
import com.zalvonor.ridebmx.physics.PhysicsWorld;
import com.zalvonor.ridebmx.render.BoundedModel;
import com.zalvonor.ridebmx.render.CameraFollower;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.state.Rail;
import com.zalvonor.ridebmx.timer.Scheduler;

/**
 * The state of one level, shared by LevelScreen, RideController and GameScreen. LevelScreen
 * fills the world, the camera, the actors and the scheduler; the scheduler stays null in free ride.
 */
public final class GameState {
   public PhysicsWorld world;
   public CameraFollower camera;
   public BoundedModel skydome;
   public ModelEntity scene;
   public ContactHandler contactHandler;
   public Model waypointModel;
   public final Array<Rail> rails = new Array<Rail>();
   public Array actors;
   /**
    * The list is final, so callers clear it rather than replace it, and everyone holding it sees
    * the same list.
    */
   public final Array<Integer> awards = new Array<Integer>();
   public Scheduler scheduler;
   public Actor comboPopup;
   public Texture hudTexture;

   /**
    * Lower-left corner of the 114-px stick base.
    */
   public float controlX;
   public float controlY;
   /**
    * Centre of the stick knob, starting at the stick's centre (116, 98.4).
    */
   public float knobX = TouchZones.stickArea.x * 800f + TouchZones.stickArea.width * 800f / 2f;
   public float knobY = 480f - TouchZones.stickArea.y * 480f - TouchZones.stickArea.height * 480f / 2f;
   /**
    * lastKnobX and lastKnobY copy the start position. This works only because knobX and knobY are
    * declared above them, since Java runs field initialisers in declaration order.
    */
   public float lastKnobX = knobX;
   public float lastKnobY = knobY;
   public float touchX;
   public float touchY;
   public Circle stickBounds;
   /**
    * Throttle from 0 to 1: the stick's upward deflection, or 1 for the keyboard.
    */
   public float throttle;

   public boolean upPressed;
   public boolean downPressed;
   public boolean leftPressed;
   public boolean rightPressed;
   public boolean shiftPressed;
   public boolean spacePressed;
   public boolean ctrlPressed;
   public boolean xKeyPressed;
   public boolean homePressed;
   public boolean rKeyPressed;

   public boolean pauseToggled;
   public boolean paused;
   public boolean finished;
   public boolean restartRequested;
   public boolean lostRide;
   public boolean inputLocked;
   public boolean inputSuspended;

   /**
    * onRail shows the balance bar; balance is its marker, which bails at plus or minus 80.
    */
   public boolean onRail;
   public float balance;

   public int comboPoints;
   public int lastComboPoints;
   public String comboText = "";
   public float multiplier;
   public int score;
   public int lastScore;
   public String scoreText = "0";
   public String timeText;
   public int seconds;
   public int lastSeconds;
   public int shownCount;
   public int targetCount;

   public float rideIntensity;
   public float brakeTimer;
   public int fallDirection;
   public final BikeStats bikeStats = new BikeStats();

   /**
    * BikeStats is static nested, so it needs no GameState to build. bikeStats is final, so a
    * reference taken to it stays current.
    */
   public static final class BikeStats {
      public float speedKmh;
   }
}
