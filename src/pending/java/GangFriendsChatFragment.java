package com.qm.gangsdk.ui.view.gangfriendcenter.friendchat;

import android.support.v4.app.Fragment;

/**
 * Placeholder for the chat screen's fragment (src/main/java, issue 6) while its parts are missing:
 * javac finds excluded files through the source path, so GangFriendsChatActivity compiles against
 * this one, kept out of its package folder so that the pom's exclude of the real one misses it.
 * Issue 6 deletes this folder with the pom lines that name it.
 */
public class GangFriendsChatFragment extends Fragment {
}
