/*
 * Exposes the package's C2D_MESSAGE permission name as a constant string.
 */
package com.peltero.pipscreenlock;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.peltero.pipscreenlock.permission.C2D_MESSAGE";
    }
}
