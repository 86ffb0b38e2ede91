package com.obdaro.android.mln.content.data;

public enum PushType
{
    NEWS,
    WEATHER
}
