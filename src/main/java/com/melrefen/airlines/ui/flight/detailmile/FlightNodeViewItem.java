/*
 * Mutable holder for one flight node entry. It bundles a FlightNode, a FlightSeg, an AirNet, an
 * ApiSource, a title, three CmsInfo values, a raw item list, and highlighted, selected and
 * expanded flags. All fields are public, so the getters and setters are optional routes to the
 * same state. The setters for node, segment, the three CmsInfo values, highlighted and items
 * return this and can be chained. The other setters return void and end a chain.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import com.melrefen.airlines.api.model.flight.AirNet;
import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.repo.response.CmsInfo;

import java.util.List;

public class FlightNodeViewItem {

    /**
     * airNet is the only field with an explicit initializer. Null is already the default for
     * reference fields, so the other references also start null and the booleans start false.
     */
    public AirNet airNet = null;
    public FlightNode flightNode;
    public FlightSeg flightSeg;
    public boolean highlighted;
    /**
     * Has a setter but no getter, so code that needs this flag reads the public field.
     */
    public boolean selected;
    public CmsInfo cmsInfo;
    /**
     * Raw List with no element type. Reads yield Object, so callers must cast each element.
     */
    public List items;
    public ApiSource apiSource;
    public CmsInfo cmsInfoBottom;
    public boolean expanded;

    public String title;
    public CmsInfo cmsInfoSide;

    public AirNet getAirNet() {
        return airNet;
    }

    public ApiSource getApiSoruce() {
        return apiSource;
    }

    public String getTitle() {
        return title;
    }

    public FlightNode getFlightNode() {
        return flightNode;
    }

    public FlightSeg getFlightSeg() {
        return flightSeg;
    }

    public CmsInfo getCmsInfo() {
        return cmsInfo;
    }

    public List getItems() {
        return items;
    }

    public CmsInfo getCmsInfoBottom() { return cmsInfoBottom; }

    public CmsInfo getCmsInfoSide() {
        return cmsInfoSide;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAirNet(AirNet airNet) {
        this.airNet = airNet;
    }

    public void setApiSource(ApiSource apiSource) {
        this.apiSource = apiSource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns this after storing, so calls can be chained, e.g. new
     * FlightNodeViewItem().setFlightNode(node).setHighlighted(true).
     */
    public FlightNodeViewItem setFlightNode(FlightNode flightNode) {
        this.flightNode = flightNode;
        return this;
    }

    public FlightNodeViewItem setFlightSeg(FlightSeg flightSeg) {
        this.flightSeg = flightSeg;
        return this;
    }

    public FlightNodeViewItem setCmsInfo(CmsInfo cmsInfo) {
        this.cmsInfo = cmsInfo;
        return this;
    }

    public FlightNodeViewItem setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public FlightNodeViewItem setItems(List items) {
        this.items = items;
        return this;
    }

    public FlightNodeViewItem setCmsInfoBottom(CmsInfo cmsInfoBottom) {
        this.cmsInfoBottom = cmsInfoBottom;
        return this;
    }

    public FlightNodeViewItem setCmsInfoSide(CmsInfo cmsInfoSide) {
        this.cmsInfoSide = cmsInfoSide;
        return this;
    }

    /**
     * Returns void, unlike the chainable setters, so it must be called as a separate statement.
     */
    public void setExpanded(boolean b) {
        this.expanded = b;
    }

}
