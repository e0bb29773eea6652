/*
 * Keeps the company code, company name, server URI and area code as four SessionStore entries.
 * isConfigComplete reports whether all four are non-empty. saveConfig writes only the values it is
 * given, and the getters read each entry back with "" as the default.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.solsaro.autopartswharf.CarApplication;

/**
 * 跟公司或地区相关的配置
 */
public class CompanyConfig {
    /**
     * 判断选择公司的必要配置是否完成
     **/
    public static boolean isConfigComplete(Context context){
        // Each value is cast to String, so these entries must have been stored as strings.
        String companyCode = (String) SessionStore.get(context,"CompanyCode","");
        String companyName = (String) SessionStore.get(context,"CompanyName", "");
        String serverUri = (String) SessionStore.get(context, "ServerUri", "");
        String areaCode = (String) SessionStore.get(context, "AreaCode", "");

        // A single missing or empty entry makes the whole setup count as incomplete.
        if (TextUtils.isEmpty(companyCode) || TextUtils.isEmpty(companyName)
                || TextUtils.isEmpty(serverUri) || TextUtils.isEmpty(areaCode)) {
            return false;
        }
        return true;
    }

    /**
     * Getters read through the application context, so they need no context argument.
     */
    public static String getAreaCode(){
        return (String) SessionStore.get(CarApplication.getContext(), "AreaCode", "");
    }

    public static String getCompanyCode(){
        return (String) SessionStore.get(CarApplication.getContext(), "CompanyCode", "");
    }

    public static String getCompanyName(){
        return (String) SessionStore.get(CarApplication.getContext(), "CompanyName", "");
    }

    public static String getServerUri(){
        return (String) SessionStore.get(CarApplication.getContext(), "ServerUri", "");
    }

    /**
     * 保存公司和地区的配置,空值不保存
     **/
    public static void saveConfig(Context context, String companyCode, String companyName, String serverUri, String areaCode){
        // Each value is saved on its own, so a partial call updates only some keys and keeps the
        // earlier values of the rest; an entry can't be cleared through this method.
        if (TextUtils.isEmpty(companyCode)==false){
            SessionStore.put(context, "CompanyCode", companyCode);
        }

        if (TextUtils.isEmpty(companyName)==false){
            SessionStore.put(context, "CompanyName", companyName);
        }

        if (TextUtils.isEmpty(serverUri)==false){
            SessionStore.put(context, "ServerUri", serverUri);
        }

        if (TextUtils.isEmpty(areaCode)==false){
            SessionStore.put(context, "AreaCode", areaCode);
        }
    }
}
