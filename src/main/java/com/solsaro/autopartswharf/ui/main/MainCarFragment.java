/*
 * Hosts the cart web page in a DWebView and exchanges data with the page through named JavaScript
 * handlers. onCreateView binds the views and calls initUI. initUI shows the loading dialog,
 * registers the bridge object, loads the cart URL and installs a client. When a page finishes, the
 * client dismisses the dialog and pushes user data and the top bar height to the page. A
 * main-frame load error swaps the web view for an empty image that reloads on tap. Once a page has
 * finished and cleared isFrist, each onResume asks the page to refresh. A result for request code
 * 10000 is passed on to the page.
 */
package com.solsaro.autopartswharf.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.util.LoginUtil;
import com.google.gson.Gson;
import com.tenlanes.thinktank.R;

import java.util.HashMap;
import java.util.Map;

import config.AppConfig;

import log.Logger;

import app.util.JsonEncodeUtil;
import app.util.StatusBarUtil;

import web.fragment.WebFragment;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class MainCarFragment extends WebFragment {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  @BindView(R.id.main_webview)
  DWebView mainWebview;
  @BindView(R.id.iv_empty)
  ImageView ivEmpty;
  private String mParam1;
  private String mParam2;
  /**
   * Set by a main-frame load error and cleared only when the empty image is tapped; while true,
   * onPageFinished keeps the empty image showing.
   */
  private boolean isError = false;

  public MainCarFragment() {
  }

  /**
   * Stores both strings in the arguments Bundle so they are kept when the fragment is re-created;
   * onCreate reads them back.
   */
  public static MainCarFragment newInstance(String param1, String param2) {
    MainCarFragment fragment = new MainCarFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  private void initUI() {
    Logger.d("开始加载界面");
    dialog.show();
    DWebView.setWebContentsDebuggingEnabled(false);
    // Registers WebJsBridge with a null namespace, making its methods callable from the page's
    // script.
    mainWebview.addJavascriptObject(new WebJsBridge(), null);
    final String url = AppConfig.getBaseUrl() + "cart";
    Logger.d(url);
    mainWebview.loadUrl(AppConfig.getBaseUrl() + "cart");
    mainWebview.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView webView, String s) {
        try {
          if (getActivity() != null) {
            // The callback can arrive when the fragment has no activity, so the activity is
            // checked before the dismiss is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (dialog != null) {
                  dialog.dismiss();
                }
              }
            });
          }
          Logger.d("在页面加载结束时调用");
          //刷新UserData
          Map<String, Object> map = new HashMap<>();
          map.put("params", "");
          // userInfo is the user object serialized by Gson and then passed through
          // JsonEncodeUtil.encode; the whole map is sent to the page as one JSON string.
          map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(LoginUtil.getUserInfo())));
          mainWebview.callHandler("refreshUserData",
              new Object[] {new Gson().toJson(map)},
              new OnReturnValue<Object>() {
                @Override
                public void onValue(Object retValue) {
                  Logger.d("retValue1----" + retValue);
                }
              });
          //刷新NavHeight
          int barHeight = StatusBarUtil.getStatusBarHeight(getActivity());
          float heightTitle = getResources().getDimension(R.dimen.dp_48);
          Logger.d("barHeight----" + barHeight);
          Logger.d("heightTitle----" + heightTitle);
          Map<String, Object> mapHeight = new HashMap<>();
          // The height is sent in dp: status bar pixels plus the 48dp title dimension in pixels,
          // divided by density and truncated. Example: a 72 px bar and a 144 px title at density 3
          // give (72 + 144) / 3 = 72.
          mapHeight.put("params",(int) ((barHeight+ heightTitle)/getResources().getDisplayMetrics().density));
          Logger.d("mapHeight---" + mapHeight.toString());
          mainWebview.callHandler("refreshNavHeight",
              new Object[] {new Gson().toJson(mapHeight)},
              new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                  Logger.d("retValue----" + retValue);
                }
              });
          // After an error, a later page finish does not bring the web view back; a tap on the
          // empty image must clear isError first.
          if (!isError) {
            ivEmpty.setVisibility(View.GONE);
            mainWebview.setVisibility(View.VISIBLE);
          }
          // Clearing isFrist here means onResume starts sending refreshPageData only after a page
          // has finished loading once.
          isFrist = false;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
          WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Failed subresources such as images or scripts are ignored; only a failed main page
        // switches to the empty image.
        if (!webResourceRequest.isForMainFrame()) {
          return;
        }
        ivEmpty.setVisibility(View.VISIBLE);
        mainWebview.setVisibility(View.GONE);
        isError = true;
      }
    });

    ivEmpty.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.show();
        isError = false;
        // Reloads the same url built above; the dialog shown here is dismissed again by
        // onPageFinished.
        mainWebview.loadUrl(url);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 10000 is forwarded; its params extra reaches
    // refreshFromLastPageData unchanged.
    if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
      String paramsResult = data.getStringExtra("params");
      mainWebview.callHandler("refreshFromLastPageData",
          new Object[] {paramsResult},
          new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
              Logger.d("refreshFromLastPageData返回结果--" + retValue);
            }
          });
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_main_car, container, false);
    // Views must be bound before initUI runs, because initUI uses mainWebview and ivEmpty
    // directly.
    ButterKnife.bind(this, view);
    view.findViewById(R.id.backBtn).setVisibility(View.GONE);
    showCarBtn(view);
    initUI();
    return view;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onResume() {
    super.onResume();
    //主动刷新数据
    if (!isFrist) {
      // No refresh is sent until a page has finished once; after that, every resume asks the page
      // to reload its data.
      Logger.d("刷新数据");
      Map<String, Object> map = new HashMap<>();

      Map<String, Boolean> clickTabMap = new HashMap<>();
      clickTabMap.put("clickTabBool",true);

      // params carries {"clickTabBool":true} as a nested JSON string, and userInfo is encoded the
      // same way as in onPageFinished.
      map.put("params", new Gson().toJson(clickTabMap));
      map.put("userInfo", JsonEncodeUtil.encode(new Gson().toJson(LoginUtil.getUserInfo())));
      mainWebview.callHandler("refreshPageData",
          new Object[] {new Gson().toJson(map)},
          new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
              Logger.d("refreshPageData返回结果--" + retValue);
            }
          });
    }
  }
}
