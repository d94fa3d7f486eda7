/*
 * Bridges the Cocos2d-x Lua game and the game SDK. Lua calls static methods such as login, pay and
 * logout with a Lua function handle; each stores the handle in a static field and posts the SDK
 * call to the UI thread of the activity saved by initPlatform. SDK results arrive at
 * eventReceiver, whose handlers send a text result to the stored handle through recallLua.
 * recallLua queues the call on the GL thread and then releases the handle. Login is refused until
 * the init handler has set sdkInited.
 */
package com.game.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformUC {	
	//login//pay//logout
	private static Activity _gameActivity = null;
	private static String _token = "";
	private static String _uid = "";
	/**
	 * Lua handles for the pending pay, login and logout requests. Each is overwritten by the next
	 * request of its kind, and _luaLogoutFunc is reset to 0 once it has been answered.
	 */
	private static int _luaPayFunc;
	private static int _luaLoginFunc;
	private static int _luaLogoutFunc;
	private static boolean _isSwitchAccount;
	private static int _switchAccountFlag;
	private static int _luaFuncLogout;
	/**
	 * Starts false and is changed only by the init success and failure handlers in eventReceiver;
	 * login reads it.
	 */
	private static Boolean sdkInited = false;
	/**
	 * Remaining re-init attempts after an init failure. initPlatform resets it to 3.
	 */
	private static int initRetries;
	private static final String TAG = "cocos_sdk_Jy";
	public static Activity getGameActivity(){
		return _gameActivity;
	}
	
	public static void setLuaLoginFunc(int luaFunc){
		Log.e(TAG, "setLuaLoginFunc calling...luaFunc="+luaFunc);
		_luaLoginFunc= luaFunc;
	}
	public static void setLuaLogoutFunc(int luaFunc){
		Log.e(TAG, "setLuaLogoutFunc calling...luaFunc="+luaFunc);
		_luaLogoutFunc= luaFunc;
	}
	
	public static void setLuaPayFunc(int luaFunc){
		Log.e(TAG, "setLuaPayFunc calling...luaFunc="+luaFunc);
		_luaPayFunc= luaFunc;
	}
	
	/**
	 * Calls a Lua global function by name on the GL thread, where Lua runs. It needs no handle and
	 * releases nothing, so the same name can be called any number of times; exceptions are logged,
	 * not rethrown.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName, final String value)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName="+luaFunctionName+";value="+value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
			}
		});
	}
	
	/**
	 * The handle and data are copied into LuaRunnable when it is built, so changing a _lua*Func
	 * field later does not redirect a call that is already queued. The handle is released right
	 * after the call, so each handle can be answered once.
	 */
	public static void recallLua(String data, int luaFunc) {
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
					Log.e(TAG, "recallLua calling...luaFunc="+this.luaFunc);
					// Inside run, luaFunc names the LuaRunnable field, which shadows the method
					// parameter of the same name; both hold the same value.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, this.data);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
			}
		}

		LuaRunnable luaRunnable = new LuaRunnable(luaFunc, data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(luaRunnable);
	}	
	
	/**
	 * Saves the activity and the retry budget, then on the UI thread starts SDK init and registers
	 * eventReceiver. The init outcome is reported later through eventReceiver, not by this method.
	 */
	public static void initPlatform(final Activity activity){
		_gameActivity = activity;
		initRetries = 3;
		
		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
				
					InitSDK();
					UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
			}
		});
	}
	
	/**
	 * Builds the init parameters from UCSdkConfig.gameId and tells the SDK the game has not
	 * requested permissions itself. Called from initPlatform and from the init-failure handler.
	 * Only AliLackActivityException is caught here; other exceptions go to the caller, which in
	 * initPlatform logs them.
	 */
	public static void InitSDK() {
		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(UCSdkConfig.gameId);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams",gameParamInfo);
		//表明游戏是否已经请求过权限
		sdkParams.put("game_had_request_permission", false);
		try {
			UCGameSdk.defaultSdk().initSdk(_gameActivity,sdkParams);

		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}
	public static void goubleLogout(int luaFunc) {
		_luaFuncLogout= luaFunc;
	}
	
	public static void logout(final int luaFunc) {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					// The handle is stored before the SDK call, so the logout success or failure
					// handler can answer it.
					setLuaLogoutFunc(luaFunc);
					UCGameSdk.defaultSdk().logout(_gameActivity,null);
							
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
				
			}
		});
	}	
	
	/**
	 * luaFunc is only logged. The SDK exit flow ends in the exit handler, which kills the process,
	 * or in the exit-cancelled handler, which only shows a Toast.
	 */
	public static void exitGame(int luaFunc) {
			Log.e(TAG, "exit calling...");
			Log.e(TAG, "luaFunc="+luaFunc);
		
				_gameActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
	                        UCGameSdk.defaultSdk().exit(_gameActivity,null);
							
						} catch (AliNotInitException | AliLackActivityException e) {
							e.printStackTrace();
							Log.e(TAG,e.getMessage(),e);
						}
					}
				});
							
	}	
		
	
	/**
	 * This lifecycle hook, like onPause, onNewIntent, onStart, onRestart and onStop, only posts a
	 * log line to the UI thread.
	 */
	public static void onResume() {
		_gameActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Log.e(TAG, "onResume run calling...");
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG,e.getMessage(),e);
							}
					}
				});
	}	
	
	public static void onPause() {
		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Log.e(TAG, "onPause run calling...");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG,e.getMessage(),e);
						}
			}
			});
	}	
	/**
	 * Unregisters eventReceiver and sets it to null, so SDK events after this no longer reach the
	 * handlers below.
	 */
	public static void onDestroy() {
		_gameActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Log.e(TAG, "onDestroy run calling...");
						UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
						eventReceiver = null;
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG,e.getMessage(),e);
					}
				}
			});
	}	
	
	public static void onNewIntent(Intent intent) {

		_gameActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Log.e(TAG, "onNewIntent run calling...");
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG,e.getMessage(),e);
						}
				}
			});
	}	
	public static void onStart() {

		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "onStart run calling...");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
			}
		});
	}
	public static void onRestart() {

		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "onRestart run calling...");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}

			}
		});
	}
	public static void onStop() {

		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "onStop run calling...");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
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
				try {

					Log.e(TAG, "login run calling...");
					setLuaLoginFunc(luaFunc);
					// When init has not succeeded, Lua gets "wait|SDKInitedFailed" at once and the
					// SDK login is never started. Otherwise the answer comes later from the login
					// success or failure handler.
					if (sdkInited) {
						UCGameSdk.defaultSdk().login(_gameActivity,null);
					}else{
						recallLua("wait|SDKInitedFailed", _luaLoginFunc);
						Log.e(TAG,"login run calling failed , sdk not inited");
					}
				} catch (Exception e) {			
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
			}
		});
					
	}
