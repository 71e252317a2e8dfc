package com.ixrenix.ipush.manu;

import com.ixrenix.ipush.core.exp.IPushCommonException;

/**
 * A failure of a vendor (manufacturer) push channel.
 */
public class IPushManuException extends IPushCommonException {

    public IPushManuException(Exception e) {
        // The sibling classes use -100, -200 and -300.
        super(-400, e);
    }
}
