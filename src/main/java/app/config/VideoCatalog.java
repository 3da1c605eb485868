/*
 * Holds constant demo-video data as arrays: display names, poster drawable resource ids, video
 * file names and size labels such as "47M".
 */
package app.config;

import com.torrono.kalaok2.R;

/**
 * 演示视频的名称、封面、文件名和大小
 */
public interface VideoCatalog {

    String[] videoNames = new String[]{"典藏黑胶","涂鸦公园","极光烂漫","海底世界","雨后霓虹"};
    public static int[] videoPosterResIds = new int[]{
            R.drawable.demo_video_1,
            R.drawable.demo_video_4,
            R.drawable.demo_video_2,
            R.drawable.demo_video_5,
            R.drawable.demo_video_3,
    };
    static String[] videoFileNames = {
            "2.mp4",
            "3.mp4",
            "1.mp4",
            "4.mp4",
    };
    static String[] videoSizes = {
            "47M",
            "69M",
            "29M",
            "50M"
    };

}
