/*
 * Shows one riddle at a time, fetched page by page over HTTP, with ten choice views of which one
 * holds the answer and the rest hold random characters. select() queues an OkHttp request whose
 * callback, on a background thread, stores the cleaned riddle text and answer in fields and posts
 * a message to MyHandler. MyHandler, on the main thread, splits the text and fills the views, or
 * calls select() again for a riddle that does not fit. A click on a choice compares it with the
 * stored answer and opens either the success dialog, whose button raises the level and fetches the
 * next riddle, or the failure dialog.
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

public class PuzzleActivity extends Activity {
    /**
     * Shows the riddle text that comes before the full-width opening parenthesis.
     */
    private TextView content;
    /**
     * Riddle text of the latest response, with half-width parentheses turned full-width and spaces
     * removed; written by the network callback and read by MyHandler.
     */
    private String text;
    /**
     * Answer of the latest riddle; each choice click compares its view's text against it with
     * equals.
     */
    private String daAn;
    /**
     * Shows the full-width parenthesised part of the riddle, brackets included.
     */
    private TextView Tips;
    private String  Tip;
    private  MyHandler myHandler;
    /**
     * Starting level shown on creation; later levels are read back from the Level text rather than
     * from this field.
     */
    private int number;
    private Context context;
    /**
     * Echoes the text of the last wrong choice and is cleared when moving to the next level.
     */
    private TextView answer;
    /**
     * Holds text in the form 第 N 关, which Popup parses to get the current level.
     */
    private TextView Level;
    private ImageView returnmath;
    /** The page of riddles asked for last; each request asks for the next page. */
    private int page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        returnmath=findViewById(R.id.returnmath);
        Tips=findViewById(R.id.Tips);
        content = findViewById(R.id.content);
        Level=findViewById(R.id.Level);
        answer=findViewById(R.id.answer); //答案
        // Created on the main thread, so its messages are handled there and it may update views.
        myHandler = new MyHandler();
        number=1; //关卡
        context=PuzzleActivity.this;
            // Starts the first request; the views are filled later, when the response arrives.
            select();
        Level.setText("第 "+number+" 关");
        final TextView da1=findViewById(R.id.da1);
        // All ten choice listeners follow the same pattern: a match with daAn shows the success
        // dialog, and any other text shows the failure dialog and copies the choice into answer.
        // Before the first response daAn is null, and equals then returns false.
        da1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da1.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                Popup();
                }
                else {
                    Popups();
                    String ss=da1.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da2=findViewById(R.id.da2);
        da2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da2.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                Popup();
                }else {
                    Popups();
                    String ss=da2.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da3=findViewById(R.id.da3);
        da3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da3.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
               Popup();
                }
                else {
                    Popups();
                    String ss=da3.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da4=findViewById(R.id.da4);
        da4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da4.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                 Popup();
                }
                else {
                    Popups();
                    String ss=da4.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da5=findViewById(R.id.da5);
        da5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da5.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                   Popup();
                }
                else {
                    Popups();
                    String ss=da5.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da6=findViewById(R.id.da6);
        da6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da6.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                 Popup();
                }
                else {
                    Popups();
                    String ss=da6.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da7=findViewById(R.id.da7);
        da7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da7.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                   Popup();
                }
                else {
                    Popups();
                    String ss=da7.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da8=findViewById(R.id.da8);
        da8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da8.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                    Popup();
                }
                else {
                    Popups();
                    String ss=da8.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da9=findViewById(R.id.da9);
        da9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da9.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                    Popup();
                }
                else {
                    Popups();
                    String ss=da9.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        final TextView da10=findViewById(R.id.da10);
        da10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String  selected=da10.getText().toString();
                //选择答案后返回答案跟正确值进行比较。
                if (selected.equals(daAn)) {
                   Popup();
                }
                else {
                    Popups();
                    String ss=da10.getText().toString();
                    answer.setText(ss);
                }
            }
        });
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PuzzleActivity.this.finish();
            }
        });
    }
   /**
    * Runs once per message sent from select()'s callback and reads the text and daAn fields as
    * they stand when it runs.
    */
   class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.d("text", "text" + text);
            Log.d("daAn", "daAn" + daAn);
            //先找到（，然后用剩下的字符长度判断该题满足于多少字返回结果
            if (text.indexOf("（")!=-1 && text.indexOf("）") > text.indexOf("（")) {
                // Example: for text ABC（XYZ）, first is ABC and second is （XYZ）, the closing
                // bracket kept by the +1.
                String first = text.substring(0, text.indexOf("（"));
                // Only riddles whose lead text has fewer than 12 characters and whose answer has
                // at most 2 go on screen; a 12-character lead or a 3-character answer sends the
                // request on to the next page.
                if (first.length()<12 && daAn.length()<=2 ) {
                    content.setText(first);
                    String second = text.substring(text.indexOf("（"),text.indexOf("）")+1);
                    Tips.setText(second);
                    //创建一个数组，将十个控件的id存储起来
                int[]  textViewIds={R.id.da1, R.id.da3,
                        R.id.da2, R.id.da4, R.id.da5,
                        R.id.da7, R.id.da6, R.id.da8,
                        R.id.da10, R.id.da9};
                //用Math.random()方法产生一个随机数，用其设置哪一个值为正确答案
                int correctIndex=(int) (Math.random()*10);
              //循环赋值。
                    for (int i=0;i<10;i++){
                        // correctIndex = (int)(Math.random()*10) lies in 0..9, so the answer may
                        // go to any of the ten entries of textViewIds. The array order (da1, da3,
                        // da2, …) decides which view each index fills.
                        if (i==correctIndex){
                            //正确答案
                            TextView textView1  =  findViewById(textViewIds[i]);
                            // The answer goes to exactly one view, and the other nine each get one
                            // character from getRandomWord.
                            textView1.setText(daAn);
                        }
                        else {

                            TextView textView1  =  findViewById(textViewIds[i]);
                            textView1.setText(getRandomWord());

                        }
                    }
                } else {
                    // Fetches the next page; nothing caps the number of skips, so requests
                    // continue until a riddle fits.
                    select();
                }
            }
            else{
                // Text with no full-width parenthesised hint is skipped and another riddle is
                // fetched.
                select();
            }
        }
    }
    /**
     * Builds the query from a base URL that the jisuapi.url system property can override, asks for
     * one riddle of class 1, and enqueues the call so it runs off the main thread.
     */
    private void  select(){
        StringBuilder builder = new StringBuilder();
        builder.append(System.getProperty("jisuapi.url", "https://api.jisuapi.com") + "/miyu/search?");
        String appkey = "appkey=YOUR_APP_KEY";
        builder.append(appkey);
        // Pre-increment means the first request asks for page 1, and every later call, including
        // skips from MyHandler, moves one page further.
        String pagesize = "&keyword=&pagenum=" + (++page) + "&pagesize=1&classid=1";
        builder.append(pagesize);
        String url = builder.toString();
        Request request = new Request.Builder().url(url).build();
        // A new client is built for each request.
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("方ccccc法", "onFailure: "+e.getMessage() );
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 response or a status other than 0 ends the chain: no message is sent
                // and no new request is made.
                if (response.code() == 200) {
                    try {
                        // Any parse error or missing key is caught below and printed, again
                        // leaving the screen unchanged.
                        JSONObject jo = new JSONObject(response.body().string());
                        int status = jo.getInt("status");
                        if (status == 0) {
                            JSONObject result = jo.getJSONObject("result");
                            JSONArray list = result.getJSONArray("list");
                            // If the list holds more than one entry, each overwrites text and daAn
                            // and sends its own message.
                            for (int i = 0; i < list.length(); i++) {
                                Object content = list.getJSONObject(i).get("content");
                                //迷语内容
                                text = content.toString();
                                //把前括号改为中文
                                text=text.replace("(","（");
                                //去除内容中的空格
                                text=text.replace(" ","");
                                // Turning both parentheses full-width lets MyHandler find the hint
                                // with one bracket style.
                                text=text.replace(")","）");
                                //答案
                                Object answer = list.getJSONObject(i).get("answer");
                                daAn=answer.toString();
                                // The message carries no data; the handler reads the fields, so
                                // they must be set before it is sent.
                                Message message = myHandler.obtainMessage();
                                myHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("订单错误");
                    response.close();
                }
            }
        });

    }
    /**
     * 生成随机的中文汉字
     *
     * @return 随机产生的一个汉字
     */
    private String  getRandomWord(){
        //随机生成汉字的State Code
        String str = "";
        int hightPos;
        int lowPos;
        Random random = new Random();
        //随机生成汉子的两个字节
        hightPos =Math.abs(random.nextInt(39))+176;
        lowPos = Math.abs(random.nextInt(93))+161;
        // hightPos falls in 176..214 and lowPos in 161..253, because nextInt(n) returns 0..n-1 and
        // is never negative, so Math.abs changes nothing; the two values are narrowed to bytes and
        // decoded together as one GBK character.
        byte[] bt = new byte[2];
        bt[0] = Integer.valueOf(hightPos).byteValue();
        bt[1] = Integer.valueOf(lowPos).byteValue();
        try {
            // If GBK is unsupported the exception is printed and the empty string is returned.
            str = (new String(bt,"GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  str;
    }
    /**
     * Success dialog; its only button advances the level and loads a new riddle.
     */
    private void Popup() {
        // 自定义对话框标题
        TextView tView = new TextView(context);// 标题的内容
        tView.setText("猜对啦，你真聪明");// 标题的字体
        tView.setPadding(0, 40, 0, 0);
        tView.setGravity(Gravity.CENTER);
        tView.setTextSize(20.0f);// 标题字体大小
        tView.setTextColor(getResources().getColor(R.color.black));// 标题字体颜色
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // 自定义对话框的标题,显示在对话框顶部
        dialog.setCustomTitle(tView);
        dialog.setNegativeButton("下一关", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                String c=Level.getText().toString();
                // Logs only one character, so a level of 10 or more shows just its first digit.
                Log.d("d", "d" + c.substring(2, 3));
                // 取出“第 ”与“ 关”之间的关卡数
                int level=Integer.parseInt(c.substring(2, c.length() - 2));
                // Example: 第 12 关 has length 6, so substring(2, 4) gives 12, which becomes 13.
                level++;
                Level.setText("第 "+level+" 关");
                answer.setText("");
                // The old choices stay visible until the handler fills in the new riddle.
                select();
            }});
        dialog.show();
    }
    /**
     * Failure dialog; its button only closes it, so the same riddle and choices stay for another
     * try.
     */
    private void Popups() {
        // 自定义对话框标题
        TextView tView = new TextView(context);// 标题的内容
        tView.setText("很遗憾，答错啦");// 标题的字体
        tView.setPadding(0, 40, 0, 0);
        tView.setGravity(Gravity.CENTER);
        tView.setTextSize(20.0f);// 标题字体大小
        tView.setTextColor(getResources().getColor(R.color.black));// 标题字体颜色
        TextView tend = new TextView(context);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // 自定义对话框的标题,显示在对话框顶部
        dialog.setCustomTitle(tView);
        // The empty TextView is set as the dialog's body under the custom title.
        dialog.setView(tend);
        dialog.setNegativeButton("重新答题", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
            }});
        dialog.show();
    }

}
