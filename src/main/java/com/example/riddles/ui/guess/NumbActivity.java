/*
 * Runs a four-character riddle game: a riddle is fetched over HTTP, the question and its bracketed
 * hint are shown, and the answer's characters are mixed among random filler characters on ten
 * buttons. Each button tap puts its character into the first empty slot of four. Filling the
 * fourth slot compares the joined slots with the stored answer and opens a success or failure
 * dialog. The network callback stores the riddle in fields and posts an empty message; MyHandler
 * then checks the riddle's shape on the main thread and either shows it or calls select() again.
 * The level label's text is the only level counter: Popup() parses it and rewrites it.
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
 * The text and daAn fields carry state from the network callback to MyHandler. Each click listener
 * reuses the answer field while it looks for a free slot.
 */
public class NumbActivity extends Activity {
    private TextView content;
    private TextView Tips;
    private TextView Level;
    /**
     * Shared loop cursor: each button's click handler points it at the slot it is testing, so its
     * value after a click is the slot that was filled.
     */
    private TextView answer;
    private TextView answer1;
    private TextView answer2;
    private TextView answer3;
    private TextView answer4;
    private ImageView returnmath;
    /**
     * Riddle text after full-width brackets are applied and spaces removed. The callback writes it
     * and MyHandler reads it.
     */
    private String text;
    private MyHandler myHandler;
    /**
     * Only sets the first level label; later levels come from parsing that label.
     */
    private int number;
    private Context context;
    /**
     * The expected answer. MyHandler accepts a riddle only when this has exactly four characters,
     * so a full match needs one character per slot.
     */
    private String daAn = "";
    private String Tip;
    /** The page of riddles asked for last; each request asks for the next page. */
    private int page;
    /**
     * The handler and all views used by the callbacks are bound before select() runs, because the
     * first response may reach myHandler and the slots as soon as it arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numb);
        returnmath = findViewById(R.id.returnmath);
        myHandler = new MyHandler();
        Tips = findViewById(R.id.Tips);
        content = findViewById(R.id.content);
        number = 1;
        Level = findViewById(R.id.Level);
        // Popup() parses this exact "第 N 关" layout back into a number, so the spaces around the
        // number must stay.
        Level.setText("第 "+number+" 关");
        context = this;
        answer1 = findViewById(R.id.answer1);
        answer2 = findViewById(R.id.answer2);
        answer3 = findViewById(R.id.answer3);
        answer4 = findViewById(R.id.answer4);
        select();
        TextView da1 = findViewById(R.id.da1);
        da1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da1a = da1.getText().toString();
                // Slots are scanned in fixed order, so characters fill answer1 to answer4 from
                // left to right.
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    // When all four slots are already full, no slot is empty and the tap does
                    // nothing until a dialog clears them.
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da1a);

                        TextView last = findViewById(dai[3]);
                        // Slots fill in order and are cleared only all at once, so answer4 becomes
                        // non-empty only on the tap that fills the fourth slot. The check
                        // therefore runs once per full guess.
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            // The join order is answer1+answer2+answer3+answer4 despite the
                            // letters. For example, slots "A","B","C","D" give "ABCD", and that
                            // string must equal daAn exactly.
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        // Stops after filling one slot; without the break a single tap would write
                        // its character into every remaining empty slot.
                        break;
                    }
                }
            }
        });
        // Works like da1: puts this button's character into the first free slot and checks the
        // guess once the fourth slot is full.
        TextView da2 = findViewById(R.id.da2);
        da2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da2a = da2.getText().toString();
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da2a);
                        TextView last = findViewById(dai[3]);
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }

                        break;
                    }
                }
            }
        });
        // Same slot-filling and checking as da1, using this button's character.
        TextView da3 = findViewById(R.id.da3);
        da3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da3a = da3.getText().toString();
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da3a);
                        TextView last = findViewById(dai[3]);
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Same slot-filling and checking as da1; the printed i is the index of the slot just
        // filled.
        TextView da4 = findViewById(R.id.da4);
        da4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da4a = da4.getText().toString();
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da4a);
                        System.out.println(i);
                        TextView last = findViewById(dai[3]);
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Same slot-filling and checking as da1, using this button's character.
        TextView da5 = findViewById(R.id.da5);
        da5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da5a = da5.getText().toString();
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da5a);
                        System.out.println(i);
                        TextView last = findViewById(dai[3]);
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Same slot-filling and checking as da1, using this button's character.
        TextView da6 = findViewById(R.id.da6);
        da6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da6a = da6.getText().toString();
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da6a);
                        System.out.println(i);
                        TextView last = findViewById(dai[3]);
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Same slot-filling and checking as da1, using this button's character.
        TextView da7 = findViewById(R.id.da7);
        da7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da7a = da7.getText().toString();
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da7a);
                        System.out.println(i);
                        TextView last = findViewById(dai[3]);
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Same slot-filling and checking as da1, using this button's character.
        TextView da8 = findViewById(R.id.da8);
        da8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da8a = da8.getText().toString();
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da8a);
                        System.out.println(i);
                        TextView last = findViewById(dai[3]);
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Same slot-filling and checking as da1, using this button's character.
        TextView da9 = findViewById(R.id.da9);
        da9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da9a = da9.getText().toString();
                int dai[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(dai[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da9a);
                        System.out.println(i);
                        TextView last = findViewById(dai[3]);
                        if (!last.getText().toString().isEmpty()){
                            String a = answer1.getText().toString();
                            String b = answer2.getText().toString();
                            String d = answer3.getText().toString();
                            String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Same slot-filling and checking as da1, with the id array named arr instead of dai.
        TextView da10 = findViewById(R.id.da10);
        da10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String da10a = da10.getText().toString();
                int arr[]={R.id.answer1,R.id.answer2,R.id.answer3,R.id.answer4};
                for (int i=0;i<4;i++){
                    answer = findViewById(arr[i]);
                    if (answer.getText().toString().isEmpty()){
                        answer.setText(da10a);
                        System.out.println(i);
                        TextView last = findViewById(arr[3]);
                        if (!last.getText().toString().isEmpty()){
                             String a = answer1.getText().toString();
                             String b = answer2.getText().toString();
                             String d = answer3.getText().toString();
                             String c = answer4.getText().toString();
                            System.out.println(daAn+daAn.length());
                            System.out.println(a+b+d+c+(a+b+d+c).length());
                            if ((a+b+d+c).equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else {
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // The return image closes this screen.
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void select(){
        // The base URL can be overridden by the "jisuapi.url" system property. page starts at 0,
        // so the first request asks for page 1. Retries from MyHandler also advance it, so a
        // rejected riddle is skipped, not asked for again.
        String url = System.getProperty("jisuapi.url", "https://api.jisuapi.com") + "/miyu/search?";
        // An empty keyword is sent as is, with the next page on each call.
        url = url + "appkey=YOUR_APP_KEY&keyword=&pagenum=" + (++page) + "&pagesize=1&classid=8";
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue returns at once and OkHttp runs these callbacks on a background thread, which is
        // why results reach the UI through myHandler and not by touching views here.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; no retry is made from here.
                Log.d("方ccccc法", "onFailure: "+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 is parsed. Any other code just closes the response.
                if (response.code() == 200) {
                    try {
                        // body().string() reads the whole body and closes it, so the success path
                        // needs no separate close.
                        JSONObject object = new JSONObject(response.body().string());
                        // When the service's own status is not 0, nothing is posted and no further
                        // request is made.
                        if (object.getInt("status") == 0) {
                            JSONArray array = object.getJSONObject("result").getJSONArray("list");
                            // Each list entry overwrites text and daAn and posts one empty
                            // message. The handler reads the fields when it runs, not the values
                            // from when the message was sent.
                            for (int i = 0; i < array.length(); i++) {
                                 Object content = array.getJSONObject(i).get("content");
                                text = content.toString();
                                // Brackets are made full-width and spaces removed so MyHandler's
                                // search for "（" and "）" finds either form. For example, "abc (d
                                // e)" becomes "abc（de）".
                                text = text.replace("(","（");
                                text = text.replace(" ","");
                                text = text.replace(")","）");
                                daAn = array.getJSONObject(i).get("answer").toString();
                                System.out.println("答案"+daAn);
                                Message message = myHandler.obtainMessage();
                                myHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed body or missing key ends here with a stack trace, and no new
                        // riddle is asked for.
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
    //正确弹窗
    private void Popup(){
        // Success dialog. Its only button moves to the next level, and cancelling it runs that
        // same button.
        System.out.println("来了吖");
        TextView message = new TextView(context);
        message.setText("猜对啦，你真聪明");
        message.setPadding(0,40,0,0);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(20);
        message.setTextColor(getResources().getColor(R.color.black));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCustomTitle(message);
        builder.setNegativeButton("下一关", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reads the current level back from the label, since number is never updated after
                // onCreate.
                String Level1 = Level.getText().toString();
                // Logs only the character at index 2, which is the first digit of the level.
                Log.d("d","d"+Level1.substring(2,3));
                // 关卡数字位于 "第 " 与末尾 " 关" 之间
                int leng = Integer.parseInt(Level1.substring(2, Level1.lastIndexOf(" ")));
                // leng becomes N+1 and is written back in the same label layout so the next parse
                // still works.
                Level.setText("第 "+(leng+=1)+" 关");
                answer1.setText("");
                answer2.setText("");
                answer3.setText("");
                answer4.setText("");
                // Asks for the next riddle. The old question, hint and buttons stay on screen
                // until MyHandler accepts a new riddle.
                select();
            }
        });
        // Back or a tap outside the dialog does what its button does.
        builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        builder.show();
    }
    //错误弹窗
    private void Popups() {
        // Failure dialog. Its button empties the four slots but keeps the same riddle, buttons and
        // daAn, so the player can try again.
        TextView message = new TextView(context);
        message.setText("很遗憾，答错啦");
        message.setPadding(0,40,0,0);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(20);
        message.setTextColor(getResources().getColor(R.color.black));
        // An empty view set as the dialog body, below the custom title.
        TextView msg = new TextView(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCustomTitle(message);
        builder.setView(msg);
        builder.setNegativeButton("重新答题", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing all four slots together keeps the rule the click handlers rely on:
                // answer4 fills last.
                answer1.setText("");
                answer2.setText("");
                answer3.setText("");
                answer4.setText("");
                return;
            }
        });
        // Back or a tap outside the dialog does what its button does.
        builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        builder.show();
    }
    /**
     * 生成随机汉字代替原空白
     */
    private String getRandomWord() {
        // Keeps its initial value if the GBK charset is not available, because the exception is
        // only printed.
        String str = "";
        Random rand = new Random();
        //高位字节与低位字节组成一个 GBK 双字节汉字
        int highCode = (176 + Math.abs(rand.nextInt(39))); //B0 + 0~38 一级汉字所占区
        int lowCode = 161 + Math.abs(rand.nextInt(93)); //A1 + 0~92 每区有94个汉字
        byte[] b = new byte[2];
        // Both codes exceed 127, so byteValue() wraps them to negative bytes (for example, 176
        // becomes -80 and 161 becomes -95), while the bit pattern GBK decodes stays the same.
        b[0] = (Integer.valueOf(highCode)).byteValue();
        b[1] = (Integer.valueOf(lowCode)).byteValue();
        try {
            // Decodes the two bytes as one GBK character. Each call builds a new Random, and a
            // filler character may by chance match an answer character.
            str = new String(b, "GBK"); //转成中文 GBK 汉字内码扩展规范
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Accepts a riddle only if its text has a "（…）" hint, the question before it is under 21
     * characters and the answer is exactly four characters; any other riddle triggers another
     * select(), and this repeats with no limit until one fits.
     */
    class MyHandler extends Handler {
        /**
         * Runs on the main thread, because myHandler was created in onCreate. The message itself
         * carries nothing; the riddle comes from text and daAn.
         */
        @Override
        public void handleMessage(Message msg) {
            // Rejects text with no "（", or whose first "）" comes before its first "（"; a missing
            // "）" gives -1, which also rejects. For example, "abc（def）" passes and "abc）（" does
            // not.
            if(text.indexOf("（") == -1 || text.indexOf("）") < text.indexOf("（")){//判断是否符合标准
                select();
            }else{
                // The question is everything before the first "（"; the bracketed part becomes the
                // hint.
                String question = text.substring(0, text.indexOf("（") );//将问题分隔
               Log.d("daAn.length()","d"+daAn.length());
                // Under 21 means at most 20 characters, and the two length tests together allow
                // only exactly four answer characters.
                if (question.length() < 21  && daAn.length() <=4 && daAn.length() == 4) {//通过四个答案的
                    content.setText(question);
                    // The hint runs from the first "（" through the first "）", with both brackets
                    // included.
                    String Ti = NumbActivity.this.text.substring(NumbActivity.this.text.indexOf("（"),NumbActivity.this.text.indexOf("）")+1);
                    NumbActivity.this.Tips.setText(Ti);
                    // Button ids in mixed order. Fill position i goes to dai[i], so positions 1 to
                    // 8 map to da3, da2, da4, da5, da7, da6, da8 and da10.
                    int dai[] = {R.id.da1,R.id.da3,R.id.da2,R.id.da4,R.id.da5,R.id.da7,R.id.da6,R.id.da8,R.id.da10,R.id.da9};
                    String string="";
                    String string1="";
                    String string2="";
                    String string3="";
                     // The four one-character strings placed in the slots must join back to daAn
                     // for a guess to match.
                     string = daAn.substring(0,1);
                     string1 = daAn.substring(1,2);
                     string2 = daAn.substring(2,3);
                     string3 = daAn.substring(3,4);
                    int[] randomGroup = new int[4];//答案字所在的位置
                    int i,j=0;
                    for(i=0; i<4; i++) {
                        // Each position is the previous one plus 1 or 2 at random, so positions
                        // strictly increase, stay between 1 and 8, and position 0 never holds an
                        // answer character.
                        randomGroup[i] = (int)(j+ Math.random()*2)+1;//生成递增的随机位置
                        // j keeps the last position so the next one is built from it.
                        j=randomGroup[i];
                        if(i>0){
                            for(int k=0; k<4; k++) {
                                if(j<randomGroup[k]){
                                    break;
                                }
                                continue;
                            }
                        }
                    }
                    String n[] ={string,string1,string2,string3};
                    // From here j indexes n and randomGroup, pointing at the next answer character
                    // to place.
                    j=0;
                    for (i = 0; i < 10; i++) {
                        // Example: positions 1, 3, 4 and 6 put answer characters on da3, da4, da5
                        // and da6, and filler on the other six buttons. da1 and da9 (indices 0 and
                        // 9) always get filler.
                        if(i==randomGroup[j]){
                            ((TextView) NumbActivity.this.findViewById(dai[i])).setText(n[j]);
                             // j stops at 3 so randomGroup[j] stays in bounds. Once the last
                             // character is placed, later i values are past randomGroup[3] and
                             // cannot match again.
                             if(j<3) j++;
                        }else{
                            ((TextView) NumbActivity.this.findViewById(dai[i])).setText(getRandomWord());
                        }

                    }

                } else {
                    // A riddle of the wrong length requests the next page. This repeats from the
                    // handler until some riddle fits.
                    select();
                }
            }
        }
    }
}
