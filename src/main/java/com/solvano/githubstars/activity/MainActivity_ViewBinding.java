/*
 * Sets MainActivity's drawer and two lists from a view tree, and clears them again on unbind. Each
 * lookup names the id and type of the field it fills.
 */
package com.solvano.githubstars.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.githubstars.R;

/**
 * Fills the activity's views from its layout; each lookup throws if its id is missing or has
 * another view type.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so it works only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationList = Utils.findRequiredViewAsType(source, R.id.navigationList, "field 'navigationList'", RecyclerView.class);
    target.repositoryList = Utils.findRequiredViewAsType(source, R.id.repositoryList, "field 'repositoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationList = null;
    target.repositoryList = null;
  }
}
