/*
 * Pings one server point on a pool thread and writes the latency onto that point. Every task in a
 * round shares a single int[1] counter. The best point is reselected after each ping, and the task
 * that completes the round reports all the pings.
 */
package app.home;

import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.pojo.Udoua;

import java.util.ArrayList;

public final class PointSpeedTask implements Runnable
{
    public final HomePresenter controller;
    public final Udoua point;
    public final int[] counter;

    @Override
    public final void run()
    {
        final HomePresenter controller = this.controller;
        final Udoua point = this.point;
        final int[] counter = this.counter;
        try
        {
            // The latency is stored on the shared point object itself, which the list copies below
            // then read.
            final int pingLatency = MainActivity.pingLatency(point.getPointIp());
            point.setPointSpeed(pingLatency);
            final int done;
            // The counter is shared by the pool threads, so it is counted under its lock.
            synchronized (counter)
            {
                // the first finished ping marks when the first answer came
                if (counter[0] == 0)
                {
                    controller.pingEndTime = System.currentTimeMillis();
                }
                done = ++counter[0];
            }
            // Copies of the list are passed so each call works on a snapshot while other threads
            // keep updating points. For example, with 4 points the task that raises the counter to
            // 4 triggers reportPings.
            controller.selectBestPoint(new ArrayList<>(controller.pointList));
            // all points pinged
            if (done >= controller.pointList.size())
            {
                controller.reportPings(new ArrayList<>(controller.pointList));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public PointSpeedTask(final HomePresenter controller, final Udoua point, final int[] counter) {
        this.controller = controller;
        this.point = point;
        this.counter = counter;
    }
}
