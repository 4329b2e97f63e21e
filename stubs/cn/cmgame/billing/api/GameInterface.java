/*
 * Stand-in for the China Mobile game billing SDK (cn.cmgame.billing.api.GameInterface), which has no
 * served package. Only what MainActivity calls. Billing always answers unpaid (result code 2), music
 * is enabled, "more games" does nothing and exit confirms at once.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {

	/**
	 * For tests only (package-private, set from a test class in this package): when true, doBilling
	 * answers paid (result code 1). Nothing in the game or the stand-in sets it.
	 */
	static boolean answerPaidForTests = false;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
	}

	public static void viewMoreGames(Context context) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String payCode, String cpParam,
			IPayCallback callback) {
		callback.onResult(answerPaidForTests ? 1 : 2, payCode, null);
	}
}
