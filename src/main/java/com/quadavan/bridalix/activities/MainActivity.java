/*
 * Hosts a drawer layout whose ViewPager2 shows two pages, a HomePresenter and a LocationFragment,
 * which MainPagerAdapter reads by position from the fragments list. Results of intents started
 * through resultLauncher pass through ResultContract, which stores a server chosen on another
 * screen in HomePresenter.selectedPoint before the ResultCallback gets the returned tag. onCreate
 * binds the views, builds the pages, sets the drawer width and wires six header items to click
 * listeners; onStart loads or shows an app-open ad, and onDestroy cancels queued network requests.
 * Back presses step from the second page to the first, then ask before leaving. pingLatency is a
 * static helper that runs the system ping and caches the average per host.
 */
package com.quadavan.bridalix.activities;

import androidx.activity.result.contract.ActivityResultContract;

import databinding.ActivityMainBinding;

import app.handlers.ActionClickListener;
import app.handlers.ActivityClickListener;
import app.handlers.ClickActionListener;
import app.handlers.ClickRouter;
import app.handlers.MultiClickListener;
import app.handlers.ResultCallback;
import app.handlers.ViewClickListener;

import app.home.LocationFragment;
import app.home.HomePresenter;

import service.ServiceManager;

import views.ViewFinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.ad.OpenZeva;
import com.quadavan.bridalix.pojo.Udoua;
import com.bridalix.library.dialog.DialogManager;
import com.bridalix.library.dialog.MyDialog;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MainActivity extends BaseAppcompatActivity
{
    /**
     * Assigned in the constructor with a ResultContract, so anything launched through it must be
     * an Intent.
     */
    public ActivityResultLauncher resultLauncher;
    /**
     * List order is pager order: position 0 is HomePresenter and position 1 is LocationFragment,
     * both added once in onCreate.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public LocationFragment fragmentTwo;
    public OpenZeva openAd;
    public HomePresenter fragmentOne;

    public static int sessionCounter = 0;
    public static boolean exitRequested = false;

    /**
     * Set to this in onCreate and handed to both page fragments.
     */
    public MainActivity mainActivity;
    // latency per host, filled by pingLatency from the ping threads
    public static volatile ConcurrentHashMap<String, Integer> pingCache = new ConcurrentHashMap<>();

    /**
     * The exit dialog: replaced on each back press from the first page and destroyed in onDestroy.
     */
    public MyDialog dialog;
    public ActivityMainBinding binding;
    /**
     * Created on the main looper in onCreate, and only when no handler is set yet.
     */
    public Handler handler;


    /**
     * createFragment returns the instance already in fragments rather than building a new one, and
     * getItemCount follows the list size, so the list must be filled before the adapter is set.
     */
    public final class MainPagerAdapter extends FragmentStateAdapter
    {
        public MainPagerAdapter(@NonNull MainActivity activity)
        {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position)
        {
            return fragments.get(position);
        }

        @Override
        public final int getItemCount()
        {
            return fragments.size();
        }
    }

    /**
     * createIntent casts its input, so a non-Intent input fails with a ClassCastException when
     * launched.
     */
    public final class ResultContract extends ActivityResultContract<Object, Object>
    {
        @Override
        public final Intent createIntent(@NonNull Context context, @NonNull Object input)
        {
            return (Intent) input;
        }

        /**
         * RESULT_OK with no intent gives "permission"; RESULT_OK with an intent gives its
         * back_from extra, which may be null; any other code gives null. For example, OK with
         * back_from "select_server" parses smart_server into a Udoua and returns "select_server".
         */
        @Override
        public final Object parseResult(int resultCode, @Nullable Intent intent)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                if (intent == null)
                {
                    return "permission";
                }

                // returning from server selection: keep the chosen server
                if ("select_server".equals(intent.getStringExtra("back_from")))
                {
                    try
                    {
                        // A parse failure is only printed: the earlier selection stays and the tag
                        // is still returned.
                        HomePresenter.selectedPoint = JSON.parseObject(intent.getStringExtra("smart_server"), Udoua.class);
                    } catch (Exception e) { e.printStackTrace(); }
                }

                return intent.getStringExtra("back_from");
            }
            return null;
        }
    }

    /**
     * Returns a whole number of milliseconds. A cached host returns at once; otherwise it runs
     * ping with 4 packets of 64 bytes and blocks the calling thread until ping's output ends. A
     * run with no avg line gives 500 and caches it, while an exception gives 500 without caching,
     * so that host is pinged again next time.
     */
    public static int pingLatency(String ip)
    {
        try
        {
            String line;
            int val;
            if (pingCache.containsKey(ip))
            {
                return pingCache.get(ip);
            }
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", "-s", "64", ip});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String cache = "";
            while ((line = reader.readLine()) != null)
            {
                // summary line "rtt min/avg/max/mdev = a/b/c/d ms": take the whole part of the average
                if (line.contains("avg"))
                {
                    // For "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.234 ms" the search from
                    // index 20 skips the three slashes in the label and finds the one after
                    // 10.123; the text from there to the next dot is "20". An average without a
                    // dot takes text up to a later dot, and the failed parse returns 500.
                    cache = line.substring(line.indexOf("/", 20)+1, line.indexOf(".", line.indexOf("/", 20)));
                }
            }
            reader.close();
            process.destroy();
            if (cache.equals(""))
            {
                val = 500;
            }
            else
            {
                val = Integer.parseInt(cache);
            }
            pingCache.put(ip, val);
            return val;
        } catch (Exception e)
        {
            return 500;
        }

    }

    /**
     * The launcher is registered while the activity is constructed, before any lifecycle state, as
     * the result API requires.
     */
    public MainActivity()
    {
        ResultContract contract = new ResultContract();
        ResultCallback callback = new ResultCallback(MainActivity.this);
        resultLauncher = registerForActivityResult(contract, callback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The pages are built below with this activity, so none is restored from saved state:
        // the framework could not rebuild them.
        super.onCreate(null);

        // inflate the main layout; a missing required view ends in a NullPointerException
        View view = getLayoutInflater().inflate(2131492898, null, false);
        // The inflated root is the drawer itself, which is why the binding gets layout twice, as
        // root and as drawer.
        DrawerLayout layout = (DrawerLayout) view;
        int id;
        // Each lookup writes its id before the check, so a break leaves the failing id for the
        // exception after the block; success returns from inside the header block, so the throws
        // run only after a break.
        missingId:
        {
            id = 2131296663;
            NavigationView navigationView = (NavigationView) ViewFinder.findChildViewById(id, view);
            if (navigationView == null)
            {
                break missingId;
            }
            id = 2131296834;
            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(id, view);
            if (pager == null)
            {
                break missingId;
            }
            // Later code reaches the drawer, navigation view and pager only through this binding.
            binding = new ActivityMainBinding(layout, layout, navigationView, pager);
            setContentView(binding.rootView);

            // keep track of activity instance

            mainActivity = this;
            if (handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }

            // initialize main content fragments

            fragmentOne = new HomePresenter(mainActivity, analytics);
            fragmentTwo = new LocationFragment(mainActivity, analytics);
            fragments.add(fragmentOne);
            fragments.add(fragmentTwo);
            MainPagerAdapter pageAdapter = new MainPagerAdapter(MainActivity.this);

            binding.viewPager.setAdapter(pageAdapter);
            // With swiping off, the page changes only through selectPage.
            binding.viewPager.setUserInputEnabled(false); // disable swipe
            binding.viewPager.setCurrentItem(0);

            fragmentOne.startVpnNotifier();

            // make the drawer half the screen width
            int width = getResources().getDisplayMetrics().widthPixels/ 2;

            // save the old layoutParams
            ViewGroup.LayoutParams layoutParams = binding.navView.getLayoutParams();
            // The params object is changed in place; passing it back through setLayoutParams makes
            // the view lay out again at the new width.
            layoutParams.width = width;

            // set new layoutParams with new width
            binding.navView.setLayoutParams(layoutParams);

            // place the custom menu layout in the navigation view
            View headerView = binding.navView.inflateHeaderView(R.layout.drawer_header);

            int headerId;
            // Every one of the fourteen lookups must find a view; six of them are kept as the
            // clickable items.
            headerMissingId:
            {
                headerId = 2131296604;
                if (ViewFinder.findChildViewById(headerId, headerView) == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296605;
                ConstraintLayout firstItem = (ConstraintLayout) ViewFinder.findChildViewById(headerId, headerView);
                if (firstItem == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296606;
                if (ViewFinder.findChildViewById(headerId, headerView) == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296607;
                ConstraintLayout secondItem = (ConstraintLayout) ViewFinder.findChildViewById(headerId, headerView);
                if (secondItem == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296608;
                if (ViewFinder.findChildViewById(headerId, headerView) == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296609;
                ConstraintLayout thirdItem = (ConstraintLayout) ViewFinder.findChildViewById(headerId, headerView);
                if (thirdItem == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296610;
                if (ViewFinder.findChildViewById(headerId, headerView) == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296611;
                if (ViewFinder.findChildViewById(headerId, headerView) == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296612;
                ConstraintLayout fourthItem = (ConstraintLayout) ViewFinder.findChildViewById(headerId, headerView);
                if (fourthItem == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296613;
                if (ViewFinder.findChildViewById(headerId, headerView) == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296614;
                ConstraintLayout fifthItem = (ConstraintLayout) ViewFinder.findChildViewById(headerId, headerView);
                if (fifthItem == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296615;
                if (ViewFinder.findChildViewById(headerId, headerView) == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296616;
                ConstraintLayout sixthItem = (ConstraintLayout) ViewFinder.findChildViewById(headerId, headerView);
                if (sixthItem == null)
                {
                    break headerMissingId;
                }
                headerId = 2131296740;
                if (ViewFinder.findChildViewById(headerId, headerView) == null)
                {
                    break headerMissingId;
                }
                // handle clicks on custom menu items

                firstItem.setOnClickListener(new ActionClickListener(this, 2));
                fourthItem.setOnClickListener(new ActivityClickListener(this, 2));
                sixthItem.setOnClickListener(new ViewClickListener(this, 1));
                secondItem.setOnClickListener(new ClickRouter(this, 1));
                thirdItem.setOnClickListener(new MultiClickListener(this, 0));
                fifthItem.setOnClickListener(new ClickActionListener(this, 2));
                // Returning here is the only way out without an exception.
                return;
            }
            // The name comes from the header's resources because the failing id belongs to the
            // header view.
            String resourceName = headerView.getResources().getResourceName(headerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        try
        {
            Bundle bundle = new Bundle();
            // The event name is the page_view string formatted with "MainActivity"; a logging
            // failure is printed and does not stop the resume.
            analytics.logEvent(getString(R.string.page_view, MainActivity.class.getSimpleName()), bundle);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        try
        {
            // The first start builds and loads the ad; later starts, such as a return from the
            // background, show the loaded one.
            if (openAd == null)
            {
                try
                {
                    if (openAd == null)
                    {
                        // Built with the application instance, not the activity.
                        openAd = new OpenZeva(App.instance);
                    }

                    openAd.loadAd();
                } catch (Exception e) { e.printStackTrace(); }
            }
            else
            {
                openAd.showAd();
            }
        } catch (Exception e)
        {
            try { e.printStackTrace(); } catch (Exception e1) { e1.printStackTrace(); }
        }
    }

    @Override
    public final void onDestroy()
    {
        // Every step is inside a try, so super.onDestroy is always reached.
        try
        {
            if (dialog != null)
            {
                dialog.destroyDialog();
            }
            // cancel the pending requests of every known tag
            ServiceManager serviceManager = App.instance.serviceManager;
            try
            {
                if (serviceManager.requestQueue != null)
                {
                    // Cancels by each tag in requestTags; a null serviceManager throws and is
                    // caught by the outer try.
                    for (String tag : serviceManager.requestTags)
                    {
                        serviceManager.requestQueue.cancelAll(tag);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        } catch (Exception e) { e.printStackTrace(); }

        super.onDestroy();
    }

    public final void selectPage(int index)
    {
        binding.viewPager.setCurrentItem(index);
    }

    @SuppressLint("RtlHardcoded")
    public final void toggleDrawer()
    {
        try
        {
            // START follows layout direction, matching the side the drawer opens from.
            if (binding.drawerLayout.isDrawerOpen(Gravity.START))
            {
                binding.drawerLayout.closeDrawers();
            }
            else
            {
                binding.drawerLayout.openDrawer(Gravity.START);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public final void shareApp()
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The share text is formatted with this app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getPackageName()));
            intent.setType("text/plain");
            // NEW_TASK lets the chooser start even when the context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "Share with friends"));
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public final void onBackPressed()
    {
        try
        {
            // if viewpager is on the second tab, go back to first tab
            if (binding.viewPager.getCurrentItem() == 1)
            {
                selectPage(0);
            }
            else
            {
                // otherwise show exit dialog

                if (dialog != null)
                {
                    dialog.destroyDialog();
                }

                dialog = DialogManager.showSelectDialog(
                        context,
                        context.getString(R.string.text_exit),
                        null,
                        null,
                        "Exit",
                        "Cancel",
                        true,
                        null,
                        (view) -> { // confirm exit
                            // Reads the dialog field when clicked, which still holds this dialog
                            // unless another back press replaced it.
                            dialog.destroyDialog();

                            // Calls the base back handling, which ends the activity, bypassing
                            // this override so the dialog does not open again.
                            MainActivity.super.onBackPressed();
                        },
                        null
                );
                dialog.showDialog();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
