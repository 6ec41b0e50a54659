package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK, which cannot be had here: only what ChannelAndroid calls. */
public class FeatureSwitch {
    private final boolean first, second;

    public FeatureSwitch(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return first + "," + second;
    }
}
