/*
 * Connects AvatarActivity to its layout: the constructor finds the avatar view and the change
 * button in source, stores the first in the activity's mAvatarView, and makes clicks on the second
 * call onViewClicked between NBS click-tracing calls. unbind reverses both steps and may run only
 * once.
 */
package com.melrefen.airlines.business.user;

import android.view.View;

import butterknife.Unbinder;

import com.melrefen.airlines.view.SquareImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AvatarActivity_ViewBinding implements Unbinder {
    private AvatarActivity target;

    private View changeBtnView;

    public AvatarActivity_ViewBinding(final AvatarActivity target, View source) {
        this.target = target;

        View view;
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'mAvatarView'", SquareImageView.class);
        view = Utils.findRequiredView(source, R.id.changeBtn, "method 'onViewClicked'");
        changeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        AvatarActivity target = this.target;
        // A second unbind finds target already null and throws, since everything has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;

        changeBtnView.setOnClickListener(null);
        changeBtnView = null;
    }
}
