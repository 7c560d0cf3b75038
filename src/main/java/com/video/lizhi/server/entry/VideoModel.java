package com.video.lizhi.server.entry;

/** One row of the user's watch history (API_User.getReadList). */
public class VideoModel {
}
