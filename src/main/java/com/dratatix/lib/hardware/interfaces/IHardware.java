/*
 * Declares hardware calls: setup by vendor and product id, starting fitness playback or a range
 * activity, and uploading a picture.
 */
package com.dratatix.lib.hardware.interfaces;

public interface IHardware {

    public void fitnessInit(String vendId, String prodId);
    public void startFitnessPlay(boolean isPlayOTTVideo, String videoName, String videoId);
    public void startRangeActivity();

    /**
     * 上传图片
     *
     * @param fullPicName 图片名
     * @param classId 影片id
     **/
    public void uploadPicture(String fullPicName, String classId);
}
