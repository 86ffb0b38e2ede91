package com.obdaro.android.mln.content.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.obdaro.mlndata.uri.MlnUri;

import java.util.ArrayList;
import java.util.List;

public final class MlnUriIntents
{
    /**
     * The app's home, then the uri's destination when there is a uri.
     */
    public static List<Intent> navStack(Context context, @Nullable MlnUri uri)
    {
        List<Intent> ret = new ArrayList<>();
        ret.add(new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName()));
        if (uri != null) {
            ret.add(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())).setPackage(context.getPackageName()));
        }
        return ret;
    }

    public static void launchIntents(Context context, List<Intent> intents)
    {
        context.startActivities(intents.toArray(new Intent[0]));
    }
}
