/*
 * Keys for AdPlay.prefs; callers pass a constant's name() as the stored key string.
 */
package adplay.ir.api;

public enum PrefKey {
    neverShowPopup,
    nextPopup,
    nextTokenRequest,
    totalView,
    nextNotification,
    requestPeriod,
    ipApi,
    displayPeriod,
    laterPeriod,
    notificationPeriod,
    pluginVersion,
    platform
}
