/*
 * Reads the "today" and "total" counters from an API payload into int fields when the base
 * constructor calls parse.
 */
package cn.ixtetia.otgame.api.response.teacher;

import cn.ixtetia.otgame.api.support.ApiResponseData;

import com.alibaba.fastjson.JSONObject;

public class LoadMainZanDataResponse extends ApiResponseData {

    public int todayCount;

    public int totalCount;

    public LoadMainZanDataResponse(JSONObject data) {
        super(data);
    }

    @Override
    protected void parse(JSONObject data) {
        // getInteger yields an Integer, so a missing key leaves null and unboxing it throws.
        todayCount = data.getInteger("today");
        totalCount = data.getInteger("total");
    }
}
