package com.obdaro.android.mln.application;

public class Clock
{
    public long timestamp()
    {
        return System.currentTimeMillis();
    }
}
