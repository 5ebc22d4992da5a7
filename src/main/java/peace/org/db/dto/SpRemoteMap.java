package peace.org.db.dto;

import peace.org.tools.EncryptionUtil;

/**
 * A row of the SpRemoteMap table: a remote a service provider uses in an area; the ids are stored
 * encoded (EncryptionUtil).
 */
public class SpRemoteMap {
	private String spId;

	private String remoteId;

	private String areaId;

	private int rank;

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public int getRemoteIdInt() {
		return EncryptionUtil.dec2Int(remoteId);
	}

	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	public int getAreaIdInt() {
		return EncryptionUtil.dec2Int(areaId);
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
