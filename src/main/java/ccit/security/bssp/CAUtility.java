/*
 * Static entry points for RSA signing and verification, PKCS#7 signing and enveloping, a
 * length-prefixed DES/3DES envelope format, RSA and symmetric encryption, digests, MACs, random
 * strings and certificate parsing. Most methods take the same path. They first reject null inputs.
 * Any byte input for which MiscTools.checkPEM returns non-null is then replaced by the Base64
 * decoding of that result. An integer algorithm id is mapped to a JCA name, and the work is handed
 * to P7Tool, EcryptBase, SignBase, Digest or CertParseBase. sealEnvelop and sealEnvelopWithCert
 * write the envelope layout that openEnvelop and openEnvelopBJ parse, and the openers call
 * cryption to unwrap the symmetric key.
 */
package ccit.security.bssp;

import ccit.security.bssp.base.CertParseBase;
import ccit.security.bssp.base.EcryptBase;
import ccit.security.bssp.base.RandomBase;
import ccit.security.bssp.base.SignBase;
import ccit.security.bssp.bean.CERT_INFO;
import ccit.security.bssp.bean.DecP7SignOutInfo;
import ccit.security.bssp.bean.RSAKeyPair;
import ccit.security.bssp.ex.CCITSecurityException;
import ccit.security.bssp.ex.CrypException;
import ccit.security.key.RSAKey;
import ccit.security.bssp.util.BaseSoft;
import ccit.security.bssp.util.DERToObj;
import ccit.security.bssp.util.Digest;
import ccit.security.bssp.util.MAC;
import ccit.security.bssp.util.MiscTools;
import ccit.security.bssp.util.P7Tool;
import ccit.security.bssp.util.ParseCertExtUtil;
import ccit.security.bssp.util.ParseCertUtil;
import ccit.security.bssp.util.PrivateKeyFromDER;
import ccit.security.bssp.util.RandomTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.util.encoders.Base64;

/**
 * Every member is static and the class declares no fields, so no state is shared between calls and
 * no call order is required.
 */
@SuppressWarnings("deprecation")
public class CAUtility
{
	/**
	 * 用指定的签名算法、签名者的私钥和证书对数据进行签名，并返回PKCS#7 签名。
	 * @param Algorithm 签名算法标识。
	 * @param con_private_key 签名者的私钥。
	 * @param con_pubcert 签名者的证书
	 * @param con_indata 要签名的数据
	 * @return 签名后的数据
	 * @throws CCITSecurityException
	 */
	public static byte[] PKCS7Signature(int Algorithm, byte[] con_private_key, byte[] con_pubcert, byte[] con_indata) throws CCITSecurityException
	{
		byte[] prikey = con_private_key;
		byte[] cert = con_pubcert;
		byte[] inData = con_indata;
		
		// When checkPEM returns non-null, the key bytes are replaced by the Base64 decoding of
		// that result; otherwise they are used as given. The signer certificate gets no such check
		// and is passed on unchanged.
		byte[] temp = MiscTools.checkPEM(prikey);
		if(temp != null)
			prikey = Base64.decode(temp);
		
		// The data to sign goes through the same check, so a PEM-wrapped input is signed as its
		// decoded bytes, not as its text.
		temp = MiscTools.checkPEM(inData);
		if(temp != null)
			inData = Base64.decode(temp);

		byte[] p7singeddata=null;
		try
		{
			// The DER private key is turned into a key object first. Any failure there or during
			// signing is printed and rethrown as a CCITSecurityException that carries only the
			// message.
			p7singeddata = P7Tool.encodeSign(
					DERToObj.getPrivateKeyFromDer(prikey),inData, Algorithm,cert);

		}catch(Exception e){
			e.printStackTrace();
			throw new CCITSecurityException(e.getMessage());
		}
		return p7singeddata;
	}

	/**
	 * Base64解码。
	 * @param data 被解码的数据。
	 * @return 解码后的数据。
	 * @throws CrypException
	 */
	public static byte[] base64Decode(byte[] data) throws CrypException
	{
		// A plain pass-through to BouncyCastle's Base64 decoder; nothing is checked or transformed
		// first.
		return Base64.decode(data);
	}

	/**
	 * Base64编码。
	 * @param data 被编码的数据。
	 * @return 编码后的数据。
	 * @throws CrypException
	 */
	public static byte[] base64Encode(byte[] data) throws CrypException
	{
		// A plain pass-through to BouncyCastle's Base64 encoder.
		return Base64.encode(data);
	}

	/**
	 * 加密或者解密设置到 key 和 Data 的内容。
	 * @param Algorithm 加解密算法：1 为 RSA/ECB/PKCS1Padding，2 为 RSA/ECB/NoPadding。
	 * @param key 当为加密时，该key中存放的是公钥，当为解密时，该key中存放的是私钥。
	 * @param isEncrypt true 表示加密，false 表示解密。
	 * @param Data 将被加密或者解密的数据
	 * @return 加密或解密后的数据。
	 * @throws CrypException
	 */
	public static byte[] cryption(int Algorithm, byte[] key, boolean isEncrypt, byte[] Data)
			throws CrypException
	{
		String algorithm = "";
		// Both arguments are checked before any PEM handling, so checkPEM below is only reached
		// with non-null arrays.
		if (key == null)
		{
			throw new CrypException(-2147483641, "Operation failed! Key cann't be null!");
		}
		if (Data == null)
		{
			throw new CrypException(-2147483641, "Operation failed! The data to be encrypted or decrypted cann't be null!");
		}
		// Only input to be decrypted is PEM-checked, because ciphertext may arrive Base64-wrapped.
		// Plaintext to encrypt is taken byte for byte, even if it looks like PEM.
		if (!isEncrypt)
		{
			byte[] temp = MiscTools.checkPEM(Data);
			if(temp != null)
				Data = Base64.decode(temp);
		}
		// The key is PEM-checked in both directions, since it holds a public key when encrypting
		// and a private key when decrypting.
		byte[] temp = MiscTools.checkPEM(key);
		if(temp != null)
			key = Base64.decode(temp);
		
		// Only ids 1 and 2 are accepted. For example, Algorithm 1 hands RSA/ECB/PKCS1Padding to
		// EcryptBase.crypto, while any other value throws before the key is used. openEnvelop,
		// openEnvelopBJ and sealEnvelop all call this method with id 1.
		if(Algorithm == 1)
		{
			algorithm = "RSA/ECB/PKCS1Padding";
		}
		else if(Algorithm == 2)
		{
			algorithm = "RSA/ECB/NoPadding";
		}else {
			throw new CrypException(-2147483643,"Don't Support Your Algorithms");
		}
		return EcryptBase.crypto(algorithm, key, isEncrypt, Data);
	}

