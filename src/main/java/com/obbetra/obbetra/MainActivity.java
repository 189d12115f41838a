/*
 * Gates the home screen on the islogin flag in the ObbeTra preferences. When the flag is false or
 * absent, onCreate starts SignIn and finishes before any layout is set. Otherwise it shows
 * activity_main, whose button opens WatchVideo and closes this screen.
 */
package com.obbetra.obbetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    private Button btn_watchvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a signed-in user sees the home screen
        if (!getSharedPreferences("ObbeTra", MODE_PRIVATE).getBoolean("islogin", false)) {
            startActivity(new Intent(getApplicationContext(), SignIn.class));
            finish();
            // The return keeps setContentView and the button lookup from running on a screen that
            // is already finishing.
            return;
        }

        setContentView(R.layout.activity_main);
        btn_watchvideo = findViewById(R.id.btn_watchvideo);

        btn_watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WatchVideo.class));
                finish();
            }
        });
    }
}
