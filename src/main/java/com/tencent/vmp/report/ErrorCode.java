package com.tencent.vmp.report;

/**
 * Codes are grouped by source. Values below 100 are configuration and strategy checks, then each
 * vendor path has its own block of one hundred (101 Huawei, 201 Samsung, 301 and 401 vivo, 501
 * Huawei, 601 Xiaomi). Values are not contiguous (24 to 29 are skipped), so use getCode, never
 * ordinal(), when a number is stored or reported.
 */
public enum ErrorCode {
    VMP_SUCCESS(0), //VMP调用成功
    ERROR_MOBILE_NOT_SUPPORT_SDK(1), //不适配的机型，不支持SDK
    ERROR_GET_CDN_FILE_FAILED(2), //读取配置失败
    ERROR_CONFIG_JSON_SYNTAX_EXCEPTION(3), //配置表json异常
    ERROR_GLOBAL_CONFIG_AVAILABLE_FALSE(4), //全局配置，available为false
    ERROR_GLOBAL_CONFIG_VERSION_CODE_CLOSED(5), //全局配置，版本号命中白名单
    ERROR_GLOBAL_CONFIG_CHANNEL_GAME_PACKAGE_CLOSED(6), //全局配置，渠道包命中白名单
    ERROR_GLOBAL_CONFIG_SDK_TYPE_CLOSED(7), //全局配置，厂商命中白名单
    ERROR_GAME_CONFIG_NOT_FOUND(8), //游戏配置表，未找到当前游戏
    ERROR_GAME_CONFIG_AVAILABLE_FALSE(9), //游戏配置表，SDK系列功能开关为false
    ERROR_GAME_CONFIG_VERSION_CODE_CLOSED(10), //游戏配置表，版本号命中白名单
    ERROR_GAME_CONFIG_GAME_CHANNEL_CLOSED(11), //游戏配置表，渠道包命中白名单
    ERROR_GAME_CONFIG_SDK_TYPE_CLOSED(12), //游戏配置表，厂商命中白名单
    ERROR_GAME_CONFIG_MOBILE_CLOSED(13), //游戏配置表，机型命中白名单
    ERROR_GAME_WHITE_CONFIG_NOT_FOUND(14), //qimei白名单配置表，未找到当前游戏
    ERROR_GAME_WHITE_CONFIG_NOT_MATCH(15), //qimei白名单配置表，未命中qimei白名单
    /**
     * Despite the ERROR_ prefix this value reports a whitelist hit, so the constant name alone
     * does not separate success from failure.
     */
    ERROR_GAME_WHITE_CONFIG_MATCHED(16), //qimei白名单配置表，命中qimei白名单
    ERROR_GAME_FPS_STRATEGY_ALL_NOT_AVAILABL(17), //帧率策略，全局策略为false
    ERROR_GAME_CALLBACK_ALL_NOT_AVAILABL(18), //回调策略，全局策略为false
    ERROR_GAME_SCENE_OPTIMIZE_ALL_NOT_AVAILABL(19), //均衡模式策略，全局策略为false
    ERROR_BATTERY_STRATEGY_GLOBAL_AVAILABLE_FALSE(20), //电池策略，全局策略为false
    ERROR_BATTERY_STRATEGY_NO_DEVICE_CONFIG(21), //电池策略，找不到当前机型的配置
    ERROR_BATTERY_STRATEGY_DEVICE_AVAILABLE_FALSE(22), //电池策略，配置表配置为false
    ERROR_BATTERY_STRATEGY_DEVICE_JSON_ERROR(23), //电池策略，当前机型配置有json异常
    ERROR_GAME_BATTERY_STRATEGY_ALL_NOT_AVAILABL(30), //电池策略，游戏开关为false
    ERROR_GAME_REPORT_DATA_ALL_NOT_AVAILABL(31), //上报策略，游戏开关为false
    ERROR_THREAD_CONTROL_NOT_AVAILABL(32), //线程控制，游戏开关为false