	/**
	 * 从已签名的PKCS#7 类型数据里提取数字签名的各项数据。
	 * @param con_indata 要验证签名的PKCS#7 数据。
	 * @return 解析出的签名信息。
	 * 
	 * @throws CCITSecurityException
	 */
	public static DecP7SignOutInfo decodeSign(byte[] con_indata) throws CCITSecurityException
	{
		byte[] inData = con_indata;
		// The null check comes before the PEM check, so checkPEM never sees null here.
		if (inData == null)
		{
			throw new CCITSecurityException("Operation failed! derP7SignedData cann't be null!");
		}
		byte[] temp = MiscTools.checkPEM(inData);
		if(temp != null)
			inData = Base64.decode(temp);
		
		return P7Tool.decodeSign(inData);
	}

	/**
	 * 计算指定摘要算法对指定文件内容的摘要。
	 * 
	 * @param inFilePath
	 *            要摘要的文件路径。
	 * @param Algorithm
	 *            计算摘要值的算法。
	 * @return 摘要的结果
	 * @throws CrypException
	 */
	public static byte[] digest(String inFilePath, int Algorithm) throws CrypException
	{
		// The whole file is read into memory and then digested in one call, so memory use grows
		// with the file size.
		if (inFilePath == null)
		{
			throw new CrypException(-2147450877, "Digest failed! Data to be digested cann't be null!");
		} else
		{
			byte[] inData = null;
			InputStream ins = null;
			Collection<byte[]> bufCol = new ArrayList<byte[]>();
			int totalSize = 0;
			byte[] strArray = null;
			try
			{
				ins = new FileInputStream(inFilePath);
				// The file is read in chunks of up to 1,024,000 bytes into one reused buffer.
				strArray = new byte[1024000];
				int readLen = 0;

				while ((readLen = ins.read(strArray)) != -1)
				{
					if (readLen > 0)
					{
						// Each chunk is copied into its own array of exactly readLen bytes,
						// because strArray is overwritten by the next read.
						byte[] tempBuf = new byte[readLen];
						System.arraycopy(strArray, 0, tempBuf, 0, tempBuf.length);
						bufCol.add(tempBuf);
						// totalSize sums the chunk lengths. For example, a 2,500,000-byte file
						// whose reads each fill the buffer gives chunks of 1,024,000, 1,024,000
						// and 452,000 bytes, totalling 2,500,000.
						totalSize += tempBuf.length;
					}
				}
				// For an empty file, totalSize stays 0 and the join is skipped, so inData is still
				// null when it reaches Digest.digest.
				if (totalSize > 0)
				{
					ByteArrayOutputStream byteArrayOutputStream = null;
					try
					{
						// Sizing the stream to totalSize lets the chunks be joined in their read
						// order without regrowing the buffer.
						byteArrayOutputStream = new ByteArrayOutputStream(
								totalSize);
						for (byte[] by : bufCol)
						{
							byteArrayOutputStream.write(by);
						}
						inData = byteArrayOutputStream.toByteArray();
					} finally
					{
						if (byteArrayOutputStream != null)
							byteArrayOutputStream.close();
					}
				}
			} catch (FileNotFoundException e)
			{
				// A missing file and a read error end in the same CrypException code and message.
				throw new CrypException(-2147450877, "Digest failed! read the file fail!");
			} catch (IOException e)
			{
				throw new CrypException(-2147450877, "Digest failed! read the file fail!");
			} finally
			{
				// The stream is closed on every path; a failure to close is ignored because the
				// bytes have already been collected.
				if (ins != null)
				{
					try
					{
						ins.close();
					} catch (IOException e)
					{
						// 关闭失败不影响已读取的数据
					}
				}
			}
			// The digest is computed once over the joined bytes, and the algorithm id is
			// interpreted by Digest.
			return Digest.digest(inData, Algorithm);
		}
	}

	/**
	 * 计算指定摘要算法对指定数据的摘要。
	 * 
	 * @param data
	 *            要被摘要的数据。
	 * @param Algorithm
	 *            计算摘要值的算法。
	 * @return 摘要的结果
	 * @throws CrypException
	 */
	public static byte[] digest(byte[] data, int Algorithm) throws CrypException
	{
		byte[] inData = null;
		// Non-null data is passed to Digest unchanged; it is never PEM-checked, because the bytes
		// are digested exactly as given.
		if (data == null)
		{
			throw new CrypException(-2147450877, "Digest failed! Data to be digested cann't be null!");
		} else
		{
			inData = data;
		}
		return Digest.digest(inData, Algorithm);
	}

	/**
	 * 使用数字证书列表对数据进行数字信封。
	 * 
	 * @param encCertificates
	 *            接收者的证书公钥列表。
	 * @param Algorithm
	 *            加密算法标识。
	 * @param data
	 *            被加密的数据。
	 * @return 加密后的数据。
	 * @throws CCITSecurityException
	 */
	public static byte[] encodeEnvelopWithEncCerts(List<byte[]> encCertificates, int Algorithm,
			byte[] data) throws CCITSecurityException
	{
		byte[] inData = null;
		// A null list is rejected, but individual entries are not null-checked here.
		if (encCertificates == null)
		{
			throw new CCITSecurityException("Operation failed! encCertificate cann't be null!");
		}
		if (data == null)
		{
			throw new CCITSecurityException("Operation failed! inData cann't be null!");
		} else
		{
			inData = data;
		}
		// Each certificate is PEM-checked on its own, so one list may mix PEM and DER entries. The
		// new list keeps the caller's order and leaves the caller's list unmodified.
		List<byte[]> encCerts = new ArrayList<byte[]>(encCertificates.size());
		for(int i = 0; i < encCertificates.size(); i++)
		{
			byte[] enccert = (byte[]) encCertificates.get(i);
			byte[] temp = MiscTools.checkPEM(enccert);
			if(temp != null)
				enccert = Base64.decode(temp);
			encCerts.add(enccert);
		}
		return P7Tool.encodeEnvelopWithEncCerts(encCerts,Algorithm,inData);
	}

