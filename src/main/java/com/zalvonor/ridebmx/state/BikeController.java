package com.zalvonor.ridebmx.state;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btDefaultVehicleRaycaster;
import com.badlogic.gdx.physics.bullet.dynamics.btRaycastVehicle;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.utils.Array;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.physics.ModelEntity;

/**
 * Bike physics and trick state. The constructor reads the saved BikeModel, the asset manager and
 * the screens, so all three must be ready first.
 */
public final class BikeController {

	public final Quaternion orientation;
	public boolean ready;
	public ModelEntity body;
	public BikeModel bikeModel;
	public btDefaultVehicleRaycaster raycaster;
	public btRaycastVehicle.btVehicleTuning tuning;
	public btRaycastVehicle vehicle;
	public Model modelInstance;
	private Vector3 tmpForward;
	
	public Array contacts;
	
	public float framesAirborne;
	public int framesGrounded;
	public int airTicks;
	
	public boolean crashed;
	public boolean riding;
	public boolean comboBroken;
	public boolean touchedLeft;
	public boolean touchedRight;
	public boolean touchedBack;
	public boolean landedPending;
	public boolean landedFlag;
	public boolean landing;
	public boolean onBoard;
	public boolean scored;
	public boolean stalled;
	public boolean railed;
	public boolean dropped;
	public boolean grinding;
	public boolean manualing;
	public boolean flipping;
	public boolean flipped;
	public boolean spinning;
	public boolean barSlide;
	public boolean wheelie;
	public boolean bailed;
	public boolean jumped;
	public boolean started;
	
	public boolean hitObstacle;
	public boolean trickStarted;
	
	// Conditions that hold back BikeActionHandler's buttons; nothing sets them here.
	public boolean busy;
	public boolean pedaling;
	public boolean restricted;
	public boolean released;
	public boolean braking;
	public boolean recovering;
	
	public float speed;
	public float lateralSpeed;
	public float maxSpeed;
	public float steerLimit;
	public float brakeForce;
	public float throttle;
	public float handlingBase;
	public float lean;
	public float tilt;
	public float jumpCharge;
	public float boostCharge;
	public float slideAmount;
	public float spinAmount;
	public float dragCoef;
	public float flipAmount;
	public float landingForce;
	public float airSpeed;
	public float airTime;
	public float friction;
	public float impactForce;
	public float grindTimer;
	
	public float cameraDistance;
	public float pitch;
	public float roll;
	public float yaw;
	
	public int trickCount;
	public int hitCount;
	public int comboCount;
	public int wheelieCount;
	
	public Rail trickState;
	
	private Vector3 tmpAngular;
	
	public BikeController() {
		orientation = new Quaternion();
		maxSpeed = 48;
		steerLimit = 1.5f;
		brakeForce = 0;
		throttle = 0;
		handlingBase = 52;
		lean = 0;
		tilt = 0;
		jumpCharge = 0;
		boostCharge = 0;
		slideAmount = 0;
		spinAmount = 0;
		dragCoef = 4;
		flipAmount = 0;
		landingForce = 0;
		airSpeed = 0;
		airTime = 0;
		friction = 0;
		cameraDistance = 28;
		pitch = 0;
		roll = 0;
		yaw = 0;
		impactForce = 0;
		trickState = null;
		tmpForward = new Vector3();
		tmpAngular = new Vector3();
		contacts = new Array();
		framesAirborne = 0;
		framesGrounded = 0;
		hitCount = 0;
		wheelieCount = 0;
		
		bikeModel = RideBmxGame.saveData.getCurrentBikeStats();
		bikeModel.configure();
		// Tuning scales with the bike. Example: rearTravel 0.5 gives maxSpeed 54 and
		// cameraDistance 34; handlebarHeight 0.25 gives handlingBase 64 and steerLimit 1.25.
		maxSpeed += (bikeModel.rearTravel * 12f);
		handlingBase += (bikeModel.handlebarHeight * 48f);
		cameraDistance += (bikeModel.rearTravel * 12f);
		steerLimit -= (bikeModel.handlebarHeight * 1f);
		modelInstance = RideBmxGame.assets.get(bikeModel.modelPath, Model.class);
		// Runs last because reset and clearFlags use tmpForward, tmpAngular and orientation, all
		// created above. body is still null here, so the wheel and body steps are skipped.
		reset();
	}

	/**
	 * Returns to ready and not riding, then clears all trick flags. This also clears crashed, so
	 * callers set crashed after calling it.
	 */
	public final void reset() {
		crashed = false;
		ready = true;
		lateralSpeed = 0;
		// riding is false before clearFlags runs, so a reset never adds to airTime.
		riding = false;
		started = false;
		pitch = 0;
		framesGrounded = 0;
		hitCount = 0;
		wheelieCount = 0;
		tmpForward.set(0, 0, 0);
		// Assumes vehicle is set whenever body is, and that vehicle has at least four wheels.
		if (body != null) {
			vehicle.getWheelInfo(0).setSuspensionStiffness(50);
			vehicle.getWheelInfo(1).setSuspensionStiffness(50);
			vehicle.getWheelInfo(2).setSuspensionStiffness(50);
			vehicle.getWheelInfo(3).setSuspensionStiffness(50);
		}
		clearFlags();
	}
	
	/**
	 * Clears every trick and contact flag but leaves ready, riding and crashed as they are.
	 */
	public final void clearFlags() {
		// airTime is counted before the flags are cleared: it rises by one for each call made
		// while riding with comboBroken false.
		if (riding && !comboBroken) {
			airTime++;
		}
		flipping = false;
		spinning = false;
		scored = false;
		comboBroken = false;
		barSlide = false;
		manualing = false;
		railed = false;
		dropped = false;
		landing = false;
		grinding = false;
		wheelie = false;
		bailed = false;
		onBoard = false;
		touchedLeft = false;
		touchedRight = false;
		touchedBack = false;
		stalled = false;
		hitObstacle = false;
		trickStarted = false;
		// Hides screen 1 on every clear, including the one from the constructor.
		RideBmxGame.screens.stopSound(1);
		flipped = false;
		jumped = false;
		jumpCharge = 0;
		boostCharge = 0;
		lean = 0;
		tilt = 0;
		slideAmount = 0;
		spinAmount = 0;
		airSpeed = 0;
		framesAirborne = 0;
		impactForce = 0;
		roll = 0;
		friction = 0.5f;
		orientation.set(0, 0, 0, 0);
		throttle = 0;
		brakeForce = 0;
		// Restores rotation on all axes and stops any spin; skipped until body is set.
		if (body != null) {
			((btRigidBody) body.collisionObject).setAngularFactor(tmpAngular.set(1, 1, 1));
			((btRigidBody) body.collisionObject).setAngularVelocity(Vector3.Zero);
		}
		if (trickState != null) {
			trickState.reset();
		}
	}
}
