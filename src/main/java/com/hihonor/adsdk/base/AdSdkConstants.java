/*
 * Groups the SDK's shared constants into nested interfaces, each a small namespace of int or
 * String codes, header names, storage keys, server paths and package names that other classes read
 * by qualified name, such as AdSdkConstants.ErrorCode.timeout. Every member is implicitly public
 * static final, and each is initialized with a constant expression, so callers compile the literal
 * value in and must be rebuilt when a value here changes. There are no methods and no mutable
 * state. Values repeat across groups, so an int or String code only has meaning together with the
 * group it was taken from.
 */
package com.hihonor.adsdk.base;

/**
 * 存放广告sdk通用常量。
 */
public interface AdSdkConstants {

    /**
     * Each name carries its own value, so indexN equals N. The 27 to 38 block is declared ahead of
     * 1 to 26, which has no effect on the values.
     */
    interface Numbering {
        int index27 = 27;
        int index28 = 28;
        int index29 = 29;
        int index30 = 30;
        int index31 = 31;
        int index32 = 32;
        int index33 = 33;
        int index34 = 34;
        int index35 = 35;
        int index36 = 36;
        int index37 = 37;
        int index38 = 38;

        int index1 = 1;
        int index2 = 2;
        int index3 = 3;
        int index4 = 4;
        int index5 = 5;
        int index6 = 6;
        int index7 = 7;
        int index8 = 8;
        int index9 = 9;
        int index10 = 10;
        int index11 = 11;
        int index12 = 12;
        int index13 = 13;
        int index14 = 14;
        int index15 = 15;
        int index16 = 16;
        int index17 = 17;
        int index18 = 18;
        int index19 = 19;
        int index20 = 20;
        int index21 = 21;
        int index22 = 22;
        int index23 = 23;
        int index24 = 24;
        int index25 = 25;
        int index26 = 26;
    }

    /**
     * Codes are Strings, so a received code must be compared with equals rather than ==.
     * statusSuccess is "1000" while statusOne is "1", so the two are distinct values.
     */
    interface StatusCode {
        String statusSuccess = "1000";
        String statusFailed = "-1";
        String statusZero = "0";
        String statusOne = "1";
        String statusTwo = "2";
    }

    String sdkAppId = "YOUR_SDK_APP_ID";
    /**
     * 各渠道广告生产者AdSourceType
     */
    interface AdSourceType {
        String honor = "hn";
        String ylh = "ylh";
        String csj = "csj";
        String mediation = "mediation";
    }

    String platform = "android";
    String countryCode = "CN";

    interface Option {
        String optionZero = "0";
        String optionOne = "1";
        String optionTwo = "2";
    }

    /**
     * The values skip 2: channelC is 3, so stepping by one from channelA to channelC would also
     * pass through the undeclared 2.
     */
    interface Channel {
        int channelA = 0;
        int channelB = 1;
        int channelC = 3;
    }

    interface Tier {
        String tierOne = "1";
        String tierTwo = "2";
        String tierThree = "3";
    }

    interface StringChoice {
        String choiceOne = "1";
        String choiceTwo = "2";
    }

    /**
     * 本地存储的key
     */
    interface StorageKey {
        /**
         * These strings are the key names under which values are persisted, so renaming one leaves
         * data stored under the old name unread.
         */
        String keyReportInstalledTime = "report_installed_time"; // 上报安装时间
        String keySdkInitInfo = "key_sdk_init_info"; // sdk初始化信息
        String keySdkInitTime = "key_sdk_init_time"; // sdk初始化时间
        String keySecInfoTime = "key_sec_info_time"; // 安全信息获取时间
        String keySecInfoStr = "key_sec_info_str"; // 安全信息
    }

    interface Retry {
        /**
         * noRetry sits at -1, outside the positive counts once and twice.
         */
        int noRetry = -1;
        int once = 1;
        int twice = 2;
    }

