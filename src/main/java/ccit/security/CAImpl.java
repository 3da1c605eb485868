/*
 * Loads the local signing and encryption key pairs and the peer's two certificates from an XML
 * configuration, then uses them to sign-and-envelop files for the peer and to open and verify
 * files from the peer. Init parses the XML through the TokenParser, reads every certificate and
 * key file into the byte-array fields, and fills the four RSAKey holders. Only after it succeeds
 * is initok set; ChangePassword, ChangeEncPassword, EncryptFile and DecryptFile return
 * ERR_NOT_INIT until then. EncryptFile writes a cipher file whose header and body DecryptFile
 * parses back, and every public operation reports failure by returning one of the message strings
 * below, with null meaning success.
 */
package ccit.security;

import ccit.security.bssp.util.BaseSoft;
import ccit.security.key.RSAKey;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.util.encoders.Base64;

/**
 * 证书应用接口实现类
 * <p>提供配置文件证书应用接口
 */
public class CAImpl {

	 /**
	  * Public methods return one of these texts as their result instead of throwing, so callers
	  * compare against them or show them; a null return means the call succeeded.
	  */
	 public static String ERR_OPEN_CONFIG_FILE="打开配置文件出错";//打开配置文件出错
	 public static String ERR_PARSE_CONFIG_FILE="分析配置文件出错";//分析配置文件出错
	 public static String ERR_CRYPT_ARITHMETIC="配置文件中配置的CRYPT_ARITHMETIC不支持";
	 public static String ERR_READ_PEER_CERT="配置文件中配置的VS_CERT_FILE不存在或打不开";
	 public static String ERR_READ_PEER_ENC_CERT="配置文件中配置的VS_ENC_CERT_FILE不存在或打不开";
	 public static String ERR_READ_CERT_CHAIN_ROOT="配置文件中配置的CERT_CHAIN_FILE/ROOT_CERT_FILE都不存在或打不开，二者必有其一";
	 public static String ERR_READ_CERT_CHAIN="配置文件中配置的CERT_CHAIN_FILE不存在或打不开";
	 public static String ERR_READ_ROOT_CERT="配置文件中配置的ROOT_CERT_FILE不存在或打不开";
	 public static String ERR_READ_OWN_CERT="配置文件中配置的USER_CERT_FILE不存在或打不开";
	 public static String ERR_READ_OWN_KEY="配置文件中配置的USER_KEY_FILE不存在或打不开";
	 public static String ERR_READ_OWN_ENC_CERT="配置文件中配置的USER_ENC_CERT_FILE不存在或打不开";
	 public static String ERR_READ_OWN_ENC_KEY="配置文件中配置的USER_ENC_KEY_FILE不存在或打不开";
	 public static String ERR_VERIFY_PEER_CERT="验证对方证书失败";
	 public static String ERR_DECRYPT_KEY="解密私钥失败";
	 public static String ERR_DECRYPT_ENC_KEY="解密加密私钥失败";
	 public static String ERR_BAD_PEER_CERT="对方证书格式错误";
	 public static String ERR_BAD_PEER_ENC_CERT="对方加密证书格式错误";
	 public static String ERR_READ_PLAIN_FILE="读取原文失败";
	 public static String ERR_READ_CRYPT_FILE="读取密文失败";
	 public static String ERR_ENCRYPT_PLAIN_FILE="加密原文失败";
	 public static String ERR_DECRYPT_CRYPT_FILE="解密密文失败";
	 public static String ERR_WRITE_CRYPT_FILE="保存密文失败";
	 public static String ERR_WRITE_PLAIN_FILE="保存原文失败";
	 public static String ERR_NOT_INIT="请先调用Init";
	 public static String ERR_OLD_PASSWORD="旧口令错误";
	 public static String ERR_ENCRYPT_KEY="加密私钥错误";
	 public static String ERR_OVERWRITE_KEY_FILE="无法保存您的私钥文件";
	 public static String ERR_SAVE_NEWPWD="更新配置文件中的口令错误,请您自行手工修改";
	 public static String ERR_SIGN_ARITHMETIC="签名算法不支持";
	 public static String ERR_CRYPT_FILE_FORMAT="密文的格式错误";
	 public static String ERR_VERIFY_FILE="验证密文签名错误";
	 public static String ERR_VALUE_TYPE_SUPPORTED="本接口不支持获取您指定的扩展项的值";
	 public static String ERR_CERT_KEY_NOTMATCH="您的签名证书与私钥不匹配";
	 public static String ERR_ENC_CERT_KEY_NOTMATCH="您的加密证书与私钥不匹配";

	 /**
	  * Both helpers are static, so every CAImpl instance shares the same Encrypt and SoftCryption
	  * objects.
	  */
	 private static Encrypt enc=new Encrypt();
	 private static SoftCryption scryption=new SoftCryption();

