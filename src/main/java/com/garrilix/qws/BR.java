package com.garrilix.qws;

/** Binding variable ids of the qws layouts, as the data-binding compiler numbers them. */
public class BR {
    public static final int _all = 0;
    public static final int callback = 1;
    public static final int click = 2;
    public static final int controller = 3;
    public static final int resourceId = 4;
    public static final int viewModel = 5;
}
