// Stand-in for the Pangle (PAG) ads SDK's reward item.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
