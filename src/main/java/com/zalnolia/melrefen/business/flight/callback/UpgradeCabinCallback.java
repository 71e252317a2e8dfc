package com.zalnolia.melrefen.business.flight.callback;

/**
 * Outcome of an upgrade-cabin query: the upgrade chances of a trip or the state of an upgrade
 * order, D being the reply's data.
 */
public interface UpgradeCabinCallback<D> {

    void onSuccess(D data);

    void onFailed();
}
