/*
 * Row of the RcBrandRemoteMap table, filled through its setters. Only the remote id can be read
 * back, decoded to an int.
 */
package peace.org.db.dto;

import peace.org.tools.EncryptionUtil;

/**
 * A row of the RcBrandRemoteMap table; brand_id and remote_id are stored encoded (EncryptionUtil).
 */
public class RcBrandRemoteMap {
	private int deviceTypeId;

	private String brandId;

	private String remoteId;

	private int rank;

	private String country;

	public void setDeviceTypeId(int deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	/**
	 * Decodes the stored remote id with EncryptionUtil.dec2Int on every call, and caches nothing.
	 */
	public int getRemoteIdInt() {
		return EncryptionUtil.dec2Int(remoteId);
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
