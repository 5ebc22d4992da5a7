package peace.org.tools;

import java.nio.charset.StandardCharsets;

/**
 * The encoding the ids and texts of the bundled database data.db are stored in: the upper-case
 * hex digits of the value's UTF-8 bytes, as SQLite's hex() writes them, so the database source
 * (src/main/sql/data.sql) stores hex('...'). Lookups compare enc2Str(id) with the stored text.
 */
public class EncryptionUtil {

	public static String enc2Str(int value) {
		StringBuilder sb = new StringBuilder();
		for (byte b : String.valueOf(value).getBytes(StandardCharsets.UTF_8)) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	public static String dec2Str(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static int dec2Int(String text) {
		return Integer.parseInt(dec2Str(text));
	}
}
