/*
 * Base of typed payloads; its constructor hands the data to the subclass's parse.
 */
package cn.ixtetia.otgame.api.support;

import com.alibaba.fastjson.JSONObject;

public abstract class ApiResponseData {

    public ApiResponseData(JSONObject data) {
        parse(data);
    }

    protected abstract void parse(JSONObject data);

}
