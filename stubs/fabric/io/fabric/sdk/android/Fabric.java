/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric, the crash-report service's set-up: it starts
 * nothing and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * with ignores its arguments and starts no kit; the real one initializes them and returns a shared
 * instance.
 */
public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
