package com.jalvario.global;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts the whole seconds an activity stays paused, on a daemon Timer (see LocalConf).
 */
public class OnPauseCounter {
    public Timer t;
    private final String activityName;
    /**
     * The count is written on the timer thread and read from others.
     */
    private volatile int time = 0;

    public OnPauseCounter(String activityName) {
        this.activityName = activityName;
    }

    public void execute() {
        // As a daemon, the timer thread does not keep the process alive.
        t = new Timer("onpause-" + activityName, true);
        // The first tick comes after one second, so a pause shorter than that counts 0.
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                time++;
            }
        }, 1000, 1000);
    }

    public int getTime() {
        return time;
    }

    /** Stops counting; the seconds counted so far stay readable. */
    public void cancel(boolean mayInterruptIfRunning) {
        if (t != null) t.cancel();
    }
}
