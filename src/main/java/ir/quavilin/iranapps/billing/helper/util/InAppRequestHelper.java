/*
 * Abstract base for one billing request that keeps the BaseInAppListener given at construction,
 * readable through getListener. Subclasses implement start to begin the request and
 * onActivityResult to finish it; the hosting activity must forward its own onActivityResult calls
 * to that method.
 */
package ir.quavilin.iranapps.billing.helper.util;

import android.content.Intent;

import ir.quavilin.iranapps.billing.helper.interfaces.BaseInAppListener;

public abstract class InAppRequestHelper {
    private BaseInAppListener baseInAppListener;

    public InAppRequestHelper(BaseInAppListener baseInAppListener) {
        this.baseInAppListener = baseInAppListener;
    }

    public BaseInAppListener getListener() {
        return baseInAppListener;
    }



    public abstract void start();

    /**
     * should call from activity onActivityResult
     *
     * @param requestCode
     * @param responseCode
     * @param data
     */
    public abstract void onActivityResult(int requestCode, int responseCode, Intent data);

}
