package peace.org.db.dto;

/**
 * A row of the Province table; the id is stored encoded (EncryptionUtil).
 */
public class Province {
	private String provinceId;

	private String provinceName;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
