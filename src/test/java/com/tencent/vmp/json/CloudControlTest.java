/*
 * Checks how CloudControlConfig and BatteryStrategy judge the documents that SdkFixture serves.
 * Each test writes one or more documents with put, builds a fresh config or strategy that reads
 * them, and compares the result code and the switches that opened. Cloud control cases go through
 * check, which fixes the phone and game attributes. They also go through switches, which prints
 * the six switches as a 0/1 string in the fixture's feature order.
 */
package com.tencent.vmp.json;

import static com.tencent.vmp.SdkFixture.BATTERY;
import static com.tencent.vmp.SdkFixture.CLOUD;
import static com.tencent.vmp.SdkFixture.FPS;
import static com.tencent.vmp.SdkFixture.NBA;
import static com.tencent.vmp.SdkFixture.battery;
import static com.tencent.vmp.SdkFixture.black;
import static com.tencent.vmp.SdkFixture.cloud;
import static com.tencent.vmp.SdkFixture.game;
import static com.tencent.vmp.SdkFixture.list;
import static com.tencent.vmp.SdkFixture.put;
import static com.tencent.vmp.SdkFixture.support2;
import static com.tencent.vmp.SdkFixture.white;
import static com.tencent.vmp.SdkFixture.whiteKey;
import static org.junit.Assert.assertEquals;

