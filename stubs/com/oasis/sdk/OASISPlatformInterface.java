/* Stand-in for the platform SDK: where the platform's answers go; the channel implements it. */
package com.oasis.sdk;

import com.oasis.sdk.base.entity.FBPageInfo;
import com.oasis.sdk.base.entity.UserInfo;

public interface OASISPlatformInterface {
    void reloadGame(UserInfo info);

    void paymentCallback(String paymentWay, int paymentCode, String errorMessage);

    void getExtendValue(String productId, String price, String count, String currency, OasisCallback callback);

    void connectCallbak(String type, int resultCode, String recommendCode);

    void fbFriendsListCallback(int payload, int resultCode, FBPageInfo info);

    void fbRequestCallback(int requestAction, int resultCode, String fbRequestId);
}
