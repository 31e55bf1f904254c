package com.example.riddles.ui.index;

import static com.example.riddles.WebService.lookUp;
import static com.example.riddles.WebService.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.riddles.R;
import com.example.riddles.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class detailsActivityTest {

    @Rule
    public WebService webService = new WebService();

    private detailsActivity open(Intent intent, String idiom) throws Exception {
        detailsActivity details = Robolectric.buildActivity(detailsActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), detailsActivity.class)).setup().get();
        TextView explain = details.findViewById(R.id.explain);
        waitFor(() -> explain.length() > 0);
        assertEquals(idiom, ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals(lookUp(idiom), explain.getText().toString());
        return details;
    }

    private String stored(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    @Test
    public void showsTheIdiomAndKeepsItInTheHistoryAndFavouritesOnce() throws Exception {
        open(new Intent().putExtra("name", 12), "贼眉鼠眼");
        open(new Intent().putExtra("name", 11), "猪朋狗友");
        detailsActivity details = open(new Intent().putExtra("title", "贼眉鼠眼"), "贼眉鼠眼");
        assertEquals("[{\"name\":\"贼眉鼠眼\"},{\"name\":\"猪朋狗友\"}]",
                stored("AlterSamplesList", "alterSampleJson"));

        details.findViewById(R.id.collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.collect).performClick();
        assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
        assertEquals("[{\"name\":\"贼眉鼠眼\",\"explain\":\"" + lookUp("贼眉鼠眼") + "\"}]",
                stored("detailsList", "detailsList"));
    }
}
