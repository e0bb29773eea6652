/*
 * Reads the text of the first clipboard item with ASCII spaces removed and can narrow it to an 8
 * to 17 character letters-and-digits code, returning "" whenever nothing qualifies.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.solsaro.autopartswharf.CarApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardUtil {
    /**
     * 判断字符是是否是数字+字母
     */
    public static boolean isAlphanumeric(String str){
        // Only ASCII letters and digits match, over the whole string and at least one character,
        // so "" and "AB-12" both fail.
        Pattern pattern = Pattern.compile("^[A-Z0-9a-z]+$");
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }
    
    /**
     * 获取剪切板文本内容,去掉空格
     */
    public static String getClipboardText(){
        ClipboardManager clipboard = (ClipboardManager) CarApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard!=null && clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData.getItemCount()>0){
                // A clip without text (a URI or an intent) gives "".
                String text=clipData.getItemAt(0).getText()==null ? "" : clipData.getItemAt(0).getText().toString();
                if (TextUtils.isEmpty(text)==false){
                    // Only the ASCII space is removed; tabs and line breaks stay and later fail
                    // the alphanumeric check.
                    text=text.replace(" ","");
                }
                return text;
            }
        }

        return "";
    }

    /**
     * 从剪切板获取8到17位的字母数字文本
     */
    public static String getClipboardCode(){
        String text= getClipboardText();
        // Lengths 8 to 17 inclusive pass: a copied "AB12 CD34" loses its space, becomes 8
        // characters and is returned.
        if (TextUtils.isEmpty(text)==false && text.length()>7 && text.length()<18 && ClipboardUtil.isAlphanumeric(text)){
            return text;
        }else {
            return "";
        }
    }
}
