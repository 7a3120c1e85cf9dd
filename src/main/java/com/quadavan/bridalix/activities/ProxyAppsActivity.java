/*
 * Shows a searchable list of DataPojo entries, each marked selected (state 1) or not (any other
 * value), and lets the user flip every visible entry at once. onCreate binds the layout's required
 * views, reads the stored select-all flag from the "app_spf" preferences, wires the click and text
 * listeners, attaches AppListAdapter and starts a worker thread; onDestroy tears down the dialogs,
 * the countdown and that thread. The adapter always renders displayedPojos, and AppFilter replaces
 * that field with a list drawn from allPojos, a snapshot taken on the first filter pass. List and
 * selection refreshes go through runOnUiThread.
 */
package com.quadavan.bridalix.activities;

import app.handlers.ActivityClickListener;
import app.handlers.AdLoadTask;
import app.handlers.AppSelectListener;
import app.handlers.ClickActionListener;
import app.handlers.RefreshCountdown;
import app.handlers.ViewClickListener;

import views.ViewFinder;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.emoji2.text.DeferredTask;

import databinding.AppSelectItemBinding;
import databinding.ProxyAppsBinding;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.DataPojo;
import com.bridalix.library.dialog.LoadingDialog;
import com.bridalix.library.dialog.RefreshTimerDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;

import resources.DrawableLoader;

public class ProxyAppsActivity extends BaseAppcompatActivity {

    public LoadingDialog loadingDialog;
    public RefreshTimerDialog refreshDialog;
    public AppListAdapter adapter;
    /**
     * Master list searched by AppFilter; null until the first filter pass copies displayedPojos
     * into it.
     */
    public ArrayList<DataPojo> allPojos;
    /**
     * Backing list for the adapter; AppFilter.publishResults replaces the whole reference, so a
     * list obtained before a search is no longer the one displayed.
     */
    public ArrayList<DataPojo> displayedPojos;
    public SharedPreferences prefs;
    /**
     * True means the next toggle clears every displayed entry; starts from the "choose_total"
     * preference, default true.
     */
    public boolean selectAll;
    public RefreshCountdown timer;
    public ProxyAppsBinding binding;
    public Thread workerThread;
    public long lastUpdateTime;
    public Handler mainHandler;

    public ProxyAppsActivity() {
        // Starts non-null so getCount works before any data arrives; allPojos stays null until the
        // filter first runs.
        displayedPojos = new ArrayList<DataPojo>();
    }

