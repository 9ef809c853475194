/*
 * Holds a single constant, the app's C2D_MESSAGE permission name string.
 */
package org.cocos2dx.lib;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.neonoran.thegulfwar.permission.C2D_MESSAGE";
    }
}
