/*
 * Shows a web page inside this screen: the address comes in as the "title" string extra of the
 * launching Intent and is loaded into a WebView with JavaScript enabled. Links tapped on that page
 * keep loading in the same WebView instead of leaving the app. Tapping returnmath closes the
 * screen, and without the extra the WebView is left empty.
 */
package com.example.riddles.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.riddles.R;

public class DashboardActivity extends Activity {

    private TextView returnmath;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        returnmath = findViewById(R.id.returnmath);
        context=this;

        //获取前一个页面传递过来的值，并赋给title
        String title=getIntent().getStringExtra("title");
        // Without the extra nothing is loaded, but the back button below is still wired up.
        if(title!=null){
            //获取网页控件
            WebView wv=findViewById(R.id.wv_webview);
            wv.setWebChromeClient(new WebChromeClient());
            //设置web视图客户端
            wv.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,String url){
                   /**
                    * 载入网页。一个WebView组件默认因为请求系统浏览器或第三方浏览器来打开网页，
                    * 如果希望网页仍然在当前WebView中显示，则应该对WebView进行如下
                    * 设置：在方法中返回Ture
                   * */
                   view.loadUrl(url);
                    // Returning true tells the WebView the app has handled the link, which it did
                    // by loading the URL into this same view.
                    return true;
                }

            });
            //再此之前你必须手动启用Javascript，否则网页上的动画和效果就无法实现
            wv.getSettings().setJavaScriptEnabled(true);
            // The extra is passed straight to loadUrl as the page address.
            wv.loadUrl(title);

        }
        //点击返回按钮的事件
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish pops this screen and returns to whichever screen started it.
                finish();
            }


        });
    }
}
