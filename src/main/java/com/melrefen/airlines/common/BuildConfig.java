package com.melrefen.airlines.common;

public class BuildConfig {
    /** Base URL of the H5 pages (served under /h5 by the backend the setting melrefen.backend.url names). */
    public static final String h5BaseUrl =
            System.getProperty("melrefen.backend.url", "https://m.airline.example") + "/h5";

    public static String getHnamsUrl() {
        return "https://m.airline.example/hnams";
    }

    public static String getHnampUrl() {
        return "https://m.airline.example/hnamp";
    }
}
