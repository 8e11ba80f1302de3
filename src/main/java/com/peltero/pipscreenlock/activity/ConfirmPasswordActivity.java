/*
 * Second step of setting a four-digit PIN: the user re-enters the code, and each digit button
 * fills the leftmost empty dot and appends its digit to the shared Glob.confirm_passcode. The
 * press that fills the fourth dot calls confirmEnterdPassword, which compares the string with the
 * "passcode" value in Glob.passwordsharedpreferences; this class never assigns that handle, so it
 * must already be non-null by the fourth digit. A match stores the confirmation and the lock type,
 * clears a flag in the default preferences and returns to SetprefrenceActivity. A mismatch empties
 * the dots, then shakes and vibrates, while the delete label undoes the last digit.
 */
package com.peltero.pipscreenlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.Utility.Glob;

public class ConfirmPasswordActivity extends Activity {

    /**
     * Default preferences file, used only for the passcodeset flag written on success; it is a
     * different file from the TIME file that the Glob handles below point at.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    private SharedPreferences mPref;
    TextView deletecancle;

    ImageButton btnone, btntwo, btnthree, btnfour, btnfive, btnsix, btnseven, btneight, btnnine, btnzero;

    /**
     * The four dots double as the entry state: a dot whose drawable is null is an unentered
     * position, so every handler finds the next slot by scanning left to right for the first null
     * one.
     */
    ImageView imageone, imagetwo, imagethree, imagefour;

