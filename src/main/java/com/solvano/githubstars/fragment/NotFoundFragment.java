/*
 * Displays a fixed "not found" layout; the fragment holds no data, state or listeners and only
 * inflates that layout.
 */
package com.solvano.githubstars.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvano.githubstars.R;

public class NotFoundFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_not_found, container, false);
    }
}