  /**
   * Set to true only as the last step of a fully successful Init, and cleared at the start of any
   * re-Init.
   */
  private boolean initok;
//证书及密钥串信息
  private byte[] cert_chain; //证书链（文件读取的二进制）
  private byte[] root_cert;
  private byte[] user_cert;//本方签名证书
  private byte[] encrypted_vkey;//本方签名密钥（文件读取的二进制）
  private byte[] plain_vkey;//本方签名密钥
  private byte[] user_enc_cert;//本方加密证书
  private byte[] encrypted_enc_vkey;//本方加密密钥（文件读取的二进制）
  private byte[] plain_enc_vkey;//本方加密密钥
  private byte[] peer_cert;//对方签名证书
  private byte[] peer_pubkey;//对方签名公钥
  private byte[] peer_enc_cert;//对方加密证书
  private byte[] peer_enc_pubkey;//对方加密公钥
  private String config_file;//配置文件
  private TokenParser parser;//配置文件分析器
  private RSAKey peerpubkey;//对方签名公钥（用于验签）
  private RSAKey ownprivkey;//本方签名私钥（用于签名）
  private RSAKey peerencpubkey;//对方加密公钥（用于加密）
  private RSAKey ownencprivkey;//本方加密私钥（用于解密）

	/**
	 * Demo driver: initialises from an inline XML configuration, queries one string extension of
	 * the own signing certificate, and times two DecryptFile calls when Init returns null.
	 */
	public static void main(String[] args) {
		CAImpl cainst=new CAImpl();
		String s=cainst.Init("<?xml version=\"1.0\" encoding=\"GBK\" ?><CA><CRYPT_ARITHMETIC>SDBI</CRYPT_ARITHMETIC><SIGN_ARITHMETIC>SHA1</SIGN_ARITHMETIC><KEY_LENGTH>1024</KEY_LENGTH><VERIFY_VS_CERT>TRUE</VERIFY_VS_CERT><USER_CERT><USER_DEVICE_TYPE>FILE</USER_DEVICE_TYPE><CERT_CHAIN_FILE>e:/hbtestcert/root.crt</CERT_CHAIN_FILE><ROOT_CERT_FILE/><USER_CERT_FILE>e:/hbtestcert/unit1sign.crt</USER_CERT_FILE><USER_KEY_FILE>e:/hbtestcert/unit1sign.key</USER_KEY_FILE><USER_KEY_PASSWORD>11111111</USER_KEY_PASSWORD><USER_ENC_CERT_FILE>e:/hbtestcert/unit1enc.crt</USER_ENC_CERT_FILE><USER_ENC_KEY_FILE>e:/hbtestcert/unit1enc.key</USER_ENC_KEY_FILE><USER_ENC_KEY_PASSWORD>11111111</USER_ENC_KEY_PASSWORD></USER_CERT><VS_CERT><VS_DEVICE_TYPE>FILE</VS_DEVICE_TYPE><VS_CERT_FILE>e:/hbtestcert/unit1sign.crt</VS_CERT_FILE><VS_ENC_CERT_FILE>e:/hbtestcert/unit1enc.crt</VS_ENC_CERT_FILE></VS_CERT></CA>");
		cainst.GetStringExtension("1.3.6.1.4.1.5315.100.5.3");
		ArrayList al=new ArrayList();
		if(s==null){
			long tt1=System.currentTimeMillis();
	    	// Each pass records its own elapsed milliseconds in al, and the total time for both
	    	// passes is printed after the loop.
	    	for(int i=1;i<=2;i++){
	    		long t1=System.currentTimeMillis();
	    		if(0==0){
	    			s=cainst.DecryptFile("e:/hbtestcert/cipher.txt","e:/hbtestcert/plain2.txt");
	    			System.out.println("DecryptFile "+i+" return: "+s);
	    	    	al.add((new Long(System.currentTimeMillis()-t1)).toString());
	    		}
	    		else
	    			System.out.println("EncryptFile"+(String)null);
	    	}
	    	System.out.print("Total times in ms = ");
			System.out.println(System.currentTimeMillis()-tt1);
			System.out.println(al);
		}
		else
			System.out.print("Init"+s);
	}