	/**
	 * 使用数字证书对数据进行数字信封。
	 * 
	 * @param encCertificate
	 *            接收者的证书公钥
	 * @param Algorithm
	 *            加密算法标识。
	 * @param data
	 *            被加密的数据。
	 * @return 加密后的数据。
	 * @throws CCITSecurityException
	 */
	public static byte[] encodeEnvelopedData(byte[] encCertificate, int Algorithm, byte[] data) throws CCITSecurityException
	{
		byte[] inData = null;
		if (encCertificate == null)
		{
			throw new CCITSecurityException("Operation failed! encCertificate cann't be null!");
		}
		if (data == null)
		{
			throw new CCITSecurityException("Operation failed! inData cann't be null!");
		} 
		else
		{
			inData = data;
		}
		
		// The single certificate is decoded here and wrapped in a one-element list.
		// encodeEnvelopWithEncCerts then runs checkPEM again on the already decoded bytes.
		byte[] encCert = encCertificate;
		byte[] temp = MiscTools.checkPEM(encCert);
		if(temp != null)
			encCert = Base64.decode(temp);
		
		List<byte[]> encCerts = new ArrayList<byte[]>(1);
		encCerts.add(encCert);
		return encodeEnvelopWithEncCerts(encCerts,Algorithm,inData);
	}

	/**
	 * 使用签名私钥和签名证书对数据进行签名。然后用接收者证书对签名后的数据进行数字信封。
	 * 
	 * @param prikey
	 *            用于签名的私钥
	 * @param pubcert
	 *            用于签名的证书
	 * @param SignId
	 *            签名算法标识。
	 * @param encCertificate
	 *            接收者的证书公钥。
	 * @param SymmId
	 *            加密算法标识。
	 * @param data
	 *            被加密的数据。
	 * @return 签名加密后的数据，失败时为 null。
	 * @throws CCITSecurityException
	 */
	public static byte[] encodeSignedEnvelopWithEncCert(byte[] prikey, byte[] pubcert,
			int SignId, byte[] encCertificate, int SymmId, byte[] data)
			throws CCITSecurityException
	{
		byte[] privateKey = prikey;
		byte[] inData = null;
		
		// The private key, signer certificate, recipient certificate and data are each PEM-checked
		// independently; none of them is null-checked first.
		byte[] temp = MiscTools.checkPEM(privateKey);
		if(temp != null)
			privateKey  = Base64.decode(temp);
		byte[] pubCert = pubcert;
		temp = MiscTools.checkPEM(pubCert);
		if(temp != null)
			pubCert = Base64.decode(temp);
		byte[] der_encCert = encCertificate;
		temp = MiscTools.checkPEM(der_encCert);
		if(temp != null)
			der_encCert = Base64.decode(temp);
		
		inData = data;
		temp = MiscTools.checkPEM(inData);
		if(temp != null)
			inData = Base64.decode(temp);
		
		// The one recipient goes into a list so that the multi-recipient P7Tool routine can be
		// reused.
		List<byte[]> derEncCerts = new ArrayList<byte[]>();
		derEncCerts.add(der_encCert);
		byte[] envelope = null;
		try
		{
			// The private key bytes are converted by PrivateKeyFromDER.getRPKS before being signed
			// and enveloped together with the signer certificate.
			envelope = P7Tool.encodeSignedEnvelopWithEncCerts(PrivateKeyFromDER.getRPKS(privateKey), pubCert,
					SignId, derEncCerts, SymmId, inData);
		} catch (CrypException e) {
			e.printStackTrace();
			envelope = null;
		} catch (Exception e) {
			e.printStackTrace();
			envelope = null;
		}
		return envelope;
	}

	/**
	 * 使用RSA私钥和签名证书对数据进行签名，并用接收者证书列表生成PKCS#7数字信封。
	 * 
	 * @param prikey
	 *            用于签名的私钥
	 * @param pubcert
	 *            用于签名的证书
	 * @param SignId
	 *            签名算法标识。
	 * @param encCertificates
	 *            接收者的证书公钥列表。
	 * @param SymmId
	 *            加密算法标识。
	 * @param data
	 *            被加密的数据。
	 * @return 签名加密后的数据。
	 * @throws CCITSecurityException 
	 */
	public static byte[] encodeSignedEnvelopWithEncCerts(byte[] prikey, byte[] pubcert, int SignId,
			List<byte[]> encCertificates, int SymmId, byte[] data) throws CCITSecurityException
	{
		byte[] privateKey = prikey;
		
		// The key, signer certificate and data are PEM-checked. The recipient certificates are
		// handed to P7Tool as given, without the per-entry check that encodeEnvelopWithEncCerts
		// applies.
		byte[] temp = MiscTools.checkPEM(privateKey);
		if(temp != null)
			privateKey  = Base64.decode(temp);
		
		byte[] pubCert = pubcert;
		temp = MiscTools.checkPEM(pubCert);
		if(temp != null)
			pubCert = Base64.decode(temp);
		
		byte[] inData = data;
		temp = MiscTools.checkPEM(inData);
		if(temp != null)
			inData = Base64.decode(temp);
		
		byte[] rsa_PKCS7_ED = null;
		
		try {
			// Failures are printed and rethrown with the method name prefixed to the cause's
			// message.
			rsa_PKCS7_ED = P7Tool.encodeSignedEnvelopWithEncCerts(PrivateKeyFromDER.getRPKS(privateKey), pubCert,
					SignId, encCertificates, SymmId, inData);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CCITSecurityException("encodeSignedEnvelopWithEncCerts has error:"+e.getMessage());
		}
		return rsa_PKCS7_ED;
	}
	
	/**
	 * 生成RSA密钥对，公私钥以PKCS#1 DER格式提供。
	 * @param modulusLen 模长
	 * @return 生成的密钥对
	 * @throws CrypException
	 */
	public static RSAKeyPair generateRSAKeyPair(int modulusLen) throws CrypException
	{
		RSAKeyPair keyPair = new RSAKeyPair();
		int keyLen = 0;
		keyLen = modulusLen;
		KeyPairGenerator keyGen = null;
		try {
			// Keys come from the default JCA RSA generator. A modulus length it rejects surfaces
			// as InvalidParameterException and is reported with its own error code.
			keyGen = KeyPairGenerator.getInstance("RSA");
			keyGen.initialize(keyLen);
			KeyPair keyPair2 =  keyGen.generateKeyPair();
			RSAPublicKey publicKey = (RSAPublicKey)keyPair2.getPublic();
			RSAPrivateKey privateKey = (RSAPrivateKey)keyPair2.getPrivate();
			
	        // getEncoded yields the public key as an X.509 SubjectPublicKeyInfo and the private
	        // key as a PKCS#8 PrivateKeyInfo. The code below strips those wrappers to reach the
	        // PKCS#1 forms.
	        byte[] pubDerKey = publicKey.getEncoded();
	        byte[] priDerKey = privateKey.getEncoded();
	        
	        ByteArrayInputStream bis = new ByteArrayInputStream(pubDerKey);
	        ASN1InputStream asn1 = new ASN1InputStream(bis);
	        DERSequence ds = (DERSequence)asn1.readObject();
	        bis.close();
			// Element 0 of SubjectPublicKeyInfo is the algorithm identifier, and element 1 is the
			// BIT STRING whose bytes are the PKCS#1 RSAPublicKey.
			DERBitString publicKeyString = DERBitString.getInstance(ds.getObjectAt(1));
	
	        bis = new ByteArrayInputStream(priDerKey);
	        asn1 = new ASN1InputStream(bis);
	        ds = (DERSequence)asn1.readObject();
	        bis.close();
			// In PrivateKeyInfo, element 2 follows the version and the algorithm identifier; it is
			// the OCTET STRING whose contents are the PKCS#1 RSAPrivateKey.
			ASN1OctetString privateKeyString = DEROctetString.getInstance(ds.getObjectAt(2));
			
			
			keyPair.setPrikeyDERString( ((DEROctetString) privateKeyString).getOctets());
			keyPair.setPubkeyDERString( ((DERBitString) publicKeyString).getBytes());
            // The JCA public key object is stored alongside the two PKCS#1 byte arrays.
            keyPair.setPubkey(publicKey);
        
		} catch (InvalidParameterException e) {
            throw new CrypException(-2147483642,"Don't Support Your Modulus Length!"+e.getMessage());
		}catch (Exception e) {
            throw new CrypException(-2147483647,"Operation Fail!"+e.getMessage());
		}
		return keyPair;
	}

