/*
 * Implements the SEED block cipher on raw arrays. SeedRoundKey expands a 16-byte key into 32
 * round-key words, and SeedEncrypt and SeedDecrypt pass those words and one 16-byte block to a
 * shared Feistel routine. G is the mixing step used by both the key schedule and every round.
 */
package kr.co.zalsania.cryptor.seed;

import java.nio.ByteBuffer;

/**
 * SEED 128비트 블록 암호 (RFC 4269). 빅엔디언 워드, 16라운드 Feistel 구조.
 */
public class SEED {
	private static final int[] S1 = box("a985d6d3541dac255d43181e51fcca632844209de0e2c817a58f037bbb13d2ee708c3fa832ddf674ec950b575c5bbd01241c739810ccf2d92ce772839bd186c96050a3eb0db69e4fb75ac678a612afd561c3b441527d8d081f9900190453f7e1fd762f27b08b0eaba26e934d697c090abfeff3c58714fe64de2e4b1a06216b6602f5928a0cb37ed07a4796e52680addfa13037ae36152238f4a7454c81e9849735cbce3c7111c78975fbdaf8945982c4ff493967c0cfd7b80f8e4223916cdba434f148c26f3d2d40be3ebcc1aaba4e553bdc687f9cd84a5677a0ed46b52b65fae3b9b19f5ef9e6b231ea6d5fe4f0cd88163a58d462290733e81b0579906a2a9a");
	private static final int[] S2 = box("38e82da6cfdeb3b8af6055c7446f6b5bc36233b529a0e2a7d39111061cbc364bef886ca817c416f4c245e1d63f3d8e98284ef63ea5f90ddfd82b667a272ff17242d441c07367ac8bf7ad801fca2caa34d20beee95d9418f857ae08c513cd86b9ff7dc131f58a6ab1d120d7022204687107db9d9961bee659dd5190dc9aa3abd0810f471ae3ec8dbf967b5ca2a163234dc89e9c3a0c2eba6e9f5af292f34978cc15fb70757f351003646dc674d5b4ea097619fe4012e0bd05fa01f02a5ea956438514899bb0e5487997fc1e82218c1b5f7754b21d254f0046ed5852eb7edac9fd3095653cb6e4bb7c0e5039263284699337e724a4cb530a87d94c838fce3b4ab7");
	private static final int[] M = { 0xfc, 0xf3, 0xcf, 0x3f };

	/**
	 * Parses 512 hex digits, two per entry, into a 256-entry table; a shorter string throws
	 * StringIndexOutOfBoundsException.
	 */
	private static int[] box(String hex) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return s;
	}

	private static int G(int x) {
		int z = 0;
		for (int j = 0; j < 4; j++) {
			// Even bytes of x go through S1 and odd bytes through S2; output byte k keeps the bits
			// under M[(j + k) % 4], so for j = 0 byte 0 keeps mask 0xfc.
			int s = (j % 2 == 0 ? S1 : S2)[(x >>> (8 * j)) & 0xff];
			for (int k = 0; k < 4; k++) {
				z ^= (s & M[(j + k) % 4]) << (8 * k);
			}
		}
		return z;
	}

	/**
	 * 16바이트 키로 32개의 라운드키를 만든다.
	 * @param pdwRoundKey 라운드키 (32개)
	 * @param pbUserKey 사용자 키 (16바이트)
	 */
	public static void SeedRoundKey(int[] pdwRoundKey, byte[] pbUserKey) {
		ByteBuffer key = ByteBuffer.wrap(pbUserKey);
		// Reads the key as four big-endian words; a key under 16 bytes throws
		// BufferUnderflowException, and the round-key array needs 32 entries.
		int a = key.getInt(), b = key.getInt(), c = key.getInt(), d = key.getInt();
		int kc = 0x9e3779b9;
		for (int i = 0; i < 16; i++) {
			pdwRoundKey[2 * i] = G(a + c - kc);
			pdwRoundKey[2 * i + 1] = G(b - d + kc);
			int t;
			// Even rounds rotate the 64-bit pair a:b right by 8 bits and odd rounds rotate c:d
			// left by 8, so each pair moves every other round.
			if (i % 2 == 0) {
				t = a;
				a = (a >>> 8) | (b << 24);
				b = (b >>> 8) | (t << 24);
			} else {
				t = c;
				c = (c << 8) | (d >>> 24);
				d = (d << 8) | (t >>> 24);
			}
			kc = Integer.rotateLeft(kc, 1);
		}
	}

	/**
	 * 16바이트 블록 하나를 암호화한다.
	 * @param pbData 평문 블록
	 * @param pdwRoundKey 라운드키
	 * @param outData 암호문 블록
	 */
	public static void SeedEncrypt(byte[] pbData, int[] pdwRoundKey, byte[] outData) {
		crypt(pbData, pdwRoundKey, outData, false);
	}

	/**
	 * 16바이트 블록 하나를 복호화한다.
	 * @param pbszCipherText 암호문 블록
	 * @param pdwRoundKey 라운드키
	 * @param outData 평문 블록
	 */
	public static void SeedDecrypt(byte[] pbszCipherText, int[] pdwRoundKey, byte[] outData) {
		crypt(pbszCipherText, pdwRoundKey, outData, true);
	}

	private static void crypt(byte[] in, int[] rk, byte[] out, boolean decrypt) {
		ByteBuffer block = ByteBuffer.wrap(in);
		int l0 = block.getInt(), l1 = block.getInt(), r0 = block.getInt(), r1 = block.getInt();
		for (int i = 0; i < 16; i++) {
			// Decryption uses the key pairs in reverse: round 0 takes rk[30] and rk[31], and round
			// 15 takes rk[0] and rk[1].
			int k = decrypt ? 30 - 2 * i : 2 * i;
			int a = r0 ^ rk[k];
			int b = r1 ^ rk[k + 1];
			int d = G(a ^ b);
			int c = G(d + a);
			d = G(c + d);
			c += d;
			int t0 = l0 ^ c, t1 = l1 ^ d;
			l0 = r0;
			l1 = r1;
			r0 = t0;
			r1 = t1;
		}
		// Writing the right half first undoes the last round's swap; every input byte is read
		// before out is written, so in and out may be the same array.
		ByteBuffer.wrap(out).putInt(r0).putInt(r1).putInt(l0).putInt(l1);
	}
}
