/*
 * Lazily created singleton with no behavior beyond getInstance. The synchronized accessor makes
 * sure only one instance is created, even when threads race.
 */
package com.norbera.idol.sortlist;

/**
 * 汉字转拼音（单例）。明星已按服务器给的首字母分组，目前只取实例
 */
public class CharacterParser {
    private static CharacterParser instance;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }
}
