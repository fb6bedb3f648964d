/*
 * Thread base class with a public running flag. setRunning returns this so it can be chained, for
 * example before start(). shutDownThread clears the flag, interrupts the thread and joins it.
 */
package app.recording;

import android.util.Log;

public abstract class ControllableThread extends Thread {
    public boolean running = false;

    public ControllableThread() {
    }

    public ControllableThread setRunning(boolean running) {
        this.running = running;
        return this;
    }

    synchronized public void shutDownThread() {
        boolean retry = true;
        // If the calling thread is interrupted while waiting in join, the exception is logged and
        // the whole clear, interrupt and join sequence repeats until join returns.
        while (retry) {
            try {
                running = false;
                this.interrupt();
                this.join();
                retry = false;
            } catch (InterruptedException e) {
                Log.e("Drararex", String.valueOf(e.getMessage()));
            }
        }
    }
}
