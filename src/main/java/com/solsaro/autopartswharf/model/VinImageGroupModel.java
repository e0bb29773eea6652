package com.solsaro.autopartswharf.model;

/**
 * One image of a structure image group (decoded VinFacMapListVO content, parsed as a list).
 */
public class VinImageGroupModel {
    private String image_number;
    private String flag;

    public String getImage_number() {
        return image_number;
    }

    public String getFlag() {
        return flag;
    }
}
