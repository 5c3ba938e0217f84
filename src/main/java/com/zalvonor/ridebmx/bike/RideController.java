package com.zalvonor.ridebmx.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.physics.bullet.dynamics.btWheelInfo;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.state2.GameState;
import com.zalvonor.ridebmx.state.Actor;
import com.zalvonor.ridebmx.state.Goal;
import com.zalvonor.ridebmx.state.Rail;

/**
 * Runs the bike each frame: ground contact, rail grinding, air crash checks, steering and engine,
 * combo scoring, model node poses and loop sound volumes. Scratch vectors are reused to avoid
 * allocating each frame.
 */
public final class RideController
  extends BikeController
{
  private Vector3 scratch = new Vector3();
  private Vector3 riderPosition = new Vector3();
  private Vector3 grindVelocity = new Vector3();
  private float frameDelta;
  private boolean wasAirborne;
  private Quaternion orientation;
  
  public RideController(GameState paramGame)
  {
    super(paramGame);
    this.orientation = new Quaternion();
  }
  
  /**
   * Ends a grind. touchedBack keeps the grind branch off until the next landing clears it. Angular
   * factor goes back to 1,1,1 because grinding set it to zero.
   */
  private void resetRide()
  {
    this.bike.touchedBack = true;
    this.bike.touchedLeft = false;
    this.bike.touchedRight = false;
    
    RideBmxGame.screens.stopSound(1);
    
    this.game.steerAssist = false;
    this.game.sweep = 0.0F;
    ((btRigidBody)this.bike.body.collisionObject).setAngularFactor(this.scratch.set(1.0F, 1.0F, 1.0F));
    
    this.bike.trickState.reset();
  }
  
  /**
   * comboPoints is capped at 9999. The int cast drops the fraction after adding. Example: 9990 +
   * 15.7 gives 10005, stored as 9999.
   */
  private void addScore(float paramFloat)
  {
    if (this.game.comboPoints < 9999)
    {
    	GameState localGame = this.game;
      localGame.comboPoints = ((int)(localGame.comboPoints + paramFloat));
      if (this.game.comboPoints > 9999) {
        this.game.comboPoints = 9999;
      }
    }
  }
  
  private void advanceRail()
  {
    // comboCount is the walking direction (+1 or -1) along the rail's points. Stepping past the
    // first point backwards or the last point forwards ends the grind.
    if (((this.bike.trickState.index == 0) && (this.bike.comboCount == -1)) || ((this.bike.trickState.index == this.bike.trickState.points.size - 1) && (this.bike.comboCount == 1)))
    {
      resetRide();
    }
    else
    {
      this.bike.trickState.index += 1 * this.bike.comboCount;
      this.bike.trickState.startDistance = 0.0F;
      this.bike.trickState.remaining = 0.0F;
      if ((this.bike.trickState.special) && (!this.bike.trickState.grinded))
      {
        this.bike.trickState.grinded = true;
        
        int count = 0;
        for (int i = 0; i < this.game.rails.size; i++) {
          if (this.game.rails.get(i).grinded) {
            count++;
          }
        }
        // grinded is set only once per rail, so this fires on the call that marks the third rail.
        // A fourth rail makes the count 4 and does not fire it again.
        if (count == 3)
        {
          RideBmxGame.saveData.getProgress().addGoal(new Goal(4));
          
          this.game.contactHandler.rider.label = "Grind Every Rail!";
          this.game.contactHandler.rider.flagged = true;
          RideBmxGame.screens.playSound(9);
          RideBmxGame.screens.playSound(10);
        }
      }
    }
  }
  
  private void updateBikeModel()
  {
	ModelInstance localModelInstance = this.bike.body.body;
    if (this.bike.bikeModel.modelId != 4) {
      localModelInstance.transform.translate(0.0F, 0.32F, 0.0F);
    } else {
      localModelInstance.transform.translate(0.0F, 0.0F, 0.0F);
    }
    Matrix4 localMatrix4 = localModelInstance.nodes.get(this.bike.bikeModel.mount.frontWheelIndex).globalTransform;
    if ((Math.abs(this.bike.lean) < 35.0F) || (this.bike.manualing) || (this.bike.grinding) || (this.bike.comboBroken))
    {
      localMatrix4.set(-1.0F, 0.0F, 0.0F, 0.0F).mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(this.tmpVector.set(0.0F, -1.0F, 0.0F), this.bike.lean * 0.75F)).translate(this.bike.bikeModel.mount.seatOffset);
      
    }
    if (Math.abs(this.game.bikeStats.speedKmh) > 1.0F)
    {
      // Wheel spin angle in degrees, advanced by speed * 0.1 + 1 per frame. Example: 20 km/h adds
      // 3. Past 360 it jumps to 0 rather than wrapping.
      this.bike.dragCoef += this.bike.vehicle.getCurrentSpeedKmHour() * 0.1F + 1.0F;
      if (Math.abs(this.bike.dragCoef) > 360.0F) {
        this.bike.dragCoef = 0.0F;
      }
      localMatrix4.rotate(Vector3.X, this.bike.dragCoef);
    }
    localMatrix4 = localModelInstance.nodes.get(this.bike.bikeModel.mount.steeringWheelIndex).globalTransform;
    if ((this.bike.lean != 0.0F) && ((Math.abs(this.bike.lean) < 35.0F) || ((this.bike.manualing | this.bike.grinding) || (this.bike.comboBroken)))) {
      localMatrix4.set(0.0F, 0.0F, 0.0F, 0.0F).mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, this.bike.lean * 0.75F));
    } else if (this.bike.lean == 0.0F) {
      localMatrix4.set(0.0F, 0.0F, 0.0F, 0.0F);
    }
    localMatrix4 = localModelInstance.nodes.get(this.bike.bikeModel.mount.leftWheelIndex).globalTransform;
    if ((Math.abs(this.bike.lean) <= 35.0F) || (this.bike.wheelie))
    {
      localMatrix4.set(0.0F, 0.0F, 0.0F, 0.0F);
      if (this.bike.wheelie)
      {
        localMatrix4.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, this.bike.jumpCharge * 0.75F + this.bike.jumpCharge * 0.75F * this.frameDelta));
      }
      else
      {
        localMatrix4.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, (!this.bike.grinding) && (!this.bike.comboBroken) ? this.bike.lean * 0.25F : ((this.bike.grinding) && (this.bike.landing)) || ((this.bike.comboBroken) && (this.bike.barSlide)) ? 1.0F : -1.0F));
      }
      localMatrix4.translate(this.bike.bikeModel.mount.handlebarOffset);
      localMatrix4.rotate(Vector3.X, this.bike.flipAmount);
    }
    if ((!this.bike.grinding) && (!this.bike.comboBroken) && ((this.game.upPressed) || (this.game.leftPressed) || (this.game.rightPressed)))
    {
      // Crank angle advances the same way as the wheel angle, but only while pedalling or leaning.
      this.bike.flipAmount += this.bike.vehicle.getCurrentSpeedKmHour() * 0.1F + 1.0F;
      if (Math.abs(this.bike.flipAmount) > 360.0F) {
        this.bike.flipAmount = 0.0F;
      }
    }
    localMatrix4 = localModelInstance.nodes.get(this.bike.bikeModel.mount.rightWheelIndex).globalTransform;
    if ((Math.abs(this.bike.lean) < 35.0F) || (this.bike.wheelie))
    {
      localMatrix4.set(0.0F, 0.0F, 0.0F, 0.0F);
      if (this.bike.wheelie)
      {
        localMatrix4.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, this.bike.jumpCharge * 0.75F + this.bike.jumpCharge * 0.75F * this.frameDelta));
      }
      else
      {
    	localMatrix4.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, (!this.bike.grinding) && (!this.bike.comboBroken) ? this.bike.lean * 0.25F : ((this.bike.grinding) && (this.bike.landing)) || ((this.bike.comboBroken) && (this.bike.barSlide)) ? 1.0F : -1.0F));
      }
    }
    Node localNode = localModelInstance.nodes.get(this.bike.bikeModel.mount.rearWheelIndex);
    localMatrix4 = localNode.globalTransform;
    if ((Math.abs(this.bike.lean) < 35.0F) || (this.bike.wheelie))
    {
      localMatrix4.set(-1.0F, 0.0F, 0.0F, 0.0F);
      if (this.bike.wheelie)
      {
        localMatrix4.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(this.tmpVector.set(0.0F, -1.0F, 0.0F), this.bike.jumpCharge * 0.75F));
      }
      else
      {
    	localMatrix4.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(this.tmpVector.set(0.0F, -1.0F, 0.0F), (!this.bike.grinding) && (!this.bike.comboBroken) ? this.bike.lean * 0.25F : ((this.bike.grinding) && (this.bike.landing)) || ((this.bike.comboBroken) && (this.bike.barSlide)) ? 1.0F : -1.0F));
      }
      localMatrix4.translate(this.bike.bikeModel.mount.pedalOffset);
    }
    if (Math.abs(this.game.bikeStats.speedKmh) > 1.0F) {
      // The rear wheel reuses the front wheel's angle, so it must come after the increment above.
      localNode.globalTransform.rotate(Vector3.X, this.bike.dragCoef);
    }
    if (!this.bike.touchedRight)
    {
      // Grounded above 15 km/h, intensity follows speed. Otherwise it decays once brakeTimer
      // passes a speed-based threshold. brakeTimer stops growing just past 0.5.
      if ((this.bike.ready) && (this.game.bikeStats.speedKmh > 15.0F))
      {
        this.game.rideIntensity = (0.5F * (this.game.bikeStats.speedKmh / this.bike.maxSpeed));
      }
      else
      {
        if (this.game.brakeTimer > this.game.bikeStats.speedKmh / this.bike.maxSpeed * 0.5F) {
          this.game.rideIntensity -= (this.bike.maxSpeed - this.game.bikeStats.speedKmh) * 0.00025F;
        }
        if (this.game.brakeTimer <= 0.5F) {
          this.game.brakeTimer += this.frameDelta;
        }
      }
      this.game.rideIntensity = MathUtils.clamp(this.game.rideIntensity, 0.0F, 0.99F);
      if ((this.game.fallDirection == 1) && (!this.bike.ready)) {
        this.game.fallDirection = -1;
      }
      if (this.bike.bikeModel.modelId != 4) {
        RideBmxGame.screens.updateLoopVolume(0, MathUtils.clamp(this.game.rideIntensity, 0.0F, 1.0F) * (this.bike.ready ? 0.3F : 1.0F));
      }
    }
    if (this.bike.ready) {
      // Volume is speed * 1.4 * 0.01, halved when not accelerating, capped at 0.99. Example: 50
      // km/h gives 0.7, or 0.35 when coasting.
      RideBmxGame.screens.updateLoopVolume(4, MathUtils.clamp((this.game.bikeStats.speedKmh + this.game.bikeStats.speedKmh * 0.4F) * (!this.game.upPressed ? 0.5F : 1.0F) * 0.01F, 0.0F, 0.99F));
    }
  }
  
  @Override
  public final void dispose()
  {
    super.dispose();
  }
  
  @Override
  public final void update(float paramFloat)
  {
    if (this.game.paused)
    {
      // While paused, the model is moved far below the scene, and no physics or input is handled.
      this.bike.body.body.transform.setToTranslation(0.0F, -999.0F, 0.0F);
      return;
    }
    this.frameDelta = paramFloat;
    
    // Holds last frame's ready value so contact changes can be detected below.
    this.wasAirborne = this.bike.ready;
    //Colliding wheel
    this.bike.hitCount = (((btWheelInfo)this.bike.contacts.get(2)).getSuspensionRelativeVelocity() != 0.0F ? 1 : 0);
    
    //Colliding wheel
    this.bike.hitCount += (((btWheelInfo)this.bike.contacts.get(3)).getSuspensionRelativeVelocity() != 0.0F ? 1 : 0);
    
    //Colliding wheel
    this.bike.wheelieCount = (((btWheelInfo)this.bike.contacts.get(0)).getSuspensionRelativeVelocity() != 0.0F ? 1 : 0);
    //Colliding wheel
    this.bike.wheelieCount += (((btWheelInfo)this.bike.contacts.get(1)).getSuspensionRelativeVelocity() != 0.0F ? 1 : 0);
    
    // Counts wheels reporting suspension motion, from 0 to 4. ready means at least one.
    this.bike.framesGrounded = (this.bike.hitCount + this.bike.wheelieCount);
    
    this.bike.ready = (this.bike.framesGrounded > 0);
    // Act only on frames where ground contact changes. Leaving the ground stores the orientation,
    // softens the suspension and sets heavier gravity. Landing undoes all three.
    if (this.wasAirborne != this.bike.ready) {
      if (!this.bike.ready)
      {
        this.bike.orientation.set(((btRigidBody)this.bike.body.collisionObject).getOrientation());
        this.bike.vehicle.getWheelInfo(0).setSuspensionStiffness(0.01F);
        this.bike.vehicle.getWheelInfo(1).setSuspensionStiffness(0.01F);
        this.bike.vehicle.getWheelInfo(2).setSuspensionStiffness(0.01F);
        this.bike.vehicle.getWheelInfo(3).setSuspensionStiffness(0.01F);
        ((btRigidBody)this.bike.body.collisionObject).setGravity(new Vector3(0.0F, -32.0F, 0.0F));
        RideBmxGame.screens.stopSound(4);
      }
      else
      {
        this.orientation.set(((btRigidBody)this.bike.body.collisionObject).getOrientation());
        // Quaternion x and z at or below 0.35 mean tilt within about 41 degrees about each axis (2
        // * asin 0.35). Steeper landings play no landing sound.
        if ((Math.abs(this.orientation.x) <= 0.35F) && (Math.abs(this.orientation.z) <= 0.35F)) {
          if (this.bike.framesGrounded == 4)
          {
            if (this.bike.bikeModel.modelId == 4)
            {
              RideBmxGame.screens.setSoundVolume(2, 0.2F);
              RideBmxGame.screens.setSoundVolume(7, 0.4F);
            }
            else
            {
              RideBmxGame.screens.setSoundVolume(5, 0.8F);
            }
          }
          else if ((this.bike.wheelieCount > 0) && (this.bike.hitCount > 0))
          {
            if (this.bike.bikeModel.modelId == 4)
            {
              RideBmxGame.screens.setSoundVolume(2, 0.2F);
              RideBmxGame.screens.setSoundVolume(7, 0.4F);
            }
            else
            {
              RideBmxGame.screens.setSoundVolume(5, 0.4F);
            }
          }
          else if (((this.bike.wheelieCount > 0) && (this.bike.hitCount == 0)) || ((this.bike.wheelieCount == 0) && (this.bike.hitCount > 0))) {
            if (this.bike.bikeModel.modelId == 4) {
              RideBmxGame.screens.setSoundVolume(7, 0.2F);
            } else {
              RideBmxGame.screens.setSoundVolume(5, 0.2F);
            }
          }
        }
        this.game.fallDirection = 1;
        this.game.brakeTimer = 0.0F;
        this.bike.roll = 0.0F;
        this.bike.landedPending = false;
        this.bike.touchedBack = false;
        // This clears the orientation stored on take-off. Angular velocity is zeroed so the bike
        // does not keep spinning after touchdown.
        this.bike.orientation.set(0.0F, 0.0F, 0.0F, 0.0F);
        ((btRigidBody)this.bike.body.collisionObject).setAngularVelocity(Vector3.Zero);
        this.bike.vehicle.getWheelInfo(0).setSuspensionStiffness(50.0F);
        this.bike.vehicle.getWheelInfo(1).setSuspensionStiffness(50.0F);
        this.bike.vehicle.getWheelInfo(2).setSuspensionStiffness(50.0F);
        this.bike.vehicle.getWheelInfo(3).setSuspensionStiffness(50.0F);
        ((btRigidBody)this.bike.body.collisionObject).setGravity(new Vector3(0.0F, -14.0F, 0.0F));
      }
    }
    // Grind handling runs only when spin is under 45 degrees, a rail contact flag is set, the bike
    // is not manualing, and no landing has been missed since the last grind.
    if ((Math.abs(this.bike.spinAmount) < 45.0F) && ((this.bike.touchedLeft) || (this.bike.touchedRight)) && (!this.bike.manualing) && (!this.bike.touchedBack))
    {
      // Bike yaw in whole degrees about the up axis, wrapped into 0..359.
      this.bike.speed = ((int)(this.bike.orientation.getAxisAngle(this.scratch) * this.scratch.nor().y));
      this.bike.speed = (this.bike.speed < 0.0F ? this.bike.speed + 360.0F : this.bike.speed);
      if (this.bike.touchedLeft) {
        this.bike.body.transform.getTranslation(this.riderPosition);
        // Stops at the first point closer than 3 units. A nearest of 0 counts as unset. trickState
        // stays on the rail where the search stopped.
        for (int i = 0; i < this.game.rails.size; i++)
        {
          this.bike.trickState = this.game.rails.get(i);
          for (int j = 0; j < this.bike.trickState.points.size; j++)
          {
            this.bike.trickState.currentDistance = this.riderPosition.dst(this.bike.trickState.points.get(j).position);
            if ((this.bike.trickState.nearest == 0.0F) || (this.bike.trickState.currentDistance < this.bike.trickState.nearest))
            {
              this.bike.trickState.index = j;
              this.bike.trickState.nearest = this.bike.trickState.currentDistance;
              if (this.bike.trickState.nearest < 3.0F) {
                break;
              }
            }
          }
          if (this.bike.trickState.nearest < 3.0F) {
            break;
          }
        }
        // The bike also must be no more than 0.75 below the point to catch the rail.
        if ((this.bike.trickState.nearest < 3.0F) && (this.riderPosition.y >= this.bike.trickState.points.get(this.bike.trickState.index).position.y - 0.75F))
        {
          this.bike.touchedRight = true;
          
          RideBmxGame.screens.stopSound(0);
          RideBmxGame.screens.setSoundVolume(11, 0.25F);
          RideBmxGame.screens.updateLoopVolume(1, 0.75F);
          
          this.game.steerAssist = true;
          this.game.sweep = 0.0F;
          
          this.bike.touchedLeft = false;
          this.bike.trickState.started = true;
          this.orientation.set(this.bike.trickState.points.get(this.bike.trickState.index).rotation);
          this.bike.trickState.heading = ((int)(this.orientation.getAxisAngle(this.scratch) * this.scratch.nor().y));
          this.bike.trickState.heading = (this.bike.trickState.heading < 0.0F ? this.bike.trickState.heading + 360.0F : this.bike.trickState.heading);
          this.bike.trickState.oppositeHeading = ((int)(this.orientation.getAxisAngle(this.scratch) * this.scratch.nor().y) + 180);
          this.bike.trickState.oppositeHeading = (this.bike.trickState.oppositeHeading < 0.0F ? this.bike.trickState.oppositeHeading + 360.0F : this.bike.trickState.oppositeHeading);
          // Angle from the rail heading to the bike's yaw, wrapped into 0..359. Example: yaw 30,
          // heading 200 gives 360 - (30 - 200) = 530, then 170.
          this.bike.trickCount = ((int)(360.0F - (this.bike.speed - this.bike.trickState.heading)));
          if (this.bike.trickCount >= 360) {
            this.bike.trickCount -= 360;
          }
          if (this.bike.trickCount < 0) {
            this.bike.trickCount += 360;
          }
          // A difference between 90 and 270 means the bike faces against the rail's point order,
          // so it walks the points backwards (-1); otherwise forwards (+1).
          this.bike.comboCount = ((this.bike.trickCount > 90) && (this.bike.trickCount < 270) ? -1 : 1);
          // Rolling backwards reverses the direction picked from the heading.
          if (this.bike.vehicle.getWheelInfo(0).getDeltaRotation() < -0.01F) {
            this.bike.comboCount = (-this.bike.comboCount);
          }
        }
      }
      // Touching down before catching a rail ends the attempt.
      if ((this.bike.touchedLeft) && (this.bike.ready))
      {
        resetRide();
      }
      else if (this.bike.touchedRight)
      {
        // The first frame on a rail steps to the next point and sets a 36 burst speed, which drops
        // to 12 after one frame of motion. Each step adds 1 to airTime, which later multiplies the
        // combo.
        if (this.bike.trickState.started)
        {
          advanceRail();
          
          this.bike.trickState.grindSpeed = 36.0F;
          this.bike.trickState.started = false;
          this.bike.airTime += 1.0F;
        }
        else //Keep grinding toward the current rail point
        {
          this.bike.body.transform.getTranslation(this.riderPosition);
          this.scratch.set(this.bike.trickState.points.get(this.bike.trickState.index).position);
          // The first frame toward a point records the starting distance. Later frames store the
          // distance covered since then in remaining.
          if (this.bike.trickState.startDistance == 0.0F) {
            this.bike.trickState.startDistance = this.riderPosition.dst(this.scratch);
          } else {
            this.bike.trickState.remaining = (-(this.riderPosition.dst(this.scratch) - this.bike.trickState.startDistance));
          }
          if (this.bike.brakeForce == 0.0F)
          {
            this.bike.airTicks = this.bike.comboCount;
            this.bike.brakeForce = this.bike.steerLimit;
          }
          // brakeForce grows by steerLimit every 0.25 s, so the sweep drifts faster the longer a
          // grind lasts. airTicks fixes the drift's sign to the grind direction.
          this.game.sweep += this.bike.brakeForce * this.bike.airTicks;
          this.bike.grindTimer += this.frameDelta;
          if (this.bike.grindTimer > 0.25F)
          {
            this.bike.brakeForce += this.bike.steerLimit;
            this.bike.grindTimer = 0.0F;
          }
          // Two bail-outs: no progress toward the point since the last frame (remaining unchanged
          // and non-zero), or the balance sweep reaching 80 either way.
          if (((this.bike.trickState.remaining != 0.0F) && (this.bike.trickState.lastRemaining == this.bike.trickState.remaining)) || (Math.abs(this.game.sweep) >= 80.0F)) {
            resetRide();
          }
          else
          {
            this.bike.trickState.lastRemaining = this.bike.trickState.remaining;
            // Within 1 unit of the target point, move on to the next one.
            if (this.bike.trickState.startDistance - this.bike.trickState.remaining <= 1.0F) {
              advanceRail();
            } else {
              this.scratch.set(this.bike.trickState.points.get(this.bike.trickState.index).position);
              // While grinding, rotation is locked and velocity is set straight at the next point.
              // Gravity and suspension have no say until the grind ends.
              this.grindVelocity.set(this.scratch.sub(this.riderPosition)).nor().scl(this.bike.trickState.grindSpeed);
              ((btRigidBody)this.bike.body.collisionObject).setAngularFactor(Vector3.Zero);
              ((btRigidBody)this.bike.body.collisionObject).setAngularVelocity(Vector3.Zero);
              ((btRigidBody)this.bike.body.collisionObject).setLinearVelocity(this.grindVelocity);
              if (this.bike.trickState.grindSpeed == 36.0F) {
                this.bike.trickState.grindSpeed = 12.0F;
              }
              addScore(15.0F * (Gdx.graphics.getDeltaTime() / 0.0166F));
            }
          }
        } 
      }
    }
    else
    {
      // airSpeed times how long the bike has been neither fully down nor moving. After 2 s, a tilt
      // of 60..300 degrees about X or Z counts as a crash. The timer restarts after each check.
      // lostRide turns this check off.
      if (!this.game.lostRide) {
        if ((this.bike.framesGrounded == 4) || ((this.game.bikeStats.speedKmh >= 1.0F) && (this.bike.airSpeed <= 0.0F)))
        {
          this.bike.airSpeed = 0.0F;
        }
        else
        {
          this.bike.airSpeed += this.frameDelta;
          if (this.bike.airSpeed > 2.0F)
          {
            this.orientation.set(((btRigidBody)this.bike.body.collisionObject).getOrientation());
            if (((this.orientation.getAngleAround(Vector3.X) >= 60.0F) && (this.orientation.getAngleAround(Vector3.X) <= 300.0F)) || ((this.orientation.getAngleAround(Vector3.Z) >= 60.0F) && (this.orientation.getAngleAround(Vector3.Z) <= 300.0F)))
            {
              this.game.comboPoints = 0;
              this.bike.airTime = 0.0F;
              this.bike.reset();
              resetBike();
            }
            this.bike.airSpeed = 0.0F;
          }
        }
      }
      if ((!this.bike.grinding) && (!this.bike.comboBroken) && (!this.bike.manualing))
      {
        if (this.bike.yaw < 0.0F) {
          // Lean eases toward yaw at 90 degrees per second, and back to 0 at 180 degrees per
          // second when yaw is 0. Example: a delta of 0.016 moves 1.44 degrees.
          this.bike.lean = (this.bike.lean < this.bike.yaw ? this.bike.lean + 90.0F * this.frameDelta : MathUtils.clamp(this.bike.lean - 90.0F * this.frameDelta, this.bike.yaw, 0.0F));
        } else if (this.bike.yaw > 0.0F) {
          this.bike.lean = (this.bike.lean > this.bike.yaw ? this.bike.lean - 90.0F * this.frameDelta : MathUtils.clamp(this.bike.lean + 90.0F * this.frameDelta, 0.0F, this.bike.yaw));
        } else {
          this.bike.lean = (this.bike.lean < 0.0F ? MathUtils.clamp(this.bike.lean + 180.0F * this.frameDelta, this.bike.yaw, 0.0F) : MathUtils.clamp(this.bike.lean - 180.0F * this.frameDelta, 0.0F, this.bike.yaw));
        }
        // Lean is in degrees; the factor is pi / 180. Indices 0 and 1 steer, and 2 and 3 stay
        // straight.
        this.bike.vehicle.setSteeringValue(MathUtils.degreesToRadians * this.bike.lean, 0);
        this.bike.vehicle.setSteeringValue(MathUtils.degreesToRadians * this.bike.lean, 1);
        this.bike.vehicle.setSteeringValue(0.0F, 2);
        this.bike.vehicle.setSteeringValue(0.0F, 3);
        if (this.bike.lean != 0.0F) {
          this.bike.tilt = this.bike.lean;
        }
      }
      this.game.bikeStats.speedKmh = Math.abs(this.bike.vehicle.getCurrentSpeedKmHour());
      if (this.bike.ready)
      {
        if (this.game.upPressed)
        {
          if (this.bike.pitch < 0.0F) {
            this.bike.pitch = 0.0F;
          }
          // pitch is the engine force. It ramps by handlingBase per second between 0 and
          // cameraDistance. Braking zeroes it, and coasting eases it back toward 0.
          this.bike.pitch = MathUtils.clamp(this.bike.pitch + this.bike.handlingBase * this.frameDelta, 0.0F, this.bike.cameraDistance);
        }
        else if (this.game.downPressed)
        {
          this.bike.pitch = 0.0F;
        }
        else if ((!this.game.leftPressed) && (!this.game.rightPressed) && (Math.abs(this.bike.pitch) != 0.0F))
        {
          this.bike.pitch = this.bike.vehicle.getWheelInfo(0).getDeltaRotation() > 0.0F ? MathUtils.clamp(this.bike.pitch - this.bike.handlingBase * this.frameDelta, 0.0F, this.bike.cameraDistance) : MathUtils.clamp(this.bike.pitch + this.bike.handlingBase * this.frameDelta, -this.bike.cameraDistance, 0.0F);
        }
        // gearRatio stays 0 until the first throttle press while grounded.
        if ((this.game.gearRatio == 0.0F) && (this.game.upPressed)) {
          this.game.gearRatio = 1.0F;
        }
        // Force is cut above maxSpeed * (0.65 + 0.35 * gearRatio). Example: maxSpeed 40 caps at 26
        // with gearRatio 0 and at 40 with gearRatio 1.
        if ((this.game.bikeStats.speedKmh > this.bike.maxSpeed * 0.65F + this.bike.maxSpeed * 0.35F * this.game.gearRatio) && (this.bike.pitch != 0.0F)) {
          this.bike.pitch = 0.0F;
        }
        this.bike.vehicle.applyEngineForce(this.bike.pitch * this.game.gearRatio, 0);
        this.bike.vehicle.applyEngineForce(this.bike.pitch * this.game.gearRatio, 1);
        // The compact bike has no fifth wheel.
        if (this.bike.vehicle.getNumWheels() > 4) {
          this.bike.vehicle.applyEngineForce(this.bike.pitch * this.game.gearRatio, 4);
        }
        // Turn on the spot at low speed with at least three wheels down. The yaw rate is 30 /
        // speed, capped at 3. Example: 15 km/h gives 2, and 10 km/h or less gives 3.
        if ((this.game.bikeStats.speedKmh <= 30.0F) && (this.bike.framesGrounded >= 3) && ((this.game.leftPressed) || (this.game.rightPressed)))
        {
          // Avoids dividing by zero below. It also leaves the stored speed at 1 for the rest of
          // this frame.
          if (this.game.bikeStats.speedKmh == 0.0F) {
            this.game.bikeStats.speedKmh = 1.0F;
          }
          this.scratch.set(0.0F, this.game.leftPressed ? Math.min(30.0F / this.game.bikeStats.speedKmh, 3.0F) : -Math.min(30.0F / this.game.bikeStats.speedKmh, 3.0F), 0.0F);
          ((btRigidBody)this.bike.body.collisionObject).setAngularVelocity(((btRigidBody)this.bike.body.collisionObject).getOrientation().transform(this.scratch));
        }
        if (this.bike.pitch == 0.0F)
        {
          // With no engine force, indices 2 and 3 brake at 0.25 while braking and 0.1 while
          // coasting.
          this.bike.vehicle.setBrake(this.game.downPressed ? 0.25F : 0.1F, 2);
          this.bike.vehicle.setBrake(this.game.downPressed ? 0.25F : 0.1F, 3);
        }
        else
        {
          this.bike.vehicle.setBrake(0.0F, 2);
          this.bike.vehicle.setBrake(0.0F, 3);
        }
      }
      // landingForce marks that a trick steering mode ran this frame. The bail check further down
      // needs it to be 0. The obstacle turn may run together with one of the later modes.
      this.bike.landingForce = 0.0F;
      if (this.bike.hitObstacle)
      {
        this.steering.turn(this.game.leftPressed, this.game.rightPressed);
        this.bike.landingForce = 1.0F;
      }
      if ((this.bike.wheelie) && (!this.bike.spinning))
      {
        this.steering.accelerate(this.game.leftPressed, this.game.rightPressed);
        this.bike.landingForce = 1.0F;
      }
      else if (this.bike.grinding)
      {
        this.steering.steerWheel(this.game.leftPressed, this.game.rightPressed);
        this.bike.landingForce = 1.0F;
      }
      else if (this.bike.spinning)
      {
        this.steering.twist(this.game.upPressed, this.game.downPressed);
        this.bike.landingForce = 1.0F;
      }
      else if ((!this.bike.hitObstacle) && (this.bike.comboBroken))
      {
        this.steering.steer(this.game.leftPressed, this.game.rightPressed);
      }
      else if (this.bike.manualing)
      {
        this.steering.lean(this.game.leftPressed);
      }
      else if ((!this.bike.ready) && (!this.bike.hitObstacle) && ((this.game.upPressed) || (this.game.downPressed)))
      {
        this.steering.spin(this.game.upPressed, this.game.downPressed, Vector3.X);
      }
      else if ((!this.bike.ready) && (!this.bike.hitObstacle) && ((this.game.leftPressed) || (this.game.rightPressed)))
      {
        this.steering.spin(this.game.leftPressed, this.game.rightPressed, Vector3.Y);
      }
      if (this.bike.riding)
      {
        if (this.bike.ready)
        {
          this.bike.reset();
          // Landing from a wheelie with jumpCharge magnitude under 440 marks a crash, which blocks
          // this combo's payout.
          if ((this.bike.wheelie) && (Math.abs(this.bike.jumpCharge) < 440.0F)) {
            this.bike.crashed = true;
          }
          this.game.steerAssist = false;
          this.game.sweep = 0.0F;
        }
        else if (this.bike.onBoard)
        {
          this.bike.clearFlags();
          this.game.steerAssist = false;
          this.game.sweep = 0.0F;
        }
        else
        {
          addScore(this.bike.framesAirborne * (Gdx.graphics.getDeltaTime() / 0.0166F));
        }
      }
      else
      {
        if (this.game.comboPoints != 0)
        {
          // The combo is multiplied by airTime, so a combo with no rail steps becomes 0. This must
          // run before comboPoints is cleared below.
          this.game.comboPoints = ((int)(this.game.comboPoints * this.bike.airTime));
          if ((!this.bike.crashed) && (this.game.comboPoints > 10))
          {
            if (this.game.scheduler != null) {
              this.game.score += this.game.comboPoints;
            }
            ((Actor)this.game.actors.get(1)).flagged = true;
            ((Actor)this.game.actors.get(1)).label = ("" + this.game.comboPoints);
            if (this.game.scheduler != null) {
              // These are else-if checks, so at most one award banner appears per combo. 10k is
              // checked first, so 50k can only be awarded on a later combo.
              if ((this.game.score > 10000) && (!this.game.awards.contains(2, true)))
              {
                this.game.awards.add(2);
                
                RideBmxGame.saveData.getProgress().addGoal(new Goal(2));
                
                this.game.contactHandler.rider.label = "Score 10k Reached!";
                this.game.contactHandler.rider.flagged = true;
                RideBmxGame.screens.playSound(9);
                RideBmxGame.screens.playSound(10);
              }
              else if ((this.game.score > 50000) && (!this.game.awards.contains(3, true)))
              {
                this.game.awards.add(3);
                
                RideBmxGame.saveData.getProgress().addGoal(new Goal(3));
                
                this.game.contactHandler.rider.label = "Score 50k Reached!";
                this.game.contactHandler.rider.flagged = true;
                RideBmxGame.screens.playSound(9);
                RideBmxGame.screens.playSound(10);
              }
              else if ((this.bike.airTime >= 2.0F) && (!this.game.awards.contains(5, true)))
              {
                this.game.awards.add(5);
                
                RideBmxGame.saveData.getProgress().addGoal(new Goal(5));
                
                this.game.contactHandler.rider.label = "Busted a Combo!";
                this.game.contactHandler.rider.flagged = true;
                RideBmxGame.screens.playSound(9);
                RideBmxGame.screens.playSound(10);
              }
            }
          }
        }
        this.game.comboPoints = 0;
        this.bike.airTime = 0.0F;
      }
      if ((this.bike.landingForce == 0.0F) && (!this.bike.ready) && (!this.bike.landedFlag) && ((this.bike.landedPending) || ((this.bike.orientation.getPitch() <= -60.0F) && (this.game.bikeStats.speedKmh > 30.0F)))) {
        // This condition reduces to: accelerating with no lean input and gearRatio at 1 pushes the
        // bike along its own axes; any other input, including no throttle, takes the bail branch
        // below.
        if ((this.game.upPressed) && ((!this.game.upPressed) || ((!this.game.leftPressed) && (!this.game.rightPressed) && (this.game.gearRatio == 1.0F))))
        {
          if ((this.game.upPressed) && (this.game.gearRatio == 1.0F))
          {
            this.bike.landedFlag = true;
            this.scratch.set(0.0F, -9.0F, 12.0F);
            ((btRigidBody)this.bike.body.collisionObject).setLinearVelocity(((btRigidBody)this.bike.body.collisionObject).getOrientation().transform(this.scratch));
          }
        }
        else
        {
          // Bail: damp the velocity once, then spin the bike away
          boolean left = this.game.leftPressed;
          boolean right = this.game.rightPressed;
          this.steering.state.landedPending = true;
          this.steering.state.body.transform.getTranslation(this.steering.tmpVector);
          // roll is 0 only on the first bail frame. Horizontal velocity is reversed and scaled by
          // 0.1, and vertical velocity is scaled by 1.2.
          if ((this.steering.state.roll == 0.0F) && (!this.steering.state.riding))
          {
            this.steering.tmpVector.set(((btRigidBody)this.steering.state.body.collisionObject).getLinearVelocity()).scl(-0.1F, 1.2F, -0.1F);
            ((btRigidBody)this.steering.state.body.collisionObject).setLinearVelocity(this.steering.tmpVector);
          }
          Quaternion bikeOrientation = ((btRigidBody)this.steering.state.body.collisionObject).getOrientation();
          // With no lean input, the yaw direction comes from the last non-zero lean kept in tilt.
          boolean turnLeft = (!left) && (!right) ? this.steering.state.tilt > 0.0F : left;
          // Once roll reaches 180 with no lean input, the bike pitches slowly about its X axis
          // instead of yawing.
          if ((!(this.steering.state.roll < 180.0F)) && (!left) && (!right)) {
            this.steering.tmpVector.set(0.3F, 0.0F, 0.0F);
          } else {
            this.steering.tmpVector.set(0.0F, turnLeft ? 3.0F : -3.0F, 0.0F);
          }
          if (this.steering.state.roll < 180.0F) {
            // roll grows by 3 per frame and stops at 180, about 60 frames.
            this.steering.state.roll += 3.0F;
          }
          ((btRigidBody)this.steering.state.body.collisionObject).setAngularVelocity(bikeOrientation.transform(this.steering.tmpVector));
        }
      }
    }
    updateBikeModel();
    

    this.game.multiplier = this.bike.airTime;
    // A reset stops all motion. A restart also clears every held input and sets lostRide, which
    // turns off the air crash check.
    if ((this.game.rKeyPressed) || (this.game.restartRequested))
    {
      resetBike();
      ((btRigidBody)this.bike.body.collisionObject).setLinearVelocity(Vector3.Zero);
      ((btRigidBody)this.bike.body.collisionObject).setAngularVelocity(Vector3.Zero);
      this.bike.clearFlags();
      this.game.steerAssist = false;
      this.game.sweep = 0.0F;
      if (this.game.restartRequested)
      {
        this.game.upPressed = false;
        this.game.downPressed = false;
        this.game.leftPressed = false;
        this.game.rightPressed = false;
        this.game.spacePressed = false;
        this.game.ctrlPressed = false;
        this.game.shiftPressed = false;
        this.game.xKeyPressed = false;
        this.game.restartRequested = false;
        this.game.lostRide = true;
      }
    }
  }
}
