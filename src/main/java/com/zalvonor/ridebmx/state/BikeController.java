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
 * the audio, so all three must be ready first.
 */
public final class BikeController {

	public final Quaternion orientation;
	public boolean grounded;
	public ModelEntity body;
	public BikeModel bikeModel;
	public btDefaultVehicleRaycaster raycaster;
	public btRaycastVehicle.btVehicleTuning tuning;
	public btRaycastVehicle vehicle;
	public Model model;
	private Vector3 tmpForward;
	
	public Array wheels;
	
	public float trickPoints;
	public int wheelsDown;
	public int driftDirection;
	
	public boolean crashed;
	public boolean tricking;
	public boolean xUpActive;
	public boolean grindRequested;
	public boolean onRail;
	public boolean grindEnded;
	public boolean bailing;
	public boolean diveBoosted;
	public boolean barSpinDirection;
	public boolean trickDone;
	public boolean flipDirection;
	public boolean stalled;
	public boolean tabletopExtended;
	public boolean tabletopReturned;
	public boolean barSpinActive;
	public boolean tabletopActive;
	public boolean turnDirection;
	public boolean flipped;
	public boolean flipActive;
	public boolean xUpDirection;
	public boolean tailwhipActive;
	public boolean tailwhipDirection;
	public boolean jumped;
	public boolean halfTurnCounted;
	
	public boolean turnActive;
	public boolean turnFromGround;
	
	// Conditions that hold back BikeActionHandler's buttons; nothing sets them here.
	public boolean busy;
	public boolean pedaling;
	public boolean restricted;
	public boolean released;
	public boolean braking;
	public boolean recovering;
	
	public float heading;
	public float shadowAlpha;
	public float maxSpeed;
	public float driftStep;
	public float driftRate;
	public float throttle;
	public float engineForceRate;
	public float steerAngle;
	public float lastSteerAngle;
	public float tailwhipAngle;
	public float tabletopAngle;
	public float turnAngle;
	public float flipAngle;
	public float wheelAngle;
	public float crankAngle;
	public float trickModeRan;
	public float stuckTime;
	public float multiplier;
	public float airSpinRate;
	public float fullTurns;
	public float grindTimer;
	
	public float maxEngineForce;
	public float engineForce;
	public float bailAngle;
	public float steerTarget;
	
	public int headingOffset;
	public int rearWheelsDown;
	public int railDirection;
	public int frontWheelsDown;
	
	public Rail rail;
	
	private Vector3 tmpAngular;
	
	public BikeController() {
		orientation = new Quaternion();
		maxSpeed = 48;
		driftStep = 1.5f;
		driftRate = 0;
		throttle = 0;
		engineForceRate = 52;
		steerAngle = 0;
		lastSteerAngle = 0;
		tailwhipAngle = 0;
		tabletopAngle = 0;
		turnAngle = 0;
		flipAngle = 0;
		wheelAngle = 4;
		crankAngle = 0;
		trickModeRan = 0;
		stuckTime = 0;
		multiplier = 0;
		airSpinRate = 0;
		maxEngineForce = 28;
		engineForce = 0;
		bailAngle = 0;
		steerTarget = 0;
		fullTurns = 0;
		rail = null;
		tmpForward = new Vector3();
		tmpAngular = new Vector3();
		wheels = new Array();
		trickPoints = 0;
		wheelsDown = 0;
		rearWheelsDown = 0;
		frontWheelsDown = 0;
		
		bikeModel = RideBmxGame.saveData.getCurrentBikeStats();
		bikeModel.configure();
		// Tuning scales with the bike. Example: rearTravel 0.5 gives maxSpeed 54 and
		// maxEngineForce 34; handlebarHeight 0.25 gives engineForceRate 64 and driftStep 1.25.
		maxSpeed += (bikeModel.rearTravel * 12f);
		engineForceRate += (bikeModel.handlebarHeight * 48f);
		maxEngineForce += (bikeModel.rearTravel * 12f);
		driftStep -= (bikeModel.handlebarHeight * 1f);
		model = RideBmxGame.assets.get(bikeModel.modelPath, Model.class);
		// Runs last because reset and clearFlags use tmpForward, tmpAngular and orientation, all
		// created above. body is still null here, so the wheel and body steps are skipped.
		reset();
	}

	/**
	 * Returns to grounded and not tricking, then clears all trick flags. This also clears crashed,
	 * so callers set crashed after calling it.
	 */
	public final void reset() {
		crashed = false;
		grounded = true;
		shadowAlpha = 0;
		// tricking is false before clearFlags runs, so a reset never adds to multiplier.
		tricking = false;
		halfTurnCounted = false;
		engineForce = 0;
		wheelsDown = 0;
		rearWheelsDown = 0;
		frontWheelsDown = 0;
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
	 * Clears every trick and contact flag but leaves grounded, tricking and crashed as they are.
	 */
	public final void clearFlags() {
		// multiplier is counted before the flags are cleared: it rises by one for each call made
		// while tricking with xUpActive false.
		if (tricking && !xUpActive) {
			multiplier++;
		}
		turnDirection = false;
		flipActive = false;
		flipDirection = false;
		xUpActive = false;
		xUpDirection = false;
		tabletopActive = false;
		tabletopExtended = false;
		tabletopReturned = false;
		barSpinDirection = false;
		barSpinActive = false;
		tailwhipActive = false;
		tailwhipDirection = false;
		trickDone = false;
		grindRequested = false;
		onRail = false;
		grindEnded = false;
		stalled = false;
		turnActive = false;
		turnFromGround = false;
		// Stops sound 1 on every clear, including the one from the constructor.
		RideBmxGame.audio.stopSound(1);
		flipped = false;
		jumped = false;
		tailwhipAngle = 0;
		tabletopAngle = 0;
		steerAngle = 0;
		lastSteerAngle = 0;
		turnAngle = 0;
		flipAngle = 0;
		stuckTime = 0;
		trickPoints = 0;
		fullTurns = 0;
		bailAngle = 0;
		airSpinRate = 0.5f;
		orientation.set(0, 0, 0, 0);
		throttle = 0;
		driftRate = 0;
		// Restores rotation on all axes and stops any spin; skipped until body is set.
		if (body != null) {
			((btRigidBody) body.collisionObject).setAngularFactor(tmpAngular.set(1, 1, 1));
			((btRigidBody) body.collisionObject).setAngularVelocity(Vector3.Zero);
		}
		if (rail != null) {
			rail.reset();
		}
	}
}
