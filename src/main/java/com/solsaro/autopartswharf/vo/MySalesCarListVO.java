package com.solsaro.autopartswharf.vo;

/**
 * Sales car list; only its item type is used (as a listener parameter type).
 */
public class MySalesCarListVO {
    public static class ContentBean {
        public static class DataInfiBean {
        }
    }
}
