package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK, which cannot be had here: only what ChannelAndroid calls. */
public class PaymentInfo {
    private String customInfo, roleId;
    private int serverId;
    private float amount;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "customInfo=" + customInfo + ",serverId=" + serverId + ",roleId=" + roleId + ",amount=" + amount;
    }
}
