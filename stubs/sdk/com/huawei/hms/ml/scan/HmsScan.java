// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan): HmsScan, one decoded code: its raw text and the text to show
// (the same text here: the stand-in does not reformat contact cards, Wi-Fi codes and the like).
package com.huawei.hms.ml.scan;

public class HmsScan {
    public String originalValue;
    public String showResult;

    public HmsScan(String originalValue, String showResult) {
        this.originalValue = originalValue;
        this.showResult = showResult;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
