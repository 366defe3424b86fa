/*
 * Holds one of three hosts, chosen by which constructor ran, with the views that host needs. Only
 * the drawer form is acted on here: picking a drawer item sets the module list's mode, refills the
 * list with one range of modules, refreshes its adapter and closes the drawer.
 */
package app.ui.update;

import android.view.MenuItem;
import android.widget.SearchView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.account.Prefs;
import app.search.MultiSelectAdapter;
import app.settings.EmoticonSettings;

import pink.left.l_clock.R;
import pink.left.l_clock.defaultModeActivity;
import pink.left.l_clock.diyModeSettings;

/**
 * Kind 0: the module list's drawer, whose items set the list's mode filter. Kinds 1
 * (EmoticonSettings) and 2 (diyModeSettings): the emoticon list's host and search view, read by
 * LongPressListener.
 */
public final class DialogState implements NavigationView.OnNavigationItemSelectedListener, MultiSelectAdapter.MultiSelectListener {
    /**
     * Fixed by the constructor at 0, 1 or 2, and tells a reader which type target holds.
     */
    public final int kind;
    public final Object target;
    public final SearchView searchView;
    public final DrawerLayout drawer;

    /**
     * Leaves searchView null, and it is the only form onNavigationItemSelected can serve, since
     * that method casts target to defaultModeActivity and uses drawer.
     */
    public DialogState(defaultModeActivity activity, DrawerLayout drawer) {
        this.kind = 0;
        this.target = activity;
        this.searchView = null;
        this.drawer = drawer;
    }

    /**
     * Kinds 1 and 2 leave drawer null and hold a target that is not a defaultModeActivity, so they
     * must not reach onNavigationItemSelected.
     */
    public DialogState(EmoticonSettings settings, SearchView searchView) {
        this.kind = 1;
        this.target = settings;
        this.searchView = searchView;
        this.drawer = null;
    }

    public DialogState(diyModeSettings settings, SearchView searchView) {
        this.kind = 2;
        this.target = settings;
        this.searchView = searchView;
        this.drawer = null;
    }

    /**
     * Modes and module ranges as in defaultModeActivity.onResume: 0 all, 1 modules 0-4, 2 modules
     * 5-12, 3 modules 13-14, 4 modules 15-16.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        defaultModeActivity activity = (defaultModeActivity) target;
        int id = item.getItemId();
        if (id == R.id.drawer_menu_all) {
            activity.mode = 0;
            // populateItems takes a start index and a count: (5, 8) covers modules 5 to 12 and
            // (13, 2) covers modules 13 and 14.
            activity.populateItems(0, Prefs.ModuleInfo.moduleIcons.length);
        } else if (id == R.id.drawer_menu_time) {
            activity.mode = 1;
            activity.populateItems(0, 5);
        } else if (id == R.id.drawer_menu_social) {
            activity.mode = 2;
            activity.populateItems(5, 8);
        } else if (id == R.id.drawer_menu_game) {
            activity.mode = 3;
            activity.populateItems(13, 2);
        } else if (id == R.id.drawer_menu_other) {
            activity.mode = 4;
            activity.populateItems(15, 2);
        }
        // An unknown item id keeps the current mode and items, but the list is still refreshed,
        // the drawer still closes and the selection is still reported as handled.
        activity.adapter.notifyDataSetChanged();
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
