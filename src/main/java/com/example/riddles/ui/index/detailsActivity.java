/*
 * Resolves an idiom from the launching Intent and fetches its record asynchronously with OkHttp.
 * The callback writes the names and content fields on OkHttp's thread, then posts an empty
 * message. MyHandler reads those fields on the main thread to fill the views and append to the
 * search history. The favourite button and the history both go through read and write, which keep
 * Gson-encoded lists in private SharedPreferences. Each list skips a name it already holds.
 */
package com.example.riddles.ui.index;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.riddles.R;
import com.example.riddles.ui.CoordinateAlterSample;
import com.example.riddles.ui.collection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Idiom details. It is started with a String extra "title" holding the idiom, or with an int
 * extra "name" from the home list (12 for its first row, k for row k). It looks the idiom up on the
 * idiom-detail endpoint, shows its name and explanation, adds the name to the search history and
 * lets the idiom be saved to the favourites.
 */
public class detailsActivity extends Activity {

    /** The home list's idioms, in its order: the int extra 12 is row 0. */
    private static final String[] HOME_IDIOMS = {"贼眉鼠眼", "牛刀小试", "虎头虎脑", "兔死狐悲",
            "龙马精神", "蛇鼠一窝", "马到成功", "亡羊补牢", "猴年马月", "鸡犬升天", "犬马之劳", "猪朋狗友"};

    private TextView returnmath;
    private TextView name;
    private TextView explain;
    /**
     * names and content stay null until a successful response, and the collect button treats a
     * null content as not yet loaded.
     */
    private String names;
    private String content;
    private MyHandler myHandler;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        returnmath = findViewById(R.id.returnmath);
        name = findViewById(R.id.name);
        explain = findViewById(R.id.explain);
        myHandler = new MyHandler();
        context = this;

        String title = getIntent().getStringExtra("title");
        if (title == null) {
            // Without a title, the int extra picks a row modulo 12. For example, 12 % 12 gives row
            // 0 (贼眉鼠眼) and 5 gives 蛇鼠一窝. A missing extra defaults to 12, so it also lands on row
            // 0.
            title = HOME_IDIOMS[getIntent().getIntExtra("name", HOME_IDIOMS.length) % HOME_IDIOMS.length];
        }
        // The requested text shows at once, and MyHandler later replaces it with the name the
        // service returns.
        name.setText(title);
        select(title);

        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to save until the explanation has arrived.
                if (content == null) {
                    return;
                }
                // Favourites are stored as a Gson list in the detailsList file under the same key.
                // A missing entry reads as an empty list, so the first save creates it.
                List<collection> list = read("detailsList", "detailsList",
                        new TypeToken<List<collection>>(){});
                // Duplicates are matched by name only, so a second tap on the same idiom saves
                // nothing.
                for (collection c : list) {
                    if (c.name().equals(names)) {
                        Toast.makeText(context, "已经收藏过了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                list.add(new collection(names, content));
                // The whole list is rewritten on every save.
                write("detailsList", "detailsList", list);
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void select(String idiom) {
        // The base URL comes from the jisuapi.url system property when it is set, which the tests
        // use to reach a local server. Otherwise the public host is used.
        String url = System.getProperty("jisuapi.url", "https://api.jisuapi.com")
                + "/chengyu/detail?appkey=YOUR_APP_KEY";
        // addQueryParameter percent-encodes the idiom, so Chinese characters reach the query
        // intact.
        HttpUrl httpUrl = HttpUrl.parse(url).newBuilder()
                .addQueryParameter("chengyu", idiom)
                .build();
        Request request = new Request.Builder().url(httpUrl).build();
        // enqueue runs the call on OkHttp's dispatcher thread, so the callbacks below must not
        // touch views directly.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, and the views keep the requested title and an
                // empty explanation.
                Log.d("方法", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 is parsed; any other code closes the body and leaves the screen as
                // it is.
                if (response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // With a non-zero status no field is set and no message is posted, so the
                        // views keep the requested title.
                        if (object.getInt("status") == 0) {
                            JSONObject result = object.getJSONObject("result");
                            // Written on the OkHttp thread and read by MyHandler on the main
                            // thread once the message arrives.
                            names = result.getString("name");
                            content = result.getString("content");
                            myHandler.sendMessage(myHandler.obtainMessage());
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing key is printed and dropped, with the same
                        // effect as a non-zero status.
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /** The Gson list stored under the given preferences file and key; empty when none is. */
    private <T> List<T> read(String file, String key, TypeToken<List<T>> type) {
        // A missing key gives null, and Gson returns null for the JSON text null. Either case
        // becomes a new empty ArrayList that the caller may add to.
        String json = getSharedPreferences(file, MODE_PRIVATE).getString(key, null);
        List<T> list = json == null ? null : new Gson().<List<T>>fromJson(json, type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private void write(String file, String key, Object list) {
        SharedPreferences.Editor editor = getSharedPreferences(file, MODE_PRIVATE).edit();
        editor.putString(key, new Gson().toJson(list));
        // commit writes synchronously on the calling thread, so the value is stored before the
        // next read.
        editor.commit();
    }

    /**
     * Created on the main thread; shows the answer and records the name in the search history.
     */
    class MyHandler extends Handler {
        /**
         * Runs on the main thread: the no-argument Handler constructor binds to the looper of the
         * creating thread, which here is onCreate's.
         */
        @Override
        public void handleMessage(Message msg) {
            name.setText(names);
            explain.setText(content);
            // The search history is a list in the AlterSamplesList file under alterSampleJson. A
            // name already present ends the method without writing, so each name is stored once.
            List<CoordinateAlterSample> history = read("AlterSamplesList", "alterSampleJson",
                    new TypeToken<List<CoordinateAlterSample>>(){});
            for (CoordinateAlterSample sample : history) {
                if (sample.name().equals(names)) {
                    return;
                }
            }
            history.add(new CoordinateAlterSample(names));
            write("AlterSamplesList", "alterSampleJson", history);
        }
    }
}
