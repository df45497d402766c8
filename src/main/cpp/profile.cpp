// The user's own things: the profile (CMMyInfo's header and menu values), the head photo upload
// (CMFileInfo, CMFileUpload), changing and retrieving the password, feedback, the companion tool.
#include "core.h"
#include <fstream>

// A POST whose result goes to the wrapper's IMSimpleResultListener (what 3); the reply into out.
static int simplePost(JNIEnv* e, jobject o, const std::string& path, const json& params, json& out) {
	int res = request(e, "POST", path, params, out);
	post(e, obj(e, o), WRequestFinish, res);
	return res;
}

// ---- CMMyInfo: the rest of GET myinfo/get's bag (main_screen.cpp has the request) ----
BAG_INT(CMMyInfo, GetValue, "Value")
BAG_INT(CMMyInfo, GetCurrentminvalue, "Currentminvalue")
BAG_INT(CMMyInfo, GetNextvalue, "Nextvalue")
BAG_INT(CMMyInfo, GetCredit, "Credit")
BAG_INT(CMMyInfo, GetPositionCourseCount, "PositionCourseCount")
BAG_INT(CMMyInfo, GetStudyrecord, "Studyrecord")
BAG_STR(CMMyInfo, GetFullName, "FullName")
BAG_STR(CMMyInfo, GetDep, "Dep")
BAG_STR(CMMyInfo, GetPosition, "Position")
BAG_STR(CMMyInfo, GetTitle, "Title")
BAG_URL(CMMyInfo, GetDetailUrl, "DetailUrl")
BAG_URL(CMMyInfo, GetRankUrl, "RankUrl")
BAG_URL(CMMyInfo, GetHeadimage, "Headimage")
JNI_FN(jboolean, CMMyInfo, isFetched)(JNIEnv* e, jobject o) { return obj(e, o)->bag.contains("Uid"); }

// ---- CMFileInfo: one upload job, {"UploadPath", "Params", "File"} in its bag ----
PEER(CMFileInfo)
JNI_FN(jboolean, CMFileInfo, UpheadPhoto)(JNIEnv* e, jobject o, jstring path) {
	obj(e, o)->bag = {{"UploadPath", "profile/headphoto"}, {"Params", json::object()}, {"File", jstr(e, path)}};
	return true;
}

// ---- CMFileUpload: posts each appended job to its path, the file base64 in "File" ----
PEER(CMFileUpload)
NO_LISTENER(CMFileUpload)
JNI_FN(jint, CMFileUpload, Append)(JNIEnv* e, jobject o, jobject info) {
	Obj* p = obj(e, o);
	json job = obj(e, info)->bag, params = job.value("Params", json::object()), r;
	std::string file = str(job.value("File", json("")));
	int res = ESuccess;
	if (!file.empty()) {
		if (std::ifstream(file)) params["File"] = fileBase64(file);
		else res = EUnknownError;
	}
	if (res == ESuccess) res = request(e, "POST", str(job.value("UploadPath", json(""))), params, r);
	p->items.push_back(job);
	post(e, p, WRequestFinish, res);
	return (jint)p->items.size() - 1;
}

// ---- CMResetPassword: the account and its new password; a saved password follows it ----
PEER(CMResetPassword)
JNI_FN(void, CMResetPassword, Commit)(JNIEnv* e, jobject o, jstring account, jstring pass) {
	std::string pw = jstr(e, pass);
	json r;
	if (simplePost(e, o, "profile/password", {{"Account", jstr(e, account)}, {"Password", pw}}, r) == ESuccess && !cfg(e, "UserPass").empty())
		cfgSet(e, "UserPass", pw);
}

// ---- CMRetrievePass: before login, for an account of the last used enterprise ----
PEER(CMRetrievePass)
BAG_STR(CMRetrievePass, getPMsg, "PMsg")
JNI_FN(void, CMRetrievePass, Commit)(JNIEnv* e, jobject o, jstring account) {
	json r;
	if (simplePost(e, o, "profile/retrieve", {{"CustomerCode", cfg(e, "Customer")}, {"Account", jstr(e, account)}}, r) == ESuccess)
		obj(e, o)->bag["PMsg"] = r.value("PMsg", json(""));
}

// ---- CMFeedback ----
PEER(CMFeedback)
JNI_FN(void, CMFeedback, CommitFeedback)(JNIEnv* e, jobject o, jstring content, jstring contact) {
	json r;
	simplePost(e, o, "feedback/commit", {{"Content", jstr(e, content)}, {"Contact", jstr(e, contact)}}, r);
}

// ---- CMWetools: GET wetools/info, the reply is the bag ----
PEER(CMWetools)
JNI_FN(void, CMWetools, GetWetool)(JNIEnv* e, jobject o) { bagRequest(e, o, "wetools/info", json::object()); }
BAG_STR(CMWetools, GetWeversion, "Weversion")
BAG_STR(CMWetools, GetWesize, "Wesize")
BAG_URL(CMWetools, GetWeUrl, "WeUrl")
