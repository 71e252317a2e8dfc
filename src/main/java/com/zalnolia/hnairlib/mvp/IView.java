/*
 * View contract that adds nothing beyond subscription registration from IViewSubscription.
 */
package com.zalnolia.hnairlib.mvp;

public interface IView extends IViewSubscription{
}
