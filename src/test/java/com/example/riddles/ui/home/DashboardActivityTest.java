/*
 * Checks under Robolectric that DashboardActivity loads the URL passed in its title extra with
 * JavaScript on. It also checks that a followed link stays in the same WebView and that the
 * activity finishes when its back control is tapped.
 */
package com.example.riddles.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.riddles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void loadsTheUrlWithJavaScriptAndKeepsFollowedLinksInside() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("title", "http://localhost/riddles.html");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent)
                .setup().get();
        WebView web = activity.findViewById(R.id.wv_webview);
        assertEquals("http://localhost/riddles.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // shouldOverrideUrlLoading must return true and leave the new URL as the last one loaded,
        // which shows the link opens inside this WebView.
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, "http://localhost/idioms.html"));
        assertEquals("http://localhost/idioms.html", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.returnmath).performClick();
        assertTrue(activity.isFinishing());
    }
}
