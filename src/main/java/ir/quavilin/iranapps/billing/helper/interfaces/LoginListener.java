/*
 * Callback for a login attempt, reporting success or an InAppError failure.
 */
package ir.quavilin.iranapps.billing.helper.interfaces;

import ir.quavilin.iranapps.billing.helper.util.InAppError;

public interface LoginListener extends BaseInAppListener {
    void onLoginSucceed();
    void onLoginFailed(InAppError error);
}
