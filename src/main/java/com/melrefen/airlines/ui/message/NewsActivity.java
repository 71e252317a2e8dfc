/*
 * Screen that hosts a NewsOriginalFragment. It is opened through startActivity with a start
 * position, which is passed on to the fragment.
 */
package com.melrefen.airlines.ui.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalnolia.melrefen.R;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class NewsActivity extends Hilt_NewsActivity {


    /**
     * The pos extra sets the fragment's starting position; onCreate reads it back and uses 0 when
     * it is absent.
     */
    public static void startActivity(Activity activity, int pos) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("pos", pos);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news__activity);

        int pos = 0;
        if (getIntent() != null) {
            pos = getIntent().getIntExtra("pos", 0);
        }

        // replace removes whatever fragments are in the container, so the activity shows the one
        // fragment built from pos.
        NewsOriginalFragment fragment = NewsOriginalFragment.newInstance(pos);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lnly_fragment_container, fragment)
                .commit();
        setStatusBarTransparent();
    }

    /**
     * outState is left untouched, so no superclass state, fragment state included, is written into
     * it.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        //不执行父类的onSaveInstanceState
    }
}
