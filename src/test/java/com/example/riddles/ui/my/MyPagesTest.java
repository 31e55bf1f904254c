package com.example.riddles.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.riddles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    @Test
    public void plainPagesShowTheirTextAndBackClosesThem() {
        Class<?>[] pages = {about.class, PrivacyActivity.class, agreementActivity.class,
                contactActivity.class};
        int[] texts = {R.string.about_text, R.string.privacy_text, R.string.agreement_text,
                R.string.contact_text};
        for (int i = 0; i < pages.length; i++) {
            Activity page = Robolectric.setupActivity(pages[i].asSubclass(Activity.class));
            ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content))
                    .getChildAt(0);
            assertEquals(page.getString(texts[i]),
                    ((TextView) layout.getChildAt(1)).getText().toString());
            page.findViewById(R.id.returnmath).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void feedbackIsThankedOnlyWhenWritten() {
        retroactionActivity feedback = Robolectric.setupActivity(retroactionActivity.class);
        feedback.findViewById(R.id.button).performClick();
        assertEquals("请先填写反馈信息哦", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("想要更多灯谜");
        feedback.findViewById(R.id.button).performClick();
        assertEquals("感谢您的反馈,我们会尽快处理您的意见", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
