/*
 * Decides, from JSON fetched over HTTP, which optional features this game and device may use, and
 * loads the parameters of one of two FPS strategies. Callers first describe the environment
 * through the chained setters, then call checkCloudControl, which fetches and checks the global
 * document and keeps its root in globalConfigJson. evaluateFunctionSwitches then reads that root
 * and sets one flag per feature. It tries each feature against its white list section first and,
 * if that does not match, against its black list section, both looked up by gamePackage.
 * fetchFpsStrategy fetches a separate document and fills the FPS fields. Failures come back as
 * codes in resultCode and fpsStrategyResult, not as exceptions.
 */
package com.tencent.vmp.json;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.vmp.SdkType;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.strategy.FpsStrategyType;
import com.tencent.vmp.utils.ArrayUtils;
import com.tencent.vmp.utils.DeviceInfo;
import com.tencent.vmp.utils.HttpUtils;
import com.tencent.vmp.utils.Logger2;

/**
 * 云控Json解析类
 */
public class CloudControlConfig {
	private static final String TAG = CloudControlConfig.class.getSimpleName();
	
	/**
	 * Holds the last code written by checkCloudControl or by any white or black helper. Later
	 * steps overwrite earlier ones, so after evaluateFunctionSwitches it holds whichever code was
	 * written last, not the first failure.
	 */
	private ErrorCode resultCode = ErrorCode.VMP_SUCCESS;

	private String gamePackage = null;
	private int versionCode = 0;
	/**
	 * Starts as the unknown SDK name. While it keeps that value, evaluateFunctionSwitches skips
	 * the cloud control, scene optimisation and thread control checks.
	 */
	private String sdkType = SdkType.UNKOWN.getName();
	private String mobileModel = null;
	private String gameChannel = null;
	/**
	 * Both stay null until setQimei is called. Each then holds one character taken from the end of
	 * the given value, compared against the qimei1s and qimei2s lists of each entry.
	 */
	private String qimei1 = null;
	private String qimei2 = null;
	/**
	 * Start as empty arrays so the getters do not return null before checkCloudControl succeeds.
	 * checkGlobalConfig replaces them with the global lists.
	 */
	private String[] closedSdkTypes = {};
	private String[] closedMobiles = {};
	
	/**
	 * Each flag stays false until evaluateFunctionSwitches assigns it. The first three are
	 * assigned only when sdkType is known.
	 */
	private boolean cloudControlSupported = false;
	private boolean threadControlSupported = false;
	private boolean sceneOptimizeSupported = false;
	private boolean fpsStrategySupported = false;
	private boolean batteryStrategySupported = false;
	private boolean reportDataSupported = false;
	
	private boolean testMode = false;
	
	/**
	 * Root of the document fetched by checkCloudControl. evaluateFunctionSwitches does nothing
	 * while it is null.
	 */
	private JSONObject globalConfigJson = null;
	
	/**
	 * Each setter returns this so calls can be chained. gamePackage is the lookup key in every
	 * section, so it must be set before any check. In the lookup helpers a null gamePackage throws
	 * inside their try blocks and is reported as a syntax error.
	 */
	public CloudControlConfig setVersionCode(int versionCode) {
		this.versionCode = versionCode; return this;
	}
	
	public CloudControlConfig setGamePackage(String gamePackage) {
		this.gamePackage = gamePackage; return this;
	}
	
	public CloudControlConfig setSdkType(String sdkType) {
		this.sdkType = sdkType; return this;
	}
	
