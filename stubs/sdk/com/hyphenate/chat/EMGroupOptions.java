// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMGroupOptions: how a new group is set
// up (its size limit and who may invite).
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
}
