// Stand-in for the DCloud uni-MP SDK (a mini-program runtime no registry serves): only the members the app calls.
package io.dcloud.feature.uniapp.common;

public class UniException extends Exception {
    public UniException(String message) {
        super(message);
    }
}
