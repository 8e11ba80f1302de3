/*
 * Asks for the current four-digit PIN before the user may set a new one. Ten digit buttons fill
 * four dot views in order, and the passcode field builds up the entered digits. Which slot a press
 * fills is decided by which dots are still empty, not by a counter. When the fourth dot fills, the
 * string is compared with the "passcode" entry in the preferences file named by
 * SetprefrenceActivity.TIME, held in Glob.passwordsharedpreferences. A match closes this screen
 * and opens NewPasswordActivity; a mismatch clears the dots and calls onPasscodeError, the delete
 * view works as a backspace, and Back returns to SetprefrenceActivity.
 */
package com.peltero.pipscreenlock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.Utility.Glob;

public class OldPasscodeActivity extends AppCompatActivity {
    public static final String PASSWORD = "Password";
    /**
     * The four PIN dots, in entry order. A dot whose drawable is null is an empty slot, and every
     * handler writes to the first empty dot in the order one, two, three, four, so the dots
     * themselves are the entry position.
     */
    ImageView imageone,imagetwo,imagethree,imagefoure;
    ImageButton btnone,btntwo,btnthree,btnfoure,btnfive,btnsix,btnseven,btneight,btnnine,btnzero;
    /**
     * Digits entered so far. It is null until the first digit is pressed. After a failed attempt
     * it still holds the old four digits, because only the dots are cleared, but the next
     * first-slot press assigns instead of appending, which starts a fresh string.
     */
    private  String passcode;
    /**
     * Backspace control: clears the most recently filled dot and trims one digit from passcode.
     */
    TextView deletecancle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_passcode);

        // Stores the preferences in the static Glob field that every digit handler reads when the
        // fourth digit arrives. It must be set here, before any click, or those handlers would
        // dereference a field this screen never assigned.
        Glob.passwordsharedpreferences = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        deletecancle = (TextView)findViewById(R.id.deletecancel);

        imageone = (ImageView)findViewById(R.id.first);
        imagetwo = (ImageView)findViewById(R.id.sceond);
        imagethree = (ImageView)findViewById(R.id.third);
        imagefoure = (ImageView)findViewById(R.id.foure);
        btnone = (ImageButton)findViewById(R.id.btnone);
        btntwo = (ImageButton)findViewById(R.id.btntwo);
        btnthree = (ImageButton)findViewById(R.id.btnthree);
        btnfoure = (ImageButton)findViewById(R.id.btnfoure);
        btnfive = (ImageButton)findViewById(R.id.btnfive);
        btnsix = (ImageButton)findViewById(R.id.btnsix);
        btnseven = (ImageButton)findViewById(R.id.btnseven);
        btneight = (ImageButton)findViewById(R.id.btneight);
        btnnine = (ImageButton)findViewById(R.id.btnnine);
        btnzero = (ImageButton)findViewById(R.id.btnzero);

        // Starts with every slot empty, which is the state the handlers test with
        // getDrawable()==null. A drawable left on a dot by the layout would otherwise count as an
        // already entered digit.
        imageone.setImageDrawable(null);
        imagetwo.setImageDrawable(null);
        imagethree.setImageDrawable(null);
        imagefoure.setImageDrawable(null);

        // Each digit listener has the same shape and differs only in the digit it adds. The
        // else-if chain fills exactly one dot per press. For example, pressing 1, 2, 3, 4 fills
        // dots one to four and builds "1234", and only the fourth press triggers the comparison.
        // If all four dots are already filled, no branch matches and the press is ignored.
        btnone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // First slot: assigning with "=" instead of "+=" discards whatever an earlier
                // attempt left in passcode, and it also avoids appending to null.
                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="1";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="1";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="1";
                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="1";
                    // Falls back to "" when no passcode has been saved. A four-character entry can
                    // never equal "", so with nothing stored every attempt takes the error branch.
                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    // The check is an exact string comparison. A stored value of any length other
                    // than four, or with other characters, can never match, because at most four
                    // digits can be entered.
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        // finish() only marks this activity to close, so the startActivity call
                        // after it still runs. This screen is then dropped from the back stack,
                        // and leaving NewPasswordActivity does not land back on the PIN prompt.
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        // Emptying all four dots resets entry to the first slot. passcode keeps
                        // the wrong digits until the next press overwrites it, as noted at the
                        // first-slot branch.
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }

            }
        });

        // Same slot logic as the digit 1 handler, adding "2".
        btntwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="2";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="2";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="2";
                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="2";
                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }

            }
        });
        // Same slot logic as the digit 1 handler, adding "3".
        btnthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="3";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="3";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="3";
                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);

                    passcode+="3";
                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }

            }
        });

        // Same slot logic as the digit 1 handler, adding "4".
        btnfoure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="4";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="4";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="4";
                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="4";
                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }
            }
        });
        // Same slot logic as the digit 1 handler, adding "5".
        btnfive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="5";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="5";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="5";
                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="5";
                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }
            }
        });
        // Same slot logic as the digit 1 handler, adding "6".
        btnsix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="6";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="6";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="6";
                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="6";
                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }
            }
        });
        // Same slot logic as the digit 1 handler, adding "7".
        btnseven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="7";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="7";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="7";
                }else if (imagefoure.getDrawable()==null) {
                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="7";


                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }

            }
        });
        // Same slot logic as the digit 1 handler, adding "8".
        btneight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="8";

                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="8";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="8";

                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="8";

                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }
            }
        });
        // Same slot logic as the digit 1 handler, adding "9".
        btnnine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="9";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="9";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="9";
                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="9";
                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }
            }
        });
        // Same slot logic as the digit 1 handler, adding "0". As a string, a leading zero is kept,
        // so "0123" is a distinct four-character entry.
        btnzero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageone.getDrawable()==null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    passcode="0";
                }else if (imagetwo.getDrawable()==null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    passcode+="0";
                }else if (imagethree.getDrawable()==null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    passcode+="0";
                }else if (imagefoure.getDrawable()==null) {

                    imagefoure.setImageResource(R.drawable.pin_full_dot);
                    passcode+="0";


                    String fetchpasscode = Glob.passwordsharedpreferences.getString("passcode", "");
                    if (passcode.equals(fetchpasscode)) {
                        Intent toNewPassword = new Intent(getApplicationContext(), NewPasswordActivity.class);
                        finish();
                        startActivity(toNewPassword);
                    } else {
                        imageone.setImageDrawable(null);
                        imagetwo.setImageDrawable(null);
                        imagethree.setImageDrawable(null);
                        imagefoure.setImageDrawable(null);
                        onPasscodeError();
                    }

                }

            }
        });

        // Checks the dots from the fourth back to the first and clears the highest filled one.
        // Because dots fill strictly in order, that dot holds the last digit. For example, with
        // three dots filled and passcode "123", dot three is cleared and passcode becomes "12".
        deletecancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clear the last filled dot and drop its digit
                if (imagefoure.getDrawable()==null) {
                    if (imagethree.getDrawable()==null) {
                        if (imagetwo.getDrawable()==null) {
                            // Every dot is empty, so there is nothing to remove and passcode is
                            // left as it is. After a failed attempt, the four stale digits stay
                            // until the next first-slot press replaces them.
                            if (imageone.getDrawable()==null) {
                            }else {
                                imageone.setImageDrawable(null);
                                removeLastDigit();
                            }

                        }else {
                            imagetwo.setImageDrawable(null);
                            removeLastDigit();
                        }

                    }else {
                        imagethree.setImageDrawable(null);
                        removeLastDigit();
                    }

                }else {
                    imagefoure.setImageDrawable(null);
                    removeLastDigit();
                }

            }
        });
    }
    /**
     * Drops the final character so passcode stays in step with the filled dots, one character per
     * dot. The guard covers the null value before the first digit and the empty string. On those
     * inputs it does nothing, so a backspace can never throw from substring.
     */
    private void removeLastDigit() {
        if (passcode != null && passcode.length() > 0) {
            passcode = passcode.substring(0, passcode.length() - 1);
        }
    }
    /**
     * Gives failure feedback with a shake on the dot row and a vibration. The shake is passed to
     * runOnUiThread as a Runnable. The Thread object is never started, so run() executes on the UI
     * thread: immediately when called from a click handler, otherwise by posting it.
     */
    protected void onPasscodeError() {

        Thread mThread = new Thread() {
            @Override
            public void run() {

                // Loads the shake animation resource and starts it on the layout with id
                // linearLayout3. If that id is missing from the current layout, findViewById
                // returns null and this call throws.
                Animation shake = AnimationUtils.loadAnimation(OldPasscodeActivity.this, R.anim.shake);
                findViewById(R.id.linearLayout3).startAnimation(shake);
            }
        };
        runOnUiThread(mThread);

        // Vibrates for 600 milliseconds. On Android this call needs the VIBRATE permission, and
        // getSystemService can return null on a device without a vibrator service.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(600L);
    }
    /**
     * Replaces the default Back behaviour: it opens SetprefrenceActivity and then closes this
     * screen, so Back does not return to whatever screen came before it. If startActivity throws,
     * the exception is printed and finish() is skipped, so the PIN screen stays open instead of
     * closing with no screen opened after it.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(OldPasscodeActivity.this, SetprefrenceActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
