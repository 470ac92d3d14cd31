/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.belrimex.teablockchain;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belrimex.teablockchain.permission.JPUSH_MESSAGE";
    }
}
