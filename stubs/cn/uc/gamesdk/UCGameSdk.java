// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt): sessions and orders live in this process.
// Events go to each registered receiver's @Subscribe methods, posted to the main looper. Billing answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk sdk = new UCGameSdk();
	private final List<SDKEventReceiver> receivers = new ArrayList<>();
	private boolean inited;
	private String sid;
	private boolean paysCreateOrders;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (receiver != null && !receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	// only a test's own call makes a pay create its order
	public void setPaysCreateOrders(boolean paysCreateOrders) {
		this.paysCreateOrders = paysCreateOrders;
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		Object gameParams = params == null ? null : params.get("gameParams");
		inited = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
		if (inited) {
			post(1);
		} else {
			post(2, "no valid game id in gameParams");
		}
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		// The real SDK has the user sign in through its own screens, but here login succeeds at
		// once with a random UUID as the sid.
		sid = UUID.randomUUID().toString();
		post(4, sid);
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		if (sid == null) {
			post(14);
		} else {
			sid = null;
			post(13);
		}
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.i(TAG, "pay " + new JSONObject(params));
		OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"));
		// The real SDK opens its payment screens, but here no payment is taken and the answer is
		// posted straight away.
		post(paysCreateOrders ? 7 : 8, order);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> post(15, "exit game"))
				.setNegativeButton("Cancel", (dialog, which) -> post(16, "exit cancelled"))
				.show();
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.i(TAG, "submitRoleData " + new JSONObject(params));
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	// each receiver registered when the event is delivered gets it, never inline
	private void post(final int event, final Object... args) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
				for (Method method : receiver.getClass().getDeclaredMethods()) {
					Subscribe subscribe = method.getAnnotation(Subscribe.class);
					if (subscribe != null && subscribe.event() == event) {
						try {
							method.setAccessible(true);
							method.invoke(receiver, args);
						} catch (Exception e) {
							Log.e(TAG, "event " + event, e);
						}
					}
				}
			}
		});
	}
}