	/**
	 * 生成固定长度的仅包含字母（A-Z a-z）的字符随机数。
	 * 
	 * @param length
	 *            所要求的随机数的长度。
	 * @return 指定的随机数。
	 * @throws CCITSecurityException
	 */
	public static String generateRandomAlphabetic(int length) throws CCITSecurityException
	{
		// Delegates to RandomTool, which handles the length entirely, including zero or negative
		// values.
		return RandomTool.generateRandomAlphabetic(length);
	}

	/**
	 * 生成固定长度的由字母（A-Z a-z）和数字（0-9) 的字符组成的随机数。
	 * 
	 * @param length
	 *            所要求的随机数的长度。
	 * @return 指定的随机数。
	 * @throws CCITSecurityException
	 */
	public static String generateRandomAlphanumeric(int length) throws CCITSecurityException
	{

		// Delegates to RandomTool; the character set is chosen there.
		return RandomTool.generateRandomAlphanumeric(length);
	}

	/**
	 * 生成固定长度的由可显示的ASCII字符组成的随机数。
	 * 
	 * @param length
	 *            所要求的随机数的长度。
	 * @return 指定的随机数。
	 * @throws CCITSecurityException
	 */
	public static String generateRandomAscii(int length) throws CCITSecurityException
	{

		// Delegates to RandomTool; the printable-ASCII range is chosen there.
		return RandomTool.generateRandomAscii(length);
	}

	/**
	 * 生成固定长度的仅包含数字（0-9）的字符随机数。
	 * 
	 * @param Length
	 *            所要求的随机数的长度。
	 * @return 指定的随机数。
	 * @throws CCITSecurityException
	 */
	public static String generateRandomNumeric(int Length) throws CCITSecurityException
	{

		// Delegates to RandomTool; the digit-only character set is chosen there.
		return RandomTool.generateRandomNumeric(Length);
	}

	/**
	 * 获取证书扩展项中的扩展值。
	 * 
	 * @param cert
	 *            要获取扩展信息的证书。
	 * @param extPosition
	 *            要获取内容的自定义证书扩展项。
	 * @return 证书扩展项的内容。
	 * @throws CrypException
	 */
	public static byte[] getCertExtInfoString(byte[] cert, String extPosition) throws CrypException
	{
		if (cert == null)
		{
			throw new CrypException(-2147483647, "Operation failed! certificat cann't be null!");
		} else
		{
			byte[] enc = cert;
			byte[] temp = MiscTools.checkPEM(enc);
			if(temp != null)
				enc = Base64.decode(temp);

			
			X509Extensions x5es;
			ParseCertExtUtil parseCertExt;
			try
			{
				// The DER certificate is parsed for its extension block. ParseCertExtUtil then
				// looks up the custom extension named by extPosition. Any parsing failure becomes
				// a CrypException with the cause attached.
				x5es = (new ParseCertUtil(enc)).getExtensions();
				parseCertExt = new ParseCertExtUtil(x5es);
				return parseCertExt.getExtSelfDefineExt(extPosition);
			} catch (Exception e)
			{
				throw new CrypException("Operation failed! Parse Certificate Extension error",e);
			}
		}
	}

	/**
	 * 根据指定的数字证书的二进制数据，获取证书中的信息内容。
	 * 
	 * @param cert
	 *            要获取信息的数字证书的二进制数据。
	 * @return 证书信息。
	 * @throws CrypException
	 */
	public static CERT_INFO getCertInfo(byte[] cert) throws CrypException
	{
		if (cert == null)
		{
			throw new CrypException(-2147483647, "Operation failed! certificat cann't be null!");
		} else
		{
			byte[] newCert = cert;
			byte[] temp = MiscTools.checkPEM(newCert);
			if(temp != null)
				newCert = Base64.decode(temp);
			
			// All parsing happens in the CERT_INFO constructor, which works on the DER bytes.
			return new CERT_INFO(newCert);
		}

	}

	/**
	 * 返回新的 CAUtility 实例。
	 * 
	 */
	public static CAUtility getInstance() {
		// Each call builds a new instance. Since every member is static, the instance carries no
		// state of its own.
		return new CAUtility();
	}

	/**
	 * 计算MAC值。
	 * 
	 * @param Algorithm
	 *            MAC 加密算法标识。
	 * @param skfName
	 *            传给 MAC 的名称参数。
	 * @param inData
	 *            要计算MAC 的数据。
	 * @return MAC的结果
	 * @throws CCITSecurityException
	 */
	public static byte[] mac(int Algorithm, String skfName, byte[] inData) throws CCITSecurityException
	{
		// A one-shot MAC: a new MAC object is built on every call, fed the whole input in a single
		// update, then finalised.
		MAC mak = new MAC(Algorithm, skfName);
		mak.update(inData);
		return mak.doFinal();
	}

