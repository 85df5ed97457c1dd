/*
 * Wraps an API payload holding classes: the base constructor calls parse, which turns the
 * "classes" array into a list of Clz objects.
 */
package cn.ixtetia.otgame.api.response.clz;

import cn.ixtetia.otgame.api.support.ApiResponseData;
import cn.ixtetia.otgame.bean.Clz;
import cn.ixtetia.otgame.util.JSON2Bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ListByTeacherResponse extends ApiResponseData {

    public List<Clz> classes;

    public ListByTeacherResponse(JSONObject data) {
        super(data);
    }

    @Override
    protected void parse(JSONObject data) {
        classes = JSON2Bean.parseArray(data.getJSONArray("classes"), Clz.class);
    }
}
