/*
 * Encrypts text by cutting its bytes into 16-byte blocks, running each block through SEED with a
 * round key derived from a fixed 16-byte user key, and joining the Base64 text of each ciphertext
 * block; decryption reverses these steps. The String overloads turn text into bytes with a charset
 * and hand them to the byte-range encrypt. Each call derives its own round key, so calls share no
 * state.
 */
package kr.co.zalsania.cryptor.seed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;

public class Codec {
	public Codec() {

	}

	/**
	 * @param plaintext 바이트형 평문
	 * @param offset 시작 인덱스
	 * @param end 끝 인덱스
	 * @return 변환된 스트링값
	 */
	public String encrypt(byte[] plaintext, int offset, int end) {
		StringBuffer sb = new StringBuffer();
		byte pbData[] = new byte[16];
		byte[] outData = new byte[16];

		byte[] pbUserKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00 };
		// SeedRoundKey fills these 32 words from pbUserKey, and it must run before any block is
		// encrypted.
		int[] pdwRoundKey = new int[32];
		int nCopyDataLength = 0;

		try {
			SEED.SeedRoundKey(pdwRoundKey, pbUserKey);
			int nLength = end;
			// end is an exclusive index, not a length: with offset 0 and end 20, there is one full
			// block at 0 and a 4-byte block at 16.
			for (int nIndex = offset; nIndex < nLength; nIndex += 16) {

				// Clearing the buffer pads a short last block with zeros instead of bytes left
				// over from the previous block; decrypt strips these zeros later.
				Arrays.fill(pbData, (byte) 0x00);
				Arrays.fill(outData, (byte) 0x00);

				if (nLength > nIndex + 16) {
					nCopyDataLength = 16;
				} else {
					nCopyDataLength = nLength - nIndex;
				}

				for (int i = 0; i < nCopyDataLength; i++) {
					pbData[i] = plaintext[i + nIndex];
				}

				SEED.SeedEncrypt(pbData, pdwRoundKey, outData);
				// Each 16-byte block encodes to 24 characters ending in "==", and decrypt uses
				// that ending to find block boundaries.
				byte[] encodedBytes = Base64.encodeBase64(outData);
				sb.append(new String(encodedBytes));
			}
		} catch (Exception e) {
			// If a block fails, the blocks already appended are still returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * EUC-KR 캐릭터셋으로 암호화를 수행한다.
	 * @param plainText 평문
	 * @return 암호화된 문자열
	 */
	public String encrypt(String plainText) {
		String retStr = "";
		try {
			byte[] bytes = null;
			bytes = plainText.getBytes("EUC-KR");
			int len = bytes.length;
			int offset = 0;
			retStr = encrypt(bytes, offset, len);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * 지정한 캐릭터셋으로 암호화를 수행한다.
	 * @param plainText 평문
	 * @param charsetName 캐릭터셋명
	 * @return 암호화된 문자열
	 */
	public String encrypt(String plainText, String charsetName) {
		String retStr = "";
		try {
			byte[] bytes = null;
			bytes = plainText.getBytes(charsetName);
			int len = bytes.length;
			int offset = 0;
			retStr = encrypt(bytes, offset, len);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unknown charset gives null here, while the EUC-KR overload gives "".
			return null;
		}
		return retStr;
	}
	/**
	 * @param encryptedText 암호화스트링
	 * @param charset 캐릭터셋
	 * @return 변환된 스트링값
	 */
	public String decrypt(String encryptedText, String charset) {
		byte[] outData = new byte[16];
		byte[] pbUserKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00 };
		int[] pdwRoundKey = new int[32];
		String equal = "==";
		StringBuffer decryptData = new StringBuffer();
		String[] dest = encryptedText.split(equal);   // ==를 기준으로 split

		SEED.SeedRoundKey(pdwRoundKey, pbUserKey);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			for(int i=0; i<dest.length; i++) {
				String aString = dest[i];
				if(aString.length() == 0) { break; }
				// split removed the "==", so it is added back before decoding each 22-character
				// piece.
				String tempString = aString + equal;
				try {
					byte[] temp = tempString.getBytes("UTF-8");
					byte[] pbszCipherText = Base64.decodeBase64(temp);
					SEED.SeedDecrypt(pbszCipherText, pdwRoundKey, outData);
					baos.write(outData);
				} catch (Exception ex) {
					// A single bad block makes the whole result null.
					return null;
				}
			}
			byte[] decryptedBytes = baos.toByteArray();
			String str = new String(decryptedBytes, charset);
			decryptData.append(str);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		
		// This removes the zero padding, and it also drops any NULs that the plaintext itself
		// ended with.
		return decryptData.toString().replaceAll("\0+$", "");
	}
	
	/**
	 * UTF-8 캐릭터셋으로 복호화를 수행한다.
	 * @param encryptedText 암호화된 문자열
	 * @return 복호화된 문자열
	 */
	public String decrypt(String encryptedText) {
		return decrypt(encryptedText, "UTF-8");
	}
}
