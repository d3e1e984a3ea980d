// Stand-in for JPush: cn.jpush.android.api.InstrumentedActivity, the Activity base that JPush counts.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
