package com.solsaro.autopartswharf.vo;

/**
 * Car type selection list; only its item type is used (as a field type).
 */
public class CarSelectTypeVO {
    public static class ContentBean {
    }
}
