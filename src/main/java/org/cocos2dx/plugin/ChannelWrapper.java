/*
 * Routes a channel's result code and message to the single static listener the game sets. Setting
 * a listener again replaces the old one, and results are dropped while none is set; create only
 * returns an empty Hashtable.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Hands a channel's results on to the game, through the one listener the game sets.
 */
public class ChannelWrapper {
	public interface ChannelResultListener {
		public void onChannelResult(InterfaceChannel channel, int code, Hashtable<String, String> msg);
	}

	private static ChannelResultListener sListener = null;

	public static void setListener(ChannelResultListener listener) {
		sListener = listener;
	}

	public static Hashtable<String, String> create() {
		return new Hashtable<String, String>();
	}

	public static void onChannelResult(InterfaceChannel channel, int code, Hashtable<String, String> msg) {
		if (sListener != null) {
			sListener.onChannelResult(channel, code, msg);
		}
	}
}
