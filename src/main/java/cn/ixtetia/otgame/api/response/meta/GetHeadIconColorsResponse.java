/*
 * Turns an API payload into a list of color strings from its "colors" array, filled by parse when
 * the base constructor runs.
 */
package cn.ixtetia.otgame.api.response.meta;

import cn.ixtetia.otgame.api.support.ApiResponseData;
import cn.ixtetia.otgame.util.JSON2Bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class GetHeadIconColorsResponse extends ApiResponseData {
    public List<String> colors;

    public GetHeadIconColorsResponse(JSONObject data) {
        super(data);
    }

    @Override
    protected void parse(JSONObject data) {
        colors = JSON2Bean.parseArray(data.getJSONArray("colors"), String.class);
    }
}
