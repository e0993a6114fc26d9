/*
 * Maps the ad type codes used in AdPoint configs to enum constants with display labels. fromCode
 * and labelForCode scan values() one by one and return null when no constant matches.
 */
package app.ads;

/**
 * @description <p>广告类型</p>
 */
public enum AdType {

    Banner("Banner", 1),
    Native("原生", 3),
    Video("视频", 4),
    Splash("开屏", 5),
    Inline("插屏", 6),
    RewardVideo("激励视频", 7),
    FullScreenVideo("全屏视频", 13),
    FullInline("全屏插屏", 14);

    private String label;
    private int code;

    AdType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public static void printNames() {
        for (AdType adType : AdType.values()) {
            System.out.println(adType.name());
        }
    }

    public static String labelForCode(int code) {
        for (AdType adType : AdType.values()) {
            if (adType.getCode() == code)
                return adType.label;
        }
        return null;
    }

    /**
     * Only codes 1, 3 to 7, 13 and 14 match. Any other code, such as 0 or 2, gives null.
     */
    public static AdType fromCode(int code) {
        for (AdType adType : AdType.values()) {
            if (adType.getCode() == code)
                return adType;
        }
        return null;
    }

    private AdType() {

    }

    private AdType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are shared single instances, so changing a code here changes fromCode results
     * for every caller.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
