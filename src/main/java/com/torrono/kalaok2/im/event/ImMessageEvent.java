package com.torrono.kalaok2.im.event;

/**
 * Events that messages from the phones in the IM room are reposted as on the event bus ("IM.*").
 * Each carries the id of the user who sent it.
 */
public class ImMessageEvent {

    public static class Base {
        public String from;

        public Base(String from) {
            this.from = from;
        }

        public String getFrom() {
            return from;
        }
    }

    /**
     * A remote-control command (play, pause, next ...).
     */
    public static class Control extends Base {
        public String content;

        public Control(String from, String content) {
            super(from);
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * The phone's microphone was switched on or off.
     */
    public static class MicState extends Base {
        public boolean micOpen;

        public MicState(String from, boolean micOpen) {
            super(from);
            this.micOpen = micOpen;
        }

        public boolean isMicOpen() {
            return micOpen;
        }
    }

    public static class PlaySong extends Base {
        public String songCode;
        public String mpid;
        public String source;
        public String entry;

        public PlaySong(String from) {
            super(from);
        }

        public void setSongCode(String songCode) {
            this.songCode = songCode;
        }

        public void setMpid(String mpid) {
            this.mpid = mpid;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setEntry(String entry) {
            this.entry = entry;
        }
    }

    public static class Faces extends Base {
        public String facesCode;
        public int facesPosition;
        public String facesGif;

        public Faces(String from) {
            super(from);
        }

        public void setFacesCode(String facesCode) {
            this.facesCode = facesCode;
        }

        public void setFacesPosition(int facesPosition) {
            this.facesPosition = facesPosition;
        }

        public String getFacesGif() {
            return facesGif;
        }

        public void setFacesGif(String facesGif) {
            this.facesGif = facesGif;
        }
    }

    public static class UseProps extends Base {
        public String animationImage;
        public int useScoreEffect;
        public int isSave;

        public UseProps(String from) {
            super(from);
        }

        public void setAnimationImage(String animationImage) {
            this.animationImage = animationImage;
        }

        public void setUseScoreEffect(int useScoreEffect) {
            this.useScoreEffect = useScoreEffect;
        }

        public void setIsSave(int isSave) {
            this.isSave = isSave;
        }
    }

    /**
     * A line on the barrage: a text sent from a phone (type "barrage"), or a user joining or
     * leaving the room ("joinRoom"/"leaveRoom").
     */
    public static class Barrage extends Base {
        public String type = "barrage";
        public String content;
        public String source;
        public String nickname;
        public String avatar;
        public String status;

        public Barrage(String from) {
            super(from);
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A voice command heard by the TV's voice assistant: the page or action it names.
     */
    public static class IflytekCommand extends Base {
        public String command;
        public String action;

        public IflytekCommand(String from, String command, String action) {
            super(from);
            this.command = command;
            this.action = action;
        }

        public String getCommand() {
            return command;
        }
    }
}
