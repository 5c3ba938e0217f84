/*
 * A reward offer chosen by id 1 to 5, with a title and a point amount.
 */
package com.zalvonor.ridebmx.state;

public final class Reward {

	private String title;
	private String rewardLabel;
	private int reward;
	
	public Reward(int rewardId) {
		switch(rewardId) {
		case 1:
			title = "Install Fingerboard HD";
			reward = 50;
			break;
		case 2: 
			title = "Watch a Video Ad";
			reward = 25;
			break;
		case 3:
			title = "Visit Sponsor";
			reward = 15;
			break;
		case 4:
			title = "Collect Daily Bonus";
			reward = 25;
			break;
		case 5:
			title = "Enter Promo Code";
			reward = 500;
			break;
		}
		// An unknown id leaves title null and reward 0, which gives the label "x 0".
		rewardLabel = "x " + reward;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final int getReward() {
		return reward;
	}
	
	public final String getRewardLabel() {
		return rewardLabel;
	}
	
}
