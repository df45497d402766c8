// Stand-in for the Umeng update SDK's UpdateResponse: the update an update check found. The app
// only passes it on to UmengUpdateAgent.showUpdateDialog.
package com.umeng.update;

public class UpdateResponse {
}
