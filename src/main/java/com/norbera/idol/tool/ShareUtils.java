/*
 * Static wrappers over one private SharedPreferences file. The constructor must run once before
 * any static method, because it is the only place that assigns the shared static mShare. Every put
 * commits synchronously, and the getters fall back to 0, false or null when a key is absent.
 */
package com.norbera.idol.tool;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/*保存数据的工具类*/
public class ShareUtils {
	
	public static String FILE_NAME = "TEST_DATA_LOAN";
	
	private Context context;
	public static SharedPreferences mShare;
	/**
	 * The instance exists only to set the static mShare; the last construction wins.
	 */
	public ShareUtils(Context context){
		this.context = context;
		mShare = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		
	}
	public static void putInt(String key, int value) {
		// commit() writes to disk on the calling thread before returning.
		mShare.edit().putInt(key, value).commit();
	}
	
	public static int getInt(String key) {
		return mShare.getInt(key, 0);
	}
	
	public static void putString(String key, String value) {
		mShare.edit().putString(key, value).commit();
	}
	
	public static String getString(String key, String defValue) {
		return mShare.getString(key, defValue);
	}

	public static void putBoolean(String key, boolean value){
		mShare.edit().putBoolean(key, value).commit();
	}
	
	public static boolean getBoolean(String key){
		return mShare.getBoolean(key, false);
	}
	
	@TargetApi(11)
	public static void putStringSet(String key, Set<String> sList) {
		mShare.edit().putStringSet(key, sList).commit();
	}
	
	@TargetApi(11)
	public static Set<String> getStringSet(String key) {
		// Returns null, not an empty set, when the key was never stored.
		return mShare.getStringSet(key, null);
	}
}
