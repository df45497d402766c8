// Search: results of a key or a category (CMSearch, a content list), the keys searched lately,
// the hot keys (CMSearchHotKey) and the course key grid (CMSearchCourse, CMcourseSeachitem).
#include "core.h"
#include <fstream>

// ---- recent keys: the user's last searches, newest first, in a file in the files dir ----
static const size_t kRecentKeys = 10;

static std::string keysFile(JNIEnv* e) { return dataDir(e) + "/recentkeys-" + hashText(g_customer + "/" + g_user) + ".json"; }

static json recentKeys(JNIEnv* e) {
	std::ifstream in(keysFile(e));
	json k = in ? json::parse(in, nullptr, false) : json::array();
	return k.is_array() ? k : json::array();
}

static void keepKey(JNIEnv* e, const std::string& key) {
	json k = json::array({key});
	for (auto& v : recentKeys(e))
		if (v != key && k.size() < kRecentKeys) k.push_back(v);
	std::ofstream(keysFile(e)) << k.dump();
}

// ---- CMSearch: GET search/list (type, key) or search/category (type, id); items as browsing ----
PEER(CMSearch)
JNI_FN(jboolean, CMSearch, Search)(JNIEnv* e, jobject o, jstring type, jstring key) {
	keepKey(e, jstr(e, key));
	return listRequest(e, o, "search/list", {{"type", jstr(e, type)}, {"key", jstr(e, key)}});
}
JNI_FN(jboolean, CMSearch, CategorySearch)(JNIEnv* e, jobject o, jstring type, jstring id, jstring) {
	return listRequest(e, o, "search/category", {{"type", jstr(e, type)}, {"id", jstr(e, id)}});
}
JNI_FN(jint, CMSearch, GetRecentKeyCount)(JNIEnv* e, jobject) { return (jint)recentKeys(e).size(); }
JNI_FN(jstring, CMSearch, GetRecentKeyItem)(JNIEnv* e, jobject, jint i) {
	json k = recentKeys(e);
	return jnew(e, i >= 0 && i < (int)k.size() ? str(k[i]) : "");
}

// ---- CMSearchHotKey: GET search/hotkeys, the reply's lists "course", "news", "qa" in the bag ----
CTOR(CMSearchHotKey)
NO_LISTENER(CMSearchHotKey)
JNI_FN(jboolean, CMSearchHotKey, GetHotKey)(JNIEnv* e, jobject o) { return bagRequest(e, o, "search/hotkeys", json::object()); }

static json hotKeys(JNIEnv* e, jobject o, const char* kind) {
	json& b = obj(e, o)->bag;
	return b.contains(kind) && b[kind].is_array() ? b[kind] : json::array();
}
static jstring hotKey(JNIEnv* e, jobject o, const char* kind, int i) {
	json k = hotKeys(e, o, kind);
	return jnew(e, i >= 0 && i < (int)k.size() ? str(k[i]) : "");
}
JNI_FN(jint, CMSearchHotKey, GetCourseHotKeyItemCount)(JNIEnv* e, jobject o) { return (jint)hotKeys(e, o, "course").size(); }
JNI_FN(jint, CMSearchHotKey, GetNewsHotKeyItemCount)(JNIEnv* e, jobject o) { return (jint)hotKeys(e, o, "news").size(); }
JNI_FN(jint, CMSearchHotKey, GetQaHotKeyItemCount)(JNIEnv* e, jobject o) { return (jint)hotKeys(e, o, "qa").size(); }
JNI_FN(jstring, CMSearchHotKey, GetCourseHotKeyItem)(JNIEnv* e, jobject o, jint i) { return hotKey(e, o, "course", i); }
JNI_FN(jstring, CMSearchHotKey, GetNewsHotKeyItem)(JNIEnv* e, jobject o, jint i) { return hotKey(e, o, "news", i); }
JNI_FN(jstring, CMSearchHotKey, GetQaHotKeyItem)(JNIEnv* e, jobject o, jint i) { return hotKey(e, o, "qa", i); }

// ---- CMSearchCourse: GET search/coursekeys, the course categories (ID, Title, Flag) ----
PEER(CMSearchCourse)
NO_LISTENER(CMSearchCourse)
LIST_COUNT(CMSearchCourse, GetItemCount)
LIST_ITEM(CMSearchCourse, GetItem)
JNI_FN(void, CMSearchCourse, GetCourseKey)(JNIEnv* e, jobject o) { listRequest(e, o, "search/coursekeys", json::object()); }

PEER0(CMcourseSeachitem)
BAG_STR(CMcourseSeachitem, GetID, "ID")
BAG_STR(CMcourseSeachitem, GetTitle, "Title")
