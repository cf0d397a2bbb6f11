/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 * A null string is hashed as the empty string.
 */
package cn.sh.scustom.janren.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, 用于请求的 sign
 */
public class JRMD5 {

	/**
	 * 字符串 (UTF-8) 的 MD5, 32 位小写十六进制; null 当作空字符串
	 */
	public String getMD5ofStr(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes the byte unsigned and %02x keeps the leading zero: -1
				// gives "ff" and 5 gives "05".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
