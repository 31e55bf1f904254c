/*
 * Runs a four-character riddle game: each round fetches one riddle from a web search service,
 * shows its question and bracketed hint, and spreads the answer's four characters among ten
 * tappable buttons padded with random filler characters. select() sends the request on a
 * background thread. Its callback stores the riddle in the text and daAn fields and posts an empty
 * message to MyHandler. handleMessage then runs on the main thread, rejects unsuitable riddles by
 * calling select() again, and lays out the buttons. Tapping a button copies its character into the
 * first empty answer slot, and once the fourth slot is filled the slots are joined and compared
 * with daAn; Popup then advances the level and fetches a new riddle, while Popups only clears the
 * slots for another try.
 */
package com.example.riddles.ui.guess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.riddles.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanternActivity extends Activity {

    private String text;
    /**
     * Only seeds the level label; later levels are read back from and written to the label text
     * itself, not this field.
     */
    private int number;
    /**
     * Shows the level as "第 N 关"; Popup parses N back out of this exact format, so the leading two
     * characters and trailing two characters must stay as they are.
     */
    private TextView Level;
    /**
     * The four answer slots, filled strictly in order from answer1 to answer4 by the button
     * listeners, so a non-empty answer4 means every slot is full.
     */
    private TextView answer1;
    private TextView answer2;
    private TextView answer3;
    private TextView answer4;
    /**
     * Shows the hint part of the riddle, from the first full-width opening bracket through the
     * first closing one.
     */
    private TextView Tips;
    //获取从网络拿到的答案
    private String daAn = "";
    private Context context;
    private TextView answer;
    private String Tip;

    private ImageView returnmath;

    /**
     * Created in onCreate on the main thread, so its messages are handled there; this is what lets
     * the network callback, which runs off the main thread, get the riddle onto the screen.
     */
    private MyHandler myHandler;
    /**
     * Shows the question part of the riddle, the text before the hint bracket.
     */
    private TextView content;
    /** The page of riddles asked for last; each request asks for the next page. */
    private int page;

    /**
     * Binds the views, starts at level 1, fires the first request and installs the tap listeners;
     * the listeners compare guesses against daAn, which stays empty until a riddle has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lantern);
        returnmath = findViewById(R.id.returnmath);
        myHandler = new MyHandler();
        Tips = findViewById(R.id.Tips); //提示
        content = findViewById(R.id.content); //加载出来的题目
        number = 1;
        Level = findViewById(R.id.Level);
        Level.setText("第 "+ number +" 关");
        context = this;
        answer1 = findViewById(R.id.answer1);
        answer2 = findViewById(R.id.answer2);
        answer3 = findViewById(R.id.answer3);
        answer4 = findViewById(R.id.answer4);
        // Starts the first request; the question, hint and buttons only change once a suitable
        // riddle arrives and MyHandler fills them.
        select();



        TextView da1 = findViewById(R.id.da1);
        // All ten character buttons use this same listener body and differ only in which button's
        // text they copy. It scans the slots in order, writes into the first empty one, then
        // breaks; if all four are already full the loop finds no empty slot and the tap does
        // nothing.
        da1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da1.getText().toString();
                // Slot order here decides the reading order of the guess: the first tap fills
                // answer1, the fourth fills answer4.
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        //四个答案格都填满后核对答案
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            // Example: with daAn "ABCD", tapping A, B, C, D joins to "ABCD" and
                            // Popup opens; tapping B, A, C, D joins to "BACD" and Popups opens
                            // instead. Each button holds one character, so four taps build a
                            // four-character guess.
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        // Stops after one slot is filled so a single tap never fills more than
                        // one.
                        break;
                    }
                }
            }

        });



        TextView da2 = findViewById(R.id.da2);
        // Same fill-and-check steps as the da1 listener, using this button's character.
        da2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da2.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {

                                System.out.println("来了");
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });

        TextView da3 = findViewById(R.id.da3);
        // Same fill-and-check steps as the da1 listener, using this button's character.
        da3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da3.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {

                                System.out.println("来了");
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });

        TextView da4 = findViewById(R.id.da4);
        da4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da4.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        System.out.println(i);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {

                                System.out.println("来了");
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });


        TextView da5 = findViewById(R.id.da5);
        da5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da5.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        System.out.println(i);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {

                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });

        TextView da6 = findViewById(R.id.da6);
        da6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da6.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        System.out.println(i);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {

                                System.out.println("来了");
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });



        TextView da7 = findViewById(R.id.da7);
        da7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da7.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        System.out.println(i);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {

                                System.out.println("来了");
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });

        TextView da8 = findViewById(R.id.da8);
        da8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da8.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        System.out.println(i);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {

                                System.out.println("来了");
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });

        TextView da9 = findViewById(R.id.da9);
        da9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da9.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        System.out.println(i);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {

                                System.out.println("来了");
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });

        TextView da10 = findViewById(R.id.da10);
        // Same fill-and-check steps as the da1 listener; the last of the ten buttons MyHandler
        // fills.
        da10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text;
                text = da10.getText().toString();
                int arr[] = {R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for(int i = 0; i < 4; i++) {
                    TextView answer = findViewById(arr[i]);
                    String Tip = answer.getText().toString();
                    if(!Tip.isEmpty()) {
                        continue;
                    }else{
                        answer.setText(text);
                        System.out.println(i);
                        TextView answer4 = findViewById(R.id.answer4);
                        String answers = answer4.getText().toString();
                        if (!answers.isEmpty()) {
                            String d1 = answer1.getText().toString();
                            String d2 = answer2.getText().toString();
                            String d3 = answer3.getText().toString();
                            String d4 = answer4.getText().toString();

                            System.out.println(daAn + daAn.length());
                            System.out.println(d1 + d2 + d3 + d4 + (d1 + d2 + d3 + d4).length());
                            if ((d1 + d2 + d3 + d4).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            } else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }

        });


        // Ends this activity and returns to the previous screen.
        returnmath.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v ){
                finish(); } }
        );
    }





    /**
     * Asks the riddle service for the next page of one riddle and returns at once; the result
     * arrives later through the callback below. It is called from onCreate, from Popup after a
     * correct answer, and from MyHandler each time a riddle is rejected, so every call moves page
     * forward by one, starting from page 1.
     */
    private void select() {

        // The base address can be overridden with the jisuapi.url system property; otherwise the
        // public service address is used.
        String url = System.getProperty("jisuapi.url", "https://api.jisuapi.com") + "/miyu/search?";
        String appKey = "appkey=";

        // 请在这里填上申请到的接口 Appkey
        appKey += "YOUR_APP_KEY";

        // An empty keyword, so the search is narrowed only by the class id and the page number.
        String method = "&keyword=";

        // pagesize=1 asks for one riddle per request, so the loop below normally sends a single
        // message per call; each call asks for the next page, so no riddle comes twice.
        String num = "&pagenum=" + (++page) + "&pagesize=1";

        String miyu = "&classid=11";

        // Parameters are joined in this order: appkey, keyword, pagenum and pagesize, then
        // classid.
        String urlAll = url + appKey + method + num + miyu;

        Request request = new Request.Builder()
                .url(urlAll)
                .build();
        // A new client per request; enqueue runs the call on OkHttp's own worker threads, so the
        // callbacks below do not run on the main thread and do not touch views directly.
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged: no message is sent and no retry is made, so the
                // screen keeps whatever riddle it last showed, or stays empty on the first round.
                Log.d("方ccccc法", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 is parsed; any other status is logged and its response closed.
                if (response.code() == 200) {
                    try {
                        // string() reads the whole body and closes it.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int i = jsonObject.getInt("status");
                        // The service's own status field must be 0; any other value, like an empty
                        // list, sends no message and leaves the round without a new riddle.
                        if (i == 0) {
                            JSONObject status = jsonObject.getJSONObject("result");
                            JSONArray list = status.getJSONArray("list");
                            for (int j = 0; j < list.length(); j++) {
                                JSONObject jsonObject1 = list.getJSONObject(j);
                                //获取返回json中的内容等信息
                                Object content = jsonObject1.get("content");
                                // Written from this worker thread and read later by MyHandler on
                                // the main thread; the message itself carries no data.
                                text = content.toString();
                                // Round brackets are made full-width and spaces removed so the
                                // hint check in MyHandler, which looks only for full-width
                                // brackets, also accepts hints written with ASCII brackets.
                                // Example: "ABC (DEF)" becomes "ABC（DEF）".
                                text = text.replace("(","（");//将英文的括号替换为中文的
                                text = text.replace(" ","");
                                text = text.replace(")","）");

                                Object answer = jsonObject1.get("answer");
                                // Stored as given; MyHandler later rejects any riddle whose answer
                                // is not exactly four characters.
                                daAn = answer.toString();
                                System.out.println("答案" + daAn);
                                // obtainMessage takes a Message from the shared pool; it carries
                                // nothing, as the riddle is passed through the fields.
                                Message message = myHandler.obtainMessage();
                                myHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors, such as a missing key, are only printed, so that round
                        // also gets no riddle.
                        e.printStackTrace();
                    }
                }
                else{
                    System.out.println("订单错误");
                    response.close();
                }
            }
        });

    }

    /**
     * Lays a fetched riddle out on screen, or asks for another when it does not fit. It reads the
     * text and daAn fields at handling time, so it sees whatever the callback stored last.
     */
    class MyHandler extends android.os.Handler{

        @Override
        public void handleMessage(Message msg) {

            // The hint is taken as the part from the first full-width "（" on, so text without one,
            // or without a "）" after it, cannot be shown and another riddle is requested instead.
            if (text.indexOf("（") != -1 && text.indexOf("）") > text.indexOf("（")) {
                // The question is everything before the first full-width opening bracket. Example:
                // "ABC（DEF）" gives question "ABC" and, below, hint "（DEF）".
                String question = text.substring(0, text.indexOf("（"));//提取Json数据的具体内容
                Log.d("daAn.length()", "d" + daAn.length());
                // Accepts a question of at most 20 characters and, with the check below, an answer
                // of exactly four characters; any other riddle falls through to select(), which
                // requests the next page, and this repeats until one fits or a request fails or
                // sends no message.
                if (question.length() < 21 && daAn.length() <= 4) {
                    if (daAn.length() == 4) {
                    content.setText(question);
                    String text2;
                    // The hint runs from the first opening bracket through the first closing
                    // bracket, inclusive; the check above guarantees the closing one comes after
                    // it, so the bounds are valid.
                    text2 = LanternActivity.this.text.substring(LanternActivity.this.text.indexOf("（"), LanternActivity.this.text.indexOf("）") + 1);
                    Tips.setText(text2);
                    // Button order used for placement: position i maps to this entry, not to
                    // button da(i+1), so neighbouring pairs such as da2 and da3 are swapped.
                    int arr[] = {R.id.da1, R.id.da3, R.id.da2, R.id.da4, R.id.da5, R.id.da7, R.id.da6, R.id.da8, R.id.da10, R.id.da9};
                    // The four answer characters, one each; the length is exactly 4 here, so all
                    // four substrings are in range.
                    String daAn2 = daAn.substring(0, 1);
                    String daAn3 = daAn.substring(1, 2);
                    String daAn4 = daAn.substring(2, 3);
                    String daAn5 = daAn.substring(3, 4);
                    //答案四个字所在的位置，依次递增
                    int arr2[] = new int[4];
                    int b = 0;
                    for (int i = 0; i < 4; i++) {
                        // Each step adds 1 or 2 at random, so the positions strictly increase
                        // from 1 or 2 up to at most 8. That stays below 10, so all four answer
                        // characters always land on a button, and button index 0 always holds a
                        // filler character.
                        b = b + (int) (2 * Math.random()) + 1;
                        arr2[i] = b;
                        if (i > 0) {//该循环不改变任何值
                            for (int j = 0; j < 4; j++) {
                                if (b < arr2[j]) {
                                    continue;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    String[] arr3 = {daAn2, daAn3, daAn4, daAn5};
                    int o = 0;
                    // Walks the ten positions, putting the next answer character where the
                    // position equals arr2[o] and a random filler elsewhere. Example: increments
                    // 2, 1, 2, 1 give positions 2, 3, 5, 6; positions 0, 1, 4, 7, 8, 9 get filler,
                    // and the answer characters go to da2, da4, da7 and da6 in that order.
                    for (int i = 0; i < 10; i++) {
                        if (i == arr2[o]) {
                            TextView da = findViewById(arr[i]);
                            da.setText(arr3[o]);
                            // o stops at 3 so arr2[o] and arr3[o] stay in range after the last
                            // answer character; arr2[3] is then a position already passed, so no
                            // later position matches it again.
                            if (o < 3) {
                                o++;
                            }
                        } else {
                            TextView da = findViewById(arr[i]);
                            // The four positions are distinct and below 10, so exactly six buttons
                            // get an independently drawn filler character.
                            da.setText(getRandomWord());
                        }
                    }
                }

                    else{
                        // Answer shorter than four characters: skip this riddle and fetch the next
                        // page.
                        select();
                    }
                }
                else{
                    // Question longer than 20 characters or answer longer than four: fetch the
                    // next page.
                    select();
                }

            }else{
                    // No full-width bracket pair in the right order, so there is no hint to show;
                    // fetch the next page.
                    select();
                }


        }
    }


    /**
     * Shown when the joined guess equals daAn. Its single button, also reached by back or an
     * outside tap, raises the level by one, empties the slots and requests the next riddle.
     */
    private void Popup(){
        System.out.println("来了吖");
        TextView title = new TextView(context);
        title.setText("猜对啦，你真聪明");
        title.setPadding(0, 40, 0, 0);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20F);
        title.setTextColor(getResources().getColor(R.color.black));
        AlertDialog.Builder builder = new
                AlertDialog.Builder(context);
        builder.setCustomTitle(title);
        builder.setNegativeButton("下一关", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String level = Level.getText().toString();
                //关卡号位于"第 "与" 关"之间，可能不止一位
                String levelNumber = level.substring(2, level.length() - 2);
                Log.d("d", "d" + levelNumber);
                int levels = Integer.parseInt(levelNumber) + 1;
                Level.setText("第 " + levels + " 关");

                // Slots are emptied before select() so the next taps start at answer1; the buttons
                // keep the old characters until MyHandler replaces them.
                answer1.setText("");
                answer2.setText("");
                answer3.setText("");
                answer4.setText("");

                select();
            }
        });
        // Back or a tap outside the dialog does what its button does.
        builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        builder.show();
    }

    /**
     * Shown when all four slots are filled but the guess differs from daAn. Its button only
     * empties the slots, so the same riddle, hint and buttons stay for another try.
     */
    private void Popups(){
        TextView title = new TextView(context);
        title.setText("很遗憾，答错啦");

        title.setPadding(0, 40, 0, 0);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20F);
        title.setTextColor(getResources().getColor(R.color.black));
        TextView message = new TextView(context);
        AlertDialog.Builder builder = new
                AlertDialog.Builder(LanternActivity.this);
        builder.setCustomTitle(title);
        builder.setView(message);
        builder.setNegativeButton("重新答题", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer1.setText("");
                answer2.setText("");
                answer3.setText("");
                answer4.setText("");
            }
        });
        // Back or a tap outside the dialog does what its button does.
        builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        builder.show();
    }


    /**
     * Builds one filler character for the buttons from two random bytes decoded as GBK.
     */
    private String getRandomWord(){

        Random random=new Random();
        // 随机生成汉字的两个字节
        int hightPos=176+Math.abs(random.nextInt(39));
        // nextInt(n) gives 0 to n-1, so the high byte ranges from 176 to 214 and the low byte from
        // 161 to 253.
        int lowPos=161+Math.abs(random.nextInt(93));
        // byteValue keeps the low eight bits, so values above 127 turn negative as Java bytes
        // while the bit pattern GBK decodes stays the same.
        byte[] b=new byte[]{(Integer.valueOf(hightPos)).byteValue(),(Integer.valueOf(lowPos)).byteValue()};
        // 根据字节生成字符串
        String result="";
        try {
            // If GBK is not supported the exception is printed and the empty result is returned,
            // which would leave that button blank.
            result=new String(b,"GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
