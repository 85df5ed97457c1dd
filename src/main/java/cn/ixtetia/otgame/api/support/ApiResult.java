/*
 * Server reply envelope; code zero means success, with the payload in data.
 */
package cn.ixtetia.otgame.api.support;

import com.alibaba.fastjson.JSONObject;

public class ApiResult {
    public int code;

    public String errorMsg;

    public String devErrorMsg;

    public JSONObject data;
}