    /**
     * timeout and networkError here are five-digit codes (10006, 10004), while Reason.timeout and
     * Reason.networkError are 1 and 2. The cancelled value below is -3, while Result.cancelled is
     * -1, so a cancellation code must be checked against the group it came from.
     */
    interface ErrorCode {
        int timeout = 10006; // 网络超时
        int networkError = 10004; // 网络异常
        int code111 = 111;

        int code401 = 401;
        int code10003 = 10003;

        /**
         * 取消加载错误码
         */
        int cancelled = -3;
    }

    interface Toggle {
        int offValue = 0;
        int onValue = 1;
    }

    interface Ready {
        int notReady = 0;
        int ready = 1;
    }

    interface Availability {
        int unavailable = 0;
        int available = 1;
    }

    interface EventType {
        /**
         * finished is 5 and no member has 4. LifecyclePhase numbers the same words differently:
         * paused is 1 here but 3 there.
         */
        int started = 0;
        int paused = 1;
        int stopped = 2;
        int resumed = 3;
        int finished = 5;
    }

    interface LoadState {
        int unknown = -1;
        int idle = 0;
        int requesting = 1;
        int loading = 2;
        int loaded = 3;
        int cached = 4;
    }

    interface Progress {
        int failed = -1;
        int idle = 0;
        int running = 1;
        int completed = 2;
    }

    /**
     * The flags are the strings "1" and "0", not "true" or "false", so Boolean.parseBoolean
     * returns false for both. They must be matched with equals.
     */
    interface BooleanFlag {
        String flagOn = "1";
        String flagOff = "0";
    }

    interface NetworkType {
        int unknown = 0; // 未知网络
        int wifi = 1; // wifi网络
        int mobile = 2; // 移动数据网络
        /**
         * ethernet is 1 << 2, which is 4, so 3 is skipped.
         */
        int ethernet = 1 << 2; // 以太网络
        /**
         * vpn is 1 | 2 | 4, which is 7, so it has the wifi, mobile and ethernet bits all set. A
         * bit test such as (type & wifi) != 0 also matches vpn, while an equality test with wifi
         * does not.
         */
        int vpn = 1 | (1 << 1) | (1 << 2); // vpn网络
    }

    /**
     * HTTP请求头名称
     */
    interface HeaderName {
        /**
         * HTTP header names are case-insensitive under the HTTP standard, so the lowercase
         * spelling does not affect how servers match them.
         */
        String headerRequestId = "x-request-id";
        String headerPkgName = "x-pkg-name";
        String headerAppVersion = "x-app-version";
        String headerSpId = "x-sp-id";
        String headerOaid = "x-oaid";
        String headerOaidHonor = "x-oaid-honor"; // 荣耀的oaid
        String headerVisitMark = "x-visit-mark";
        String headerDyeingTag = "x-dyeing-tag"; // 染色标识
        String headerRaNonce = "x-ra-nonce"; // 随机数
        String headerRaTimestamp = "x-ra-timestamp"; // 请求时间戳
        String headerSignType = "x-sign-type";
        String headerToken = "x-token";
    }

    /**
     * 业务日志消息类型
     */
    interface MessageType {
        /**
         * Only the string value, not the field name, is the tag that is carried. Changing a value
         * changes the emitted tag even when the field keeps its name.
         */
        String mediaAdsReq = "MEDIA-ADS-REQ";
        String mediaAdsFailed = "MEDIA-ADS-FAILED";

        String sdkRetrunCacheAds = "SDK-RETRUN-CACHEADS";
        String sdkAdsReq = "SDK-ADS-REQ";
        String adsQryResult = "ADS-QRY-RESULT";
        String adUnitImpFailed = "ADUNIT-IMP-FAILED";
    }

    interface TriStateFlag {
        int unset = -1;
        int off = 0;
        int on = 1;
    }

    interface Truth {
        int falsy = 0;
        int truthy = 1;
    }

    interface ToggleState {
        int off = 0;
        int on = 1;
    }

