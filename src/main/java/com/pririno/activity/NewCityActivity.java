/*
 * Lets the user pick a province and then a city from lists fetched from the server, and returns
 * the chosen names to the activity that started it. initView binds three list views to adapters
 * over three backing lists. initData loads the top level by requesting the children of parent id
 * "1". Tapping a province hides the province list, shows the city list and fetches that province's
 * children into it. Tapping a city puts the province and city names into the result intent and
 * finishes. Both fetches go through getData, whose type argument picks which backing list receives
 * the rows.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.CityAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.City;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCityActivity extends BaseActivity{

    private ListView listViewP;
    private ListView listViewC;
    private ListView listViewA;

    private CityAdapter cityAdapterP;
    private CityAdapter cityAdapterC;
    private CityAdapter cityAdapterA;

    /**
     * These lists are handed to the adapters in initView and filled by getData, which then calls
     * notifyDataSetChanged on the adapters, so the same list objects must stay in place for the
     * whole screen.
     */
    private ArrayList<City> citiesP = new ArrayList<>();
    private ArrayList<City> citiesC = new ArrayList<>();
    private ArrayList<City> citiesA = new ArrayList<>();

    private String pId;
    private String cId;
    private String aId;

    /**
     * pName is set on a province tap and later combined with cName to build the result extras.
     */
    private String pName;
    private String cName;
    private String aName;

    @Override
    protected void initView() {

        setTitle("选择城市");
        BaseApplication.getInstance().addActivity(this);
        addView(R.layout.activity_city);

        listViewP = (ListView) findViewById(R.id.listp);
        listViewC = (ListView) findViewById(R.id.listc);
        listViewA = (ListView) findViewById(R.id.lista);

        cityAdapterP = new CityAdapter(context, citiesP);
        cityAdapterC = new CityAdapter(context, citiesC);
        cityAdapterA = new CityAdapter(context, citiesA);

        listViewP.setAdapter(cityAdapterP);
        listViewC.setAdapter(cityAdapterC);
        listViewA.setAdapter(cityAdapterA);
    }

    @Override
    protected void initData() {

        // Type 0 routes the returned rows into citiesP, the province list.
        getData(0, "1");

    }

    @Override
    protected void setClick() {
        listViewP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only one level is visible at a time: the province list is hidden as soon as a
                // province is chosen.
                listViewP.setVisibility(View.GONE);
                listViewC.setVisibility(View.VISIBLE);

                pName = citiesP.get(i).getName();
                pId = citiesP.get(i).getId();
                // Type 1 appends this province's children to citiesC; the list is not cleared
                // first.
                getData(1, citiesP.get(i).getId());
            }
        });

        listViewC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                listViewC.setVisibility(View.GONE);

                cName = citiesC.get(i).getName();
                cId = citiesC.get(i).getId();

                // For a province named "A" and a city named "B", names becomes "A B".
                String names = pName+" "+cName;
                Intent intent = new Intent();
                intent.putExtra("names", names);
                intent.putExtra("province",pName);
                intent.putExtra("city",cName);
                // The caller receives result code 0 and reads the "names", "province" and "city"
                // extras.
                setResult(0, intent);
                finish();
            }
        });
    }

    /**
     * 获取城市数据
     */
    private void getData(final int type, String id) {

        // The parent id is the only request parameter; the same endpoint serves every level of the
        // hierarchy.
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_id", id);

        queue.add(new JsonObjectPostRequest(context, Interfaces.PROVINCELIST,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // A code of 200 marks success; any other code shows the server's "msg" text
                // instead.
                if (jsonObject.optInt("code") == 200) {

                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        City city = new City();
                        // The type value picks the target list, so a type other than 0, 1 or 2
                        // parses nothing into any list.
                        if(type == 0) citiesP.add(city.getCity(jsonArray.optJSONObject(i)));
                        if(type == 1) citiesC.add(city.getCity(jsonArray.optJSONObject(i)));
                        if(type == 2) citiesA.add(city.getCity(jsonArray.optJSONObject(i)));
                    }

                    // All three adapters are refreshed whichever list actually changed.
                    cityAdapterP.notifyDataSetChanged();
                    cityAdapterC.notifyDataSetChanged();
                    cityAdapterA.notifyDataSetChanged();
                }else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On a network failure the shared static progress dialog on JsonObjectPostRequest
                // is dismissed if it is still showing.
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null &&
                        JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }
}
