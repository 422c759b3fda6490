/*
 * Shows a network error screen built from a NetworkError passed in its arguments, and reports
 * button taps to the host activity. newInstance wraps the error with Parceler under the
 * "networkError" key and onCreate unwraps it. onCreateView fills the icon, description and action
 * button from it, and each tap sends an action code to the ActionListener captured in onAttach.
 */
package com.solvano.githubstars.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.githubstars.R;
import com.solvano.githubstars.model.NetworkError;
import com.solvano.githubstars.ui.IconTextView;

import org.parceler.Parcels;

public class NetworkErrorFragment extends Fragment {

    @BindView(R.id.icon)
    IconTextView icon;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.retryBtn)
    Button retryBtn;

    /**
     * Set in onCreate, so it is non-null by the time onCreateView reads it.
     */
    NetworkError error;
    Context context;
    ActionListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // getArguments is null unless the fragment came from newInstance, so creating it any other
        // way fails here.
        error = Parcels.unwrap(getArguments().getParcelable("networkError"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_network_error, container, false);
        ButterKnife.bind(this, rootView);
        icon.setText(error.getIconId());
        text.setText(error.getDescription());
        btn.setText(error.getActionName());
        // Only action code 1 reveals the retry button; for other codes it keeps the visibility set
        // in the layout.
        if (error.getActionCode() == 1)
            retryBtn.setVisibility(View.VISIBLE);
        return rootView;
    }

    public static NetworkErrorFragment newInstance(NetworkError networkError) {
        Bundle args = new Bundle();
        args.putParcelable("networkError", Parcels.wrap(networkError));
        NetworkErrorFragment fragment = new NetworkErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn)
    public void takeAction() {
        listener.onActionSelected(error.getActionCode());
    }

    @OnClick(R.id.retryBtn)
    public void retry() {
        // Retry always reports action code 0, whatever the error's own code is.
        listener.onActionSelected(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity itself must implement ActionListener; a failed cast is rethrown
            // with a message naming the activity.
            listener = (ActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ActionListener");
        }
    }

    public interface ActionListener {
        void onActionSelected(int actionCode);
    }
}
