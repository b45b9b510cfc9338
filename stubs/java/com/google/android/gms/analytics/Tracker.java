/*
 * Stand-in for the analytics tracker (com.google.android.gms:play-services-analytics), which no
 * registry serves: it sends nothing. Only the members the app calls are here.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
