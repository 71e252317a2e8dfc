/*
 * Holds the details of one share action as nine string fields, set through the constructors and
 * read back through getters. The seven-argument constructor delegates to the nine-argument one
 * with null for share_activity_id and share_title, so both forms fill the same fields. Only
 * share_result has a setter, and print builds a one-line text summary.
 */
package com.melrefen.airlines.tracker.bean;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class ShareBean extends BeanEntity {

    private String share_type;
    private String share_url;
    private String share_content;
    private String share_source;
    private String source_subtype;
    private String share_chnl;
    private String share_result;
    private String share_activity_id;
    private String share_title;

    /** The older screens' form: no activity id or title. */
    public ShareBean(String share_type, String share_url, String share_content, String share_source,
                     String source_subtype, String share_chnl, String share_result) {
        this(share_type, share_url, share_content, share_source, source_subtype, share_chnl, share_result, null, null);
    }

    public ShareBean(String share_type, String share_url, String share_content, String share_source,
                     String source_subtype, String share_chnl, String share_result, String share_activity_id, String share_title) {
        this.share_type = share_type;
        this.share_url = share_url;
        this.share_content = share_content;
        this.share_source = share_source;
        this.source_subtype = source_subtype;
        this.share_chnl = share_chnl;
        this.share_result = share_result;
        this.share_activity_id = share_activity_id;
        this.share_title = share_title;
    }

    public String getShare_activity_id() {
        // Returns null for beans built with the seven-argument constructor.
        return share_activity_id;
    }

    public String getShare_chnl() {
        return share_chnl;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_result() {
        return share_result;
    }

    public String getShare_source() {
        return share_source;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSource_subtype() {
        return source_subtype;
    }

    public String print() {
        // Covers only the seven fields the shorter constructor takes; a null field appears as the
        // text null through string concatenation, so an unset share_url prints as share_url:null.
        return "share_type:" + share_type + " share_url:" + share_url + " share_content:" + share_content +
                " share_source:" + share_source + " source_subtype:" + source_subtype + " share_chnl:" + share_chnl +
                " share_result:" + share_result;
    }

    public void setShare_result(String share_result) {
        // Lets a caller record the outcome after the bean is built; it is the only setter in this
        // class.
        this.share_result = share_result;
    }

}
