package cn.uc.gamesdk;

/** Stand-in for the UC game SDK, which cannot be had here: only what ChannelAndroid calls. */
public class GameUserLoginResult {
    private int loginResult;
    private String sid;

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
