/*
 * Maps alignment codes to screen positions with display labels. fromCode and labelForCode scan
 * values() one by one and return null for an unknown code.
 */
package app.ads;

/**
 * @description <p>广告位置</p>
 */
public enum AdPosition {

    TOP("头部", 1),
    CENTER("中部", 3),
    BOTTOM("底部", 2);

    private String label;
    private int code;

    AdPosition(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public static void printNames() {
        for (AdPosition position : AdPosition.values()) {
            System.out.println(position.name());
        }
    }

    public static String labelForCode(int code) {
        for (AdPosition position : AdPosition.values()) {
            if (position.getCode() == code)
                return position.label;
        }
        return null;
    }

    /**
     * Codes do not follow declaration order. TOP is 1, BOTTOM is 2 and CENTER is 3.
     */
    public static AdPosition fromCode(int code) {
        for (AdPosition position : AdPosition.values()) {
            if (position.getCode() == code)
                return position;
        }
        return null;
    }

    private AdPosition() {

    }

    private AdPosition(int code, String label) {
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
     * Enum constants are shared single instances, so changing a code here changes what fromCode
     * finds everywhere.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
