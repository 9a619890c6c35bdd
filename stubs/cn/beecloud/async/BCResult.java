// Stand-in for BeeCloud's BCResult: the base type of a BeeCloud answer.
package cn.beecloud.async;

public interface BCResult {
}
