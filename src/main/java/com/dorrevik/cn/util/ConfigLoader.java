/*
 * Holds only a hook with an empty body, so calling init any number of times changes nothing.
 */
package com.dorrevik.cn.util;

/**
 * Called once when the Bluetooth controller starts, after the command length table is built, to
 * load the device configuration items. No class in the app reads such items yet, so there is
 * nothing to load and init leaves everything as it is.
 */
public class ConfigLoader {

    public static void init() {
    }
}
