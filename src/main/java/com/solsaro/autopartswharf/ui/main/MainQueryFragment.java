/*
 * The query tab; initData reloads its page, doing nothing before the view exists.
 */
package com.solsaro.autopartswharf.ui.main;

/**
 * 主界面的查询 tab
 */
public class MainQueryFragment extends MainPageFragment {

    @Override
    String pagePath() {
        return "query";
    }

    /**
     * 重新加载查询页
     */
    public void initData(boolean showDialog) {
        if (mainWebview != null) {
            loadPage();
        }
    }
}
