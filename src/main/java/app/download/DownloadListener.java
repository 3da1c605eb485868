package app.download;

public interface DownloadListener {
    /**
     * 开始下载回调
     */
    default void onStart() {
    }

    /**
     * 下载进度回调
     *
     * @param percent 下载百分比
     * @param split   已下载字节数
     * @param total   文件总字节数
     */
    default void onProgress(int percent, long split, long total) {
    }

    /**
     * 下载错误回调
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onError(int errorCode, String msg);

    /**
     * 下载成功回调
     *
     * @param outputFilePath 如果下载任务有设置 saveFile 参数，则将文件路径返回，否则为空字符串
     */
    void onSuccess(String outputFilePath);

    /**
     * 下载取消回调
     */
    default void onCancel() {
    }
}
