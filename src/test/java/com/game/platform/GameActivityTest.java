/*
 * Drives one GameActivity through its whole lifecycle under Robolectric and checks the logged
 * output. Both platforms must hold this activity, and PlatformUC must log a line for each
 * forwarded callback. After destroy, a login must no longer reach Lua.
 */
package com.game.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

//单独一个JVM：onDestroy之后PlatformUC的事件接收器就没有了
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test
	public void startInitsSdkForwardsLifecycleAndDestroyStopsEvents() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// UCGameSdk posts its init event to the main looper, so the success line only exists after
		// the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Logs.of("cocos_sdk_Jy").contains("=====>>> 初始化成功！"));
		assertSame(game.get(), PlatformUC.getGameActivity());
		assertSame(game.get(), PlatformWmtx.getGameActivity());

		game.get().startActivityForResult(new Intent("pick"), 1);
		// Robolectric delivers this result to onActivityResult only because a matching
		// startActivityForResult came just before.
		shadowOf(game.get()).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
		game.newIntent(new Intent()).pause().stop().restart().destroy();
		for (String step : new String[] {"onStart", "onResume", "onActivityResult", "onNewIntent", "onPause", "onStop", "onRestart", "onDestroy"}) {
			assertTrue(step, Logs.of("cocos_sdk_Jy").contains(step + " run calling..."));
		}

		PlatformUC.login(5);
		shadowOf(Looper.getMainLooper()).idle();
		// A delivered login event would show up as a Lua log line for function 5. Idling first
		// gives any posted event its chance to run, so the absence means nothing was received.
		assertFalse(Logs.lua().contains("lua function 5"));
	}
}
