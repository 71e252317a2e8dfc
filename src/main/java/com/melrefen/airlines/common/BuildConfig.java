package com.melrefen.airlines.common;

public class BuildConfig {
    public static String getHnamsUrl() {
        return "https://m.airline.example/hnams";
    }

    public static String getHnampUrl() {
        return "https://m.airline.example/hnamp";
    }
}
