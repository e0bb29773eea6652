/*
 * Base for main-screen tabs that each show one web page. onCreateView builds a DWebView, registers
 * a WebJsBridge for page scripts and loads the base URL plus the subclass's pagePath. loadPage
 * reloads that address but needs mainWebview, which exists only after onCreateView.
 */
package com.solsaro.autopartswharf.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import config.AppConfig;
import web.fragment.WebFragment;
import wendu.dsbridge.DWebView;

/**
 * 主界面里显示一个网页的 tab,页面地址是 base url + pagePath()
 */
abstract class MainPageFragment extends WebFragment {
    DWebView mainWebview;

    abstract String pagePath();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's view is discarded; the new DWebView becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);
        mainWebview = new DWebView(getActivity());
        mainWebview.addJavascriptObject(new WebJsBridge(), null);
        loadPage();
        return mainWebview;
    }

    void loadPage() {
        mainWebview.loadUrl(AppConfig.getBaseUrl() + pagePath());
    }
}
