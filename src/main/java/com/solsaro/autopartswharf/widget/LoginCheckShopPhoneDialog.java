/*
 * Builds a dialog that asks for a verification code before binding to a shop. It shows the shop
 * name and the administrator's phone with its middle characters masked, and sends each user action
 * to a DialogCallBack supplied by the caller. The constructor does all setup through init, which
 * inflates the layout, binds views through ViewHolder and wires the listeners, then styles the
 * window and sets the content view. No handler here dismisses the dialog, so closing it after any
 * action is left to the callback.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tenlanes.thinktank.R;

import app.util.ToastUtil;

public class LoginCheckShopPhoneDialog extends Dialog {

    private ViewHolder viewHolder;
    private Context mContext;

    public LoginCheckShopPhoneDialog(Context context, String adminPhone, String shopName, DialogCallBack dialogCallBack) {
        super(context, R.style.VinResultDialogStyle);
        init(context, adminPhone, shopName, dialogCallBack);
    }

    /**
     * Masks only an 11-character value, keeping the first three and last four characters:
     * "abcdefghijk" becomes "abc****hijk". Null, empty and any other length are returned
     * unchanged.
     */
    private String get4XPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        return phone;
    }

    private void init(Context context, String adminPhone, String shopName, DialogCallBack dialogCallBack) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_login_check_shop_phone_dialog, null);
        viewHolder = new ViewHolder(view);

        viewHolder.tvConfire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() counts the typed characters. With 3 characters a toast asks for a
                // correct code. With 4 or more, the full text goes to onitemclick, and there is no
                // upper bound.
                if (viewHolder.etPhoneCode.length() >= 4) {
                    dialogCallBack.onitemclick(viewHolder.etPhoneCode.getText().toString());
                } else {
                    ToastUtil.showToast(context, "请输入正确的验证码");
                }
            }
        });
        viewHolder.tvBindShop.setText(shopName);
        viewHolder.tvAdminPhone.setText(get4XPhone(adminPhone));
        viewHolder.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the TextView itself rather than a value, so any change to
                // its label or state is made by the caller.
                dialogCallBack.onGetCode(viewHolder.tvGetCode);
            }
        });
        viewHolder.etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field has text. Clearing through the icon
                // also fires this watcher, so the icon hides itself after use.
                if (viewHolder.etPhoneCode.length() == 0) {
                    viewHolder.ivClosePhoneCode.setVisibility(View.GONE);
                } else {
                    viewHolder.ivClosePhoneCode.setVisibility(View.VISIBLE);
                }
            }
        });
        viewHolder.ivClosePhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.etPhoneCode.setText("");
            }
        });
        viewHolder.tvIntoNewShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCallBack.onOpenNewShop();
            }
        });
        viewHolder.tvIntoOtherShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCallBack.onAddOtherShop();
            }
        });
        // Asks for dark status-bar icons. This works before setContentView because a Dialog
        // already has its window from construction.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setStatusColors();
        setContentView(view);
    }

    /**
     * Lets the window draw the status-bar background and makes it transparent. Any Exception
     * thrown here is printed and ignored, so construction continues.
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
     * These are the actions the dialog forwards. onitemclick receives the entered code only once
     * it has at least four characters.
     */
    public interface DialogCallBack {
        void onitemclick(String code);

        void onOpenNewShop();

        void onAddOtherShop();

        void onGetCode(TextView tvGetCode);
    }

    static class ViewHolder {
        @BindView(R.id.tv_bind_shop)
        TextView tvBindShop;
        @BindView(R.id.et_phone_code)
        EditText etPhoneCode;
        @BindView(R.id.iv_close_phone_code)
        ImageView ivClosePhoneCode;
        @BindView(R.id.tv_get_code)
        TextView tvGetCode;
        @BindView(R.id.tv_confire)
        TextView tvConfire;
        @BindView(R.id.tv_into_new_shop)
        TextView tvIntoNewShop;
        @BindView(R.id.tv_into_other_shop)
        TextView tvIntoOtherShop;
        @BindView(R.id.tv_admin_phone)
        TextView tvAdminPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
