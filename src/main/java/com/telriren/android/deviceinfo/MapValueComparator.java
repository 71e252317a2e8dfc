package com.telriren.android.deviceinfo;

import java.util.Comparator;
import java.util.Map;

class MapValueComparator implements Comparator {
    final Map map;

    public MapValueComparator(Map map) {
        this.map = map;
    }

    @Override
    public int compare(Object keyA, Object keyB) {
        if ((Integer) map.get(keyA) < (Integer) map.get(keyB))
            return 1;
        else if (((Integer) map.get(keyA)).intValue() == ((Integer) map.get(keyB)).intValue())
            return 0;
        else
            return -1;
    }
}
