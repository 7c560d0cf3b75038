package com.video.lizhi.future.video.activity;

/** Scripts that MyVideoPlayActivity runs in its web page. */
public class BrowserJsInject {

    /** A javascript: url that takes the page (of any site: url) and its videos out of HTML5 fullscreen. */
    public String exitFullScreenJs(String url) {
        return "javascript:(function(){var d=document;"
                + "if(d.exitFullscreen){d.exitFullscreen();}else if(d.webkitExitFullscreen){d.webkitExitFullscreen();}"
                + "var v=d.getElementsByTagName('video');"
                + "for(var i=0;i<v.length;i++){if(v[i].webkitExitFullscreen){v[i].webkitExitFullscreen();}}})()";
    }
}
