/*
 * Runs a two-character riddle game: the activity fetches one riddle at a time from a web search
 * endpoint, shows its question and bracketed hint, and spreads the two answer characters among ten
 * choice tiles, filling the remaining tiles with random characters. select() sends the request on
 * an OkHttp background thread, stores the cleaned riddle in text and its answer in daAn, and posts
 * an empty message. MyHandler then checks those two fields on the main thread and either lays out
 * the level or calls select() again for the next page. Tapping a tile fills the first empty of two
 * answer slots, and filling the second compares their concatenation with daAn to open the success
 * or retry dialog. The success dialog raises the level shown in Level, clears the slots and
 * fetches the next riddle, while the retry dialog only clears the slots.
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
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click listeners, the network callback and MyHandler,
 * so onCreate must look up the views before select() can lead to handleMessage.
 */
public class thingActivity extends Activity {

        /**
         * Shows the hint, the text from "（" through the first "）".
         */
        private TextView Tips;
        /**
         * Shows the riddle question, the text before "（", at most 20 characters.
         */
        private TextView content;
        private ImageView returnmath;
        /**
         * Latest riddle content after ASCII brackets become full-width and spaces are removed;
         * written on the OkHttp thread and read in handleMessage.
         */
        private String text;
        /**
         * Bridges the network callback to the main thread; messages carry no data, only the signal
         * to read text and daAn.
         */
        private MyHandler myHandler;
        private  String Tip;
        /**
         * Answer to the current riddle as returned by the server; a riddle is shown only when this
         * has exactly two characters, which the tiles and the two slots rely on.
         */
        private String daAn;
        private TextView answer;
        /**
         * Shows "第 N 关"; the success dialog reads the level back from this text rather than from
         * number.
         */
        private TextView Level;
        /**
         * Set to 1 for the first level label only; later levels are counted in Level's text.
         */
        private int number;
        private Context context;
        /**
         * First answer slot; tile clicks fill it before answer2, and both dialogs clear it.
         */
        private TextView answer1;
        /**
         * Second answer slot; a tile tap that fills it triggers the answer check.
         */
        private TextView answer2;
        /** The page of riddles asked for last; each request asks for the next page. */
        private int page;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_thing);
            returnmath=findViewById(R.id.returnmath);
            // Created here on the main thread and before select() runs, so messages posted from
            // the network callback are handled on the UI thread and may touch views.
            myHandler = new MyHandler();
            Tips=findViewById(R.id.Tips);
            content=findViewById(R.id.content);
            number=1;
            Level=findViewById(R.id.Level);
            Level.setText("第 "+number+" 关");
            context = this;
            answer1=findViewById(R.id.answer1);
            answer2=findViewById(R.id.answer2);
            // Starts the first fetch; page goes from 0 to 1, so the first request asks for page 1.
            select();
            TextView da1=findViewById(R.id.da1);
            // Each of the ten tile listeners repeats one routine: copy the tile's character into
            // the first empty slot, and once the second slot holds text, compare both slots with
            // the answer.
            da1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da1.getText().toString();
                    // This local array shadows the field answer1, which is why the field is
                    // reached through thingActivity.this below.
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        // A filled slot is skipped; if both are filled the loop ends and the tap
                        // changes nothing until a dialog clears them.
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            // The second slot is checked after writing, so the first tap only
                            // fills answer1 and the second tap fills answer2 and starts the
                            // comparison.
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                // Order matters: with daAn "日月", tapping "日" then "月" gives "日月"
                                // and the success dialog, while tapping "月" first gives "月日" and
                                // the retry dialog.
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            // Returning ends the loop so one tap fills exactly one slot.
                            return;
                        }
                    }
                }
            });
            TextView da2=findViewById(R.id.da2);
            // Same fill-then-check routine as da1, using da2's character.
            da2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da2.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            TextView da3=findViewById(R.id.da3);
            da3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da3.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            TextView da4=findViewById(R.id.da4);
            da4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da4.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    // Same routine as da1; the extra print only logs which slot index was filled.
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            System.out.println(i);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            TextView da5=findViewById(R.id.da5);
            da5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da5.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            System.out.println(i);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            TextView da6=findViewById(R.id.da6);
            da6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da6.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            System.out.println(i);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            TextView da7=findViewById(R.id.da7);
            da7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da7.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            System.out.println(i);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                // These prints only log the expected answer, the entered pair and
                                // their lengths; the comparison below is unchanged.
                                System.out.println(daAn+daAn.length());
                                System.out.println(s+s1+(s+s1).length());
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            TextView da8=findViewById(R.id.da8);
            da8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da8.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            System.out.println(i);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            TextView da9=findViewById(R.id.da9);
            da9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da9.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            System.out.println(i);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            TextView da10=findViewById(R.id.da10);
            da10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = da10.getText().toString();
                    int[] answer1 = {R.id.answer1, R.id.answer2};
                    for (int i = 0; i < answer1.length; i++) {
                        TextView answer = findViewById(answer1[i]);
                        if (!answer.getText().toString().isEmpty()) {
                        } else {
                            answer.setText(text);
                            System.out.println(i);
                            TextView lastAnswer = findViewById(answer1[1]);
                            if (!lastAnswer.getText().toString().isEmpty()){
                                String s=thingActivity.this.answer1.getText().toString();
                                String s1=thingActivity.this.answer2.getText().toString();
                                System.out.println(daAn+daAn.length());
                                if ((s+s1).equals(daAn)){
                                    System.out.println("来了");
                                    Popup();
                                }else {
                                    Popups();
                                }
                            }else {
                            }
                            return;
                        }
                    }
                }
            });
            returnmath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        /**
         * Asks for the next page of riddles, one riddle per page in class 2, and hands the result
         * to MyHandler; it returns at once because enqueue runs the call on OkHttp's threads.
         */
        private void select(){
            // The base address can be overridden through the jisuapi.url system property,
            // otherwise the public endpoint is used.
            String url=System.getProperty("jisuapi.url", "https://api.jisuapi.com") + "/miyu/search?";
            String key="appkey="+"YOUR_APP_KEY";
            String keyword="keyword="+"";
            // Pre-increment advances page before it is sent, so every call, including the retries
            // from MyHandler, asks for a page not requested before.
            String pagenum="pagenum="+(++page);
            String pagesize="pagesize="+"1";
            String classid="classid="+"2";
            // Parts are joined as is, giving for the first call
            // ".../miyu/search?appkey=…&keyword=&pagenum=1&pagesize=1&classid=2" with an empty
            // keyword value.
            String urls=url+key+"&"+keyword+"&"+pagenum+"&"+pagesize+"&"+classid;
            Request request = new Request.Builder()
                    .url(urls)
                    .build();
            OkHttpClient client=new OkHttpClient();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request is only logged; nothing retries, so the screen keeps
                    // whatever it showed before.
                    Log.d("方ccccc法", "onFailure: "+e.getMessage());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only HTTP 200 is parsed; any other code prints a message and closes the
                    // response.
                    if (response.code()==200){
                        try {
                            // string() reads the whole body; a malformed body or missing key
                            // throws and is caught below, which leaves text and daAn unchanged and
                            // sends no message.
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            int status=jsonObject.getInt("status");
                            // Only status 0 is handled; any other value is dropped without a
                            // message.
                            if (status==0){
                                JSONArray results=jsonObject.getJSONObject("result").getJSONArray("list");
                                for (int i = 0; i <results .length(); i++) {
                                    JSONObject result = results.getJSONObject(i);
                                    Object contentage = result.get("content");
                                    text=contentage.toString();
                                    // Brackets become full-width "（" and "）" and spaces are
                                    // removed, so the handler can find the hint with the
                                    // full-width forms whichever kind the server sent.
                                    text=text.replace("(","（");
                                    text=text.replace(" ","");
                                    text=text.replace(")","）");
                                    Object answers1 = results.getJSONObject(i).get("answer");
                                    daAn=answers1.toString();
                                    System.out.println("答案"+daAn);
                                    // The message is empty; the handler reads text and daAn when
                                    // it runs, so if the list held several items, each handled
                                    // message would see the values present at that moment.
                                    Message message = myHandler.obtainMessage();
                                    myHandler.sendMessage(message);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {System.out.println("订单错误"); response.close();}
                }
            });
        }
        /**
         * Shows the success dialog; its button, or cancelling it, advances to the next level and
         * fetches a new riddle.
         */
        private void Popup() {
            System.out.println("来了吖");
            TextView textView = new TextView(context);
            textView.setText("猜对啦，你真聪明");
            textView.setPadding(0, 40, 0, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(20.0f);
            textView.setTextColor(getResources().getColor(R.color.black));
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCustomTitle(textView);
            builder.setNegativeButton("下一关", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                   String level=Level.getText().toString();
                    // Logs only the first character of the number; the parse below takes the whole
                    // number.
                    Log.d("d", "d"+level.substring(2,3));
                    // level text is "第 N 关"; N may have more than one digit
                    int numberr=Integer.parseInt(level.substring(2,level.length()-2));
                    numberr++;
                    Level.setText("第 " + numberr + " 关");
                    answer1.setText("");
                    answer2.setText("");
                    // Slots are cleared before the fetch, while the tiles keep their old
                    // characters until MyHandler refills them.
                    select();
                }
            });
            // Back or a tap outside the dialog does what its button does.
            builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
            builder.show();
        }
    /**
     * Shows the retry dialog; its button, or cancelling it, only clears the two slots, keeping the
     * same riddle and tiles.
     */
    private void Popups() {
        TextView textView1 = new TextView(context);
        textView1.setText("很遗憾，答错啦");
        textView1.setPadding(0, 40, 0, 0);
        textView1.setGravity(Gravity.CENTER);
        textView1.setTextSize(20.0f);
        textView1.setTextColor(getResources().getColor(R.color.black));
        // An empty TextView is set as the dialog body below the title.
        TextView textView=new TextView(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCustomTitle(textView1);
        builder.setView(textView);
        builder.setNegativeButton("重新答题", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                answer1.setText("");
                answer2.setText("");
            }
        });
        // Back or a tap outside the dialog does what its button does.
        builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        builder.show();
    }
        /**
         * Bound to the main thread's Looper, so each message from select() is checked and laid out
         * on the UI thread; a riddle that fails a check leads to another fetch.
         */
        class MyHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                // A riddle without a "（…）" hint is skipped by fetching again.
                if (text.indexOf("（") != -1 && text.indexOf("）") > text.indexOf("（")) {
                    // The question is everything before the first "（".
                    String subTitle = text.substring(0, text.indexOf("（"));
                    Log.d("daAn.length()", "d"+daAn.length());
                    // Accepted only if the question is at most 20 characters and the answer has
                    // exactly two characters, since the two length tests together allow only 2; a
                    // three-character answer leads to select() and the next page.
                    if (subTitle.length() < 21&&daAn.length()<=2&&daAn.length()==2) {
                        content.setText(subTitle);
                        // The hint runs from "（" through the first "）", which the check above puts
                        // after "（".
                        String tip = text.substring(text.indexOf("（"), text.indexOf("）") + 1);
                        Tips.setText(tip);
                        // The list swaps some pairs (da3 before da2, da7 before da6, da10 before
                        // da9), so an index picked below reaches a tile through this order: index
                        // 2 is da2, and index 5 is da7.
                        int[] answer = {R.id.da1,
                                R.id.da3,
                                R.id.da2,
                                R.id.da4,
                                R.id.da5,
                                R.id.da7,
                                R.id.da6,
                                R.id.da8,
                                R.id.da10,
                                R.id.da9};
                        // Splits the two-character answer; the length check above makes both
                        // substrings valid.
                        String Ans1=daAn.substring(0,1);
                        String Ans2=daAn.substring(1,2);
                        // pick the slots for the two answer characters; the other slots get random characters
                        int[] number = new int[2];
                        // number[0] is 1 to 4 and number[1] is 1 to 4 places after it, so both
                        // indexes stay below 10.
                        int lastNumber = 0;
                        for (int i = 0; i < number.length; i++) {
                            // The cast drops the fraction, so with lastNumber 0 a draw of 0.9
                            // gives 3 + 1 = 4, and with lastNumber 4 a draw of 0.3 gives (int) 5.2
                            // + 1 = 6; index 0 is never chosen and the highest is 8.
                            lastNumber = (int) (Math.random() * 4 + lastNumber) + 1;
                            number[i] = lastNumber;
                            if (i<=0){}else {
                                // This loop only continues or breaks and changes no value, so the
                                // two positions depend only on the two draws above.
                                for (int j = 0; j < 2; j++) {
                                    if (lastNumber < number[j]) {
                                        continue;
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                        String[] Ans={Ans1,Ans2};
                        // h points at the answer character still to place; it stops at 1, and
                        // because number[1] is greater than number[0], the second character lands
                        // after the first.
                        int h=0;
                        for (int i = 0; i < answer.length; i++) {
                            // Example: number {2, 6} puts Ans1 on da2 (index 2) and Ans2 on da6
                            // (index 6), and the other eight tiles get random characters.
                            if (i==number[h]){
                                TextView textView = findViewById(answer[i]);
                                textView.setText(Ans[h]);
                                if (h<1){
                                    h++;
                                }else {
                                }
                            }else {
                                TextView textView = findViewById(answer[i]);
                                // Fillers come from getRandomWord, drawn separately for each tile
                                // and not compared with the answer characters.
                                textView.setText(getRandomWord());
                            }
                        }
                    }else {
                        // Question too long or answer not two characters: fetch the next page,
                        // repeating until a riddle passes or a response cannot be used.
                        select();
                    }
                }else {
                    // No "（…）" pair in order, so fetch the next page instead.
                    select();
                }
            }
        }
    /**
     * Builds one character by decoding a random two-byte pair as GBK, and returns an empty string
     * if that charset is not supported.
     */
    private String getRandomWord() {
        Random random = new Random();
        // 随机生成一个 GBK 汉字
        int high = 176 + Math.abs(random.nextInt(39));
        int low = 161 + Math.abs(random.nextInt(93));
        // byteValue keeps the low eight bits, so 176 becomes the byte -80, the same bit pattern
        // the decoder reads.
        byte[] bytes = {Integer.valueOf(high).byteValue(), Integer.valueOf(low).byteValue()};
        String word="";
        try {
            word = new String(bytes, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return word;
    }
}
