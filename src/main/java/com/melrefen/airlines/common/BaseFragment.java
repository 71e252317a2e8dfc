package com.melrefen.airlines.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnolia.hnairlib.common.LoadingManager;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.mvp.IViewSubscription;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the older list fragments: the subclass inflates its content in {@link #inflateView};
 * the base lays a loading/prompt layer over it ({@link #loadingDialog()}), keeps the attached
 * activity in {@link #activity}, and drops the Rx subscriptions added to it when the view goes.
 */
public abstract class BaseFragment extends Fragment implements IViewSubscription {

    protected Activity activity;
    private LoadingDialog loadingDialog;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = inflateView(inflater, container);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (content != null) {
            root.addView(content);
        }
        loadingDialog = new LoadingDialog(inflater.getContext(), root);
        return root;
    }

    /** The loading/prompt layer over this fragment's content; usable once the view exists. */
    public LoadingDialog loadingDialog() {
        return loadingDialog;
    }

    @Override
    public void addSubscription(Subscription s) {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Loading text and spinner, and an error prompt whose button runs the prompt's own callback
     * (an {@link ActionCallback}); over the fragment's content.
     */
    public static class LoadingDialog {
        private final LoadingManager manager;
        private String text = "";

        LoadingDialog(Context context, ViewGroup container) {
            manager = new LoadingManager(context, container, message -> {
                if (message != null && message.getCallback() != null) {
                    message.getCallback().onClickPromptCallback(message);
                }
            });
        }

        public void setText(String text) {
            this.text = text == null ? "" : text;
        }

        public void show() {
            manager.showPrompt(null);
            manager.showLoading(text, true, true);
        }

        public void dismiss() {
            manager.hideLoading();
        }

        public void showError(PromptMessage message) {
            manager.hideLoading();
            manager.showPrompt(message);
        }
    }
}
