/*
 * Connects the views of the VIN camera screen to fields of CameraVinActivity. The screen has one
 * set of controls and a matching set whose ids end in _portrait. Six images, the from-image, close
 * and iv_shanguangdeng views of each set, are routed to the activity's single onViewClicked
 * handler. The binding keeps its own references to those six so unbind can detach their listeners.
 * The camera, reversal and history images of both sets are bound as fields only. unbind nulls
 * every activity field, then removes the six listeners, and may run only once.
 */
package com.solsaro.autopartswharf.ui.vin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsaro.autopartswharf.widget.CameraTopRectPortraitView;
import com.solsaro.autopartswharf.widget.CameraTopRectView;
import com.tenlanes.thinktank.R;

public class CameraVinActivity_ViewBinding implements Unbinder {

    private CameraVinActivity target;

    /**
     * One saved reference per clickable view, six in all. They are read only by unbind, to remove
     * the listeners.
     */
    private View ivFromImageView;
    private View ivCloseView;
    private View ivShanguangdengView;
    private View ivShanguangdengPortraitView;
    private View ivFromImagePortraitView;
    private View ivClosePortraitView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this runs.
     */
    @UiThread
    public CameraVinActivity_ViewBinding(CameraVinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException, naming the quoted field, when an id is
     * missing or has the wrong class. Both id sets must therefore exist in the layout together,
     * even though only one set may be visible at a time.
     */
    @UiThread
    public CameraVinActivity_ViewBinding(CameraVinActivity target, View source) {
        this.target = target;

        // This binding attaches no listener to ivCamera, unlike the three images that follow.
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        View view;
        // Fetched as a plain View so one instance serves as the activity field, the saved
        // reference for unbind, and the listener owner.
        view = Utils.findRequiredView(source, R.id.iv_from_image, "field 'ivFromImage' and method 'onViewClicked'");
        target.ivFromImage = Utils.castView(view, R.id.iv_from_image, "field 'ivFromImage'", ImageView.class);
        ivFromImageView = view;
        // The debouncing listener ignores repeat clicks until it is re-enabled after the current
        // click is handled, so one tap yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners forward to the same onViewClicked with the clicked view.
                // Landscape and portrait buttons are distinguished only by that view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shanguangdeng, "field 'ivShanguangdeng' and method 'onViewClicked'");
        target.ivShanguangdeng = Utils.castView(view, R.id.iv_shanguangdeng, "field 'ivShanguangdeng'", ImageView.class);
        ivShanguangdengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // topView and topViewPortrait are cast to their own widget classes. The layout must use
        // exactly those types, or subclasses of them, for these ids.
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CameraTopRectView.class);
        target.ivReversal = Utils.findRequiredViewAsType(source, R.id.iv_reversal, "field 'ivReversal'", ImageView.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.mSurfaceView, "field 'mSurfaceView'", SurfaceView.class);
        target.flLandscape = Utils.findRequiredViewAsType(source, R.id.fl_landscape, "field 'flLandscape'", FrameLayout.class);
        target.topViewPortrait = Utils.findRequiredViewAsType(source, R.id.topView_portrait, "field 'topViewPortrait'", CameraTopRectPortraitView.class);
        // The portrait counterpart is wired the same way as the landscape iv_shanguangdeng, with
        // its own saved reference.
        view = Utils.findRequiredView(source, R.id.iv_shanguangdeng_portrait, "field 'ivShanguangdengPortrait' and method 'onViewClicked'");
        target.ivShanguangdengPortrait = Utils.castView(view, R.id.iv_shanguangdeng_portrait, "field 'ivShanguangdengPortrait'", ImageView.class);
        ivShanguangdengPortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The portrait camera and reversal images, like their landscape versions, are bound
        // without listeners.
        target.ivCameraPortrait = Utils.findRequiredViewAsType(source, R.id.iv_camera_portrait, "field 'ivCameraPortrait'", ImageView.class);
        target.ivReversalPortrait = Utils.findRequiredViewAsType(source, R.id.iv_reversal_portrait, "field 'ivReversalPortrait'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_from_image_portrait, "field 'ivFromImagePortrait' and method 'onViewClicked'");
        target.ivFromImagePortrait = Utils.castView(view, R.id.iv_from_image_portrait, "field 'ivFromImagePortrait'", ImageView.class);
        ivFromImagePortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_portrait, "field 'ivClosePortrait' and method 'onViewClicked'");
        target.ivClosePortrait = Utils.castView(view, R.id.iv_close_portrait, "field 'ivClosePortrait'", ImageView.class);
        ivClosePortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flPortrait = Utils.findRequiredViewAsType(source, R.id.fl_portrait, "field 'flPortrait'", FrameLayout.class);
        target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
        target.ivHistoryPortrait = Utils.findRequiredViewAsType(source, R.id.iv_history_portrait, "field 'ivHistoryPortrait'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the held activity before anything else. A second unbind finds null and throws.
        CameraVinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all seventeen activity fields, so the activity must not touch them afterwards.
        target.ivCamera = null;
        target.ivFromImage = null;
        target.ivClose = null;
        target.ivShanguangdeng = null;
        target.topView = null;
        target.ivReversal = null;
        target.mSurfaceView = null;
        target.flLandscape = null;
        target.topViewPortrait = null;
        target.ivShanguangdengPortrait = null;
        target.ivCameraPortrait = null;
        target.ivReversalPortrait = null;
        target.ivFromImagePortrait = null;
        target.ivClosePortrait = null;
        target.flPortrait = null;
        target.ivHistory = null;
        target.ivHistoryPortrait = null;

        // Removing the listeners breaks the link from each view back to the activity that the
        // anonymous listeners hold. All six saved views are non-null here, because the constructor
        // either assigned each one or threw before returning.
        ivFromImageView.setOnClickListener(null);
        ivFromImageView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivShanguangdengView.setOnClickListener(null);
        ivShanguangdengView = null;
        ivShanguangdengPortraitView.setOnClickListener(null);
        ivShanguangdengPortraitView = null;
        ivFromImagePortraitView.setOnClickListener(null);
        ivFromImagePortraitView = null;
        ivClosePortraitView.setOnClickListener(null);
        ivClosePortraitView = null;
    }
}
