/*
 * Reads and writes the system clipboard through the activity saved by PlatformUC.initPlatform, so
 * that must run first; reading happens on the caller's thread.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
	//获取剪切板内容，剪切板为空时返回空串
	static public String getClipText() {
		ClipboardManager ClipMan = (ClipboardManager) PlatformUC.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = ClipMan.getText();
		return text == null ? "" : text.toString();
    }
	
	//设置剪切板内容
	static public void setClipText(final String content) {
		// The write is posted to the UI thread and runs later. A failure there is only printed and
		// never reaches the caller.
		PlatformUC.getGameActivity().runOnUiThread(new Runnable() {

			public void run() {
				try {
					ClipboardManager ClipMan = (ClipboardManager) PlatformUC.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					ClipMan.setText(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
    }
}
