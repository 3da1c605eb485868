/*
 * Reads an XML settings document (algorithms, key length, whether to verify the peer certificate,
 * and user and peer certificate and key file entries) into a ConfigInfo, and can write a
 * ConfigInfo back out as XML. createTagTrackerNetwork builds a head tracker whose anonymous
 * children each copy the text of one element path into the shared info field. The head's
 * onDeactivate replaces that field with a new ConfigInfo. getConfigInfo should be read after
 * parsing, because it fills empty encryption entries from the signing ones. getXML writes only a
 * subset of the elements the trackers read.
 */
package ccit.security;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.FileInputStream;
import java.io.InputStream;

public class TokenParser extends SaxMapper
{
	/**
	 * Shared by every tracker and both getters; it stays null until the head tracker's
	 * onDeactivate assigns it, so getConfigInfo would throw before then.
	 */
	private ConfigInfo info;
	/**
	 * Loads a GBK file, drops its XML declaration, re-encodes the rest as UTF-8 and parses it; the
	 * declaration is removed so that the parser does not see encoding="GBK" on bytes that are now
	 * UTF-8.
	 */
	public static void main(String[] args)
	{
		try
		{
			TokenParser tokenParser=new TokenParser();
			InputStream input=new FileInputStream("e:/ca.xml");
			byte[] data;
			try
			{
				// The array is sized from available(), so the read assumes the whole file is
				// reported as available at once.
				data=new byte[input.available()];
				input.read(data);
			}
			finally
			{
				input.close();
			}
			String sp=new String(data,"GBK");
			// skip the XML declaration
			int pos=sp.indexOf(">")+1;
			// With input starting with the XML declaration followed by a line break and then the
			// CA element, indexOf finds the declaration's closing '>' and the substring begins at
			// the line break before the CA element.
			sp=sp.substring(pos);
			input=new ByteArrayInputStream(sp.getBytes("UTF-8"));
			tokenParser.fromXML(input);
			tokenParser.getConfigInfo();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Children are registered by absolute paths from the CA root, so each element is matched only
	 * at that exact nesting.
	 */
	public TagTracker createTagTrackerNetwork()
	{
		TagTracker head=new TagTracker()
		{
			public void onDeactivate()
			{
				info=new ConfigInfo();
			}
		};

		TagTracker algCrypt=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				info.setCryptAlg(content.toString());//对称密钥加密算法
			}
		};

		TagTracker algSign=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				info.setSignAlg(content.toString());//签名摘要算法
			}
		};

		new TagTracker()
		{
		};

		TagTracker keyLength=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//密钥对长度
				info.setKeyLength(content.toString());
			}
		};

		// Only the exact text TRUE sets the flag; values such as true or TRUE with surrounding
		// spaces give false.
		TagTracker verifyVSCert=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//验证对方证书
				info.setVerifyPeerCert(content.toString().equals("TRUE")?true:false);
			}
		};

		TagTracker userDeviceType=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//用户密钥设备类型
				info.setUserDeviceType(content.toString());
			}
		};

		TagTracker certPathFile=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//证书链文件
				info.setCertPathFile(content.toString());
			}
		};

		TagTracker rootCertFile=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//根证书文件
				info.setRootCertFile(content.toString());
			}
		};


		TagTracker userCertFile=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//用户证书
				info.setUserCertFile(content.toString());
			}
		};

		TagTracker userKeyFile=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//用户密钥
				info.setUserKeyFile(content.toString());
			}
		};

		TagTracker userKeyPwd=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//用户密钥密码
				info.setUserKeyPwd(content.toString());
			}
		};

		TagTracker userEncCertFile=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//用户加密证书
				info.setUserEncCertFile(content.toString());
			}
		};
		TagTracker userEncKeyFile=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//用户加密密钥
				info.setUserEncKeyFile(content.toString());
			}
		};

		TagTracker userEncKeyPwd=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//用户加密密钥密码
				info.setUserEncKeyPwd(content.toString());
			}
		};

		TagTracker vsDeviceType=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//设备类型
				info.setPeerDeviceType(content.toString());
			}
		};

		TagTracker vsCertFile=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//对方证书
				info.setPeerCertFile(content.toString());
			}
		};

		TagTracker vsEncCertFile=new TagTracker()
		{
			public void onEnd(String ns,String tag,String fullTag,CharArrayWriter content)
			{
				//对方加密证书
				info.setPeerEncCertFile(content.toString());
			}
		};
		// Each path here must match the element names that getXML writes, or settings written by
		// one side are ignored by the other.
		head.track("/CA/VS_CERT/VS_ENC_CERT_FILE",vsEncCertFile);
		head.track("/CA/VS_CERT/VS_CERT_FILE",vsCertFile);
		head.track("/CA/VS_CERT/VS_DEVICE_TYPE",vsDeviceType);
		head.track("/CA/USER_CERT/USER_KEY_PASSWORD",userKeyPwd);
		head.track("/CA/USER_CERT/USER_KEY_FILE",userKeyFile);
		head.track("/CA/USER_CERT/USER_CERT_FILE",userCertFile);
		head.track("/CA/USER_CERT/USER_ENC_KEY_PASSWORD",userEncKeyPwd);
		head.track("/CA/USER_CERT/USER_ENC_KEY_FILE",userEncKeyFile);
		head.track("/CA/USER_CERT/USER_ENC_CERT_FILE",userEncCertFile);
		head.track("/CA/USER_CERT/ROOT_CERT_FILE",rootCertFile);
		head.track("/CA/USER_CERT/CERT_CHAIN_FILE",certPathFile);
		head.track("/CA/USER_CERT/USER_DEVICE_TYPE",userDeviceType);
		head.track("/CA/KEY_LENGTH",keyLength);
		head.track("/CA/VERIFY_VS_CERT",verifyVSCert);
		head.track("/CA/CRYPT_ARITHMETIC",algCrypt);
		head.track("/CA/SIGN_ARITHMETIC",algSign);
		return head;
	}

	public ConfigInfo getConfigInfo()
	{
		// If USER_ENC_KEY_FILE is absent or empty, for example, the encryption certificate, key
		// and password all take the signing values. This overwrites USER_ENC_CERT_FILE even when
		// the document set it.
		if(info.getUserEncKeyFile()==null||info.getUserEncKeyFile().length()==0)
		{
			info.setUserEncCertFile(info.getUserCertFile());
			info.setUserEncKeyFile(info.getUserKeyFile());
			info.setUserEncKeyPwd(info.getUserKeyPwd());
		}
		// An absent or empty VS_ENC_CERT_FILE falls back to VS_CERT_FILE.
		if(info.getPeerEncCertFile()==null||info.getPeerEncCertFile().length()==0)
		{
			info.setPeerEncCertFile(info.getPeerCertFile());
		}
		return info;
	}

	/**
	 * Returns info as parsed, without the fallbacks that getConfigInfo applies.
	 */
	public Object getMappedObject()
	{
		return info;
	}

    /**
     * The USER_ENC_* and VS_ENC_CERT_FILE entries are not written, so a document produced here and
     * parsed again gets them back only through the fallbacks in getConfigInfo. The verify flag is
     * written as TRUE or FALSE, matching what the parser accepts.
     */
    String getXML(ConfigInfo config)
    {
        return new StringBuffer(700).append("<?xml version=\"1.0\" encoding=\"GBK\" ?>\r\n").
                append("<CA>\r\n").append("<CRYPT_ARITHMETIC>").
                append(escape(config.getCryptAlg())).append("</CRYPT_ARITHMETIC>\r\n").
                append("<SIGN_ARITHMETIC>").append(escape(config.getSignAlg())).append(
                "</SIGN_ARITHMETIC>\r\n").append("<KEY_LENGTH>").append(escape(config.
                getKeyLength())).append("</KEY_LENGTH>\r\n").append(
                "<VERIFY_VS_CERT>").append(config.isVerifyPeerCert() ? "TRUE" :
                                           "FALSE").append("</VERIFY_VS_CERT>\r\n").
                append("<USER_CERT>\r\n").append(
                "<USER_DEVICE_TYPE>").append(escape(config.getUserDeviceType())).append(
                "</USER_DEVICE_TYPE>\r\n").append(
                "<CERT_CHAIN_FILE>").append(escape(config.getCertPathFile())).append(
                "</CERT_CHAIN_FILE>\r\n").append(
                "<ROOT_CERT_FILE>").append(escape(config.getRootCertFile())).append(
                "</ROOT_CERT_FILE>\r\n").append(
                "<USER_CERT_FILE>").append(escape(config.getUserCertFile())).append(
                "</USER_CERT_FILE>\r\n").append(
                "<USER_KEY_FILE>").append(escape(config.getUserKeyFile())).append(
                "</USER_KEY_FILE>\r\n").append(
                "<USER_KEY_PASSWORD>").append(escape(config.getUserKeyPwd())).append(
                "</USER_KEY_PASSWORD>\r\n").
                append("</USER_CERT>\r\n").
                append("<VS_CERT>\r\n").append(
                "<VS_DEVICE_TYPE>").append(escape(config.getPeerDeviceType())).append(
                "</VS_DEVICE_TYPE>\r\n").append(
                "<VS_CERT_FILE>").append(escape(config.getPeerCertFile())).append(
                "</VS_CERT_FILE>\r\n").
                append("</VS_CERT>\r\n").
                append("</CA>").toString();
    }

    /**
     * Ampersand is replaced first so that the entities added afterwards are not escaped twice. For
     * example, a<b&c becomes a&lt;b&amp;c. A null value returns null, which StringBuffer.append
     * then writes as the text null.
     */
    private static String escape(Object value)
    {
        if(value==null)
        {
            return null;
        }
        return String.valueOf(value).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
    }

}
