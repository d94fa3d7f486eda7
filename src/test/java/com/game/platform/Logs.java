/*
 * Reads Robolectric's captured log for one tag. lua() reads the Lua bridge's tag so tests can
 * match what Lua was given.
 */
package com.game.platform;

import org.robolectric.shadows.ShadowLog;

//测试用：某个tag下的全部日志，按行拼接
class Logs {
	static String of(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	static String lua() {
		return of("Cocos2dxLuaJavaBridge");
	}
}
