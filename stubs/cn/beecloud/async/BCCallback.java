// Stand-in for BeeCloud's BCCallback: receives a BeeCloud answer.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
