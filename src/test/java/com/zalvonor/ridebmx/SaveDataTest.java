package com.zalvonor.ridebmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zalvonor.ridebmx.desktop.DesktopPlatform;
import com.zalvonor.ridebmx.state.BikeModel;
import com.zalvonor.ridebmx.timer.Codec;
import com.zalvonor.ridebmx.timer.LookupNames;

import org.junit.Test;

public class SaveDataTest {

	@Test
	public void balanceAndBikeStatsReadBackThroughCodec() throws Exception {
		HeadlessGame game = HeadlessGame.start(new DesktopPlatform());
		try {
			game.run(() -> {
				SaveData save = RideBmxGame.saveData;
				save.setSignatureFlags(4321);
				BikeModel bike = save.loadBikeStats(2);
				bike.rearTravel = 0.7f;
				bike.owned = true;
				save.saveBikeStats(2, bike);

				SaveData reread = new SaveData();
				assertEquals(4321, reread.getBikeIndex());
				BikeModel back = reread.loadBikeStats(2);
				assertEquals(0.7f, back.rearTravel, 0f);
				assertTrue(back.owned);
				assertEquals(0.6f, back.handlebarHeight, 0f);
			});
			game.run(() -> {
				String stored = Gdx.app.getPreferences("rideBMX").getString(Codec.encode(SaveKeys.SIGNATURE_FLAGS));
				try {
					assertEquals(LookupNames.wrapName("4321"), new String(Codec.decode(stored.getBytes())));
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
		} finally {
			game.stop();
		}
	}
}
