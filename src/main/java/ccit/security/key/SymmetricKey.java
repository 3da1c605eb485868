package ccit.security.key;

/**
 * SymmetricKey gives access to symmetric keys (secret keys)
 * and their size in bits.
 *
 */
public class SymmetricKey implements KeyData {

	//	...data related to symmetricKey only

	private byte[] key;
	private int keySizeInBits;

	/**
	 * Returns symmetric key
	 * @return byte[] of the symmetric key
	 */
	public byte[] getKey() {

		return key;
	}
	/**
	 * Returns size of the key in bits
	 * @return size of the key in bits
	 */
	public int getKeySizeInBits() {
		return keySizeInBits;
	}
	/**
	 * Sets key in byte[]
	 * @param key The key to set
	 */
	public void setKey(byte[] key) {
		// Stores the caller's array without copying; keySizeInBits is set separately and is not
		// checked against its length.
		this.key = key;
	}

	/**
	 * Sets size of the key
	 * @param keySizeInBits The keySizeInBits to set
	 */
	public void setKeySizeInBits(int keySizeInBits) {
		this.keySizeInBits = keySizeInBits;
	}
    }
