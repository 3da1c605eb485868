/*
 * Runs a console walk-through of the CAUtility operations. It generates an RSA key pair and hashes
 * a sample string, then passes that digest through asymmetric and symmetric encrypt/decrypt round
 * trips, digital envelopes and PKCS#7 encodings, printing whether each result equals the digest.
 * Signing and verification use Base64 key and certificate text embedded in main. Certificate
 * checks against a certificate file and a CRL read local files through getBytesFromFile. The
 * Base64 helpers at the top wrap the Bouncy Castle encoder for single arrays and lists.
 */
package ccit.security.bssp.test;

import ccit.security.bssp.CAUtility;
import ccit.security.bssp.bean.CERT_INFO;
import ccit.security.bssp.bean.DecP7SignOutInfo;
import ccit.security.bssp.bean.RSAKeyPair;
import ccit.security.bssp.ex.CCITSecurityException;
import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.util.DERToObj;
import ccit.security.bssp.util.MiscTools;
import ccit.security.bssp.util.P7Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.util.encoders.Base64;

/**
 *
 * 证书认证程序接口测试类
 */
public class RenZhengTest {

    /**
     * Thin wrapper over the Bouncy Castle Base64 decoder; stringConvertByte calls it once per list
     * element, and malformed input is handled however the library handles it.
     */
    public static byte[] Base64Decode(String source) {

        byte[] data = Base64.decode(source);
        return data;
    }

    public static String Base64Encode(byte[] data) {
        // Base64 output uses only ASCII characters, so building a String from it with the default
        // charset gives the same text on any ASCII-compatible charset.
        byte[] encoded = Base64.encode(data);
        String encodedString = new String(encoded);
        return encodedString;
    }

    /**
     * Encodes each array to Base64 text, keeping order and size, e.g. a list holding {0x01, 0x02}
     * becomes ["AQI="]; stringConvertByte reverses it element for element.
     */
    public static List<String> byteConvertString(List<byte[]> list) {
        List<String> result = new ArrayList<String>(list.size());
        for (byte[] b : list) {
            result.add(Base64Encode(b));
        }
        return result;
    }

    /**
     * Inverse of byteConvertString: each Base64 string is decoded back to bytes in the same order;
     * a null list throws a NullPointerException at list.size().
     */
    public static List<byte[]> stringConvertByte(List<String> list) {
        List<byte[]> result = new ArrayList<byte[]>(list.size());
        for (String b : list) {
            result.add(Base64Decode(b));
        }
        return result;
    }

    // 返回指定文件的字节数组
    public static byte[] getBytesFromFile(File f) throws IOException {
        // The whole file goes into one array sized from File.length(); the int cast means lengths
        // above Integer.MAX_VALUE do not fit, and bytes added after length() is taken are not
        // read.
        byte[] content = null;
        InputStream instream = null;
        try {
            instream = new FileInputStream(f);
            content = new byte[(int) f.length()];
            int pos = 0;
            // InputStream.read may return fewer bytes than requested, so the loop reads into the
            // next free position until the array is full or read returns -1; e.g. a 5000-byte file
            // read as 4096 then 904 bytes ends with pos = 5000.
            for (int n = 0; pos < content.length
                    && (n = instream.read(content, pos, content.length - pos)) >= 0; pos += n) {
                ;
            }
            // pos short of the array length means the stream ended early, for instance because the
            // file shrank after its length was taken.
            if (pos < content.length) {
                throw new IOException("Could not completely read file "
                        + f.getName());
            }
        } catch (IOException e) {
            // Rethrown as is, so callers see the original IOException; the finally block below
            // still closes the stream on both the success and the failure path.
            throw e;
        } finally {
            // instream stays null when the FileInputStream constructor throws, e.g. for a missing
            // file, so close is skipped in that case.
            if (instream != null) {
                instream.close();
            }
        }
        return content;
    }

