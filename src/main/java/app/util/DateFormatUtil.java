/*
 * Turns an ISO-style timestamp into "date time" text by replacing "T" with a space and dropping a
 * "+08:00" offset.
 */
package app.util;

import android.text.TextUtils;

public class DateFormatUtil {
    /**
     * 格式化时间
     */
    public static String formatDateTime(String datetime){
        if (TextUtils.isEmpty(datetime)==false){
            datetime=datetime.replace("T"," ");
            datetime=datetime.replace("+08:00","");
            return datetime;
        }
        return "";
    }
}
