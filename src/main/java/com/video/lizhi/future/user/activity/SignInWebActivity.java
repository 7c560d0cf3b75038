package com.video.lizhi.future.user.activity;

import com.video.lizhi.utils.TitleBarActivity;

/** The daily sign-in (签到); callers start it with the extra "from". */
public class SignInWebActivity extends TitleBarActivity {
}
