package com.game.platform;

//SDK参数配置
public class UCSdkConfig {
	//游戏id
	public static final int gameId = 3038290;

	//约定的sign_key
	public static final String sign_key = "YOUR_SIGN_KEY";
					 
}
