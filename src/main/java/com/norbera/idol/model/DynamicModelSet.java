/*
 * Holds a state and a list of spirit entries, reusing ArtDetailsModelSet's entity type.
 */
package com.norbera.idol.model;

import java.util.List;

public class DynamicModelSet {
    public List<ArtDetailsModelSet.ListSpiritEntity> list;
    public String state;

}
