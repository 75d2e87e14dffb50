// Stand-in for AndroidX AppCompat's AppCompatActivity. AppCompat is served only as an AAR with a
// dozen AAR dependencies that Maven puts on no class path, and this app uses nothing of it beyond
// android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
