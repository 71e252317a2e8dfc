package com.zalnolia.hnairlib.mvp;

/**
 * V ties a presenter to a view type that accepts Subscription objects through IView.
 */
public class BasePresenter<V extends IView> implements IPresenter {
}
