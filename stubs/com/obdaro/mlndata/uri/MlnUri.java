package com.obdaro.mlndata.uri;

import java.io.Serializable;

/**
 * Stand-in for the data library's URI type, which no registry serves: it holds the URI string.
 */
public class MlnUri implements Serializable
{
    private final String uri;

    public MlnUri(String uri)
    {
        this.uri = uri;
    }

    @Override
    public String toString()
    {
        return uri;
    }
}
