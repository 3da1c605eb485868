/*
 * Provides software implementations of the CryptionInterface operations: symmetric encryption
 * through Encrypt, keyed by a password or raw key; RSA with PKCS#1 padding via Bouncy Castle; 3DES
 * via JCE; envelopes; and signatures. The file methods stream data in 4096-byte blocks and tag
 * each block with a step code (1 first of several, 2 middle, 3 last, 4 only block), which
 * enc_staus and dec_staus check before calling Encrypt. BigFileEnvelop wraps a fresh random key
 * with RSA, encrypts the file into a temporary file through BigFileEncrypt, then writes a tagged
 * header before the ciphertext; BigFileOpen locates that header and reverses the steps.
 */
package ccit.security;

import ccit.security.bssp.util.Digest;
import ccit.security.bssp.util.PrivateKeyFromDER;

import ccit.security.cert.CertTool;
import ccit.security.key.KeyData;
import ccit.security.key.PasswordKey;
import ccit.security.key.RSAKey;
import ccit.security.key.SymmetricKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.digests.GeneralDigest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.jce.provider.JDKDigestSignature;
import org.bouncycastle.util.encoders.Base64;

/**
 * 密码服务接口实现(软件实现)
 */
public class SoftCryption extends CryptionInterface {

	/**
	 * Shared Encrypt instance used by encrypt, decrypt, envelop and open; the block helpers
	 * enc_staus and dec_staus create their own instead.
	 */
	Encrypt encobj = new Encrypt();
	Base64 base64 = new Base64();

	CertTool tools = CertTool.getInstance();