/**
 * pay
 * */
	public static void pay(final int luaFunc,String orderId, String money, String callbackUrlStr,
						   String cpguidStr){
		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					Log.e(TAG, "pay run calling...");
					// Stored as the pending pay handle before the order is built.
					setLuaPayFunc(luaFunc);
										
					// Maps the Lua arguments to the SDK order fields: money becomes amount
					// unchanged, orderId becomes cpOrderId, callbackUrlStr becomes notifyUrl and
					// cpguidStr becomes accountId.
					Map<String, String> paramMap = new HashMap<String, String>();
					paramMap.put("notifyUrl",callbackUrlStr);
					paramMap.put("amount",money);
					paramMap.put("cpOrderId",orderId);
					paramMap.put("accountId",cpguidStr);
					paramMap.put("signType","MD5");


					SDKParams mSDKParams = new SDKParams();
					Map<String, Object> mMap = new HashMap<>();
					mMap.putAll(paramMap);
					mSDKParams.putAll(mMap);
					// paramMap has no sign entry when it is signed, so the signature never covers
					// itself. signType is sent but is skipped inside sign.
					mSDKParams.put("sign", PlatformUC.sign(paramMap, UCSdkConfig.sign_key));
					UCGameSdk.defaultSdk().pay(_gameActivity, mSDKParams);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
			}
		});
		
	}


	//按key排序拼接 key=value（跳过 sign、signType 和空值），末尾加签名密钥，去掉&后取MD5小写
	private static String sign(Map<String, String> params,String signKey) {
		final String SIGN = "sign";
		final String SIGN_TYPE = "signType";

		// The TreeMap orders keys by natural String order, so the result does not depend on
		// HashMap order. Example: accountId=a, amount=1.00, cpOrderId=o, notifyUrl=u, signType=MD5
		// gives accountId=aamount=1.00cpOrderId=onotifyUrl=u, followed by signKey.
		Map<String, String> sorted_map = new TreeMap<>(params);
		StringBuilder basestring = new StringBuilder(1024);
		for (Map.Entry<String, String> entry : sorted_map.entrySet()) {
			if(SIGN.equals(entry.getKey()) || SIGN_TYPE.equals(entry.getKey()))continue;
			// A null value drops its key as well, so a key and its value enter the signed string
			// only together.
			if(entry.getValue() != null){
				basestring.append(entry.getKey()).append("=").append(entry.getValue());
			}
		}
		basestring.append(signKey);
		// No separator is placed between pairs, so the & removal only affects & characters inside
		// keys, values or signKey.
		return MD5Util.md5(basestring.toString().replaceAll("&","")).toLowerCase();
	}
		
