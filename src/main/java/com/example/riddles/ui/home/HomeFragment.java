/*
 * Builds the home screen: a ListView of twelve Animal entries (a phrase, its pinyin and a
 * drawable) shown through AnimalAdapter, plus a search button that opens SearchActivity. Tapping a
 * row starts detailsActivity with an int "name" extra. Each time the view is created, it reads key
 * "en" from the "hei" preferences, and if that key is missing it shows a consent dialog that
 * cannot be dismissed. The dialog's two highlighted phrases open the privacy and agreement
 * screens. Agreeing stores "en" so the dialog stays hidden afterwards, while declining kills the
 * app's process.
 */
package com.example.riddles.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.riddles.R;
import com.example.riddles.ui.index.SearchActivity;
import com.example.riddles.ui.index.detailsActivity;
import com.example.riddles.ui.my.PrivacyActivity;
import com.example.riddles.ui.my.agreementActivity;

import java.util.LinkedList;
import java.util.List;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;

    private ListView list_animal;
    /**
     * Declared as List but always created as a LinkedList, which the cast in the AnimalAdapter
     * constructor call relies on.
     */
    private List<Animal> mData=null;//存放数据的集合
    private AnimalAdapter mAdapter=null;
    private ImageView goSearch;

    private Context context;
    private LinearLayout da,da2,da3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // The host activity, captured once and used by the listeners below to start activities and
        // open preferences.
        context=getActivity();

        goSearch=root.findViewById(R.id.goSearch);
        //获取列表控件
        list_animal=root.findViewById(R.id.list_animal);
        //创建数据集
        mData=new LinkedList<>();
        //填充数据集
        mData.add(new Animal("贼眉鼠眼","【 zéi méi shǔ yǎn 】",R.drawable.rat));
        // Insertion order fixes each entry's row index, and that index drives both the row color
        // in AnimalAdapter and the extra sent on click, so reordering these lines changes both.
        mData.add(new Animal("牛刀小试","【 niú dāo xiǎo shì  】",R.drawable.cattle));
        mData.add(new Animal("虎头虎脑","【 hǔ tóu hǔ nǎo 】",R.drawable.tiger));
        mData.add(new Animal("兔死狐悲","【  tù sǐ hú bēi  】",R.drawable.rabbit));
        mData.add(new Animal("龙马精神","【  lóng mǎ jīng shén】",R.drawable.long23));
        mData.add(new Animal("蛇鼠一窝","【  shé shǔ yī wō】",R.drawable.snake));
        mData.add(new Animal("马到成功","【 mǎ dào chéng gōng 】",R.drawable.horse));
        mData.add(new Animal("亡羊补牢","【 wáng yáng bǔ láo 】",R.drawable.sheep));
        mData.add(new Animal("猴年马月","【 hóu nián mǎ yuè】",R.drawable.monkey));
        mData.add(new Animal("鸡犬升天","【 jī quǎn shēng tiān  】",R.drawable.chicken));
        mData.add(new Animal("犬马之劳","【 quǎn mǎ zhī láo 】",R.drawable.dog));
        mData.add(new Animal("猪朋狗友","【 zhū péng gǒu yǒu 】",R.drawable.pig));
        //实例化AnimalAdapter适配器
        mAdapter=new AnimalAdapter(
                (LinkedList<Animal>) mData,context);
        // A debug log only; it does not change the list or the adapter.
        Log.d("length","dkd"+mData);

        //设置适配器
        list_animal.setAdapter(mAdapter);

        //未同意过协议时弹出同意协议弹窗
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("hei",Context.MODE_PRIVATE);
        // A null default means the key has never been written; the agree button in startDialog is
        // the only code here that writes it.
        String name = sharedPreferences.getString("en",null);
        if(name==null){
            // The dialog is shown over a list that is already built, so the list is populated
            // whether or not the user has agreed.
            startDialog();
        }


        // Opens SearchActivity with no extras.
        goSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,SearchActivity.class);
                startActivity(intent);
            }
        });

        // The tests are independent ifs, but at most one matches a given position, so each tap
        // starts exactly one detailsActivity; rows 1 to 11 pass their own position as the int
        // extra "name".
        list_animal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",12);
                    startActivity(intent);

                }   if(position == 1){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);

                }   if(position == 2){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);

                }   if(position == 3){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);

                }   if(position == 4){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);

                }   if(position == 5){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);

                }   if(position == 6){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);
                }
                if(position == 7){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);
                }
                if(position == 8){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);
                }
                if(position == 9){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);
                }
                if(position == 10){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);
                }   if(position == 11){
                    Intent intent=new Intent(context,detailsActivity.class);
                    intent.putExtra("name",position);
                    startActivity(intent);
                }
            }

        });

        return root;
    }

    private void startDialog() {
        // The dialog is shown first and only then has its window content replaced; this order
        // keeps AlertDialog from installing its own layout over the custom one during show.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        // Back presses and outside taps cannot close the dialog, so only the agree and cancel
        // buttons end it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // Everything below needs the window, so the custom layout and its listeners are only set
        // up when one exists.
        if (window != null) {
            window.setContentView(R.layout.widget_user_dialog);
            window.setGravity(Gravity.CENTER);

            TextView tv_content = window.findViewById(R.id.tv_content);
            LinearLayout nans=window.findViewById(R.id.nans);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            String text = "    请你务必认真阅读，充分理解" +
                    "'用户协议'和'隐私协议'条款，包括但不限于：为了向您提供数据，" +
                    "分析等服务所要获取的权限信息。您可以阅读《隐私政策》和《用户协议》了解详细信息。" +
                    "如您同意请点击'同意'开始接受我们的服务。";
            //设置部分文字颜色
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            // Span offsets are character indexes into text with the end excluded: 69 to 75 opens
            // PrivacyActivity and 76 to 82 opens agreementActivity. Any edit to text before or
            // inside those ranges shifts the links onto other characters.
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            System.out.println("隐私协议");
                            Intent intent=new Intent(context, PrivacyActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // The link color is taken from purple_500 and the underline is turned
                            // off, so the phrases appear as colored text, not as default links.
                            ds.setColor(getResources().getColor(R.color.purple_500));
                            ds.setUnderlineText(false);
                        }
                    },//实例化超链接（根据需求重写方法）
                    69,75,//设置文本出现的位置
                    0);
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context,agreementActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.purple_500));
                            ds.setUnderlineText(false);
                        }
                    },//实例化超链接（根据需求重写方法）
                    76,82,//设置文本出现的位置
                    0);

            //加这句话实现点击事件生效，《设置其部分文字点击事件》
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            //设置内容
            tv_content.setText(spannableString, TextView.BufferType.SPANNABLE);

            // Declining ends the app's own process without saving anything, so the dialog appears
            // again on the next launch.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 方式一
                    android.os.Process.killProcess(android.os.Process.myPid());
                    // 方式二
                    System.exit(0);

                    System.out.println("不同意");
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writes the same file and key that onCreateView checks, and any non-null
                    // value hides the dialog from then on. commit writes synchronously, so the
                    // value is stored before the dialog closes.
                    SharedPreferences sp=context.getSharedPreferences("hei", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sp.edit();
                    editor.putString("en", "shi");
                    editor.commit();
                    // setCancelable(false) only blocks the user from cancelling the dialog, so
                    // this call still closes it.
                    dialog.cancel();
                }
            });
        }
    }
}
