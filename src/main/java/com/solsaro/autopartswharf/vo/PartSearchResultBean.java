/*
 * One filter entry with a display name, a code and a select flag, all settable so entries can be
 * built and toggled.
 */
package com.solsaro.autopartswharf.vo;

/**
 * One entry of the part search filter overlay.
 */
public class PartSearchResultBean {
    private String name;
    private String code;
    /**
     * Starts false, so a new entry is unselected until setSelect(true).
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
