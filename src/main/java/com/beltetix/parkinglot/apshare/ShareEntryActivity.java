package com.beltetix.parkinglot.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

/**
 * 接收分享结果回调的Activity
 */
public class ShareEntryActivity extends ShareCallbackActivity {
}
