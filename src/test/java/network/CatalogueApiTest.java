/*
 * Calls the catalogue, part search and VIN picture APIs against the test server, walking each
 * chain as the app does by feeding a value from one reply into the next request. Most replies
 * carry their data as an encoded string in content, and list() runs it through ResultDecoder
 * before Gson. The grid query's content is plain JSON and is parsed directly. An empty string in
 * content means nothing was found.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.autopartswharf.model.PartSearchBrandModel;
import com.solsaro.autopartswharf.model.PartSearchResultModel;
import com.solsaro.autopartswharf.model.VinImageGroupModel;
import com.solsaro.autopartswharf.model.VinQueryByImgAllDataModel;
import com.solsaro.autopartswharf.vo.BaseContentVO;
import com.solsaro.autopartswharf.vo.CarLogVO;
import com.solsaro.autopartswharf.vo.CarSearchResultVO;
import com.solsaro.autopartswharf.vo.InquiryPartDrawShenzhenImageVO;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import api.CarSearchApi;
import api.PartSearchApi;
import api.VinSearchApi;
import app.util.ResultDecoder;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import util.RequestParams;

import static org.junit.Assert.assertEquals;

public class CatalogueApiTest extends ServerTestBase {
    @Test
    public void brandsVehiclesModelsAndYears() throws Exception {
        PartSearchApi parts = api(PartSearchApi.class);
        List<PartSearchBrandModel> brands = list(parts.queryList("bmw", json(RequestParams.build("10001", "", "", "bmw", ""))).execute().body(),
                new TypeToken<List<PartSearchBrandModel>>() {}.getType());
        // The first brand's code, B7, feeds the vehicle query, whose third field joins the level
        // code and the brand code: 10002 + B7 = 10002B7.
        assertEquals("B7", brands.get(0).getCusCode());
        List<PartSearchBrandModel> vehicles = list(parts.queryList("bmw", json(RequestParams.build("10002", "B7", "10002B7", "bmw", ""))).execute().body(),
                new TypeToken<List<PartSearchBrandModel>>() {}.getType());
        assertEquals(2, vehicles.size());

        CarSearchApi cars = api(CarSearchApi.class);
        // Model search uses the key 10001B7, and the second model spans two series, S302,S303.
        List<CarSearchResultVO> models = list(body(cars.searchModels("bmw", json(RequestParams.forModelSearch("10001B7", "3S", "bmw")))),
                new TypeToken<List<CarSearchResultVO>>() {}.getType());
        assertEquals("S302,S303", models.get(1).getSeries_NO());
        // The series log wants each series number wrapped in bars, so S302,S303 becomes
        // |S302|,|S303|.
        List<CarLogVO> years = list(body(cars.querySeriesLog("bmw", json(RequestParams.forSeriesLog("|S302|,|S303|", "bmw")))),
                new TypeToken<List<CarLogVO>>() {}.getType());
        assertEquals("2019", years.get(1).getModel_beginyear());
    }

    @Test
    public void partSearchByNameOrNumber() throws Exception {
        PartSearchApi parts = api(PartSearchApi.class);
        Type type = new TypeToken<List<PartSearchResultModel>>() {}.getType();
        List<PartSearchResultModel> byName = list(body(parts.searchParts("", json(RequestParams.buildSearchRequest("", "", "气门室盖", "", "", "1")))), type);
        assertEquals(2, byName.size());
        // The number search covers two brands, and the entry named 左前大灯 comes first.
        List<PartSearchResultModel> byNumber = list(body(parts.searchParts("", json(RequestParams.buildSearchRequest("", "", "6311", "bmw,benz", "", "2")))), type);
        assertEquals("左前大灯", byNumber.get(0).getPart_name_cn());
        // Limiting the name search to a brand with no such part leaves content as an empty string
        // rather than an empty list.
        assertEquals("", body(parts.searchParts("", json(RequestParams.buildSearchRequest("", "", "气门室盖", "audi", "", "1")))).getContent());
    }

    @Test
    public void partsDrawnOnTheCarPicture() throws Exception {
        VinSearchApi vin = api(VinSearchApi.class);
        List<VinQueryByImgAllDataModel> groups = new Gson().fromJson(body(vin.getPartsByGrids(json(RequestParams.buildPartRequest("bmw", "19,20", "")))).getContent(),
                new TypeToken<List<VinQueryByImgAllDataModel>>() {}.getType());
        assertEquals(2, groups.size());
        // The same kind of query for benz finds no groups and gives empty content.
        assertEquals("", body(vin.getPartsByGrids(json(RequestParams.buildPartRequest("benz", "19", "")))).getContent());

        Map<String, String> query = new HashMap<>();
        query.put("version", "7.0.2018.0309");
        // para is the JSON of one key/value pair with its braces stripped, so
        // {"partgroupID":"PG1"} becomes "partgroupID":"PG1".
        query.put("para", new Gson().toJson(Collections.singletonMap("partgroupID", "PG1")).replaceAll("[{}]", ""));
        // The structure images come back encoded, so they go through ResultDecoder before Gson.
        String images = body(vin.getJiegouImages("bmw", json(query))).getContent();
        List<InquiryPartDrawShenzhenImageVO> structure = new Gson().fromJson(ResultDecoder.decode(images),
                new TypeToken<List<InquiryPartDrawShenzhenImageVO>>() {}.getType());
        assertEquals(2, structure.size());
        // The first structure's main number selects the image group, whose second entry is 51-02.
        List<VinImageGroupModel> group = new Gson().fromJson(body(vin.getTuzuImages("bmw",
                json(RequestParams.buildTuzuRequest(structure.get(0).getMain_number(), "", "", "", "", "bmw")))).getContent(),
                new TypeToken<List<VinImageGroupModel>>() {}.getType());
        assertEquals("51-02", group.get(1).getImage_number());
    }

    private static RequestBody json(Object params) {
        // Serialises the parameters with Gson into a JSON request body marked as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    private static <T> T list(BaseContentVO reply, Type type) {
        // T is inferred from the assignment target, and the Type argument carries the element type
        // Gson needs at runtime.
        return new Gson().fromJson(ResultDecoder.decode(reply.getContent()), type);
    }
}
