/*
 * Drives a ridden bike each frame, from a physics vehicle and player input. update(delta) first
 * finds wheel contact from suspension velocities and swaps suspension stiffness and gravity when
 * the bike takes off or lands. It then either grinds a rail, snapping to a nearby rail point and
 * setting the body's velocity toward the next points, or rides normally, covering steering, engine
 * force, trick modes, combo payout, stuck crashes and bails. updateBikeModel then poses the
 * model's wheel, bar and crank nodes and sets loop volumes. Restart handling runs last. The bike
 * and game objects hold the state shared between frames, and the scratch vectors are reused
 * between steps.
 */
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

public final class RideController
  extends BikeController
{
  /**
   * Temporary vector reused for axes, positions and velocities across several steps, so its value
   * does not carry from one step to the next.
   */
  private Vector3 scratch = new Vector3();
  /**
   * Filled from the body transform before the rail search and on each grind frame.
   */
  private Vector3 riderPosition = new Vector3();
  /**
   * Velocity written straight onto the rigid body while grinding, pointing at the current rail
   * point with length grindSpeed.
   */
  private Vector3 grindVelocity = new Vector3();
  /**
   * Delta from the current update call, kept so updateBikeModel and the helpers use the same frame
   * time.
   */
  private float frameDelta;
  private boolean wasGrounded;
  /**
   * Scratch quaternion for the landing tilt test, the rail point rotation and the stuck-crash
   * test. It is separate from bike.orientation, which holds the takeoff orientation.
   */
  private Quaternion orientation;
  
  public RideController(GameState gameState)
  {
    super(gameState);
    this.orientation = new Quaternion();
  }
  
  /**
   * Ends a grind. grindEnded keeps the grind branch off until the next landing clears it. Angular
   * factor goes back to 1,1,1 because grinding set it to zero.
   */
  private void endGrind()
  {
    this.bike.grindEnded = true;
    this.bike.grindRequested = false;
    this.bike.onRail = false;
    
    RideBmxGame.audio.stopSound(1);
    
    this.game.onRail = false;
    this.game.balance = 0.0F;
    ((btRigidBody)this.bike.body.collisionObject).setAngularFactor(this.scratch.set(1.0F, 1.0F, 1.0F));
    
    this.bike.rail.reset();
  }
  
  /**
   * Truncates to int after adding, so fractional points are lost each call. Once the total is 9999
   * the call does nothing. Example: 9990 plus 15 gives 10005, which is capped to 9999.
   */
  private void addComboPoints(float points)
  {
    if (this.game.comboPoints < 9999)
    {
      this.game.comboPoints = ((int)(this.game.comboPoints + points));
      if (this.game.comboPoints > 9999) {
        this.game.comboPoints = 9999;
      }
    }
  }
  
  /**
   * Moves to the next rail point in railDirection, or ends the grind at the end of the rail. It
   * also marks special rails as grinded, and counting them can award a goal.
   */
  private void advanceRail()
  {
    // railDirection is the walking direction (+1 or -1) along the rail's points. Stepping past the
    // first point backwards or the last point forwards ends the grind.
    if (((this.bike.rail.index == 0) && (this.bike.railDirection == -1)) || ((this.bike.rail.index == this.bike.rail.points.size - 1) && (this.bike.railDirection == 1)))
    {
      endGrind();
    }
    else
    {
      this.bike.rail.index += 1 * this.bike.railDirection;
      // A startDistance of 0 makes the next grind frame measure the distance to the new point
      // afresh.
      this.bike.rail.startDistance = 0.0F;
      this.bike.rail.covered = 0.0F;
      // The grinded flag ensures that each rail is counted at most once.
      if ((this.bike.rail.special) && (!this.bike.rail.grinded))
      {
        this.bike.rail.grinded = true;
        
        int count = 0;
        // Counts grinded rails over every rail in the game, not only special ones.
        for (int i = 0; i < this.game.rails.size; i++) {
          if (this.game.rails.get(i).grinded) {
            count++;
          }
        }
        // Only an exact count of 3 triggers the goal, at the moment the third rail is first
        // marked.
        if (count == 3)
        {
          RideBmxGame.saveData.getProgress().addGoal(new Goal(4));
          
          this.game.contactHandler.messageBanner.label = "Grind Every Rail!";
          this.game.contactHandler.messageBanner.animating = true;
          RideBmxGame.audio.playSound(9);
          RideBmxGame.audio.playSound(10);
        }
      }
    }
  }
  
  /**
   * Sets each model node's transform from steerAngle, the trick flags, wheelAngle and crankAngle,
   * then sets ride intensity and loop volumes. It is called near the end of update, after the
   * physics values for the frame are settled.
   */
  private void updateBikeModel()
  {
	ModelInstance bikeInstance = this.bike.body.instance;
    // Model id 4 gets no vertical offset. Every other model is lifted 0.32 units.
    if (this.bike.bikeModel.modelId != 4) {
      bikeInstance.transform.translate(0.0F, 0.32F, 0.0F);
    } else {
      bikeInstance.transform.translate(0.0F, 0.0F, 0.0F);
    }
    Matrix4 nodeTransform = bikeInstance.nodes.get(this.bike.bikeModel.mount.frontWheelIndex).globalTransform;
    // Matrix4.set with four floats builds a rotation from quaternion x, y, z, w, so (-1,0,0,0) is
    // a half turn about X. The node then turns about -Y by 0.75 of steerAngle. When the bike is
    // steered past 35 degrees and none of these tricks is active, the node is left untouched.
    if ((Math.abs(this.bike.steerAngle) < 35.0F) || (this.bike.tabletopActive) || (this.bike.barSpinActive) || (this.bike.xUpActive))
    {
      nodeTransform.set(-1.0F, 0.0F, 0.0F, 0.0F).mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(this.tmpVector.set(0.0F, -1.0F, 0.0F), this.bike.steerAngle * 0.75F)).translate(this.bike.bikeModel.mount.seatOffset);
      
    }
    // wheelAngle advances by speed * 0.1 + 1 degrees per frame, not per second. Example: 20 km/h
    // adds 3 degrees. It wraps to 0 past 360.
    if (Math.abs(this.game.bikeStats.speedKmh) > 1.0F)
    {
      this.bike.wheelAngle += this.bike.vehicle.getCurrentSpeedKmHour() * 0.1F + 1.0F;
      if (Math.abs(this.bike.wheelAngle) > 360.0F) {
        this.bike.wheelAngle = 0.0F;
      }
      nodeTransform.rotate(Vector3.X, this.bike.wheelAngle);
    }
    // The steering node turns about Y by 0.75 of steerAngle and is rebuilt from the quaternion
    // when steerAngle is exactly 0. In other cases it is not written this call.
    nodeTransform = bikeInstance.nodes.get(this.bike.bikeModel.mount.steeringWheelIndex).globalTransform;
    if ((this.bike.steerAngle != 0.0F) && ((Math.abs(this.bike.steerAngle) < 35.0F) || ((this.bike.tabletopActive | this.bike.barSpinActive) || (this.bike.xUpActive)))) {
      nodeTransform.set(0.0F, 0.0F, 0.0F, 0.0F).mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, this.bike.steerAngle * 0.75F));
    } else if (this.bike.steerAngle == 0.0F) {
      nodeTransform.set(0.0F, 0.0F, 0.0F, 0.0F);
    }
    // In a tailwhip this node turns by tailwhipAngle * 0.75 * (1 + frameDelta). In a bar spin or
    // X-up it turns a fixed 1 degree, whose sign comes from the trick's direction flag. Otherwise
    // it turns by a quarter of steerAngle. Unlike the other nodes, this test allows exactly 35
    // degrees.
    nodeTransform = bikeInstance.nodes.get(this.bike.bikeModel.mount.leftWheelIndex).globalTransform;
    if ((Math.abs(this.bike.steerAngle) <= 35.0F) || (this.bike.tailwhipActive))
    {
      nodeTransform.set(0.0F, 0.0F, 0.0F, 0.0F);
      if (this.bike.tailwhipActive)
      {
        nodeTransform.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, this.bike.tailwhipAngle * 0.75F + this.bike.tailwhipAngle * 0.75F * this.frameDelta));
      }
      else
      {
        nodeTransform.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, (!this.bike.barSpinActive) && (!this.bike.xUpActive) ? this.bike.steerAngle * 0.25F : ((this.bike.barSpinActive) && (this.bike.barSpinDirection)) || ((this.bike.xUpActive) && (this.bike.xUpDirection)) ? 1.0F : -1.0F));
      }
      nodeTransform.translate(this.bike.bikeModel.mount.handlebarOffset);
      // The rotation uses crankAngle before it is advanced below, so this node shows last frame's
      // crank value.
      nodeTransform.rotate(Vector3.X, this.bike.crankAngle);
    }
    // The crank turns at the same per-frame rate as the wheels, but only while up, left or right
    // is held and neither bar spin nor X-up is active.
    if ((!this.bike.barSpinActive) && (!this.bike.xUpActive) && ((this.game.upPressed) || (this.game.leftPressed) || (this.game.rightPressed)))
    {
      this.bike.crankAngle += this.bike.vehicle.getCurrentSpeedKmHour() * 0.1F + 1.0F;
      if (Math.abs(this.bike.crankAngle) > 360.0F) {
        this.bike.crankAngle = 0.0F;
      }
    }
    // Gets the same rotation as the node above, but with no offset and no crank turn.
    nodeTransform = bikeInstance.nodes.get(this.bike.bikeModel.mount.rightWheelIndex).globalTransform;
    if ((Math.abs(this.bike.steerAngle) < 35.0F) || (this.bike.tailwhipActive))
    {
      nodeTransform.set(0.0F, 0.0F, 0.0F, 0.0F);
      if (this.bike.tailwhipActive)
      {
        nodeTransform.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, this.bike.tailwhipAngle * 0.75F + this.bike.tailwhipAngle * 0.75F * this.frameDelta));
      }
      else
      {
    	nodeTransform.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(Vector3.Y, (!this.bike.barSpinActive) && (!this.bike.xUpActive) ? this.bike.steerAngle * 0.25F : ((this.bike.barSpinActive) && (this.bike.barSpinDirection)) || ((this.bike.xUpActive) && (this.bike.xUpDirection)) ? 1.0F : -1.0F));
      }
    }
    // The rear node starts from the half-turn quaternion, turns about -Y, shifts by pedalOffset,
    // and then spins by wheelAngle when the bike is moving.
    Node rearWheelNode = bikeInstance.nodes.get(this.bike.bikeModel.mount.rearWheelIndex);
    nodeTransform = rearWheelNode.globalTransform;
    if ((Math.abs(this.bike.steerAngle) < 35.0F) || (this.bike.tailwhipActive))
    {
      nodeTransform.set(-1.0F, 0.0F, 0.0F, 0.0F);
      if (this.bike.tailwhipActive)
      {
        nodeTransform.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(this.tmpVector.set(0.0F, -1.0F, 0.0F), this.bike.tailwhipAngle * 0.75F));
      }
      else
      {
    	nodeTransform.mul(this.tmpMatrix.set(0.0F, 0.0F, 0.0F, 0.0F).setToRotation(this.tmpVector.set(0.0F, -1.0F, 0.0F), (!this.bike.barSpinActive) && (!this.bike.xUpActive) ? this.bike.steerAngle * 0.25F : ((this.bike.barSpinActive) && (this.bike.barSpinDirection)) || ((this.bike.xUpActive) && (this.bike.xUpDirection)) ? 1.0F : -1.0F));
      }
      nodeTransform.translate(this.bike.bikeModel.mount.pedalOffset);
    }
    if (Math.abs(this.game.bikeStats.speedKmh) > 1.0F) {
      rearWheelNode.globalTransform.rotate(Vector3.X, this.bike.wheelAngle);
    }
    // Ride intensity is only updated off the rail.
    if (!this.bike.onRail)
    {
      if ((this.bike.grounded) && (this.game.bikeStats.speedKmh > 15.0F))
      {
        // Example: 30 km/h with maxSpeed 40 gives 0.375.
        this.game.rideIntensity = (0.5F * (this.game.bikeStats.speedKmh / this.bike.maxSpeed));
      }
      else
      {
        // brakeTimer grows by frame time until it passes 0.5. Once it exceeds half the speed
        // ratio, intensity falls each frame by (maxSpeed - speed) * 0.00025.
        if (this.game.brakeTimer > this.game.bikeStats.speedKmh / this.bike.maxSpeed * 0.5F) {
          this.game.rideIntensity -= (this.bike.maxSpeed - this.game.bikeStats.speedKmh) * 0.00025F;
        }
        if (this.game.brakeTimer <= 0.5F) {
          this.game.brakeTimer += this.frameDelta;
        }
      }
      this.game.rideIntensity = MathUtils.clamp(this.game.rideIntensity, 0.0F, 0.99F);
      // fallDirection becomes -1 once the bike is airborne. The landing branch in update sets it
      // back to 1.
      if ((this.game.fallDirection == 1) && (!this.bike.grounded)) {
        this.game.fallDirection = -1;
      }
      if (this.bike.bikeModel.modelId != 4) {
        // The volume is cut to 0.3 of intensity on the ground. Model 4 skips this loop.
        RideBmxGame.audio.updateLoopVolume(0, MathUtils.clamp(this.game.rideIntensity, 0.0F, 1.0F) * (this.bike.grounded ? 0.3F : 1.0F));
      }
    }
    if (this.bike.grounded) {
      // Volume is speed * 1.4 * 0.01, halved when up is not held. Example: 50 km/h with up held
      // gives 0.7.
      RideBmxGame.audio.updateLoopVolume(4, MathUtils.clamp((this.game.bikeStats.speedKmh + this.game.bikeStats.speedKmh * 0.4F) * (!this.game.upPressed ? 0.5F : 1.0F) * 0.01F, 0.0F, 0.99F));
    }
  }
  
  @Override
  public final void dispose()
  {
    super.dispose();
  }
  
  /**
   * Runs one frame. Order matters: contact detection comes first, then one of two branches (grind
   * or normal riding), then updateBikeModel, then restart handling.
   */
  @Override
  public final void update(float delta)
  {
    // While paused, the drawn instance is moved to y -999 and nothing else is simulated, so
    // frameDelta keeps the last unpaused value.
    if (this.game.paused)
    {
      this.bike.body.instance.transform.setToTranslation(0.0F, -999.0F, 0.0F);
      return;
    }
    this.frameDelta = delta;
    
    // Holds last frame's grounded value so contact changes can be detected below.
    this.wasGrounded = this.bike.grounded;
    //Colliding wheel
    this.bike.rearWheelsDown = (((btWheelInfo)this.bike.wheels.get(2)).getSuspensionRelativeVelocity() != 0.0F ? 1 : 0);
    
    //Colliding wheel
    this.bike.rearWheelsDown += (((btWheelInfo)this.bike.wheels.get(3)).getSuspensionRelativeVelocity() != 0.0F ? 1 : 0);
    
    //Colliding wheel
    this.bike.frontWheelsDown = (((btWheelInfo)this.bike.wheels.get(0)).getSuspensionRelativeVelocity() != 0.0F ? 1 : 0);
    //Colliding wheel
    this.bike.frontWheelsDown += (((btWheelInfo)this.bike.wheels.get(1)).getSuspensionRelativeVelocity() != 0.0F ? 1 : 0);
    
    // Counts wheels reporting suspension motion, from 0 to 4. grounded means at least one.
    this.bike.wheelsDown = (this.bike.rearWheelsDown + this.bike.frontWheelsDown);
    
    // Compared with wasGrounded below, so the takeoff and landing blocks each run only on the
    // frame contact changes.
    this.bike.grounded = (this.bike.wheelsDown > 0);
    if (this.wasGrounded != this.bike.grounded) {
      // Takeoff: keeps the orientation at liftoff in bike.orientation for the grind heading and
      // bail pitch checks, softens all four suspensions to 0.01 and raises gravity to -32.
      if (!this.bike.grounded)
      {
        this.bike.orientation.set(((btRigidBody)this.bike.body.collisionObject).getOrientation());
        this.bike.vehicle.getWheelInfo(0).setSuspensionStiffness(0.01F);
        this.bike.vehicle.getWheelInfo(1).setSuspensionStiffness(0.01F);
        this.bike.vehicle.getWheelInfo(2).setSuspensionStiffness(0.01F);
        this.bike.vehicle.getWheelInfo(3).setSuspensionStiffness(0.01F);
        ((btRigidBody)this.bike.body.collisionObject).setGravity(new Vector3(0.0F, -32.0F, 0.0F));
        RideBmxGame.audio.stopSound(4);
      }
      else
      {
        // Landing: a landing sound plays only if the quaternion's x and z parts are both at most
        // 0.35, meaning the bike is near upright. Its volume depends on contact: 0.8 when all four
        // wheels are down, 0.4 when both axles touch, and 0.2 when only one axle touches. Model 4
        // uses other sound ids.
        this.orientation.set(((btRigidBody)this.bike.body.collisionObject).getOrientation());
        if ((Math.abs(this.orientation.x) <= 0.35F) && (Math.abs(this.orientation.z) <= 0.35F)) {
          if (this.bike.wheelsDown == 4)
          {
            if (this.bike.bikeModel.modelId == 4)
            {
              RideBmxGame.audio.playSoundAtVolume(2, 0.2F);
              RideBmxGame.audio.playSoundAtVolume(7, 0.4F);
            }
            else
            {
              RideBmxGame.audio.playSoundAtVolume(5, 0.8F);
            }
          }
          else if ((this.bike.frontWheelsDown > 0) && (this.bike.rearWheelsDown > 0))
          {
            if (this.bike.bikeModel.modelId == 4)
            {
              RideBmxGame.audio.playSoundAtVolume(2, 0.2F);
              RideBmxGame.audio.playSoundAtVolume(7, 0.4F);
            }
            else
            {
              RideBmxGame.audio.playSoundAtVolume(5, 0.4F);
            }
          }
          else if (((this.bike.frontWheelsDown > 0) && (this.bike.rearWheelsDown == 0)) || ((this.bike.frontWheelsDown == 0) && (this.bike.rearWheelsDown > 0))) {
            if (this.bike.bikeModel.modelId == 4) {
              RideBmxGame.audio.playSoundAtVolume(7, 0.2F);
            } else {
              RideBmxGame.audio.playSoundAtVolume(5, 0.2F);
            }
          }
        }
        // Clears per-air state. Clearing grindEnded here is the only place in this class that
        // allows a new grind after endGrind. Suspension goes back to 50 and gravity to -14.
        this.game.fallDirection = 1;
        this.game.brakeTimer = 0.0F;
        this.bike.bailAngle = 0.0F;
        this.bike.bailing = false;
        this.bike.grindEnded = false;
        this.bike.orientation.set(0.0F, 0.0F, 0.0F, 0.0F);
        ((btRigidBody)this.bike.body.collisionObject).setAngularVelocity(Vector3.Zero);
        this.bike.vehicle.getWheelInfo(0).setSuspensionStiffness(50.0F);
        this.bike.vehicle.getWheelInfo(1).setSuspensionStiffness(50.0F);
        this.bike.vehicle.getWheelInfo(2).setSuspensionStiffness(50.0F);
        this.bike.vehicle.getWheelInfo(3).setSuspensionStiffness(50.0F);
        ((btRigidBody)this.bike.body.collisionObject).setGravity(new Vector3(0.0F, -14.0F, 0.0F));
      }
    }
    // Grind handling runs only when flipAngle is under 45 degrees, a rail contact flag is set,
    // tabletopActive is false, and no landing has been missed since the last grind.
    if ((Math.abs(this.bike.flipAngle) < 45.0F) && ((this.bike.grindRequested) || (this.bike.onRail)) && (!this.bike.tabletopActive) && (!this.bike.grindEnded))
    {
      // getAxisAngle gives degrees, and multiplying by the axis's y part gives a signed yaw. It is
      // truncated to int and moved into 0..360. Example: angle 30 about -Y gives -30, which
      // becomes 330.
      this.bike.heading = ((int)(this.bike.orientation.getAxisAngle(this.scratch) * this.scratch.nor().y));
      this.bike.heading = (this.bike.heading < 0.0F ? this.bike.heading + 360.0F : this.bike.heading);
      // The rail search runs only while a grind is requested. A successful attach clears the
      // request, so the search stops.
      if (this.bike.grindRequested) {
        this.bike.body.transform.getTranslation(this.riderPosition);
        // Stops at the first point closer than 3 units. A nearest of 0 counts as unset. rail
        // stays on the rail where the search stopped.
        for (int i = 0; i < this.game.rails.size; i++)
        {
          this.bike.rail = this.game.rails.get(i);
          for (int j = 0; j < this.bike.rail.points.size; j++)
          {
            this.bike.rail.currentDistance = this.riderPosition.dst(this.bike.rail.points.get(j).position);
            if ((this.bike.rail.nearest == 0.0F) || (this.bike.rail.currentDistance < this.bike.rail.nearest))
            {
              this.bike.rail.index = j;
              this.bike.rail.nearest = this.bike.rail.currentDistance;
              if (this.bike.rail.nearest < 3.0F) {
                break;
              }
            }
          }
          if (this.bike.rail.nearest < 3.0F) {
            break;
          }
        }
        // Attaches only if the rider is no more than 0.75 units below the chosen point.
        if ((this.bike.rail.nearest < 3.0F) && (this.riderPosition.y >= this.bike.rail.points.get(this.bike.rail.index).position.y - 0.75F))
        {
          this.bike.onRail = true;
          
          RideBmxGame.audio.stopSound(0);
          RideBmxGame.audio.playSoundAtVolume(11, 0.25F);
          RideBmxGame.audio.updateLoopVolume(1, 0.75F);
          
          this.game.onRail = true;
          this.game.balance = 0.0F;
          
          this.bike.grindRequested = false;
          this.bike.rail.started = true;
          // The rail's heading is read from the point's rotation in the same way as the bike
          // heading. oppositeHeading adds 180 before the same wrap.
          this.orientation.set(this.bike.rail.points.get(this.bike.rail.index).rotation);
          this.bike.rail.heading = ((int)(this.orientation.getAxisAngle(this.scratch) * this.scratch.nor().y));
          this.bike.rail.heading = (this.bike.rail.heading < 0.0F ? this.bike.rail.heading + 360.0F : this.bike.rail.heading);
          this.bike.rail.oppositeHeading = ((int)(this.orientation.getAxisAngle(this.scratch) * this.scratch.nor().y) + 180);
          this.bike.rail.oppositeHeading = (this.bike.rail.oppositeHeading < 0.0F ? this.bike.rail.oppositeHeading + 360.0F : this.bike.rail.oppositeHeading);
          // headingOffset is 360 minus (bike heading - rail heading), moved into 0..359. Example:
          // bike 350 and rail 10 give 20, walking forward. Bike 10 and rail 190 give 540, then
          // 180, walking backward.
          this.bike.headingOffset = ((int)(360.0F - (this.bike.heading - this.bike.rail.heading)));
          if (this.bike.headingOffset >= 360) {
            this.bike.headingOffset -= 360;
          }
          if (this.bike.headingOffset < 0) {
            this.bike.headingOffset += 360;
          }
          this.bike.railDirection = ((this.bike.headingOffset > 90) && (this.bike.headingOffset < 270) ? -1 : 1);
          // Rolling backwards, with front wheel delta rotation below -0.01, reverses the walking
          // direction.
          if (this.bike.vehicle.getWheelInfo(0).getDeltaRotation() < -0.01F) {
            this.bike.railDirection = (-this.bike.railDirection);
          }
        }
      }
      // Reached only when the search failed to attach while the bike is on the ground. endGrind
      // then leaves grindEnded set until the next landing transition.
      if ((this.bike.grindRequested) && (this.bike.grounded))
      {
        endGrind();
      }
      else if (this.bike.onRail)
      {
        // The first frame on a rail steps to the next point and sets a 36 burst speed, which drops
        // to 12 after one frame of motion. Each step adds 1 to multiplier, which later
        // multiplies the combo.
        if (this.bike.rail.started)
        {
          advanceRail();
          
          this.bike.rail.grindSpeed = 36.0F;
          this.bike.rail.started = false;
          this.bike.multiplier += 1.0F;
        }
        else //Keep grinding toward the current rail point
        {
          this.bike.body.transform.getTranslation(this.riderPosition);
          this.scratch.set(this.bike.rail.points.get(this.bike.rail.index).position);
          // The first frame toward a point records the starting distance. Later frames store the
          // distance covered since then in covered.
          if (this.bike.rail.startDistance == 0.0F) {
            this.bike.rail.startDistance = this.riderPosition.dst(this.scratch);
          } else {
            // covered is startDistance minus the current distance, so it is positive when the bike
            // is closer. Example: start 5 and now 3.5 gives 1.5.
            this.bike.rail.covered = (-(this.riderPosition.dst(this.scratch) - this.bike.rail.startDistance));
          }
          // A driftRate of 0 marks a fresh grind, so the drift is seeded with driftStep and the
          // current direction.
          if (this.bike.driftRate == 0.0F)
          {
            this.bike.driftDirection = this.bike.railDirection;
            this.bike.driftRate = this.bike.driftStep;
          }
          // driftRate grows by driftStep every 0.25 s, so balance drifts faster the longer a
          // grind lasts. driftDirection fixes the drift's sign to the grind direction.
          this.game.balance += this.bike.driftRate * this.bike.driftDirection;
          this.bike.grindTimer += this.frameDelta;
          if (this.bike.grindTimer > 0.25F)
          {
            this.bike.driftRate += this.bike.driftStep;
            this.bike.grindTimer = 0.0F;
          }
          // Two bail-outs: no progress toward the point since the last frame (covered unchanged
          // and non-zero), or balance reaching 80 either way.
          if (((this.bike.rail.covered != 0.0F) && (this.bike.rail.lastCovered == this.bike.rail.covered)) || (Math.abs(this.game.balance) >= 80.0F)) {
            endGrind();
          }
          else
          {
            this.bike.rail.lastCovered = this.bike.rail.covered;
            // startDistance - covered equals the current distance, so the bike steps to the next
            // point within 1 unit. Example: start 5, covered 4.2 leaves 0.8.
            if (this.bike.rail.startDistance - this.bike.rail.covered <= 1.0F) {
              advanceRail();
            } else {
              this.scratch.set(this.bike.rail.points.get(this.bike.rail.index).position);
              // The angular factor set to zero blocks rotation until endGrind restores 1,1,1, and
              // the linear velocity is overwritten every frame the grind continues.
              this.grindVelocity.set(this.scratch.sub(this.riderPosition)).nor().scl(this.bike.rail.grindSpeed);
              ((btRigidBody)this.bike.body.collisionObject).setAngularFactor(Vector3.Zero);
              ((btRigidBody)this.bike.body.collisionObject).setAngularVelocity(Vector3.Zero);
              ((btRigidBody)this.bike.body.collisionObject).setLinearVelocity(this.grindVelocity);
              // The 36 burst from the first rail frame lasts for only one frame of motion.
              if (this.bike.rail.grindSpeed == 36.0F) {
                this.bike.rail.grindSpeed = 12.0F;
              }
              // Points scale with frame time against 0.0166 s, so 15 are added per 60 Hz frame.
              // Example: a 33 ms frame adds about 30.
              addComboPoints(15.0F * (Gdx.graphics.getDeltaTime() / 0.0166F));
            }
          }
        } 
      }
    }
    else
    {
      // stuckTime times how long the bike has been neither fully down nor moving. After 2 s, a
      // tilt of 60..300 degrees about X or Z counts as a crash. The timer restarts after each
      // check. lostRide turns this check off.
      if (!this.game.lostRide) {
        // Once the timer has started, speed alone does not reset it. Only four wheels down does.
        if ((this.bike.wheelsDown == 4) || ((this.game.bikeStats.speedKmh >= 1.0F) && (this.bike.stuckTime <= 0.0F)))
        {
          this.bike.stuckTime = 0.0F;
        }
        else
        {
          this.bike.stuckTime += this.frameDelta;
          if (this.bike.stuckTime > 2.0F)
          {
            this.orientation.set(((btRigidBody)this.bike.body.collisionObject).getOrientation());
            if (((this.orientation.getAngleAround(Vector3.X) >= 60.0F) && (this.orientation.getAngleAround(Vector3.X) <= 300.0F)) || ((this.orientation.getAngleAround(Vector3.Z) >= 60.0F) && (this.orientation.getAngleAround(Vector3.Z) <= 300.0F)))
            {
              // Combo and multiplier are cleared before the reset, so a crash pays nothing.
              this.game.comboPoints = 0;
              this.bike.multiplier = 0.0F;
              this.bike.reset();
              resetBike();
            }
            this.bike.stuckTime = 0.0F;
          }
        }
      }
      if ((!this.bike.barSpinActive) && (!this.bike.xUpActive) && (!this.bike.tabletopActive))
      {
        if (this.bike.steerTarget < 0.0F) {
          // steerAngle eases toward steerTarget at 90 degrees per second, and back to 0 at 180
          // degrees per second when steerTarget is 0. Example: a delta of 0.016 moves 1.44
          // degrees.
          this.bike.steerAngle = (this.bike.steerAngle < this.bike.steerTarget ? this.bike.steerAngle + 90.0F * this.frameDelta : MathUtils.clamp(this.bike.steerAngle - 90.0F * this.frameDelta, this.bike.steerTarget, 0.0F));
        } else if (this.bike.steerTarget > 0.0F) {
          this.bike.steerAngle = (this.bike.steerAngle > this.bike.steerTarget ? this.bike.steerAngle - 90.0F * this.frameDelta : MathUtils.clamp(this.bike.steerAngle + 90.0F * this.frameDelta, 0.0F, this.bike.steerTarget));
        } else {
          this.bike.steerAngle = (this.bike.steerAngle < 0.0F ? MathUtils.clamp(this.bike.steerAngle + 180.0F * this.frameDelta, this.bike.steerTarget, 0.0F) : MathUtils.clamp(this.bike.steerAngle - 180.0F * this.frameDelta, 0.0F, this.bike.steerTarget));
        }
        // steerAngle is in degrees; the factor is pi / 180. Indices 0 and 1 steer, and 2 and 3
        // stay straight.
        this.bike.vehicle.setSteeringValue(MathUtils.degreesToRadians * this.bike.steerAngle, 0);
        this.bike.vehicle.setSteeringValue(MathUtils.degreesToRadians * this.bike.steerAngle, 1);
        this.bike.vehicle.setSteeringValue(0.0F, 2);
        this.bike.vehicle.setSteeringValue(0.0F, 3);
        // Keeps the last non-zero steering, which the bail uses for its yaw direction.
        if (this.bike.steerAngle != 0.0F) {
          this.bike.lastSteerAngle = this.bike.steerAngle;
        }
      }
      // The speed magnitude is used for the rest of this frame and by updateBikeModel.
      this.game.bikeStats.speedKmh = Math.abs(this.bike.vehicle.getCurrentSpeedKmHour());
      if (this.bike.grounded)
      {
        if (this.game.upPressed)
        {
          // A negative force left from coasting backwards is dropped to 0 before accelerating.
          if (this.bike.engineForce < 0.0F) {
            this.bike.engineForce = 0.0F;
          }
          // engineForce ramps by engineForceRate per second between 0 and maxEngineForce.
          // Braking zeroes it, and coasting eases it back toward 0.
          this.bike.engineForce = MathUtils.clamp(this.bike.engineForce + this.bike.engineForceRate * this.frameDelta, 0.0F, this.bike.maxEngineForce);
        }
        else if (this.game.downPressed)
        {
          this.bike.engineForce = 0.0F;
        }
        else if ((!this.game.leftPressed) && (!this.game.rightPressed) && (Math.abs(this.bike.engineForce) != 0.0F))
        {
          // With no input, the force moves toward 0 by engineForceRate per second. While rolling
          // forward it is clamped to 0..max, otherwise to -max..0. A positive force while rolling
          // backwards therefore jumps straight to 0.
          this.bike.engineForce = this.bike.vehicle.getWheelInfo(0).getDeltaRotation() > 0.0F ? MathUtils.clamp(this.bike.engineForce - this.bike.engineForceRate * this.frameDelta, 0.0F, this.bike.maxEngineForce) : MathUtils.clamp(this.bike.engineForce + this.bike.engineForceRate * this.frameDelta, -this.bike.maxEngineForce, 0.0F);
        }
        // throttle stays 0 until the first throttle press while grounded.
        if ((this.game.throttle == 0.0F) && (this.game.upPressed)) {
          this.game.throttle = 1.0F;
        }
        // Force is cut above maxSpeed * (0.65 + 0.35 * throttle). Example: maxSpeed 40 caps at 26
        // with throttle 0 and at 40 with throttle 1.
        if ((this.game.bikeStats.speedKmh > this.bike.maxSpeed * 0.65F + this.bike.maxSpeed * 0.35F * this.game.throttle) && (this.bike.engineForce != 0.0F)) {
          this.bike.engineForce = 0.0F;
        }
        // Force goes to wheels 0 and 1, scaled by throttle, so no force is applied before the
        // first throttle press.
        this.bike.vehicle.applyEngineForce(this.bike.engineForce * this.game.throttle, 0);
        this.bike.vehicle.applyEngineForce(this.bike.engineForce * this.game.throttle, 1);
        // The compact bike has no fifth wheel.
        if (this.bike.vehicle.getNumWheels() > 4) {
          this.bike.vehicle.applyEngineForce(this.bike.engineForce * this.game.throttle, 4);
        }
        // Low-speed pivot: when at most 30 km/h with three or more wheels down, holding left or
        // right sets a yaw rate of 30 / speed, capped at 3, in the body frame. Example: 20 km/h
        // gives 1.5 and 5 km/h gives 3.
        if ((this.game.bikeStats.speedKmh <= 30.0F) && (this.bike.wheelsDown >= 3) && ((this.game.leftPressed) || (this.game.rightPressed)))
        {
          if (this.game.bikeStats.speedKmh == 0.0F) {
            // Stops the yaw rate from dividing by zero. The value stays in bikeStats for
            // updateBikeModel this frame.
            this.game.bikeStats.speedKmh = 1.0F;
          }
          this.scratch.set(0.0F, this.game.leftPressed ? Math.min(30.0F / this.game.bikeStats.speedKmh, 3.0F) : -Math.min(30.0F / this.game.bikeStats.speedKmh, 3.0F), 0.0F);
          ((btRigidBody)this.bike.body.collisionObject).setAngularVelocity(((btRigidBody)this.bike.body.collisionObject).getOrientation().transform(this.scratch));
        }
        if (this.bike.engineForce == 0.0F)
        {
          // Only rear wheels 2 and 3 brake: 0.1 when coasting and 0.25 with down held. Down zeroes
          // engineForce above, so it always reaches this branch.
          this.bike.vehicle.setBrake(this.game.downPressed ? 0.25F : 0.1F, 2);
          this.bike.vehicle.setBrake(this.game.downPressed ? 0.25F : 0.1F, 3);
        }
        else
        {
          this.bike.vehicle.setBrake(0.0F, 2);
          this.bike.vehicle.setBrake(0.0F, 3);
        }
      }
      // trickModeRan marks that a trick steering mode ran this frame. The bail check further down
      // needs it to be 0. The turn may run together with one of the later modes.
      this.bike.trickModeRan = 0.0F;
      if (this.bike.turnActive)
      {
        this.tricks.turn(this.game.leftPressed, this.game.rightPressed);
        this.bike.trickModeRan = 1.0F;
      }
      // Only one mode in this chain runs per frame, in this order. X-up and tabletop do not set
      // trickModeRan, so the bail check can still run during them. Air spins use up and down about
      // X first, or left and right about Y.
      if ((this.bike.tailwhipActive) && (!this.bike.flipActive))
      {
        this.tricks.tailwhip(this.game.leftPressed, this.game.rightPressed);
        this.bike.trickModeRan = 1.0F;
      }
      else if (this.bike.barSpinActive)
      {
        this.tricks.barSpin(this.game.leftPressed, this.game.rightPressed);
        this.bike.trickModeRan = 1.0F;
      }
      else if (this.bike.flipActive)
      {
        this.tricks.flip(this.game.upPressed, this.game.downPressed);
        this.bike.trickModeRan = 1.0F;
      }
      else if ((!this.bike.turnActive) && (this.bike.xUpActive))
      {
        this.tricks.xUp(this.game.leftPressed, this.game.rightPressed);
      }
      else if (this.bike.tabletopActive)
      {
        this.tricks.tabletop(this.game.leftPressed);
      }
      else if ((!this.bike.grounded) && (!this.bike.turnActive) && ((this.game.upPressed) || (this.game.downPressed)))
      {
        this.tricks.spin(this.game.upPressed, this.game.downPressed, Vector3.X);
      }
      else if ((!this.bike.grounded) && (!this.bike.turnActive) && ((this.game.leftPressed) || (this.game.rightPressed)))
      {
        this.tricks.spin(this.game.leftPressed, this.game.rightPressed, Vector3.Y);
      }
      // While tricking, landing resets the bike, a finished trick in the air clears flags, and
      // otherwise points build up each frame scaled by frame time.
      if (this.bike.tricking)
      {
        if (this.bike.grounded)
        {
          this.bike.reset();
          // Landing from a tailwhip with tailwhipAngle magnitude under 440 marks a crash, which
          // blocks this combo's payout.
          if ((this.bike.tailwhipActive) && (Math.abs(this.bike.tailwhipAngle) < 440.0F)) {
            this.bike.crashed = true;
          }
          this.game.onRail = false;
          this.game.balance = 0.0F;
        }
        else if (this.bike.trickDone)
        {
          this.bike.clearFlags();
          this.game.onRail = false;
          this.game.balance = 0.0F;
        }
        else
        {
          addComboPoints(this.bike.trickPoints * (Gdx.graphics.getDeltaTime() / 0.0166F));
        }
      }
      else
      {
        if (this.game.comboPoints != 0)
        {
          // The combo is multiplied by multiplier, so a combo with no rail steps becomes 0. This
          // must run before comboPoints is cleared below.
          this.game.comboPoints = ((int)(this.game.comboPoints * this.bike.multiplier));
          // Pays out only combos above 10 that did not end in a crash.
          if ((!this.bike.crashed) && (this.game.comboPoints > 10))
          {
            // Score and awards change only when a scheduler exists, but the combo display below
            // still updates.
            if (this.game.scheduler != null) {
              this.game.score += this.game.comboPoints;
            }
            ((Actor)this.game.actors.get(1)).animating = true;
            ((Actor)this.game.actors.get(1)).label = ("" + this.game.comboPoints);
            if (this.game.scheduler != null) {
              // An else-if chain grants at most one award per payout. Example: a first payout that
              // takes the score past 50000 earns the 10k award, and the 50k award waits for a
              // later payout.
              if ((this.game.score > 10000) && (!this.game.awards.contains(2, true)))
              {
                this.game.awards.add(2);
                
                RideBmxGame.saveData.getProgress().addGoal(new Goal(2));
                
                this.game.contactHandler.messageBanner.label = "Score 10k Reached!";
                this.game.contactHandler.messageBanner.animating = true;
                RideBmxGame.audio.playSound(9);
                RideBmxGame.audio.playSound(10);
              }
              else if ((this.game.score > 50000) && (!this.game.awards.contains(3, true)))
              {
                this.game.awards.add(3);
                
                RideBmxGame.saveData.getProgress().addGoal(new Goal(3));
                
                this.game.contactHandler.messageBanner.label = "Score 50k Reached!";
                this.game.contactHandler.messageBanner.animating = true;
                RideBmxGame.audio.playSound(9);
                RideBmxGame.audio.playSound(10);
              }
              else if ((this.bike.multiplier >= 2.0F) && (!this.game.awards.contains(5, true)))
              {
                this.game.awards.add(5);
                
                RideBmxGame.saveData.getProgress().addGoal(new Goal(5));
                
                this.game.contactHandler.messageBanner.label = "Busted a Combo!";
                this.game.contactHandler.messageBanner.animating = true;
                RideBmxGame.audio.playSound(9);
                RideBmxGame.audio.playSound(10);
              }
            }
          }
        }
        // Runs on every non-tricking frame, so a combo is paid at most once.
        this.game.comboPoints = 0;
        this.bike.multiplier = 0.0F;
      }
      // Bail or dive check: no trick mode ran this frame, the bike is airborne and not already
      // dive-boosted, and it is either already bailing or pitched to -60 degrees or more at over
      // 30 km/h.
      if ((this.bike.trickModeRan == 0.0F) && (!this.bike.grounded) && (!this.bike.diveBoosted) && ((this.bike.bailing) || ((this.bike.orientation.getPitch() <= -60.0F) && (this.game.bikeStats.speedKmh > 30.0F)))) {
        // This condition reduces to: accelerating with no lean input and throttle at 1 pushes the
        // bike along its own axes; any other input, including no throttle, takes the bail branch
        // below.
        if ((this.game.upPressed) && ((!this.game.upPressed) || ((!this.game.leftPressed) && (!this.game.rightPressed) && (this.game.throttle == 1.0F))))
        {
          if ((this.game.upPressed) && (this.game.throttle == 1.0F))
          {
            this.bike.diveBoosted = true;
            // Sets, rather than adds, a body-frame velocity of 9 down and 12 forward along the
            // bike's Z.
            this.scratch.set(0.0F, -9.0F, 12.0F);
            ((btRigidBody)this.bike.body.collisionObject).setLinearVelocity(((btRigidBody)this.bike.body.collisionObject).getOrientation().transform(this.scratch));
          }
        }
        else
        {
          // Bail: damp the velocity once, then spin the bike away
          boolean left = this.game.leftPressed;
          boolean right = this.game.rightPressed;
          this.tricks.bike.bailing = true;
          this.tricks.bike.body.transform.getTranslation(this.tricks.tmpVector);
          // bailAngle is 0 only on the first bail frame. Horizontal velocity is reversed and scaled
          // by 0.1, and vertical velocity is scaled by 1.2.
          if ((this.tricks.bike.bailAngle == 0.0F) && (!this.tricks.bike.tricking))
          {
            this.tricks.tmpVector.set(((btRigidBody)this.tricks.bike.body.collisionObject).getLinearVelocity()).scl(-0.1F, 1.2F, -0.1F);
            ((btRigidBody)this.tricks.bike.body.collisionObject).setLinearVelocity(this.tricks.tmpVector);
          }
          Quaternion bikeOrientation = ((btRigidBody)this.tricks.bike.body.collisionObject).getOrientation();
          // With no lean input, the yaw direction comes from the last non-zero steerAngle kept
          // in lastSteerAngle.
          boolean turnLeft = (!left) && (!right) ? this.tricks.bike.lastSteerAngle > 0.0F : left;
          // Once bailAngle reaches 180 with no lean input, the bike pitches slowly about its X
          // axis instead of yawing.
          if ((!(this.tricks.bike.bailAngle < 180.0F)) && (!left) && (!right)) {
            this.tricks.tmpVector.set(0.3F, 0.0F, 0.0F);
          } else {
            this.tricks.tmpVector.set(0.0F, turnLeft ? 3.0F : -3.0F, 0.0F);
          }
          if (this.tricks.bike.bailAngle < 180.0F) {
            // bailAngle grows by 3 per frame and stops at 180, about 60 frames.
            this.tricks.bike.bailAngle += 3.0F;
          }
          ((btRigidBody)this.tricks.bike.body.collisionObject).setAngularVelocity(bikeOrientation.transform(this.tricks.tmpVector));
        }
      }
    }
    // Runs on every unpaused frame after whichever branch ran.
    updateBikeModel();
    

    // Copies the multiplier out for other code that reads game state.
    this.game.multiplier = this.bike.multiplier;
    // Both restart inputs reset the bike and zero its motion. restartRequested also clears every
    // held input so nothing carries into the new ride, and sets lostRide, which turns off the
    // stuck-crash check.
    if ((this.game.rKeyPressed) || (this.game.restartRequested))
    {
      resetBike();
      ((btRigidBody)this.bike.body.collisionObject).setLinearVelocity(Vector3.Zero);
      ((btRigidBody)this.bike.body.collisionObject).setAngularVelocity(Vector3.Zero);
      this.bike.clearFlags();
      this.game.onRail = false;
      this.game.balance = 0.0F;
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
