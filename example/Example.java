import kr.co.zalsania.cryptor.seed.Codec;

/** Encrypts its arguments with Codec, prints the ciphertext, then decrypts it back (UTF-8 both ways). */
public class Example {
	public static void main(String[] args) {
		Codec codec = new Codec();
		String cipherText = codec.encrypt(String.join(" ", args), "UTF-8");
		System.out.println(cipherText);
		System.out.println(codec.decrypt(cipherText));
	}
}
