package app.handlers;

import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.pojo.Udoua;

import java.util.ArrayList;

/**
 * One task pings one server; all tasks for a batch share counter and servers, and the last task to
 * finish triggers the report.
 */
public final class PingRunnable implements Runnable {

    public final Activity7 activity;

    public final Udoua server;

    public final int[] counter;

    public final ArrayList servers;

    @Override
    public final void run() {
        Activity7 activity7 = this.activity;

        Udoua point = this.server;

        int[] counterArr = this.counter;

        ArrayList serversList = this.servers;

        try {
            int latency = MainActivity.pingLatency(point.getPointIp());

            int done;
            // The first completed ping records the time of the batch's first result.
            // counter is a one-element array shared by every task; the tasks run on a thread
            // pool, so it is read and increased under its own lock.
            synchronized (counterArr) {
                if (counterArr[0] == 0) {
                    activity7.pingEndTime = System.currentTimeMillis();
                }
                done = ++counterArr[0];
            }

            point.setPointSpeed(latency);

            activity7.runOnUiThread(new androidx.emoji2.text.DeferredTask(activity7, 1));

            // The fastest server is picked from a copy, so later changes to the shared list do not
            // affect that choice.
            ArrayList copyList = new ArrayList(serversList);

            activity7.selectFastestServer(copyList);

            // With 5 servers, only the fifth completed ping reports; a failed ping is counted
            // too, as pingLatency gives 500 for it.
            if (done >= serversList.size()) {
                ArrayList reportList = new ArrayList(serversList);

                activity7.reportPings(reportList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PingRunnable(Activity7 activity7, Udoua point, int[] counterArr, ArrayList serversList) {
        this.activity = activity7;
        this.server = point;
        this.counter = counterArr;
        this.servers = serversList;
    }
}
