/*
 * Filters the app list of ProxyAppsActivity as the user types. Each text change builds a new
 * filter from the activity's adapter, runs it with the current text, refreshes the list and posts
 * a follow-up task 100 ms later on the activity's main handler.
 */
package com.quadavan.bridalix.activities;

import app.handlers.ActivityTask;

import android.text.Editable;
import android.text.TextWatcher;

public final class ProxyAppsSearchWatcher implements TextWatcher {

    public final ProxyAppsActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            ProxyAppsActivity.AppListAdapter adapter = activity.adapter;
            // Throws if adapter is null, before the inner filter is built; the catch prints it.
            adapter.getClass();
            ProxyAppsActivity.AppListAdapter.AppFilter filter = adapter.new AppFilter();
            ProxyAppsActivity.AppListAdapter.AppFilter appFilter = filter;
            appFilter.filter(s);
            activity.refreshListOnUi();
            activity.mainHandler.postDelayed(new ActivityTask(this, 0), 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProxyAppsSearchWatcher(ProxyAppsActivity activity) {
        this.activity = activity;
    }

}
