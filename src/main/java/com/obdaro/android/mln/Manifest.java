package com.obdaro.android.mln;

/**
 * Holds the package's custom permission names, each prefixed with the application id.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.obdaro.android.mln.MLN_0648f5befeff070c4f597e2991d3cb4e.permission.C2D_MESSAGE";
  }
}
