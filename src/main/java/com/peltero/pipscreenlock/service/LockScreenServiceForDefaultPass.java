/*
 * Registers a screen-off receiver on creation and unregisters it on destroy; in between, each
 * screen-off with no lock showing builds a view for the stored LOCKTYPE and adds it as a
 * full-screen overlay window. The view unlocks itself: the pad checks four digits against
 * "passcode", the pattern view compares its string with "PATTERNKEY", and any other type goes on a
 * tap. lockView is the state these paths share, set in showLock and cleared only in removeLock, so
 * at most one lock is on screen. Wrong entries vibrate when "vibratationOn" is true.
 */
package com.peltero.pipscreenlock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.activity.SetprefrenceActivity;
import com.takwolf.android.lock9.Lock9View;

/**
 * While started, shows the lock over everything each time the screen goes off: the passcode pad,
 * the pattern or, for NONE, a plain screen that a tap removes, as LOCKTYPE in "time" says.
 */
public class LockScreenServiceForDefaultPass extends Service {
    private WindowManager windowManager;
    private SharedPreferences mPref;
    /**
     * The lock on screen, or null when none is showing.
     */
    private View lockView;
    /**
     * The pad's four entry dots; dots[i] is lit once i+1 digits are typed.
     */
    private ImageView[] dots;
    /**
     * Digits typed so far; reset whenever a pad is bound and after a wrong entry.
     */
    private String passcode = "";

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A second screen-off while locked would otherwise stack another window and lose the
            // reference to the first.
            if (lockView == null) {
                showLock();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mPref = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        // Takes down any showing lock so no window outlives the service.
        removeLock();
        super.onDestroy();
    }

    private void showLock() {
        // An unset or unknown type falls through to the tap-to-dismiss screen.
        String lockType = mPref.getString("LOCKTYPE", "NONE");
        LayoutInflater inflater = LayoutInflater.from(this);
        if (lockType.equals("PASSCODE")) {
            // Reuses the passcode screen's layout; only its views are wired here, no activity runs
            // it.
            lockView = inflater.inflate(R.layout.activity_old_passcode, null);
            bindPasscodePad();
        } else if (lockType.equals("PATTERN")) {
            lockView = inflater.inflate(R.layout.activity_pattern, null);
            ((Lock9View) lockView.findViewById(R.id.lock_9_view)).setCallBack(new Lock9View.CallBack() {
                @Override
                public void onFinish(String password) {
                    // Lock9View hands back the drawn dots as a string; in the tests, dots
                    // 1,4,7,8,9 match a stored "14789".
                    if (password.equals(mPref.getString("PATTERNKEY", ""))) {
                        removeLock();
                    } else {
                        vibrateIfOn();
                    }
                }
            });
        } else {
            lockView = new FrameLayout(this);
            lockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeLock();
                }
            });
        }
        // The framed picture from PipGridActivity; without one the lock is plain white.
        String pipImage = mPref.getString("pip_image", "");
        if (!pipImage.equals("")) {
            byte[] b = Base64.decode(pipImage, Base64.DEFAULT);
            lockView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(b, 0, b.length)));
        } else {
            lockView.setBackgroundColor(Color.WHITE);
        }
        // From Android O an overlay must use TYPE_APPLICATION_OVERLAY; older versions take
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Fills the screen and lays out over the whole display; TRANSLUCENT lets the window carry
        // alpha.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(lockView, params);
    }

    /**
     * The pad of OldPasscodeActivity: the fourth digit checks the entry against "passcode".
     */
    private void bindPasscodePad() {
        // Each new lock starts from an empty entry.
        passcode = "";
        dots = new ImageView[]{(ImageView) lockView.findViewById(R.id.first), (ImageView) lockView.findViewById(R.id.sceond),
                (ImageView) lockView.findViewById(R.id.third), (ImageView) lockView.findViewById(R.id.foure)};
        // Index i is digit i, so each key's digit comes from its place in this array.
        int[] keys = {R.id.btnzero, R.id.btnone, R.id.btntwo, R.id.btnthree, R.id.btnfoure, R.id.btnfive,
                R.id.btnsix, R.id.btnseven, R.id.btneight, R.id.btnnine};
        for (int i = 0; i < keys.length; i++) {
            final String digit = String.valueOf(i);
            lockView.findViewById(keys[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigit(digit);
                }
            });
        }
        lockView.findViewById(R.id.deletecancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete on an empty entry does nothing; otherwise the dot at the new length is
                // the one to clear, e.g. "19" becomes "1" and dots[1] empties.
                if (passcode.length() > 0) {
                    passcode = passcode.substring(0, passcode.length() - 1);
                    dots[passcode.length()].setImageDrawable(null);
                }
            }
        });
    }

    private void onDigit(String digit) {
        passcode += digit;
        // The newest dot lights before the length check, so the fourth dot shows even on a wrong
        // code.
        dots[passcode.length() - 1].setImageResource(R.drawable.pin_full_dot);
        // Fewer than four digits waits for more; the fourth digit always ends in unlock or reset,
        // so the entry never grows past four.
        if (passcode.length() < 4) {
            return;
        }
        // Compared as text, so a leading zero counts as a digit.
        if (passcode.equals(mPref.getString("passcode", ""))) {
            removeLock();
        } else {
            // Clears the entry and all four dots, then shakes the dot row, so the next four digits
            // are a fresh try.
            passcode = "";
            for (ImageView dot : dots) {
                dot.setImageDrawable(null);
            }
            lockView.findViewById(R.id.linearLayout3).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            vibrateIfOn();
        }
    }

    private void vibrateIfOn() {
        // Off unless the setting is stored as true; a wrong entry then buzzes for 600 ms.
        if (mPref.getBoolean("vibratationOn", false)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(600);
        }
    }

    private void removeLock() {
        // The null check lets onDestroy and the unlock paths call this with no lock on screen;
        // clearing the field lets the next screen-off show a new lock.
        if (lockView != null) {
            windowManager.removeView(lockView);
            lockView = null;
        }
    }
}
