/*
 * Wraps one private SharedPreferences file in typed get and put calls for strings, ints and
 * booleans. Each put or remove commits right away, so the write is on disk before the call
 * returns. Each get returns the caller's default when the key is absent.
 */
package com.garmelor.basecore.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 数据缓存类，用SharedPreferences存储
 * 
 */
public class SCache {
	private SharedPreferences	preferences;

	public SCache(Context context){
		this(context, null);
	}
	
	public SCache(Context context, String name) {
		// A null or empty name falls back to a file named after the app's package. For example,
		// package a.b gives app_save_a.b, so the one-argument constructor always shares this file.
		if(context != null && TextUtils.isEmpty(name)) {
			name = "app_save_" + context.getPackageName();
		}
		this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void remove(String key) {
		if(preferences != null) {
			preferences.edit().remove(key).commit();
		}
	}
	
	public void putString(String key, String value) {
		if(preferences != null) {
			preferences.edit().putString(key, value).commit();
		}
	}

	public String getString(String key, String def) {
		if(preferences != null && preferences.contains(key)) {
			return this.preferences.getString(key, def);
		} else {
			return def;
		}
	}
	
	public void putInt(String key,int value){
		if(preferences!=null){
			preferences.edit().putInt(key, value).commit();
		}
	}
	
	public int getInt(String key,int defaultValue){
		if(preferences!=null&&preferences.contains(key)){
		return preferences.getInt(key, defaultValue);
		}else {
			return defaultValue;
		}
	}
	
	public void putBoolean(String key,boolean value){
		if(preferences!=null){
			preferences.edit().putBoolean(key, value).commit();
		}
	}
	
	public boolean getBoolean(String key,boolean defaultValue){
		if(preferences!=null&&preferences.contains(key)){
			return preferences.getBoolean(key, defaultValue);
		}else {
			return defaultValue;
		}
	}
}
