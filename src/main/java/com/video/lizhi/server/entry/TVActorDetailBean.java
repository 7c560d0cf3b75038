/*
 * Holds the answer of API_TV.getActorDetail. relevant_actor reuses this type, so each related
 * actor can carry its own list and relevant_actor, nested as deep as the JSON goes.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

/** An actor: name, picture, facts, works and related actors. */
public class TVActorDetailBean {
    private String id;
    private String china_name;
    private String introduce;
    private String avatar;
    private String nationality;
    private String birthday;
    /**
     * list holds the actor's works as catalogue items, which can be opened with
     * ClickUtils.cliCkModelItem.
     */
    private ArrayList<VideoThmeStyleModel> list;
    private ArrayList<TVActorDetailBean> relevant_actor;

    public String getId() {
        return id;
    }

    public String getChina_name() {
        return china_name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNationality() {
        return nationality;
    }

    public String getBirthday() {
        return birthday;
    }

    public ArrayList<VideoThmeStyleModel> getList() {
        return list;
    }

    public ArrayList<TVActorDetailBean> getRelevant_actor() {
        return relevant_actor;
    }
}