	/**产生随机的对称密钥*/
	private byte[] creatRandomKey() {

		// Hashes 100 bytes from SecureRandom with MD5, so the key has the length of an MD5 digest
		// (16 bytes); BigFileEnvelop uses it as the per-file symmetric key.
		Digest digobj = new Digest();
		byte[] input = new byte[100];// 用于存放随机产生的字符串
		SecureRandom rdomobj = new SecureRandom();
		rdomobj.nextBytes(input);
		// 对产生的字符串用Digest类的digestWithMD5进行处理
		byte[] resultbyte = digobj.digestWithMD5(input);
		return resultbyte;
	}

	
	/**
	 * Decrypts one block of a file stream. The key digest is MD5 over either the password-derived
	 * key from CreateKeyFromPassword or the raw symmetric key bytes, and Staus is the block
	 * position code chosen by the file loops. Every block must be a multiple of 8 bytes, codes 1
	 * and 2 need exactly 4096 bytes, and codes 3 and 4 allow at most 4096. A failed check returns
	 * null instead of throwing, while any other key type, or a key with null material, throws
	 * CryptionException 2006.
	 */
	private byte[] dec_staus(int Staus,KeyData key,byte[] input) throws Exception
	{
		byte[] buffer = null;
		Encrypt encrypt = new Encrypt();
		
		if(key instanceof PasswordKey && ((PasswordKey)key).getPassword()!=null)
		{
			byte[] passwordByte = ((PasswordKey)key).getPassword();
			// The password bytes become a String with the platform default charset, so a non-ASCII
			// password derives its key according to that charset.
			String password = new String(passwordByte);
			byte[] keypassd = encrypt.CreateKeyFromPassword(password);
			byte[] keyDigest = Digest.digestWithMD5(keypassd);
			if(keyDigest == null)
				return null;
			else if(input.length % 8 != 0 )
				return null;
			else if((Staus == 1 || Staus == 2) && input.length != 4096)
				return null;
			else if((Staus == 3 || Staus== 4) && input.length > 4096) // 4k为一块，输入数据不可能大于4k，
				return null;
			else{
				buffer = encrypt.dec_message_da(Staus,input,keyDigest);
			}
		}
		else if(key instanceof SymmetricKey && ((SymmetricKey)key).getKey() != null)
		{
			byte[] keyDigest = Digest.digestWithMD5(((SymmetricKey)key).getKey());
			// Same length rules as the password branch; for example a 4090-byte final block fails
			// the multiple-of-8 test, while a 4096-byte one passes.
			if(input.length % 8 != 0 )
                return null;
            else if((Staus == 1 || Staus == 2) && input.length != 4096)
                return null;
            else if((Staus == 3 || Staus== 4) && input.length > 4096) // 4k为一块，输入数据不可能大于4k，
                return null;
            else{
                buffer = encrypt.dec_message_da(Staus,input,keyDigest);
            }
		}
		else
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		
		return buffer;
	}
	/**
	 * Produces a raw PKCS#1 v1.5 signature over an already computed digest. The digest (SHA) is
	 * wrapped in a DER DigestInfo carrying the algorithm's OID, and PKCS1Encoding in encrypt mode
	 * with private key parameters pads and transforms it. BigFileSign calls it after streaming a
	 * file through MD5 or SHA1; the digest length is not checked against the algorithm. Errors are
	 * printed and rethrown.
	 */
	private byte[] doSign(String alg, byte[] SHA,
            KeyData privatekey) throws Exception {
    	byte[] buffer = null;
    	RSAKeyParameters parameters = null;
        try
        {
	        // 判断算法是否符合，keydata是否符合
	        // 根据算法进行用户密钥的检验和选取，使用相应的摘要算法进行签名，
	        if(privatekey instanceof RSAKey && ((RSAKey)privatekey).getPrivatekey() != null)
	        {
	        	AsymmetricBlockCipher  eng = new PKCS1Encoding(new RSAEngine()); 
	            
	    		// 生成私钥
	    		PrivateKeyFromDER generatepri = new PrivateKeyFromDER();
	    		// The private key bytes are parsed by PrivateKeyFromDER before the algorithm name
	    		// is checked, so an unknown alg is only rejected after the key has been decoded.
	    		RSAPrivateKey rsapk = generatepri
	    				.getRPKS(((RSAKey) privatekey).getPrivatekey());
	    		parameters = RSAUtil.generatePrivateKeyParameter(rsapk);
	    		
	    		// The AlgorithmIdentifier is built without a parameters field; doVerify rebuilds
	    		// exactly this encoding and compares against it byte by byte.
	    		AlgorithmIdentifier algID = null;
	            if (alg.equals("SHA1_WITH_RSA"))
	                algID = new AlgorithmIdentifier(X509ObjectIdentifiers.id_SHA1, null);
	            else if (alg.equals("MD5_WITH_RSA"))
	                algID = new AlgorithmIdentifier(PKCSObjectIdentifiers.md5, null);
	            else
	    			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
	            
	            DigestInfo dinfo = new DigestInfo(algID, SHA);
	            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
	            DEROutputStream dOut = new DEROutputStream(bOut);
	            
	            dOut.writeObject(dinfo);
	            byte b[] = bOut.toByteArray();
	            // true selects the signing direction: with private key parameters, PKCS1Encoding
	            // applies block type 1 padding.
	            eng.init(true, parameters);
	            
	            // One call handles the whole DigestInfo; for a 1024-bit key the result is a single
	            // 128-byte block.
	            buffer = eng.processBlock(b, 0, b.length);
	        }
	        else
	        	throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        return buffer;
    }

	/**用公钥验证摘要值SHA的签名值*/
	private boolean doVerify(String alg, byte[] SHA, KeyData key,
			byte[] signData) throws Exception {
		// Checks a raw PKCS#1 v1.5 signature against a precomputed digest by recovering the padded
		// block with the public key and comparing it with a freshly encoded DigestInfo. Every
		// exception inside the try is caught and turned into false, including the
		// CryptionException for a wrong key type or algorithm, so callers only ever get a boolean.
		RSAKeyParameters parameters = null;
		AlgorithmIdentifier algID = null;
		boolean result = false;
		try
		{
			if(!(key instanceof RSAKey && ((RSAKey)key).getPublickey() != null))
				throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
			
			AsymmetricBlockCipher  eng = new PKCS1Encoding(new RSAEngine()); 
            
    		// 生成公钥
    		PrivateKeyFromDER generatepub = new PrivateKeyFromDER();
    		// The public key bytes are decoded through PrivateKeyFromDER.getPublicKey and cast to
    		// RSAPublicKey before being turned into Bouncy Castle parameters.
    		RSAPublicKey rsapk = (RSAPublicKey)generatepub
    				.getPublicKey(((RSAKey) key).getPublickey());
    		parameters = RSAUtil.generatePublicKeyParameter(rsapk);
            
            
            
            if (alg.equals("SHA1_WITH_RSA")) {
                algID = new AlgorithmIdentifier(X509ObjectIdentifiers.
                                                id_SHA1, null);
            }            else if (alg.equals("MD5_WITH_RSA")) {
                algID = new AlgorithmIdentifier(PKCSObjectIdentifiers.md5, null);
            }            else {
            	throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
            }
            
            DigestInfo dinfo = new DigestInfo(algID, SHA);
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            DEROutputStream dOut = new DEROutputStream(bOut);
            
            dOut.writeObject(dinfo);
            byte b[] = bOut.toByteArray();
            // false selects the reverse direction: with public parameters, PKCS1Encoding removes
            // the type 1 padding and returns the embedded DigestInfo.
            eng.init(false, parameters);
            
            byte[] hash = eng.processBlock(signData,0,signData.length);
            
            // Arrays of different lengths are rejected before comparing, so the loop below never
            // indexes past the shorter one.
            if (b.length != hash.length)
                result = false;
            else
            {
	            int j = 0;
	
	            for (j = 0; j < hash.length; j++) {
	                if (b[j] != hash[j])
	                    break;
	            }
	
	            // j reaches hash.length only when no byte differed.
	            if (j < hash.length)
	                result = false;
	            else
	                result = true;
            }
		} catch (Exception e) {
				e.printStackTrace();
				result = false;
		}
		return result;
	}
	
	/**
	 * Encrypts one file block with the same key derivation as dec_staus. Codes 1 and 2 need
	 * exactly 4096 bytes and codes 3 and 4 at most 4096. Unlike decryption, there is no
	 * multiple-of-8 rule, so a final block of any length up to 4096 is accepted. A failed length
	 * check returns null; an unsupported key type throws CryptionException 2006.
	 */
	private byte[] enc_staus(int Staus,KeyData key,byte[] input) throws Exception
	{
		byte[] buffer = null;
		Encrypt encrypt = new Encrypt();
		
		if(key instanceof PasswordKey && ((PasswordKey)key).getPassword()!=null)
		{
			byte[] passwordByte = ((PasswordKey)key).getPassword();
			String password = new String(passwordByte);
			byte[] keypassd = encrypt.CreateKeyFromPassword(password);
			byte[] keyDigest = Digest.digestWithMD5(keypassd);
			if(keyDigest == null)
				return null;
			else if((Staus == 1 || Staus == 2) && input.length != 4096)
				return null;
			else if((Staus == 3 || Staus== 4) && input.length > 4096) // 4k为一块，输入数据不可能大于4k，
				return null;
			else{
				buffer = encrypt.enc_message_da(Staus,input,keyDigest);
			}
		}
		else if(key instanceof SymmetricKey && ((SymmetricKey)key).getKey() != null)
		{
			byte[] keyDigest = Digest.digestWithMD5(((SymmetricKey)key).getKey());
			if((Staus == 1 || Staus == 2) && input.length != 4096)
                return null;
            else if((Staus == 3 || Staus== 4) && input.length > 4096) // 4k为一块，输入数据不可能大于4k，
                return null;
            else{
                buffer = encrypt.enc_message_da(Staus,input,keyDigest);
            }
		}
		else
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		
		return buffer;
	}
	
	/**
	 * Empty static hook; calling it has no effect.
	 */
	protected static void init(){		
	}
	
	/**
	 * Exercises each in-memory operation in turn. It generates a 1024-bit RSA key pair and writes
	 * both DER encodings to files. It then round-trips RSA public-key encryption, an envelope, an
	 * MD5 signature and password-based SDBI encryption, printing each recovered plaintext. Any
	 * failure is only printed.
	 */
	public static void main(String args[])
	{
		SoftCryption cryption = new SoftCryption();
		try {
			
			byte[] input = new byte[] { (byte) 0x48, (byte) 0x48, (byte) 0x48,
					(byte) 0x48 };
			RSAKey key = new RSAKey();
			key.setKeySizeInBits(1024);
			// generateKey fills the RSAKey with PKCS#1 public and private key bytes, which every
			// later call parses.
			cryption.generateKey(key);
			
			PasswordKey key1 = new PasswordKey();
			key1.setPassword("11111111");
            FileOutputStream p1 = new FileOutputStream("e:/pubkey.der");
			p1.write(key.getPublickey());
			p1.close();
			FileOutputStream p2 = new FileOutputStream("e:/prikey.der");
			p2.write(key.getPrivatekey());
			p2.close();
			
			// A 4-byte input fits easily within one RSA block.
			byte[] result = cryption.encrypt("RSAPubKey", key, input);
            result = cryption.decrypt("RSAPriKey", key, result);
            System.out.println(new String(result));
            
            byte[] enveloped = cryption.envelop("SDBI", key, input,true);
            result = cryption.open("SDBI", key, enveloped);
            System.out.println(new String(result));
			
			result = cryption.sign("MD5_WITH_RSA", key, input,true);
			if(cryption.verify("MD5_WITH_RSA", key, input, result))
				System.out.println("verify sign ok");
			
			result = cryption.encrypt("SDBI", key1, input);
		    result = cryption.decrypt("SDBI", key1, result);
		    System.out.println(new String(result));
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty static hook; calling it has no effect.
	 */
	protected static void release() {
	}

    /**
     * Decrypts a file produced by BigFileEncrypt block by block. Each 4096-byte chunk gets a step
     * code: a 10000-byte file gives 4096 bytes (step 1), 4096 (step 2) and 1808 (step 3), while a
     * file of 4096 bytes or fewer is one step 4 block. Only the SDBI and IDEA names are accepted,
     * and both take the same dec_staus path.
     */
    @Override
    public void BigFileDecrypt(String alg,String inputFileName,String outFileName,KeyData key) throws Exception {
		
		if(!(alg.equals("SDBI") || alg.equals("IDEA")))
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		
		FileInputStream fin = null;
		FileOutputStream fos = null;
		try
		{
			byte[] baOutput = new byte[4096];
			int step = 0;
			byte[] buffer2 = null;
		
			File inputFile = new File(inputFileName);
			File outputFile = new File(outFileName);
			fin = new FileInputStream(inputFile);
			fos = new FileOutputStream(outputFile);
        
			long eclen = inputFile.length();
			// The loop runs ceil(eclen / 4096) times; an empty file runs zero times and produces
			// an empty output file.
			for(int i = 0;i * 4096 < eclen;i ++)
			{
				int last_len = 0;
				if((eclen - i*4096) < 4096)
					last_len = (int)(eclen - i*4096);
				else
					last_len = 4096;
				// The buffer below is sized from the count actually read, not the count requested.
				last_len = fin.read(baOutput,0,last_len);
				byte[] buffer = new byte[last_len];
				if(i == 0)
				{
					if( eclen > 4096)
					    step = 1;
	                else if ( eclen <= 4096)
	                    step = 4;
					else
						throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
				}
				else if(i  > 0 && (i+1) * 4096 < eclen)
				{
					step = 2;
				}
				else if(i  > 0 && (i+1) * 4096 >= eclen)
				{
					step = 3;
				}
				else
					throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
				
				System.arraycopy(baOutput,0,buffer,0,last_len);
				buffer2 = dec_staus(step,key,buffer);
				
				fos.write((buffer2));
			}
			    // Closing here and again in finally is harmless, because closing an already closed
			    // file stream has no effect.
			    fin.close();
			    fos.close();
		}catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			MiscTools.closeQuietly(fin);
			MiscTools.closeQuietly(fos);
		}

	}

	/**
	 * Encrypts a file with the same chunking and step codes as BigFileDecrypt, writing each
	 * enc_staus result directly after the previous one. BigFileEnvelop calls it with a random
	 * SymmetricKey to produce its temporary ciphertext file.
	 */
	@Override
	public void BigFileEncrypt(String alg, String inputFileName,String outFileName,
	        KeyData pkey) throws Exception {
	    
		if(!(alg.equals("SDBI") || alg.equals("IDEA")))
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		FileInputStream fin = null;
		FileOutputStream fos = null;
		try
        {
	        byte[] baOutput = new byte[4096];
	        int step = 0;
	        byte[] buffer2 = null;
        
	        File inputFile = new File(inputFileName);
	        File outputFile = new File(outFileName);
	        fin = new FileInputStream(inputFile);
	        fos = new FileOutputStream(outputFile);
	        
	        long eclen = inputFile.length();
            for(int i = 0;i * 4096 < eclen;i ++)
            {
	            int last_len = 0;
	            if((eclen - i*4096) < 4096)
					last_len = (int)(eclen - i*4096);
	            else
					last_len = 4096;
	            
	            // last_len is replaced by the bytes actually read, which sizes the copy below.
	            last_len = fin.read(baOutput,0,last_len);
	            if(i == 0)
	            {
	                if( eclen > 4096)
					    step = 1;
		            else if ( eclen <= 4096)
		                step = 4;
					else
						throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
	            }
	            else if(i  > 0 && (i+1) * 4096 < eclen)
	            {
					step = 2;
	            }
				else if(i  > 0 && (i+1) * 4096 >= eclen)
				{
					step = 3;
				}
	            else
					throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
                
	            byte[] buffer = new byte[last_len];
				System.arraycopy(baOutput,0,buffer,0,last_len);               
				buffer2 = enc_staus(step,pkey,buffer);
				
				fos.write((buffer2));
            }
            fin.close();
            fos.close();
        }catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            MiscTools.closeQuietly(fin);
            MiscTools.closeQuietly(fos);
        }
	}

	/**
	 * Builds a file envelope. A random 16-byte key is RSA-encrypted with the public key, and the
	 * input is encrypted with that key into outputfilename + "tp". The output then gets an outer
	 * 0x30 header, a fixed 13-byte header, the tagged wrapped key, a 0x04 tag with the ciphertext
	 * length, and the copied ciphertext. The temporary file is deleted on success and again in
	 * finally, so it is also removed when a later step fails.
	 */
	@Override
	public void BigFileEnvelop(String alg, String inputfilename,String outputfilename,KeyData key)
	        throws Exception {
		if(!(key instanceof RSAKey && ((RSAKey)key).getPublickey() != null))
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
	    
		if(!(alg.equals("SDBI") || alg.equals("IDEA")))
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		
		FileInputStream fin = null;
		FileOutputStream fos = null;
		try
		{
			byte[] baOutput = new byte[4096];
			//结果文件
			File outputfile = new File(outputfilename);
			fos = new FileOutputStream(outputfile);
			// 生成随机密钥
			byte[] random = creatRandomKey();
			//用公钥加密对称密钥,key为公钥
			byte[] keyd = encrypt("RSAPubKey", key, random);
			// 加密密钥的标记：04 81 xx，256字节及以上为 04 82 xx xx（1024位公钥为 04 81 80）
			byte[] keytag = keyd.length < 256 ? new byte[]{ 0x04, (byte) 0x81, (byte) keyd.length }
					: new byte[]{ 0x04, (byte) 0x82, (byte) (keyd.length >> 8), (byte) keyd.length };
            SymmetricKey k1 = new SymmetricKey();
            k1.setKey(random);
			//随机密钥进行加密TP
            BigFileEncrypt(alg, inputfilename, outputfilename+"tp", k1);
			
			long eclen = 0;
			File tpfile = new File(outputfilename + "tp");
			eclen = tpfile.length();
			
			fin = new FileInputStream(tpfile);
			
			
			// BigInteger.toByteArray adds a leading zero sign byte when the top bit is set, and
			// that byte is stripped here: 200 gives 00 C8 and becomes C8, while 4096 gives 10 00
			// and stays two bytes.
			byte[] eaeclen = BigInteger.valueOf(eclen).toByteArray();
			byte[] eclen1;
			if(eaeclen[0] == 0)
			{
				eclen1 = new byte[eaeclen.length -1];
				System.arraycopy(eaeclen,1,eclen1,0,eaeclen.length -1);
			}
			else
			{
				eclen1 = new byte[eaeclen.length];
				System.arraycopy(eaeclen,0,eclen1,0,eaeclen.length);
			}
			int eclen1byte = eclen1.length;
			//方法待考证
            byte[] edlen1;
			// eelen counts every byte after the outer header: the 13-byte fixed header, the key
			// tag, the wrapped key, the ciphertext and its 0x04 length header. With a 1024-bit key
			// and a 4096-byte ciphertext, that is 13 + 3 + 128 + 4096 + 4 = 4244.
			long eelen = 0;
			if(eclen > 128)
			{
			    byte[] edlen2 = { 0x04 , (byte) (eclen1byte + 0x80) };
			    edlen1 = new byte[ eclen1byte + 2 ];
			    System.arraycopy(edlen1,0,edlen1,0,2);
			    System.arraycopy(edlen1,2,eaeclen,0,eclen1byte);
			    eelen = 13 + keytag.length + keyd.length + eclen + edlen1.length;
			}
			else
			{
			    byte[] edlen2 = new byte[1];
			    edlen2[0] = 0x04;
			    edlen1 = new byte[ eclen1byte + 1 ];
			    System.arraycopy(edlen1,0,edlen1,0,1);
			    System.arraycopy(edlen1,1,eaeclen,0,eclen1byte);
			    eelen = 13 + keytag.length + keyd.length + eclen + edlen1.length;
			}
			
			// The same sign-byte stripping yields the outer length bytes; 4244 encodes as 10 94.
			byte[] eaelen = BigInteger.valueOf(eelen).toByteArray();
			byte[] eelen1;
			if(eaelen[0] == 0)
			{
				eelen1 = new byte[eaelen.length -1];
				System.arraycopy(eaelen,1,eelen1,0,eaelen.length -1);
			}
			else
			{
				eelen1 = new byte[eaelen.length];
				System.arraycopy(eaelen,0,eelen1,0,eaelen.length);
			}
			// The outer header always uses the long form, 0x80 plus the number of length bytes, so
			// 4244 is written as 30 82 10 94.
			byte[] edlen3 = { 0x30, (byte) (eelen1.length + 0x80)};
			fos.write(edlen3);
			fos.write(eelen1);
			
			
			// Fixed 13-byte header, counted by the 13 in eelen; BigFileOpen finds the wrapped key
			// by scanning for the last three bytes of this header followed by the key tag.
			byte[] edlen4 = { 0x02 , 0x01 , 0x01 , 0x07 , 0x08 ,
			        0x49 , 0x44 , 0x45 , 0x41 , 0x2D , 0x52 , 0x53 , 0x41};
			fos.write(edlen4);
			fos.write(keytag);
			fos.write(keyd);
			
			// Ciphertexts longer than 128 bytes get a long-form length (0x80 plus the count of
			// length bytes); shorter ones get 0x04 followed directly by the length byte, which
			// BigFileOpen reads as the short form.
			if (eclen > 128)
			{
				byte[] edlen5 = { 0x04 , (byte) (eclen1byte + 0x80) };
				fos.write(edlen5);
			}
			else 
			{
				byte[] edlen5= { 0x04};
				fos.write(edlen5);
			}
			fos.write(eclen1);
			// 复制加密后的临时文件内容
			for(int i = 0;i * 4096 < eclen;i ++)
			{
				long last_len1 = 0;
				if((eclen - i*4096) < 4096)
					last_len1 = eclen - i*4096;
				else
					last_len1 = 4096;
				
				last_len1 = fin.read(baOutput,0,(int)last_len1);
				fos.write(baOutput,0,(int)last_len1);
			}
			fin.close();
			fos.close();
			tpfile.delete();
		}catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			MiscTools.closeQuietly(fin);
			MiscTools.closeQuietly(fos);
			new File(outputfilename + "tp").delete();
		}
	}

