package com.solsaro.autopartswharf.vo;

import java.util.List;

/**
 * Speech recognition result (decoded resultContent).
 */
public class HtmlCurrencySpeechResultVO {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
