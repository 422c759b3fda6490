/*
 * Shows a rate-limit screen whose single button tells the host activity to act. ButterKnife wires
 * the button to takeAction, which calls the RateLimitListener that onAttach takes from the
 * activity.
 */
package com.solvano.githubstars.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.githubstars.R;

public class RateLimitFragment extends Fragment {


    Context context;
    RateLimitListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rate_limit, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btn)
    public void takeAction() {
        // listener is set in onAttach, which runs before the view exists, so it is present
        // whenever the button can be tapped.
        listener.onRateLimitAction();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement RateLimitListener; otherwise attaching fails with a
            // message naming the activity.
            listener = (RateLimitListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement RateLimitListener");
        }
    }

    public interface RateLimitListener {
        void onRateLimitAction();
    }
}
