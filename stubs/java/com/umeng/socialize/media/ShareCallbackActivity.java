// Stand-in (not the real library) for Umeng share's com.umeng.socialize.media.ShareCallbackActivity, which no
// registry here serves: a plain Activity, base class of the app's apshare.ShareEntryActivity (the share-result
// callback screen). It shows nothing and handles no share result.
package com.umeng.socialize.media;

import android.app.Activity;

public class ShareCallbackActivity extends Activity {
    public ShareCallbackActivity() {
    }
}
