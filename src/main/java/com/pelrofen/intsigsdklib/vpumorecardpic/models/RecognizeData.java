/*
 * Models the data part of a recognition result: image angle and rotated size, a list of recognized
 * fields, the quality inspection and a type string. ItemListBean instances can be reused through a
 * static pool shared by every RecognizeData: obtainItem hands one out, recycleItem wipes and
 * stores it, and recycle returns a whole item_list to the pool. The parsed flag is transient, so
 * Java serialization does not write it.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.models;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

//识别结果info中的 data
public class RecognizeData implements Serializable {
    private int image_angle;
    private List<ItemListBean> item_list;
    private int rotated_image_height;
    private int rotated_image_width;
    private QualityInspectResult quality_inspect_result;
    private String type;

    /**
     * One recognized field with its confidence, text and position as a list of integers.
     */
    public static class ItemListBean implements Serializable {
        private double confidence;
        private String description;
        private String key;
        private String value;
        private List<Integer> position;

        public double getConfidence() {
            return confidence;
        }

        public String getDescription() {
            return description;
        }

        public String getKey() {
            return key;
        }

        public List<Integer> getPosition() {
            return position;
        }

        public String getValue() {
            return value;
        }

        public void setConfidence(double confidence) {
            this.confidence = confidence;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPosition(List<Integer> position) {
            this.position = position;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Clears every field so a bean taken from the pool carries nothing from its earlier use.
         */
        public void reset() {
            confidence = 0.0;
            description = null;
            key = null;
            value = null;
            position = null;
        }
    }

    // 对象池配置
    private static final int MAX_POOL_SIZE = 10;
    /**
     * Static, so the pool and its counter are shared across all instances and threads; the queue
     * is non-blocking.
     */
    private static final ConcurrentLinkedQueue<ItemListBean> itemPool = new ConcurrentLinkedQueue<>();
    private static final AtomicInteger poolSize = new AtomicInteger(0);

    // 标记是否已解析
    private transient boolean parsed;

    public int getImage_angle() {
        return image_angle;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public QualityInspectResult getQuality_inspect_result() {
        return quality_inspect_result;
    }

    public int getRotated_image_height() {
        return rotated_image_height;
    }

    public int getRotated_image_width() {
        return rotated_image_width;
    }

    public void setImage_angle(int image_angle) {
        this.image_angle = image_angle;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    public void setQuality_inspect_result(QualityInspectResult quality_inspect_result) {
        this.quality_inspect_result = quality_inspect_result;
    }

    public void setRotated_image_height(int rotated_image_height) {
        this.rotated_image_height = rotated_image_height;
    }

    public void setRotated_image_width(int rotated_image_width) {
        this.rotated_image_width = rotated_image_width;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Takes a pooled bean if one is queued, otherwise allocates a new one; a pooled bean was reset
     * when recycled, so its fields start empty.
     */
    public static ItemListBean obtainItem() {
        ItemListBean item = itemPool.poll();
        if (item != null) {
            return item;
        }
        return new ItemListBean();
    }

    /**
     * 回收 ItemListBean 到对象池
     */
    public static void recycleItem(ItemListBean item) {
        // Null items are ignored; once the counter reaches MAX_POOL_SIZE (10), further items are
        // not pooled.
        if (item != null && poolSize.get() < MAX_POOL_SIZE) {
            item.reset();
            itemPool.offer(item);
            poolSize.incrementAndGet();
        }
        // 超出容量直接丢弃，GC回收
    }

    public void recycle() {
        if (item_list != null) {
            // Each bean is reset, so any code still holding one of these beans sees its fields
            // become null.
            for (ItemListBean bean : item_list) {
                recycleItem(bean);
            }
            item_list.clear();
        }
        // Only item_list, parsed and type are cleared; angle, sizes and quality_inspect_result
        // keep their values.
        parsed = false;
        type = null;
    }
}
