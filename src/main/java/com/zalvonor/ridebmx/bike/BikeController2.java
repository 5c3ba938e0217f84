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
    private float turnSpeed;
    private float barSpinSpeed;
    private float tailwhipSpeed;
    private float flipSpeed;
    private float xUpSpeed;
    private float tabletopStep;
    private boolean spinPositive, airborneStarted;
    final Vector3 tmpVector;
    private Quaternion orientation;
    com.zalvonor.ridebmx.state.BikeController bike;
    private float maxTurnSpeed, maxTailwhipSpeed;
    float hopSpeed;

    public BikeController2(com.zalvonor.ridebmx.state.BikeController bike) {
        this.tmpVector = new Vector3();
        this.orientation = new Quaternion();
        this.bike = bike;
        // Limits grow linearly with the model stats: frontTravel 1.0 gives a turn limit of 8.4 and a
        // tailwhip speed limit of 21.0, and wheelBase 1.0 gives a hop speed of 12.2.
        this.maxTurnSpeed = 5.4f + 3.0f * this.bike.bikeModel.frontTravel;
        this.hopSpeed = 10.2f + 2.0f * this.bike.bikeModel.wheelBase;
        this.maxTailwhipSpeed = 15.0f + 6.0f * this.bike.bikeModel.frontTravel;
    }

    // Inactive: start at the full limit in the pressed direction; active: ease the speed towards the pressed direction.
    private float approach(final float current, final boolean active, final boolean direction, final boolean positive, final float limit, final boolean scaleByDelta) {
        float value = current;
        if (!active) {
            // With scaleByDelta the limit is multiplied by the frame time/0.0166, so a frame time of
            // 0.0166 keeps 12 at 12 and 0.0332 makes it 24.
            value = (positive ? limit : (-limit)) * (scaleByDelta ? Gdx.graphics.getDeltaTime() / 0.0166f : 1.0f);
        } else if ((direction && !positive) || (!direction && positive)) {
            // Pressing against the stored direction changes the value by 0.5 per call, or by 0.25
            // while bike.flipActive.
            value += positive ? (this.bike.flipActive ? 0.25f : 0.5f) : (this.bike.flipActive ? -0.25f : -0.5f);
        } else if (Math.abs(value) < limit) {
            // Pressing the same way adds 1 per call only while below the limit; a value already
            // past it is left as is, not clamped.
            value += (positive ? 1 : -1);
        }
        return value;
    }

    public final void tabletop(final boolean extend) {
        // Skipped while bailing unless tabletopActive is already set, and while the angle about Z
        // or about X is between 60 and 300 degrees.
        if ((!this.bike.bailing || this.bike.tabletopActive) && !(this.bike.orientation.getAngleAround(Vector3.Z) >= 60.0f && this.bike.orientation.getAngleAround(Vector3.Z) <= 300.0f) && !(this.bike.orientation.getAngleAround(Vector3.X) >= 60.0f && this.bike.orientation.getAngleAround(Vector3.X) <= 300.0f)) {
            if (!this.bike.tabletopActive) {
                final com.zalvonor.ridebmx.state.BikeController state = this.bike;
                // multiplier and trickPoints grow only on the first call, because tabletopActive
                // is set at the end.
                ++state.multiplier;
                this.bike.trickPoints += 15;
            }
            // The upper limit is 66 times 0.0166/the frame time; at 66, steps of 6 set
            // tabletopExtended after 11 calls.
            if ((extend && !this.bike.tabletopReturned && !this.bike.tabletopExtended && this.bike.tabletopAngle < (66.0f * (0.0166f / Gdx.graphics.getDeltaTime())))) {
                this.tabletopStep = 6.0f;
                this.bike.steerAngle += this.tabletopStep;
                this.bike.tabletopAngle += this.tabletopStep;
                if (this.bike.tabletopAngle >= (66.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
                    this.bike.tabletopExtended = true;
                }
            } else if (!extend && !this.bike.tabletopReturned && this.bike.tabletopAngle > -6.0f) {
                this.tabletopStep = -6.0f;
                this.bike.steerAngle += this.tabletopStep;
                this.bike.tabletopAngle += this.tabletopStep;
                // Clamped at -6; a value from -6 to 6 after the step sets tabletopReturned.
                if (this.bike.tabletopAngle < -6.0f) {
                    this.bike.tabletopAngle = -6.0f;
                } else if (this.bike.tabletopAngle <= 6.0f) {
                    this.bike.tabletopReturned = true;
                }
                this.bike.trickPoints = 0;
            } else {
                this.tabletopStep = 0.0f;
            }
            // A zero step stops the pitch; otherwise it spins about the bike's own Z axis.
            this.tmpVector.set(0.0f, 0.0f, this.tabletopStep);
            ((btRigidBody) this.bike.body.collisionObject).setAngularVelocity(((btRigidBody) this.bike.body.collisionObject).getOrientation().transform(this.tmpVector));
            this.bike.tricking = true;
            this.bike.tabletopActive = true;
        }
    }

    public final void xUp(final boolean positive, final boolean negative) {
        if (!this.bike.xUpActive) {
            this.bike.xUpDirection = positive;
            final com.zalvonor.ridebmx.state.BikeController state = this.bike;
            ++state.multiplier;
        }
        // approach is called inactive here, so xUpSpeed is always plus or minus 12 scaled by
        // the frame time/0.0166; barSpinSpeed only fills the unused argument.
        this.xUpSpeed = this.approach(this.barSpinSpeed, false, this.bike.xUpDirection, this.bike.xUpDirection ? positive : (!negative), 12.0f, true);
        this.bike.steerAngle += this.xUpSpeed;
        if (!this.bike.xUpActive) {
            this.bike.trickPoints += 12.5;
        }
        // With no input and steerAngle within 10 this sets trickDone; otherwise steerAngle is
        // capped at 158, and only below the cap is spin zeroed.
        if (!positive && !negative && Math.abs(this.bike.steerAngle) < 10.0f) {
            this.bike.trickDone = true;
        } else if (Math.abs(this.bike.steerAngle) >= 158.0f) {
            this.bike.steerAngle = ((this.bike.steerAngle < 0.0f) ? -158.0f : 158.0f);
        } else {
            ((btRigidBody) this.bike.body.collisionObject).setAngularVelocity(Vector3.Zero);
        }
        // steerAngle is kept in degrees and multiplied by pi/180, so 158 degrees becomes
        // about 2.76.
        this.bike.vehicle.setSteeringValue(MathUtils.degreesToRadians * this.bike.steerAngle, 0);
        this.bike.tricking = true;
        this.bike.xUpActive = true;
    }

    public final void spin(final boolean positive, final boolean negative, final Vector3 axis) {
        this.orientation.set(((btRigidBody) this.bike.body.collisionObject).getOrientation());
        this.spinPositive = positive;
        // airborneStarted is latched once and never cleared in this class.
        if (!this.airborneStarted && this.bike.wheelsDown <= 2) {
            this.airborneStarted = true;
        }
        // Identity test: only the shared Vector3.X instance sets airSpinRate to 1.3, not an equal
        // copy.
        if (this.bike.diveBoosted && axis == Vector3.X) {
            this.bike.airSpinRate = 1.3f;
        }
        this.tmpVector.set(axis.x * (this.spinPositive ? this.bike.airSpinRate : (-this.bike.airSpinRate)), axis.y * (this.spinPositive ? this.bike.airSpinRate : (-this.bike.airSpinRate)), axis.z * (this.spinPositive ? this.bike.airSpinRate : (-this.bike.airSpinRate)));
        ((btRigidBody) this.bike.body.collisionObject).setAngularVelocity(this.orientation.transform(this.tmpVector));
    }

    final boolean lift(final float amount) {
        boolean lifted;
        // Applies only while tricking is false; every public caller sets tricking afterwards, so
        // only the first call lifts until tricking is cleared.
        if ((this.bike.grounded || this.bike.onRail) && !this.bike.tricking) {
            RideBmxGame.audio.playSoundAtVolume(3, 0.2f);
            final Vector3 linearVelocity = ((btRigidBody) this.bike.body.collisionObject).getLinearVelocity();
            // Vertical speed is clamped to 1 to 20; y of -3 plus 12.2 gives 9.2.
            linearVelocity.y = MathUtils.clamp(linearVelocity.y + amount, 1.0f, 20.0f);
            ((btRigidBody) this.bike.body.collisionObject).setLinearVelocity(linearVelocity);
            lifted = true;
        } else {
            lifted = false;
        }
        return lifted;
    }

    public final void turn(final boolean left, final boolean right) {
        if (this.bike.turnAngle == 0.0f) {
            this.bike.turnDirection = left;
            if (this.bike.grounded) {
                this.bike.turnFromGround = true;
            } else if (!this.bike.turnActive) {
                this.bike.multiplier = 1.0f;
            }
        }
        this.lift(this.hopSpeed);
        // turnActive is false on the first call, so turning starts at the full maxTurnSpeed; with
        // no input it keeps the latched direction.
        this.turnSpeed = this.approach(this.turnSpeed, this.bike.turnActive, this.bike.turnDirection, (!left && !right) ? this.bike.turnDirection : left, this.maxTurnSpeed, false);
        final com.zalvonor.ridebmx.state.BikeController state = this.bike;
        state.turnAngle += this.turnSpeed;
        if (!this.bike.turnActive) {
            this.bike.trickPoints += 12.5f;
        }
        // The half-turn threshold of 180 scales by 0.0166/the frame time; halfTurnCounted keeps
        // this from firing twice per turn.
        if (!this.bike.halfTurnCounted && Math.abs(this.bike.turnAngle) >= (180.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
            if (this.bike.turnFromGround && Math.abs(this.bike.turnAngle) + Math.abs(this.bike.lastSteerAngle) >= (180.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
                this.bike.trickDone = true;
            } else {
                if (this.bike.fullTurns > 1.0f && this.bike.multiplier >= 1.0f) {
                    this.bike.multiplier += 0.5f;
                }
                this.bike.halfTurnCounted = true;
            }
        }
        // A full turn resets the accumulator, counts in fullTurns and clears halfTurnCounted so the
        // next half counts again.
        if (Math.abs(this.bike.turnAngle) >= (360.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
            this.bike.turnAngle = 0.0f;
            ++this.bike.fullTurns;
            this.bike.multiplier += 0.5f;
            this.bike.halfTurnCounted = false;
        }
        if (this.bike.turnFromGround) {
            // With turnFromGround, speed grows by 0.1 per call away from zero.
            this.turnSpeed += ((this.turnSpeed < 0.0f) ? -0.1f : 0.1f);
        }
        this.tmpVector.set(0.0f, this.turnSpeed, 0.0f);
        ((btRigidBody) this.bike.body.collisionObject).setAngularVelocity(((btRigidBody) this.bike.body.collisionObject).getOrientation().transform(this.tmpVector));
        this.bike.tricking = true;
        this.bike.turnActive = true;
    }

    public final void flip(final boolean positive, final boolean negative) {
        if (!(this.bike.bailAngle > 45.0f && this.bike.bailAngle < 135.0f) && !this.bike.grounded) {
            // The flip direction is latched only while flipAngle is still zero.
            if (this.bike.flipAngle == 0.0f) {
                this.bike.flipDirection = positive;
            }
            this.flipSpeed = this.approach(this.flipSpeed, this.bike.flipActive, this.bike.flipDirection, (!positive && !negative) ? this.bike.flipDirection : positive, 8.0f, false);
            final com.zalvonor.ridebmx.state.BikeController state = this.bike;
            state.flipAngle += this.flipSpeed;
            if (!this.bike.flipActive) {
                this.bike.trickPoints += 20;
            }
            this.orientation.set(((btRigidBody) this.bike.body.collisionObject).getOrientation());
            if (Math.abs(this.bike.flipAngle) >= (360.0f * (0.0166f / Gdx.graphics.getDeltaTime()))) {
                this.bike.trickDone = true;
            }
            this.tmpVector.set(this.flipSpeed, 0.0f, 0.0f);
            ((btRigidBody) this.bike.body.collisionObject).setAngularVelocity(this.orientation.transform(this.tmpVector));
            this.bike.tricking = true;
            this.bike.flipActive = true;
        }
    }

    public final void barSpin(final boolean positive, final boolean negative) {
        this.lift(this.hopSpeed);
        if (this.bike.steerAngle == 0.0f) {
            this.bike.barSpinDirection = positive;
        }
        if (positive || negative) {
            // Without input barSpinSpeed keeps its last value, so steerAngle keeps accumulating.
            this.barSpinSpeed = this.approach(this.barSpinSpeed, false, this.bike.barSpinDirection, positive, 21.0f, true);
        }
        final com.zalvonor.ridebmx.state.BikeController state = this.bike;
        state.steerAngle += this.barSpinSpeed;
        if (!this.bike.barSpinActive) {
            this.bike.trickPoints += 12.5;
            this.bike.barSpinActive = false;
        }
        // This limit of 480 is not scaled by the frame time.
        if (Math.abs(this.bike.steerAngle) >= 480.0f) {
            this.bike.trickDone = true;
        }
        this.bike.vehicle.setSteeringValue(MathUtils.degreesToRadians * this.bike.steerAngle, 0);
        this.bike.tricking = true;
        this.bike.barSpinActive = true;
    }

    public final void tailwhip(final boolean positive, final boolean negative) {
        this.lift(this.hopSpeed);
        if (this.bike.tailwhipAngle == 0.0f) {
            this.bike.tailwhipDirection = positive;
        }
        // Without input tailwhipSpeed keeps its last value and tailwhipAngle keeps growing.
        if (positive || negative) {
            this.tailwhipSpeed = this.approach(this.tailwhipSpeed, this.bike.tailwhipActive, this.bike.tailwhipDirection, positive, this.maxTailwhipSpeed, true);
        }
        final com.zalvonor.ridebmx.state.BikeController state = this.bike;
        state.tailwhipAngle += this.tailwhipSpeed;
        if (!this.bike.tailwhipActive) {
            this.bike.trickPoints += 15;
        }
        if (Math.abs(this.bike.tailwhipAngle) >= 480.0f) {
            this.bike.trickDone = true;
        }
        this.bike.tricking = true;
        this.bike.tailwhipActive = true;
    }
}
