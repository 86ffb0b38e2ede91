package com.obdaro.android.mln.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.obdaro.android.mln.BuildConfig;
import com.obdaro.android.mln.application.MobileLocalNews;
import com.obdaro.android.mln.application.Persistence;
import com.obdaro.android.mln.content.data.PushType;
import com.obdaro.android.mln.content.navigation.MlnUriIntents;
import com.obdaro.android.mln.push.MLNPushNotification;
import com.obdaro.android.mln.session.MLNSession;
import com.obdaro.mlndata.uri.MlnUri;

import java.util.List;

import timber.log.Timber;

public class RouterActivity extends AppCompatActivity
{
    public static final String TAG = RouterActivity.class.getSimpleName();

    private static final String
            EXTRA_LAUNCH_URI = TAG + ".EXTRA_LAUNCH_URI",
            EXTRA_INTENT_TIMESTAMP = TAG + ".EXTRA_INTENT_TIMESTAMP",
            EXTRA_LAUNCH_TITLE = TAG + ".EXTRA_LAUNCH_TITLE",
            EXTRA_RESET_APP_ID = TAG + ".EXTRA_RESET_APPID",
            EXTRA_QUIT_APP = TAG + ".EXTRA_QUIT_APP",
            EXTRA_OPEN_REASON = TAG + ".EXTRA_OPEN_REASON",
            EXTRA_PUSH_TYPE = TAG + ".EXTRA_PUSH_TYPE",
            SS_LAST_OPEN_LAUNCH_TIME = TAG + ".SS_LAST_OPEN_LAUNCH_TIME";

    /**
     * -1 means no intent timestamp has been seen.
     */
    private long lastOpenedLaunchTime = -1;

    public static Intent newQuitIntent(Context context)
    {
        // With resumeApp false the task is cleared, and the router then finishes without launching
        // anything, so the app closes.
        Intent ret = new IntentBuilder(
                MobileLocalNews.getClock().timestamp()
        ).resumeApp(false).createIntent(context);
        ret.putExtra(EXTRA_QUIT_APP, true);
        Timber.d("Created quit app intent");
        return ret;
    }

    @Nullable
    public static String getLaunchReason(Intent src)
    {
        return src.getStringExtra(EXTRA_OPEN_REASON);
    }

