// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMGroupManager: creates groups on the
// in-process server (the creator is the owner, the chosen users its members) and lists the groups
// the logged-in user belongs to. A message sent to a group reaches each other member.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    public enum EMGroupStyle {EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite, EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin}

    private final EMClient client;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /**
     * The SDK loads the locally stored groups into memory here; the stand-in's groups are in
     * memory on its server, so there is nothing to load.
     */
    public void loadAllGroups() {
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        ImServer.Account account = client.requireLogin();
        if (option != null && allMembers.length + 1 > option.maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "too many members");
        }
        return client.server().createGroup(account.username, groupName, desc, allMembers);
    }

    /**
     * Any logged-in user may add members here, whatever the group's style; in the SDK only the
     * owner may call this.
     */
    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        client.requireLogin();
        EMGroup group = client.server().group(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        for (String member : newMembers) {
            group.addMember(member);
        }
    }

    /**
     * Any logged-in user may remove a member here; in the SDK only the owner may.
     */
    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        client.requireLogin();
        EMGroup group = client.server().group(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        group.removeMember(username);
    }

    /** The group if the logged-in user belongs to it, else null. */
    public EMGroup getGroup(String groupId) {
        EMGroup group = client.server().group(groupId);
        String user = client.getCurrentUser();
        return group != null && user != null && group.getMembers().contains(user) ? group : null;
    }

    public List<EMGroup> getAllGroups() {
        String user = client.getCurrentUser();
        return user == null ? new ArrayList<EMGroup>() : client.server().groupsOf(user);
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return client.server().groupsOf(client.requireLogin().username);
    }
}
