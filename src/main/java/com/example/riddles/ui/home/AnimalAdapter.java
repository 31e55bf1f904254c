/*
 * Feeds a ListView with one row per Animal held in a LinkedList handed in by the caller: getCount
 * reports the list's size, and getView inflates a fresh row from item_list_animal for each index,
 * fills its icon and two text fields from the Animal at that index, then picks a text color by the
 * row's index. The list and the context are set only in the constructor, so the adapter always
 * reads whatever the caller's list holds at the moment the ListView asks for a row.
 */
package com.example.riddles.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.riddles.R;

import java.util.LinkedList;

public class AnimalAdapter extends BaseAdapter {
    /**
     * Stored by reference, not copied, so changes the caller makes to the list show up the next
     * time the ListView redraws and asks getCount or getView.
     */
    private  LinkedList<Animal> mData;
    /**
     * Used in getView to create the LayoutInflater and to resolve the color resources for each
     * row.
     */
    private Context mContext;

    public AnimalAdapter(LinkedList<Animal> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The row count is the list length; with the twelve entries HomeFragment adds, the
        // ListView calls getView for indexes 0 through 11.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id, so an id stays tied to an item only while the list
        // order is unchanged.
        return position;
    }

    /**
     * Builds each row from scratch: the recycled view passed in is ignored, and the layout is
     * inflated with the parent for its layout params but with attachToRoot false, because the
     * ListView adds the returned row itself.
     */
    @Override
    public View getView( int i,  View view,  ViewGroup viewGroup) {
        //布局加载器
        LayoutInflater layoutInflater=LayoutInflater.from(mContext);
        //获取列表显示项的布局
        View item=layoutInflater.inflate(R.layout.item_list_animal,viewGroup,false);
        //从列表显示项布局中获取图标
        ImageView img_icon=item.findViewById(R.id.img_icon);
        //从列表显示项布局中获取动物名
        TextView txt_aName=item.findViewById(R.id.txt_aName);
        //从列表显示项布局中获取动物叫声
        TextView txt_aSpeak=item.findViewById(R.id.txt_aSpeak);
        //为图标赋值
        //mData.get()取出集合中某个索引上的内容
        img_icon.setBackgroundResource(mData.get(i).getaIcon());
        //为控件中的文字内容赋值
        txt_aName.setText(mData.get(i).getaName());
        // The icon is applied as a background resource, so the drawable is stretched to the
        // ImageView's bounds rather than placed by the view's image scaling.
        txt_aSpeak.setText(mData.get(i).getaSpeak());
        /**
         * 为显示列表项中的动物名、动物叫声设置字体颜色，并设置背景色
         */
        if (i==0){
            // The chain of separate if tests picks one text color per index, and only one test can
            // match a given i. Indexes 0, 7 and 10 share one color and 6 and 8 share another; an
            // index above 11 keeps the layout's default colors and background.
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.se));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.se));
            // Each matched branch also forces a white background, so rows 0 to 11 are white
            // whatever background the row layout declares.
            item.setBackgroundColor(Color.WHITE);
        }
        if (i==1){
            // Index 1 alone uses a literal hex color parsed at runtime instead of a color
            // resource, so changing the resource palette will not affect this row.
            txt_aName.setTextColor(Color.parseColor("#ad845b"));
            txt_aSpeak.setTextColor(Color.parseColor("#ad845b"));
            item.setBackgroundColor(Color.WHITE);
        }
        if (i==2){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.hu));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.hu));
            item.setBackgroundColor(Color.WHITE);
        }
        if (i==3){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.tu));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.tu));
            item.setBackgroundColor(Color.WHITE);
        }
        if (i==4){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.longs));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.longs));
            item.setBackgroundColor(Color.WHITE);
        }if (i==5){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.she));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.she));
            item.setBackgroundColor(Color.WHITE);
        }if (i==6){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.ma));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.ma));
            item.setBackgroundColor(Color.WHITE);
        }if (i==7){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.se));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.se));
            item.setBackgroundColor(Color.WHITE);
        }if (i==8){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.ma));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.ma));
            item.setBackgroundColor(Color.WHITE);
        }if (i==9){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.ji));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.ji));
            item.setBackgroundColor(Color.WHITE);
        }
        if (i==10){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.se));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.se));
            item.setBackgroundColor(Color.WHITE);
        }
        if (i==11){
            txt_aName.setTextColor(mContext.getResources().getColor(R.color.zhu));
            txt_aSpeak.setTextColor(mContext.getResources().getColor(R.color.zhu));
            item.setBackgroundColor(Color.WHITE);
        }
        // The row is returned fully filled in, and the ListView shows it at index i.
        return item;
    }

}
