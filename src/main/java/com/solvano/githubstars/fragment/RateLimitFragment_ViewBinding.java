/*
 * Attaches a click listener to RateLimitFragment's button that forwards taps to takeAction, and
 * removes it again on unbind.
 */
package com.solvano.githubstars.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.githubstars.R;

public class RateLimitFragment_ViewBinding implements Unbinder {
  private RateLimitFragment target;

  private View btnView;

  public RateLimitFragment_ViewBinding(final RateLimitFragment target, View source) {
    this.target = target;

    View view;
    // The button has no matching field in the fragment, so it is only looked up and kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn, "method 'takeAction'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeAction();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
