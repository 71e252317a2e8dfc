/*
 * Response bean holding an array of banners. Each banner has a title, an action type, a click URL,
 * and pictures that carry a download URL, an md5 value and a size.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.selnotro.common.bean.BeanEntity;

public class HomeAdInfo extends BeanEntity {
    public Banner[] banner;

    public class Pics {
        /** 图片下载地址 */
        public String picDownLoadUrl;
        /** md5值 */
        public String md5;
        public String size;
    }

    public class Banner {
        /** 广告标题 */
        public String title;
        public String actionType;
        /** 广告点击链接 */
        public String visitUrl;
        public Pics[] pics;
    }
}
