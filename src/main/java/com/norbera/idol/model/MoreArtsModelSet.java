/*
 * Holds a state and a star list, using SearchInfoModelSet's star entity type.
 */
package com.norbera.idol.model;

import java.util.List;

public class MoreArtsModelSet {
    public String state;
    public List<SearchInfoModelSet.ListStarEntity> listStar;
}
