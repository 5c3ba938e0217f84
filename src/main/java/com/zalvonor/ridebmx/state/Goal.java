/*
 * A serializable goal identified by kind 1 to 7; the constructor maps the kind to a description
 * and a points value. GoalTracker reads kind directly, since it is package-private.
 */
package com.zalvonor.ridebmx.state;

import java.io.Serializable;

public final class Goal implements Serializable {

	private String description;
	private String pointsLabel;
	private int points;
	int kind;
	public boolean completed;

	/**
	 * Leaves kind at 0, and description and pointsLabel at null.
	 */
	public Goal() {
	}

	public Goal(int kind) {
		this.kind = kind;
		switch (this.kind) {
		case 1:
			description = "GET: R - I - D - E";
			points = 25;
			break;
		case 2:
			description = "SCORE 10,000 POINTS";
			points = 15;
			break;
		case 3:
			description = "SCORE 50,000 POINTS";
			points = 25;
			break;
		case 4:
			description = "GRIND ALL RAILS";
			points = 15;
			break;
		case 5:
			description = "BUST A COMBO";
			points = 10;
			break;
		case 6:
			description = "FIND HIDDEN OBJECT";
			points = 50;
			break;
		case 7:
			description = "HIT 5 CONES";
			points = 25;
			break;
		}
		// Runs for every kind, so an unknown kind gets a null description, 0 points and the label
		// "x 0".
		pointsLabel = "x " + points;
	}

	public final int getKind() {
		return kind;
	}

	public final String getDescription() {
		return description;
	}

	public final int getPoints() {
		return points;
	}

	public final String getPointsLabel() {
		return pointsLabel;
	}

}
