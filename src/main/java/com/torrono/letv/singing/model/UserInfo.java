package com.torrono.letv.singing.model;

/**
 * Account data for one user. spaceBackground starts as an empty string, so it is non-null unless
 * reassigned; every other String field starts as null.
 */
public class UserInfo {

	//	bigint	8	用户的唯一标识
	public String userID;
	
//	nvarchar	12	用户名
	public String userName;
	
//	nvarchar	12	昵称
	public String nickName;
	
//	nvarchar	32	密码
	public String userPWD;
	
//	nvarchar	100	头像图片，包含相对地址
	public String logo;
	
//	nvarchar	10	性别
	public String sex;
	
//	nvarchar	16	语音码	语音评分的时候递增。剩余个数20% 触发增长
	public String privateDir;
	
//	nvarchar	10	出生日期
	public String birthDate;
	
//	nvarchar	10	本地地址
	public String localCity;
	
//	nvarchar	10	电话
	public String telephone;
	
//	nvarchar	20	个人留言
	public String signText;

//	nvarchar												[描述性]空间背景图
	public String spaceBackground="";
	
//	int	4	是否在OTT机器上已经绑定该用户	1=绑定（已注册手机、刚进入已绑定用户）；0=未绑定（未注册、未选择用户、退出绑定）
	public int sBinding;

//  int 4		是否是游客：0为非游客，1为游客
	public int isVisitor;

//	nvarchar											乐视的devid
	public String devID;

	
}
