package com.obdaro.android.mln.session;

public final class MLNSession
{
    private static boolean nextLaunchHasReason = false;

    /**
     * Marks that the next session start came with a launch reason.
     */
    public static void recordNextLaunchReason()
    {
        nextLaunchHasReason = true;
    }
}
