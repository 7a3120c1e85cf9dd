/*
 * One class serves three callbacks, and its two untyped fields mean different things in each role.
 * As a completion helper it fills a TaskCompletionSource with an error or an AdLoadResult. As a
 * SyncGuard.ResultCallback it submits a batch to a TaskHolder's executor. As a paid-event listener
 * it uploads an ad revenue report. Each instance works only for the role matching the objects it
 * was built with, because the casts fail otherwise.
 */
package app.home;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.ads.AdLoadResult;
import app.vpn.net.AdHelper;
import app.sync.SyncGuard;
import app.tasks.TaskHolder;
import util.DeviceInfo;

import androidx.fragment.app.Fragment;

public final class PaidEventCallback implements OnPaidEventListener, SyncGuard.ResultCallback
{
    public final Object first;
    public final Object second;

    /**
     * A non-null exception takes priority; the try-set calls leave an already completed task
     * unchanged.
     */
    public final void completeWith(Exception e)
    {
        if (e != null)
        {
            ((TaskCompletionSource)this.first).trySetException(e);
            return;
        }
        ((TaskCompletionSource)this.first).trySetResult((AdLoadResult)this.second);
    }

    @Override
    public final Object execute()
    {
        ((TaskHolder)this.first).executor.submitAll((Iterable)this.second);
        // Returns null because only the submission itself matters to the caller.
        return null;
    }

    @Override
    public final void onPaidEvent(final AdValue adValue)
    {
        // the home or location page that showed the ad
        final Fragment page = (Fragment)this.first;
        try
        {
            // A fresh id is created for each paid event and used both as the upload key and inside
            // the report.
            final String id = DeviceInfo.createRecordId();
            App.instance.serviceManager.uploadRecord(id, AdHelper.buildEncryptedConnectionReport(page.getContext(), id, ((LoadRecord)this.second).getLoadId(), adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode()));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public PaidEventCallback(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }
}
