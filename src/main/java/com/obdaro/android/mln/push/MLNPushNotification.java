package com.obdaro.android.mln.push;

import android.app.NotificationManager;
import android.content.Context;

import com.obdaro.android.mln.content.data.PushType;

public final class MLNPushNotification
{
    /**
     * Cancels the summary notification of this type; each type has one, with its ordinal as id.
     */
    public static void clearSummary(Context context, PushType type)
    {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(type.ordinal());
    }
}
