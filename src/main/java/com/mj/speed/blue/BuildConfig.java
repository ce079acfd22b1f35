package com.mj.speed.blue;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
