// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt): a receiver of its @Subscribe events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
