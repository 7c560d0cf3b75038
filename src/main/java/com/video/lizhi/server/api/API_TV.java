package com.video.lizhi.server.api;

import com.nextjoy.library.net.StringResponseCallback;

/** The app server's catalogue calls. */
public class API_TV extends API_Base {

    private static API_TV instance;

    public static synchronized API_TV ins() {
        if (instance == null) {
            instance = new API_TV();
        }
        return instance;
    }

    /** An actor's page: the actor's detail, works and related actors. */
    public void getActorDetail(String tag, String actorId, StringResponseCallback callback) {
        post(tag, "/tv/actor_detail", params("actor_id", actorId), callback);
    }

    /** An item without playable video: its detail with the first page of comments. */
    public void getNotVideoEpisodeList(String tag, String newsId, StringResponseCallback callback) {
        post(tag, "/tv/not_video_detail", params("news_id", newsId), callback);
    }

    /** The next page (20) of an item's comments, after the comment whose index is given. */
    public void getNotVideoCommentList(String tag, String newsId, int index, StringResponseCallback callback) {
        post(tag, "/tv/not_video_comments", params("news_id", newsId, "index", String.valueOf(index)), callback);
    }

    /** A released item's detail: the catalogue item of that news_id (title, ver_pic, sub_title, desc...). */
    public void getVideoDetail(String tag, String newsId, StringResponseCallback callback) {
        post(tag, "/tv/detail", params("news_id", newsId), callback);
    }

    /** The home tab's columns: [{column_id, name, grid}], grid being the items' columns (3 or 2). */
    public void getColumnList(String tag, StringResponseCallback callback) {
        post(tag, "/tv/column_list", params(), callback);
    }

    /** One column: its sections (section_list, TVSectionList) and its items (list). */
    public void getColumnDetail(String tag, String columnId, StringResponseCallback callback) {
        post(tag, "/tv/column_detail", params("column_id", columnId), callback);
    }

    /** The full list of the catalogue's items, of one news_type when given (a section's "more"). */
    public void getAllVideoList(String tag, String newsType, StringResponseCallback callback) {
        post(tag, "/tv/all_video", params("news_type", newsType), callback);
    }

    /** A special (a section's "more" of jump_more_type 3): its name and its items (tv_list), as a TVSectionList. */
    public void getSpecialDetail(String tag, String specialId, StringResponseCallback callback) {
        post(tag, "/tv/special_detail", params("special_id", specialId), callback);
    }

    /** The catalogue's items whose title holds the keyword. */
    public void getSearchList(String tag, String keyword, StringResponseCallback callback) {
        post(tag, "/tv/search", params("keyword", keyword), callback);
    }
}
