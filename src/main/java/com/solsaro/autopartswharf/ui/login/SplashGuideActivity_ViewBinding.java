/*
 * Binds SplashGuideActivity's ViewPager field by resource id, using the activity's decor view when
 * no source view is given, and clears it on unbind. The lookup fails if view_pager_guide is
 * missing or not a ViewPager, and a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.solsaro.autopartswharf.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class SplashGuideActivity_ViewBinding implements Unbinder {
    private SplashGuideActivity target;

    @UiThread
    public SplashGuideActivity_ViewBinding(SplashGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashGuideActivity_ViewBinding(SplashGuideActivity target, View source) {
        this.target = target;

        target.viewPagerGuide = Utils.findRequiredViewAsType(source, R.id.view_pager_guide, "field 'viewPagerGuide'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPagerGuide = null;
    }
}
