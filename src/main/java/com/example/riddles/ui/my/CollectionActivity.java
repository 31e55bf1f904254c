/*
 * Lists the entries saved in the "detailsList" preferences under the key of the same name, stored
 * as a JSON array of collection objects. details() parses that JSON and shows the names in the
 * sliding list. A row's delete button calls deleteCollection(), which writes back every entry
 * whose name differs, and then details() rereads storage. Tapping a row opens detailsActivity with
 * the row's name as the "title" extra.
 */
package com.example.riddles.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.riddles.R;
import com.example.riddles.ui.collection;
import com.example.riddles.ui.index.detailsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends Activity {
    private TextView returnmath;
    private Context context;
    private LinearLayout history;
    private SlideDeleteCancelListView mListView = null;
    /**
     * details() replaces this adapter on each call. Both listeners read the current adapter, so
     * positions refer to the list as last displayed.
     */
    private ArrayAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        mListView = findViewById(R.id.id_listview);
        returnmath =findViewById(R.id.returnmath);
        history = findViewById(R.id.history);
        context=this;

        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list stays hidden unless details() finds stored JSON.
        mListView.setVisibility(View.GONE);

        details();

        mListView.setDelButtonClickListener(new SlideDeleteCancelListView.DelButtonClickListener() {
            @Override
            public void onDelClick(int position) {
                // The name is read before deleting, because details() then swaps in a new adapter.
                String item = (String) mAdapter.getItem(position);
                deleteCollection(item);
                // commit() in deleteCollection is synchronous, so this reread already sees the
                // reduced list.
                details();

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,detailsActivity.class);
                intent.putExtra("title",mAdapter.getItem(position).toString());
                startActivity(intent);
            }
        });
    }

    private void details(){
        SharedPreferences prefs = context.getSharedPreferences("detailsList", MODE_PRIVATE);
        String samplesJson = prefs.getString("detailsList",null);
        if(samplesJson != null){
            // The history view is hidden whenever the key exists, including when it holds "[]".
            history.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            Type listType = new TypeToken<List< collection>>(){}.getType();
            List< collection> alterSampleList = gson.fromJson(samplesJson, listType);

            // 生成要显示的数据
            ArrayList<String> list = new ArrayList<>();

            for(int i = 0; i < alterSampleList.size(); i++){
                // Only names are shown, and each entry's explain text is not used here.
                list.add(alterSampleList.get(i).name());
            }
            // 初始化Adapter
            mAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_1, list);
            mListView.setAdapter(mAdapter);
        }
        else{
            // With nothing stored, the list stays hidden and the history view keeps its layout
            // state.
            System.out.println("ddj ");
        }
        }

    private  void deleteCollection(String name){
        SharedPreferences prefs = context.getSharedPreferences("detailsList", MODE_PRIVATE);
        //获得缓存json数据
        String samplesJson = prefs.getString("detailsList",null);


        //数据存储对象
        SharedPreferences.Editor editor = context.getSharedPreferences("detailsList", MODE_PRIVATE).edit();

        //空的列表
        List<collection> keptList = new ArrayList<>();

        //如果存在缓存数据
        if(samplesJson != null){
            Gson gson = new Gson();
            //解析json成数据列表的格式
            Type listType = new TypeToken<List<collection>>(){}.getType();
            //数据列表
            List<collection> alterSampleList = gson.fromJson(samplesJson, listType);

            //筛选要保留的数据
            for(int i = 0; i < alterSampleList.size(); i++){
                //将要删除的名称与本地缓存的名称对比
                if(alterSampleList.get(i).name().equals(name)){
                    //如果相同，不再保留
                }else{
                    //如果不同，保留
                    keptList.add(new collection(alterSampleList.get(i).name(),alterSampleList.get(i).explain()));
                }
            }
            //删除数据本地数据
            SharedPreferences prefsdelete = context.getSharedPreferences("detailsList", MODE_PRIVATE);
            // The clear is committed through its own editor first. The earlier editor then writes
            // the new value, so the file ends up holding only the rebuilt key.
            prefsdelete.edit().clear().commit();
            //再将删除指定名称后的数据重新添加到本地
            // An empty list serialises to "[]". The key therefore stays present, and details()
            // will show an empty list rather than the history view.
            String json = gson.toJson(keptList);
            Log.d("存入缓存", "saved json is " + json);
            editor.putString("detailsList",json);
            editor.commit();
        }
        else{
            // If nothing is stored, nothing is written.
            System.out.println("ddj ");
        }
    }
}
