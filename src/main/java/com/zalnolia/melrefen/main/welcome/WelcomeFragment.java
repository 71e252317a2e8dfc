/*
 * Fragment that shows the welcome layout; newInstance builds it with no arguments, and
 * onFirstCreateView inflates that layout.
 */
package com.zalnolia.melrefen.main.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;

public class WelcomeFragment extends BaseAppFragment {

    public WelcomeFragment() {
        // Required empty public constructor
    }

    public static WelcomeFragment newInstance() {
        WelcomeFragment fragment = new WelcomeFragment();
        return fragment;
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.welcome__fragment_welcome, container, false);
        return view;
    }

}
