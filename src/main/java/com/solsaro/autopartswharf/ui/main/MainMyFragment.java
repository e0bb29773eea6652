/*
 * The "my" tab: a web-page tab whose path "my" is appended to the base URL.
 */
package com.solsaro.autopartswharf.ui.main;

/**
 * 主界面的"我的" tab
 */
public class MainMyFragment extends MainPageFragment {

    @Override
    String pagePath() {
        return "my";
    }
}
