/*
 * Stand-in for the support library's android.support.v7.app.ActionBarActivity, which no registry
 * here serves: the older name of AppCompatActivity.
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
