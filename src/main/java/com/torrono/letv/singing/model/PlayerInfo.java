package com.torrono.letv.singing.model;

/**
 * Snapshot of one player's statistics; userID is a string although the noted type is bigint.
 */
public class PlayerInfo{

//	bigint	8	用户的唯一标识
	public String userID;
	
//	int	4	经验值
	public int expVal;
	
//	int	4	名次
	public int ranking;
	
//	nvarchar	32	等级名称
	public String gradeName;
	
//	int	4	听众数
	public int listenCount;
	
//	int	4	k米数
	public int kMoney;
	
//	int	4	成就作品数
	public int myAchieveCount;
	
//	int	4	演唱作品数
	public int myWorksCount;

//	int	4	鲜花数
	public int flowerCount;
	
//	int	4	粉丝数
	public int followCount;
	
//	int	4	相册数
	public int photoCount;
	
//	int	4	广场问答数
	public int ansCount;
}
