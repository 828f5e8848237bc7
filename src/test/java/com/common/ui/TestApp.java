package com.common.ui;

import com.common.Backend;

/**
 * Robolectric runs this in place of App (by name): the backend stand-in is up and the address
 * settings point at it before any of the app's code runs.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        System.out.println("backend stand-in at " + Backend.BASE);
        super.onCreate();
    }
}
