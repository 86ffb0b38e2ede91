package com.obdaro.android.mln.app.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.obdaro.android.mln.BuildConfig;
import com.obdaro.android.mln.application.MobileLocalNews;
import com.obdaro.android.mln.application.Persistence;
import com.obdaro.android.mln.content.data.PushType;
import com.obdaro.mlndata.uri.MlnUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final MlnUri uri = new MlnUri("mln://story/42");

    private RouterActivity launch(Intent intent)
    {
        RouterActivity activity = Robolectric.buildActivity(RouterActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    private Intent push(String title)
    {
        return new RouterActivity.IntentBuilder(7).setUri(uri, title, PushType.NEWS).createIntent(app);
    }

    private void assertHomeStarted()
    {
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertEquals(app.getPackageName(), home.getPackage());
    }

    @Test
    public void launcherStartsHome()
    {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, RouterActivity.class));
        assertHomeStarted();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushTapOpensDestinationAndClearsSummaryOnceAllRead()
    {
        SharedPreferences prefs = MobileLocalNews.getSharedPreferences(app);
        prefs.edit()
                .putString("unreadPushTitles.NEWS", "[\"Storm\",\"Road closed\"]")
                .putString("unreadPushTitles.WEATHER", "[\"Storm\"]")
                .apply();
        NotificationManager manager = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(PushType.NEWS.ordinal(), new Notification());

        launch(push("Storm"));
        // The last started, the destination, comes out first.
        Intent destination = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, destination.getAction());
        assertEquals(uri.toString(), destination.getDataString());
        assertEquals("Storm", RouterActivity.getLaunchReason(destination));
        assertHomeStarted();
        assertEquals(Collections.singletonList("Road closed"), Persistence.getUnreadPushTitles(prefs, PushType.NEWS));
        assertEquals(Collections.singletonList("Storm"), Persistence.getUnreadPushTitles(prefs, PushType.WEATHER));
        assertNotNull(shadowOf(manager).getNotification(PushType.NEWS.ordinal()));

        launch(push("Road closed"));
        assertNull(shadowOf(manager).getNotification(PushType.NEWS.ordinal()));
    }

    @Test
    public void quitStartsNothing()
    {
        launch(RouterActivity.newQuitIntent(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resumeStartsNothing()
    {
        Intent intent = new RouterActivity.IntentBuilder(7).resumeApp(true).createIntent(app);
        launch(intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resetAppIdRestoresBuildAppIdThenRoutes()
    {
        MobileLocalNews.getInstance(app).setAppId("1");
        launch(new RouterActivity.IntentBuilder(7).resetAppId(true).createIntent(app));
        assertEquals(BuildConfig.APP_ID, MobileLocalNews.getAppId());
        assertHomeStarted();
    }

    @Test
    public void recreatedRouterIgnoresReplayedExtras()
    {
        ActivityController<RouterActivity> first = Robolectric.buildActivity(RouterActivity.class, push("Storm")).create();
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        shadowOf(app).clearNextStartedActivities();

        Robolectric.buildActivity(RouterActivity.class, push("Storm")).create(state);
        assertHomeStarted();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void intentBuilderFlagsAndExtras()
    {
        RouterActivity.IntentBuilder builder = new RouterActivity.IntentBuilder(7).setUri(uri, "Storm", PushType.NEWS)
                .resetAppId(true);
        Intent resumed = builder.resumeApp(true).createIntent(app);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, resumed.getFlags());

        Intent copy = RouterActivity.IntentBuilder.from(builder).createIntent(app);
        assertTrue((copy.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(resumed.getExtras().toString(), copy.getExtras().toString());
        assertEquals(5, copy.getExtras().size());

        // A push without a type still opens its destination.
        launch(new RouterActivity.IntentBuilder(7).setUri(uri, "Storm", null).createIntent(app));
        Intent destination = shadowOf(app).getNextStartedActivity();
        assertEquals(uri.toString(), destination.getDataString());
        assertEquals("Storm", RouterActivity.getLaunchReason(destination));
        assertHomeStarted();
    }
}
