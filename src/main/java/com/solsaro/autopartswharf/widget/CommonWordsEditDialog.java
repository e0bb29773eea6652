/*
 * Shows an edit box, prefilled when editing, with a cancel button that closes and a confirm button
 * that hands the trimmed text to the listener without closing.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.tenlanes.thinktank.R;

/**
 * 新增或修改一条常用语。"保存"把输入交给调用方,保存成功后由调用方关闭
 */
public class CommonWordsEditDialog extends Dialog {
    public interface OnClickListener {
        void onItemClick(String commonWords);
    }

    /**
     * @param commonWords 修改时的原文,新增时为 null
     */
    public CommonWordsEditDialog(Context context, String commonWords, final OnClickListener listener) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(R.layout.dialog_common_words_edit);
        final EditText etCommonWords = findViewById(R.id.et_common_words);
        if (commonWords != null) {
            etCommonWords.setText(commonWords);
            // Puts the cursor after the last character, so typing appends to the old text.
            etCommonWords.setSelection(commonWords.length());
        }
        findViewById(R.id.tv_common_words_cancel).setOnClickListener(v -> dismiss());
        // The text is trimmed but may be empty; the listener decides whether to accept it.
        findViewById(R.id.tv_common_words_confirm).setOnClickListener(
                v -> listener.onItemClick(etCommonWords.getText().toString().trim()));
    }
}