	/**
	 * 私钥解密完成数字信封。
	 * 
	 * @param SymmId
	 *            将要使用的数字信封算法。（只支持DES和3DES）
	 * @param con_private_key
	 *            保存解密者私钥数据
	 * @param con_indata
	 *            数字信封数据
	 * @return
	 *            解密数据。
	 * @throws CrypException
	 */
	public static byte[] openEnvelop(int SymmId, byte[] con_private_key, byte[] con_indata) throws CrypException
	{
		byte[] inData = null;
		byte[] prikey = null;
		// Only the private key and the envelope are null-checked. Both are PEM-checked, so either
		// one may arrive Base64-wrapped.
		if (con_private_key == null)
		{
			throw new CrypException(-2147483641, "Operation failed! certificat cann't be null!");
		} else
		{
			prikey = con_private_key;
			byte[] temp = MiscTools.checkPEM(prikey);
			if(temp != null)
				prikey = Base64.decode(temp);
		}
		if (con_indata == null)
		{
			throw new CrypException(-2147483641, "Operation failed! Data to be open envelop cann't be null!");
		} else
		{
			inData = con_indata;
			byte[] temp = MiscTools.checkPEM(inData);
			if(temp != null)
				inData = Base64.decode(temp);
		}

		DataInputStream dataInput = null;

		byte[] symKey = null;
		byte[] EncryptedData = null;

		byte[] original = null;
		String algorithmStr = null;
		int keyLen = 0;

		/**
		 * DES/3DES 解密
		 */
		if (SymmId == 513)
		{
			keyLen = 8;
			algorithmStr = "DES";
		} else if (SymmId == 514)
		{
			keyLen = 24;
			algorithmStr = "DESEDE";
		} else
		{
			throw new CrypException(-2147483643, "Don't Support Your Algorithms");
		}
		try
		{
			// The layout is the one sealEnvelop writes. It starts with a big-endian int id, then
			// an int length followed by that many ciphertext bytes. An int length and that many
			// RSA-encrypted key bytes follow.
			dataInput = new DataInputStream(new ByteArrayInputStream(inData));

			// 信封中记录的算法标识不参与解密
			dataInput.readInt();
			// Each length read sizes the next array. For example, a 156-byte envelope laid out as
			// 4+4+16+4+128 yields 16 ciphertext bytes and 128 wrapped-key bytes.
			EncryptedData = new byte[dataInput.readInt()];
			dataInput.read(EncryptedData);
			symKey = new byte[dataInput.readInt()];
			dataInput.read(symKey);
		} catch (Exception e)
		{
			// Any malformed envelope is reported as a parse failure, and the cause is not kept.
			throw new CrypException(-2147483647, "Operation Fail!Parse envelop data failed!");
		}

		try
		{
			byte[] keyvalue = symKey;
			// The wrapped key is RSA-decrypted with PKCS#1 padding, and only its first keyLen
			// bytes become the symmetric key. sealEnvelop RSA-encrypts its whole random value but
			// keys its cipher with those same leading bytes, so both sides agree on the key.
			byte[] newEnc = cryption(1, prikey, false, keyvalue);
			byte[] newKey = new byte[keyLen];
			System.arraycopy(newEnc, 0, newKey, 0, keyLen);

			// A bare algorithm name picks the provider's default mode and padding. sealEnvelop
			// builds its cipher the same way, which keeps the two compatible.
			Cipher cipher = Cipher.getInstance(algorithmStr);
			SecretKeySpec key = new SecretKeySpec(newKey, algorithmStr);
			cipher.init(Cipher.DECRYPT_MODE, key);
			original = cipher.doFinal(EncryptedData);

		} catch (CrypException cex)
		{
			throw cex;
		} catch (Exception ex)
		{
			ex.printStackTrace();
			throw new CrypException(-2147483647, "Operation Fail!");
		}
		return original;
	}

	/**
	 * 私钥解密完成数字信封，对称密钥取解密后密钥数据的MD5摘要。
	 * 
	 * @param SymmId
	 *            将要使用的数字信封算法。（只支持DES和3DES）
	 * @param con_private_key
	 *            保存解密者私钥数据
	 * @param con_indata
	 *            数字信封数据
	 * @return
	 *            解密数据。
	 * @throws CrypException
	 */
	public static byte[] openEnvelopBJ(int SymmId,byte[] con_private_key,byte[] con_indata)  throws CrypException {
		byte[] inData = null;
		byte[] prikey = null;
		if(con_private_key == null){
			throw new CrypException(-2147483641,"Operation failed! certificat cann't be null!");
		}else{
			prikey = con_private_key;
			byte[] temp = MiscTools.checkPEM(prikey);
			// Input handling matches openEnvelop: both the key and the envelope are null-checked
			// and then PEM-checked.
			if(temp != null)
				prikey = Base64.decode(temp);
		}
		if(con_indata == null){
			throw new CrypException(-2147483641,"Operation failed! Data to be open envelop cann't be null!");
		}else{
			inData = con_indata;
			byte[] temp = MiscTools.checkPEM(inData);
			if(temp != null)
				inData = Base64.decode(temp);
		}
		
		DataInputStream dataInput = null;
		
		byte[] symKey = null;
		byte[] EncryptedData = null;
		
		byte[] original = null;
		String algorithmStr = null;
		int keyLen = 0;

		/**
		 * 解密
		 */
		if (SymmId == 513) {
            keyLen = 8;
            algorithmStr="DES";
          }else if(SymmId == 514){
          	keyLen = 24;
          	algorithmStr="DESEDE";
          }else {
  			throw new CrypException(-2147483643,"Don't Support Your Algorithms");
          }
		try {
			// The envelope is parsed exactly as in openEnvelop, and the leading id is likewise
			// ignored.
			dataInput = new DataInputStream(new ByteArrayInputStream(inData));
			
			// 信封中记录的算法标识不参与解密
			dataInput.readInt();
			EncryptedData = new byte[dataInput.readInt()];
			dataInput.read(EncryptedData);
			symKey = new byte[dataInput.readInt()];
			dataInput.read(symKey);
		} catch (Exception e) {
			throw new CrypException(-2147483647,"Operation Fail!Parse envelop data failed!");
		}

		try {  
        	byte[] keyvalue = symKey;
    			// The wrapped key is unwrapped through cryption with id 1, as in openEnvelop.
    			// Here, though, the cipher key is derived from the MD5 digest of the decrypted key
    			// material, not from its leading bytes.
    			byte[] newEnc=cryption(1,prikey,false,keyvalue);
    			byte [] miMiyue=Digest.digestWithMD5( newEnc );
    			byte[] newKey = new byte[keyLen];
    	        // MD5 yields 16 bytes. DES takes the first 8. DESEDE needs 24, so all 16 are
    	        // copied and the next branch appends the first 8 again, giving the byte order K1
    	        // K2 K1.
    	        System.arraycopy(miMiyue, 0, newKey, 0, Math.min(keyLen, miMiyue.length));
    	        if (keyLen > miMiyue.length)
    	        	System.arraycopy(miMiyue, 0, newKey, miMiyue.length, keyLen - miMiyue.length);

            Cipher cipher = Cipher.getInstance(algorithmStr);
              SecretKeySpec key = new SecretKeySpec(newKey,algorithmStr);
              cipher.init(Cipher.DECRYPT_MODE,key);
              original = cipher.doFinal(EncryptedData);
	      } catch (CrypException cex) {
	      	throw cex;
	      } catch (Exception ex) {
	      	ex.printStackTrace();
              throw new CrypException(-2147483647,"Operation Fail!");
        }
		return original;
	}
	/**
	 * @param con_indata PKCS#7 数字信封数据
	 * @param con_pubcert 解密者证书
	 * @param con_private_key 解密者私钥
	 * @return 解密数据
	 * 
	 * @throws CrypException
	 */
	public static byte[] openEnvelopPkcs7(byte[] con_indata,byte[] con_pubcert,byte[] con_private_key) throws CCITSecurityException,CrypException{
		byte[] inData = null;
		byte[] idCert = null;
		byte[] prikey = null;
		inData = con_indata;
		byte[] temp = MiscTools.checkPEM(inData);
		if(temp != null)
			inData = Base64.decode(temp);
		idCert = con_pubcert;
		temp = MiscTools.checkPEM(idCert);
		if(temp != null)
			idCert = Base64.decode(temp);
		prikey = con_private_key;
		temp = MiscTools.checkPEM(prikey);
		if(temp != null)
			prikey = Base64.decode(temp);
		byte[] content = 
			P7Tool.decodeEnvelope(idCert,
					DERToObj.getPrivateKeyFromDer(prikey), inData);
		return content;
	}

