/*
 * getKey gives the number as text, which GameDataSender uses as the JSON field name; FPS goes out
 * as {"2": value}.
 */
package com.tencent.vmp.gamedata;

/**
 * Keys of the game data messages. The vendor protocol numbers its keys.
 */
public enum GameDataKey {
    FPS("2"),
    SCENE("3"),
    THREAD("4"),
    USER_COUNT("5"),
    TIME_PATTERN("6"),
    OTHER_INFO("7"),
    PACKAGE("8"),
    PIC_QUALITY("9"),
    POWER_MODE("11");

    private String key;

    GameDataKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
