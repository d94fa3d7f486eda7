/*
 * Gives the game its Android activity. onCreate hands this activity first to PlatformUC and then
 * to PlatformWmtx. Each override runs the Activity super method first, then calls the PlatformUC
 * method of the same name with the same arguments, so the framework step is done before the
 * platform code runs.
 */
package com.game.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

//游戏主Activity：初始化渠道，并把生命周期转给PlatformUC
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformUC.initPlatform(this);
		// PlatformWmtx gets nothing past this call: none of the callbacks below reach it.
		PlatformWmtx.initPlatform(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformUC.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformUC.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformUC.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformUC.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformUC.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformUC.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformUC.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformUC.onActivityResult(requestCode, resultCode, data);
	}
}
