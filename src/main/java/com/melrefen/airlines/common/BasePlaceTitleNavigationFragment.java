/*
 * Looks up the from and to place labels in the view built by the parent fragment and exposes them
 * as public fields.
 */
package com.melrefen.airlines.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import wendu.dsbridge.R;

public class BasePlaceTitleNavigationFragment extends BaseTitleNavigationFragment {
    public TextView placeFromView;
    public TextView placeToView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent returns no view, both fields stay null and users of them see null.
        if (view != null) {
            placeFromView = view.findViewById(R.id.tv_place_from);
            placeToView = view.findViewById(R.id.tv_place_to);
        }
        return view;
    }
}
