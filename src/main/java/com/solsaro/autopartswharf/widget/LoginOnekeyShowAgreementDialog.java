/*
 * Shows a titled dialog whose body is caller-built styled text with clickable spans, plus a cancel
 * button and a confirm button. Cancel only closes the dialog. Confirm closes it and then calls
 * DialogCallBack.onitemclick, so the callback runs with the dialog already dismissed. All setup
 * happens once, in init, from the constructor.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tenlanes.thinktank.R;

public class LoginOnekeyShowAgreementDialog extends Dialog {

    private Context mContext;
    private ViewHolder viewHolder;

    public LoginOnekeyShowAgreementDialog(Context context, SpannableStringBuilder spannableStringBuilder,DialogCallBack dialogCallBack,String title, boolean isSingle) {
        super(context, R.style.VinResultDialogStyle);
        init(context, spannableStringBuilder, dialogCallBack,title,isSingle);
    }

    private void init(Context context, SpannableStringBuilder spannableStringBuilder,DialogCallBack dialogCallBack,String title, boolean isSingle) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_login_one_key_agreement_dialog, null);
        viewHolder = new ViewHolder(view);
        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        viewHolder.tvConfire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so anything the callback shows appears after this dialog
                // has started closing.
                dismiss();
                dialogCallBack.onitemclick();
            }
        });
        viewHolder.tvContent.setText(spannableStringBuilder);
        // Without LinkMovementMethod, ClickableSpan regions in the supplied text would not react
        // to taps.
        viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.tvTitle.setText(title);
        // Dark status-bar icons are requested on the window before setContentView, which works
        // because a Dialog has its window from construction.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setStatusColors();
        setContentView(view);
    }

    /**
     * Makes the status bar transparent with a drawn background. Any Exception thrown here is
     * printed and ignored.
     */
    private void setStatusColors() {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getContext().getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only confirm reaches the caller; cancel closes the dialog without a callback.
     */
    public interface DialogCallBack {
        void onitemclick();
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confire)
        TextView tvConfire;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
