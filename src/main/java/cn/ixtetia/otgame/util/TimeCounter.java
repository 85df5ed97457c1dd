/*
 * Counts elapsed seconds on its own thread and reports ticks and a timeout to a listener. go
 * starts a new thread. The loop sleeps gapSeconds, reports whole seconds since start, then checks
 * whether more than time seconds have passed. stop or the timeout ends the loop. All listener
 * calls happen on that worker thread, not the UI thread.
 */
package cn.ixtetia.otgame.util;

public class TimeCounter implements Runnable {

    private static final float DEFAULT_GAP_SECONDS = 1;

    private int time;
    private OnTimeoutListener onTimeoutListener;

    private long startTime;
    /**
     * volatile, so a stop called from another thread is seen by the loop.
     */
    private volatile boolean running;
    private float gapSeconds;


    public TimeCounter(int time, OnTimeoutListener listener){
        this(time,listener,DEFAULT_GAP_SECONDS);
    }

    public TimeCounter(int time, OnTimeoutListener listener, float gapSeconds){
        this.time = time;
        this.onTimeoutListener = listener;
        this.gapSeconds = gapSeconds;
    }

    public void go(){
        new Thread(this).start();
    }

    @Override
    public void run() {
        running = true;
        startTime = System.currentTimeMillis();
        while (running) {
            try {
                // Converts the gap to milliseconds: 0.5 gives 500 and the default gives 1000.
                Thread.sleep((int)(gapSeconds*1000));
            } catch (Exception e) {
            }
            // Re-checked after the sleep, so no tick is reported once stop has been called during
            // a sleep.
            if(!running) break;
            setTick();
            checkTimeout();
        }
    }

    public void stop(){
        running = false;
    }

    private void setTick() {
        if(onTimeoutListener != null) {
            int passTime = (int)((System.currentTimeMillis()-startTime)/1000);
            onTimeoutListener.tick(passTime);
        }
    }

    private void checkTimeout() {
        // Uses a strict comparison, so a limit of 10 fires on the first check after 10000 ms have
        // passed. The tick is reported just before this check, so the last tick comes before
        // onTimeout.
        if(System.currentTimeMillis()-startTime>time*1000){
            running = false;
            if(onTimeoutListener != null){
                onTimeoutListener.onTimeout();
            }
        }
    }

    public interface OnTimeoutListener{
        void tick(int elapsedSeconds);
        void onTimeout();
    }
}
