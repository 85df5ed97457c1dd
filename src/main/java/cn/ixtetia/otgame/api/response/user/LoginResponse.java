/*
 * Parses the login payload into the teacher and school beans read from their nested objects.
 */
package cn.ixtetia.otgame.api.response.user;

import cn.ixtetia.otgame.api.support.ApiResponseData;
import cn.ixtetia.otgame.bean.School;
import cn.ixtetia.otgame.bean.SchoolPrivilege;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.util.JSON2Bean;

import com.alibaba.fastjson.JSONObject;

public class LoginResponse extends ApiResponseData {
    public Teacher teacher;

    public School school;

    public LoginResponse(JSONObject data) {
        super(data);
    }

    @Override
    protected void parse(JSONObject data) {
        teacher = JSON2Bean.parseObject(data.getJSONObject("teacher"), Teacher.class);
        school = JSON2Bean.parseObject(data.getJSONObject("school"), School.class);
        // The privileges array is parsed separately into SchoolPrivilege items, and only when a
        // school object was parsed; otherwise school stays null and privileges are not read.
        if (school != null) {
            school.privileges = JSON2Bean.parseArray(data.getJSONObject("school").getJSONArray("privileges"), SchoolPrivilege.class);
        }
    }
}
