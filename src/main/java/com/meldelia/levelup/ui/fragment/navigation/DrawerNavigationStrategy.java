package com.meldelia.levelup.ui.fragment.navigation;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.meldelia.levelup.ui.ResourceIds;
import com.meldelia.levelup.ui.activity.BaseDrawerActivity;

/**
 * A strategy for handling standard drawer navigation.
 */
final class DrawerNavigationStrategy implements NavigationStrategy {

    /**
     * The fragment that owns this strategy.
     */
    private final NavigationFragment fragment;

    /**
     * The drawer layout that owns the drawer we wish to manage.
     */
    private DrawerLayout drawerLayout;

    /**
     * The view owned by this object's drawer layout that represents the
     * navigation drawer.
     */
    private View drawerView;

    /**
     * Construct a {@link DrawerNavigationStrategy} to manage {@code fragment}.
     *
     * @param toManage the {@link NavigationFragment} that created this object
     */
    DrawerNavigationStrategy(final NavigationFragment toManage) {
        fragment = toManage;
    }

    @Override
    public final void setUp() {
        // This cast relies on the host check in NavigationFragment.onAttach.
        BaseDrawerActivity activity = (BaseDrawerActivity) fragment.getActivity();
        ActionBar actionBar = activity.getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Either lookup returns null if the host layout lacks the id; pause checks only
        // drawerLayout.
        drawerLayout = (DrawerLayout) activity.findViewById(ResourceIds.levelup_drawer_layout);
        drawerView = activity.findViewById(ResourceIds.levelup_navigation_drawer);

        // The drawer lists the same screens as list navigation, and a choice is handled as there.
        final ListNavigationListener listener =
                new ListNavigationListener(new ListNavigationStrategy(fragment));
        final ListView list = (ListView) activity.findViewById(ResourceIds.levelup_navigation_list);
        list.setAdapter(fragment.createAdapter(activity, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                    final int position, final long id) {
                listener.onNavigationItemSelected(position, id);
            }
        });
    }

    @Override
    public final void resume() {
        // no-op
    }

    @Override
    public final void pause() {
        // drawerLayout is null before setUp runs, or if the host layout lacks the drawer id.
        if (null != drawerLayout) {
            drawerLayout.closeDrawer(drawerView);
        }
    }
}
