/*
 * Reports an ad failure through AdPlay.notifyAdFail when AdScheduler posts it after finding no
 * network connection.
 */
package adplay.ir.api;

final class NetworkUnavailableAction implements Runnable {
    @Override
    public void run() {
        AdPlay.notifyAdFail();
    }
}
