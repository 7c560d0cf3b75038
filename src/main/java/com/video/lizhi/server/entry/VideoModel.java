package com.video.lizhi.server.entry;

/** One row of the user's lists (API_User.getReadList): the item (news_id, type, title, har_pic) and play_seconds, seconds watched. */
public class VideoModel extends VideoThmeStyleModel {
}
