package com.solsaro.autopartswharf.vo;

/**
 * One title bar button asked for by a page: type "image" (content is Base64) or text, level "normal" or other.
 */
public class HtmlRightBtnBean {
    private String type;
    private String content;
    private String level;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getLevel() {
        return level;
    }
}
