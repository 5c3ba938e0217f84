package com.zalvonor.ridebmx.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.zalvonor.ridebmx.RideBmxGame;

/**
 * Trick input handler called each frame; each method adds a step to an accumulator on the shared
 * state, then sets the rigid body's angular velocity in body-local axes or sets the steering
 * value.
 */
public final class BikeController2 {
    private float turnRoll;
    private float steerSpeed;
    private float wheelieSpeed;
    private float twistSpeed;
    private float liftSpeed;
    private float pitchStep;
    private boolean facingForward, airborneStarted;
    final Vector3 tmpVector;
    private Quaternion orientation;
    com.zalvonor.ridebmx.state.BikeController state;
    private float maxTurnSpeed, maxJumpSpeed;
    float maxTilt;

    public BikeController2(com.zalvonor.ridebmx.state.BikeController state) {
        this.tmpVector = new Vector3();
        this.orientation = new Quaternion();
        this.state = state;
        // Limits grow linearly with the model stats: frontTravel 1.0 gives a turn limit of 8.4 and a
        // jump speed limit of 21.0, and wheelBase 1.0 gives a tilt of 12.2.
        this.maxTurnSpeed = 5.4f + 3.0f * this.state.bikeModel.frontTravel;
        this.maxTilt = 10.2f + 2.0f * this.state.bikeModel.wheelBase;
        this.maxJumpSpeed = 15.0f + 6.0f * this.state.bikeModel.frontTravel;
    }

    // Inactive: start at the full limit in the pressed direction; active: ease the speed towards the pressed direction.
    private float approach(final float current, final boolean active, final boolean direction, final boolean positive, final float limit, final boolean scaleByDelta) {
        float value = current;
        if (!active) {
            // With scaleByDelta the limit is multiplied by the frame time/0.0166, so a result of 0.0166
            // keeps 12 at 12 and 0.0332 makes it 24.
            value = (positive ? limit : (-limit)) * (scaleByDelta ? Gdx.graphics.getDeltaTime() / 0.0166f : 1.0f);
        } else if ((direction && !positive) || (!direction && positive)) {
            // Pressing against the stored direction changes the value by 0.5 per call, or by 0.25
            // while state.spinning.
            value += positive ? (this.state.spinning ? 0.25f : 0.5f) : (this.state.spinning ? -0.25f : -0.5f);
        } else if (Math.abs(value) < limit) {
            // Pressing the same way adds 1 per call only while below the limit; a value already
            // past it is left as is, not clamped.
            value += (positive ? 1 : -1);
        }
        return value;
    }

