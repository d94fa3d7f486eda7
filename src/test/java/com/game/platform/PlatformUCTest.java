/*
 * Runs PlatformUC and PlatformWmtx calls against a freshly set-up GameActivity. Results are
 * checked through Robolectric's toast and dialog shadows and through the SDK and Lua bridge logs.
 * The setup idles the main looper so the SDK's posted init event has already been delivered.
 * UCGameSdk posts each answer to that looper, so calls answered through SDK events need another
 * idle before their effect can be checked.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformUCTest {
	private GameActivity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void logoutEndsTheSessionAndTellsLua() {
		PlatformUC.login(1);
		idle();
		PlatformUC.logout(2);
		idle();
		assertEquals("logout succ", ShadowToast.getTextOfLatestToast());
		assertTrue(Logs.lua().contains("lua global floatSwitchAccount <- \n"));

		// No session is left after the first logout, so UCGameSdk posts its other logout event and
		// the toast changes to the failure text.
		PlatformUC.logout(2);
		idle();
		assertEquals("logout failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paySignsTheOrderAndLogsItsEvents() {
		PlatformUC.pay(3, "o1001", "6.00", "http://localhost/cb?a=1&b=2", "acc9");
		idle();
		String sdk = Logs.of("UCGameSdk");
		// md5sum of accountId=acc9amount=6.00cpOrderId=o1001notifyUrl=http://localhost/cb?a=1b=2YOUR_SIGN_KEY
		assertTrue(sdk, sdk.contains("\"sign\":\"099572126922a9437ce03ceecda19b4c\""));
		// Android's JSONObject writes each slash as \/, which is why the notify URL is matched in
		// that escaped form.
		for (String field : new String[] {"\"signType\":\"MD5\"", "\"amount\":\"6.00\"", "\"cpOrderId\":\"o1001\"",
				"\"accountId\":\"acc9\"", "\"notifyUrl\":\"http:\\/\\/localhost\\/cb?a=1&b=2\""}) {
			assertTrue(field, sdk.contains(field));
		}
		assertTrue(Logs.of("cocos_sdk_Jy").contains("⽀付界⾯关闭: callback orderInfo = 'orderId':'o1001''orderAmount':'6.00'"));

		// Pay answers with a different event once this flag is set, and PlatformUC logs that event
		// under a different message.
		UCGameSdk.defaultSdk().setPaysCreateOrders(true);
		PlatformUC.pay(3, "o1002", "1.00", "http://localhost/cb", "acc9");
		idle();
		assertTrue(Logs.of("cocos_sdk_Jy").contains("服务端回调为准: callback orderInfo = 'orderId':'o1002''orderAmount':'1.00'"));
	}

	@Test
	public void roleDataReachesTheSdkWithNumbers() {
		// Level and creation time go in as strings but must appear unquoted in the SDK's JSON, as
		// numbers.
		PlatformUC.submitLoginInfo("createRole", "r1", "Ann", "s1", "Server 1", "12", 900, "", "", "", "1700000000");
		String sdk = Logs.of("UCGameSdk");
		for (String field : new String[] {"\"roleId\":\"r1\"", "\"roleName\":\"Ann\"", "\"roleLevel\":12",
				"\"roleCTime\":1700000000", "\"zoneId\":\"s1\"", "\"zoneName\":\"Server 1\""}) {
			assertTrue(field, sdk.contains(field));
		}

		PlatformUC.submitLoginInfo("createRole", "r1", "Ann", "s1", "Server 1", "twelve", 900, "", "", "", "1700000000");
		// A level that is not a number stops the submit before UCGameSdk logs anything, so its log
		// is unchanged and the parse error text goes to the platform log.
		assertEquals(sdk, Logs.of("UCGameSdk"));
		assertTrue(Logs.of("cocos_sdk_Jy").contains("For input string: \"twelve\""));
	}

	@Test
	public void exitDialogCancelsOrFinishesTheGame() {
		PlatformUC.exitGame(6);
		// Exit shows an AlertDialog. Clicking a button posts the matching event, which is why the
		// toast is read only after idling.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("exit cancelled", ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());

		PlatformUC.exitGame(6);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("exit game", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
	}

	@Test
	public void tipsLogOrToast() {
		PlatformUC.tip("hi");
		assertTrue(Logs.of("cocos_sdk_Jy").contains("TIPhi"));
		PlatformWmtx.tip("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void javaCallsLuaOnBothPlatforms() {
		PlatformUC.recallLua("x", 7);
		PlatformUC.javaCallLuaFunc("floatSwitchAccount", "");
		PlatformWmtx.setLuaFunc(8);
		PlatformWmtx.recallLua("y");
		PlatformWmtx.pay(9, "o1", 6, "g1", "gem", "a gem", "", "");
		PlatformWmtx.recallLua("z");
		PlatformWmtx.javaCallLuaFunc("onPaid", "1");
		// Each per-call Lua function id is released right after its one call. PlatformWmtx answers
		// the id it holds last: 8 from setLuaFunc, then 9 from pay.
		assertEquals("lua function 7 <- x\nlua function 7 released\nlua global floatSwitchAccount <- \n"
				+ "lua function 8 <- y\nlua function 8 released\nlua function 9 <- z\nlua function 9 released\n"
				+ "lua global onPaid <- 1\n", Logs.lua());
	}

	@Test
	public void clipboardSetsAndGetsText() {
		// With nothing copied yet, the clipboard text must read as an empty string, not null.
		assertEquals("", AppUtils.getClipText());
		AppUtils.setClipText("code42");
		assertEquals("code42", AppUtils.getClipText());
	}
}