    interface Lock2 {
        int unlocked = 0;
        int locked = 1;
    }

    interface Dirty {
        int clean = 0;
        int dirty = 1;
    }

    interface Validity {
        int invalid = 0;
        int valid = 1;
    }

    interface Mark {
        int unmarked = 0;
        int marked = 1;
    }

    interface Loaded {
        int notLoaded = 0;
        int loaded = 1;
    }

    interface Status2 {
        int unknown = -1;
        int idle = 0;
        int busy = 1;
        int done = 2;
    }

    interface Enabled {
        int disabled = 0;
        int enabled = 1;
    }

    interface Pick {
        int first = 0;
        int second = 1;
    }

    interface Pair {
        int first = 0;
        int second = 1;
    }

    interface Direction {
        int forward = 1;
        int backward = 2;
    }

    interface PlatformInfo {
        String platformName = "AdPlatform";
        String sdkName = "ad-platform-sdk";
        String appIdLegacy = "900000196";
        String appId702 = "900000702";
        String appId703 = "900000703";
        String appId704 = "900000704";
    }

    /**
     * 服务端接口路径
     */
    interface ApiPath {
        String initPath = "/api/ad-media/v1/sdk/init";
        @Deprecated
        String adsV1Path = "/api/ad-media/v1/sdk/ads";
        String adsV2Path = "/api/ad-media/v2/sdk/ads";
        String bizlogWorkflowPath = "/api/ad-bizlog/v1/media/workflow";
        String appListPath = "/api/ad-media/v1/sdk/ext/app-list";
        String searchAdsPath = "/api/ad-media/v2/sdk/search/ads";
        String cloneAppsPath = "/api/ad-media/v2/sdk/ads-cloneapps";
        String batchAdsPath = "/api/ad-media/v1/sdk/batch/ads";
        String batchSearchAdsPath = "/api/ad-media/v1/sdk/batch/search/ads";
    }

    interface Movement {
        int backward = -1;
        int still = 0;
        int forward = 1;
    }

    interface Vertical {
        int down = -1;
        int none = 0;
        int up = 1;
    }

    interface LifecyclePhase {
        /**
         * Values run 0 to 4 in declaration order, starting at created rather than 1.
         */
        int created = 0;
        int started = 1;
        int resumed = 2;
        int paused = 3;
        int stopped = 4;
    }

    interface Ack {
        int nack = 0;
        int ack = 1;
    }

    interface Round {
        int first = 1;
        int second = 2;
        int third = 3;
    }

    interface Round2 {
        int first = 1;
        int second = 2;
        int third = 3;
    }

    /**
     * Values are not contiguous: 7 and 8 are unused, and stateCleared jumps to 9 after
     * stateStopping at 6.
     */
    interface RunState {
        int stateIdle = 0;
        int stateStarting = 1;
        int stateRunning = 2;
        int statePaused = 3;
        int stateError = 4;
        int stateResuming = 5;
        int stateStopping = 6;
        int stateCleared = 9;
        int stateClosed = 10;
        int stateDone = 11;
        int stateAborted = 12;
    }

    interface Polarity {
        int negative = 0;
        int positive = 1;
    }

    interface Kind {
        int first = 1;
        int second = 2;
    }

    interface Speed {
        int slowest = 0;
        int slow = 1;
        int medium = 2;
        int fast = 3;
        int fastest = 4;
    }

    /**
     * positive is 1 and negative is -1, so multiplying a number by one of them keeps or flips its
     * sign.
     */
    interface Sign {
        int positive = 1;
        int negative = -1;
    }

    interface Stage {
        int first = 0;
        int second = 1;
        int third = 2;
    }

    interface Stage2 {
        int first = 0;
        int second = 1;
        int third = 2;
    }

    interface Sequence {
        int one = 1;
        int two = 2;
    }

    interface Slot {
        int slotZero = 0;
        int slotTwo = 2;
    }