    public final void lean(final boolean up) {
        // Skipped during a pending landing unless already manualing, and while the angle about Z
        // or about X is between 60 and 300 degrees.
        if ((!this.state.landedPending || this.state.manualing) && !(this.state.orientation.getAngleAround(Vector3.Z) >= 60.0f && this.state.orientation.getAngleAround(Vector3.Z) <= 300.0f) && !(this.state.orientation.getAngleAround(Vector3.X) >= 60.0f && this.state.orientation.getAngleAround(Vector3.X) <= 300.0f)) {
            if (!this.state.manualing) {
                final com.zalvonor.ridebmx.state.BikeController state = this.state;
                // airTime and framesAirborne grow only on the first call, because manualing is set
                // at the end.
                ++state.airTime;
                this.state.framesAirborne += 15;
            }
            // The upper limit is 66 times 0.0166/the frame time; at 66, steps of 6 set railed after 11
            // calls.
            if ((up && !this.state.dropped && !this.state.railed && this.state.boostCharge < (66.0f * (0.0166f / Gdx.graphics.getDeltaTime())))) {
                this.pitchStep = 6.0f;
                this.state.lean += this.pitchStep;
                this.state.boostCharge += this.pitchStep;
                if (this.state.boostCharge >= (66.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
                    this.state.railed = true;
                }
            } else if (!up && !this.state.dropped && this.state.boostCharge > -6.0f) {
                this.pitchStep = -6.0f;
                this.state.lean += this.pitchStep;
                this.state.boostCharge += this.pitchStep;
                // Clamped at -6; a value from -6 to 6 after the step sets dropped.
                if (this.state.boostCharge < -6.0f) {
                    this.state.boostCharge = -6.0f;
                } else if (this.state.boostCharge <= 6.0f) {
                    this.state.dropped = true;
                }
                this.state.framesAirborne = 0;
            } else {
                this.pitchStep = 0.0f;
            }
            // A zero step stops the pitch; otherwise it spins about the bike's own Z axis.
            this.tmpVector.set(0.0f, 0.0f, this.pitchStep);
            ((btRigidBody) this.state.body.collisionObject).setAngularVelocity(((btRigidBody) this.state.body.collisionObject).getOrientation().transform(this.tmpVector));
            this.state.riding = true;
            this.state.manualing = true;
        }
    }

    public final void steer(final boolean positive, final boolean negative) {
        if (!this.state.comboBroken) {
            this.state.barSlide = positive;
            final com.zalvonor.ridebmx.state.BikeController state = this.state;
            ++state.airTime;
        }
        // approach is called inactive here, so liftSpeed is always plus or minus 12 scaled by
        // the frame time/0.0166; steerSpeed only fills the unused argument.
        this.liftSpeed = this.approach(this.steerSpeed, false, this.state.barSlide, this.state.barSlide ? positive : (!negative), 12.0f, true);
        this.state.lean += this.liftSpeed;
        if (!this.state.comboBroken) {
            this.state.framesAirborne += 12.5;
        }
        // With no input and lean within 10 this sets onBoard; otherwise lean is capped at 158, and
        // only below the cap is spin zeroed.
        if (!positive && !negative && Math.abs(this.state.lean) < 10.0f) {
            this.state.onBoard = true;
        } else if (Math.abs(this.state.lean) >= 158.0f) {
            this.state.lean = ((this.state.lean < 0.0f) ? -158.0f : 158.0f);
        } else {
            ((btRigidBody) this.state.body.collisionObject).setAngularVelocity(Vector3.Zero);
        }
        // Lean is kept in degrees and multiplied by pi/180, so 158 degrees becomes about 2.76.
        this.state.vehicle.setSteeringValue(MathUtils.degreesToRadians * this.state.lean, 0);
        this.state.riding = true;
        this.state.comboBroken = true;
    }

    public final void spin(final boolean facingForward, final boolean held, final Vector3 axis) {
        this.orientation.set(((btRigidBody) this.state.body.collisionObject).getOrientation());
        this.facingForward = facingForward;
        // airborneStarted is latched once and never cleared in this class.
        if (!this.airborneStarted && this.state.framesGrounded <= 2) {
            this.airborneStarted = true;
        }
        // Identity test: only the shared Vector3.X instance sets friction to 1.3, not an equal
        // copy.
        if (this.state.landedFlag && axis == Vector3.X) {
            this.state.friction = 1.3f;
        }
        this.tmpVector.set(axis.x * (this.facingForward ? this.state.friction : (-this.state.friction)), axis.y * (this.facingForward ? this.state.friction : (-this.state.friction)), axis.z * (this.facingForward ? this.state.friction : (-this.state.friction)));
        ((btRigidBody) this.state.body.collisionObject).setAngularVelocity(this.orientation.transform(this.tmpVector));
    }

    final boolean lift(final float amount) {
        boolean lifted;
        // Applies only while riding is false; every public caller sets riding afterwards, so only
        // the first call lifts until riding is cleared.
        if ((this.state.ready || this.state.touchedRight) && !this.state.riding) {
            RideBmxGame.screens.setSoundVolume(3, 0.2f);
            final Vector3 linearVelocity = ((btRigidBody) this.state.body.collisionObject).getLinearVelocity();
            // Vertical speed is clamped to 1 to 20; y of -3 plus 12.2 gives 9.2.
            linearVelocity.y = MathUtils.clamp(linearVelocity.y + amount, 1.0f, 20.0f);
            ((btRigidBody) this.state.body.collisionObject).setLinearVelocity(linearVelocity);
            lifted = true;
        } else {
            lifted = false;
        }
        return lifted;
    }

    public final void turn(final boolean flipping, final boolean opposite) {
        if (this.state.slideAmount == 0.0f) {
            this.state.flipping = flipping;
            if (this.state.ready) {
                this.state.trickStarted = true;
            } else if (!this.state.hitObstacle) {
                this.state.airTime = 1.0f;
            }
        }
        this.lift(this.maxTilt);
        // hitObstacle is false on the first call, so turning starts at the full maxTurnSpeed; with
        // no input it keeps the latched direction.
        this.turnRoll = this.approach(this.turnRoll, this.state.hitObstacle, this.state.flipping, (!flipping && !opposite) ? this.state.flipping : flipping, this.maxTurnSpeed, false);
        final com.zalvonor.ridebmx.state.BikeController state = this.state;
        state.slideAmount += this.turnRoll;
        if (!this.state.hitObstacle) {
            this.state.framesAirborne += 12.5f;
        }
        // The half-turn threshold of 180 scales by 0.0166/the frame time; started keeps this from firing
        // twice per turn.
        if (!this.state.started && Math.abs(this.state.slideAmount) >= (180.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
            if (this.state.trickStarted && Math.abs(this.state.slideAmount) + Math.abs(this.state.tilt) >= (180.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
                this.state.onBoard = true;
            } else {
                if (this.state.impactForce > 1.0f && this.state.airTime >= 1.0f) {
                    this.state.airTime += 0.5f;
                }
                this.state.started = true;
            }
        }
        // A full turn resets the accumulator, counts in impactForce and clears started so the next
        // half counts again.
        if (Math.abs(this.state.slideAmount) >= (360.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
            this.state.slideAmount = 0.0f;
            ++this.state.impactForce;
            this.state.airTime += 0.5f;
            this.state.started = false;
        }
        if (this.state.trickStarted) {
            // Once a trick starts, speed grows by 0.1 per call away from zero.
            this.turnRoll += ((this.turnRoll < 0.0f) ? -0.1f : 0.1f);
        }
        this.tmpVector.set(0.0f, this.turnRoll, 0.0f);
        ((btRigidBody) this.state.body.collisionObject).setAngularVelocity(((btRigidBody) this.state.body.collisionObject).getOrientation().transform(this.tmpVector));
        this.state.riding = true;
        this.state.hitObstacle = true;
    }

    public final void twist(final boolean positive, final boolean negative) {
        if (!(this.state.roll > 45.0f && this.state.roll < 135.0f) && !this.state.ready) {
            // The twist direction is latched only while spinAmount is still zero.
            if (this.state.spinAmount == 0.0f) {
                this.state.scored = positive;
            }
            this.twistSpeed = this.approach(this.twistSpeed, this.state.spinning, this.state.scored, (!positive && !negative) ? this.state.scored : positive, 8.0f, false);
            final com.zalvonor.ridebmx.state.BikeController state = this.state;
            state.spinAmount += this.twistSpeed;
            if (!this.state.spinning) {
                this.state.framesAirborne += 20;
            }
            this.orientation.set(((btRigidBody) this.state.body.collisionObject).getOrientation());
            if (Math.abs(this.state.spinAmount) >= (360.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
                this.state.onBoard = true;
            }
            this.tmpVector.set(this.twistSpeed, 0.0f, 0.0f);
            ((btRigidBody) this.state.body.collisionObject).setAngularVelocity(this.orientation.transform(this.tmpVector));
            this.state.riding = true;
            this.state.spinning = true;
        }
    }

    public final void steerWheel(final boolean positive, final boolean negative) {
        this.lift(this.maxTilt);
        if (this.state.lean == 0.0f) {
            this.state.landing = positive;
        }
        if (positive || negative) {
            // Without input steerSpeed keeps its last value, so lean keeps accumulating.
            this.steerSpeed = this.approach(this.steerSpeed, false, this.state.landing, positive, 21.0f, true);
        }
        final com.zalvonor.ridebmx.state.BikeController state = this.state;
        state.lean += this.steerSpeed;
        if (!this.state.grinding) {
            this.state.framesAirborne += 12.5;
            this.state.grinding = false;
        }
        // This limit of 480 is not scaled by the frame time.
        if (Math.abs(this.state.lean) >= 480.0f) {
            this.state.onBoard = true;
        }
        this.state.vehicle.setSteeringValue(MathUtils.degreesToRadians * this.state.lean, 0);
        this.state.riding = true;
        this.state.grinding = true;
    }

    public final void accelerate(final boolean positive, final boolean negative) {
        this.lift(this.maxTilt);
        if (this.state.jumpCharge == 0.0f) {
            this.state.bailed = positive;
        }
        // Without input wheelieSpeed keeps its last value and jumpCharge keeps growing.
        if (positive || negative) {
            this.wheelieSpeed = this.approach(this.wheelieSpeed, this.state.wheelie, this.state.bailed, positive, this.maxJumpSpeed, true);
        }
        final com.zalvonor.ridebmx.state.BikeController state = this.state;
        state.jumpCharge += this.wheelieSpeed;
        if (!this.state.wheelie) {
            this.state.framesAirborne += 15;
        }
        if (Math.abs(this.state.jumpCharge) >= 480.0f) {
            this.state.onBoard = true;
        }
        this.state.riding = true;
        this.state.wheelie = true;
    }
}
