/*
 * Mirrors most of PlatformUC's static entry points but calls no SDK. Apart from storing handles
 * and logging, only tip (a Toast), javaCallLuaFunc and recallLua do anything; the rest post empty
 * Runnables or have empty bodies. A single handle, _luaFunc, set by setLuaFunc or pay, is the one
 * recallLua answers and then releases. initPlatform must run first, because the posting methods
 * use the saved activity.
 */
package com.game.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformWmtx{	
	private static Activity _gameActivity = null;
	/**
	 * The only handle recallLua answers. It stays set after release until setLuaFunc or pay
	 * replaces it.
	 */
	private static int _luaFunc;
	private static int _luaFuncLogout;
	public static Activity getGameActivity(){
		return _gameActivity;
	}
	
	public static void setLuaFunc(int luaFunc){
		Log.e("JNI_Wmtx", "setLuaFunc calling...luaFunc="+luaFunc);
		_luaFunc= luaFunc;
	}
	
	public static void javaCallLuaFunc(final String luaFunctionName, final String value)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e("JNI_Wmtx", "javaCallLuaFunc calling...;luaFunctionName="+luaFunctionName+";value="+value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("JNI_Wmtx",e.getMessage(),e);
				}
			}
		});
	}
	
	/**
	 * Unlike PlatformUC.recallLua, it takes no handle. It copies whatever _luaFunc holds at call
	 * time into the runnable and releases that handle after the call, so each stored handle is
	 * good for one answer.
	 */
	public static void recallLua(String data) {
		class LuaRunnable implements Runnable {
			public int luaFunc;
			public String data;

			public LuaRunnable(int luaFunc, String data) {	
				this.luaFunc = luaFunc;
				this.data = data;
			}

			@Override
			public void run() {
				try {
					Log.e("JNI_Wmtx", "recallLua calling...luaFunc="+this.luaFunc+";data="+this.data);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(this.luaFunc, this.data);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(this.luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("JNI_Wmtx",e.getMessage(),e);
				}
			}
		}

		LuaRunnable luaRunnable = new LuaRunnable(PlatformWmtx._luaFunc, data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(luaRunnable);
	}	
	
	public static void goubleLogout(int luaFunc) {
		_luaFuncLogout= luaFunc;
	}
	
	/**
	 * Only saves the activity; the posted Runnable is empty.
	 */
	public static void initPlatform(final Activity activity){
		_gameActivity = activity;

		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}
	
	public static void doLogout(final int luaFunc) {

	}

	public static void logout(int luaFunc) {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}	
	
	public static void exitGame(int luaFunc) {
			Log.e("JNI_Wmtx", "exit calling...");
			Log.e("JNI_Wmtx", "luaFunc="+luaFunc);
		
				_gameActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
					}
				});
							
	}	
		
	
	public static void onResume() {
	}	
	
	/**
	 * On the main thread this hook returns at once, as do onDestroy, onStop, pay and
	 * submitLoginInfo. Only calls from other threads post the empty Runnable.
	 */
	public static void onPause() {
		if(isMainThread()){return;}
		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
			});
	}	
	public static void onDestroy() {
		if(isMainThread()){return;}
		_gameActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				}
			});
	}	
	
	public static void onNewIntent(Intent i) {
	}	
	public static void onStart() {
	}
	public static void onRestart() {
	}
	public static void onStop() {
		if(isMainThread()){return;}
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});


	}
/**
 * login
 * */
	public static void login( final int luaFunc) {

		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
					
	}
/**
 * pay
 * */
	public static void pay(int luaFunc,String orderId, int money,
							String goodsId,String goodName,String goodsDesc,
							String extra1,String extra2 ){
		// The handle is stored before the main-thread check, so even when pay returns early, a
		// later recallLua answers this luaFunc.
		PlatformWmtx._luaFunc = luaFunc;
		if(isMainThread()){return;}
		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
		
	}
		
/**
 *  gameLoginDescribe:
 	event: createRole/enterServer  角色创建/角色选择登录
	uid: 角色id
	userName: 角色名称
	serverId: 服务器id
	serverName: 服务器名称
	zjLevel: 角色等级
*/

	public static void submitLoginInfo(String event,String uid, String userName,
										String serverId, String serverName,String zjLevel) {
		if(isMainThread()){return;}
		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}


	/**
	 * Unlike PlatformUC.tip, it shows the message as a short Toast on the UI thread.
	 */
	public static void tip(final String  msg ){
			_gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Toast.makeText( _gameActivity, msg, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("JNI_Wmtx",e.getMessage(),e);
							}
						}
					});
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	public static boolean isMainThread()
	{
		// Same name-based test as PlatformUC.isMainThread: any thread named "main" counts.
		if(Thread.currentThread().getName().equals("main")){return true;}
		return false;
	}

}
