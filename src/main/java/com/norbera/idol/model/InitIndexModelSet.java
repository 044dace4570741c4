/*
 * Has no fields, so it holds nothing from a response body.
 */
package com.norbera.idol.model;

public class InitIndexModelSet {

}
