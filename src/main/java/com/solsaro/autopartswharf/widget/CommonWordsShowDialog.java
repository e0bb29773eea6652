/*
 * Copies each common word's text into a string list, shows it through a plain ArrayAdapter, and
 * hands the tapped text to the listener before dismissing. The settings link starts the edit
 * screen for result from the given context, so that context must be an Activity.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solsaro.autopartswharf.ui.chatim.ui.ChangyongyuEditActivity;
import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.tenlanes.thinktank.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的常用语列表,点一条就把这条的文字交给调用方并关闭;"常用语设置"打开常用语设置界面
 */
public class CommonWordsShowDialog extends Dialog {
    public interface OnClickListener {
        void onItemClick(String msg);
    }

    public CommonWordsShowDialog(Context context, List<MessageCommonWordListVO.DataBean.ListBean> commonWords,
                                 final OnClickListener listener) {
        super(context, R.style.WidgetDialogStyle);
        setContentView(R.layout.dialog_common_words_show);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Only the text is kept; the ids and types of the beans are dropped, so the list position
        // is the only link back to an entry.
        final List<String> texts = new ArrayList<>();
        // A null list throws here; an empty list shows an empty list view.
        for (MessageCommonWordListVO.DataBean.ListBean bean : commonWords) {
            texts.add(bean.getCommonWords());
        }
        ListView lvCommonWords = findViewById(R.id.lv_common_words);
        lvCommonWords.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        lvCommonWords.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemClick(texts.get(position));
            dismiss();
        });
        // 常用语设置: 返回时聊天界面在 onActivityResult 的 101 里重新拉取
        findViewById(R.id.tv_common_words_setting).setOnClickListener(v -> {
            ((Activity) context).startActivityForResult(new Intent(context, ChangyongyuEditActivity.class), 101);
            dismiss();
        });
    }
}
