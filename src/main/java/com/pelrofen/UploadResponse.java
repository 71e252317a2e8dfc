package com.pelrofen;

import java.util.ArrayList;

public final class UploadResponse {
    /**
     * MIN_VALUE marks a missing code, so success stays false.
     */
    public int code = Integer.MIN_VALUE;
    public boolean success;
    public final ArrayList items = new ArrayList();
    public boolean hasItems;
    public boolean parseFailed;
    /** Set when the whole batch is refused for good; the events then leave the queue. */
    public boolean permanentRejection;
}
