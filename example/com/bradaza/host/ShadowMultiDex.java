package com.bradaza.host;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * MultiDex.install as ART does it: the runtime loads every dex itself, so there is nothing to do.
 * (On a JVM the real one judges the VM by java.vm.version and throws.)
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {

    /**
     * Must stay static with the real signature so Robolectric matches it to MultiDex.install.
     */
    @Implementation
    protected static void install(Context context) {
    }
}