    /**
     * 测试程序总入口
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {
        // One try wraps the whole run: any CCITSecurityException or CrypException not caught by an
        // inner block ends main after its stack trace prints, and all later steps are skipped.
        try {
            // 生成RSA密钥对。
            RSAKeyPair keyPair = CAUtility.generateRSAKeyPair(1024);

            // 获取密钥对中的私钥。
            byte[] prikeyDER = keyPair.getPrikeyDERString();

            // 获取密钥对中的公钥。
            byte[] pubkeyDER = keyPair.getPubkeyDERString();

            // getBytes uses the platform default charset, so the digest of this Chinese text
            // differs between default encodings.
            byte[] soureByte ="待摘要的数据1".getBytes();

            //	哈希类型。
            int hashAlg =1027;

            // 对源字节数组按哈希类型作摘要，后续测试以此摘要作为原文。
            byte[] hashByte = CAUtility.digest(soureByte,hashAlg);

            byte[] soureByte2 ="待摘要的数据2".getBytes();

            // The same hash algorithm is applied to different input, so the comparison below
            // prints false unless the two digests collide.
            byte[] hashByte2 = CAUtility.digest(soureByte2,hashAlg);

            // 比较两个摘要结果。
            boolean result = Arrays.equals(hashByte, hashByte2);
            System.out.println("两个摘要比较:" + result);

            // 产生指定长度的ascii字符数组。
            String strRandomAscii = CAUtility.generateRandomAscii(10);
            System.out.println("随机ascii字符序列:" + strRandomAscii);

            // 产生指定长度的随机数字字符数组。
            String strRandomNumeric = CAUtility.generateRandomNumeric(10);
            System.out.println("随机数字字符序列:" + strRandomNumeric);

            // 产生指定长度的随机字母字符数组。
            String strRandomAlphabetic = CAUtility
                    .generateRandomAlphabetic(10);
            System.out.println("随机字母字符序列:" + strRandomAlphabetic);

            // 产生指定长度的随机数字字符与字母混合的字符数组。
            String strRandomAlphanum = CAUtility.generateRandomAlphanumeric(10);
            System.out.println("随机字母与数字混合字符序列:" + strRandomAlphanum);

            // 签名私钥
            String certPin = "MIICXAIBAAKBgQDFuey3WMpRmSEOaLjr/CxWtR2NPefxlbj84j9z86JTVME134e/yBiI8iRMYeA6GqOgkmbQU25nAnFHHI/XpcZLysHWUEjdIpsp3uno57hv5YRM/u6HAB1BM6JPlkGvpR/FyiXAdYc9Mkd/3VAu1GZpLzZVGJwO8l40ZHpmuMLGYjNLFELCGzLIZeHb0+kdKFidWBnPx96HnXQNQNs+xjn3apCFtfp9nz+52Iov4IDypeuY/N08qPxBMx0/yHQk9Mid5ENY8+Wpdoqw+SD9VX3XCgHgMIfgpZKW6GzKEi7ERpEqDCQjkzf8llnnknw5ntems4cQY8CRgL72u+ZE9IpcwW4qh9KgSiGHGBW+QcD3FXzmBziu97nxpgiCwBkbhg8kd20M7QEXrKp3QQyHGyip7C3LBHgeuodq6DU7IYfu/gynscup8LKqSoW5TbQLz6AIneiP15Uc/tBjkZezNRc4QCKbCVTNl1F/VZr06BFtuo6gwvp5MG3bpH1SegFPR4gwvT+LGOHYaEsSgmOAfoERUFOUGvEv8pilEBBUrww6K7/ATEBGfJSa5atj81Xj2bJHuYdZaHCDeiZ8C8xyHbWnlLuohIH6jXIhtHKxMxHypYERPGjXTKKq1uZ510FbE5iMAgHzNHvKaU+CTumVDQGU2BnctxH++yWR3Cv/SVT0PX9u+0f0mwg0v0HoppABF4pEWAxLRWzN5MpjvONO++7GWu9ZJKnYsTQHABd7BJqAeJiSS4iN7YlAOQqn31tQI4UJxgX8IvGcvpBEqUXjxwTRJxB/hEN=";

            // 待签名数据
            String pass = "明文值";

            // 签名算法
            int algorithm = 259;

            // 签名，返回签名后数据。
            byte[] signData = null;
            try {
                // The signing key is the Base64 text of certPin passed as bytes without decoding.
                // If sign throws, signData stays null and is still handed to verifyWithCert below.
                signData = CAUtility.sign(algorithm, certPin.getBytes(), pass
                        .getBytes());
            } catch (CrypException ce) {
                ce.printStackTrace();
                System.out.println("签名异常");
            }

            // 与签名私钥对应的证书
            String cert = "MIIDBzCCAe+gAwIBAgIRAIbc1QEr6yXTkwR2dLiGQ+YwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA3MTEyMzA1Mzg1MVoXDTA4MTEyMzA1Mzg1MVowfjELMAkGA1UEBhMCQ04xHDAaBgkqhkiG9w0BCQEWDTExMUBnbWFpbC5jb20xCzAJBgNVBAgMAkhCMQ0wCwYDVQQKDARjY2l0MRAwDgYDVQQLDAdkZXZlbG9wMSMwIQYDVQQDDBowNTAwMDAwMDAwMDAwMDAwMDAwMDAwMDEzMzCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAxbnst1jKUZkhDmi46/wsVrUdjUIcMrrJeO3O8+uT1gWTdffHv3VKweXRgUoAeTHDs546zlNeoT8jEVFPzcsDAInTQhA63WXcK9Z38eu38tABFP5+yB2dlmOxTpoipoQf2JLCgZErfQKG/+UA2+FBcVcQyik4BNI9PFGH8IADyWMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBAKo3XXN2eqUDlHoNGgU2W6EvEypnIrU42TMS2QJPXgXqUJIZSbYF1QWyMpBRFrWftk6zBHf+zTCgVfOF1uBL5y3YUT82JCHVe2UxW3v7G34LnX5pzArC1BinlyhGdBzmPMKA8U1C8JP0RXO7kA//NaOmKd4oE+cEPvjO6I01qzmHw0ipsA/pyHhl4Ll+jBW+7LpGx0T34I0JOM8Z8Uvkg7TtLd2VjZvmWeLmS0TAzdk46b1JyzL0WlMGdWf1gFE2zhFm4zqdN+eG6fnDI6XvkdP1qJVzNR7bmk7zWgQF6VsQCOskfuF4UxXJ6D0puDME2T9NjVQZVww9PrLeKs6QYws=";

            // 验证数字签名。
            int result2 = 111;
            try {

                // result2 starts at 111, so a thrown CrypException leaves a non-zero value and the
                // failure branch prints; only a return of 0 counts as a verified signature.
                result2 = CAUtility.verifyWithCert(algorithm, cert.getBytes(),
                        pass.getBytes(), signData);
            } catch (CrypException ce) {
                ce.printStackTrace();
                System.out.println("验证签名异常");
            }

            if (0 == result2) {
                System.out.println("验证签名成功");
            } else {
                System.out.println("验证签名失败");
            }

            // 非对称设置，加密，是。
            boolean isEncrypt = true;
            // 非对称加密算法。
            algorithm = 1;
            // 加密后字节数组。
            byte[] byteTmp = CAUtility.cryption(algorithm, pubkeyDER,
                    isEncrypt, hashByte);
            // 解密后字节数组。
            byte[] byteTmpErr;
            // 非对称设置，加密，否。
            isEncrypt = false;
            // 解密。
            byteTmpErr = CAUtility.cryption(algorithm, prikeyDER,
                    isEncrypt, byteTmp);
            // 测试使用公钥加密的数据是否能用私钥解密出原文
            result = Arrays.equals(hashByte, byteTmpErr);
            // True only when hashByte, encrypted with the generated public key and decrypted with
            // its private key, comes back byte for byte.
            System.out.println("非对称 加密原文和解密值是否相同:" + result);

            // 对称加密算法及密钥。
            algorithm = 1281;
            // The symmetric key is the 8 ASCII bytes of this PIN; encrypt and decrypt use the same
            // key bytes, the same algorithm value and null as the last symCrypto argument.
            String pin = "12345678";

            // 对称设置，加密，是。
            isEncrypt = true;
            // 加密后字节数组。
            byteTmp = CAUtility.symCrypto(algorithm, pin.getBytes(),
                    isEncrypt, hashByte, null);

            // 对称设置，加密，否。
            isEncrypt = false;
            // 解密。
            byteTmpErr = CAUtility.symCrypto(algorithm, pin.getBytes(),
                    isEncrypt, byteTmp, null);

            // 测试加密前后字节数组是否相同
            result = Arrays.equals(hashByte, byteTmpErr);
            System.out.println("对称 加密原文和解密值是否相同:" + result);

            // The bytes read here are passed to verifyCert as the checking certificate for
            // signCert; if reading fails, bytekey stays null.
            File file1 = new File("c:/personalcerti.cer");
            byte[] bytekey = null;
            try {
                bytekey = getBytesFromFile(file1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 用户证书
            String signCert = "MIIDFDCCAn2gAwIBAgIDIDsTMA0GCSqGSIb3DQEBBQUAMHAxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIDAVqaWxpbjESMBAGA1UEBwwJY2hhbmdjaHVuMQwwCgYDVQQKDANDTkMxDjAMBgNVBAsMBUNOQ0NBMR8wHQYDVQQDDBZDSElOQSBORVRDT00gQ0xBU1MxIENBMB4XDTA4MDMwNzA2NDMzN1oXDTA5MDMwNzA2NDMzN1owSDELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCem7kem+meaxnzESMBAGA1UEBwwJ5ZOI5bCU5ruoMREwDwYDVQQDDAh0ZXh0aGxqMTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAvhgMGPidb5iBbQnKDNscYUktjVhxP6ZyGldF9E8JV2s0Ob3SMKmhf/xCBBkeamh6OHOqf8pfEEiQVz9+XPa1W2Imuu3y1HmKCsX1AGKIyUpQkKVc4jLEnry8BWnS9TIR3TykBQ/1SD97VwQEDpf60oDjLtgjC8bGMQEVQ7NIUTUCAwEAAaOB4zCB4DAOBgNVHQ8BAf8EBAMCBPAwNAYDVR0fBC0wKzApoCegJYYjaHR0cDovLzYxLjEzOC4xNDIuMjIvZG93bmxvYWQvMS5jcmwwSwYIKwYBBQUHAQEEPzA9MDsGCCsGAQUFBzABhi9odHRwOi8vd3d3LmNjaXQuY29tLmNuL2J1c2luZXNzY2Evb2NzcHJlc3BvbmRlcjBLBgNVHSAERDBCMEAGBCoDBAUwODA2BggrBgEFBQcCARYqaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2Nwcy5odG1sMA0GCSqGSIb3DQEBBQUAA4GBAJvwzX7ATMEOmaORFiaUaBuAk45NQ4mEgL2x0/q4EDoUsccivA5cNHkJpl+75tWuy7tpR+6T7E0Fsge/tTvFwd23v5Vq0SF3eTakTEhmI17i2PkrT8IPy/1axw74DboNNBI5dk0wRhhs3gVW3XYs4gIH1q9doQMCdHLewK9sXDo1";

            // 使用根证书验证用户证书有效性。
            int result4;
            try {
                // A CrypException is mapped to 1, so any outcome other than a returned 0 prints
                // the failure message.
                result4 = CAUtility.verifyCert(signCert.getBytes(), bytekey);
            } catch (CrypException ce) {
                ce.printStackTrace();
                result4 = 1;
            }

            if (0 == result4) {
                System.out.println("使用根证书验证用户证书有效性：" + "成功");
            } else {
                System.out.println("使用根证书验证用户证书有效性：" + "失败");
            }

            // The CRL bytes are checked against signCert. A read failure or a
            // CCITSecurityException is caught here, and the latter is reported as an out-of-date
            // CRL, so the run continues to the envelope tests.
            File file = new File("c:/1.crl");
            try {
                byte[] bytekey1 = getBytesFromFile(file);
                boolean crlResult = CAUtility.verifyCertificateByCrl(signCert.getBytes(),
                        bytekey1);
                System.out.println("根据CRL验证证书有效性：" + crlResult);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CCITSecurityException ce) {
                ce.printStackTrace();
                System.out.println("CRL is not in period of validity!:crl列表过期");
            }
            // ----------------数字信封-----------------------

            algorithm = 514;

            // 使用证书生成数字信封。
            byte[] envelopEnc = CAUtility.sealEnvelopWithCert(algorithm,
                    cert.getBytes(), hashByte);


            // 使用私钥解数字信封
            byte[] envelopKeyDec = CAUtility.openEnvelop(algorithm,
                    certPin.getBytes(),

                    envelopEnc);
            // 测试证书加密和解密时原文是否完整
            result = Arrays.equals(hashByte, envelopKeyDec);
            // The envelope is sealed with the certificate text and opened with the key text
            // certPin; true shows the digest survived the round trip.
            System.out.println("数字信封(证书) 原文和解数字信封值是否相同:" + result);

            // 生成数字信封，其中密钥为 公私钥对中的公钥
            byte[] envelopData = CAUtility.sealEnvelop(algorithm, pubkeyDER,
                    hashByte);

            // 使用私钥解密
            byte[] envelopKeyDec2 = CAUtility.openEnvelop(algorithm,
                    prikeyDER, envelopData);

            // Uses the same algorithm value, but the envelope is sealed with the generated public
            // key and opened with its private key instead of the embedded certificate and key
            // text.
            result = Arrays.equals(hashByte, envelopKeyDec2);
            System.out.println("数字信封(公私钥) 原文和解数字信封值是否相同:" + result);

            // ---------------用户证书有关操作----------------------

            // 获得用户证书信息

            CERT_INFO certInfo = CAUtility.getCertInfo(signCert.getBytes());
            // certInfo is used without a null check, so a null return from getCertInfo ends main
            // with a NullPointerException, which neither catch below handles.
            System.out.println(certInfo.getIssuerDN());
            System.out.println(certInfo.getNotAfter());
            System.out.println(certInfo.getNotBefore());
            System.out.println(certInfo.getPublicKey());
            System.out.println(certInfo.getPublicKeyLen());
            System.out.println(certInfo.getSerialNumber());
            System.out.println("证书主题:" + certInfo.getSubjectDN());

            // 解析证书扩展项

            String extCert = "MIIDQTCCAqqgAwIBAgIDHNqXMA0GCSqGSIb3DQEBBQUAMHAxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIDAVqaWxpbjESMBAGA1UEBwwJY2hhbmdjaHVuMQwwCgYDVQQKDANDTkMxDjAMBgNVBAsMBUNOQ0NBMR8wHQYDVQQDDBZDSElOQSBORVRDT00gQ0xBU1MyIENBMB4XDTA4MDEwNjA1NTcxMVoXDTEzMDEwNjA1NTcxMVowPTELMAkGA1UEBhMCQ04xDzANBgNVBAgMBuaxn+iLjzENMAsGA1UEBwwEV1VYSTEOMAwGA1UEAwwFVEVTVDMwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMsc5+8ZIQbvBcMR4bfLWkmT009dUHFUPwn1hQZeOeD48ltYpHrg8ogFtWQhVxv/mMvdKT6DPleNppvlAF9g+BtYwRJkFSjJ8uE5SegWw36hiUYfrn/+OEo1YzPSqRnouuopwIoocTgmdLmuwLsZDlKN8BvdY/7UjdypKvJDCGiPAgMBAAGjggEaMIIBFjAOBgNVHQ8BAf8EBAMCBPAwOgYDVR0fBDMwMTAvoC2gK4YpaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2NybC5jcmwwSwYIKwYBBQUHAQEEPzA9MDsGCCsGAQUFBzABhi9odHRwOi8vd3d3LmNjaXQuY29tLmNuL2J1c2luZXNzY2Evb2NzcHJlc3BvbmRlcjAWBgorBgEEAalDZAUCBAgWBmYxMTExMTAWBgorBgEEAalDZAUNBAgWBmYxMTExMTBLBgNVHSAERDBCMEAGBCoDBAUwODA2BggrBgEFBQcCARYqaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2Nwcy5odG1sMA0GCSqGSIb3DQEBBQUAA4GBABZRcYBBFfj1gqGEIQ5uWUzag95qqT+8i3ycO7vAhNu3OMZppHg5rQxNwKaf5EMbFnlzHduoQn29B8KWqQ78/P7MIQdacfPiNHkEzw0AcpKdCdyz2itHH/pJxhyM8PI1Y3S1PewhIQSv91xWTn1aYLsifHjr2EXbPDfrAVcpQ25V";
            // Dotted OID of the extension to read from extCert; a null result is reported below as
            // not found.
            String extoid = "1.3.6.1.4.1.5315.100.5.2";

            byte[] certExtValue = CAUtility.getCertExtInfoString(extCert
                    .getBytes(), extoid);
            if (certExtValue != null) {
                // The extension value is printed as text decoded with the default charset.
                String temp = new String(certExtValue);
                System.out.println("私有扩展项" + extoid + "的值为:" + temp);
            } else {
                System.out.println("扩展项没有取到");
            }

            // mac takes the key as the String certPin rather than a byte array. Its result is
            // turned straight into a String, so non-text bytes may print as unreadable characters.
            algorithm = 1537;
            byte[] macStr = CAUtility.mac(algorithm,

                    certPin, hashByte);
            String MacStr = new String(macStr);
            System.out.println("MAC值:" + MacStr);

            // Base64 round trip through CAUtility: decoding the encoding should print 123456abc
            // again.
            byte[] byteBase64Encoded = CAUtility.base64Encode("123456abc".getBytes());
            byte[] byteBase64Bytes = CAUtility.base64Decode(byteBase64Encoded);
            String soure = new String(byteBase64Bytes);
            System.out.println("原数据:" + soure);

            // 证书有关数字信封

            algorithm = 1314;
            // encodeEnvelopedData gets the Base64 certificate text as bytes, whereas the
            // multi-recipient call below first decodes each certificate from Base64.
            byte[] enp7 = CAUtility.encodeEnvelopedData(cert.getBytes(), algorithm,
                    hashByte);
            String p7 = new String(enp7);
            System.out.println("不带签名的p7数字信封:" + p7);

            System.out
                    .println("------------------------------------------------------------------------------------");
            // 多人数字信封测试

            List<byte[]> certList = new ArrayList<byte[]>();
            // Each certificate is decoded from Base64 text before it is added; certList is reused
            // later as the recipient list of the signed envelope.
            certList.add(CAUtility.base64Decode(cert.getBytes()));
            certList.add(CAUtility.base64Decode(signCert.getBytes()));
            // Both certificates in certList become recipients of one envelope around hashByte,
            // using the same algorithm value as the single-recipient call.
            byte[] manyen7 = CAUtility.encodeEnvelopWithEncCerts(certList,
                    algorithm, hashByte);
            String manyp7 = new String(manyen7);
            System.out.println("不带签名的多人p7数字信封:" + manyp7);

            // -----------------------------------------------------------
            String datanew = "待摘要的数据1";
            // Signs the Base64 encoding of datanew with the generated private key and attaches
            // signCert, so the data returned by decodeSign is still Base64 and is decoded again
            // before printing.
            byte[] PKCS7Signature = CAUtility
                    .PKCS7Signature(259, prikeyDER, CAUtility.base64Encode(datanew
                            .getBytes()), signCert.getBytes());

            DecP7SignOutInfo decP7SignOutInfo = CAUtility.decodeSign(
                    PKCS7Signature);

            byte[] b = decP7SignOutInfo.getData();
            System.out.println("解析后签名原文：" + new String(Base64.decode(b)));
            System.out.println("证书：" + new String(decP7SignOutInfo
                    .getSignCertificate()));
            // Passes a fixed Chinese string through getBytes and new String with the default
            // charset, which shows whether such text survives that charset on the console.
            System.out.println("证书：" + new String("测试".getBytes()));

            byte[] certEnv = cert.getBytes();
            // algorithm returns to 259, the value used by sign, and cipherAlgorithm reuses the
            // value used by encodeEnvelopedData.
            algorithm = 259;
            int cipherAlgorithm = 1314;
            byte[] origText = CAUtility.base64Encode(datanew.getBytes());

            // Signs with the key text certPin and the certificate certEnv, then envelopes the
            // Base64 data for every certificate in certList.
            byte[] signEdnv7 = CAUtility.encodeSignedEnvelopWithEncCerts(certPin.getBytes(),
                    certEnv, algorithm, certList, cipherAlgorithm, origText);

            // 检查私钥的PEM格式，取得时解码为DER。
            byte[] prikey = null;
            // A non-null checkPEM result is Base64-decoded to DER for DERToObj; if it is null,
            // prikey stays null and is passed to getPrivateKeyFromDer unchanged.
            byte[] mantdecpt7 = MiscTools.checkPEM(certPin.getBytes());
            if (mantdecpt7 != null) {
                mantdecpt7 = Base64.decode(mantdecpt7);
                prikey = mantdecpt7;
            }

            // Opens the signed envelope with the private key parsed from certPin and the decoded
            // form of cert; the return value is neither kept nor printed.
            P7Tool.decodeSignedEnvelop(signEdnv7,
                    DERToObj.getPrivateKeyFromDer(prikey), CAUtility.base64Decode(cert.getBytes()));
            System.out
                    .println("-----------------------------------------------------------------------------------------------------------------------");
            System.out
                    .println("-----------------------------------------------------------------------------------------------------------------------");

            // Signs pass with certPin and cert as raw text bytes, the same inputs as the earlier
            // sign call; the returned PKCS#7 bytes are discarded.
            CAUtility.PKCS7Signature(algorithm, certPin.getBytes(), pass.getBytes(), cert.getBytes());
        } catch (CCITSecurityException ce) {
            // Both catches only print the stack trace, so main returns normally after any of these
            // failures.
            ce.printStackTrace();
        } catch (CrypException ce) {
            ce.printStackTrace();
        }

    }
}
