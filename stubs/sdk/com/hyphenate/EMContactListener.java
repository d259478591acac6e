// Stand-in for the Hyphenate IM SDK's com.hyphenate.EMContactListener: told of contact changes
// and friend requests that concern the logged-in user.
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
