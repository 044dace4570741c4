/*
 * Pairs a state string with a list of video entries typed by
 * ArtDetailsModelSet.ListStarVideoEntity.
 */
package com.norbera.idol.model;

import java.util.List;

/**
 * Star category视频数据对应的model
 */
public class VideoModelSet {
    public String state;
    public List<ArtDetailsModelSet.ListStarVideoEntity> list;

}