	/**
	 * Reverses BigFileEnvelop. The first 1024 bytes are scanned for the key marker, the wrapped
	 * key is RSA-decrypted with the private key, and the ciphertext length header after it is
	 * skipped. The rest of the file is then decrypted block by block with the recovered key. Two
	 * streams read the same file: fin only for the header scan, and fin1 for skipping the header
	 * and reading the ciphertext. The whole header must lie within the first 1024 bytes.
	 */
	@Override
	public void BigFileOpen(String alg,String inputfilename,String outputfilename,KeyData key) throws Exception {
		
		if(!(key instanceof RSAKey && ((RSAKey)key).getPrivatekey() != null))
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

        if(!(alg.equals("SDBI") || alg.equals("IDEA")))
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

		FileInputStream fin = null;
		FileInputStream fin1 = null;
		FileOutputStream fos = null;
		try
		{
			byte[] baOutput = new byte[4096];
			byte[] baInput = new byte[1024];
			//待解密文件
			File envelopfile = new File(inputfilename);
			//结果文件
			File openfile = new File(outputfilename);
			fin = new FileInputStream(envelopfile);
			fin1 = new FileInputStream(envelopfile);
			fos = new FileOutputStream(openfile);

			byte[] baInput1 = null;
			int keyat = 0;

			fin.read(baInput);
			int i = 0;
			/* 查找算法名 IDEA-RSA 之后的 04 81 xx 或 04 82 xx xx 标记（1024位为 04 81 80），其后为该长度的加密密钥 */
			for (i = 3; i < 200;i++)
			{
				if (baInput[i-3] == 0x52 && baInput[i-2] == 0x53 && baInput[i-1] == 0x41 && baInput[i] == 0x04)
				{
					// A second byte of 0x82 means two length bytes follow, so the key starts at
					// i+4. Otherwise one length byte is taken as the length (the 0x81 form), so
					// the key starts at i+3; for example 0x80 means 128 bytes.
					keyat = baInput[i+1] == (byte)0x82 ? i+4 : i+3;
					baInput1 = new byte[baInput[i+1] == (byte)0x82 ? (baInput[i+2] & 0xFF) << 8 | (baInput[i+3] & 0xFF) : baInput[i+2] & 0xFF];
					System.arraycopy(baInput,keyat,baInput1,0,baInput1.length);
					break;
				}
			}
			
			// The loop ends with i = 200 when no marker is found, and a marker ending past index
			// 30 is refused too, so both cases raise the same exception.
			if(i > 30)
			{
			    throw new CryptionException(2006, "wrong envelopfile");
			}
			fin.close();
			// 用私钥解密，由键值key的PrivateKey解密编码后的密文
			byte[] plainkey = decrypt("RSAPriKey", key, baInput1);
			
			// t points at the tag that BigFileEnvelop writes before the ciphertext length.
			int t = keyat + baInput1.length;
			
			if(baInput[t]!= (byte)0x04)
			{
			    throw new CryptionException(2006, "wrong envelopfile");
			}
			else
			{
				int last_len1 = 0;
				// In the short form the single byte after 0x04 is the length itself, so the data
				// starts at t+2.
				if((baInput[t+1] & 0xFF) < 0x80)
				{
					last_len1 = t + 2;
				}
				else
				{
					// baInput[t+1] is a signed byte, so adding 0x80 yields the count of length
					// bytes: 0x82 reads as -126, -126 + 128 = 2, and the data starts at t + 2 + 2.
					last_len1 = t + baInput[t+1] + 0x80 + 2;
				}
				
				SymmetricKey k = new SymmetricKey();
                // The recovered key is used as raw symmetric key bytes; dec_staus MD5-hashes it
                // just as enc_staus did while enveloping.
                k.setKey(plainkey);
				// eclen is the ciphertext size after the header; the step codes below are derived
				// from it exactly as in BigFileDecrypt.
				long eclen = envelopfile.length() - last_len1;
				// Reading the header bytes through fin1 leaves it positioned at the first
				// ciphertext byte.
				fin1.read(baOutput,0,last_len1);
				int step = 0;
	            byte[] buffer2 = null;
				for(int j = 0;j * 4096 < eclen;j ++)
				{
					int last_len2 = 0;
					if((eclen - j*4096) < 4096)
						last_len2 = (int)(eclen - j*4096);
					else
						last_len2 = 4096;
					last_len2 = fin1.read(baOutput,0,last_len2);

	                byte[] buffer = new byte[last_len2];
					if(j == 0)
					{
						if( eclen > 4096)
						{
						    step = 1;
						}
		                else if ( eclen <= 4096)
		                {
		                    step = 4;
		                }
						else
						{
						    throw new CryptionException(2006, "wrong file status");
						}
					}
					else if(j  > 0 && (j+1) * 4096 < eclen)
					{
						step = 2;
					}
					else if(j  > 0 && (j+1) * 4096 >= eclen)
					{
						step = 3;
					}
					else
					{
					    throw new CryptionException(2006, "wrong file status");
					}
					
					System.arraycopy(baOutput,0,buffer,0,last_len2);
					buffer2 = dec_staus(step,k,buffer);
					fos.write((buffer2));
				}
				fos.close();
				fin1.close();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			MiscTools.closeQuietly(fin);
			MiscTools.closeQuietly(fin1);
			MiscTools.closeQuietly(fos);
		}
	}

    /**
     * Signs a file by streaming it through MD5 (16-byte digest) or SHA1 (20-byte digest) in
     * 4096-byte chunks, then passing the digest to doSign, which adds the DigestInfo and PKCS#1
     * padding. With isPemFormat the signature is Base64-encoded. Every exception, including an
     * unsupported algorithm, is printed and becomes a null return rather than being thrown.
     */
    @Override
    public byte[] BigFileSign(String alg, String inputFileName,KeyData pkey,
    		boolean isPemFormat) throws Exception {
    	byte[] result = null;
    	try 
    	{
    		byte[] baInput = new byte[4096];
			File inputFile = new File(inputFileName);
			FileInputStream fin = new FileInputStream(inputFile);
			
			long eclen = inputFile.length();
			if (alg.equals("MD5_WITH_RSA")) {
				byte[] digest;
				digest = new byte[16];
				GeneralDigest engine = new MD5Digest();
				engine.reset();
				
				int last_len = 0;
				// An empty file never enters the loop, so the signature is over the digest of no
				// data.
				for(int i = 0;i * 4096 < eclen;i ++)
	            {
					if((eclen - i*4096) < 4096)
						last_len = (int)(eclen - i*4096);
					else
						last_len = 4096;
					
					last_len = fin.read(baInput,0,last_len);
		            byte[] inputtemp = new byte[last_len];
		            System.arraycopy(baInput,0,inputtemp,0,last_len);   
		            engine.update(inputtemp, 0, inputtemp.length);
	            }
				fin.close();
				// doFinal writes the digest into the preallocated array and resets the engine.
				engine.doFinal(digest, 0);
				result = doSign(alg, digest, pkey);
				
			} 
			else if(alg.equals("SHA1_WITH_RSA"))
			{
				byte[] digest;
				digest = new byte[20];
				GeneralDigest engine = new SHA1Digest();
				engine.reset();
				
				int last_len = 0;
				for(int i = 0;i * 4096 < eclen;i ++)
	            {
					if((eclen - i*4096) < 4096)
						last_len = (int)(eclen - i*4096);
					else
						last_len = 4096;
					
					last_len = fin.read(baInput,0,last_len);
		            byte[] inputtemp = new byte[last_len];
		            System.arraycopy(baInput,0,inputtemp,0,last_len);   
		            engine.update(inputtemp, 0, inputtemp.length);
	            }
				fin.close();
				engine.doFinal(digest,0);
				result = doSign(alg, digest, pkey);
			}
			else
			{
				fin.close();
				throw new CryptionException(4, "wrong sign algorithm or key type not match");
			}

    		
			if(isPemFormat)
				result = Base64.encode(result);
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			return null; 
		}
		return result;
    }

    /*
     用公钥verifykey来验证签名, 算法必须符合
     */
    @Override
    public boolean BigFileVerify(String alg, String inputFileName,KeyData key, byte[] signData) throws Exception {
    	// 判断key是否符合算法，符合验签
        boolean result = false;
		try 
		{
			// Verifies a file signature made by BigFileSign. A PEM-wrapped signature is
			// Base64-decoded first, the file is digested in 4096-byte chunks with MD5 or SHA1, and
			// doVerify compares the recovered DigestInfo. Any exception, such as an unreadable
			// file or an unsupported algorithm, gives false.
			byte[] pemData = MiscTools.checkPEM(signData);
			// When checkPEM returns data, that returned data, not the original signData, is what
			// gets Base64-decoded.
			signData = pemData == null ? signData : Base64.decode(pemData);
			
			
			byte[] baInput = new byte[4096];
			File inputFile = new File(inputFileName);
			FileInputStream fin = new FileInputStream(inputFile);
			
			long eclen = inputFile.length();
			if (alg.equals("MD5_WITH_RSA")) {
				byte[] digest;
				digest = new byte[16];
				GeneralDigest engine = new MD5Digest();
				engine.reset();
				
				int last_len = 0;
				for(int i = 0;i * 4096 < eclen;i ++)
	            {
					if((eclen - i*4096) < 4096)
						last_len = (int)(eclen - i*4096);
					else
						last_len = 4096;
					
					last_len = fin.read(baInput,0,last_len);
		            byte[] inputtemp = new byte[last_len];
		            System.arraycopy(baInput,0,inputtemp,0,last_len);   
		            engine.update(inputtemp, 0, inputtemp.length);
	            }
				fin.close();
				engine.doFinal(digest, 0);
				result = this.doVerify(alg, digest, key, signData);
				
			} 
			else if(alg.equals("SHA1_WITH_RSA"))
			{
				byte[] digest;
				digest = new byte[20];
				GeneralDigest engine = new SHA1Digest();
				engine.reset();
				
				int last_len = 0;
				for(int i = 0;i * 4096 < eclen;i ++)
	            {
					if((eclen - i*4096) < 4096)
						last_len = (int)(eclen - i*4096);
					else
						last_len = 4096;
					
					last_len = fin.read(baInput,0,last_len);
		            byte[] inputtemp = new byte[last_len];
		            System.arraycopy(baInput,0,inputtemp,0,last_len);   
		            engine.update(inputtemp, 0, inputtemp.length);
	            }
				fin.close();
				engine.doFinal(digest,0);
				result = this.doVerify(alg, digest, key, signData);
			}
			else
			{
				fin.close();
				throw new CryptionException(4, "wrong sign algorithm or key type not match");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
    }
	/**
	 * Decrypts in memory for four algorithm names. SDBI and IDEA both go to encobj.decrypt with
	 * the raw password or key bytes, with no MD5 step unlike the file helpers. RSAPriKey performs
	 * PKCS#1 v1.5 private-key decryption of a single block, and 3DES uses the JCE TripleDES
	 * cipher. Any other name, or an unsuited key type, throws CryptionException 2006.
	 */
	@Override
	public byte[] decrypt(String alg, KeyData key,byte[] data) throws Exception {
		
		byte[] buffer = null;
		
		if (alg.equals("SDBI") || alg.equals("IDEA"))
		{
			if(key instanceof PasswordKey && ((PasswordKey)key).getPassword() != null)
			{
				buffer = encobj.decrypt(((PasswordKey)key).getPassword(),data);
			}
			else if(key instanceof SymmetricKey && ((SymmetricKey)key).getKey() != null)
			{
				buffer = encobj.decrypt(((SymmetricKey)key).getKey(),data);
			}
			else
				throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
			
		}
		
		else if (alg.equals("RSAPriKey")) {
			// 用私钥解密，由键值key的PrivateKey解密编码后的密文
			if(key instanceof RSAKey && ((RSAKey)key).getPrivatekey() != null)
			{
				// The private key bytes are parsed as the PKCS#1 RSAPrivateKey sequence stored by
				// generateKey; index 0 is skipped and indices 1 to 8 are read in that layout's
				// order.
				InputStream inputSteampublicKey = new ByteArrayInputStream(((RSAKey)key).getPrivatekey());
				ASN1InputStream dinpublicKey = new ASN1InputStream(inputSteampublicKey);
				ASN1Sequence publicSeq = (ASN1Sequence) dinpublicKey.readObject();
				
				BigInteger inYNValue = DERInteger.getInstance(publicSeq.getObjectAt(1)).getValue();
				BigInteger inPEValue = DERInteger.getInstance(publicSeq.getObjectAt(2)).getValue();
				DERInteger.getInstance(publicSeq.getObjectAt(3)).getValue();
				BigInteger inStepps = DERInteger.getInstance(publicSeq.getObjectAt(4)).getValue();
				BigInteger inStepqq = DERInteger.getInstance(publicSeq.getObjectAt(5)).getValue();
				BigInteger inpdValue = DERInteger.getInstance(publicSeq.getObjectAt(6)).getValue();
					
				BigInteger inpqValue = DERInteger.getInstance(publicSeq.getObjectAt(7)).getValue();
				BigInteger inpcertainValue = DERInteger.getInstance(publicSeq.getObjectAt(8)).getValue();
				inputSteampublicKey.close();

				// Mone is 1, so the exponent handed to the CRT parameters is the inverse of the
				// index 2 value modulo (index 4 value − 1)(index 5 value − 1).
				BigInteger Mone = new BigInteger("1",16);
				BigInteger inSpecify = inPEValue.modInverse((inStepps.subtract(Mone)).
                multiply(inStepqq.subtract(Mone)));
				
				RSAPrivateCrtKeyParameters Crtparameters = new RSAPrivateCrtKeyParameters(
						inYNValue,inPEValue,inSpecify,inStepps,inStepqq,inpdValue,inpqValue,inpcertainValue);
				
				RSAEngine RSaEng =  new RSAEngine(); 
				AsymmetricBlockCipher cipber = new PKCS1Encoding(RSaEng);			
				
				// false selects decryption; PKCS1Encoding then strips the type 2 padding.
				cipber.init(false, Crtparameters);
				
				// data must be exactly one RSA block, e.g. 128 bytes for a 1024-bit key;
				// BigFileOpen passes exactly the wrapped key bytes.
				buffer = cipber.processBlock(data,0,data.length);
			}
			else
				throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
			
		} 
		
		else if (alg.equals("3DES")) {
            // 生成密钥
			if(key instanceof SymmetricKey)
			{
				// DESedeKeySpec needs at least 24 key bytes and throws InvalidKeyException
				// otherwise; the cipher's mode and padding are the provider defaults for
				// "TripleDES".
				DESedeKeySpec dks = new DESedeKeySpec(((SymmetricKey)key).getKey());
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("TripleDES");

				SecretKey seckey = keyFactory.generateSecret(dks);

				Cipher cipher = Cipher.getInstance("TripleDES");
				// 用密钥初始化Cipher对象
				cipher.init(Cipher.DECRYPT_MODE, seckey);
				buffer = cipher.doFinal(data);
			}
			else
				throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

        }
		else
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
	    
		return buffer;
	}

   /**
    * Mirrors decrypt. SDBI and IDEA go to encobj.encrypt with raw password or key bytes, and
    * RSAPubKey does PKCS#1 v1.5 public-key encryption with Bouncy Castle. RSAPriKey encrypts with
    * a JCE private key through the "BC" provider, and 3DES uses the JCE TripleDES cipher. Unknown
    * names throw CryptionException 2006.
    */
   @Override
   public byte[] encrypt(String alg, KeyData key,byte[] data) throws Exception {

		byte[] buffer = null;
	    
	    if (alg.equals("SDBI") || alg.equals("IDEA")) {
			if(key instanceof PasswordKey && ((PasswordKey)key).getPassword() != null)
			{
				buffer = encobj.encrypt(((PasswordKey)key).getPassword(),data);
			}
			else if(key instanceof SymmetricKey)
			{
				buffer = encobj.encrypt(((SymmetricKey)key).getKey(),data);
			}
			else
				throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
	    }
	    
	    else if (alg.equals("RSAPubKey")) {
            if(key instanceof RSAKey && ((RSAKey)key).getPublickey() != null)
            {
            	// The public key bytes are the PKCS#1 RSAPublicKey sequence from generateKey, with
            	// the modulus at index 0 and the public exponent at index 1.
            	InputStream inputSteampublicKey = new ByteArrayInputStream(((RSAKey)key).getPublickey());
				ASN1InputStream dinpublicKey = new ASN1InputStream(inputSteampublicKey);
				ASN1Sequence publicSeq = (ASN1Sequence) dinpublicKey.readObject();
				inputSteampublicKey.close();					
				BigInteger inmodulusKey = DERInteger.getInstance(publicSeq.getObjectAt(0)).getValue();
				BigInteger inpublicKey = DERInteger.getInstance(publicSeq.getObjectAt(1)).getValue();
				
				RSAKeyParameters parameters = new RSAKeyParameters(false,inmodulusKey,inpublicKey);
				RSAEngine RSaEng =  new RSAEngine(); 
				AsymmetricBlockCipher cipber = new PKCS1Encoding(RSaEng);			
				
				// true with public parameters applies random type 2 padding, which leaves room for
				// at most the modulus length minus 11 bytes, e.g. 117 bytes for a 1024-bit key;
				// longer data makes processBlock throw.
				cipber.init(true, parameters);
				
				buffer = cipber.processBlock(data,0,data.length);	
            }
            else
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		}

		else if (alg.equals("RSAPriKey")) {
            if(key instanceof RSAKey && ((RSAKey)key).getPrivatekey() != null)
            {
            	// Parses the private key exactly as decrypt's RSAPriKey branch does and recomputes
            	// the exponent the same way, then builds a JCE key from the result.
            	InputStream inputSteampublicKey = new ByteArrayInputStream(((RSAKey)key).getPrivatekey());
				ASN1InputStream dinpublicKey = new ASN1InputStream(inputSteampublicKey);
				ASN1Sequence publicSeq = (ASN1Sequence) dinpublicKey.readObject();
				
				BigInteger inYNValue = DERInteger.getInstance(publicSeq.getObjectAt(1)).getValue();
				BigInteger inPEValue = DERInteger.getInstance(publicSeq.getObjectAt(2)).getValue();
				DERInteger.getInstance(publicSeq.getObjectAt(3)).getValue();
				BigInteger inStepps = DERInteger.getInstance(publicSeq.getObjectAt(4)).getValue();
				BigInteger inStepqq = DERInteger.getInstance(publicSeq.getObjectAt(5)).getValue();
				BigInteger inpdValue = DERInteger.getInstance(publicSeq.getObjectAt(6)).getValue();
					
				BigInteger inpqValue = DERInteger.getInstance(publicSeq.getObjectAt(7)).getValue();
				BigInteger inpcertainValue = DERInteger.getInstance(publicSeq.getObjectAt(8)).getValue();
				inputSteampublicKey.close();
				
				BigInteger Mone = new BigInteger("1",16);
				BigInteger inSpecify = inPEValue.modInverse((inStepps.subtract(Mone)).multiply(inStepqq.subtract(Mone)));
					
				RSAPrivateCrtKeySpec inrsaPriKeyspec = new RSAPrivateCrtKeySpec(
						inYNValue,inPEValue,inSpecify,inStepps,inStepqq,inpdValue,inpqValue,inpcertainValue);
				KeyFactory generatekey = KeyFactory.getInstance("RSA");
		        PrivateKey genpk = generatekey.generatePrivate(inrsaPriKeyspec);
		        // Naming the "BC" provider throws NoSuchProviderException unless Bouncy Castle is
		        // registered with java.security.Security.
		        Cipher cip = Cipher.getInstance("RSA","BC");
		        cip.init(Cipher.ENCRYPT_MODE,genpk);
		        buffer = cip.doFinal(data);
            }
            else
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");  
		}

		else if (alg.equals("3DES")) {
            // 生成密钥
			if(key instanceof SymmetricKey)
			{
				DESedeKeySpec dks = new DESedeKeySpec(((SymmetricKey)key).getKey());
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("TripleDES");
				SecretKey seckey = keyFactory.generateSecret(dks);

				Cipher cipher = Cipher.getInstance("TripleDES");
				// 用密钥初始化Cipher对象
				cipher.init(Cipher.ENCRYPT_MODE, seckey);
				buffer = cipher.doFinal(data);
			}
			else
				throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
            
        } else {
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
        }

	    return buffer;
	}

	/**
	 * Delegates to encobj.EnvelopProc with the public key bytes and mode 0; alg is not consulted.
	 * With isPemFormat the result is Base64-encoded, which open undoes through checkPEM.
	 */
	@Override
	public byte[] envelop(String alg,KeyData pkey,byte[] data,boolean isPemFormat)
	        throws Exception {
		byte[] result = null;
		byte[] buffer = null;
		
		if(!(pkey instanceof RSAKey && (((RSAKey)pkey).getPublickey() != null)))
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		
		buffer = encobj.EnvelopProc(((RSAKey)pkey).getPublickey(), 0, data);
	    
		result = isPemFormat == false ? buffer : Base64.encode(buffer);
		return result;
	}

    /**
     * Generates an RSA key pair of the requested size with JCE and stores only the inner PKCS#1
     * encodings. The public key is the BIT STRING contents at index 1 of the X.509
     * SubjectPublicKeyInfo, and the private key is the OCTET STRING at index 2 of the PKCS#8
     * PrivateKeyInfo. The RSA branches of encrypt, decrypt and verify parse these inner sequences
     * directly. Other KeyData types throw CryptionException 2006.
     */
    @Override
    public void generateKey(KeyData key) throws Exception {
    	
    	if(key instanceof RSAKey)
    	{
	    	KeyPair pair;
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
	            keyGen.initialize(((RSAKey)key).getKeySizeInBits());
			pair = keyGen.generateKeyPair();
	        Key pubk = pair.getPublic();
	        Key prik = pair.getPrivate();
			byte[] pubkey = pubk.getEncoded();
			byte[] prikey = prik.getEncoded();

			InputStream pubis = new ByteArrayInputStream(pubkey);
			ASN1InputStream dinpublicKey = new ASN1InputStream(pubis);
			DERSequence pubDerSeq = (DERSequence) dinpublicKey.readObject();
			pubis.close();
			DERBitString publicKey = DERBitString.getInstance(pubDerSeq.getObjectAt(1));
			((RSAKey)key).setPublickey(publicKey.getBytes());
			
			InputStream priis = new ByteArrayInputStream(prikey);
			ASN1InputStream dinprivateKye = new ASN1InputStream(priis);
			DERSequence priDerSeq = (DERSequence) dinprivateKye.readObject();
			priis.close();
			ASN1OctetString privateKey = DEROctetString.getInstance(priDerSeq.getObjectAt(2));
	
			((RSAKey)key).setPrivatekey(privateKey.getOctets(), null);	    	
	
    	}
    	else
    		throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
    }

    /**
     * Accepts raw or PEM-wrapped envelope data, decoding Base64 when checkPEM returns data. It
     * then calls encobj.EnvelopProc with the private key bytes and mode 1, the counterpart of
     * envelop's mode 0; alg is not consulted.
     */
    @Override
    public byte[] open(String alg, KeyData key, byte[] data) throws Exception {
		byte[]result = null;
	    
		if(!(key instanceof RSAKey && (((RSAKey)key).getPrivatekey() != null)))
			throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		
		byte[] pemData = MiscTools.checkPEM(data);
		data = pemData == null ? data : Base64.decode(pemData);
	    
		result = encobj.EnvelopProc(((RSAKey)key).getPrivatekey(), 1, data);
	    
	    return result;
	}

    /**
     * Signs the whole input with the JCE SHA1WITHRSA or MD5WITHRSA Signature, using the
     * RSAPrivateKey that PrivateKeyFromDER builds from the stored bytes. A missing private key, or
     * an unknown algorithm after its name and length are printed, throws CryptionException 4.
     */
    @Override
    public byte[] sign(String alg, KeyData privatekey, byte[] inputData,
    		boolean isPemFormat) throws Exception {
    	// 检验keydata是否符合，并判断是否支持此算法，
    	byte[] buffer = null;
    	
        if(!(privatekey instanceof RSAKey && ((RSAKey)privatekey).getPrivatekey() != null))
		{
	        throw new CryptionException(4, "wrong sign algorithm or key type not match");
		}
        RSAPrivateKey rsapk = PrivateKeyFromDER.getRPKS(((RSAKey)privatekey).getPrivatekey());
	    
        if (alg.equals("SHA1_WITH_RSA")) {
			java.security.Signature sign = java.security.Signature.getInstance("SHA1WITHRSA");
			sign.initSign(rsapk);
			sign.update(inputData);
			buffer = sign.sign();					

		} 
		else if(alg.equals("MD5_WITH_RSA"))
		{
			java.security.Signature sign = java.security.Signature.getInstance("MD5WITHRSA");
			sign.initSign(rsapk);
			sign.update(inputData);
			buffer = sign.sign();					
		}
	    else
        {
	        System.out.println("alg="+alg+", length = "+alg.length());
	        throw new CryptionException(4, "wrong sign algorithm or key type not match");
        }
	    
        // With isPemFormat the signature is Base64-encoded; verify decodes it again through
        // checkPEM.
        return (isPemFormat == false) ? buffer : Base64.encode(buffer);
	}

    /*
     用公钥verifykey来验证签名, 算法必须符合
     */
	@Override
	public boolean verify(String alg, KeyData key, byte[] inputData,
	        byte[] signData) throws Exception {
		// 判断key是否符合算法，符合验签
        boolean result = false;
	    
        // Verifies with Bouncy Castle's digest-signature classes instantiated directly, so no
        // provider lookup is involved. The public key is rebuilt from the PKCS#1 modulus and
        // exponent stored by generateKey, and PEM-wrapped signatures are Base64-decoded first.
        // Unlike doVerify, exceptions from key parsing and verification are not caught here, and a
        // wrong key type or algorithm throws CryptionException 4.
        if(!(key instanceof RSAKey && ((RSAKey)key).getPublickey() != null))
		{
	        throw new CryptionException(4, "wrong sign algorithm or key type not match");
		}
        
		InputStream inputSteampublicKey = new ByteArrayInputStream(((RSAKey)key).getPublickey());
        ASN1InputStream	dinpublicKey = new ASN1InputStream(inputSteampublicKey);
        ASN1Sequence publicSeq = (ASN1Sequence)dinpublicKey.readObject();
        inputSteampublicKey.close();                                                            
        BigInteger inmodulusKey = DERInteger.getInstance(publicSeq.getObjectAt(0)).getValue();   
        BigInteger inpublicKey = DERInteger.getInstance(publicSeq.getObjectAt(1)).getValue();
        RSAPublicKeySpec inrsaPubKeyspec = new RSAPublicKeySpec(inmodulusKey,inpublicKey);      
        KeyFactory generatekey = KeyFactory.getInstance("RSA");                                
        
        PublicKey genpb = generatekey.generatePublic(inrsaPubKeyspec);                         
        
        byte[] pemData = MiscTools.checkPEM(signData);
        signData = pemData == null ? signData : Base64.decode(pemData);
        
	    if (alg.equals("MD5_WITH_RSA")) {
            Signature sign8 = new JDKDigestSignature.MD5WithRSAEncryption();
            sign8.initVerify(genpb);
			sign8.update(inputData);
			result = sign8.verify(signData);
		} 
        else if(alg.equals("SHA1_WITH_RSA"))
        {
            Signature sign7 = new JDKDigestSignature.SHA1WithRSAEncryption();
            sign7.initVerify(genpb);
			sign7.update(inputData);
			result = sign7.verify(signData);
        }
	    else
        {
	        throw new CryptionException(4, "wrong sign algorithm or key type not match");
        }
	    
		return result;
	}
}
