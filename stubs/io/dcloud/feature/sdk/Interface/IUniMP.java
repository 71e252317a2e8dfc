// Stand-in for the DCloud uni-MP SDK (a mini-program runtime no registry serves): only the members the app calls.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean closeUniMP();

    boolean showUniMP();

    boolean hideUniMP();

    boolean isRuning();
}
