/* Stand-in for the platform SDK's signed-in account. */
package com.oasis.sdk.base.entity;

public class UserInfo {
    public String uid;
    public String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}
