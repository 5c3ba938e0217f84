package services;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the app store's billing service. The desktop has no store, so every purchase
 * answers unpaid; only a test's own call to answerPaid makes it pay.
 */
public final class BillingService {

	private static boolean paid;

	public static void answerPaid(boolean pay) {
		paid = pay;
	}

	/**
	 * Returns whether the product was paid for.
	 */
	public boolean purchase(String productId) {
		Gdx.app.log("Billing", productId + (paid ? " paid" : " not paid: no store"));
		return paid;
	}
}
