package com.torrono.worldcup.pojo;

/**
 * 用户信息的对象类 该类主要的数据由用户自行修改 或登录时由下载数据放入该类中
 * 
 */

public class UserInfo {
    
    public String userID; // 用户ID
    
    public String userPWD; // 用户密码
    
    public int isVisitor; // 是否游客
    
    public String userName; // 用户姓名
    
    public String nickName; // 用户呢称
    
    public String logo; // 头像内容
    
    public String birthDate;// 生日
    
    public String localCity;// 城市
    
    public String sex; // 性别 male female
    
    public String signText; // 签名
    
    public String privateDir; // sdcard路径
    
    public String devID;
    
    /**
     * The only field initialised here. Every other string starts null, and isVisitor and sBinding
     * start at 0.
     */
    public String spaceBackground = "";
    
    public int sBinding;
    /**
     * 电话号码
     */
    public String telephone;
    
}
