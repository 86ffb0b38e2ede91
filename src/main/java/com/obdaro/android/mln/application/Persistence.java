package com.obdaro.android.mln.application;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.obdaro.android.mln.content.data.PushType;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class Persistence
{
    private static final String PREF_UNREAD_PUSH_TITLES = "unreadPushTitles.";

    /**
     * The titles of the pushes of this type that were not opened yet, oldest first.
     */
    @NonNull
    public static List<String> getUnreadPushTitles(SharedPreferences prefs, PushType type)
    {
        List<String> ret = new ArrayList<>();
        try {
            JSONArray titles = new JSONArray(prefs.getString(PREF_UNREAD_PUSH_TITLES + type.name(), "[]"));
            for (int i = 0; i < titles.length(); i++) {
                ret.add(titles.getString(i));
            }
        }
        catch (JSONException e) {
            Timber.e(e, "Unreadable unread push titles for %s", type);
        }
        return ret;
    }

    public static void removeUnreadPushTitle(SharedPreferences prefs, PushType type, String title)
    {
        List<String> titles = getUnreadPushTitles(prefs, type);
        titles.remove(title);
        prefs.edit().putString(PREF_UNREAD_PUSH_TITLES + type.name(), new JSONArray(titles).toString()).apply();
    }
}
