package peace.org.db.dto;

/**
 * A row of the CityArea table (a district of a city); the ids are stored encoded (EncryptionUtil).
 */
public class CityArea {
	private String areaId;

	private String areaName;

	private String provinceId;

	private String cityId;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
