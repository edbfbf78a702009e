/*
 * Every method goes through one private preferences file named mylife. Each setter writes one key
 * with apply(), so the disk write happens in the background while later reads in the process
 * already see the new value.
 */
package com.misabex.mylife.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved user (uuid, token, mobile, logged in or not) and small settings, in SharedPreferences.
 */
public class SharedHelper {

    private final SharedPreferences preferences;

    public SharedHelper(Context context) {
        preferences = context.getSharedPreferences("mylife", Context.MODE_PRIVATE);
    }

    public void setUserId(String userId) {
        preferences.edit().putString("userId", userId).apply();
    }

    public String getUserId() {
        // An empty string, never null, when no user is saved or after clear().
        return preferences.getString("userId", "");
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setMobile(String mobile) {
        preferences.edit().putString("mobile", mobile).apply();
    }

    public void setIsLogin(boolean isLogin) {
        preferences.edit().putBoolean("isLogin", isLogin).apply();
    }

    public boolean getIsLogin() {
        // False until a login stores true.
        return preferences.getBoolean("isLogin", false);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void clear() {
        // Removes every key, including those written through putInt.
        preferences.edit().clear().apply();
    }
}
