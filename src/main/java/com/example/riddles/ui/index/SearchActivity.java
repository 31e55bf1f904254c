/*
 * Searches a remote service as the user types and shows the returned name and text, or, when the
 * query is empty, a list of names stored on the device. Each non-empty query change calls
 * select(), which sends an OkHttp request on a background thread. A successful response writes the
 * names and content fields and then posts an empty message. MyHandler reads those fields on the
 * main thread and fills in the result views. An empty query calls cache(), which rebuilds the list
 * from the "AlterSamplesList" preferences. Tapping a list row or the result row opens
 * detailsActivity with the chosen name as the "title" extra.
 */
package com.example.riddles.ui.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.example.riddles.R;
import com.example.riddles.ui.CoordinateAlterSample;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SearchActivity extends Activity {

    private SearchView mSearchView;
    private ListView listView;
    /**
     * names and content are written on the OkHttp callback thread before the message is sent, and
     * are read later in MyHandler on the main thread.
     */
    private String names;
    private String content;
    private TextView returnmath;
    private TextView explain;
    private LinearLayout go;
    private LinearLayout show;
    private TextView title;
    private MyHandler myHandler;
    private Context context;
    private ImageView delete;

    private String[] mStrs = {"aaa", "bbb", "ccc", "sample"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mSearchView = findViewById(R.id.searchView);
        returnmath =findViewById(R.id.returnmath);
        explain =findViewById(R.id.explain);
        title =findViewById(R.id.titlt);
        go =findViewById(R.id.go);
        show =findViewById(R.id.show);
        delete =findViewById(R.id.delete);
        // The result row stays hidden until a successful search response reaches MyHandler.
        go.setVisibility(View.GONE);
        // The no-argument Handler binds to the looper of the thread that creates it, so creating
        // it here in onCreate makes handleMessage run on the main thread, where views may be
        // changed.
        myHandler=new MyHandler();
        // context must be assigned before cache() runs, because cache() calls
        // context.getSharedPreferences.
        context=this;

        listView=findViewById(R.id.listview);
        cache();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows hold plain name strings because cache() builds its adapter from names
                    // only.
                    String item= (String) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(context,detailsActivity.class);
                    intent.putExtra("title",item);
                    startActivity(intent);
                }
            });



        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,detailsActivity.class);
                // Passes whatever name the title view currently shows, which is the last result
                // MyHandler displayed.
                intent.putExtra("title",title.getText().toString());
                startActivity(intent);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("纠纷解决");
                // This is the same file and key that cache() reads, so after the clear, cache()
                // takes its no-data branch.
                SharedPreferences prefs = context.getSharedPreferences("AlterSamplesList", MODE_PRIVATE);
                prefs.edit().clear().commit();

                // The list stays hidden until cache() runs again, for example when the query is
                // cleared.
                listView.setVisibility(View.GONE);
            }
        });

        // getIdentifier looks up the framework's search plate id by name, and the null check below
        // covers the case where no such view is found.
        int searchPlateId = mSearchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);

        View searchPlateView = mSearchView.findViewById(searchPlateId);

        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // 用户输入法搜索数据的时候执行
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                // 用户每输入一个文字就执行一次
                if (!TextUtils.isEmpty(newText)) {
                    show.setVisibility(View.GONE);
                    System.out.println(newText);
                    // Every keystroke sends its own request, so replies can arrive out of order,
                    // and the last one to arrive sets the shown result.
                    select(newText);
                }else {
                    // Clearing the query brings back the stored list and hides the previous result
                    // row.
                    cache();
                    show.setVisibility(View.VISIBLE);
                    go.setVisibility(View.GONE);
                }

                // Returning false leaves SearchView to perform its default handling.
                return false;
            }
        });



    }

    private void select(String name){
        String arg1 = "appkey=YOUR_APP_KEY";
        // The "jisuapi.url" system property, when set, replaces the default base URL. The path and
        // the appkey parameter are always appended to it.
        String url = System.getProperty("jisuapi.url", "https://api.jisuapi.com") + "/chengyu/detail?"+arg1;
        // 查询词作为参数编码后加入，避免拼接出额外参数
        HttpUrl httpUrl = HttpUrl.parse(url).newBuilder()
                .addQueryParameter("chengyu", name)
                .build();
        final Request request = new Request.Builder()
                .url(httpUrl)
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, so no view is touched inside
        // them.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, and the views keep the previous result.
                Log.d("方法", "onFailure: "+e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200){
                    try {
                        // ResponseBody.string() reads the whole body and closes it.
                        JSONObject object = new JSONObject(response.body().string());
                        int stateCode = object.getInt("status");
                        // Only status 0 is treated as a result. Any other status is ignored
                        // without a message.
                        if (stateCode == 0){
                            JSONObject jsonObject =  object.getJSONObject("result");
                            Log.d("obje", "obje: "+jsonObject);
                            // A missing name or content field throws JSONException, which the
                            // catch below logs, so no message is sent.
                            names=jsonObject.getString("name");
                            content=jsonObject.getString("content");
                            // The message carries no data, because the handler reads the names and
                            // content fields.
                            Message msg = myHandler.obtainMessage();
                            myHandler.sendMessage(msg);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    System.out.println("出现错误");
                    response.close();
                }
            }
        });
    }

    /**
     * Rebuilds the list from the stored JSON. When nothing is stored, the list is shown without
     * an adapter, so it holds no names.
     */
    private void cache(){
    SharedPreferences prefs = context.getSharedPreferences("AlterSamplesList", MODE_PRIVATE);
    String samplesJson = prefs.getString("alterSampleJson",null);
    if(samplesJson != null){
        listView.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        Type listType = new TypeToken<List< CoordinateAlterSample>>(){}.getType();
        // The stored value is expected to be a JSON array of CoordinateAlterSample. For example,
        // "[]" yields an empty list and an empty adapter.
        List< CoordinateAlterSample> alterSampleList = gson.fromJson(samplesJson, listType);

        ArrayList<String> list = new ArrayList<>();

        for(int a=0;a<alterSampleList.size();a++){
            // Only names go into the adapter, which is why the row click listener can cast items
            // to String.
            list.add(alterSampleList.get(a).name());
        }
        System.out.println(list);
        ArrayAdapter<String> arrayAdapter= new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(arrayAdapter);
    }
    else{
        System.out.println("ddj ");
        // Removing the adapter drops any rows from an earlier call.
        listView.setAdapter(null);
        listView.setVisibility(View.VISIBLE);
    }}


    /**
     * An inner class, not a static one, so it can reach the activity's views and fields directly.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            go.setVisibility(View.VISIBLE);
            explain.setText(content);
            title.setText(names);
        }
    }
}
