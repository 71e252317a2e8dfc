package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.data.common.RepoCallback;

/**
 * Repo callback of the trip screen's loaders: each loader turns the repo's outcome into its own
 * callback's calls, and overrides only the steps it reports.
 */
abstract class LoaderRepoCallback<D> implements RepoCallback<D> {

    @Override
    public void onStarted() {
    }

    @Override
    public void onFailed(Throwable throwable) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onCanceled() {
    }
}
