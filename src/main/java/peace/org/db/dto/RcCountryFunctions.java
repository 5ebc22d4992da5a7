package peace.org.db.dto;

/**
 * A row of the RcCountryFunctions table: the name of a key function in the language lang_code.
 */
public class RcCountryFunctions {
	private int functionId;

	private String langCode;

	private String displayName;

	public int getFunctionId() {
		return functionId;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