	/**
	 * Loads the own encryption certificate and private key, unlocks the key with the configured
	 * password when one is set, then checks that the key matches the certificate. Returns null on
	 * success or an error text; the first failing step returns at once.
	 */
	private String readEncCert(ConfigInfo config_info){
		String err=null;
		// An empty USER_ENC_CERT_FILE is not skipped: it falls to the else branch and is reported
		// as ERR_READ_OWN_ENC_CERT.
		if(config_info.getUserEncCertFile().length()!=0){
			InputStream in=null;
    		try{
    			in=new FileInputStream(config_info.getUserEncCertFile());
    			// The buffer is sized from available() and filled with a single read, so the whole
    			// file is taken as the certificate bytes.
    			user_enc_cert=new byte[in.available()];
    			in.read(user_enc_cert);
    		}catch(Exception e){
    			return ERR_READ_OWN_ENC_CERT;
    		}finally{
    			MiscTools.closeQuietly(in);
    		}
    		try{
    			in=new FileInputStream(config_info.getUserEncKeyFile());
    			encrypted_enc_vkey=new byte[in.available()];
    			in.read(encrypted_enc_vkey);
    		}catch(Exception e){
    			return ERR_READ_OWN_ENC_KEY;
    		}finally{
    			MiscTools.closeQuietly(in);
    		}
    		// With no password the key file must already be a plain DER key; 0x30 is the DER
    		// SEQUENCE tag, so any other first byte is treated as an encrypted or corrupt key.
    		if(config_info.getUserEncKeyPwd().length()==0)
    		{
    			if(encrypted_enc_vkey[0]!=0x30)
    				return ERR_DECRYPT_ENC_KEY;
    			plain_enc_vkey=encrypted_enc_vkey;
    		}
    		else
    		{
    			// enc.decrypt yields null when the password does not unlock the key, which this
    			// method reports as a decryption failure.
    			plain_enc_vkey=enc.decrypt(config_info.getUserEncKeyPwd(),encrypted_enc_vkey);
    			if(plain_enc_vkey==null)
    				return ERR_DECRYPT_ENC_KEY;
    		}
    		// Match test: the three bytes "123" are encrypted with the public key from the
    		// certificate and decrypted with the loaded private key; only a 3-byte result 0x31
    		// 0x32 0x33 (ASCII '1','2','3') counts as a match, and any exception is also reported
    		// as a mismatch.
    		try{
    			ownencprivkey.setPrivatekey(plain_enc_vkey,null);
            	RSAKey tempkey=new RSAKey();
            	tempkey.setCert(user_enc_cert);
            	byte[] ciper=scryption.encrypt("RSAPubKey", tempkey, "123".getBytes());
            	byte[] plain=scryption.decrypt("RSAPriKey", ownencprivkey, ciper);
            	if(plain.length!=3||plain[0]!=0x31||plain[1]!=0x32||plain[2]!=0x33)
            		err=ERR_ENC_CERT_KEY_NOTMATCH;
            }
            catch(Exception exp){
           		err=ERR_ENC_CERT_KEY_NOTMATCH;
            }
    	}
    	else
    		err=ERR_READ_OWN_ENC_CERT;
		return err;
	}
	/**
	 * Same sequence as readEncCert, applied to the signing certificate and key: read
	 * USER_CERT_FILE and USER_KEY_FILE, unlock with USER_KEY_PASSWORD or require a raw DER key,
	 * then run the "123" round trip with ownprivkey.
	 */
	private String readSignleOrSignCert(ConfigInfo config_info){
		String err=null;
		if(config_info.getUserCertFile().length()!=0){
			InputStream in=null;
    		try{
    			in=new FileInputStream(config_info.getUserCertFile());
    			user_cert=new byte[in.available()];
    			in.read(user_cert);
    		}catch(Exception e){
    			return ERR_READ_OWN_CERT;
    		}finally{
    			MiscTools.closeQuietly(in);
    		}
    		try{
    			in=new FileInputStream(config_info.getUserKeyFile());
    			encrypted_vkey=new byte[in.available()];
    			in.read(encrypted_vkey);
    		}catch(Exception e){
    			return ERR_READ_OWN_KEY;
    		}finally{
    			MiscTools.closeQuietly(in);
    		}
    		if(config_info.getUserKeyPwd().length()==0)
    		{
    			// An empty password means the file bytes are used as-is, so the first byte must be
    			// the DER SEQUENCE tag 0x30.
    			if(encrypted_vkey[0]!=0x30)
    				return ERR_DECRYPT_KEY;
    			plain_vkey=encrypted_vkey;
    		}
    		else
    		{
    			plain_vkey=enc.decrypt(config_info.getUserKeyPwd(),encrypted_vkey);
    			if(plain_vkey==null)
    				return ERR_DECRYPT_KEY;
    		}
    		// A key that loads but belongs to another certificate fails the round trip and yields
    		// ERR_CERT_KEY_NOTMATCH rather than an exception.
    		try{
            	ownprivkey.setPrivatekey(plain_vkey,null);
            	RSAKey tempkey=new RSAKey();
            	tempkey.setCert(user_cert);
            	byte[] ciper=scryption.encrypt("RSAPubKey", tempkey, "123".getBytes());
            	byte[] plain=scryption.decrypt("RSAPriKey", ownprivkey, ciper);
            	if(plain.length!=3||plain[0]!=0x31||plain[1]!=0x32||plain[2]!=0x33)
            		err=ERR_CERT_KEY_NOTMATCH;
           	}
           	catch(Exception exp){
           		err=ERR_CERT_KEY_NOTMATCH;
           	}
    	}
    	else
    		err=ERR_READ_OWN_CERT;
		return err;
	}

