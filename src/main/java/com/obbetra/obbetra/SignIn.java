/*
 * Lets a user who signed up on this device log in by comparing the typed phone and password with
 * the values SignUp stored in the "ObbeTra" preferences. onResume reloads the stored email,
 * password and registered flag each time the screen comes forward, and the login click handler
 * compares against those fields. A match sets "islogin" in the same preferences and replaces this
 * screen with MainActivity. The create-account link swaps this screen for SignUp. A FirebaseAuth
 * instance is obtained, but the credential check itself uses only the local preferences.
 */
package com.obbetra.obbetra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignIn extends AppCompatActivity {
      private EditText email,password;
      private Button btn_login;
      private String demail,dpassword,dusername;
      private boolean islogin,isregistered;
      FirebaseAuth auth;
      private TextView create_account,forgotpassword,howtouse,needhelp;
      private CheckBox checkbox_for_accept;
      private TextView privacy;
      String need_help,how_to_work_link,privacy_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        auth= FirebaseAuth.getInstance();
        email=findViewById(R.id.email);
        password=findViewById(R.id.password);
        btn_login=findViewById(R.id.btn_login);
        create_account=findViewById(R.id.create_account);
        forgotpassword=findViewById(R.id.forgotpassword);


        // One progress dialog is built here and reused by every login click; it is shown before
        // the credential check and dismissed on each branch that follows.
        final KProgressHUD hud = KProgressHUD.create(SignIn.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                startActivity(new Intent(getApplicationContext(),SignUp.class));
                // Finishing here keeps SignIn from staying beneath SignUp on the back stack.
                finish();

            }
        });






        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String login_email=email.getText().toString();
                String login_password=password.getText().toString();

                // Checks run in order, so both fields empty gives the combined message before
                // either single-field message; the email field is read as the login phone, as the
                // messages show.
                if (login_email.isEmpty() && login_password.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Phone and Password", Toast.LENGTH_SHORT).show();

                }else if (login_email.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Phone", Toast.LENGTH_SHORT).show();

                }else if (login_password.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();

                }else {


                    hud.show();


                    // Credentials are checked against the ones stored locally at sign-up
                    if (isregistered) {
                        // The comparison is exact and case-sensitive; demail and dpassword are
                        // never null because onResume reads them with a default value.
                        if (demail.equals(login_email) && dpassword.equals(login_password)){


                            // The flag goes into the same "ObbeTra" file that SignUp wrote;
                            // apply() writes to disk asynchronously, but later reads in this
                            // process already see the new value.
                            SharedPreferences.Editor editor = getSharedPreferences("ObbeTra", MODE_PRIVATE).edit();
                            editor.putBoolean("islogin",true);
                            editor.apply();
                            startActivity(new Intent(getApplicationContext(),MainActivity.class));
                            finish();

                            // finish() only schedules the activity's destruction, so this dismiss
                            // still runs and closes the dialog.
                            hud.dismiss();



                        }else {
                            hud.dismiss();
                            Toast.makeText(getApplicationContext(), "Email and Password Not Matched", Toast.LENGTH_LONG).show();
                        }


                    } else {
                        // Reached when no stored "isregistered" flag is true, i.e. SignUp has not
                        // completed on this device.
                        hud.dismiss();
                        Toast.makeText(SignIn.this, "Please SignUp First", Toast.LENGTH_SHORT).show();
                    }



                }

            }
        });



    }

    @Override
    protected void onResume() {
        // Reading in onResume rather than onCreate means values written while this screen was in
        // the background are seen before the next login click.
        demail = getSharedPreferences("ObbeTra", MODE_PRIVATE).getString("email", "");
        dpassword = getSharedPreferences("ObbeTra", MODE_PRIVATE).getString("password", "");
        isregistered = getSharedPreferences("ObbeTra", MODE_PRIVATE).getBoolean("isregistered", false);
        super.onResume();
    }
}
