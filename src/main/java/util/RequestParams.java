package util;

import java.util.HashMap;
import java.util.Map;

/**
 * 车型、配件查询的请求参数; each result is sent as a JSON body (Gson)
 */
public class RequestParams {
    /**
     * List request: code "10001" lists a factory's brands, "10002" a brand's vehicles (mod is the
     * code followed by the brand code).
     */
    public static Map<String, String> build(String code, String brand, String mod, String facNumber, String authCode) {
        Map<String, String> params = new HashMap<>();
        params.put("Code", code);
        params.put("Brand", brand);
        params.put("Mod", mod);
        params.put("FacNumber", facNumber);
        params.put("AuthCode", authCode);
        return params;
    }

    /**
     * searchType "1" searches part names, "2" part numbers. facNumber may list several
     * factories separated by commas; empty fields do not filter.
     */
    public static Map<String, String> buildSearchRequest(String brand, String grp, String key, String facNumber,
                                                         String seriesNumber, String searchType) {
        Map<String, String> params = new HashMap<>();
        params.put("Brand", brand);
        params.put("Grp", grp);
        params.put("Key", key);
        params.put("FacNumber", facNumber);
        params.put("SeriesNumber", seriesNumber);
        params.put("SearchType", searchType);
        return params;
    }

    /**
     * series is a list such as "|A|,|B|".
     */
    public static Map<String, String> forSeriesLog(String series, String facNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("Series", series);
        params.put("FacNumber", facNumber);
        return params;
    }

    public static Map<String, String> forModelSearch(String mod, String cusCode, String facNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("Mod", mod);
        params.put("CusCode", cusCode);
        params.put("FacNumber", facNumber);
        return params;
    }

    /**
     * grids is a comma list of the cells drawn on the car picture, such as "19,20".
     */
    public static Map<String, String> buildPartRequest(String facNumber, String grids, String seriesNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("FacNumber", facNumber);
        params.put("Grids", grids);
        params.put("SeriesNumber", seriesNumber);
        return params;
    }

    public static Map<String, String> buildTuzuRequest(String mainNumber, String seriesNumber, String modelYear,
                                                       String vin, String models, String facNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("MainNumber", mainNumber);
        params.put("SeriesNumber", seriesNumber);
        params.put("ModelYear", modelYear);
        params.put("Vin", vin);
        params.put("Models", models);
        params.put("FacNumber", facNumber);
        return params;
    }
}
