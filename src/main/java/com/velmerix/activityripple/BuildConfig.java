package com.velmerix.activityripple;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
