/*
 * Collects a four-digit PIN from a ten-key pad, shows progress with four dot images, and saves the
 * PIN to shared preferences before moving on to the confirmation screen. Each digit button fills
 * the first empty dot and appends its digit to passcode, so the dots' drawables act as the count
 * of digits entered, and the dots and passcode must always change together. On the fourth digit
 * the string is written under the key "passcode" in the preferences file named by
 * SetprefrenceActivity.TIME. ConfirmPasswordActivity then starts and this activity finishes. The
 * delete control clears the last filled dot and drops the last character, while back returns to
 * SetprefrenceActivity.
 */
package com.peltero.pipscreenlock.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.Utility.Glob;

public class NewPasswordActivity extends Activity {

	public static final String PASSWORD = "Password";
	ImageButton btnone, btntwo, btnthree, btnfour, btnfive, btnsix, btnseven,
			btneight, btnnine, btnzero;
	/**
	 * Four PIN slots; a null drawable marks an empty slot, and these images are the only record of
	 * how many digits have been typed.
	 */
	ImageView imageone, imagetwo, imagethree, imagefour;
	/**
	 * Digits typed so far, null until the first press; its length should equal the number of
	 * filled dots, because delete trims one character per cleared dot.
	 */
	private String passcode;

	TextView deletecancle;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_password);
		// Assigned here, before any click handler can run, because every digit handler writes the
		// finished PIN through this shared Glob field.
		Glob.passwordsharedpreferences = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);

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

		// Example with mixed buttons: pressing 7, 0, 7, 1 gives passcode "7", "70", "707", then
		// "7071", which is saved before the activity moves on.
		btnone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slots are tested left to right, so the digit lands in the first empty one. The
				// first slot assigns rather than appends, which replaces any leftover value, such
				// as the empty string left after deleting every digit. If all four slots are
				// already full, the press does nothing.
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "1";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "1";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "1";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "1";

					// The PIN is stored only once the fourth slot fills; a partly entered code is
					// never written.
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					// apply updates the in-memory preferences at once and writes to disk in the
					// background, so the activity switch below does not wait on storage.
					editor.apply();

					// Called after the save so the PIN is already in the preferences when this
					// screen finishes.
					toConfirmPassword();
				}
			}
		});
		// Same slot-filling logic as the first button, appending "2"; each remaining digit button
		// repeats it with its own digit.
		btntwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "2";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "2";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "2";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "2";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}
			}
		});
		btnthree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "3";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "3";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "3";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "3";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}

			}
		});
		btnfour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "4";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "4";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "4";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "4";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}
			}
		});
		btnfive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "5";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "5";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "5";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "5";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}
			}
		});
		btnsix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "6";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "6";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "6";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "6";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}
			}
		});
		btnseven.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "7";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "7";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "7";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "7";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}
			}
		});
		btneight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "8";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "8";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "8";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "8";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}
			}
		});
		btnnine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "9";
				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "9";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "9";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "9";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}
			}
		});
		// Zero is appended as text, so leading zeros are kept: pressing 0, 0, 1, 2 stores "0012",
		// not a number.
		btnzero.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageone.getDrawable() == null) {
					imageone.setImageResource(R.drawable.pin_full_dot);
					passcode = "0";

				} else if (imagetwo.getDrawable() == null) {
					imagetwo.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "0";
				} else if (imagethree.getDrawable() == null) {
					imagethree.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "0";
				} else if (imagefour.getDrawable() == null) {
					imagefour.setImageResource(R.drawable.pin_full_dot);
					passcode = passcode + "0";
					SharedPreferences.Editor editor = Glob.passwordsharedpreferences
							.edit();
					editor.putString("passcode", passcode);
					editor.apply();

					toConfirmPassword();
				}
			}
		});

		// Removes the most recent digit. The slots are checked from the fourth back to the first,
		// so the last filled dot is cleared and one character is cut from the end of passcode, for
		// example "357" becomes "35".
		deletecancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception in the deletion is printed and the tap is otherwise ignored.
				try {
					if (imagefour.getDrawable() == null) {
						if (imagethree.getDrawable() == null) {
							if (imagetwo.getDrawable() == null) {
								// All four slots are empty, so there is nothing to delete; the tap
								// only logs, and passcode stays as it is.
								if (imageone.getDrawable() == null) {
									Log.e("password not enterd",
											"password not enterd");
								} else {
									imageone.setImageDrawable(null);
									// After clearing the first slot passcode is "", and the next
									// digit press replaces it by assignment.
									passcode = passcode.substring(0, passcode.length() - 1);

								}
							} else {
								imagetwo.setImageDrawable(null);
								passcode = passcode.substring(0, passcode.length() - 1);
							}
						} else {
							imagethree.setImageDrawable(null);
							passcode = passcode.substring(0, passcode.length() - 1);
						}
					} else {

						imagefour.setImageDrawable(null);
						// Reached only while all four dots are filled, which in practice is brief,
						// because the fourth digit immediately saves the PIN and leaves the
						// screen.
						passcode = passcode.substring(0, passcode.length() - 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Opens the confirmation screen and finishes this one, so it is dropped from the back stack
	 * and pressing back there does not return to a half-filled keypad.
	 */
	private void toConfirmPassword() {
		Intent i = new Intent(this, ConfirmPasswordActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Back explicitly starts SetprefrenceActivity and finishes this screen instead of using
	 * default back behaviour. Any digits typed so far are discarded, since nothing is saved before
	 * the fourth digit.
	 */
	@Override
	public void onBackPressed() {
		// Failures to start the settings screen are printed and swallowed, so the press then has
		// no visible effect.
		try {
			Intent j = new Intent(this, SetprefrenceActivity.class);

			startActivity(j);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
