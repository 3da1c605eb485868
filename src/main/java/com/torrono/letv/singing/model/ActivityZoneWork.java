package com.torrono.letv.singing.model;

/**
 * One work in a zone ranking list. worksID and userID are kept as strings although the noted type
 * is bigint.
 */
public class ActivityZoneWork {

//	bigint	8	作品ID
	public String worksID;
	
//	Guid	PKIntro_MediaCode	
	public String mediaCode;
	
//	int	4	收听数	决定排名
	public int listenCount;
	
//	int	4	投票数	选择排序的另一个参数
	public int voteCount;
	
//	nvarchar	32	作品名称	
	public String worksName;
	
//	Guid	如果选手没有上传视频，则Guid是空 null
	public String worksMvUrl;
	
//	Guid	PKIntro_MediaCode	
	public String worksMediaUrl;
	
//	bigint	8	选手ID
	public String userID;
	
//	int	4	是否有视频	0：没有；1，有
	public int ifMv;
	
//	nvarchar	选手姓名
	public String name;
	
//	nvarchar	100	图片地址	选手图片
	public String logo;
}
