/*
 * Connects NetworkErrorFragment's annotated fields and click methods to views inside an inflated
 * layout. The constructor looks up each required view by id and stores it in the fragment's
 * package-private fields. It then attaches click listeners that forward to takeAction and retry,
 * and unbind undoes all of this once.
 */
package com.solvano.githubstars.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.githubstars.R;
import com.solvano.githubstars.ui.IconTextView;

public class NetworkErrorFragment_ViewBinding implements Unbinder {
  private NetworkErrorFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View btnView;
  private View retryBtnView;

  public NetworkErrorFragment_ViewBinding(final NetworkErrorFragment target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", IconTextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'takeAction'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls takeAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.retryBtn, "field 'retryBtn' and method 'retry'");
    target.retryBtn = Utils.castView(view, R.id.retryBtn, "field 'retryBtn'", Button.class);
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    NetworkErrorFragment target = this.target;
    // A second unbind call throws instead of passing silently, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
    target.btn = null;
    target.retryBtn = null;

    btnView.setOnClickListener(null);
    btnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
  }
}
