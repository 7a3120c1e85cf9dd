/*
 * Holds the views of the main layout in final fields that are set once in the constructor. getRoot
 * returns the root drawer.
 */
package databinding;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;

/**
 * Views of layout activity_main: the drawer root, its navigation view and the page pager.
 */
public final class ActivityMainBinding {

    /**
     * rootView and drawerLayout are separate fields of the same type, and the constructor may be
     * given the same view for both.
     */
    public final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final ViewPager2 viewPager;

    public ActivityMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout, NavigationView navView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.viewPager = viewPager;
    }

    public DrawerLayout getRoot() {
        return rootView;
    }
}
