package cn.uc.gamesdk;

/** Stand-in for the UC game SDK, which cannot be had here: only what ChannelAndroid calls. */
public enum UCLogLevel {
    DEBUG
}