    private void addLaunchReason(Intent dst, String reason)
    {
        dst.putExtra(EXTRA_OPEN_REASON, reason);

        MLNSession.recordNextLaunchReason();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putLong(SS_LAST_OPEN_LAUNCH_TIME, lastOpenedLaunchTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Timber.d("Received RouterActivity Intent");
        super.onCreate(savedInstanceState);
        Intent src = getIntent();

        Bundle extras = src.getExtras();
        long intentTimestamp = -1;
        if (extras != null) {
            intentTimestamp = extras.getLong(EXTRA_INTENT_TIMESTAMP, -1);
        }
        long savedLaunchTime = -1;
        if (savedInstanceState != null) {
            savedLaunchTime = savedInstanceState.getLong(SS_LAST_OPEN_LAUNCH_TIME, -1);
        }
        // A saved timestamp equal to the intent's means the activity was recreated with an intent
        // it already handled, so the extras are dropped to avoid quitting or routing a second
        // time. The savedLaunchTime > -1 check keeps two missing (-1) timestamps from counting as
        // a match.
        if (savedLaunchTime > -1 && savedLaunchTime == intentTimestamp) {
            Timber.i("Throwing away Intent Extras because timestamp matches");
            extras = null;
        }
        else {
            // Only recorded when the extras are used, so onSaveInstanceState can detect the same
            // intent being replayed.
            lastOpenedLaunchTime = intentTimestamp;
        }

        boolean quitApp = false;
        String launchTitle = null;
        MlnUri launchUri = null;
        boolean resetAppId = false;
        PushType type = null;

        if (extras != null) {
            quitApp = extras.getBoolean(EXTRA_QUIT_APP, false);
            resetAppId = extras.getBoolean(EXTRA_RESET_APP_ID, false);
            launchTitle = src.getStringExtra(EXTRA_LAUNCH_TITLE);
            launchUri = (MlnUri)src.getSerializableExtra(EXTRA_LAUNCH_URI);
            type = (PushType)src.getSerializableExtra(EXTRA_PUSH_TYPE);
        }

        if (quitApp) {
            Timber.i(
                    "Finishing router without launching anything because we were told to quit.  Intent TS=%s",
                    intentTimestamp
            );
        }
        else if (launchUri == null && isIntentResuming(src)) {
            Timber.i("Resuming application that is being brought back to the front");
        }
        else {
            checkResetAppId(resetAppId);
            doRouting(launchUri, launchTitle);
            // Needs both type and title. The summary notification for that type is cleared once no
            // unread titles remain.
            if (type != null && launchTitle != null) {
                SharedPreferences sharedPreferences = MobileLocalNews.getSharedPreferences(this);
                Persistence.removeUnreadPushTitle(sharedPreferences, type, launchTitle);
                List<String> unreadPushTitles = Persistence.getUnreadPushTitles(
                        sharedPreferences,
                        type
                );
                if (unreadPushTitles == null || unreadPushTitles.isEmpty()) {
                    MLNPushNotification.clearSummary(this, type);
                }
            }
        }

        // The router never stays on screen; it finishes on every path.
        finish();
    }

    private void checkResetAppId(boolean resetAppId)
    {
        if (resetAppId) {
            String buildAppId = BuildConfig.APP_ID;
            // The id is written only when it differs from the build's APP_ID.
            if (!buildAppId.equals(MobileLocalNews.getAppId())) {
                Timber.i("Resetting appId as requested");
                MobileLocalNews.getInstance(this).setAppId(buildAppId);
            }
        }
    }

    private void doRouting(@Nullable MlnUri launchUri, @Nullable String openReason)
    {
        List<Intent> intents = MlnUriIntents.navStack(this, launchUri);
        if (launchUri != null) {
            // The last intent in the nav stack is the destination, so only it gets the launch
            // reason. This assumes navStack returns at least one intent when a URI is given.
            Intent target = intents.get(intents.size() - 1);
            addLaunchReason(target, openReason);
        }
        Timber.i(
                "Launching app with uri %s (reason=%s), stack=%s",
                launchUri,
                openReason,
                intents
        );
        MlnUriIntents.launchIntents(this, intents);
    }

    private boolean isIntentResuming(Intent it)
    {
        return (it.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
    }

    public static class IntentBuilder {
        @Nullable
        private MlnUri pushUri = null;
        @Nullable
        private String pushTitle = null;
        @Nullable
        private PushType pushType = null;
        private final long intentCreationTime;
        private boolean resetAppId = false;
        private boolean resumeApp = false;

        public IntentBuilder(long intentCreationTime)
        {
            this.intentCreationTime = intentCreationTime;
        }

        /**
         * Copies everything except resumeApp, which goes back to false, so the copy builds a
         * task-resetting intent unless resumeApp is called again.
         */
        public static IntentBuilder from(IntentBuilder src)
        {
            IntentBuilder ret = new IntentBuilder(src.intentCreationTime);
            ret.pushUri = src.pushUri;
            ret.pushTitle = src.pushTitle;
            ret.pushType = src.pushType;
            ret.resetAppId = src.resetAppId;
            return ret;
        }

        public IntentBuilder setUri(@NonNull MlnUri pushUri, @NonNull String pushTitle, @Nullable PushType pushType)
        {
            this.pushUri = pushUri;
            this.pushTitle = pushTitle;
            this.pushType = pushType;
            return this;
        }

        public IntentBuilder resetAppId(boolean doReset)
        {
            resetAppId = doReset;
            return this;
        }

        public IntentBuilder resumeApp(boolean doResume)
        {
            resumeApp = doResume;
            return this;
        }

        public Intent createIntent(Context c)
        {
            Intent ret = new Intent(c, RouterActivity.class);

            int flags;
            if (!resumeApp) {
                Timber.d("createIntent -> will reset the app");
                flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            } else {
                Timber.d("createIntent -> app will resume");
                flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            }
            ret.setFlags(flags);

            // Push extras are written when the URI and title are set; the type may be null.
            if (pushUri != null && pushTitle != null) {
                Timber.d("createIntent -> Adding Push Uri to intent %s(%s) uri %s", pushTitle, pushType, pushUri);
                ret.putExtra(EXTRA_LAUNCH_URI, pushUri);
                ret.putExtra(EXTRA_LAUNCH_TITLE, pushTitle);
                ret.putExtra(EXTRA_PUSH_TYPE, pushType);
            }

            // Always written, because onCreate compares it with the saved launch time to spot a
            // replayed intent.
            ret.putExtra(EXTRA_INTENT_TIMESTAMP, intentCreationTime);

            if (resetAppId) {
                Timber.d("createIntent -> Will reset the app id");
                ret.putExtra(EXTRA_RESET_APP_ID, true);
            }
            return ret;
        }
    }
}
