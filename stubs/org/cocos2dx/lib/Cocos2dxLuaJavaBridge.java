// Stand-in for the Cocos2d-x engine's Lua bridge (the engine is not rebuilt): it logs what Lua would get.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "lua function " + luaFunctionId + " <- " + value);
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "lua global " + luaFunctionName + " <- " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "lua function " + luaFunctionId + " released");
		return 0;
	}
}
