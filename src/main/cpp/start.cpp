// The start: settings, login (online and offline), enterprise info, session helpers, app update.
#include "core.h"
#include <filesystem>
#include <fstream>

// ---- CMSettings: keys as the getters name them, in files/settings.cfg over files/mlplayer.cfg ----
#define CFG_STR(name, key) JNI_FN(jstring, CMSettings, name)(JNIEnv* e, jobject) { return jnew(e, cfg(e, key)); }
#define CFG_INT(name, key) JNI_FN(jint, CMSettings, name)(JNIEnv* e, jobject) { return atoi(cfg(e, key).c_str()); }
#define CFG_BOOL(name, key) JNI_FN(jboolean, CMSettings, name)(JNIEnv* e, jobject) { return cfg(e, key) == "true" || atoi(cfg(e, key).c_str()) != 0; }
#define CFG_SET_INT(name, key) JNI_FN(void, CMSettings, name)(JNIEnv* e, jobject, jint v) { cfgSet(e, key, std::to_string(v)); }
#define CFG_SET_BOOL(name, key) JNI_FN(void, CMSettings, name)(JNIEnv* e, jobject, jboolean v) { cfgSet(e, key, v ? "1" : "0"); }

JNI_FN(void, CMSettings, nativeConstructor)(JNIEnv* e, jobject o) { newObj(e, o, nullptr); cfg(e, ""); }
CFG_BOOL(GetAutoLoadMore, "AutoLoadMore") CFG_SET_BOOL(SetAutoLoadMore, "AutoLoadMore")
CFG_BOOL(GetAutoLogin, "AutoLogin") CFG_SET_BOOL(SetAutoLogin, "AutoLogin")
CFG_INT(GetBufTime, "BufTime") CFG_SET_INT(SetBufTime, "BufTime")
CFG_INT(GetFullScreenMode, "FullScreenMode") CFG_SET_INT(SetFullScreenMode, "FullScreenMode")
CFG_BOOL(GetNewContent, "NewContent") CFG_SET_BOOL(SetNewContent, "NewContent")
CFG_INT(GetPlayMode, "PlayMode") CFG_SET_INT(SetPlayMode, "PlayMode")
CFG_BOOL(GetShake, "Shake") CFG_SET_BOOL(SetShake, "Shake")
CFG_STR(GetCustomer, "Customer")
CFG_STR(GetUserName, "UserName")
CFG_STR(GetUserPass, "UserPass")
JNI_FN(jboolean, CMSettings, Save)(JNIEnv* e, jobject) { return cfgSave(e); }

// Ends the session: the server forgets it, the saved password goes (so no auto-login follows).
JNI_FN(jboolean, CMSettings, Logout)(JNIEnv* e, jobject) {
	json r;
	if (!g_sid.empty() && !g_offline) request(e, "POST", "login/logout", json::object(), r);
	g_sid.clear();
	g_offline = false;
	cfgSet(e, "UserPass", "");
	return true;
}

// ---- CMGeneral ----
static json s_login = json::object();  // the server's reply to the login

PEER0(CMGeneral)
JNI_FN(jboolean, CMGeneral, IsOffline)(JNIEnv*, jobject) { return g_offline; }
JNI_FN(jboolean, CMGeneral, ResetPasswordEnabled)(JNIEnv*, jobject) { return num(s_login.value("ResetPasswordEnabled", json())) != 0; }
JNI_FN(jboolean, CMGeneral, ClearCache)(JNIEnv* e, jobject) {
	std::error_code ec;
	std::filesystem::remove_all(dataDir(e) + "/cache", ec);
	return !ec;
}
JNI_FN(jstring, CMGeneral, FormatUrlBySID)(JNIEnv* e, jobject, jstring url) {
	std::string u = jstr(e, url);
	if (!g_sid.empty() && !u.empty()) u += (u.find('?') == std::string::npos ? "?sid=" : "&sid=") + g_sid;
	return jnew(e, u);
}