    public static final String QUESTIONANSWER = "QuestionAnswer";
    public static boolean isPasswordset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_password);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // mPref and both Glob handles assigned below open the same private TIME file, so the
        // confirmation PIN and the lock type written on success end up in one preferences file.
        mPref = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        Glob.confirmpasswordsharedpreferences = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        Glob.passwordtypesharedpreferences = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        deletecancle = (TextView) findViewById(R.id.choosedeletecancel);

        imageone = (ImageView) findViewById(R.id.choosefirst);
        imagetwo = (ImageView) findViewById(R.id.choosesceond);
        imagethree = (ImageView) findViewById(R.id.choosethird);
        imagefour = (ImageView) findViewById(R.id.choosefour);


        btnone = (ImageButton) findViewById(R.id.btnchooseone);
        btntwo = (ImageButton) findViewById(R.id.btnchoosetwo);
        btnthree = (ImageButton) findViewById(R.id.btnchoosethree);
        btnfour = (ImageButton) findViewById(R.id.btnchoosefour);
        btnfive = (ImageButton) findViewById(R.id.btnchoosefive);
        btnsix = (ImageButton) findViewById(R.id.btnchoosesix);
        btnseven = (ImageButton) findViewById(R.id.btnchooseseven);
        btneight = (ImageButton) findViewById(R.id.btnchooseeight);
        btnnine = (ImageButton) findViewById(R.id.btnchoosenine);
        btnzero = (ImageButton) findViewById(R.id.btnchoosezero);


        // Each digit press fills exactly one dot. Pressing 5, 2, 9, 0 builds "5", "52", "529",
        // "5290" across dots one to four, and only the fourth press starts the comparison.
        btnone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    // The first dot assigns rather than appends, so digits left over from a failed
                    // attempt or from an earlier run of this screen are discarded here.
                    Glob.confirm_passcode = "1";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "1";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "1";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "1";
                    // The check runs only after the fourth dot is set, so the comparison sees four
                    // digits, and a mismatch clears all dots before the next entry begins.
                    confirmEnterdPassword();


                }
            }

        });

        // Buttons 2 through 0 repeat the same left-to-right scan as button 1 and differ only in
        // the digit they append.
        btntwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "2";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "2";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "2";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "2";
                    confirmEnterdPassword();


                }
            }

        });


        btnthree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "3";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "3";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "3";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "3";
                    confirmEnterdPassword();


                }
            }

        });


        btnfour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "4";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "4";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "4";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "4";
                    confirmEnterdPassword();


                }
            }

        });


        btnfive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "5";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "5";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "5";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "5";
                    confirmEnterdPassword();


                }
            }

        });

        btnsix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "6";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "6";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "6";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "6";
                    confirmEnterdPassword();


                }
            }

        });


        btnseven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "7";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "7";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "7";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "7";
                    confirmEnterdPassword();


                }
            }

        });


        btneight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "8";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "8";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "8";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "8";
                    confirmEnterdPassword();


                }
            }

        });


        btnnine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "9";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "9";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "9";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "9";
                    confirmEnterdPassword();


                }
            }

        });


        // Zero is appended as a character, so leading zeros survive: 0, 4, 1, 7 gives "0417", not
        // a number.
        btnzero.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageone.getDrawable() == null) {
                    imageone.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = "0";
                } else if (imagetwo.getDrawable() == null) {
                    imagetwo.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "0";
                } else if (imagethree.getDrawable() == null) {
                    imagethree.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "0";
                } else if (imagefour.getDrawable() == null) {
                    imagefour.setImageResource(R.drawable.pin_full_dot);
                    Glob.confirm_passcode = Glob.confirm_passcode + "0";
                    confirmEnterdPassword();


                }
            }

        });


        // Undo works from the right. The nested checks clear the rightmost filled dot, and then
        // one character is dropped from the string, so the dot count and the string length move
        // together.
        deletecancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception is only logged, so a failed undo leaves the screen open.
                try {


                    // If only dots one and two are filled, this falls through to clearing dot two;
                    // if no dot is filled, nothing changes here.
                    if (imagefour.getDrawable() == null) {
                        if (imagethree.getDrawable() == null) {
                            if (imagetwo.getDrawable() == null) {
                                if (imageone.getDrawable() != null) {
                                    imageone.setImageDrawable(null);
                                }
                            } else
                                imagetwo.setImageDrawable(null);
                        } else
                            imagethree.setImageDrawable(null);
                    } else
                        imagefour.setImageDrawable(null);

                    // keep the entered digits in step with the filled dots
                    if (Glob.confirm_passcode != null && Glob.confirm_passcode.length() > 0) {
                        // With every dot already empty, this still trims a leftover string from a
                        // failed attempt. That has no lasting effect, because the next first-dot
                        // press replaces the whole string.
                        Glob.confirm_passcode = Glob.confirm_passcode.substring(0, Glob.confirm_passcode.length() - 1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });

    }


    /**
     * Called only from the fourth-dot branch of a digit handler, so Glob.confirm_passcode is
     * non-null here.
     */
    private void confirmEnterdPassword() {
        // An empty default means that with no stored passcode a four-digit entry can never match,
        // so every attempt takes the error path.
        String storedPasscode = Glob.passwordsharedpreferences.getString("passcode", "");

        if (Glob.confirm_passcode.equals(storedPasscode)) {
            // The confirmed PIN and LOCKTYPE are written to the same TIME file. apply() saves
            // asynchronously, so the values are visible in memory at once but reach disk later.
            SharedPreferences.Editor confirmPasscodeEditor = Glob.confirmpasswordsharedpreferences.edit();
            confirmPasscodeEditor.putString("confirm_passcode", Glob.confirm_passcode);
            confirmPasscodeEditor.apply();

            SharedPreferences.Editor editor = Glob.passwordtypesharedpreferences.edit();
            editor.putString("LOCKTYPE", "PASSCODE");
            editor.apply();


            Intent toSettings = new Intent(getApplicationContext(), SetprefrenceActivity.class);
            // Resets passcodeset to 0 in the default preferences, a different file from the one
            // written above.
            edit = preferences.edit();
            edit.putInt("passcodeset", 0);
            edit.apply();

            // With CLEAR_TOP, any activities above an existing SetprefrenceActivity in the task
            // are removed instead of a second copy being stacked on top.
            toSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // finish() only marks this activity to close, so the startActivity call on the next
            // line still launches the settings screen.
            finish();

            startActivity(toSettings);


        } else {
            // Only the dots are cleared. Glob.confirm_passcode keeps its four digits until the
            // next first-dot press overwrites it.
            imageone.setImageDrawable(null);
            imagetwo.setImageDrawable(null);
            imagethree.setImageDrawable(null);
            imagefour.setImageDrawable(null);
            onPassError();


        }


    }

    private void onPassError() {

        // The Thread object is used only as a Runnable. runOnUiThread calls its run() on the UI
        // thread (directly when called from a click, which is already on that thread), and no
        // separate thread is ever started.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The shake is played on linearLayout3, so whatever that layout holds moves as one
                // block.
                Animation animation = AnimationUtils.loadAnimation(ConfirmPasswordActivity.this, R.anim.shake);

                findViewById(R.id.linearLayout3).startAnimation(animation);
            }
        };
        runOnUiThread(thread);
        // Vibrates for 600 milliseconds alongside the shake.
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(600);


    }

    /**
     * Back leaves for the settings screen instead of the default back behaviour, so any partly
     * entered digits are abandoned; a failure is only logged.
     */
    @Override
    public void onBackPressed() {
        try {


            // Unlike the success path, no CLEAR_TOP flag is set, so a fresh SetprefrenceActivity
            // is started on top of the existing task.
            Intent j = new Intent(this, SetprefrenceActivity.class);
            startActivity(j);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
