/*
 * Runnable that forwards an ad-available event to the static AdPlay listener.
 */
package adplay.ir.api;

final class AdAvailableRunnable implements Runnable {
    @Override
    public void run() {
        AdPlay.listener.onAdAvailable();
    }
}
