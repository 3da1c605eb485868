/*
 * Delegates to BaseConfig.initConfigInfo, which fills BaseConfig's static fields from config.txt
 * in the assets.
 */
package com.torrono.ott.lib.base.config;

import android.content.Context;

/**
 * 配置辅助类
 *
 * 
 */
public class ConfigHelper
{
	/**
	 * 初始化配置信息
	 * 
	 * 从assets文件夹下读取config.txt配置文件，将读取的数据存放到BaseConfig中,便于后续的使用
	 * 
	 * @param context
	 */
	public static void initConfigInfo(Context context)
	{
		BaseConfig.initConfigInfo(context);
	}
}
