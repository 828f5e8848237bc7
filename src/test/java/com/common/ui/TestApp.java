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
        // Butter Knife's debounce flag is static; a click at a test's end leaves it off for the next.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
