/*
 * A bean pairing an int type tag with a list of CmsServiceItem. ServiceComboLoader produces it and
 * MoreServiceActivity reads it. Both setters store their arguments as given, without validation or
 * null checks.
 */
package com.zalnolia.melrefen.business.more;

import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.List;

public class HomeServiceCombo extends BeanEntity {
    /**
     * The setter accepts any int, so a type outside these three constants is stored unchanged.
     */
    public static final int TYPE_CACHE_USER = 1;
    public static final int TYPE_CACHE_SERVER = 2;
    public static final int TYPE_SERVER = 3;
    private int type;
    private List<CmsServiceItem> list;

    public void setType(int type) {
        this.type = type;
    }

    public void setList(List<CmsServiceItem> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public List<CmsServiceItem> getList() {
        return list;
    }
}
