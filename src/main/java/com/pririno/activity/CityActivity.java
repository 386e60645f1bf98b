/*
 * Lets the user pick a city and then a district inside one fixed province and returns the choice
 * to the caller. The province level is skipped: initData loads the cities under parent id "22"
 * straight away and hides the province list. Tapping a city records it, swaps to the district list
 * and loads that city's districts; tapping a district builds the combined names and ids, returns
 * them with setResult and closes. getData serves all three levels, with its type argument choosing
 * which list the reply fills.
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
import com.pririno.bean.City;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityActivity extends BaseActivity {

    /**
     * One list per level, province, city and district; at most one of them is visible at a time.
     */
    private ListView listViewP, listViewC, listViewA;
    private ArrayList<City> citiesP = new ArrayList<>();
    private ArrayList<City> citiesC = new ArrayList<>();
    private ArrayList<City> citiesA = new ArrayList<>();
    private CityAdapter cityAdapterP, cityAdapterC, cityAdapterA;
    /**
     * pName and pId are fixed in initData, cName and cId are set by a city tap, and aName and aId
     * by a district tap.
     */
    private String pName, cName, aName, pId, cId, aId;

    @Override
    protected void initView() {
        setTitle("选择城市");
        addView(R.layout.activity_city);

        listViewP = ((ListView) findViewById(R.id.listp));
        listViewC = ((ListView) findViewById(R.id.listc));
        listViewA = ((ListView) findViewById(R.id.lista));

        // Each adapter keeps the list it is given, so getData appends to these lists and then
        // notifies the adapters.
        cityAdapterP = new CityAdapter(context, citiesP);
        cityAdapterC = new CityAdapter(context, citiesC);
        cityAdapterA = new CityAdapter(context, citiesA);

        listViewP.setAdapter(cityAdapterP);
        listViewC.setAdapter(cityAdapterC);
        listViewA.setAdapter(cityAdapterA);
    }

    @Override
    protected void initData() {
        // Type 1 puts the reply into citiesC, the city level.
        getData(1, "22");

        pName = "山东";
        pId = "22";
        listViewP.setVisibility(View.GONE);
        listViewC.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setClick() {
        listViewC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listViewC.setVisibility(View.GONE);
                listViewA.setVisibility(View.VISIBLE);
                // Stored before the request because the district tap reads cName and cId later.
                cName = citiesC.get(i).getName();
                cId = citiesC.get(i).getId();
                getData(2, citiesC.get(i).getId());
            }
        });
        listViewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                aName = citiesA.get(i).getName();
                aId = citiesA.get(i).getId();
                // Example: city "X" with id 5 and district "Y" with id 51 give names "山东 X Y" and
                // ids "22,5,51".
                String names = "山东" + " " + cName + " " + aName;
                String ids = "22" + "," + cId + "," + aId;
                Intent intent = new Intent();
                intent.putExtra("names", names);
                intent.putExtra("pname", pName);
                intent.putExtra("cname", cName);
                intent.putExtra("ids", ids);
                // Result code 0 equals RESULT_CANCELED, so the caller has to read the returned
                // intent rather than rely on the code.
                setResult(0, intent);
                finish();
            }
        });
    }

    /**
     * Sends id as parent_id; type 0, 1 or 2 appends the rows to the province, city or district
     * list, and any other type adds nothing.
     */
    private void getData(final int type, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_id", id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.PROVINCELIST,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                City city = new City();
                                if (type == 0) {
                                    citiesP.add(city.getCity(jsonArray.optJSONObject(i)));
                                }
                                if (type == 1) {
                                    citiesC.add(city.getCity(jsonArray.optJSONObject(i)));
                                }
                                if (type == 2) {
                                    citiesA.add(city.getCity(jsonArray.optJSONObject(i)));
                                }
                            }
                            // All three adapters are notified even though only the list picked by
                            // type has changed.
                            cityAdapterP.notifyDataSetChanged();
                            cityAdapterC.notifyDataSetChanged();
                            cityAdapterA.notifyDataSetChanged();
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the shared progress dialog is closed if it is open.
                        showToast("网络异常");
                        if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                            JsonObjectPostRequest.progressDialog.dismiss();
                        }
                    }
                }, map, true));
    }
}
