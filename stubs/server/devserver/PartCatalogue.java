// Stand-in for the backend's parts catalogue, part of the WharfServer stand-in (see the class comment).
package devserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static devserver.WharfServer.contentReply;
import static devserver.WharfServer.str;

/**
 * Stand-in for the backend's parts catalogue (the car/, part/ and vin/ services behind api.CarSearchApi,
 * api.PartSearchApi and api.VinSearchApi), part of {@link WharfServer}: factories, brands, vehicles, car
 * models and their series years, parts, the part groups drawn on the car picture (16 x 35 grid, cells
 * 1..560) and their structure images. Each answer filters these tables by the request. A picture the rows name
 * (images/factory/name: a part's image_id, a structure image's image_name) is a placeholder PNG.
 */
class PartCatalogue {
    private static final String[] FIELDS_FACTORY = {"manuId", "manuName", "flag"};
    private static final String[][] FACTORIES = {
            {"bmw", "宝马", "0"}, {"benz", "奔驰", "0"}, {"audi", "奥迪", "1"}};
    /** factory, brand, code, name: brands have an empty brand column. */
    private static final String[][] BRANDS_AND_VEHICLES = {
            {"bmw", "", "B7", "华晨宝马"}, {"bmw", "", "B8", "进口宝马"}, {"benz", "", "M1", "北京奔驰"},
            {"bmw", "B7", "3S", "3系"}, {"bmw", "B7", "5S", "5系"}, {"bmw", "B8", "X5", "X5"}, {"benz", "M1", "CL", "C级"}};
    private static final String[] FIELDS_MODEL = {"fac", "brand", "vehicle", "series_NO", "model_id", "model_des"};
    private static final String[][] MODELS = {
            {"bmw", "B7", "3S", "S301", "M1001", "3系 320Li 2.0T"},
            {"bmw", "B7", "3S", "S302,S303", "M1002", "3系 325Li 2.0T"},
            {"bmw", "B7", "5S", "S501", "M2001", "5系 530Li 2.0T"},
            {"benz", "M1", "CL", "C201", "M3001", "C级 C260L 1.5T"}};
    private static final String[] FIELDS_SERIES = {"fac", "series_number", "series_aliase", "model_beginyear", "model_endyear"};
    private static final String[][] SERIES = {
            {"bmw", "S301", "F35", "2013", "2015"}, {"bmw", "S302", "F35", "2016", "2018"},
            {"bmw", "S303", "G28", "2019", "2022"}, {"bmw", "S501", "G38", "2017", "2022"},
            {"benz", "C201", "W205", "2015", "2021"}};
    private static final String[] FIELDS_PART = {"fac_number", "brand_number", "series_number", "grpid", "group_cn",
            "part_number", "part_name_cn", "brand_name", "series_name", "part_description", "sale_price", "main_number", "image_id"};
    /** grpid is the part's vehicle group, the code the "10002" list gives (its Grp filter). */
    private static final String[][] PARTS = {
            {"bmw", "B7", "S301", "3S", "发动机", "11127588412", "气门室盖", "华晨宝马", "3系", "带密封垫", "680.00", "11127588412", "IMG-1101"},
            {"bmw", "B7", "S301", "3S", "车身", "51117293018", "前保险杠", "华晨宝马", "3系", "未喷漆", "1250.00", "51117293018", "IMG-5101"},
            {"bmw", "B7", "S302", "3S", "发动机", "11427566327", "机油滤清器", "华晨宝马", "3系", "", "96.00", "11427566327", "IMG-1103"},
            {"bmw", "B7", "S302", "3S", "发动机", "11427566328", "机油滤清器密封圈", "华晨宝马", "3系", "", "12.00", "11427566327", "IMG-1104"},
            {"bmw", "B7", "S501", "5S", "照明", "63117419629", "左前大灯", "华晨宝马", "5系", "LED", "5600.00", "63117419629", "IMG-6301"},
            {"benz", "M1", "C201", "CL", "发动机", "A2740100330", "气门室盖", "北京奔驰", "C级", "", "720.00", "A2740100330", "IMG-1102"}};
    private static final String[] FIELDS_GROUP = {"fac", "partGroupId", "partGroupName", "partGroupType", "cells", "around"};
    private static final String[][] GROUPS = {
            {"bmw", "PG1", "前保险杠", "车身", "19,20,21,22,35,36,37,38", "PG2"},
            {"bmw", "PG2", "前大灯", "照明", "20,21,22,23", "PG1"},
            {"bmw", "PG3", "发动机盖", "车身", "50,51,52,53,54,55,56", "PG1,PG2"}};
    private static final String[] FIELDS_IMAGE = {"fac", "partgroup_id", "image_id", "image_name", "image_number",
            "main_number", "page_number", "part_number"};
    private static final String[][] IMAGES = {
            {"bmw", "PG1", "IMG-5101", "前保险杠总成", "51-01", "M51", "1", "51117293018"},
            {"bmw", "PG1", "IMG-5102", "前保险杠支架", "51-02", "M51", "2", "51117293019"},
            {"bmw", "PG2", "IMG-6301", "前大灯", "63-01", "M63", "1", "63117419629"},
            {"bmw", "PG3", "IMG-4101", "发动机盖", "41-01", "M41", "1", "41007488031"}};

