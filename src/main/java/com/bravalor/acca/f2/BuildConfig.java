package com.bravalor.acca.f2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