    /**
     * Flips selectAll and applies the result to each displayed entry: true becomes false and sets
     * every state to 0, false becomes true and sets every state to 1. Entries hidden by an active
     * search are not in displayedPojos and keep their state.
     */
    public final void toggleSelectAll() {
        try {
            if (this.selectAll) {
                this.selectAll = false;
                for (DataPojo pojo : this.displayedPojos) {
                    pojo.setPojoState(0);
                }
            } else {
                this.selectAll = true;
                for (DataPojo pojo : this.displayedPojos) {
                    pojo.setPojoState(1);
                }
            }
            updateSelectionState();
            refreshListOnUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root is later cast to LinearLayout for the binding, so
        // the layout's root must be one.
        View root = getLayoutInflater().inflate(2131492897, null, false);
        // 查找布局中的必需控件，缺失时抛出异常
        bind:
        {
            // missingId is advanced before each lookup, so when a lookup returns null it names the
            // first absent view; if the third lookup fails, the message names 2131296365.
            int missingId = 2131296363;
            ImageView backIcon = (ImageView) ViewFinder.findChildViewById(2131296363, root);
            if (backIcon != null) {
                missingId = 2131296364;
                LinearLayout searchBar = (LinearLayout) ViewFinder.findChildViewById(2131296364, root);
                if (searchBar != null) {
                    missingId = 2131296365;
                    EditText searchInput = (EditText) ViewFinder.findChildViewById(2131296365, root);
                    if (searchInput != null) {
                        missingId = 2131296366;
                        FrameLayout listContainer = (FrameLayout) ViewFinder.findChildViewById(2131296366, root);
                        if (listContainer != null) {
                            missingId = 2131296367;
                            ListView appListView = (ListView) ViewFinder.findChildViewById(2131296367, root);
                            if (appListView != null) {
                                missingId = 2131296368;
                                ImageView selectIcon = (ImageView) ViewFinder.findChildViewById(2131296368, root);
                                if (selectIcon != null) {
                                    missingId = 2131296369;
                                    ImageView actionIcon = (ImageView) ViewFinder.findChildViewById(2131296369, root);
                                    if (actionIcon != null) {
                                        this.binding = new ProxyAppsBinding((LinearLayout) root, backIcon, searchBar,
                                                searchInput, listContainer, appListView, selectIcon, actionIcon);
                                        // Leaving the labelled block skips the throw; reaching the
                                        // throw means one of the seven lookups returned null.
                                        break bind;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        setContentView(root);

        this.prefs = getSharedPreferences("app_spf", MODE_PRIVATE);
        this.selectAll = this.prefs.getBoolean("choose_total", true);
        
        // 初始化主线程Handler
        this.mainHandler = new Handler(Looper.getMainLooper());
        // On the UI thread runOnUiThread runs the task at once, so this executes before any
        // listener below is attached.
        updateSelectionState();
        this.binding.backButton.setOnClickListener(new ActivityClickListener(this, 3));
        this.binding.refreshButton.setOnClickListener(new ClickActionListener(this, 3));
        this.binding.toggleButton.setOnClickListener(new ViewClickListener(this, 2));
        this.binding.searchInput.addTextChangedListener(new ProxyAppsSearchWatcher(this));
        // The adapter keeps no list of its own; it reads the activity's displayedPojos on every
        // call.
        this.adapter = new AppListAdapter();
        this.binding.appList.setAdapter(this.adapter);
        this.binding.appList.setOnItemClickListener(new AppSelectListener(this));
        refreshListOnUi();
        try {
            // Kept in a field so onDestroy can interrupt it; interrupt only stops the task if it
            // checks for interruption or is blocked.
            this.workerThread = new Thread(new DeferredTask(this, 2));
            this.workerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Each resource is null-checked because onDestroy can run before it was created; one
            // try covers all four, so an exception in an earlier step skips the later ones.
            if (this.loadingDialog != null) {
                this.loadingDialog.destroyDialog();
            }
            if (this.refreshDialog != null) {
                this.refreshDialog.destroyDialog();
            }
            if (this.timer != null) {
                this.timer.cancel();
            }
            if (this.workerThread != null) {
                this.workerThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try so the superclass always gets the call, even when cleanup throws.
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The analytics instance is created lazily, once per activity instance.
            if (this.analytics == null) {
                this.analytics = FirebaseAnalytics.getInstance(this);
            }
            FirebaseAnalytics firebaseAnalytics = this.analytics;
            String string = getString(R.string.open_activity, "ProxyAppsActivity");
            firebaseAnalytics.logEvent(string, new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshListOnUi() {
        runOnUiThread(new androidx.activity.UiUpdateTask(this, 4));
    }

    public final void updateSelectionState() {
        runOnUiThread(new AdLoadTask(this, 0));
    }

    /**
     * ArrayAdapter's own storage stays empty; getCount, getItem and getView are overridden to use
     * displayedPojos instead.
     */
    public final class AppListAdapter extends ArrayAdapter {
        public AppListAdapter() {
            super(ProxyAppsActivity.this.context, R.layout.view_app_select_item);
        }

        @Override
        public final int getCount() {
            return ProxyAppsActivity.this.displayedPojos.size();
        }

        @Override
        public final long getItemId(int i) {
            // Positions double as ids, so an id names a different entry after the filter changes
            // the list.
            return (long) i;
        }

        @Override
        public final Object getItem(int i) {
            return ProxyAppsActivity.this.displayedPojos.get(i);
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            AppSelectItemBinding holder;

            // A row is inflated only when no recycled view is supplied; its three child views are
            // looked up once and cached in the tag, so recycled rows skip the lookups.
            if (view == null) {
                view = LayoutInflater.from(ProxyAppsActivity.this.context).inflate(R.layout.view_app_select_item, null);
                holder = null;
                int missingId = 2131296550;
                ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131296550, view);
                if (iconView != null) {
                    missingId = 2131296551;
                    TextView nameView = (TextView) ViewFinder.findChildViewById(2131296551, view);
                    if (nameView != null) {
                        missingId = 2131296552;
                        ImageView stateView = (ImageView) ViewFinder.findChildViewById(2131296552, view);
                        if (stateView != null) {
                            holder = new AppSelectItemBinding(iconView, nameView, stateView);
                        }
                    }
                }
                if (holder == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                }
                view.setTag(holder);
            } else {
                // Recycled rows always carry a holder, since every inflated row either sets its
                // tag or throws.
                holder = (AppSelectItemBinding) view.getTag();
            }

            DataPojo pojo = ProxyAppsActivity.this.displayedPojos.get(i);
            // A null entry leaves the row showing whatever a recycled view last held.
            if (pojo != null) {
                holder.appIcon.setBackground(pojo.getPojoImage());
                holder.appName.setText(pojo.getPojoName());
                // State 1 shows the selected icon; any other value, including 0, shows the
                // not-selected icon.
                Drawable drawable = pojo.getPojoState() == 1 ? DrawableLoader.loadDrawable(ProxyAppsActivity.this.context, R.drawable.icon_app_selected) : DrawableLoader.loadDrawable(ProxyAppsActivity.this.context, R.drawable.icon_app_not_select);
                holder.stateIcon.setBackground(drawable);
            }
            return view;
        }

        @Override
        public final Filter getFilter() {
            // A fresh filter per call; its results are written to the activity's fields, not to
            // the adapter.
            return new AppFilter();
        }

        public final class AppFilter extends Filter {
            public AppFilter() {
            }

            @Override
            public final FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                ArrayList filtered = new ArrayList();
                // The first pass snapshots the current display list as the master copy; later
                // passes reuse that snapshot rather than displayedPojos.
                if (ProxyAppsActivity.this.allPojos == null) {
                    ProxyAppsActivity.this.allPojos = new ArrayList(ProxyAppsActivity.this.displayedPojos);
                }
                // A null or empty query returns the master list itself, not a copy, so afterwards
                // displayedPojos and allPojos are the same list.
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults.count = ProxyAppsActivity.this.allPojos.size();
                    filterResults.values = ProxyAppsActivity.this.allPojos;
                } else {
                    // Case-insensitive substring match in the root locale: query "Ma" matches
                    // "Gmail" because "gmail" contains "ma".
                    String query = charSequence.toString().toLowerCase(Locale.ROOT);
                    for (int i = 0; i < ProxyAppsActivity.this.allPojos.size(); i++) {
                        DataPojo pojo = ProxyAppsActivity.this.allPojos.get(i);
                        String pojoName = pojo.getPojoName();
                        if (pojoName.toLowerCase(Locale.ROOT).contains(query)) {
                            filtered.add(pojo);
                        }
                    }
                    filterResults.count = filtered.size();
                    filterResults.values = filtered;
                }
                return filterResults;
            }

            @Override
            public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the UI thread; swapping the field before notifying
                // makes getCount report the new size.
                ProxyAppsActivity.this.displayedPojos = (ArrayList) filterResults.values;
                AppListAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
