/*
 * Serializable stats for one bike; configure() fills modelPath, mount, price and priceLabel from
 * modelId. wheelBase, frontTravel, rearTravel and handlebarHeight are not set here, and
 * BikeController calls configure before reading modelPath and tuning speed and force from
 * rearTravel and handlebarHeight.
 */
package com.zalvonor.ridebmx.state;

import com.zalvonor.ridebmx.render.BoundedModel;

import java.io.Serializable;

public class BikeModel implements Serializable {

	public String modelPath;
	public String priceLabel;
	public float wheelBase;
	public float frontTravel;
	public float rearTravel;
	public float handlebarHeight;
	public boolean owned;
	public int modelId;
	public int price;
	
	public Mount mount;
	public BoundedModel physicsConfig;

	/**
	 * modelId -1 matches no case, so configure on a fresh BikeModel takes the default branch and
	 * gives it the id-0 settings.
	 */
	public BikeModel() {
		modelId = -1;
		price = 0;
	}

	/**
	 * Each call builds a new Mount and overwrites price, so edits made to mount after an earlier
	 * call are lost.
	 */
	public final void configure() {
		switch (modelId) {
		case 1:
			modelPath = "models/2014HaroFreestyler24.g3db";
			mount = new Mount(4, 2, 0, 1, 3);
			mount.handlebarOffset.set(-0.02f, -0.28f, -0.82f);
			mount.seatOffset.set(0, 0.28f, -0.34f);
			mount.pedalOffset.set(0, 0.3f, 1.7f);
			price = 1250;
			// priceLabel is the price as text; for example, 1250 gives "1250".
			priceLabel = price + "";
			break;
		case 2:
			modelPath = "models/1987GTPro.g3db";
			mount = new Mount(2, 4, 1, 0, 3);
			mount.handlebarOffset.set(-0.02f, -0.28f, -1.06f);
			mount.seatOffset.set(0, 0.28f, -0.34f);
			mount.pedalOffset.set(0, 0.3f, 2.1f);
			price = 1750;
			priceLabel = price + "";
			break;
		case 3:
			modelPath = "models/Chopper.g3db";
			mount = new Mount(2, 4, 0, 3, 1);
			mount.handlebarOffset.set(-0.02f, -0.38f, -0.5f);
			mount.seatOffset.set(0, 0.32f, -0.92f);
			mount.pedalOffset.set(0, 0.4f, 2.5f);
			price = 2500;
			priceLabel = price + "";
			break;
		case 4:
			modelPath = "models/Scooter.g3db";
			mount = new Mount(2, 3, 0, 1, 4);
			mount.handlebarOffset.set(-0.02f, -0.28f, -0.82f);
			mount.seatOffset.set(0, 0.28f, -0.04f);
			mount.pedalOffset.set(0, 0.38f, 1.6f);
			price = 5000;
			priceLabel = price + "";
			break;
		// Ids 0, -1 and any unknown id land here; price is set to -1 and priceLabel to fixed text
		// instead of the number.
		case 0:
		default:
			modelPath = "models/2012SMBTM2.g3db";
			mount = new Mount(3, 4, 0, 1, 2);
			mount.handlebarOffset.set(-0.01f, -0.24f, -1.29f);
			mount.seatOffset.set(0, 0.28f, -0.34f);
			mount.pedalOffset.set(0, 0.32f, 2.24f);
			price = -1;
			priceLabel = "Coming Soon!";
			break;
		}
	}
}
