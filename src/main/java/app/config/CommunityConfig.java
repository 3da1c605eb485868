package app.config;

/**
 * 社区配置
 */
public class CommunityConfig {

    // 公共图片（community/public/picture/jpg/1..pictureCount.jpg）的数量
    public static int pictureCount = 20;
}
