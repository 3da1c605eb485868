/*
 * Reads one key from assets/ipchange.properties on the classpath, reloading the file on every
 * call; a missing key or any load failure gives null after printing the message.
 */
package com.mirono.main.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * 资源属性配置文件工具类
 *
 */
public class PropertiesUtil {
	
	public static String getProperty(String proName){
		
		String host = null;
        try (InputStream inCfg = PropertiesUtil.class.getClassLoader().getResourceAsStream("assets/ipchange.properties")){
            Properties prop = new Properties();
            prop.load(inCfg);
            
            host = prop.getProperty(proName);
            
        }catch (Exception e){
            System.out.println(e.getMessage()+"---");
        }
        return host;
	}

}
