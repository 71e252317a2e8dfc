/*
 * Sends a booking check request through BookCheckObservable, moves the result to the Android main
 * thread, and hands the returned check messages to a new CheckMessageContoller. That controller
 * reports the next action through responseListener. The nullable interceptor and dialog listener
 * fields are read only when a successful result arrives. A failed request skips the controller and
 * passes the prompt text to responseListener.onError.
 */
package com.melrefen.airlines.common.bookcheck;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest;
import com.melrefen.airlines.api.model.bookcheck.CheckMessage;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.domain.BookCheckObservable;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BookCheckHelper {

    public Context context;

    /**
     * Only the error path checks this for null. An implementation of ResponseNextActionListener2
     * also gets onReady on success.
     */
    public ResponseNextActionListener responseListener;
    @Nullable
    public CheckMessageContoller.BtnNextTypeInterceptor btnNextTypeInterceptor;
    @Nullable
    public CheckMessageContoller.OnDialogChangeListener dialogChangeListener;

    public BookCheckHelper(Context context, ResponseNextActionListener responseListener) {
        this.context = context;
        this.responseListener = responseListener;
    }

    public void check(@NonNull final BookCheckRequest request) {
        checkWithSource(request, null);
    }

    /**
     * Returns at once, and the outcome arrives later through the subscriber below. apiSource may
     * be null and is passed on unchanged.
     */
    public void checkWithSource(@NonNull final BookCheckRequest request, @Nullable
            ApiSource apiSource) {
        new BookCheckObservable().bookCheck(request, apiSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<List<CheckMessage>>(context) {

                    @Override
                    public void onHandledNext(List<CheckMessage> checkMessages) {
                        // onReady fires before any message handling, so it runs even for an empty
                        // list.
                        if (responseListener instanceof  ResponseNextActionListener2) {
                            ((ResponseNextActionListener2) responseListener).onReady();
                        }
                        // Flags only the final message, e.g. index 2 of a three-message list. An
                        // empty list leaves nothing flagged.
                        if (!CollectionUtil.isEmpty(checkMessages)) {
                            CheckMessage lastMsg = checkMessages.get(
                                    checkMessages.size() - 1);
                            lastMsg.setLast(true);
                        }
                        // A fresh controller per result takes whatever listener and interceptor
                        // values the fields hold at this moment.
                        CheckMessageContoller controller =
                                new CheckMessageContoller(context, null);
                        controller.setResponseNextActionListener(responseListener);
                        controller.setBtnNextTypeInterceptor(btnNextTypeInterceptor);
                        controller.setOnDialogChangeListener(dialogChangeListener);
                        // Called after all three setters so the controller has its listeners
                        // before it handles the messages.
                        controller.processMessages(checkMessages);
                    }

                    @Override
                    public boolean onHandledError(PromptMessage promptMessage) {
                        if (responseListener != null) {
                            responseListener.onError(promptMessage.getMessageText());
                        }
                        return true;
                    }
                });
    }

    public interface ResponseNextActionListener {
        void onNext(String actionType);

        void onError(String error);
    }

    /**
     * 扩展{@link ResponseNextActionListener}接口
     * 在收到检查结果时，提供一个主动回调
     */
    public interface ResponseNextActionListener2 extends ResponseNextActionListener {
        void onReady();
    }
}
