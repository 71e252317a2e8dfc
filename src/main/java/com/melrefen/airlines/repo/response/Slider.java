/*
 * Holds a list of CmsInfo entries together with a hash string and an isChange flag.
 */
package com.melrefen.airlines.repo.response;

import java.util.List;

public class Slider {
    public String hash;
    public boolean isChange;
    public List<CmsInfo> list;
}
