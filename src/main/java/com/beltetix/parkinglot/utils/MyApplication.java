package com.beltetix.parkinglot.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.beltetix.parkinglot.bean.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 描述：全局 Application，保存登录状态和登录用户信息
 */
public class MyApplication extends Application {

    /**
     * Application context, set in onCreate. Usable for toasts and resources from any class.
     */
    public static Context context;
    private static MyApplication instance;

    /**
     * Login state and the logged-in user live in this file, which logout clears as a whole.
     */
    private static final String SP_LOGIN = "LOGIN";
    private static final String KEY_LOGIN_BEAN = "login_bean";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private SharedPreferences getLoginPreferences() {
        return getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE);
    }

    public void setBooleanValue(String key, boolean value) {
        getLoginPreferences().edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        return getLoginPreferences().getBoolean(key, false);
    }

    /**
     * Stores the user as JSON so it is still there after the process restarts. null removes it
     * (logout).
     */
    public void setLoginBean(LoginBean loginBean) {
        SharedPreferences.Editor editor = getLoginPreferences().edit();
        if (loginBean == null) {
            editor.remove(KEY_LOGIN_BEAN);
        } else {
            editor.putString(KEY_LOGIN_BEAN, new Gson().toJson(loginBean));
        }
        editor.commit();
    }

    /**
     * Never null: with nobody logged in (or unreadable data) an empty LoginBean comes back, whose
     * userId is null and type 0. Each call returns a new object, so a change only sticks after
     * setLoginBean.
     */
    public LoginBean getLoginBean() {
        String json = getLoginPreferences().getString(KEY_LOGIN_BEAN, null);
        LoginBean loginBean = null;
        if (json != null) {
            try {
                loginBean = new Gson().fromJson(json, LoginBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return loginBean == null ? new LoginBean() : loginBean;
    }
}
