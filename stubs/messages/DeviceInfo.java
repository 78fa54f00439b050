/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the device report that goes with every request. */
package messages;

import protolite.IntArray;
import protolite.MessageBuilder;
import protolite.ProtoList;
import protolite.ProtoMessage;

public final class DeviceInfo extends ProtoMessage {
    public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
    public int bitField0;
    public int bitField1;
    public long elapsedRealtime;
    public long currentTime;
    public String deviceId = "";
    public String key = "";
    public String flags = "";
    public String packageName = "";
    public String osVersion = "";
    public int userAgent;
    public int vectorProtocol;
    public String firmwareTime = "";
    public String firmwareId = "";
    public String device = "";
    public String manufacturer = "";
    public String model = "";
    public String product = "";
    public int prefsVersion;
    public String ref = "";
    public int pingCount;
    public int initCalled;
    public long installTime;
    public int userAgentCache;
    public int registryStatus;
    public int screenDpi;
    public int networkType;
    public int offerwallImpressions;
    public int offerwallClicks;
    public int offerwallInstalls;
    public String fid = "";
    public String extra = "";
    public int timezoneOffset;
    public int sdkInt;
    public long vectorTime;
    public boolean initializerFlag;
    public String adClassName = "";
    public boolean adMatchFlag;
    public String installSource = "";
    public float latitude;
    public float longitude;
    public boolean adPreferencesEnabled;
    public String siteApp = "";
    public long sessionTime;
    public long totalTime;
    public long storedTotal;
    public int primaryIndex;
    public int secondaryIndex;
    public int batteryLevel;
    public int batteryFlags;
    public int abiFlags;
    public int screenWidth;
    public int screenHeight;
    public int featureFlags;
    public int configFlags;
    public int sdkVersionCode;
    public String installReferrer = "";
    public long referrerClickTime;
    public long referrerInstallTime;
    public long experimentStart;
    public int contextFlags;
    public int minSdk;
    public ProtoList<Integer> vectorIds = new IntArray();

    @Override
    protected String fields() {
        return "#bitField0 #bitField1 elapsedRealtime:0 currentTime:1 deviceId:2 key:3 flags:4 packageName:5 osVersion:6 userAgent:7 vectorProtocol:8 firmwareTime:9 firmwareId:10 device:11 manufacturer:12 model:13 product:14 prefsVersion:15 ref:16 pingCount:17 initCalled:18 installTime:19 userAgentCache:20 registryStatus:21 screenDpi:22 networkType:23 offerwallImpressions:24 offerwallClicks:25 offerwallInstalls:26 fid:27 extra:28 timezoneOffset:29 sdkInt:30 vectorTime:31 initializerFlag:32 adClassName:33 adMatchFlag:34 installSource:35 latitude:38 longitude:39 adPreferencesEnabled:40 siteApp:41 sessionTime:42 totalTime:43 storedTotal:44 primaryIndex:45 secondaryIndex:46 batteryLevel:47 batteryFlags:48 abiFlags:49 screenWidth:50 screenHeight:51 featureFlags:52 configFlags:53 sdkVersionCode:54 installReferrer:55 referrerClickTime:56 referrerInstallTime:57 experimentStart:58 contextFlags:59 minSdk:60 vectorIds=int";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new DeviceInfoBuilder(copy);
    }
}
