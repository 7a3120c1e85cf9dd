/*
 * Lets the user pick a VPN server from an expandable list grouped by parent, and returns the pick
 * as JSON to the caller. onCreate wires the buttons and an adapter over serverList, then
 * pingAllServers fills that list from the grouped config, filtered by mode, and submits one
 * PingRunnable per server to a cached thread pool. selectFastestServer turns a list of finished
 * results into selectedServer, and reportPings logs timings for such a list. refreshServers
 * reloads the config from remote filters or falls back to fallbackServers, and confirmSelection
 * hands selectedServer back through setResult.
 */
package com.quadavan.bridalix.activities;

import app.handlers.ActivityClickListener;
import app.handlers.ChildClickListener;
import app.handlers.ClickActionListener;
import app.handlers.DialogTask;
import app.handlers.EmptyUdouaPredicate;
import app.handlers.ModeMismatchPredicate;
import app.handlers.PingRunnable;
import app.handlers.RefreshCountdownTimer;
import app.handlers.SortComparator;
import app.handlers.SpeedLabelRunnable;
import app.handlers.ViewClickListener;

import app.servers.ServerListAdapter;

import databinding.ActivityServerListBinding;

import util.DeviceInfo;


import tasks.TaskRunnable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.DeferredTask;

import com.alibaba.fastjson.JSON;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.Udoua;
import com.quadavan.bridalix.pojo.UdouaParent;
import com.bridalix.library.dialog.MyDialog;
import com.bridalix.library.dialog.RefreshTimerDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Activity7 extends AppCompatActivity {

    public ExecutorService executor;
    public Handler mainHandler;
    public MyDialog dialog;

    public FirebaseAnalytics analytics;

    public ActivityServerListBinding viewBinding;
    public Activity7 activityContext;
    public ServerListAdapter serverAdapter;
    /**
     * 0 lists every server in the config; any other value, taken from the mode intent extra, lists
     * only servers that ModeMismatchPredicate does not remove.
     */
    public int mode = 0;
    public RefreshCountdownTimer refreshTimer;
    public RefreshTimerDialog refreshDialog;
    public ArrayList<UdouaParent> serverList = new ArrayList<>();
    public Udoua selectedServer;
    public ArrayList<UdouaParent> fallbackServers = new ArrayList<>();
    /**
     * Set just before pings are submitted; both timing values in reportPings are measured from it.
     */
    public long totalStartTime;
    public long pingTime;
    public long pingEndTime;

    public final void confirmSelection(){

        try {

            // Until a server is chosen, the user gets a message instead of a result and the screen
            // stays open.
            if(selectedServer==null){

                runOnUiThread(new DialogTask(0,this,"Getting data.please try again later."));

                return;
            }

            Intent intent=new Intent();
            // The server travels as a fastjson string under smart_server, with back_from set to
            // select_server.
            intent.putExtra("smart_server",JSON.toJSONString(selectedServer));
            intent.putExtra("back_from","select_server");
            setResult(RESULT_OK,intent);
            finish();

        }catch (Exception e){

            e.printStackTrace();
        }

    }

    public final void refreshServers(){

        try {
            FirebaseRemoteConfig profileRepository=FirebaseRemoteConfig.getInstance();
            String countryFilter = profileRepository.getString("data_country_string");
            String priorityFilter = profileRepository.getString("data_priority_string");

            // Loads server data using two filter strings from Remote Config; a false return means
            // no data and takes the fallback path below.
            boolean isDataAvailable = App.instance.configStore.loadUdouaConfig(countryFilter, priorityFilter);

            if (!isDataAvailable) {

                // On the fallback path the fallback servers are appended to serverList and the
                // list is shown without any pings; nothing here changes selectedServer.
                mainHandler.post(new TaskRunnable(this,1));
                serverList.addAll(fallbackServers);
                runOnUiThread(new DeferredTask(this, 1));
                runOnUiThread(new SpeedLabelRunnable(this,0));
                runOnUiThread(this::showServerList);
                return;

            }

            pingAllServers();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void reportPings(ArrayList<Udoua>udouaList) {

        try {
            if (!udouaList.isEmpty()) {
                Bundle bundle = new Bundle();

                bundle.putString("uIP", DeviceInfo.getIpAddress(activityContext));

                bundle.putString("region", DeviceInfo.getRegion());

                // Subtraction runs before the string join, so a start of 1000 and an end of 1350
                // give 350ms.
                bundle.putString("time", pingEndTime - totalStartTime + "ms");

                // Needs selectedServer to be set; if it is null this call throws, the catch prints
                // it and no event is logged.
                bundle.putString("ip", selectedServer.getPointIp());

                // A point type of 2 is reported as 0; other types are sent unchanged.
                bundle.putInt("type", selectedServer.getPointType() == 2 ? 0 : selectedServer.getPointType());

                bundle.putString("totalTime", System.currentTimeMillis() - totalStartTime + "ms");

                int count = 4;
               // With up to four results, each key holds the running list so far: for server a at
               // speed 10 and server b at speed 20, pingList0 is a-10| and pingList1 is
               // a-10|b-20|.
               if (udouaList.size() <= count) {
                   StringBuilder sb = new StringBuilder();
                   for (int i = 0; i < udouaList.size(); i++) {
                       sb.append(udouaList.get(i).getPointIp()).append("-").append(udouaList.get(i).getPointSpeed()).append("|");
                       bundle.putString("pingList" + i, sb.toString());
                   }
               } else {

                   // Above four, results go in chunks of four and a last shorter chunk, so ten
                   // results fill pingList0 to pingList2.
                   for (int i = 0; i < (udouaList.size() + count - 1) / count; i++) {
                       StringBuilder builder = new StringBuilder();
                       for (int j = i * count; j < Math.min(i * count + count, udouaList.size()); j++) {
                           builder.append(udouaList.get(j).getPointIp()).append("-").append(udouaList.get(j).getPointSpeed()).append("|");
                       }
                       // Six keys are already in the bundle, so at most 19 chunk keys fit under
                       // 25, pingList0 to pingList18, which covers 76 results; later chunks are
                       // built but dropped.
                       if (bundle.size() < 25) {
                           bundle.putString("pingList" + i, builder.toString());
                       }
                   }
               }

                if (analytics == null) {
                    analytics = FirebaseAnalytics.getInstance(activityContext);
                }

                analytics.logEvent("server_pings", bundle);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills serverList from configStore and starts one PingRunnable per child server on the executor.
     */
    public final void pingAllServers(){
        ArrayList<UdouaParent> rawList = App.instance.configStore.groupedList;

        if (rawList == null || rawList.isEmpty()) {
            // With no grouped config, a task with code 3 runs on the executor and nothing is
            // pinged or added to serverList.
            executor.execute(new androidx.activity.UiUpdateTask(this,3));
            return;
        }

        if (mode == 0) {
            // Mode 0 adds the config's parent objects themselves, not copies.
            serverList.addAll(rawList);
        } else {
            // The JSON round trip makes a deep copy, so removing children does not change
            // configStore's groupedList.
            ArrayList<UdouaParent> filteredParents = (ArrayList<UdouaParent>) JSON.parseArray(JSON.toJSONString(rawList), UdouaParent.class);
            for(UdouaParent parent:filteredParents){
                ArrayList<Udoua>points=parent.getUdouaList();
                points.removeIf(new ModeMismatchPredicate(this));
            }
            // Parents left with no children after filtering are dropped, so empty groups are not
            // listed.
            filteredParents.removeIf(new EmptyUdouaPredicate());
            serverList.addAll(filteredParents);
        }

        try {

            ArrayList<Udoua>pingPendingList=new ArrayList();
            for(UdouaParent parentElement:serverList){
                // Children of every listed parent are flattened into one list, so pings are made
                // per server, not per group.
                pingPendingList.addAll(parentElement.getUdouaList());
            }

            if(!pingPendingList.isEmpty()){

                // One-element array used as a counter shared by every PingRunnable.
                final int[] count = {0};

                totalStartTime=System.currentTimeMillis();
                for(Udoua child:pingPendingList){
                    // All runnables receive the same counter array and the same pending list, each
                    // along with its own server.
                    executor.execute(new PingRunnable(this,child,count,pingPendingList));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final void selectFastestServer(ArrayList<Udoua>pingFinishedList){

        try {

            if(!pingFinishedList.isEmpty()){

                // A result is in, so the list hidden by a refresh shows again.
                runOnUiThread(this::showServerList);

                ArrayList<Udoua>usebleList=pingFinishedList;
                // Sorts in place: usebleList is the same object as the argument, so the caller's
                // list is reordered too.
                usebleList.sort(new SortComparator(0));
                ArrayList<UdouaParent>preferredOptions = App.instance.configStore.parentList;

                if (preferredOptions==null||preferredOptions.isEmpty()){
                    // Without preferred regions, the first server after sorting is chosen.
                    selectedServer = usebleList.get(0);

                    runOnUiThread(new SpeedLabelRunnable(this,0));
                    return;
                }

                // Regions are tried in parentList order, and within a region the first match in
                // sorted order wins, so an earlier region beats a better-sorted server in a later
                // one; for parentList [US, DE] and results sorted as [DE, US], the US server is
                // picked.
                for(UdouaParent parentElement:preferredOptions){

                    for(Udoua child:usebleList){

                        if (child.getPointGeo().equals(parentElement.getUdouaName())){
                            selectedServer = child;
                            runOnUiThread(new SpeedLabelRunnable(this,0));
                            return;
                        }

                    }
                }
                // No server of a preferred region in this mode: the fastest one is chosen.
                selectedServer = usebleList.get(0);
                runOnUiThread(new SpeedLabelRunnable(this,0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the loading view that a refresh shows and brings the server list back.
     */
    public final void showServerList() {
        viewBinding.loadingView.setVisibility(View.GONE);
        viewBinding.serverListView.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityServerListBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        ImmersionBar.with(this).init();

        activityContext = this;

        Looper looper = Looper.getMainLooper();
        mainHandler = new Handler(looper);

        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        // A cached pool starts threads as needed, so pings can run together rather than queue
        // behind a fixed thread count.
        executor = Executors.newCachedThreadPool(threadFactory);

        int modeContainer = getIntent().getIntExtra("mode", 0);
        mode = modeContainer;

        try {

            viewBinding.backButton.setOnClickListener(new ActivityClickListener(
                    this,
                    1
            ));
            viewBinding.refreshButton.setOnClickListener(new ClickActionListener(
                    this,
                    1
            ));

            viewBinding.confirmButton.setOnClickListener(new ViewClickListener(
                    this,
                    0
            ));

            // A null indicator hides the default group arrow of the ExpandableListView.
            viewBinding.expandableList.setGroupIndicator(null);
            viewBinding.expandableList.setOnChildClickListener(new ChildClickListener(this));

            // The adapter gets serverList itself, the same list that pingAllServers and
            // refreshServers append to.
            serverAdapter=new ServerListAdapter(this,serverList);
            viewBinding.expandableList.setAdapter(serverAdapter);
            serverAdapter.notifyDataSetChanged();
            runOnUiThread(new SpeedLabelRunnable(this,0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lists are built on the main thread as soon as the views exist; only the pings
        // themselves run on the executor.
        pingAllServers();

    }

    @Override
    public final void onDestroy() {

        try {
            // A failure in any step skips the steps after it, but super.onDestroy still runs.
            if (dialog != null) {
                dialog.destroyDialog();
            }
            if (refreshDialog != null) {
                refreshDialog.destroyDialog();
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            if (executor != null) {
                // shutdown accepts no new tasks but lets pings already running finish, without
                // interrupting them.
                executor.shutdown();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            Bundle bundle = new Bundle();
            analytics.logEvent(getString(R.string.page_name, "ActivityServerList"), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
