/*
 * Connects a NavigationAdapter row holder to the name, icon and container views of its row, and
 * releases them later. Each view is looked up by id with a type check. unbind clears these fields
 * and may run only once per binding; a second call throws IllegalStateException.
 */
package com.solvano.githubstars.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.githubstars.R;
import com.solvano.githubstars.ui.IconTextView;

public class NavigationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private com.solvano.githubstars.adapter.NavigationAdapter.ViewHolder holder;

  public NavigationAdapter$ViewHolder_ViewBinding(com.solvano.githubstars.adapter.NavigationAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    holder.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", IconTextView.class);
    holder.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    com.solvano.githubstars.adapter.NavigationAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes any repeat unbind reach the check above.
    this.holder = null;

    holder.name = null;
    holder.icon = null;
    holder.container = null;
  }
}
