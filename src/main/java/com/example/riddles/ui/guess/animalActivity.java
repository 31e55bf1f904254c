/*
 * Runs a guessing screen for two-character riddles. select() fetches one riddle per request from a
 * web API on an OkHttp worker thread, stores its text and answer in the fields text and daAn, and
 * posts an empty message to MyHandler on the main thread. The handler either rejects the riddle
 * and calls select() again for the next page, or shows the question and hint and fills ten tiles:
 * two hold the answer characters at random positions and the rest hold random characters. Each
 * tile tap copies that tile's text into the first empty slot of answer1 and answer2. The tap that
 * fills answer2 compares the pair with daAn and opens a success or failure dialog. The success
 * dialog raises the level shown in Level and fetches another riddle, while the failure dialog only
 * clears the two slots.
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
 * The current riddle passes between the network callback and the handler through the fields text
 * and daAn. Both are written on a worker thread and read on the main thread.
 */
public class animalActivity extends Activity{
    private ImageView returnmath;
    private MyHandler myHandler;
    private Context context;
    /**
     * Used only for the first level label. Popup reads the level back from Level's text, not from
     * this field.
     */
    private int  number;
    private TextView answer,Tips,content,Level,answer1,answer2;
    /**
     * daAn is the answer of the riddle on screen, and answer1 plus answer2 must equal it exactly.
     * It is empty until the first reply sets it.
     */
    private String daAn = "",text,Tip;
    /** The page of riddles asked for last; each request asks for the next page. */
    private int page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal);

        returnmath = findViewById(R.id.returnmath);
        // Built in onCreate on the main thread, so the no-argument Handler constructor binds it to
        // the main looper, and handleMessage may touch views.
        myHandler = new MyHandler();
        Tips = findViewById(R.id.Tips);
        content = findViewById(R.id.content);
        number=1;
        Level= findViewById(R.id.Level);
        // Popup parses the number back out of this exact format, so the text between "第 " and " 关"
        // must stay a plain integer.
        Level.setText("第 "+number+" 关");
        context=this;
        answer1= findViewById(R.id.answer1);
        answer2= findViewById(R.id.answer2);
        // The request is asynchronous. Until the first reply arrives, the tiles, content and Tips
        // keep their layout text, and daAn stays empty.
        select();

        // All ten tile listeners, da1 to da10, share this logic. A tap places the tile's text in
        // answer1, or in answer2 if answer1 is already filled. Once both slots hold text, further
        // taps do nothing until a dialog clears them.
        final TextView da1=findViewById(R.id.da1);
        da1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da1.getText().toString();
                int arr[]=new int[2];
                arr[0]= R.id.answer1;
                arr[1]= R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    // The break stops after one slot is filled, so a single tap never fills both
                    // slots.
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        TextView  Length= findViewById(arr[1]);
                        // The check is on answer2, not on the slot just filled, so the comparison
                        // runs only on the tap that completes the pair.
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            // Example: tapping tiles that show X and then Y gives a3 = "XY", and
                            // only an exact match with daAn counts as correct.
                            String a3 = a1+a2;
                            // Before any riddle is accepted, daAn is empty, so a non-empty guess
                            // cannot match and the failure dialog opens.
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        // Same flow as da1's listener, for tile da2.
        final TextView da2=findViewById(R.id.da2);
        da2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da2.getText().toString();
                int arr[]=new int[2];
                arr[0]= R.id.answer1;
                arr[1]= R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        TextView  Length= findViewById(arr[1]);
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        final TextView da3=findViewById(R.id.da3);
        da3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da3.getText().toString();
                int arr[]=new int[2];
                arr[0]=R.id.answer1;
                arr[1]=R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        TextView  k= findViewById(arr[1]);
                        if(!k.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        final TextView da4=findViewById(R.id.da4);
        da4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da4.getText().toString();
                int arr[]=new int[2];
                arr[0]=R.id.answer1;
                arr[1]=R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        // Prints which slot index, 0 or 1, received the character.
                        System.out.println(i);
                        TextView  Length= findViewById(arr[1]);
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        final TextView da5=findViewById(R.id.da5);
        da5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da5.getText().toString();
                int arr[]=new int[2];
                arr[0]=R.id.answer1;

                arr[1]=R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        System.out.println(i);
                        TextView  Length= findViewById(arr[1]);
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        final TextView da6=findViewById(R.id.da6);
        da6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da6.getText().toString();
                int arr[]=new int[2];
                arr[0]=R.id.answer1;

                arr[1]=R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        System.out.println(i);
                        TextView  Length= findViewById(arr[1]);
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        final TextView da7=findViewById(R.id.da7);
        da7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da7.getText().toString();
                int arr[]=new int[2];
                arr[0]=R.id.answer1;

                arr[1]=R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        System.out.println(i);
                        TextView  Length= findViewById(arr[1]);
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            // Prints the answer and the guess, each followed by its length in
                            // chars.
                            System.out.println(daAn+daAn.length());
                            System.out.println(a3+a3.length());
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        final TextView da8=findViewById(R.id.da8);
        da8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da8.getText().toString();
                int arr[]=new int[2];
                arr[0]=R.id.answer1;

                arr[1]=R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        System.out.println(i);
                        TextView  Length= findViewById(arr[1]);
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        final TextView da9=findViewById(R.id.da9);
        da9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da9.getText().toString();
                int arr[]=new int[2];
                arr[0]=R.id.answer1;
                arr[1]=R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        System.out.println(i);
                        TextView  Length= findViewById(arr[1]);
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });
        final TextView da10=findViewById(R.id.da10);
        da10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String A=da10.getText().toString();
                int arr[]=new int[2];
                arr[0]=R.id.answer1;
                arr[1]=R.id.answer2;
                for (int i = 0; i < arr.length; i++) {
                    TextView d =findViewById(arr[i]);
                    if (d.getText().toString().isEmpty()){
                        d.setText(A);
                        System.out.println(i);
                        TextView  Length= findViewById(arr[1]);
                        if(!Length.getText().toString().isEmpty()){
                            String a1 = answer1.getText().toString();
                            String a2 = answer2.getText().toString();
                            String a3 = a1+a2;
                            System.out.println(daAn+daAn.length());
                            if(a3.equals(daAn)){
                                System.out.println("来了");
                                Popup();
                            }else{
                                Popups();
                            }
                        }
                        break;
                    }
                }
            }
        });

        //返回
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalActivity.this.finish();
            }
        });
    }
    /**
     * Each call advances page before building the URL. The first request asks for page 1, and
     * every rejected riddle or new level moves on to a later page instead of repeating one.
     */
    private void select(){
        String url=System.getProperty("jisuapi.url", "https://api.jisuapi.com") + "/miyu/search?";
        // pagesize=1 asks for one riddle per request. Every retry from MyHandler calls this again
        // for the next page.
        String params="appkey=YOUR_APP_KEY&keyword=&pagenum=" + (++page) + "&pagesize=" + 1 + "&classid=4";
        final Request request = new Request.Builder()
                .url(url + params)
                .build();
        OkHttpClient  mOkHttpClient=new OkHttpClient();
        Call call=mOkHttpClient.newCall(request);
        // 异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged. No message is sent, the screen keeps what it
                // shows, and no new request is made.
                Log.d("方ccccc法", "onFailure: "+e.getMessage());

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply that is not 200 is closed without parsing. In the 200 case, string()
                // below reads the body to its end.
                if(response.code() == 200){

                    try {
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        int status = jsonObject.getInt("status");
                        // If the status is not 0 or the list is empty, no message is sent and no
                        // further request follows.
                        if(status == 0){
                            JSONObject result = jsonObject.getJSONObject("result");
                            JSONArray list = result.getJSONArray("list");
                            for(int i =0;i<list.length();i++){
                                Object content = list.getJSONObject(i).get("content");
                                text=content.toString();
                                // Turning ASCII brackets into full-width ones and dropping spaces
                                // lets MyHandler search only for （ and ）.
                                text=text.replace("(","（");
                                text=text.replace(" ","");
                                text=text.replace(")","）");
                                Object answer = list.getJSONObject(i).get("answer");
                                daAn = answer.toString();
                                System.out.println("答案"+daAn);
                               // The message carries no data. handleMessage reads whatever text
                               // and daAn hold when it runs on the main thread.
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
     * Checks whether the latest riddle fits the screen and lays it out. A riddle that does not fit
     * is replaced by a new request.
     */
    class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            // A riddle is shown only if three things hold: it has a "（…）" hint, the part before it
            // is shorter than 21 characters, and the answer is exactly 2 characters. Any other
            // riddle triggers a new select(), so this repeats until an accepted riddle arrives.
            // There is no limit on the number of requests.
            if(text.indexOf("（")!=-1 && text.indexOf("）") > text.indexOf("（")){
                // tips is the question text before the first （. Example: "ABCD（EF）" gives tips
                // "ABCD" and, below, tk "（EF）".
                String tips = text.substring(0, text.indexOf("（"));
                final int a =21;
                Log.d("daAn.length()","d"+daAn.length());
                // length() counts UTF-16 chars, so "shorter than 21" and "exactly 2" are measured
                // in chars.
                if(tips.length()<a && daAn.length()<=2){
                    if(daAn.length()==2){
                        content.setText(tips);
                        // The hint includes both brackets.
                        String tk = text.substring(text.indexOf("（"), text.indexOf("）") + 1);
                        Tips.setText(tk);

                        // arr maps slot indexes 0 to 9 onto the tiles in a fixed mixed order, so
                        // index 1 is da3 and index 8 is da10.
                        int arr[]=new int[10];
                        arr[0]=R.id.da1;
                        arr[1]=R.id.da3;
                        arr[2]=R.id.da2;
                        arr[3]=R.id.da4;
                        arr[4]=R.id.da5;
                        arr[5]=R.id.da7;
                        arr[6]=R.id.da6;
                        arr[7]=R.id.da8;
                        arr[8]=R.id.da10;
                        arr[9]=R.id.da9;
                        // The two answer characters are split so each can go on its own tile.
                        String za1=daAn.substring(0,1);
                        String za2=daAn.substring(1,2);
                        int Array1[]=new int[2];
                        int k=0;
                        // These are the positions for the two answer characters: the first is 1
                        // to 4, the second 1 to 4 places after it, so both stay below 10.
                        for(int j=0;j<2;j++){
                            // Example: random values 0.6 and then 0.3 give c = 2.4 and k = 3, then
                            // c = 3 + 1.2 = 4.2 and k = 5, so Array1 is {3, 5}. Index 0 is never
                            // picked, and the largest index possible is 8.
                            double c =Math.random() * 4 + k;
                             k = (int)c+1;
                            Array1[j]=k;
                            if(j>0){
                                for(int i=0;i<2;i++){
                                    if(k<Array1[i]){
                                        k++;
                                        break;
                                    }
                                }
                            }
                        }
                        // Because Array1[0] < Array1[1], i meets the two positions in order. r
                        // moves from 0 to 1 at the first one and then stays at 1.
                        String daArray[] = {za1,za2};
                        // With Array1 = {3, 5}, arr[3] (da4) gets za1, arr[5] (da7) gets za2, and
                        // the other eight tiles get random characters. A random character may
                        // repeat, or may equal an answer character.
                        for (int i = 0, r = 0; i < 10; i++){
                            if(i==Array1[r]){
                                TextView t= findViewById(arr[i]);
                                t.setText(daArray[r]);
                                if(r<1){
                                    r++;
                                }
                            }else{
                                TextView t= findViewById(arr[i]);
                                t.setText(getRandomWord());
                            }
                        }
                    }else{
                        // The answer is not exactly two chars, so the next page is fetched.
                        select();
                    }
                }else {
                    // The question is too long or the answer longer than two chars, so the next
                    // page is fetched.
                    select();
                }
            }else{
                // No bracketed hint was found, so the next page is fetched.
                select();
            }
        }
    }



    /**
     * Shows the success dialog. Its only button, also fired on cancel, raises the level by one and
     * requests a new riddle.
     */
    private void Popup() {
        System.out.println("来了吆");
        TextView customView = new TextView(context);
        customView.setText("猜对啦，你真聪明");
        customView.setPadding(0,40,0,0);
        customView.setGravity(Gravity.CENTER);
        customView.setTextSize(20);
        customView.setTextColor(getResources().getColor(R.color.black));
        AlertDialog.Builder builder =new AlertDialog.Builder(context);
        builder.setCustomTitle(customView);
        builder.setNegativeButton("下一关", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: "第 12 关" gives the substring from index 2 up to the space at index 4,
                // which is "12", so the label becomes "第 13 关".
                String s=Level.getText().toString();
                // Logs only the first digit of the level.
                Log.d("d","d"+s.substring(2,3));
                // 关卡号位于 "第 " 与 " 关" 之间，可能多于一位
                int number = Integer.parseInt(s.substring(2, s.indexOf(" ", 2)));
                number=number+1;
                Level.setText("第 "+number+" 关");
                // Clearing both slots lets the tile listeners fill them again. The tiles keep
                // their old text until the new riddle's message arrives.
                answer1.setText("");
                answer2.setText("");
                // The next riddle comes from the next page, and it is shown only after MyHandler
                // accepts it.
                select();
            }
        });
        // Back or a tap outside the dialog does what its button does.
        builder.setOnCancelListener(dialog -> ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        builder.show();
    }

    /**
     * Shows the failure dialog. The riddle, the tiles and the level stay as they are, and only the
     * two slots are cleared.
     */
    private void Popups() {
        TextView customView = new TextView(context);
        customView.setText("很遗憾，答错啦");
        customView.setPadding(0,40,0,0);
        customView.setGravity(Gravity.CENTER);
        customView.setTextSize(20);
        customView.setTextColor(getResources().getColor(R.color.black));
        final TextView textView = new TextView(context);
        AlertDialog.Builder builder =new AlertDialog.Builder(context);
        builder.setCustomTitle(customView);

        // The dialog body is an empty TextView placed under the title.
        builder.setView(textView);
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
    //随机汉字
    private String getRandomWord()
    {
        // Builds one character by decoding two random bytes as GBK. Each call creates its own
        // Random.
        Random rd = new Random();
        int iHight;//位置高
        int iLow;//位置低
        byte[] bOne = new byte[2];
        String strRet = null;

        //汉字范围为：iHight的取值范围(0xB0~0xD7) iLow的取值范围(0xA1~0xFE)
        iHight = 176 + Math.abs(rd.nextInt(39));
        // With the line above: nextInt(39) gives 0 to 38, so iHight runs from 176 to 214, and
        // nextInt(93) gives 0 to 92, so iLow runs from 161 to 253. Math.abs changes nothing, since
        // nextInt(n) never returns a negative value.
        iLow = 161 + Math.abs(rd.nextInt(93));

        // byteValue keeps the low 8 bits, so 176 becomes the signed byte -80, whose bit pattern is
        // the one the decoder reads.
        bOne[0] = Integer.valueOf(iHight).byteValue();
        bOne[1] = Integer.valueOf(iLow).byteValue();

        try
        {
            // Decodes the pair as one GBK character. If the charset is unavailable, the empty
            // string is returned and that tile shows nothing.
            strRet = new String(bOne, "GBK");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            strRet = "";
        }

        return strRet ;
    }

}
