package com.PrireZa;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