    HUAWEI_CREATE_SDK_OBJECT_NULL(101), //华为力模式，实例化对象为空
    HUAWEI_MOBILE_NOT_SUPPORT_SDK(102), //华为力模式，版本过低
    HUAWEI_MOBILE_REGISTER_FAILED(103), //华为力模式，注册监听器失败
    HUAWEI_SDK_IS_NOT_REGISTERED(104), //华为力模式，尚未注册过监听器
    HUAWEI_SDK_UNREGISTERED_FAILED(105), //华为力模式，撤销监听器失败

    SAMSUNG_GAME_SDK_MANAGER_IS_NULL(201), //三星GOS，对象为空
    SAMSUNG_GAME_SDK_MANAGER_IS_NOT_AVAILABLE(202), //三星GOS，版本不可用
    SAMSUNG_GAME_SDK_MANAGER_CAN_NOT_INITIALIZE(203), //三星GOS，初始化失败
    SAMSUNG_GAME_SDK_MANAGER_REGISTER_CALLBACK_FALSE(204), //三星GOS，注册回调失败
    SAMSUNG_GAME_SDK_MANAGER_IS_NOT_REGISTERED(205), //三星GOS，尚未注册
    SAMSUNG_GAME_SDK_MANAGER_CANCEL_REGISTERED_FAILED(206), //三星GOS，撤销注册失败
    SAMSUNG_GAME_SDK_MANAGER_TEMP_IS_TOO_HIGH(207), //三星GOS，温度过高
    SAMSUNG_GAME_SDK_MANAGER_SETLEVEL_FALSE(208), //三星GOS，设置等级失败

    VIVO_MOBILE_NOT_SUPPORT_SDK(301), //vivo高通，力模式 - 不是高通SDK模式
    VIVO_CREATE_SDK_OBJECT_NULL(302), //vivo高通，力模式 - 创建SDK实例失败
    VIVO_MOBILE_IS_NOT_REGISTERED(303), //vivo高通，力模式 - 尚未注册
    VIVO_MOBILE_REGISTER_FAILED(304), //vivo高通，力模式 - 注册监听器失败
    VIVO_MOBILE_UNREGISTER_FAILED(305), //vivo高通，力模式 - 撤销监听器失败
    VIVO_MOBILE_NOTIFY_GAME_SECENE_FAILED(306), //vivo高通，力模式 - 通知游戏场景失败

    VIVO2_LOCALSOCKET_NOT_AVAILABLE(401), //vivo新版，略模式 - gamecate不可用，尝试socket失败
    VIVO2_GET_Service_BINDER_TIMEOUT(402), //vivo新版，略模式 - 未在指定时间内获取到Service Binder
    VIVO2_LOCALSOCKET_USE_VIVO_CALLBACK(403), //vivo新版，略模式 - 使用厂商回调

    HUAWEI2_MOBILE_NOT_SUPPORT_SDK(501), //华为鸿蒙，略模式 - 版本过低
    HUAWEI2_MOBILE_REGISTER_FAILED(502), //华为鸿蒙，略模式 - 注册监听器失败
    HUAWEI2_SDK_IS_NOT_REGISTERED(503), //华为鸿蒙，略模式 - 尚未注册过监听器
    HUAWEI2_SDK_UNREGISTERED_FAILED(504), //华为鸿蒙，略模式 - 撤销监听器失败

    XIAOMI_MOBILE_NOT_SUPPORT_SDK(601), //小米，机型不支持SDK
    XIAOMI_MOBILE_REGISTER_FAILED(602), //小米，注册监听器失败
    XIAOMI_MOBILE_UNREGISTER_FAILED(603), //小米，撤销监听器失败
    XIAOMI_MOBILE_NOTIFY_GAME_SECENE_FAILED(604), //小米，通知游戏场景失败
    ;

    /**
     * Set by the constructor for every constant, so the initial 0 is always overwritten.
     */
    private int code = 0;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
