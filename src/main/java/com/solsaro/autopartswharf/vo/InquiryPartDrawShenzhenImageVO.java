/*
 * Holds one structure image entry as eight strings: seven values that callers can only read
 * through getters, and partItemName, which callers can only write.
 */
package com.solsaro.autopartswharf.vo;

/**
 * One structure image of a part group (VinFacMapListVO content, parsed as a list). partItemName is set on the screen.
 */
public class InquiryPartDrawShenzhenImageVO {
    /**
     * Numbers such as image_number and page_number are typed String, so any numeric use needs
     * parsing first.
     */
    private String image_id;
    private String image_name;
    private String image_number;
    private String main_number;
    private String page_number;
    private String part_number;
    private String partgroup_id;
    private String partItemName;

    public String getImage_id() {
        return image_id;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getImage_number() {
        return image_number;
    }

    public String getMain_number() {
        return main_number;
    }

    public String getPage_number() {
        return page_number;
    }

    public String getPart_number() {
        return part_number;
    }

    public String getPartgroup_id() {
        return partgroup_id;
    }

    /**
     * This is the one value not read from the image data; nothing in this class reads it back.
     */
    public void setPartItemName(String partItemName) {
        this.partItemName = partItemName;
    }
}
