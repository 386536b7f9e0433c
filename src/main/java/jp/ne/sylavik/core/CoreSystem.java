/*
 * Static application Context read by Connector, AudioPresenter and MediaSound; set it before they
 * run.
 */
package jp.ne.sylavik.core;

import android.content.Context;

public class CoreSystem
{
	// Application Context
	public static Context context = null;
}
