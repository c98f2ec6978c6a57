package com.garrilix.qws;

/** Bindable ids of the qws bindings, as the data-binding compiler numbers them (sorted by name). */
public class BR {
    public static final int _all = 0;
    public static final int callback = 1;
    public static final int click = 2;
    public static final int controller = 3;
    public static final int resourceId = 4;
    public static final int viewModel = 5;
}
