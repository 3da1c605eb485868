package ccit.security.bssp;

import ccit.security.bssp.ex.CCITSecurityException;
import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.util.DERToObj;
import ccit.security.bssp.util.MiscTools;
import ccit.security.bssp.util.P7Tool;

import org.bouncycastle.util.encoders.Base64;

/**
 * Static PKCS#7 helpers that accept each input as either PEM or DER.
 */
public class CAUtilityExtends extends CAUtility
{

    /**
     * PKCS7签名
     * @param detach int 签名方式
     * @param sessionId byte[] 私钥数据，可以是PEM格式或DER格式
     * @param sessionKey byte[] 传给签名的数据
     * @param certChain byte[] 可以是PEM格式或DER格式
     * @throws CCITSecurityException
     * @return byte[] P7签名值
     */
    public static byte[] PKCS7Signature(int detach,byte[] sessionId,byte[] sessionKey,byte[] certChain)throws CCITSecurityException
    {
        // When checkPEM returns non-null, that result is Base64-decoded into DER; otherwise the
        // bytes are used as given. certChain gets the same treatment below.
        byte[] sp=sessionId;
        byte[] pem=MiscTools.checkPEM(sp);
        if(pem!=null)
            sp=Base64.decode(pem);
        byte[] content=certChain;
        pem=MiscTools.checkPEM(content);
        if(pem!=null)
            content=Base64.decode(pem);
        byte[] rev=null;
        try
        {
            // sessionId is read as the private key, and sessionKey is the data that gets signed.
            rev=P7Tool.encodeSign(DERToObj.getPrivateKeyFromDer(sp),content,detach,sessionKey);
        }
        catch(Exception e)
        {
            // Any failure is rethrown as CCITSecurityException carrying only the original message,
            // so callers lose the cause's type and stack.
            e.printStackTrace();
            throw new CCITSecurityException(e.getMessage());
        }
        return rev;
    }


    /**
     * 打开PKCS7信封
     * @param envelope byte[] PKCS7信封信息，可以是PEM或DER
     * @param certInfo byte[] 证书信息，可以是PEM或DER
     * @param keyPwd byte[] 私钥数据，可以是PEM或DER
     * @throws CCITSecurityException
     * @throws CrypException
     * @return byte[] 信封原始信息
     */
    public static byte[] openEnvelopPkcs7(byte[] envelope,byte[] certInfo,byte[] keyPwd)throws CCITSecurityException,CrypException
	{
        byte[] src=envelope;
        byte[] pem=MiscTools.checkPEM(src);
        if(pem!=null)
            src=Base64.decode(pem);
        byte[] temp=certInfo;
        pem=MiscTools.checkPEM(certInfo);
        if(pem!=null)
            temp=Base64.decode(pem);

        byte[] sp=keyPwd;
        pem=MiscTools.checkPEM(keyPwd);
        if(pem!=null)
            sp=Base64.decode(pem);
        // Arguments go in certificate, key, envelope order, unlike this method's parameters, and
        // keyPwd is decoded as a private key. Failures here are not wrapped.
        return P7Tool.decodeEnvelope(temp,DERToObj.getPrivateKeyFromDer(sp),src);
	}
}