/**
 *  gameLoginDescribe:
 	event: createRole 表示角色创建
	uid: 角色id
	userName: 角色名称
	serverId: 服务器id
	serverName: 服务器名称
	lv: 角色等级
	createTime: 角色创建时间戳
*/
	public static void submitLoginInfo(String event,	String uid,	String userName,
									   String serverId,	String serverName,	String lv,
									   int power,String extra1,String extra2,String extra3,
									   String createTime) {
		// event.equals throws NullPointerException for a null event, before anything is posted.
		boolean isCreat = event.equals("createRole");
		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
				
					Log.e(TAG, "submitLoginInfo run calling...");
	
					SDKParams sdkParams = new SDKParams();
					sdkParams.put("roleId", uid); //角色id
					sdkParams.put("roleName", userName);//角色名称
					// lv and createTime must be decimal integer strings. Otherwise Long.valueOf
					// throws NumberFormatException, the catch below logs it, and no role data
					// reaches the SDK.
					sdkParams.put("roleLevel", Long.valueOf(lv));//角色等级
					sdkParams.put("roleCTime", Long.valueOf(createTime));//角色创建时间
					sdkParams.put("zoneId", serverId);//区服id
					sdkParams.put("zoneName", serverName);//区服名称
					UCGameSdk.defaultSdk().submitRoleData(_gameActivity, sdkParams);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
			}
		});
	}

	/**
	 * Only logs the message with a TIP prefix; nothing is shown to the player.
	 */
	public static void tip(final String  msg) {
			_gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.w(TAG,"TIP"+msg);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG,e.getMessage(),e);
							}
						}
					});
	}

	/**
	 * Only logs on the UI thread; the request and result codes are not used.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {

		_gameActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Log.e(TAG, "onActivityResult run calling...");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(),e);
				}
			}
		});
	}

	public static void doLogout(int luaFunc) {

	}

	/**
	 * Decides by thread name. Android names its UI thread "main", so any other thread with that
	 * name also counts as main.
	 */
	public static boolean isMainThread() {
		if (Thread.currentThread().getName().equals("main")) {
			return true;
		}
		return false;
	}

	private static SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
            /*
			 * SDK初始化成功
			 */
			Log.e(TAG,"=====>>> 初始化成功！");
			sdkInited = true;
		}

		@Subscribe(event = 2)
		private void onInitFailed(String message) {
            /*
			 * SDK初始化失败，重新初始化（最多3次）
			 */
			Log.e(TAG,"=====>>> 初始化失败！  msg = " + message);
			Toast.makeText(_gameActivity, "init failed", Toast.LENGTH_SHORT).show();

			sdkInited = false;
			// Uses post-decrement. Starting from 3, the checks see 3, 2 and 1, so InitSDK runs at
			// most three more times. The fourth failure sees 0 and stops, leaving -1.
			if (initRetries-- > 0) {
				InitSDK();
			}
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			//登录成功，将sid回传给Lua
			Log.d(TAG,"login succ");

			// Lua receives the status and the sid joined by "|", as in "success|" followed by the
			// sid.
			recallLua("success|"+sid,_luaLoginFunc);
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String message) {
			Log.e(TAG,"登陆失败======>>>"+message);
			{
				recallLua("failed|"+message,_luaLoginFunc);
			}

	}

		@Subscribe(event = 13)
		private void onLogoutSucc() {

			Toast.makeText(_gameActivity, "logout succ", Toast.LENGTH_SHORT).show();
			// Every logout success calls the Lua global floatSwitchAccount, even when Lua did not
			// ask for a logout. The handle is answered only if logout stored one, and setting it
			// to 0 stops a second answer on an already released handle.
			javaCallLuaFunc("floatSwitchAccount","");
			if (_luaLogoutFunc != 0) {
				recallLua("success", _luaLogoutFunc);
				_luaLogoutFunc = 0;
			}

			//登出成功回调
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			Toast.makeText(_gameActivity, "logout failed", Toast.LENGTH_SHORT).show();
			// Same pattern as the success handler: answer once, then clear the handle.
			if (_luaLogoutFunc != 0) {
				recallLua("failed", _luaLogoutFunc);
				_luaLogoutFunc = 0;
			}
		}

		@Subscribe(event = 15)
		private void onExit(String msg) {
			//渠道SDK退出游戏时，结束游戏进程
			Toast.makeText(_gameActivity, msg, Toast.LENGTH_SHORT).show();
			// The activity is finished first, then the current process is killed.
			_gameActivity.finish();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
			Toast.makeText(_gameActivity, msg, Toast.LENGTH_SHORT).show();
			//渠道SDK中断退出游戏流程
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			// Both order handlers only log the OrderInfo fields when it is not null; neither calls
			// recallLua.
			if(orderInfo!=null){
				Log.i(TAG,"此处为订单⽣成回调，客户端⽆⽀付成功回调，订单是否成功以 服务端回调为准: "+
						"callback orderInfo = " + new StringBuilder()
						.append(String.format("'orderId':'%s'", orderInfo.getOrderId()))
						.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()))
						.append(String.format("'payWay':'%s'", orderInfo.getPayWay()))
						.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName())));
			}
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			if(orderInfo!=null){
				Log.i(TAG,"⽀付界⾯关闭: "+
						"callback orderInfo = " + new StringBuilder()
						.append(String.format("'orderId':'%s'", orderInfo.getOrderId()))
						.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()))
						.append(String.format("'payWay':'%s'", orderInfo.getPayWay()))
						.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName())));
			}
		}

	};
	/**
	 * Kills each process listed by getRunningAppProcesses other than the current one, and only
	 * then its own pid, because nothing runs after that. System.exit(0) follows in case the
	 * process is still running.
	 */
	public static void killAppProcess(){
		ActivityManager mActivityManager = (ActivityManager) _gameActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
		for(ActivityManager.RunningAppProcessInfo mRunningAppProcessInfo : mList){
			if(mRunningAppProcessInfo.pid != android.os.Process.myPid())
			{
				android.os.Process.killProcess(mRunningAppProcessInfo.pid);
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());//再杀掉本进程
		System.exit(0);
	}


	
}
