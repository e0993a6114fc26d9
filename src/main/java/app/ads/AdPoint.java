/*
 * Holds the configuration of one ad position: its name, id, type and alignment codes, weight,
 * switch, timeout, show rate and sort order. Type and alignment are stored as int codes and turned
 * into enums each time they are read. shouldShow combines the switch with a random roll over
 * showRate.
 */
package app.ads;

import app.util.RandomUtils;

/**
 * @description <p>广告节点</p>
 */
public class AdPoint {
    /**
     * 广告点标签 (广告区分标识 id)
     */
    private String posName;
    /**
     * 广告点ID
     */
    private int pointId;
    /**
     * 广告类型
     */
    private int adTypeCode;
    /**
     * 广告位置
     */
    private int alignmentCode = 2;
    /**
     * 权重
     */
    private int weight;
    /**
     * 是否有效
     */
    private int enabled = 0;
    /**
     * 超时时间
     */
    private int timeout = 10;
    /**
     * 展现率
     */
    private int showRate = 100;

    private int sortOrder = 0;

    public AdPoint() {

    }

    /**
     * Requires enabled == 1, then rolls showRate percent, so the default 100 always shows and 0
     * never shows.
     */
    public boolean shouldShow() {

        if (this.enabled == 1 && RandomUtils.rollPercent(showRate)) {
            return true;
        }
        return false;
    }

	public String getPosName() {
		return posName;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public int getPointId() {
		return pointId;
	}

	public void setPointId(int pointId) {
		this.pointId = pointId;
	}

	public AdType getAdType() {
		// An unmatched code, including the default 0, gives null, which every type branch in the
		// adapter's showPosAd skips.
		return AdType.fromCode(adTypeCode);
	}

	public int getAdTypeCode() {
		return adTypeCode;
	}

	public void setAdTypeCode(int adTypeCode) {
		this.adTypeCode = adTypeCode;
	}

	public int getAlignmentCode() {
		return alignmentCode;
	}

	public void setAlignmentCode(int alignmentCode) {
		this.alignmentCode = alignmentCode;
	}

	public AdPosition getAlignment() {
		// The default code 2 maps to BOTTOM, and an unmatched code gives null.
		return AdPosition.fromCode(alignmentCode);
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getEnabled() {
		return enabled;
	}

	/**
	 * Only the value 1 lets shouldShow and the adapter's showPosAd pass. Any other value blocks
	 * the point.
	 */
	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getShowRate() {
		return showRate;
	}

	public void setShowRate(int showRate) {
		this.showRate = showRate;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
