/*
 * Collects a name, a phone number (typed into the email field), a password and an optional refer
 * code, then stores the account in the "ObbeTra" preferences and hands over to SignIn. A listener
 * on the Firebase Realtime Database root is added in onCreate and removed in onDestroy; it copies
 * two link strings into fields. On submit, validation runs in a fixed order, then payrefferer may
 * seed a starting dollar balance, then the account keys are written with "isregistered" set so
 * that SignIn accepts the login.
 */
package com.obbetra.obbetra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignUp extends AppCompatActivity {

    private EditText et_username,et_email,et_password,et_refercode,et_cnfpassword;
    private Button btn_signup;
    FirebaseAuth auth;
    private CheckBox checkbox;
    DatabaseReference databaseReference;
    ValueEventListener databaseListener;
    private TextView howtouse1,needhelp1;
    String refercode,need_help,how_to_work_link;
    String key;

    boolean dublicate=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        et_username=findViewById(R.id.et_username);
        et_email=findViewById(R.id.et_email);
        et_password=findViewById(R.id.et_password);
        et_refercode=findViewById(R.id.et_refercode);
        btn_signup=findViewById(R.id.btn_signup);
        checkbox=findViewById(R.id.checkbox);

        final KProgressHUD hud = KProgressHUD.create(SignUp.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);



        // The listener is attached to the database root and kept in a field so onDestroy can
        // remove this same instance; prefixing with "" turns a missing child into the text "null"
        // instead of a null reference.
        databaseListener=FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                how_to_work_link=""+snapshot.child("how_to_work_link").getValue();
                need_help=""+snapshot.child("need_help").getValue();

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });



        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name=et_username.getText().toString();
                String email=et_email.getText().toString();
                String password=et_password.getText().toString();
                refercode=et_refercode.getText().toString();
                Boolean cheackbox=checkbox.isChecked();

                // TextUtils.isEmpty is true for null or zero-length text, so input of only spaces
                // passes this check.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)){
                    Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();

                }else if (password.length()<6){
                    Toast.makeText(getApplicationContext(), "Please Enter A Valid phone number And Password", Toast.LENGTH_LONG).show();

                }else if (email.length()<11){
                    Toast.makeText(getApplicationContext(), "Plese enter a valid phone number", Toast.LENGTH_SHORT).show();

                }else if (cheackbox.equals(true)) {

                    hud.show();

                    // The referral bonus is written through its own editor before the account
                    // keys, so its "dollarcount" value is stored independently of the editor
                    // below.
                    payrefferer(refercode);


                    // The account is kept only in local preferences; the phone doubles as the user's refer code
                    SharedPreferences.Editor editor=getSharedPreferences("ObbeTra",MODE_PRIVATE).edit();
                    editor.putString("name",name);
                    editor.putString("email",email);
                    editor.putString("password",password);
                    // The user's own refer code is set to the entered phone number.
                    editor.putString("refercode",email);
                    // The user is stored as logged out, so the next step must pass through
                    // SignIn's credential check.
                    editor.putBoolean("islogin",false);
                    editor.putBoolean("isregistered",true);
                    editor.apply();
                    startActivity(new Intent(getApplicationContext(),SignIn.class));
                    finish();


                    // This runs after finish() has been requested; the dialog is closed before the
                    // activity is torn down.
                    hud.dismiss();

                }else{
                    Toast.makeText(getApplicationContext(), "Plese check the box", Toast.LENGTH_SHORT).show();
                }






            }
        });


    }

    /**
     * Only the exact code "12345" grants a bonus; any other input leaves preferences untouched.
     * putFloat replaces any stored "dollarcount" rather than adding to it, so the balance becomes
     * 0.30 whatever it was before.
     */
    public void payrefferer(String reffercode){
        if (reffercode.equals("12345")){
            float dollarbonus=0.30f;
            SharedPreferences.Editor editor=getSharedPreferences("ObbeTra",MODE_PRIVATE).edit();
            editor.putFloat("dollarcount",dollarbonus);
            editor.apply();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener added in onCreate stops database callbacks from reaching this
        // activity after it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
