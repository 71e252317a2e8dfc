/*
 * Extends Repo with one notify call taking a foreground flag, a status string and a success flag.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface PaymentNotifyRepo extends Repo {
    /**
     * Its parameter list differs from Object's final no-argument notify, so this overloads it
     * instead of overriding it, which the compiler allows.
     */
    void notify(boolean isForegrounding,String status,boolean isPaySuccess);
}