    interface Phase {
        int begin = 0;
        int middle = 1;
        int end = 2;
    }

    interface Choice {
        int first = 0;
        int second = 1;
        int third = 2;
    }

    interface Gate {
        int closed = 0;
        int open = 1;
    }

    interface Bit {
        int set = 1;
        int clear = 0;
    }

    interface Step {
        int first = 0;
        int second = 1;
        int third = 2;
        int fourth = 3;
        int fifth = 4;
        int sixth = 5;
    }

    interface Access {
        int denied = 0;
        int granted = 1;
    }

    interface Reverse {
        int enabled = 1;
        int disabled = 0;
    }

    interface Position {
        int top = 0;
        int bottom = 1;
        int left = 2;
        int right = 3;
    }

    interface Count {
        int one = 1;
        int two = 2;
    }

    interface SortOrder {
        int none = 0;
        int ascending = 1;
        int descending = 2;
    }

    interface Reason {
        int unknown = -1;
        int timeout = 1;
        int networkError = 2;
    }

    interface Origin {
        int origin = 0;
    }

    interface Operation {
        int op0 = 0;
        int op1 = 1;
        int op2 = 2;
        int op3 = 3;
        int op4 = 4;
        int op5 = 5;
        int op6 = 6;
        int op7 = 7;
        int op8 = 8;
        int op9 = 9;
        int op12 = 12;
        int op14 = 14;
        /**
         * The sequence has gaps: 10, 11 and 13 are absent, and after op14 it jumps to op108.
         */
        int op108 = 108;
        int op109 = 109;
        int op110 = 110;
    }

    interface Answer {
        int no = 0;
        int yes = 1;
    }

    interface Phase2 {
        int first = 0;
        int second = 1;
    }

    interface Step2 {
        int stepOne = 1;
        int stepTwo = 2;
        int stepThree = 3;
    }

    interface Color2 {
        int red = 0;
        int orange = 1;
        int yellow = 2;
        int green = 3;
        int blue = 4;
    }

    interface Action {
        int none = 0;
        int open = 1001;
        int close = 1002;
    }

    interface Switch {
        String switchOn = "1";
        String switchOff = "0";
    }

    interface Level {
        int low = 0;
        int medium = 1;
        int high = 2;
    }

    interface Level2 {
        int low = 0;
        int medium = 1;
        int high = 2;
    }

    interface Confirm {
        int no = 0;
        int yes = 1;
    }

    /**
     * Declaration order is not value order. hexagon is 2 though listed last, and line is 3.
     */
    interface Shape {
        int circle = 0;
        int square = 1;
        int line = 3;
        int triangle = 4;
        int oval = 5;
        int hexagon = 2;
    }

    interface Sentiment {
        int negative = -1;
        int neutral = 0;
        int positive = 1;
    }

    /**
     * Small outcomes from -1 to 5 sit beside literal codes 103 and 10000 to 10003. code10003 holds
     * the same value as ErrorCode.code10003.
     */
    interface Outcome {
        int unknown = -1;
        int ok = 0;
        int failed = 1;
        int pending = 2;
        int retry = 3;
        int rejected = 4;
        int limited = 5;
        int code103 = 103;
        int code10000 = 10000;
        int code10001 = 10001;
        int code10002 = 10002;
        int code10003 = 10003;
    }

    interface Priority {
        /**
         * high is 1 and low is 2, so sorting ascending by value puts high first. unset is -1 and
         * sorts ahead of both.
         */
        int unset = -1;
        int high = 1;
        int low = 2;
    }

    interface Tier4 {
        int one = 1;
        int two = 2;
        int three = 3;
        int four = 4;
    }

    interface Status {
        int waiting = 1;
        int success = 2;
        int empty = 3;
        int error = 4;
        int timeout = 5;
    }

    interface Type {
        int info = 0;
        int warn = 1;
        int error = 2;
        int debug = 3;
        int verbose = 4;
    }

