package org.cocos2dx.plugin;

/**
 * UC platform ids. ucInit reads cpId, gameId and serverId, ucSdkPay reads serverId, and the init
 * callback only logs debugMode.
 */
public class UCSdkConfig {
	public static int cpId = 34110;//游戏在UC开放平台申请的CP ID
	public static int gameId  = 537442;//游戏在UC开放平台申请的GAMEID
	public static int serverId =2699;//游戏在UC开放平台申请的服务器id
	public static boolean debugMode = false;//是否是测试状态

}
