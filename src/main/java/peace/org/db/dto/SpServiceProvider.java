package peace.org.db.dto;

/**
 * A row of the SpServiceProvider table (a TV service provider); id, name and pinyin are stored
 * encoded (EncryptionUtil), letter is plain. Type 0 is an ordinary provider.
 */
public class SpServiceProvider {
	private String id;

	private String name;

	private String pinyin;

	private String letter;

	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
