/*
 * Shows a short toast centred on screen and does nothing for null or empty text.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context,String title){
        if (TextUtils.isEmpty(title)){
            return;
        }
        Toast t=Toast.makeText(context,title,Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER,0,0);
        t.show();
    }
}
