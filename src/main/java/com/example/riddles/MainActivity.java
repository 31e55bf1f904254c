package com.example.riddles;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden here, but setupActionBarWithNavController below still binds it
        // so that navigation keeps updating its title and Up state.
        getSupportActionBar().hide();

        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The layout must be set before the lookups below, because both the bottom view and the
        // nav host fragment are looked up in it.
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        // Listing the three menu IDs as top-level destinations means none of them shows an Up
        // arrow.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        // 所有图标下的文字始终显示
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Binding the bottom view to the controller makes each menu item navigate to the
        // destination with the same ID.
        NavigationUI.setupWithNavController(navView, navController);
    }
}
