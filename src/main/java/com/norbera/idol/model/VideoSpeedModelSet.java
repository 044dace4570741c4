/*
 * Holds a star's video-detail response as parsed from JSON. It carries a state string, the video
 * entries and the comment list. Public field names match the response keys exactly.
 */
package com.norbera.idol.model;

import java.util.List;

/**
 * 明星视频详情model (webs!searchvideoOne.action)
 */
public class VideoSpeedModelSet {
    public String state;

    public List<VideoSpeedEntity> list;
    /**
     * Each entry carries the star's name and icon, the video name and link, and the creation time
     * as strings.
     */
    public class VideoSpeedEntity {
        public String star_name;
        public String star_icon;
        public String video_name;
        public String star_video;
        public String create_time;
    }

    /**
     * Comments have getters, unlike the video entries.
     */
    public List<VideoComment> listComment;
    public class VideoComment {
        public String user_name;
        public String user_icon;
        public String content;
        public String create_time;

        public String getUser_name() {
            return user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getUser_icon() {
            return user_icon;
        }
    }
}
