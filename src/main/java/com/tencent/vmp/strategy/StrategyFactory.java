/*
 * Keeps the type and package given at construction; each create call returns a new strategy built
 * with that type.
 */
package com.tencent.vmp.strategy;

/**
 * Creates the FPS strategy of a game: FpsMinStrategy for nssGame, FpsTierStrategy for NBA, null
 * for any other package. The type ("FPS" or "FPS2") becomes the strategy's mode.
 */
public class StrategyFactory {
    private String type;
    private String packageName;

    public StrategyFactory(String type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    public Strategy create() {
        // Matches the exact package string. A null packageName throws NullPointerException from
        // the string switch, and any other package returns null, which callers must handle.
        switch (packageName) {
            case "com.tencent.tmgp.nssGame":
                return new FpsMinStrategy(type);
            case "com.tencent.tmgp.NBA":
                return new FpsTierStrategy(type);
            default:
                return null;
        }
    }
}
