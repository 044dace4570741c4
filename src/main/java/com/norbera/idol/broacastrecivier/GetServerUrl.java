/*
 * Holds a fixed server base URL and returns it unchanged.
 */
package com.norbera.idol.broacastrecivier;

public class GetServerUrl {
       static String url = "http://192.168.1.100:8080/PersonalHomePage";

    public static String getUrl() {
        return url;
    }
}
