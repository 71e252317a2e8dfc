/*
 * Empty marker interface; BasePresenter implements it.
 */
package com.zalnolia.hnairlib.mvp;

public interface IPresenter {

}
