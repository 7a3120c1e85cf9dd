package app.home;

import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.pojo.PointRecord;

import java.util.ArrayList;

/**
 * Pings one point and updates the shared selection; one instance runs per point and all of them
 * share the counter array.
 */
public final class PointSpeedTask implements Runnable
{
    public final HomePresenter controller;
    public final PointRecord point;
    public final int[] counter;

    @Override
    public final void run()
    {
        final HomePresenter controller = this.controller;
        final PointRecord point = this.point;
        final int[] counter = this.counter;
        try
        {
            // Blocking ping call, so this must not run on the UI thread.
            final int pingLatency = MainActivity.pingLatency(point.getPointIp());
            // the first finished ping marks the start of the batch
            if (counter[0] == 0)
            {
                controller.pingStartTime = System.currentTimeMillis();
            }
            // The counter is not synchronized, so parallel tasks can lose increments and miss the
            // final report.
            ++counter[0];
            point.setPointSpeed(pingLatency);
            // The best point is re-chosen after every ping from a copy, so the selection works on
            // a fixed snapshot of the list.
            controller.selectBestPoint(new ArrayList<>(controller.pointList));
            // all points pinged
            if (counter[0] >= controller.pointList.size())
            {
                controller.reportPings(new ArrayList<>(controller.pointList));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public PointSpeedTask(final HomePresenter controller, final PointRecord point, final int[] counter) {
        this.controller = controller;
        this.point = point;
        this.counter = counter;
    }
}