	public CloudControlConfig setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel; return this;
	}
	
	public CloudControlConfig setGameChannel(String gameChannel) {
		this.gameChannel = gameChannel; return this;
	}
	
	/**
	 * Keeps only the last two characters. For "ab12", n is 4, so qimei1 is "2" (index 3) and
	 * qimei2 is "1" (index 2). A value shorter than two characters sets both to "z"; a null value
	 * throws because length() is called first.
	 */
	public CloudControlConfig setQimei(String qimei) {
		if (qimei.length() < 2) {
			qimei1 = "z";
			qimei2 = "z";
		} else {
			int n = qimei.length();
			qimei1 = qimei.substring(n - 1); // 最后一位qimei
			qimei2 = qimei.substring(n - 2, n - 1); // 倒数第二位qimei
		}
		return this;
	}
	
	public CloudControlConfig setTestMode(boolean b) {
		testMode = b; return this;
	}
	
	/**
	 * Shows the result of checkCloudControl, and after evaluateFunctionSwitches the last code that
	 * any feature check wrote.
	 */
	public ErrorCode getConfigResult() {
		return resultCode;
	}
	
	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this object's
	 * state.
	 */
	public String[] getClosedSdkTypes() {
		return closedSdkTypes;
	}
	
	public String[] getClosedMobiles() {
		return closedMobiles;
	}
	
	public boolean isCloudControlSupported() {
		return cloudControlSupported;
	}
	
	public boolean isThreadControlSupported() {
		return threadControlSupported;
	}
	
	public boolean isSceneOptimizeSupported() {
		return sceneOptimizeSupported;
	}
	
	public boolean isFpsStrategySupported() {
		return fpsStrategySupported;
	}
	
	public boolean isBatteryStrategySupported() {
		return batteryStrategySupported;
	}
	
	public boolean isReportDataSupported() {
		return reportDataSupported;
	}
	
	/**
	 * 拉取云控Json数据并检查全局配置是否可用。
	 * 
	 * @return 全局配置可用返回true
	 */
	public boolean checkCloudControl() {
		// testMode only changes which host the document comes from; the package query parameter is
		// the same in both cases.
		String url = "https://config.example/cloudcontrol?package=" + gamePackage;
		
		if (testMode) {
			url = "https://test.config.example/cloudcontrol?package=" + gamePackage;
			Logger2.log(TAG, "Get " + url + " json.");
		}
		
		// A null result counts as a failed download and ends the check with no retry.
		String config = HttpUtils.fetch(url);
		
		if (config == null) {
			Logger2.log(TAG, "checkCloudControl: getConfigFromCDN failed.");
			
			resultCode = ErrorCode.ERROR_GET_CDN_FILE_FAILED;
			return false;
		} else {
			Logger2.log(TAG, "checkCloudControl: config: " + config);
		}
		
		ErrorCode errCode = ErrorCode.VMP_SUCCESS;
		GlobalConfig globalConfig = new GlobalConfig();
		
		// 全局功能开关 json解析
		try {
			// The root is stored before GlobalConfig parses it. globalConfigJson therefore stays
			// set even when that parse or the available check fails afterwards, because
			// evaluateFunctionSwitches only tests it for null.
			globalConfigJson = new JSONObject(config);
			
			// A false return from GlobalConfig.parse counts as a syntax error. Otherwise
			// checkGlobalConfig tests the available flag and stores the global close lists.
			if (globalConfig.parse(globalConfigJson) == false) {
				errCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			} else {
				errCode = checkGlobalConfig(globalConfig);
			}
		} catch (Exception e) {
			// Any exception ends the check with a syntax error code, including malformed text
			// rejected by the JSONObject constructor.
			e.printStackTrace();
			Logger2.log(TAG, "checkCloudControl: config's json data parse failed.");
			
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			return false;
		}
		
		// errCode holds either the parse failure or the result of checkGlobalConfig. Every path
		// out of this method writes resultCode exactly once.
		if (ErrorCode.VMP_SUCCESS != errCode) {
			Logger2.log(TAG, "checkCloudControl: false.");
			
			resultCode = errCode;
			return false;
		}
		
		Logger2.log(TAG, "checkCloudControl: success.");
		
		resultCode = ErrorCode.VMP_SUCCESS;
		return true;
	}
	
	/**
	 * 检查是否打开特定函数：<br>
	 * <br>
	 * 1. 云控功能<br>
	 * 2. 调整线程<br>
	 * 3. 场景优化<br>
	 * 4. FPS策略<br>
	 * 5. 电量策略<br>
	 * 6. 数据上报策略<br>
	 */
	public void evaluateFunctionSwitches() {
		// checkCloudControl must run first. Without the stored root no flag is touched and
		// resultCode keeps its value.
		if (globalConfigJson == null) {
			Logger2.log(TAG, "checkCloudControlFuncIsOpen: globalConfig is null.");
			return;
		}
		
		// Every feature follows one pattern: a white list match turns it on; otherwise the black
		// list section decides. If that also refuses, a code specific to the feature replaces
		// resultCode. The first three features are evaluated only when sdkType is not the unknown
		// name, so for an unknown SDK they keep their earlier values.
		boolean supported = false;
		
		// 检查是否打开云控功能
		if (sdkType.compareTo(SdkType.UNKOWN.getName()) != 0) {
			// 白名单是否支持
			supported = checkWhiteCloudControl(globalConfigJson);
			// The white helper returns false both when the game has no white entry and when an
			// entry exists but some field does not match. Either case falls through to the black
			// list.
			if (supported) {
				cloudControlSupported = true;
			} else {
				// 黑名单是否支持
				supported = checkBlackCloudControl(globalConfigJson);
				if (supported) {
					cloudControlSupported = true;
				} else {
					resultCode = ErrorCode.ERROR_GAME_CALLBACK_ALL_NOT_AVAILABL;
					cloudControlSupported = false;
				}
			}
			
			// 检查是否打开场景优化的功能
			supported = checkSceneOptimizeWhiteCloudControl(globalConfigJson);
			// Scene optimisation reads sceneWhiteSupport and sceneSupport. Its outcome does not
			// depend on the cloud control result above.
			if (supported) {
				sceneOptimizeSupported = true;
			} else {
				supported = checkSceneOptimizeBlackCloudControl(globalConfigJson);
				if (supported) {
					sceneOptimizeSupported = true;
				} else {
					resultCode = ErrorCode.ERROR_GAME_SCENE_OPTIMIZE_ALL_NOT_AVAILABL;
					sceneOptimizeSupported = false;
				}
			}
			
			// 检查是否要打开调整线程功能
			supported = checkThreadControlWhiteCloudControl(globalConfigJson);
			// Thread control is decided the same way, from threadWhiteSupport and then
			// threadSupport.
			if (supported) {
				threadControlSupported = true;
			} else {
				// 黑名单是否支持
				supported = checkThreadControlBlackCloudControl(globalConfigJson);
				if (supported) {
					threadControlSupported = true;
				} else {
					resultCode = ErrorCode.ERROR_THREAD_CONTROL_NOT_AVAILABL;
					threadControlSupported = false;
				}
			}
		}
		
		// 检查是否要打开FPS策略功能
		supported = checkFpsStrategyWhiteCloudControl(globalConfigJson);
		// From here on the checks run for every sdkType, including the unknown one.
		if (supported) {
			fpsStrategySupported = true;
		} else {
			// 黑名单是否支持
			supported = checkFpsStrategyBlackCloudControl(globalConfigJson);
			if (supported) {
				fpsStrategySupported = true;
			} else {
				resultCode = ErrorCode.ERROR_GAME_FPS_STRATEGY_ALL_NOT_AVAILABL;
				fpsStrategySupported = false;
			}
		}
		
		// 检查是否要打开电量策略功能
		supported = checkBatteryStrategyWhiteCloudControl(globalConfigJson);
		if (supported) {
			batteryStrategySupported = true;
		} else {
			// 黑名单是否支持
			supported = checkBatteryStrategyBlackCloudControl(globalConfigJson);
			if (supported) {
				batteryStrategySupported = true;
			} else {
				resultCode = ErrorCode.ERROR_GAME_BATTERY_STRATEGY_ALL_NOT_AVAILABL;
				batteryStrategySupported = false;
			}
		}
		
		// 检查是否要打开数据上报策略
		supported = checkReportDataWhiteCloudControl(globalConfigJson);
		// Because each step may write resultCode, order matters. If FPS fails both lists,
		// resultCode becomes the FPS error, but a later battery white match sets it back to
		// VMP_SUCCESS. A caller reading getConfigResult afterwards then no longer sees the FPS
		// failure.
		if (supported) {
			reportDataSupported = true;
		} else {
			// 黑名单是否支持
			supported = checkReportDataBlackCloudControl(globalConfigJson);
			if (supported) {
				reportDataSupported = true;
			} else {
				resultCode = ErrorCode.ERROR_GAME_REPORT_DATA_ALL_NOT_AVAILABL;
				reportDataSupported = false;
			}
		}
	}
	
	/**
	 * Tracked apart from resultCode. Only fetchFpsStrategy and its two helpers write it.
	 */
	private ErrorCode fpsStrategyResult = ErrorCode.VMP_SUCCESS;
	/**
	 * Stays NONE until a fetch succeeds. It is assigned only on success, so a later failed fetch
	 * leaves the previous type in place.
	 */
	private FpsStrategyType fpsStrategyType = FpsStrategyType.NONE;
	/**
	 * Both levels start at 0 and change only when checkCloudFpsStrategy finds an available entry.
	 */
	private float lowFpsLevel = 0;
	private float highFpsLevel = 0;
	
	public float getLowFpsLevel() {
		return lowFpsLevel;
	}
	
	public float getHighFpsLevel() {
		return highFpsLevel;
	}
	
	public ErrorCode getFpsStrategyResult() {
		return fpsStrategyResult;
	}
	
	/**
	 * True only for the two strategy types FPS and FPS2; NONE gives false.
	 */
	public boolean isFpsStrategyEnabled() {
		return (fpsStrategyType == FpsStrategyType.FPS 
					|| fpsStrategyType == FpsStrategyType.FPS2 );
	}
	
	public FpsStrategyType getFpsStrategyType() {
		return fpsStrategyType;
	}
	
	/**
	 * 通过参数设置获取FPS策略条件是否满足
	 */
	public boolean checkCloudFpsStrategy(JSONObject jsonObj) {
		// Uses the first entry in the support array whose gamePackage equals this game's; the
		// break makes later duplicates ignored. A missing support key, an entry without
		// gamePackage, or a null gamePackage here throws and is reported as a syntax error.
		boolean isValid = false;
		JSONArray supportArray;
		GameFpsStrategy gameConfig = null;
		
		try {
			// 获取fps支持的配置文件1
			supportArray = jsonObj.getJSONArray("support");
			
			for (int i = 0; i < supportArray.length(); i++) {
				JSONObject tmpJsonObj = supportArray.getJSONObject(i);
				String tmppkg = tmpJsonObj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkCloudFpsStrategy: find game package config." + tmppkg);
					gameConfig = new GameFpsStrategy();
					
					// A parse failure ends the search at once instead of trying a later entry with
					// the same package.
					if (gameConfig.parse(tmpJsonObj, gamePackage) == false) {
						// 游戏fps策略json解析失败.
						fpsStrategyResult = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
						return false;
					}
					
					break;
				}
			}
			
			// gameConfig is non-null only if some entry matched, so null means this package has no
			// entry.
			if (gameConfig == null) {
				Logger2.log(TAG, "can not find game config in json data.");
				
				fpsStrategyResult = ErrorCode.ERROR_GAME_CONFIG_NOT_FOUND;
				return false;
			}
		} catch (Exception e) {
			Logger2.log(TAG, "check support1 config exception.");
			
			fpsStrategyResult = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			return false;
		}

		// The levels change only when the entry is available; otherwise they keep their earlier
		// values.
		if (gameConfig.available) {
			lowFpsLevel = gameConfig.lowLevel;
			highFpsLevel = gameConfig.highLevel;
			isValid = true;
		} else {
			// isValid stays false here, so fetchFpsStrategy goes on to try strategy 2.
			fpsStrategyResult = ErrorCode.ERROR_GAME_CONFIG_AVAILABLE_FALSE;
		}
		
		return isValid;
	}
	
	/**
	 * Parameters of strategy 2, copied from the matched support2 entry. They start at 0 and are
	 * written only by checkCloudFpsStrategy2.
	 */
	public int headDropCount;
	public int tailDropCount;
	public int blockCount;
	public int varianceThreshold;
	public float varianceFactor;
	public int maxBlockPenalty;
	public int lowFpsLimit;
	public int lowFpsScore;
	public int midFpsLimit;
	public int midFpsSlope;
	public int midFpsOffset;
	public int highFpsSlope;
	public int highFpsOffset;
	public int maxFpsScore;
	public float scoreFactor;
	public int goodScore;
	
	/**
	 * 通过support2配置获取FPS策略2的参数
	 */
	public boolean checkCloudFpsStrategy2(JSONObject jsonObj) {
		// Same lookup as checkCloudFpsStrategy, but over the support2 array and parsed with
		// FpsStrategyConfig2; the first matching entry wins.
		boolean isValid = false;
		JSONArray supportArray;
		FpsStrategyConfig2 gameConfig = null;
		
		try {
			// 获取fps支持的配置文件2
			supportArray = jsonObj.getJSONArray("support2");
			
			for (int i = 0; i < supportArray.length(); i++) {
				JSONObject tmpJsonObj = supportArray.getJSONObject(i);
				String tmppkg = tmpJsonObj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkCloudFpsStrategy2: find game package config." + tmppkg);
					gameConfig = new FpsStrategyConfig2();
					
					if (gameConfig.parse(tmpJsonObj, gamePackage) == false) {
						// 游戏fps策略json解析失败.
						fpsStrategyResult = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
						return false;
					}
					
					break;
				}
			}
			
			if (gameConfig == null) {
				Logger2.log(TAG, "can not find game config in json data.");
				
				fpsStrategyResult = ErrorCode.ERROR_GAME_CONFIG_NOT_FOUND;
				return false;
			}
		} catch (Exception e) {
			Logger2.log(TAG, "check support2 config exception. ");
			
			fpsStrategyResult = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			return false;
		}

		// The public fields change all together or not at all. An unavailable entry leaves each
		// one at its earlier value.
		if (gameConfig.available == false) {
			fpsStrategyResult = ErrorCode.ERROR_GAME_CONFIG_AVAILABLE_FALSE;
		} else {
			headDropCount = gameConfig.headDropCount;
			tailDropCount = gameConfig.tailDropCount;
			blockCount = gameConfig.blockCount;
			varianceThreshold = gameConfig.varianceThreshold;
			varianceFactor = gameConfig.varianceFactor;
			maxBlockPenalty = gameConfig.maxBlockPenalty;
			lowFpsLimit = gameConfig.lowFpsLimit;
			lowFpsScore = gameConfig.lowFpsScore;
			midFpsLimit = gameConfig.midFpsLimit;
			midFpsSlope = gameConfig.midFpsSlope;
			midFpsOffset = gameConfig.midFpsOffset;
			highFpsSlope = gameConfig.highFpsSlope;
			highFpsOffset = gameConfig.highFpsOffset;
			maxFpsScore = gameConfig.maxFpsScore;
			scoreFactor = gameConfig.scoreFactor;
			goodScore = gameConfig.goodScore;
			
			isValid = true;
		}
		
		return isValid;
	}
	
	/**
	 * 检查Json文件是否支持FPSStrategy功能，包含两套FPS策略类型。
	 */
	public boolean fetchFpsStrategy() {
		// Fetches a separate strategy document and picks one strategy. Strategy 1 is tried first
		// and strategy 2 only if 1 fails, so a game listed in both support and support2 gets FPS.
		boolean ret = false;
		String config = HttpUtils.fetch("https://config.example/strategy?package=" + gamePackage);
		
		// A failed download also leaves fpsStrategyType and the level fields unchanged.
		if (config == null) {
			fpsStrategyResult = ErrorCode.ERROR_GET_CDN_FILE_FAILED;
			Logger2.log(TAG, "checkCloudFpsStrategy: getConfigFromCDN failed.");
			return ret;
		}
		
		JSONObject jsonObj;
		GlobalFpsStrategy globalConfig = new GlobalFpsStrategy();
		
		// 全局功能开关 json解析
		try {
			// Only JSONException is caught here. GlobalFpsStrategy.parse reads the same root that
			// both helpers read later.
			jsonObj = new JSONObject(config);
			globalConfig.parse(jsonObj);
		} catch (JSONException e) {
			fpsStrategyResult = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			return ret;
		}
		
		// global全局配置开关
		if (globalConfig.available == false) {
			// When the global switch is off, neither strategy is examined.
			fpsStrategyResult = ErrorCode.ERROR_GLOBAL_CONFIG_AVAILABLE_FALSE;
		} else if (checkCloudFpsStrategy(jsonObj)) {
			// FPS策略1
			Logger2.log(TAG, "IsFpsStrategySupportOneAvailable: available.");

			fpsStrategyType = FpsStrategyType.FPS;
			fpsStrategyResult = ErrorCode.VMP_SUCCESS;
			ret = true;
		} else if (checkCloudFpsStrategy2(jsonObj)) {
			// FPS策略2
			Logger2.log(TAG, "IsFpsStrategySupportTwoAvailable: available.");
			
			fpsStrategyType = FpsStrategyType.FPS2;
			fpsStrategyResult = ErrorCode.VMP_SUCCESS;
			ret = true;
		} else {
			// When both strategies fail, this general code overwrites the specific code a helper
			// wrote (not found, unavailable or syntax).
			fpsStrategyResult = ErrorCode.ERROR_GAME_FPS_STRATEGY_ALL_NOT_AVAILABL;
		}
		
		return ret;
	}
	
	/**
	 * 在support黑名单配置中查找当前游戏，检查当前环境是否被关闭。
	 * 
	 * @param jsonObj 云控配置的根Json对象
	 * @return 找到游戏配置且未被关闭返回true，否则返回false。
	 */
	private boolean checkBlackCloudControl(JSONObject jsonObj) {
		// Black list lookup in the support array: an entry for this game must exist, and then
		// checkBlackGame must find nothing closed. A missing entry writes
		// ERROR_GAME_CONFIG_NOT_FOUND, so unlike the white list, absence here means the feature is
		// off.
		boolean available = false;
		
		try {
			// 获取black 支持的配置文件
			JSONArray array = jsonObj.getJSONArray("support");
			GameConfig gameConfig = null;
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkCloudControl: find game package config." + tmppkg);
					
					gameConfig = new GameConfig();
					// Only the first entry with this package is parsed; the break skips any later
					// one.
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			if (gameConfig == null) {
				Logger2.log(TAG, "can not find game config in json data.");
				
				resultCode = ErrorCode.ERROR_GAME_CONFIG_NOT_FOUND;
				return false;
			}

			ErrorCode errCode = checkBlackGame(gameConfig);
			
			if (ErrorCode.VMP_SUCCESS != errCode) {
				Logger2.log(TAG, "checkBlackCloudControl: closed in black config.");
				
				resultCode = errCode;
				available = false;
			} else {
				Logger2.log(TAG, "checkBlackCloudControl: not closed in black config.");
				
				available = true;
			}
		} catch (Exception e) {
			// A missing support key or a malformed entry lands here. available is still false, so
			// the caller treats the feature as off.
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查当前游戏是否匹配whiteSupport白名单配置
	 */
	private boolean checkWhiteCloudControl(JSONObject jsonObj) {
		// When no entry matches, gameConfig stays null and checkWhiteGame reports NOT_FOUND, which
		// counts only as a non-match. resultCode is written only on a match or an exception.
		boolean available = false;
		
		JSONArray array;
		WhiteGameConfig gameConfig = null;
		
		try {
			// 获取white 支持的配置文件
			array = jsonObj.getJSONArray("whiteSupport");
		
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkCloudControl: find white game package config." + tmppkg);
					
					gameConfig = new WhiteGameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			ErrorCode errCode = checkWhiteGame(gameConfig);
			
			if (ErrorCode.ERROR_GAME_WHITE_CONFIG_MATCHED == errCode) {
				available = true;
				// A match clears any error code that an earlier feature check left in resultCode.
				resultCode = ErrorCode.VMP_SUCCESS;
			} else {
				Logger2.log(TAG, "checkWhiteCloudControl: not match white config.");
				available = false;
			}
		} catch (Exception e) {
			// A missing whiteSupport key throws here. The feature still gets its black list check,
			// but resultCode keeps the syntax error until a later step overwrites it.
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查当前环境是否与白名单配置匹配。<br>
	 * 以下每一项都须在配置列表中找到，或列表中含有"ALL"：<br>
	 * 1.Android版本号 2.版本号 3.游戏渠道号 4.手机厂商 5.手机型号 6.sdkType
	 * 7.qimei1 8.qimei2 9.当前小时<br>
	 * @param game 配置文件中根据当前游戏包名定位的白名单配置，可为null
	 * @return 全部匹配返回ERROR_GAME_WHITE_CONFIG_MATCHED，否则返回不同的错误码。
	 */
	private ErrorCode checkWhiteGame(WhiteGameConfig game) {
		// Fields are tested in a fixed order and the first mismatch ends the check. Every mismatch
		// returns the same NOT_MATCH code, so only the log line tells them apart.
		if (game == null) {
			Logger2.log(TAG, "checkWhiteGame: not found game config.");
        	return ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_FOUND;
		}

		ErrorCode errCode;

		// The Android version is compared as text, so a list entry must be written exactly as
		// String.valueOf prints it: an integer 29 becomes "29".
		String androidVersion = String.valueOf(DeviceInfo.getAndroidVersion());
		
		if (!isMatched(game.androidVersions, androidVersion)) {
			Logger2.log(TAG, "checkWhiteGame:  this androidVersion is not matched. ");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else if (!isMatched(game.versionCodes, String.valueOf(versionCode))) {
			Logger2.log(TAG, "checkWhiteGame:  this versionCode is not matched. ");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else if (!isMatched(game.gameChannels, gameChannel)) {
			Logger2.log(TAG, "checkWhiteGame: this game channel is not matched.");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else if (!isMatched(game.manufactures, DeviceInfo.getManufacturer())) {
			Logger2.log(TAG, "checkWhiteGame: this manufacture is not matched.");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else if (!isMatched(game.mobileModels, mobileModel)) {
			Logger2.log(TAG, "checkWhiteGame: this mobile model is not matched.");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else if (!isMatched(game.sdkTypes, sdkType)) {
			Logger2.log(TAG, "checkWhiteGame: this sdkType is not matched.");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else if (!isMatched(game.qimei1s, qimei1)) {
			Logger2.log(TAG, "checkWhiteGame: this qimei1 is not matched.");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else if (!isMatched(game.qimei2s, qimei2)) {
			Logger2.log(TAG, "checkWhiteGame: this qimei2 is not matched.");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else if (!isHourMatched(game.hours)) {
			Logger2.log(TAG, "checkWhiteGame: this hour is not matched.");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_NOT_MATCH;
		} else {
			Logger2.log(TAG, "checkWhiteGame: match in white config..");
			errCode = ErrorCode.ERROR_GAME_WHITE_CONFIG_MATCHED;
		}

		return errCode;
	}
	
	/**
	 * Calendar.getInstance(Locale) uses the device's default time zone; the locale does not change
	 * which hour is read. The hour has no padding, so at 9:30 the value is "9" and a list holding
	 * only "09" does not match.
	 */
	private boolean isHourMatched(String[] hours) {
		// 当前小时 0 - 23
		int hour = Calendar.getInstance(Locale.CHINA).get(Calendar.HOUR_OF_DAY);
		return isMatched(hours, String.valueOf(hour));
	}
	
	/**
	 * Exact string match, or the list holds "ALL". Every white list field goes through this
	 * method.
	 */
	private boolean isMatched(String[] values, String value) {
		return (ArrayUtils.contains(values, value) || ArrayUtils.contains(values, "ALL"));
	}
	
	/**
	 * 检查场景优化功能是否匹配白名单配置
	 */
	private boolean checkSceneOptimizeWhiteCloudControl(JSONObject jsonObj) {
		// Same white list procedure as checkWhiteCloudControl, applied to the sceneWhiteSupport
		// array.
		boolean available = false;
		
		JSONArray array;
		WhiteGameConfig gameConfig = null;
		
		try {
			// 获取white 支持的配置文件
			array = jsonObj.getJSONArray("sceneWhiteSupport");
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkSceneOptimizeWhiteCloudControl: " 
							+ "find white game package config." + tmppkg);
					
					gameConfig = new WhiteGameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			ErrorCode errCode = checkWhiteGame(gameConfig);
			
			if (ErrorCode.ERROR_GAME_WHITE_CONFIG_MATCHED == errCode) {
				available = true;
				resultCode = ErrorCode.VMP_SUCCESS;
			} else {
				Logger2.log(TAG, "checkSceneOptimizeWhiteCloudControl: not match white config." );
				available = false;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查场景优化功能是否在黑名单配置中被关闭
	 */
	private boolean checkSceneOptimizeBlackCloudControl(JSONObject jsonObj) {
		// Same black list procedure as checkBlackCloudControl, over the sceneSupport array. A game
		// absent from it gets scene optimisation turned off with ERROR_GAME_CONFIG_NOT_FOUND.
		boolean available = false;
		
		try {
			// 获取black 支持的配置文件
			JSONArray array = jsonObj.getJSONArray("sceneSupport");
			GameConfig gameConfig = null;
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkSceneOptimizeBlackCloudControl: " 
							+ "find game package config." + tmppkg);
					
					gameConfig = new GameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			if (gameConfig == null) {
				Logger2.log(TAG, "checkSceneOptimizeBlackCloudControl: can not find game config in json data.");
				
				resultCode = ErrorCode.ERROR_GAME_CONFIG_NOT_FOUND;
				return false;
			}

			ErrorCode errCode = checkBlackGame(gameConfig);

			if (ErrorCode.VMP_SUCCESS != errCode) {
				Logger2.log(TAG, "checkSceneOptimizeBlackCloudControl: closed in black config.");
				
				resultCode = errCode;
				available = false;
			} else {
				Logger2.log(TAG, "checkSceneOptimizeBlackCloudControl: not closed in black config.");
				
				available = true;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查线程控制功能是否匹配白名单配置
	 */
	private boolean checkThreadControlWhiteCloudControl(JSONObject jsonObj) {
		// Same white list procedure, over threadWhiteSupport; a match also resets resultCode to
		// VMP_SUCCESS.
		boolean available = false;
		
		JSONArray array;
		WhiteGameConfig gameConfig = null;
		
		try {
			// 获取white 支持的配置文件
			array = jsonObj.getJSONArray("threadWhiteSupport");
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkThreadControlWhiteCloudControl: "
							+ "find white game package config." + tmppkg);
					
					gameConfig = new WhiteGameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			ErrorCode errCode = checkWhiteGame(gameConfig);
			
			if (ErrorCode.ERROR_GAME_WHITE_CONFIG_MATCHED == errCode) {
				available = true;
				resultCode = ErrorCode.VMP_SUCCESS;
			} else {
				Logger2.log(TAG, "checkThreadControlWhiteCloudControl: not match white config." );
				available = false;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查线程控制功能是否在黑名单配置中被关闭
	 */
	private boolean checkThreadControlBlackCloudControl(JSONObject jsonObj) {
		// Same black list procedure, over threadSupport; the first entry with this package
		// decides.
		boolean available = false;
		
		try {
			// 获取black 支持的配置文件
			JSONArray array = jsonObj.getJSONArray("threadSupport");
			GameConfig gameConfig = null;
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkThreadControlBlackCloudControl: "
							+ "find game package config." + tmppkg);
					
					gameConfig = new GameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			if (gameConfig == null) {
				Logger2.log(TAG, "checkThreadControlBlackCloudControl: can not find game config in json data.");
				
				resultCode = ErrorCode.ERROR_GAME_CONFIG_NOT_FOUND;
				return false;
			}

			ErrorCode errCode = checkBlackGame(gameConfig);

			if (ErrorCode.VMP_SUCCESS != errCode) {
				Logger2.log(TAG, "checkThreadControlBlackCloudControl: closed in black config.");
				
				resultCode = errCode;
				available = false;
			} else {
				Logger2.log(TAG, "checkThreadControlBlackCloudControl: not closed in black config.");
				
				available = true;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查FPS策略白名单的支持情况
	 */
	private boolean checkFpsStrategyWhiteCloudControl(JSONObject jsonObj) {
		// Same white list procedure, over fpsWhiteSupport. Only the fpsStrategySupported flag
		// depends on it, not fetchFpsStrategy.
		boolean available = false;
		
		JSONArray array;
		WhiteGameConfig gameConfig = null;
		
		try {
			// 获取white 支持的配置文件
			array = jsonObj.getJSONArray("fpsWhiteSupport");
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkFpsStrategyWhiteCloudControl: "
							+ "find white game package config." + tmppkg);
					
					gameConfig = new WhiteGameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			ErrorCode errCode = checkWhiteGame(gameConfig);
			
			if (ErrorCode.ERROR_GAME_WHITE_CONFIG_MATCHED == errCode) {
				available = true;
				resultCode = ErrorCode.VMP_SUCCESS;
			} else {
				Logger2.log(TAG, "checkFpsStrategyWhiteCloudControl: not match white config." );
				available = false;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}

	/**
	 * 检查FPS策略黑名单的支持情况
	 */
	private boolean checkFpsStrategyBlackCloudControl(JSONObject jsonObj) {
		// Same black list procedure, over fpsSupport; a missing key or malformed entry gives the
		// syntax error code and false.
		boolean available = false;
		
		try {
			// 获取black 支持的配置文件
			JSONArray array = jsonObj.getJSONArray("fpsSupport");
			GameConfig gameConfig = null;
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkFpsStrategyBlackCloudControl: "
							+ "find game package config." + tmppkg);
					
					gameConfig = new GameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			if (gameConfig == null) {
				Logger2.log(TAG, "checkFpsStrategyBlackCloudControl: can not find game config in json data.");
				
				resultCode = ErrorCode.ERROR_GAME_CONFIG_NOT_FOUND;
				return false;
			}

			ErrorCode errCode = checkBlackGame(gameConfig);

			if (ErrorCode.VMP_SUCCESS != errCode) {
				Logger2.log(TAG, "checkFpsStrategyBlackCloudControl: closed in black config.");
				
				resultCode = errCode;
				available = false;
			} else {
				Logger2.log(TAG, "checkFpsStrategyBlackCloudControl: not closed in black config.");
				
				available = true;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查电量策略是否匹配白名单配置
	 */
	private boolean checkBatteryStrategyWhiteCloudControl(JSONObject jsonObj) {
		// Same white list procedure, over batteryWhiteSupport.
		boolean available = false;
		
		JSONArray array;
		WhiteGameConfig gameConfig = null;
		
		try {
			// 获取white 支持的配置文件
			array = jsonObj.getJSONArray("batteryWhiteSupport");
		
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkBatteryStrategyWhiteCloudControl: "
							+ "find white game package config." + tmppkg);
					
					gameConfig = new WhiteGameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			ErrorCode errCode = checkWhiteGame(gameConfig);
			
			if (ErrorCode.ERROR_GAME_WHITE_CONFIG_MATCHED == errCode) {
				available = true;
				resultCode = ErrorCode.VMP_SUCCESS;
			} else {
				Logger2.log(TAG, "checkBatteryStrategyWhiteCloudControl: not match white config." );
				available = false;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查电量策略是否在黑名单配置中被关闭
	 */
	private boolean checkBatteryStrategyBlackCloudControl(JSONObject jsonObj) {
		// Same black list procedure, over batterySupport.
		boolean available = false;
		
		try {
			// 获取black 支持的配置文件
			JSONArray array = jsonObj.getJSONArray("batterySupport");
			GameConfig gameConfig = null;
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkBatteryStrategyBlackCloudControl: "
							+ "find game package config." + tmppkg);
					
					gameConfig = new GameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			if (gameConfig == null) {
				Logger2.log(TAG, "checkBatteryStrategyBlackCloudControl: can not find game config in json data.");
				resultCode = ErrorCode.ERROR_GAME_CONFIG_NOT_FOUND;
				return false;
			}

			ErrorCode errCode = checkBlackGame(gameConfig);

			if (ErrorCode.VMP_SUCCESS != errCode) {
				Logger2.log(TAG, "checkBatteryStrategyBlackCloudControl: closed in black config.");
				
				resultCode = errCode;
				available = false;
			} else {
				Logger2.log(TAG, "checkBatteryStrategyBlackCloudControl: not closed in black config.");
				
				available = true;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查数据上报是否匹配白名单配置
	 */
	private boolean checkReportDataWhiteCloudControl(JSONObject jsonObj) {
		// Same white list procedure, over reportWhiteSupport. It is the last white check
		// evaluateFunctionSwitches makes, so a match here decides the final resultCode.
		boolean available = false;
		
		JSONArray array;
		WhiteGameConfig gameConfig = null;
		
		try {
			// 获取white 支持的配置文件
			array = jsonObj.getJSONArray("reportWhiteSupport");
		
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkReportDataWhiteCloudControl: "
							+ "find white game package config." + tmppkg);
					
					gameConfig = new WhiteGameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			ErrorCode errCode = checkWhiteGame(gameConfig);
			
			if (ErrorCode.ERROR_GAME_WHITE_CONFIG_MATCHED == errCode) {
				available = true;
				resultCode = ErrorCode.VMP_SUCCESS;
			} else {
				Logger2.log(TAG, "checkReportDataWhiteCloudControl: not match white config." );
				available = false;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查数据上报是否在黑名单配置中被关闭
	 */
	private boolean checkReportDataBlackCloudControl(JSONObject jsonObj) {
		// Same black list procedure, over reportSupport. It runs last in evaluateFunctionSwitches,
		// so any code it writes is what getConfigResult returns afterwards.
		boolean available = false;
		
		try {
			// 获取black 支持的配置文件
			JSONArray array = jsonObj.getJSONArray("reportSupport");
			GameConfig gameConfig = null;
			
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				String tmppkg = obj.getString("gamePackage");
				
				if (gamePackage.compareTo(tmppkg) == 0) {
					Logger2.log(TAG, "checkReportDataBlackCloudControl: "
							+ "find game package config." + tmppkg);
					
					gameConfig = new GameConfig();
					gameConfig.parse(obj);
					
					break;
				}
			}
			
			if (gameConfig == null) {
				Logger2.log(TAG, "checkReportDataBlackCloudControl: can not find game config in json data.");
				
				resultCode = ErrorCode.ERROR_GAME_CONFIG_NOT_FOUND;
				return false;
			}

			ErrorCode errCode = checkBlackGame(gameConfig);

			if (ErrorCode.VMP_SUCCESS != errCode) {
				Logger2.log(TAG, "checkReportDataBlackCloudControl: closed in black config.");
				
				resultCode = errCode;
				available = false;
			} else {
				Logger2.log(TAG, "checkReportDataBlackCloudControl: not closed in black config.");
				
				available = true;
			}
		} catch (Exception e) {
			resultCode = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
			e.printStackTrace();
		}
		
		return available;
	}
	
	/**
	 * 检查游戏配置是否对当前环境关闭。<br>
	 * 需满足以下条件：<br>
	 * 1.available字段为true。<br>
	 * 2.版本号不在关闭列表中。<br>
	 * 3.游戏渠道号不在关闭列表中。<br>
	 * 4.sdkType不在关闭列表中。<br>
	 * 5.手机型号不在关闭列表中。<br>
	 * 6.qimei1、qimei2不在关闭列表中。
	 * @param game 表示配置文件中根据当前游戏包名字段定位的配置
	 * @return 满足所有条件则返回VMP_SUCCESS。否则返回不同的错误码。
	 */
    private ErrorCode checkBlackGame(GameConfig game) {
    	ErrorCode ret;
		
    	// available is tested before any list, so an unavailable entry turns the feature off
    	// whatever the lists hold. Later tests return the first reason found: with versionCode 120
    	// and closeCodes [120], the result is VERSION_CODE_CLOSED even if the channel is also
    	// closed.
    	if (!game.available) {
    	    Logger2.log(TAG, "checkBlackGameConfig: available: is false.");
    	    ret = ErrorCode.ERROR_GAME_CONFIG_AVAILABLE_FALSE;
		} else if (ArrayUtils.containsInt(game.closeCodes, versionCode)) {
			Logger2.log(TAG, "checkBlackGameConfig:  this versionCode sdk can not use. ");
			ret = ErrorCode.ERROR_GAME_CONFIG_VERSION_CODE_CLOSED;
		} else if (ArrayUtils.contains(game.closeChannels, gameChannel)) {
			Logger2.log(TAG, "checkBlackGameConfig: this game channel can not use.");
			ret = ErrorCode.ERROR_GAME_CONFIG_GAME_CHANNEL_CLOSED;
		} else if (ArrayUtils.contains(game.closeSdkTypes, sdkType)) {
			Logger2.log(TAG, "checkBlackGameConfig: this sdktype can not use.");
			ret = ErrorCode.ERROR_GAME_CONFIG_SDK_TYPE_CLOSED;
		} else if (ArrayUtils.contains(game.closeMobiles, mobileModel)) {
			Logger2.log(TAG, "checkBlackGameConfig: this mobile model can not use.");
			ret = ErrorCode.ERROR_GAME_CONFIG_MOBILE_CLOSED;
		} else if (ArrayUtils.contains(game.qimei1s, qimei1)) {
			Logger2.log(TAG, "checkBlackGameConfig: this qimei1 can not use.");
			// qimei1 and qimei2 hits return the same MOBILE_CLOSED code as a closed model, so the
			// code alone cannot tell these three causes apart.
			ret = ErrorCode.ERROR_GAME_CONFIG_MOBILE_CLOSED;
		} else if (ArrayUtils.contains(game.qimei2s, qimei2)) {
			Logger2.log(TAG, "checkBlackGameConfig: this qimei2 can not use.");
			ret = ErrorCode.ERROR_GAME_CONFIG_MOBILE_CLOSED;
		} else {
			// Unlike the white list, this check never looks at the Android version, manufacturer
			// or current hour.
			ret = ErrorCode.VMP_SUCCESS;
		}

		return ret;
    }
    
    /**
     * 检查全局配置global的available字段，可用时保存全局列表。
     * @param global 全局配置
     * @return available为true返回VMP_SUCCESS，否则返回ERROR_GLOBAL_CONFIG_AVAILABLE_FALSE。
     */
    private ErrorCode checkGlobalConfig(GlobalConfig global) {
    	ErrorCode ret;
		
    	// The close lists are stored only on success. After a failure getClosedSdkTypes and
    	// getClosedMobiles keep their earlier values, which are empty arrays at first.
    	if (!global.available) {
    		Logger2.log(TAG, "checkGlobalConfig: available is false;");
    		ret = ErrorCode.ERROR_GLOBAL_CONFIG_AVAILABLE_FALSE;
    	} else {
    		closedSdkTypes = global.closeSdkTypes;
    		closedMobiles = global.closeMobiles;
    		ret = ErrorCode.VMP_SUCCESS;
    	}
    	
		return ret;
    }
	
}