import com.tencent.vmp.SdkFixture;
import com.tencent.vmp.strategy.BatteryStrategy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The rules the SDK applies to the CDN's documents: the cloud control white and black lists and
 * close rules, the FPS strategy's support lists and the battery strategy's error codes.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {
    @Before
    public void setUp() throws Exception {
        SdkFixture.setUp();
    }

    @After
    public void tearDown() {
        SdkFixture.tearDown();
    }

    /** NBA version 14 on channel "ch", qimei ending "ab", on the robolectric phone. */
    private static CloudControlConfig check(String sdkType) {
        // evaluateFunctionSwitches runs only when checkCloudControl passes, so a document that
        // fails the check leaves every switch off.
        CloudControlConfig config = new CloudControlConfig().setGamePackage(NBA).setVersionCode(14)
                .setGameChannel("ch").setMobileModel("robolectric").setQimei("ab").setSdkType(sdkType);
        if (config.checkCloudControl()) {
            config.evaluateFunctionSwitches();
        }
        return config;
    }

    /** Cloud control, scene, thread, FPS, battery and report switches, in the document's order. */
    private static String switches(CloudControlConfig config) {
        boolean[] on = {config.isCloudControlSupported(), config.isSceneOptimizeSupported(),
                config.isThreadControlSupported(), config.isFpsStrategySupported(),
                config.isBatteryStrategySupported(), config.isReportDataSupported()};
        StringBuilder text = new StringBuilder();
        for (boolean b : on) {
            text.append(b ? '1' : '0');
        }
        return text.toString();
    }

    @Test
    public void eachListOpensItsOwnSwitchAndTheFirstThreeNeedAMakersSdk() throws Exception {
        // Only the list for this feature holds the game, so only its character is 1. For feature 2
        // the expected text is "00" + "1" + "000", giving "001000". With the "unknown" type below,
        // the first three stay off even though every list names the game.
        for (int feature = 0; feature < 6; feature++) {
            put(CLOUD, NBA, cloud(null).put(black(feature), list(game(NBA))));
            assertEquals("000000".substring(0, feature) + "1" + "00000".substring(feature), switches(check("vivo2")));
        }
        put(CLOUD, NBA, cloud(game(NBA)));
        assertEquals("000111", switches(check("unknown")));
    }

    @Test
    public void aGameIsClosedByTheRulesThatNameThisPhoneAndGame() throws Exception {
        // Each row is a reportSupport entry and whether it closes the game. Matching is by whole
        // value: closeCode 14 matches version 14, but 13 and 140 do not, and "ch2" does not match
        // channel "ch". With qimei "ab", qimei1 closes on "b" but not on "a", and qimei2 closes on
        // "a". An entry for another package closes the game as well.
        Object[][] rules = {
                {game(NBA).put("available", false), true},
                {game(NBA).put("closeCode", list(14)), true},
                {game(NBA).put("closeCode", list(13, 140)), false},
                {game(NBA).put("closeChannel", list("ch")), true},
                {game(NBA).put("closeChannel", list("ch2")), false},
                {game(NBA).put("closeSdkType", list("vivo2")), true},
                {game(NBA).put("closeSdkType", list("vivo")), false},
                {game(NBA).put("closeMobile", list("robolectric")), true},
                {game(NBA).put("qimei1", list("b")), true},
                {game(NBA).put("qimei1", list("a")), false},
                {game(NBA).put("qimei2", list("a")), true},
                {game("com.tencent.tmgp.other"), true},
        };
        for (Object[] rule : rules) {
            // The other black lists still hold the plain entry, so only the last switch depends on
            // the rule: "111110" when closed, "111111" when open.
            put(CLOUD, NBA, cloud(game(NBA)).put("reportSupport", list(rule[0])));
            CloudControlConfig config = check("vivo2");
            boolean closed = (Boolean) rule[1];
            assertEquals(rule[0].toString(), closed ? "111110" : "111111", switches(config));
            // A closed feature reports its own code, whichever rule closed it.
            assertEquals(closed ? 31 : 0, config.getConfigResult().getCode());
        }
    }

    @Test
    public void aMatchingWhiteEntryOpensWhatTheBlackListCloses() throws Exception {
        // Every black list names the game as unavailable, so a feature opens only through a
        // matching white entry. The entries restricted to one manufacturer match nothing here.
        // Only the report entry, all "ALL", and the scene entry, whose versions include "14",
        // reopen their switches, giving "010001".
        JSONObject doc = cloud(game(NBA).put("available", false));
        for (int feature = 0; feature < 6; feature++) {
            doc.put(whiteKey(feature), list(white(NBA).put("manufacture", list("vivo"))));
        }
        doc.put("reportWhiteSupport", list(white(NBA)));
        doc.put("sceneWhiteSupport", list(white(NBA).put("versionCode", list("13", "14"))));
        put(CLOUD, NBA, doc);
        CloudControlConfig config = check("vivo2");
        assertEquals("010001", switches(config));
        assertEquals(0, config.getConfigResult().getCode());
    }

    @Test
    public void aDocumentThatCannotBeUsedFailsTheCheck() throws Exception {
        // With no file the code is 2. Unparsable text and a non-boolean available both give 3, and
        // available false gives 4. In each case all switches stay off, because check never
        // evaluates them.
        assertEquals(2, check("vivo2").getConfigResult().getCode());
        Object[][] docs = {{"{", 3}, {cloud(game(NBA)).put("available", "yes"), 3}, {cloud(game(NBA)).put("available", false), 4}};
        for (Object[] doc : docs) {
            put(CLOUD, NBA, doc[0]);
            CloudControlConfig config = check("vivo2");
            assertEquals(doc[1], config.getConfigResult().getCode());
            assertEquals("000000", switches(config));
        }
    }

    @Test
    public void theFpsStrategyFallsBackToSupport2AndNamesWhyItHasNone() throws Exception {
        // One config is reused, and each row overwrites the previous document before fetching
        // again. No file gives 2, a disabled document 4, empty support and support2 lists 17, and
        // an enabled support entry 0. That last row leaves type FPS with the entry's levels 25 and
        // 40.
        CloudControlConfig config = new CloudControlConfig().setGamePackage(NBA);
        JSONObject nba = game(NBA).put("lowLevel", 25).put("highLevel", 40);
        Object[][] docs = {
                {null, 2},
                {new JSONObject().put("available", false).put("support", list(nba)), 4},
                {new JSONObject().put("available", true).put("support", list()).put("support2", list()), 17},
                {new JSONObject().put("available", true).put("support", list(nba)).put("support2", list()), 0},
        };
        for (Object[] doc : docs) {
            if (doc[0] != null) {
                put(FPS, NBA, doc[0]);
            }
            config.fetchFpsStrategy();
            assertEquals(doc[1], config.getFpsStrategyResult().getCode());
        }
        assertEquals("FPS 25.0 40.0", config.getFpsStrategyType() + " " + config.getLowFpsLevel() + " " + config.getHighFpsLevel());

        // The support entry is copied through its text before it is disabled, so nba is unchanged.
        // With its only support entry unavailable, the config falls back to support2 as FPS2. The
        // sixteen values land in the fields in key order; the fifth and fifteenth print as 5.0 and
        // 15.0, and the rest as whole numbers.
        put(FPS, NBA, new JSONObject().put("available", true).put("support", list(new JSONObject(nba.toString())
                .put("available", false))).put("support2", list(support2(NBA, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16))));
        config.fetchFpsStrategy();
        Object[] params = {config.getFpsStrategyType(), config.headDropCount, config.tailDropCount, config.blockCount,
                config.varianceThreshold, config.varianceFactor, config.maxBlockPenalty, config.lowFpsLimit,
                config.lowFpsScore, config.midFpsLimit, config.midFpsSlope, config.midFpsOffset, config.highFpsSlope,
                config.highFpsOffset, config.maxFpsScore, config.scoreFactor, config.goodScore};
        assertEquals("[FPS2, 1, 2, 3, 4, 5.0, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15.0, 16]", Arrays.toString(params));
    }

    @Test
    public void eachBatteryDocumentFaultHasItsCode() throws Exception {
        // The rows run from no file (2) and unparsable text (3), through a disabled document (20),
        // one without a ROBOLECTRIC entry (21), an entry without low (23) and a disabled entry
        // (22), to a complete document (0). A new strategy for each row keeps no earlier result,
        // and loadStrategy returns true only for code 0.
        JSONObject noLow = battery(40, 45);
        noLow.getJSONObject("ROBOLECTRIC").remove("low");
        JSONObject deviceOff = battery(40, 45);
        deviceOff.getJSONObject("ROBOLECTRIC").put("available", false);
        Object[][] docs = {{null, 2}, {"{", 3}, {battery(40, 45).put("available", false), 20},
                {new JSONObject().put("available", true), 21}, {noLow, 23}, {deviceOff, 22}, {battery(40, 45), 0}};
        for (Object[] doc : docs) {
            if (doc[0] != null) {
                put(BATTERY, NBA, doc[0]);
            }
            BatteryStrategy strategy = new BatteryStrategy(NBA);
            assertEquals(doc[1].equals(0), strategy.loadStrategy());
            assertEquals(doc[1], strategy.getResult().getCode());
        }
    }
}
