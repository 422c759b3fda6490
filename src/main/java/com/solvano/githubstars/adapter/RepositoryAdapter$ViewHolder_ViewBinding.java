/*
 * Binds a RepositoryAdapter row holder to the five views of a repository row: full name,
 * description, info line, owner avatar and the clickable container. Each lookup checks that the id
 * exists in the row and has the field's type. unbind nulls every field and is allowed only once; a
 * second call throws IllegalStateException.
 */
package com.solvano.githubstars.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.githubstars.R;

public class RepositoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private com.solvano.githubstars.adapter.RepositoryAdapter.ViewHolder holder;

  public RepositoryAdapter$ViewHolder_ViewBinding(com.solvano.githubstars.adapter.RepositoryAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // These ids must exist in whichever layout RepositoryAdapter inflates, since the caller picks
    // that layout through layoutId.
    holder.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", TextView.class);
    holder.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    holder.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    holder.ownerImage = Utils.findRequiredViewAsType(source, R.id.ownerImage, "field 'ownerImage'", ImageView.class);
    holder.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    com.solvano.githubstars.adapter.RepositoryAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored holder first is what makes a second unbind throw above.
    this.holder = null;

    holder.fullName = null;
    holder.description = null;
    holder.info = null;
    holder.ownerImage = null;
    holder.container = null;
  }
}