	/**
	 * 逐字节以两位大写十六进制打印数据，每字节一行。
	 * 
	 * @param b
	 *            要打印的数据
	 */
	public static void printHexString(byte[] b)
	{
		for (int i = 0; i < b.length; i++)
		{
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1)
			{
				hex = "0" + hex;
			}
			System.out.println(hex.toUpperCase());
		}
	}

	/**
	 * 对数据进行封装数字信封。
	 * 
	 * @param SymmId
	 *            将要使用的数字信封算法。（只支持DES和3DES）
	 * @param con_enc_public_key
	 *            加密公钥
	 * @param con_indata
	 *            要封装的数据
	 * @throws CrypException
	 */
	public static byte[] sealEnvelop(int SymmId,byte[] con_enc_public_key,byte[] con_indata)  throws CrypException {
		byte[] inData = null;
		byte[] pubKey = null;
		// The public key is PEM-checked, but the plaintext is enveloped exactly as given.
		if(con_enc_public_key == null){
			throw new CrypException(-2147483641,"Operation failed! Public key cann't be null!");
		}else{
			pubKey = con_enc_public_key;
			byte[] temp = MiscTools.checkPEM(pubKey);
			if(temp != null)
				pubKey = Base64.decode(temp);
		}
		if(con_indata == null){
			throw new CrypException(-2147483641,"Operation failed! Data to be seal envelop cann't be null!");
		}else{
			inData = con_indata;
		}

		DataOutputStream dataOutput = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		byte[] envelope = null;

		byte[] symKey = null;
		byte[] EncryptedData = null;
		String algorithmStr = null;
		int keyLen = 0;

		try {
			// The id check sits inside the try block, but the CrypException it throws passes
			// through the first catch unchanged.
			if (SymmId == 513) {
                keyLen = 8;
                algorithmStr="DES";
              }else if(SymmId == 514){
              	keyLen = 24;
              	algorithmStr="DESEDE";
              }else {
      			throw new CrypException(-2147483643,"Don't Support Your Algorithms");
              }
			/**
			 * 生成对称密钥加密密文
			 */
			byte[] keyvalue =   (new RandomBase()).getRandomString(50).getBytes();
			byte[] newKey = new byte[keyLen];
	        System.arraycopy(keyvalue, 0, newKey, 0, keyLen);

            SecretKeySpec key = new SecretKeySpec(newKey,algorithmStr);
            Cipher cipher = Cipher.getInstance(algorithmStr);
            cipher.init(Cipher.ENCRYPT_MODE,key);
            EncryptedData = cipher.doFinal( inData );
			/**
			 * 对称密钥数据封装
			 */
            symKey = cryption(1,pubKey,true,keyvalue);
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutput = new DataOutputStream(byteArrayOutputStream);
			// The id is written first, but the openers read it and discard it; they pick the
			// cipher from their own SymmId argument.
			dataOutput.writeInt(SymmId);
			dataOutput.writeInt(EncryptedData.length);
			dataOutput.write(EncryptedData);

			dataOutput.writeInt(symKey.length);
			dataOutput.write(symKey);
			// The stream is flushed before toByteArray so that every written byte is in the
			// backing buffer.
			dataOutput.flush();
			envelope =  byteArrayOutputStream.toByteArray();
		}catch(CrypException cex){
			throw cex;
		}catch(Exception ex){
			ex.printStackTrace();
			// Unlike cryption's own errors, which are rethrown above with their codes, other
			// failures are printed and wrapped with the cause's message appended.
			throw new CrypException(-2147483647,"Operation Fail!"+ex.getMessage());
		}
		return envelope;
	}

	/**
	 * 对数据进行封装数字信封。
	 * 
	 * @param SymmId
	 *            将要使用的数字信封算法。（只支持DES和3DES）
	 * @param con_enc_public_key
	 *            加密证书，使用该证书的公钥
	 * @param con_indata
	 *            要封装的数据
	 * @throws CrypException
	 */
	public static byte[] sealEnvelopWithCert(int SymmId,byte[] con_enc_public_key,byte[] con_indata)  throws CrypException {
		byte[] inData = null;
		byte[] pubKey = null;
		if(con_enc_public_key == null){
			throw new CrypException(-2147483641,"Operation failed! certificat cann't be null!");
		}else{
			pubKey = con_enc_public_key;
			byte[] temp = MiscTools.checkPEM(pubKey);
			// The input here is a certificate, not a bare key; it is PEM-checked the same way as
			// in sealEnvelop.
			if(temp != null)
				pubKey = Base64.decode(temp);

		}
		if(con_indata == null){
			throw new CrypException(-2147483641,"Operation failed! Data to be seal envelop cann't be null!");
		}else{
			inData = con_indata;
		}

		DataOutputStream dataOutput = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		byte[] envelope = null;

		byte[] symKey = null;
		byte[] EncryptedData = null;
		String algorithmStr = null;
		int keyLen = 0;
		try {
			if (SymmId == 513) {
              keyLen = 8;
              algorithmStr="DES";
            }else if(SymmId == 514){
            	keyLen = 24;
            	algorithmStr="DESEDE";
            }else {
    			throw new CrypException(-2147483643,"Don't Support Your Algorithms");
            }
			/**
			 * 生成对称密钥加密密文
			 */

			byte[] keyvalue =   (new RandomBase()).getRandomString(50).getBytes();
			byte[] newKey = new byte[keyLen];
	        System.arraycopy(keyvalue, 0, newKey, 0, keyLen);

            SecretKeySpec key = new SecretKeySpec(newKey,algorithmStr);
            Cipher cipher = Cipher.getInstance(algorithmStr);
            cipher.init(Cipher.ENCRYPT_MODE,key);
            EncryptedData = cipher.doFinal( inData );

			/**
			 * 对称密钥数据封装
			 */
			
			//解析证书
			PublicKey rsapublickey=null;
			// The certificate is parsed with the JCA X.509 factory and its public key is taken
			// out. Any parse failure gets its own message, and the cause is not kept.
			try{
				
				ByteArrayInputStream bis = new ByteArrayInputStream(pubKey);  
				X509Certificate x509cert = (X509Certificate) 
					CertificateFactory.getInstance("X.509").generateCertificate( bis );
				bis.close();
				rsapublickey = x509cert.getPublicKey();
			}catch(Exception e){
				throw new CrypException(-2147483647,"Operation Fail!Certificate parse failed!");
			}
			// The key's SubjectPublicKeyInfo is unwrapped as in generateRSAKeyPair. The bytes of
			// the BIT STRING at element 1 form the PKCS#1 public key that RSAKey receives.
			byte[] bcrsabyte = rsapublickey.getEncoded();
			
			ByteArrayInputStream bis = new ByteArrayInputStream(bcrsabyte);  
	        ASN1InputStream dis = new ASN1InputStream(bis);
	        DERSequence ds = (DERSequence)dis.readObject();
			DERBitString str = DERBitString.getInstance(ds.getObjectAt(1));
			RSAKey rsaKey = new RSAKey();
			rsaKey.setPublickey(((DERBitString) str).getBytes());
			
            // The random value is wrapped by BaseSoft rather than by cryption. The envelope
            // written below has the same layout as the one sealEnvelop writes.
            symKey = BaseSoft.encrypt("RSAPubKey", rsaKey, keyvalue);
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutput = new DataOutputStream(byteArrayOutputStream);
			dataOutput.writeInt(SymmId);
			dataOutput.writeInt(EncryptedData.length);
			dataOutput.write(EncryptedData);

			dataOutput.writeInt(symKey.length);
			dataOutput.write(symKey);
			dataOutput.flush();
			envelope =  byteArrayOutputStream.toByteArray();
		}catch(CrypException cex){
			throw cex;
		}catch(Exception ex){
			// Unlike sealEnvelop, this method does not print failures before wrapping them.
			throw new CrypException(-2147483647,"Operation Fail!"+ex.getMessage());
		}
		return envelope;
	}

	/**
	 * 使用私钥对数字信息数字签名
	 * 
	 * @param Algorithm
	 *            签名算法
	 * @param con_private_key
	 *            私钥
	 * @param con_indata
	 *            被签名数据
	 * @throws CrypException
	 */
	public static byte[] sign(int Algorithm,byte[] con_private_key,byte[] con_indata)  throws CrypException {
		byte[] prikeyArray = null;
		byte[] inData = null;
		if(con_private_key == null){
			throw new CrypException(-2147450878,"Sign failed! Key cann't be null!");
		}else{
			prikeyArray = con_private_key;
			// Only the key is PEM-checked; the data is signed exactly as given.
			byte[] tempprikey = MiscTools.checkPEM(prikeyArray);
			if(tempprikey != null)
				prikeyArray = Base64.decode(tempprikey);
		}
		if(con_indata == null){
			throw new CrypException(-2147450878,"Sign failed! The data to be signed cann't be null!");
		}else{
			inData = con_indata;
		}
		
		String algorithm = "";
		// Ids map to JCA signature names, and verify and verifyWithCert use the same mapping. A
		// signature made with id 258 (MD5WITHRSA) is therefore checked by passing 258 to either of
		// them.
		if(Algorithm == 257){
			algorithm = "MD2WITHRSA";
		}else if(Algorithm == 258){
			algorithm = "MD5WITHRSA";
		}else if(Algorithm == 259){
			algorithm = "SHA1WITHRSA";
		}else {
			throw new CrypException(-2147483643,"Algorithm unsupported!");
		}
		return SignBase.sign(algorithm, prikeyArray, inData);
	}

	/**
	 * 用指定的对称密钥和算法加密或者解密数据。
	 * 
	 * @param algo
	 *            加密算法标识符（DES、3DES 的 ECB/CBC 模式，以及 SDBI 和 IDEA）。
	 * @param key
	 *            加密和解密密钥。
	 * @param isEncrypt
	 *            true 表示加密，false 表示解密。
	 * @param Data
	 *            要加密或解密的数据。
	 * @param b_vector
	 *            CBC 模式的初始化向量。
	 * @return 加密或解密后的数据
	 * @throws CrypException
	 */
	public static byte[] symCrypto(int algo, byte[] key, boolean isEncrypt,
			byte[] Data, byte[] b_vector) throws CrypException {
		if (key == null) {
			throw new CrypException(-2147483641,
					"Operation failed! Key cann't be null!");
		}
		if (Data == null) {
			throw new CrypException(-2147483641,
					"Operation failed! The data to be encrypted or decrypted cann't be null!");
		}

		// As in cryption, only input to be decrypted is PEM-checked; the symmetric key is never
		// checked here.
		if (!isEncrypt) {
			byte[] temp = MiscTools.checkPEM(Data);
			if(temp != null)
			Data =  Base64.decode(temp);
		}
		try {
			byte[] tmpByte = null;
			// The ECB variants pass null as the IV and the CBC variants pass b_vector. b_vector
			// therefore only matters for ids 1314, 1315, 1298 and 1299.
			if(algo == 1282){
				tmpByte = EcryptBase.symCrypto3DES("DESede/ECB/PKCS5Padding", 
						key, isEncrypt, Data,null);
			}else if(algo == 1313){
				tmpByte = EcryptBase.symCrypto3DES("DESede/ECB/NoPadding", 
						key, isEncrypt, Data,null);
			}else if(algo == 1314){
				tmpByte = EcryptBase.symCrypto3DES("DESede/CBC/PKCS5Padding", 
						key, isEncrypt, Data,b_vector);
			}else if(algo == 1315){
				tmpByte = EcryptBase.symCrypto3DES("DESede/CBC/NoPadding", 
						key, isEncrypt, Data,b_vector);
			}else if(algo == 1281){
				tmpByte = EcryptBase.symCryptoDES("DES/ECB/PKCS5Padding", 
						key, isEncrypt, Data,null);
			}else if(algo == 1297){
				tmpByte = EcryptBase.symCryptoDES("DES/ECB/NoPadding", 
						key, isEncrypt, Data,null);
			}else if(algo == 1298){
				tmpByte = EcryptBase.symCryptoDES("DES/CBC/PKCS5Padding", 
						key, isEncrypt, Data,b_vector);
			}else if(algo == 1299){
				tmpByte = EcryptBase.symCryptoDES("DES/CBC/NoPadding", 
						key, isEncrypt, Data,b_vector);
			}else if(algo == 1283){
				// SDBI receives its key as a String built from the key bytes using the platform
				// default charset.
				tmpByte = EcryptBase.SymCryptoSDBI("SDBI", 
						new String(key), isEncrypt, Data);
			}else if(algo == 1284){
				tmpByte = EcryptBase.SymCryptoIDEA("IDEA", 
						key, isEncrypt, Data);
			}else {
				throw new CrypException(-2147483643,"Don't Support Your Algorithms");
			}
			return tmpByte;
		} catch (CrypException ce) {
			throw ce;
		} catch (Exception e) {
			throw new CrypException(
					-2147483640,
					"Encryption or decryption failed!" + e.getMessage());
		}
	}
	/**
	 * @param algorithm：签名算法
	 * @param con_enc_public_key：签名者的公钥 
	 * @param con_indata：原文
	 * @param con_signdata：签名后的数据
	 * @return 验证结果
	 * @throws CrypException
	 */
	public static int verify(int algorithm,
			byte[] con_enc_public_key, byte[] con_indata,
			byte[] con_signdata) throws CrypException {

		byte[] prikeyArray = null;
		byte[] inData = null;
		byte[] signeddata = null;
		if(con_enc_public_key== null){
			throw new CrypException(-2147483641,"Verify failed! Key cann't be null!");
		}else{
			// prikeyArray receives the public key from con_enc_public_key, which is PEM-checked
			// like the signature. The original data is used as given.
			prikeyArray = con_enc_public_key;
			byte[] temp = MiscTools.checkPEM(prikeyArray);
			if(temp != null)
				prikeyArray = Base64.decode(temp);
		}
		if(con_indata == null){
			throw new CrypException(-2147483641,"Verify failed! The data to be signed cann't be null!");
		}else{
			inData = con_indata;

		}
		if(con_signdata == null){
			throw new CrypException(-2147483641,"Verify failed! The signed data cann't be null!");
		}else{
			signeddata = con_signdata;
			byte[] temp = MiscTools.checkPEM(signeddata);
			if(temp != null)
			signeddata = Base64.decode(temp);
		}
		String algorithmStr = null;
		if(algorithm == 257){
			algorithmStr = "MD2WITHRSA";
		}else if(algorithm == 258){
			algorithmStr = "MD5WITHRSA";
		}else if(algorithm == 259){
			algorithmStr = "SHA1WITHRSA";
		} else {
			throw new CrypException(-2147483643,"Don't Support Your Algorithms");
		}
		// The int result comes straight from SignBase.verify; this method adds no interpretation
		// of it.
		return SignBase.verify(algorithmStr, prikeyArray, inData, signeddata);
	}

	/**
	 * @param Cert：证书 
	 * @param RootCert：根证书
	 * @return 验证结果
	 * @throws CrypException
	 */
	public static int verifyCert(byte[] Cert, byte[] RootCert)throws CrypException
	{
		byte[] DERCert = null;
		if(Cert == null)
		{
			throw new CrypException(-2147483641,
					"Operation failed! certificat to be verified cann't be null!");
		}else{
			DERCert = Cert;
			byte[] temp = MiscTools.checkPEM(DERCert);
			if(temp != null)
				DERCert = Base64.decode(temp);
		}
		byte[] rootCert = null;
		if(RootCert == null)
		{
			throw new CrypException(-2147483641,
					"Operation failed! The verify cert cann't be null!");
		}else{
			rootCert = RootCert;
			byte[] temp = MiscTools.checkPEM(rootCert);
			if(temp != null)
				rootCert = Base64.decode(temp);
		}
		// Both certificates are PEM-checked after their null checks, and a fresh CertParseBase
		// instance does the verification.
		return (new CertParseBase()).VerifyCert(DERCert, rootCert);
	}

	/**
	 * The certificate and the CRL are PEM-checked without any null check first, then passed to the
	 * static CertParseBase routine. Its boolean result is returned unchanged.
	 */
	public static boolean verifyCertificateByCrl(byte[] cert, byte[] crl) throws CCITSecurityException
	{
		byte[] tmpCert = cert, tmpCrl = crl;
		byte[] temp = MiscTools.checkPEM(tmpCert);
		if (temp != null)
			tmpCert = Base64.decode(temp);
		temp = MiscTools.checkPEM(tmpCrl);
		if (temp != null)
			tmpCrl = Base64.decode(temp);
		return CertParseBase.verifyCertificateByCrl(tmpCert, tmpCrl);		
	}
	
	/**
	 * Checks and id mapping match verify, but the key comes from a certificate. After PEM
	 * handling, that certificate is handed to SignBase.verifyWithCert.
	 */
	public static int verifyWithCert(int algorithm,byte[] encCert,byte[] con_indata, byte[] signeddata ) throws CrypException
	{
		byte[] enccert = null;
		byte[] inData = null;
		byte[] signData = null;
		if(encCert== null){
			throw new CrypException(-2147483641,"Verify failed! Key cann't be null!");
		}else{
			enccert = encCert;
			byte[] temp = MiscTools.checkPEM(enccert);
			if(temp != null)
			enccert = Base64.decode(temp);
		}
		if(con_indata == null){
			throw new CrypException(-2147483641,"Verify failed! The data to be signed cann't be null!");
		}else{
			inData = con_indata;

		}
		if(signeddata == null){
			throw new CrypException(-2147483641,"Verify failed! The signed data cann't be null!");
		}else{
			signData = signeddata;
			byte[] temp = MiscTools.checkPEM(signData);
			if(temp != null)
			signData = Base64.decode(temp);
		}

		String algorithmStr = null;
		if(algorithm == 257){
			algorithmStr = "MD2WITHRSA";
		}else if(algorithm == 258){
			algorithmStr = "MD5WITHRSA";
		}else if(algorithm == 259){
			algorithmStr = "SHA1WITHRSA";
		}else {
			throw new CrypException(-2147483643,"Don't Support Your Algorithms");
		}
		// As in verify, the int result is returned exactly as SignBase produces it.
		return SignBase.verifyWithCert(algorithmStr, enccert, inData, signData);
	}

}