    /**
     * code108 to code110 have the same values as Operation.op108 to op110, and code111 matches
     * ErrorCode.code111.
     */
    interface EventCode {
        int codeZero = 0;
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
        int codeFive = 5;
        int codeSix = 6;
        int code107 = 107;
        int code108 = 108;
        int code109 = 109;
        int code110 = 110;
        int code111 = 111;
    }

    interface Slot7 {
        int slot0 = 0;
        int slot1 = 1;
        int slot2 = 2;
        int slot3 = 3;
        int slot4 = 4;
        int slot5 = 5;
        int slot6 = 6;
    }

    /**
     * success is 0, with error and cancelled negative and pending positive, so the sign alone
     * tells the three kinds apart.
     */
    interface Result {
        int error = -2;
        int cancelled = -1;
        int success = 0;
        int pending = 1;
    }

    /**
     * 响应数据中的key
     */
    interface ResponseKey {
        /**
         * Keys are matched exactly, so the camel case in deepLink and pkgName must be kept.
         */
        String keyCode = "code";

        String keyMsg = "msg";

        String keyCommand = "command";

        String keyDeepLink = "deepLink";

        String keyPkgName = "pkgName";
    }

    interface Direction2 {

        int left = 0;
        int right = 1;
        int top = 2;
        int bottom = 3;
    }

    interface Visibility {
        int hidden = 0;
        int shown = 1;
    }

    interface Side {
        int left = 0;
        int right = 1;
    }

    interface SwitchNew {
        /**
         * authorize and reject reuse the "1" and "0" strings also used by Switch and BooleanFlag.
         */
        String authorize = "1";
        String reject = "0";
    }

    interface KnownApp {
        /**
         * The values are Android package names, which are case-sensitive, so the mixed case in the
         * middle entry must be kept exactly.
         */
        String baiduSearch = "com.baidu.searchbox";
        String alipay = "com.eg.android.AlipayGphone";
        String wechat = "com.tencent.mm";
    }

    interface Weekday {

        /**
         * Monday is 1 and Sunday is 7, matching java.time.DayOfWeek.getValue. In
         * java.util.Calendar, Sunday is 1, so Calendar values need mapping before comparison.
         */
        int monday = 1;
        int tuesday = 2;
        int wednesday = 3;
        int thursday = 4;
        int friday = 5;
        int saturday = 6;
        int sunday = 7;
    }

    interface Month
    {

        /**
         * january is 1, while java.util.Calendar.JANUARY is 0, so a Calendar month needs 1 added
         * before it is compared with these.
         */
        int january = 1;
        int february = 2;
        int march = 3;
        int april = 4;
        int may = 5;
        int june = 6;
        int july = 7;
        int august = 8;
        int september = 9;
        int october = 10;
        int november = 11;
        int december = 12;
    }

    interface ExtraKey {
        String keyKeywords = "keywords";
        String keyTargetPkgName = "targetPkgName";
    }

    interface Bitmask
    {
        int bit0 = 0x01;
        int bit1 = 0x00;
        int bit2 = 0x00;
        int bit3 = 1;
        int bit4 = 1;
        int bit5 = 0x00;
    }

    interface Corner {
        int topLeft = 0;
        int topRight = 1;
        int bottomRight = 2;
        int bottomLeft = 3;
    }

    interface Pattern2 {
        int alpha = 0;
        int beta = 1;
        int gamma = 2 - 2;
        int delta = 2;
        int epsilon = 0x3;
    }

    interface Scene {
        /**
         * Only the listed scene numbers are defined. 7 and 8 are absent between scene6 and scene9,
         * and nothing lies above 15.
         */
        int scene4 = 4;
        int scene5 = 5;
        int scene6 = 6;
        int scene9 = 9;
        int scene10 = 10;
        int scene11 = 11;
        int scene12 = 12;
        int scene13 = 13;
        int scene14 = 14;
        int scene15 = 15;
    }
}
