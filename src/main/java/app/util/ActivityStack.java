/*
 * Forwards each activity given to push to the application singleton's addActivity method.
 */
package app.util;

import android.app.Activity;

import com.solsaro.autopartswharf.CarApplication;

/**
 * 活动栈
 */
public final class ActivityStack{


    /**
     * 将当前的activity 压入栈中
     */
    public static void push(Activity activity){
        CarApplication.getInstance().addActivity(activity);
    }

}
