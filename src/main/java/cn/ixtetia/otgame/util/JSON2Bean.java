/*
 * Converts fastjson trees into typed objects by serializing each one back to a JSON string and
 * parsing that string as the target class.
 */
package cn.ixtetia.otgame.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSON2Bean {
    public static<T> T parseObject(JSONObject jsonObject, Class<T> type){
        // A null object yields null instead of being parsed; parseArray has no such check.
        if(jsonObject == null) return null;
        return JSON.parseObject(jsonObject.toJSONString(),type);
    }

    public static<T> List<T> parseArray(JSONArray jsonArray, Class<T> type){
        return JSON.parseArray(jsonArray.toJSONString(),type);
    }

    /**
     * Keys stay strings unless kClass is Integer, in which case each key is parsed, so "5" becomes
     * 5 and a non-numeric key throws NumberFormatException. Values are stored as they sit in the
     * object, without conversion.
     */
    public static<T> Map parseMap(JSONObject jsonObject, Class<T> kClass, Class vClass){
        Map<T,Object> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keySet().iterator();
        while(iterator.hasNext()){
            String k = iterator.next();
            Object kObject = kClass == Integer.class? Integer.valueOf(k) : k;
            Object v = jsonObject.get(k);
            map.put((T)kObject,v);
        }
        return map;
    }
}
