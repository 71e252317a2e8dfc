/*
 * Holds a titled list of insurance products, where each Insurance entry describes one product with
 * its code, sale amount, day range, segment count and whether it is selected.
 */
package com.melrefen.airlines.repo.response;

import java.util.List;

public class InsurancesInfo {
    public String insuranceTitle;
    public List<Insurance> insurances;

    public class Insurance {
        public String code;
        public String desc;
        public int id;
        public boolean chooseDay;
        public int minDay; // once chooseDay is true, must set minDay and maxDay
        public int maxDay;
        public String gid;
        public int saleAmount;
        public int segCount;
        public String name;
        public String companyCode;
        public boolean selected;
        public String helpUrl;
    }
}
