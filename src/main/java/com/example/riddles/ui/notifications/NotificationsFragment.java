/*
 * Builds the profile screen: it inflates the layout, shows an avatar and a display name, and wires
 * six rows to open other activities. On the first visit, the avatar and the name are each picked
 * at random and saved to private SharedPreferences: file "tou", key "en" for the avatar and file
 * "tous", key "esn" for the name. Later visits read the saved values instead, so the choice stays
 * fixed. Every click listener starts one activity, using the context field set at the start of
 * onCreateView.
 */
package com.example.riddles.ui.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.riddles.R;
import com.example.riddles.ui.my.CollectionActivity;
import com.example.riddles.ui.my.PrivacyActivity;
import com.example.riddles.ui.my.agreementActivity;
import com.example.riddles.ui.my.contactActivity;
import com.example.riddles.ui.my.retroactionActivity;

import java.util.Random;

public class NotificationsFragment extends Fragment {


    /**
     * Holds the hosting activity, captured in onCreateView; it stays null until that method runs.
     */
    private Context context;
    private LinearLayout about;
    private LinearLayout goPrivacy;
    private LinearLayout Collection;
    private LinearLayout goagreement;
    private LinearLayout feedback;
    private LinearLayout gocontact;

    private ImageView ivBg;
    private TextView tv_1;
    private NotificationsViewModel notificationsViewModel;

    public View onCreateView(LayoutInflater inflater,
                ViewGroup container, Bundle savedInstanceState) {
        notificationsViewModel =
                new ViewModelProvider(this).get(NotificationsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);

        // Must be set before the preference editors and the Intents below use it.
        context = getActivity();

        about= root.findViewById(R.id.about);
        goPrivacy= root.findViewById(R.id.goPrivacy);
        goagreement= root.findViewById(R.id.goagreement);
        feedback= root.findViewById(R.id.feedback);
        gocontact= root.findViewById(R.id.gocontact);
        Collection=root.findViewById(R.id.Collection);

        // The view with id tou shows the avatar.
        ivBg=root.findViewById(R.id.tou);
        tv_1=root.findViewById(R.id.tv_1);

        // A missing key returns null, which marks that no avatar or name has been chosen yet.
        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("tou",Context.MODE_PRIVATE);

        String touxiang1 = sharedPreferences1.getString("en",null);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("tous",Context.MODE_PRIVATE);
        String ming = sharedPreferences.getString("esn",null);

        if(touxiang1==null){
            int imageId[] = new int[]{  R.drawable.tou_1,
                    R.drawable.tou_2,
                    R.drawable.tou_3,
                    R.drawable.tou_26,
                    R.drawable.tou_5,
                    R.drawable.tou_6,
                    R.drawable.tou_8,
                    R.drawable.tou_10,
                    R.drawable.tou_13,
                    R.drawable.tou_14,
                    R.drawable.tou_21,
                    R.drawable.tou_19,
                    R.drawable.tou_23,
                    R.drawable.tou_45,
                    R.drawable.tou_15,
                    R.drawable.tou_32,
                    R.drawable.tou_17,
                    R.drawable.tou_7
            };
            Random index1 = new Random();
            // nextInt returns an index from 0 to 17 across the 18 drawables; for example, 3
            // selects tou_26.
            int t1 = index1.nextInt(imageId.length);

            //添加数据
            SharedPreferences.Editor editor1 = context.getSharedPreferences("tou",Context.MODE_PRIVATE).edit();//获取编辑器实例

            // Stores the drawable resource id as text, so reading it back needs a parse.
            editor1.putString("en",String.valueOf(imageId[t1]));

            // commit writes synchronously, so the choice is already saved if the screen is rebuilt
            // right away.
            editor1.commit();//提交
            ivBg.setImageResource(imageId[t1]);
        }
        else{
            // Reverses the String.valueOf used when saving; the stored text must parse as an int
            // resource id.
            ivBg.setImageResource(Integer.parseInt(touxiang1));
        }
        //随机名字
        if(ming==null){
            System.out.println("kong");
            String name[] = new String[]{"小鱼儿","迷雾","看星星呀","一起看雾",
                    "我五岁了吖","记得说晚安","晚安","你真好看",
                    "你真可爱","喜欢月亮","吃饭了吗","天气真好",
                    "会一直在吗","喜之郎","为你着迷"};

            Random index = new Random();
            // Picks an index from 0 to 14 across the 15 names.
            int t = index.nextInt(name.length);

            //添加数据

            SharedPreferences.Editor editor = context.getSharedPreferences("tous",Context.MODE_PRIVATE).edit();//获取编辑器实例

            // The name is already a String, so the stored text is the name itself.
            editor.putString("esn",String.valueOf(name[t]));

            // Saved synchronously like the avatar, so the same name appears on every later visit.
            editor.commit();//提交

            tv_1.setText(name[t]);
        }
        else{
            // Shows the name saved on an earlier visit without picking a new one.
            tv_1.setText(ming);
        }


        //跳转关于我们
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the about screen; the class is referenced by its full name rather than
                // imported.
                Intent intent=new Intent(context, com.example.riddles.ui.my.about.class);
                startActivity(intent);
            }
        });
        //跳转隐私页
        goPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PrivacyActivity.class);
                startActivity(intent);
            }
        });

        //跳转收藏
        Collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the collection screen, using the same pattern as the other rows.
                Intent intent=new Intent(context, CollectionActivity.class);
                startActivity(intent);
            }
        });
        //跳转用户协议
        goagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, agreementActivity.class);
                startActivity(intent);
            }
        });
        //跳转意见反馈
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, retroactionActivity.class);
                startActivity(intent);
            }
        });
        //跳转联系我们
        gocontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact screen; this is the last of the six rows wired.
                Intent intent=new Intent(context, contactActivity.class);
                startActivity(intent);
            }
        });

        // Returns the inflated view unattached, because inflate was called with attachToRoot false
        // and the fragment attaches it itself.
        return root;
    }

}
