/*
 * Presenter behind the school-creation screen. It validates and submits a new school for the
 * logged-in teacher, then stores the result in LoginService and posts it on the EventBus. It
 * parses a bundled city resource into parallel province and city lists. It guesses the user's city
 * by matching an IP lookup's answer against those lists, and the device's IP is fetched once and
 * then cached.
 */
package cn.ixtetia.otgame.ui.school.create;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.SchoolApi;
import cn.ixtetia.otgame.api.TeacherApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiResult;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.School;
import cn.ixtetia.otgame.event.OnCreateSchoolEvent;
import cn.ixtetia.otgame.service.LoginService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.alritra.mowidroid.kit.StrKit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class SchoolCreatePresenter extends IPresenter<SchoolCreateActivity> {

    LoginService loginService;

    /**
     * cityData.get(i) holds the cities of provinceData.get(i); both stay null if the resource
     * could not be read.
     */
    private ArrayList<String> provinceData;

    private ArrayList<ArrayList<String>> cityData;

    /**
     * The name is checked before the city, so with both blank only the name error is shown, and no
     * request is sent.
     */
    public void createSchool(String name, String city) {
        if (StrKit.isBlank(name)) {
            view.showError("请输入机构名称");
            return;
        }
        if (StrKit.isBlank(city)) {
            view.showError("请选择机构所在城市");
            return;
        }
        int creator = loginService.getLoginTeacher().id;
        SchoolApi schoolApi = ApiFactory.getApi(SchoolApi.class);
        Observable<ApiResult> observable = schoolApi.create(creator, name, city);
        // run3 is given the key school and School.class, and the subscriber receives a School. On
        // success the school is stored, other listeners are told through the event, and only then
        // is the screen closed.
        ApiRun.run3(observable, "school", School.class).subscribe(new ApiSubscriber<School>(view) {
            @Override
            public void onApiSuccess(School school) {
                loginService.setMySchool(school);
                EventBus.getDefault().post(new OnCreateSchoolEvent(school));
                view.onCreateDone(school);
            }
        });
        view.startLoading();
    }

    public void loadCityJSON() {
        try {
            InputStream is = view.getResources().openRawResource(R.raw.city);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = "";
            String json = "";
            while ((line = br.readLine()) != null) {
                json += line;
            }
            br.close();
            // Only IOException is caught; content that does not parse makes parseArray or the
            // parsers throw out of this method.
            JSONArray cityArray = JSONArray.parseArray(json);
            provinceData = parseProvinceData(cityArray);
            cityData = parseCityData(cityArray);
        } catch (IOException e) {
            // failed to load city.json, do we really need to alert the user?
        }
    }

    public ArrayList<String> getProvinceData() {
        return provinceData;
    }

    public ArrayList<ArrayList<String>> getCityData() {
        return cityData;
    }

    public void detectCity() {
        // A cached IP skips the first request; otherwise the IP is fetched, cached in
        // LoginService, and then looked up.
        if (loginService.getMyIP() == null) {
            TeacherApi teacherApi = ApiFactory.getApi(TeacherApi.class);
            Observable<ApiResult> observable = teacherApi.getMyIP();
            ApiRun.run2(observable).subscribe(new ApiSubscriber<JSONObject>() {
                @Override
                public void onApiSuccess(JSONObject result) {
                    String ip = result.getString("ip");
                    loginService.setMyIP(ip);
                    detectCityByIP(ip);
                }
            });
        } else {
            detectCityByIP(loginService.getMyIP());
        }
    }

    private void detectCityByIP(String ip) {
        Retrofit retrofit = ApiFactory.getRetrofit(view.getString(R.string.ip_lookup_base_url));
        IPInfoApi ipInfoApi = retrofit.create(IPInfoApi.class);
        ApiRun.run(ipInfoApi.getMyIP(ip)).subscribe(new ApiSubscriber<JSONObject>() {
            @Override
            public void onApiSuccess(JSONObject result) {
                String province = result.getString("province");
                String city = result.getString("city");
                // A blank city falls back to the province name, which is then matched against that
                // province's city list.
                if (StrKit.isBlank(city)) city = province;
                try {
                    // tryMatchIndex returns -1 when nothing matches, and get(-1) then throws.
                    // That, like a null list or name, falls into the catch, which shows the
                    // fallback text with indices 0 and 0.
                    int pIndex = tryMatchIndex(provinceData, province);
                    int cIndex = tryMatchIndex(cityData.get(pIndex), city);
                    // The list's own entry replaces the looked-up name, so the field shows the
                    // exact text the picker offers.
                    city = cityData.get(pIndex).get(cIndex);
                    view.setCity(city, pIndex, cIndex);
                } catch (Exception e) {
                    // province or city not matched
                    view.setCity("未知", 0, 0);
                }
            }
        });
    }

    /**
     * Returns the index of the first entry that starts with text, or -1. For list [Hebei, Henan]
     * and text He the answer is 0; an empty text matches index 0 of any non-empty list, and a null
     * text throws.
     */
    private int tryMatchIndex(List<String> list, String text) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith(text)) {
                return i;
            }
        }
        return -1;
    }

    private ArrayList<String> parseProvinceData(JSONArray jsonArray) {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            data.add(jsonArray.getJSONObject(i).getString("name"));
        }
        return data;
    }

    /**
     * Each element's sub array becomes one inner list, in the same order as the names from
     * parseProvinceData.
     */
    private ArrayList<ArrayList<String>> parseCityData(JSONArray jsonArray) {
        ArrayList<ArrayList<String>> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray subArray = jsonArray.getJSONObject(i).getJSONArray("sub");
            ArrayList<String> subData = new ArrayList<>();
            for (int j = 0; j < subArray.size(); j++) {
                subData.add(subArray.getString(j));
            }
            data.add(subData);
        }
        return data;
    }

    private interface IPInfoApi {
        @GET("iplookup/iplookup.php?format=json")
        Observable<JSONObject> getMyIP(@Query("ip") String ip);
    }

}
