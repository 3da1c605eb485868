/*
 * Message-list response: the JSON object under pb is read into a SimplePb whose element type is
 * MsgInfo, and getData returns it with that type. Each MsgInfo carries one message's text, image
 * path, type code, sender, send time and read flag as received. Two derived helpers sit on
 * MsgInfo: canJump tests the type code, and getCleanImgUrl strips one leading slash from the image
 * path.
 */
package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;
import com.torrono.tv.lib.core.net.response.beans.SimplePb;

/**
 * @action 消息列表
 */
public class MessageListResponse extends BaseResponse {

    /**
     * Gson reads this from the JSON key pb.
     */
    @SerializedName(value = "pb")
    private SimplePb<MsgInfo> data;

    /**
     * Overrides the base getData so callers receive SimplePb of MsgInfo without a cast.
     */
    @Override
    public SimplePb<MsgInfo> getData() {
        return data;
    }

    public void setData(SimplePb<MsgInfo> data) {
        this.data = data;
    }

    public static class MsgInfo {
        private String messageId;
        private String messageTitle;
        private String messageContent;
        private String messageImage;
        /**
         * Type code; only the value 1 makes canJump return true.
         */
        private int messageType;
        private String messageHint;
        private String sendTime;
        private String sender;
        private String contentType;
        private String contentCode;
        /**
         * Defaults to false when the JSON omits it.
         */
        private boolean hasRead;

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageImage(String messageImage) {
            this.messageImage = messageImage;
        }

        public String getMessageImage() {
            return messageImage;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageHint(String messageHint) {
            this.messageHint = messageHint;
        }

        public String getMessageHint() {
            return messageHint;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getSender() {
            return sender;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public String getContentCode() {
            return contentCode;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        /**
         * True only for messageType 1; for example, type 0 or 2 gives false.
         */
        public boolean canJump() {
            return messageType == 1;
        }

        /**
         * Returns null for a null image; otherwise returns the stored path minus at most one
         * leading character.
         */
        public String getCleanImgUrl() {
            if (messageImage == null) {
                return null;
            }
            return messageImage.replace("//", "/").startsWith("/") ? messageImage.substring(1) : messageImage;
        }

        /**
         * Quotes string fields and prints int and boolean fields bare; null strings appear as
         * 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "MsgInfo{" +
                    "messageId='" + messageId + '\'' +
                    ", messageTitle='" + messageTitle + '\'' +
                    ", messageContent='" + messageContent + '\'' +
                    ", messageImage='" + messageImage + '\'' +
                    ", messageType=" + messageType +
                    ", messageHint='" + messageHint + '\'' +
                    ", sendTime='" + sendTime + '\'' +
                    ", sender='" + sender + '\'' +
                    ", contentType='" + contentType + '\'' +
                    ", contentCode='" + contentCode + '\'' +
                    ", hasRead=" + hasRead +
                    '}';
        }
    }
}
