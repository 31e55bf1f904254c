/*
 * Runs a two-character riddle game: each round fetches one riddle from a remote search API, keeps
 * it only if it passes length and hint checks, and shows the question, its bracketed hint and ten
 * character tiles. The OkHttp callback thread writes the riddle into the shared fields text and
 * daAn, then posts an empty message, and MyHandler reads them on the main thread. Tapping a tile
 * fills the first empty answer slot; filling the second compares the pair with daAn and opens a
 * right or wrong dialog. The right dialog advances the level shown in Level and requests the next
 * riddle.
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

public class BotanyActivity extends Activity {

    /**
     * Shows the riddle question, the part of the fetched text before its first full-width opening
     * bracket.
     */
    private TextView content;
    /**
     * Created in onCreate on the main thread with the no-argument Handler constructor, so
     * handleMessage runs on that thread's looper even though messages are sent from the OkHttp
     * callback thread.
     */
    private MyHandler myHandler;

    private String Tip;
    /**
     * Shows the hint: the part of text from the full-width opening bracket through the first
     * closing one, brackets included.
     */
    private TextView Tips;
    /**
     * Holds the level as "第 n 关"; after onCreate this text, not number, is the level counter, and
     * Popup parses it back when the player advances.
     */
    private TextView Level;
    /**
     * Starting level, used only to build the first Level text.
     */
    private int number;
    /**
     * First answer slot. Tiles fill it before answer2, and the buttons of both dialogs clear both
     * slots.
     */
    private TextView answer1;
    private TextView answer2;
    /**
     * Answer of the current riddle, written by the network callback. handleMessage requires it to
     * be exactly two characters, and the tile handlers compare the joined slots against it.
     */
    private String daAn = "";
    /**
     * The activity itself, used as the context for the dialogs and their custom title views.
     */
    private Context context;
    /**
     * Question of the current riddle after bracket and space normalisation; written on the network
     * thread and read in handleMessage on the main thread.
     */
    private String text;
    private ImageView returnmath;
    private TextView answer;
    /** The page of riddles asked for last; each request asks for the next page. */
    private int page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_botany);
        //获取自定义返回键的值
        returnmath = findViewById(R.id.returnmath);

        myHandler = new MyHandler();
        Tips = findViewById(R.id.Tips);
        content = findViewById(R.id.content);
        number = 1;
        Level = findViewById(R.id.Level);
        // Built as "第 " + number + " 关"; Popup relies on this exact spacing when it cuts the
        // number back out of the text.
        Level.setText("第 "+number+" 关");
        //获取上下文
        context = BotanyActivity.this;
        answer1 = findViewById(R.id.answer1);
        answer2 = findViewById(R.id.answer2);
        // The first riddle request goes out before the tiles get listeners; its result reaches the
        // views later, through MyHandler.
        select();

        // Copies this tile's character into the first empty slot, answer1 before answer2, and the
        // break makes one tap fill only one slot. The check runs only when answer2 is non-empty
        // after the tap. Example: with both slots empty, the first tap fills answer1 and nothing
        // is checked; the second fills answer2 and compares answer1 + answer2 with daAn. When both
        // slots are already full, the loop finds no empty slot and the tap does nothing.
        TextView da1 = findViewById(R.id.da1);
        da1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textO = da1.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        // Looks up the second slot again by id, which gives the same view held in
                        // the field since onCreate, so the check sees the slot just filled.
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            //  两个答案相加等于daAn 就对，
                            if ((answer1.getText().toString() + answer2.getText().toString()).equals(daAn)) {
                                System.out.println("来了");
                                // A correct pair opens the success dialog, whose button advances
                                // the level and fetches a new riddle.
                                Popup();
                            }
                            //  不等就不对
                            else{
                                // A wrong pair opens the failure dialog, whose button empties both
                                // slots for another try; the tiles keep their characters.
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });

        // Same filling and checking as da1, with this tile's text. A tile keeps its text after a
        // tap, so tapping it twice fills both slots with the same character.
        TextView da2 = findViewById(R.id.da2);
        da2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textO = da2.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            //  两个答案相加等于daAn 就对，
                            if ((answer1.getText().toString() + answer2.getText().toString()).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });

        // Same handling as da1. The comparison is an exact String.equals on the joined slots, so
        // order matters: tapping the answer's second character first always yields the wrong
        // dialog.
        TextView da3 = findViewById(R.id.da3);
        da3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textO = da3.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            //  两个答案相加等于daAn 就对，
                            if ((answer1.getText().toString() + answer2.getText().toString()).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });

        // Same handling as da1; it also prints the index of the slot it filled, 0 for answer1 and
        // 1 for answer2.
        TextView da4 = findViewById(R.id.da4);
        da4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textO = da4.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        System.out.println(i);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            //  两个答案相加等于daAn 就对，
                            if ((answer1.getText().toString() + answer2.getText().toString()).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });
        // Same handling as da4, including the printed slot index.
        TextView da5 = findViewById(R.id.da5);
        da5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textO = da5.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        System.out.println(i);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            //  两个答案相加等于daAn 就对，
                            if ((answer1.getText().toString() + answer2.getText().toString()).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });
        TextView da6 = findViewById(R.id.da6);
        da6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // textO is read at tap time, so it is whatever character handleMessage last placed
                // on this tile.
                String textO = da6.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        System.out.println(i);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            //  两个答案相加等于daAn 就对，
                            if ((answer1.getText().toString() + answer2.getText().toString()).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });
        // Same handling as da1, but it reads both slots into locals and prints daAn and the joined
        // pair, each followed by its length, before comparing.
        TextView da7 = findViewById(R.id.da7);
        da7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textO = da7.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        System.out.println(i);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            String answer_1 = answer1.getText().toString();
                            String answer_2 = answer2.getText().toString();
                            System.out.println(daAn + (daAn).length());
                            System.out.println(answer_1 + answer_2 + (answer_1 + answer_2).length());
                            //  两个答案相加等于daAn 就对，
                            if ((answer_1 + answer_2).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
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
                String textO = da8.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        System.out.println(i);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            //  两个答案相加等于daAn 就对，
                            if ((answer1.getText().toString() + answer2.getText().toString()).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });
        TextView da9 = findViewById(R.id.da9);
        da9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textO = da9.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        System.out.println(i);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            //  两个答案相加等于daAn 就对，
                            if ((answer1.getText().toString() + answer2.getText().toString()).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });
        // Same as da7, except that only daAn and its length are printed.
        TextView da10 = findViewById(R.id.da10);
        da10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textO = da10.getText().toString();
                int[] da = {R.id.answer1,R.id.answer2};
                for(int i=0;i<da.length;i++){
                    TextView answer = findViewById(da[i]);
                    String text = answer.getText().toString();
                    if(text.isEmpty()){
                        answer.setText(textO);
                        System.out.println(i);
                        answer2 = findViewById(da[1]);
                        String Text = answer2.getText().toString();
                        if(!Text.isEmpty()) {
                            String answer_1 = answer1.getText().toString();
                            String answer_2 = answer2.getText().toString();
                            System.out.println(daAn + (daAn).length());
                            //  两个答案相加等于daAn 就对，
                            if ((answer_1 + answer_2).equals(daAn)) {
                                System.out.println("来了");
                                Popup();
                            }
                            //  不等就不对
                            else{
                                Popups();
                            }
                        }
                        break;
                    }}
            }
        });
        // The custom back control calls finish(). The level exists only in the Level view, so it
        // is not kept once the screen closes.
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 接收消息
    class MyHandler extends Handler {
        /**
         * Checks the riddle left in text and daAn and, if it passes, lays it out; the message
         * itself carries nothing. A riddle passes only with a bracketed hint, a question of at
         * most 20 characters before the bracket, and an answer of exactly two characters. Any
         * rejection calls select(), which asks for the next page, so rejections repeat until a
         * riddle passes or a request ends without a message.
         */
        @Override
        public void handleMessage(Message msg) {
            // 判断text上是否有提示语，有则通过对text分割和数组对text在处理最后显示到页面上
            int indexof = text.indexOf("（");
            // Without a full-width "（" and a "）" after it there is no hint to split off, so the
            // riddle is dropped and another is requested.
            if (indexof == -1 || text.indexOf("）") < indexof) {
                select();
            }else {
                // 设置题目
                String substringC = text.substring(0, text.indexOf("（"));
                Log.d("daAn.length()","d"+daAn.length());
                if(substringC.length()>20){
                    select();
                }else {
                    // Together with the next check, this accepts only an answer length of exactly
                    // 2, since the layout below places two answer characters, one per slot; an
                    // empty answer is rejected as well.
                    if (daAn.length()>2){
                        select();
                    }else {
                        if (daAn.length()!=2){
                            select();
                        }else{
                            content.setText(substringC);
                            // 获取提示语
                            String TIP = text.substring(text.indexOf("（"), text.indexOf("）")+1);
                            // 设置上
                            Tips.setText(TIP);
                            // 获取字
                            // 随机内容
                            int[] da = {R.id.da1,R.id.da3,R.id.da2,R.id.da4,R.id.da5,R.id.da7,
                                    R.id.da6,R.id.da8,R.id.da10,R.id.da9};

                            // 获取第一个字
                            String zi1 = daAn.substring(0, 1);
                            // 获取第二个字
                            String zi2 = daAn.substring(1, 2);

                            // fang[0] is 1 to 4 and fang[1] is 1 to 4 places after it, so both
                            // stay below 10; the inner loop does not change them.
                            int[] fang = new int[2];
                            // Example: a Math.random() of 0.6 gives (int) 2.4 + 1 = 3, and a
                            // second value of 0.3 gives (int) (1.2 + 3) + 1 = 5, so fang is {3,
                            // 5}. Index 0 (da1) never holds an answer character, because fang[0]
                            // is at least 1.
                            int position = 0;
                            for (int i = 0; i < 2; i++) {
                                position = (int) (Math.random() * 4 + position) + 1;
                                fang[i] = position;
                                if (i > 0) {
                                    for (int j = 0; j < 2; j++) {
                                        if (position >= fang[j]) {
                                            continue;
                                        }
                                    }

                                }
                            }
                            // a moves to 1 after the first answer character is placed and stays
                            // there. Because fang[1] is always greater than fang[0], zi1 lands on
                            // da[fang[0]] and zi2 on da[fang[1]]; with fang {3, 5} that is da4 and
                            // da7.
                            String[] js = {zi1, zi2};
                            int a = 0;
                            // The other eight tiles get random characters, which may repeat an
                            // answer character.
                            for (int i = 0; i < 10; i++) {
                                if (i == fang[a]) {
                                    TextView math = findViewById(da[i]);
                                    // 在这的位置上插入答案的字
                                    math.setText(js[a]);
                                    if (a<1){
                                        a = a+1;
                                    }
                                }else {
                                    TextView math = findViewById(da[i]);
                                    // 其他位置插入随机汉字
                                    String text = getRandomWord();
                                    math.setText(text);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 获取谜语
    private void select() {
        // Fetches the next single-riddle page asynchronously. page is pre-incremented, so the
        // first call asks for page 1, and every later call, including retries from handleMessage,
        // moves one page on; no page is asked for twice within this activity. The base URL comes
        // from the jisuapi.url system property when it is set, otherwise the default shown.
        // keyword is sent empty, and classid is fixed.
        String baseURL = System.getProperty("jisuapi.url", "https://api.jisuapi.com") + "/miyu/search?";
        String appkey = "YOUR_APPKEY";
        int pagenum = ++page;
        int pagesize = 1;
        int classid = 6;
        Request requests = new Request.Builder().url(baseURL + "appkey=" + appkey + "&keyword=" + "&pagenum=" + pagenum + "&pagesize=" + pagesize + "&classid=" + classid).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(requests);
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, so they must
        // not touch views directly; they pass the riddle to the main thread through myHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("方ccccc法", "onFailure: " + e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 is parsed; any other code prints a message and closes the
                // response. A body that is not valid JSON, or lacks result or list, throws inside
                // the try and is only printed, which ends the round without a retry. A non-zero
                // status is dropped in the same way.
                if (response.code() == 200) {
                    JSONObject json;
                    try {
                        json = new JSONObject(response.body().string());
                        int status = json.getInt("status");
                        if (status == 0) {
                            JSONObject jsonObject = json.getJSONObject("result");
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // With pagesize 1 the list holds at most one item. For each item, text
                            // and daAn are overwritten before the message is sent, so the handler
                            // reads the latest pair; an empty list sends no message.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Object content = jsonArray.getJSONObject(i).get("content");
                                text = content.toString();
                                // Half-width brackets become full-width and every ASCII space is
                                // removed, so handleMessage only has to search for the full-width
                                // brackets; for example, "AB (C D)" becomes "AB（CD）".
                                text = text.replace("(","（");
                                text = text.replace(" ","");
                                text = text.replace(")","）");
                                Object Answer = jsonArray.getJSONObject(i).get("answer");
                                daAn = Answer.toString();
                                System.out.println("答案" + daAn);
                                Message message = myHandler.obtainMessage();
                                myHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    System.out.println("订单错误");
                    response.close();
                }
            }
        });
    }

    /**
     * Shows the success dialog. Its "下一关" button parses the level number from Level, writes it
     * back incremented, empties both slots and requests the next riddle. The tiles are not cleared
     * and keep the old characters until handleMessage accepts a new riddle.
     */
    private void Popup(){
        System.out.println("来了吖");
        // 设置标题
        TextView tb = new TextView(context);
        tb.setText("猜对啦，你真聪明");
        tb.setPadding(0, 40, 0, 0);
        tb.setGravity(Gravity.CENTER);
        tb.setTextSize(20);
        tb.setTextColor(getResources().getColor(R.color.black));
        // 显示弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 自定义标题
        builder.setCustomTitle(tb);
        // 下一关按钮和监听
        builder.setNegativeButton("下一关", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String LevelText = Level.getText().toString();
                // 获取LevelText里面的关数

                Log.d("d","d"+LevelText.substring(2,3));
                // Level reads "第 n 关", so the number sits between index 2 and length - 2; for
                // example, "第 12 关" has length 6, substring(2, 4) is "12", and the new level is
                // 13.
                int Tmp = Integer.parseInt(LevelText.substring(2, LevelText.length() - 2))+1;
                Level.setText("第 "+Tmp+" 关");
                answer1.setText("");
                answer2.setText("");
                select();
            }
        });

        // Back or a tap outside the dialog does what its button does.
        builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        builder.show();
    }

    /**
     * Shows the failure dialog. Its "重新答题" button only empties the two slots, so the same riddle
     * and tiles stay for another try and no request is made.
     */
    private void Popups(){
        // 设置标题
        TextView tb = new TextView(context);
        tb.setText("很遗憾，答错啦");
        tb.setPadding(0, 40, 0, 0);
        tb.setGravity(Gravity.CENTER);
        tb.setTextSize(20);
        tb.setTextColor(getResources().getColor(R.color.black));
        // 显示弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 自定义标题
        builder.setCustomTitle(tb);
        // 内容显示
        TextView tm = new TextView(context);
        builder.setView(tm);
        // 重新答题按钮和监听
        builder.setNegativeButton("重新答题", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer1.setText("");
                answer2.setText("");
            }
        });

        // Back or a tap outside the dialog does what its button does.
        builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        builder.show();
    }

    // 获取随机汉字
    private String getRandomWord() {
        // Builds two bytes, a high byte from 176 to 214 and a low byte from 161 to 253, and
        // decodes them as GBK; nextInt(39) yields 0 to 38 and nextInt(93) yields 0 to 92. A fresh
        // Random is created on each call.
        Random rand = new Random();
        // 定义高低位
        int height;
        int low;

        // 获取高位值
        height = (176 + Math.abs(rand.nextInt(39)));

        // 获取低位值
        low =(161 + Math.abs(rand.nextInt(93)));

        byte[] b = new byte[2];

        // byteValue keeps the low eight bits, so a value such as 176 becomes the negative byte -80
        // with the same bit pattern, and the decoder reads that pattern.
        b[0] = (Integer.valueOf(height)).byteValue();

        b[1] = (Integer.valueOf(low)).byteValue();

        String raw = "";

        // UnsupportedEncodingException is caught and printed, in which case raw keeps its initial
        // value and is returned.
        try {

            // 转成中文
            raw = new String(b, "GBK");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        // 返回得到的值
        return raw;
    }
}
