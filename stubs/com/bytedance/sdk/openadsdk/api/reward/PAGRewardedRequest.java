// Stand-in for the Pangle (PAG) ads SDK's rewarded request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
