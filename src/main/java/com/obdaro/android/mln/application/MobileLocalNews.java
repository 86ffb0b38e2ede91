package com.obdaro.android.mln.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obdaro.android.mln.BuildConfig;

public class MobileLocalNews extends Application
{
    private static final String PREF_APP_ID = "appId";
    private static final Clock clock = new Clock();
    private static MobileLocalNews instance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    public static Clock getClock()
    {
        return clock;
    }

    public static MobileLocalNews getInstance(Context context)
    {
        return (MobileLocalNews)context.getApplicationContext();
    }

    public static SharedPreferences getSharedPreferences(Context context)
    {
        return context.getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);
    }

    /**
     * The app id in use: {@link BuildConfig#APP_ID} until another is set.
     */
    public static String getAppId()
    {
        return getSharedPreferences(instance).getString(PREF_APP_ID, BuildConfig.APP_ID);
    }

    public void setAppId(String appId)
    {
        getSharedPreferences(this).edit().putString(PREF_APP_ID, appId).apply();
    }
}
