package com.eltetor.faceprojection2;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
