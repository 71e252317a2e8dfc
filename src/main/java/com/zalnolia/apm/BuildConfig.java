package com.zalnolia.apm;

public final class BuildConfig {
}
