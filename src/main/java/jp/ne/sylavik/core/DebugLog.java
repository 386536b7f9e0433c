/*
 * Static logging wrappers that pass each level to android.util.Log only while m_LogEnable is true;
 * the flag starts false and nothing in this class sets it, so every call is silent.
 */
package jp.ne.sylavik.core;

import android.util.Log;

public class DebugLog {
	private static boolean m_LogEnable = false;

	public static void v(String inTag, String inText){
		if(m_LogEnable){
			Log.v(inTag, inText);
		}
	}
	public static void e(String inTag, String inText){
		if(m_LogEnable){
			Log.e(inTag, inText);
		}
	}
	public static void d(String inTag, String inText){
		if(m_LogEnable){
			Log.d(inTag, inText);
		}
	}
	public static void i(String inTag, String inText){
		if(m_LogEnable){
			Log.i(inTag, inText);
		}
	}
	public static void w(String inTag, String inText){
		if(m_LogEnable){
			Log.w(inTag, inText);
		}
	}
}
