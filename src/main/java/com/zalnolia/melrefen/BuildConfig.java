package com.zalnolia.melrefen;

public final class BuildConfig {
}
