/*
 * Extends ListView with a horizontal swipe that pops one shared delete button up over the touched
 * row. onTouchEvent records the row under ACTION_DOWN. On the first move that is mostly sideways
 * and beyond the touch slop, it shows the button through a PopupWindow and cancels the list's own
 * handling of the press. The button's click dismisses the popup and reports the remembered
 * position to the listener set by setDelButtonClickListener.
 */
package com.example.riddles.ui.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A ListView whose rows can be slid sideways to show a delete button on that row. Tapping the
 * button reports the row's position; any other touch hides the button again. A plain tap on a row
 * still reaches the OnItemClickListener.
 */
public class SlideDeleteCancelListView extends ListView {

    public interface DelButtonClickListener {
        void onDelClick(int position);
    }

    /**
     * Smallest move, in pixels, that counts as a drag on this display.
     */
    private final int touchSlop;
    private final Button delButton;
    private final PopupWindow popupWindow;
    private DelButtonClickListener delButtonClickListener;
    private float downX;
    private float downY;
    /**
     * The row under the last ACTION_DOWN, or INVALID_POSITION when the touch landed outside every
     * row. The button's click reads it later.
     */
    private int currentPosition;
    /**
     * Stays true from the swipe until the next ACTION_DOWN, so the rest of that gesture bypasses
     * the list.
     */
    private boolean sliding;

    public SlideDeleteCancelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        delButton = new Button(context);
        delButton.setText("删除");
        popupWindow = new PopupWindow(delButton, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before reporting, so it is gone whatever the listener
                // then does.
                popupWindow.dismiss();
                if (delButtonClickListener != null) {
                    delButtonClickListener.onDelClick(currentPosition);
                }
            }
        });
    }

    public void setDelButtonClickListener(DelButtonClickListener listener) {
        delButtonClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch while the button shows only hides it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    // Returning false on ACTION_DOWN means this view receives no further events of
                    // that gesture, so the touch neither scrolls nor clicks.
                    return false;
                }
                downX = ev.getX();
                downY = ev.getY();
                currentPosition = pointToPosition((int) downX, (int) downY);
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A swipe needs horizontal travel beyond the slop and larger than the vertical
                // travel. With a slop of 24, dx 30 and dy 10 slides, but dx 30 and dy 40 does not.
                if (!sliding && currentPosition != INVALID_POSITION && dx > touchSlop
                        && dx > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    showDelButton();
                    // The row's press and click are called off.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
            default:
                break;
        }
        // Once sliding, events are consumed here and never reach ListView, so the list does not
        // scroll under the button.
        return sliding || super.onTouchEvent(ev);
    }

    private void showDelButton() {
        // getChildAt counts from the first visible row, so position 7 with row 5 at the top is
        // child 2.
        View row = getChildAt(currentPosition - getFirstVisiblePosition());
        // measure(0, 0) passes UNSPECIFIED specs, so the button reports its natural width before
        // it is shown.
        delButton.measure(0, 0);
        // The x offset right-aligns the button with the row. The negative y offset of one row
        // height lifts it from below the row onto the row.
        popupWindow.showAsDropDown(row, row.getWidth() - delButton.getMeasuredWidth(),
                -row.getHeight());
    }
}