    private final Gson gson = new Gson();

    List<Map<String, Object>> factories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : FACTORIES) {
            Map<String, Object> item = row(FIELDS_FACTORY, row);
            item.put("flag", Integer.parseInt(row[2]));
            list.add(item);
        }
        return list;
    }

    /** The answer for a catalogue path, or null when there is no such path. */
    Object answer(String path, Map<String, Object> p, String facNumber) throws IOException {
        if (path.startsWith("images/")) {
            return picture(path);
        }
        switch (path) {
            case "part/facList": return listReply(factories());
            case "part/queryList": return queryList(p, facNumber);
            case "part/searchParts": return searchParts(p);
            case "car/searchModels": return searchModels(p, facNumber);
            case "car/querySeriesLog": return querySeriesLog(p, facNumber);
            case "vin/getPartsByGrids": return getPartsByGrids(p);
            case "vin/getAroundParts": return getAroundParts(p);
            case "vin/getJiegouImages": return getJiegouImages(p, facNumber);
            case "vin/getTuzuImages": return getTuzuImages(p, facNumber);
            default: return null;
        }
    }

    /** "10001": the factory's brands; "10002": the brand's vehicles, all its vehicles for an empty brand. */
    private Object queryList(Map<String, Object> p, String facNumber) {
        String code = str(p, "Code");
        if (!code.equals("10001") && !code.equals("10002")) {
            return contentReply("0", "不支持的查询", "");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : BRANDS_AND_VEHICLES) {
            if (row[0].equals(facNumber) && (code.equals("10001") ? row[1].isEmpty()
                    : !row[1].isEmpty() && matches(str(p, "Brand"), row[1]))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("cusCode", row[2]);
                item.put("cusName", row[3]);
                list.add(item);
            }
        }
        return listReply(list);
    }

    /** SearchType "1" matches the key in part names, "2" in part numbers; empty filters match all. */
    private Object searchParts(Map<String, Object> p) {
        String key = str(p, "Key").replace(" ", "").toUpperCase();
        int keyColumn = str(p, "SearchType").equals("1") ? 6 : 5;
        List<String> facs = Arrays.asList(str(p, "FacNumber").split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : PARTS) {
            if ((str(p, "FacNumber").isEmpty() || facs.contains(row[0]))
                    && matches(str(p, "Brand"), row[1]) && matches(str(p, "SeriesNumber"), row[2])
                    && matches(str(p, "Grp"), row[3]) && row[keyColumn].toUpperCase().contains(key)) {
                list.add(row(FIELDS_PART, row));
            }
        }
        return listReply(list);
    }

    /** Models of the factory whose brand is the code after the 5-digit list code in Mod, and of the vehicle CusCode. */
    private Object searchModels(Map<String, Object> p, String facNumber) {
        String mod = str(p, "Mod");
        String brand = mod.length() > 5 ? mod.substring(5) : "";
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : MODELS) {
            if (row[0].equals(facNumber) && matches(brand, row[1]) && matches(str(p, "CusCode"), row[2])) {
                list.add(row(FIELDS_MODEL, row));
            }
        }
        return listReply(list);
    }

    /** The year ranges of the series listed as "|A|,|B|". */
    private Object querySeriesLog(Map<String, Object> p, String facNumber) {
        List<String> wanted = Arrays.asList(str(p, "Series").replace("|", "").split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : SERIES) {
            if (row[0].equals(facNumber) && wanted.contains(row[1])) {
                list.add(row(FIELDS_SERIES, row));
            }
        }
        return listReply(list);
    }

    /** Part groups touching the drawn cells; empty content when the factory has no picture data. */
    private Object getPartsByGrids(Map<String, Object> p) {
        List<String> cells = Arrays.asList(str(p, "Grids").split(","));
        boolean supported = false;
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : GROUPS) {
            if (row[0].equals(str(p, "FacNumber"))) {
                supported = true;
                if (!java.util.Collections.disjoint(cells, Arrays.asList(row[4].split(",")))) {
                    list.add(group(row, false));
                }
            }
        }
        return contentReply("1", "", supported ? gson.toJson(list) : "");
    }

    private Object getAroundParts(Map<String, Object> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : GROUPS) {
            if (row[0].equals(str(p, "FacNumber")) && row[1].equals(str(p, "PartGroupId"))) {
                for (String[] other : GROUPS) {
                    if (other[0].equals(row[0]) && Arrays.asList(row[5].split(",")).contains(other[1])) {
                        list.add(group(other, true));
                    }
                }
            }
        }
        return listReply(list);
    }

    /** para is the query's JSON without braces (see QueryByImageActivity.getJiegouImageData). */
    private Object getJiegouImages(Map<String, Object> p, String facNumber) {
        Map<String, Object> para = gson.fromJson("{" + str(p, "para") + "}", new TypeToken<Map<String, Object>>() {
        }.getType());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : IMAGES) {
            if (row[0].equals(facNumber) && row[1].equals(str(para, "partgroupID"))) {
                list.add(row(FIELDS_IMAGE, row));
            }
        }
        return listReply(list);
    }

    /** The image group of a main number: its images, flagged with their page numbers. */
    private Object getTuzuImages(Map<String, Object> p, String facNumber) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : IMAGES) {
            if (row[0].equals(facNumber) && row[5].equals(str(p, "MainNumber"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("image_number", row[4]);
                item.put("flag", row[6]);
                list.add(item);
            }
        }
        return listReply(list);
    }

    /** The placeholder PNG (the tests and the start runner run in the project folder) if a row names the picture. */
    private static byte[] picture(String path) throws IOException {
        List<String> listed = new ArrayList<>();
        for (String[] part : PARTS) {
            listed.add("images/" + part[0] + "/" + part[12]);
        }
        for (String[] image : IMAGES) {
            listed.add("images/" + image[0] + "/" + image[3]);
        }
        return listed.contains(path) ? Files.readAllBytes(Paths.get("stubs/server/part-picture.png")) : null;
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static Map<String, Object> group(String[] row, boolean neighbour) {
        Map<String, Object> item = row(FIELDS_GROUP, row);
        item.remove("fac");
        item.remove("cells");
        item.remove("around");
        if (neighbour) {
            item.put("neighbor_id", row[1]);
            item.put("neighbor_name", row[2]);
        }
        return item;
    }

    private static Map<String, Object> row(String[] fields, String[] row) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i++) {
            item.put(fields[i], row[i]);
        }
        return item;
    }

    /** Status "1"; the list as JSON text, or empty content when nothing matched. */
    private Object listReply(List<Map<String, Object>> list) {
        return contentReply("1", "", list.isEmpty() ? "" : gson.toJson(list));
    }
}
