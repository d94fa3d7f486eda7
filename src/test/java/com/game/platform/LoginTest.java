/*
 * Checks that a login made before the SDK's init event is delivered answers Lua with a wait
 * message and releases the callback. It also checks that a login after init returns success with a
 * 36-character session id.
 */
package com.game.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

//单独一个JVM：sdkInited是静态的，初始化前的登录只能在这里测
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void loginWaitsForInitThenGivesLuaTheSid() {
		// Only create() runs, and the looper is not idled, so the init event is still queued when
		// login(3) is called.
		Robolectric.buildActivity(GameActivity.class).create();
		PlatformUC.login(3);
		assertTrue(Logs.lua().contains("lua function 3 <- wait|SDKInitedFailed\nlua function 3 released"));

		shadowOf(Looper.getMainLooper()).idle();
		PlatformUC.login(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Logs.lua().matches("(?s).*lua function 4 <- success\\|[0-9a-f-]{36}\nlua function 4 released.*"));
	}
}