	//对方证书须由已读入的证书链或根证书之一签发且在有效期内
	private boolean verifyPeerCert(byte[] cert){
		// The chain is tried first; the root certificate is consulted only when no chain was read
		// or VerifyCert did not return 0 for it.
		return (cert_chain!=null&&BaseSoft.VerifyCert(cert,cert_chain)==0)
			||(root_cert!=null&&BaseSoft.VerifyCert(cert,root_cert)==0);
	}

	/**
	 * Writes the optional header and then the data to an already open stream; any exception
	 * becomes false, and closing the stream is left to the caller.
	 */
	private static boolean writefile(FileOutputStream fout,byte[] head,byte[] data){
		try{
			if(head!=null&&head.length>0)
				fout.write(head,0,head.length);
			fout.write(data,0,data.length);
		}catch(Exception e){
			return false;
		}
		return true;
	}

	
	
	
	/**
	 * The four RSAKey holders are created once here and are reused, not replaced, by every later
	 * Init, which fills them through setCert and setPrivatekey.
	 */
	public CAImpl()
	{
		config_file=null;
		parser=new TokenParser();
		peerpubkey=new RSAKey();
		ownprivkey=new RSAKey();
		peerencpubkey=new RSAKey();
		ownencprivkey=new RSAKey();
		initok=false;
		cert_chain=null;
		root_cert=null;
		user_cert=null;
		encrypted_vkey=null;
		plain_vkey=null;
		peer_cert=null;
		peer_pubkey=null;
		user_enc_cert=null;
		encrypted_enc_vkey=null;
		plain_enc_vkey=null;
		peer_enc_cert=null;
		peer_enc_pubkey=null;
	}
	/**
	 * 用口令加密方式修改加密私钥的口令
	 * @param oldPassword 旧口令
	 * @param newPassword 新口令
	 * @return 错误信息 null表示成功
	 */
	public String ChangeEncPassword(String oldPassword,String newPassword){
		// Only the stored encrypted key bytes and the key file change here; plain_enc_vkey, the
		// loaded ownencprivkey and the password in the parsed configuration stay as they were.
		if(!initok)
			return ERR_NOT_INIT;
		ConfigInfo config_info=parser.getConfigInfo();
		byte[] tmp=null;
		// An empty old password is accepted only when the configuration also has no encryption-key
		// password; then the stored file bytes are taken as the plain key.
		if(oldPassword==null||oldPassword.length()==0){
			if(config_info.getUserEncKeyPwd().length()!=0)
				return ERR_OLD_PASSWORD;
			else
				tmp=encrypted_enc_vkey;
		}
		else{
			tmp=enc.decrypt(oldPassword,encrypted_enc_vkey);
			if(tmp==null)
				return ERR_OLD_PASSWORD;
		}
		// With an empty new password tmp stays the plain key, so the key file is rewritten
		// unencrypted.
		if(newPassword!=null&&newPassword.length()!=0){
			tmp=enc.encrypt(newPassword,tmp);
		}
		if(tmp==null)
			return ERR_ENCRYPT_KEY;
		try{
			// The current key bytes go to a ".bak" copy before the key file is overwritten; if
			// writing fails, the method returns with the backup left on disk.
			FileOutputStream out=new FileOutputStream(config_info.getUserEncKeyFile()+".bak");
			out.write(encrypted_enc_vkey);
			out.close();
			out=new FileOutputStream(config_info.getUserEncKeyFile());
			out.write(tmp);
			out.close();
		}
		catch(Exception e){
			return ERR_OVERWRITE_KEY_FILE;
		}
		// The in-memory copy is updated and the backup removed only after both writes succeed.
		encrypted_enc_vkey=tmp;
		File backupfile=new File(config_info.getUserEncKeyFile()+".bak");
		backupfile.delete();
		// When both key paths name one file, the rewrite above also changed the file the signing
		// key is read from, so a notice is printed.
		if(config_info.getUserEncKeyFile().equals( config_info.getUserKeyFile())){
		    System.out.print("由于您的加密私钥和签名私钥为同一个文件，所以您的加密私钥口令也被修改");
		}
		return null;
	}
	/**
	 * 用口令加密方式修改签名私钥的口令
	 * @param oldPassword 旧口令
	 * @param newPassword 新口令
	 * @return 错误信息 null表示成功
	 */
	public String ChangePassword(String oldPassword,String newPassword){
		// Mirrors ChangeEncPassword for the signing key: check the old password against
		// USER_KEY_PASSWORD, re-encrypt or store plain, back up, overwrite, then update
		// encrypted_vkey.
		if(!initok)
			return ERR_NOT_INIT;
		ConfigInfo config_info=parser.getConfigInfo();
		byte[] tmp=null;
		if(oldPassword==null||oldPassword.length()==0){
			if(config_info.getUserKeyPwd().length()!=0)
				return ERR_OLD_PASSWORD;
			else
				tmp=encrypted_vkey;
		}
		else{
			tmp=enc.decrypt(oldPassword,encrypted_vkey);
			if(tmp==null)
				return ERR_OLD_PASSWORD;
		}
		if(newPassword!=null&&newPassword.length()!=0)
			tmp=enc.encrypt(newPassword,tmp);
		if(tmp==null)
			return ERR_ENCRYPT_KEY;
		FileOutputStream out=null;
		try{
			out=new FileOutputStream(config_info.getUserKeyFile()+".bak");
			out.write(encrypted_vkey);
			out.close();
			out=new FileOutputStream(config_info.getUserKeyFile());
			out.write(tmp);
			out.close();
		}
		catch(Exception e){
			return ERR_OVERWRITE_KEY_FILE;
		}finally{
			// Closes the stream on every exit path, including a failure between the two writes.
			MiscTools.closeQuietly(out);
		}
		encrypted_vkey=tmp;
		File backupfile=new File(config_info.getUserKeyFile()+".bak");
		backupfile.delete();
		return null;
	}
	/**
	 * 文件解密，即解密文件内容，并将原文存入到另一个文件中
	 * @param cipherFile 密文文件全路径名
	 * @param plainFile 原文文件全路径名
	 * @return 错误信息 null表示成功
	 */
	public String DecryptFile(String cipherFile,String plainFile)
	{
		String ret=null;

		// The cipher body is first copied to this scratch file next to plainFile; any stale copy
		// is removed, and the finally block deletes it on every exit after initialisation.
		String tempfile=plainFile+".ca.develop";
		File td=new File(tempfile);
		if(td.exists())
			td.delete();
		if(!initok)
			return ERR_NOT_INIT;
		ConfigInfo config_info=parser.getConfigInfo();
		int slen=0;
		int signalg=0;
		byte[] signature=null;
		byte[] tcache=new byte[4096];
		int number=0;
		FileInputStream fin=null;
		FileOutputStream fout=null;
		try{
			try{
	        	File file=new File(cipherFile);
				try{
					fin=new FileInputStream(file);
				}catch(Exception e){
			    	return ERR_READ_CRYPT_FILE;
				}
				long filelen=file.length();
	        	// 135 is the smallest valid size: 7 header bytes plus the 128-byte minimum
	        	// signature.
	        	if(filelen<135)
	      			return ERR_CRYPT_FILE_FORMAT;
				//文件头：3位签名长度、空格、2位签名算法、空格
				byte[] tempstr=new byte[7];
				if(fin.read(tempstr,0,7)!=7)
			    	return ERR_CRYPT_FILE_FORMAT;
				// Header layout is three decimal digits of signature length, a space, two decimal
				// digits of algorithm code and a space, e.g. "128 83 " for a 128-byte SHA1
				// signature; a space is required at offsets 3 and 6.
				if(tempstr[3]!=0x20||tempstr[6]!=0x20)
					return ERR_CRYPT_FILE_FORMAT;
				String sss=new String(tempstr);
				slen=Integer.parseInt(sss.substring(0,3),10);
				if(slen<128||slen>256)
					return ERR_CRYPT_FILE_FORMAT;
				// The code is read as decimal, so "83" becomes 83, which equals 0x53 in the
				// algorithm check below.
				signalg=Integer.parseInt(sss.substring(4,6),10);
				signature=new byte[slen];
				tempstr=null;
				if(fin.read(signature,0,slen)!=slen)
					return ERR_CRYPT_FILE_FORMAT;
				tcache=new byte[4096];
				fout=new FileOutputStream(new File(tempfile));
				// Everything after header and signature is copied in 4096-byte blocks; for last =
				// 10000 the passes copy 4096, 4096 and 1808 bytes, and the loop stops at i = 3
				// because 12288 is not below 10000.
				long last=filelen-7-slen;
				for(int i=0;i*4096<last;i++){
					if(last-i*4096<4096)
						number=fin.read(tcache,0,(int)(last-i*4096));
					else
						number=fin.read(tcache,0,4096);
					tempstr=new byte[number];
					System.arraycopy(tcache,0,tempstr,0,number);
					fout.write(tempstr);
				}
				fin.close();
				fout.close();
				tcache=null;
				fin=null;
				fout=null;
				tempstr=null;
		    	file=null;
			}catch(Exception e){
			    	return ERR_READ_CRYPT_FILE;
			}finally{
				MiscTools.closeQuietly(fin);
				MiscTools.closeQuietly(fout);
			}
	    	// Opens the envelope with the own encryption private key, writing the plaintext
	    	// straight to plainFile.
	    	scryption.BigFileOpen(config_info.getCryptAlg(),tempfile,plainFile,ownencprivkey);
			String sa=null;
			// Maps the header code back to the signature algorithm EncryptFile used: 0x51 MD2,
			// 0x52 MD5, 0x53 SHA1; an unknown code deletes the decrypted output.
			if(signalg==0x52)
				sa="MD5_WITH_RSA";
			else if(signalg==0x51)
				sa="MD2_WITH_RSA";
			else if(signalg==0x53)
				sa="SHA1_WITH_RSA";
			else{
				new File(plainFile).delete();
				return ERR_SIGN_ARITHMETIC;
			}
			// The signature covers the plaintext, so it is checked only after decryption, against
			// the peer's signing public key; on failure the decrypted file is removed.
			boolean verify=scryption.BigFileVerify(sa,plainFile,peerpubkey,signature);
			if(!verify){
				new File(plainFile).delete();
				return ERR_VERIFY_FILE;
			}
			signature=null;
			sa=null;
		}catch(CryptionException e){
			// CryptionException codes select the message: 3004 is a plaintext write error, 3003 a
			// ciphertext read error, anything else a decryption error.
			if(e.getErrorcode()==3004)
				return ERR_WRITE_PLAIN_FILE;
	    	else if(e.getErrorcode()==3003)
		    	return ERR_READ_CRYPT_FILE;
	    	else
		    	return ERR_DECRYPT_CRYPT_FILE;
		}catch(IOException e2){
		    	return ERR_WRITE_PLAIN_FILE;
		}catch(Exception e3){
			e3.printStackTrace();
	    	return ERR_DECRYPT_CRYPT_FILE;
		}finally{
			File td1=new File(tempfile);
			td1.delete();
		}
		return ret;
	}
	/**
	 * 文件加密，即加密文件内容，并将密文存入到另一个文件中
	 * @param plainFile 原文文件全路径名
	 * @param cipherFile 密文文件全路径名
	 * @return 错误信息 null表示成功
	 */
	public String EncryptFile(String plainFile,String cipherFile)
	{
		String ret=null;
		// The envelope is built in this scratch file and then appended after the header and
		// signature; the finally block deletes it.
		String tempfile=cipherFile+".ca.envelop";
		File td=new File(tempfile);
		if(td.exists())
			td.delete();
		if(!initok)
			return ERR_NOT_INIT;
		ConfigInfo config_info=parser.getConfigInfo();
		int signalg;
		String sa=null;
		FileOutputStream fout=null;
        try{
        	// SIGN_ARITHMETIC chooses the signature algorithm and the header code: MD5 gives 0x52,
        	// MD2 0x51, SHA1 or DEFAULT 0x53, compared case-insensitively.
        	if(config_info.getSignAlg().equalsIgnoreCase("MD5")){
        		sa="MD5_WITH_RSA";
        		signalg=0x52;
        	}
        	else if(config_info.getSignAlg().equalsIgnoreCase("MD2")){
        		sa="MD2_WITH_RSA";
        		signalg=0x51;
        	}
        	else if(config_info.getSignAlg().equalsIgnoreCase("SHA1")||config_info.getSignAlg().equalsIgnoreCase("DEFAULT")){
        		sa="SHA1_WITH_RSA";
        		signalg=0x53;
        	}
          	else
        		return ERR_SIGN_ARITHMETIC;

        	// The plaintext is signed with the own signing key before it is enveloped, matching
        	// DecryptFile, which verifies the signature after opening.
        	byte[] signature=scryption.BigFileSign(sa,plainFile,ownprivkey,false);
        	//生成文件头：签名长度和签名算法
			StringBuffer b=new StringBuffer(7);
    		// Both numbers are appended in decimal, e.g. a 128-byte signature with code 0x53
    		// yields "128 83 ", the seven-byte header DecryptFile parses.
    		b.append(signature.length).append(" ").append(signalg).append(" ");
    		File f=new File(cipherFile);
    		fout=new FileOutputStream(f);
    		if(!writefile(fout,b.toString().getBytes(),signature)){
    			fout.close();
    			ret=ERR_WRITE_CRYPT_FILE;
    		}
    		else{
    			// The envelope is made with the peer's encryption public key, so only the holder
    			// of the matching private key can open it.
    			scryption.BigFileEnvelop(config_info.getCryptAlg(), plainFile, tempfile,peerencpubkey);
    			FileInputStream fin=null;
    			try{
    				fin=new FileInputStream(new File(tempfile));
    			}catch(Exception e){
    		    	fout.close();
    		    	return ERR_WRITE_CRYPT_FILE;
    			}
    			try{
    				byte[] tcache=new byte[4096];
                    int number=0;
                    File file=new File(tempfile);
					long last=file.length();
					// Appends the envelope file to the cipher file in 4096-byte blocks, the last
					// block holding the remainder.
					for(int i=0;i*4096<last;i++){
						byte[] tempbyte;
						if(last-i*4096<4096)
							number=fin.read(tcache,0,(int)(last-i*4096));
						else
							number=fin.read(tcache,0,4096);
						tempbyte=new byte[number];
						System.arraycopy(tcache,0,tempbyte,0,number);
						fout.write(tempbyte);
					}
					fin.close();
					fout.close();
    			}catch(Exception e2){
    				MiscTools.closeQuietly(fin);
    		    	fout.close();
    		    	return ERR_WRITE_CRYPT_FILE;
    			}
				fout.close();
    		}
    	}catch(CryptionException e){
    		// CryptionException codes: 3001 means the plaintext could not be read, 3002 the cipher
    		// output could not be written, anything else an encryption error.
    		if(e.getErrorcode()==3001)
    			return ERR_READ_PLAIN_FILE;
            else if(e.getErrorcode()==3002)
            	return ERR_WRITE_CRYPT_FILE;
            else
            	return ERR_ENCRYPT_PLAIN_FILE;
    	}catch(IOException e2){
    		return ERR_WRITE_CRYPT_FILE;
    	}catch(Exception e3){
            return ERR_ENCRYPT_PLAIN_FILE;
    	}finally{
    		MiscTools.closeQuietly(fout);
    		File td2=new File(tempfile);
    		td2.delete();
    	}
		return ret;
	}
	/**
	 * 返回本方签名证书中string类型的扩展项的值，其他类型不予处理
	 * @param OID 扩展项OID
	 * @return 扩展项的值，失败返回null
	 */
	public String GetStringExtension(String OID){
		ByteArrayInputStream b=null;
		// When checkPEM finds PEM text, the Base64 body is decoded and stored back into user_cert,
		// so later calls see DER bytes.
		byte[] pem=MiscTools.checkPEM(user_cert);
		if(pem!=null){
			user_cert=Base64.decode(pem);
		}
			b=new ByteArrayInputStream(user_cert);
        X509Certificate UserCert=null;
        ASN1OctetString asn1os=null;
        try{
            CertificateFactory cf=CertificateFactory.getInstance("X.509");
            UserCert=(X509Certificate)cf.generateCertificate(b);
            b.close();
    	    b=null;
        }catch(Exception e0){
        	return null;
        }
    	DERObject derobject=null;
        try{
            // getExtensionValue returns the extension wrapped in an OCTET STRING, or null when
            // absent; a null here makes the stream constructor throw, so a missing extension
            // returns null.
            byte[] asn1octetstring=UserCert.getExtensionValue(OID);
            b=new ByteArrayInputStream(asn1octetstring);
        }catch(Exception e1){
        	return null;
        }
        try{
        	ASN1InputStream derInputStream=new ASN1InputStream(b);
            // Unwraps the outer OCTET STRING; its octets are the DER encoding of the actual
            // extension value, parsed again below.
            asn1os=(ASN1OctetString)derInputStream.readObject();
            b.close();
    	    b=null;
        }catch(Exception e2){
        	return null;
        }
        try{
        	b=new ByteArrayInputStream(asn1os.getOctets());
         }catch(Exception e3){
        	return null;
        }
        try{
        	ASN1InputStream asninputstream=new ASN1InputStream(b);
            derobject=(DERObject) asninputstream.readObject();
    		// The value's type is taken from the first octet, its DER tag; only PrintableString
    		// (0x13) and IA5String (0x16) are returned, any other type prints a message and
    		// returns null.
    		if(asn1os.getOctets()[0]==0x13) //0x13: PrintableString
    		    return ((DERPrintableString)derobject).getString();
    		else if(asn1os.getOctets()[0]==0x16) //0x16: IA5String
        		return ((DERIA5String)derobject).getString();
    		else{
        		System.out.print(ERR_VALUE_TYPE_SUPPORTED);
        		return null;
        	}
       }catch(Exception e4){
        	return null;
       }finally{
        	if(b!=null){
        		try{
        			b.close();
        		}catch(IOException e){
        		}
        	}
        }
	}
	/**
	 * 初始化
	 * @param XML XML格式的串
	 * @return 错误信息 null表示成功
	 */
	public String Init(String XML)
	{
		int ret=0;
		String err=null;
		// Re-initialisation first drops all loaded material and clears initok, so a failed re-Init
		// leaves the object uninitialised rather than half-updated.
		if(initok){
			cert_chain=null;
			root_cert=null;
			user_cert=null;
			encrypted_vkey=null;
			plain_vkey=null;
			peer_cert=null;
			peer_pubkey=null;
			user_enc_cert=null;
			encrypted_enc_vkey=null;
			plain_enc_vkey=null;
			peer_enc_cert=null;
			peer_enc_pubkey=null;
			initok=false;
		}
ConfigInfo testinfo=null;
InputStream in=null;
try{
	// Cuts off everything before "<CA>", such as the XML declaration; without "<CA>" indexOf gives
	// -1, substring throws, and ERR_PARSE_CONFIG_FILE is returned.
	XML=XML.substring(XML.indexOf("<CA>"));
        	in=new ByteArrayInputStream(XML.getBytes("UTF-8"));
			testinfo=parser.fromXML(in);
}catch(Exception e1){
	return ERR_PARSE_CONFIG_FILE;
}
			if(testinfo==null)
				return ERR_PARSE_CONFIG_FILE;
			// The return value of fromXML is used only as a null check; the settings are then read
			// from the parser itself.
			ConfigInfo config_info=parser.getConfigInfo();
			// When peer verification is on, at least one trust anchor must load: a readable chain
			// adds 1 and a readable root adds 2, so ret is 1, 2 or 3 on success, and read errors
			// are silently ignored.
			if(config_info.isVerifyPeerCert()){
	            if(config_info.getCertPathFile().length()!=0){
		            try{
		        		in=new FileInputStream(config_info.getCertPathFile());
		        		cert_chain=new byte[in.available()];
		        		in.read(cert_chain);
		        		ret++;
		        	}catch(Exception e){
		        	}finally{
		        		MiscTools.closeQuietly(in);
		        	}
	            }
	            if(config_info.getRootCertFile().length()!=0){
		            try{
		        		in=new FileInputStream(config_info.getRootCertFile());
		        		root_cert=new byte[in.available()];
		        		in.read(root_cert);
		        		ret+=2;
		        	}catch(Exception e){
		        	}finally{
		        		MiscTools.closeQuietly(in);
		        	}
	            }
	       		// ret still 0 means neither the chain file nor the root file could be read.
	       		if(ret==0)
	       			return ERR_READ_CERT_CHAIN_ROOT;
			}
    	// Own keys are loaded and matched before any peer certificate is read; the first error
    	// text returned stops Init.
    	if((err=readSignleOrSignCert(config_info))!=null)
    		return err;
    	if((err=readEncCert(config_info))!=null)
       		return err;
		try{
			in=new FileInputStream(config_info.getPeerCertFile());
			peer_cert=new byte[in.available()];
			in.read(peer_cert);
		}catch(Exception e){
			return ERR_READ_PEER_CERT;
		}finally{
			MiscTools.closeQuietly(in);
		}
		// The peer signing certificate must chain to the loaded chain or root, and must yield a
		// non-empty public key, before it is used for verifying.
		if(config_info.isVerifyPeerCert()&&!verifyPeerCert(peer_cert))
			return ERR_VERIFY_PEER_CERT;
		peerpubkey.setCert(peer_cert);
	//then get pub key
		peer_pubkey=peerpubkey.getPublickey();
		if(peer_pubkey==null||peer_pubkey.length==0)
			return ERR_BAD_PEER_CERT;
    	try{
			in=new FileInputStream(config_info.getPeerEncCertFile());
			peer_enc_cert=new byte[in.available()];
			in.read(peer_enc_cert);
		}catch(Exception e){
			return ERR_READ_PEER_ENC_CERT;
		}finally{
			MiscTools.closeQuietly(in);
		}
		// The peer encryption certificate passes the same chain check and must also yield a
		// non-empty public key.
		if(config_info.isVerifyPeerCert()&&!verifyPeerCert(peer_enc_cert))
			return ERR_VERIFY_PEER_CERT;
		peerencpubkey.setCert(peer_enc_cert);
	//then get pub key
		peer_enc_pubkey=peerencpubkey.getPublickey();
		if(peer_enc_pubkey==null||peer_enc_pubkey.length==0)
			return ERR_BAD_PEER_ENC_CERT;
	   	// Reached only when every file has loaded and every check has passed.
	   	initok=true;
		err=null;
		return err;
	}

}
