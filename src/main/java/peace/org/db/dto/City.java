package peace.org.db.dto;

import peace.org.tools.EncryptionUtil;

/**
 * A row of the City table; the ids are stored encoded (EncryptionUtil).
 */
public class City {
	private String cityId;

	private String cityName;

	private String provinceId;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public int getCityIdInt() {
		return EncryptionUtil.dec2Int(cityId);
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
}
