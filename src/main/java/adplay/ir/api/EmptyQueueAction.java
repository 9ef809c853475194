/*
 * Reports an ad failure through AdPlay.notifyAdFail when AdScheduler posts it after finding no
 * stored tokens.
 */
package adplay.ir.api;

final class EmptyQueueAction implements Runnable {
    @Override
    public void run() {
        AdPlay.notifyAdFail();
    }
}
