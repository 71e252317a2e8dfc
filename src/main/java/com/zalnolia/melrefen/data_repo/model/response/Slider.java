/*
 * Holds a CmsInfo list together with an isChange flag and a hash string.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import java.util.List;

public class Slider {

    public boolean isChange;

    public List<CmsInfo> list;

    public String hash;

}
