/*
 * Presenter behind the school-edit screen. It exposes the school held by LoginService and parses a
 * bundled city resource into parallel province and city lists for the picker. It validates and
 * submits name and city changes, storing the returned school in LoginService before telling the
 * screen it is done.
 */
package cn.ixtetia.otgame.ui.school.edit;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.api.SchoolApi;
import cn.ixtetia.otgame.api.support.ApiFactory;
import cn.ixtetia.otgame.api.support.ApiResult;
import cn.ixtetia.otgame.api.support.ApiRun;
import cn.ixtetia.otgame.api.support.ApiSubscriber;
import cn.ixtetia.otgame.base.IPresenter;
import cn.ixtetia.otgame.bean.School;
import cn.ixtetia.otgame.service.LoginService;

import com.alibaba.fastjson.JSONArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import me.alritra.mowidroid.kit.StrKit;

import rx.Observable;

public class SchoolEditPresenter extends IPresenter<SchoolEditActivity> {

    LoginService loginService;

    private ArrayList<String> provinceData;
    private ArrayList<ArrayList<String>> cityData;

    public School getSchool() {
        return loginService.getMySchool();
    }

    /**
     * The name is checked before the city, and either blank value stops here without a request.
     */
    public void updateSchool(String name, String city) {
        if (StrKit.isBlank(name)) {
            view.showError("请输入机构名称");
            return;
        }
        if (StrKit.isBlank(city)) {
            view.showError("请选择机构所在城市");
            return;
        }
        // The id of the school held by LoginService picks which record is updated.
        int schoolId = loginService.getMySchool().id;
        SchoolApi schoolApi = ApiFactory.getApi(SchoolApi.class);
        Observable<ApiResult> observable = schoolApi.update(schoolId, name, city);
        // The returned School is stored before onUpdateDone runs, so the service holds it by the
        // time the screen finishes.
        ApiRun.run3(observable, "school", School.class).subscribe(new ApiSubscriber<School>(view) {
            @Override
            public void onApiSuccess(School school) {
                loginService.updateSchool(school);
                view.onUpdateDone(school);
            }
        });
        view.startLoading();
    }

    /**
     * Reads the raw city resource line by line into one string and parses it; on IOException the
     * lists stay null, while a parse failure is not caught.
     */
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

    /**
     * Collects each element's name field, so province i lines up with cityData entry i.
     */
    private ArrayList<String> parseProvinceData(JSONArray jsonArray) {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            data.add(jsonArray.getJSONObject(i).getString("name"));
        }
        return data;
    }

    /**
     * Each element's sub array becomes one inner list of city names.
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

}
