package cn.uc.gamesdk;

/** Stand-in for the UC game SDK, which cannot be had here: only what ChannelAndroid calls. */
public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
