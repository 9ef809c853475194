/*
 * Reports the device's Android API level, read from Build.VERSION.SDK_INT.
 */
package adplay.ir.api;

import android.os.Build;

public class AndroidVersionHelper {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
