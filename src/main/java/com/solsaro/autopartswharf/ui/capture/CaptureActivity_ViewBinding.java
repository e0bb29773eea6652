/*
 * Binds CaptureActivity's views by id into its fields and routes clicks on the back and light
 * buttons to onViewClicked. The constructor does all the binding, and unbind undoes it once: it
 * clears the fields and detaches both click listeners.
 */
package com.solsaro.autopartswharf.ui.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

import wendu.dsbridge.DWebView;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    private View backBtnView;
    private View lightBtnView;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target) {
        // Uses the window's decor view as the root, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
        this.target = target;

        View view;
        target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
        // The same view is both assigned to a field and given a listener, so a required-view
        // lookup is used instead of the typed helper.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        // Kept so unbind can detach the listener later.
        backBtnView = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lightBtn, "field 'lightBtn' and method 'onViewClicked'");
        target.lightBtn = Utils.castView(view, R.id.lightBtn, "field 'lightBtn'", ImageView.class);
        lightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
        target.mainWebview = Utils.findRequiredViewAsType(source, R.id.main_webview, "field 'mainWebview'", DWebView.class);
        target.scanShowText = Utils.findRequiredViewAsType(source, R.id.scan_show_text, "field 'scanShowText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptureActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flMyContainer = null;
        target.backBtn = null;
        target.lightBtn = null;
        target.llContentView = null;
        target.mainWebview = null;
        target.scanShowText = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
        lightBtnView.setOnClickListener(null);
        lightBtnView = null;
    }
}
