/*
 * Connects an activity's toolbar, drawer layout and navigation view, and treats the checked menu
 * item as the current screen. setupViews looks up the views, registers the item listener and this
 * class as drawer listener, and fills the header with the app version. The host activity must
 * forward onPostCreate, onConfigurationChanged and onOptionsItemSelected to the
 * ActionBarDrawerToggle. Navigation goes through CarsNavigation with the checked index, either at
 * once or from onDrawerClosed. Both paths cast the activity to BaseActivity.
 */
package app.drawer;

import navigation.CarsNavigation;
import app.trips.TripFunctions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;

public final class DrawerNavigator
		implements DrawerLayout.DrawerListener {
	public Activity activity;
	public DrawerLayout drawerLayout;
	public NavigationView navigationView;
	public ActionBarDrawerToggle drawerToggle;
	/**
	 * Menu index checked by setupViews. The constructor runs setupViews with 0, so
	 * setInitialPosition only matters if setActivity later runs setup again. The index must exist
	 * in the menu, or getItem fails.
	 */
	public int initialPosition;
	public final TripFunctions navigationListener;

	public DrawerNavigator(Activity activity) {
		this.initialPosition = 0;
		// Built before setupViews because setupViews registers it on the navigation view.
		this.navigationListener = new TripFunctions(13, this);
		this.activity = activity;
		this.setupViews();
	}

	public final void setupViews() {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.id_toolbar);
		this.drawerLayout = (DrawerLayout) activity.findViewById(R.id.main_parent_view);
		this.navigationView = (NavigationView) activity.findViewById(R.id.id_nav_view);
		navigationView.setNavigationItemSelectedListener(this.navigationListener);
		this.drawerToggle = new ActionBarDrawerToggle(this.activity, drawerLayout, toolbar,
				R.string.drawer_open,
				R.string.drawer_close);
		drawerLayout.addDrawerListener(this);
		navigationView.setCheckedItem(navigationView.getMenu().getItem(this.initialPosition).getItemId());
		// Show the installed app version in the drawer header
		View headerView = navigationView.getHeaderView(0);
		TextView versionTextView = (TextView) headerView.findViewById(R.id.id_nav_header_version);
		try {
			// If the package lookup fails, the stack trace is printed and the header keeps its
			// layout text.
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			String string = packageInfo.versionName;
			versionTextView.setText(string);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void closeDrawer() {
		drawerLayout.closeDrawers();
	}

	/**
	 * Scans for the first checked item. With items 0 to 3 and item 2 checked, it returns 2. With
	 * none checked, it returns 0.
	 */
	public int getCheckedItemPosition() {
		Menu menu = navigationView.getMenu();
		for (int i = 0; i < menu.size(); ++i) {
			if (!menu.getItem(i).isChecked()) continue;
			return i;
		}
		return 0;
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}

	public boolean isDrawerOpen() {
		return drawerLayout.isDrawerOpen(navigationView);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		drawerToggle.onDrawerClosed(drawerView);
		// Open the screen for the checked menu item once the drawer is closed
		final BaseActivity activityBase = (BaseActivity) this.activity;
		// Runs on every close, so the screen for the checked item is opened with null extras.
		CarsNavigation.navigateToView(activityBase, this.getCheckedItemPosition(), null);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		drawerToggle.onDrawerOpened(drawerView);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		drawerToggle.onDrawerSlide(drawerView, slideOffset);
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		drawerToggle.onDrawerStateChanged(newState);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// True when the toggle handled the item, such as the home button opening the drawer.
		return drawerToggle.onOptionsItemSelected(item);
	}

	public void onPostCreate() {
		// Syncs the toggle icon with the drawer's restored open or closed state.
		drawerToggle.syncState();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
		// Runs setup again only when a view or the toggle is still missing. Otherwise it just
		// swaps the activity that later casts use.
		if (drawerLayout == null || navigationView == null || drawerToggle == null) {
			this.setupViews();
		}
	}

	public void setInitialPosition(int position) {
		this.initialPosition = position;
	}

	/**
	 * If the drawer is open, the caller's extras are not passed on, because onDrawerClosed
	 * navigates with null.
	 */
	public void setSelection(int position, Bundle extras) {
		navigationView.setCheckedItem(navigationView.getMenu().getItem(position).getItemId());
		if (this.isDrawerOpen()) {
			// Navigation happens in onDrawerClosed
			this.closeDrawer();
		} else {
			BaseActivity baseActivity = (BaseActivity) this.activity;
			int n = this.getCheckedItemPosition();
			CarsNavigation.navigateToView(baseActivity, n, extras);
		}
	}
}