// ---- CMEnterpriseInfo ----
PEER0(CMEnterpriseInfo)
BAG_STR(CMEnterpriseInfo, GetTitle, "Title")
BAG_STR(CMEnterpriseInfo, GetSlogan, "Slogan")
BAG_SET_STR(CMEnterpriseInfo, SetID, "ID")

// ---- CMLogin ----
// Users who logged in online here, for LoginOffline: files/offline.json {"customer/user": hash}
static json offlineUsers(JNIEnv* e) {
	std::ifstream in(dataDir(e) + "/offline.json");
	json j = json::parse(in, nullptr, false);
	return j.is_object() ? j : json::object();
}

PEER(CMLogin)
NO_CANCEL(CMLogin, CancelLogin)

// Online login; the last flag is the login screen's auto-login box, kept in the settings.
JNI_FN(void, CMLogin, Login)(JNIEnv* e, jobject o, jstring user, jstring pass, jstring customer, jstring base, jboolean autoLogin) {
	std::string u = jstr(e, user), pw = jstr(e, pass), c = jstr(e, customer), b = jstr(e, base);
	if (!b.empty()) cfgSet(e, "ServerUrl", b);
	g_sid.clear();
	g_offline = false;
	g_customer = c;
	g_user = u;
	json r;
	int res = request(e, "POST", "login/login", {{"CustomerCode", c}, {"UserName", u}, {"Password", pw}}, r);
	if (res == ESuccess) {
		s_login = r;
		g_sid = str(r["sid"]);
		cfgSet(e, "Customer", c);
		cfgSet(e, "UserName", u);
		cfgSet(e, "UserPass", pw);
		cfgSet(e, "AutoLogin", autoLogin ? "1" : "0");
		json users = offlineUsers(e);
		users[c + "/" + u] = hashText(c + "/" + u + "/" + pw);
		std::ofstream(dataDir(e) + "/offline.json") << users.dump();
	}
	post(e, obj(e, o), WLogin, res, 0);
}

// Works only for a user who logged in online here before: 1 if never, -1 for a wrong password.
JNI_FN(void, CMLogin, LoginOffline)(JNIEnv* e, jobject o, jstring customer, jstring user, jstring pass, jboolean) {
	std::string c = jstr(e, customer), u = jstr(e, user), pw = jstr(e, pass);
	json users = offlineUsers(e);
	auto it = users.find(c + "/" + u);
	int res = it == users.end() ? ENetDisconnect : *it != hashText(c + "/" + u + "/" + pw) ? EUnknownError : ESuccess;
	if (res == ESuccess) {
		g_sid.clear();
		g_offline = true;
		g_customer = c;
		g_user = u;
		s_login = json::object();
	}
	post(e, obj(e, o), WLogin, res, 0);
}

// Synchronous: fills item (its ID is the customer code) with the enterprise's Title and Slogan.
JNI_FN(jboolean, CMLogin, GetEnterpriseInfo)(JNIEnv* e, jobject, jobject item) {
	json& bag = obj(e, item)->bag;
	std::string id = str(bag.value("ID", json()));
	json r;
	if (id.empty() || request(e, "GET", "login/enterprise", {{"ID", id}}, r) != ESuccess) return false;
	bag["Title"] = r.value("Title", json(""));
	bag["Slogan"] = r.value("Slogan", json(""));
	return true;
}

// ---- CMUpdate: downloads the app's new package into the files dir ----
PEER(CMUpdate)
NO_CANCEL(CMUpdate, Cancel)
BAG_STR(CMUpdate, GetPathName, "PathName")
JNI_FN(jboolean, CMUpdate, Update)(JNIEnv* e, jobject o) {
	Obj* p = obj(e, o);
	std::string file = dataDir(e) + "/update.apk";
	int res = download(e, "update/download", json::object(), file);
	if (res == ESuccess) {
		p->bag["PathName"] = file;
		post(e, p, WProgress, 100);
	}
	post(e, p, WUpdateFinish, res);
	return true;
}
