/*
 * Holds the candidate backend base URLs as interface constants, and picks the one used at runtime
 * from the build type.
 */
package com.belnevo.winerystar.api;

import com.belnevo.winerystar.BuildConfig;

public interface ApiIp {

    String BASE_URL0 = "https://203.0.113.10:15003/";
    String BASE_URL1 = "https://www.backend.example/";
    String BASE_URL2 = "https://backend.example/";
    String BASE_URL3 = "https://203.0.113.20:8080/";

    String BASE_URL5 = "https://192.168.0.106:8080/";
    String BASE_URL_DEBUG = BASE_URL2;
    String BASE_URL_RELEASE = BASE_URL0;

    /**
     * Debug builds resolve to BASE_URL2 and release builds to BASE_URL0, fixed when the build's
     * config is generated.
     */
    String BASE_URL = BuildConfig.DEBUG ? BASE_URL_DEBUG : BASE_URL_RELEASE;

}
