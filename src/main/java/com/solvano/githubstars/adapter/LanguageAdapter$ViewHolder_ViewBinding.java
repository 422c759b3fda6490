/*
 * Connects a LanguageAdapter row holder to the name, icon and switch views in its inflated row,
 * and later releases them. The constructor looks up each view by id and checks it against the
 * field's type. unbind clears those fields and may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.solvano.githubstars.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.githubstars.R;
import com.solvano.githubstars.ui.IconTextView;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private com.solvano.githubstars.adapter.LanguageAdapter.ViewHolder holder;

  public LanguageAdapter$ViewHolder_ViewBinding(com.solvano.githubstars.adapter.LanguageAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws straight away if the row has no view with this id or the view
    // has a different type, so no field is left null.
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    holder.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", IconTextView.class);
    holder.switchLanguage = Utils.findRequiredViewAsType(source, R.id.switchLanguage, "field 'switchLanguage'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    com.solvano.githubstars.adapter.LanguageAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored reference is cleared first, so any later unbind hits the check above.
    this.holder = null;

    holder.name = null;
    holder.icon = null;
    holder.switchLanguage = null;
  }
}
