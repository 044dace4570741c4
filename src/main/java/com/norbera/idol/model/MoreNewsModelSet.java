/*
 * Holds a state and an article list, using SearchInfoModelSet's article entity type.
 */
package com.norbera.idol.model;

import java.util.List;

public class MoreNewsModelSet {
    public String state;
    public List<SearchInfoModelSet.ListArticleEntity> listArticle;
}
