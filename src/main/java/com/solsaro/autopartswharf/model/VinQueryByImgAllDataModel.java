/*
 * One part group on the query-by-image screen. The server-given id, name, neighbour and type
 * fields are joined by screen state flags and an optional nested list of surrounding groups of the
 * same class.
 */
package com.solsaro.autopartswharf.model;

import java.util.List;

/**
 * One part group of the query-by-image screen (VinFacMapListVO content, parsed as a list). select, touch,
 * showAround and aroundPartList are set on the screen; aroundPartList holds the groups around this one.
 */
public class VinQueryByImgAllDataModel {
    private String partGroupId;
    private String partGroupName;
    /**
     * The neighbour and type fields have getters only, so they come solely from parsing.
     */
    private String neighbor_name;
    private String neighbor_id;
    private String partGroupType;
    /**
     * The three flags default to false and change only through their setters.
     */
    private boolean select;
    private boolean touch;
    private boolean showAround;
    /**
     * Null until set; each entry is another group of this class, so lists can nest.
     */
    private List<VinQueryByImgAllDataModel> aroundPartList;

    public String getPartGroupId() {
        return partGroupId;
    }

    public void setPartGroupId(String partGroupId) {
        this.partGroupId = partGroupId;
    }

    public String getPartGroupName() {
        return partGroupName;
    }

    public void setPartGroupName(String partGroupName) {
        this.partGroupName = partGroupName;
    }

    public String getNeighbor_name() {
        return neighbor_name;
    }

    public String getNeighbor_id() {
        return neighbor_id;
    }

    public String getPartGroupType() {
        return partGroupType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isTouch() {
        return touch;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isShowAround() {
        return showAround;
    }

    public void setShowAround(boolean showAround) {
        this.showAround = showAround;
    }

    public List<VinQueryByImgAllDataModel> getAroundPartList() {
        return aroundPartList;
    }

    public void setAroundPartList(List<VinQueryByImgAllDataModel> aroundPartList) {
        this.aroundPartList = aroundPartList;
    }
}
