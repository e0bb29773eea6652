/*
 * The quote tab: a web-page tab whose page path is "quote".
 */
package com.solsaro.autopartswharf.ui.main;

/**
 * 主界面的报价 tab
 */
public class MainQuoteFragment extends MainPageFragment {

    @Override
    String pagePath() {
        return "quote";
    }
}
