package com.video.lizhi.server.entry;

/** Told when AppConfig.requestUserInfo has the user's info in UserManager (or no user is logged in). */
public interface UserDataCall {
    void succeed();
}
