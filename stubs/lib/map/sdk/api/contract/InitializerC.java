// Stand-in for an AMap SDK internal type (the SDK is not served): the contract com.amap.api.col.s implements.
package lib.map.sdk.api.contract;

public interface InitializerC {
}
