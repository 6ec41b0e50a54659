/*
 * Every request and its reply travel through execute as string Hashtables.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * A channel plug-in: the game calls execute with the job's name under "Action".
 */
public interface InterfaceChannel {
	public Hashtable<String, String> execute(Hashtable<String, String> ht);
}
