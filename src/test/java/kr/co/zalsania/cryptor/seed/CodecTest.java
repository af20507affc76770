/*
 * Checks Codec and SEED against fixed outputs and round trips, using the bytes 0 through 15 from
 * counting as plaintext or key.
 */
package kr.co.zalsania.cryptor.seed;

import static org.junit.Assert.*;

import org.junit.Test;

public class CodecTest {
	private static byte[] counting() {
		byte[] b = new byte[16];
		for (int i = 0; i < 16; i++) {
			b[i] = (byte) i;
		}
		return b;
	}

	@Test
	public void encryptsKnownAnswer() {
		assertEquals("XrrG4AVOFmgZr/HMbTRs2w==", new Codec().encrypt(counting(), 0, 16));
	}

	@Test
	public void decryptsWhatItEncrypts() {
		Codec codec = new Codec();
		String text = "안녕하세요, 세계! 두 블록보다 긴 한글 문장입니다.";
		// The test expects the charset-less encrypt to pair with decrypt given EUC-KR, and encrypt
		// given UTF-8 to pair with the charset-less decrypt.
		assertEquals(text, codec.decrypt(codec.encrypt(text), "EUC-KR"));
		assertEquals(text, codec.decrypt(codec.encrypt(text, "UTF-8")));
	}

	@Test
	public void malformedBlockGivesNull() {
		// A three-character input is expected to yield null rather than throw.
		assertNull(new Codec().decrypt("abc"));
	}

	@Test
	public void keyScheduleUsesTheKey() {
		int[] rk = new int[32];
		byte[] out = new byte[16];
		SEED.SeedRoundKey(rk, counting());
		SEED.SeedEncrypt(new byte[16], rk, out);
		assertArrayEquals(new byte[] { (byte) 0xC1, 0x1F, 0x22, (byte) 0xF2, 0x01, 0x40, 0x50, 0x50,
				(byte) 0x84, 0x48, 0x35, (byte) 0x97, (byte) 0xE4, 0x37, 0x0F, 0x43 }, out);
		// Decrypts in place, with out as both input and output, and expects the all-zero plaintext
		// back.
		SEED.SeedDecrypt(out, rk, out);
		assertArrayEquals(new byte[16], out);
	}
}
